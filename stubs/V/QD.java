// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

/** One name a formula uses. */
public class QD {
    private final boolean known;
    QD(boolean known) { this.known = known; }
    public boolean C() { return false; }
    public boolean Z() { return false; }
    public boolean isNameError() { return !known; }
}
