// Stand-in for the missing spreadsheet engine's cell context menu: a popup on the view with one disabled item and no
// commands.
package com.mirafen;

public class ContextMenu extends javax.swing.JPopupMenu {
    private final View view;

    public ContextMenu(View view) {
        this.view = view;
        add("No commands").setEnabled(false);
    }

    public void showPopupMenu(int x, int y) { show(view, x, y); }
}
