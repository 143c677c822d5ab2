package com.quatatec.turningpoint.library.enumeration;

/**
 * Enumeration representing the kinds of export request.
 */
public enum ExportType {
	/** A report export. */
	REPORT;

}
