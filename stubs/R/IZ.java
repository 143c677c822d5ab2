// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public interface IZ {
}
