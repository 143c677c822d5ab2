// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class CZ {
    public static boolean isValidDate(double a0) { return false; }
}
