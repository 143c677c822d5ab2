// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class WG {
    public void A() { }
    public void S() { }
    public R.WG clone(R.SK a0) { return null; }
    public void copy(R.WG a0, R.SD a1) { }
    public void destroyDrawingSelection() { }
    public R.MK getActiveCellConst() { return null; }
    public R.YE getActiveCellRange() { return null; }
    public int getActiveCol() { return 0; }
    public int getActiveRow() { return 0; }
    public Object getArea() { return null; }
    public int getAreaCount() { return 0; }
    public S.UC getDrawingSelection() { return null; }
    public void setSelection(R.SG a0) { }
    public void setSelection(int a0, int a1) { }
    public boolean setSelection(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) { return false; }
    public void setTextSelection(R.IK a0, int a1, int a2) { }
}
