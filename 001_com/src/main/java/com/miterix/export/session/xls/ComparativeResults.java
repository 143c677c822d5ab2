/*
 * Converts an HTML comparative-results report into an .xls workbook with Apache POI, reading the
 * HTML as a flat stream of nodes from the htmlparser lexer. The constructor opens the input,
 * chooses either a template sheet or a new blank sheet, and builds all fonts and cell styles.
 * parse then walks the nodes and hands each recognised tag to sessionData, dispQuestion or
 * drawDataTable, and those methods read further nodes themselves. All handlers share the lexer,
 * the current node and rowIndex, so each one leaves the stream position and the next free row for
 * the checks that follow it. The workbook is written once, at the end of parse.
 */
package com.miterix.export.session.xls;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;
import org.htmlparser.Node;
import org.htmlparser.Tag;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.lexer.Page;
import org.htmlparser.util.ParserException;

/**
 * Input comes only from the file the constructor opened, and the lexer only moves forward. The
 * filename argument of parse is not read.
 */
public class ComparativeResults {
	/**
	 * Output path, which is the input path with its extension replaced by .xls.
	 */
	String filename2;
	/**
	 * The workbook's custom palette. The constructor redefines indices 39, 19, 22 and 42, and the
	 * header and grey styles refer to 39, 19 and 22 by index.
	 */
	HSSFPalette palette;
	HSSFWorkbook hwb;
	HSSFSheet sheet;
	/**
	 * page, lexer and node form the shared read cursor. Every handler advances this.lexer and
	 * leaves this.node on the last node it read, and parse's later checks in the same pass test
	 * that node.
	 */
	Page page;
	Lexer lexer;
	Node node;
	/**
	 * Set only as a side effect of chk.
	 */
	Tag tag;
	/**
	 * The row currently being filled. Each handler replaces it whenever it creates a new row.
	 */
	HSSFRow rowhead;
	FileInputStream content;
	/**
	 * Next 0-based row to write. It only grows, and handlers often add 2 after an item to leave a
	 * blank row below it.
	 */
	int rowIndex = 0;
	/**
	 * Longest text seen in column 1 of a session table, never below 28. Together with
	 * col2MaxLength it sets the length of the underscore line that parse draws under such a table.
	 */
	int col1MaxLength = 28;
	/**
	 * Longest text seen in column 2 of a session table, never below 4.
	 */
	int col2MaxLength = 4;
	/**
	 * 0-based index of the current report table's sub header row, set in drawDataTable and used
	 * for the chart range string.
	 */
	int graphStart = 0;
	int graphLast = 0;
	/**
	 * True after sessionData reads a label/value table that does not end right after a label, and
	 * parse then draws the underscore line. parse never resets it, so it keeps its last value for
	 * later tables.
	 */
	boolean drawBorder = false;
	/**
	 * Rows read by drawDataTable across every table of this instance, including sub header and
	 * totals rows. It is never reset, and above 4 it adds a flag cell beside the chart ranges.
	 */
	int optionCount = 0;
	// Percent/count pairs per report table row: two sessions here, one in ResultsByQuestion.
	int pairCount = 2;

	// Fonts
	HSSFFont f1;
	HSSFFont bigBlackFont;
	HSSFFont blackBoldFont;
	HSSFFont greenBold;
	HSSFFont greenFont;
	HSSFFont whiteBoldFont;
	HSSFFont italicFont;
	HSSFFont questFont;

	// Styles
	HSSFCellStyle tittleStyle;
	HSSFCellStyle correctCellPercentageStyleGrey;
	HSSFCellStyle answerValueGreenStyle;
	HSSFCellStyle leftBorder;
	HSSFCellStyle PercentageStyleWhite;
	HSSFCellStyle answerValue2GreenStyle;
	HSSFCellStyle cellValuePercentageStyle;
	HSSFCellStyle PercentageStyleGrey;
	HSSFCellStyle correctCellPercentageStyleWhite;
	HSSFCellStyle questionStyle;
	HSSFCellStyle totalRowStyle;
	HSSFCellStyle invissible;
	HSSFCellStyle totalRowPercentageStyle;
	HSSFCellStyle borderTop;
	HSSFCellStyle initialyBlank;
	HSSFCellStyle answerValueStyle;
	HSSFCellStyle answerValue2Style;
	HSSFCellStyle subHeaderStyle;
	HSSFCellStyle answerStyle;
	HSSFCellStyle correctCellStyleGrey;
	HSSFCellStyle correctCellStyleWhite;
	HSSFCellStyle blueHeaderStyle;
	HSSFCellStyle yellowHeaderStyle;
	HSSFCellStyle cellValueStyle;
	HSSFCellStyle greycellStyle;
	HSSFCellStyle whitecellStyle;

	/**
	 * Uses the ComparativeGraph.xls template that sits beside the input file, as resolved by the
	 * protected constructor.
	 */
	public ComparativeResults(String filename) {
		this(filename, null);
	}

