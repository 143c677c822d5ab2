// Stand-in for the missing spreadsheet engine's device context: a Graphics with its resolution.
package O;

public class L_2 {
    private java.awt.Graphics graphics;
    private int pixelsX = 72, pixelsY = 72;
    private boolean printing;
    private final java.util.List<java.awt.Shape> clips = new java.util.ArrayList<>();

    public void blackness(int a0, int a1, int a2, int a3) { }
    public void copyArea(int a0, Object a1, Object a2, Object a3, int a4, int a5) { }
    public double device2TwipsY(double a0) { return 0; }
    public void drawText(BI.PZ a0, O.PZ a1, long a2, O.PI a3) { }
    public int getActualPixelsX() { return pixelsX; }
    public int getActualPixelsY() { return pixelsY; }
    public int getAverageCharWidth() { return 0; }
    public int getLogPixelsX() { return 0; }
    public int getLogPixelsY() { return 0; }
    public int getPixelsPerPointX() { return 0; }
    public double getResolutionX() { return pixelsX; }
    public double getResolutionY() { return pixelsY; }
    public static long getRotationValue(short a0) { return 0; }
    public int getTextDescent() { return 0; }
    public int getTextHeight() { return 0; }
    public int getTextWidth(Object a0) { return 0; }
    public void init(java.awt.Component c, java.awt.Graphics g, M.Z_2 adapter, boolean measuring, BI.CC lock) { graphics = g; }
    public java.awt.Graphics getGraphics() { return graphics; }
    public boolean isPrinting() { return printing; }
    public void restoreClip() { graphics.setClip(clips.remove(clips.size() - 1)); }
    /** Narrows the clip to the rectangle until restoreClip. */
    public void saveClip(O.PZ rect) {
        clips.add(graphics.getClip());
        graphics.clipRect(rect.left, rect.top, rect.getWidth(), rect.getHeight());
    }
    public void setFont(O.T_2 a0, int a1, int a2) { }
    public void setPixelRes(int x, int y) {
        pixelsX = x;
        pixelsY = y;
    }
    public void setPrinting(boolean b) { printing = b; }
    public void setViewportOrg(int a0, int a1) { }
}
