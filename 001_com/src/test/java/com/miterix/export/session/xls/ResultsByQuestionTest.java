/*
 * Tests the results-by-question export end to end: convert writes a two-question html report, runs
 * Integrator.main on it and reads back, as text rows, the .xls written beside it. DemographicTest
 * reuses convert and QUESTIONS, passing its own title and blocks.
 */
package com.miterix.export.session.xls;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResultsByQuestionTest {

	/** What both reports hold per question: its text, its options, then the percent/count table. */
	static final String QUESTIONS = "1. Which colour?\nA. Red\nB. Blue\n|Responses\n|Percent|Count\n"
			+ "Red|0.4|4.0\nBlue(correct)|0.6|6.0\nTotals|1.0|10.0\n"
			+ "2. Capital?\nA. Paris\nB. Lyon\n|Responses\n|Percent|Count\n"
			+ "Paris(correct)|0.75|9.0\nLyon|0.25|3.0\nTotals|1.0|12.0\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesEachQuestionItsOptionsAndTable() throws Exception {
		assertEquals("Results by Question\nSession Name: Demo\n" + QUESTIONS,
				convert(folder, "demoresultsbyquestion.html", "Results by Question", ""));
	}

	/** Writes a two-question report with the given title and blocks after the session info, converts it
	 * and returns the rows of the .xls, one line each, cells joined by '|'. */
	static String convert(TemporaryFolder folder, String name, String title, String blocks) throws Exception {
		File html = folder.newFile(name);
		// The report layout: a title div, a '-' div, the session info table, the caller's blocks,
		// then each question. The correct option sits in a correctAnswer div, and its table row
		// carries a correctAnswer class.
		Files.write(html.toPath(), ("<div class='title'>" + title + "</div><div>-</div>\n"
				+ "<table class='sessionInfoTable'><tr><td><b>Session Name:</b> Demo</td></tr></table>\n" + blocks
				+ question("1. Which colour?", "<div><b>A.</b> Red</div><div class='correctAnswer'><b>B.</b> Blue</div>",
						"<tr><td class='responseColumn'>Red</td><td>40%</td><td>4</td></tr>\n"
						+ "<tr class='correctAnswer'><td class='responseColumn'>Blue<i> (correct)</i></td><td>60%</td><td>6</td></tr>\n"
						+ "<tr><td class='responseColumn'>Totals</td><td>100%</td><td>10</td></tr>\n")
				+ question("2. Capital?", "<div class='correctAnswer'><b>A.</b> Paris</div><div><b>B.</b> Lyon</div>",
						"<tr class='correctAnswer'><td class='responseColumn'>Paris<i> (correct)</i></td><td>75%</td><td>9</td></tr>\n"
						+ "<tr><td class='responseColumn'>Lyon</td><td>25%</td><td>3</td></tr>\n"
						+ "<tr><td class='responseColumn'>Totals</td><td>100%</td><td>12</td></tr>\n"))
				.getBytes("UTF-8"));

		Integrator.main(new String[] { html.getPath() });

		StringBuilder rows = new StringBuilder();
		// The workbook is read from the same folder and name as the html, with .html changed to
		// .xls.
		try (FileInputStream in = new FileInputStream(new File(folder.getRoot(), name.replace(".html", ".xls")))) {
			HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
			// Rows that were never created come back null and are skipped.
			for (int r = 0; r <= sheet.getLastRowNum(); r++) {
				HSSFRow row = sheet.getRow(r);
				if (row == null)
					continue;
				StringBuilder cells = new StringBuilder();
				// Column 0 is left out; a missing cell gives an empty field, so later cells keep
				// their place, as in '|Percent|Count'.
				for (int c = 1; c < row.getLastCellNum(); c++)
					cells.append(c > 1 ? "|" : "").append(row.getCell(c) == null ? "" : row.getCell(c).toString());
				if (cells.length() > 0)
					rows.append(cells).append('\n');
			}
		}
		return rows.toString();
	}

	/**
	 * One question: its text and options, then a reportTable whose two header rows start with an
	 * &nbsp; cell, which the expected rows show as an empty first field.
	 */
	private static String question(String text, String options, String tableRows) {
		return "<div><div class='Question'>" + text + "</div><div>\n" + options + "</div></div>\n"
				+ "<table class='reportTable'>\n<tr><th>&nbsp;</th><th colspan='2'>Responses</th></tr>\n"
				+ "<tr><td class='responseColumn'>&nbsp;</td><td>Percent</td><td>Count</td></tr>\n" + tableRows + "</table>\n";
	}
}
