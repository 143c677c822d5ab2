// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class DB {
    public static BI.OJ getStringComparator(BI.CC a0) { return null; }
}
