package com.quatatec.turningpoint.library.service.export;

import com.quatatec.turningpoint.library.enumeration.CorrectValueType;
import com.quatatec.turningpoint.library.enumeration.QuestionType;
import com.quatatec.turningpoint.library.model.export.AnswerChoice;
import com.quatatec.turningpoint.library.model.export.Question;
import com.quatatec.turningpoint.library.model.export.ResponseCounts;
import com.quatatec.turningpoint.library.model.export.request.ComparativeResultsRequestData;
import com.quatatec.turningpoint.library.service.export.constants.ComparativeResultsXlsxExportConstants;

import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;

/**
 * Used to generate a comparative result XLSX file.
 */
public class ComparativeResultsXlsxExportService extends BaseXlsxExportService implements ComparativeResultsXlsxExportConstants {

	/**
	* Request data.
	*/
	private ComparativeResultsRequestData requestData;

	/**
	* Cell style for the answer choice.
	*/
	protected XSSFCellStyle answerChoiceCellStyle;

	/**
	* Cell style for the responses table sub header.
	*/
	protected XSSFCellStyle responsesTableSubHeaderCellStyle;

	/**
	* Cell style for the question header.
	*/
	protected XSSFCellStyle questionHeaderCellStyle;

	/**
	* Cell style for the question header without a left border.
	*/
	protected XSSFCellStyle emptyQuestionHeaderCellStyle;

	/**
	* Cell style for the response text.
	*/
	protected XSSFCellStyle responseTextCellStyle;

	/**
	* Cell style for the response data.
	*/
	protected XSSFCellStyle responseDataCellStyle;

	/**
	* Cell style for the response totals.
	*/
	protected XSSFCellStyle responsesTableTotalsCellStyle;

	/**
	* Font color for the first question in blue #2b5b7f.
	*/
	protected XSSFColor firstQuestionColor;

	/**
	* Font color for the second question in orange #e26b0a.
	*/
	protected XSSFColor secondQuestionColor;

	/**
	 * Bold font for the first question.
	 */
	protected XSSFFont firstQuestionFont;

	/**
	 * Bold font for the second question.
	 */
	protected XSSFFont secondQuestionFont;

	/**
	 * Sets the request data from the given byte array.
	 * 
	 * @param requestDataJson The byte array of JSON object.
	 * @throws IOException
	 */
	@Override
	public void setRequestData(final byte[] requestDataJson) throws IOException {
		this.requestData = new ComparativeResultsRequestData();
		this.requestData.deserialize(requestDataJson);
		// The base class reads the same object through baseRequestData, so both fields must point
		// at it.
		this.baseRequestData = this.requestData;

		// With no options, useChartingWorkbook keeps the base class value.
		if (this.requestData.getOptions() != null) {
			this.useChartingWorkbook = this.requestData.getOptions().isCharts();
		}
	}

	/**
	 * Creates the colors for the font.
	 */
	@Override
	protected void createColors() {
		super.createColors();
		// Colors are built after super.createColors() and before createFonts(), which reads them.
		this.firstQuestionColor = createColor(43, 91, 127); // #2b5b7f
		this.secondQuestionColor = createColor(226, 107, 10); // #e26b0a
	}

	/**
	 * Creates the fonts.
	 */
	@Override
	protected void createFonts() {
		super.createFonts();

		this.firstQuestionFont = createFont();
		this.firstQuestionFont.setBold(true);
		this.firstQuestionFont.setColor(this.firstQuestionColor);

		this.secondQuestionFont = createFont();
		this.secondQuestionFont.setBold(true);
		this.secondQuestionFont.setColor(this.secondQuestionColor);
	}

