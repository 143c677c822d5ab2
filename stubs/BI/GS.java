// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class GS {
    public Object clone(Object a0) { return null; }
    public boolean format(Object a0, BI.AS a1, BI.PZ a2) { return false; }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public int getLegacyNewIndex() { return 0; }
    public void setUsed() { }
}
