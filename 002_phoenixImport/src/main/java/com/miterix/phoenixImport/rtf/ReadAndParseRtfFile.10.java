package com.miterix.phoenixImport.rtf;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import javax.swing.text.Document;

import org.w3c.dom.Element;

public class ReadAndParseRtfFile {

	private static int optionArrayCounter = 0;
	private static int optionArrayCounterMultiResp = 0;
	/**
	 * Each array holds one answer per question of its type, in document order. The matching
	 * counter is the next slot to read, so questions must be built in the same order their answers
	 * were stored. Reading past slot 999 throws.
	 */
	private static String[] correctAnsMultiChoice = new String[1000];
	private static String[] correctAnsMultiResponse = new String[1000];
	private static String[] correctAnsTrueFalse = new String[1000];
	private static String[] correctAnsYesNo = new String[1000];
	private static String[] correctAnsModifiedTrueFalse = new String[1000];
	private static int trueFalseAnsCounter = 0;
	private static int yesNoAnsCounter = 0;
	private static int modifiedTrueFalseAnsCounter = 0;
	private static String strUid ="";

	/**
	 * A TreeMap, so options are written in key sort order, not insertion order. It holds only the
	 * current question's options and is replaced after each question is built.
	 */
	private static SortedMap multipleChoice = new TreeMap();

	

	// Splits RTF content into "text~~...!!" and "image~~...!!" segments
	private static String getFilterImageWithTextData(String strTemp) {

		String strOutput = "";
		String temp = "";
		int i = 0;
		while (strTemp.contains("\\pict")) {
			temp = strTemp.substring(0, strTemp.indexOf("\\pict"));
			if (temp.length() > 0) {
				// Only the chunk before the first picture drops everything up to its first "{".
				// Later chunks start right after a picture group and are kept as they are.
				if (i == 0 && temp.contains("{")) {
					temp = temp.substring(temp.indexOf("{") + 1);
				}
				temp = getText(temp);
				temp = temp.trim();
			}
			if (temp.length() > 0) {
				strOutput = strOutput + "text~~" + temp + "!!";
			}
			// A picture group runs from "{\pict" up to the first "}}", inclusive. The +2 keeps
			// both closing braces.
			temp = getImagePath(new StringBuilder(strTemp.substring(strTemp
					.indexOf("{\\pict"), strTemp.indexOf("}}") + 2)));
			if (temp.trim().length() > 0) {
				strOutput = strOutput + "image~~" + temp + "!!";
			}
			// Moves past the picture group just handled, so the loop ends once no "\pict" is left.
			strTemp = strTemp.substring(strTemp.indexOf("{\\pict")
					+ strTemp.substring(strTemp.indexOf("{\\pict"),
							strTemp.indexOf("}}") + 2).length());

			i++;

		}

		// Whatever follows the last picture, or the whole input if there was none, becomes a final
		// text segment.
		temp = strTemp;
		if (temp.length() > 0) {
			
			temp = getText(temp);			
			temp = temp.trim();
		}
		if (temp.length() > 0) {
			strOutput = strOutput + "text~~" + temp + "!!";
		}

		if (strOutput.length() > 0) {
			return strOutput;
		} else {
			return "";
		}

	}

	

	private static void createTrueFalseXml(org.w3c.dom.Document doc, Element multichoice) {
		String trueFalseAns = null;
		String trueValue ;
		String falseValue = null;
		trueFalseAns = correctAnsTrueFalse[trueFalseAnsCounter];
		// A stored answer of "T" in any case marks True correct (1) and False wrong (-1). Any
		// other value reverses this. The slot must not be null.
		if(trueFalseAns.equalsIgnoreCase("T")){
			trueValue ="1";
			falseValue = "-1";
		}else{
			trueValue ="-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		for(int i =0; i< 2; i++){
		Element answer = doc.createElement("answer");
		answers.appendChild(answer);
		// Create guid
		Element guid = doc.createElement("guid");
		// A UUID string has 36 characters. Dropping its 4 hyphens leaves 32 uppercase hex digits,
		// so the substring keeps the whole value.
		strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
		guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
		answer.appendChild(guid);
		if(i==0){
			Element answertext = doc.createElement("answertext");
		answertext.appendChild(doc.createTextNode("True"));
		answer.appendChild(answertext);
		Element valuetype = doc.createElement("valuetype");
		valuetype.appendChild(doc.createTextNode(trueValue));
		answer.appendChild(valuetype);
		}else{
			Element answertext = doc.createElement("answertext");
		
			answertext.appendChild(doc.createTextNode("False"));
			answer.appendChild(answertext);
			Element valuetype = doc.createElement("valuetype");
			valuetype.appendChild(doc.createTextNode(falseValue));
			answer.appendChild(valuetype);
		
		}
		
		
		
		
	}
	// Advances only after both answers are written, so each call uses exactly one stored answer.
	trueFalseAnsCounter++;
	}

