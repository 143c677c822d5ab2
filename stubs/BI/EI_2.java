// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class EI_2 {
    public long addDstCopy(BI.AD a0, BI.UF a1) { return 0; }
    public BI.UF getDstCopy(long a0, BI.AD a1) { return null; }
    public int getHint() { return 0; }
    public boolean isUndoRollback() { return false; }
    public boolean isUndoSave() { return false; }
    public boolean isValidCopyHandle(long a0) { return false; }
}
