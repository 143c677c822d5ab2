/*
 * Builds the body of a detailed results spreadsheet with Apache POI. The table has a header row,
 * an answer-key row, one row per participant and a closing averages row. Request JSON is
 * deserialized into a ResultsDetailRequestData that both this class and its base class read, and
 * fonts and cell styles are built in overridden hooks before any rows are added. Options in the
 * request decide which column groups appear: participant fields, one column per question unless
 * question results are NONE, total points, and score. Several styles are shared across rows and
 * have their alignment and number format reset just before each use, so the order of those setter
 * calls matters.
 */
package com.quatatec.turningpoint.library.service.export;

import com.quatatec.turningpoint.library.enumeration.CorrectValueType;
import com.quatatec.turningpoint.library.enumeration.QuestionResultsType;
import com.quatatec.turningpoint.library.model.export.AnswerChoice;
import com.quatatec.turningpoint.library.model.export.BulletedLabel;
import com.quatatec.turningpoint.library.model.export.NumericResponseValues;
import com.quatatec.turningpoint.library.model.export.Participant;
import com.quatatec.turningpoint.library.model.export.ParticipantField;
import com.quatatec.turningpoint.library.model.export.Question;
import com.quatatec.turningpoint.library.model.export.Response;
import com.quatatec.turningpoint.library.model.export.Results;
import com.quatatec.turningpoint.library.model.export.request.ResultsDetailRequestData;

import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;

/**
 * Every table row starts with the same leading block, so that question, total-points and score
 * cells fall under the headers. That block is one cell per participant field, or a single cell
 * when no fields are configured.
 */
public class ResultsDetailXlsxExportService extends BaseXlsxExportService {

    // Request Data
    private ResultsDetailRequestData requestData;

    // Styles
    protected XSSFCellStyle columnHeaderCellStyle;
    protected XSSFCellStyle questionHeaderCellStyle;
    /**
     * Shared by the answer-key and averages rows; its alignment and data format are changed by
     * several methods right before each cell is styled.
     */
    protected XSSFCellStyle subHeaderCellStyle;
    /**
     * Its data format is switched between the two-decimal number format (max points) and the
     * percent format (percent correct) by the methods that use it.
     */
    protected XSSFCellStyle questionSubHeaderCellStyle;
    /**
     * No fixed alignment or format: addParticipantFields sets it to left, and addParticipant sets
     * it to right with a number or percent format for the totals.
     */
    protected XSSFCellStyle participantDataCellStyle;
    /**
     * The response font is baked into this style and the incorrect one, which is why response
     * cells get them through cell.setCellStyle directly rather than through the font-taking
     * helper.
     */
    protected XSSFCellStyle correctResponseCellStyle;
    protected XSSFCellStyle incorrectResponseCellStyle;
    /**
     * Has no font or background of its own; the response font is supplied through setCellStyle
     * when an uncorrected response cell is styled.
     */
    protected XSSFCellStyle noValueResponseCellStyle;
    
    // Fonts
    protected XSSFFont responseFont;

    // Layout
    private static final int PARTICIPANT_FIELD_COLUMN_WIDTH = 7300;
    /**
     * Widths use POI's unit of 1/256 of a character, so 3400 is about 13 characters wide, while
     * the 7300 used for participant, total and score columns is about 28.
     */
    private static final int QUESTION_COLUMN_WIDTH = 3400;  
    private static final int TOTAL_POINTS_COLUMN_WIDTH = 7300;
    private static final int SCORE_COLUMN_WIDTH = 7300;
    /**
     * Every row of the table, including the headers and averages, is added with this height.
     */
    private static final float TABLE_ROW_HEIGHT = 36f;

    // Constants
    private static final String DEVICE_ID_KEY = "deviceId";
    /**
     * These keys are compared with the key of each built-in participant field to choose which
     * Participant getter fills the cell; built-in keys not listed here leave the cell blank.
     */
    private static final String USER_ID_KEY = "userId";
    private static final String FIRST_NAME_KEY = "firstName";
    private static final String LAST_NAME_KEY = "lastName";
    private static final String VOTING_WEIGHT = "votingWeight";
    
    // Methods
    @Override
    public void setRequestData(byte[] requestDataJson)
            throws IOException {
        // A fresh request object is created and filled from the JSON bytes, replacing any earlier
        // request.
        this.requestData = new ResultsDetailRequestData();
        this.requestData.deserialize(requestDataJson);
        // The same instance is handed to the base class, so base-class code and this class read
        // one shared request.
        this.baseRequestData = requestData;
    }

