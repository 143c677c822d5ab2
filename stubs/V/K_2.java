// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class K_2 {
    public void clearHit() { }
    public void setHit() { }
    public static class Array {
        public void add(V.SD a0) { }
    }
}
