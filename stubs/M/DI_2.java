// Stand-in for the missing spreadsheet engine's page settings; it really stores them. A negative value means unset.
package M;

public class DI_2 {
    public boolean m_bNew = true;
    private double leftMargin = -1, topMargin = -1, rightMargin = -1, bottomMargin = -1; // inches
    private int paperWidth = -1, paperHeight = -1; // twips
    private int numCopies = -1;
    private boolean landscape;

    public double getBottomMargin() { return bottomMargin; }
    public double getLeftMargin() { return leftMargin; }
    public int getNumCopies() { return numCopies; }
    public int getPaperHeight() { return paperHeight; }
    public int getPaperWidth() { return paperWidth; }
    public double getRightMargin() { return rightMargin; }
    public double getTopMargin() { return topMargin; }
    public boolean isLandscape() { return landscape; }
    public void setBottomMargin(double inches) { bottomMargin = inches; }
    public void setLandscape(boolean b) { landscape = b; }
    public void setLeftMargin(double inches) { leftMargin = inches; }
    public void setNumCopies(int n) { numCopies = n; }
    public void setPaperSize(int width, int height) { paperWidth = width; paperHeight = height; }
    public void setRightMargin(double inches) { rightMargin = inches; }
    public void setTopMargin(double inches) { topMargin = inches; }
}
