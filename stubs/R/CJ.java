// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class CJ extends S.LB {
    public CJ(R.PG a0, M.Z_2 a1) { }
}
