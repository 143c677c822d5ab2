// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

public class VI {
    public void createOverlaysForPrinter() { }
    public void getLock() { }
    public S.WB getOverlay(int a0) { return null; }
    public O.UI getPalette() { return null; }
    public int overlayIter() { return 0; }
    public int overlayIter(int a0) { return 0; }
    public void releaseLock() { }
}
