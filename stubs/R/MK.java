// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class MK {
    public Object I;
    public Object Z;
    public int getCol() { return 0; }
    public int getRow() { return 0; }
    public void set(int a0, int a1) { }
    public void setCol(int a0) { }
    public void setRow(int a0) { }
}
