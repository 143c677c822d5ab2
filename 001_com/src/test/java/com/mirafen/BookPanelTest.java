package com.mirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import CI.K_2;
import R.UK;

public class BookPanelTest
{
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
			CellActionHandler handler = new CellActionHandler(view);
			MenuSelectionManager menus = MenuSelectionManager.defaultManager();

			handler.actionPerformed(new K_2(null, UK.eContextCells, 30, 40, false));
			assertEquals(0, menus.getSelectedPath().length);

			handler.actionPerformed(new K_2(null, UK.eContextCells, 30, 40, true));
			MenuElement[] path = menus.getSelectedPath();
			assertTrue(path[0] instanceof ContextMenu);
			assertTrue(((ContextMenu)path[0]).isVisible());
			menus.clearSelectedPath();
			assertFalse(((ContextMenu)path[0]).isVisible());
			frame.dispose();
		});
	}
}
