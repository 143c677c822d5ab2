// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class QF {
    public QF(R.FD a0) { }
    public void C() { }
    public void destroy() { }
    public M.Z_2 getAdapter() { return null; }
    public int getEditBarHeight() { return 0; }
    public void getLock() { }
    public void invalidate(int a0, int a1, Object a2, Object a3) { }
    public void invalidateLayout() { }
    public void releaseLock() { }
    public void setBounds(int a0, int a1, int a2, int a3) { }
    public void setController(R.RF a0) { }
    public void setModel(R.TI a0) { }
    public void update() { }
}
