// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package O;

public class FZ {
    public static O.Preferences getPreferences(BI.CC a0) { return null; }
}
