// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class AD extends M.D_2 implements BI.UF, BI.II_2 {
    public Object clone(BI.EI_2 a0) { return null; }
    public void copy(BI.II_2 a0, BI.EI_2 a1) { }
    public BI.MB newInstance(BI.EI_2 a0) { return null; }
}
