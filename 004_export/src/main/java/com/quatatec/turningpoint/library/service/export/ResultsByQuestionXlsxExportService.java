package com.quatatec.turningpoint.library.service.export;

import com.quatatec.turningpoint.library.enumeration.CorrectValueType;
import com.quatatec.turningpoint.library.enumeration.QuestionType;
import com.quatatec.turningpoint.library.model.export.DifficultyAndDiscriminationStatistics;
import com.quatatec.turningpoint.library.model.export.NumericResponseValues;
import com.quatatec.turningpoint.library.model.export.Question;
import com.quatatec.turningpoint.library.model.export.QuestionStatistics;
import com.quatatec.turningpoint.library.model.export.ResponseCounts;
import com.quatatec.turningpoint.library.model.export.Results;
import com.quatatec.turningpoint.library.model.export.ResultsByQuestionOptions;
import com.quatatec.turningpoint.library.model.export.Standard;
import com.quatatec.turningpoint.library.model.export.request.ResultsByQuestionRequestData;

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
* Class that implements methods for building Results by Question reports
* in XLSX format
*/
public class ResultsByQuestionXlsxExportService extends BaseXlsxExportService {
  /**
   * Parsed request for this report; also published to the base class through baseRequestData in
   * setRequestData.
   */
  protected ResultsByQuestionRequestData requestData;
  /**
   * Set in addReportBody and never null after it, so the add methods read flags from it without
   * null checks.
   */
  private ResultsByQuestionOptions options;
  protected XSSFCellStyle questionTextCellStyle;
  protected XSSFCellStyle tableDataCellStyle;
  protected XSSFCellStyle tableRowHeaderCellStyle;
  protected XSSFCellStyle tableTotalsCellStyle;
  protected XSSFCellStyle tableSubHeaderCellStyle;
  protected XSSFCellStyle shortAnswerDataCellStyle;
  protected XSSFCellStyle numericResponseDataCellStyle;
  protected XSSFColor totalsCellColor;

  /**
   * Column widths are in POI units of 1/256 of a character, so 7300 is about 28.5 characters wide
   * and 5200 about 20.3.
   */
  private static final int COLUMN_ONE_WIDTH = 7300;
  private static final int COLUMN_TWO_WIDTH = 7300;
  private static final int COLUMN_THREE_WIDTH = 7300;
  /**
   * Column index 3 has no width set and keeps the sheet default; this constant applies to index 4,
   * the fifth column.
   */
  private static final int COLUMN_FIVE_WIDTH = 5200;
  private static final float TABLE_HEADER_ROW_HEIGHT = 22.5f;
  private static final float TABLE_DATA_ROW_HEIGHT = 19.50f;
  /**
   * Questions are indented further when they are listed under standard headings, so they read as
   * children of the standard.
   */
  private static final short STANDARD_QUESTION_CELL_INDENTATION = 2;

  /**
  * Gets the report request data from the json string
  * @param  requestDataJson JSON string with the request data
  */
  @Override
  public void setRequestData(final byte[] requestDataJson) throws IOException {
    // A new request object is built on every call, so values from an earlier request are not
    // carried over.
    requestData = new ResultsByQuestionRequestData();
    requestData.deserialize(requestDataJson);
    // The base class works from baseRequestData, so it must point at the same object as
    // requestData.
    baseRequestData = requestData;
    // The charting workbook is used only if the report should contain charts
    if (requestData.getOptions() != null) {
      // When options are absent, useChartingWorkbook keeps whatever value the base class gave it.
      useChartingWorkbook = requestData.getOptions().isCharts();
    }
  }

  /**
   * Create the colors to use at the report
   */
  @Override
  protected void createColors() {
   // Base colors are created first; this only adds the grey used for the totals row.
   super.createColors();
   totalsCellColor = createColor(142, 142, 142);
 }

