// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class RowColInfo {
    public int C() { return 0; }
    public void I(int a0, int a1, int a2, boolean a3, boolean a4) { }
    public R.JE getInfo(int a0) { return null; }
    public boolean C;
}
