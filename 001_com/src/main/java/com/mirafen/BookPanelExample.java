package com.mirafen;

import M.BookPrintDocument;
import M.DI_2;
import M.VI;

import S.WB;

import java.awt.print.PrinterJob;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Example host of the component: a BookPanel on a DefaultBookAdapter in a frame; editText asks for a
 * text, and a PrintJob prints it as a document to a PostScript file.
 * <br>
 * Usage: BookPanelExample [file.ps] (default book.ps)
 */
public class BookPanelExample
{
	public static void main(String[] args) throws Exception
	{
		String file = args.length > 0 ? args[0] : "book.ps";
		DefaultBookAdapter adapter = new DefaultBookAdapter();
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() ->
		{
			JFrame frame = new JFrame("BookPanel example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(new BookPanel(adapter));
			frame.pack();
			frame.setVisible(true);
			text[0] = adapter.editText("Text to print", "", 5, 60, 0, 0);
		});
		if (text[0] == null)
		{
			System.out.println("Canceled: nothing printed.");
			return;
		}
		try (OutputStream out = new FileOutputStream(file))
		{
			print(adapter, text[0], out);
		}
		System.out.println("Printed to " + file);
	}

	/**
	 * Prints the text, one line per text line, on the JDK's PostScript stream service.
	 */
	static void print(DefaultBookAdapter adapter, String text, OutputStream out) throws Exception
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
		VI host = new VI();
		host.addOverlay(0, new WB(text, null));
		new BookPrintDocument(adapter, host, new DI_2(), false, job).filePrint(false, false);
	}
}
