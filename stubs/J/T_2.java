// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package J;

public class T_2 {
    public T_2(com.mirafen.View a0, T.N_2 a1) { }
    public Object show() { return null; }
}
