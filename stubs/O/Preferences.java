// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package O;

public class Preferences {
    public int getScreenResolutionX() { return 0; }
    public int getScreenResolutionY() { return 0; }
}
