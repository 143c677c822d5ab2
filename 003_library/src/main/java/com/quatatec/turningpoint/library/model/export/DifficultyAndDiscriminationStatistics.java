/*
 * Carries the difficulty and discrimination figures of one question as Jackson fills them from the
 * report JSON, and is held by Results.difficultyAndDiscriminationStats. It only stores these
 * values and computes none of them.
 */
package com.quatatec.turningpoint.library.model.export;

/**
 * Difficulty and discrimination statistics of one question; a value not given stays null.
 */
public class DifficultyAndDiscriminationStatistics {

	/**
	 * The fields are boxed Doubles, so a figure missing from the JSON reads back as null rather
	 * than 0.0. Callers must test for null before unboxing, or the unboxing throws
	 * NullPointerException.
	 */
	private Double meanScoreOfCorrect;
	private Double meanScoreOfIncorrect;
	private Double standardDeviationOfScores;
	private Double difficultyIndex;
	private Double discriminationIndex;

	public Double getMeanScoreOfCorrect() {
		return meanScoreOfCorrect;
	}

	public void setMeanScoreOfCorrect(Double meanScoreOfCorrect) {
		this.meanScoreOfCorrect = meanScoreOfCorrect;
	}

	public Double getMeanScoreOfIncorrect() {
		return meanScoreOfIncorrect;
	}

	public void setMeanScoreOfIncorrect(Double meanScoreOfIncorrect) {
		this.meanScoreOfIncorrect = meanScoreOfIncorrect;
	}

	public Double getStandardDeviationOfScores() {
		return standardDeviationOfScores;
	}

	public void setStandardDeviationOfScores(Double standardDeviationOfScores) {
		this.standardDeviationOfScores = standardDeviationOfScores;
	}

	public Double getDifficultyIndex() {
		return difficultyIndex;
	}

	public void setDifficultyIndex(Double difficultyIndex) {
		this.difficultyIndex = difficultyIndex;
	}

	public Double getDiscriminationIndex() {
		return discriminationIndex;
	}

	public void setDiscriminationIndex(Double discriminationIndex) {
		this.discriminationIndex = discriminationIndex;
	}
}
