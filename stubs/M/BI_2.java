// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

public interface BI_2 {
    default void finished(Throwable a0) { }
    default double getBottomMargin() { return 0; }
    default int getEndPage() { return 0; }
    default double getLeftMargin() { return 0; }
    default int getNumCopies() { return 0; }
    default int getNumPages(O.L_2 a0) { return 0; }
    default int getOrientation() { return 0; }
    default void getPageFormat(int a0, java.awt.print.PageFormat a1) { }
    default double getPaperHeight() { return 0; }
    default double getPaperWidth() { return 0; }
    default double getRightMargin() { return 0; }
    default int getStartPage() { return 0; }
    default double getTopMargin() { return 0; }
    default boolean isModified() { return false; }
    default void print(O.L_2 a0, int a1) { }
    default void setBottomMargin(double a0) { }
    default void setEndPage(int a0) { }
    default void setLeftMargin(double a0) { }
    default void setModified(boolean a0) { }
    default void setNumCopies(int a0) { }
    default void setOrientation(int a0) { }
    default void setPaperHeight(double a0) throws com.mirafen.CellException { }
    default void setPaperWidth(double a0) throws BI.HF, com.mirafen.CellException { }
    default void setRightMargin(double a0) { }
    default void setStartPage(int a0) { }
    default void setTopMargin(double a0) { }
}
