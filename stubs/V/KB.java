// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class KB {
    public static class ESubtotalType {
        public static V.KB.ESubtotalType eAutomatic;
        public static V.KB.ESubtotalType eCustom;
        public static V.KB.ESubtotalType eNone;
    }
}
