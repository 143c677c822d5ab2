/*
 * Holds four switches for the results by participant report. They are read from the options object
 * of ResultsByParticipantRequestData and reached through its getOptions. Each switch missing from
 * the JSON keeps Java's default, false.
 */
package com.quatatec.turningpoint.library.model.export;

/**
 * The options of the results by participant report.
 */
public class ResultsByParticipantOptions {

	private boolean correctAnswers;
	private boolean answerChoices;
	private boolean responseHistory;
	private boolean responseTimes;

	public boolean isCorrectAnswers() {
		return correctAnswers;
	}

	public void setCorrectAnswers(boolean correctAnswers) {
		this.correctAnswers = correctAnswers;
	}

	public boolean isAnswerChoices() {
		return answerChoices;
	}

	public void setAnswerChoices(boolean answerChoices) {
		this.answerChoices = answerChoices;
	}

	public boolean isResponseHistory() {
		return responseHistory;
	}

	public void setResponseHistory(boolean responseHistory) {
		this.responseHistory = responseHistory;
	}

	public boolean isResponseTimes() {
		return responseTimes;
	}

	public void setResponseTimes(boolean responseTimes) {
		this.responseTimes = responseTimes;
	}
}
