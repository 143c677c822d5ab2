// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class VI {
    public BI.AS m_cell;
    public Object m_nCol;
    public int m_nRow;
    public VI(R.IK a0, int a1, int a2, int a3, int a4) { }
    public boolean getFirst() { return false; }
    public boolean getNext() { return false; }
}
