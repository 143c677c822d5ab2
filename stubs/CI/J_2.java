// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package CI;

public interface J_2 {
}
