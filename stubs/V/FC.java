// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

import java.util.ArrayList;
import java.util.List;

/** The summaries of a pivot table. */
public class FC {
    private final List<IA> summaries = new ArrayList<>();
    public int B(V.IA summary) { return summaries.indexOf(summary); }
    public V.IA C(int index) { return summaries.get(index); }
    public int O() { return summaries.size(); }
}
