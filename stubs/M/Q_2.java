// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

public class Q_2 {
    public M.X_2 getMouser() { return null; }
    public Object getUndoAdapter() { return null; }
}