    @Override
    protected void createFonts() {
        // Base fonts are created first; this only adds the smaller font used in answer and
        // response cells.
        super.createFonts();
        // Must exist before createCellStyles runs, because the correct and incorrect response
        // styles take this font.
        this.responseFont = createFont(8);
    }

    @Override
    protected void createCellStyles() {
        // Base styles come first; the styles below also read inherited fields such as
        // twoDecimalNumberFormat and the correct and incorrect background colours.
        super.createCellStyles();

        // Create column header cell style
        columnHeaderCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
        // Left-aligned, unlike the centred question header below, because these headers hold
        // participant-field, total and score labels rather than question text.
        columnHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        columnHeaderCellStyle.setWrapText(true);
        setCellStyleBorder(columnHeaderCellStyle);
        setCellStyleBackgroundColor(columnHeaderCellStyle, IndexedColors.GREY_40_PERCENT);

        // Create question header cell style
        questionHeaderCellStyle = createCellStyle(CellStyle.ALIGN_CENTER);
        questionHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        questionHeaderCellStyle.setWrapText(true);
        setCellStyleBorder(questionHeaderCellStyle);
        setCellStyleBackgroundColor(questionHeaderCellStyle, IndexedColors.GREY_40_PERCENT);

        // Create sub header cell style
        subHeaderCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
        subHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        subHeaderCellStyle.setWrapText(true);
        setCellStyleBorder(subHeaderCellStyle);
        // A lighter grey than the column headers marks the answer-key and averages rows apart from
        // the header row.
        setCellStyleBackgroundColor(subHeaderCellStyle, IndexedColors.GREY_25_PERCENT);

        // Create question sub header cell style
        questionSubHeaderCellStyle = createCellStyle(CellStyle.ALIGN_CENTER);
        questionSubHeaderCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        questionSubHeaderCellStyle.setWrapText(true);
        setCellStyleBorder(questionSubHeaderCellStyle);
        setCellStyleBackgroundColor(questionSubHeaderCellStyle, IndexedColors.GREY_25_PERCENT);

        // Create participant data cell style
        participantDataCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
        // No background colour, so participant data reads as plain cells between the grey header
        // and summary rows.
        participantDataCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        participantDataCellStyle.setWrapText(true);
        setCellStyleBorder(participantDataCellStyle);
        
        // Create correct response cell style
        correctResponseCellStyle = createCellStyle(CellStyle.ALIGN_CENTER);
        correctResponseCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        correctResponseCellStyle.setWrapText(true);
        // Font and two-decimal format are set here once, because these cells hold either response
        // text or points received.
        correctResponseCellStyle.setFont(responseFont);
        correctResponseCellStyle.setDataFormat(twoDecimalNumberFormat);
        setCellStyleBorder(correctResponseCellStyle);
        setCellStyleBackgroundColor(correctResponseCellStyle, correctBackgroundColor);
        
        // Create incorrect response cell style
        incorrectResponseCellStyle = createCellStyle(CellStyle.ALIGN_CENTER);
        incorrectResponseCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        incorrectResponseCellStyle.setWrapText(true);
        incorrectResponseCellStyle.setFont(responseFont);
        incorrectResponseCellStyle.setDataFormat(twoDecimalNumberFormat);
        setCellStyleBorder(incorrectResponseCellStyle);
        setCellStyleBackgroundColor(incorrectResponseCellStyle, incorrectBackgroundColor);
        
        // Create no value question response cell style
        noValueResponseCellStyle = createCellStyle(CellStyle.ALIGN_CENTER);
        // Cells with no correctness value get only borders and centring, with no colour.
        noValueResponseCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        noValueResponseCellStyle.setWrapText(true);
        noValueResponseCellStyle.setDataFormat(twoDecimalNumberFormat);
        setCellStyleBorder(noValueResponseCellStyle);
    }

    /**
     * With a null or empty participant list nothing is written here at all, not even the header or
     * answer-key rows.
     */
    @Override
    protected void addReportBody() {
        // Add results table if there are participants in the request data
        if (requestData.getParticipants() != null && requestData.getParticipants().size() > 0) {
            addResultsTable();
        }
    }
    
    /**
     * Rows are appended in order, so this call order fixes the layout from top to bottom: headers,
     * answer key, participants, averages.
     */
    private void addResultsTable() {
        // Add column headers
        addHeaders();
        
        // Add answer key
        addAnswerKey();        
        
        // Add participants
        addParticipants();
        
        // Add averages
        addAverages();
    }
    
