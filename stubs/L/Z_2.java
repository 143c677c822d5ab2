// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package L;

public class Z_2 {
    public static int max(int a0, Object a1) { return 0; }
    public static int min(int a0, Object a1) { return 0; }
}
