/*
 * Tests editText. Asked for one row, it shows a TextInputDialog with a JTextField; asked for more
 * rows, it shows a JTextArea; both start with the old text. OK returns what was typed and Cancel
 * returns null. The helper starts editText with invokeLater, finds the dialog from the test
 * thread, types and clicks on the event thread, then waits on a latch for the result.
 */
package com.mirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class DefaultBookAdapterTest
{
	/**
	 * Calls editText on the event thread, then types into the dialog it shows and presses OK or Cancel.
	 */
	private static String editText(int rows, Class<?> editor, String typed, boolean ok) throws Exception
	{
		DefaultBookAdapter adapter = new DefaultBookAdapter();
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() ->
		{
			frame.add(new BookPanel(adapter));
			frame.pack();
			frame.setVisible(true);
		});
		// The sentinel tells a result that was never set apart from the null that Cancel returns.
		String[] result = {"not returned"};
		CountDownLatch done = new CountDownLatch(1);
		// invokeLater, not invokeAndWait: editText does not return until its dialog closes, and
		// the test thread must stay free to close it.
		SwingUtilities.invokeLater(() ->
		{
			result[0] = adapter.editText("Name", "old", rows, 40, 0, 0);
			done.countDown();
		});
		TextInputDialog dialog = null;
		// Polls up to 200 times, 50 ms apart, for a showing dialog; if none is found, dialog stays
		// null and the test fails below.
		for (int i = 0; i < 200 && dialog == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof TextInputDialog && w.isShowing())
					dialog = (TextInputDialog)w;
		TextInputDialog shown = dialog;
		SwingUtilities.invokeAndWait(() ->
		{
			JTextComponent field = find(shown.getContentPane());
			assertTrue(editor.isInstance(field));
			assertEquals("old", field.getText());
			field.setText(typed);
			(ok ? shown.btOK : shown.btCancel).doClick();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(frame::dispose);
		return result[0];
	}

	/**
	 * Depth-first search that returns the first text component in component order, or null if
	 * there is none.
	 */
	private static JTextComponent find(Container c)
	{
		for (Component k : c.getComponents())
		{
			JTextComponent t = k instanceof JTextComponent ? (JTextComponent)k
					: k instanceof Container ? find((Container)k) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	@Test
	public void asksForOneLine() throws Exception
	{
		assertEquals("typed", editText(1, JTextField.class, "typed", true));
	}

	@Test
	public void asksForSeveralLines() throws Exception
	{
		assertEquals("first\nsecond", editText(3, JTextArea.class, "first\nsecond", true));
	}

	@Test
	public void cancelGivesNull() throws Exception
	{
		assertNull(editText(1, JTextField.class, "typed", false));
	}
}
