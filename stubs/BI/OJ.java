// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class OJ {
    public int compare(Object a0, Object a1, Object a2, Object a3, boolean a4) { return 0; }
}
