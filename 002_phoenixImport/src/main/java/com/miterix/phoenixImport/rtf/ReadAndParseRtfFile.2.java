package com.miterix.phoenixImport.rtf;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class ReadAndParseRtfFile {

	/**
	 * Running question number shared by every extractor. Each stored question takes the current
	 * value as its map key and then increments it, so numbering carries across sections and
	 * depends on the order the sections are extracted.
	 */
	private static int questionToProcess = 1;

	/**
	 * Maps the start offset of each section heading to the heading text. Ascending key order lets
	 * the entry after a section give that section's end offset.
	 */
	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();

	private static String questionStringToProcess = null;

	private static int currentIndex = 0;

	private static int nextTypeIndex;

	private static SortedMap numericResponseMap = new TreeMap();

	private static SortedMap trueFalseMap = new TreeMap();

	private static SortedMap yesNoMap = new TreeMap();

	private static SortedMap shortAnswerMap = new TreeMap();

	private static SortedMap completionMap = new TreeMap();

	private static SortedMap essayMap = new TreeMap();

	private static SortedMap problemMap = new TreeMap();

	private static SortedMap caseMap = new TreeMap();

	private static SortedMap otherMap = new TreeMap();

	private static SortedMap matchingMap = new TreeMap();
	
	
	/**
	 * The extractors slice this text with the offsets from the heading map, so those offsets must
	 * index into this same string.
	 */
	private static String originalQuestionsPart = null;

	
/**
 * Returns the offset of the first occurrence of answerType that is directly followed by two
 * newlines, i.e. a heading on its own line before a blank line, or -1 if none.
 */
private static int returnIndexAns(String aString,String answerType){
		
		int tf = 0;
		int preIndex = 0;
		tf = aString.indexOf(answerType);
		char ch = aString.charAt(tf + answerType.length());
		boolean check = true;
		if(tf != -1){
		while(check){
			if(ch=='\n'){
				char nextChar = aString.charAt(tf + answerType.length()+1);
				// Only a blank line after the match counts as a heading; a single newline means
				// the word is inside body text, so the search moves on.
				if(nextChar=='\n'){
					check = false;
				}else{
				
					tf = aString.indexOf(answerType,tf + answerType.length());
					ch = aString.charAt(tf + answerType.length());
				
				}
			}else{
				preIndex = tf;
				tf = aString.indexOf(answerType,tf + answerType.length());
				// indexOf gives -1 once no later occurrence exists, which is never greater than
				// preIndex, so the search ends with -1.
				if(preIndex < tf){
					ch = aString.charAt(tf + answerType.length());
				}else{
					check = false;
					tf = -1;
				}
			}
		}
		System.out.println(" Return Index Of :: "+answerType+" :: "+tf);
		return tf;
		}else{
			return -1;
		}
		
	}

/**
 * Same heading search as returnIndexAns, except that a match preceded by "MODIFIED" is rejected,
 * so the TRUE/FALSE search does not land inside a MODIFIED TRUE/FALSE heading.
 */
private static int returnIndexAnsTF(String aString,String answerType){
	
	int tf = 0;
	int preIndex = 0;
	tf = aString.indexOf(answerType);
	char ch = aString.charAt(tf + answerType.length());
	boolean check = true;
	if(tf != -1){
		// "MODIFIED " is nine characters. In "MODIFIED TRUE/FALSE" the match is at 9 and
		// substring(0, 9) trims to "MODIFIED". At offset 8 or less there is no room for that
		// prefix. Only the first occurrence is checked; if it is rejected, the result is -1.
		if(tf <=8 || (tf > 8 && !aString.substring(tf-9,tf).trim().equalsIgnoreCase("MODIFIED"))){
	
	while(check){
		if(ch=='\n'){
			char nextChar = aString.charAt(tf + answerType.length()+1);
			if(nextChar=='\n'){
				check = false;
			}else{
			
				tf = aString.indexOf(answerType,tf + answerType.length());
				ch = aString.charAt(tf + answerType.length());
			
			}
		}else{
			preIndex = tf;
			tf = aString.indexOf(answerType,tf + answerType.length());
			if(preIndex < tf){
				ch = aString.charAt(tf + answerType.length());
			}else{
				check = false;
				tf = -1;
			}
		}
	}
	System.out.println(" Return Index Of :: "+answerType+" :: "+tf);
	return tf;
	}
	else{
		return -1;
	}
	}else{
		return -1;
	}
	
}
/**
 * Heading search over questionStringToProcess instead of a parameter. The type is upper-cased
 * first, so headings must appear in capitals.
 */
private static int returnIndexOther(String questionType){

	int tf = 0;
	questionType = questionType.toUpperCase();
	tf = questionStringToProcess.indexOf(questionType);
			char ch = questionStringToProcess.charAt(tf + questionType.length());
			boolean check = true;
			if(tf != -1){
			while(check){
				if(ch=='\n'){
					char nextChar = questionStringToProcess.charAt(tf + questionType.length()+1);
					if(nextChar=='\n'){
						check = false;
					}else{
						if(tf != -1){
							tf = questionStringToProcess.indexOf(questionType,tf + questionType.length());
						}else{
							tf = questionStringToProcess.indexOf(questionType,questionType.length());
						}
						
						ch = questionStringToProcess.charAt(tf + questionType.length());
					
					}
				}else{
					
					// A next occurrence at a lower offset can only be -1 (none left), so the
					// search stops and reports not found.
					if(tf > questionStringToProcess.indexOf(questionType,tf + questionType.length())){
						check = false;
						tf = -1;
						continue;
					}
				
					tf = questionStringToProcess.indexOf(questionType,tf + questionType.length());
					ch = questionStringToProcess.charAt(tf + questionType.length());
				}
			}
			System.out.println(" Return Index Of :: "+questionType+" :: "+tf);
			return tf;
			}else{
		
				return -1;
		}
		
}


	/**
	 * Only the first entry, at the lowest offset, is read, and it is passed on as TRUE/FALSE
	 * whatever its heading text is.
	 */
	private static void getTrueFalseQuestions() {

		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		if (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			int keyIndex = (((Integer) me.getKey()).intValue());
			String questionType = (String) me.getValue();
			if (questionType.equalsIgnoreCase("TRUE/FALSE")) {

			}
			currentIndex = keyIndex;
			if (i.hasNext()) {
				me = (Map.Entry) i.next();
				keyIndex = (((Integer) me.getKey()).intValue());
				String questionTypeNext = (String) me.getValue();
				nextTypeIndex = keyIndex;

			} else {
				nextTypeIndex = -1;
			}
			// nextTypeIndex of -1 tells the extractor to read to the end of the text.
			extractQuestion(currentIndex, nextTypeIndex, "TRUE/FALSE");

		}

	}

	/**
	 * Extracts only the first YES/NO section. Its end is the offset of the next heading in key
	 * order, whatever type that heading is.
	 */
	private static void getYesNoQuestions() {
		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			int keyIndex = (((Integer) me.getKey()).intValue());
			String questionType = (String) me.getValue();
			if (!questionType.equalsIgnoreCase("YES/NO")) {
				continue;
			}
			currentIndex = keyIndex;
			if (i.hasNext()) {
				me = (Map.Entry) i.next();
				keyIndex = (((Integer) me.getKey()).intValue());
				String questionTypeNext = (String) me.getValue();
				nextTypeIndex = keyIndex;

			} else {
				nextTypeIndex = -1;
			}
			extractQuestion(currentIndex, nextTypeIndex, "YES/NO");
			break;

		}
	}

	private static void getModTrueFalseQuestions() {
		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			int keyIndex = (((Integer) me.getKey()).intValue());
			String questionType = (String) me.getValue();
			if (!questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				continue;
			}
			currentIndex = keyIndex;
			if (i.hasNext()) {
				me = (Map.Entry) i.next();
				keyIndex = (((Integer) me.getKey()).intValue());
				String questionTypeNext = (String) me.getValue();
				nextTypeIndex = keyIndex;

			} else {
				nextTypeIndex = -1;
			}
			extractQuestion(currentIndex, nextTypeIndex, "MODIFIED TRUE/FALSE");
			break;

		}
	}

	private static void getMultipleChoiceQuestions() {
		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			int keyIndex = (((Integer) me.getKey()).intValue());
			String questionType = (String) me.getValue();
			if (!questionType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				continue;
			}
			currentIndex = keyIndex;
			if (i.hasNext()) {
				me = (Map.Entry) i.next();
				keyIndex = (((Integer) me.getKey()).intValue());
				nextTypeIndex = keyIndex;
			} else {
				nextTypeIndex = -1;
			}
			extractQuestion(currentIndex, nextTypeIndex, "MULTIPLE CHOICE");
			break;

		}
	}

	private static void getMultipleResponseQuestions() {

		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			int keyIndex = (((Integer) me.getKey()).intValue());
			String questionType = (String) me.getValue();
			if (!questionType.equalsIgnoreCase("MULTIPLE RESPONSE")) {

				continue;

			}

			currentIndex = keyIndex;
			if (i.hasNext()) {
				me = (Map.Entry) i.next();
				keyIndex = (((Integer) me.getKey()).intValue());
				nextTypeIndex = keyIndex;
			} else {
				nextTypeIndex = -1;
			}
			extractQuestion(currentIndex, nextTypeIndex, "MULTIPLE RESPONSE");
			break;

		}
	}

	/**
	 * The essay-like types (SHORT ANSWER, ESSAY, OTHER, PROBLEM, CASE) share one parser, which
	 * picks the target map from the type. Unknown types are only logged and consume no question
	 * numbers.
	 */
	private static void extractQuestion(int start, int end, String type) {
		if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {
			getMultipleChoiceQuestion(start, end);
		} else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
			getNumericResponseQuestion(start, end);
		} else if (type.equalsIgnoreCase("TRUE/FALSE")) {
			getTrueFalseQuestion(start, end);
		} else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
			getModifiedTrueFalseQuestion(start, end);
		} else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {
			getMultipleResponseQuestion(start, end);
		} else if (type.equalsIgnoreCase("COMPLETION")) {
			getCompletionQuestion(start, end);
		} else if (type.equalsIgnoreCase("YES/NO")) {
			getYesNoQuestion(start, end);
		} else if (type.equalsIgnoreCase("SHORT ANSWER")) {
			getEssayQuestion(start, end,type);
		} else if (type.equalsIgnoreCase("ESSAY")) {
			getEssayQuestion(start, end,type);
		} else if (type.equalsIgnoreCase("OTHER")) {
			getEssayQuestion(start, end,type);
		} else if (type.equalsIgnoreCase("PROBLEM")) {
			getEssayQuestion(start, end,type);
		} else if (type.equalsIgnoreCase("CASE")) {
			getEssayQuestion(start, end,type);
		} else if (type.equalsIgnoreCase("MATCHING")) {
			getMatchingQuestion(start, end,type);
		} else {
			System.out.println(" Other Type ::");
		}
	}

	/**
	 * Stores only the question number as the value, with no text. It advances questionToProcess
	 * once per "____\t" + number + "." marker found. The search for each next marker starts at the
	 * beginning of the section.
	 */
	private static void getMatchingQuestion(int start, int end,String questionType) {
		
		
		String questionString = null;
		int currentQuestionIndex = 0;
		int nextQuestionIndex = 0;
		int nextQueston = 0;
		if (end == -1) {
			questionString = originalQuestionsPart.substring(start);
			}else
		{
			questionString = originalQuestionsPart.substring(start,end);
			}

		currentQuestionIndex = questionString.indexOf(questionToProcess+".");
		while (currentQuestionIndex < questionString.length()) {
									String question = "";
									nextQuestionIndex = questionString.indexOf("____\t"+(questionToProcess+1)+".");
			if (nextQuestionIndex == -1) {
				
				matchingMap.put(questionToProcess, question+""+questionToProcess);
				questionToProcess++;
				break;
			}
			
			else{
				
				matchingMap.put(questionToProcess, question+""+questionToProcess);
				questionToProcess++;
				currentQuestionIndex = nextQuestionIndex;
			}
			
			
		}
		
		
	}		
						
	/**
	 * Splits the section on "N." markers starting at questionToProcess. Each question runs up to
	 * the next number's marker, and the search for that marker starts at the current question, so
	 * an earlier matching string is skipped.
	 */
	private static void getEssayQuestion(int start, int end,String questionType) {
							String questionString = null;
							int currentQuestionIndex = 0;
							int nextQuestionIndex = 0;
							int nextQueston = 0;
				if (end == -1) {
									questionString = originalQuestionsPart.substring(start);
									} else {
									questionString = originalQuestionsPart.substring(start, end);
				}

				currentQuestionIndex = questionString.indexOf(questionToProcess+".");

				while (currentQuestionIndex < questionString.length()) {
					String question = "";
											nextQueston = questionToProcess + 1;
											nextQuestionIndex = questionString
												.indexOf(nextQueston + ".", currentQuestionIndex);
											if (nextQuestionIndex != -1) {
												// Skipping 3 characters drops "N." plus one
												// separator for a one-digit number. For example,
												// "4.\tText" at offset 20 yields text from 23. For
												// "12." it lands just after the period.
												question = questionString.substring(currentQuestionIndex + 3,
														nextQuestionIndex);
											// Everything after the last blank line is cut off, so
											// whatever trails the question before the next number
											// is not stored. The last question in the section is
											// trimmed but not cut this way.
											boolean newLineIndex = question.contains("\n\n");
														if(newLineIndex){
																			question = question.substring(0, question.lastIndexOf("\n\n"));
												}
																if (questionType.equalsIgnoreCase("ESSAY")) {
																	essayMap.put(questionToProcess, question);
																	System.out.println(" Question :: "+question);
																	questionToProcess++;
																	currentQuestionIndex = nextQuestionIndex;
												}
																else if(questionType.equalsIgnoreCase("PROBLEM")){
																	problemMap.put(questionToProcess, question);
																	System.out.println(" Question :: "+question);
																	questionToProcess++;
																	currentQuestionIndex = nextQuestionIndex;
												}
																else if(questionType.equalsIgnoreCase("CASE")){
																	caseMap.put(questionToProcess, question);
																	System.out.println(" Question :: "+question);
																	questionToProcess++;
																	currentQuestionIndex = nextQuestionIndex;
												}
																else if(questionType.equalsIgnoreCase("SHORT ANSWER")){
																	shortAnswerMap.put(questionToProcess, question);
																	System.out.println(" Question :: "+question);
																	questionToProcess++;
																	currentQuestionIndex = nextQuestionIndex;
												}
																else{
																	otherMap.put(questionToProcess, question);
																	System.out.println(" Question :: "+question);
																	questionToProcess++;
																	currentQuestionIndex = nextQuestionIndex;
												}
											
												continue;
											} else {
												question = questionString.substring(currentQuestionIndex + 3,
														questionString.length());
												question = question.trim();
												if (questionType.equalsIgnoreCase("ESSAY")) {
												essayMap.put(questionToProcess, question);
												System.out.println(" Question :: "+question);
												questionToProcess++;
											}else if(questionType.equalsIgnoreCase("CASE")){
												caseMap.put(questionToProcess, question);
												System.out.println(" Question :: "+question);
												questionToProcess++;
											}else if(questionType.equalsIgnoreCase("SHORT ANSWER")){
												shortAnswerMap.put(questionToProcess, question);
												System.out.println(" Question :: "+question);
												questionToProcess++;
											}else if(questionType.equalsIgnoreCase("PROBLEM")){
												problemMap.put(questionToProcess, question);
												System.out.println(" Question :: "+question);
												questionToProcess++;
											}else{
												otherMap.put(questionToProcess, question);
												System.out.println(" Question :: "+question);
												questionToProcess++;
											}
							break;
						}
					}
					
			}

