package com.miterix.phoenixImport.respondus;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * This is the class which writes the questionlist document built by RespondusQTI to a file.
 */
public class WriteXmlForRespondus {

	/** Writes the document to pathName, replacing any file already there. */
	public void saveFile(Document parserDocument, String pathName) throws IOException {
		try {
			// A transformer with no stylesheet copies the document as it is; no output properties
			// are set, so nothing is indented.
			TransformerFactory.newInstance().newTransformer()
					.transform(new DOMSource(parserDocument), new StreamResult(new File(pathName)));
		} catch (TransformerException transformerException) {
			// Wrapped so callers deal with one exception type.
			throw new IOException(transformerException);
		}
	}
}
