// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class PI {
    public PI(com.mirafen.DefaultBookAdapter a0, M.OI a1, int a2) { }
    protected void processEvent(java.awt.AWTEvent a0) { }
}
