// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class TI {
    public BI.CC B;
    public boolean O_3;
    public void K() { }
    public void L() { }
    public S.UB Q() { return null; }
    public void addBookListener(R.PG a0) { }
    public void checkRecalc(boolean a0) { }
    public void copyAll(R.TI a0) { }
    public R.JZ createBookViewInfo(R.PG a0) { return null; }
    public R.TI findBook(String a0) { return null; }
    public R.PZ getCalcEngine() { return null; }
    public Object getDrawingGroupImpl() { return null; }
    public R.JZ getHeadlessBookViewInfo() { return null; }
    public void getLock() { }
    public long getModifiedCount() { return 0; }
    public R.SD getNullCopyInfo() { return null; }
    public O.UI getPalette() { return null; }
    public R.SG getRegion(String a0, int a1, int a2, int a3, BI.E_2 a4) { return null; }
    public R.IK getSheet(int a0) { return null; }
    public int getSheetCount() { return 0; }
    public R.IK getSheetImpl(int a0) { return null; }
    public boolean hasDrawingGroup() { return false; }
    public void initBook() { }
    public boolean isInited() { return false; }
    public void notifyModified(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) { }
    public void removeBookListener(R.PG a0) { }
    public void setCopyHint(Object a0) { }
    public void setHeadlessBookViewInfo(R.JZ a0) { }
    public BI.CC getGroup() { return null; }
    public BI.GS getDefaultValueFormat() { return null; }
    public BI.GS getValueFormat(int a0) { return null; }
    public BI.GS newValueFormat(BI.GS a0) { return null; }
}
