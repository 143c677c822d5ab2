// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/** A cell range, rows and columns inclusive. */
public class KK {
    private int row1, col1, row2, col2;
    public KK(int row1, int col1, int row2, int col2) { this.row1 = row1; this.col1 = col1; this.row2 = row2; this.col2 = col2; }
    public int getCol1() { return col1; }
    public int getCol2() { return col2; }
    public int getNrCols() { return col2 - col1 + 1; }
    public int getNrRows() { return row2 - row1 + 1; }
    public int getRow1() { return row1; }
    public int getRow2() { return row2; }
    public boolean isSingleCell() { return row1 == row2 && col1 == col2; }
    public void setCol2(int col2) { this.col2 = col2; }
    public void setRow2(int row2) { this.row2 = row2; }
}
