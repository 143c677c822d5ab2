// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class SZ {
    public javax.swing.JPanel m_jPanel;

    public SZ(com.mirafen.BookPanel container) { m_jPanel = container; }
}
