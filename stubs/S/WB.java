// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package S;

public class WB {
    public WB(Object a0, S.L_2 a1) { }
    public void invalidateSelection() { }
    public void setController(Object a0) { }
    public void viewScaleChanged() { }
    public M.ZI_2 createPrinter(M.DI_2 a0, boolean a1, Object a2, M.PrintDocument a3) { return null; }
}
