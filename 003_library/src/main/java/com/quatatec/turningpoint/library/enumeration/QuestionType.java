package com.quatatec.turningpoint.library.enumeration;

/**
 * Enumeration representing all possible question types supported by the response apps library.
 */
public enum QuestionType {
	/** A multiple choice question with a single response. */
	MULTIPLE_CHOICE_SINGLE_RESPONSE,
	/** A multiple choice question with multiple responses. */
	MULTIPLE_CHOICE_MULTIPLE_RESPONSE,
	/** A short answer question. */
	SHORT_ANSWER,
	/** An essay question. */
	ESSAY,
	/** A demographic question. */
	DEMOGRAPHIC, 
	/** An activity associated with team question. */
	TEAM,
	/** A true/false question. */
	TRUE_FALSE,
	/** A numeric response question. */
	NUMERIC_RESPONSE,
	/** A priority ranking question. */
	PRIORITY_RANKING,
	/** A matching question. */
	MATCHING,
	/** A moment to moment question. */
	MOMENT_TO_MOMENT;

}
