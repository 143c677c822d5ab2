// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package L;

public class Z_2 {
    public static int max(int a, int b) { return Math.max(a, b); }
    public static int min(int a, int b) { return Math.min(a, b); }
}