	/**
	 * Creates the cell styles.
	 */
	@Override
	protected void createCellStyles() {
		// base class creation
		super.createCellStyles();

		// create the answer choice cell style
		this.answerChoiceCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
		this.answerChoiceCellStyle.setIndention((short) 3);

		// create the responses table sub header cell style
		this.responsesTableSubHeaderCellStyle = createCellStyle(CellStyle.ALIGN_CENTER);
		this.responsesTableSubHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		setCellStyleBorder(this.responsesTableSubHeaderCellStyle);
		setCellStyleBackgroundColor(this.responsesTableSubHeaderCellStyle, IndexedColors.GREY_25_PERCENT);

		// create the question header cell style
		this.questionHeaderCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
		this.questionHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		setCellStyleBorder(this.questionHeaderCellStyle);
		// The right border is removed so this cell joins the empty header cell beside it, whose
		// left border is removed.
		this.questionHeaderCellStyle.setBorderRight(CellStyle.BORDER_NONE);

		// create the empty question header cell style
		this.emptyQuestionHeaderCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
		this.emptyQuestionHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		setCellStyleBorder(this.emptyQuestionHeaderCellStyle);
		this.emptyQuestionHeaderCellStyle.setBorderLeft(CellStyle.BORDER_NONE);

		// create the response text cell style
		this.responseTextCellStyle = createCellStyle(CellStyle.ALIGN_RIGHT);
		this.responseTextCellStyle.setVerticalAlignment(VerticalAlignment.TOP);
		this.responseTextCellStyle.setWrapText(true);

		// create the response data cell style
		this.responseDataCellStyle = createCellStyle(CellStyle.ALIGN_RIGHT);
		this.responseDataCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		setCellStyleBorder(this.responseDataCellStyle);

		// create the response totals cell style
		this.responsesTableTotalsCellStyle = createCellStyle(CellStyle.ALIGN_RIGHT);
		this.responsesTableTotalsCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		setCellStyleBorder(this.responsesTableTotalsCellStyle);
		setCellStyleBackgroundColor(this.responsesTableTotalsCellStyle, IndexedColors.GREY_25_PERCENT);
	}

	/**
	 * Adds the report body with both questions and the responses table.
	 */
	@Override
	protected void addReportBody() {
		// set the column widths
		setColumnWidths();

		// The report body is written only when both questions are present; the later steps read
		// both without null checks.
		if ((this.requestData.getFirstQuestion() != null) && (this.requestData.getSecondQuestion() != null)) {
			// first and second question

			// add both questions
			addFirstQuestion();
			// The display options only decide whether a question's text and choices are printed.
			// The responses table is always added once both questions exist.
			addSecondQuestion();

			// add the responses
			addResponsesTable();
		}
	}

	/**
	 * Sets the column widths according to the workbook specifications.
	 */
	private void setColumnWidths() {
		// Widths are in 1/256ths of a character: 7300 gives about 28 characters for the response
		// text column, and 5460 about 21 for each data column.
		this.sheet.setColumnWidth(0, 7300);
		this.sheet.setColumnWidth(1, 5460);
		this.sheet.setColumnWidth(2, 5460);
		this.sheet.setColumnWidth(3, 5460);
		this.sheet.setColumnWidth(4, 5460);
		this.sheet.setColumnWidth(5, 3680);
	}

	/**
	 * Adds the first question if specified.
	 */
	private void addFirstQuestion() {
		// check if the question should be added
		if ((this.requestData.getOptions() != null) && (this.requestData.getOptions().isDisplayFirstQuestion())) {
			addQuestion(this.requestData.getFirstQuestion());
		}
	}

	/**
	 * Adds the second question if specified.
	 */
	private void addSecondQuestion() {
		// check if the question should be added
		if ((this.requestData.getOptions() != null) && (this.requestData.getOptions().isDisplaySecondQuestion())) {
			addQuestion(this.requestData.getSecondQuestion());
		}
	}

	/**
	 * Adds the given question.
	 * <p>
	 * This includes the question text, answer choices, and spacing after the question completes.
	 * 
	 * @param question The question to add.
	 */
	private void addQuestion(final Question question) {
		// add question text
		addQuestionText(question);

		// add the answer choices
		addAnswerChoices(question);

		// add an empty row after to get some spacing
		addEmptyRow();
	}

