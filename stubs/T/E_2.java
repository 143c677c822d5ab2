// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package T;

public class E_2 extends R.BB {
    public T.N_2 getFilter() { return null; }
}
