package com.miterix.phoenixImport.rtf;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import javax.swing.text.Document;

import org.w3c.dom.Element;

/**
 * Builds question XML elements from question maps filled elsewhere, plus the raw RTF text of all
 * questions. All state is static, so each generate method reads whatever the maps and buffers hold
 * at the time it is called.
 */
public class ReadAndParseRtfFile {
	/**
	 * TreeMaps keep question numbers sorted, so XML elements come out in ascending key order. Each
	 * key must also match the number in the RTF question marker.
	 */
	private static SortedMap<Integer, String> numericResponseMap = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> trueFalseMap = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> yesNoMap = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> modiTrueFalseMap = new TreeMap<Integer, String>();
	private static String[] correctAnsNumericResponse = new String[1000];
	
	/**
	 * Holds the RTF text of all questions. Each generate method slices it by question number to
	 * find pictures.
	 */
	private static StringBuilder strRTFQuestions = new StringBuilder();
	private static StringBuilder strQuesContent = new StringBuilder();
	private static String strUid = "";
	private static String strQuestionImages = "";
	
	/**
	 * Writes one numeric element per entry in numericResponseMap, in ascending key order. The
	 * child order is guid, repollguid, sourceid, questiontext, showresults, responsegrid,
	 * countdowntime, files when there are images, then the score values.
	 */
	private static void generateNumericResponseXml(org.w3c.dom.Document doc, Element questions) {
		Set set = numericResponseMap.keySet();
		Iterator itr = set.iterator();
		int i=0;
		while (itr.hasNext()) {
			Element numeric = doc.createElement("numeric"); // numeric
			questions.appendChild(numeric);
			// Reset for every question, so a files element only lists paths set while this
			// question is handled.
			strQuestionImages = "";
			
			int key = (Integer) itr.next();
			String questionText = numericResponseMap.get(key);
			
			Element guid = doc.createElement("guid");
			// A UUID string has 36 characters, four of them hyphens. After the hyphens are
			// removed, 32 remain, so substring(length - 32) keeps the whole upper-case hex value.
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			numeric.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			numeric.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			numeric.appendChild(sourceid);

			Element questiontext = doc.createElement("questiontext");
			
			
			if (strRTFQuestions.toString().indexOf(
					(key + 1) + ".}{\\tab }\\plain \\f0") != -1)
			{
				// Cuts this question's RTF out of the whole text. The cut runs from the marker for
				// this key up to, but not including, the marker for key + 1. For example, key 3
				// spans from "3.}{\tab }\plain \f0" to just before "4.}{\tab }\plain \f0". The
				// text must contain the marker for this key.
				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(
								strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0"),
								strRTFQuestions.toString().indexOf(
										(key + 1) + ".}{\\tab }\\plain \\f0")));
			}
			else{
				// No marker for key + 1 means this is taken as the last question, so the slice
				// runs to the end of the RTF text.
				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(
								strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0")));
			}
			
			StringBuilder strQuesContent1 = new StringBuilder();

			strQuesContent1 = strQuesContent;
			if (strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0")) {
				// Keeps only the text before the last "\li-1080\ri0\fi0" in the slice and drops
				// everything from that control sequence on.
				strQuesContent1 = new StringBuilder(strQuesContent1.toString()
						.substring(
								0,
								strQuesContent1.toString().lastIndexOf(
										"\\li-1080\\ri0\\fi0")));
			}
			// "{\pict" opens an RTF picture group. Only slices that hold one go through
			// updateQuestionText. Otherwise the plain question text from the map is used, trimmed.
			if (strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext = updateQuestionText(doc, questiontext,
						questionText, strQuesContent1);
			}
			else
			{
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			}
			numeric.appendChild(questiontext);

			doc.createElement("questiontexthtml");

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			numeric.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			numeric.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			// Every question gets a countdown of 30, whatever its type.
			countdowntime.appendChild(doc.createTextNode("30"));
			numeric.appendChild(countdowntime);

			
			if (strQuestionImages.length() > 0) {
				// Image paths are joined with "~~". "a.png~~b.png" gives two file entries. split
				// drops trailing empty pieces.
				String[] strImages = strQuestionImages.split("~~");
				if (strImages.length > 0) {

					Element files = doc.createElement("files");

					for (int c = 0; c < strImages.length; c++) {
						Element file = doc.createElement("file");
						Element path = doc.createElement("path");

						path.appendChild(doc.createTextNode(strImages[c]));

						file.appendChild(path);

						files.appendChild(file);
						
					}
					numeric.appendChild(files);
				}
			}
			
			String strValue = "";
			// i counts keys in the TreeMap's ascending order, so the n-th smallest key pairs with
			// correctAnsNumericResponse[n], whatever the key's value is. Every slot up to the
			// map's size must hold a string, and there is room for at most 1000 questions.
			if(!correctAnsNumericResponse[i].equals(""))
				strValue = correctAnsNumericResponse[i];
			
			Element correctvalue = doc.createElement("correctvalue");
			// correctvalue is 1 when an answer string is present and 0 when it is absent or empty.
			if (strValue.length() > 0) {
				correctvalue.appendChild(doc.createTextNode("1"));
			} else {
				correctvalue.appendChild(doc.createTextNode("0"));
			}
			numeric.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			numeric.appendChild(incorrectvalue);

			Element acceptablevalue = doc.createElement("acceptablevalue");
			acceptablevalue.appendChild(doc.createTextNode((strValue)));

			Element numericvaluetype = doc.createElement("numericvaluetype");

			// acceptablevalue is attached only when an answer exists, and always just before
			// numericvaluetype. numericvaluetype mirrors correctvalue: 1 with an answer, 0
			// without.
			if (strValue.length() > 0) {
				numericvaluetype.appendChild(doc.createTextNode("1"));
				numeric.appendChild(acceptablevalue);
			} else {
				numericvaluetype.appendChild(doc.createTextNode("0"));
			}
			numeric.appendChild(numericvaluetype);
			i++;
			}				
	}
	
