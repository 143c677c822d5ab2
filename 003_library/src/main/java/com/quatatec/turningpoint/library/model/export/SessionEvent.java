package com.quatatec.turningpoint.library.model.export;

import java.util.Date;

/**
 * One event of a session log: when it happened and what happened.
 */
public class SessionEvent {

	/**
	 * The request JSON gives this as milliseconds since the epoch.
	 */
	private Date time;
	private String text;

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
