// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class IA {
    public short M() { return 0; }
    public V.JB T() { return null; }
    public static class Listener {
    }
}
