/*
 * Tests the Swing side of the component. A BookPanel on a DefaultBookAdapter packs to a fixed size
 * and paints white cells until destroy is called. A View with a CellActionHandler opens its
 * ContextMenu only on a popup-trigger press, at the pressed point. Each test builds and disposes
 * its frame inside invokeAndWait, so all Swing work runs on the event thread.
 */
package com.mirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BookPanelTest
{
	/**
	 * Paints the panel into an off-screen RGB image of the panel's current size, so single pixels
	 * can be read back; the panel must already have a nonzero size.
	 */
	private static BufferedImage paint(BookPanel panel)
	{
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		return image;
	}

	@Test
	public void showsThePanelAndPaintsUntilDestroyed() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			BookPanel panel = new BookPanel(new DefaultBookAdapter());
			JFrame frame = new JFrame();
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
			assertTrue(panel.isShowing());
			assertEquals(288, panel.getWidth());
			assertEquals(216, panel.getHeight());
			// The adapter paints the sheet: white cells.
			assertEquals(0xffffff, paint(panel).getRGB(10, 10) & 0xffffff);
			panel.destroy();
			// The same pixel must stop being white once destroy has been called.
			assertNotEquals(0xffffff, paint(panel).getRGB(10, 10) & 0xffffff);
			frame.dispose();
		});
	}

	@Test
	public void rightClickOnCellsOpensTheContextMenu() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			View view = new View(new DefaultBookAdapter());
			JFrame frame = new JFrame();
			frame.add(view);
			frame.pack();
			frame.setVisible(true);
			new CellActionHandler(view);
			MenuSelectionManager menus = MenuSelectionManager.defaultManager();

			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 40, 1, false, MouseEvent.BUTTON1));
			assertEquals(0, menus.getSelectedPath().length);

			// Only the popup-trigger flag and the button differ from the press before, so these
			// two decide whether the menu opens.
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 40, 1, true, MouseEvent.BUTTON3));
			MenuElement[] path = menus.getSelectedPath();
			assertTrue(path[0] instanceof ContextMenu);
			ContextMenu menu = (ContextMenu)path[0];
			assertTrue(menu.isVisible());
			// Expected menu corner: the view's screen origin moved by the press point 30,40.
			Point at = view.getLocationOnScreen();
			at.translate(30, 40);
			assertEquals(at, menu.getLocationOnScreen());
			menus.clearSelectedPath();
			assertFalse(menu.isVisible());
			frame.dispose();
		});
	}
}
