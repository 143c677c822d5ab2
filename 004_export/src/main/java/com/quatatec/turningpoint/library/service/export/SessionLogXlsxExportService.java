package com.quatatec.turningpoint.library.service.export;

import com.quatatec.turningpoint.library.model.export.SessionEvent;
import com.quatatec.turningpoint.library.model.export.request.SessionLogRequestData;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;

/**
 * This class exports the Session Log model object in Excel format.
 */
public class SessionLogXlsxExportService extends BaseXlsxExportService {

   /**
    * Data object that contains the data used to populate the Session Log export.
    */
   private SessionLogRequestData requestData;
   /**
    * Cell style used for the session event timestamp.
    */
   protected XSSFCellStyle sessionEventTimestampCellStyle;
   /**
    * Cell style used for the session event text.
    */
   protected XSSFCellStyle sessionEventTextCellStyle;
   /**
    * Row height used for each session event row.
    */
   private static final float EVENT_ROW_HEIGHT = 36F;
   /**
    * Column width used for the timestamp column.
    */
   private static final int EVENT_DATE_COLUMN_WIDTH = 7300;
   /**
    * Column width used for the text column.
    */
   private static final int EVENT_TEXT_COLUMN_WIDTH = 14000;
   /**
    * Column width used for the active participants column.
    */
   private static final int ACTIVE_PARTICIPANTS_COLUMN_WIDTH = 5800;
   
   /**
    * Initializes an instance of the class with the request data used to populate the export file.
    * 
    * @param requestDataJson JSON data object that contains settings and contents to be included in the export.
    * @throws IOException Deserializing the data object has failed. 
    */
   @Override
   public void setRequestData(byte[] requestDataJson) throws IOException {
      requestData = new SessionLogRequestData();
      requestData.deserialize(requestDataJson);
      // The base class reads baseRequestData, so it must point at the same deserialized object as
      // requestData; assign it only after deserialize succeeds so a failed parse leaves the
      // previous value in place.
      this.baseRequestData = requestData;
   }
   
   /**
    * Creates the cell styles used to export common item types.
    */
   @Override
   protected void createCellStyles() {
      // Call the base first so shared fields used below, such as dateTimeFormat, exist before
      // these styles reference them.
      super.createCellStyles();
      // Session event timestamp cell style. Indented, top aligned, wrapped and date formatted.
      sessionEventTimestampCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
      sessionEventTimestampCellStyle.setVerticalAlignment(VerticalAlignment.TOP);
      sessionEventTimestampCellStyle.setWrapText(true);
      sessionEventTimestampCellStyle.setDataFormat(dateTimeFormat);
      // Session event text cell style.
      sessionEventTextCellStyle = createCellStyle(CellStyle.ALIGN_LEFT);
      sessionEventTextCellStyle.setVerticalAlignment(VerticalAlignment.TOP);
      sessionEventTextCellStyle.setWrapText(true);
   }

   /**
    * Adds the session events to the body of the report.
    */
   @Override
   protected void addReportBody() {
      // Widths are set before any event rows are written; column 0 holds the timestamp, 1 the text
      // and 2 the active participants.
      setColumnWidths();
      addSessionEvents();
   }
   
   /**
    * Sets the column widths for the body of the report.
    */
   private void setColumnWidths() {
      sheet.setColumnWidth(0, EVENT_DATE_COLUMN_WIDTH);
      sheet.setColumnWidth(1, EVENT_TEXT_COLUMN_WIDTH);
      sheet.setColumnWidth(2, ACTIVE_PARTICIPANTS_COLUMN_WIDTH);
   }
   
   /**
    * Adds the session log events to the report.
    */
   private void addSessionEvents() {
      // A null event list yields a report body with no event rows rather than an error.
      if (requestData.getSessionEvents() != null) {
         for (SessionEvent event : requestData.getSessionEvents()) {
            addSessionEvent(event);
         }
      }
   }
   
   /**
    * Add session log event entry to the body of the document.
    * 
    * @param event The session log event to add to the report.
    */
   private void addSessionEvent(SessionEvent event) {
      // Each event gets one fixed-height row of 36 points, with timestamp and text wrapped and top
      // aligned inside it.
      Row row = addRow(EVENT_ROW_HEIGHT);
      addSessionEventTimestamp(row, event);
      addSessionEventText(row, event);
   }
   
   /**
    * Adds the timestamp cell for a session log event.
    * 
    * @param row The row for the session log event
    * @param event The session log event to add to the report.
    */
   private void addSessionEventTimestamp(Row row, SessionEvent event) {
      // The timestamp must be added before the text, because addCell places each new cell after
      // the previous one in the row.
      Cell cell = addCell(row);
      cell.setCellValue(event.getTime());
      // The timestamp is shown in bold, while the event text below uses the regular font.
      setCellStyle(cell, sessionEventTimestampCellStyle, boldBlackFont);
   }
   
   /**
    * Adds the text cell for a session log event.
    * 
    * @param row The row for the session log event
    * @param event The session log event to add to the report.
    */
   private void addSessionEventText(Row row, SessionEvent event) {
      Cell cell = addCell(row);
      cell.setCellValue(event.getText());
      setCellStyle(cell, sessionEventTextCellStyle, regularBlackFont);
   }
}
