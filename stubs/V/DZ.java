// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class DZ extends V.WZ {
    public V.WZ I(int a0) { return null; }
}
