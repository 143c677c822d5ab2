// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class CC {
    public void getLock() { }
    public void releaseLock() { }
    public BI.E_2 getBasicLocaleInfo() { return null; }
    public void rewindLock(int a0) { }
    public int unwindLock() { return 0; }
}
