// Stand-in for the missing spreadsheet engine's printable document: page settings, page range, pages.
package M;

public interface BI_2 {
    void finished(Throwable a0);
    double getBottomMargin();
    int getEndPage();
    double getLeftMargin();
    int getNumCopies();
    int getNumPages(O.L_2 a0);
    int getOrientation();
    void getPageFormat(int a0, java.awt.print.PageFormat a1);
    double getPaperHeight();
    double getPaperWidth();
    double getRightMargin();
    int getStartPage();
    double getTopMargin();
    boolean isModified();
    void print(O.L_2 a0, int a1);
    void setBottomMargin(double a0);
    void setEndPage(int a0);
    void setLeftMargin(double a0);
    void setModified(boolean a0);
    void setNumCopies(int a0);
    void setOrientation(int a0);
    void setPaperHeight(double a0) throws com.mirafen.CellException;
    void setPaperWidth(double a0) throws BI.HF, com.mirafen.CellException;
    void setRightMargin(double a0);
    void setStartPage(int a0);
    void setTopMargin(double a0);
}
