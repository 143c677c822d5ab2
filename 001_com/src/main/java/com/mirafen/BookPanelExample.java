package com.mirafen;

import BI.HF;

import M.BookPrintDocument;
import M.DI_2;
import M.VI;

import R.PG;
import R.TI;

import S.WB;

import V.BJ;
import V.BZ;
import V.JB;
import V.PivotCache;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Example host of the component: a View on a DefaultBookAdapter in a frame, whose cells open the
 * CellActionHandler's context menu on a right-click, showing a sheet view
 * (PG) of a stand-in book with its first row and column frozen, scrolled to row 20, and C21:D23
 * selected; a pivot field
 * (JB) set up on a stand-in cache and printed; editText asks for a text, and a PrintJob prints it as
 * a document to a PostScript file.
 * <br>
 * Usage: BookPanelExample [file.ps] (default book.ps)
 */
public class BookPanelExample
{
	public static void main(String[] args) throws Exception
	{
		// Output path; without an argument the PostScript goes to book.ps in the working
		// directory.
		String file = args.length > 0 ? args[0] : "book.ps";
		DefaultBookAdapter adapter = new DefaultBookAdapter();
		System.out.println(describe(pivotField()));
		// A one-element array lets the lambda on the event thread hand the edited text back;
		// invokeAndWait returns only after the lambda has run, so text[0] is set when read below.
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() ->
		{
			JFrame frame = new JFrame("BookPanel example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			View panel = new View(adapter);
			frame.add(panel);
			new CellActionHandler(panel);
			try
			{
				sheetView(adapter);
			}
			catch (CellException e)
			{
				// The Runnable cannot throw a checked exception; invokeAndWait passes this one on
				// wrapped in an InvocationTargetException.
				throw new IllegalStateException(e);
			}
			frame.pack();
			frame.setVisible(true);
			// Returns null when the dialog is canceled, which the check below turns into an early
			// return.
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
		catch (HF e)
		{
			// Only the empty-document error is handled; any other HF propagates with the output
			// file left as written.
			if (!e.getMessage().equals(new HF(HF.eNothingToPrint).getMessage()))
			{
				throw e;
			}
			// try-with-resources has closed the stream before this catch runs, so the empty file
			// can be deleted here.
			new File(file).delete();
			System.out.println("Nothing to print.");
			return;
		}
		System.out.println("Printed to " + file);
	}

	/**
	 * A sheet view of a new book in the adapter's panel: the first row and column frozen, the panes
	 * below them scrolled to row 20, C21:D23 selected.
	 */
	static PG sheetView(DefaultBookAdapter adapter) throws CellException
	{
		PG view = new PG(new TI(), adapter);
		adapter.init(view, null);
		// One frozen row and one frozen column.
		view.setFrozen(0, 0, 1, 1, false);
		// 19 is the zero-based index of row 20.
		view.setTopRow(0, 19);
		view.setSelection("C21:D23", null);
		return view;
	}

	/**
	 * The Region field of a pivot table over Region and Amount: a calculated item, the automatic
	 * subtotal, sorted ascending, showing the top three items.
	 */
	static JB pivotField() throws CellException
	{
		BZ region = new BZ("Region", "North", "East", "West", "South");
		JB field = new BJ(new TI(), new PivotCache(region, new BZ("Amount", 10, 20, 30, 40))).I(region);
		field.putCalculatedItem(new BI.T_2("East and West"), new BI.T_2("=East+West"), null);
		field.setWantDefaultSubtotal(true);
		// 1 sorts ascending, 2 descending, 0 not at all.
		field.setSortType(1);
		field.setWantTopAutoShow(true);
		// The number of items the top auto-show keeps.
		field.setItemPageCount(3);
		return field;
	}

	static String describe(JB field)
	{
		StringBuilder items = new StringBuilder();
		// The count includes the automatic subtotal item, so its name is listed too.
		for (int i = 0; i < field.getItemCount000(); ++i)
		{
			items.append(i == 0 ? "" : ", ").append(((V.SD) field.getAbstractItem(i)).getName());
		}
		return "Pivot field " + field.getName() + ": " + items + "; default subtotal " + field.wantDefaultSubtotal()
				+ ", sort type " + field.getSortType() + ", top auto-show " + field.wantTopAutoShow() + " of "
				+ field.getItemPageCount();
	}

	/**
	 * Prints the text, one line per text line, on the JDK's PostScript stream service.
	 */
	static void print(DefaultBookAdapter adapter, String text, OutputStream out) throws Exception
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		// Takes the first PostScript stream service; the index throws if the JDK offers none.
		job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
		VI host = new VI();
		host.addOverlay(0, new WB(text, null));
		new BookPrintDocument(adapter, host, new DI_2(), false, job).filePrint(false, false);
	}
}
