/*
 * Extends the shared header and labels of BaseExportRequestData with the comparative report's
 * options and its two questions, all filled in one pass by BaseExportRequestData.deserialize. The
 * questions arrive whole in the JSON rather than as ids. Each question, like options, stays null
 * if its property is absent.
 */
package com.quatatec.turningpoint.library.model.export.request;

import com.quatatec.turningpoint.library.model.export.ComparativeResultsOptions;
import com.quatatec.turningpoint.library.model.export.Question;

/**
 * The data of the comparative results report: the two questions whose results are compared.
 */
public class ComparativeResultsRequestData extends BaseExportRequestData {

	private ComparativeResultsOptions options;
	private Question firstQuestion;
	private Question secondQuestion;

	public ComparativeResultsOptions getOptions() {
		return options;
	}

	public void setOptions(ComparativeResultsOptions options) {
		this.options = options;
	}

	public Question getFirstQuestion() {
		return firstQuestion;
	}

	public void setFirstQuestion(Question firstQuestion) {
		this.firstQuestion = firstQuestion;
	}

	public Question getSecondQuestion() {
		return secondQuestion;
	}

	public void setSecondQuestion(Question secondQuestion) {
		this.secondQuestion = secondQuestion;
	}
}
