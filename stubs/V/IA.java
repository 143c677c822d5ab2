// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

/** A summary (data field) of a pivot table: a function over one field. */
public class IA {
    private final JB field;
    private final short function;
    public IA(JB field, short function) { this.field = field; this.function = function; }
    public short M() { return function; }
    public V.JB T() { return field; }
    /** Told when the summary goes away. */
    public abstract static class Listener {
        public abstract void onSummaryRemoved(IA summary);
    }
}
