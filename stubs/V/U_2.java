// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class U_2 extends V.UD {
    public int getType() { return 0; }
}
