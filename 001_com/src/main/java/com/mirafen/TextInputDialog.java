/*
 * Builds a dialog with the title as a label above one text component and the inherited OK and
 * Cancel buttons in a second column, then returns the typed text through getText. A row count of 1
 * gives a single-line field, and any other count gives a wrapping text area inside a scroll pane.
 */
package com.mirafen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Implementation of a text input dialog.
 */
public class TextInputDialog extends D_2
{

	private JTextComponent textComponent;

	public TextInputDialog(Component owner, String title, String text, int row, int columns)
	{
		// The owner is cast to JComponent, so any other Component type fails here with
		// ClassCastException.
		super((JComponent)owner, title, true);

		if (text == null)
			text = "";

		JComponent comp;

		// Only a row count of exactly 1 picks the field; every other value, including 0, takes the
		// text area branch.
		if (row == 1)
		{
			textComponent = new JTextField(text, columns);
			comp = (JComponent)textComponent;
		}
		else
		{
			JTextArea textArea = new JTextArea(row, columns);
			textArea.setLineWrap(true);
			textArea.setText(text);
			textArea.addFocusListener(this);
			textArea.getDocument().addDocumentListener(this);

			textComponent = textArea;
			comp = new JScrollPane(textArea);
		}

		Container contentPane = getContentPane();
		ZI.Q_2 fb = new ZI.Q_2();
    		fb.insertHW(this, contentPane, new JLabel(title+":"), 0, 0);
    		fb.insert(this, contentPane, comp, 0, 1);
    		
    		fb.insert(this, contentPane, btOK, 1, 0,
    				1, 1, 0, 0,
    				0, 0, new Insets(5,10,0,0), 2,
    				11);
    		
          fb.insert(this, contentPane, btCancel, 1, 1,
        		  1, 1, 0, 0,
        		  0, 0, new Insets(5,10,0,0), 2,
        		  11);
	}

	/**
	 * Returns the text that the user has entered.
	 */
	public String getText()
	{
		return textComponent.getText();
	}
}
