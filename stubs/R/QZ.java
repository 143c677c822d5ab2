// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/** A parsed formula. */
public class QZ {
    private final String text;
    QZ(String text) { this.text = text; }
    public String toString() { return text; }
}