    /**
     * Walks the header row left to right, setting each column's width as it goes; columnNumber
     * stays equal to the index of the cell just added.
     */
    private void addHeaders() {
        // Track column number
        int columnNumber = 0;
        
        // Create row
        Row row = addRow(TABLE_ROW_HEIGHT);
        
        // Create participant column headers
        List<ParticipantField> participantFields = requestData.getOptions().getParticipantFields();
        // With no participant fields, one unlabelled column is still reserved so the other rows'
        // leading header or blank cell has a column above it.
        if (participantFields != null && participantFields.size() > 0) {
            // Add header cell for each participant field
            for (ParticipantField participantField : participantFields) {
                // Add cell
                Cell cell = addCell(row);
                
                // Set cell value
                cell.setCellValue(participantField.getText());
                
                // Set cell style
                setCellStyle(cell, columnHeaderCellStyle, boldBlackFont);
                
                // Increase column number and set column width
                sheet.setColumnWidth(columnNumber++, PARTICIPANT_FIELD_COLUMN_WIDTH);
            }
        } else {
            // Add empty first cell
            Cell cell = addCell(row);
            // The blank header cell is still styled so the header row has a continuous grey band.
            setCellStyle(cell, columnHeaderCellStyle, boldBlackFont);
            
            // Set column width
            sheet.setColumnWidth(columnNumber++, PARTICIPANT_FIELD_COLUMN_WIDTH);
        }

        // Add header cell for each question
        if (requestData.getQuestionsOrder() != null
                && requestData.getOptions().getQuestionResults() != QuestionResultsType.NONE) {
            // Each id in questionsOrder is expected to have an entry in the questions map; the map
            // value supplies the header text. Example: two participant fields, three questions,
            // total points and score give widths 7300, 7300, 3400, 3400, 3400, 7300, 7300 for
            // columns 0 to 6.
            for (String questionId : requestData.getQuestionsOrder()) {
                // Get question details object
                Question question = requestData.getQuestions().get(questionId);
    
                // Add cell
                Cell cell = addCell(row);
    
                // Set cell value
                cell.setCellValue(question.getQuestionText().getText());
                
                // Set cell style
                setCellStyle(cell, questionHeaderCellStyle, boldBlackFont);
                
                // Increase column number and set column width
                sheet.setColumnWidth(columnNumber++, QUESTION_COLUMN_WIDTH);
            }
        }
        
        // Add header cell for total points
        if (requestData.getOptions().isTotalPoints()) {
            // Add cell
            Cell cell = addCell(row);

            // Set cell value
            cell.setCellValue(requestData.getLabel("totalPoints"));
            
            // Set cell style
            setCellStyle(cell, columnHeaderCellStyle, boldBlackFont);

            // Increase column number and set column width
            sheet.setColumnWidth(columnNumber++, TOTAL_POINTS_COLUMN_WIDTH);
        }
        
        // Add header cell for score
        if (requestData.getOptions().isScore()) {
            // Add cell
            Cell cell = addCell(row);

            // Set cell value
            cell.setCellValue(requestData.getLabel("score"));
            
            // Set cell style
            setCellStyle(cell, columnHeaderCellStyle, boldBlackFont);

            // Increase column number and set column width
            sheet.setColumnWidth(columnNumber++, SCORE_COLUMN_WIDTH);
        }
    }

    /**
     * Second row of the table: shows the correct answers in ANSWERS mode or each question's max
     * points in SCORES mode, then the request-wide totals.
     */
    private void addAnswerKey() {
        // Create answer key row
        Row row = addRow(TABLE_ROW_HEIGHT);

        // Add row header cell
        addAnswerKeyRowHeader(row);
        
        // Add answers or max points cells
        QuestionResultsType resultsType = requestData.getOptions().getQuestionResults();
        // For any other results type no question cells are added, which matches the header row
        // leaving out question columns for NONE.
        if (resultsType == QuestionResultsType.ANSWERS) {
            // Writes the correct answer for each question in questionsOrder.
            addCorrectAnswers(row);
        } else if (resultsType == QuestionResultsType.SCORES) {
            // Writes the max points for each question in questionsOrder.
            addMaxPoints(row);
        }
        
        // Add total points cell
        if (requestData.getOptions().isTotalPoints()) {
            // Create cell
            Cell cell = addCell(row);
            
            // Set cell value
            cell.setCellValue(requestData.getTotalPoints().doubleValue());
            
            // Set cell style
            subHeaderCellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
            // The shared sub-header style gets right alignment and the number format here; the
            // score cell below then changes the format again, so each cell's setup must stay right
            // before its setCellStyle call.
            subHeaderCellStyle.setDataFormat(twoDecimalNumberFormat);
            // Applies the style as just configured, with the regular font since this is a value
            // rather than a label.
            setCellStyle(cell, subHeaderCellStyle, regularBlackFont);
        }
        
        // Add score cell
        if (requestData.getOptions().isScore()) {
            // Create cell
            Cell cell = addCell(row);
            
            // Set cell value
            if (requestData.getScore() != null) {
                // The request's overall score is written as a number; the percent format is
                // applied below.
                cell.setCellValue(requestData.getScore().doubleValue());
            } else {
                // A missing score is shown as a dash text cell instead of a blank.
                cell.setCellValue("-");
            }
            
            // Set cell style
            subHeaderCellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
            // Switches the same shared style to the percent format after the total-points cell has
            // been styled.
            subHeaderCellStyle.setDataFormat(twoDecimalPercentFormat);
            setCellStyle(cell, subHeaderCellStyle, regularBlackFont);
        }        
    }
    
