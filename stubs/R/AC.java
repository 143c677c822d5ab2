// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class AC {
    public Object I;
    public boolean B() { return false; }
    public boolean C() { return false; }
    public Object D() { return null; }
    public R.PG Z() { return null; }
}
