// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/**
 * Paints one pane of a view: its rows and columns (m_rowList, m_colList) inside the pane's
 * bounds N, at I by Z pixels per inch. It takes the pane's scroll position from the sheet view
 * info and, after a scroll, gives it back there.
 */
public class YA extends S.G_2 {
    public R.TI A;
    public int C;
    public int D = 1;
    public R.IK E;
    public int F = 1;
    public int I = 96;
    public Object K;
    public boolean L_3;
    public int M;
    public O.PZ N = new O.PZ();
    public R.AK O_3;
    public R.AK P;
    public Object Q;
    public R.PaneScroll T;
    public int Z = 96;
    public R.EE m_colList = new EE(false);
    public R.EE m_rowList = new EE(true);
    private final int id;
    private SK viewInfo;
    private O.L_2 dc;

    public YA() { this(3); }
    public YA(int id) { this.id = id; }
    /** True when the pane has a sheet and an area. */
    public boolean A() { return E != null && N.right > N.left && N.bottom > N.top; }
    public void C() { C = 0; }
    /** The range's pixels inside this pane; false when none show. */
    public boolean C(int row1, int col1, int row2, int col2, O.PZ pixels, boolean rows, boolean cols) {
        I(row1, col1, row2, col2, pixels, rows, cols);
        return pixels.intersect(N);
    }
    public void D() { dc = null; }
    public boolean E() { return m_rowList.L() || m_colList.L(); }
    public void F() { m_rowList.K(); m_colList.K(); }
    public void H() { }
    /** The top row shown. */
    public int I() { return m_rowList.Z(); }
    public void I(O.L_2 dc) { this.dc = dc; }
    /** Places the pane; headers show in the upper (id bit 1) and left (id bit 2) panes. */
    public void I(O.QZ bounds) {
        N.set(bounds);
        m_colList.setExtent(bounds.x, bounds.right(), (id & 2) != 0);
        m_rowList.setExtent(bounds.y, bounds.bottom(), (id & 1) != 0);
    }
    /** Takes the pane's scroll position from the sheet view info; frozen rows and columns do not scroll away. */
    public void I(R.IK sheet, R.JZ bvi, R.PG view, M.Z_2 adapter, boolean printing, boolean adjustForPrinter) {
        E = sheet;
        A = sheet.m_book;
        viewInfo = sheet.C(bvi);
        M = viewInfo.getScale();
        boolean frozen = viewInfo.isFrozenPanes();
        m_rowList.setMin(frozen && viewInfo.isSplitY() && (id & 1) == 0 ? viewInfo.getFrozenRow() : 0);
        m_colList.setMin(frozen && viewInfo.isSplitX() && (id & 2) == 0 ? viewInfo.getFrozenCol() : 0);
        m_rowList.Z(viewInfo.getTopRowInPane(id));
        m_colList.Z(viewInfo.getLeftColInPane(id));
        C = 0;
    }
    public void I(int flags) { F(); C = 1; }
    public void I(int x, int y, R.MK pos, boolean a3, boolean a4) {
        m_colList.I(x, pos, true);
        m_rowList.I(y, pos, true);
    }
    /** The range's pixels, from where its first cell starts to where its last ends; returns the width. */
    public int I(int row1, int col1, int row2, int col2, O.PZ pixels, boolean rows, boolean cols) {
        m_colList.I(col1, col2, true);
        m_rowList.I(row1, row2, true);
        pixels.set(m_colList.J(), m_rowList.J(), m_colList.S(), m_rowList.S());
        return pixels.getWidth();
    }
    /** Paints the pane: headers, grid, cell text and the active pane's selection. */
    public int I(int viewX, int viewY, int width, int height) {
        java.awt.Graphics g = dc.getGraphics();
        EE rows = m_rowList, cols = m_colList;
        g.setColor(java.awt.Color.white);
        g.fillRect(N.left, N.top, N.getWidth(), N.getHeight());
        KK sel = (KK) viewInfo.getSelection().getArea();
        for (int r = rows.Z(); r <= rows.B(); ++r) {
            for (int c = cols.Z(); c <= cols.B(); ++c) {
                rows.I(r, r, true);
                cols.I(c, c, true);
                if (r >= sel.getRow1() && r <= sel.getRow2() && c >= sel.getCol1() && c <= sel.getCol2()) {
                    g.setColor(new java.awt.Color(0xCC, 0xDD, 0xFF));
                    g.fillRect(cols.J(), rows.J(), cols.S() - cols.J(), rows.S() - rows.J());
                }
                g.setColor(java.awt.Color.lightGray);
                g.drawRect(cols.J() - 1, rows.J() - 1, cols.S() - cols.J(), rows.S() - rows.J());
                String text = E.getText(r, c);
                if (text != null) {
                    g.setColor(java.awt.Color.black);
                    g.drawString(text, cols.J() + 3, rows.S() - 5);
                }
            }
        }
        g.setColor(java.awt.Color.lightGray);
        if (rows.V > rows.O) {
            g.fillRect(N.left, N.top, N.getWidth(), rows.V - rows.O);
            for (int c = cols.Z(); c <= cols.B(); ++c) {
                cols.I(c, c, true);
                header(g, colName(c), cols.J(), rows.O, cols.S() - cols.J(), rows.V - rows.O);
            }
        }
        if (cols.V > cols.O) {
            g.setColor(java.awt.Color.lightGray);
            g.fillRect(N.left, N.top, cols.V - cols.O, N.getHeight());
            for (int r = rows.Z(); r <= rows.B(); ++r) {
                rows.I(r, r, true);
                header(g, String.valueOf(r + 1), cols.O, rows.J(), cols.V - cols.O, rows.S() - rows.J());
            }
        }
        MK active = viewInfo.getSelection().getActiveCellConst();
        if (rows.I(active.I, active.I, true) && cols.I(active.Z, active.Z, true)) {
            g.setColor(java.awt.Color.black);
            g.drawRect(cols.J() - 1, rows.J() - 1, cols.S() - cols.J(), rows.S() - rows.J());
            g.drawRect(cols.J(), rows.J(), cols.S() - cols.J() - 2, rows.S() - rows.J() - 2);
        }
        return 0;
    }

    private static void header(java.awt.Graphics g, String text, int x, int y, int width, int height) {
        g.setColor(java.awt.Color.gray);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(java.awt.Color.black);
        g.drawString(text, x + (width - g.getFontMetrics().stringWidth(text)) / 2, y + height - 5);
    }

    private static String colName(int col) {
        String name = "";
        for (int c = col + 1; c > 0; c = (c - 1) / 26) {
            name = (char) ('A' + (c - 1) % 26) + name;
        }
        return name;
    }
    public void I(R.PG view, boolean endRecalc, boolean rows, boolean cols) { }
    /** Gives the scroll position back to the sheet view info. */
    public void J() {
        if (viewInfo != null) {
            viewInfo.scrolled(id, I(), Z());
        }
    }
    /** Applies pending scrolls. */
    public void S() {
        m_rowList.apply();
        m_colList.apply();
    }
    /** The left column shown. */
    public int Z() { return m_colList.Z(); }
    public boolean Z(int flags) { return C == 0; }
    public S.A_2 getClientAnchor(Object a0, int a1, Object a2, int a3, int a4) { return null; }
    public void getClientRect(O.PZ rect) { rect.copy(N); }
    public void invertDropRange(R.KK a0) { }
    public int rangeToPos(R.IE a0, O.PZ a1) { return 0; }
}
