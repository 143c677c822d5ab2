// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

public class Z_2 {
    public M.PrintJobBase createPreviewJob(M.PrintDocument a0) { return null; }
    public M.PrintJobBase createPrintJob(M.PrintDocument a0, Object a1) { return null; }
    public M.F_2 getClipboardAdapter() { return null; }
    public BI.CC getGroup() { return null; }
    public Object getHeight() { return null; }
    public Object getWidth() { return null; }
    public void init(M.VI a0, M.Q_2 a1) { }
    public void init(R.QF a0, R.RF a1) { }
    public boolean isRepaint() { return false; }
    public O.VZ createTextLayout() { return null; }
}
