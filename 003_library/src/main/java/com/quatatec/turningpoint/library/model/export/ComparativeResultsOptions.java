/*
 * Holds three on/off switches for the comparative results report, read from the options object of
 * its JSON and reached through ComparativeResultsRequestData.getOptions. Each flag the JSON leaves
 * out keeps Java's default of false.
 */
package com.quatatec.turningpoint.library.model.export;

/**
 * The options of the comparative results report.
 */
public class ComparativeResultsOptions {

	private boolean charts;
	private boolean displayFirstQuestion;
	private boolean displaySecondQuestion;

	public boolean isCharts() {
		return charts;
	}

	public void setCharts(boolean charts) {
		this.charts = charts;
	}

	public boolean isDisplayFirstQuestion() {
		return displayFirstQuestion;
	}

	public void setDisplayFirstQuestion(boolean displayFirstQuestion) {
		this.displayFirstQuestion = displayFirstQuestion;
	}

	public boolean isDisplaySecondQuestion() {
		return displaySecondQuestion;
	}

	public void setDisplaySecondQuestion(boolean displaySecondQuestion) {
		this.displaySecondQuestion = displaySecondQuestion;
	}
}
