// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class J_2 extends BI.D_2 {
    public static final short eSheetIsProtected = 1;
    public J_2(short code) { super(code); }
}