	private static void createYesNoXml(org.w3c.dom.Document doc, Element multichoice) {
		String trueFalseAns = null;
		String trueValue ;
		String falseValue = null;
		trueFalseAns = correctAnsYesNo[yesNoAnsCounter];
		// Only "Y", in any case, makes Yes the correct answer.
		if(trueFalseAns.equalsIgnoreCase("Y")){
			trueValue ="1";
			falseValue = "-1";
		}else{
			trueValue ="-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		for(int i =0; i< 2; i++){
		Element answer = doc.createElement("answer");
		answers.appendChild(answer);
		// Create guid
		Element guid = doc.createElement("guid");
		strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
		guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
		answer.appendChild(guid);
		if(i==0){
			Element answertext = doc.createElement("answertext");
				Element answerhtml = doc.createElement("answerhtml");
			answertext.appendChild(doc.createTextNode("Yes"));
			answer.appendChild(answertext);
			Element valuetype = doc.createElement("valuetype");
			valuetype.appendChild(doc.createTextNode(trueValue));
			answer.appendChild(valuetype);
		}else{
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");
			answertext.appendChild(doc.createTextNode("No"));
			answer.appendChild(answertext);
			Element valuetype = doc.createElement("valuetype");
			valuetype.appendChild(doc.createTextNode(falseValue));
			answer.appendChild(valuetype);
		
		}
		
		
		
		
	}
		yesNoAnsCounter++;
	}

	private static void createModifiedTrueFalseXml(org.w3c.dom.Document doc, Element multichoice) {
		String modifiedTrueFalseAns = null;
		String trueValue ;
		String falseValue = null;
		modifiedTrueFalseAns = correctAnsModifiedTrueFalse[modifiedTrueFalseAnsCounter];
		if(modifiedTrueFalseAns.equalsIgnoreCase("T")){
			trueValue ="1";
			falseValue = "-1";
		}else{
			trueValue ="-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		for(int i =0; i< 2; i++){
		Element answer = doc.createElement("answer");
		answers.appendChild(answer);
		// Create guid
		Element guid = doc.createElement("guid");
		strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
		guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
		answer.appendChild(guid);
		if(i==0){
			Element answertext = doc.createElement("answertext");
		
			answertext.appendChild(doc.createTextNode("True"));
			answer.appendChild(answertext);
			Element valuetype = doc.createElement("valuetype");
			valuetype.appendChild(doc.createTextNode(trueValue));
			answer.appendChild(valuetype);
		}else{
			Element answertext = doc.createElement("answertext");
		
			answertext.appendChild(doc.createTextNode("False"));
			answer.appendChild(answertext);
			Element valuetype = doc.createElement("valuetype");
			valuetype.appendChild(doc.createTextNode(falseValue));
			answer.appendChild(valuetype);
		
		}
		
		
		
		
	}
		modifiedTrueFalseAnsCounter++;
	}

