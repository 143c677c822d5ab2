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

public class UpdatedRtfParser {
	/**
	 * All parser state is static and shared across calls, so one import has to finish before
	 * another starts. The answer maps are keyed by question number and read by the create*Xml
	 * methods.
	 */
	private static TreeMap<Integer,StringBuffer> trueFalseMap=new TreeMap<Integer,StringBuffer>();	
	private static SortedMap multipleChoice = new TreeMap();
	private static SortedMap multipleResponse = new TreeMap();
	private static SortedMap<Integer,String>correctAnsMultiChoice = new TreeMap();
	private static SortedMap<Integer,String>correctAnsMultiResponse = new TreeMap();
	private static SortedMap<Integer,String>correctAnsTrueFalse = new TreeMap();
	private static SortedMap<Integer,String>correctAnsYesNo = new TreeMap();
	private static SortedMap<Integer,String>correctAnsModifiedTrueFalse = new TreeMap();
	/**
	 * Holds the images of the question currently being written. generateTrueFalseXml replaces it
	 * with an empty map after each question, so it must be filled again before the next one.
	 */
	private static TreeMap imageMap = new TreeMap();
	/**
	 * Holds the tables of the question currently being written, keyed by table number. Each value
	 * is a map of row strings whose cells are separated by "~~!". It is reset after each question.
	 */
	private static TreeMap allTableMap = new TreeMap();
	/**
	 * Holds the last generated id. Every guid element overwrites it, so it never carries meaning
	 * between elements.
	 */
	private static String strUid = "";
	
