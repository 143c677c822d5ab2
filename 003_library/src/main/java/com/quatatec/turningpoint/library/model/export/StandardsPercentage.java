package com.quatatec.turningpoint.library.model.export;

/**
 * A participant's percentage, as a fraction of one, for one standard.
 */
public class StandardsPercentage {

	/**
	 * Key into the request's standards map; getStandard gives null for an unknown id.
	 */
	private String standardId;
	private Double percentage;

	public String getStandardId() {
		return standardId;
	}

	public void setStandardId(String standardId) {
		this.standardId = standardId;
	}

	public Double getPercentage() {
		return percentage;
	}

	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}
}
