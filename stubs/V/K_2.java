// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

import java.util.ArrayList;
import java.util.List;

/** An item of a pivot field that can be hit (picked). */
public class K_2 {
    private boolean hit;
    public void clearHit() { hit = false; }
    public void setHit() { hit = true; }
    public static class Array {
        private final List<SD> items = new ArrayList<>();
        public void add(V.SD item) { items.add(item); }
    }
}
