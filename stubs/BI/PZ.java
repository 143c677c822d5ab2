// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class PZ {
    public int m_nSpaceChars;
    public BI.SpaceChar[] m_spaceChars;
    public int findCRLF(int a0) { return 0; }
    public BI.T_2 getBufferWithSpaces() { return null; }
    public void init(String a0) { }
    public void resetFormat() { }
}
