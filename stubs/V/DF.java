// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class DF implements BI.MB, BI.II_2 {
    public DF(V.BJ a0) { }
    public DF(V.BJ a0, BI.T_2 a1) { }
    protected void D() { }
    protected boolean I(V.U_2 a0) { return false; }
    public V.BJ QI() { return null; }
    public R.TI RI() { return null; }
    public V.K_2 TI() { return null; }
    public void U(boolean a0) { }
    public boolean UI() { return false; }
    public V.U_2 VI() { return null; }
    public Object getGroup() { return null; }
    public BI.T_2 getName() { return null; }
    public void sharedCopy(BI.II_2 a0, BI.EI_2 a1) { }
}
