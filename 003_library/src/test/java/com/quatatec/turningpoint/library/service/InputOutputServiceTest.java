/*
 * Tests the export request program end to end by running InputOutputService.main with a JSON
 * request on standard input and reading the JSON reply from standard output. The helpers construct
 * the request, swap System.in and System.out, run main and hand back the reply text. The tests
 * then open the base64 workbook in the reply's "fileData" and check its cells, or check which
 * exception a bad request raises. Each test replaces the global standard streams, so restore()
 * must put them back after every test.
 */
package com.quatatec.turningpoint.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

/** The export request program run through its start, with standard input and output swapped. */
public class InputOutputServiceTest {

    /**
     * Captured when JUnit creates the instance for each test, before any test swaps the streams,
     * so restore() puts back the real console streams.
     */
    private final InputStream in = System.in;
    private final PrintStream out = System.out;

    @After
    public void restore() {
        System.setIn(in);
        System.setOut(out);
    }

    /**
     * Plain concatenation with no escaping, so no argument may contain a quote or a backslash.
     */
    private static String request(String type, String exportType, String format, String data) {
        return "{\"type\":\"" + type + "\",\"arguments\":{\"type\":\"" + exportType + "\",\"outputFormat\":\""
                + format + "\",\"data\":\"" + data + "\"}}";
    }

    private static String encode(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static String run(String request) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream stdout = new PrintStream(bytes, true, "UTF-8");
        System.setIn(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)));
        System.setOut(stdout);
        InputOutputService.main(new String[0]);
        // Writing after main catches a closed stream: once a PrintStream is closed, any write
        // fails and sets the flag that checkError reports. The trailing space is still valid
        // around the JSON reply.
        stdout.print(' ');
        assertFalse("standard output was closed", stdout.checkError());
        return bytes.toString("UTF-8");
    }

    @Test
    public void sessionLogJob() throws Exception {
        String report = "{\"report\":\"SessionLog\",\"sessionName\":\"Week 3\",\"reportTitle\":\"Session Log\","
                + "\"labels\":{\"sessionName\":\"Session Name\"},\"dateCreated\":1700000000000,"
                + "\"sessionEvents\":[{\"time\":1700000001000,\"text\":\"Session started\"},"
                + "{\"time\":1700000062000,\"text\":\"Question 1 opened\"},"
                + "{\"time\":1700000123000,\"text\":\"Session ended\"}]}";
        String reply = run(request("EXPORT", "REPORT", "XLSX", encode(report)));

        String fileData = new ObjectMapper().readTree(reply).get("fileData").asText();
        // The MIME decoder is used because it also accepts base64 that is broken into lines.
        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(Base64.getMimeDecoder().decode(fileData)))
                .getSheetAt(0);
        assertEquals("Session Name", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals("Week 3", sheet.getRow(2).getCell(0).getStringCellValue());
        List<String> events = new ArrayList<String>();
        for (Row row : sheet) {
            Cell text = row.getCell(1);
            // Only rows whose second column holds non-empty text count as events. The first column
            // is read as a date and compared in milliseconds, so 1700000001000 must come back
            // exactly as 1700000001000.
            if (text != null && text.getCellType() == Cell.CELL_TYPE_STRING
                    && !text.getStringCellValue().isEmpty()) {
                events.add(row.getCell(0).getDateCellValue().getTime() + " " + text.getStringCellValue());
            }
        }
        assertEquals("[1700000001000 Session started, 1700000062000 Question 1 opened, "
                + "1700000123000 Session ended]", events.toString());
        // The session's dateCreated appears as a date in column A of the sixth row.
        assertEquals(new Date(1700000000000L), sheet.getRow(5).getCell(0).getDateCellValue());
    }

    @Test
    public void requestRules() throws Exception {
        String data = encode("{\"report\":\"SessionLog\"}");
        // A CHART export, a PDF format and an unknown report name are each expected to raise
        // IllegalArgumentException.
        assertFails(IllegalArgumentException.class, request("EXPORT", "CHART", "XLSX", data));
        assertFails(IllegalArgumentException.class, request("EXPORT", "REPORT", "PDF", data));
        assertFails(IllegalArgumentException.class, request("EXPORT", "REPORT", "XLSX",
                encode("{\"report\":\"Unknown\"}")));
        // An IMPORT type is expected to fail while Jackson binds the request, with
        // InvalidFormatException.
        assertFails(com.fasterxml.jackson.databind.exc.InvalidFormatException.class,
                request("IMPORT", "REPORT", "XLSX", data));
        assertFails(IllegalArgumentException.class, request("EXPORT", "REPORT", "XLSX", "not base64!"));
    }

    /**
     * fail() throws AssertionError, which is not an Exception, so it escapes the catch. Any other
     * exception that is not of the expected class is rethrown, so the test fails.
     */
    private static void assertFails(Class<? extends Exception> expected, String request) throws Exception {
        try {
            run(request);
            fail("no failure for " + request);
        } catch (Exception e) {
            if (!expected.isInstance(e)) {
                throw e;
            }
        }
    }
}
