package com.miterix.phoenixImport.rtf;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * All state is static and kept between calls, so only one file can be imported at a time and the
 * maps hold data from every earlier call.
 */
public class ReadAndParseRtfFile {

	
	/**
	 * One counter is shared by all sections and is never reset here, so question numbers must run
	 * on consecutively from one section to the next.
	 */
	private static int questionToProcess = 1;

	
	private static SortedMap multipleChoiceMap = new TreeMap();

	private static SortedMap multipleResponseMap = new TreeMap();

	private static SortedMap modiTrueFalseMap = new TreeMap();

	private static SortedMap shortAnswerMap = new TreeMap();

	private static SortedMap essayMap = new TreeMap();

	private static SortedMap problemMap = new TreeMap();

	private static SortedMap caseMap = new TreeMap();

	private static SortedMap otherMap = new TreeMap();

	private static SortedMap matchingMap = new TreeMap();

	/**
	 * Keys are positions of section headings in the answer text. TreeMap iteration therefore
	 * visits the headings in document order.
	 */
	private static SortedMap<Integer, String> sortedIndexMap = new TreeMap<Integer, String>();

	private static int answerNumToExtract = 1;

	private static String ansPlainText = null;

	private static String answerString = null;

	private static String shortAnswerAnsWholeStr = null;

	private static String fileName = null;

	/**
	 * Offset in the plain text where the answer section starts.
	 */
	private static int indexAnswerSection = 0;
	
	private static String originalQuestionsPart = null;
	
	private static String optionMQuesStartText = null;
	
	/**
	 * Raw RTF of the question part, searched for control words such as "\tab" around each number.
	 */
	private static StringBuilder strRTFQuestions = new StringBuilder();
	

	private static StringBuilder strQuesContent = new StringBuilder();

	
	
	

	/**
	 * Splits one modified true/false section of the plain question text into questions keyed by
	 * number. An end of -1 means the section runs to the end of the text.
	 */
	private static void getModifiedTrueFalseQuestion(int start, int end) {

		String modiTrueFalseQuestionString = null;

		if (end == -1)
			modiTrueFalseQuestionString = originalQuestionsPart.substring(start);
		else
			modiTrueFalseQuestionString = originalQuestionsPart.substring(start,
					end);

		int currentQuestionIndex = 0;
		int nextQuestionIndex = 0;

		currentQuestionIndex = modiTrueFalseQuestionString
				.indexOf("____\t" + questionToProcess + ".");

		while (currentQuestionIndex < modiTrueFalseQuestionString.length()) {
			String question = "";
			nextQuestionIndex = modiTrueFalseQuestionString
					.indexOf("____\t" + (questionToProcess + 1) + ".");
			if (nextQuestionIndex != -1) {
				// Plus 1 plus 6 skips 7 characters, the length of a marker such as "____\t3." with
				// a one-digit number.
				question = modiTrueFalseQuestionString.substring(
						currentQuestionIndex + 1 + 6, nextQuestionIndex);

				// Cuts at the last blank line, so text after it and before the next marker is
				// dropped from the question.
				boolean newLineIndex = question.contains("\n\n");
				if (newLineIndex) {
					question = question.substring(0,
							question.lastIndexOf("\n\n"));
				}
				System.out.println(" Question :: " + question);
				// A repeated question number replaces the earlier entry.
				modiTrueFalseMap.put(questionToProcess, question);
				questionToProcess++;
				currentQuestionIndex = nextQuestionIndex;

			} else {

				question = modiTrueFalseQuestionString.substring(
						currentQuestionIndex + 1 + 6,
						modiTrueFalseQuestionString.length());
				System.out.println(" Question :: " + question);
				modiTrueFalseMap.put(questionToProcess, question);
				questionToProcess++;
				break;

			}
		}

	}

