/*
 * Holds the mean, median, variance and standard deviation of one question's numeric responses as
 * Jackson reads them, and is referred to by Results.stats. The fields are primitives, so any value
 * the JSON leaves out reads as 0.0, not null.
 */
package com.quatatec.turningpoint.library.model.export;

/**
 * Statistics of the numeric responses to one question.
 */
public class QuestionStatistics {

	private double mean;
	private double median;
	private double variance;
	private double standardDeviation;

	public double getMean() {
		return mean;
	}

	public void setMean(double mean) {
		this.mean = mean;
	}

	public double getMedian() {
		return median;
	}

	public void setMedian(double median) {
		this.median = median;
	}

	public double getVariance() {
		return variance;
	}

	public void setVariance(double variance) {
		this.variance = variance;
	}

	public double getStandardDeviation() {
		return standardDeviation;
	}

	public void setStandardDeviation(double standardDeviation) {
		this.standardDeviation = standardDeviation;
	}
}
