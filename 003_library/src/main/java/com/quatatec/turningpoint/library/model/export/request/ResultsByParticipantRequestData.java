/*
 * Extends BaseExportRequestData with the participant list and two lookup maps keyed by id. Through
 * these maps, each participant's responses and standards percentages can be resolved to their
 * Question and Standard. deserialize fills all four fields in one pass.
 */
package com.quatatec.turningpoint.library.model.export.request;

import com.quatatec.turningpoint.library.model.export.Participant;
import com.quatatec.turningpoint.library.model.export.Question;
import com.quatatec.turningpoint.library.model.export.ResultsByParticipantOptions;
import com.quatatec.turningpoint.library.model.export.Standard;

import java.util.List;
import java.util.Map;

/**
 * The data of the results by participant report: the participants, and the questions and standards they refer to by id.
 */
public class ResultsByParticipantRequestData extends BaseExportRequestData {

	private ResultsByParticipantOptions options;
	private Map<String, Standard> standards;
	/**
	 * Has a setter for Jackson but no getter, so questions are reached only one at a time through
	 * getQuestion.
	 */
	private Map<String, Question> questions;
	private List<Participant> participants;

	public ResultsByParticipantOptions getOptions() {
		return options;
	}

	public void setOptions(ResultsByParticipantOptions options) {
		this.options = options;
	}

	public Map<String, Standard> getStandards() {
		return standards;
	}

	public void setStandards(Map<String, Standard> standards) {
		this.standards = standards;
	}

	public List<Participant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<Participant> participants) {
		this.participants = participants;
	}

	/**
	 * A plain map lookup that returns null for an unknown id. It requires standards to have been
	 * set: a request without a standards property leaves the map null, and get then throws
	 * NullPointerException.
	 */
	public Standard getStandard(String standardId) {
		return standards.get(standardId);
	}

	/**
	 * Works like getStandard, but on the questions map. The key to pass is a Response's
	 * questionId, and the same null-map rule applies.
	 */
	public Question getQuestion(String questionId) {
		return questions.get(questionId);
	}

	public void setQuestions(Map<String, Question> questions) {
		this.questions = questions;
	}
}
