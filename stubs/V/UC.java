// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class UC {
    public V.BZ F() { return null; }
    public BI.GS I(R.TI a0) { return null; }
    public V.WZ findDerivedItem(BI.AS a0, BI.CC a1) { return null; }
}
