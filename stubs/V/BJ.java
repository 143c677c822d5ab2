// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class BJ {
    public boolean CI() { return false; }
    public BI.CC F() { return null; }
    public V.JB I(BI.T_2 a0, Object a1, BI.E_2 a2) { return null; }
    public V.JB I(V.BZ a0) { return null; }
    public V.JB I(V.JB a0, V.BZ a1, short a2, double[] a3) { return null; }
    public V.RD I(V.RD a0) { return null; }
    public int II() { return 0; }
    public V.JB S(int a0) { return null; }
    public void Z() { }
    public V.PivotCache getCache() { return null; }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public Object h() { return null; }
    public Object k() { return null; }
    public V.U_2 l() { return null; }
    public V.FC m() { return null; }
    public void releaseNameSource(V.RD a0) { }
}
