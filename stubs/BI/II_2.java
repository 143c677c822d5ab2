// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public interface II_2 {
}
