package com.quatatec.turningpoint.library.model;

import java.io.IOException;
import java.io.OutputStream;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The reply to a request, written as JSON.
 */
public abstract class BaseResponseData {

	/**
	 * Writes this object as JSON to the stream and leaves the stream open (it is standard output).
	 */
	public void serialize(OutputStream stream) throws IOException {
		// By default Jackson closes the target after writing, and a closed System.out would drop
		// every later print.
		new ObjectMapper().disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET).writeValue(stream, this);
	}

}
