/*
 * Runs one request per process: the request envelope is read from standard input, turned into a
 * request service and executed, and the service's reply is written to standard output. getRequest
 * must run before setResponse, because the response comes from the service that getRequest built
 * and handled. Only export requests of type REPORT with XLSX or XLSM output yield a service; every
 * other combination leaves the request null.
 */
package com.quatatec.turningpoint.library.service;

import com.quatatec.turningpoint.library.enumeration.ExportType;
import com.quatatec.turningpoint.library.enumeration.OutputFormat;
import com.quatatec.turningpoint.library.enumeration.RequestType;
import com.quatatec.turningpoint.library.model.BaseResponseData;
import com.quatatec.turningpoint.library.model.MetaRequestData;
import com.quatatec.turningpoint.library.service.export.report.ExcelReportExportRequestService;

import java.io.IOException;
import java.util.Map;

import org.apache.xmlbeans.impl.util.Base64;

public class InputOutputService {
	
	/**
	 * Keys looked up in the envelope's argument map; each value is cast to String, so a value of
	 * any other type makes the cast fail.
	 */
	private static final String EXPORT_TYPE = "type";
	private static final String OUTPUT_FORMAT = "outputFormat";
	private static final String EXPORT_DATA = "data";

	/**
	 * Reads one request from standard input, runs it and writes the reply on standard output.
	 */
	public static void main(String[] args) throws IOException {
		InputOutputService inputOutputService = new InputOutputService();
		BaseRequestService request = inputOutputService.getRequest();
		request.handleRequest();
		inputOutputService.setResponse(request.getResponseData());
	}

	public BaseRequestService getRequest() throws IOException {
		BaseRequestService request = null;
		MetaRequestData metaRequestData = getMetaRequestData();
		RequestType requestType = metaRequestData.getType();
		switch (requestType) {
		case EXPORT:
			request = getExportRequest(metaRequestData);
			break;
		default:
			break;			
		}
		return request;
	}

	private MetaRequestData getMetaRequestData() throws IOException {
		MetaRequestData metaRequestData = new MetaRequestData();
		metaRequestData.deserialize(System.in);
		return metaRequestData;
	}

	private BaseRequestService getExportRequest(MetaRequestData metaRequestData) throws IOException {
		BaseRequestService request = null;
		Map<String, Object> arguments = metaRequestData.getArguments();
		// valueOf needs the exact constant name, so a missing key or an unknown name makes it
		// throw before any service is built.
		ExportType exportType = ExportType.valueOf((String) arguments.get(EXPORT_TYPE));
		byte[] exportData = decodeExportData((String) arguments.get(EXPORT_DATA));
		OutputFormat outputFormat = OutputFormat.valueOf((String) arguments.get(OUTPUT_FORMAT));
		switch (exportType) {
		case REPORT:
			// Both spreadsheet formats share one service, which is given the chosen format before
			// it is returned.
			if ((outputFormat == OutputFormat.XLSX) || (outputFormat == OutputFormat.XLSM)) {
				ExcelReportExportRequestService excelReportExportRequest = new ExcelReportExportRequestService();
				excelReportExportRequest.setOutputFormat(outputFormat);
				request = excelReportExportRequest;
			}
		default:
			break;
		}
		// The decoded bytes are attached only when a service was chosen, so unsupported exports
		// get no data.
		if (request != null) {
			request.setRequestData(exportData);
		}
		return request;	
	}

	/**
	 * Utility method for decoding base64-encoded data from stdin.
	 * 
	 * @param encodedData  a base64-encoded String
	 * @return The decode base64 byte[] representing the passed in String param.
	 */
	private byte[] decodeExportData(String encodedData) {
		return Base64.decode(encodedData.getBytes());
	}
	
	public void setResponse(BaseResponseData responseData) throws IOException {
		// A null response writes nothing, leaving standard output empty.
		if (responseData != null) {
			responseData.serialize(System.out);
		}
	}

}
