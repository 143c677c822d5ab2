// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class RA {
    public void I(int[] a0, int[] a1, boolean a2, boolean a3, boolean a4, R.PG a5) { }
}
