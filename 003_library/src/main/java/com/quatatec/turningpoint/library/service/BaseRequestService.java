package com.quatatec.turningpoint.library.service;

import com.quatatec.turningpoint.library.model.BaseResponseData;

import java.io.IOException;

/**
 * A request read by InputOutputService: it is given the request data, handles the request and
 * hands back the response data.
 */
public abstract class BaseRequestService {

	/**
	 * Call order is setRequestData, handleRequest, getResponseData;
	 * ExcelReportExportRequestService fails if setRequestData has not run.
	 */
	public abstract void setRequestData(byte[] requestData) throws IOException;

	public abstract void handleRequest() throws IOException;

	public abstract BaseResponseData getResponseData() throws IOException;

}