    /**
     * Writes the row's label and stretches it across all leading participant-field columns so it
     * lines up with the header row.
     */
    private void addAnswerKeyRowHeader(Row row) {
        // Get row header text
        String rowHeaderText;
        QuestionResultsType resultsType = requestData.getOptions().getQuestionResults();
        // The label key depends on the results type: answerKey for ANSWERS, maxPoints for SCORES.
        if (resultsType == QuestionResultsType.ANSWERS) {
            rowHeaderText = requestData.getLabel("answerKey");
        } else if (resultsType == QuestionResultsType.SCORES) {
            rowHeaderText = requestData.getLabel("maxPoints");
        } else {
            // Any other type gets an empty label but still takes the first column.
            rowHeaderText = new String();
        }
        
        // Add first row header cell
        Cell firstRowHeaderCell = addCell(row);
        
        // Set cell value
        firstRowHeaderCell.setCellValue(rowHeaderText);
        
        // Create cell style
        subHeaderCellStyle.setAlignment(CellStyle.ALIGN_LEFT);
        // Alignment is reset to left because other methods leave this shared style right-aligned.
        setCellStyle(firstRowHeaderCell, subHeaderCellStyle, boldBlackFont);

        // Add additional row header cells, if necessary
        List<ParticipantField> participantFields = requestData.getOptions().getParticipantFields();
        // Only needed with two or more fields; with zero or one field the single cell already
        // fills the leading block.
        if (participantFields != null && participantFields.size() > 1) {
            // Add cells for each remaining participant field
            Cell lastRowHeaderCell = null;
            // Example: three participant fields add cells 1 and 2 here, and the merge then covers
            // cells 0 to 2.
            for (int i=1; i<participantFields.size(); i++) {
                // Create cell
                lastRowHeaderCell = addCell(row);
                
                // Create cell style
                setCellStyle(lastRowHeaderCell, subHeaderCellStyle, regularBlackFont);
            }
            
            // Merge row header cells
            mergeCells(firstRowHeaderCell, lastRowHeaderCell);
        }
    }
    
    /**
     * Adds one cell per question in questionsOrder, so the cells match the question headers column
     * for column.
     */
    private void addCorrectAnswers(Row row) {
        // Add answer cell for each question
        if (requestData.getQuestionsOrder() != null) {
            for (String questionId : requestData.getQuestionsOrder()) {
                // Get question details object
                Question question = requestData.getQuestions().get(questionId);
            
                // Add cell containing correct answers
                switch (question.getQuestionType()) {
                // All three choice-based types are shown as the question's correct answer choices.
                case MULTIPLE_CHOICE_SINGLE_RESPONSE:
                case MULTIPLE_CHOICE_MULTIPLE_RESPONSE:
                case TRUE_FALSE:
                    // Add cell containing correct answer choices
                    addCorrectAnswerChoice(row, question);
                    break;
                // Matching questions show their list of correct matches.
                case MATCHING:
                    // Add cell containing correct matches
                    addCorrectMatches(row, question);
                    break;
                // Short-answer questions show their accepted keywords.
                case SHORT_ANSWER:
                    // Add cell containing keywords
                    addKeywords(row, question);
                    break;
                // Numeric questions show the acceptable value and/or the range.
                case NUMERIC_RESPONSE:
                    // Add cell text numeric response values
                    addNumericResponseValues(row, question);
                    break;
                // Essay and every type not listed above have no answer key, so a dash fills the
                // column.
                case ESSAY:
                default:
                    // Add empty cell 
                    Cell cell = addCell(row);
                    cell.setCellValue("-");
                    // Same centred grey style and small font as the other answer-key cells.
                    setCellStyle(cell, questionSubHeaderCellStyle, responseFont);
                    break;
                }
            }
        }
    }
    
