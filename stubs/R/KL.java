// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class KL {
    public void modified() { }
    public void selectionChanged() { }
    public void viewChanged() { }
    public void viewUpdate() { }
}
