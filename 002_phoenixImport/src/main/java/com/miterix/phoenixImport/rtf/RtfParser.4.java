package com.miterix.phoenixImport.rtf;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RtfParser {
	private static TreeMap<Integer, StringBuffer> multipleChooseMap = new TreeMap<Integer, StringBuffer>();
	private static TreeMap<Integer, StringBuffer> multipleResponseMap = new TreeMap<Integer, StringBuffer>();
	private static StringBuffer tableData = new StringBuffer();
	private static SortedMap<Integer, String> correctAnsMultiResponse = new TreeMap<Integer, String>();
	private static TreeMap imageMap = new TreeMap();
	private static TreeMap allTableMap = new TreeMap();
	private static String strUid = "";

	/**
	 * Writes one multichoice element per entry in multipleResponseMap, in ascending key order. It
	 * relies on the static imageMap and allTableMap, which filterImage and the table handling fill
	 * for the current question. Both maps are replaced with empty ones before the next question,
	 * so files and tables never carry over to it.
	 */
	private static void generateMultiResponseXml(Document doc,
			Element questions) {
		Set set = multipleResponseMap.keySet();
		Iterator itr = set.iterator();
		Element multichoice;
		Element guid;
		Element repollguid;
		Element sourceid;
		Element questiontext;
		Element questiontexthtml;
		Element showresults;
		Element correctvalue;
		Element incorrectvalue;
		Element bulletstyle;
		Element responsegrid;
		while (itr.hasNext()) {
			int key = Integer.parseInt(itr.next().toString());
			StringBuffer questionText = (StringBuffer) multipleResponseMap
					.get(key);
			multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);

			guid = doc.createElement("guid");
			// A random UUID string is 36 characters. Removing its four hyphens leaves 32
			// upper-case hex digits, so the substring keeps the whole value.
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);
			repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);

			sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);

			// Tables are taken out before image filtering, so the plain questiontext is built
			// without the table bodies.
			questionText = removeTableData(questionText);
			// Code to filter the image tag from questiontext

			StringBuffer filterText = filterImage(questionText);

			questiontext = doc.createElement("questiontext");
			questiontext
					.appendChild(doc.createTextNode(getTextFromQuestion(
							filterText.toString()).trim()));
			multichoice.appendChild(questiontext);

			// tags for question text in html format

			questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"
					+ filterTableForHtml(questionText).toString().trim()
					+ "</div>"));
			// questiontexthtml is only attached when the question contains at least one image. It
			// is built in every case.
			if (!imageMap.isEmpty()) {
				multichoice.appendChild(questiontexthtml);
			}
			showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);
			responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);
			if (!imageMap.isEmpty()) {
				Element files = doc.createElement("files");
				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();

				while (itr1.hasNext()) {
					int key1 = Integer.parseInt(itr1.next().toString());
					String questionText1 = (String) imageMap.get(key1);
					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					// The path ends where "[/IMAGE]" starts, which removes the closing marker
					// stored by filterImage.
					path.appendChild(doc.createTextNode(questionText1.trim()
							.substring(0,
									questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				multichoice.appendChild(files);
			}
			imageMap = new TreeMap();
			if (!allTableMap.isEmpty()) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");
				while (itr2.hasNext()) {
					int key2 = Integer.parseInt(itr2.next().toString());
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");
					while (itr3.hasNext()) {
						int key3 = Integer.parseInt(itr3.next().toString());
						String tableRow = (String) tMap.get(key3);
						Element row = doc.createElement("row");
						String[] arrData = tableRow.split("~~!");
						for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
							Element td = doc.createElement("td");
							td.appendChild(doc
									.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);
					}
					tables.appendChild(table);
					// The same tables node is appended on every outer pass. A DOM node that is
					// appended again is moved rather than copied, so the question ends up with a
					// single tables element that holds every table.
					multichoice.appendChild(tables);
				}
			}
			// This reset must come after the tables are written. Otherwise the tables of one
			// question would be lost or would leak into the next.
			allTableMap = new TreeMap();
			correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);
			incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			Element responselimit = doc.createElement("responselimit");
			// The response limit is the number of comma-separated correct answers, so "1,3" gives
			// 2. Every key in multipleResponseMap needs an entry in correctAnsMultiResponse.
			String[] correctOptionsMultiResponse = ((String) correctAnsMultiResponse
					.get(key)).split(",");
			responselimit.appendChild(doc
					.createTextNode(correctOptionsMultiResponse.length + ""));
			multichoice.appendChild(responselimit);

			bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			createMROptionsXml(doc, multichoice, key);
		}
	}

	/**
	 * Does the same as generateMultiResponseXml for single-answer questions. The only difference
	 * is that responselimit is always 1 and the options come from createOptionsXml.
	 */
	private static void generateMultiChoiceXml(Document doc,
			Element questions) {
		Set set = multipleChooseMap.keySet();
		Iterator itr = set.iterator();
		Element multichoice;
		Element guid;
		Element repollguid;
		Element sourceid;
		Element questiontext;
		Element questiontexthtml;
		Element showresults;
		Element correctvalue;
		Element incorrectvalue;
		Element bulletstyle;
		Element responsegrid;
		while (itr.hasNext()) {
			int key = Integer.parseInt(itr.next().toString());
			StringBuffer questionText = (StringBuffer) multipleChooseMap
					.get(key);
			multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);

			guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);

			repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);

			sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);

			questionText = removeTableData(questionText);
			// Code to filter the image tag from questiontext

			StringBuffer filterText = filterImage(questionText);

			questiontext = doc.createElement("questiontext");
			questiontext
					.appendChild(doc.createTextNode(getTextFromQuestion(
							filterText.toString()).trim()));
			multichoice.appendChild(questiontext);

			// tags for question text in html format

			questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"
					+ filterTableForHtml(questionText).toString().trim()
					+ "</div>"));
			// As for multi-response questions, the HTML text is attached only when images were
			// found.
			if (!imageMap.isEmpty()) {
				multichoice.appendChild(questiontexthtml);
			}
			showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);
			responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);
			if (!imageMap.isEmpty()) {
				Element files = doc.createElement("files");
				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();

				while (itr1.hasNext()) {
					int key1 = Integer.parseInt(itr1.next().toString());
					String questionText1 = (String) imageMap.get(key1);
					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim()
							.substring(0,
									questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				multichoice.appendChild(files);
			}
			// Clearing imageMap here keeps this question's images out of the next question.
			imageMap = new TreeMap();
			if (!allTableMap.isEmpty()) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");
				while (itr2.hasNext()) {
					int key2 = Integer.parseInt(itr2.next().toString());
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");
					while (itr3.hasNext()) {
						int key3 = Integer.parseInt(itr3.next().toString());
						String tableRow = (String) tMap.get(key3);
						Element row = doc.createElement("row");
						String[] arrData = tableRow.split("~~!");
						for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
							Element td = doc.createElement("td");
							td.appendChild(doc
									.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);
					}
					tables.appendChild(table);
					// This works as in the multi-response branch: re-appending moves the node, so
					// a single tables element results.
					multichoice.appendChild(tables);
				}
			}
			// This reset must follow the table output for this question.
			allTableMap = new TreeMap();
			correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);
			incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			createOptionsXml(doc, multichoice, key);
		}
	}

	/**
	 * Returns the text with each table body cut out. The text up to and including every [TABLE]
	 * marker is kept, so the marker still shows where the table was. Each parsed table is stored
	 * in the static allTableMap, keyed from 1 in document order.
	 */
	private static StringBuffer filterTable(StringBuffer tempStr) {

		String tempString = "";
		int tableCount = 1;
		boolean status = false;
		tempString = tempStr.toString();

		StringBuffer finalStr = new StringBuffer();
		int currentIndex = 0;
		int nextIndex = 0;
		if (tempString.contains("[TABLE]")) {
			currentIndex = tempString.indexOf("[TABLE]");
			while (currentIndex != -1) {
				if (status == false) {
					finalStr.append(tempString.substring(0,
							tempString.indexOf("[TABLE]")
									+ "[TABLE]".length()));
					status = true;
					System.out.println(finalStr);
				} else {
					finalStr.append(tempString.substring(0,
							tempString.indexOf("[TABLE]")
									+ "[TABLE]".length()));
					System.out.println(finalStr);

				}

				String tableData = tempString.substring(tempString
						.indexOf("[TABLE]") + "[TABLE]".length(), tempString
						.indexOf("[/TABLE]") + "[/TABLE]".length());
				System.out.println(tableData);
				TreeMap tempMap = processTable(new StringBuffer(tableData
						.substring(0, tableData.indexOf("[/TABLE]"))));
				if (tempMap != null) {

					// Keys restart at 1 on every call, so a later call overwrites the earlier
					// table entries that share a key.
					allTableMap.put(tableCount, tempMap);
					tableCount++;
				}
				// Continue scanning after the closing marker so the next [TABLE] search skips the
				// table just handled.
				tempString = tempString.substring(tempString
						.indexOf("[/TABLE]") + "[/TABLE]".length());
				System.out.println(tempStr);

				if (tempString.contains("[TABLE]")) {
					nextIndex = tempString.indexOf("[TABLE]");
					currentIndex = nextIndex;
				} else {
					finalStr.append(tempString);
					System.out.println(" Final String :: " + finalStr);
					currentIndex = -1;
				}

			}
			return finalStr;
		} else {
			finalStr.append(tempString);
			return finalStr;
		}
	}

	/**
	 * Works the same way as filterTable, but for images. Each image path is stored in imageMap as
	 * it appears, keyed from 1. The stored value keeps its trailing "[/IMAGE]", which the
	 * generators strip when they write the path element.
	 */
	private static StringBuffer filterImage(StringBuffer str) {

		String tempStr = new String();
		tempStr = str.toString();
		int counter = 1;
		StringBuffer finalStr = new StringBuffer();
		int currentIndex = 0;
		int nextIndex = 0;
		boolean status = false;
		if (str.toString().contains("[IMAGE]")) {
			currentIndex = str.indexOf("[IMAGE]");
			while (currentIndex != -1) {
				if (status == false) {
					finalStr.append(tempStr.substring(0,
							tempStr.indexOf("[IMAGE]") + "[IMAGE]".length()));
					status = true;
					System.out.println(finalStr);
				} else {
					finalStr.append(tempStr.substring(0,
							tempStr.indexOf("[IMAGE]") + "[IMAGE]".length()));
					System.out.println(finalStr);

				}
				String imagePath = tempStr.substring(tempStr
						.indexOf("[IMAGE]") + "[IMAGE]".length(), tempStr
						.indexOf("[/IMAGE]") + "[/IMAGE]".length());
				System.out.println(imagePath);

				// The counter restarts at 1 on every call, and imageMap is only replaced after a
				// question's XML is built. Two calls for the same question would overwrite entries
				// by key.
				imageMap.put(counter++, imagePath);

				tempStr = tempStr.substring(tempStr.indexOf("[/IMAGE]")
						+ "[/IMAGE]".length());
				System.out.println(tempStr);

				if (tempStr.contains("[IMAGE]")) {
					nextIndex = tempStr.indexOf("[IMAGE]");
					currentIndex = nextIndex;
				} else {
					finalStr.append(tempStr);
					System.out.println(" Final String :: " + finalStr);
					currentIndex = -1;
				}
			}
			return finalStr;
		} else {
			finalStr.append(str);
			return finalStr;
		}
	}

	/**
	 * Turns the inner part of one table into a map from row number (starting at 1) to that row's
	 * cells. The cells are joined by processCell.
	 */
	private static TreeMap processTable(StringBuffer tableStr) {
		StringBuffer tempTable = new StringBuffer(tableStr.substring(
				tableStr.indexOf("<table>") + "<table>".length(),
				tableStr.indexOf("</table>")));
		System.out.println(tempTable);
		int currentIndex = 0;
		int nextIndex = 0;
		int rCount = 1;
		String tempTableRow;
		// tempTable is now table without table tags
		TreeMap tableMap = new TreeMap();
		while (currentIndex < tempTable.length()) {
			currentIndex = tempTable.indexOf("<tr>", currentIndex);
			nextIndex = tempTable.indexOf("</tr>", currentIndex)
					+ "</tr>".length();
			tempTableRow = processCell(tempTable.substring(currentIndex,
					nextIndex), rCount);
			if (tempTableRow != null) {
				tableMap.put(rCount, tempTableRow);

			}
			if (nextIndex != -1 && nextIndex >= currentIndex) {
				currentIndex = nextIndex;
				rCount++;
				continue;
			} else {
				break;
			}
		}
		return tableMap;
	}

	/**
	 * Joins the contents of every <td> cell with "~~!" after each one. For example,
	 * "<tr><td>a</td><td>b</td></tr>" gives "a~~!b~~!". The generators later split on "~~!", and
	 * String.split drops the trailing empty piece, which gives exactly ["a", "b"].
	 */
	private static String processCell(String rowData, int rCount) {
		int currentIndex = 0;
		int nextIndex = 0;
		StringBuffer rData = new StringBuffer();
		while (currentIndex < rowData.length()) {
			currentIndex = rowData.indexOf("<td>", currentIndex);
			nextIndex = rowData.indexOf("</td>", currentIndex)
					+ "</td>".length();
			if (currentIndex != -1) {
				System.out.println(rowData.substring(currentIndex
						+ "<td>".length(), nextIndex - "</td>".length()));
				rData.append(rowData.substring(currentIndex + "<td>".length(),
						nextIndex - "</td>".length()) + "~~!");
				currentIndex = nextIndex;

			} else {
				break;
			}
		}
		System.out.println(rData);
		return rData.toString();
	}

	/**
	 * Builds the HTML form of the question. Image markers are rewritten first, so images inside
	 * table cells also become img tags. Each table is then rebuilt as an HTML table, while the
	 * text around the tables is passed through getTextFromQuestion.
	 */
	private static StringBuffer filterTableForHtml(StringBuffer tempStr) {
		String tempString = "";
		tempString = tempStr.toString();
		StringBuffer finalStr = new StringBuffer();
		String imagePath = "";
		// Replace each [IMAGE]...[/IMAGE] marker with an img tag
		while (tempString.contains("[IMAGE]")) {
			imagePath = tempString.substring(tempString.indexOf("[IMAGE]")
					+ "[IMAGE]".length(), tempString.indexOf("[/IMAGE]"));
			// Each pass replaces only the first marker pair. The loop ends once no "[IMAGE]" is
			// left in the text.
			tempString = tempString.substring(0, tempString
					.indexOf("[IMAGE]"))
					+ "<img src=\"" + imagePath + "\" _mce_src=\""
					+ imagePath + "\" >"
					+ tempString.substring(tempString.indexOf("[/IMAGE]")
							+ "[/IMAGE]".length());

		}

		boolean status = false;
		int currentIndex = 0;
		int nextIndex = 0;

		if (tempString.contains("[TABLE]")) {
			currentIndex = tempString.indexOf("[TABLE]");
			while (currentIndex != -1) {
				if (status == false) {
					finalStr
							.append(getTextFromQuestion(tempString.substring(0,
									tempString.indexOf("[TABLE]"))));
					status = true;
				} else {
					finalStr
							.append(getTextFromQuestion(tempString.substring(0,
									tempString.indexOf("[TABLE]"))));
				}

				String tableData = tempString.substring(tempString
						.indexOf("[TABLE]")
						+ "[TABLE]".length(), tempString.indexOf("[/TABLE]")
						+ "[/TABLE]".length());

				StringBuffer tempMap = processTableForHtmlText(new StringBuffer(
						tableData.substring(0, tableData
								.indexOf("[/TABLE]"))));
				if (tempMap != null) {

					finalStr.append(tempMap);
				}
				tempString = tempString.substring(tempString
						.indexOf("[/TABLE]")
						+ "[/TABLE]".length());

				if (tempString.contains("[TABLE]")) {
					nextIndex = tempString.indexOf("[TABLE]");
					currentIndex = nextIndex;
				} else {
					finalStr.append(getTextFromQuestion(tempString));
					currentIndex = -1;
				}

			}
			return finalStr;
		} else {
			finalStr.append(getTextFromQuestion(tempString));
			return finalStr;
		}
	}

	/**
	 * Builds the HTML counterpart of processTable. It emits a new <table> with one <tr> per source
	 * row, and each cell is trimmed and passed through getTextFromQuestion.
	 */
	private static StringBuffer processTableForHtmlText(StringBuffer tableStr) {
		StringBuffer tempTableContent = new StringBuffer();
		StringBuffer tempTable = new StringBuffer(tableStr.substring(tableStr
				.indexOf("<table>")
				+ "<table>".length(), tableStr.indexOf("</table>")));
		System.out.println(tempTable);
		int currentIndex = 0;
		int nextIndex = 0;
		int rCount = 1;
		String tempTableRow;
		// tempTable is now table without table tags
		tempTableContent.append("<table>");
		while (currentIndex < tempTable.length()) {
			currentIndex = tempTable.indexOf("<tr>", currentIndex);
			nextIndex = tempTable.indexOf("</tr>", currentIndex)
					+ "</tr>".length();
			tempTableRow = processCellForHtmlText(
					tempTable.substring(currentIndex, nextIndex), rCount);
			if (tempTableRow != null) {
				tempTableContent.append("<tr>" + tempTableRow.trim() + "</tr>");
			}
			if (nextIndex != -1 && nextIndex >= currentIndex) {
				currentIndex = nextIndex;
				rCount++;
				continue;
			} else {
				break;
			}
		}
		tempTableContent.append("</table>");
		return tempTableContent;
	}

	private static String processCellForHtmlText(String rowData, int rCount) {
		int currentIndex = 0;
		int nextIndex = 0;
		StringBuffer rData = new StringBuffer();
		while (currentIndex < rowData.length()) {
			currentIndex = rowData.indexOf("<td>", currentIndex);
			nextIndex = rowData.indexOf("</td>", currentIndex)
					+ "</td>".length();
			if (currentIndex != -1) {
				rData.append("<td>"
						+ getTextFromQuestion(
								rowData.substring(currentIndex
										+ "<td>".length(), nextIndex
										- "</td>".length())).trim() + "</td>");
				currentIndex = nextIndex;

			} else {
				break;
			}
		}
		return rData.toString();
	}

}