/**
 * Same splitting as getEssayQuestion, but without the blank-line cut or trimming.
 */
private static void getShortAnswerQuestion(int start, int end) {
String shortAnswerQuestionString = null;
	int currentQuestionIndex = 0;
	int nextQuestionIndex = 0;
	if (end == -1) {
		shortAnswerQuestionString = originalQuestionsPart.substring(start);
		} else {
		shortAnswerQuestionString = originalQuestionsPart.substring(start, end);
	}

	currentQuestionIndex = shortAnswerQuestionString.indexOf(questionToProcess+".");
	while (currentQuestionIndex < shortAnswerQuestionString.length()) {
		String question = "";
				nextQuestionIndex = shortAnswerQuestionString.indexOf(
					(questionToProcess + 1) + ".", currentQuestionIndex);
				if (nextQuestionIndex != -1) {
					question = shortAnswerQuestionString.substring(
							currentQuestionIndex + 3, nextQuestionIndex);
					System.out.println(" Question :: "+question);
					shortAnswerMap.put(questionToProcess, question);
					questionToProcess++;
					currentQuestionIndex = nextQuestionIndex;
				
				continue;
			} else {
				question = shortAnswerQuestionString.substring(currentQuestionIndex + 3,
						shortAnswerQuestionString.length());
				shortAnswerMap.put(questionToProcess, question);
				questionToProcess++;
				System.out.println(" Question :: "+question);
			break;
		}
	}
}


