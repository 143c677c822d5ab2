// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

import java.util.ArrayList;
import java.util.List;

/**
 * A pivot table over a cache in a book, with one pivot field per cache field, all on the row
 * axis, and its summaries.
 */
public class BJ {
    private final R.TI book;
    private final PivotCache cache;
    private final List<JB> fields = new ArrayList<>();
    private final U_2 rows = new U_2(1), columns = new U_2(2), pages = new U_2(3);
    private final FC summaries = new FC();

    public BJ(R.TI book, PivotCache cache) throws com.mirafen.CellException {
        this.book = book;
        this.cache = cache;
        for (BZ source : cache.fields()) {
            JB field = new JB(this, source);
            field.axis = rows;
            fields.add(field);
        }
        for (JB field : fields) {
            field.rebuild();
        }
    }
    R.TI book() { return book; }
    public boolean CI() { return false; }
    public BI.CC F() { return book.getGroup(); }
    public V.JB I(BI.T_2 a0, Object a1, BI.E_2 a2) { return null; }
    /** The pivot field made from a cache field. */
    public V.JB I(V.BZ source) { return fields.get(cache.fields().indexOf(source)); }
    public V.JB I(V.JB a0, V.BZ a1, short a2, double[] a3) { return null; }
    /** A name source to parse a formula with. */
    public V.RD I(V.RD names) { return names != null ? names : new RD(); }
    public int II() { return fields.size(); }
    public V.JB S(int index) { return fields.get(index); }
    public void Z() { }
    public V.PivotCache getCache() { return cache; }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public Object h() { return rows; }
    public Object k() { return columns; }
    public V.U_2 l() { return pages; }
    public V.FC m() { return summaries; }
    public void releaseNameSource(V.RD a0) { }
}
