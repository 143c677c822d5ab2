package com.quatatec.turningpoint.library.model.export;

/**
 * The accepted value and range of a numeric response question; a value not given stays null.
 */
public class NumericResponseValues {

	/**
	 * Null means not given. Nothing checks that minValue ≤ acceptableValue ≤ maxValue or that the
	 * bounds are ordered.
	 */
	private Double acceptableValue;
	private Double minValue;
	private Double maxValue;

	public Double getAcceptableValue() {
		return acceptableValue;
	}

	public void setAcceptableValue(Double acceptableValue) {
		this.acceptableValue = acceptableValue;
	}

	public Double getMinValue() {
		return minValue;
	}

	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}
}
