package com.miterix.phoenixImport.rtf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class RtfParser {
	
	private static TreeMap<Integer, StringBuffer> shortAnswerMap = new TreeMap<Integer, StringBuffer>();
	private static TreeMap<Integer, StringBuffer> essayMap = new TreeMap<Integer, StringBuffer>();
	private static TreeMap<Integer, StringBuffer> otherMap = new TreeMap<Integer, StringBuffer>();
	private static TreeMap<Integer, StringBuffer> problemMap = new TreeMap<Integer, StringBuffer>();
	private static TreeMap<Integer, StringBuffer> matchingMap = new TreeMap<Integer, StringBuffer>();
    private static TreeMap<Integer, StringBuffer> caseMap = new TreeMap<Integer, StringBuffer>();
    private static String quesStartCounter = null;
	private static int answerToProcess = 1;
	
	private static SortedMap<Integer, String> sortedAnswerTypeIndexMap = new TreeMap<Integer, String>();
	private static StringBuffer ansSectionStr = new StringBuffer();
	
	private static SortedMap<Integer, String> correctAnsMultiChoice = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsMultiResponse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsTrueFalse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsYesNo = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsModifiedTrueFalse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnsNumericResponse = new TreeMap<Integer, String>();
	private static SortedMap<Integer, String> correctAnswerCompletion = new TreeMap<Integer, String>();
	
	
	/**
	 * Finds the section for quesType in sortedAnswerTypeIndexMap and extracts its answers. The
	 * section runs from that type's key up to the next key in ascending order. If it is the last
	 * section, -1 marks that it runs to the end of ansSectionStr.
	 */
	private static void getAnsStartEndIndex(String quesType)
	{
		int curQTypeIndex = 0;
		int nextQTypeIndex = 0;
		Set set = sortedAnswerTypeIndexMap.entrySet();
	    Iterator iterator = set.iterator();
	    while(iterator.hasNext()) { 
	         Map.Entry entry = (Map.Entry)iterator.next();
	         int keyIndex = (Integer)entry.getKey();
	         String questionType = (String)entry.getValue();
	         // Only the first entry matching this type is used; the loop stops after it.
	         if(questionType.equalsIgnoreCase(quesType))
	         {
	        	 curQTypeIndex = keyIndex;
	        	 if(iterator.hasNext())
	        	 {
	        		 entry = (Map.Entry)iterator.next();
	        		 keyIndex = (Integer)entry.getKey();
		        	 nextQTypeIndex = keyIndex;
	        	 }
	        	 else
	        	 {
	        		 // -1 tells getAnsNumStyle and getAnswers to take the substring up to the end
	        		 // of ansSectionStr.
	        		 nextQTypeIndex = -1;
	        	 }
	        	 // The numbering style must be detected before getAnswers runs. getAnsNumStyle
	        	 // also sets the starting answerToProcess that getAnswers searches for.
	        	 extractAnswer(curQTypeIndex,nextQTypeIndex,quesType);
	        	 break;
	         }
	     }
	}
	
	private static void extractAnswer(int start,int end,String type)
	{
		if(type.equalsIgnoreCase("MULTIPLE CHOICE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("NUMERIC RESPONSE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("TRUE/FALSE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("MODIFIED TRUE/FALSE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("MULTIPLE RESPONSE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("COMPLETION")){
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("YES/NO")){
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("SHORT ANSWER"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("ESSAY"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("OTHER"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("PROBLEM"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("CASE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("MATCHING"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else
		{
			System.out.println(" Other Type ::");
		}
		
	}
	
	/**
	 * Splits one type's section into per-answer chunks and passes each chunk to processAnsText. A
	 * chunk runs from the marker for answerToProcess up to the marker for answerToProcess + 1. The
	 * last chunk runs to the end of the section.
	 */
	private static void getAnswers(int startIndexQype, int endIndexQype, String styleType,String quesType)
	{
		String totalQuesString = null;
		int currentQuestionIndex = 0;
		int nextQuestionIndex = 0;
		int nextQuesNum = 0;
		// -1 is the end marker set by getAnsStartEndIndex when this is the last type section.
		if(endIndexQype==-1)
		{
			totalQuesString = ansSectionStr.substring(startIndexQype);
		}
		else
		{
			totalQuesString = ansSectionStr.substring(startIndexQype,endIndexQype);
		}
		
		// "1" matches markers like {3}, "2" matches {3.}, and "3" matches {3)}. Any other style,
		// including "", falls through to the ")" form.
		if(styleType.equalsIgnoreCase("1"))
		{
			// The search runs on an uppercased copy, which is why the marker is written as \TAB
			// and \PLAIN. The index found is then applied to the original string.
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+"}{\\TAB }\\PLAIN");
		}
		else if(styleType.equalsIgnoreCase("2"))
		{
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+".}{\\TAB }\\PLAIN");
		}
		else
		{
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+")}{\\TAB }\\PLAIN");
		}
		// If answerToProcess has no marker in this section, indexOf gives -1 and no answers are
		// extracted.
		while(currentQuestionIndex<totalQuesString.length() && currentQuestionIndex!=-1)
		{
			String quesText ="";
			StringBuffer quesTextWhole = new StringBuffer();
			nextQuesNum=answerToProcess + 1;
			if(styleType.equalsIgnoreCase("1"))
			{
				// The search starts at the current marker, so only a later {n+1} ends this chunk.
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(nextQuesNum)+"}{\\TAB }\\PLAIN",currentQuestionIndex);
			}
			else if(styleType.equalsIgnoreCase("2"))
			{
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(nextQuesNum)+".}{\\TAB }\\PLAIN",currentQuestionIndex);
			}
			else
			{
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(nextQuesNum)+")}{\\TAB }\\PLAIN",currentQuestionIndex);
			}
			if(nextQuestionIndex!=-1)
			{
				quesText = totalQuesString.substring(currentQuestionIndex,nextQuestionIndex);
				quesTextWhole.append(quesText);
				processAnsText(quesTextWhole,quesType);
				currentQuestionIndex=nextQuestionIndex;
				// answerToProcess is advanced after processAnsText. The store methods therefore
				// key each answer by the number it was found under. increamentAnswerCounter may
				// already have moved the counter further inside processAnsText.
				answerToProcess++;
			}
			else
			{
				// When no next-numbered marker exists, the rest of the section becomes the final
				// chunk and the loop ends.
				quesText = totalQuesString.substring(currentQuestionIndex,totalQuesString.length());
				quesTextWhole.append(quesText);
				processAnsText(quesTextWhole,quesType);
				answerToProcess++;
				break;
			}
			
		}
	}
	
	/**
	 * Types that have a correct-answer map get parsed. The remaining types only move
	 * answerToProcess forward through increamentAnswerCounter.
	 */
	private static void processAnsText(StringBuffer ansText,String qType)
	{
		if(qType.equalsIgnoreCase("MULTIPLE CHOICE"))
		{
			getMultipleChAns(ansText);
		}
		else if(qType.equalsIgnoreCase("NUMERIC RESPONSE"))
		{
			getNumericRespAns(ansText);
		}
		else if(qType.equalsIgnoreCase("TRUE/FALSE"))
		{
			getTrueFalseAns(ansText);
		}
		else if(qType.equalsIgnoreCase("MODIFIED TRUE/FALSE"))
		{
			getModifiedTrueFalseAns(ansText);
		}
		else if(qType.equalsIgnoreCase("MULTIPLE RESPONSE"))
		{
			getMultipleRespAns(ansText);
		}
		else if(qType.equalsIgnoreCase("COMPLETION"))
		{
			getCompletionAns(ansText);
		}
		else if(qType.equalsIgnoreCase("YES/NO"))
		{
			getYesNoAns(ansText);
		}
		else if(qType.equalsIgnoreCase("SHORT ANSWER"))
		{
			increamentAnswerCounter("SHORT ANSWER");
		}
		else if(qType.equalsIgnoreCase("ESSAY"))
		{
			increamentAnswerCounter("ESSAY");
		}
		else if(qType.equalsIgnoreCase("MATCHING"))
		{
			increamentAnswerCounter("MATCHING");
		}
		else if(qType.equalsIgnoreCase("PROBLEM"))
		{
			increamentAnswerCounter("PROBLEM");
		}
		else if(qType.equalsIgnoreCase("CASE"))
		{
			increamentAnswerCounter("CASE");
		}
		else if(qType.equalsIgnoreCase("OTHER"))
		{
			increamentAnswerCounter("OTHER");
		}
		else
		{
			System.out.println(" Other Type ::");
		}
	}
	
	private static void getMultipleChAns(StringBuffer ansText)
	{
		String strValue = getText(ansText.toString()).toUpperCase();
		// Keeps the text after the first "ANS:". If "ANS:" is absent, indexOf gives -1 and the cut
		// starts at index 3.
		strValue = strValue.substring(strValue.indexOf("ANS:")+"ANS:".length()).trim();
		// Only the first character is stored. For example, "ANS: B PTS: 1" becomes "B". An empty
		// remainder throws StringIndexOutOfBoundsException.
		correctAnsMultiChoice.put(answerToProcess, strValue.substring(0,1));
	}
	
	private static void getMultipleRespAns(StringBuffer ansText) {
		String strValue = ansText.toString().toUpperCase().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		// Takes the text between the first "{" after the ANS marker and the next backslash. For
		// example, "{A, C\plain ..." yields "A, C".
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsMultiResponse.put(answerToProcess,strValue );
	}
	
	private static void getNumericRespAns(StringBuffer ansText) {
		// Everything after the ANS marker is taken, cut at the PTS marker when one is present.
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		if(strValue.indexOf("{PTS:\\tab }\\plain")!=-1)
		{
			strValue = strValue.substring(0,strValue.indexOf("{PTS:\\tab }\\plain"));
		}
		System.out.println("strValue :: "+strValue);
		int startIndexOfPic = 0;
		int endIndexOfPic = 0;
		// strip embedded pictures from the answer text
		if(strValue.indexOf("{\\pict")!=-1){
			while(strValue.indexOf("{\\pict")!=-1)
			{
				startIndexOfPic = strValue.toString().indexOf("{\\pict");
				endIndexOfPic = 0;
				// Each picture group is removed from "{\pict" through the next "}}" inclusive. If
				// there is no "}}", the removal runs to the end of the string. This lets the loop
				// end, because every pass removes at least one "{\pict".
				int closeIndexOfPic = strValue.toString().indexOf("}}", startIndexOfPic);
				endIndexOfPic = closeIndexOfPic == -1 ? strValue.length() : closeIndexOfPic + 2;
				strValue = strValue.substring(0,startIndexOfPic)+strValue.substring(endIndexOfPic);
			}
		}
		// getText is applied only after pictures are removed, so picture data does not reach the
		// stored answer.
		strValue = getText(strValue);
		correctAnsNumericResponse.put(answerToProcess,strValue);
	}

	private static void getTrueFalseAns(StringBuffer ansText) {
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsTrueFalse.put(answerToProcess,strValue);
	}

	private static void getModifiedTrueFalseAns(StringBuffer ansText) {
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsModifiedTrueFalse.put(answerToProcess,strValue);
	}
	
	private static void getCompletionAns(StringBuffer ansText) {
		
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		if(strValue.indexOf("{PTS:\\tab }\\plain")!=-1)
		{
			strValue = strValue.substring(0,strValue.indexOf("{PTS:\\tab }\\plain"));
		}
		System.out.println("strValue :: "+strValue);
		int startIndexOfPic = 0;
		int endIndexOfPic = 0;
		// strip embedded pictures from the answer text
		if(strValue.indexOf("{\\pict")!=-1){
			while(strValue.indexOf("{\\pict")!=-1)
			{
				startIndexOfPic = strValue.toString().indexOf("{\\pict");
				endIndexOfPic = 0;
				int closeIndexOfPic = strValue.toString().indexOf("}}", startIndexOfPic);
				endIndexOfPic = closeIndexOfPic == -1 ? strValue.length() : closeIndexOfPic + 2;
				strValue = strValue.substring(0,startIndexOfPic)+strValue.substring(endIndexOfPic);
			}
		}
		// split into paragraphs; the accepted answers are joined with "!~~"
		ArrayList<String> arrList = new ArrayList<String> ();
		while(strValue.indexOf("\\par}")!=-1){
			arrList.add(strValue.substring(0,strValue.indexOf("\\par}")));
			strValue = strValue.substring(strValue.indexOf("\\par}")+"\\par}".length());
		}
		arrList.add(strValue);
		strValue = "";
		String strTemp;
		for(int i=0;i<arrList.size();i++)
		{
			strTemp = arrList.get(i);
			// A paragraph ending in "{" is joined with the following one(s), because the "\par}"
			// split broke an open group. For example, "abc{" followed by "def" becomes "abc{def".
			// The i<arrList.size() test stops the loop once the list is used up.
			while(strTemp.length()>0 && strTemp.substring(strTemp.length()-1).equals("{")&& i<arrList.size())
			{
				if(i+1<arrList.size())
				{
					strTemp = strTemp+arrList.get(++i);
				}
				else{
					i++;
				}
			}
			// Paragraphs that are blank after getText are dropped. Every kept paragraph ends with
			// "!~~", so the stored value has a trailing separator, and it is "" when nothing is
			// kept.
			if(getText(strTemp).trim().length()>0){
				strValue = strValue+getText(strTemp)+"!~~";
			}
		}
		correctAnswerCompletion.put(answerToProcess, strValue);
	}
	
	private static void getYesNoAns(StringBuffer ansText) {
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsYesNo.put(answerToProcess,strValue);
	}
	
	/**
	 * For types whose answers are not stored, answerToProcess is moved forward by the size of that
	 * type's map. Any type not named here uses otherMap.
	 */
	private static void increamentAnswerCounter(String ansType)
	{
		if(ansType.equalsIgnoreCase("SHORT ANSWER"))
		{
			answerToProcess+=shortAnswerMap.size();
			System.out.println(answerToProcess);
		}
		else if(ansType.equalsIgnoreCase("ESSAY"))
		{
			answerToProcess+=essayMap.size();
			System.out.println(answerToProcess);
		}
		else if(ansType.equalsIgnoreCase("PROBLEM"))
		{
			answerToProcess+=problemMap.size();
			System.out.println(answerToProcess);
		}
		else if(ansType.equalsIgnoreCase("CASE"))
		{
			answerToProcess+=caseMap.size();
			System.out.println(answerToProcess);
		}
		else if(ansType.equalsIgnoreCase("MATCHING"))
		{
			answerToProcess+=matchingMap.size();
			System.out.println(answerToProcess);
		}
		else
		{
			answerToProcess+=otherMap.size();
			System.out.println(answerToProcess);
		}
	}
	
	// Detects the answer numbering style: "1" for {n}, "2" for {n.}, "3" for {n)}
	private static String getAnsNumStyle(int start, int end,String qType)
	{
		String questionTypeWholeStr = null;
		if(end==-1)
		{
			questionTypeWholeStr = ansSectionStr.substring(start).toUpperCase();
		}
		else
		{
			questionTypeWholeStr = ansSectionStr.substring(start,end).toUpperCase();
		}
		
		if(questionTypeWholeStr.indexOf("{1}{\\TAB }\\PLAIN")!=-1)
		{
			answerToProcess = 1;
			return "1";
		}
		else if(questionTypeWholeStr.indexOf("{1.}{\\TAB }\\PLAIN")!=-1)
		{
			answerToProcess = 1;
			return "2";
		}
		else if(questionTypeWholeStr.indexOf("{1)}{\\TAB }\\PLAIN")!=-1)
		{
			answerToProcess = 1;
			return "3";
		}else if(questionTypeWholeStr.indexOf("{"+answerToProcess+"}{\\TAB }\\PLAIN")!=-1)
		{
			return "1";
		}
		else if(questionTypeWholeStr.indexOf("{"+answerToProcess+".}{\\TAB }\\PLAIN")!=-1)
		{
			return "2";
		}
		else if(questionTypeWholeStr.indexOf("{"+answerToProcess+")}{\\TAB }\\PLAIN")!=-1)
		{
			return "3";
		}
		else
		{
			// quesStartCounter takes the text between the last "{" and the first "}{\TAB }\PLAIN".
			// For example, "...{7.}{\TAB }\PLAIN" gives "7.", so answerToProcess becomes 7 and the
			// style is "2".
			if(quesStartCounter==null && questionTypeWholeStr.indexOf("}{\\TAB }\\PLAIN")!=-1)
			{
				int index = questionTypeWholeStr.indexOf("}{\\TAB }\\PLAIN");
				quesStartCounter = questionTypeWholeStr.substring(0,index).substring(questionTypeWholeStr.substring(0,index).lastIndexOf("{")+1);
			}
			if(quesStartCounter!=null)
			{
				if(quesStartCounter.contains("."))
				{
					answerToProcess =Integer.parseInt(quesStartCounter.substring(0,quesStartCounter.indexOf(".")));
					// quesStartCounter is cleared after each use, so the next section works out
					// its own starting number.
					quesStartCounter = null;
					return "2";
				}
				else if(quesStartCounter.contains(")"))
				{
					answerToProcess =Integer.parseInt(quesStartCounter.substring(0,quesStartCounter.indexOf(")")));
					quesStartCounter = null;
					return "3";
				}
				else if ((Integer.parseInt(quesStartCounter))>0)
				{
					answerToProcess =Integer.parseInt(quesStartCounter);
					quesStartCounter = null;
					return "1";
				}
			}
		}
		// Returning "" makes getAnswers search with the ")" marker form.
		System.out.println(" Numbering Style Does not Supported :: ");
		return "";
	}
	
	// Walks the answer section by question type and stores the correct answers
	private static void getAnswerSectionText()
	{
		Set set = sortedAnswerTypeIndexMap.entrySet();
	    Iterator iterator = set.iterator();
	    while(iterator.hasNext()) { 
	         Map.Entry entry = (Map.Entry)iterator.next();
	         String questionType = null;
	         questionType = (String)entry.getValue();
	         // The value is uppercased so it matches the names used in extractAnswer.
	         // getAnsStartEndIndex compares ignoring case in any event.
	         questionType = questionType.toUpperCase();
	         if(questionType.equalsIgnoreCase("MULTIPLE CHOICE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("NUMERIC RESPONSE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("TRUE/FALSE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("MULTIPLE RESPONSE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("COMPLETION"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("YES/NO"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("SHORT ANSWER"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("ESSAY"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("PROBLEM"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("CASE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("MATCHING"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("OTHER"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else
	         {
	        	 System.out.println(" Type Not Processed Yet : ");
	         }
	     }
	}
	
}
