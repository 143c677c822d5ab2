// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class MD {
    public static Object eUser;
    public String getErrorBoxText() { return null; }
    public String getErrorBoxTitle() { return null; }
    public String getFormula1() { return null; }
    public Object getType() { return null; }
    public String getValidationFormula1(Object a0, Object a1) { return null; }
}
