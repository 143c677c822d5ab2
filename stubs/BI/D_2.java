// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class D_2 extends Exception {
    public static final short eGeneric = 1;
    protected D_2() { }
    protected D_2(short code) { super("error code " + code); }
}