    /**
     * getCorrectAnswers is expected to return a non-null list; only its size is checked here.
     */
    private void addCorrectAnswerChoice(Row row, Question question) {
        // Get correct answer choices
        List<AnswerChoice> correctAnswerChoices = getCorrectAnswers(question);
        
        // Create cell
        Cell cell = addCell(row);
        
        // Set cell value
        if (correctAnswerChoices.size() > 0) {
            // Several correct choices are joined into one cell.
            cell.setCellValue(joinAnswerChoices(correctAnswerChoices));
        } else {
            // A question with no correct choice still gets a dash so the column is not blank.
            cell.setCellValue("-");
        }
        
        // Set cell style
        setCellStyle(cell, questionSubHeaderCellStyle, responseFont);
    }
    
    /**
     * Unlike the choice list above, the matches list may be null, which is treated like an empty
     * list.
     */
    private void addCorrectMatches(Row row, Question question) {
        // Get correct matches
        List<BulletedLabel> correctMatches = question.getCorrectMatches();
        
        // Create cell
        Cell cell = addCell(row);
        
        // Set cell value
        if (correctMatches != null && correctMatches.size() > 0) {
            // Joined by the base-class helper into one cell.
            cell.setCellValue(joinBulletedLabels(correctMatches));
        } else {
            cell.setCellValue("-");
        }
        
        // Set cell style
        setCellStyle(cell, questionSubHeaderCellStyle, responseFont);
    }
    
    /**
     * Only null keywords fall back to a dash; a non-null keyword list is always passed to
     * joinKeywords.
     */
    private void addKeywords(Row row, Question question) {
        // Create cell
        Cell cell = addCell(row);
        
        // Set cell value
        if (question.getKeywords() != null) {
            // joinKeywords receives the whole question rather than the keyword list.
            cell.setCellValue(joinKeywords(question));
        } else {
            cell.setCellValue("-");
        }
        
        // Set cell style
        setCellStyle(cell, questionSubHeaderCellStyle, responseFont);
    }
    
    /**
     * Builds a rich-text value so the acceptable value and the range can sit on separate lines of
     * a wrapping cell.
     */
    private void addNumericResponseValues(Row row, Question question) {
        // Get numeric response values
        NumericResponseValues numericResponseValues = question.getNumericResponseValues();
        
        // Create cell
        Cell cell = addCell(row);

        // Set cell value
        if (numericResponseValues != null) {
            // Starts empty so the separator below can tell whether an acceptable value was already
            // written.
            XSSFRichTextString numericResponseValuesString = new XSSFRichTextString("");

            // The acceptable value is written with its own toString form.
            if (numericResponseValues.getAcceptableValue() != null) {
                numericResponseValuesString.append(numericResponseValues.getAcceptableValue().toString());
            }

            // The range is added only when a minimum value is present; its text comes from
            // getNumericResponseRange.
            if (numericResponseValues.getMinValue() != null) {
                // The comma and line break go in only when there is text before the range.
                // Example: acceptable value 5 plus a range gives "5," then a new line with the
                // range, while a range alone has no leading comma.
                if (numericResponseValuesString.length() > 0) {
                    numericResponseValuesString.append(", ");
                    // The newline shows as a line break because this column's style wraps text.
                    numericResponseValuesString.append(" \n");
                }
                // The range text is built from the question rather than from
                // numericResponseValues.
                numericResponseValuesString.append(this.getNumericResponseRange(question));
            }

            // Set as rich text so the embedded line break is kept as one cell value.
            cell.setCellValue(numericResponseValuesString);
        } else {
            // A question without numeric values gets a dash like the other empty answer-key cells.
            cell.setCellValue("-");
        }
        
        // Set cell style
        setCellStyle(cell, questionSubHeaderCellStyle, responseFont);
    }
    
    /**
     * Each question in questionsOrder needs a non-null max points value, since doubleValue is
     * called on it directly.
     */
    private void addMaxPoints(Row row) {
        // Add max points cell for each question
        if (requestData.getQuestionsOrder() != null) {
            for (String questionId : requestData.getQuestionsOrder()) {
                // Get question details object
                Question question = requestData.getQuestions().get(questionId);
            
                // Add max points cell 
                Cell cell = addCell(row);
                // Written as a number so the two-decimal format set on the next line applies.
                cell.setCellValue(question.getMaxPoints().doubleValue());
                // Resets the shared question sub-header style to the number format;
                // addPercentCorrectValues later changes it to percent for the averages row.
                questionSubHeaderCellStyle.setDataFormat(twoDecimalNumberFormat);
                // Styled with the response font, the same as the correct-answer cells in ANSWERS
                // mode.
                setCellStyle(cell, questionSubHeaderCellStyle, responseFont);
            }
        }
    }
    
