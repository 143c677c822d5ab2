// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package CI;

public class K_2 {
    public CI.K_2.EContext getContext() { return null; }
    public Object getSource() { return null; }
    public Object getX() { return null; }
    public Object getY() { return null; }
    public boolean isActionRBtnDown() { return false; }
    public static class EContext {
    }
}
