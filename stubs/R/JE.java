// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class JE {
    public boolean A;
    public boolean J;
    public int getFirstRC() { return 0; }
    public R.LS getFormat() { return null; }
    public int getLastRC() { return 0; }
    public int getSize() { return 0; }
}
