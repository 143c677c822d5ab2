// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

import java.util.ArrayList;
import java.util.List;

/** A book: its sheets, the views listening to it, and a modification counter. */
public class TI {
    public BI.CC B;
    public boolean O_3;
    private final List<IK> sheets = new ArrayList<>();
    private final List<PG> listeners = new ArrayList<>();
    private final BI.CC group = new BI.CC();
    private final R.PZ calcEngine = new R.PZ();
    private long modifiedCount;
    private JZ headless;
    private final BI.GS valueFormat = new BI.GS();

    /** A new book has one sheet, Sheet1. */
    public TI() {
        sheets.add(new IK(this, "Sheet1"));
    }
    public void K() { }
    public void L() { }
    public S.UB Q() { return null; }
    public void addBookListener(R.PG view) { listeners.add(view); }
    public void checkRecalc(boolean a0) { }
    public void copyAll(R.TI a0) { }
    public R.JZ createBookViewInfo(R.PG view) { return new JZ(this); }
    public R.TI findBook(String a0) { return null; }
    public R.PZ getCalcEngine() { return calcEngine; }
    public Object getDrawingGroupImpl() { return null; }
    public R.JZ getHeadlessBookViewInfo() {
        if (headless == null) {
            headless = new JZ(this);
        }
        return headless;
    }
    public void getLock() { group.getLock(); }
    public long getModifiedCount() { return modifiedCount; }
    public R.SD getNullCopyInfo() { return null; }
    public O.UI getPalette() { return null; }

    /** Parses a reference such as B2, B2:D5 or Sheet1!B2 into a region. */
    public R.SG getRegion(String name, int sheetIndex, int activeRow, int activeCol, BI.E_2 pos) throws com.mirafen.CellException {
        int bang = name.lastIndexOf('!');
        IK sheet = getSheet(sheetIndex);
        if (bang >= 0) {
            sheet = null;
            for (IK each : sheets) {
                if (each.getName().equalsIgnoreCase(name.substring(0, bang))) {
                    sheet = each;
                }
            }
            name = name.substring(bang + 1);
        }
        String[] ends = name.split(":", -1);
        if (sheet == null || ends.length > 2) {
            throw new SX((short) 4);
        }
        int[] first = cell(ends[0]);
        int[] last = ends.length == 2 ? cell(ends[1]) : first;
        // As the component expects, a region whose text names no sheet has no sheet.
        return new SG(bang >= 0 ? sheet : null, new KK(Math.min(first[0], last[0]), Math.min(first[1], last[1]), Math.max(first[0], last[0]), Math.max(first[1], last[1])));
    }

    /** Reads one A1 cell reference ("$" signs allowed) as {row, col}. */
    private static int[] cell(String ref) throws com.mirafen.CellException {
        String s = ref.replace("$", "").trim().toUpperCase();
        int i = 0;
        int col = 0;
        while (i < s.length() && s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
            col = col * 26 + (s.charAt(i++) - 'A' + 1);
        }
        String digits = s.substring(i);
        if (i == 0 || i > 3 || digits.isEmpty() || digits.length() > 7 || !digits.chars().allMatch(Character::isDigit)) {
            throw new SX((short) 4);
        }
        int row = Integer.parseInt(digits);
        if (row < 1 || row > 0x100000 || col > 16384) {
            throw new SX((short) 4);
        }
        return new int[] {row - 1, col - 1};
    }

    /** A reference that does not parse. */
    static class SX extends com.mirafen.CellException {
        SX(short code) { super(code); }
    }

    int getSheetNumber(IK sheet) { return sheets.indexOf(sheet); }
    public R.IK getSheet(int index) { return index >= 0 && index < sheets.size() ? sheets.get(index) : null; }
    public int getSheetCount() { return sheets.size(); }
    public R.IK getSheetImpl(int index) { return getSheet(index); }
    public boolean hasDrawingGroup() { return false; }
    public void initBook() { }
    public boolean isInited() { return true; }

    /** Counts the change and hands it to every view of this book. */
    public void notifyModified(int event, int flags, int sheet1, int row1, int col1, int sheet2, int row2, int col2) {
        ++modifiedCount;
        for (PG view : new ArrayList<>(listeners)) {
            view.modified(event, flags, sheet1, row1, col1, sheet2, row2, col2);
        }
    }
    public void removeBookListener(R.PG view) { listeners.remove(view); }
    public void setCopyHint(Object a0) { }
    public void setHeadlessBookViewInfo(R.JZ bvi) { headless = bvi; }
    public BI.CC getGroup() { return group; }
    public BI.GS getDefaultValueFormat() { return valueFormat; }
    public BI.GS getValueFormat(int id) { return valueFormat; }
    public BI.GS newValueFormat(BI.GS a0) { return null; }
}
