package com.miterix.phoenixImport.rtf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class UpdatedRtfParser {
	
	
	/**
	 * All state is static and shared by every call. Counters and maps carry over from one run to
	 * the next unless they are reset.
	 */
	private static TreeMap<Integer,StringBuffer> shortAnswerMap =  new TreeMap<Integer,StringBuffer>();
	private static TreeMap<Integer,StringBuffer> essayMap =  new TreeMap<Integer,StringBuffer>();
	private static TreeMap<Integer,StringBuffer> otherMap =  new TreeMap<Integer,StringBuffer>();
	private static TreeMap<Integer,StringBuffer> problemMap =  new TreeMap<Integer,StringBuffer>();
	private static TreeMap<Integer,StringBuffer> matchingMap =  new TreeMap<Integer,StringBuffer>();
	private static TreeMap<Integer,StringBuffer> caseMap =  new TreeMap<Integer,StringBuffer>();

	/**
	 * This holds the first marker number read by getAnsNumStyle until it is used, then it is set
	 * back to null.
	 */
	private static String quesStartCounter=null;
	/**
	 * This is the number of the answer being parsed. It is used as the key in the correct-answer
	 * maps.
	 */
	private static int answerToProcess=1;
	
	
	private static SortedMap<Integer, String> sortedAnswerTypeIndexMap = new TreeMap<Integer, String>();
	private static StringBuffer ansSectionStr = new StringBuffer();
	
	private static SortedMap<Integer, String> correctAnsMultiChoice = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsMultiResponse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsTrueFalse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsYesNo = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsModifiedTrueFalse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsNumericResponse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnswerCompletion = new TreeMap<Integer, String>();
	
	/** This method start the process for AnswerText, Each  question type 
	 * were appeared in answerTokens
	*/
	private static void getAnsStartEndIndex(String quesType){
		int curQTypeIndex=0;
		String questionType;
		Integer keyIndex=0;
		int nextQTypeIndex=0;
		Set set = sortedAnswerTypeIndexMap.entrySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			keyIndex  = (Integer) entry.getKey(); 
			questionType = (String)entry.getValue();
			// Keys in sortedAnswerTypeIndexMap are offsets into ansSectionStr, kept in ascending
			// order. A type's section therefore ends where the next entry's offset begins. Only
			// the first entry matching the type is handled.
			if(questionType.equalsIgnoreCase(quesType)){
				curQTypeIndex = keyIndex;
				if(iterator.hasNext()) {
					entry = (Map.Entry)iterator.next();
					keyIndex  = (Integer) entry.getKey(); 
					nextQTypeIndex = keyIndex;
				}else{
					// -1 means the section runs to the end of ansSectionStr. Both getAnswers and
					// getAnsNumStyle check for it.
					nextQTypeIndex  = -1;
				}
				extractAnswer(curQTypeIndex,nextQTypeIndex,quesType);
				break;
			}
		}
	}
	/** This method differentiate  question type
	 * */	
	private static void  extractAnswer(int start,int end,String type){
	
			if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {
				// getAnsNumStyle runs before getAnswers starts, and it may reset answerToProcess.
				// getAnswers depends on that counter being set first.
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("TRUE/FALSE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("COMPLETION")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("YES/NO")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("SHORT ANSWER")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("ESSAY")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("OTHER")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("PROBLEM")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("CASE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("MATCHING")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else{
				System.out.println(" Other Type ::");
			}
			
	}
	
	/** This method fetches each answer for each question type
	 * */
	private static void getAnswers(int startIndexQype,int endIndexQype,String styleType,String quesType){
		String totalQuesString=null;
		int currentQuestionIndex;
		int nextQuestionIndex;
		String quesText;
		StringBuffer quesTextWhole;
		int nextQuesNum=0;
		if(endIndexQype==-1){
			totalQuesString = ansSectionStr.substring(startIndexQype);
		}else{
			totalQuesString = ansSectionStr.substring(startIndexQype,endIndexQype);
		}
		if(styleType.equalsIgnoreCase("1")){
			// The marker forms match the style codes from getAnsNumStyle: "1" looks for {n}, "2"
			// for {n.} and "3" for {n)}, each followed by {\TAB }\PLAIN. The text is upper-cased
			// first, so the RTF control words are matched in capitals.
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+"}"+"{\\TAB }\\PLAIN");
		}else if(styleType.equalsIgnoreCase("2")){
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+"."+"}"+"{\\TAB }\\PLAIN");
		}else {
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+")"+"}"+"{\\TAB }\\PLAIN");
		}  
		
		// Each pass cuts the text from marker n up to marker n+1, or to the end of the section for
		// the last answer. The next number is searched from the current marker onward. The counter
		// goes up by one per answer, and the per-type handlers may advance it further.
		while(currentQuestionIndex<totalQuesString.length()&&currentQuestionIndex!=-1){
			quesText="";
			quesTextWhole = new StringBuffer();
			nextQuesNum=answerToProcess+1;
			if(styleType.equalsIgnoreCase("1")){
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+nextQuesNum+"}"+"{\\TAB }\\PLAIN",(currentQuestionIndex));
			}else if(styleType.equalsIgnoreCase("2")){
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+nextQuesNum+"."+"}"+"{\\TAB }\\PLAIN",(currentQuestionIndex));
			}else{
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+nextQuesNum+")"+"}"+"{\\TAB }\\PLAIN",(currentQuestionIndex));
			}
			
			if(nextQuestionIndex!=-1){
				quesText = totalQuesString.substring(currentQuestionIndex,nextQuestionIndex);
				quesTextWhole.append(quesText);
				// The handlers store their result under answerToProcess before it is incremented.
				// That way each answer is keyed by its own number.
				processAnsText(quesTextWhole,quesType);
				currentQuestionIndex=nextQuestionIndex;
				answerToProcess++;
			}else{
				quesText = totalQuesString.substring(currentQuestionIndex,totalQuesString.length());
				quesTextWhole.append(quesText);
				processAnsText(quesTextWhole,quesType);
				answerToProcess++;
				break;
			}
			
		}
		
	}	

	private static void processAnsText(StringBuffer ansText,String qType){
		if(qType.equalsIgnoreCase("MULTIPLE CHOICE")){
			getMultipleChAns(ansText);
		}else if(qType.equalsIgnoreCase("NUMERIC RESPONSE")){
			getNumericRespAns(ansText);
		}else if(qType.equalsIgnoreCase("TRUE/FALSE")){
			getTrueFalseAns(ansText);
		}else if (qType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
			getModifiedTrueFalseAns(ansText);
		}else if (qType.equalsIgnoreCase("MULTIPLE RESPONSE")) {	
			getMultipleRespAns(ansText);
		}else if (qType.equalsIgnoreCase("COMPLETION")) {
			getCompletionAns(ansText);
		}else if (qType.equalsIgnoreCase("YES/NO")) {
			getYesNoAns(ansText);
		}else if (qType.equalsIgnoreCase("SHORT ANSWER")) {
			increamentAnswerCounter("SHORT ANSWER");
		}else if (qType.equalsIgnoreCase("ESSAY")) {
			increamentAnswerCounter("ESSAY");
		}else if (qType.equalsIgnoreCase("MATCHING")) {
			increamentAnswerCounter("MATCHING");
		}
		else if (qType.equalsIgnoreCase("PROBLEM")) {
			increamentAnswerCounter("PROBLEM");
		}
		else if (qType.equalsIgnoreCase("CASE")) {
			increamentAnswerCounter("CASE");
		}
		else if (qType.equalsIgnoreCase("OTHER")) {
			increamentAnswerCounter("OTHER");
		}
		else{
			System.out.println(" Other Type ::");
		}
	}
	private static void getMultipleChAns(StringBuffer ansText){
		
		String strValue = getText(ansText.toString()).toUpperCase();
		// The stored answer is the first character after "ANS:", for example "B" from "ANS: B". If
		// "ANS:" is missing, indexOf returns -1 and the cut starts at offset 3 instead.
		strValue = strValue.substring(strValue.indexOf("ANS:")+"ANS:".length()).trim();
		correctAnsMultiChoice.put(answerToProcess, strValue.substring(0,1));
		
	}
	private static void getMultipleRespAns(StringBuffer ansText){
		
		String strValue = ansText.toString().toUpperCase().substring(ansText.toString().indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		// The answer is the text between the first "{" after the ANS marker and the next
		// backslash. For example, "{T}\plain" gives "T".
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsMultiResponse.put(answerToProcess,strValue );
		
	}
	private static void getNumericRespAns(StringBuffer ansText){
	
	
	//ansText ::::: 29	{ANS:\tab }\plain{24000\'20%2010000}{PTS:\tab }
					
		String strValue = ansText.toString();
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		int startIndexOfPic=0;
		int endIndexOfPic	 = 0;
		// Anything from the PTS marker onward belongs to the points field. It is dropped so it
		// does not become part of the answer.
		if(strValue.indexOf("{"+"PTS:\\tab }\\plain")!=-1){
			strValue = strValue.substring(0,strValue.indexOf("{"+"PTS:\\tab }\\plain"));
		}
		
		
		if(strValue.indexOf("[IMAGE]")!=-1){
			// Each [IMAGE]...[/IMAGE] block is cut out, including both tags, until none remain.
			// The inner loop finds the first closing tag after the opening one.
			while(strValue.indexOf("[IMAGE]")!=-1){
				startIndexOfPic  = strValue.toString().indexOf("[IMAGE]");
				endIndexOfPic = 0;
				while(startIndexOfPic>endIndexOfPic){
					 endIndexOfPic = strValue.toString().indexOf("[/IMAGE]",startIndexOfPic)+"[/IMAGE]".length();
				}
				strValue = strValue.substring(0,startIndexOfPic)+(strValue.substring(endIndexOfPic));
			}
		}
		strValue = getText(strValue);
		correctAnsNumericResponse.put(answerToProcess, strValue);
		
	}
	private static void getTrueFalseAns(StringBuffer ansText){
	
		String strValue = ansText.toString();
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsTrueFalse.put(answerToProcess, strValue);
	}
	
	private static void getModifiedTrueFalseAns(StringBuffer ansText){
	
		String strValue = ansText.toString();
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsModifiedTrueFalse.put(answerToProcess, strValue);
	}
	
	private static void getCompletionAns(StringBuffer ansText){
		
		String strValue = ansText.toString();
		//29	{ANS:\tab }\plain{Answer\'20yea }\plain {PTS:\tab }
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		int startIndexOfPic=0;
		int endIndexOfPic	 = 0;
		if(strValue.indexOf("{"+"PTS:\\tab }\\plain")!=-1){
			strValue = strValue.substring(0,strValue.indexOf("{"+"PTS:\\tab }\\plain"));
		}
		
		
		if(strValue.indexOf("[IMAGE]")!=-1){
			while(strValue.indexOf("[IMAGE]")!=-1){
				startIndexOfPic  = strValue.toString().indexOf("[IMAGE]");
				endIndexOfPic = 0;
				while(startIndexOfPic>endIndexOfPic){
					 endIndexOfPic = strValue.toString().indexOf("[/IMAGE]",startIndexOfPic)+"[/IMAGE]".length();
				}
				strValue = strValue.substring(0,startIndexOfPic)+(strValue.substring(endIndexOfPic));
			}
		}
		ArrayList<String> arrList = new ArrayList<String>();
		String strTemp = null;
		// The answer text is split at each "\par}". Every piece before a split point is kept, and
		// the remainder after the last one is also kept, even when it is empty.
		while(strValue.indexOf("\\par}")!=-1){
			arrList.add(strValue.substring(0,strValue.indexOf("\\par}")));
			strValue = strValue.substring(strValue.indexOf("\\par}")+"\\par}".length());
		}
		arrList.add(strValue);
		strValue="";
		for (int i = 0; i < arrList.size(); i++) {
			 strTemp = arrList.get(i);
			 // a segment ending in an open brace continues in the next one
			 while(strTemp.substring(strTemp.length()-1).equals("{")&&i<arrList.size()){
				 if(i+1<arrList.size()){
					 strTemp = strTemp+arrList.get(i+1);
					i++;
				 }else{
					i++; 
				 }
			 }
			 // Only pieces with non-blank text are kept, each followed by "!~~". For example,
			 // "a\par}b" is stored as "a!~~b!~~".
			 if(getText(strTemp).trim().length()>0){
				 strValue = strValue+getText(strTemp)+"!~~";
			 }
			
		}
		correctAnswerCompletion.put(answerToProcess,strValue);
	}
	private static void getYesNoAns(StringBuffer ansText){
	
		String strValue = ansText.toString();
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsYesNo.put(answerToProcess,strValue);
	}
	private static void increamentAnswerCounter(String ansType){
		if(ansType.equalsIgnoreCase("SHORT ANSWER")){
			// For these types the counter moves forward by the number of entries in the matching
			// question map, not by one. The answer numbers in the map then follow on from the
			// other types' numbers.
			answerToProcess = answerToProcess+shortAnswerMap.size();
		}else if(ansType.equalsIgnoreCase("ESSAY")){
			answerToProcess = answerToProcess+essayMap.size();
		}else if(ansType.equalsIgnoreCase("PROBLEM")){
			answerToProcess = answerToProcess+problemMap.size();
		}else if(ansType.equalsIgnoreCase("CASE")){
			answerToProcess = answerToProcess+caseMap.size();
		}else if(ansType.equalsIgnoreCase("MATCHING")){
			answerToProcess = answerToProcess+matchingMap.size();
		}else{
			answerToProcess = answerToProcess+otherMap.size();
		}
	}
	private static String getAnsNumStyle(int start,int end,String qType){
		String questionTypeWholeStr;
		if(end==-1){
			questionTypeWholeStr = ansSectionStr.substring(start).toUpperCase();
		}else{
			questionTypeWholeStr = ansSectionStr.substring(start,end).toUpperCase();
		}
		
		// A section holding the number 1 in any marker form restarts numbering at 1. Otherwise the
		// search carries on from the current answerToProcess, so numbering that runs on across
		// type sections keeps its place.
		if(questionTypeWholeStr.indexOf("{1}{\\TAB }\\PLAIN")!=-1){
			answerToProcess=1;
			return "1";
		}else if(questionTypeWholeStr.indexOf("{1.}{\\TAB }\\PLAIN")!=-1){
			answerToProcess=1;
			return "2";
		}else if (questionTypeWholeStr.indexOf("{1)}{\\TAB }\\PLAIN")!=-1) {
			answerToProcess=1;
			return "3";
		}
		
		else if(questionTypeWholeStr.indexOf("{"+answerToProcess+"}"+"{\\TAB }\\PLAIN")!=-1){
			return "1";
		}
		else if(questionTypeWholeStr.indexOf("{"+answerToProcess+"."+"}"+"{\\TAB }\\PLAIN")!=-1){
		
			return "2";
		}else if(questionTypeWholeStr.indexOf("{"+answerToProcess+")"+"}"+"{\\TAB }\\PLAIN")!=-1){

			return "3";
		}else{
			
			
			// This is the fallback when neither 1 nor the current counter appears. It takes the
			// text between the last "{" and the first "}{\TAB }\PLAIN". For example, "{12.}{\TAB
			// }\PLAIN" gives "12.", so answerToProcess becomes 12 and the style is "2".
			if(quesStartCounter == null&&( questionTypeWholeStr.indexOf("}{\\TAB }\\PLAIN")!=-1)){

				int index = questionTypeWholeStr.indexOf("}{\\TAB }\\PLAIN");
				quesStartCounter = questionTypeWholeStr.substring(0,index).substring(questionTypeWholeStr.substring(0,index).lastIndexOf("{")+1);
			}
			
			// quesStartCounter is cleared after each use, so the next section scans again. A value
			// that is not numeric makes parseInt throw NumberFormatException.
			if(quesStartCounter!=null){
				if(quesStartCounter.contains(".")){
					answerToProcess = Integer.parseInt(quesStartCounter.substring(0,quesStartCounter.indexOf(".")));
					quesStartCounter = null;
					return "2";
				}else if(quesStartCounter.contains(")")){
					answerToProcess = Integer.parseInt(quesStartCounter.substring(0,quesStartCounter.indexOf(")")));
					quesStartCounter = null;
					return "3";
				}else if (Integer.parseInt(quesStartCounter)>0) {
					
					
					answerToProcess = Integer.parseInt(quesStartCounter);
					quesStartCounter = null;
					return "1";
				}
			}
			
		}
		// An empty style falls into the "{n)}" branch in getAnswers.
		return "";
	}	
	private static void getAnswerSectionText(){
		String questionType = null;
		Set set = sortedAnswerTypeIndexMap.entrySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			questionType = (String)entry.getValue();
			questionType = questionType.toUpperCase();
			if(questionType.equalsIgnoreCase("MULTIPLE CHOICE")){
				getAnsStartEndIndex(questionType);
			}else if(questionType.equalsIgnoreCase("NUMERIC RESPONSE")){
				getAnsStartEndIndex(questionType);
			}else if(questionType.equalsIgnoreCase("TRUE/FALSE")){
				getAnsStartEndIndex(questionType);
			}else if(questionType.equalsIgnoreCase("MULTIPLE RESPONSE")){
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("COMPLETION")) {
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("YES/NO")) {
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("SHORT ANSWER")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("ESSAY")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("PROBLEM")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("CASE")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("MATCHING")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("OTHER")) {
				
				getAnsStartEndIndex(questionType);
			}else {
				System.out.println(" Type Not Processed Yet : " );
			}
			
		}
	}
}