	private void addQuestionText(final Question question) {
		// add the question text
		Row row = addRow();
		Cell cell = addCell(row);

		// format the question text with the bullet
		cell.setCellValue(question.getQuestionText().getBullet() + ' ' + question.getQuestionText().getText());
		setCellStyle(cell, this.whiteNoBorderCS, this.boldBlackFont);
	}

	private void addAnswerChoices(final Question question) {
		// add each of the answer choices
		for (AnswerChoice answerChoice : question.getAnswerChoices()) {
			XSSFFont bulletFont;
			XSSFFont answerChoiceTextFont;

			// check the answer choice correctness
			if (answerChoice.getCorrectValue() == CorrectValueType.CORRECT) {
				// correct
				bulletFont = this.boldCorrectFont;
				answerChoiceTextFont = this.regularCorrectFont;
			} else {
				// incorrect
				bulletFont = this.boldBlackFont;
				answerChoiceTextFont = this.regularBlackFont;
			}

			XSSFRichTextString answerChoiceString = new XSSFRichTextString();
			answerChoiceString.append(answerChoice.getBullet(), bulletFont);
			// The bullet and the text get separate fonts inside one rich-text cell, joined by a
			// single space.
			answerChoiceString.append(' ' + answerChoice.getText(), answerChoiceTextFont);

			// add the answer choice for the question
			Row row = addRow(24);
			Cell cell = addCell(row);
			cell.setCellValue(answerChoiceString);
			setCellStyle(cell, this.answerChoiceCellStyle, this.regularBlackFont);
		}
	}

	/**
	 * Add the response table.
	 * <p>
	 * The responses table has the responses then data for both questions side by side.
	 */
	private void addResponsesTable() {
		addResponsesTableHeader();
		addResponsesTableSubHeader();
		addResponsesTableQuestionsHeader();
		addResponses();
	}

	/**
	 * Columns 1 to 4 get the same black style and are then merged, so the merged "Responses"
	 * banner lies over both questions' data columns.
	 */
	private void addResponsesTableHeader() {
		Row row = addRow(30);
		// Column 0 stays empty so the header lines up over the data columns, with response text in
		// column 0 below.
		addEmptyCell(row); // empty cell at the start

		Cell firstCell = addCell(row);
		firstCell.setCellValue(this.requestData.getLabel("responses"));
		setCellStyle(firstCell, this.blackFullBorderCS, this.boldWhiteFont);
		Cell lastCell = addCell(row);
		setCellStyle(lastCell, this.blackFullBorderCS, this.boldWhiteFont);
		lastCell = addCell(row);
		setCellStyle(lastCell, this.blackFullBorderCS, this.boldWhiteFont);
		lastCell = addCell(row);
		setCellStyle(lastCell, this.blackFullBorderCS, this.boldWhiteFont);

		// merge the "Responses" cells together
		mergeCells(firstCell, lastCell);
	}

	private void addResponsesTableSubHeader() {
		Row row = addRow(30);
		addEmptyCell(row); // empty cell at the start

		Cell cell = addCell(row);
		cell.setCellValue(this.requestData.getLabel("percent"));
		setCellStyle(cell, this.responsesTableSubHeaderCellStyle, this.boldBlackFont);

		cell = addCell(row);
		cell.setCellValue(
			this.requestData.getLabel((this.requestData.getFirstQuestion().getQuestionType() == QuestionType.PRIORITY_RANKING)
				? "weightedCount"
				: "count"));
		setCellStyle(cell, this.responsesTableSubHeaderCellStyle, this.boldBlackFont);

		cell = addCell(row);
		cell.setCellValue(this.requestData.getLabel("percent"));
		setCellStyle(cell, this.responsesTableSubHeaderCellStyle, this.boldBlackFont);

		cell = addCell(row);
		cell.setCellValue(
			this.requestData.getLabel((this.requestData.getSecondQuestion().getQuestionType() == QuestionType.PRIORITY_RANKING)
				? "weightedCount"
				: "count"));
		setCellStyle(cell, this.responsesTableSubHeaderCellStyle, this.boldBlackFont);
	}

