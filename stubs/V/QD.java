// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class QD {
    public boolean C() { return false; }
    public boolean Z() { return false; }
    public boolean isNameError() { return false; }
}
