// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * An item of a pivot field: a data item (type 0) on a cache item, or a subtotal item (type 1
 * for the automatic subtotal, 2 + n for custom function n). Its new index is its place before a
 * sort; an application index, once set, marks it and takes over as the place to go back to.
 */
public class SD extends V.K_2 {
    private final JB field;
    private final int type;
    private final WZ item;
    private BI.T_2 name;
    private boolean missing, calculated, showDetail = true, hidden, used;
    private int newIndex, applicationIndex = -1;
    private SD linked;

    public SD(V.JB field, V.WZ item) { this(field, 0, item, null); }
    public SD(V.JB field, int type, V.WZ item, BI.T_2 name) {
        this.field = field;
        this.type = type;
        this.item = item;
        this.name = name;
    }
    /** The item linked to this one by relinking, or itself. */
    public V.SD A() { return linked != null ? linked : this; }
    /** Missing from the source. */
    public boolean B() { return missing; }
    public boolean B(boolean missing) { this.missing = missing; return missing; }
    public boolean C() { return calculated; }
    public boolean C(boolean calculated) { this.calculated = calculated; return calculated; }
    public boolean D() { return showDetail; }
    public void D(boolean showDetail) { this.showDetail = showDetail; }
    /** A data item, not a subtotal item. */
    public boolean F() { return item != null; }
    /** Matched by name: calculated items have no value of their own. */
    public boolean G() { return item != null && item.isCalculated(); }
    public boolean I() { return hidden; }
    public void I(V.SD other) { linked = other; }
    /** The item type of custom subtotal function n. */
    public static int I(int function) { return function + 2; }
    public V.WZ S() { return item; }
    public boolean Z() { return false; }
    public int getAnyIndex() { return applicationIndex >= 0 ? applicationIndex : newIndex; }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public int getLegacyNewIndex() { return newIndex; }
    public BI.T_2 getName() {
        if (name != null) {
            return name;
        }
        return item != null ? item.getValueAsCharBuffer(null) : new BI.T_2(type == 1 ? "Total" : "Total " + type);
    }
    public boolean isApplicationIndex() { return applicationIndex >= 0; }
    public boolean isCalculated() { return calculated; }
    public boolean isVisible() { return !hidden; }
    public void setApplicationIndex(int index) { applicationIndex = index; }
    public void setLegacyNewIndex(int index) { newIndex = index; }
    public void setName(BI.T_2 name) { this.name = name; }
    public void setUsed() { used = true; }

    /** The items of a pivot field in their order. */
    public static class Array {
        private final List<SD> items = new ArrayList<>();
        /** The index of the item with that name, or -1. */
        public int I(BI.T_2 name) {
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(i) != null && items.get(i).getName().toString().equalsIgnoreCase(name.toString())) {
                    return i;
                }
            }
            return -1;
        }
        /** The item at index, or null outside the list. */
        public V.SD I(int index) { return index >= 0 && index < items.size() ? items.get(index) : null; }
        public void add(V.SD item) { items.add(item); }
        public void clear() { items.clear(); }
        /** Drops the empty places. */
        public void compact(int a0) { items.removeIf(item -> item == null); }
        public void copy(V.SD.Array src, BI.EI_2 a1) { items.clear(); items.addAll(src.items); }
        public void delete(int index, int count) { items.subList(index, index + count).clear(); }
        public int find(V.K_2 item) { return items.indexOf(item); }
        public Object getObject(int index) { return items.get(index); }
        public int getSize() { return items.size(); }
        public void insert(V.SD item, int at) { items.add(at, item); }
        public void preAllocate(int a0) { }
        public void remove(V.SD item) { items.remove(item); }
        /** Each item's new index becomes its place; application indexes are dropped. */
        public void setNewIndexToIdentity() {
            for (int i = 0; i < items.size(); ++i) {
                items.get(i).newIndex = i;
                items.get(i).applicationIndex = -1;
            }
        }
        public void setNewIndexToUnused() {
            for (SD item : items) {
                item.newIndex = -1;
            }
        }
        public void setObject(int index, V.SD item) { items.set(index, item); }
        public void sort() { sort(false); }
        /**
         * Sorts the data items by value, numbers before text, or by the field's auto-sort keys
         * when a summary drives its sort. Subtotal items stay at the end.
         */
        public void sort(boolean descending) {
            Comparator<SD> order = Comparator.comparing(SD::key, SD::compareKeys);
            List<SD> data = new ArrayList<>();
            List<SD> rest = new ArrayList<>();
            for (SD item : items) {
                (item.F() ? data : rest).add(item);
            }
            data.sort(descending ? order.reversed() : order);
            items.clear();
            items.addAll(data);
            items.addAll(rest);
        }
    }

    private Object key() {
        if (field.hasTooManyItemsSource()) {
            return field.getAutoSort().getSortKey(item.getLegacyNewIndex());
        }
        return item.getKey();
    }

    private static int compareKeys(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }
}
