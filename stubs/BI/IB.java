// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

/** A pivot field's link: to a summary (kept with a listener), or to the cache field it listens to. */
public class IB extends BI.ZB {
    private V.IA source;
    private V.JB field;
    private V.BZ cacheField;
    public IB(V.JB field, V.BZ cacheField) {
        this.field = field;
        this.cacheField = cacheField;
        cacheField.addListener(field);
    }
    public IB(Object listener) { }
    public void copy(BI.IB src, BI.EI_2 copyInfo) { source = src.source; }
    public void dispose() {
        if (cacheField != null) {
            cacheField.removeListener(field);
        }
        source = null;
    }
    public Object getSource() { return source; }
    public boolean hasSource() { return source != null; }
    public void setSource(V.IA source) { this.source = source; }
}
