// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/** A named region: a sheet and one area. */
public class SG {
    public R.IK m_sheet;
    private final KK area;
    SG(IK sheet, KK area) { this.m_sheet = sheet; this.area = area; }
    public R.KK getArea(int index) { return area; }
    public int getAreaCount() { return 1; }
}
