package com.quatatec.turningpoint.library.model.export.response;

import com.quatatec.turningpoint.library.model.BaseResponseData;

/**
 * The reply to an export request: the exported file, base64-encoded.
 */
public class ExportResponseData extends BaseResponseData {

	/**
	 * Base64 text of the file bytes; a MIME decoder also accepts it when it is broken into lines.
	 */
	private String fileData;

	public String getFileData() {
		return fileData;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}

}
