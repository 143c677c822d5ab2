// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

/** An axis of a pivot table. */
public class UD {
    public BI.T_2 N() { return new BI.T_2("(All)"); }
}
