// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/**
 * The rows or the columns of one pane, laid out from its anchor (first shown row or column) at a
 * fixed size each. Pixel edges: O the header's first pixel, P and E its last, V the first cell
 * pixel, W the pane's end (exclusive), A the last pixel of the last shown cell. R is the last
 * row or column, X the last one shown. A scroll is asked for by U with Z (U becomes the anchor)
 * or I (U becomes the last whole one shown); the painter applies it.
 */
public class EE {
    public int A;
    public int E;
    public boolean F;
    public boolean I;
    public int K;
    public int O;
    public int P;
    public int Q;
    public int R;
    public int U;
    public int V;
    public int W;
    public int X;
    public int Y;
    public boolean Z;
    public R.RCOrigin c;
    public int i;
    /** Pixels per row or column, and of the header. */
    private final boolean rows;
    private final int size;
    private final int headerSize;
    private int first;
    private int min;
    private int spanStart, spanEnd;
    private int hitRC;

    EE(boolean rows) {
        this.rows = rows;
        size = rows ? 20 : 64;
        headerSize = rows ? 20 : 40;
        R = rows ? 0xFFFFF : 16383;
    }

    /** Places the list between start and end, with or without a header. */
    void setExtent(int start, int end, boolean header) {
        O = start;
        P = E = start + (header ? headerSize : 0) - 1;
        V = start + (header ? headerSize : 0);
        W = end;
        layout();
    }
    void setMin(int min) { this.min = min; }
    private void layout() {
        int shown = Math.max(1, (W - V + size - 1) / size);
        X = Math.min(R, first + shown - 1);
        A = pos(X + 1) - 1;
        Q = X;
    }
    /** The first pixel of a row or column, counted from the anchor. */
    private int pos(int rc) { return V + (rc - first) * size; }
    /** The anchor a pending scroll gives. */
    private int target() {
        if (I) {
            return Math.max(min, U - Math.max(1, (W - V) / size) + 1);
        }
        return Z ? Math.max(min, Math.min(U, R)) : first;
    }
    /** Applies a pending scroll. */
    void apply() {
        int anchor = target();
        I = Z = false;
        first = anchor;
        layout();
    }
    /** The last one shown. */
    public int B() { return X; }
    /** The last one shown whole. */
    public int C() { return Math.max(first, pos(X + 1) > W ? X - 1 : X); }
    public void C(int last) { Q = last; }
    public int C(int anchor, int reference) { Z(anchor); return 0; }
    /** Asks for a scroll that brings rc into view; tells whether one is needed. */
    public boolean D(int rc) {
        if (rc < first) {
            U = rc;
            Z = true;
        } else if (rc > C()) {
            U = rc;
            I = true;
        } else {
            return false;
        }
        return true;
    }
    public void E() { layout(); }
    public int F() { return min; }
    public void H() { }
    /** The row or column under a pixel, into modelPos; false outside the cells. */
    public boolean I(int pixel, R.MK modelPos, boolean a2) {
        if (pixel < V || pixel >= W) {
            return false;
        }
        int rc = first + (pixel - V) / size;
        if (rows) { modelPos.setRow(rc); } else { modelPos.setCol(rc); }
        return true;
    }
    /** Measures rc1..rc2 for J() and S(); tells whether any of it shows. */
    public boolean I(int rc1, int rc2, boolean a2) {
        spanStart = pos(rc1);
        spanEnd = pos(rc2 + 1);
        return spanEnd > V && spanStart < W;
    }
    /** The pixel offset and the cell band of a pending scroll; false when nothing of it stays. */
    public boolean I(int[] offset, int[] range) {
        offset[0] = (first - target()) * size;
        range[0] = V;
        range[1] = W;
        return Math.abs(offset[0]) < W - V;
    }
    public int J() { return spanStart; }
    public void K() { layout(); }
    public boolean L() { return Z || I; }
    public int S() { return spanEnd; }
    public int Z() { return first; }
    public void Z(int anchor) {
        first = Math.max(min, Math.min(anchor, R));
        I = Z = false;
        layout();
    }
    public int Z(int pixel, int slack) { return pixel; }
    /** Measures rows rc1..rc2 into Y and i, inside the pane; tells whether any of it shows. */
    public boolean Z(int rc1, int rc2, boolean firstPass) {
        Y = Math.max(V, pos(rc1));
        i = Math.min(W, pos(rc2 + 1));
        return Y < i;
    }
    public void calcRCFromLPos(int pixel) { hitRC = first + Math.floorDiv(pixel - V, size); }
    public int getRCFromLPosRC() { return hitRC; }
}
