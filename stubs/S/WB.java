// Stand-in for the missing spreadsheet engine's drawing overlay: its printer prints its content as text lines.
package S;

public class WB {
    private final Object content;

    public WB(Object content, S.L_2 client) { this.content = content; }
    public void invalidateSelection() { }
    public void setController(Object a0) { }
    public void viewScaleChanged() { }
    public M.ZI_2 createPrinter(M.DI_2 settings, boolean isPreview, Object job, M.PrintDocument doc) {
        return new M.ZI_2(doc, content == null ? "" : content.toString());
    }
}
