// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class DataFilter {
    public R.BB getComboBoxListener(R.UJ.View a0) { return null; }
}