	private void addResponsesTableQuestionsHeader() {
		Row row = addRow(21);

		addEmptyCell(row); // empty cell at the start

		// Each question label gets a cell with no right border and a cell with no left border, so
		// the pair reads as one box across its two data columns.
		Cell cell = addCell(row);
		cell.setCellValue(this.requestData.getLabel("firstQuestion"));
		setCellStyle(cell, this.questionHeaderCellStyle, this.firstQuestionFont);

		cell = addCell(row);
		setCellStyle(cell, this.emptyQuestionHeaderCellStyle, this.firstQuestionFont);

		cell = addCell(row);
		cell.setCellValue(this.requestData.getLabel("secondQuestion"));
		setCellStyle(cell, this.questionHeaderCellStyle, this.secondQuestionFont);

		cell = addCell(row);
		setCellStyle(cell, this.emptyQuestionHeaderCellStyle, this.secondQuestionFont);
	}

	private void addResponses() {
		// get the total number of responses to add
		List<ResponseCounts> firstQuestionResponses = this.requestData.getFirstQuestion().getResults().getResponses();
		List<ResponseCounts> secondQuestionResponses = this.requestData.getSecondQuestion().getResults().getResponses();
		// The table gets as many rows as the longer response list; the shorter question's missing
		// rows are padded with "-" cells, so every row keeps five columns.
		int maxResponses = firstQuestionResponses.size() > secondQuestionResponses.size()
			? firstQuestionResponses.size()
			: secondQuestionResponses.size();

		Row firstRow = null;
		Row lastRow = null;

		// add all the responses
		for (int i = 0; i < maxResponses; i++) {
			Row row = addRow(26.25F);

			// add the responses and both sets of data for the question
			addResponseText(row, this.requestData.getFirstQuestion(), i);
			// Call order fixes the column layout: text in column 0, first question percent and
			// count in columns 1 and 2, second question in columns 3 and 4. Totals and chart
			// ranges read those fixed indexes.
			addResponseCountsData(row, this.requestData.getFirstQuestion(), i);
			addResponseCountsData(row, this.requestData.getSecondQuestion(), i);

			// The first and last data rows are remembered so the totals formulas and the chart
			// range can span exactly the response rows.
			if (i == 0) {
				firstRow = row;
			}

			if (i == (maxResponses - 1)) {
				lastRow = row;
			}
		}

		// with no response rows there is nothing to total or chart
		if (firstRow == null) {
			return;
		}

		// add the response totals
		addResponseTotals(firstRow, lastRow);

		// add the chart range
		addChartRange(this.sheet.getRow(firstRow.getRowNum() - 1), lastRow);
	}

	private void addResponseText(final Row row, final Question question, final int responseIndex) {
		// check if there is actually a response to add
		if (responseIndex < question.getResults().getResponses().size()) {
			// get the response at the given index
			ResponseCounts response = question.getResults().getResponses().get(responseIndex);

			// set the response text cell and data
			// check the correctness of the question to set the correct font
			XSSFFont font = (response.getCorrectValue() == CorrectValueType.CORRECT)
				? this.regularCorrectFont
				: this.regularBlackFont;

			XSSFRichTextString responseString = new XSSFRichTextString();

			Cell cell = addCell(row);

			// add the response
			responseString.append(response.getText(), font);

			// check if correct
			if (response.getCorrectValue() == CorrectValueType.CORRECT) {
				// The correct-answer indicator is appended in italics after the response text and
				// only for responses marked CORRECT.
				responseString.append(' ' + requestData.getLabel("correctAnswerIndicator"), this.italicCorrectFont);
			}

			cell.setCellValue(responseString);
			setCellStyle(cell, this.responseTextCellStyle, font);
		} else {
			// no response at this index, add an empty cell
			addEmptyCell(row);
		}
	}

