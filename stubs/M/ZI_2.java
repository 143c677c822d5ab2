// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

public class ZI_2 {
    public void print(O.L_2 a0, int a1) { }
}