	/**
	 * Splits one multiple choice section into question text and option text. The raw RTF block of
	 * each question is used to find where the options start.
	 */
	private static void getMultipleChoiceQuestion(int start, int end) {
		String multipleChoiceQuestionString = null;
		if (end == -1)
			multipleChoiceQuestionString = originalQuestionsPart.substring(start);
		else
			multipleChoiceQuestionString = originalQuestionsPart.substring(start,
					end);

		int currentQuestionIndex = 0;
		int nextQuestionIndex = 0;


		currentQuestionIndex = multipleChoiceQuestionString
				.indexOf("____\t" + questionToProcess + ".");

		while (currentQuestionIndex < multipleChoiceQuestionString.length()) {
			String question = "";
			String optionsString = "";
			int destIndex = 0;

			// fetch the content block for current question eg: 1. To... to 2...
			
			if

				(strRTFQuestions
						.toString()
						.indexOf(((questionToProcess + 1) + ".}{\\tab }\\plain \\f0")) != -1)

				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(strRTFQuestions.toString().indexOf((questionToProcess) + ".}{\\tab }\\plain \\f0"),
								strRTFQuestions.toString().indexOf(((questionToProcess + 1) + ".}{\\tab }\\plain \\f0"))));
			else

				strQuesContent = new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString()
								.indexOf((questionToProcess) + ".}{\\tab }\\plain \\f0")));

			// Cuts the raw RTF block at the last "\li-1080\ri0\fi0" so that part and everything
			// after it are left out of the option lookup.
			if (strQuesContent.toString().contains("\\li-1080\\ri0\\fi0"))

				strQuesContent = new StringBuilder(strQuesContent.toString().substring(0,
								strQuesContent.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));

			// optionMQuesStartText is read right after this call and is not assigned in this
			// method, so the call must come first.
			getOptionsText(strQuesContent.toString());

			System.out.println("option break :: " + optionMQuesStartText);
			String[] arrOptions = optionMQuesStartText.split(" ");
			
			if(arrOptions.length>0){
				// A first word longer than one character is searched from the current question. If
				// it is missing, its first 4, 3, 2 and then 1 characters are tried. For example,
				// "Because" is retried as "Beca", "Bec", "Be" and "B". Only prefixes shorter than
				// the word are tried.
				if (arrOptions[0].length() > 1){
					destIndex = multipleChoiceQuestionString.indexOf(
							arrOptions[0], currentQuestionIndex);
					for (int correctValue = 4; destIndex == -1 && correctValue > 0; correctValue--) {
						if(arrOptions[0].length()>correctValue){
							destIndex = multipleChoiceQuestionString.indexOf(
									arrOptions[0].substring(0, correctValue), currentQuestionIndex);
						}
					}
				}
				else{
					// A one-character first word is joined to the second with 0 to 3 spaces to
					// match spacing differences in the plain text. arrOptions[1] must exist, or
					// this throws. A match at position 0 is treated as not found because of the ">
					// 0" test.
					String strForBreak = "";
					strForBreak = arrOptions[0].trim() +arrOptions[1].trim();
					if(multipleChoiceQuestionString.indexOf(strForBreak,currentQuestionIndex) > 0)
						destIndex = multipleChoiceQuestionString.indexOf(
								arrOptions[0], currentQuestionIndex);
					else if(multipleChoiceQuestionString.indexOf(arrOptions[0].trim() + " "+arrOptions[1].trim(),currentQuestionIndex) > 0)
						destIndex = multipleChoiceQuestionString.indexOf(
								arrOptions[0].trim() + " "+arrOptions[1].trim(), currentQuestionIndex);
					else if(multipleChoiceQuestionString.indexOf(arrOptions[0].trim() + "  "+arrOptions[1].trim(),currentQuestionIndex) > 0)
						destIndex = multipleChoiceQuestionString.indexOf(
								arrOptions[0].trim() + "  "+arrOptions[1].trim(), currentQuestionIndex);
					else if(multipleChoiceQuestionString.indexOf(arrOptions[0].trim() + "   "+arrOptions[1].trim(),currentQuestionIndex) > 0)
						destIndex = multipleChoiceQuestionString.indexOf(
								arrOptions[0].trim() + "   "+arrOptions[1].trim(), currentQuestionIndex);
					else

						System.out.println("Not able to break option text from questiontext.");
				}
			}

				// Start plus 2 skips "__", then 5 more characters are cut below, giving 7 in all.
				// For example, "____\t7." is 7 characters and "____\t12." is 8, hence 6 when the
				// number is above 9. If destIndex is still 0 here, substring throws because start
				// is past end.
				question = multipleChoiceQuestionString.substring(
						currentQuestionIndex + 1 + 1, destIndex);
				// Remove ____\t
				if (questionToProcess > 9)
					question = question.substring(6, question.length());
				else
					question = question.substring(5, question.length());

				multipleChoiceMap.put(questionToProcess, question);
				
				System.out.println(" Question Number " + questionToProcess
						+ " >>>>>>>>>>> " + question);
				// Incremented before the next lookup so the search below finds the following
				// question's marker.
				questionToProcess++;

				nextQuestionIndex = multipleChoiceQuestionString
						.indexOf("____\t" + (questionToProcess) + ".");

				if (nextQuestionIndex != -1) {
					optionsString = multipleChoiceQuestionString.substring(
							destIndex, nextQuestionIndex);

					// Options stop at the first blank line, unlike the question text, which stops
					// at the last one.
					boolean newLineIndex = optionsString.contains("\n\n");
					if (newLineIndex) {
						optionsString = optionsString.substring(0,
								optionsString.indexOf("\n\n"));
					}
					System.out
					.println(" Options String ::" + optionsString);
					currentQuestionIndex = nextQuestionIndex;
				} else {
					optionsString = multipleChoiceQuestionString.substring(
							destIndex, multipleChoiceQuestionString.length());

					boolean newLineIndex = optionsString.contains("\n\n");
					if (newLineIndex) {
						optionsString = optionsString.substring(0,
								optionsString.indexOf("\n\n"));
					}
					System.out
					.println(" Options String ::" + optionsString);
					break;

				}
			

		}

	}
	
	/**
	 * Same as the multiple choice split, but for multiple response questions.
	 */
	private static void getMultipleResponseQuestion(int start, int end) {
		String multipleResponseQuestionString = null;
		if (end == -1)
			multipleResponseQuestionString = originalQuestionsPart.substring(start);
		else
			multipleResponseQuestionString = originalQuestionsPart.substring(start,
					end);

		int currentQuestionIndex = 0;
		int nextQuestionIndex = 0;
		

		currentQuestionIndex = multipleResponseQuestionString
				.indexOf("____\t" + questionToProcess + ".");

		while (currentQuestionIndex < multipleResponseQuestionString.length()) {
			String question = "";
			String optionsString = "";
			int destIndex = 0;

			// fetch the content block for current question eg: 1. To... to 2...

			if

				(strRTFQuestions
						.toString()
						.indexOf(((questionToProcess + 1) + ".}{\\tab }\\plain \\f0")) != -1)

				strQuesContent = new StringBuilder(strRTFQuestions.toString()
						.substring(strRTFQuestions.toString().indexOf((questionToProcess) + ".}{\\tab }\\plain \\f0"),
								strRTFQuestions.toString().indexOf(((questionToProcess + 1) + ".}{\\tab }\\plain \\f0"))));
			else

				strQuesContent = new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString()
								.indexOf((questionToProcess) + ".}{\\tab }\\plain \\f0")));

			if (strQuesContent.toString().contains("\\li-1080\\ri0\\fi0"))

				strQuesContent = new StringBuilder(strQuesContent.toString().substring(0,
								strQuesContent.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));

			getOptionsText(strQuesContent.toString());


			String[] arrOptions = optionMQuesStartText.split(" ");
		System.out.println("Option block:: "+optionMQuesStartText);
			
			if(arrOptions.length>0){
				if (arrOptions[0].length() > 1){
					destIndex = multipleResponseQuestionString.indexOf(
							arrOptions[0], currentQuestionIndex);
					for (int correctValue = 4; destIndex == -1 && correctValue > 0; correctValue--) {
						if(arrOptions[0].length()>correctValue){
							destIndex = multipleResponseQuestionString.indexOf(
									arrOptions[0].substring(0, correctValue), currentQuestionIndex);
						}
					}
				}
				else{
					String strForBreak = "";
					strForBreak = arrOptions[0].trim() +arrOptions[1].trim();
					if(multipleResponseQuestionString.indexOf(strForBreak,currentQuestionIndex) > 0)
						destIndex = multipleResponseQuestionString.indexOf(
								arrOptions[0], currentQuestionIndex);
					else if(multipleResponseQuestionString.indexOf(arrOptions[0].trim() + " "+arrOptions[1].trim(),currentQuestionIndex) > 0)
						destIndex = multipleResponseQuestionString.indexOf(
								arrOptions[0].trim() + " "+arrOptions[1].trim(), currentQuestionIndex);
					else if(multipleResponseQuestionString.indexOf(arrOptions[0].trim() + "  "+arrOptions[1].trim(),currentQuestionIndex) > 0)
						destIndex = multipleResponseQuestionString.indexOf(
								arrOptions[0].trim() + "  "+arrOptions[1].trim(), currentQuestionIndex);
					else if(multipleResponseQuestionString.indexOf(arrOptions[0].trim() + "   "+arrOptions[1].trim(),currentQuestionIndex) > 0)
						destIndex = multipleResponseQuestionString.indexOf(
								arrOptions[0].trim() + "   "+arrOptions[1].trim(), currentQuestionIndex);
					else 
						System.out.println("Not able to break option text from questiontext.");
				}
			}
			
				question = multipleResponseQuestionString.substring(
						currentQuestionIndex + 1 + 1, destIndex);
				// Remove ____\t
				if (questionToProcess > 9)
					question = question.substring(6, question.length());
				else
					question = question.substring(5, question.length());

				multipleResponseMap.put(questionToProcess, question);
				
			
				System.out.println(" Question Number " + questionToProcess
						+ " >>>>>>>>>>> " + question);
				questionToProcess++;

				nextQuestionIndex = multipleResponseQuestionString
						.indexOf("____\t" + (questionToProcess) + ".");

				// Options run to the next marker or the end, with no cut at a blank line.
				if (nextQuestionIndex == -1) {
					optionsString = multipleResponseQuestionString.substring(
							destIndex, multipleResponseQuestionString.length());
					System.out.println(" Options String ::" + optionsString);
					break;
				} else {
					optionsString = multipleResponseQuestionString.substring(
							destIndex, nextQuestionIndex);

					System.out.println(" Options String ::" + optionsString);
					currentQuestionIndex = nextQuestionIndex;
				}

			}

		

	}


	/**
	 * Reads the whole file through Swing's RTF kit as plain text and walks the answer headings in
	 * order.
	 */
	private static void extractAnswers() throws IOException,
	BadLocationException {
		// Read Answer Section
		int index = 0;
		FileInputStream stream = new FileInputStream(fileName);
		RTFEditorKit kit = new RTFEditorKit();
		Document doc = kit.createDefaultDocument();
		// The third argument is the insertion offset in the new empty document.
		kit.read(stream, doc, index); // Pass the guts into the Swing document
		ansPlainText = doc.getText(0, doc.getLength());
		// indexAnswerSection must already point into the plain text, or substring throws.
		answerString = ansPlainText.substring(indexAnswerSection);
		// Must run before the loop below, which walks the map it fills.
		extarctAnswerTypeIndex();
		Set<Map.Entry<Integer, String>> ansIndxeSet = sortedIndexMap.entrySet();
		Iterator<Map.Entry<Integer, String>> i = ansIndxeSet.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			String value = (String) me.getValue();
			if (value.equalsIgnoreCase("MULTIPLE CHOICE")) {

				getMultipleChoiceAns();
			}

			else if (value.equalsIgnoreCase("MULTIPLE RESPONSE")) {
				getMultipleResponseAns();
			}

			else if (value.equalsIgnoreCase("COMPLETION")) {

				getCompletionAns();

			} else if (value.equalsIgnoreCase("NUMERIC RESPONSE")) {

				getNumericResponseAns();

			}

			else if (value.equalsIgnoreCase("TRUE/FALSE")) {

				getTrueFalseAnswerAns("TRUE/FALSE");
			} else if (value.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {

				getModifiedTrueFalseAnswerAns();
			} else if (value.equalsIgnoreCase("YES/NO")) {

				getTrueFalseAnswerAns("YES/NO");
			}

			else if (value.equalsIgnoreCase("SHORT ANSWER")) {
				// Types without answer extraction still advance the answer counter by their
				// question count, so later answers line up. For example, counter 11 with 3 essays
				// becomes 14.
				increamentAnswerCounter("SHORT ANSWER");

			} else if (value.equalsIgnoreCase("ESSAY")) {
				increamentAnswerCounter("ESSAY");

			} else if (value.equalsIgnoreCase("MATCHING")) {
				increamentAnswerCounter("MATCHING");

			} else if (value.equalsIgnoreCase("PROBLEM")) {
				increamentAnswerCounter("PROBLEM");

			} else if (value.equalsIgnoreCase("CASE")) {
				increamentAnswerCounter("CASE");

			} else if (value.equalsIgnoreCase("OTHER")) {
				increamentAnswerCounter("OTHER");

			}
			else {
				System.out.println(" End Answer Type :: ");

			}
		}
		
	}

	private static void increamentAnswerCounter(String ansType) {
		if (ansType.equalsIgnoreCase("SHORT ANSWER")){
			answerNumToExtract += shortAnswerMap.size();
			System.out.println(answerNumToExtract);
		}
		else if (ansType.equalsIgnoreCase("ESSAY")){
			answerNumToExtract += essayMap.size();
			System.out.println(answerNumToExtract);
		}
		else if (ansType.equalsIgnoreCase("PROBLEM")){
			answerNumToExtract += problemMap.size();
			System.out.println(answerNumToExtract);
		}
		else if (ansType.equalsIgnoreCase("CASE")){
			answerNumToExtract += caseMap.size();
			System.out.println(answerNumToExtract);
		}
		else if (ansType.equalsIgnoreCase("MATCHING")){
			answerNumToExtract += matchingMap.size();
			System.out.println(answerNumToExtract);
		}
		else {
			// Any type not named above advances by the size of otherMap.
			answerNumToExtract += otherMap.size();
			System.out.println(answerNumToExtract);
		}
	}

	private static void extarctAnswerTypeIndex() {
		String ansStrWhole = null;
		// Upper-casing makes heading search case-insensitive. The positions found are then used as
		// keys for offsets into answerString.
		ansStrWhole = answerString.toUpperCase();
		int indexTrueFalse = returnIndexAnsTF(ansStrWhole, "TRUE/FALSE");
		// Headings found at the same position overwrite each other, so the last put wins.
		if (indexTrueFalse != -1)
			sortedIndexMap.put(indexTrueFalse, "TRUE/FALSE");

		int indexModTrueFalse = returnIndexAns(ansStrWhole,
				"MODIFIED TRUE/FALSE");
		if (indexModTrueFalse != -1)
			sortedIndexMap.put(indexModTrueFalse, "MODIFIED TRUE/FALSE");

		int indexMultipleChoice = returnIndexAns(ansStrWhole,
				"MULTIPLE CHOICE");
		if (indexMultipleChoice != -1)
			sortedIndexMap.put(indexMultipleChoice, "MULTIPLE CHOICE");

		int indexMultipleResponse = returnIndexAns(ansStrWhole,
				"MULTIPLE RESPONSE");
		if (indexMultipleResponse != -1)
			sortedIndexMap.put(indexMultipleResponse, "MULTIPLE RESPONSE");

		int indexEssay = returnIndexAns(ansStrWhole, "ESSAY");
		if (indexEssay != -1)
			sortedIndexMap.put(indexEssay, "ESSAY");

		int indexMatching = returnIndexAns(ansStrWhole, "MATCHING");
		if (indexMatching != -1)
			sortedIndexMap.put(indexMatching, "MATCHING");

		indexMultipleResponse = returnIndexAns(ansStrWhole,
				"MULTIPLE RESPONSE");
		if (indexMultipleResponse != -1)
			sortedIndexMap.put(indexMultipleResponse, "MULTIPLE RESPONSE");

		int indexNumericResponse = returnIndexAns(ansStrWhole,
				"NUMERIC RESPONSE");
		if (indexNumericResponse != -1)
			sortedIndexMap.put(indexNumericResponse, "NUMERIC RESPONSE");

		int indexShortAnswer = returnIndexAns(ansStrWhole, "SHORT ANSWER");
		if (indexShortAnswer != -1)
			sortedIndexMap.put(indexShortAnswer, "SHORT ANSWER");
		int indexCompletion = returnIndexAns(ansStrWhole, "COMPLETION");
		if (indexCompletion != -1)
			sortedIndexMap.put(indexCompletion, "COMPLETION");

		int indexYesNo = returnIndexAns(ansStrWhole, "YES/NO");
		if (indexYesNo != -1)
			sortedIndexMap.put(indexYesNo, "YES/NO");

		int indexProblem = returnIndexAns(ansStrWhole, "PROBLEM");
		if (indexProblem != -1)
			sortedIndexMap.put(indexProblem, "PROBLEM");

		int indexCase = returnIndexAns(ansStrWhole, "CASE");
		if (indexCase != -1)
			sortedIndexMap.put(indexCase, "CASE");

		int indexOther = returnIndexAns(ansStrWhole, "OTHER");
		if (indexOther != -1)
			sortedIndexMap.put(indexOther, "OTHER");

	}

	/**
	 * Finds the short answer part of the answer text and hands it on.
	 */
	private static void getShortAnswerAns() {
		int startIndex = 0;
		int endIndex = 0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();

		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			startIndex = (Integer) me.getKey();
			String value = (String) me.getValue();
			value = value.toUpperCase();
			if (value.equalsIgnoreCase("SHORT ANSWER")) {
				// The section ends where the next heading starts, or at the end of the answer text
				// if it is last.
				if (i.hasNext()) {
					me = (Map.Entry) i.next();
					endIndex = (Integer) me.getKey();
				} else {
					endIndex = answerString.length();
				}
				break;
			}
		}

		// If no SHORT ANSWER heading exists, startIndex is left at the last key and endIndex at 0.
		shortAnswerAnsWholeStr = answerString.substring(startIndex, endIndex);

		getShortAnsAnswers(shortAnswerAnsWholeStr);
	}

	
	

}
