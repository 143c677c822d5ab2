// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

public class NI implements BI.II_2, BI.MB {
    public boolean A;
    public M.Z_2 E;
    public Object G;
    public CI.S_2[] I;
    public CI.S_2[] Z;
    public NI(R.PG a0, BI.EI_2 a1) { }
    public NI(Object a0, M.Z_2 a1) { }
    protected BI.MB B(BI.EI_2 a0) { return null; }
    public void I(O.L_2 a0, R.YA a1, O.PZ a2) { }
    protected void I(O.PZ a0) { }
    protected M.C_2 S() { return null; }
    protected void Z(BI.II_2 a0, BI.EI_2 a1) { }
    protected void Z(int a0, int a1, int a2, O.PZ a3) { }
    public void add(R.QF a0, boolean a1) { }
    public void addOverlay(int a0, S.WB a1) { }
    public void autoSplit(boolean a0, boolean a1) throws R.PD { }
    public void checkLayout() { }
    public void checkScroll(M.X_2 a0, int a1, int a2) { }
    public void copy(R.PG a0, BI.EI_2 a1) { }
    public void createOverlaysForPrinter() { }
    public void destroy() { }
    public void ensureVisibleTab(Object a0) { }
    public M.Z_2 getAdapter() { return null; }
    public void getClientRect(O.QZ a0) { }
    public M.Q_2 getController() { return null; }
    public O.L_2 getDC() { return null; }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public BI.CC getGroup() { return null; }
    public void getLock() { }
    public Object getModel() { return null; }
    public void getOuterRect(O.QZ a0) { }
    public O.UI getPalette() { return null; }
    public O.QZ getSplittableRect() { return null; }
    public boolean hasDstCopy(BI.EI_2 a0) { return false; }
    public void invalidate() { }
    public void invalidate(O.PZ a0) { }
    public void invalidate(O.QZ a0) { }
    public void invalidate(int a0, int a1, int a2, int a3) { }
    public void invalidateCheckScroll() { }
    public void invalidateLayout() { }
    public void invalidateOverlays() { }
    public void invalidateTabView() { }
    public void invalidateTabs() { }
    public boolean isActive() { return false; }
    public boolean isBorder() { return false; }
    public boolean isRepaint() { return false; }
    public boolean isShowing() { return false; }
    public void layoutView() { }
    public Object newInstance(BI.EI_2 a0) { return null; }
    public void onMove() { }
    public void onResize() { }
    public void paint(O.L_2 a0, int a1, int a2, int a3, int a4) { }
    public void release(O.L_2 a0) { }
    public void releaseLock() { }
    public void removeOverlay(int a0) { }
    public void scrollbarChanged(CI.S_2 a0, int a1) { }
    public void scrollbarReleased(CI.S_2 a0) { }
    public void setController(M.Q_2 a0) { }
    public void setModel(R.TI a0) { }
    public void setRepaint(boolean a0) { }
    public void setTabModel(Object a0) { }
    public void snapToGrid(O.IZ a0) { }
    public void throwSXException(short a0) { }
    public void updateGUI() { }
    public void updateGUILater() { }
    public void updateView() { }
    public static interface TabModel {
    }
}
