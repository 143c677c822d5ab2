// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package O;

public class L_2 {
    public void blackness(int a0, int a1, int a2, int a3) { }
    public void copyArea(int a0, Object a1, Object a2, Object a3, int a4, int a5) { }
    public double device2TwipsY(double a0) { return 0; }
    public void drawText(BI.PZ a0, O.PZ a1, long a2, O.PI a3) { }
    public int getActualPixelsX() { return 0; }
    public int getActualPixelsY() { return 0; }
    public int getAverageCharWidth() { return 0; }
    public int getLogPixelsX() { return 0; }
    public int getLogPixelsY() { return 0; }
    public int getPixelsPerPointX() { return 0; }
    public double getResolutionX() { return 0; }
    public double getResolutionY() { return 0; }
    public static long getRotationValue(short a0) { return 0; }
    public int getTextDescent() { return 0; }
    public int getTextHeight() { return 0; }
    public int getTextWidth(Object a0) { return 0; }
    public void init(java.awt.Component a0, java.awt.Graphics a1, M.Z_2 a2, boolean a3, BI.CC a4) { }
    public boolean isPrinting() { return false; }
    public void restoreClip() { }
    public void saveClip(O.PZ a0) { }
    public void setFont(O.T_2 a0, int a1, int a2) { }
    public void setPixelRes(int a0, int a1) { }
    public void setPrinting(boolean a0) { }
    public void setViewportOrg(int a0, int a1) { }
}
