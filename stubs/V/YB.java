// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package V;

public class YB extends V.JC {
    public static final short eGeneric = 1;
    public static final short eNoComplexSummariesAndCalcItems = 2;
    public static final short eNoCustomTotalsAndCalcItems = 3;
    public static final short eTwiceEnteredFieldsAndCalcItems = 4;
    public YB(short code) { super(code); }
}
