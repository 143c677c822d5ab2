// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class PivotCache {
    public int M() { return 0; }
    public int O() { return 0; }
    public void z() { }
}
