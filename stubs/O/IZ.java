// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package O;

public class IZ {
    public int x;
    public int y;
    public IZ(int x, int y) { this.x = x; this.y = y; }
}
