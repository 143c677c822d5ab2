// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class BC {
    public BI.PZ m_text;
    public R.LS getFormat() { return null; }
    public O.PI getTextRuns() { return null; }
    public boolean isText() { return false; }
    public boolean isError() { return false; }
}