private static void getCompletionQuestion(int start, int end) {
	String completionQuestionString = null;
	int currentQuestionIndex = 0;
	int nextQuestionIndex = 0;
	int nextQueston = 0;
	if (end == -1) {
		completionQuestionString = originalQuestionsPart.substring(start);
		} else {
		completionQuestionString = originalQuestionsPart.substring(start, end);
	}

	currentQuestionIndex = completionQuestionString.indexOf(questionToProcess+".");
	
	while (currentQuestionIndex < completionQuestionString.length()) {
		String question = "";
				nextQueston = (questionToProcess + 1);
				nextQuestionIndex = completionQuestionString.indexOf(
						nextQueston + ".", currentQuestionIndex);
				if (nextQuestionIndex != -1) {
					question = completionQuestionString.substring(currentQuestionIndex + 3,
							nextQuestionIndex);
					System.out.println(" Question :: "+question);
					completionMap.put(questionToProcess, question);
					currentQuestionIndex = nextQuestionIndex;
					questionToProcess++;
				
				continue;
			} else {
				question = completionQuestionString.substring(currentQuestionIndex + 3,
						completionQuestionString.length());
				completionMap.put(questionToProcess, question);
				System.out.println(" Question :: "+question);
				questionToProcess++;
			break;
		}
	}
}

