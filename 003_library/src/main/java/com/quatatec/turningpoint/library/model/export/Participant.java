/*
 * Describes one participant as read from the report JSON: identity strings, point totals, custom
 * field values, the participant's responses and per-standard percentages. It is listed by
 * ResultsByParticipantRequestData and ResultsDetailRequestData. Each Response names its question
 * by id and each StandardsPercentage names its standard by id, so a report resolves them through
 * the request's id maps, for example ResultsByParticipantRequestData.getQuestion and getStandard.
 */
package com.quatatec.turningpoint.library.model.export;

import java.util.List;
import java.util.Map;

/**
 * One participant, the participant's responses and standards percentages.
 */
public class Participant {

	private String firstName;
	private String lastName;
	private String userId;
	private String deviceId;
	/**
	 * This is a primitive, so a missing totalPoints reads as 0.0. By contrast, score and
	 * votingWeight are boxed and stay null when absent.
	 */
	private double totalPoints;
	private Double score;
	private Double votingWeight;
	/**
	 * Custom field values keyed by field name. The keys of non-built-in ParticipantField columns
	 * are looked up in this map.
	 */
	private Map<String, String> customFields;
	private List<Response> responses;
	private List<StandardsPercentage> standardsPercentages;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public double getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(double totalPoints) {
		this.totalPoints = totalPoints;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Double getVotingWeight() {
		return votingWeight;
	}

	public void setVotingWeight(Double votingWeight) {
		this.votingWeight = votingWeight;
	}

	public Map<String, String> getCustomFields() {
		return customFields;
	}

	public void setCustomFields(Map<String, String> customFields) {
		this.customFields = customFields;
	}

	public List<Response> getResponses() {
		return responses;
	}

	public void setResponses(List<Response> responses) {
		this.responses = responses;
	}

	public List<StandardsPercentage> getStandardsPercentages() {
		return standardsPercentages;
	}

	public void setStandardsPercentages(List<StandardsPercentage> standardsPercentages) {
		this.standardsPercentages = standardsPercentages;
	}
}