	private void addResponseCountsData(final Row row, final Question question, final int responseIndex) {
		// check if there is actually a response to add
		if (responseIndex < question.getResults().getResponses().size()) {
			// set the response counts data
			ResponseCounts response = question.getResults().getResponses().get(responseIndex);
			XSSFFont font;

			Cell cell;

			// check the correctness of the question to set the correct font for the response and data
			font = (response.getCorrectValue() == CorrectValueType.CORRECT) ? this.regularCorrectFont : this.regularBlackFont;

			cell = addCell(row);
			cell.setCellValue(response.getPercentage());
			// One shared style serves both percent and count cells, so the data format is set
			// again right before each cell gets the style.
			this.responseDataCellStyle.setDataFormat(this.twoDecimalPercentFormat);
			setCellStyle(cell, this.responseDataCellStyle, font);

			cell = addCell(row);
			cell.setCellValue(response.getCount());
			this.responseDataCellStyle.setDataFormat(this.noDecimalNumberFormat);
			setCellStyle(cell, this.responseDataCellStyle, font);
		} else {
			// no response at this index for this question, add placeholder data
			Cell cell = addCell(row);
			// A "-" text placeholder marks a question that has fewer responses than the other, and
			// keeps the bordered cells aligned.
			cell.setCellValue("-");
			this.responseDataCellStyle.setDataFormat(this.twoDecimalPercentFormat);
			setCellStyle(cell, this.responseDataCellStyle, this.regularBlackFont);

			cell = addCell(row);
			cell.setCellValue("-");
			this.responseDataCellStyle.setDataFormat(this.noDecimalNumberFormat);
			setCellStyle(cell, this.responseDataCellStyle, this.regularBlackFont);
		}
	}

	private void addResponseTotals(final Row firstRow, final Row lastRow) {
		Row row = addRow(26.25F);

		// add the "Totals"
		Cell cell = addCell(row);
		cell.setCellValue(this.requestData.getLabel("totals"));
		setCellStyle(cell, this.responseTextCellStyle, this.boldBlackFont);

		cell = addCell(row);
		// Each total is a SUM formula over the data rows, so it stays in step if a value is edited
		// in the sheet. A "-" padding cell is text, so SUM skips it.
		cell.setCellFormula(getSumFormula(firstRow.getCell(1), lastRow.getCell(1)));
		// The totals style is shared by all four cells, so its number format is set again just
		// before each use.
		this.responsesTableTotalsCellStyle.setDataFormat(this.noDecimalPercentFormat);
		setCellStyle(cell, this.responsesTableTotalsCellStyle, this.boldBlackFont);

		cell = addCell(row);
		cell.setCellFormula(getSumFormula(firstRow.getCell(2), lastRow.getCell(2)));
		this.responsesTableTotalsCellStyle.setDataFormat(this.noDecimalNumberFormat);
		setCellStyle(cell, this.responsesTableTotalsCellStyle, this.boldBlackFont);

		cell = addCell(row);
		cell.setCellFormula(getSumFormula(firstRow.getCell(3), lastRow.getCell(3)));
		this.responsesTableTotalsCellStyle.setDataFormat(this.noDecimalPercentFormat);
		setCellStyle(cell, this.responsesTableTotalsCellStyle, this.boldBlackFont);

		cell = addCell(row);
		cell.setCellFormula(getSumFormula(firstRow.getCell(4), lastRow.getCell(4)));
		this.responsesTableTotalsCellStyle.setDataFormat(this.noDecimalNumberFormat);
		setCellStyle(cell, this.responsesTableTotalsCellStyle, this.boldBlackFont);
	}

	private void addChartRange(final Row firstRow, final Row lastRow) {
		if ((this.requestData.getOptions() != null) && (this.requestData.getOptions().isCharts())) {
			// get range for the named range and add it
			StringBuilder region = new StringBuilder();
			// The named range joins two regions: response text plus first question percent
			// (columns 0 to 1), and second question percent (column 3). Count columns stay out of
			// the chart.
			region.append(getRegionReference(firstRow.getCell(0), lastRow.getCell(1)));
			region.append(", ");
			region.append(getRegionReference(firstRow.getCell(3), lastRow.getCell(3)));
			addNamedRange(region.toString());
		}
	}
}
