/*
 * Exports a report to an Excel workbook by choosing one of six report services from the request
 * JSON's "report" property. The same request bytes are then passed to that service. The later
 * calls forward to the chosen service, so setRequestData must be called first and must succeed, or
 * reportService stays null.
 */
package com.quatatec.turningpoint.library.service.export.report;

import com.quatatec.turningpoint.library.enumeration.OutputFormat;
import com.quatatec.turningpoint.library.model.BaseResponseData;
import com.quatatec.turningpoint.library.service.BaseRequestService;
import com.quatatec.turningpoint.library.service.export.ComparativeResultsXlsxExportService;
import com.quatatec.turningpoint.library.service.export.ResultsByDemographicXlsxExportService;
import com.quatatec.turningpoint.library.service.export.ResultsByParticipantXlsxExportService;
import com.quatatec.turningpoint.library.service.export.ResultsByQuestionXlsxExportService;
import com.quatatec.turningpoint.library.service.export.ResultsDetailXlsxExportService;
import com.quatatec.turningpoint.library.service.export.SessionLogXlsxExportService;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A report export to an Excel workbook. The report JSON names its report in the property
 * "report"; the matching report service is given the same data and does the work.
 */
public class ExcelReportExportRequestService extends BaseRequestService {

	private static final String REPORT = "report";

	private OutputFormat outputFormat;
	private BaseRequestService reportService;

	public void setOutputFormat(OutputFormat outputFormat) {
		this.outputFormat = outputFormat;
	}

	@Override
	public void setRequestData(byte[] requestData) throws IOException {
		// path() gives a missing node instead of null when "report" is absent, so the switch
		// always gets a string. An absent or non-text value then falls through to the default
		// case.
		String report = new ObjectMapper().readTree(requestData).path(REPORT).asText();
		// Matching is exact and case-sensitive; "sessionlog" is rejected.
		switch (report) {
		case "SessionLog":
			reportService = new SessionLogXlsxExportService();
			break;
		case "ResultsByQuestion":
			reportService = new ResultsByQuestionXlsxExportService();
			break;
		case "ResultsByDemographic":
			reportService = new ResultsByDemographicXlsxExportService();
			break;
		case "ResultsByParticipant":
			reportService = new ResultsByParticipantXlsxExportService();
			break;
		case "ResultsDetail":
			reportService = new ResultsDetailXlsxExportService();
			break;
		case "ComparativeResults":
			reportService = new ComparativeResultsXlsxExportService();
			break;
		default:
			throw new IllegalArgumentException("Unknown report: " + report);
		}
		// The chosen service parses the complete request again, report name included, to read its
		// own fields.
		reportService.setRequestData(requestData);
	}

	@Override
	public void handleRequest() throws IOException {
		reportService.handleRequest();
	}

	@Override
	public BaseResponseData getResponseData() throws IOException {
		return reportService.getResponseData();
	}

}
