// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class LI extends V.WZ {
    public boolean I() { return false; }
}