	/**
	 * Writes one multichoice element per true/false question, in ascending key order. It has the
	 * same layout as the numeric case but with empty score values, a response limit of 1 and a
	 * truefalse flag, and the choices are added by createTrueFalseXml.
	 */
	private static void generateTrueFalseXml(org.w3c.dom.Document doc, Element questions) {
		
		Set set = trueFalseMap.keySet();
		Iterator itr = set.iterator();

		while (itr.hasNext()) {
			
			int key = (Integer) itr.next();
			String questionText = trueFalseMap.get(key);
			
			strQuestionImages = "";
			
			Element multichoice = doc.createElement("multichoice"); // multichoice
			questions.appendChild(multichoice);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);

			Element questiontext = doc.createElement("questiontext");
			
			
			// Same slicing as for numeric questions: from this key's marker up to the marker for
			// key + 1, or to the end of the text for the last one.
			if (strRTFQuestions.toString().indexOf(
					(key + 1) + ".}{\\tab }\\plain \\f0") != -1)
			{
				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(
								strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0"),
								strRTFQuestions.toString().indexOf(
										(key + 1) + ".}{\\tab }\\plain \\f0")));
			}
			else{
				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(
								strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0")));
			}
			
			StringBuilder strQuesContent1 = new StringBuilder();

			strQuesContent1 = strQuesContent;
			if (strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0")) {
				strQuesContent1 = new StringBuilder(strQuesContent1.toString()
						.substring(
								0,
								strQuesContent1.toString().lastIndexOf(
										"\\li-1080\\ri0\\fi0")));
			}
			
			if (strQuesContent1.toString().contains("{\\pict"))
			{
				
				questiontext = updateQuestionText(doc, questiontext,
						questionText, strQuesContent1);
			}
			else
			{
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			}
			
			multichoice.appendChild(questiontext);

			doc.createElement("questiontexthtml");

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			multichoice.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			multichoice.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);

