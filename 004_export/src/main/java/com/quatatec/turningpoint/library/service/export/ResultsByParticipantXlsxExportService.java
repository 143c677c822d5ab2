/*
 * Writes the body of a results-by-participant spreadsheet. For each participant it writes a block
 * with name, user ID, total points, responding device and score, then a table with one row per
 * response. When the request carries standards, those rows are grouped under a header row for each
 * standard. setRequestData must run before addReportBody, because every builder reads the
 * deserialized requestData. Four options (correct answers, answer choices, response history,
 * response times) switch optional columns on, and setColumnWidths, createTableHeader and
 * createTableData add them in the same fixed order so headers, widths and data line up. Each new
 * row is created at sheet.getLastRowNum() + 1, so rows always append below whatever the base class
 * or earlier calls wrote.
 */
package com.quatatec.turningpoint.library.service.export;

import com.quatatec.turningpoint.library.enumeration.CorrectValueType;
import com.quatatec.turningpoint.library.enumeration.QuestionType;
import com.quatatec.turningpoint.library.model.export.AnswerChoice;
import com.quatatec.turningpoint.library.model.export.BulletedLabel;
import com.quatatec.turningpoint.library.model.export.NumericResponseValues;
import com.quatatec.turningpoint.library.model.export.Participant;
import com.quatatec.turningpoint.library.model.export.Question;
import com.quatatec.turningpoint.library.model.export.Response;
import com.quatatec.turningpoint.library.model.export.ResultsByParticipantOptions;
import com.quatatec.turningpoint.library.model.export.Standard;
import com.quatatec.turningpoint.library.model.export.StandardsPercentage;
import com.quatatec.turningpoint.library.model.export.request.ResultsByParticipantRequestData;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellUtil;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;

/**
 * Export service for the per-participant report; the base class supplies the sheet, workbook,
 * fonts, cell styles and the cell and row helpers used here.
 */
public class ResultsByParticipantXlsxExportService extends BaseXlsxExportService {

    /**
     * Typed request for this report, null until setRequestData runs; every builder method reads
     * labels, options, questions and standards from it.
     */
    private ResultsByParticipantRequestData requestData;

    // Widths are in 1/256 of character widths
    private static final int QUESTION_COLUMN_WIDTH = 10400;//40.625 characters
    private static final int RESPONSE_COLUMN_WIDTH = 7800;//30.46875 characters
    private static final int CORRECT_ANSWERS_COLUMN_WIDTH = 7800;//30.46875 characters
    private static final int ANSWER_CHOICES_COLUMN_WIDTH = 7800;//30.46875 characters
    private static final int RESPONSE_HISTORY_COLUMN_WIDTH = 5460;//21.328125 characters
    private static final int RESPONSE_TIME_COLUMN_WIDTH = 4940;//19.296875 characters

    @Override
    public void setRequestData(byte[] requestDataJson) throws IOException {
        // A fresh request object is built on each call, so a second call replaces everything from
        // the first rather than merging.
        requestData = new ResultsByParticipantRequestData();
        requestData.deserialize(requestDataJson);
        // The same object is also handed to the base class, so base-class code and this class read
        // identical data.
        baseRequestData = requestData;
    }

    @Override
    protected void addReportBody() {
        // Add the "No standards" row.
        if (requestData.getLabel("noStandards") != null) {
            // This optional italic line is driven only by whether a "noStandards" label is
            // present, not by whether the standards map is null.
            Row tempRow = sheet.createRow((sheet.getLastRowNum() + 1));
            Cell tempCell = super.addCell(tempRow);
            tempCell.setCellValue(requestData.getLabel("noStandards"));
            tempCell.setCellStyle(whiteNoBorderCS);
            CellUtil.setFont(tempCell, workbook, italicBlackFont);
            addEmptyRow();
        }

        // Widths are set once for the whole sheet, not per participant, since every participant's
        // table uses the same column layout.
        setColumnWidths();

        List<Participant> participants = requestData.getParticipants();
        // With no participant list, the body holds at most the optional "no standards" line.
        if (participants != null) {
            for (Participant participant : participants) {
                createParticipantHeader(participant);

                // Only a null map selects the ungrouped table; an empty but non-null map still
                // takes the standards path and its rows come from the participant's standards
                // percentages.
                Map<String, Standard> standards = requestData.getStandards();
                if (standards != null) {
                    createParticipantStandard(participant);
                } else {
                    createParticipantNoStandard(participant);
                }
                // A blank row separates one participant's block from the next.
                addEmptyRow();
            }
        }
    }

