// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class JC {
    public static final R.JC COLUMNS = new JC();
    public static final R.JC ROWS = new JC();
}
