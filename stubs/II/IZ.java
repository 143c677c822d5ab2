// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class IZ extends CI.S_2 {
    public IZ(Object a0, boolean a1) { }
}
