// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/** A cell position: I is the row, Z the column. */
public class MK {
    public int I;
    public int Z;
    public int getCol() { return Z; }
    public int getRow() { return I; }
    public void set(int row, int col) { I = row; Z = col; }
    public void setCol(int col) { Z = col; }
    public void setRow(int row) { I = row; }
}
