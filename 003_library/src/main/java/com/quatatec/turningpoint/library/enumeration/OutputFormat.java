package com.quatatec.turningpoint.library.enumeration;

/**
 * Enumeration representing the file formats an export can be written in.
 */
public enum OutputFormat {
	/** An Excel workbook. */
	XLSX,
	/** A macro-enabled Excel workbook. */
	XLSM;

}
