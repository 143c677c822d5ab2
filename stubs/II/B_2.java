// Stand-in for the missing spreadsheet engine's Swing adapter: container, lock, modal dialogs, a blank sheet.
package II;

public class B_2 extends M.Z_2 {
    private static final II.JdkAdapter JDK = new II.JdkAdapter();
    private com.mirafen.BookPanel container;
    private boolean destroyed, childActive;
    public Object C;
    public void C() { }
    public void checkActive() { }
    public boolean checkSafeThread() { return JDK.isDispatchThread(); }
    public void destroy() { destroyed = true; }
    public void doLayout() { }
    public void doModal(java.awt.Dialog dialog) {
        dialog.pack();
        dialog.setLocationRelativeTo(container);
        dialog.setVisible(true);
    }
    public java.awt.Component getContainer() { return container; }
    public M.Q_2 getController() { return controller; }
    public static II.JdkAdapter getJDKAdapter() { return JDK; }
    public void getLock() { getGroup().getLock(); }
    public String getToolTipText() { return null; }
    public String getToolTipText(java.awt.event.MouseEvent a0) { return null; }
    public M.VI getView() { return view; }
    public boolean isChildActive() { return childActive; }
    public boolean isDestroyed() { return destroyed; }
    // A sheet view paints itself on grey, which shows between split panes; without one, an empty
    // sheet: white cells 64 by 20 pixels with grey grid lines.
    public void paint(java.awt.Graphics g) {
        int w = container.getWidth(), h = container.getHeight();
        if (view instanceof M.NI) {
            g.setColor(java.awt.Color.gray);
            g.fillRect(0, 0, w, h);
            O.L_2 dc = new II.T_2();
            dc.init(container, g, this, false, getGroup());
            ((M.NI) view).paint(dc, 0, 0, w, h);
            return;
        }
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, w, h);
        g.setColor(java.awt.Color.lightGray);
        for (int x = 63; x < w; x += 64)
            g.drawLine(x, 0, x, h);
        for (int y = 19; y < h; y += 20)
            g.drawLine(0, y, w, y);
    }
    public void paintSelections(java.awt.Graphics a0) { }
    public void releaseLock() { getGroup().releaseLock(); }
    public void setChildActive(boolean b) { childActive = b; }
    public void setContainer(com.mirafen.BookPanel panel) { container = panel; }
}
