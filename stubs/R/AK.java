// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class AK {
    public int Z;
    public int I() { return 0; }
    public int Z(int a0) { return 0; }
}