    /**
     * One row per participant, in the order the request lists them.
     */
    private void addParticipants() {
        // Add row for each participant
        for (Participant participant : requestData.getParticipants()) {
            // Each call appends its own row, so participant rows follow the answer-key row in list
            // order.
            addParticipant(participant);
        }
    }

    /**
     * Builds one participant row from left to right: the leading field cells, then responses or
     * points, then total points and score.
     */
    private void addParticipant(Participant participant) {
        // Create row
        Row row = addRow(TABLE_ROW_HEIGHT);
        
        // Get results type
        QuestionResultsType resultsType = requestData.getOptions().getQuestionResults();
        
        // Add participant fields
        addParticipantFields(row, participant);
        
        // Add responses or points cells
        if (resultsType == QuestionResultsType.ANSWERS) {
            // ANSWERS mode shows what the participant answered.
            addParticipantResponses(row, participant);
        } else if (resultsType == QuestionResultsType.SCORES) {
            // SCORES mode shows the points received; for NONE no question cells are added,
            // matching the header.
            addParticipantPoints(row, participant);
        }

        // Add total points cell
        if (requestData.getOptions().isTotalPoints()) {
            // Create cell
            Cell cell = addCell(row);
            
            // Set cell value
            cell.setCellValue(participant.getTotalPoints());
            
            // Set cell style
            participantDataCellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
            // Right alignment and number format are set on the shared style here, after
            // addParticipantFields has left it left-aligned.
            participantDataCellStyle.setDataFormat(twoDecimalNumberFormat);
            // The same shared style object is reused for the score cell below after another format
            // change.
            setCellStyle(cell, participantDataCellStyle, regularBlackFont);
        }       
        
        // Add score cell
        if (requestData.getOptions().isScore()) {
            // Create cell
            Cell cell = addCell(row);
            
            // Set cell value
            if (participant.getScore() != null) {
                // The participant's score is written as a number; the percent format is applied
                // below.
                cell.setCellValue(participant.getScore().doubleValue());
            } else {
                // A participant with no score gets a dash text cell instead of a blank.
                cell.setCellValue("-");
            }
            
            // Set cell style
            participantDataCellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
            // The percent format replaces the number format just used for total points.
            participantDataCellStyle.setDataFormat(twoDecimalPercentFormat);
            setCellStyle(cell, participantDataCellStyle, regularBlackFont);
        }
    }
    
    /**
     * Fills the leading participant-field columns for one participant, looking up each configured
     * field in the same order as the header row.
     */
    private void addParticipantFields(Row row, Participant participant) {
        // Add participant cells
        List<ParticipantField> participantFields = requestData.getOptions().getParticipantFields();
        // Reset to left because the previous participant's total and score cells left this shared
        // style right-aligned.
        participantDataCellStyle.setAlignment(CellStyle.ALIGN_LEFT);
        // With no configured fields a single blank cell is written instead, matching the header's
        // empty first column.
        if (participantFields != null && participantFields.size() > 0) {
            // Add cell for each participant field
            for (ParticipantField participantField : participantFields) {
                // Create cell
                Cell cell = addCell(row);
                
                // Set cell value
                if (participantField.isBuiltIn()) {
                    // Add built in field value to cell 
                    if (participantField.getKey().equals(DEVICE_ID_KEY)) {
                        // A null value leaves the cell blank but still styled, so the bordered
                        // grid stays unbroken; the same holds for the other built-in fields.
                        if (participant.getDeviceId() != null) {
                            cell.setCellValue(participant.getDeviceId());
                        }
                    } else if (participantField.getKey().equals(USER_ID_KEY)) {
                        if (participant.getUserId() != null) {
                            cell.setCellValue(participant.getUserId());
                        }
                    } else if (participantField.getKey().equals(FIRST_NAME_KEY)) {
                        if (participant.getFirstName() != null) {
                            cell.setCellValue(participant.getFirstName());
                        }
                    } else if (participantField.getKey().equals(LAST_NAME_KEY)) {
                        if (participant.getLastName() != null) {
                            cell.setCellValue(participant.getLastName());
                        }
                    } else if (participantField.getKey().equals(VOTING_WEIGHT)) {
                        if (participant.getVotingWeight() != null) {
                            // The number format set here stays on the shared style for the rest of
                            // this row's field cells until addParticipant sets the total or score
                            // format.
                            participantDataCellStyle.setDataFormat(twoDecimalNumberFormat);
                            cell.setCellValue(participant.getVotingWeight().doubleValue());
                        }
                    }
                } else {
                    // Add custom field value to cell
                    if (participant.getCustomFields() != null) {
                        // Get participant field value
                        String customParticipantFieldValue = participant.getCustomFields().get(participantField.getKey()); 
                        // Custom fields come from the participant's customFields map by the field
                        // key; a missing map or key leaves the cell blank.
                        if (customParticipantFieldValue != null) {
                            cell.setCellValue(customParticipantFieldValue);
                        }
                    }
                }

                // Set cell style
                setCellStyle(cell, participantDataCellStyle, regularBlackFont);
            }
        } else {
            // Add empty cell to preserve columns
            Cell cell = addCell(row);
            // The blank cell is styled the same way as the field cells it stands in for.
            setCellStyle(cell, participantDataCellStyle, regularBlackFont);
        }
    }
    
