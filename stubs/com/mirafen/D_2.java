// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package com.mirafen;

public class D_2 implements java.awt.event.FocusListener, javax.swing.event.DocumentListener {
    public Object btCancel;
    public Object btOK;
    public D_2(javax.swing.JComponent a0, String a1, boolean a2) { }
    public void changedUpdate(javax.swing.event.DocumentEvent a0) { }
    public void focusGained(java.awt.event.FocusEvent a0) { }
    public void focusLost(java.awt.event.FocusEvent a0) { }
    public java.awt.Container getContentPane() { return null; }
    public void insertUpdate(javax.swing.event.DocumentEvent a0) { }
    public void removeUpdate(javax.swing.event.DocumentEvent a0) { }
    public boolean wasCanceled() { return false; }
}
