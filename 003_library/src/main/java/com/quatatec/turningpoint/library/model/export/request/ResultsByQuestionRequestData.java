package com.quatatec.turningpoint.library.model.export.request;

import com.quatatec.turningpoint.library.model.export.Question;
import com.quatatec.turningpoint.library.model.export.ResultsByQuestionOptions;
import com.quatatec.turningpoint.library.model.export.Standard;

import java.util.List;
import java.util.Map;

/**
 * The data of the results by question report, and of the results by demographic report, which adds its demographics: the questions by id and in order, and the standards by id and in order.
 */
public class ResultsByQuestionRequestData extends BaseExportRequestData {

	private ResultsByQuestionOptions options;
	private Map<String, Standard> standards;
	/**
	 * standardsOrder and questionsOrder list the ids of the maps beside them in report order; an
	 * id listed here but absent from its map gets null.
	 */
	private List<String> standardsOrder;
	private Map<String, Question> questions;
	private List<String> questionsOrder;
	/**
	 * Null when the request JSON leaves it out.
	 */
	private List<String> demographics;

	public ResultsByQuestionOptions getOptions() {
		return options;
	}

	public void setOptions(ResultsByQuestionOptions options) {
		this.options = options;
	}

	public Map<String, Standard> getStandards() {
		return standards;
	}

	public void setStandards(Map<String, Standard> standards) {
		this.standards = standards;
	}

	public List<String> getStandardsOrder() {
		return standardsOrder;
	}

	public void setStandardsOrder(List<String> standardsOrder) {
		this.standardsOrder = standardsOrder;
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

	public List<String> getDemographics() {
		return demographics;
	}

	public void setDemographics(List<String> demographics) {
		this.demographics = demographics;
	}
}
