// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class P_2 {
    public R.SB m_ssPopup;
    public P_2(R.UJ.View a0) { }
}