private static void getNumericResponseQuestion(int start, int end) {
	String numericResponseQuestionString = null;
	if (end == -1) {
		numericResponseQuestionString = originalQuestionsPart.substring(start);
		} else {
		numericResponseQuestionString = originalQuestionsPart.substring(start,end);
	}
	int nextQuestionIndex = 0;
	int currentQuestionIndex = numericResponseQuestionString.indexOf(questionToProcess+".");
	while (currentQuestionIndex < numericResponseQuestionString.length()) {
		String question = "";
				nextQuestionIndex = numericResponseQuestionString.indexOf(
					(questionToProcess + 1) + ".", currentQuestionIndex);
				if (nextQuestionIndex != -1) {
					question = numericResponseQuestionString.substring(
							currentQuestionIndex + 3, nextQuestionIndex);
					System.out.println(" Question :: "+question);
					numericResponseMap.put(questionToProcess, question);
					questionToProcess++;
					currentQuestionIndex = nextQuestionIndex;
				continue;
			} else {
				
				question = numericResponseQuestionString.substring(currentQuestionIndex + 3,
						numericResponseQuestionString.length());
				System.out.println(" Question :: "+question);
				numericResponseMap.put(questionToProcess, question);
				questionToProcess++;
				break;
		}
	}
}

private static void getTrueFalseQuestion(int start, int end) {
	String trueFalseQuestionString = null;
	int questionStartIndex = 0;
	int nextIndex = 0;
	int nextQuestionIndex = 0;

	
	if (end == -1) {
		trueFalseQuestionString = originalQuestionsPart.substring(start);
		} else {
		
		trueFalseQuestionString = originalQuestionsPart.substring(start, end);
		}

	// True/false items are marked by an answer blank "____", a tab, then the number and a period.
	int currentQuestionIndex = trueFalseQuestionString.indexOf("____\t"+questionToProcess+".");

	while (currentQuestionIndex < trueFalseQuestionString.length()) {
		String question = "";
		// The next marker is searched from the start of the section, not from the current
		// question.
		nextQuestionIndex = trueFalseQuestionString.indexOf("____\t"+(questionToProcess+1)+".");
		if (nextQuestionIndex != -1) {
			
				question = trueFalseQuestionString
					.substring(currentQuestionIndex + 7, nextQuestionIndex);
			boolean newLineIndex = question.contains("\n\n");
			if(newLineIndex){
				// Drops the content after the last blank line before the next marker, then trims
				// whitespace.
				question = question.substring(0, question.lastIndexOf("\n\n"));
			}
					question = question.trim();
					System.out.println(" Question :: "+question);
					trueFalseMap.put(questionToProcess, question);
					questionToProcess++;
				currentQuestionIndex = nextQuestionIndex;
					
	continue;
} else {
				question = trueFalseQuestionString.substring(currentQuestionIndex + 7,
						trueFalseQuestionString.length());
				question = question.trim();
				System.out.println(" Question :: "+question);
				trueFalseMap.put(questionToProcess, question);
				questionToProcess++;
				
	break;
		}
	}
}
private static void getYesNoQuestion(int start, int end) {
	String yesNoQuestionString = null;
	int questionStartIndex = 0;
	int nextIndex = 0;
	int nextQuestionIndex = 0;

	
	if (end == -1) {
		yesNoQuestionString = originalQuestionsPart.substring(start);
		} else {
		
			yesNoQuestionString = originalQuestionsPart.substring(start, end);
		}

	// Same "____\t" + number + "." marker layout and 7-character skip as true/false items.
	int currentQuestionIndex = yesNoQuestionString.indexOf("____\t"+questionToProcess+".");
	while (currentQuestionIndex < yesNoQuestionString.length()) {
	String question = "";
		nextQuestionIndex = yesNoQuestionString.indexOf("____\t"+(questionToProcess+1)+".");
		if (nextQuestionIndex != -1) {
			
				question = yesNoQuestionString
					.substring(currentQuestionIndex + 7, nextQuestionIndex);
			       boolean newLineIndex = question.contains("\n\n");
					if(newLineIndex){
					question = question.substring(0, question.lastIndexOf("\n\n"));
					}
					question = question.trim();
					System.out.println(" Question :: "+question);
					yesNoMap.put(questionToProcess, question);
					questionToProcess++;
				currentQuestionIndex = nextQuestionIndex;
				continue;
		} else {
			question = yesNoQuestionString.substring(currentQuestionIndex + 7,
					yesNoQuestionString.length());
			question = question.trim();
			System.out.println(" Question :: "+question);
			yesNoMap.put(questionToProcess, question);
			questionToProcess++;
			break;
		}
	}
}

}
