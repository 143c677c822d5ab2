// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package BI;

/** A text buffer. */
public class T_2 {
    private String text = "";
    public T_2() { }
    public T_2(String text) { init(text); }
    public char charAt(int index) { return text.charAt(index); }
    public char[] getChars() { return text.toCharArray(); }
    public BI.T_2 init(String text) { this.text = text == null ? "" : text; return this; }
    public int length() { return text.length(); }
    public BI.T_2 substring(int begin) { return new T_2(text.substring(begin)); }
    public String toString() { return text; }
}
