// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class IB extends BI.ZB {
    public IB(V.JB a0, V.BZ a1) { }
    public IB(Object a0) { }
    public void copy(BI.IB a0, BI.EI_2 a1) { }
    public Object getSource() { return null; }
    public boolean hasSource() { return false; }
    public void setSource(V.IA a0) { }
}
