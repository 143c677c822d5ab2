package com.quatatec.turningpoint.library.model.export;

import com.quatatec.turningpoint.library.enumeration.QuestionResultsType;
import java.util.List;

/**
 * The options of the results detail report: its participant columns, which question results it shows, and whether it shows total points and score.
 */
public class ResultsDetailOptions {

	/**
	 * Columns in the order given; each entry's builtIn flag tells a fixed participant value from a
	 * custom field.
	 */
	private List<ParticipantField> participantFields;
	/**
	 * An object reference, so null when the request leaves it out, unlike the two flags below,
	 * which default to false.
	 */
	private QuestionResultsType questionResults;
	private boolean totalPoints;
	private boolean score;

	public List<ParticipantField> getParticipantFields() {
		return participantFields;
	}

	public void setParticipantFields(List<ParticipantField> participantFields) {
		this.participantFields = participantFields;
	}

	public QuestionResultsType getQuestionResults() {
		return questionResults;
	}

	public void setQuestionResults(QuestionResultsType questionResults) {
		this.questionResults = questionResults;
	}

	public boolean isTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(boolean totalPoints) {
		this.totalPoints = totalPoints;
	}

	public boolean isScore() {
		return score;
	}

	public void setScore(boolean score) {
		this.score = score;
	}
}
