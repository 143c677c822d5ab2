// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package ZI;

public class Q_2 {
    public void insert(com.mirafen.TextInputDialog a0, java.awt.Container a1, Object a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10, java.awt.Insets a11, int a12, int a13) { }
    public void insert(com.mirafen.TextInputDialog a0, java.awt.Container a1, javax.swing.JComponent a2, int a3, int a4) { }
    public void insertHW(com.mirafen.TextInputDialog a0, java.awt.Container a1, javax.swing.JLabel a2, int a3, int a4) { }
}
