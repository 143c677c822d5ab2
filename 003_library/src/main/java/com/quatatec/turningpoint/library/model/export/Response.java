/*
 * Records what one participant answered to one question, is linked to that question by questionId,
 * and is listed in Participant.responses. It holds the answer as text and as a list of
 * AnswerChoice items, together with its correctness, response history, response time and points
 * received.
 */
package com.quatatec.turningpoint.library.model.export;

import com.quatatec.turningpoint.library.enumeration.CorrectValueType;
import java.util.List;

/**
 * One participant's response to one question.
 */
public class Response {

	/**
	 * This is the key into the request's question maps, for example the argument to pass to
	 * ResultsByParticipantRequestData.getQuestion.
	 */
	private String questionId;
	private String responseValue;
	private List<AnswerChoice> multipleChoiceResponseValue;
	/**
	 * Stays null when the response is neither correct nor incorrect, following the rule in
	 * CorrectValueType.
	 */
	private CorrectValueType correctValue;
	private List<String> responseHistory;
	/**
	 * Boxed, so an absent time or points value stays null rather than 0.0. Check for null before
	 * unboxing.
	 */
	private Double responseTime;
	private Double pointsReceived;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getResponseValue() {
		return responseValue;
	}

	public void setResponseValue(String responseValue) {
		this.responseValue = responseValue;
	}

	public List<AnswerChoice> getMultipleChoiceResponseValue() {
		return multipleChoiceResponseValue;
	}

	public void setMultipleChoiceResponseValue(List<AnswerChoice> multipleChoiceResponseValue) {
		this.multipleChoiceResponseValue = multipleChoiceResponseValue;
	}

	public CorrectValueType getCorrectValue() {
		return correctValue;
	}

	public void setCorrectValue(CorrectValueType correctValue) {
		this.correctValue = correctValue;
	}

	public List<String> getResponseHistory() {
		return responseHistory;
	}

	public void setResponseHistory(List<String> responseHistory) {
		this.responseHistory = responseHistory;
	}

	public Double getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Double responseTime) {
		this.responseTime = responseTime;
	}

	public Double getPointsReceived() {
		return pointsReceived;
	}

	public void setPointsReceived(Double pointsReceived) {
		this.pointsReceived = pointsReceived;
	}
}
