// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class LS {
    public boolean m_bMergeCells;
    public boolean m_bWrap;
    public short m_eOrientation;
    public O.T_2 m_font;
    public BI.GS m_valueFormat;
    public O.T_2 getFont() { return null; }
    public int getHorizontalAlignment() { return 0; }
    public int getIndent() { return 0; }
}