    /**
     * Writes one cell per response in the participant's own response order, so responses are
     * expected to follow questionsOrder and cover every question for the cells to sit under the
     * right headers; each response's question id must also be in the questions map.
     */
    private void addParticipantResponses(Row row, Participant participant) {
        // Add answer cell for each question
        for (Response response : participant.getResponses()) {
            // Get question details object
            Question question = requestData.getQuestions().get(response.getQuestionId());

            // Create cell
            Cell cell = addCell(row);
            
            // Set cell value
            switch (question.getQuestionType()) {
            // Choice-based types prefer the structured choice list and fall back to the plain
            // value, then to a dash.
            case MULTIPLE_CHOICE_SINGLE_RESPONSE:
            case MULTIPLE_CHOICE_MULTIPLE_RESPONSE:
            case TRUE_FALSE:
                // Chosen answer choices are joined into one cell by the same helper used for the
                // answer key.
                if (response.getMultipleChoiceResponseValue() != null) {
                    // Add response cell multiple choice response
                    cell.setCellValue(joinAnswerChoices(response.getMultipleChoiceResponseValue()));
                } else if (response.getResponseValue() != null){
                    // Fall back to the plain response value
                    cell.setCellValue(response.getResponseValue());
                } else {
                    cell.setCellValue("-");
                }
                break;
            // Matching, ranking, demographic and team responses use the same choice-list,
            // plain-value, dash fallback.
            case MATCHING:
            case PRIORITY_RANKING:
            case DEMOGRAPHIC:
            case TEAM:
                if (response.getMultipleChoiceResponseValue() != null) {
                    // Add question choices label cells
                    cell.setCellValue(joinAnswerChoices(response.getMultipleChoiceResponseValue()));
                } else if (response.getResponseValue() != null){
                    cell.setCellValue(response.getResponseValue());
                } else {
                    cell.setCellValue("-");
                }
                break;
            // Free-text and numeric answers have only a plain value.
            case SHORT_ANSWER:
            case NUMERIC_RESPONSE:
            case ESSAY:
                if (response.getResponseValue() != null){
                    cell.setCellValue(response.getResponseValue());
                } else {
                    cell.setCellValue("-");
                }
                break;
            case MOMENT_TO_MOMENT:
                // Moment-to-moment responses show their joined response history when present.
                if (response.getResponseHistory() != null) {
                    cell.setCellValue(this.joinResponseHistory(response));
                } else if (response.getResponseValue() != null){
                    cell.setCellValue(response.getResponseValue());
                } else {
                    cell.setCellValue("-");
                }
            // Question types not listed above leave the cell empty, but it is still styled below.
            default:
                break;
            }
            
            // Set cell style
            if (response.getCorrectValue() == CorrectValueType.CORRECT) {
                // Correct and incorrect styles already carry the response font, so they are
                // applied directly.
                cell.setCellStyle(correctResponseCellStyle);
            } else if (response.getCorrectValue() == CorrectValueType.INCORRECT) {
                cell.setCellStyle(incorrectResponseCellStyle);
            } else {
                // Responses without a correctness value get the uncoloured style with the response
                // font added through the helper.
                setCellStyle(cell, noValueResponseCellStyle, responseFont);
            }
        }
    }
    
    /**
     * Like addParticipantResponses, writes one cell per response in response order, but needs no
     * question lookup because only the points received are shown.
     */
    private void addParticipantPoints(Row row, Participant participant) {
        // Add points cell for each response
        for (Response response : participant.getResponses()) {
            // Create cell
            Cell cell = addCell(row);

            // Set cell value
            if (response.getPointsReceived() != null) {
                // Written as a number so the style's two-decimal format applies.
                cell.setCellValue(response.getPointsReceived().doubleValue());
            } else {
                // A response with no points is shown as a dash.
                cell.setCellValue("-");
            }

            // Set cell style
            if (response.getCorrectValue() == CorrectValueType.CORRECT) {
                // Points cells are coloured by correctness in the same way as answer cells.
                cell.setCellStyle(correctResponseCellStyle);
            } else if (response.getCorrectValue() == CorrectValueType.INCORRECT) {
                cell.setCellStyle(incorrectResponseCellStyle);
            } else {
                // Without a correctness value the cell gets the uncoloured style plus the response
                // font.
                setCellStyle(cell, noValueResponseCellStyle, responseFont);
            }
        }
    }
    
