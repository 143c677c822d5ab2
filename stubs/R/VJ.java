// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class VJ extends S.LB {
    public VJ(R.PG a0, M.Z_2 a1) { }
}
