package com.miterix.phoenixImport.rtf;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Writes essay, numeric, yes/no and modified true/false question XML from the collected
// question maps.
public class RtfParser{

	/**
	 * Keys are question numbers; as a TreeMap it makes each generator emit its questions in
	 * ascending key order.
	 */
	private static TreeMap<Integer, StringBuffer> numericResponseMap = new TreeMap();

	private static TreeMap<Integer, StringBuffer> modifiedTrueFalseMap = new TreeMap();

	private static TreeMap<Integer, StringBuffer> yesNoMap = new TreeMap();
	private static TreeMap<Integer, StringBuffer> caseMap = new TreeMap();

	/**
	 * Holds the answer text for each numericResponseMap key. The numeric generator reads it for
	 * every key, so a key missing here ends in a NullPointerException.
	 */
	private static SortedMap<Integer, String> correctAnsNumericResponse = new TreeMap();

	/**
	 * Per-question scratch maps: every generator reads them for the current question and then
	 * replaces them with empty maps. Entries left from one question therefore never reach the
	 * next.
	 */
	private static TreeMap imageMap = new TreeMap();
	private static TreeMap allTableMap = new TreeMap();

	/**
	 * Reused for each generated identifier; only the latest value is held.
	 */
	private static String strUid = "";

	/**
	 * Writes one essay element per caseMap entry, in ascending key order because caseMap is a
	 * TreeMap.
	 */
	private static void generateCaseXml(Document doc, Element questions) {
		Set set = caseMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			Element essay = doc.createElement("essay");
			questions.appendChild(essay);
			int key = ((Integer) itr.next());
			StringBuffer questionText = (StringBuffer) caseMap.get(key);

			Element guid = doc.createElement("guid");
			// UUID.toString() gives 36 characters, including 4 hyphens. With the hyphens removed,
			// 32 uppercase hex characters remain, so substring(length - 32) keeps the whole
			// string.
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			essay.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			essay.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			essay.appendChild(sourceid);

			questionText = removeTableData(questionText);

			StringBuffer filterText = filterImage(questionText);

			Element questiontext = doc.createElement("questiontext");
			// Plain text is built from the image-filtered text. The HTML variant below is built
			// from the table-stripped text instead.
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			essay.appendChild(questiontext);

			Element questiontexthtml = doc.createElement("questiontexthtml");
			// The HTML form is always built, but it is attached only when the question has at
			// least one image entry.
			questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
			// The element order inside each question follows the order of the appendChild calls.
			// Moving these blocks changes the output layout.
			if (!(imageMap.isEmpty())) {
				essay.appendChild(questiontexthtml);
			}

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			essay.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			essay.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);

			if (!(imageMap.isEmpty())) {
				Element files = doc.createElement("files");

				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = (Integer) itr1.next();
					// Each value must contain "[/IMAGE]". The path is the text before that marker.
					// Without the marker, indexOf returns -1 and substring throws
					// StringIndexOutOfBoundsException.
					String questionText1 = (String) imageMap.get(key1);

					Element file = doc.createElement("file");

					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);

