// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

/**
 * Base of a view with scrollbars and sheet tabs, drawn in its adapter's container. The client
 * area is the container less the insets I(rect) gives; a layout runs on checkLayout once
 * invalidateLayout asked for one or the container's size changed. Repaints go to the container.
 */
public class NI extends M.VI implements BI.II_2, BI.MB {
    public boolean A;
    public M.Z_2 E;
    public Object G;
    /** The horizontal and the vertical scrollbars, one for each pane group. */
    public CI.S_2[] I = {new CI.S_2(), new CI.S_2()};
    public CI.S_2[] Z = {new CI.S_2(), new CI.S_2()};
    private Object model;
    private Object tabModel;
    private boolean repaint;
    private boolean layoutPending = true;
    private int laidOutWidth = -1, laidOutHeight = -1;

    public NI(R.PG src, BI.EI_2 copyInfo) { }
    public NI(Object model, M.Z_2 adapter) {
        this.model = model;
        this.E = adapter;
    }
    protected BI.MB B(BI.EI_2 a0) { return null; }
    public void I(O.L_2 a0, R.YA a1, O.PZ a2) { }
    /** Insets of the client area inside the container; none here. */
    protected void I(O.PZ insets) { }
    protected M.C_2 S() { return null; }
    protected void Z(BI.II_2 a0, BI.EI_2 a1) { }
    protected void Z(int a0, int a1, int a2, O.PZ a3) { }
    public void add(R.QF a0, boolean a1) { }
    public void autoSplit(boolean a0, boolean a1) throws R.PD { }
    public void checkLayout() {
        java.awt.Component c = container();
        int w = c == null ? 0 : c.getWidth(), h = c == null ? 0 : c.getHeight();
        if (w != laidOutWidth || h != laidOutHeight) {
            laidOutWidth = w;
            laidOutHeight = h;
            invalidateLayout();
        }
        if (layoutPending) {
            layoutPending = false;
            layoutView();
        }
    }
    public void checkScroll(M.X_2 a0, int a1, int a2) { }
    public void copy(R.PG a0, BI.EI_2 a1) { }
    public void createOverlaysForPrinter() { }
    public void destroy() { }
    public void ensureVisibleTab(Object a0) { }
    public M.Z_2 getAdapter() { return E; }
    public void getClientRect(O.QZ rect) {
        getOuterRect(rect);
        O.PZ insets = new O.PZ();
        I(insets);
        rect.setBounds(rect.x + insets.left, rect.y + insets.top, Math.max(0, rect.width - insets.left - insets.right), Math.max(0, rect.height - insets.top - insets.bottom));
    }
    public M.Q_2 getController() { return (M.Q_2) G; }
    public O.L_2 getDC() { return null; }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public BI.CC getGroup() { return model instanceof R.TI ? ((R.TI) model).getGroup() : E.getGroup(); }
    public void getLock() { getGroup().getLock(); }
    public Object getModel() { return model; }
    public void getOuterRect(O.QZ rect) {
        java.awt.Component c = container();
        rect.setBounds(0, 0, c == null ? 0 : c.getWidth(), c == null ? 0 : c.getHeight());
    }
    private java.awt.Component container() { return E instanceof II.B_2 ? ((II.B_2) E).getContainer() : null; }
    public O.UI getPalette() { return null; }
    public O.QZ getSplittableRect() { return null; }
    public boolean hasDstCopy(BI.EI_2 a0) { return false; }
    public void invalidate() {
        java.awt.Component c = container();
        if (c != null) {
            c.repaint();
        }
    }
    public void invalidate(O.PZ rect) { invalidate(); }
    public void invalidate(O.QZ rect) { invalidate(); }
    public void invalidate(int x, int y, int width, int height) { invalidate(); }
    public void invalidateCheckScroll() { }
    public void invalidateLayout() {
        layoutPending = true;
        invalidate();
    }
    public void invalidateOverlays() { }
    public void invalidateTabView() { }
    public void invalidateTabs() { }
    public boolean isActive() { return false; }
    public boolean isBorder() { return false; }
    public boolean isRepaint() { return repaint; }
    public boolean isShowing() { java.awt.Component c = container(); return c != null && c.isShowing(); }
    public void layoutView() { }
    public Object newInstance(BI.EI_2 a0) { return null; }
    public void onMove() { }
    public void onResize() { }
    public void paint(O.L_2 a0, int a1, int a2, int a3, int a4) { }
    public void release(O.L_2 a0) { }
    public void releaseLock() { getGroup().releaseLock(); }
    public void removeOverlay(int a0) { }
    public void scrollbarChanged(CI.S_2 a0, int a1) { }
    public void scrollbarReleased(CI.S_2 a0) { }
    public void setController(M.Q_2 controller) { G = controller; }
    public void setModel(R.TI book) { model = book; }
    public void setRepaint(boolean repaint) { this.repaint = repaint; }
    public void setTabModel(Object tabModel) { this.tabModel = tabModel; }
    public void snapToGrid(O.IZ a0) { }
    public void throwSXException(short a0) { }
    public void updateGUI() { }
    public void updateGUILater() { invalidate(); }
    public void updateView() { }
    public static interface TabModel {
    }
}
