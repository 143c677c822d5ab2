// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class BZ {
    public boolean B() { return false; }
    public V.WZ C(V.WZ a0) { return null; }
    public boolean E() { return false; }
    public boolean G() { return false; }
    public void I(V.WZ a0, V.RD a1) { }
    public boolean J() { return false; }
    public V.WZ J(int a0) { return null; }
    public boolean K() { return false; }
    public int L() { return 0; }
    public boolean M() { return false; }
    public void P(boolean a0) { }
    public BI.GS R() { return null; }
    public boolean T() { return false; }
    public V.UC W() { return null; }
    public boolean X() { return false; }
    public boolean Z() { return false; }
    public int b() { return 0; }
    public void d() { }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public BI.T_2 getName() { return null; }
    public void m() { }
    public void putCalculatedItem(BI.T_2 a0, R.QZ a1, V.RD a2, BI.E_2 a3) { }
    public boolean q() { return false; }
    public int z() { return 0; }
    public static interface Listener {
    }
}
