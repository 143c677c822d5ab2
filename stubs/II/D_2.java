// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class D_2 extends CI.Z_2 {
    public D_2(CI.C_2 a0) { }
}
