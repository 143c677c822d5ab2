package com.quatatec.turningpoint.library.model.export;

import java.util.List;

/**
 * A standard, its overall percentage as a fraction of one, and the ids of the questions under it.
 */
public class Standard {

	private String text;
	/**
	 * 0.8 means 80 percent; null when not given.
	 */
	private Double overallPercentage;
	/**
	 * Ids into a request's question map; an id missing from that map gets null.
	 */
	private List<String> questionIds;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Double getOverallPercentage() {
		return overallPercentage;
	}

	public void setOverallPercentage(Double overallPercentage) {
		this.overallPercentage = overallPercentage;
	}

	public List<String> getQuestionIds() {
		return questionIds;
	}

	public void setQuestionIds(List<String> questionIds) {
		this.questionIds = questionIds;
	}
}
