// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class LB {
    public LB(Object a0) { }
    public void I(V.JB a0) { }
    public void Z(V.JB a0) { }
    public int getItemCount() { return 0; }
    public boolean isVisible(int a0) { return false; }
}
