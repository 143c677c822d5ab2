// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class JC extends com.mirafen.CellException {
    public static final short eAllItemsHidden = 1;
    public static final short eFieldNotCalcField = 2;
    public static final short eFieldNotInPageArea = 3;
    public static final short eItemFormulaWithIndexName = 4;
    public static final short eNoNullName = 5;
    public static final short eNotAnItem = 6;
    public static final short eTooManyItems = 7;
    protected JC() { }
    public JC(short code) { super(code); }
}
