// Stand-in for the missing spreadsheet engine's adapter base: lock group, view and controller, print jobs.
package M;

public class Z_2 {
    private final BI.CC group = new BI.CC();
    protected M.VI view;
    protected M.Q_2 controller;

    public M.PrintJobBase createPreviewJob(M.PrintDocument a0) { return null; }
    public M.PrintJobBase createPrintJob(M.PrintDocument doc, Object printerJob) {
        return new II.PrintJob(doc, null, this, group, printerJob);
    }
    public M.F_2 getClipboardAdapter() { return null; }
    public BI.CC getGroup() { return group; }
    public Object getHeight() { return null; }
    public Object getWidth() { return null; }
    public void init(M.VI view, M.Q_2 controller) {
        this.view = view;
        this.controller = controller;
    }
    public void init(R.QF a0, R.RF a1) { }
    public boolean isRepaint() { return true; }
    public O.VZ createTextLayout() { return null; }
}