	/**
	 * Writes a fixed True/False answer pair. Only the first character of the stored answer counts.
	 * "T" or "t" marks True as correct, and anything else, such as "F" or "X", marks False as
	 * correct. A question number with no stored answer fails on trim().
	 */
	private static void createModifiedTrueFalseXml(Document doc,
			Element multichoice, int questNo) {
		String modifiedTrueFalseAns=null;
		String trueValue = null;
		String falseValue = null;


			modifiedTrueFalseAns = correctAnsModifiedTrueFalse.get(questNo).trim();
			if (modifiedTrueFalseAns.length() > 1)
				modifiedTrueFalseAns = modifiedTrueFalseAns.substring(0, 1);

			if (modifiedTrueFalseAns.equalsIgnoreCase("T")){	
				trueValue="1";
				falseValue="-1";}
			else{
				trueValue="-1";
				falseValue="1";}
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);

		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);

			Element guid = doc.createElement("guid");
			// A UUID string is 36 characters. It is uppercased and has its 4 dashes removed,
			// leaving 32 hex characters, so the substring keeps the whole value.
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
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
	 * Same scheme as the true/false writers, but "Y" or "y" marks Yes as correct and any other
	 * first letter marks No as correct. answerhtml is built here but never attached to the answer.
	 */
	private static void createYesNoXml(Document doc,
			Element multichoice, int questNo) {
		String trueFalseAns=null;
		String trueValue = null;
		String falseValue = null;


			trueFalseAns = correctAnsYesNo.get(questNo).trim();
			if (trueFalseAns.length() > 1)
				trueFalseAns = trueFalseAns.substring(0, 1);

			if (trueFalseAns.equalsIgnoreCase("Y")){	
				trueValue="1";
				falseValue="-1";}
			else{
				trueValue="-1";
				falseValue="1";}
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);

		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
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
	 * Writes one answer per option of a multiple-response question, in key order. An option is
	 * correct when its key contains the first character of any comma-separated entry in the stored
	 * answer, ignoring case. For example, "A, C" marks the keys containing A or C with 1 and all
	 * others with -1.
	 */
	private static void createMROptionsXml(Document doc, Element multichoice,
			int questNo) 
	{
		
		String correctOption = null;
		correctOption = (String) correctAnsMultiResponse.get(questNo);
		
		String[] correctOptionsMultiResponse = correctOption.split(",");		
		String correctAns = "";
			
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);	
		
		TreeMap treeMap=(TreeMap) multipleResponse.get(questNo);
		Set set = treeMap.entrySet();
		
		Iterator it=set.iterator();
		
		String strText="";
		String strTextHtml="";
		
		while(it.hasNext()){	
			
			Map.Entry me=(Map.Entry)it.next();
			String key=me.getKey().toString();
			String value=me.getValue().toString();
			
			strText="";
			strTextHtml="";
			Element answer = doc.createElement("answer");
			answers.appendChild(answer);			
			
			// Image paths for this option only. Keys start at 1 in the order the images appear.
			Map<Integer,String> sMap=new TreeMap<Integer,String>();
			
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			answer.appendChild(guid);			
			
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");
			
			if (value.contains("[IMAGE]")) 
			{	
				String strValue=value;
				int index=0;
				
				// Each [IMAGE]path[/IMAGE] block is consumed in turn. The plain text keeps the
				// "[IMAGE]" marker but drops the path, while the HTML swaps the block for an img
				// tag. For example, "See [IMAGE]a.png[/IMAGE] here" becomes the text "See [IMAGE]
				// here" and the HTML "See <img src="a.png" _mce_src="a.png" > here".
				while (strValue.contains("[IMAGE]")) 
				{					
					index=strValue.indexOf("[IMAGE]");
					sMap.put(sMap.size()+ 1, strValue.substring(index+"[IMAGE]".length(),strValue.indexOf("[/IMAGE]",index)));
					
					strText += strValue.substring(0, index+"[IMAGE]".length());
					strTextHtml+=strValue.substring(0, index) + "<img src=\"" + sMap.get(sMap.size())+ "\" _mce_src=\"" + sMap.get(sMap.size()) + "\" >";
					// Resumes after the closing tag, so text between images is kept in both
					// outputs.
					strValue = strValue.substring(strValue.indexOf("[/IMAGE]", index) + "[/IMAGE]".length());
				}
				
				if (strValue.length() > 0) 
				{
					strTextHtml+=strValue;					
					strText+=strValue;
				}
			} 
			
			else 
			{
				strText = value;
				strTextHtml = value;
			}
			
			
			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);
			
			answerhtml.appendChild(doc.createTextNode("<div>"+ strTextHtml.trim() + "</div>"));						
				
			// The HTML form is only written for options that contain images. Plain options carry
			// answertext alone.
			if (value.contains("[IMAGE]")) {
				answer.appendChild(answerhtml);
			}
			
			if (correctOptionsMultiResponse.length>0) {
				boolean bool=false;
				for(int i=0;i<correctOptionsMultiResponse.length;i++){
					String strCorrectAns=correctOptionsMultiResponse[i];
					
					strCorrectAns = strCorrectAns.trim().substring(0, 1);
					
					if(key.toUpperCase().contains(strCorrectAns.trim().toUpperCase())){
						bool=true;
						break;
					}
				}
				if(bool){
					Element valuetype = doc.createElement("valuetype");
					valuetype.appendChild(doc.createTextNode("1"));
					answer.appendChild(valuetype);
				}else{
					Element valuetype = doc.createElement("valuetype");
					valuetype.appendChild(doc.createTextNode("-1"));
					answer.appendChild(valuetype);
				}			
			} else {
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);
			}
			
			if (value.contains("[IMAGE]")) 
			{			
				Element files = doc.createElement("files");
				// The loop starts at 0 and runs to size inclusive. Since keys start at 1, this
				// visits every image path in the order it appeared.
				for (int i = 0; i <= sMap.size(); i++) 
				{
					if (sMap.containsKey(i)) 
			{
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(sMap.get(i)));
						file.appendChild(filePath);
						files.appendChild(file);
					}
				}
				answer.appendChild(files);
			}
		}
	}

	/**
	 * Writes one answer per option of a multiple-choice question. The option whose key contains
	 * the trimmed stored answer, ignoring case, gets 1, and every other option gets -1. Image
	 * handling matches createMROptionsXml.
	 */
	private static void createOptionsXml(Document doc, Element multichoice,
			int questNo) 
	{
		String correctOption = null;
		correctOption=(String) correctAnsMultiChoice.get(questNo);
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);	
		
		TreeMap treeMap=(TreeMap) multipleChoice.get(questNo);
		Set set = treeMap.entrySet();
		
		Iterator it=set.iterator();

		String strText="";
		String strTextHtml="";
		Map<Integer,String> sMap=new TreeMap<Integer,String>();

		while(it.hasNext()){	
			
			Map.Entry me=(Map.Entry)it.next();
			
			String key=me.getKey().toString();
			String value=me.getValue().toString();
			strText="";
			strTextHtml="";
	
			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
						
			
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			answer.appendChild(guid);

		

			// Reset for each option, so the files list only names this option's images.
			sMap=new TreeMap<Integer,String>();

			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");

			if (value.contains("[IMAGE]")) 
			{	
				String strValue=value;
				int index=0;	
				
				while (strValue.contains("[IMAGE]")) 
				{					
					index=strValue.indexOf("[IMAGE]");
					sMap.put(sMap.size()+ 1, strValue.substring(index+"[IMAGE]".length(),strValue.indexOf("[/IMAGE]",index)));
					
					strText += strValue.substring(0, index+"[IMAGE]".length());
					strTextHtml+=strValue.substring(0, index) + "<img src=\"" + sMap.get(sMap.size())+ "\" _mce_src=\"" + sMap.get(sMap.size()) + "\" >";
					strValue = strValue.substring(strValue.indexOf("[/IMAGE]", index) + "[/IMAGE]".length());
				}
				
				if (strValue.length() > 0) 
				{
					strTextHtml+=strValue;					
					strText+=strValue;
				}
			} 
			
			else 
			{
				strText = value;
				strTextHtml = value;
			}
			
			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);		
			
			answerhtml.appendChild(doc.createTextNode("<div>"+ strTextHtml.trim() + "</div>"));						
			
			if (value.contains("[IMAGE]")) {
				answer.appendChild(answerhtml);
			}
			
			if(key.toUpperCase().contains(correctOption.trim().toUpperCase())){
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("1"));
				answer.appendChild(valuetype);
			}else{
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);
			}
			
			if (value.contains("[IMAGE]")) 
			{			
				Element files = doc.createElement("files");
				for (int i = 0; i <= sMap.size(); i++) 
				{
					if (sMap.containsKey(i)) 
			{
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(sMap.get(i)));
						file.appendChild(filePath);
						files.appendChild(file);
					}
				}
				answer.appendChild(files);
			}
		}	
	}


	/**
	 * Emits one multichoice element per true/false question, in question-number order. The element
	 * order is guid, repollguid, sourceid, text, settings, files, tables, scoring, then answers.
	 */
	private static void generateTrueFalseXml(Document doc, Element questions) 
	{

		Set set=trueFalseMap.keySet();
		Iterator itr=set.iterator();
		
		while(itr.hasNext()){
			int key=(Integer)itr.next();
			StringBuffer questionText = (StringBuffer)trueFalseMap.get(key);		
			
			Element multichoice = doc.createElement("multichoice");
						
			questions.appendChild(multichoice);
			
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(guid);
			
			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(sourceid);	
			
			// Tables are removed before images are filtered, so table cells do not show up in the
			// plain question text.
			questionText = UpdatedRtfParser.removeTableData(questionText);	
			StringBuffer filterText=filterImage(questionText);
			
			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(UpdatedRtfParser.getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);			

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+ UpdatedRtfParser.filterTableForHtml(questionText).toString().trim() + "</div>"));
			// The HTML question text is only added when the question has images.
			if(!imageMap.isEmpty()){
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
			
			if(!imageMap.isEmpty()){
				Element files = doc.createElement("files");
				
				Set set1=imageMap.keySet();
				Iterator itr1=set1.iterator();
				
				String questionText1;
				
				while(itr1.hasNext()){		
					int key1=(Integer)itr1.next();
					questionText1 = (String)imageMap.get(key1);	
					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					// The path is the text before the closing [/IMAGE] tag.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				multichoice.appendChild(files);
			    }
			 // Clears the images so the next question starts empty.
			 imageMap = new TreeMap();
			 
			//tables start
			if(!allTableMap.isEmpty()){
			    
			    Set set2=allTableMap.keySet();
			    Iterator itr2=set2.iterator();
	        	Element tables = doc.createElement("tables");
  	    
	    	while(itr2.hasNext()){
		    int key2=(Integer)itr2.next();
		    TreeMap tMap=(TreeMap)allTableMap.get(key2);
		    
		    Set set3=tMap.keySet();
		    Iterator itr3=set3.iterator();
    
		    Element table = doc.createElement("table");
 
		    while(itr3.hasNext()){
			int key3=(Integer)itr3.next();
			String tableRow = (String)tMap.get(key3);
			Element row = doc.createElement("row");
		    
			// Each row string holds its cells separated by "~~!". For example, "a~~!b" gives two
			// td cells.
			String[] arrData = tableRow.split("~~!");
    	    
			for (int tdCount=0; tdCount < arrData.length; tdCount++){
				Element td =doc.createElement("td");		
				td.appendChild(doc.createTextNode((UpdatedRtfParser.getTextFromQuestion(arrData[tdCount]))));	
				row.appendChild(td);
			    }
			     table.appendChild(row);
		      }
				tables.appendChild(table);
		      }
			//Table end
			multichoice.appendChild(tables);
		    }
			// Clears the tables so the next question starts empty.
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
			
		    // The answers are written last, after all the question-level elements.
		    createTrueFalseXml(doc, multichoice,key);		
		}		
	}
		
	/**
	 * "T" or "t" as the first character marks True as correct, and anything else marks False as
	 * correct. The correct answer gets 1 and the other gets -1. A missing answer for the question
	 * number fails on trim().
	 */
	private static void createTrueFalseXml(Document doc, Element multichoice, int questNo) {
		String trueFalseAns=null;
		String trueValue = null;
		String falseValue = null;

			trueFalseAns = correctAnsTrueFalse.get(questNo).trim();
			if (trueFalseAns.length() > 1)
				trueFalseAns = trueFalseAns.substring(0, 1);

			if (trueFalseAns.equalsIgnoreCase("T")){	
				trueValue="1";
				falseValue="-1";}
			else{
				trueValue="-1";
				falseValue="1";}
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);

		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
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
	 * Returns the current local time as "d/M/yyyy hh:mm:ss AM|PM". For example, 14:05:09 gives
	 * "... 02:05:09 PM".
	 */
	private static String getDate() {

		DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");

		Date date = new Date();

		Calendar calendar = new GregorianCalendar();

		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		String am_pm;
		String strTime = "";

		if (calendar.get(Calendar.AM_PM) == 0)
			am_pm = "AM";
		else
			am_pm = "PM";

		strTime = dateFormat.format(date);

		// Calendar.HOUR runs from 0 to 11, so midnight and noon are shown as 12.
		if (hour == 0)
			hour = 12;

		// Pads hours below 10 to two digits, so 2 becomes "02". Minutes and seconds are padded the
		// same way below.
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
