// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package II;

public class T_2 extends O.L_2 {
}
