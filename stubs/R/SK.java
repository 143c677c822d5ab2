// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class SK {
    public SK(R.IK a0, R.JZ a1) { }
    public void B(int a0) { }
    public boolean B(int a0, int a1) { return false; }
    public void C(int a0) { }
    public void D() { }
    public void I(int a0) { }
    public void Z(int a0) { }
    public boolean Z(int a0, int a1) { return false; }
    public void allowConvertFrozenToSplit() { }
    public void beginNoNotify() { }
    public void clearSplit() { }
    public void copy(R.SK a0) { }
    public void copyViewState(R.SK a0, R.SD a1) { }
    public void endNoNotify(boolean a0) { }
    public int getActivePane() { return 0; }
    public int getFrozenCol() { return 0; }
    public int getFrozenRow() { return 0; }
    public int getLeftColInLeftPane() { return 0; }
    public int getLeftColInPane(int a0) { return 0; }
    public int getLeftColInRightPane() { return 0; }
    public Object getMaxCol() { return null; }
    public Object getMaxRow() { return null; }
    public int getMinCol() { return 0; }
    public int getMinRow() { return 0; }
    public int getScale() { return 0; }
    public R.WG getSelection() { return null; }
    public R.WG getSelection(int a0) { return null; }
    public int getShowHScrollbar() { return 0; }
    public int getShowSelections() { return 0; }
    public int getShowVScrollbar() { return 0; }
    public O.IZ getSplit() { return null; }
    public int getSplitX() { return 0; }
    public int getSplitY() { return 0; }
    public int getTopRowInLowerPane() { return 0; }
    public int getTopRowInPane(int a0) { return 0; }
    public int getTopRowInUpperPane() { return 0; }
    public boolean isAllowObjectSelections() { return false; }
    public boolean isFrozenPanes() { return false; }
    public boolean isFrozenWithoutSplit() { return false; }
    public boolean isShowZeroValues() { return false; }
    public boolean isSplit() { return false; }
    public boolean isSplitX() { return false; }
    public boolean isSplitY() { return false; }
    public void setFrozen(int a0, int a1, boolean a2) { }
    public void setPane(int a0) { }
    public void setSplit(Object a0, Object a1) { }
    public void setSplitLeftCol(Object a0) { }
    public void setSplitTopRow(Object a0) { }
}
