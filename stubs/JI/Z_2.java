// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package JI;

public class Z_2 {
}
