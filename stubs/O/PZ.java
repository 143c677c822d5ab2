// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package O;

public class PZ {
    public int bottom;
    public int left;
    public int right;
    public int top;
    public PZ() { }
    public PZ(int a0, int a1, int a2, int a3) { }
    public void copy(O.PZ a0) { }
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
    public boolean intersect(O.PZ a0) { return false; }
    public void set(O.QZ a0) { }
    public void set(int a0, int a1, int a2, int a3) { }
    public boolean contains(int a0, int a1) { return false; }
}
