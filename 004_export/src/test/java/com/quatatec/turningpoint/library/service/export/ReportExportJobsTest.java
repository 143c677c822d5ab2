/*
 * Runs the ResultsByQuestion, ResultsByDemographic, ResultsByParticipant, ResultsDetail and
 * ComparativeResults exports through InputOutputService.main. Each report's JSON is wrapped in an
 * export request on standard input, and the workbook in the reply is opened. rows() flattens the
 * first sheet into one text line per row. assertRows() checks that the expected lines appear in
 * the given order. The standard streams are swapped for each export and restored after each test.
 */
package com.quatatec.turningpoint.library.service.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.turningpoint.library.service.InputOutputService;

/** The five question and participant reports, each run through the export request program's start. */
public class ReportExportJobsTest {

    /**
     * Fields common to every report. The labels map supplies texts the assertions look for, such
     * as "Percent", "Totals" and "(correct)". The trailing comma lets the report's own fields
     * follow directly.
     */
    private static final String HEADER = "\"sessionName\":\"Week 3\",\"dateCreated\":1700000000000,"
            + "\"labels\":{\"responses\":\"Responses\",\"percent\":\"Percent\",\"count\":\"Count\",\"totals\":\"Totals\","
            + "\"correctAnswerIndicator\":\"(correct)\",\"incorrectAnswerIndicator\":\"(incorrect)\",\"mean\":\"Mean\","
            + "\"demographics\":\"Demographics\",\"question\":\"Question\",\"response\":\"Response\","
            + "\"responseTime\":\"Time\",\"secondsAbbreviation\":\"s\",\"answerKey\":\"Answer Key\","
            + "\"totalPoints\":\"Total Points\",\"score\":\"Score\",\"participantListAverages\":\"Averages\"},";

    /**
     * Two questions shared by most tests. q1 is multiple choice with A correct and has statistics.
     * q2 is numeric with acceptable value 8 and no stats, so its Mean shows "-". Percentages are
     * fractions: 0.75 is displayed as 75.00%.
     */
    private static final String QUESTIONS = """
            "questionsOrder":["q1","q2"],
            "questions":{
             "q1":{"questionType":"MULTIPLE_CHOICE_SINGLE_RESPONSE","questionText":{"bullet":"1.","text":"Capital of France?"},
                   "answerChoices":[{"bullet":"A.","text":"Paris","correctValue":"CORRECT"},{"bullet":"B.","text":"Rome"}],
                   "results":{"responses":[{"text":"Paris","correctValue":"CORRECT","percentage":0.75,"count":3},
                                           {"text":"Rome","correctValue":"INCORRECT","percentage":0.25,"count":1}],
                              "stats":{"mean":1.25,"median":1,"variance":0.1875,"standardDeviation":0.43},
                              "percentCorrect":0.75}},
             "q2":{"questionType":"NUMERIC_RESPONSE","questionText":{"bullet":"2.","text":"Legs of a spider?"},
                   "numericResponseValues":{"acceptableValue":8},
                   "results":{"responses":[{"text":"8","correctValue":"CORRECT","percentage":0.5,"count":2},
                                           {"text":"6","percentage":0.5,"count":2}],"percentCorrect":0.5}}}""";

    private final InputStream in = System.in;
    private final PrintStream out = System.out;

    @After
    public void restore() {
        System.setIn(in);
        System.setOut(out);
    }