    private void setColumnWidths() {
        // Set Column Width
        int columnNumber = 0;
        sheet.setColumnWidth(columnNumber, QUESTION_COLUMN_WIDTH);
        columnNumber++;
        sheet.setColumnWidth(columnNumber, RESPONSE_COLUMN_WIDTH);
        columnNumber++;

        // With null options only the question and response columns are widened, matching the
        // two-column table written in that case.
        ResultsByParticipantOptions options = requestData.getOptions();
        if (options != null) {
            if (options.isCorrectAnswers()) {
                sheet.setColumnWidth(columnNumber, CORRECT_ANSWERS_COLUMN_WIDTH);
                columnNumber++;
            }
            if (options.isAnswerChoices()) {
                sheet.setColumnWidth(columnNumber, ANSWER_CHOICES_COLUMN_WIDTH);
                columnNumber++;
            }
            if (options.isResponseHistory()) {
                sheet.setColumnWidth(columnNumber, RESPONSE_HISTORY_COLUMN_WIDTH);
                columnNumber++;
            }
            if (options.isResponseTimes()) {
                sheet.setColumnWidth(columnNumber, RESPONSE_TIME_COLUMN_WIDTH);
                columnNumber++;
            }
        }
    }

    /**
     * Writes the participant summary as label rows followed by value rows, using a dash for
     * missing text values and a blank row after each pair of lines.
     */
    private void createParticipantHeader(Participant participant) {
        String firstName = "";
        String lastName = "";

        //Create Name row
        Row tempRow = sheet.createRow((sheet.getLastRowNum() + 1));
        Cell tempCell = super.addCell(tempRow);
        tempCell.setCellValue(requestData.getLabel("name"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);

        //Create First and Last name row
        tempRow = sheet.createRow((sheet.getLastRowNum() + 1));
        tempCell = super.addCell(tempRow);
        // Null name parts become empty strings, so firstName "Ann" with a null last name gives
        // "Ann " with a trailing space, and both missing gives "-".
        if (participant.getFirstName() != null) {
            firstName = participant.getFirstName();
        }
        if (participant.getLastName() != null) {
            lastName = participant.getLastName();
        }
        if (firstName.isEmpty() && lastName.isEmpty()) {
            tempCell.setCellValue("-");
        } else {
            tempCell.setCellValue(firstName + ' ' + lastName);
        }

        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);

        addEmptyRow();

        //User ID and Total Points labels
        tempRow = sheet.createRow((sheet.getLastRowNum() + 1));
        tempCell = super.addCell(tempRow);
        tempCell.setCellValue(requestData.getLabel("userId"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);

        // The same label, empty cell, label pattern is repeated in the value row below, so each
        // value sits directly under its label.
        addEmptyCell(tempRow);

        tempCell = super.addCell(tempRow);
        tempCell.setCellValue(requestData.getLabel("totalPoints"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);

        //User ID and Total Points values
        tempRow = sheet.createRow((sheet.getLastRowNum() + 1));
        tempCell = super.addCell(tempRow);
        if (participant.getUserId() != null) {
            tempCell.setCellValue(participant.getUserId());
        } else {
            tempCell.setCellValue("-");
        }
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);

        addEmptyCell(tempRow);

        tempCell = super.addCell(tempRow);
        // Total points is written as a value with no null check, unlike the user ID and device ID.
        tempCell.setCellValue(participant.getTotalPoints());
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);

        addEmptyRow();

        //Responding device and score labels
        tempRow = sheet.createRow((sheet.getLastRowNum() + 1));
        tempCell = super.addCell(tempRow);
        tempCell.setCellValue(requestData.getLabel("respondingDevice"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);

        addEmptyCell(tempRow);

        tempCell = super.addCell(tempRow);
        tempCell.setCellValue(requestData.getLabel("score"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);

        //Responding device and score values
        tempRow = sheet.createRow((sheet.getLastRowNum() + 1));
        tempCell = super.addCell(tempRow);
        if (participant.getDeviceId() != null) {
            tempCell.setCellValue(participant.getDeviceId());
        } else {
            tempCell.setCellValue("-");
        }
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);

        addEmptyCell(tempRow);

        tempCell = super.addCell(tempRow);
        // The score is shown only when a device ID exists, so a participant without a device gets
        // "-" even if a score is present.
        if (participant.getDeviceId() != null) {
            //Output the score if present, else a dash.
            if (participant.getScore() != null) {
                tempCell.setCellValue(participant.getScore().doubleValue());
            } else {
                tempCell.setCellValue("-");
            }
        } else {
            tempCell.setCellValue("-");
        }
        // The percentage style is applied even when the cell holds "-". The score's double value
        // is written as is, unlike the standard header, which multiplies by 100 in code.
        tempCell.setCellStyle(whiteNoBorderPercentageCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);
        addEmptyRow();
    }

    /**
     * Ungrouped layout: one header row, then the participant's responses in list order.
     */
    private void createParticipantNoStandard(Participant participant) {
        createTableHeader();

        //Get the responses for the participant
        List<Response> responses = participant.getResponses();

        for (Response response : responses) {
            createTableData(response);
        }
    }

    private void createParticipantStandard(Participant participant) {
        // Responses are indexed by question ID so each standard can pull them in its own question
        // order. If two responses share an ID, the later one replaces the earlier.
        Map<String, Response> participantResponses = new HashMap<>();
        List<Response> responses = participant.getResponses();

        for (Response response : responses) {
            participantResponses.put(response.getQuestionId(), response);
        }

        createTableHeader();
        // One standard header per StandardsPercentage, in the participant's order. A question
        // listed under two standards gets a row under each, and a response whose question is in
        // none of them gets no row.
        List<StandardsPercentage> standardsPercentages = participant.getStandardsPercentages();
        for (StandardsPercentage standardsPercentage : standardsPercentages) {
            // The standard's text and question list come from the request-level standards, looked
            // up by the ID carried on the participant's percentage entry.
            Standard standard = requestData.getStandard(standardsPercentage.getStandardId());
            createStandardHeader(standard, standardsPercentage);
            // pull in order based on question IDs
            List<String> questionIds = standard.getQuestionIds();
            for (int i = 0; i < questionIds.size(); i++) {
                createTableData(participantResponses.get(questionIds.get(i)));
            }
        }
    }

    private void createTableHeader() {
        //Create Table Header 'Question as left cell header, Response as right cell header
        Row tempRow = sheet.createRow((sheet.getLastRowNum() + 1));
        // The header row is 16 points taller than its bold white font; for example, a 10-point
        // font gives a 26-point row.
        tempRow.setHeightInPoints((boldWhiteFont.getFontHeightInPoints() + 16));
        Cell tempCell = super.addCell(tempRow);
        tempCell.setCellValue(requestData.getLabel("question"));
        tempCell.setCellStyle(blackFullBorderCS);
        CellUtil.setFont(tempCell, workbook, boldWhiteFont);

        tempCell = super.addCell(tempRow);
        tempCell.setCellValue(requestData.getLabel("response"));
        tempCell.setCellStyle(blackFullBorderCS);
        CellUtil.setFont(tempCell, workbook, boldWhiteFont);

        // Optional header cells follow the same order as setColumnWidths and createTableData;
        // changing the order in one place would mislabel columns.
        ResultsByParticipantOptions options = requestData.getOptions();
        if (options != null) {
            if (options.isCorrectAnswers()) {
                tempCell = super.addCell(tempRow);
                tempCell.setCellValue(requestData.getLabel("correctAnswer"));
                tempCell.setCellStyle(blackFullBorderCS);
                CellUtil.setFont(tempCell, workbook, boldWhiteFont);
            }
            if (options.isAnswerChoices()) {
                tempCell = super.addCell(tempRow);
                tempCell.setCellValue(requestData.getLabel("answerChoices"));
                tempCell.setCellStyle(blackFullBorderCS);
                CellUtil.setFont(tempCell, workbook, boldWhiteFont);
            }
            if (options.isResponseHistory()) {
                tempCell = super.addCell(tempRow);
                tempCell.setCellValue(requestData.getLabel("responseHistory"));
                tempCell.setCellStyle(blackFullBorderCS);
                CellUtil.setFont(tempCell, workbook, boldWhiteFont);
            }
            if (options.isResponseTimes()) {
                tempCell = super.addCell(tempRow);
                tempCell.setCellValue(requestData.getLabel("responseTime"));
                tempCell.setCellStyle(blackFullBorderCS);
                CellUtil.setFont(tempCell, workbook, boldWhiteFont);
            }
        }
    }

    /**
     * Builds one table row for a response: question text, the participant's answer, then the
     * enabled optional columns.
     */
    private void createTableData(Response response) {
        //Create Table Row
        Row tempRow = sheet.createRow((sheet.getLastRowNum() + 1));

        // The question cell is added first and the response second, which puts them in columns 0
        // and 1 under the Question and Response headers.
        addQuestionCell(response.getQuestionId(), tempRow);

        addResponseCell(response, tempRow);

        ResultsByParticipantOptions options = requestData.getOptions();
        if (options != null) {
            if (options.isCorrectAnswers()) {
                addCorrectAnswerCell(response, tempRow);
            }
            if (options.isAnswerChoices()) {
                addAnswerChoicesCell(response, tempRow);
            }
            if (options.isResponseHistory()) {
                addResponseHistoryCell(response, tempRow);
            }
            if (options.isResponseTimes()) {
                addResponseTimeCell(response, tempRow);
            }
        }
    }

    /**
     * Writes a grey row spanning the table's full width, showing the standard's text and, when
     * known, the participant's percentage for it.
     */
    private void createStandardHeader(Standard standard, StandardsPercentage standardsPercentage) {
        DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
        // will always be at least 2 cells wide
        int numCellsToMerge = 2;
        // The span grows by one for each enabled option, so it covers exactly the columns the
        // header row has.
        ResultsByParticipantOptions options = requestData.getOptions();
        if (options != null) {
            if (options.isAnswerChoices()) {
                numCellsToMerge++;
            }
            if (options.isCorrectAnswers()) {
                numCellsToMerge++;
            }
            if (options.isResponseHistory()) {
                numCellsToMerge++;
            }
            if (options.isResponseTimes()) {
                numCellsToMerge++;
            }
        }

        // create standard header row
        Row tempRow = sheet.createRow((sheet.getLastRowNum() + 1));

        String standardText = standard.getText();
        if (standardsPercentage.getPercentage() != null) {
            // The percentage is a fraction scaled to percent with two decimals; for example,
            // 0.8567 becomes 85.67, giving "<text> - 85.67%".
            standardText += " - " + twoDecimalFormat.format(100.0 * standardsPercentage.getPercentage().doubleValue()) + "%";
        }

        Cell tempCell;
        // Every cell in the span gets the grey style and bold font, so the merged block is styled
        // across its full width rather than only in its first cell.
        for (int i = 0; i < numCellsToMerge; i++) {
            tempCell = super.addCell(tempRow);
            tempCell.setCellValue("");
            tempCell.setCellStyle(greyFullBorderCS);
            CellUtil.setFont(tempCell, workbook, boldBlackFont);
        }
        // Merges columns 0 through numCellsToMerge - 1 of this single row; with correct answers
        // and response times on, that is columns 0 to 3.
        sheet.addMergedRegion(new CellRangeAddress(tempRow.getRowNum(), tempRow.getRowNum(), 0, (numCellsToMerge - 1)));

        // The text is written after the loop, replacing the empty value on the first cell, because
        // a merged region displays its top-left cell.
        tempRow.getCell(tempRow.getFirstCellNum()).setCellValue(standardText);
    }

    /**
     * Builds the question column as rich text: a bold bullet and the regular text, plus the
     * bulleted match pairs for matching questions.
     */
    private void addQuestionCell(String questionID, Row tempRow) {
        // Each rich cell in this table begins with " \n", which gives every column the same blank
        // first line so content starts at the same height.
        XSSFRichTextString richString = new XSSFRichTextString("");
        richString.append(" \n", regularBlackFont);
        Question question = requestData.getQuestion(questionID);
        BulletedLabel bulletedLabel = question.getQuestionText();
        richString.append(bulletedLabel.getBullet(), boldBlackFont);
        // need leading space below for separation of bullet and text
        richString.append(' ' + bulletedLabel.getText(), regularBlackFont);

        // For matching questions append the pairs to the stem
        if (question.getQuestionType() == QuestionType.MATCHING) {
            //Add new line spacing before adding the matching choices
            richString.append(" \n\n", regularBlackFont);
            List<BulletedLabel> matches = question.getMatches();
            // Each match is indented by four spaces and followed by a blank line, so the pairs
            // stack under the stem.
            for (int i = 0; i < matches.size(); i++) {
                bulletedLabel = matches.get(i);
                // indent each match
                richString.append("    ");
                // need leading space below for separation of bullet and text
                richString.append(bulletedLabel.getBullet(), boldBlackFont);
                richString.append(' ' + bulletedLabel.getText(), regularBlackFont);
                //Need to add space between the matching choices
                richString.append(" \n\n", regularBlackFont);
            }
        }
        // No separate font is set on this cell because each appended run already carries its own
        // font.
        Cell tempCell = super.addCell(tempRow);
        tempCell.setCellValue(richString);
        tempCell.setCellStyle(whiteFullBorderCS);

    }

    /**
     * Fills the response column in one of three ways: chosen answer choices, a moment-to-moment
     * history, or a single response value. The fill colour comes from the response's correctness.
     */
    private void addResponseCell(Response response, Row tempRow) {
        XSSFRichTextString richString = new XSSFRichTextString("");
        richString.append(" \n", regularBlackFont);
        List<AnswerChoice> multipleChoiceResponseValue = response.getMultipleChoiceResponseValue();
        Cell tempCell = super.addCell(tempRow);
        // A non-null choice list means a choice-style answer; each chosen choice is written as a
        // bold bullet, its text and a blank line.
        if (multipleChoiceResponseValue != null) {
            for (int i = 0; i < multipleChoiceResponseValue.size(); i++) {
                AnswerChoice answerChoice = multipleChoiceResponseValue.get(i);
                richString.append(answerChoice.getBullet(), boldBlackFont);
                // need leading space below for separation of bullet and text
                richString.append(' ' + answerChoice.getText(), regularBlackFont);

                //Response - Set new line spacing between the multiple choice response values
                richString.append(" \n\n", regularBlackFont);
            }

            // CORRECT adds the correct indicator and a green fill, INCORRECT adds the incorrect
            // indicator and a red fill, and any other value, including null, gives plain white.
            if (response.getCorrectValue() == CorrectValueType.CORRECT) {
                richString.append(requestData.getLabel("correctAnswerIndicator"), italicBlackFont);
                richString.append(" \n\n", regularBlackFont);
                tempCell.setCellValue(richString);
                tempCell.setCellStyle(greenFullBorderCS);
            } else if (response.getCorrectValue() == CorrectValueType.INCORRECT) {
                richString.append(requestData.getLabel("incorrectAnswerIndicator"), italicBlackFont);
                richString.append(" \n\n", regularBlackFont);
                tempCell.setCellValue(richString);
                tempCell.setCellStyle(redFullBorderCS);
            } else {
                tempCell.setCellValue(richString);
                tempCell.setCellStyle(whiteFullBorderCS);
            }

        } else {
            //Again the fun begins with the special case for Moment to Moment
            Question question = requestData.getQuestion(response.getQuestionId());
            // For moment-to-moment questions the history is shown here in the response column.
            // addResponseHistoryCell leaves its column blank for this type, so the history appears
            // only once.
            if (question.getQuestionType() == QuestionType.MOMENT_TO_MOMENT) {
                List<String> responseHistory = response.getResponseHistory();
                if (responseHistory != null) {
                    for (int i = 0; i < responseHistory.size(); i++) {
                        richString.append(responseHistory.get(i), regularBlackFont);

                        //Response - Set new line spacing between the Response History items
                        richString.append(" \n\n", regularBlackFont);
                    }
                }

                tempCell.setCellValue(richString);
                tempCell.setCellStyle(whiteFullBorderCS);
                CellUtil.setFont(tempCell, workbook, regularBlackFont);
            } else {
                // The rich text is set only when a response value exists; without one, the cell
                // keeps no text from this method.
                if (response.getResponseValue() != null) {
                    richString.append(response.getResponseValue(), regularBlackFont);

                    if (response.getCorrectValue() != null) {
                        if (response.getCorrectValue() == CorrectValueType.CORRECT) {

                            //Response - Set new line spacing between the response value and the indicator
                            richString.append(" \n\n", regularBlackFont);
                            richString.append(requestData.getLabel("correctAnswerIndicator"), italicBlackFont);
                            richString.append(" \n\n", regularBlackFont);
                        } else if (response.getCorrectValue() == CorrectValueType.INCORRECT) {

                            //Response - Set new line spacing between the response value and the indicator
                            richString.append(" \n\n", regularBlackFont);
                            richString.append(requestData.getLabel("incorrectAnswerIndicator"), italicBlackFont);
                            richString.append(" \n\n", regularBlackFont);
                        }
                    }
                    tempCell.setCellValue(richString);
                }

                // Styling is independent of the value check above; for example, a null value
                // marked INCORRECT still gives an empty red cell. When the correctness value is
                // null, no style is set here.
                if (response.getCorrectValue() != null) {
                    if (response.getCorrectValue() == CorrectValueType.CORRECT) {
                        tempCell.setCellStyle(greenFullBorderCS);
                    } else if (response.getCorrectValue() == CorrectValueType.INCORRECT) {
                        tempCell.setCellStyle(redFullBorderCS);
                    } else {
                        tempCell.setCellStyle(whiteFullBorderCS);
                    }
                }
            }
        }
    }

    /**
     * Writes the expected answer, chosen by question type; any type not listed keeps only the
     * leading padding.
     */
    private void addCorrectAnswerCell(Response response, Row tempRow) {
        XSSFRichTextString richString = new XSSFRichTextString("");
        Cell tempCell = super.addCell(tempRow);
        Question question = requestData.getQuestion(response.getQuestionId());
        QuestionType questionType = question.getQuestionType();
        richString.append(" \n", regularBlackFont);
        switch (questionType) {
            case MULTIPLE_CHOICE_SINGLE_RESPONSE:
            case MULTIPLE_CHOICE_MULTIPLE_RESPONSE:
            case TRUE_FALSE:
                List<AnswerChoice> answerChoices = question.getAnswerChoices();
                if (answerChoices != null) {
                    for (int i = 0; i < answerChoices.size(); i++) {
                        AnswerChoice answerChoice = answerChoices.get(i);
                        // Only choices marked CORRECT are listed, so a question with none produces
                        // a cell that holds only the padding.
                        if (answerChoice.getCorrectValue() == CorrectValueType.CORRECT) {
                            richString.append(answerChoice.getBullet(), boldBlackFont);
                            // need leading space below for separation of bullet and text
                            richString.append(' ' + answerChoice.getText(), regularBlackFont);
                            //Correct Answer - Set new line spacing between the Answer Choices
                            richString.append(" \n\n", regularBlackFont);
                        }
                    }
                }
                break;
            case SHORT_ANSWER:
                // The cell gets the bold "keywords" label and the joined keyword text only when a
                // keyword list exists; an empty list still prints the label.
                List<String> keywords = question.getKeywords();
                if (keywords != null) {
                    richString.append(requestData.getLabel("keywords"), boldBlackFont);
                    richString.append(' ' + joinKeywords(question), regularBlackFont);
                }
                break;
            case NUMERIC_RESPONSE:
                NumericResponseValues numericResponseValues = question.getNumericResponseValues();
                if (numericResponseValues != null) {
                    // The acceptable value is printed through its toString; it is followed by a
                    // blank line so a range, if present, starts on its own line.
                    if (numericResponseValues.getAcceptableValue() != null) {
                        richString.append(requestData.getLabel("acceptableValue"), boldBlackFont);
                        richString.append(' ' + numericResponseValues.getAcceptableValue().toString(), regularBlackFont);

                        // set new line spacing between the Answer Choices
                        richString.append(" \n\n", regularBlackFont);
                    }

                    // Presence of a maximum alone decides whether the range line appears; its text
                    // comes from getNumericResponseRange.
                    if (numericResponseValues.getMaxValue() != null) {
                        richString.append(requestData.getLabel("range"), boldBlackFont);
                        richString.append(' ' + getNumericResponseRange(question), regularBlackFont);
                    }
                }
                break;
            // Matching questions list their correct pairs as bold bullet and regular text, with a
            // blank line after each pair.
            case MATCHING:
                List<BulletedLabel> correctMatches = question.getCorrectMatches();
                if (correctMatches != null) {
                    for (int i = 0; i < correctMatches.size(); i++) {
                        BulletedLabel bulletedLabel = correctMatches.get(i);
                        richString.append(bulletedLabel.getBullet(), boldBlackFont);
                        // need leading space below for separation of bullet and text
                        richString.append(' ' + bulletedLabel.getText(), regularBlackFont);
                        // set new line spacing between the Answer Choices
                        richString.append(" \n\n", regularBlackFont);
                    }
                }
                break;
            default:
                break;
        }

        tempCell.setCellValue(richString);
        tempCell.setCellStyle(whiteFullBorderCS);
    }

    /**
     * Lists every answer choice for the choice-based types. Correct choices use the "correct"
     * fonts and are followed by the correct indicator, and all others are plain black. Any other
     * type shows only the padding.
     */
    private void addAnswerChoicesCell(Response response, Row tempRow) {
        XSSFRichTextString richString = new XSSFRichTextString("");
        richString.append(" \n", regularBlackFont);
        Cell tempCell = super.addCell(tempRow);
        Question question = requestData.getQuestion(response.getQuestionId());
        QuestionType questionType = question.getQuestionType();
        switch (questionType) {
            case MULTIPLE_CHOICE_SINGLE_RESPONSE:
            case MULTIPLE_CHOICE_MULTIPLE_RESPONSE:
            case TRUE_FALSE:
            case MATCHING:
            case DEMOGRAPHIC:
            case PRIORITY_RANKING:
                List<AnswerChoice> answerChoices = question.getAnswerChoices();
                if (answerChoices != null) {
                    for (int i = 0; i < answerChoices.size(); i++) {
                        AnswerChoice answerChoice = answerChoices.get(i);
                        if (answerChoice.getCorrectValue() == CorrectValueType.CORRECT) {
                            richString.append(answerChoice.getBullet(), boldCorrectFont);
                            // need leading space below for separation of bullet and text
                            richString.append(' ' + answerChoice.getText() + ' ', regularCorrectFont);
                            richString.append(requestData.getLabel("correctAnswerIndicator"), italicCorrectFont);

                            //Answer Choices - Set new line spacing between the Answer Choices
                            richString.append(" \n\n", regularBlackFont);
                        } else {
                            richString.append(answerChoice.getBullet(), boldBlackFont);
                            // need leading space below for separation of bullet and text
                            richString.append(' ' + answerChoice.getText(), regularBlackFont);

                            //Answer Choices - Set new line spacing between the Answer Choices
                            richString.append(" \n\n", regularBlackFont);
                        }
                    }
                }
                break;
            default:
                break;
        }

        tempCell.setCellValue(richString);
        tempCell.setCellStyle(whiteFullBorderCS);
    }

    /**
     * Writes the response history as plain text with one font for the whole cell; moment-to-moment
     * questions leave it blank apart from the padding.
     */
    private void addResponseHistoryCell(Response response, Row tempRow) {
        Cell tempCell = super.addCell(tempRow);
        Question question = requestData.getQuestion(response.getQuestionId());
        QuestionType questionType = question.getQuestionType();

        String responseText = " \n";
        if (questionType != QuestionType.MOMENT_TO_MOMENT) {
            List<String> responseHistory = response.getResponseHistory();
            if (responseHistory != null) {
                for (int i = 0; i < responseHistory.size(); i++) {
                    // Each entry is followed by a blank line; for example, history ["A", "B"]
                    // gives " \nA \n\nB \n\n".
                    responseText += responseHistory.get(i) + " \n\n";
                }
            }
        }

        tempCell.setCellValue(responseText);
        tempCell.setCellStyle(whiteFullBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);
    }

    /**
     * Writes the response time to three decimals, followed by a space and the seconds label; a
     * null time leaves only the padding.
     */
    private void addResponseTimeCell(Response response, Row tempRow) {
        DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");

        String responseTime = " \n";

        Cell tempCell = super.addCell(tempRow);

        if (response.getResponseTime() != null) {
            // For example, a time of 2.5 gives " \n2.500" followed by a space and the
            // "secondsAbbreviation" label.
            responseTime += threeDecimalFormat.format(response.getResponseTime()) + ' ' + requestData.getLabel("secondsAbbreviation");
        }

        tempCell.setCellValue(responseTime);
        tempCell.setCellStyle(whiteFullBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);

    }

}
