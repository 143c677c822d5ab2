// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class SZ {
    public Object m_jPanel;
    public SZ(com.mirafen.BookPanel a0) { }
}
