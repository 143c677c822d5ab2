// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package M;

public class X_2 {
    public boolean isScrollX() { return false; }
    public boolean isScrollY() { return false; }
    public void offsetInvert(int a0, int a1) { }
}
