// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class GC {
    public GC(R.IK a0, Object a1, Object a2, Object a3, Object a4) { }
    public void setCellFormats(R.IK a0, Object a1, Object a2, Object a3, Object a4) { }
    public void setValidationErrorTitle(String a0) { }
    public void setValidationRule(Object a0, String a1, Object a2, Object a3) { }
    public void setValidationText(String a0) { }
}
