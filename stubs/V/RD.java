// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class RD {
    public int C() { return 0; }
    public void I(V.BZ a0) { }
    public V.QD I(int a0) { return null; }
}
