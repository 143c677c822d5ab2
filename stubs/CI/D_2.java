// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package CI;

public class D_2 {
    public D_2(com.mirafen.DefaultBookAdapter a0, II.PI a1, Object a2) { }
}
