// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class FD extends M.Q_2 implements S.E_2 {
    public R.AC K;
    public Object L;
    public R.AC B() { return null; }
    public boolean C() { return false; }
    public void D() { }
    public void F() { }
    public void I(String a0, int a1) { }
    public void J() { }
    public void cancelFormatPaint() { }
    public Object createDrawingController() { return null; }
    public R.RF createEditBarController() { return null; }
    public Object createPivotRangeController() { return null; }
    public boolean endEdit(boolean a0, boolean a1) { return false; }
    public R.TI getBook() throws com.mirafen.CellException { return null; }
    public void invalidateEdit() { }
    public void setCurCellEdit(Object a0) { }
}
