// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class AS extends R.BC {
    public double m_nNumber;
    public BI.T_2 getCharBuffer(BI.CC a0) { return null; }
    public boolean isEmpty() { return false; }
    public boolean isError() { return false; }
    public boolean isLogical() { return false; }
    public boolean isNumber() { return false; }
    public boolean isZero() { return false; }
    public boolean needsAttention() { return false; }
    public void setType(short a0) { }
    public void setValue(double a0) { }
    public boolean stringToNumber(BI.CC a0, BI.T_2 a1, Object a2) { return false; }
}
