// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

public class DI_2 {
    public Object m_bNew;
    public double getBottomMargin() { return 0; }
    public double getLeftMargin() { return 0; }
    public int getNumCopies() { return 0; }
    public double getPaperHeight() { return 0; }
    public double getPaperWidth() { return 0; }
    public double getRightMargin() { return 0; }
    public double getTopMargin() { return 0; }
    public boolean isLandscape() { return false; }
    public void setBottomMargin(double a0) { }
    public void setLandscape(boolean a0) { }
    public void setLeftMargin(double a0) { }
    public void setNumCopies(int a0) { }
    public void setPaperSize(int a0, Object a1) { }
    public void setPaperSize(Object a0, int a1) { }
    public void setRightMargin(double a0) { }
    public void setTopMargin(double a0) { }
}
