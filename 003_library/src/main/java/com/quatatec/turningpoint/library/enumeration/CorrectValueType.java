package com.quatatec.turningpoint.library.enumeration;

/**
 * Whether an answer or response is correct or incorrect; a value that is neither is null.
 */
public enum CorrectValueType {
	/** Correct. */
	CORRECT,
	/** Incorrect. */
	INCORRECT;

}
