// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package O;

/** Rectangle as edges; right and bottom are exclusive. */
public class PZ {
    public int bottom;
    public int left;
    public int right;
    public int top;
    public PZ() { }
    public PZ(int left, int top, int right, int bottom) { set(left, top, right, bottom); }
    public void copy(O.PZ r) { set(r.left, r.top, r.right, r.bottom); }
    public int getHeight() { return bottom - top; }
    public int getWidth() { return right - left; }
    /** Shrinks this rectangle to the overlap and tells whether any is left. */
    public boolean intersect(O.PZ r) {
        set(Math.max(left, r.left), Math.max(top, r.top), Math.min(right, r.right), Math.min(bottom, r.bottom));
        return left < right && top < bottom;
    }
    public void set(O.QZ r) { set(r.x, r.y, r.right(), r.bottom()); }
    public void set(int left, int top, int right, int bottom) { this.left = left; this.top = top; this.right = right; this.bottom = bottom; }
    public boolean contains(int x, int y) { return x >= left && y >= top && x < right && y < bottom; }
}
