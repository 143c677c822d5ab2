// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class FC {
    public int B(V.IA a0) { return 0; }
    public V.IA C(int a0) { return null; }
    public int O() { return 0; }
}
