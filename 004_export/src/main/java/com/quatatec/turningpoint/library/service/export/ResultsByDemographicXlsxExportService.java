package com.quatatec.turningpoint.library.service.export;

import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;

/**
 * Used to generate a results by demographic XLSX file.
 * <p>
 * The requirements are the same as the ResultsByQuestionXlsxExportService except for demographic data.
 */
public class ResultsByDemographicXlsxExportService extends ResultsByQuestionXlsxExportService {

	/**
	 * Demographic text cell style.
	 */
	private XSSFCellStyle demographicTextCellStyle;

	/**
	 * Number of indent steps for each demographic line under the heading.
	 */
	private static final short DEMOGRAPHIC_CELL_INDENTATION = 2;

	/**
	 * Adds the demographics followed by the report body of the base class.
	 */
	@Override
	protected void addReportBody() {
		// Demographics are written before the base body, so they sit above the questions in the
		// sheet.
		addDemographics();

		// now add the question(s)
		super.addReportBody();
	}

	/**
	 * Creates the cell styles.
	 */
	@Override
	protected void createCellStyles() {
		// base class creation
		super.createCellStyles();

		// create the demographic text cell style
		this.demographicTextCellStyle = createCellStyle((short) 1);
		this.demographicTextCellStyle.setIndention(DEMOGRAPHIC_CELL_INDENTATION);
	}

	/**
	 * Adds all the demographics with a heading and one demographic per row with indentation.
	 * <p>
	 * An empty row follows after all the demographics to space the results away.
	 */
	private void addDemographics() {
		// add the demographics heading
		Row row = addRow();
		Cell cell = addCell(row);
		cell.setCellValue(this.requestData.getLabel("demographics"));
		setCellStyle(cell, this.whiteNoBorderCS, this.boldBlackFont);

		// add the list of demographics
		List<String> demographics = this.requestData.getDemographics();

		// check if there are any demographics to add
		if (demographics != null) {
			for (String demographic : demographics) {
				row = addRow();
				cell = addCell(row);
				cell.setCellValue(demographic);
				setCellStyle(cell, this.demographicTextCellStyle, this.regularBlackFont);
			}
		} else {
			// none available
			row = addRow();
			cell = addCell(row);
			cell.setCellValue("-");
			setCellStyle(cell, this.demographicTextCellStyle, this.regularBlackFont);
		}

		// add an empty row after to leave some space for the question area
		addEmptyRow();
	}
}
