// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

/** An item of a cache field: a value, or a calculated item with its formula. */
public class WZ {
    private final Object key;
    private final boolean calculated;
    int index;
    boolean unused;
    protected WZ() { this(null, false); }
    WZ(Object key) { this(key, false); }
    WZ(Object key, boolean calculated) { this.key = key; this.calculated = calculated; }
    public double C() { return key instanceof Number ? ((Number) key).doubleValue() : 0; }
    /** Whether the item is hidden in the source; never. */
    public boolean D() { return false; }
    public Object getKey() { return key; }
    public int getLegacyNewIndex() { return index; }
    public BI.T_2 getValueAsCharBuffer(BI.CC locale) { return new BI.T_2(String.valueOf(key)); }
    public boolean isCalculated() { return calculated; }
    public boolean isUninitializedIndexFlag() { return false; }
    public boolean isUnusedIndexFlag() { return unused; }
    public void setUsed() { unused = false; }
}
