// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package S;

public class W_2 {
    public void checkAllowSelection(S.JB a0, short a1) { }
}
