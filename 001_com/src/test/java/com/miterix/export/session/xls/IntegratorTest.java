/*
 * Runs Integrator end to end: each test writes an HTML report fragment into a temporary folder,
 * calls Integrator.main on it, and opens the .xls written beside the input with POI. The text,
 * cell and rows helpers turn the first sheet into a string of the non-empty trimmed cell values,
 * each between '|' marks, so assertions can match runs of whole cells wherever they sit. Other
 * checks look up single cells to test their position or fill colour. The last two tests check that
 * a cut-short report throws and an unhandled report name prints a message, and that neither leaves
 * an .xls.
 */
package com.miterix.export.session.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IntegratorTest {

	/**
	 * Each test gets a fresh root, so fixed input names never collide between tests, and run looks
	 * for the .xls in that same root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The label and its value share one cell here; other tests put the value in the cell after the
	 * bold label.
	 */
	private static final String SESSION_NAME = "<table class='sessionInfoTable'><tr><td><b>Session Name:</b>Demo</td></tr></table>";

	@Test
	public void sessionLogWritesTheLogRows() throws Exception {
		// The second message holds a newline, which the check below expects as a single space,
		// "Polling opened".
		HSSFSheet sheet = run("demosessionlogreport.html", "<div class='title'>Session Log</div><div>-</div>" + SESSION_NAME
				+ "<table class='SessionLogTable'>"
				+ "<tr><td class='Timestamp'>10:00:01</td><td style='padding-left: 10px;'>Session started</td></tr>"
				+ "<tr><td class='Timestamp'>10:05:00</td><td style='padding-left: 10px;'>Polling\nopened</td></tr>"
				+ "</table>");

		String text = text(sheet);
		assertEquals("SessionLogReport", sheet.getSheetName());
		// The trailing '|' makes each count match a whole cell run, and expecting exactly 1 also
		// shows that no row is written twice.
		assertEquals(text, 1, count(text, "10:00:01|Session started|"));
		assertEquals(text, 1, count(text, "10:05:00|Polling opened|"));
		assertEquals(text, 1, count(text, "Session Log|"));
	}

	@Test
	public void sessionInfoLabelsWithAnEntityAreWrittenUnescaped() throws Exception {
		// Both labels carry &amp; entities, and each bold label is followed by its value in the
		// next cell.
		HSSFSheet sheet = run("demosessionlogreport.html", "<div class='title'>Session Log</div><div>-</div>"
				+ "<table class='sessionInfoTable'><tr><td><b>Q&amp;A:</b></td><td>1</td><td><b>R&amp;D:</b></td><td>2</td></tr></table>");

		// The expected text has a plain '&', and each label is joined to its value with one space,
		// as in "Q&A: 1".
		assertTrue(text(sheet), text(sheet).contains("|Q&A: 1|R&D: 2|"));
	}

	@Test
	public void comparativeResultsFillTheTemplateBesideTheInput() throws Exception {
		// The template goes into the temporary folder as demoComparativeGraph.xls, sharing the
		// demo prefix with the input, and it must be there before the run.
		try (InputStream template = getClass().getResourceAsStream("/ComparativeGraph.xls")) {
			Files.copy(template, new File(folder.getRoot(), "demoComparativeGraph.xls").toPath());
		}
		HSSFSheet sheet = run("democomparativeresults.html", "<div class='title'>Comparative Results</div>Session A vs Session B<div>"
				+ "<table class='sessionInfoTable'><tr><td><b>Q&amp;A:</b>1</td></tr></table>"
				+ "<div><div class='Question'>1. Which colour?</div><div>"
				+ "<div><b>A.</b>Red</div><div class='correctAnswer'><b>B.</b>Blue</div></div></div>"
				+ "<table class='reportTable'>"
				+ "<tr><th>&nbsp;</th><th colspan='2'>Session 1</th><th colspan='2'>Session 2</th></tr>"
				+ "<tr><td class='responseColumn'>&nbsp;</td><td>Percent</td><td>Count</td><td>Percent</td><td>Count</td></tr>"
				+ "<tr><td class='responseColumn'>Red</td><td>40%</td><td>4</td><td>25%</td><td>2</td></tr>"
				+ "<tr class='correctAnswer'><td class='responseColumn'>Blue<i>(correct)</i></td><td>60%</td><td>6</td><td>75%</td><td>6</td></tr>"
				+ "<tr><td class='responseColumn'>Totals</td><td>100%</td><td>10</td><td>100%</td><td>8</td></tr>"
				+ "</table></div>");

		String text = text(sheet);
		// The answer options keep a space after the bold letter ("B. Blue"), unlike the
		// report-table cells in the results-detail test ("B.Blue").
		assertTrue(text, text.contains("|Q&A: 1|1. Which colour?|A. Red|B. Blue|Session 1|Session 2|"));
		// Percent and count cells come back as numbers, so value() prints "40%" as 0.4 and "4" as
		// 4.0, and the italic "(correct)" is joined to "Blue" with no space.
		assertTrue(text, text.contains("|Red|0.4|4.0|0.25|2.0|Blue(correct)|0.6|6.0|0.75|6.0|Totals|1.0|10.0|1.0|8.0|"));
	}

	@Test
	public void resultsByParticipantShadeTheResponses() throws Exception {
		// The date is the widest first column of the session info: 41 characters.
		String date = "Date: 2010-01-02 in the main lecture hall";
		HSSFSheet sheet = run("demoresultsbyparticipant.html", "<div class='title'>Results by Participant</div><div>-</div>"
				+ "<table class='sessionInfoTable'><tr><td><b>Date:</b></td><td>2010-01-02 in the main lecture hall</td>"
				+ "<td><b>Participants:</b></td><td>12</td></tr></table>"
				+ "<table class='participantInfoTable'><tr><td><b>Participant:</b></td><td></td><td>John Smith</td></tr></table><p></p>"
				+ "<table class='participantInfoTable'><tr><td><b>Device ID:</b></td><td>1A2B3C</td><td><b>Score:</b></td><td>80%</td>"
				+ "<td><b>Points:</b></td><td>8</td><td><b>Rank:</b></td><td>2</td><td>&nbsp;</td></tr></table>"
				+ "<table class='reportTable'><tr><th>Question</th><th>Response</th><th>Result</th></tr>"
				+ "<tr><td>1. Colour?</td><td class='correctAnswerShaded'><b>B.</b>Blue</td><td>Correct</td></tr>"
				+ "<tr class='highlightedRow'><td>2. Capital?</td><td class='incorrectAnswerShaded'>Lyon<i>(0 p)</i></td><td></td></tr>"
				+ "</table>");

		String text = text(sheet);
		// With the 41-character date, the rule below must be one cell of 41 + 31 = 72 underscores,
		// and the empty cell between the Participant label and its value adds nothing.
		assertTrue(text, text.contains("|" + date + "|Participants: 12|"));
		// The line under the session info is as wide as its widest first column, plus 31.
		assertTrue(text, text.contains("|" + "_".repeat(date.length() + 31) + "|"));
		// Three pairs a row: Points is the third on the first row, Rank starts the next.
		assertTrue(text, text.contains("|Participant: John Smith|Device ID: 1A2B3C|Score: 80%|Points: 8|Rank: 2|"));
		// Device ID and Points are pairs of the same row, Points being the third pair, in column
		// 3. Rank is two rows further down, so one row is left between rows of pairs.
		assertEquals(cell(sheet, "Device ID: 1A2B3C").getRowIndex(), cell(sheet, "Points: 8").getRowIndex());
		assertEquals(3, cell(sheet, "Points: 8").getColumnIndex());
		assertEquals(cell(sheet, "Points: 8").getRowIndex() + 2, cell(sheet, "Rank: 2").getRowIndex());
		// Shading follows the cell class: correctAnswerShaded for the first cell,
		// incorrectAnswerShaded for the second.
		assertShading(sheet, "B.Blue", "Lyon(0 p)");
	}

	@Test
	public void resultsDetailShadeTheParticipantByQuestionGrid() throws Exception {
		HSSFSheet sheet = run("demoresultsdetail.html", "<div class='title'>Results Detail</div><div>-</div>" + SESSION_NAME
				+ "<table class='reportTable'><tr><th>Participant</th><th>1. Colour?</th><th>2. Capital?</th><th>Score</th></tr>"
				+ "<tr><td>John Smith</td><td class='correctAnswerShaded'><b>B.</b>Blue</td>"
				+ "<td class='incorrectAnswerShaded'>Lyon<i>(0 p)</i></td><td>50%</td></tr>"
				+ "<tr><td>Jane Doe</td><td class='incorrectAnswerShaded'><b>A.</b>Red</td>"
				+ "<td class='correctAnswerShaded'>Paris<i>(1 p)</i></td><td>50%</td></tr>"
				+ "</table>");

		String text = text(sheet);
		// The sheet name is the title with its spaces removed, as it was for the session log.
		assertEquals("ResultsDetail", sheet.getSheetName());
		// The header and both participant rows come out as one run of cells, row after row.
		assertTrue(text, text.contains("|Participant|1. Colour?|2. Capital?|Score|John Smith|B.Blue|Lyon(0 p)|50%|Jane Doe|A.Red|Paris(1 p)|50%|"));
		assertShading(sheet, "B.Blue", "Lyon(0 p)");
		// Jane Doe's correct and incorrect answers are in the other columns, so the fill must
		// follow each cell's class, not its column.
		assertShading(sheet, "Paris(1 p)", "A.Red");
	}

	@Test
	public void aReportCutShortIsNotWrittenAndTheCallerIsTold() throws Exception {
		// Each input has only a title, with nothing after it. Because fail throws AssertionError,
		// which is no RuntimeException, a run that returns normally is not swallowed by the catch.
		for (String name : new String[] { "cutresultsbyparticipant", "cutsessionlogreport", "cutcomparativeresults" }) {
			File input = folder.newFile(name + ".html");
			Files.write(input.toPath(), "<div class='title'>Cut</div>".getBytes("UTF-8"));
			try {
				Integrator.main(new String[] { input.getPath() });
				fail(name);
			} catch (RuntimeException expected) {
			}
			// The failed run must not leave a partial workbook behind.
			assertFalse(name, new File(folder.getRoot(), name + ".xls").exists());
		}
	}

	@Test
	public void otherNamesAreNotValidInput() throws Exception {
		File input = folder.newFile("demoresultsbyteam.html");
		Files.write(input.toPath(), "<div class='title'>Results by Team</div>".getBytes("UTF-8"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// System.out is swapped to capture the message, and the finally puts it back even if main
		// throws, so later tests print normally.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Integrator.main(new String[] { input.getPath() });
		} finally {
			System.setOut(console);
		}
		// Here main returns without throwing, unlike the cut-short reports, and the message is the
		// only output.
		assertEquals("Input file is not valid", out.toString("UTF-8").trim());
		assertFalse(new File(folder.getRoot(), "demoresultsbyteam.xls").exists());
	}

	/** The cell holding correct is shaded green (palette 42), the one holding incorrect red (61). */
	private static void assertShading(HSSFSheet sheet, String correct, String incorrect) {
		// The fill colour is a palette index read from the cell's style.
		assertEquals(42, cell(sheet, correct).getCellStyle().getFillForegroundColor());
		assertEquals(61, cell(sheet, incorrect).getCellStyle().getFillForegroundColor());
	}

	/** Writes the html under name in the temp folder, runs Integrator on it and reads the .xls. */
	private HSSFSheet run(String name, String html) throws Exception {
		File input = folder.newFile(name);
		Files.write(input.toPath(), html.getBytes("UTF-8"));
		Integrator.main(new String[] { input.getPath() });
		// The output path is the input path with ".html" replaced by ".xls". HSSFWorkbook reads
		// the whole stream, so the sheet stays usable after the stream closes.
		try (FileInputStream in = new FileInputStream(new File(folder.getRoot(), name.replace(".html", ".xls")))) {
			return new HSSFWorkbook(in).getSheetAt(0);
		}
	}

	/** Each cell's text, trimmed, top to bottom and left to right, each followed by '|'. */
	private static String text(HSSFSheet sheet) {
		// The leading '|' puts every cell between two marks, so contains("|x|") matches only whole
		// cell values.
		StringBuilder cells = new StringBuilder("|");
		for (int r = 0; r <= sheet.getLastRowNum(); r++)
			for (HSSFCell c : rows(sheet, r))
				cells.append(value(c)).append('|');
		return cells.toString();
	}

	/**
	 * Returns the first match, going row by row from the top, and a missing value fails with the
	 * whole sheet's text.
	 */
	private static HSSFCell cell(HSSFSheet sheet, String value) {
		for (int r = 0; r <= sheet.getLastRowNum(); r++)
			for (HSSFCell c : rows(sheet, r))
				if (value(c).equals(value))
					return c;
		throw new AssertionError(value + " not in " + text(sheet));
	}

	/**
	 * Despite the name, this returns the cells of row r only, left to right. Missing rows, missing
	 * cells and cells whose trimmed value is empty are left out. getLastCellNum is one past the
	 * last index, so the loop covers every cell.
	 */
	private static Iterable<HSSFCell> rows(HSSFSheet sheet, int r) {
		java.util.List<HSSFCell> cells = new java.util.ArrayList<>();
		HSSFRow row = sheet.getRow(r);
		for (int c = 0; row != null && c < row.getLastCellNum(); c++)
			if (row.getCell(c) != null && !value(row.getCell(c)).isEmpty())
				cells.add(row.getCell(c));
		return cells;
	}

	private static String value(HSSFCell cell) {
		// Numeric cells print through String.valueOf(double), so 4 gives "4.0". Any other cell is
		// read as a string, so a blank cell gives "" and rows() skips it.
		return cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC ? String.valueOf(cell.getNumericCellValue())
				: cell.getStringCellValue().trim();
	}

	private static int count(String text, String part) {
		// The part is quoted because '|' is regex alternation, and limit -1 keeps trailing empty
		// pieces so a match at the end still counts. For example, "|a|b|a|" split on "a|" gives
		// "|", "b|" and "", which makes 3 pieces and 2 matches.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
