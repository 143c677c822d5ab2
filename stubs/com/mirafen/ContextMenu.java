// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package com.mirafen;

public class ContextMenu {
    public ContextMenu(com.mirafen.View a0) { }
    public void showPopupMenu(Object a0, Object a1) { }
}
