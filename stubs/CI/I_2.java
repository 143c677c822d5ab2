// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package CI;

public class I_2 {
    public I_2(M.Z_2 a0) { }
    protected boolean I() { return false; }
    protected void _setExtent(int a0) { }
    protected void _setMaximum(int a0) { }
    protected void _setMinimum(int a0) { }
    protected void _setValue(int a0) { }
    public void changed() { }
    public int getExtent() { return 0; }
    public int getMaximum() { return 0; }
    public int getMinimum() { return 0; }
    public int getValue() { return 0; }
    public boolean getValueIsAdjusting() { return false; }
}
