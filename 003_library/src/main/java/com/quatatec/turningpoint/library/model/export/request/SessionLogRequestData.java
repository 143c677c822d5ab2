package com.quatatec.turningpoint.library.model.export.request;

import com.quatatec.turningpoint.library.model.export.SessionEvent;

import java.util.List;

/**
 * The data of the session log report: the session's events in order.
 */
public class SessionLogRequestData extends BaseExportRequestData {

	/**
	 * Kept in the JSON array's order, the order the report lists them in; null if the request has
	 * none.
	 */
	private List<SessionEvent> sessionEvents;

	public List<SessionEvent> getSessionEvents() {
		return sessionEvents;
	}

	public void setSessionEvents(List<SessionEvent> sessionEvents) {
		this.sessionEvents = sessionEvents;
	}

}
