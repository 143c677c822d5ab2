// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class ZC extends V.BZ {
    public V.ItemFormula t() { return null; }
}
