// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class ItemFormula {
    public BI.T_2 I(V.RD a0, BI.E_2 a1) { return null; }
}
