/*
 * Holds the exported data for one question as plain mutable properties, with no constructor logic
 * and no checks between fields. Each setter stores the given reference and each getter returns
 * that same reference, so a caller that changes a returned list or map changes the question
 * itself. Every field starts as null and stays null until its setter is called.
 */
package com.quatatec.turningpoint.library.model.export;

import com.quatatec.turningpoint.library.enumeration.QuestionType;

import java.util.List;
import java.util.Map;

public class Question {
	
	/**
	 * The question type is not checked against the other fields here, and changing it neither
	 * clears nor validates anything else.
	 */
	private QuestionType questionType;
	private BulletedLabel questionText;
	private List<AnswerChoice> answerChoices;
	private List<String> keywords;
	private NumericResponseValues numericResponseValues;
	private List<BulletedLabel> matches;
	private List<BulletedLabel> correctMatches;
	private Results results;
	/**
	 * Boxed Double, so a missing maximum stays null rather than reading as 0.0.
	 */
	private Double maxPoints;
	/**
	 * Each string key maps to its own list of response counts; the map is neither copied nor
	 * sorted here.
	 */
	private Map<String, List<ResponseCounts>> demographicResults;

	public QuestionType getQuestionType() {
		return questionType;
	}

	public void setQuestionType(QuestionType questionType) {
		this.questionType = questionType;
	}

	public BulletedLabel getQuestionText() {
		return questionText;
	}

	public void setQuestionText(BulletedLabel questionText) {
		this.questionText = questionText;
	}
	
	public List<AnswerChoice> getAnswerChoices() {
		return answerChoices;
	}

	public void setAnswerChoices(List<AnswerChoice> answerChoices) {
		this.answerChoices = answerChoices;
	}

	public List<String> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}

	public NumericResponseValues getNumericResponseValues() {
		return numericResponseValues;
	}

	public void setNumericResponseValues(NumericResponseValues numericResponseValues) {
		this.numericResponseValues = numericResponseValues;
	}

	public List<BulletedLabel> getMatches() {
		return matches;
	}

	public void setMatches(List<BulletedLabel> matches) {
		this.matches = matches;
	}

	public List<BulletedLabel> getCorrectMatches() {
		return correctMatches;
	}

	public void setCorrectMatches(List<BulletedLabel> correctMatches) {
		this.correctMatches = correctMatches;
	}

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}

	public Double getMaxPoints() {
		return maxPoints;
	}

	public void setMaxPoints(Double maxPoints) {
		this.maxPoints = maxPoints;
	}

	public Map<String, List<ResponseCounts>> getDemographicResults() {
		return demographicResults;
	}

	public void setDemographicResults(Map<String, List<ResponseCounts>> demographicResults) {
		this.demographicResults = demographicResults;
	}
}
