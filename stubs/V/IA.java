// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

/** A summary (data field) of a pivot table; the stand-in pivot tables make none. */
public class IA {
    public short M() { return 0; }
    public V.JB T() { return null; }
    /** Told when the summary goes away. */
    public abstract static class Listener {
        public abstract void onSummaryRemoved(IA summary);
    }
}
