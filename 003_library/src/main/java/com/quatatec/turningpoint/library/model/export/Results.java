/*
 * Gathers what is reported about one question's outcome: one ResponseCounts row per response, the
 * keyword, acceptable value and range match counts, plain statistics, difficulty and
 * discrimination statistics, and percent correct. Jackson fills all of it from the report JSON,
 * and the class computes none of these values itself.
 */
package com.quatatec.turningpoint.library.model.export;

import java.util.List;

/**
 * The results of one question: response counts, match counts and statistics.
 */
public class Results {

	private List<ResponseCounts> responses;
	/**
	 * The counts are Integer, not int, so a count the JSON leaves out reads as null rather than
	 * zero. Null and 0 stay distinct, and callers must check for null before unboxing.
	 */
	private Integer keywordMatchCount;
	private Integer acceptableValueMatchCount;
	private Integer rangeMatchCount;
	/**
	 * Stays null when the JSON has no stats object. QuestionStatistics holds primitives, so a
	 * stats object that is present but only partly filled yields 0.0 for the missing figures.
	 */
	private QuestionStatistics stats;
	private DifficultyAndDiscriminationStatistics difficultyAndDiscriminationStats;
	/**
	 * Boxed, so it stays null when absent, unlike the primitive figures inside QuestionStatistics.
	 */
	private Double percentCorrect;

	public List<ResponseCounts> getResponses() {
		return responses;
	}

	public void setResponses(List<ResponseCounts> responses) {
		this.responses = responses;
	}

	public Integer getKeywordMatchCount() {
		return keywordMatchCount;
	}

	public void setKeywordMatchCount(Integer keywordMatchCount) {
		this.keywordMatchCount = keywordMatchCount;
	}

	public Integer getAcceptableValueMatchCount() {
		return acceptableValueMatchCount;
	}

	public void setAcceptableValueMatchCount(Integer acceptableValueMatchCount) {
		this.acceptableValueMatchCount = acceptableValueMatchCount;
	}

	public Integer getRangeMatchCount() {
		return rangeMatchCount;
	}

	public void setRangeMatchCount(Integer rangeMatchCount) {
		this.rangeMatchCount = rangeMatchCount;
	}

	public QuestionStatistics getStats() {
		return stats;
	}

	public void setStats(QuestionStatistics stats) {
		this.stats = stats;
	}

	public DifficultyAndDiscriminationStatistics getDifficultyAndDiscriminationStats() {
		return difficultyAndDiscriminationStats;
	}

	public void setDifficultyAndDiscriminationStats(DifficultyAndDiscriminationStatistics difficultyAndDiscriminationStats) {
		this.difficultyAndDiscriminationStats = difficultyAndDiscriminationStats;
	}

	public Double getPercentCorrect() {
		return percentCorrect;
	}

	public void setPercentCorrect(Double percentCorrect) {
		this.percentCorrect = percentCorrect;
	}
}
