// Part of the missing spreadsheet engine, written for real: places a dialog's components on a grid-bag layout.
package ZI;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JComponent;

public class Q_2 {
    // A label: left-aligned in its cell, over the full width of its column.
    public void insertHW(Window dialog, Container pane, JComponent comp, int gridx, int gridy) {
        insert(dialog, pane, comp, gridx, gridy, 1, 1, 0, 0, 0, 0, new Insets(0, 0, 5, 0),
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
    }

    // An editor: takes all the room the dialog gets.
    public void insert(Window dialog, Container pane, JComponent comp, int gridx, int gridy) {
        insert(dialog, pane, comp, gridx, gridy, 1, 1, 1, 1, 0, 0, new Insets(0, 0, 0, 0),
                GridBagConstraints.BOTH, GridBagConstraints.CENTER);
    }

    public void insert(Window dialog, Container pane, JComponent comp, int gridx, int gridy, int gridwidth,
            int gridheight, double weightx, double weighty, int ipadx, int ipady, Insets insets, int fill,
            int anchor) {
        pane.add(comp, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
                insets, ipadx, ipady));
    }
}
