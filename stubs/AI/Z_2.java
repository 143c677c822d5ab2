// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package AI;

public class Z_2 {
}
