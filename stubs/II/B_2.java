// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class B_2 extends M.Z_2 {
    public Object C;
    public void C() { }
    public void checkActive() { }
    public boolean checkSafeThread() { return false; }
    public void destroy() { }
    public void doLayout() { }
    public void doModal(com.mirafen.TextInputDialog a0) { }
    public java.awt.Component getContainer() { return null; }
    public M.Q_2 getController() { return null; }
    public static II.JdkAdapter getJDKAdapter() { return null; }
    public void getLock() { }
    public String getToolTipText() { return null; }
    public String getToolTipText(java.awt.event.MouseEvent a0) { return null; }
    public M.VI getView() { return null; }
    public boolean isChildActive() { return false; }
    public boolean isDestroyed() { return false; }
    public void paint(java.awt.Graphics a0) { }
    public void paintSelections(java.awt.Graphics a0) { }
    public void releaseLock() { }
    public void setChildActive(boolean a0) { }
    public void setContainer(com.mirafen.BookPanel a0) { }
}
