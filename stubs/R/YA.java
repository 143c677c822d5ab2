// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class YA extends S.G_2 {
    public R.TI A;
    public int C;
    public int D;
    public R.IK E;
    public int F;
    public int I;
    public Object K;
    public boolean L_3;
    public int M;
    public O.PZ N;
    public R.AK O_3;
    public R.AK P;
    public Object Q;
    public R.PaneScroll T;
    public int Z;
    public R.EE m_colList;
    public R.EE m_rowList;
    public YA() { }
    public YA(int a0) { }
    public boolean A() { return false; }
    public void C() { }
    public boolean C(int a0, int a1, int a2, int a3, O.PZ a4, boolean a5, boolean a6) { return false; }
    public void D() { }
    public boolean E() { return false; }
    public void F() { }
    public void H() { }
    public int I() { return 0; }
    public void I(O.L_2 a0) { }
    public void I(O.QZ a0) { }
    public void I(R.IK a0, R.JZ a1, R.PG a2, M.Z_2 a3, boolean a4, boolean a5) { }
    public void I(int a0) { }
    public void I(int a0, int a1, R.MK a2, boolean a3, boolean a4) { }
    public int I(int a0, int a1, int a2, int a3, O.PZ a4, boolean a5, boolean a6) { return 0; }
    public int I(Object a0, Object a1, Object a2, Object a3) { return 0; }
    public void J() { }
    public void S() { }
    public int Z() { return 0; }
    public boolean Z(int a0) { return false; }
    public S.A_2 getClientAnchor(Object a0, int a1, Object a2, int a3, int a4) { return null; }
    public void getClientRect(O.PZ a0) { }
    public void invertDropRange(R.KK a0) { }
    public int rangeToPos(R.IE a0, O.PZ a1) { return 0; }
}
