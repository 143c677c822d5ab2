// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class PZ {
    public R.QZ parse(BI.T_2 a0, Object a1, V.RD a2, Object a3, BI.E_2 a4) { return null; }
    public void checkInvokeLater(R.TI a0) { }
}
