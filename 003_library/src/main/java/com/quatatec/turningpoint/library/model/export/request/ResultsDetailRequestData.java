/*
 * Extends BaseExportRequestData with the results detail report's options, its questions, the
 * participants, and session and participant-list figures. The questions arrive twice:
 * questionsOrder lists their ids in order, and questions maps each id to its Question. An id in
 * the list with no entry in the map therefore looks up as null. Everything is filled in one pass
 * by BaseExportRequestData.deserialize.
 */
package com.quatatec.turningpoint.library.model.export.request;

import com.quatatec.turningpoint.library.model.export.Participant;
import com.quatatec.turningpoint.library.model.export.Question;
import com.quatatec.turningpoint.library.model.export.ResultsDetailOptions;

import java.util.List;
import java.util.Map;

/**
 * The data of the results detail report: the questions by id and in order, the participants, the totals of the session and the averages of the participant list.
 */
public class ResultsDetailRequestData extends BaseExportRequestData {

	private ResultsDetailOptions options;
	private Map<String, Question> questions;
	private List<String> questionsOrder;
	private List<Participant> participants;
	/**
	 * All four figures are boxed Doubles, so any figure the JSON omits stays null.
	 * Participant.totalPoints, by contrast, is a primitive that defaults to 0.0, so a missing
	 * session total and a missing participant total read differently.
	 */
	private Double totalPoints;
	private Double score;
	private Double participantListAverageTotalPoints;
	private Double participantListAverageScore;

	public ResultsDetailOptions getOptions() {
		return options;
	}

	public void setOptions(ResultsDetailOptions options) {
		this.options = options;
	}

	public Map<String, Question> getQuestions() {
		return questions;
	}

	public void setQuestions(Map<String, Question> questions) {
		this.questions = questions;
	}

	public List<String> getQuestionsOrder() {
		return questionsOrder;
	}

	public void setQuestionsOrder(List<String> questionsOrder) {
		this.questionsOrder = questionsOrder;
	}

	public List<Participant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<Participant> participants) {
		this.participants = participants;
	}

	public Double getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(Double totalPoints) {
		this.totalPoints = totalPoints;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Double getParticipantListAverageTotalPoints() {
		return participantListAverageTotalPoints;
	}

	public void setParticipantListAverageTotalPoints(Double participantListAverageTotalPoints) {
		this.participantListAverageTotalPoints = participantListAverageTotalPoints;
	}

	public Double getParticipantListAverageScore() {
		return participantListAverageScore;
	}

	public void setParticipantListAverageScore(Double participantListAverageScore) {
		this.participantListAverageScore = participantListAverageScore;
	}
}
