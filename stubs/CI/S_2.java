// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package CI;

/** A scrollbar showing the range and value of its model. */
public class S_2 {
    private I_2 model;
    public int getMaximum() { return model == null ? 0 : model.getMaximum(); }
    public int getMinimum() { return model == null ? 0 : model.getMinimum(); }
    public int getValue() { return model == null ? 0 : model.getValue(); }
    public boolean getValueIsAdjusting() { return model != null && model.getValueIsAdjusting(); }
    public int getVisibleAmount() { return model == null ? 0 : model.getExtent(); }
    public void setScrollbarModel(R.PG.ScrollbarModel model) { this.model = model; }
}
