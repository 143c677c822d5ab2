// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class WZ {
    public double C() { return 0; }
    public Object D() { return null; }
    public Object getKey() { return null; }
    public int getLegacyNewIndex() { return 0; }
    public BI.T_2 getValueAsCharBuffer(BI.CC a0) { return null; }
    public Object isCalculated() { return null; }
    public boolean isUninitializedIndexFlag() { return false; }
    public boolean isUnusedIndexFlag() { return false; }
    public void setUsed() { }
}