	private static void createMROptionsXml(org.w3c.dom.Document doc, Element multichoice) {

		String correctOption = null;

		correctOption = getOptionsArrayMultiResponse();

		System.out.println("correctOption in MRQ: "+ correctOption);
		// For example, "A, C" yields "A" and " C". After trimming, only each token's first
		// character is compared. Every token must be non-empty.
		String[] correctOptionsMultiResponse = correctOption.split(",");

		
		String correctAns = "";
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		Set set = multipleChoice.entrySet();
		Iterator it = set.iterator();
		String key = "";
		String value = "";
		String strCorrectAns = "";
		String strText = "";

		while (it.hasNext()) {

			Map.Entry me = (Map.Entry) it.next();
			System.out.print(me.getKey() + ": ");
			System.out.println(me.getValue());
			key = me.getKey().toString();
			value = me.getValue().toString();
			strText = "";
			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			// Create guid
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			answer.appendChild(guid);
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");
			
			// If an option has no image, only a single segment is read. An option made of several
			// text segments and no image gets empty answer text.
			String[] optionText = value.split("!!");
			if(value.contains("image~~")){
			for(int i =0; i < optionText.length; i ++ ){
				if(optionText[i].split("~~")[0].equals("text")){
					// Earlier text is trimmed before each append. Words are joined by single
					// spaces and images appear as " [IMAGE] ".
					strText = strText.trim() + " " +optionText[i].split("~~")[1];
				}
				if(optionText[i].split("~~")[0].equals("image")){
					strText = strText.trim() + " [IMAGE] ";
				}
			}
			}else{
				if(optionText.length == 1){
					strText = optionText[0].split("~~")[1];	
				}
			}

			
			
			answertext.appendChild(doc.createTextNode(strText));
			answer.appendChild(answertext);

			if (correctOptionsMultiResponse.length > 0) {
				boolean bool = false;
				for(int i=0;i<correctOptionsMultiResponse.length;i++){
					strCorrectAns = correctOptionsMultiResponse[i];
					strCorrectAns = strCorrectAns.trim().substring(0, 1);
					// Matching is by containment and ignores case, so a key counts as correct if
					// it contains the letter anywhere.
					if(key.toUpperCase().contains(strCorrectAns.trim()	.toUpperCase())){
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

			} else
			{
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);

			}
			
			if(value.contains("image~~")){
			Element files = doc.createElement("files");
			
			for(int i=0;i<optionText.length;i++){
				if(optionText[i].split("~~")[0].equals("image")){
					Element file = doc.createElement("file");
					Element filePath = doc.createElement("path");
					// The stored path keeps only the part from "images" onward. The image path
					// must contain "images".
					filePath.appendChild(doc.createTextNode(optionText[i].split("~~")[1].substring(optionText[i].split("~~")[1].indexOf("images"))));
					file.appendChild(filePath);
					files.appendChild(file);	
				}
			}
			
			answer.appendChild(files);
			}						
		}
		// Clears the options so the next question starts with an empty map.
		multipleChoice = new TreeMap();
	}
	
	
	private static void createOptionsXml(org.w3c.dom.Document doc, Element multichoice) {

		String correctOption = null;

		correctOption = getOptionsArray();

		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		Set set = multipleChoice.entrySet();
		Iterator it = set.iterator();
		String key = "";
		String value = "";
		
		String strText = "";

		while (it.hasNext()) {

			Map.Entry me = (Map.Entry) it.next();
			System.out.print(me.getKey() + ": ");
			System.out.println(me.getValue());
			key = me.getKey().toString();
			value = me.getValue().toString();


			strText = "";
			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			// Create guid
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			answer.appendChild(guid);
			
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");
			
			String[] optionText = value.split("!!");
			if(value.contains("image~~")){
			for(int i =0; i < optionText.length; i ++ ){
				if(optionText[i].split("~~")[0].equals("text")){
					strText = strText + " " +optionText[i].split("~~")[1];
				}
				if(optionText[i].split("~~")[0].equals("image")){
					strText = strText + " [IMAGE] ";
				}
			}
			}else{
				if(optionText.length == 1){
					strText = optionText[0].split("~~")[1];	
				}
			}

			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);

			// Only one correct option is matched. The test is containment ignoring case, and the
			// stored answer must not be null.
			if (key.toUpperCase().contains(correctOption.toUpperCase())) {

				
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("1"));
				answer.appendChild(valuetype);

			} else {
				
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);

			}
			
			if(value.contains("image~~")){
				Element files = doc.createElement("files");
				
				for(int i=0;i<optionText.length;i++){
					if(optionText[i].split("~~")[0].equals("image")){
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(optionText[i].split("~~")[1].substring(optionText[i].split("~~")[1].indexOf("images"))));
						file.appendChild(filePath);
						files.appendChild(file);	
					}
				}
				
				answer.appendChild(files);
				}	
		}
		multipleChoice = new TreeMap();
	}
	
	
	private static String getOptionsArrayMultiResponse() {
		String tempCorrectAnswer = null;
		
			// Takes the next multi-response answer. The counter advances once per question.
			tempCorrectAnswer = correctAnsMultiResponse[optionArrayCounterMultiResp];
		
		optionArrayCounterMultiResp++;
		return tempCorrectAnswer;

	}
	
	private static String getOptionsArray() {
		String tempCorrectAnswer = null;
		
			tempCorrectAnswer = correctAnsMultiChoice[optionArrayCounter];
		
		optionArrayCounter++;
		return tempCorrectAnswer;

	}
	
}
