// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class SD extends V.K_2 {
    public SD(V.JB a0, V.WZ a1) { }
    public SD(V.JB a0, int a1, V.WZ a2, BI.T_2 a3) { }
    public V.SD A() { return null; }
    public boolean B() { return false; }
    public boolean B(Object a0) { return false; }
    public boolean C() { return false; }
    public boolean C(Object a0) { return false; }
    public boolean D() { return false; }
    public void D(boolean a0) { }
    public boolean F() { return false; }
    public boolean G() { return false; }
    public boolean I() { return false; }
    public void I(V.SD a0) { }
    public static int I(int a0) { return 0; }
    public V.WZ S() { return null; }
    public boolean Z() { return false; }
    public int getAnyIndex() { return 0; }
    public Object getDstCopy(BI.EI_2 a0) { return null; }
    public int getLegacyNewIndex() { return 0; }
    public BI.T_2 getName() { return null; }
    public boolean isApplicationIndex() { return false; }
    public boolean isCalculated() { return false; }
    public boolean isVisible() { return false; }
    public void setApplicationIndex(Object a0) { }
    public void setLegacyNewIndex(int a0) { }
    public void setName(BI.T_2 a0) { }
    public void setUsed() { }
    public static class Array {
        public int I(BI.T_2 a0) { return 0; }
        public V.SD I(int a0) { return null; }
        public void add(V.SD a0) { }
        public void clear() { }
        public void compact(int a0) { }
        public void copy(V.SD.Array a0, BI.EI_2 a1) { }
        public void delete(int a0, int a1) { }
        public int find(V.K_2 a0) { return 0; }
        public Object getObject(int a0) { return null; }
        public int getSize() { return 0; }
        public void insert(V.SD a0, int a1) { }
        public void preAllocate(int a0) { }
        public void remove(V.SD a0) { }
        public void setNewIndexToIdentity() { }
        public void setNewIndexToUnused() { }
        public void setObject(int a0, V.SD a1) { }
        public void sort() { }
        public void sort(boolean a0) { }
    }
}
