// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class YC {
    public YC(Object a0, V.XC.EType a1) { }
    public static Object I(Object a0) { return null; }
    public static Object Z(Object a0) { return null; }
}
