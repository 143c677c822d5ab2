// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class IE {
    public void I(double a0, double a1, double a2, double a3) { }
}
