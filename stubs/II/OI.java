// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class OI {
    public OI(com.mirafen.DefaultBookAdapter a0, M.OI a1, int a2) { }
    public II.PI getMFTextArea() { return null; }
}