    /** Runs the report JSON through the program's start and opens the workbook of the reply. */
    private static XSSFWorkbook export(String report) throws Exception {
        // The JSON is wrapped in braces and then base64-encoded. The basic encoder emits no line
        // breaks or quotes, so the result can be placed straight into the JSON string.
        String data = Base64.getEncoder().encodeToString(("{" + HEADER + report + "}").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(("{\"type\":\"EXPORT\",\"arguments\":{\"type\":\"REPORT\","
                + "\"outputFormat\":\"XLSX\",\"data\":\"" + data + "\"}}").getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(reply, true, "UTF-8"));
        InputOutputService.main(new String[0]);
        String fileData = new ObjectMapper().readTree(reply.toByteArray()).get("fileData").asText();
        return new XSSFWorkbook(new ByteArrayInputStream(Base64.getMimeDecoder().decode(fileData)));
    }

    /** The first sheet's rows as shown, cells joined by "|", blanks and line breaks folded. */
    private static List<String> rows(XSSFWorkbook workbook) {
        // DataFormatter returns the text a cell displays under its own number format, which is why
        // 0.75 reads as "75.00%" and 3.5 seconds as "3.500 s".
        DataFormatter formatter = new DataFormatter();
        List<String> rows = new ArrayList<String>();
        for (Row row : workbook.getSheetAt(0)) {
            List<String> cells = new ArrayList<String>();
            // The row iterator skips cells that were never created. A leading "|", as in
            // "|Percent|Count", therefore means column A exists but shows nothing.
            for (Cell cell : row) {
                // Formula cells are given as "=" plus the formula instead of a value, so totals
                // are checked by their exact ranges. Runs of whitespace, line breaks included,
                // collapse to one space.
                cells.add(cell.getCellType() == Cell.CELL_TYPE_FORMULA ? "=" + cell.getCellFormula()
                        : formatter.formatCellValue(cell).replaceAll("\\s+", " ").trim());
            }
            rows.add(String.join("|", cells));
        }
        return rows;
    }

    /**
     * Checks that the expected lines occur in order, with any other rows allowed between them. at
     * is counted within the sublist, so from moves by at + 1. For example, with rows [a, b, c] and
     * expected b then c: b is found at 1, so from becomes 2; c is then found at 0 of [c], so from
     * becomes 3.
     */
    private static void assertRows(List<String> rows, String... expected) {
        int from = 0;
        for (String row : expected) {
            int at = rows.subList(from, rows.size()).indexOf(row);
            assertTrue("no row " + row + " after row " + from + " in " + rows, at >= 0);
            from += at + 1;
        }
    }

    @Test
    public void resultsByQuestionWithCharts() throws Exception {
        // Charts and statistics are both switched on, so the sheet is expected to carry the Mean
        // row and a named range for each question.
        XSSFWorkbook workbook = export("\"report\":\"ResultsByQuestion\",\"options\":{\"charts\":true,\"statistics\":true},"
                + QUESTIONS);
        List<String> rows = rows(workbook);
        // The totals formulas show where q1's responses sit: SUM over B18:B19 means the Paris and
        // Rome rows are sheet rows 18 and 19. q1's Mean comes from its stats (1.25); q2 has none
        // and shows "-".
        assertRows(rows, "1. Capital of France?", "|Percent|Count", "Paris (correct)|75.00%|3", "Rome|25.00%|1",
                "Totals|=SUM(Sheet1!$B$18:$B$19)|=SUM(Sheet1!$C$18:$C$19)", "|Mean|1.25",
                "2. Legs of a spider?", "8 (correct)|50.00%|2", "6|50.00%|2", "|Mean|-");
        // This export is expected to give a macro-enabled workbook. It should also have names
        // numbered from 1, one per question, each covering columns A to B of that question's
        // response rows. q1's name covers rows 18 to 19, the same rows its Totals formulas sum.
        assertTrue(workbook.isMacroEnabled());
        assertEquals("Sheet1!$A$18:$B$19", workbook.getName("TurningPointRange1").getRefersToFormula());
        assertEquals("Sheet1!$A$41:$B$42", workbook.getName("TurningPointRange2").getRefersToFormula());
    }

    @Test
    public void resultsByDemographic() throws Exception {
        // The demographic values are listed under the Demographics heading before the questions.
        // Only one response row per question is sampled.
        List<String> rows = rows(export("\"report\":\"ResultsByDemographic\","
                + "\"demographics\":[\"Team: Red\",\"Year: 2\"]," + QUESTIONS));
        assertRows(rows, "Demographics", "Team: Red", "Year: 2", "1. Capital of France?", "Paris (correct)|75.00%|3",
                "2. Legs of a spider?", "6|50.00%|2");
    }

    @Test
    public void resultsByParticipant() throws Exception {
        // With responseTimes on, each participant gets a Question|Response|Time table. The
        // participant's name comes first, then a row with the user id, an empty cell and the total
        // points.
        List<String> rows = rows(export("""
                "report":"ResultsByParticipant","options":{"responseTimes":true},""" + QUESTIONS + """
                ,"participants":[
                 {"firstName":"Ann","lastName":"Lee","userId":"u1","totalPoints":2,"responses":[
                  {"questionId":"q1","multipleChoiceResponseValue":[{"bullet":"A.","text":"Paris"}],"correctValue":"CORRECT","responseTime":3.5},
                  {"questionId":"q2","responseValue":"8","correctValue":"CORRECT","responseTime":7.25}]},
                 {"firstName":"Bob","lastName":"Ray","userId":"u2","totalPoints":0,"responses":[
                  {"questionId":"q1","multipleChoiceResponseValue":[{"bullet":"B.","text":"Rome"}],"correctValue":"INCORRECT","responseTime":5},
                  {"questionId":"q2","responseValue":"6","correctValue":"INCORRECT","responseTime":9}]}]"""));
        // Multiple-choice answers are shown as bullet plus text and numeric ones as the value.
        // Each gets the correct or incorrect indicator from labels. Times are shown with three
        // decimals and the secondsAbbreviation, so 3.5 becomes "3.500 s".
        assertRows(rows, "Ann Lee", "u1||2", "Question|Response|Time", "1. Capital of France?|A. Paris (correct)|3.500 s",
                "2. Legs of a spider?|8 (correct)|7.250 s", "Bob Ray", "u2||0",
                "1. Capital of France?|B. Rome (incorrect)|5.000 s", "2. Legs of a spider?|6 (incorrect)|9.000 s");
    }

    @Test
    public void resultsDetail() throws Exception {
        // lastName is a built-in field read from the participant. team is not built in and is read
        // from customFields. With questionResults ANSWERS, a multiple-choice cell holds only the
        // chosen bullet.
        List<String> rows = rows(export("""
                "report":"ResultsDetail","totalPoints":2,"score":1,"participantListAverageTotalPoints":1,
                "participantListAverageScore":0.5,
                "options":{"questionResults":"ANSWERS","totalPoints":true,"score":true,"participantFields":[
                 {"key":"lastName","text":"Last Name","builtIn":true},{"key":"team","text":"Team"}]},""" + QUESTIONS + """
                ,"participants":[
                 {"lastName":"Lee","customFields":{"team":"Red"},"totalPoints":2,"score":1,"responses":[
                  {"questionId":"q1","multipleChoiceResponseValue":[{"bullet":"A.","text":"Paris"}],"correctValue":"CORRECT"},
                  {"questionId":"q2","responseValue":"8","correctValue":"CORRECT"}]},
                 {"lastName":"Ray","customFields":{"team":"Blue"},"totalPoints":0,"score":0,"responses":[
                  {"questionId":"q1","multipleChoiceResponseValue":[{"bullet":"B.","text":"Rome"}],"correctValue":"INCORRECT"},
                  {"questionId":"q2","responseValue":"6","correctValue":"INCORRECT"}]}]"""));
        // The Answer Key row shows q2's acceptableValue as the number "8.0", while participants'
        // numeric answers stay text ("8"). The totals 2 and 1 show as "2.00" and "100.00%". On the
        // Averages row, each question column shows percentCorrect (0.75 becomes 75.00%), followed
        // by the list averages 1 and 0.5.
        assertRows(rows, "Last Name|Team|Capital of France?|Legs of a spider?|Total Points|Score",
                "Answer Key||A.|8.0|2.00|100.00%", "Lee|Red|A.|8|2.00|100.00%", "Ray|Blue|B.|6|0.00|0.00%",
                "Averages||75.00%|50.00%|1.00|50.00%");
    }

    @Test
    public void comparativeResultsLabelsTheFirstQuestionsRows() throws Exception {
        // With displayFirstQuestion, only the first question's title and bulleted choices head the
        // sheet. Two Percent|Count column pairs follow, the first question's and then the
        // second's, one row per first-question response.
        List<String> rows = rows(export("""
                "report":"ComparativeResults","options":{"displayFirstQuestion":true},
                "firstQuestion":{"questionType":"MULTIPLE_CHOICE_SINGLE_RESPONSE","questionText":{"bullet":"1.","text":"Best season?"},
                 "answerChoices":[{"bullet":"A.","text":"Spring"},{"bullet":"B.","text":"Summer"},{"bullet":"C.","text":"Winter"}],
                 "results":{"responses":[{"text":"Spring","percentage":0.5,"count":2},{"text":"Summer","percentage":0.25,"count":1},
                                         {"text":"Winter","percentage":0.25,"count":1}]}},
                "secondQuestion":{"questionType":"MULTIPLE_CHOICE_SINGLE_RESPONSE","questionText":{"bullet":"2.","text":"Tea or coffee?"},
                 "results":{"responses":[{"text":"Tea","percentage":0.75,"count":3},{"text":"Coffee","percentage":0.25,"count":1}]}}"""));
        // Winter has no counterpart in the second question's two responses, so those cells show
        // "-". All four Totals still sum rows 22 to 24, the first question's three rows, even for
        // the second question's columns.
        assertRows(rows, "1. Best season?", "A. Spring", "C. Winter", "|Percent|Count|Percent|Count",
                "Spring|50.00%|2|75.00%|3", "Summer|25.00%|1|25.00%|1", "Winter|25.00%|1|-|-",
                "Totals|=SUM(Sheet1!$B$22:$B$24)|=SUM(Sheet1!$C$22:$C$24)|=SUM(Sheet1!$D$22:$D$24)|=SUM(Sheet1!$E$22:$E$24)");
        assertTrue(rows.toString(), !rows.toString().contains("2. Tea or coffee?"));

        // with no responses to either question there are no rows to total
        rows = rows(export("""
                "report":"ComparativeResults","options":{"displayFirstQuestion":true},
                "firstQuestion":{"questionType":"MULTIPLE_CHOICE_SINGLE_RESPONSE","questionText":{"bullet":"1.","text":"Best season?"},
                 "answerChoices":[],"results":{"responses":[]}},
                "secondQuestion":{"questionType":"MULTIPLE_CHOICE_SINGLE_RESPONSE","questionText":{"bullet":"2.","text":"Tea or coffee?"},
                 "results":{"responses":[]}}"""));
        // The column header row is still written when neither question has a response.
        assertRows(rows, "1. Best season?", "|Percent|Count|Percent|Count");
        assertTrue(rows.toString(), !rows.toString().contains("Totals"));
    }
}
