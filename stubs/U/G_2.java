// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package U;

public class G_2 {
    public U.E_2 getHyperlink(int a0) { return null; }
    public int getHyperlinkCount() { return 0; }
}