  /**
  * Creates the report cell styles
  * Color, border and text alignment are handled here
  */
  @Override
  protected void createCellStyles() {
    // The base styles and fonts must exist first, since the styles below are built on the shared
    // workbook set up there.
    super.createCellStyles();
    // Question text cell style, left alignment and indention
    questionTextCellStyle = (XSSFCellStyle) workbook.createCellStyle();
    questionTextCellStyle.setAlignment(CellStyle.ALIGN_LEFT);
    // This check mirrors the one in addStandardQuestions. Standards must be both requested and
    // non-empty before the deeper indentation is used; otherwise the plain question list is shown
    // with an indentation of 1.
    if (requestData.getOptions() != null && requestData.getOptions().isStandards()
        && requestData.getStandards() != null
        && requestData.getStandards().size() > 0) {
      questionTextCellStyle.setIndention(STANDARD_QUESTION_CELL_INDENTATION);
    } else {
      questionTextCellStyle.setIndention((short) 1);
    }

    // Table data cell style
    tableDataCellStyle = createCellStyle(CellStyle.ALIGN_RIGHT);
    tableDataCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
    setCellStyleBorder(tableDataCellStyle);

    // Row header cell style for the response text and the correct answer indication
    tableRowHeaderCellStyle = createCellStyle(CellStyle.ALIGN_RIGHT);

    // The row header has no border, unlike the data and totals cells next to it.
    tableRowHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
    tableTotalsCellStyle = createCellStyle(CellStyle.ALIGN_RIGHT);
    tableTotalsCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
    setCellStyleBorder(tableTotalsCellStyle);
    // This uses the indexed grey rather than totalsCellColor.
    setCellStyleBackgroundColor(tableTotalsCellStyle, IndexedColors.GREY_40_PERCENT);

    // Table sub header cell style (Percent, Count)
    tableSubHeaderCellStyle = createCellStyle(CellStyle.ALIGN_CENTER);
    tableSubHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
    setCellStyleBorder(tableSubHeaderCellStyle);

    // Short answers text cell style (Keywords, Keyword Matches)
    shortAnswerDataCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
    shortAnswerDataCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
    shortAnswerDataCellStyle.setWrapText(true);

    // Numeric response text cell style
    numericResponseDataCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
    numericResponseDataCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
    numericResponseDataCellStyle.setWrapText(true);
  }

  @Override
  protected void addReportBody() {
    // Widths are set before any row is added; they do not depend on the content.
    setColumnWidths();
    // Options are read here rather than in setRequestData, so a missing options block becomes
    // defaults (all flags as the no-argument constructor sets them) only for the body.
    options = requestData.getOptions();
    if (options == null) {
      options = new ResultsByQuestionOptions();
    }
    if (!options.isStandards()) {
      addQuestions();
    } else {
      addStandardQuestions();
    }
  }

  /**
  * Sets the column widths for the corresponding report sheet
  */
  private void setColumnWidths() {
    sheet.setColumnWidth(0,  COLUMN_ONE_WIDTH);
    sheet.setColumnWidth(1,  COLUMN_TWO_WIDTH);
    sheet.setColumnWidth(2,  COLUMN_THREE_WIDTH);
    sheet.setColumnWidth(4,  COLUMN_FIVE_WIDTH);
  }

  /**
  * Adds the requested questions with their results to the report
  */
  private void addQuestions() {
    Question question;
    // Questions are written in the order of this id list, not the map order. A null list produces
    // a body with no questions.
    List<String> questionIds = requestData.getQuestionsOrder();
    if (questionIds != null) {
      for (String questionId: questionIds) {
        question = requestData.getQuestions().get(questionId);
        addQuestion(question);
      }
    }
  }

  /**
  * Adds the requested questions grouped by standards to the report
  */
  private void addStandardQuestions() {
    Standard standard;
    Question question;
    List<String> standardIds = requestData.getStandardsOrder();
    // An empty or null standards order falls back to the plain question list, preceded by the
    // no-standards notice.
    if (standardIds != null && standardIds.size() > 0) {
      for(String standardId: standardIds) {
        standard = requestData.getStandards().get(standardId);
        addStandard(standard);
        // A question listed under several standards is written once for each of them.
        List<String> questionIds = standard.getQuestionIds();
        for (String questionId: questionIds) {
          question = requestData.getQuestions().get(questionId);
          addQuestion(question);
        }
      }
    } else {
      addNoStandardsMessage();
      addQuestions();
    }
  }