	/**
	 * With a sheet name, writes into a new workbook with that one sheet instead of the
	 * ComparativeGraph template (ResultsByQuestion, Demographic).
	 */
	protected ComparativeResults(String filename, String sheetName) {
		// lastIndexOf finds the extension dot, so "/r/ComparativeResults.html" gives
		// "/r/ComparativeResults.xls". With no dot the index is -1, and substring throws before
		// the try block, so construction fails.
		int seprator = filename.lastIndexOf(".");
		this.filename2 = filename.substring(0, seprator) + ".xls";
		String baseFile = null;
		if (sheetName == null) {
			// The search runs on the lower-cased stem, so comparativeresults in any letter case is
			// found. Its last occurrence marks where the template name replaces the rest:
			// "/r/ComparativeResults.html" gives "/r/ComparativeGraph.xls". A stem without that
			// word gives -1, and substring throws.
			int seprator2 = filename.substring(0, seprator).toLowerCase().lastIndexOf("comparativeresults");
			baseFile = filename.substring(0, seprator2) + "ComparativeGraph.xls";
		}
		// Exceptions in this block are printed, not thrown. Fields after the failing step stay
		// null, so a later parse call fails and reports the error through its own
		// RuntimeException.
		try {
			if (sheetName == null) {
				// Template mode writes into the template's first sheet, so whatever that sheet
				// already holds stays around the new rows.
				InputStream in = new FileInputStream(baseFile);
				this.hwb = new HSSFWorkbook(in);
				this.sheet = this.hwb.getSheetAt(0);
			} else {
				this.hwb = new HSSFWorkbook();
				this.sheet = this.hwb.createSheet(sheetName);
			}
			// The HTML is decoded as UTF-8 and read through a lexer. The lexer yields flat tag and
			// text nodes rather than a tree, and every handler depends on that node order.
			this.content = new FileInputStream(filename);
			this.page = new Page(this.content, "UTF-8");
			this.lexer = new Lexer(this.page);
			this.node = null;

			// Redefines colours in this workbook's palette. Negative bytes are components above
			// 127 because Java bytes are signed. The fills below refer to indices 39, 19 and 22.
			this.palette = this.hwb.getCustomPalette();
			this.palette.setColorAtIndex((short) 39, (byte) 43, (byte) 91,
					(byte) 127);
			this.palette.setColorAtIndex((short) 19, (byte) -15, (byte) -85,
					(byte) 59);
			this.palette.setColorAtIndex((short) 22, (byte) -43, (byte) -43,
					(byte) -43);
			this.palette.setColorAtIndex((short) 42, (byte) 113, (byte) -51,
					(byte) 113);

			this.sheet.setDisplayGridlines(false);
			this.sheet.setDefaultColumnWidth(20);
			// Column widths are in units of 1/256 of a character, so column 0 is a narrow margin
			// and content starts in column 1. sessionData widens column 1 later.
			this.sheet.setColumnWidth(0, 300);
			// Set font styles here

			this.f1 = this.hwb.createFont();
			this.f1.setBoldweight((short) 800);
			this.f1.setFontHeightInPoints((short) 10);

			this.questFont = this.hwb.createFont();
			this.questFont.setBoldweight((short) 600);
			this.questFont.setFontHeightInPoints((short) 10);

			// Green italic, applied to italic fragments of answer cells in report tables.
			this.italicFont = this.hwb.createFont();
			this.italicFont.setItalic(true);
			this.italicFont.setColor(HSSFColor.GREEN.index);

			// Set font styles here
			this.greenFont = this.hwb.createFont();
			this.greenFont.setFontHeightInPoints((short) 10);
			this.greenFont.setColor(HSSFColor.GREEN.index);

			// Set font styles here
			this.greenBold = this.hwb.createFont();
			this.greenBold.setBoldweight((short) 800);
			this.greenBold.setFontHeightInPoints((short) 10);
			this.greenBold.setColor(HSSFColor.GREEN.index);

			// Used for the 35-point title row written by parse.
			this.bigBlackFont = this.hwb.createFont();
			this.bigBlackFont.setBoldweight((short) 600);
			this.bigBlackFont.setFontHeightInPoints((short) 14);

			this.blackBoldFont = this.hwb.createFont();
			this.blackBoldFont.setBoldweight((short) 600);
			this.blackBoldFont.setFontHeightInPoints((short) 10);
			this.blackBoldFont.setColor(HSSFColor.BLACK.index);

			// White bold text sits on the filled header styles and on invissible. In invissible,
			// white text on the default background keeps the chart range cells from showing.
			this.whiteBoldFont = this.hwb.createFont();
			this.whiteBoldFont.setBoldweight((short) 600);
			this.whiteBoldFont.setFontHeightInPoints((short) 10);
			this.whiteBoldFont.setColor(HSSFColor.WHITE.index);

			this.invissible = this.hwb.createCellStyle();
			this.invissible.setFont(this.whiteBoldFont);
			this.invissible.setHidden(true);

			// totalRowStyle and totalRowPercentageStyle replace the current row's styles once the
			// answer column reads Totals. The percentage variant adds the 0% format.
			this.totalRowStyle = this.hwb.createCellStyle();
			this.totalRowStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.totalRowStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.totalRowStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.totalRowStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.totalRowStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.totalRowStyle.setIndention((short) 1);
			this.totalRowStyle.setWrapText(true);
			this.totalRowStyle.setFillForegroundColor(HSSFColor.GREY_50_PERCENT.index);
			this.totalRowStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			this.totalRowStyle.setVerticalAlignment((short) 20);
			this.totalRowStyle.setFont(this.blackBoldFont);

			this.totalRowPercentageStyle = this.hwb.createCellStyle();
			this.totalRowPercentageStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.totalRowPercentageStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.totalRowPercentageStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.totalRowPercentageStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.totalRowPercentageStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.totalRowPercentageStyle.setIndention((short) 1);
			this.totalRowPercentageStyle.setWrapText(true);
			this.totalRowPercentageStyle.setFillForegroundColor(HSSFColor.GREY_50_PERCENT.index);
			this.totalRowPercentageStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			this.totalRowPercentageStyle.setVerticalAlignment((short) 20);
			this.totalRowPercentageStyle.setFont(this.blackBoldFont);
			this.totalRowPercentageStyle.setDataFormat(this.hwb
					.createDataFormat().getFormat("0%"));

			// Default style, given to the underscore line under a session table.
			this.initialyBlank = this.hwb.createCellStyle();

			// borderTop and leftBorder draw the edges of the second merged header in
			// drawDataTable.
			this.borderTop = this.hwb.createCellStyle();
			this.borderTop.setBorderTop(HSSFCellStyle.BORDER_THIN);

			this.leftBorder = this.hwb.createCellStyle();
			this.leftBorder.setBorderLeft(HSSFCellStyle.BORDER_THIN);

			// answerValueStyle and its 2 and Green variants style the answer cell of a report row.
			// drawDataTable applies the plain variant and then the 2 variant, and the later call
			// is the one that stays.
			this.answerValueStyle = this.hwb.createCellStyle();
			this.answerValueStyle.setIndention((short) 3);
			this.answerValueStyle.setWrapText(true);
			this.answerValueStyle.setVerticalAlignment((short) 20);

			this.answerValue2Style = this.hwb.createCellStyle();
			this.answerValue2Style.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.answerValue2Style.setIndention((short) 1);
			this.answerValue2Style.setWrapText(true);
			this.answerValue2Style.setVerticalAlignment((short) 20);

			this.answerValueGreenStyle = this.hwb.createCellStyle();
			this.answerValueGreenStyle.setIndention((short) 3);
			this.answerValueGreenStyle.setWrapText(true);
			this.answerValueGreenStyle.setFont(this.greenFont);
			this.answerValueGreenStyle.setVerticalAlignment((short) 20);

			this.answerValue2GreenStyle = this.hwb.createCellStyle();
			this.answerValue2GreenStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.answerValue2GreenStyle.setIndention((short) 1);
			this.answerValue2GreenStyle.setWrapText(true);
			this.answerValue2GreenStyle.setFont(this.greenFont);
			this.answerValue2GreenStyle.setVerticalAlignment((short) 20);

			// Title style. bigBlackFont makes it 14 point.
			this.tittleStyle = this.hwb.createCellStyle();
			this.tittleStyle.setVerticalAlignment((short) 20);
			this.tittleStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			this.tittleStyle.setFont(this.bigBlackFont);

			// Question text, merged across columns 1 to 7 by dispQuestion.
			this.questionStyle = this.hwb.createCellStyle();
			this.questionStyle.setWrapText(true);
			this.questionStyle.setFont(this.questFont);
			this.questionStyle.setIndention((short) 1);
			this.questionStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

			// Style for answer option rows from dispQuestion. The label bolding is applied to the
			// rich text, not through this style.
			this.answerStyle = this.hwb.createCellStyle();
			this.answerStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			this.answerStyle.setWrapText(true);
			this.answerStyle.setIndention((short) 4);

			// cellValuePercentageStyle and cellValueStyle are reassigned on every report row to
			// one of the styles below, before they are first used.
			this.cellValuePercentageStyle = this.hwb.createCellStyle();

			// The correct* styles give green text to the row of the correct answer. Grey variants
			// fill palette index 22 for odd rows, and White variants have no fill.
			this.correctCellPercentageStyleGrey = this.hwb.createCellStyle();
			this.correctCellPercentageStyleGrey.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.correctCellPercentageStyleGrey.setIndention((short) 1);
			this.correctCellPercentageStyleGrey.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.correctCellPercentageStyleGrey.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.correctCellPercentageStyleGrey.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.correctCellPercentageStyleGrey.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.correctCellPercentageStyleGrey.setFont(this.greenFont);
			this.correctCellPercentageStyleGrey.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			this.correctCellPercentageStyleGrey
					.setFillForegroundColor((short) 22);
			this.correctCellPercentageStyleGrey.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			// The 0% format shows a fraction as a percentage: 0.25 displays as 25%. For that
			// reason drawDataTable divides percentages by 100.
			this.correctCellPercentageStyleGrey.setDataFormat(this.hwb
					.createDataFormat().getFormat("0%"));

			this.correctCellPercentageStyleWhite = this.hwb.createCellStyle();
			this.correctCellPercentageStyleWhite.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.correctCellPercentageStyleWhite.setIndention((short) 1);
			this.correctCellPercentageStyleWhite.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.correctCellPercentageStyleWhite.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.correctCellPercentageStyleWhite.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.correctCellPercentageStyleWhite.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.correctCellPercentageStyleWhite.setFont(this.greenFont);
			this.correctCellPercentageStyleWhite.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			this.correctCellPercentageStyleWhite.setDataFormat(this.hwb
					.createDataFormat().getFormat("0%"));

			// whitecellStyle, greycellStyle and the Percentage variants are the plain alternating
			// row styles. Grey fills palette index 22 and white has no fill.
			this.whitecellStyle = this.hwb.createCellStyle();
			this.whitecellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.whitecellStyle.setIndention((short) 1);
			this.whitecellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.whitecellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.whitecellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.whitecellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.whitecellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

			this.PercentageStyleWhite = this.hwb.createCellStyle();
			this.PercentageStyleWhite.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.PercentageStyleWhite.setIndention((short) 1);
			this.PercentageStyleWhite.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.PercentageStyleWhite.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.PercentageStyleWhite.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.PercentageStyleWhite.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.PercentageStyleWhite.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			this.PercentageStyleWhite.setDataFormat(this.hwb
					.createDataFormat().getFormat("0%"));

			// Style for the sub header row (tableRow 0) of a report table, used for both its count
			// and percentage cells.
			this.subHeaderStyle = this.hwb.createCellStyle();
			this.subHeaderStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			this.subHeaderStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.subHeaderStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.subHeaderStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.subHeaderStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.subHeaderStyle.setFont(this.blackBoldFont);
			this.subHeaderStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

			this.cellValueStyle = this.hwb.createCellStyle();

			this.greycellStyle = this.hwb.createCellStyle();
			this.greycellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.greycellStyle.setIndention((short) 1);
			this.greycellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.greycellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.greycellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.greycellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.greycellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			this.greycellStyle.setFillForegroundColor((short) 22);
			this.greycellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

			this.PercentageStyleGrey = this.hwb.createCellStyle();
			this.PercentageStyleGrey.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.PercentageStyleGrey.setIndention((short) 1);
			this.PercentageStyleGrey.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.PercentageStyleGrey.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.PercentageStyleGrey.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.PercentageStyleGrey.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.PercentageStyleGrey.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			this.PercentageStyleGrey.setFillForegroundColor((short) 22);
			this.PercentageStyleGrey.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			this.PercentageStyleGrey.setDataFormat(this.hwb
					.createDataFormat().getFormat("0%"));

			this.correctCellStyleGrey = this.hwb.createCellStyle();
			this.correctCellStyleGrey.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.correctCellStyleGrey.setIndention((short) 1);
			this.correctCellStyleGrey.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.correctCellStyleGrey.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.correctCellStyleGrey.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.correctCellStyleGrey.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.correctCellStyleGrey.setFont(this.greenFont);
			this.correctCellStyleGrey.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			this.correctCellStyleGrey.setFillForegroundColor((short) 22);
			this.correctCellStyleGrey.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

			this.correctCellStyleWhite = this.hwb.createCellStyle();
			this.correctCellStyleWhite.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.correctCellStyleWhite.setIndention((short) 1);
			this.correctCellStyleWhite.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.correctCellStyleWhite.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.correctCellStyleWhite.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.correctCellStyleWhite.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.correctCellStyleWhite.setFont(this.greenFont);
			this.correctCellStyleWhite.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

			// Header over the first percent/count pair, filled from palette index 39.
			this.blueHeaderStyle = this.hwb.createCellStyle();
			this.blueHeaderStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			this.blueHeaderStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.blueHeaderStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.blueHeaderStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.blueHeaderStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.blueHeaderStyle.setFont(this.whiteBoldFont);
			this.blueHeaderStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			this.blueHeaderStyle.setFillForegroundColor((short) 39);
			this.blueHeaderStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

			// Header over the second pair, filled from palette index 19. It is written only when
			// pairCount is 2.
			this.yellowHeaderStyle = this.hwb.createCellStyle();
			this.yellowHeaderStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			this.yellowHeaderStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			this.yellowHeaderStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			this.yellowHeaderStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			this.yellowHeaderStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			this.yellowHeaderStyle.setFont(this.whiteBoldFont);
			this.yellowHeaderStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			this.yellowHeaderStyle.setFillForegroundColor((short) 19);
			this.yellowHeaderStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);


		} catch (Exception evt) {
			evt.printStackTrace();
		}// catch ends
	}

	/**
	 * Walks the node stream once. Each pass tests the current node against the markers below, in
	 * order. A handler that matches moves the lexer and this.node, so later tests in the same pass
	 * see the node where it stopped, not the node the pass began with.
	 */
	public void parse(String filename) {
		try {
			while ((this.node = this.lexer.nextNode()) != null) {

				// This check needs an exact match on the whole node text. The message goes one row
				// down and three more rows are skipped, so the next item starts four rows below.
				if (this.node.getText().equals("No Session Data")){
					this.rowIndex ++;
					this.rowhead = this.sheet.createRow(this.rowIndex);
					this.rowhead.createCell(1).setCellValue("No Session Data");	
					this.rowIndex +=3;
				}
					// chk() limits each marker to tag nodes, so text that merely contains the
					// marker is ignored. One blank row is left before the session-info table.
					if (this.node.getText().indexOf(
							"table class='sessionInfoTable'") != -1
							&& chk()) {
						
						this.rowIndex++;
						// drawing the first header
						String col1 = "";
						String col2 = "";
						int leng = 0;
						sessionData();
						// The underscores form a line as long as the widest texts seen. With the
						// defaults 28 and 4 it holds 28 + 1 + 4 = 33 characters.
						if(this.drawBorder){
						while (leng != this.col1MaxLength) {
							col1 += "_";
							leng++;
						}
						leng = 0;
						while (leng != this.col2MaxLength) {
							col2 += "_";
							leng++;
						}

						this.rowhead = this.sheet.createRow(this.rowIndex);
						this.rowhead.createCell(1).setCellValue(
								col1 + "_" + col2);
						this.rowhead.getCell(1).setCellStyle(
								this.initialyBlank);
						this.rowIndex++;
						
						}
					}
					// The full-width session table is skipped: three nodes are read and nothing is
					// written.
					if (this.node
							.getText()
							.indexOf(
									"table style=\"width: 100%\" class='sessionInfoTable'") != -1
							&& chk()) {
						this.node = this.lexer.nextNode();

						this.node = this.lexer.nextNode();

						this.node = this.lexer.nextNode();

					}
					// The node after the title div is its text. It spans columns 1 to 3 in a
					// 35-point row.
					if (this.node.getText().indexOf("div class='title'") != -1
							&& chk()) {
						this.node = this.lexer.nextNode();
						System.out.println(this.node.getText()); // Div title
						this.rowhead = this.sheet.createRow(this.rowIndex);
						this.sheet.addMergedRegion(new Region(this.rowIndex,
								(short) 1, this.rowIndex, (short) 3));
						this.rowhead.createCell(1).setCellValue(
								this.node.getText());
						this.rowhead.getCell(1).setCellStyle(
								this.tittleStyle);
						this.rowhead.setHeightInPoints(35);
						this.rowIndex++;
						// Two reads reach the node after the title. Plain text, or any node
						// containing No Session Data, is written as a caption with one blank row
						// after it. A node whose text contains div is left unwritten for the
						// checks below, such as the Question test.
						this.node = this.lexer.nextNode();
						this.node = this.lexer.nextNode();
						if(this.node.getText().indexOf("No Session Data")!=-1 || this.node.getText().indexOf("div") == -1){
						System.out.println(this.node.getText()); // Caption
						// Or No data Found
						this.rowhead = this.sheet.createRow(this.rowIndex);
						this.rowhead.createCell(1).setCellValue(
								this.node.getText());
						this.rowIndex += 2;
						}
					}

					// The Question and reportTable markers hand off to their own readers, which
					// consume the rest of those blocks.
					if (this.node.getText().indexOf("div class='Question'") != -1
							&& chk()) {

						dispQuestion();

					}
					if (this.node.getText().indexOf(
							"class='reportTable'") != -1
							&& chk()) {

						drawDataTable();
					}
					// Runs on every pass, after the handlers, at wherever they left the lexer.
					readBlock();

				}
			// The workbook is saved only when the whole stream parsed without an exception. Any
			// exception skips the write, its stack trace is printed and it is passed on to the
			// caller, and no partial file is produced.
			FileOutputStream fileOut = new FileOutputStream(this.filename2);
			this.hwb.write(fileOut);
			fileOut.close();
			
		} catch (Exception e) {
			// A handler that reads past the end of the input leaves this.node null. The next
			// getText call then throws, and the exception ends up here.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/** Reads a block that only some reports have (Demographic's list); none here. */
	void readBlock() throws ParserException {
	}

	/**
	 * Writes a question and its options, expecting the lexer to sit just before the question text.
	 * Options are read until two consecutive /div tags. The lexer is left after those tags, while
	 * this.node keeps the last node read inside the loop.
	 */
	public void dispQuestion() throws ParserException {
		this.node = this.lexer.nextNode(); // Question
		System.out.println(this.node.getText());
		this.rowhead = this.sheet.createRow(this.rowIndex);
		this.sheet.addMergedRegion(new Region(this.rowIndex,
				(short) 1, this.rowIndex, (short) 7));
		// Row height grows with text length at about 175 characters per line: 400 unescaped
		// characters give 400/175 = 2, and 19*2+20 = 58 points. The test uses the raw length but
		// the line count uses the unescaped length, so entities can push the raw text past 175
		// while the count gives 0 and the row gets 20 points.
		if(this.node.getText().length()>175){
			int leng = StringEscapeUtils.unescapeHtml4(this.node.getText()).length()/175;
			this.rowhead.setHeightInPoints(19*leng+20);
		}
		this.rowhead.createCell(1).setCellValue(
				StringEscapeUtils.unescapeHtml4(this.node.getText()));
		this.rowhead.getCell(1).setCellStyle(
				this.questionStyle);
		// The question row is followed by one blank row.
		this.rowIndex += 2;

		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		// pos marks the start of the next option. Each loop test peeks ahead, and the body rewinds
		// to pos, so the peek consumes nothing.
		int pos = this.lexer.getPosition();

		// The || short-circuits, so the second node is read only when the first is /div. The loop
		// therefore ends only on two /div tags in a row.
		while (!this.lexer.nextNode().getText().equals("/div")
				|| !this.lexer.nextNode().getText()
						.equals("/div")) {
			this.lexer.setPosition(pos);
			boolean correct = false;
			String options;
			int sepBold = 0;

			this.node = this.lexer.nextNode();

			// The correctAnswer marker can sit on the first node or on the one after it, and both
			// checks set the same flag.
			if (this.node.getText().indexOf("class='correctAnswer'") != -1
					&& chk()) {
				correct = true;
			}
			// Answer text
			this.node = this.lexer.nextNode();

			this.rowhead = this.sheet.createRow(this.rowIndex);
			this.sheet.addMergedRegion(new Region(this.rowIndex,
					(short) 1, this.rowIndex, (short) 7));

			options = "";

			if (this.node.getText().indexOf("class='correctAnswer'") != -1
					&& chk()) {
				correct = true;
				this.node = this.lexer.nextNode();
			}

			// A <b> tag holds the option label, such as "A.", and its text becomes the start of
			// options.
			if (this.node.getText().equals("b") && chk()) {
				this.node = this.lexer.nextNode();
				System.out.print(this.node.getText());
				options = this.node.getText();
				this.node = this.lexer.nextNode();
			}

			this.node = this.lexer.nextNode();

			// A /div here means the option has only the bold part. sepBold is the first period in
			// the unescaped label, so the bold range 0..sepBold+1 covers the label through its
			// period: "A." gives sepBold 1 and bolds 2 characters. With no period, sepBold is -1
			// and the range runs from 0 to 0.
			if (this.node.getText().equals("/div") && chk()) {
			
				pos = this.lexer.getPosition();

				HSSFRichTextString richstr2 = new HSSFRichTextString(
						StringEscapeUtils.unescapeHtml4(options));
				sepBold = StringEscapeUtils.unescapeHtml4(options)
						.indexOf(".");

				if (richstr2.length() > 175) {
					int leng = richstr2.length() / 175;
					this.rowhead.setHeightInPoints(19 * leng + 20);
				}

				if (correct) {
					richstr2.applyFont(this.greenFont);
					richstr2.applyFont(0, sepBold + 1, this.greenBold);
					this.rowhead.createCell(1).setCellValue(richstr2);

					correct = false;
				} else {
					richstr2.applyFont(0, sepBold + 1, this.f1);
					this.rowhead.createCell(1).setCellValue(richstr2);
				}
				this.rowhead.getCell(1).setCellStyle(this.answerStyle);
				pos = this.lexer.getPosition();
				this.rowIndex += 2;
				continue;
			}

			System.out.println(this.node.getText());

			// Otherwise the text node is joined on with a space: label "A." and text "Yes" make
			// "A. Yes", and sepBold + 2 bolds "A. ", space included. Without a <b> label, options
			// starts with that space.
			options += " " + this.node.getText();

			HSSFRichTextString richstr = new HSSFRichTextString(
					StringEscapeUtils.unescapeHtml4(options));
			sepBold = StringEscapeUtils.unescapeHtml4(options).indexOf(
					".");

			if (richstr.length() > 175) {
				int leng = richstr.length() / 175;
				this.rowhead.setHeightInPoints(19 * leng + 20);
			}

			if (correct) {
				richstr.applyFont(this.greenFont);
				richstr.applyFont(0, sepBold + 2, this.greenBold);
				this.rowhead.createCell(1).setCellValue(richstr);

				correct = false;
			} else {
				richstr.applyFont(0, sepBold + 2, this.f1);
				this.rowhead.createCell(1).setCellValue(richstr);
			}

			this.rowhead.getCell(1).setCellStyle(this.answerStyle);
			// One more read consumes the node after the text before pos is saved. The shorter /div
			// path above saves pos without that read.
			this.node = this.lexer.nextNode();
			pos = this.lexer.getPosition();
			this.rowIndex += 2;

		}
	}

	/**
	 * Converts one report table. The first row holds the merged blue header (columns 2 and 3) and
	 * the yellow header (columns 4 and 5). Each following row writes the answer in column 1, then
	 * percentage, count, percentage and count in columns 2 to 5. With one pair (ResultsByQuestion) only
	 * the blue header and columns 2 and 3 are written.
	 */
	public void drawDataTable() throws ParserException {
		// The header row is 25 points. Its first header text is read and printed but not written.
		// The first merged header starts at column 2 because column 1 holds the answers.
		this.rowhead = this.sheet.createRow(this.rowIndex);
		this.rowhead.setHeightInPoints(25);
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		System.out
				.print(this.node.getText().replaceAll("&nbsp;", "space")); // Main
																// header
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		System.out.print(this.node.getText().replaceAll("&nbsp;", "")); // session
		this.sheet.addMergedRegion(new Region(this.rowIndex, (short) 2,
				this.rowIndex, (short) 3));
		this.rowhead.createCell(2).setCellValue(
				this.node.getText().replaceAll("&nbsp;", ""));
		this.rowhead.getCell(2).setCellStyle(this.blueHeaderStyle);
		// With two pairs, the second header is merged over columns 4 and 5. Only cell 4 carries
		// the yellow style, so cell 5 gets a top border and cell 6 a left border to draw the
		// region's top and right edges.
		if (this.pairCount == 2) {
			this.node = this.lexer.nextNode();
			this.node = this.lexer.nextNode();
			this.node = this.lexer.nextNode();
			System.out.println(this.node.getText().replaceAll("&nbsp;", "")); // data
			this.sheet.addMergedRegion(new Region(this.rowIndex, (short) 4,
					this.rowIndex, (short) 5));
			this.rowhead.createCell(4).setCellValue(
					this.node.getText().replaceAll("&nbsp;", ""));
			this.rowhead.getCell(4).setCellStyle(this.yellowHeaderStyle);

			this.rowhead.createCell(6).setCellValue(" ");
			this.rowhead.getCell(6).setCellStyle(this.leftBorder);
			this.rowhead.createCell(5);
			this.rowhead.getCell(5).setCellStyle(this.borderTop);
		}
		// code for sub header
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		this.rowIndex++;
		// position marks where the first table row starts. Each loop pass rewinds to it after
		// peeking.
		int position = this.lexer.getPosition();

		boolean correctOption = false;
		boolean correctOption2 = false;

		String answer;

		int tableRow = 0;

		int maxHeight = 35;
		answer = "";

		// graphStart is the 0-based index of the first row after the header, which is the sub
		// header row.
		this.graphStart = this.rowIndex;

		// Peeks one node to detect the end of the table, then rewinds to position so the row is
		// read from its start. rowIndex advances as soon as the row is created, so inside the body
		// it already points past this row.
		while (!this.lexer.nextNode().getText().equals("/table")) {
			this.optionCount++;
			int columncount = 1;
			this.rowhead = this.sheet.createRow(this.rowIndex);
			this.rowhead.setHeightInPoints(25);
			this.rowIndex++;
			this.lexer.setPosition(position);
			this.node = this.lexer.nextNode();

			if (this.node.getText().indexOf("class='correctAnswer'") != -1
					&& chk()) {

				correctOption = true;
			}
			// Style is chosen per row. tableRow 0 is the sub header. After it, odd rows are grey
			// and even rows white, using the green correct variants when the row carried the
			// correctAnswer marker. For example, tableRow 3 marked correct uses
			// correctCellStyleGrey and correctCellPercentageStyleGrey. correctOption2 carries the
			// marker on to the answer cell.
			if (tableRow == 0) {
				this.cellValueStyle = this.subHeaderStyle;
				this.cellValuePercentageStyle = this.subHeaderStyle;
			} else if (correctOption && tableRow % 2 != 0) {

				this.cellValueStyle = this.correctCellStyleGrey;
				this.cellValuePercentageStyle = this.correctCellPercentageStyleGrey;
				correctOption = false;
				correctOption2 = true;
			} else if (correctOption && tableRow % 2 == 0) {

				this.cellValueStyle = this.correctCellStyleWhite;
				this.cellValuePercentageStyle = this.correctCellPercentageStyleWhite;
				correctOption = false;
				correctOption2 = true;
			} else if (tableRow % 2 != 0) {
				this.cellValueStyle = this.greycellStyle;
				this.cellValuePercentageStyle = this.PercentageStyleGrey;
			} else if (tableRow % 2 == 0) {
				this.cellValueStyle = this.whitecellStyle;
				this.cellValuePercentageStyle = this.PercentageStyleWhite;
			}

			this.node = this.lexer.nextNode();

			// Column 1 is written only when the row has a responseColumn cell. Otherwise it stays
			// empty, and the numbers still go to column 2 onward.
			if (this.node.getText()
					.indexOf("td class='responseColumn'") != -1
					&& chk()) {

				this.node = this.lexer.nextNode(); // Italics
				// Handles an answer that is wholly italic: the text is written as rich text in
				// italicFont, and the following reads skip its </i> and </td>.
				if (this.node.getText().equals("i") && chk()) {

					this.node = this.lexer.nextNode(); // Italics code
														// goes here
					System.out.print(this.node.getText().replaceAll("&nbsp;",
							"space"));
					HSSFRichTextString richStr = new HSSFRichTextString(
							StringEscapeUtils.unescapeHtml4(this.node
									.getText()));
					richStr.applyFont(this.italicFont);
					this.rowhead.createCell(columncount).setCellValue(richStr);
					// Of the two style calls, the second replaces the first. The cell keeps
					// answerValue2Style, or answerValue2GreenStyle for a correct row.
					this.rowhead.getCell(columncount).setCellStyle(
							this.answerValueStyle);
					this.rowhead.getCell(columncount).setCellStyle(
							this.answerValue2Style);

					if (correctOption2) {
						correctOption2 = false;
						this.rowhead.getCell(columncount).setCellStyle(
								this.answerValueGreenStyle);
						this.rowhead.getCell(columncount).setCellStyle(
								this.answerValue2GreenStyle);
					}
					this.node = this.lexer.nextNode(); // End I
					this.node = this.lexer.nextNode(); // End td
				}

				if (this.node.getText().equals("/td") && chk()) {
					System.out.println("td encountered");
				} else {

					// About 35 characters fit per line: an 80-character answer gives 80/35 = 2,
					// and 17*2+19 = 53 points. As in dispQuestion, the test uses the raw length.
					if (this.node.getText().length() > maxHeight) {
						int leng = StringEscapeUtils.unescapeHtml4(
								this.node.getText()).length()
								/ maxHeight;
						this.rowhead.setHeightInPoints(17 * leng + 19);
					}
					// &nbsp; is removed before unescaping, so it never becomes a non-breaking
					// space in the cell.
					answer = StringEscapeUtils.unescapeHtml4(this.node
							.getText().replaceAll("&nbsp;", ""));
					this.node = this.lexer.nextNode(); // format tags
														// must foolow here

					boolean italic = false;
					int leng = 0;
					// Handles an italic tail after plain text. leng keeps the plain length, so the
					// italic font covers only the appended part: plain "Other " followed by italic
					// "specify" gives italics from index 6.
					if (this.node.getText().equals("i") && chk()) {
						this.node = this.lexer.nextNode(); // Italics code
															// goes here
						leng = answer.length();

						System.out.print(this.node.getText().replaceAll(
								"&nbsp;", "space"));
						answer += StringEscapeUtils.unescapeHtml4(
								this.node.getText()).replaceAll("&nbsp;", "");
						this.node = this.lexer.nextNode();
						this.node = this.lexer.nextNode();
						italic = true;
					}

					// The plain value is written first, then replaced by the rich text when an
					// italic tail exists.
					this.rowhead.createCell(columncount).setCellValue(answer);
					if (italic) {
						HSSFRichTextString richStr = new HSSFRichTextString(
								StringEscapeUtils.unescapeHtml4(answer));
						richStr.applyFont(leng, richStr.length(),
								this.italicFont);
						this.rowhead.createCell(columncount).setCellValue(richStr); // Italics
																			// code
																			// goes
																			// here
					}
					this.rowhead.getCell(columncount).setCellStyle(
							this.answerValueStyle);
					this.rowhead.getCell(columncount).setCellStyle(
							this.answerValue2Style);

					if (correctOption2) {
						correctOption2 = false;
						this.rowhead.getCell(columncount).setCellStyle(
								this.answerValueGreenStyle);
						this.rowhead.getCell(columncount).setCellStyle(
								this.answerValue2GreenStyle);
					}

					// A row whose answer is exactly Totals is bolded, and its number cells switch
					// to the total styles. The style fields are set here, before those cells are
					// written below.
					if (answer.equals("Totals")) {
						final HSSFRichTextString richstr = new HSSFRichTextString(
								StringEscapeUtils.unescapeHtml4(answer));
						richstr.applyFont(this.blackBoldFont);
						this.cellValueStyle = this.totalRowStyle;
						this.cellValuePercentageStyle = this.totalRowPercentageStyle;
						this.rowhead.getCell(columncount).setCellValue(richstr);
					}
				}
			}
			// In the expected markup, each path above stops at the end of the answer cell, so two
			// reads land on the percentage text.
			this.node = this.lexer.nextNode();
			this.node = this.lexer.nextNode();
			columncount++;

			System.out.print(this.node.getText().replaceAll("&nbsp;",
					""));

			// Percentages arrive as text ending in %, such as "25%". The last character is cut, 25
			// is parsed and stored as 0.25 for the 0% format. Text that fails isDouble is stored
			// as written. An empty text node makes substring(0, -1) throw, and parse turns that
			// into a RuntimeException.
			if (isDouble(this.node.getText().substring(0,
					this.node.getText().length() - 1)))
				// cent
				this.rowhead
						.createCell(columncount)
						.setCellValue(
								Double.parseDouble(StringEscapeUtils.unescapeHtml4(
										this.node.getText()).substring(
										0,
										StringEscapeUtils.unescapeHtml4(
												this.node.getText())
												.length() - 1)) / 100);
			else
				this.rowhead.createCell(columncount).setCellValue(
						StringEscapeUtils.unescapeHtml4(this.node
								.getText()));
			this.rowhead.getCell(columncount).setCellStyle(
					this.cellValuePercentageStyle);

			this.node = this.lexer.nextNode();
			this.node = this.lexer.nextNode();
			this.node = this.lexer.nextNode();
			columncount++;

			System.out.print(this.node.getText().replaceAll("&nbsp;",
					""));

			// Counts are parsed whole, so "12" becomes 12.0. The substring over the full length
			// keeps the entire text.
			if (isDouble(this.node.getText().substring(0,
					this.node.getText().length())))
				this.rowhead
						.createCell(columncount)
						.setCellValue(
								Double.parseDouble(StringEscapeUtils.unescapeHtml4(
										this.node.getText()).substring(
										0,
										StringEscapeUtils.unescapeHtml4(
												this.node.getText())
												.length())));
			else
				this.rowhead.createCell(columncount).setCellValue(
						StringEscapeUtils.unescapeHtml4(this.node
								.getText()));
			this.rowhead.getCell(columncount).setCellStyle(
					this.cellValueStyle);

			// The second session's percentage and count go to columns 4 and 5 by the same rules.
			if (this.pairCount == 2) {
				this.node = this.lexer.nextNode(); // /td is encountered here
													// no text
				this.node = this.lexer.nextNode(); // td starts here
				this.node = this.lexer.nextNode();
				columncount++;

				System.out.print(this.node.getText().replaceAll("&nbsp;",
						""));

				if (isDouble(this.node.getText().substring(0,
						this.node.getText().length() - 1)))
					// cent
					this.rowhead
							.createCell(columncount)
							.setCellValue(
									Double.parseDouble(StringEscapeUtils.unescapeHtml4(
											this.node.getText()).substring(
											0,
											StringEscapeUtils.unescapeHtml4(
													this.node.getText())
													.length() - 1)) / 100);
				else
					this.rowhead.createCell(columncount).setCellValue(
							StringEscapeUtils.unescapeHtml4(this.node
									.getText()));
				this.rowhead.getCell(columncount).setCellStyle(
						this.cellValuePercentageStyle);

				this.node = this.lexer.nextNode();
				this.node = this.lexer.nextNode();
				this.node = this.lexer.nextNode();
				columncount++;

				System.out.println(this.node.getText().replaceAll("&nbsp;",
						""));
				if (isDouble(this.node.getText().substring(0,
						this.node.getText().length())))
					this.rowhead
							.createCell(columncount)
							.setCellValue(
									Double.parseDouble(StringEscapeUtils.unescapeHtml4(
											this.node.getText()).substring(
											0,
											StringEscapeUtils.unescapeHtml4(
													this.node.getText())
													.length())));
				else
					this.rowhead.createCell(columncount).setCellValue(
							StringEscapeUtils.unescapeHtml4(this.node
									.getText()));
				this.rowhead.getCell(columncount).setCellStyle(
						this.cellValueStyle);
			}

			// Two reads reach the next row's start, which position records for the next peek.
			this.node = this.lexer.nextNode();
			this.node = this.lexer.nextNode();
			position = this.lexer.getPosition();
			tableRow++; // should be increased foreach row

		}
		// Only the ComparativeGraph template charts these ranges.
		if (this.pairCount == 1)
			return;
		// Builds the chart ranges as an A1 string in hidden column 18. The 0-based indices, read
		// as 1-based row numbers, shift by one. With the header at index 10 and table rows 11 to
		// 16, graphStart 11 names the header row, graphStart2 13 the first row after the sub
		// header, and graphLast 16 the row before the table's last row, giving
		// B11:C11,B13:C16,E11:E11,E13:E16. B:C covers the answer and first percentage, and E the
		// second percentage.
		this.graphLast = this.rowIndex - 1;
		final int graphStart2 = this.graphStart + 2;
		this.rowhead = this.sheet.createRow(this.rowIndex);
		this.rowhead.createCell(18).setCellValue(
				"B" + this.graphStart + ":C" + this.graphStart + ","
						+ "B" + graphStart2 + ":C" + this.graphLast
						+ "," + "E" + this.graphStart + ":E"
						+ this.graphStart + "," + "E" + graphStart2
						+ ":E" + this.graphLast);
		this.rowhead.getCell(18).setCellStyle(this.invissible);
		// optionCount is the running total over all tables so far, so this flag also depends on
		// earlier tables. When the total is above 4, a hidden 1 goes in column 19.
		if(this.optionCount>4){
			this.rowhead.createCell(19).setCellValue("1");
			this.rowhead.getCell(19).setCellStyle(this.invissible);
		}
	}// method ends

	/**
	 * Reads one session-info table into rows. After four reads, this.node is the first label. If
	 * the next cell is a separate /td, the table is read as label/value cells. Otherwise the value
	 * follows the label in the same cell and is written as one string with a bold label.
	 */
	public void sessionData() throws ParserException {
		int leng = 0;

		int boldLength = 0;
		// The first row is created at rowIndex, and rowIndex moves on at once.
		this.rowhead = this.sheet.createRow(this.rowIndex);
		this.rowIndex++;
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		System.out.print(this.node.getText());
		String value = this.node.getText();
		// boldLength is the length of the label before its value is appended, so only the label is
		// bolded. It is measured on the unescaped text, to which it is applied.
		boldLength = StringEscapeUtils.unescapeHtml4(value).length();
		this.node = this.lexer.nextNode();
		this.node = this.lexer.nextNode();
		// Check for true false Table
		if (this.node.getText().equals("/td")) {

			// In the multi-cell branch, count is the target column: it starts at 1 and is reset on
			// each new tr. drawBorder is set here and cleared only when /table comes right after a
			// label.
			int count = 1;
			this.drawBorder = true;
			while (!this.node.getText().equals("/table")) {

				this.node = this.lexer.nextNode(); // <b> true false starts
													// here
				this.node = this.lexer.nextNode(); // true or false text
				// The table ended after a label. That label alone is written to column 1 of the
				// current row, and the loop exits through continue because this.node is /table.
				if (this.node.getText().equals("/table") && chk()) {

					if (this.col1MaxLength < value.length()) {
						this.col1MaxLength = value.length();
					}

					final HSSFRichTextString boldText = new HSSFRichTextString(
							StringEscapeUtils.unescapeHtml4(value));
					boldText.applyFont(0, boldLength, this.blackBoldFont); // Make
																	// the
																	// string
																	// bold
					this.rowhead.createCell(1).setCellValue(boldText);
					this.drawBorder = false;
					continue;
				}
				System.out.println(this.node.getText() + "");

				value += " " + this.node.getText();

				// leng is how far a column 1 text runs past 28 characters: a 40-character text
				// gives 12 and a width of 7000 + 12*250 = 10000 units, about 39 characters. The
				// value is kept and reapplied for later cells until another column 1 text exceeds
				// 28.
				if (value.length() > 28 && count==1)
					leng = value.length() - 28;

				final HSSFRichTextString boldText = new HSSFRichTextString(
						StringEscapeUtils.unescapeHtml4(value));
				boldText.applyFont(0, boldLength, this.blackBoldFont); // Make
																// the string
																// bold
				this.rowhead.createCell(count).setCellValue(boldText);

				this.sheet.setColumnWidth(1, 7000 + leng * 250);
				// These maxima decide the underscore line that parse draws after the table.
				if (this.col1MaxLength < value.length() && count==1)
					this.col1MaxLength = value.length();
				if (this.col2MaxLength < value.length() && count==2)
					this.col2MaxLength = value.length();
				value = "";
				count++;
				this.node = this.lexer.nextNode();
				this.node = this.lexer.nextNode();
				// A closing tr may come before the next tr. A new tr leaves one blank row, so
				// cells that followed row r go to row r + 2.
				if (this.node.getText().equals("/tr") && chk())
					this.node = this.lexer.nextNode();
				if (this.node.getText().equals("tr") && chk()) {
					this.node = this.lexer.nextNode();
					this.rowIndex++;
					this.rowhead = this.sheet.createRow(this.rowIndex);
					this.rowIndex++;
					count = 1;
				}
				// Unless the table has ended, four reads fetch the next label and its bold length.
				// They stop before its value, which the loop head reads.
				if (this.node.getText().equals("/table") && chk()) {

				} else {
					this.node = this.lexer.nextNode();
					this.node = this.lexer.nextNode();
					System.out.print("last" + this.node.getText());
					value = this.node.getText();
					boldLength = StringEscapeUtils.unescapeHtml4(value).length();
					this.node = this.lexer.nextNode();
					this.node = this.lexer.nextNode();
				}
			}// table end

		}// inner if ends here
		else {

			// Handles the single-cell form: the value is joined to the label with a space, and
			// only the label part is bold.
			value += " " + this.node.getText();
			System.out.println(this.node.getText());

			if (this.col1MaxLength < value.length()) {
				this.col1MaxLength = value.length();
			}
			final HSSFRichTextString boldText = new HSSFRichTextString(
					StringEscapeUtils.unescapeHtml4(value));
			boldText.applyFont(0, boldLength, this.blackBoldFont); // Make the
															// string bold
			this.rowhead.createCell(1).setCellValue(boldText);
		}// else end

	}

	

	/**
	 * Returns false for "NaN", for null (equals throws and the exception is caught) and for
	 * anything Integer.parseInt rejects, such as "1.5" or values beyond int range.
	 */
	public boolean isInteger(final String input) {
		try {
			if (input.equals("NaN")) {
				return false;
			}
			Integer.parseInt(input);
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	
	/**
	 * Returns true when this.node is a tag. A text or remark node fails the cast and gives false,
	 * while a null node casts without error and gives true. The cast result is kept in this.tag.
	 */
	public boolean chk() {
		try {
			this.tag = (Tag) this.node;// throws exception
			return true;
		} catch (final Exception e) {
			return false;
		}// catch ends
	}

	/**
	 * Double.parseDouble accepts "NaN", so that string is refused first. It also accepts forms
	 * such as "Infinity", " 5 " or "5d", and those pass here. Null gives false through the caught
	 * exception.
	 */
	public boolean isDouble(final String input) {
		try {
			if (input.equals("NaN")) {
				return false;
			}
			Double.parseDouble(input);
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

}
