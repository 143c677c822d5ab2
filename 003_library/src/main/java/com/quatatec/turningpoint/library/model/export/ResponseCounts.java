/*
 * Holds one row of a question's response tally and is listed in Results.responses. Each row gives
 * the response text, its correctness, how many participants gave it and what share that is.
 */
package com.quatatec.turningpoint.library.model.export;

import com.quatatec.turningpoint.library.enumeration.CorrectValueType;

/**
 * How many participants gave one response, and their share as a fraction of one.
 */
public class ResponseCounts {

	private String text;
	private CorrectValueType correctValue;
	/**
	 * The share is a fraction of one, not 0 to 100: a quarter of the participants is stored as
	 * 0.25, not 25.
	 */
	private double percentage;
	private int count;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public CorrectValueType getCorrectValue() {
		return correctValue;
	}

	public void setCorrectValue(CorrectValueType correctValue) {
		this.correctValue = correctValue;
	}

	public double getPercentage() {
		return percentage;
	}

	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