    /**
     * Last row of the table: percent correct per question, then the average total points and
     * average score across participants.
     */
    private void addAverages() {
        // Create averages row
        Row row = addRow(TABLE_ROW_HEIGHT);

        // Add row header cell
        addAveragesRowHeader(row);
        
        // Add correct value cells
        if (requestData.getOptions().getQuestionResults() != QuestionResultsType.NONE) {
            // Question cells are added for both ANSWERS and SCORES but not for NONE, matching the
            // header row.
            addPercentCorrectValues(row);
        }
        
        // Add total points cell
        if (requestData.getOptions().isTotalPoints()) {
            // Create cell
            Cell cell = addCell(row);
            
            // Set cell value
            cell.setCellValue(requestData.getParticipantListAverageTotalPoints().doubleValue());
            
            // Set cell style
            subHeaderCellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
            // Same shared-style reset as in addAnswerKey; the average total points value must be
            // non-null because doubleValue is called on it directly.
            subHeaderCellStyle.setDataFormat(twoDecimalNumberFormat);
            setCellStyle(cell, subHeaderCellStyle, regularBlackFont);
        }
        
        // Add score cell
        if (requestData.getOptions().isScore()) {
            // Create cell
            Cell cell = addCell(row);
            
            // Set cell value
            if (requestData.getParticipantListAverageScore() != null) {
                // Unlike the average total points, a null average score is allowed and becomes a
                // dash.
                cell.setCellValue(requestData.getParticipantListAverageScore().doubleValue());
            } else {
                cell.setCellValue("-");
            }
            
            // Set cell style
            subHeaderCellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
            subHeaderCellStyle.setDataFormat(twoDecimalPercentFormat);
            setCellStyle(cell, subHeaderCellStyle, regularBlackFont);
        }        
    }
    
    /**
     * Mirrors addAnswerKeyRowHeader: one label cell merged across all leading participant-field
     * columns when there is more than one field.
     */
    private void addAveragesRowHeader(Row row) {
        // Add first row header cell
        Cell firstRowHeaderCell = addCell(row);
        
        // Set cell value
        firstRowHeaderCell.setCellValue(requestData.getLabel("participantListAverages"));
        
        // Create cell style
        subHeaderCellStyle.setAlignment(CellStyle.ALIGN_LEFT);
        // Alignment is reset to left because the answer-key and averages cells leave the shared
        // style right-aligned.
        setCellStyle(firstRowHeaderCell, subHeaderCellStyle, boldBlackFont);
        
        // Add additional row header cells, if necessary
        List<ParticipantField> participantFields = requestData.getOptions().getParticipantFields();
        // Example: with two fields one extra blank cell is added and the label is merged over
        // columns 0 and 1.
        if (participantFields != null && participantFields.size() > 1) {
            // Add cells for each remaining participant field
            Cell lastRowHeaderCell = null;
            for (int i=1; i<participantFields.size(); i++) {
                // Create cell
                lastRowHeaderCell = addCell(row);
                
                // Create cell style
                setCellStyle(lastRowHeaderCell, subHeaderCellStyle, regularBlackFont);
            }
            
            // Merge row header cells
            mergeCells(firstRowHeaderCell, lastRowHeaderCell);
        }
    }
    
    /**
     * The percent format is set once before the loop because addMaxPoints may have left the shared
     * style on the number format.
     */
    private void addPercentCorrectValues(Row row) {
        // Add correct value cell for each question
        if (requestData.getQuestionsOrder() != null) {
            // Set cell style
            questionSubHeaderCellStyle.setDataFormat(twoDecimalPercentFormat);

            // One cell per question in questionsOrder, matching the header columns.
            for (String questionId : requestData.getQuestionsOrder()) {
                // Get question details object
                Question question = requestData.getQuestions().get(questionId);
            
                // Add percent correct cell 
                Cell cell = addCell(row);
                Results results = question.getResults();
                // Both a missing results object and a missing percentage are shown as a dash.
                if (results != null && results.getPercentCorrect() != null) {
                    // The stored value is written as is, and the percent format on the style
                    // controls how it is displayed.
                    cell.setCellValue(results.getPercentCorrect().doubleValue());
                } else {
                    cell.setCellValue("-");
                }
                
                // Set cell style
                setCellStyle(cell, questionSubHeaderCellStyle, regularBlackFont);
            }
        }
    }
}