  /**
  * Adds No Standards message
  */
  private void addNoStandardsMessage() {
    Row row = addRow();
    Cell cell = addCell(row);
    cell.setCellValue(requestData.getLabel("noStandards"));
    // Italic marks this as a notice rather than a heading.
    setCellStyle(cell, whiteNoBorderCS, italicBlackFont);
    addEmptyRow();
  }

  /**
  * Adds a standard with or without overall percentage depending on whether it is available
  * @param standard
  */
  private void addStandard(Standard standard) {
    Row row = addRow();
    Cell cell = addCell(row);
    String cellValue = standard.getText();
    // The percentage is shown only when present. For example, text "Algebra" with 0.75 becomes
    // "Algebra - " followed by the formatted 0.75.
    if (standard.getOverallPercentage() != null) {
      cellValue = cellValue + " - " + formatPercent(standard.getOverallPercentage().doubleValue());
    }
    cell.setCellValue(cellValue);
    setCellStyle(cell, whiteNoBorderCS, boldBlackFont);
    addEmptyRow();
  }

  /**
  * Adds one question with their available options results, short answers keywords, acceptable values
  * and question statistics (if they were requested)
  * @param question
  */
  private void addQuestion(Question question) {
    Row row = addRow();
    Cell cell = addCell(row);
    // Question text with preceding bullet
    cell.setCellValue(question.getQuestionText().getBullet() + ' '
        + question.getQuestionText().getText());
    setCellStyle(cell, questionTextCellStyle, boldBlackFont);
    addEmptyRow();
    // Add the question results
    if (question.getResults() != null) {
      addResults(question);
      // Type-specific blocks follow the results table and come before the optional statistics
      // blocks; this order sets the row layout.
      if (question.getQuestionType() == QuestionType.SHORT_ANSWER) {
        addShortAnswerData(question);
      } else if (question.getQuestionType() == QuestionType.NUMERIC_RESPONSE) {
        addNumericResponseData(question);
      }
      if (options.isStatistics()) {
        addStatistics(question);
      }
      if (options.isDifficultyDiscrimination()) {
        addDifficultyAndDiscrimination(question);
      }
      // Add a row between questions
      addEmptyRow();
    } else {
      // Essay and moment-to-moment questions with no results get only their text row and a blank
      // row; other types also get the no-responses notice.
      if (!(question.getQuestionType() == QuestionType.ESSAY
          || question.getQuestionType() == QuestionType.MOMENT_TO_MOMENT)) {
        addNoResponseMessage();
      }
    }
  }

  /**
  * Adds the results percentage and count for the different question response options
  * and the correct answer indication for the correct responses
  * @param question
  */
  private void addResults(Question question) {
    Row row;
    Cell cell;
    Cell firstPercentCell = null;
    Cell lastPercentCell = null;
    Cell firstCountCell = null;
    Cell lastCountCell = null;
    Cell firstAnswerChoiceCell = null;
    XSSFFont font;

    // First header row (Responses group), an empty cell to the left since the column
    // responses begins at column 1
    row = addRow(TABLE_HEADER_ROW_HEIGHT);
    addEmptyCell(row);
    Cell firstHeaderCell = addCell(row);
    firstHeaderCell.setCellValue(requestData.getLabel("responses"));
    setCellStyle(firstHeaderCell, blackFullBorderCS, boldWhiteFont);
    // Empty cell to have the black background all the way to the end of the group
    Cell lastHeaderCell = addCell(row);
    setCellStyle(lastHeaderCell, blackFullBorderCS, boldWhiteFont);
    // Merge the header group cells
    mergeCells(firstHeaderCell, lastHeaderCell);

    // Second header row (Percent, Count), with an empty cell to the left for responses column
    row = addRow(TABLE_HEADER_ROW_HEIGHT);
    addEmptyCell(row);

    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("percent"));
    setCellStyle(cell, tableSubHeaderCellStyle, boldBlackFont);

