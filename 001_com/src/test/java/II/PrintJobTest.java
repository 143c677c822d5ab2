package II;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import BI.HF;

import M.BookPrintDocument;
import M.DI_2;
import M.VI;

import S.WB;

import com.mirafen.DefaultBookAdapter;

import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class PrintJobTest
{
	/**
	 * JUnit creates a new instance per test, so each test starts with an empty stream and unset
	 * settings.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final DI_2 settings = new DI_2();

	/**
	 * Prints the text through the document's PrintJob to PostScript and returns the number of pages.
	 */
	private int print(String text) throws Exception
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
		VI host = new VI();
		host.addOverlay(0, new WB(text, null));
		new BookPrintDocument(new DefaultBookAdapter(), host, settings, false, job).filePrint(false, false);
		// Counts the "%%Page: " comments of the PostScript; ISO-8859-1 decodes every byte, and the
		// -1 limit keeps a trailing empty piece, so pieces minus one is the page count.
		return out.toString("ISO-8859-1").split("%%Page: ", -1).length - 1;
	}

	@Test
	public void printsThePagesToPostScript() throws Exception
	{
		// Letter paper with 1 inch margins holds 46 lines of 14 points: 100 lines give 3 pages.
		assertEquals(3, print("line\n".repeat(99) + "last"));
		// The unset settings were filled from the printer's default page.
		assertEquals(12240, settings.getPaperWidth());
		// 12240 by 15840 is 8.5 by 11 inches at 1440 per inch.
		assertEquals(15840, settings.getPaperHeight());
		assertEquals(1.0, settings.getLeftMargin(), 1e-9);
		assertEquals(1, settings.getNumCopies());
	}

	private void assertFails(short code, String text) throws Exception
	{
		try
		{
			print(text);
			fail();
		}
		catch (HF e)
		{
			assertEquals(new HF(code).getMessage(), e.getMessage());
			// A refused document writes nothing to the stream.
			assertEquals(0, out.size());
		}
	}

	@Test
	public void refusesMarginsThatDontFit() throws Exception
	{
		// 4.5 + 4 inches of margin on a page 8.5 inches wide leaves no width for text.
		settings.setLeftMargin(4.5);
		settings.setRightMargin(4);
		assertFails(HF.eMarginsDontFit, "text");
	}

	@Test
	public void refusesAnEmptyDocument() throws Exception
	{
		assertFails(HF.eNothingToPrint, "");
	}
}
