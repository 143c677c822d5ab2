// Stand-in for the missing spreadsheet engine's view: a host of overlays, with its own lock.
package M;

public class VI {
    private final BI.CC lock = new BI.CC();
    private S.WB[] overlays = new S.WB[0];

    public void addOverlay(int index, S.WB overlay) {
        if (index >= overlays.length)
            overlays = java.util.Arrays.copyOf(overlays, index + 1);
        overlays[index] = overlay;
    }

    public void createOverlaysForPrinter() { }
    public void getLock() { lock.getLock(); }
    public S.WB getOverlay(int index) { return overlays[index]; }
    public O.UI getPalette() { return null; }
    public int overlayIter() { return overlayIter(-1); }

    public int overlayIter(int index) {
        while (++index < overlays.length)
            if (overlays[index] != null)
                return index;
        return -1;
    }

    public void releaseLock() { lock.releaseLock(); }
}
