// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

import java.util.ArrayList;
import java.util.List;

/**
 * A field of a pivot cache: its items, calculated ones included. The pivot fields made from it
 * listen to it; adding a calculated item asks them first and rebuilds their items after, as
 * does deleting one.
 */
public class BZ {
    private final BI.T_2 name;
    private final List<WZ> items = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    /** A field named name with one item per distinct value. */
    public BZ(String name, Object... values) {
        this.name = new BI.T_2(name);
        for (Object value : values) {
            if (find(String.valueOf(value)) == null) {
                add(new WZ(value));
            }
        }
    }
    protected BZ() { this(""); }
    private void add(WZ item) {
        item.index = items.size();
        items.add(item);
    }
    /** The item whose value reads as text. */
    WZ find(String text) {
        for (WZ item : items) {
            if (String.valueOf(item.getKey()).equalsIgnoreCase(text)) {
                return item;
            }
        }
        return null;
    }
    public void addListener(Listener listener) { listeners.add(listener); }
    public void removeListener(Listener listener) { listeners.remove(listener); }
    private void rebuildFields() throws JC {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener instanceof JB) {
                ((JB) listener).rebuild();
            }
        }
    }
    int calculatedCount() {
        int count = 0;
        for (WZ item : items) {
            count += item.isCalculated() ? 1 : 0;
        }
        return count;
    }
    public boolean B() { return false; }
    public V.WZ C(V.WZ a0) { return null; }
    public boolean E() { return false; }
    public boolean G() { return false; }
    /** Deletes a calculated item. */
    public void I(V.WZ item, V.RD names) throws com.mirafen.CellException {
        items.remove(item);
        item.unused = true;
        for (int i = 0; i < items.size(); ++i) {
            items.get(i).index = i;
        }
        rebuildFields();
    }
    public boolean J() { return false; }
    public V.WZ J(int index) { return items.get(index); }
    public boolean K() { return false; }
    public int L() { return 0; }
    public boolean M() { return false; }
    public void P(boolean a0) { }
    public BI.GS R() { return null; }
    public boolean T() { return false; }
    public V.UC W() { return null; }
    public boolean X() { return false; }
    public boolean Z() { return false; }
    public int b() { return items.size(); }
    public void d() { }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public BI.T_2 getName() { return name; }
    public void m() { }
    /** Adds a calculated item once every listening pivot field agrees. */
    public void putCalculatedItem(BI.T_2 itemName, R.QZ formula, V.RD names, BI.E_2 io) throws com.mirafen.CellException {
        for (Listener listener : listeners) {
            try {
                listener.onAddCalcItemEvent();
            } catch (BI.KF refused) {
                throw new com.mirafen.CellException(refused);
            }
        }
        add(new WZ(itemName.toString(), true));
        rebuildFields();
    }
    public boolean q() { return calculatedCount() > 0; }
    public int z() { return 0; }
    /** A pivot field made from this cache field. */
    public static interface Listener {
        void onAddCalcItemEvent() throws BI.KF;
        void onAlternateBifValueStorageEvent() throws BI.KF;
    }
}
