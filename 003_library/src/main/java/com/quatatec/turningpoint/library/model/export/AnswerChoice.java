package com.quatatec.turningpoint.library.model.export;

import com.quatatec.turningpoint.library.enumeration.CorrectValueType;

/**
 * One answer choice of a question, a bulleted label; correctValue is null when it is neither correct nor incorrect.
 */
public class AnswerChoice extends BulletedLabel {

	/**
	 * Null means neither correct nor incorrect; Jackson writes the enum by its name.
	 */
	private CorrectValueType correctValue;

	public CorrectValueType getCorrectValue() {
		return correctValue;
	}

	public void setCorrectValue(CorrectValueType correctValue) {
		this.correctValue = correctValue;
	}
}
