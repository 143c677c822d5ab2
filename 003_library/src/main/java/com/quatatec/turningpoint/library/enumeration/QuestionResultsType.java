package com.quatatec.turningpoint.library.enumeration;

/**
 * Which question results the results detail report shows for each participant.
 */
public enum QuestionResultsType {
	/** No question results. */
	NONE,
	/** The participant's answers. */
	ANSWERS,
	/** The points the participant received. */
	SCORES;

}
