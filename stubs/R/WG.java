// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/** One pane's selection: one area and the active cell in it. Changes are told to the book's views. */
public class WG {
    private final SK owner;
    private int row1, col1, row2, col2;
    private final MK active = new MK();

    WG(SK owner) { this.owner = owner; }
    public void A() { }
    public void S() { }
    public R.WG clone(R.SK owner) {
        WG copy = new WG(owner);
        copy.copy(this, null);
        return copy;
    }
    public void copy(R.WG src, R.SD copyInfo) {
        row1 = src.row1; col1 = src.col1; row2 = src.row2; col2 = src.col2;
        active.set(src.active.I, src.active.Z);
    }
    public void destroyDrawingSelection() { }
    public R.MK getActiveCellConst() { return active; }
    public R.YE getActiveCellRange() { return null; }
    public int getActiveCol() { return active.Z; }
    public int getActiveRow() { return active.I; }
    public Object getArea() { return new KK(row1, col1, row2, col2); }
    public int getAreaCount() { return 1; }
    public S.UC getDrawingSelection() { return null; }
    /** Selects the region's area with its top-left cell active. */
    public void setSelection(R.SG region) {
        KK area = region.getArea(0);
        setSelection(area.getRow1(), area.getCol1(), area.getRow2(), area.getCol2(), area.getRow1(), area.getCol1(), 0, 0);
    }
    public void setSelection(int row, int col) { setSelection(row, col, row, col, row, col, 0, 0); }
    /** Tells whether anything changed. */
    public boolean setSelection(int row1, int col1, int row2, int col2, int activeRow, int activeCol, int mode, int flags) {
        if (row1 == this.row1 && col1 == this.col1 && row2 == this.row2 && col2 == this.col2 && activeRow == active.I && activeCol == active.Z) {
            return false;
        }
        this.row1 = row1; this.col1 = col1; this.row2 = row2; this.col2 = col2;
        active.set(activeRow, activeCol);
        owner.selectionChanged();
        return true;
    }
    public void setTextSelection(R.IK a0, int a1, int a2) { }
}
