// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class KB {
    /** How a field subtotals: none, the automatic one, or the custom functions chosen. */
    public static class ESubtotalType {
        public static final V.KB.ESubtotalType eAutomatic = new ESubtotalType();
        public static final V.KB.ESubtotalType eCustom = new ESubtotalType();
        public static final V.KB.ESubtotalType eNone = new ESubtotalType();
    }
}
