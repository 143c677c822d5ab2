// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

/** A field of a pivot table: its table, its own name if any, and the axis it lies on. */
public class DF implements BI.MB, BI.II_2 {
    private final BJ table;
    private final BI.T_2 name;
    private final K_2 allItem = new K_2();
    U_2 axis;
    private boolean inDataArea;
    public DF(V.BJ table) { this(table, null); }
    public DF(V.BJ table, BI.T_2 name) {
        this.table = table;
        this.name = name;
    }
    protected void D() { }
    /** Whether the field may move to the axis; it may. */
    protected boolean I(V.U_2 axis) { return true; }
    public V.BJ QI() { return table; }
    public R.TI RI() { return table.book(); }
    /** The item standing for all items. */
    public V.K_2 TI() { return allItem; }
    public void U(boolean inDataArea) { this.inDataArea = inDataArea; }
    public boolean UI() { return inDataArea; }
    public V.U_2 VI() { return axis; }
    public Object getGroup() { return table.F(); }
    public BI.T_2 getName() { return name; }
    public void sharedCopy(BI.II_2 a0, BI.EI_2 a1) { }
}
