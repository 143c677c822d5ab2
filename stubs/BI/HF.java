// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class HF extends com.mirafen.CellException {
    public static final short eMarginsDontFit = 1;
    public static final short eNothingToPrint = 2;
    public HF() { }
    public HF(short code) { super(code); }
    public HF(Throwable cause) { super(cause); }
}
