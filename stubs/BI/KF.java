// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class KF extends Exception {
    protected KF() { }
    protected KF(short code) { super("error code " + code); }
}
