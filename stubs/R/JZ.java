// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class JZ {
    public JZ(Object a0) { }
    public void I(int a0, int a1, int a2, int a3) { }
    public void Z() { }
    public void copy(R.JZ a0) { }
    public void copyViewState(R.JZ a0, R.SD a1) { }
    public R.IK getActiveSheet() { return null; }
    public int getActiveSheetIndex() { return 0; }
    public R.SK getActiveSheetViewInfo() { return null; }
    public Object getBook() { return null; }
    public int getFirstShownSheetTab() { return 0; }
    public int getSelectedSheetCount() { return 0; }
    public double getSheetTabRatio() { return 0; }
    public short getShowTabs() { return 0; }
    public boolean isBorder() { return false; }
    public boolean isSheetSelected(int a0) { return false; }
    public boolean isShowEditBar() { return false; }
    public void setActiveSheet(int a0) { }
    public void setFirstShownSheetTab(int a0) { }
    public void setSheetSelected(int a0, boolean a1) { }
    public void setSheetTabRatio(double a0) { }
}
