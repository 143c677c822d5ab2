// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

public class T_2 {
    public T_2() { }
    public T_2(String a0) { }
    public char charAt(int a0) { return 0; }
    public Object getChars() { return null; }
    public BI.T_2 init(String a0) { return null; }
    public Object length() { return null; }
    public BI.T_2 substring(int a0) { return null; }
}
