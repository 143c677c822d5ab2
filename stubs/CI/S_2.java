// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package CI;

public class S_2 {
    public int getMaximum() { return 0; }
    public Object getMinimum() { return null; }
    public int getValue() { return 0; }
    public boolean getValueIsAdjusting() { return false; }
    public int getVisibleAmount() { return 0; }
    public void setScrollbarModel(R.PG.ScrollbarModel a0) { }
}
