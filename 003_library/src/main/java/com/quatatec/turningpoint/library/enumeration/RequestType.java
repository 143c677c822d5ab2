package com.quatatec.turningpoint.library.enumeration;

/**
 * Enumeration representing the kinds of request read from standard input.
 */
public enum RequestType {
	/** A request to export data to a file. */
	EXPORT;

}
