// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

/** An axis of a pivot table: 1 rows, 2 columns, 3 pages. */
public class U_2 extends V.UD {
    private final int type;
    U_2(int type) { this.type = type; }
    public int getType() { return type; }
}
