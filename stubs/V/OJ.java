// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class OJ extends BI.KF {
    public static final short eCannotUseAlternateBifStorage = 1;
    public static final short eCannotUseCustomSubtotals = 2;
    public static final short eFieldUsedMultipleTimes = 3;
    public OJ(short code) { super(code); }
}
