package com.miterix.export.session.xls;

import org.apache.commons.lang3.StringEscapeUtils;
import org.htmlparser.util.ParserException;

/**
 * Parses a results by demographic report html file and writes it to an .xls file of the same
 * name: the results by question, plus the list of demographics that the report's
 * div class='demographics' holds, its heading in bold and then one demographic per row.
 */
public class Demographic extends ResultsByQuestion {

	public Demographic(String filename) {
		super(filename, "ResultsByDemographic");
	}

	/** Writes each text of the demographics div on its own row, the first (the heading) bold. */
	@Override
	void readBlock() throws ParserException {
		// Only the node opening the demographics div starts this block, and only when chk() holds
		// too.
		if (this.node.getText().indexOf("div class='demographics'") == -1 || !chk())
			return;
		boolean heading = true;
		// Stops at the closing div; a missing one leaves the lexer to run past it.
		while (!(this.node = this.lexer.nextNode()).getText().equals("/div")) {
			// Nodes for which chk() holds get no row of their own.
			if (chk())
				continue;
			this.rowhead = this.sheet.createRow(this.rowIndex++);
			this.rowhead.createCell(1).setCellValue(StringEscapeUtils.unescapeHtml4(this.node.getText()));
			this.rowhead.getCell(1).setCellStyle(heading ? this.questionStyle : this.answerStyle);
			heading = false;
		}
		// Leaves a blank row after the list.
		this.rowIndex++;
	}
}
