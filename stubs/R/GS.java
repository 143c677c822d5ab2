// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class GS extends S.JB {
    public int m_eControl;
}
