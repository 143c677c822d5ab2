// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class CI_2 {
    public CI_2(Object a0, R.QF a1) { }
}
