package com.quatatec.turningpoint.library.service.export;

import com.quatatec.turningpoint.library.enumeration.CorrectValueType;
import com.quatatec.turningpoint.library.model.BaseResponseData;
import com.quatatec.turningpoint.library.model.export.AnswerChoice;
import com.quatatec.turningpoint.library.model.export.BulletedLabel;
import com.quatatec.turningpoint.library.model.export.NumericResponseValues;
import com.quatatec.turningpoint.library.model.export.Question;
import com.quatatec.turningpoint.library.model.export.Response;
import com.quatatec.turningpoint.library.model.export.response.ExportResponseData;
import com.quatatec.turningpoint.library.resources.ResourceUtility;
import com.quatatec.turningpoint.library.service.export.constants.BaseXlsxExportConstants;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.POIXMLProperties;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.util.Base64;
import org.openxmlformats.schemas.officeDocument.x2006.extendedProperties.CTProperties;

/**
 * Base XLSX service. This class contains common functionality for exporting data
 * to XLSX format.
 */
@SuppressWarnings({ "PMD.TooManyFields", "PMD.AvoidDuplicateLiterals" })
public abstract class BaseXlsxExportService extends BaseExportService implements
        BaseXlsxExportConstants {
    /** The workbook to generate. **/
    protected Workbook workbook;

    /** The sheet in the workbook to populate. **/
    protected Sheet sheet;

    /** The response data for the export. **/
    protected ExportResponseData responseData;

    /** The number of named ranges that have been created. **/
    protected int namedRangeCount = 0;

    /** The font that will be used for the title of the report. **/
    protected XSSFFont boldTitleBlackFont;

    /** The font that will be used for the labels of the report. **/
    protected XSSFFont boldBlackFont;

    /** The font that will be used for column headers. **/
    protected XSSFFont boldWhiteFont;

    /** The regular font that will be used for plain text. **/
    protected XSSFFont regularBlackFont;

    /** The font that will be used for notes. **/
    protected XSSFFont italicBlackFont;

    /** The font that will be used for correct responses. **/
    protected XSSFFont boldCorrectFont;

    /** The regular font that will be used for correct responses. **/
    protected XSSFFont regularCorrectFont;

    /**
     * The regular font that will be used for identifying correct answer choices.
     **/
    protected XSSFFont italicCorrectFont;

    /** The regular font that will be used for incorrect responses. **/
    protected XSSFFont regularIncorrectFont;

    /** The cell style for general responses. **/
    protected XSSFCellStyle whiteNoBorderCS;

    /** The cell style for date responses. **/
    protected XSSFCellStyle whiteNoBorderDateCS;

    /** The cell style for percent responses. **/
    protected XSSFCellStyle whiteNoBorderPercentageCS;

    /** The cell style for general responses with a full border. **/
    protected XSSFCellStyle whiteFullBorderCS;

    /** The cell style for general responses with a black background. **/
    protected XSSFCellStyle blackFullBorderCS;

    /** The cell style for correct responses. **/
    protected XSSFCellStyle greenFullBorderCS;

    /** The cell style for incorrect responses. **/
    protected XSSFCellStyle redFullBorderCS;

    /** The cell style for general responses with a gray background. **/
    protected XSSFCellStyle greyFullBorderCS;

    /** The cell style for general non-responses with a bottom border. **/
    protected XSSFCellStyle whiteBottomBorderCS;

    /** Color for a correct response. **/
    protected XSSFColor correctBackgroundColor;

    /** Color for an incorrect response. **/
    protected XSSFColor incorrectBackgroundColor;

    /** Color for correct response fonts. **/
    protected XSSFColor correctColor;

    /** Color for incorrect response fonts. **/
    protected XSSFColor incorrectColor;

    /** Number format with no decimal values. **/
    protected short noDecimalNumberFormat;

    /** Number format with two decimal values. **/
    protected short twoDecimalNumberFormat;

    /** Percentage format with no decimal values. **/
    protected short noDecimalPercentFormat;

    /** Percentage format with two decimal values. **/
    protected short twoDecimalPercentFormat;

    /** Date format for date time values. **/
    protected short dateTimeFormat;

    /** Whether to use the charting workbook template. **/
    protected boolean useChartingWorkbook;

    @Override
    public BaseResponseData getResponseData() throws IOException {
        return responseData;
    }

    @Override
    public void handleRequest() throws IOException {
        // Order matters here. The header is written first and assumes a newly created workbook
        // with styles already built. The optional empty-data message is written next, then the
        // subclass body, and the response data is produced last so it serializes the finished
        // sheet.
        createWorkbook();
        addReportHeader();
        // The body is still added when an empty-data message is present. A subclass must handle
        // having no data itself.
        if (baseRequestData.getEmptyDataMessage() != null) {
            addEmptyDataMessage();
        }
        addReportBody();
        createResponseData();
    }

    /**
     * Creates the workbook.
     *
     * @throws IOException
     *         On error creating the workbook.
     */
    private void createWorkbook() throws IOException {
        if (!useChartingWorkbook) {
            workbook = new XSSFWorkbook();
            sheet = workbook.createSheet("Sheet1");
        } else {
            // The charting template is a macro-enabled workbook whose first sheet is filled in
            // instead of a new sheet being created. Its existing rows and names stay in place.
            workbook = new XSSFWorkbook(ResourceUtility
                    .getResourceStream("MacroChartsWorkbook.xlsm"));
            sheet = workbook.getSheetAt(0);
        }

        setWorkbookProperties();
        sheet.setDisplayGridlines(false);
        // Colors are created before fonts and cell styles because both read the color fields.
        // Calling these in another order would pass null colors.
        createColors();
        createFonts();
        createCellStyles();
    }

    /**
     * Sets the workbook properties.
     */
    private void setWorkbookProperties() {
        // The cast assumes an XSSFWorkbook, which holds for both branches of createWorkbook. Any
        // other Workbook type would throw a ClassCastException here.
        POIXMLProperties properties = ((XSSFWorkbook) workbook).getProperties();
        POIXMLProperties.CoreProperties coreProperties =
                properties.getCoreProperties();
        CTProperties extendedProperties =
                properties.getExtendedProperties().getUnderlyingProperties();

        coreProperties.setCreator(null);

        // This replaces the extended properties with an empty XML object, so the file carries no
        // application or company metadata. Together with the null creator above, this clears the
        // identifying document properties.
        extendedProperties.set(XmlObject.Factory.newInstance());
    }

    /**
     * Creates the colors.
     */
    protected void createColors() {
        correctBackgroundColor = createColor(113, 205, 113);
        incorrectBackgroundColor = createColor(247, 100, 100);
        correctColor = createColor(96, 142, 58);
        incorrectColor = createColor(180, 46, 46);
    }

    /**
     * Creates a color to use for a cell.
     *
     * @param red
     *        The red portion of the color (0 to 255 inclusive).
     * @param green
     *        The green portion of the color (0 to 255 inclusive).
     * @param blue
     *        The blue portion of the color (0 to 255 inclusive).
     * @return The color to use for a cell.
     */
    protected XSSFColor createColor(final int red, final int green,
            final int blue) {
        return new XSSFColor(new Color(red, green, blue));
    }

    /**
     * Creates the fonts.
     */
    protected void createFonts() {
        regularBlackFont = createFont();
        boldBlackFont = createFont();
        boldBlackFont.setBold(true);
        italicBlackFont = createFont();
        italicBlackFont.setItalic(true);
        // The title font is 14 points, while every other font uses the 10-point Arial default.
        boldTitleBlackFont = createFont(14);
        boldTitleBlackFont.setBold(true);
        boldWhiteFont = createFont();
        boldWhiteFont.setBold(true);
        // White text is intended for the black-filled header style.
        boldWhiteFont.setColor(IndexedColors.WHITE.index);
        boldCorrectFont = createFont();
        boldCorrectFont.setBold(true);
        boldCorrectFont.setColor(correctColor);
        regularCorrectFont = createFont();
        regularCorrectFont.setColor(correctColor);
        italicCorrectFont = createFont();
        italicCorrectFont.setItalic(true);
        italicCorrectFont.setColor(correctColor);
        regularIncorrectFont = createFont();
        regularIncorrectFont.setColor(incorrectColor);
    }

    /**
     * Creates the cell styles.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    protected void createCellStyles() {
        CreationHelper createHelper = workbook.getCreationHelper();
        noDecimalNumberFormat =
                createHelper.createDataFormat().getFormat("0");
        twoDecimalNumberFormat =
                createHelper.createDataFormat().getFormat("0.00");
        noDecimalPercentFormat =
                createHelper.createDataFormat().getFormat("0%");
        twoDecimalPercentFormat =
                createHelper.createDataFormat().getFormat("0.00%");
        dateTimeFormat = createHelper.createDataFormat()
                .getFormat("m/d/yyyy h:mm:ss AM/PM");

        whiteNoBorderCS = createCellStyle(CellStyle.ALIGN_LEFT);
        whiteNoBorderDateCS = createCellStyle(CellStyle.ALIGN_LEFT);
        whiteNoBorderDateCS.setDataFormat(dateTimeFormat);
        whiteNoBorderPercentageCS = createCellStyle(CellStyle.ALIGN_LEFT);
        whiteNoBorderPercentageCS.setDataFormat(createHelper.createDataFormat()
                .getFormat("0.00%"));
        whiteFullBorderCS = createCellStyle(CellStyle.ALIGN_LEFT);
        whiteFullBorderCS.setVerticalAlignment(VerticalAlignment.TOP);
        whiteFullBorderCS.setWrapText(true);
        setCellStyleBorder(whiteFullBorderCS);
        blackFullBorderCS = createCellStyle(CellStyle.ALIGN_CENTER);
        blackFullBorderCS.setVerticalAlignment(VerticalAlignment.CENTER);
        setCellStyleBorder(blackFullBorderCS);
        setCellStyleBackgroundColor(blackFullBorderCS, IndexedColors.BLACK);
        greenFullBorderCS = createCellStyle(CellStyle.ALIGN_LEFT);
        greenFullBorderCS.setVerticalAlignment(VerticalAlignment.TOP);
        greenFullBorderCS.setWrapText(true);
        setCellStyleBorder(greenFullBorderCS);
        setCellStyleBackgroundColor(greenFullBorderCS, correctBackgroundColor);
        redFullBorderCS = createCellStyle(CellStyle.ALIGN_LEFT);
        redFullBorderCS.setVerticalAlignment(VerticalAlignment.TOP);
        redFullBorderCS.setWrapText(true);
        setCellStyleBorder(redFullBorderCS);
        setCellStyleBackgroundColor(redFullBorderCS, incorrectBackgroundColor);
        greyFullBorderCS = createCellStyle(CellStyle.ALIGN_LEFT);
        greyFullBorderCS.setVerticalAlignment(VerticalAlignment.TOP);
        greyFullBorderCS.setWrapText(true);
        setCellStyleBorder(greyFullBorderCS);
        setCellStyleBackgroundColor(greyFullBorderCS,
                IndexedColors.GREY_25_PERCENT);
        whiteBottomBorderCS = createCellStyle(CellStyle.ALIGN_LEFT);
        whiteBottomBorderCS.setBorderBottom(CellStyle.BORDER_THIN);
    }

    /**
     * Adds the report headers.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    private void addReportHeader() {
        Row tempRow;
        Cell tempCell;

        // Each row is appended one past the current last row. On a fresh sheet getLastRowNum is 0
        // with no rows, so the first header row lands at index 1 and row 0 stays blank. In the
        // charting template, rows already present push the header further down.
        tempRow = sheet.createRow(sheet.getLastRowNum() + 1);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getLabel("sessionName"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);

        tempRow = sheet.createRow(sheet.getLastRowNum() + 1);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getSessionName());
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);

        addEmptyRow();

        tempRow = sheet.createRow(sheet.getLastRowNum() + 1);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getLabel("dateCreated"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);
        addEmptyCell(tempRow);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getLabel("activeParticipants"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);
        addEmptyCell(tempRow);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getLabel("totalParticipants"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);

        tempRow = sheet.createRow(sheet.getLastRowNum() + 1);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getDateCreated());
        tempCell.setCellStyle(whiteNoBorderDateCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);
        addEmptyCell(tempRow);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getActiveParticipants());
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);
        addEmptyCell(tempRow);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getTotalParticipants());
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);

        addEmptyRow();

        tempRow = sheet.createRow(sheet.getLastRowNum() + 1);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getLabel("averageScore"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);
        addEmptyCell(tempRow);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getLabel("questionCount"));
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldBlackFont);

        tempRow = sheet.createRow(sheet.getLastRowNum() + 1);
        tempCell = addCell(tempRow);
        // A missing average score is shown as "-". The percentage style has no effect on text, so
        // only numeric scores render as a percentage, for example 0.8534 shows as 85.34%.
        if (baseRequestData.getAverageScore() != null) {
            tempCell.setCellValue(baseRequestData.getAverageScore().doubleValue());
        } else {
            tempCell.setCellValue("-");
        }
        tempCell.setCellStyle(whiteNoBorderPercentageCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);
        addEmptyCell(tempRow);
        // Labels and their values sit in columns 0, 2 and 4, with spacer cells between them, so
        // each value lines up under its label.
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getQuestionCount());
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, regularBlackFont);

        // This row gives columns 0 through 4 a bottom border, drawing a line under the summary
        // block before the title.
        tempRow = sheet.createRow(sheet.getLastRowNum() + 1);
        tempCell = addCell(tempRow);
        tempCell.setCellStyle(whiteBottomBorderCS);
        tempCell = addCell(tempRow);
        tempCell.setCellStyle(whiteBottomBorderCS);
        tempCell = addCell(tempRow);
        tempCell.setCellStyle(whiteBottomBorderCS);
        tempCell = addCell(tempRow);
        tempCell.setCellStyle(whiteBottomBorderCS);
        tempCell = addCell(tempRow);
        tempCell.setCellStyle(whiteBottomBorderCS);

        addEmptyRow();

        tempRow = sheet.createRow(sheet.getLastRowNum() + 1);
        tempCell = addCell(tempRow);
        tempCell.setCellValue(baseRequestData.getReportTitle());
        tempCell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(tempCell, workbook, boldTitleBlackFont);

        addEmptyRow();
    }

    /**
     * Adds the empty data message. This is called when the request carries an
     * empty data message.
     */
    protected void addEmptyDataMessage() {
        Row row;
        Cell cell;

        row = sheet.createRow(sheet.getLastRowNum() + 1);
        cell = addCell(row);
        cell.setCellValue(baseRequestData.getEmptyDataMessage());
        cell.setCellStyle(whiteNoBorderCS);
        CellUtil.setFont(cell, workbook, boldBlackFont);
        // Auto-sizing widens column 0 to fit the message, and that width also applies to the
        // header cells in the same column.
        sheet.autoSizeColumn(cell.getColumnIndex());

        addEmptyRow();
    }

    /**
     * Adds the report body.
     */
    protected abstract void addReportBody();

    /**
     * Creates a font.
     *
     * @return The font.
     */
    protected XSSFFont createFont() {
        return createFont("Arial", 10);
    }

    /**
     * Creates a font.
     *
     * @param fontSize
     *        The size of the font in points.
     * @return The font.
     */
    protected XSSFFont createFont(final int fontSize) {
        return createFont("Arial", fontSize);
    }

    /**
     * Creates a font.
     *
     * @param fontFamily
     *        The name of the font.
     * @param fontSize
     *        The size of the font in points.
     * @return The font.
     */
    protected XSSFFont createFont(final String fontFamily, final int fontSize) {
        XSSFFont font = (XSSFFont) workbook.createFont();

        font.setFontName(fontFamily);
        // The point size is narrowed to a short. Sizes outside the short range would wrap around.
        font.setFontHeightInPoints((short) fontSize);

        return font;
    }

    /**
     * Creates a cell style.
     *
     * @param alignment
     *        The text alignment for the cell.
     * @return The cell style.
     */
    protected XSSFCellStyle createCellStyle(final short alignment) {
        XSSFCellStyle cellStyle = (XSSFCellStyle) workbook
                .createCellStyle();

        cellStyle.setAlignment(alignment);
        // Centered styles get no indent. Every other alignment gets a one-character indent, so
        // left-aligned text sits off the border.
        if (alignment != CellStyle.ALIGN_CENTER) {
            cellStyle.setIndention((short) 1);
        }
        // Every style starts with a solid white fill. Styles given a different fill later override
        // it, and unfilled cells still hide the gridlines.
        setCellStyleBackgroundColor(cellStyle, IndexedColors.WHITE);

        return cellStyle;
    }

    /**
     * Sets the border for a cell style.
     *
     * @param cellStyle
     *        The cell style to set the border on.
     */
    protected void setCellStyleBorder(final CellStyle cellStyle) {
        setCellStyleBorder(cellStyle, CellStyle.BORDER_THIN);
    }

    /**
     * Sets the border for a cell style.
     *
     * @param cellStyle
     *        The cell style to set the border on.
     * @param borderType
     *        The type of border to apply.
     */
    protected void setCellStyleBorder(final CellStyle cellStyle,
            final short borderType) {
        cellStyle.setBorderBottom(borderType);
        cellStyle.setBorderLeft(borderType);
        cellStyle.setBorderRight(borderType);
        cellStyle.setBorderTop(borderType);
    }

    /**
     * Sets the background color of a cell style.
     *
     * @param cellStyle
     *        The cell style to set the background color on.
     * @param color
     *        The color to apply.
     */
    protected void setCellStyleBackgroundColor(final CellStyle cellStyle,
            final IndexedColors color) {
        // A solid fill draws the foreground color. The background color is set to the same value
        // so both agree.
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        cellStyle.setFillForegroundColor(color.index);
        cellStyle.setFillBackgroundColor(color.index);
    }

    /**
     * Sets the background color of a cell style.
     *
     * @param cellStyle
     *        The cell style to set the background color on.
     * @param color
     *        The color to apply.
     */
    protected void setCellStyleBackgroundColor(final XSSFCellStyle cellStyle,
            final XSSFColor color) {
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        cellStyle.setFillForegroundColor(color);
        cellStyle.setFillBackgroundColor(color);
    }

    /**
     * Adds a row to the sheet.
     *
     * @return The row that was added to the sheet.
     */
    protected Row addRow() {
        return sheet.createRow(sheet.getLastRowNum() + 1);
    }

    /**
     * Adds a row to the sheet.
     *
     * @param height
     *        The height of the row.
     * @return The row that was added to the sheet.
     */
    protected Row addRow(final float height) {
        Row row = addRow();
        row.setHeightInPoints(height);
        return row;
    }

    /**
     * Adds a cell to the row
     *
     * @param row
     *        The row that the cell will be added to.
     * @return The cell that was added to the row.
     */
    protected Cell addCell(final Row row) {
        Cell tempCell = null;

        // A new row reports -1 from getLastCellNum, so the first cell is placed at column 0
        // explicitly. After that, getLastCellNum is one past the last used column, so each call
        // appends to the right. If cells were ever created out of order, this appends after the
        // highest column instead of filling a gap.
        if (row.getPhysicalNumberOfCells() == 0) {
            tempCell = row.createCell(0);
        } else {
            tempCell = row.createCell(row.getLastCellNum());
        }

        return tempCell;
    }

    /**
     * Adds an empty row to the sheet.
     */
    protected void addEmptyRow() {
        addRow();
    }

    /**
     * Adds an empty cell to the row.
     *
     * @param row
     *        The row that the cell will be added to.
     */
    protected void addEmptyCell(final Row row) {
        Cell tempCell = null;
        tempCell = addCell(row);
        tempCell.setCellStyle(whiteNoBorderCS);
    }

    /**
     * Sets the cell style and font of a cell.
     *
     * @param cell
     *        The cell to set the style and font on.
     * @param cellStyle
     *        The cell style to set.
     * @param font
     *        The font to set.
     */
    protected void setCellStyle(final Cell cell, final CellStyle cellStyle,
            final Font font) {
        cell.setCellStyle(cellStyle);
        // CellUtil.setFont applies the font through a style that is found or cloned in the
        // workbook, so the style passed in is not changed for the other cells that share it.
        CellUtil.setFont(cell, workbook, font);
    }

    /**
     * Creates a string representing a percentage.
     *
     * @param value
     *        The value to get a string representation of.
     * @return Returns a string representing the percentage.
     */
    protected String formatPercent(final double value) {
        // The pattern multiplies by 100 and keeps two decimals, so 0.5 becomes "50.00%".
        DecimalFormat percentFormat = new DecimalFormat("0.00%");
        return percentFormat.format(value);
    }

    /**
     * Merges cells.
     *
     * @param topLeftCell
     *        The top left cell of the region to merge.
     * @param bottomRightCell
     *        The bottom right cell of the region to merge.
     */
    protected void mergeCells(final Cell topLeftCell,
            final Cell bottomRightCell) {
        sheet.addMergedRegion(getRegion(topLeftCell, bottomRightCell));
    }

    /**
     * Gets the region defined by two cells.
     *
     * @param topLeftCell
     *        The top left cell of the region.
     * @param bottomRightCell
     *        The bottom right cell of the region.
     * @return The region defined by the two cells.
     */
    protected CellRangeAddress getRegion(final Cell topLeftCell,
            final Cell bottomRightCell) {
        // The argument order follows CellRangeAddress, which takes first row, last row, first
        // column, last column. The cells are expected in top-left then bottom-right order.
        return new CellRangeAddress(topLeftCell.getRowIndex(),
                bottomRightCell.getRowIndex(),
                topLeftCell.getColumnIndex(), bottomRightCell.getColumnIndex());
    }

    /**
     * Gets the Excel formula for summing a region defined by two cells.
     *
     * @param topLeftCell
     *        The top left cell of the region to sum.
     * @param bottomRightCell
     *        The bottom right cell of the region to sum.
     * @return The Excel formula for summing the region defined by the two
     *         cells.
     */
    protected String getSumFormula(final Cell topLeftCell,
            final Cell bottomRightCell) {
        // For cells A2 and C5 on Sheet1, this produces SUM(Sheet1!$A$2:$C$5).
        return ("SUM(" + getRegionReference(topLeftCell,
                bottomRightCell) + ')');
    }

    /**
     * Gets the Excel cell region reference for the cells.
     *
     * @param topLeftCell
     *        The top left cell of the region.
     * @param bottomRightCell
     *        The bottom right cell of the region.
     * @return The Excel cell region reference for the cells.
     */
    protected String getRegionReference(final Cell topLeftCell,
            final Cell bottomRightCell) {
        // The reference is qualified with the sheet name and uses absolute addresses, for example
        // Sheet1!$A$2:$C$5, so it stays fixed when used in a named range or a formula elsewhere.
        return getRegion(topLeftCell, bottomRightCell).formatAsString(
                sheet.getSheetName(), true);
    }

    /**
     * Adds a named range.
     *
     * @param regionReference
     *        The region to add as a named range.
     * @return The created named range.
     */
    protected Name addNamedRange(final String regionReference) {
        Name namedRange = workbook.createName();

        // The counter is incremented before use, so names run TurningPointRange1,
        // TurningPointRange2 and so on. Because names must be unique in the workbook, the counter
        // must only ever grow for the life of this workbook.
        namedRangeCount++;
        namedRange.setNameName("TurningPointRange" + namedRangeCount);
        namedRange.setRefersToFormula(regionReference);

        return namedRange;
    }

    /**
     * Gets all the correct answers for a question as a list.
     *
     * @param question
     *        The question to get the correct answers of.
     * @return All the correct answers for the questions as a list.
     */
    protected List<AnswerChoice> getCorrectAnswers(final Question question) {
        List<AnswerChoice> correctAnswerChoices = new ArrayList<AnswerChoice>();

        if (question.getAnswerChoices() != null) {
            for (AnswerChoice answerChoice : question.getAnswerChoices()) {
                // Only choices marked exactly CORRECT are kept. A question with null answer
                // choices yields an empty list.
                if (answerChoice.getCorrectValue() == CorrectValueType.CORRECT) {
                    correctAnswerChoices.add(answerChoice);
                }
            }
        }

        return correctAnswerChoices;
    }

    /**
     * Gets the range of valid values for a numeric response or estimation
     * question as a string.
     *
     * @param question
     *        The question to get the range of valid values for.
     * @return The range of valid values for a numeric response or estimation
     *         question as a string.
     */
    protected String getNumericResponseRange(final Question question) {
        NumericResponseValues numericResponseValues =
                question.getNumericResponseValues();
        StringBuilder numericResponseValuesString = new StringBuilder();

        // The range is written only when a minimum exists, for example [1, 10]. The maximum is
        // appended as-is, so a null maximum prints as "null". With no minimum the result is empty.
        // A question without numeric response values throws a NullPointerException.
        if (numericResponseValues.getMinValue() != null) {
            numericResponseValuesString.append('[')
                    .append(numericResponseValues.getMinValue())
                    .append(", ").append(numericResponseValues.getMaxValue())
                    .append(']');
        }

        return numericResponseValuesString.toString();
    }

    /**
     * Gets the keywords for a question joined together.
     *
     * @param question
     *        The question to get the keywords for.
     * @return The keywords for a question joined together.
     */
    protected String joinKeywords(final Question question) {
        StringBuilder keywordsString = new StringBuilder();
        List<String> keywords = question.getKeywords();

        if (keywords != null) {
            for (int i = 0; i < keywords.size(); i++) {
                keywordsString.append(keywords.get(i));
                // The separator goes only between items, so the list a, b becomes "a; b". A null
                // or empty keyword list yields an empty string.
                if (i < keywords.size() - 1) {
                    keywordsString.append("; ");
                }
            }
        }

        return keywordsString.toString();
    }

    /**
     * Joins the response history together for reports.
     *
     * @param response
     *        The response to get the response history of.
     * @return The response history joined together for reports.
     */
    protected String joinResponseHistory(final Response response) {
        StringBuilder responseHistoryString = new StringBuilder();
        List<String> responseHistory = response.getResponseHistory();

        if (responseHistory != null) {
            for (int i = 0; i < responseHistory.size(); i++) {
                responseHistoryString.append(responseHistory.get(i));
                // The separator goes only between entries, for example "A, C". A null history
                // yields an empty string.
                if (i < responseHistory.size() - 1) {
                    responseHistoryString.append(", ");
                }
            }
        }

        return responseHistoryString.toString();
    }

    /**
     * Gets all the bullets for a list of answer choices combined together.
     *
     * @param answerChoices
     *        The answer choices to get the bullets of.
     * @return All the bullets for a list of answer choices combined together.
     */
    protected String joinAnswerChoices(final List<AnswerChoice>
            answerChoices) {
        StringBuilder answerChoicesString = new StringBuilder();

        // The answer choice list must not be null. An empty list yields an empty string.
        for (int i = 0; i < answerChoices.size(); i++) {
            answerChoicesString.append(answerChoices.get(i).getBullet());
            if (i < answerChoices.size() - 1) {
                answerChoicesString.append(", ");
            }
        }

        return answerChoicesString.toString();
    }

    /**
     * Gets all the bullets for a list of bulleted labels combined together.
     *
     * @param bulletedLabels
     *        The bulleted labels to get the bullets of.
     * @return All the bullets for a list of bulleted labels combined together.
     */
    protected String joinBulletedLabels(final List<BulletedLabel>
            bulletedLabels) {
        StringBuilder bulletedLabelsString = new StringBuilder();

        // The bulleted label list must not be null. An empty list yields an empty string.
        for (int i = 0; i < bulletedLabels.size(); i++) {
            bulletedLabelsString.append(bulletedLabels.get(i).getBullet());
            if (i < bulletedLabels.size() - 1) {
                bulletedLabelsString.append(", ");
            }
        }

        return bulletedLabelsString.toString();
    }

    /**
     * Creates the response data.
     *
     * @throws IOException
     *         On error creating the response data.
     */
    private void createResponseData() throws IOException {
        responseData = new ExportResponseData();
        ByteArrayOutputStream workbookStream = new ByteArrayOutputStream();
        workbook.write(workbookStream);
        // The workbook bytes are Base64-encoded into a String, because the response carries the
        // file as text rather than raw bytes. The whole file is held in memory twice, once in the
        // stream and once as the encoded text, so very large sheets cost roughly double their
        // size.
        responseData.setFileData(new String(Base64.encode(
                workbookStream.toByteArray())));
    }

}
