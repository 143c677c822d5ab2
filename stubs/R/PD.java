// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class PD extends Exception {
    public static final short eFreezePanesConflict = 1;
    public PD(short code) { super("error code " + code); }
}
