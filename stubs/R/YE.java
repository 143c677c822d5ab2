// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class YE {
    public YE(BI.CC a0) { }
    public void add(Object a0) { }
    public void beginSheetRefresh() { }
    public void clearAreas() { }
    public void clearSheets() { }
    public void copy(R.WG a0, Object a1) { }
    public void endSheetRefresh() { }
    public Object getAreaConst(int a0) { return null; }
    public int getCol1() { return 0; }
    public int getCol2() { return 0; }
    public R.ZG getRangeAPI() { return null; }
    public int getRow1() { return 0; }
    public int getRow2() { return 0; }
    public void setInfo(Object a0, R.PG a1) { }
}
