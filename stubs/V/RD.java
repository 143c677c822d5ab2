// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

import java.util.ArrayList;
import java.util.List;

/** The names a formula parsed against a cache field uses. */
public class RD {
    private BZ source;
    private final List<QD> names = new ArrayList<>();
    public int C() { return names.size(); }
    public void I(V.BZ source) { this.source = source; names.clear(); }
    public V.QD I(int index) { return names.get(index); }
    /** Records a name; it is known when the source field has an item of that name. */
    public void add(String name) { names.add(new QD(source != null && source.find(name) != null)); }
}
