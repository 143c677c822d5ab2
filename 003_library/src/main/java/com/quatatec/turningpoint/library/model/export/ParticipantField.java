package com.quatatec.turningpoint.library.model.export;

/**
 * A participant column of the results detail report; built-in keys are deviceId, userId, firstName, lastName and votingWeight, other keys name custom fields.
 */
public class ParticipantField {

	/**
	 * One of the built-in keys listed above or the name of a custom field; builtIn tells which
	 * kind it is.
	 */
	private String key;
	private String text;
	private boolean builtIn;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isBuiltIn() {
		return builtIn;
	}

	public void setBuiltIn(boolean builtIn) {
		this.builtIn = builtIn;
	}
}
