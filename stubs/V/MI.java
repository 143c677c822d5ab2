// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class MI extends V.WZ {
    public static long I() { return 0; }
    public static long I(BI.CC a0, double a1) { return 0; }
}
