package com.miterix.phoenixImport.rtf;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * All state is held in static fields, so every call shares one set of maps, and the generator
 * methods read and reset them as they go.
 */
public class RtfParser {

	private static TreeMap<Integer, StringBuffer> trueFalseMap = new TreeMap<Integer, StringBuffer>();
	private static SortedMap multipleChoice = new TreeMap();
	private static SortedMap multipleResponse = new TreeMap();
	private static SortedMap<Integer, String> correctAnsMultiChoice = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsMultiResponse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsTrueFalse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsYesNo = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsModifiedTrueFalse = new TreeMap<Integer, String>();
	private static TreeMap imageMap = new TreeMap();
	private static TreeMap allTableMap = new TreeMap();
	/**
	 * Holds only the most recent generated identifier. Each builder overwrites it before reading
	 * it, so no value carries over between elements.
	 */
	private static String strUid = "";
	
	private static void createModifiedTrueFalseXml(Document doc,
			Element multichoice, int questNo) {
		String modifiedTrueFalseAns = null;
		String falseValue = null;
		// Requires an answer for questNo in the map; a missing entry throws. Only the first
		// character counts, so "True" and "T" both mark True correct.
		modifiedTrueFalseAns = correctAnsModifiedTrueFalse.get(questNo).trim();
		if (modifiedTrueFalseAns.length() > 1)
			modifiedTrueFalseAns = modifiedTrueFalseAns.substring(0, 1);

		String trueValue;
		// Anything but T, in either case, marks False as the correct answer. This includes "F",
		// "X" or a blank left after trimming.
		if (modifiedTrueFalseAns.equalsIgnoreCase("T")) {
			trueValue = "1";
			falseValue = "-1";
		} else {
			trueValue = "-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		// Always emits exactly two answers, True then False. The correct one gets valuetype 1 and
		// the other -1.
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			// A UUID string is 36 characters with 4 hyphens. Stripping them leaves 32 hex digits,
			// so substring(length - 32) keeps the whole upper-cased value.
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			answer.appendChild(guid);
			if (i == 0) {
				Element answertext = doc.createElement("answertext");
				answertext.appendChild(doc.createTextNode("True"));
				answer.appendChild(answertext);
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(trueValue));
				answer.appendChild(valuetype);
			} else {
				Element answertext = doc.createElement("answertext");
				answertext.appendChild(doc.createTextNode("False"));
				answer.appendChild(answertext);
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(falseValue));
				answer.appendChild(valuetype);
			}

		}
	}
	
	private static void createYesNoXml(Document doc, Element multichoice,
			int questNo) {
		String trueFalseAns = null;
		String falseValue = null;
		// Same rule as the true/false case but keyed on "Y". "Yes" marks Yes correct; anything
		// else marks No correct.
		trueFalseAns = correctAnsYesNo.get(questNo).trim();
		if (trueFalseAns.length() > 1)
			trueFalseAns = trueFalseAns.substring(0, 1);

		String trueValue;
		if (trueFalseAns.equalsIgnoreCase("Y")) {
			trueValue = "1";
			falseValue = "-1";
		} else {
			trueValue = "-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		// Always emits Yes first, then No.
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			answer.appendChild(guid);
			if (i == 0) {
				Element answertext = doc.createElement("answertext");
				Element answerhtml = doc.createElement("answerhtml");
				answertext.appendChild(doc.createTextNode("Yes"));
				answerhtml.appendChild(doc.createTextNode("<div>Yes</div>"));
				answer.appendChild(answertext);
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(trueValue));
				answer.appendChild(valuetype);
			} else {
				Element answertext = doc.createElement("answertext");
				Element answerhtml = doc.createElement("answerhtml");
				answertext.appendChild(doc.createTextNode("No"));
				answerhtml.appendChild(doc.createTextNode("<div>No</div>"));
				answer.appendChild(answertext);
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(falseValue));
				answer.appendChild(valuetype);
			}

		}
	}



	/**
	 * Builds the answers for a multiple-response question. Every option whose key matches any
	 * listed correct letter gets valuetype 1; the rest get -1.
	 */
	private static void createMROptionsXml(Document doc, Element multichoice,
			int questNo) {


		String correctOption = null;
		correctOption = (String) correctAnsMultiResponse.get(questNo);

		// The stored answer is comma separated, e.g. "a, c" gives ["a", " c"]. Each piece is later
		// trimmed and cut to its first character, so a piece that is empty after trimming throws.
		String correctOptionsMultiResponse[] = correctOption.split(",");

		String correctAns = "";
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		// Requires an option map for questNo. It is iterated in key order, so the answers come out
		// in that order.
		TreeMap treeMap = (TreeMap) multipleResponse.get(questNo);

		Set set = treeMap.entrySet();
		Iterator it = set.iterator();

		String key = "";
		String value = "";
		String strCorrectAns = "";
		String strText = "";
		String strTextHtml = "";
		while (it.hasNext()) {
			Map.Entry me = (Map.Entry) it.next();
			System.out.print(me.getKey() + ": ");
			System.out.println(me.getValue());
			key = me.getKey().toString();
			value = me.getValue().toString();
			strText = "";
			strTextHtml = "";
			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			answer.appendChild(guid);
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");

			// An option value is a sequence of segments joined by "!!". Each segment is
			// "text~~..." or "image~~path", and one with either prefix but nothing after "~~"
			// throws on index 1.
			String optionText[] = value.split("!!");

			// A value with no "~~" produces empty answer text.
			if (value.contains("~~")) {
				for (int i = 0; i < optionText.length; i++) {

					if (optionText[i].split("~~")[0].equals("text")) {
						strText += optionText[i].split("~~")[1];
						strTextHtml += optionText[i].split("~~")[1];
					}

					// Images show as "[IMAGE]" in the plain text and as an img tag in the HTML.
					// For example "text~~Cat!!image~~a.png" gives "Cat[IMAGE]".
					if (optionText[i].split("~~")[0].equals("image")) {
						strText += "[IMAGE]";
						strTextHtml += "<img src=\""
								+ optionText[i].split("~~")[1] + "\" _mce_src=\""
								+ optionText[i].split("~~")[1] + "\" >";
					}
				}

			}

			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);
			answerhtml.appendChild(doc.createTextNode("<div>"
					+ strTextHtml.trim() + "</div>"));
			// The HTML form is attached only when the option holds an image; plain-text options
			// carry answertext alone.
			if (value.contains("image~~")) {
				answer.appendChild(answerhtml);
			}

			if (correctOptionsMultiResponse.length > 0) {
				
				
				boolean bool = false;
				for (int i = 0; i < correctOptionsMultiResponse.length; i++) {
					strCorrectAns = correctOptionsMultiResponse[i];
					strCorrectAns = strCorrectAns.trim().substring(0, 1);

					// Matching is by containment, upper-cased. Correct letter "c" matches a key
					// such as "C)" or "c.".
					if (key.toUpperCase().contains(
							strCorrectAns.trim().toUpperCase())) {
						bool = true;
						break;
					}

				}
				if (bool) {
					Element valuetype = doc.createElement("valuetype");
					valuetype.appendChild(doc.createTextNode("1"));
					answer.appendChild(valuetype);
				} else {
					Element valuetype = doc.createElement("valuetype");
					valuetype.appendChild(doc.createTextNode("-1"));
					answer.appendChild(valuetype);
				}

			} else {
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);
			}

			// Lists every image path of the option once, in segment order.
			if (value.contains("image~~")) {
				Element files = doc.createElement("files");
				for (int i = 0; i < optionText.length; i++) {

					if (optionText[i].split("~~")[0].equals("image")) {
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(optionText[i]
								.split("~~")[1]));
						file.appendChild(filePath);
						files.appendChild(file);
					}
				}

				answer.appendChild(files);
			}

		}

	}

	/**
	 * Builds the answers for a single-choice question. An option is marked correct when its key
	 * contains the stored correct answer.
	 */
	private static void createOptionsXml(Document doc, Element multichoice,
			int questNo) {
		String correctOption = null;
		// Requires a correct answer for questNo. The whole trimmed string is matched, not just its
		// first character, so "B" matches key "B." but "B) Paris" would not.
		correctOption = (String) correctAnsMultiChoice.get(questNo);
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		TreeMap treeMap = (TreeMap) multipleChoice.get(questNo);

		Set set = treeMap.entrySet();
		Iterator it = set.iterator();

		String key = "";
		String value = "";
		String strText = "";
		String strTextHtml = "";

		while (it.hasNext()) {
			Map.Entry me = (Map.Entry) it.next();
			System.out.print(me.getKey() + ": ");
			System.out.println(me.getValue());
			key = me.getKey().toString();
			value = me.getValue().toString();
			strText = "";
			strTextHtml = "";

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			answer.appendChild(guid);
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");

			String optionText[] = value.split("!!");

			if (value.contains("~~")) {
				for (int i = 0; i < optionText.length; i++) {

					if (optionText[i].split("~~")[0].equals("text")) {

						strText += optionText[i].split("~~")[1];
						strTextHtml += optionText[i].split("~~")[1];
					}

					if (optionText[i].split("~~")[0].equals("image")) {
						strText += "[IMAGE]";
						strTextHtml += "<img src=\""
								+ optionText[i].split("~~")[1] + "\" _mce_src=\""
								+ optionText[i].split("~~")[1] + "\" >";
					}
				}

			}


			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);
			answerhtml.appendChild(doc.createTextNode("<div>"
					+ strTextHtml.trim() + "</div>"));
			if (value.contains("image~~")) {
				answer.appendChild(answerhtml);
			}

			if (key.toUpperCase().contains(correctOption.trim().toUpperCase())) {
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("1"));
				answer.appendChild(valuetype);
			} else {
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);
			}

			if (value.contains("image~~")) {
				Element files = doc.createElement("files");
				for (int i = 0; i < optionText.length; i++) {

					if (optionText[i].split("~~")[0].equals("image")) {
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(optionText[i]
								.split("~~")[1]));
						file.appendChild(filePath);
						files.appendChild(file);
					}
				}

				answer.appendChild(files);
			}

		}

	}

	/**
	 * Emits one multichoice element per true/false question, in ascending question number.
	 */
	private static void generateTrueFalseXml(Document doc, Element questions) {
		Set set = trueFalseMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			int key = ((Integer) itr.next()).intValue();
			StringBuffer questionText = trueFalseMap.get(key);
			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);
			Element guid = doc.createElement("guid");
			// guid, repollguid and sourceid each get their own fresh identifier.
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);
			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);
			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);
			// Tables are removed from the text before images are filtered. The plain questiontext
			// is then built from that filtered text.
			questionText = removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);
			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml
					.appendChild(doc.createTextNode("<div>"
							+ filterTableForHtml(questionText).toString().trim()
							+ "</div>"));
			// The HTML form of the question is attached only when the question has images.
			if (!imageMap.isEmpty())
				multichoice.appendChild(questiontexthtml);
			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);
			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(responsegrid);
			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);
			// Each image entry must contain "[/IMAGE]". The path is the text before that marker.
			if (!imageMap.isEmpty()) {
				Element files = doc.createElement("files");
				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = ((Integer) itr1.next()).intValue();
					String questionText1 = (String) imageMap.get(key1);
					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim()
							.substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}

				multichoice.appendChild(files);

			}
			// The image map is replaced after each question so the next question starts with none.
			imageMap = new TreeMap();
			
			if(!allTableMap.isEmpty())
			{
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");
				
				while(itr2.hasNext())
				{
					int key2 =  ((Integer) itr2.next()).intValue();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");
					while(itr3.hasNext())
					{
						
						int key3 =  ((Integer) itr3.next()).intValue();
						String tableRow = (String)tMap.get(key3);
						Element row = doc.createElement("row");
						
						// Table cells within a row are separated by "~~!".
						String arrData[] = tableRow.split("~~!");
						
						for(int tdCount = 0; tdCount < arrData.length ; tdCount++)
						{
							Element td = doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);	
					}	
					tables.appendChild(table);	
					// The same tables element is appended once per table. Re-appending an attached
					// node moves it, so it appears once in the output.
					multichoice.appendChild(tables);
				}
				
				
				
			}
			// Cleared per question for the same reason as the image map.
			allTableMap = new TreeMap();
			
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
			Element truefalse = doc.createElement("truefalse");
			truefalse.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(truefalse);
			// Answers go last, after the scoring settings, and need an entry in
			// correctAnsTrueFalse for this key.
			createTrueFalseXml(doc, multichoice, key);
		}
	}
	
	/**
	 * Same two-answer layout as the modified true/false case, driven by correctAnsTrueFalse.
	 */
	private static void createTrueFalseXml(Document doc,
			Element multichoice, int questNo) {
		String trueFalseAns = null;
		String falseValue = null;
		trueFalseAns = correctAnsTrueFalse.get(questNo).trim();
		if (trueFalseAns.length() > 1)
			trueFalseAns = trueFalseAns.substring(0, 1);

		String trueValue;
		if (trueFalseAns.equalsIgnoreCase("T")) {
			trueValue = "1";
			falseValue = "-1";
		} else {
			trueValue = "-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			answer.appendChild(guid);
			if (i == 0) {
				Element answertext = doc.createElement("answertext");
				answertext.appendChild(doc.createTextNode("True"));
				answer.appendChild(answertext);
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(trueValue));
				answer.appendChild(valuetype);
			} else {
				Element answertext = doc.createElement("answertext");
				answertext.appendChild(doc.createTextNode("False"));
				answer.appendChild(answertext);
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(falseValue));
				answer.appendChild(valuetype);
			}

		}
	}
	
	/**
	 * Returns the current local date and 12-hour time. For example, 21:07:05 becomes " 09:07:05
	 * PM" after the d/M/yyyy date, whose day and month are not zero-padded.
	 */
	private static String getDate() {
		DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		// Calendar.HOUR runs 0 to 11, so midnight and noon read 0 and are shown as 12 below.
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		String am_pm = "";
		String strTime = "";
		if (calendar.get(Calendar.AM_PM) == 0)
			am_pm = "AM";
		else
			am_pm = "PM";
		strTime = dateFormat.format(date);

		if (hour == 0)
			hour = 12;
		// Hours, minutes and seconds are padded to two digits by hand.
		if (hour < 10)
			strTime += " 0" + hour;
		else
			strTime += " " + hour;

		if (minute < 10)
			strTime += ":0" + minute;
		else
			strTime += ":" + minute;

		if (second < 10)
			strTime += ":0" + second;
		else
			strTime += ":" + second;
		strTime += " " + am_pm;

		return strTime;

	}

}
