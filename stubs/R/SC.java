// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class SC {
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
}