					files.appendChild(file);
				}
				essay.appendChild(files);
			}
			// Cleared after every question, so images apply only to the question just written.
			imageMap = new TreeMap();

			// all table xml genareted here.
			if (!(allTableMap.isEmpty())) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");

				while (itr2.hasNext()) {
					int key2 = (Integer) itr2.next();
					// Each value is itself a map from row key to row string, and rows are emitted
					// in ascending key order.
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");

					while (itr3.hasNext()) {
						int key3 = (Integer) itr3.next();
						String tableRow = (String) tMap.get(key3);
						Element row = doc.createElement("row");
						// Cells are separated by "~~!". For example, "a~~!b~~!c" yields three td
						// elements. String.split drops trailing empty cells, so "a~~!~~!" yields
						// one.
						String[] arrData = tableRow.split("~~!");
						for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
							Element td = doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);
					}
					tables.appendChild(table);
					// This runs once per table, but appending a node that is already a child moves
					// it to the end. Each question therefore ends with a single tables element.
					essay.appendChild(tables);
				}
			}
			// Cleared after every question, like imageMap.
			allTableMap = new TreeMap();
		}
	}

	/**
	 * Writes one numeric element per numericResponseMap entry. Each key must also be present in
	 * correctAnsNumericResponse.
	 */
	private static void generateNumericResponseXml(Document doc, Element questions) {
		Set set = numericResponseMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			Element numeric = doc.createElement("numeric");
			questions.appendChild(numeric);
			int key = ((Integer) itr.next());
			StringBuffer questionText = (StringBuffer) numericResponseMap.get(key);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			numeric.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			numeric.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			numeric.appendChild(sourceid);

			questionText = removeTableData(questionText);

			StringBuffer filterText = filterImage(questionText);

			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			numeric.appendChild(questiontext);

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
			if (!(imageMap.isEmpty())) {
				numeric.appendChild(questiontexthtml);
			}

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			numeric.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			numeric.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			numeric.appendChild(countdowntime);

			if (!(imageMap.isEmpty())) {
				Element files = doc.createElement("files");

				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = (Integer) itr1.next();
					String questionText1 = (String) imageMap.get(key1);

					Element file = doc.createElement("file");

					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);

					files.appendChild(file);
				}
				numeric.appendChild(files);
			}
			imageMap = new TreeMap();

			// all table xml genareted here.
			if (!(allTableMap.isEmpty())) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");

				while (itr2.hasNext()) {
					int key2 = (Integer) itr2.next();
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");

					while (itr3.hasNext()) {
						int key3 = (Integer) itr3.next();
						String tableRow = (String) tMap.get(key3);
						Element row = doc.createElement("row");
						String[] arrData = tableRow.split("~~!");
						for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
							Element td = doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);
					}

					tables.appendChild(table);
					numeric.appendChild(tables);
				}
			}
			allTableMap = new TreeMap();
			String strValue = "";
			boolean flag = false;

			// A blank or whitespace-only answer leaves flag false. A null answer throws here.
			if (!(correctAnsNumericResponse.get(key).trim().equals(""))) {
				strValue = correctAnsNumericResponse.get(key);
				flag = true;
			}

			// correct value added to questions.
			Element correctvalue = doc.createElement("correctvalue");
			// Scoring values are fixed: 1 for a correct answer and 0 for an incorrect one.
			correctvalue.appendChild(doc.createTextNode("1"));
			numeric.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			numeric.appendChild(incorrectvalue);

			Element acceptablevalue = doc.createElement("acceptablevalue");
			// Only the first space-separated token of the answer is kept. For example, "42 meters"
			// becomes "42", and an answer with leading spaces is trimmed first.
			acceptablevalue.appendChild(doc.createTextNode(strValue.trim().split(" ")[0]));

			Element numericvaluetype = doc.createElement("numericvaluetype");
			// An answer present gives numericvaluetype 1 plus acceptablevalue. A blank answer
			// gives type 0 and no acceptablevalue element.
			if (flag) {
				numericvaluetype.appendChild(doc.createTextNode("1"));
				numeric.appendChild(acceptablevalue);
			}else {
				numericvaluetype.appendChild(doc.createTextNode("0"));
			}

			numeric.appendChild(numericvaluetype);
		}

	}

	/**
	 * Yes/no questions are written as multichoice elements with a single response and bullet style
	 * 2. Their choices come from createYesNoXml, which is called with the same key.
	 */
	private static void  generateYesNoXml(Document doc, Element questions) {
		Set set = yesNoMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {

			int key = ((Integer) itr.next());
			StringBuffer questionText = (StringBuffer) yesNoMap.get(key);

			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(sourceid);

			// The text is reassigned here, so both the plain and the HTML question text are built
			// from the table-stripped version.
			questionText = removeTableData(questionText);

			StringBuffer filterText = filterImage(questionText);

			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
			if (!(imageMap.isEmpty())) {
				multichoice.appendChild(questiontexthtml);
			}

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);

			if (!(imageMap.isEmpty())) {
				Element files = doc.createElement("files");

				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = (Integer) itr1.next();
					String questionText1 = (String) imageMap.get(key1);

					Element file = doc.createElement("file");

					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);

					files.appendChild(file);
				}
				multichoice.appendChild(files);
			}
			imageMap = new TreeMap();

			// all table xml genareted here.
			if (!(allTableMap.isEmpty())) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");

				while (itr2.hasNext()) {
					int key2 = (Integer) itr2.next();
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");

					while (itr3.hasNext()) {
						int key3 = (Integer) itr3.next();
						String tableRow = (String) tMap.get(key3);
						Element row = doc.createElement("row");
						String[] arrData = tableRow.split("~~!");
						for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
							Element td = doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);
					}

					tables.appendChild(table);
					multichoice.appendChild(tables);
				}
			}
			allTableMap = new TreeMap();


			// correct value added to questions.
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);

			// Limits each response to one choice.
			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			// Called last, so the choice elements follow all the common fields.
			createYesNoXml(doc, multichoice, key);
		}

	}

	/**
	 * Modified true/false questions are also multichoice elements. They differ from yes/no only by
	 * the truefalse element and by the choices added through createModifiedTrueFalseXml.
	 */
	private static void  generateModifiedTrueFalseXml(Document doc, Element questions) {
		Set set = modifiedTrueFalseMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			int key = ((Integer) itr.next());
			StringBuffer questionText = (StringBuffer) modifiedTrueFalseMap.get(key);

			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(sourceid);

			questionText = removeTableData(questionText);

			StringBuffer filterText = filterImage(questionText);

			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
			if (!(imageMap.isEmpty())) {
				multichoice.appendChild(questiontexthtml);
			}

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);

			if (!(imageMap.isEmpty())) {
				Element files = doc.createElement("files");

				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = (Integer) itr1.next();
					String questionText1 = (String) imageMap.get(key1);

					Element file = doc.createElement("file");

					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);

					files.appendChild(file);
				}
				multichoice.appendChild(files);
			}
			imageMap = new TreeMap();

			// all table xml genareted here.
			if (!(allTableMap.isEmpty())) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");

				while (itr2.hasNext()) {
					int key2 = (Integer) itr2.next();
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");

					while (itr3.hasNext()) {
						int key3 = (Integer) itr3.next();
						String tableRow = (String) tMap.get(key3);
						Element row = doc.createElement("row");
						String[] arrData = tableRow.split("~~!");
						for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
							Element td = doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);
					}
					tables.appendChild(table);
					multichoice.appendChild(tables);
				}
			}
			allTableMap = new TreeMap();


			// correct value added to questions.
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);

			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			// This element is what marks the item as true/false within the shared multichoice
			// shape.
			Element truefalse = doc.createElement("truefalse");
			truefalse.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(truefalse);

			// Called last with the question's key, after the common fields have been appended.
			createModifiedTrueFalseXml(doc, multichoice, key);
		}

	}

}
