// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class PaneScroll {
    public void I(boolean a0, int a1, int a2, int a3, Object a4, int a5) { }
    public void I(Object a0, Object a1) { }
}
