package com.miterix.export.session.xls;

/**
 * Parses the given Html file and generates the Results Detail Excel file: the session info, the
 * title and the report table of participants against questions, each response shaded green when
 * correct and red when incorrect. That table has the layout of the Results By Participant report
 * table, so the same walk writes it.
 */
public class ResultDetails extends ResultsByParticipant {

	/**
	 * Instantiates a new Results Detail.
	 *
	 * @param filename the filename
	 */
	public ResultDetails(String filename) {
		super(filename);
		// Renames sheet 0, created by the superclass, after super(...) has returned.
		hwb.setSheetName(0, "ResultsDetail");
	}
}
