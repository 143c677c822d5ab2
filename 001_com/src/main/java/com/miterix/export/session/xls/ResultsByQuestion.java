package com.miterix.export.session.xls;

/**
 * Parses a results by question report html file and writes it to an .xls file of the same name:
 * per question its text and options, then the percent/count table with its Totals row. The report
 * has the blocks of ComparativeResults with one percent/count pair per row instead of two.
 */
public class ResultsByQuestion extends ComparativeResults {

	public ResultsByQuestion(String filename) {
		this(filename, "ResultsByQuestion");
	}

	protected ResultsByQuestion(String filename, String sheetName) {
		super(filename, sheetName);
		// Set after super(...) returns: one Percent and Count pair per table row.
		this.pairCount = 1;
	}
}
