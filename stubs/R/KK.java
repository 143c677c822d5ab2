// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class KK {
    public KK(int a0, int a1, int a2, int a3) { }
    public int getCol1() { return 0; }
    public int getCol2() { return 0; }
    public int getNrCols() { return 0; }
    public int getNrRows() { return 0; }
    public int getRow1() { return 0; }
    public int getRow2() { return 0; }
    public boolean isSingleCell() { return false; }
    public void setCol2(int a0) { }
    public void setRow2(int a0) { }
}
