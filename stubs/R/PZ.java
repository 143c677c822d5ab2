// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

/** The calculation engine: only parsing, which records the names a formula uses. */
public class PZ {
    /** Names are what stands between the operators + - * / ^ ( ) and commas, numbers aside; 'quoted' names may hold them. */
    public R.QZ parse(BI.T_2 formula, Object book, V.RD names, Object a3, BI.E_2 io) throws com.mirafen.CellException {
        String text = formula.toString();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("'([^']*)'|([^-+*/^(),']+)|[-+*/^(),]|(')").matcher(text);
        while (m.find()) {
            if (m.group(3) != null || text.trim().isEmpty()) {
                throw new com.mirafen.CellException(new IllegalArgumentException(text));
            }
            String name = m.group(1) != null ? m.group(1) : m.group(2) == null ? null : m.group(2).trim();
            if (name != null && !name.isEmpty() && !name.matches("[0-9.]+")) {
                names.add(name);
            }
        }
        return new QZ(text);
    }
    public void checkInvokeLater(R.TI a0) { }
}
