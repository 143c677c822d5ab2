// Part of the missing spreadsheet engine, written for real: the base of the component's modal dialogs (OK/Cancel).
package com.mirafen;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class D_2 extends JDialog implements FocusListener, DocumentListener {
    protected JButton btOK = new JButton("OK");
    protected JButton btCancel = new JButton("Cancel");
    // Closing the window any other way than by OK counts as Cancel.
    private boolean canceled = true;

    public D_2(JComponent owner, String title, boolean modal) {
        super(SwingUtilities.getWindowAncestor(owner), title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JComponent content = (JComponent) getContentPane();
        content.setLayout(new GridBagLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btOK.addActionListener(e -> close(false));
        btCancel.addActionListener(e -> close(true));
        getRootPane().setDefaultButton(btOK);
        getRootPane().registerKeyboardAction(e -> close(true), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) { focusEditor(getContentPane()); }
        });
    }

    // The dialog opens with the focus in its first text component.
    private boolean focusEditor(Container c) {
        for (Component k : c.getComponents())
            if (k instanceof JTextComponent ? k.requestFocusInWindow() : k instanceof Container && focusEditor((Container) k))
                return true;
        return false;
    }

    private void close(boolean cancel) {
        canceled = cancel;
        dispose();
    }

    public boolean wasCanceled() {
        return canceled;
    }

    // A text component entered by focus has its text selected, so typing replaces it.
    public void focusGained(FocusEvent e) {
        if (e.getComponent() instanceof JTextComponent && !e.isTemporary())
            ((JTextComponent) e.getComponent()).selectAll();
    }

    public void focusLost(FocusEvent e) { }

    // OK needs no text: the dialog accepts an empty one as well.
    public void changedUpdate(DocumentEvent e) { }
    public void insertUpdate(DocumentEvent e) { }
    public void removeUpdate(DocumentEvent e) { }
}