    cell = addCell(row);
    // Priority ranking reports a weighted count, so only its column label changes; the value still
    // comes from getCount.
    if (question.getQuestionType() != QuestionType.PRIORITY_RANKING) {
      cell.setCellValue(requestData.getLabel("count"));
    } else {
      cell.setCellValue(requestData.getLabel("weightedCount"));
    }
    setCellStyle(cell, tableSubHeaderCellStyle, boldBlackFont);

    // Response options and their summary values
    List<ResponseCounts> responses = question.getResults().getResponses();
    for(int i = 0; i < responses.size(); i++) {
      ResponseCounts response = responses.get(i);
      // Response color depending on whether the response is correct or incorrect
      if (response.getCorrectValue() == CorrectValueType.CORRECT) {
        font = regularCorrectFont;
      } else if (response.getCorrectValue() == CorrectValueType.INCORRECT) {
        font = regularIncorrectFont;
      } else {
        font = regularBlackFont;
      }

      XSSFRichTextString responseText = new XSSFRichTextString();
      responseText.append(response.getText(), font);
      // Correct answer indication
      if (response.getCorrectValue() == CorrectValueType.CORRECT) {
        // The indicator is appended as a separate italic run, after the response text, and only
        // for correct answers.
        responseText.append(' ' + requestData.getLabel("correctAnswerIndicator"),
            italicCorrectFont);
      }

      row = addRow(TABLE_DATA_ROW_HEIGHT);

      // Response option column
      cell = addCell(row);
      cell.setCellValue(responseText);
      setCellStyle(cell, tableRowHeaderCellStyle, font);
      // Save the first answer choice to create the region reference used by the charts
      if (i == 0) {
        firstAnswerChoiceCell = cell;
      }

      // Response percentage column
      cell = addCell(row);
      cell.setCellValue(response.getPercentage());
      // Number format: two decimal percentage
      tableDataCellStyle.setDataFormat(twoDecimalPercentFormat);
      setCellStyle(cell, tableDataCellStyle, font);
      if (i == 0) {
        firstPercentCell = cell;
      }
      if (i == responses.size() - 1) {
        lastPercentCell = cell;
      }

      // Response count column
      cell = addCell(row);
      cell.setCellValue(response.getCount());
      // Number format: number with no decimal places
      tableDataCellStyle.setDataFormat(noDecimalNumberFormat);
      setCellStyle(cell, tableDataCellStyle, font);
      if (i == 0) {
        firstCountCell = cell;
      }
      if (i == responses.size() - 1) {
        lastCountCell = cell;
      }
    }

