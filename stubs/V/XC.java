// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class XC {
    public static class EType {
        public static V.XC.EType eDate;
        public static V.XC.EType eNumeric;
    }
}
