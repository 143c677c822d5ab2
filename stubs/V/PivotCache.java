// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

import java.util.Arrays;
import java.util.List;

/** The cache under a pivot table: its fields. */
public class PivotCache {
    private final List<BZ> fields;
    public PivotCache(BZ... fields) { this.fields = Arrays.asList(fields); }
    List<BZ> fields() { return fields; }
    public int M() { return fields.size(); }
    /** The number of calculated items over all fields. */
    public int O() {
        int count = 0;
        for (BZ field : fields) {
            count += field.calculatedCount();
        }
        return count;
    }
    public void z() { }
}