    // Total Row
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    // Totals label cell
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("totals"));
    setCellStyle(cell, tableRowHeaderCellStyle, boldBlackFont);
    // Total percent cell
    cell = addCell(row);
    // Totals are spreadsheet SUM formulas over the response cells rather than computed values, so
    // they follow any edits in the sheet.
    cell.setCellFormula(getSumFormula(firstPercentCell, lastPercentCell));
    // The total percent uses no decimals, while each response row uses two.
    tableTotalsCellStyle.setDataFormat(noDecimalPercentFormat);
    setCellStyle(cell, tableTotalsCellStyle, boldBlackFont);
    // Total count cell
    cell = addCell(row);
    cell.setCellFormula(getSumFormula(firstCountCell, lastCountCell));
    tableTotalsCellStyle.setDataFormat(noDecimalNumberFormat);
    setCellStyle(cell, tableTotalsCellStyle, boldBlackFont);

    // Named range for the charts; pad with rows up to ten response rows
    if (options.isCharts()) {
      // The named range covers the response text and percent columns of every response row, which
      // the charts read.
      addNamedRange(getRegionReference(firstAnswerChoiceCell, lastPercentCell));
      // This pads the response block to ten rows so there is room for the chart. For example, 3
      // responses add 7 blank rows, and 10 or more add none.
      for (int i = 10; i > responses.size(); i--) {
        addRow(TABLE_DATA_ROW_HEIGHT);
      }
    }

    addEmptyRow();
  }

  /**
  * Adds No Responses message
  */
  private void addNoResponseMessage() {
    Row row = addRow();
    Cell cell = addCell(row);
    cell.setCellValue(requestData.getLabel("noResponses"));
    // The notice uses the question text style, so it lines up with the question above it.
    setCellStyle(cell, questionTextCellStyle, boldBlackFont);
    addEmptyRow();
  }

  /**
  * Adds the short answer data (Keywords and Keyword Matches)
  * @param question
  */
  private void addShortAnswerData(Question question) {
    Row row;
    Cell cell;
    // Keywords
    String keywordsString = joinKeywords(question);
    // A dash stands in for an empty keyword list so the cell is never blank.
    if (keywordsString.isEmpty()) {
      keywordsString = "-";
    }
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    // Empty first cell so the labels start at the second column
    addEmptyCell(row);

    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("keywords"));
    setCellStyle(cell, shortAnswerDataCellStyle, boldBlackFont);

    cell = addCell(row);
    cell.setCellValue(keywordsString);
    setCellStyle(cell, shortAnswerDataCellStyle, regularBlackFont);
    // Keyword matches
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);

    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("keywordMatches"));
    setCellStyle(cell, shortAnswerDataCellStyle, boldBlackFont);

    cell = addCell(row);
    if (question.getResults().getKeywordMatchCount() != null) {
      // The match count is written as a number when present and as the text "-" when null.
      cell.setCellValue(question.getResults().getKeywordMatchCount().intValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, shortAnswerDataCellStyle, regularBlackFont);

    addEmptyRow();
  }

  /**
  * Adds the numeric response data (Acceptable Value, Acceptable Value Matches, Range
  * and Values in Range)
  * @param question
  */
  private void addNumericResponseData(Question question) {
    Row row;
    Cell cell;
    Results results = question.getResults();
    NumericResponseValues numericResponseValues = question.getNumericResponseValues();

    row = addRow(TABLE_DATA_ROW_HEIGHT);
    // Empty first cell so the labels start at the second column
    addEmptyCell(row);
    // Acceptable value
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("acceptableValue"));
    setCellStyle(cell, numericResponseDataCellStyle, boldBlackFont);
    cell = addCell(row);
    // A missing values object or a missing acceptable value both show "-".
    if (numericResponseValues != null && numericResponseValues.getAcceptableValue() != null) {
      cell.setCellValue(numericResponseValues.getAcceptableValue().doubleValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, numericResponseDataCellStyle, regularBlackFont);
    // Acceptable value matches
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("acceptableValueMatches"));
    setCellStyle(cell, numericResponseDataCellStyle, boldBlackFont);
    cell = addCell(row);
    if (results.getAcceptableValueMatchCount() != null) {
      cell.setCellValue(results.getAcceptableValueMatchCount().intValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, numericResponseDataCellStyle, regularBlackFont);
    // Range
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("range"));
    setCellStyle(cell, numericResponseDataCellStyle, boldBlackFont);
    cell = addCell(row);
    // The range is shown only when both bounds exist; a single bound shows "-".
    if (numericResponseValues != null
        && numericResponseValues.getMinValue() != null
        && numericResponseValues.getMaxValue() != null) {
      cell.setCellValue(getNumericResponseRange(question));
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, numericResponseDataCellStyle, regularBlackFont);
    // Values in range
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("valuesInRange"));
    setCellStyle(cell, numericResponseDataCellStyle, boldBlackFont);
    cell = addCell(row);
    if (results.getRangeMatchCount() != null) {
      cell.setCellValue(results.getRangeMatchCount().intValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, numericResponseDataCellStyle, regularBlackFont);

    addEmptyRow();
  }

  /**
  * Adds the question statistics (Mean, Median, Variance and Standard Deviation)
  * @param question
  */
  private void addStatistics(Question question) {
    Row row;
    Cell cell;
    // A null stats object still produces the header and all four labelled rows, each with "-".
    QuestionStatistics stats = question.getResults().getStats();
    row = addRow(TABLE_HEADER_ROW_HEIGHT);
    // Statistics group header, empty first cell so the group starts at the second column
    addEmptyCell(row);
    Cell firstHeaderCell = addCell(row);
    firstHeaderCell.setCellValue(requestData.getLabel("questionStatistics"));
    setCellStyle(firstHeaderCell, blackFullBorderCS, boldWhiteFont);
    // Empty cell to have the black background all the way to the end of the group
    Cell lastHeaderCell = addCell(row);
    setCellStyle(lastHeaderCell, blackFullBorderCS, boldWhiteFont);
    // Merge the header group cells
    mergeCells(firstHeaderCell, lastHeaderCell);
    // Number format: number with two decimal places
    tableDataCellStyle.setDataFormat(twoDecimalNumberFormat);
    // Mean
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("mean"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null) {
      // The value is written unboxed, so a non-null stats object is expected to supply every
      // value.
      cell.setCellValue(stats.getMean());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    // Median
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("median"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null) {
      cell.setCellValue(stats.getMedian());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    // Variance
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("variance"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null) {
      cell.setCellValue(stats.getVariance());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    // Standard Deviation
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("standardDeviation"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null) {
      cell.setCellValue(stats.getStandardDeviation());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);

    addEmptyRow();
  }

  /**
  * Adds the difficulty and discrimination statistics
  * (Mean Score of Correct, Mean Score of Incorrect, Standard Deviation of Scores,
  * Difficulty and  Discrimination)
  * @param question
  */
  private void addDifficultyAndDiscrimination(Question question) {
    Row row;
    Cell cell;
    // Each value below is checked for null on its own, so a partial stats object shows numbers
    // where present and "-" elsewhere.
    DifficultyAndDiscriminationStatistics stats = question.getResults().getDifficultyAndDiscriminationStats();
    // Difficulty/Discrimination group header
    row = addRow(TABLE_HEADER_ROW_HEIGHT);
    // Empty first cell so the group starts at the second column
    addEmptyCell(row);
    Cell firstHeaderCell = addCell(row);
    firstHeaderCell.setCellValue(requestData.getLabel("difficultyDiscrimination"));
    setCellStyle(firstHeaderCell, blackFullBorderCS, boldWhiteFont);
    // Empty cell to have the black background all the way to the end of the group
    Cell lastHeaderCell = addCell(row);
    setCellStyle(lastHeaderCell, blackFullBorderCS, boldWhiteFont);
    // Merge the header group cells
    mergeCells(firstHeaderCell, lastHeaderCell);
    // Number format: number with two decimal places
    tableDataCellStyle.setDataFormat(twoDecimalNumberFormat);
    // Mean Score of Correct
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("meanScoreCorrect"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null && stats.getMeanScoreOfCorrect() != null) {
      cell.setCellValue(stats.getMeanScoreOfCorrect().doubleValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    // Mean Score of Incorrect
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("meanScoreIncorrect"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null && stats.getMeanScoreOfIncorrect() != null) {
      cell.setCellValue(stats.getMeanScoreOfIncorrect().doubleValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    // Standard Deviation of Scores
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("standardDeviationOfScores"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null && stats.getStandardDeviationOfScores() != null) {
      cell.setCellValue(stats.getStandardDeviationOfScores().doubleValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    // Difficulty
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("difficulty"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null && stats.getDifficultyIndex() != null) {
      cell.setCellValue(stats.getDifficultyIndex().doubleValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    // Discrimination
    row = addRow(TABLE_DATA_ROW_HEIGHT);
    addEmptyCell(row);
    cell = addCell(row);
    cell.setCellValue(requestData.getLabel("discrimination"));
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);
    cell = addCell(row);
    if (stats != null && stats.getDiscriminationIndex() != null) {
      cell.setCellValue(stats.getDiscriminationIndex().doubleValue());
    } else {
      cell.setCellValue("-");
    }
    setCellStyle(cell, tableDataCellStyle, regularBlackFont);

    addEmptyRow();
  }
}
