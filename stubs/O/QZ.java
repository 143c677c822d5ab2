// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package O;

/** Rectangle as origin and size. */
public class QZ {
    public int height;
    public int width;
    public int x;
    public int y;
    public QZ() { }
    public QZ(int x, int y, int width, int height) { setBounds(x, y, width, height); }
    public int bottom() { return y + height; }
    public void clear() { setBounds(0, 0, 0, 0); }
    public boolean contains(int px, int py) { return px >= x && py >= y && px < right() && py < bottom(); }
    public int right() { return x + width; }
    public void setBounds(O.QZ r) { setBounds(r.x, r.y, r.width, r.height); }
    public void setBounds(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }
}
