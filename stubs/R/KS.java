// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class KS extends S.LB {
    public KS(R.PG a0, M.Z_2 a1) { }
}
