// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package S;

public interface L_2 extends BI.UF, BI.MB {
}
