// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class SG {
    public R.IK m_sheet;
    public R.KK getArea(int a0) { return null; }
    public int getAreaCount() { return 0; }
}
