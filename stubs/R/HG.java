// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class HG {
    public R.BC[] m_cells;
    public int getCell2() { return 0; }
}
