package com.quatatec.turningpoint.library.model.export.request;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The data every report shares: the report header and the labels, keyed by the names in
 * BaseExportConstants. Each report's request data extends it with its own fields.
 */
public class BaseExportRequestData {

	private Map<String, String> labels;
	private String emptyDataMessage;
	private String sessionName;
	private String reportTitle;
	private Date dateCreated;
	/**
	 * These ints read 0 when the JSON leaves them out; averageScore is boxed, so null marks no
	 * score given.
	 */
	private int activeParticipants;
	private int totalParticipants;
	private int questionCount;
	private Double averageScore;

	/**
	 * Fills this object from the report JSON. Properties this report does not hold, such as
	 * "report" (which picks the report), are skipped.
	 */
	public void deserialize(byte[] data) throws IOException {
		// Updates this object instead of making a new one, so a subclass's own properties are
		// filled too; properties absent from the JSON keep their current values.
		new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
				.readerForUpdating(this).readValue(data);
	}

	/**
	 * Returns the label text for the key, or null if the request holds none.
	 */
	public String getLabel(String key) {
		// A request without a labels object leaves the map null; every key then gives null rather
		// than an exception.
		return labels == null ? null : labels.get(key);
	}

	public void setLabels(Map<String, String> labels) {
		this.labels = labels;
	}

	public String getEmptyDataMessage() {
		return emptyDataMessage;
	}

	public void setEmptyDataMessage(String emptyDataMessage) {
		this.emptyDataMessage = emptyDataMessage;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public int getActiveParticipants() {
		return activeParticipants;
	}

	public void setActiveParticipants(int activeParticipants) {
		this.activeParticipants = activeParticipants;
	}

	public int getTotalParticipants() {
		return totalParticipants;
	}

	public void setTotalParticipants(int totalParticipants) {
		this.totalParticipants = totalParticipants;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public Double getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(Double averageScore) {
		this.averageScore = averageScore;
	}

}