			if (strQuestionImages.length() > 0) {
				String[] strImages = strQuestionImages.split("~~");
				if (strImages.length > 0) {

					Element files = doc.createElement("files");

					for (int c = 0; c < strImages.length; c++) {
						Element file = doc.createElement("file");
						Element path = doc.createElement("path");

						path.appendChild(doc.createTextNode(strImages[c]));

						file.appendChild(path);

						files.appendChild(file);
						
					}
					multichoice.appendChild(files);
				}
			}
			

			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode(""));
			multichoice.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode(""));
			multichoice.appendChild(incorrectvalue);

			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			Element truefalse = doc.createElement("truefalse");
			truefalse.appendChild(doc.createTextNode("true"));
			multichoice.appendChild(truefalse);
			
			createTrueFalseXml(doc, multichoice);
		}
	}
	
	/**
	 * Yes/no questions share the multichoice layout of true/false ones but set no truefalse
	 * element. Their choices come from createYesNoXml.
	 */
	private static void generateYesNoXml(org.w3c.dom.Document doc, Element questions) {
		
		Set set = yesNoMap.keySet();
		Iterator itr = set.iterator();

		while (itr.hasNext()) {
			
			int key = (Integer) itr.next();
			String questionText = yesNoMap.get(key);
			
			strQuestionImages = "";
			
			Element multichoice = doc.createElement("multichoice"); // multichoice
			questions.appendChild(multichoice);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);

			Element questiontext = doc.createElement("questiontext");
			
			
			// Same slicing rule as above. This key's marker must be in strRTFQuestions.
			if (strRTFQuestions.toString().indexOf(
					(key + 1) + ".}{\\tab }\\plain \\f0") != -1)
			{
				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(
								strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0"),
								strRTFQuestions.toString().indexOf(
										(key + 1) + ".}{\\tab }\\plain \\f0")));
			}
			else{
				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(
								strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0")));
			}
			
			StringBuilder strQuesContent1 = new StringBuilder();

			strQuesContent1 = strQuesContent;
			if (strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0")) {
				strQuesContent1 = new StringBuilder(strQuesContent1.toString()
						.substring(
								0,
								strQuesContent1.toString().lastIndexOf(
										"\\li-1080\\ri0\\fi0")));
			}
			
			if (strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext = updateQuestionText(doc, questiontext,
						questionText, strQuesContent1);
			}
			else
			{
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			}
			
			multichoice.appendChild(questiontext);

			doc.createElement("questiontexthtml");

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			multichoice.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			multichoice.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);

			if (strQuestionImages.length() > 0) {
				String[] strImages = strQuestionImages.split("~~");
				if (strImages.length > 0) {

					Element files = doc.createElement("files");

					for (int c = 0; c < strImages.length; c++) {
						Element file = doc.createElement("file");
						Element path = doc.createElement("path");

						path.appendChild(doc.createTextNode(strImages[c]));

						file.appendChild(path);

						files.appendChild(file);
						
					}
					multichoice.appendChild(files);
				}
			}
			
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode(""));
			multichoice.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode(""));
			multichoice.appendChild(incorrectvalue);

			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			createYesNoXml(doc, multichoice);
		}
	}
	
	/**
	 * Modified true/false questions carry the same truefalse flag as plain true/false ones. They
	 * differ only in the choices added by createModifiedTrueFalseXml.
	 */
	private static void generateModifiedTrueFalseXml(org.w3c.dom.Document doc, Element questions) {
		
		Set set = modiTrueFalseMap.keySet();
		Iterator itr = set.iterator();

		while (itr.hasNext()) {
			
			int key = (Integer) itr.next();
			String questionText = modiTrueFalseMap.get(key);
			
			strQuestionImages = "";
			
			Element multichoice = doc.createElement("multichoice"); // multichoice
			questions.appendChild(multichoice);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll(
					"-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);

			Element questiontext = doc.createElement("questiontext");
			
			System.err.println(strRTFQuestions);
			
			// Same slicing rule as above: this key up to key + 1, or to the end of the text when
			// key + 1 has no marker.
			if (strRTFQuestions.toString().indexOf(
					(key + 1) + ".}{\\tab }\\plain \\f0") != -1)
			{
				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(
								strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0"),
								strRTFQuestions.toString().indexOf(
										(key + 1) + ".}{\\tab }\\plain \\f0")));
			}
			else{
				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(
								strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0")));
			}
			
			StringBuilder strQuesContent1 = new StringBuilder();

			strQuesContent1 = strQuesContent;
			if (strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0")) {
				strQuesContent1 = new StringBuilder(strQuesContent1.toString()
						.substring(
								0,
								strQuesContent1.toString().lastIndexOf(
										"\\li-1080\\ri0\\fi0")));
			}
			
			if (strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext = updateQuestionText(doc, questiontext,
						questionText, strQuesContent1);
			}
			else
			{
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			}
			
			multichoice.appendChild(questiontext);

			doc.createElement("questiontexthtml");

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			multichoice.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			multichoice.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);

			if (strQuestionImages.length() > 0) {
				String[] strImages = strQuestionImages.split("~~");
				if (strImages.length > 0) {

					Element files = doc.createElement("files");

					for (int c = 0; c < strImages.length; c++) {
						Element file = doc.createElement("file");
						Element path = doc.createElement("path");

						path.appendChild(doc.createTextNode(strImages[c]));

						file.appendChild(path);

						files.appendChild(file);
						
					}
					multichoice.appendChild(files);
				}
			}
			
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode(""));
			multichoice.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode(""));
			multichoice.appendChild(incorrectvalue);

			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			Element truefalse = doc.createElement("truefalse");
			truefalse.appendChild(doc.createTextNode("true"));
			multichoice.appendChild(truefalse);
			
			createModifiedTrueFalseXml(doc, multichoice);
		}
	}
	
}
