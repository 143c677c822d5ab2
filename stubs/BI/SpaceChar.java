// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class SpaceChar {
    public Object m_cChar;
}
