// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package U;

public class E_2 {
    public String getQualifiedLink() { return null; }
    public int getQualifiedType() { return 0; }
    public String getToolTipText() { return null; }
}
