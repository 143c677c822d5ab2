// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/**
 * What one view shows of a sheet: the top row and left column of the upper/lower and left/right
 * panes, the split, the active pane and each pane's selection. A movable split is a position in
 * twips; frozen panes store the frozen row and column count past the first shown ones. Changes
 * are told to the book's views (event 0x4008) unless held between beginNoNotify and endNoNotify.
 */
public class SK {
    private final IK sheet;
    private int topUpper, topLower, leftLeft, leftRight;
    private int splitX, splitY;
    private boolean frozen, frozenWithoutSplit;
    private int activePane = 3;
    private final WG[] selections = new WG[4];
    private int noNotify;
    private boolean dirty;

    public SK(R.IK sheet, R.JZ bvi) {
        this.sheet = sheet;
        for (int pane = 0; pane < 4; ++pane) {
            selections[pane] = new WG(this);
        }
    }

    /** Sets the lower panes' top row. */
    public void B(int row) { topLower = clamp(row, getMaxRow()); changed(); }
    /** Sets the top row of the pane's row group; tells whether it changed. */
    public boolean B(int pane, int row) {
        int old = getTopRowInPane(pane);
        if ((pane & 1) != 0) { topUpper = clamp(row, getMaxRow()); } else { topLower = clamp(row, getMaxRow()); }
        dirty |= old != getTopRowInPane(pane);
        return old != getTopRowInPane(pane);
    }
    /** Sets the upper panes' top row. */
    public void C(int row) { topUpper = clamp(row, getMaxRow()); changed(); }
    public void D() { if (noNotify == 0) { flush(); } }
    /** Sets the left panes' left column. */
    public void I(int col) { leftLeft = clamp(col, getMaxCol()); changed(); }
    /** Sets the right panes' left column. */
    public void Z(int col) { leftRight = clamp(col, getMaxCol()); changed(); }
    /** Sets the left column of the pane's column group; tells whether it changed. */
    public boolean Z(int pane, int col) {
        int old = getLeftColInPane(pane);
        if ((pane & 2) != 0) { leftLeft = clamp(col, getMaxCol()); } else { leftRight = clamp(col, getMaxCol()); }
        dirty |= old != getLeftColInPane(pane);
        return old != getLeftColInPane(pane);
    }
    /** Stores a pane's scroll position as the painter left it, without telling anyone. */
    void scrolled(int pane, int row, int col) {
        if ((pane & 1) != 0) { topUpper = row; } else { topLower = row; }
        if ((pane & 2) != 0) { leftLeft = col; } else { leftRight = col; }
    }
    private static int clamp(int value, int max) { return Math.max(0, Math.min(value, max)); }
    public void allowConvertFrozenToSplit() { frozenWithoutSplit = false; changed(); }
    public void beginNoNotify() { ++noNotify; }
    public void clearSplit() { frozen = frozenWithoutSplit = false; splitX = splitY = 0; changed(); }
    public void copy(R.SK src) {
        topUpper = src.topUpper; topLower = src.topLower; leftLeft = src.leftLeft; leftRight = src.leftRight;
        splitX = src.splitX; splitY = src.splitY; frozen = src.frozen; frozenWithoutSplit = src.frozenWithoutSplit;
        activePane = src.activePane;
        for (int pane = 0; pane < 4; ++pane) {
            selections[pane].copy(src.selections[pane], null);
        }
    }
    public void copyViewState(R.SK src, R.SD copyInfo) { copy(src); }
    public void endNoNotify(boolean notify) {
        if (--noNotify == 0 && notify) {
            flush();
        }
    }
    private void changed() {
        dirty = true;
        D();
    }
    private void flush() {
        if (dirty) {
            dirty = false;
            int n = sheet.getSheetNumber();
            sheet.m_book.notifyModified(0x4008, 0, n, 0, 0, n, 0xFFFFF, 16383);
        }
    }
    /** Selection changes are told as event 0x100. */
    void selectionChanged() {
        int n = sheet.getSheetNumber();
        sheet.m_book.notifyModified(0x100, 0, n, 0, 0, n, 0xFFFFF, 16383);
    }
    public int getActivePane() { return activePane; }
    public int getFrozenCol() { return leftLeft + splitX; }
    public int getFrozenRow() { return topUpper + splitY; }
    public int getLeftColInLeftPane() { return leftLeft; }
    public int getLeftColInPane(int pane) { return (pane & 2) != 0 ? leftLeft : leftRight; }
    public int getLeftColInRightPane() { return leftRight; }
    public int getMaxCol() { return 16383; }
    public int getMaxRow() { return 0xFFFFF; }
    public int getMinCol() { return 0; }
    public int getMinRow() { return 0; }
    public int getScale() { return 100; }
    public R.WG getSelection() { return selections[activePane]; }
    public R.WG getSelection(int pane) { return selections[pane]; }
    public int getShowHScrollbar() { return 1; }
    public int getShowSelections() { return 1; }
    public int getShowVScrollbar() { return 1; }
    public O.IZ getSplit() { return new O.IZ(splitX, splitY); }
    public int getSplitX() { return splitX; }
    public int getSplitY() { return splitY; }
    public int getTopRowInLowerPane() { return topLower; }
    public int getTopRowInPane(int pane) { return (pane & 1) != 0 ? topUpper : topLower; }
    public int getTopRowInUpperPane() { return topUpper; }
    public boolean isAllowObjectSelections() { return true; }
    public boolean isFrozenPanes() { return frozen; }
    public boolean isFrozenWithoutSplit() { return frozen && frozenWithoutSplit; }
    public boolean isShowZeroValues() { return true; }
    public boolean isSplit() { return splitX > 0 || splitY > 0; }
    public boolean isSplitX() { return splitX > 0; }
    public boolean isSplitY() { return splitY > 0; }
    /**
     * Freezes the rows above frozenRow and the columns left of frozenCol. The lower and right
     * panes start there. suppressSplit marks panes frozen from a movable split, which unfreezing
     * turns back into one.
     */
    public void setFrozen(int frozenRow, int frozenCol, boolean suppressSplit) {
        splitX = Math.max(0, frozenCol - leftLeft);
        splitY = Math.max(0, frozenRow - topUpper);
        topLower = frozenRow;
        leftRight = frozenCol;
        frozen = splitX > 0 || splitY > 0;
        frozenWithoutSplit = !suppressSplit;
        changed();
    }
    public void setPane(int pane) { activePane = pane; }
    /** A movable split at these twip positions; 0 means none on that axis. */
    public void setSplit(int x, int y) {
        frozen = frozenWithoutSplit = false;
        splitX = Math.max(0, x);
        splitY = Math.max(0, y);
        changed();
    }
    public void setSplitLeftCol(int col) { leftRight = col; changed(); }
    public void setSplitTopRow(int row) { topLower = row; changed(); }
}
