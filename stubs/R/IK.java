// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

import java.util.HashMap;
import java.util.Map;

/** A sheet of a book; each view of the book keeps its own view info for it. */
public class IK {
    /** Rows B..F wait for an automatic height; none do. */
    public int B = 1;
    public int F = 0;
    public R.LS W;
    public R.TI m_book;
    public R.RowColInfo m_colInfo;
    public R.RowColInfo m_rowInfo;
    private String name;
    private final Map<JZ, SK> viewInfos = new HashMap<>();

    IK(TI book, String name) {
        this.m_book = book;
        this.name = name;
    }
    public R.SK C(R.JZ bvi) { return viewInfos.computeIfAbsent(bvi, v -> new SK(this, v)); }
    public void I(boolean a0, boolean a1, int a2, int a3) { }
    public void Z() { }
    public void Z(boolean a0, boolean a1, int a2, int a3) { }
    public void Z(int a0, int a1) { }
    public Object getBook() { return m_book; }
    public R.BC getCell(int a0, int a1) { return null; }
    public R.SC getCellDecoration(Object a0, Object a1) { return null; }
    public R.FJ getChartSheetFcChartImpl() { return null; }
    public String getColText(int a0) { return null; }
    public R.DataFilter getDataFilter() { return null; }
    public void getDrawing() { }
    public S.W_2 getDrawingClient() { return null; }
    public S.II_2 getDrawingImpl() { return null; }
    public R.SK getHeadlessSheetViewInfo() { return null; }
    public int getHiddenState() { return 0; }
    public String getHyperlinkText(int a0, int a1) { return null; }
    public String getHyperlinkToolTipText(int a0, int a1) { return null; }
    public int getHyperlinkType(int a0, int a1) { return 0; }
    public U.G_2 getHyperlinks(int a0, int a1, int a2, int a3) { return null; }
    public int getLastCol() { return 0; }
    public int getLastRow() { return 0; }
    public R.KK getMergedCell(int a0, int a1) { return null; }
    public String getName() { return name; }
    public int getPivotRangeCount() { return 0; }
    public R.PivotRange getPivotRangeImpl(int a0) { return null; }
    public R.HG getRow(int a0) { return null; }
    public int getRow2() { return 0; }
    public int getRowHeight(int row) { return 255; }
    public int getSheetNumber() { return m_book.getSheetNumber(this); }
    public String getText(int a0, int a1) { return null; }
    public R.MD getValidation(Object a0, Object a1) { return null; }
    public com.mirafen.GRObject getValidationBox() { return null; }
    public boolean hasDataFilter() { return false; }
    public boolean hasDrawing() { return false; }
    public boolean isChartSheet() { return false; }
    public boolean isFormulaHyperlink(int a0, int a1) { return false; }
    public boolean isRCHidden(R.JC a0, int a1) { return false; }
    public void markHyperlinkAsFollowed(int a0, int a1) { }
    public void setAttentionFlag(R.YE a0, boolean a1) { }
    public void setHeadlessSheetViewInfo(Object a0) { }
    public void setName(String name) { this.name = name; }
}
