// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class IA {
    public static Object clone(O.QZ a0, BI.EI_2 a1) { return null; }
    public static Object clone(O.QZ[] a0, BI.EI_2 a1) { return null; }
    public static Object clone(R.JZ a0, BI.EI_2 a1) { return null; }
    public static Object clone(R.TI a0, BI.EI_2 a1) { return null; }
    public static Object clone(S.WB a0, BI.EI_2 a1) { return null; }
    public static Object getDstCopy(R.PG a0, BI.EI_2 a1) { return null; }
    public static int setCopyHint(S.WB a0, int a1) { return 0; }
}
