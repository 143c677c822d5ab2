// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/** What one view shows of a book: the active sheet and the selected sheet tabs. */
public class JZ {
    private final TI book;
    private int activeSheet;
    private int firstShownTab;
    private double tabRatio = 0.5;
    private final java.util.BitSet selectedSheets = new java.util.BitSet();

    public JZ(Object book) { this.book = (TI) book; }
    public void I(int left, int top, int right, int bottom) { }
    public void Z() { }
    public void copy(R.JZ src) {
        activeSheet = src.activeSheet;
        firstShownTab = src.firstShownTab;
        tabRatio = src.tabRatio;
        selectedSheets.clear();
        selectedSheets.or(src.selectedSheets);
    }
    public void copyViewState(R.JZ src, R.SD copyInfo) { copy(src); }
    public R.IK getActiveSheet() { return book.getSheet(activeSheet); }
    public int getActiveSheetIndex() { return activeSheet; }
    public R.SK getActiveSheetViewInfo() { IK sheet = getActiveSheet(); return sheet == null ? null : sheet.C(this); }
    public Object getBook() { return book; }
    public int getFirstShownSheetTab() { return firstShownTab; }
    /** The active sheet always counts as selected. */
    public int getSelectedSheetCount() { return selectedSheets.cardinality() + (isSheetSelected(activeSheet) && !selectedSheets.get(activeSheet) ? 1 : 0); }
    public double getSheetTabRatio() { return tabRatio; }
    public short getShowTabs() { return 1; }
    public boolean isBorder() { return true; }
    public boolean isSheetSelected(int index) { return index == activeSheet || selectedSheets.get(index); }
    public boolean isShowEditBar() { return false; }
    public void setActiveSheet(int index) { activeSheet = index; }
    public void setFirstShownSheetTab(int index) { firstShownTab = index; }
    public void setSheetSelected(int index, boolean selected) { selectedSheets.set(index, selected); }
    public void setSheetTabRatio(double ratio) { tabRatio = ratio; }
}
