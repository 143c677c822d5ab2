package com.miterix.phoenixImport.rtf;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class RtfParser {

	/**
	 * Counts questions whose text produced nothing in entireQuesStr; they are skipped, not stored,
	 * but questionToProcess still advances so numbering stays in step.
	 */
	private static int totalMissedQuestion=0;

	/** Number of the question that is read next */
	private static int questionToProcess = 1;

	/** Index where the Answer Section Starts */
	private static int indexAnswerSection =0;

	/**
	 * Full RTF text searched for question blocks; getQuestions takes substrings of it using
	 * offsets from sortedQuestionTypeIndexMap, so those offsets must refer to this same string.
	 */
	private static String originalQuestionText = null;

	/** To Store Map of Question Index and its Question Type*/
	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();

	/** To Store Questions + Options + Images + Text */
	private static StringBuffer entireQuesStr = new StringBuffer();

	/**
	 * Option map of the question being read, keyed by the first character of the option label.
	 * getOptions replaces it with a new map for each question, so the map stored in multipleChoice
	 * or multipleResponse is never changed afterwards.
	 */
	private static SortedMap multipleChoice1= new TreeMap();
	private static SortedMap multipleChoice = new TreeMap();
	private static SortedMap multipleResponse = new TreeMap();
	/**
	 * Start of the table row that holds the options; when set, the question text is cut just
	 * before it so the options are not repeated in the question body.
	 */
	private static String optionMQuesStartText = "";
	/** To Store Map of Answer Index and its Answer Type*/
	private static SortedMap<Integer, String> sortedAnswerTypeIndexMap =  new TreeMap<Integer,String>();

	/**
	 * Appended to and never reset here, so calling getAnswerIndex twice would add the answer
	 * section a second time and shift every offset found in it.
	 */
	private static StringBuffer ansSectionStr = new StringBuffer();


	/**
	 * Records where each answer-type heading starts inside the answer section. Offsets are
	 * relative to ansSectionStr, not to fileText, and a heading that is missing is left out of the
	 * map rather than stored as -1.
	 */
	private static void getAnswerIndex(StringBuffer fileText) {

		ansSectionStr.append(fileText.toString().substring(indexAnswerSection));

		int indexTrueFalse = getIndexOfHeading(ansSectionStr,"{TRUE/FALSE}\\PLAIN");
		if(indexTrueFalse != -1)
			sortedAnswerTypeIndexMap.put(indexTrueFalse, "TRUE/FALSE");

		int indexModifiedTrueFalse = getIndexOfHeading(ansSectionStr,"{MODIFIED TRUE/FALSE}\\PLAIN");
		if(indexModifiedTrueFalse != -1)
			sortedAnswerTypeIndexMap.put(indexModifiedTrueFalse, "MODIFIED TRUE/FALSE");
		
		int indexMultipleChoice = getIndexOfHeading(ansSectionStr,"{MULTIPLE CHOICE}\\PLAIN");
		if(indexMultipleChoice != -1)
			sortedAnswerTypeIndexMap.put(indexMultipleChoice, "MULTIPLE CHOICE");
		
		
		int indexMultipleResponse = getIndexOfHeading(ansSectionStr,"{MULTIPLE RESPONSE}\\PLAIN");
		if(indexMultipleResponse != -1)
			sortedAnswerTypeIndexMap.put(indexMultipleResponse, "MULTIPLE RESPONSE");
		
		int indexNumericResponse = getIndexOfHeading(ansSectionStr,"{NUMERIC RESPONSE}\\PLAIN");
		if(indexNumericResponse != -1)
			sortedAnswerTypeIndexMap.put(indexNumericResponse, "NUMERIC RESPONSE");
		

		int indexCompletion = getIndexOfHeading(ansSectionStr,"{COMPLETION}\\PLAIN");
		if(indexCompletion != -1)
			sortedAnswerTypeIndexMap.put(indexCompletion, "COMPLETION");


		int indexYesNo = getIndexOfHeading(ansSectionStr,"{YES/NO}\\PLAIN");
		if(indexYesNo != -1)
			sortedAnswerTypeIndexMap.put(indexYesNo, "YES/NO");

		int indexMatching = getIndexOfHeading(ansSectionStr,"{MATCHING}\\PLAIN");
		if(indexMatching != -1) {
			sortedAnswerTypeIndexMap.put(indexMatching, "MATCHING");
		
		}
		

		int indexShortAnswer = getIndexOfHeading(ansSectionStr,"{SHORT ANSWER}\\PLAIN");
		if(indexShortAnswer != -1)
			sortedAnswerTypeIndexMap.put(indexShortAnswer, "SHORT ANSWER");

		int indexEssay = getIndexOfHeading(ansSectionStr,"{ESSAY}\\PLAIN");
		if(indexEssay != -1)
			sortedAnswerTypeIndexMap.put(indexEssay, "ESSAY");

		int indexProblem = getIndexOfHeading(ansSectionStr,"{PROBLEM}\\PLAIN");
		if(indexProblem != -1)
			sortedAnswerTypeIndexMap.put(indexProblem, "PROBLEM");

		int indexCase = getIndexOfHeading(ansSectionStr,"{CASE}\\PLAIN");
		if(indexCase != -1)
			sortedAnswerTypeIndexMap.put(indexCase, "CASE");
		
		
		int indexOther = getIndexOfHeading(ansSectionStr,"{OTHER}\\PLAIN");
		if(indexOther != -1)
			sortedAnswerTypeIndexMap.put(indexOther, "OTHER");

		
	}


	/** For Each of the Different Question Types Like Multiple Choice, True False, Matching etc. */
	private static void processDiffQuestions() {

		// Each type in the map is handled once, in order of where it appears in the text, which is
		// what lets questionToProcess run on across type sections.
		String questionType = null;
		Set set = sortedQuestionTypeIndexMap.entrySet();

		// Get an iterator
		Iterator i = set.iterator();

		while(i.hasNext()) {
			questionType = null;
			Map.Entry me = (Map.Entry)i.next();
			questionType = (String) me.getValue();
			questionType = questionType.toUpperCase();

			if(questionType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				// Multiple Choice
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("NUMERIC RESPONSE")) {
				// Numeric Response
				getStartEndIndex(questionType);
			}
			
			else if (questionType.equalsIgnoreCase("TRUE/FALSE")) {
				// True False
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
				// Multiple Response
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				// Modified True False
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("COMPLETION")) {
				// Completion
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("YES/NO")) {
				// Yes No
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("SHORT ANSWER")) {
				// Short Answer
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("ESSAY")) {
				// Essay
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("PROBLEM")) {
				// Problem
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("CASE")) {
				// Case
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("MATCHING")) {
				// Matching
				getStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("OTHER")) {
				// Other
				getStartEndIndex(questionType);
			}
			
			else {
				System.out.println(" Type Not Processed Yet : ");
			}

		}
	}


	/** To Get Start and Last Index of the Current Question */
	private static void getStartEndIndex( String quesType) {

		// nextQTypeIndex stays -1 for the last type section, telling getQuestions to read to the
		// end of the text.
		int curQTypeIndex=0,nextQTypeIndex=0;
		String questionType = null;
		int keyIndex = 0;

		Set set = sortedQuestionTypeIndexMap.entrySet();

		// Get an iterator
		Iterator i = set.iterator();
		while(i.hasNext())
		{
			Map.Entry me = (Map.Entry)i.next();
			keyIndex = (Integer)me.getKey();
			questionType = (String) me.getValue();
			// Only the first entry of the given type is used; if a type heading appeared twice,
			// the later block would never be read.
			if (questionType.equalsIgnoreCase(quesType))
			{
				curQTypeIndex = keyIndex;
				if (i.hasNext()) {
					me = (Map.Entry)i.next();
					keyIndex = (Integer)me.getKey();
					nextQTypeIndex = keyIndex;
				}
				else {
					nextQTypeIndex = -1;
				}
				extractQuestion(curQTypeIndex,nextQTypeIndex,quesType);
				break;
			}
		}
	}



	/** Extract Current Question and Sends it */
	private static void extractQuestion(int curQTypeIndex, int nextQTypeIndex, String type) {

		if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("TRUE/FALSE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);
		}
		else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("COMPLETION")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("YES/NO")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("SHORT ANSWER")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("ESSAY")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}else if (type.equalsIgnoreCase("OTHER")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("PROBLEM")) {

			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);
		}
		else if (type.equalsIgnoreCase("CASE")) {

			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);
		}
		else if (type.equalsIgnoreCase("MATCHING")) {

			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);
		}
		else {
			//Others
			System.out.println(" Other Type ::");
		}
	}

	/** Gets Particular Question From Start Index And End Index */
	private static void getQuestions(int startIndexQype, int endIndexQype,String styleType,String quesType) {

		// styleType picks the number marker: "1" means "{n}", "2" means "{n.}", and any other
		// value means "{n)}", each followed by a tab and \plain.
		int currentQuestionIndex = 0,nextQuestionIndex=0;
		String totalQuesString = null;
		String castedQuesType = null;
		castedQuesType = quesType;
		String quesText = "";
		StringBuffer quesTextWhole =  new StringBuffer();
		int nextQuesNum = 0;

		if(endIndexQype == -1)
			totalQuesString = originalQuestionText.substring(startIndexQype);
		else 
			totalQuesString = originalQuestionText.substring(startIndexQype,endIndexQype);

		if(styleType.equalsIgnoreCase("1"))
			currentQuestionIndex = totalQuesString.indexOf("{"+questionToProcess+"}{\\tab }\\plain");	
		else if(styleType.equalsIgnoreCase("2")) 
			currentQuestionIndex = totalQuesString.indexOf("{"+questionToProcess+".}{\\tab }\\plain");
		else
		currentQuestionIndex = totalQuesString.indexOf("{"+questionToProcess+")}{\\tab }\\plain");

		// Questions must be numbered one after another; if a number is missing, the next marker is
		// not found, so the rest of the block is read as one question.
		while (currentQuestionIndex < totalQuesString.length() && currentQuestionIndex != -1) {

			quesText = "";
			quesTextWhole = new  StringBuffer();
			nextQuesNum = questionToProcess+1;

			if(styleType.equalsIgnoreCase("1"))
				nextQuestionIndex = totalQuesString.indexOf("{"+nextQuesNum+"}{\\tab }\\plain",currentQuestionIndex);
			else if(styleType.equalsIgnoreCase("2"))
				nextQuestionIndex = totalQuesString.indexOf("{"+nextQuesNum+".}{\\tab }\\plain",currentQuestionIndex);
			else
				nextQuestionIndex = totalQuesString.indexOf("{"+nextQuesNum+")}{\\tab }\\plain",currentQuestionIndex);

			if(nextQuestionIndex != -1) {
				quesText = totalQuesString.substring(currentQuestionIndex,nextQuestionIndex);

				if(castedQuesType.equalsIgnoreCase("MULTIPLE CHOICE") || castedQuesType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
					getMultipleChooseAndMultipleResponseQuestion(quesText,castedQuesType,styleType);
					// An empty result means the question could not be parsed: it is counted as
					// missed and skipped, but the numbering still moves on.
					if (entireQuesStr.length() == 0) {
						
						System.out.println("Entire String :: " +  entireQuesStr);
						entireQuesStr = new StringBuffer();
						currentQuestionIndex = nextQuestionIndex;
						questionToProcess++;
						totalMissedQuestion++;
						System.out.println(totalMissedQuestion);
						continue;
					}
					System.out.println("Entire String :: " +  entireQuesStr);
					setQuestionData(castedQuesType,questionToProcess);
					entireQuesStr = new StringBuffer();
				}else {

					quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
					 processQuestion(quesTextWhole,styleType);
					if (entireQuesStr.length() == 0) {
						

						System.out.println("Entire String :: " +  entireQuesStr);
						entireQuesStr = new StringBuffer();
						currentQuestionIndex = nextQuestionIndex;
						questionToProcess++;
						totalMissedQuestion++;
						System.out.println(totalMissedQuestion);
						continue;
					}
					System.out.println("Entire String :: " +  entireQuesStr);
					setQuestionData(castedQuesType,questionToProcess);
					entireQuesStr = new StringBuffer();

				}
				currentQuestionIndex = nextQuestionIndex;
				questionToProcess++;
			}
			else {
				// The last question of a block runs to the end of the block, and the loop then
				// ends after it.
				quesText = totalQuesString.substring(currentQuestionIndex, totalQuesString.length());

				if(castedQuesType.equalsIgnoreCase("MULTIPLE CHOICE") || castedQuesType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
					getMultipleChooseAndMultipleResponseQuestion(quesText,castedQuesType,styleType);
					if (entireQuesStr.length() == 0) {
						
						totalMissedQuestion++;
						questionToProcess++;
						entireQuesStr = new StringBuffer();
					}else {
					System.out.println("Entire String :: " +  entireQuesStr);
					setQuestionData(castedQuesType,questionToProcess);
					entireQuesStr = new StringBuffer();
					questionToProcess++;
					}

				}
				else {

					quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
					 processQuestion(quesTextWhole,styleType);
					if (entireQuesStr.length() == 0) {
						
						totalMissedQuestion++;
						questionToProcess++;
						entireQuesStr = new StringBuffer();
					}else {
					System.out.println("Entire String :: " +  entireQuesStr);
					setQuestionData(castedQuesType,questionToProcess);
					entireQuesStr = new StringBuffer();
					questionToProcess++;
					}
				}
				break;

			}
		}
	}   


	/** Process a Multiple Choice or Multiple Response Question and its Options */
	private static void getMultipleChooseAndMultipleResponseQuestion(String quesText,String quesType, String styleType) {

		// Any failure while reading the options or the text clears entireQuesStr, so the caller
		// counts the question as missed instead of storing part of it.
		StringBuffer quesTextWhole = new StringBuffer();
		try{
			getOptions(quesText);
			if(quesType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				// The map is stored before the question text is parsed, so it stays there even if
				// the question is later counted as missed.
				multipleChoice.put(questionToProcess, multipleChoice1);
				} else if(quesType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
					multipleResponse.put(questionToProcess, multipleChoice1);
					
				}

		if(optionMQuesStartText.length() > 0) {
			// indexOf finds the first copy of the row-start text; a question body that had the
			// same text earlier would be cut short.
			quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText.substring(0,	quesText.indexOf(optionMQuesStartText))));
		}
		else {
			quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));	
		}
		processQuestion(quesTextWhole,styleType);

		}catch (Exception ex)
		{
			entireQuesStr = new StringBuffer(); 

			System.out.println(" Exception while Reading Question :: " + questionToProcess);
		}
	}



	/** Reads The Options and Put it in Map as per Question Number
	 * @throws Exception */
	private static void getOptions(String quesStr ) throws Exception{

		multipleChoice1 = new TreeMap();
		 optionMQuesStartText = "";

		System.out.println("Question Data: " + quesStr);
		int rowStartIndex = 0,rowEndIndex =0,prevRowEndIndex=0;

		String rowData = null;
		try {

			//Finding Start Index and End Index for All Option Rows
			rowStartIndex = quesStr.lastIndexOf("trowd");
			
			if (rowStartIndex > 0) {
				 
				optionMQuesStartText = quesStr.substring(rowStartIndex, quesStr.indexOf("\\pard",rowStartIndex));
				rowStartIndex = quesStr.indexOf(optionMQuesStartText);
			}
			rowEndIndex = quesStr.indexOf("row",rowStartIndex+"trowd".length());

			rowData = quesStr.substring(rowStartIndex,rowEndIndex);
			getRowData(rowData);
			// Moves back one table row at a time until a row gives options. If no row gives any,
			// the substring calls throw and the exception goes to the caller.
			while (multipleChoice1.isEmpty()) {
				
				// No options found yet: try the table row before the current one
				 rowStartIndex = quesStr.substring(0, quesStr
																	.indexOf(optionMQuesStartText))
															.lastIndexOf("trowd");
			
				if (rowStartIndex > 0) {
					 
					optionMQuesStartText = quesStr.substring(rowStartIndex, quesStr.indexOf("\\pard",rowStartIndex));
					rowStartIndex = quesStr.indexOf(optionMQuesStartText);
				}
				rowEndIndex = quesStr.indexOf("row",
						rowStartIndex+"trowd".length());

				rowData = quesStr.substring(rowStartIndex,rowEndIndex);
				getRowData(rowData);
				 
			}
			// Reads the remaining option rows after the first one that gave options, and stops
			// when no further "trowd" is found.
			while(rowEndIndex < quesStr.length() ){
				prevRowEndIndex = rowEndIndex;
				rowStartIndex = quesStr.indexOf("trowd", prevRowEndIndex);
				if (rowStartIndex == -1)
					return;
				rowEndIndex = quesStr.indexOf("row",rowStartIndex+"trowd".length());
			/**(\\row at the end of text)*/
				
					while(!quesStr.substring(rowEndIndex -1, rowEndIndex).contains("\\")){
					prevRowEndIndex = rowEndIndex;
					rowEndIndex = quesStr.indexOf("row",prevRowEndIndex+"row".length());
				}
				rowData = quesStr.substring(rowStartIndex, rowEndIndex);
				getRowData(rowData);
			}
		}catch(Exception ex){
			throw ex;
		}	

	}

	/** Put Rows Data in Map. i.e Option Data in Map
	 * @throws Exception */
	private static  void getRowData(String rData) throws Exception
	{
		try {
			int sepratorIndex = 0,breakIndex = 0, counter=0, currentIndex=0;
			int i=0;
			
			String tempData = null;
			// At most 20 cells are held; more than that throws ArrayIndexOutOfBoundsException,
			// which is passed on to the caller.
			String[] optionsArray = new String[20];
			String tableStartData = rData;

			 
			breakIndex = rData.indexOf("{");
			// Skips everything before the first group and drops the last character of the row.
			rData = rData.substring(breakIndex,rData.length()-1);
			
			while(currentIndex < rData.length() && currentIndex !=-1 ) {

				if(counter == 0)
					sepratorIndex = rData.indexOf("cell}");
				if(sepratorIndex == -1) {
					System.out.println(" Row Does Not Exist :: ");
					break;
				}
				String preStr = rData.substring(sepratorIndex-1,sepratorIndex);
				// A "cell}" only counts as a cell end when a backslash comes just before it.
				if((preStr).equals("\\")) {
					optionsArray[counter] = rData.substring(currentIndex,sepratorIndex);
					System.out.println(optionsArray[counter]);

					counter++;
					currentIndex = sepratorIndex+"cell}".length();
					sepratorIndex = rData.indexOf("cell}", sepratorIndex+"cell}".length());
				}
				else {
					sepratorIndex = rData.indexOf("cell}", sepratorIndex+"cell}".length());
				}
			}

			i=0;
			boolean commandExists = false;
			tempData = "";
			while(optionsArray[i] != null ) {

				tempData = optionsArray[i];

				if(tempData.contains("\\pict")) {
					tempData = getFilterImageWithTextData(tempData);
				}
				else {
					tempData = getFilterTextData(tempData);
					if(i == 0) {
						tempData = tempData.trim();
						// The first cell must look like a label, such as "a", "a." or "b)"; if it
						// does not, the row is treated as not being options and nothing is stored.
						if (tempData.length() == 1 || (tempData.length() == 2 && (tempData.substring(tempData.length()-1).equals(".") || tempData.substring(tempData.length()-1).equals(")")))) {
							commandExists = true;

						}
					}
					// Cells at odd positions hold the option text and are wrapped as
					// "text~~...!!"; cells at even positions hold labels.
					if(i%2 != 0) {
						tempData = "text~~" + tempData + "!!";

					}

				}
				optionsArray[i] = tempData;
				i++;
			}
			if(commandExists) {
				i=0;
				while(optionsArray[i] != null) {
					// Labels and texts are read in pairs, for example "a." with "text~~Paris!!"
					// gives the key "a". An odd number of cells would read one past the last
					// filled slot and store null.
					multipleChoice1.put(optionsArray[i].substring(0, 1),optionsArray[++i]);
					i++;
				}
			}			
		}
		catch(Exception ex)
		{
			throw ex;
		}	    

	}

	/** Return Formatted Text. Removes Unwanted RTF Text */
	private static  String getFilterTextData(String strTemp) {

		
		strTemp = formatHypelinkData(strTemp);
		
		String temp = "";
		// if 2 \\plain exists in same line
		if(strTemp.contains("\\plain ")) {
			int index =strTemp.indexOf("\\plain ");
			temp = "";
			while(index > -1) {
				if(index > 0 )
					temp += strTemp.substring(strTemp.indexOf("{"),index);
				strTemp = strTemp.substring(index + new String("\\plain ").length());
				index = strTemp.indexOf("\\plain ");	
			}
			strTemp = temp + strTemp;
		}

		strTemp = strTemp.substring(strTemp.indexOf("{")+1);
		strTemp = getText(strTemp);
		return strTemp;
	}


}
