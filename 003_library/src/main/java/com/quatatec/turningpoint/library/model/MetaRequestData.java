package com.quatatec.turningpoint.library.model;

import com.quatatec.turningpoint.library.enumeration.RequestType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The request read from standard input: its type and the arguments for that type, as JSON
 * {"type": ..., "arguments": {...}}.
 */
public class MetaRequestData {

	private RequestType type;
	/**
	 * Values stay untyped as Jackson reads them: nested maps, lists, strings, numbers or booleans.
	 */
	private Map<String, Object> arguments;

	/**
	 * Fills this object from the JSON request in the stream.
	 */
	public void deserialize(InputStream stream) throws IOException {
		// Only fields present in the JSON are set. The type must match a RequestType name, and by
		// Jackson's defaults unknown properties throw and the stream is closed once read.
		new ObjectMapper().readerForUpdating(this).readValue(stream);
	}

	public RequestType getType() {
		return type;
	}

	public void setType(RequestType type) {
		this.type = type;
	}

	public Map<String, Object> getArguments() {
		return arguments;
	}

	public void setArguments(Map<String, Object> arguments) {
		this.arguments = arguments;
	}

}
