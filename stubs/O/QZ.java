// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package O;

public class QZ {
    public int height;
    public int width;
    public int x;
    public int y;
    public QZ() { }
    public QZ(int a0, int a1, int a2, int a3) { }
    public int bottom() { return 0; }
    public void clear() { }
    public boolean contains(Object a0, Object a1) { return false; }
    public int right() { return 0; }
    public void setBounds(O.QZ a0) { }
    public void setBounds(int a0, int a1, int a2, int a3) { }
}
