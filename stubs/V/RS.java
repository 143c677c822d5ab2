// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class RS extends Exception {
    public static final short eCannotGroup = 1;
    public RS(short code) { super("error code " + code); }
}
