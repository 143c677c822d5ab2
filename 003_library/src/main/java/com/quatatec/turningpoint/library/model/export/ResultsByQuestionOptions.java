/*
 * Holds four switches read from the options object of ResultsByQuestionRequestData. That class
 * serves both the results by question and the results by demographic reports, so both reports read
 * the same flags. Each flag the JSON leaves out stays false.
 */
package com.quatatec.turningpoint.library.model.export;

/**
 * The options of the results by question and results by demographic reports.
 */
public class ResultsByQuestionOptions {

	private boolean charts;
	private boolean standards;
	private boolean statistics;
	private boolean difficultyDiscrimination;

	public boolean isCharts() {
		return charts;
	}

	public void setCharts(boolean charts) {
		this.charts = charts;
	}

	public boolean isStandards() {
		return standards;
	}

	public void setStandards(boolean standards) {
		this.standards = standards;
	}

	public boolean isStatistics() {
		return statistics;
	}

	public void setStatistics(boolean statistics) {
		this.statistics = statistics;
	}

	public boolean isDifficultyDiscrimination() {
		return difficultyDiscrimination;
	}

	public void setDifficultyDiscrimination(boolean difficultyDiscrimination) {
		this.difficultyDiscrimination = difficultyDiscrimination;
	}
}
