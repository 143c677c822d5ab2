// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class EE {
    public int A;
    public int E;
    public boolean F;
    public boolean I;
    public int K;
    public int O;
    public int P;
    public int Q;
    public int R;
    public int U;
    public int V;
    public int W;
    public int X;
    public int Y;
    public boolean Z;
    public R.RCOrigin c;
    public int i;
    public int B() { return 0; }
    public int C() { return 0; }
    public void C(int a0) { }
    public int C(int a0, int a1) { return 0; }
    public boolean D(int a0) { return false; }
    public void E() { }
    public int F() { return 0; }
    public void H() { }
    public boolean I(int a0, R.MK a1, boolean a2) { return false; }
    public boolean I(int a0, int a1, boolean a2) { return false; }
    public boolean I(int[] a0, int[] a1) { return false; }
    public int J() { return 0; }
    public void K() { }
    public boolean L() { return false; }
    public int S() { return 0; }
    public int Z() { return 0; }
    public void Z(int a0) { }
    public int Z(int a0, int a1) { return 0; }
    public boolean Z(int a0, int a1, boolean a2) { return false; }
    public void calcRCFromLPos(int a0) { }
    public int getRCFromLPosRC() { return 0; }
}
