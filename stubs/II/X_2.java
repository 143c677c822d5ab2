// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class X_2 {
    public void add(II.W_2 a0) { }
    public java.awt.Cursor fireEvent(II.V_2 a0) { return null; }
    public void remove(II.W_2 a0) { }
}
