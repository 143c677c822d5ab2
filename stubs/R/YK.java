// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class YK extends M.RI {
    public YK(R.TI a0) { }
    public YK(R.TI a0, String a1) { }
}
