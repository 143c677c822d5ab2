package com.miterix.phoenixImport.rtf;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

public class ReadAndParseRtfFile {

	private static int questionToProcess = 1;

	private static String originalText = null;

	/**
	 * Keys are character offsets of each type heading in the upper-cased plain text. The TreeMap
	 * keeps them in document order, so the entry after a heading gives the offset where that
	 * heading's section ends.
	 */
	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();

	private static String questionStringToProcess = null;

	private static String plainText = null;

	private static int currentIndex, nextTypeIndex;

	private static SortedMap multipleChoiceMap = new TreeMap();

	private static SortedMap multipleResponseMap = new TreeMap();

	private static SortedMap numericResponseMap = new TreeMap();

	private static SortedMap trueFalseMap = new TreeMap();

	private static SortedMap yesNoMap = new TreeMap();

	private static SortedMap modiTrueFalseMap = new TreeMap();

	private static SortedMap shortAnswerMap = new TreeMap();

	private static SortedMap completionMap = new TreeMap();

	private static SortedMap essayMap = new TreeMap();

	private static SortedMap problemMap = new TreeMap();

	private static SortedMap caseMap = new TreeMap();

	private static SortedMap otherMap = new TreeMap();

	private static SortedMap matchingMap = new TreeMap();

	private static int optionArrayCounter = 0, optionArrayCounterMultiResp = 0;

	private static SortedMap<Integer, String> sortedIndexMap = new TreeMap<Integer, String>();

	private static int answerNumToExtract = 1;

	private static String[] correctAnsMultiChoice = new String[1000];

	private static String[] correctAnsMultiResponse = new String[1000];

	private static String[] correctAnsTrueFalse = new String[1000];

	private static String[] correctAnsYesNo = new String[1000];

	private static String[] correctAnsModifiedTrueFalse = new String[1000];

	private static String[] correctAnsNumericResponse = new String[1000];

	private static String[] correctKeyShortAnswer = new String[1000];

	private static String[] correctAnswerCompletion = new String[1000];

	private static String ansPlainText = null;

	private static String answerString = null;

	private static int multiChoiceCounter = 0;

	private static int multiResponseCounter = 0;

	private static int trueFalseCounter = 0;

	private static int yesNoCounter = 0;

	private static int modifiedTrueFalseCounter = 0;

	private static int numericResponseCounter = 0;

	private static String multipleChoiceAnsWholeStr = null;

	private static String multipleResponseAnsWholeStr = null;

	private static String numericResponseAnsWholeStr = null;

	private static String shortAnswerAnsWholeStr = null;

	private static String completionAnsWholeStr = null;

	private static String ansStr = null;

	private static String modifiedTrueFalseAnsWholeStr = null;

	private static int mapSize = 0;

	private static int totalAdded = 0;

	private static String fileName = null;

	private static int indexAnswerSection = 0;

	private static String originalQuestionText = null;

	private static String originalQuestionsPart = null;

	private static int counterShortAnsKey, counterCompletion = 0;

	private static String xmlFileName = null;

	private static int trueFalseAnsCounter = 0;

	private static int yesNoAnsCounter = 0;

	private static int modifiedTrueFalseAnsCounter = 0;

	private static int headingIndex = 0;

	private static boolean setStartIndex = true;

	private static String headingText = null;

	private static String optionMQuesStartText = null;

	private static StringBuilder strRTFContent = new StringBuilder();

	private static StringBuilder strRTFQuestions = new StringBuilder();

	private static StringBuilder strQuesContent = new StringBuilder();

	private static int imgCounter = 0;

	private static String strUid = "";

	// Map to keep all Multiple-Choice questions
	private static SortedMap multipleChoice = new TreeMap();

	private static String strQuestionImages = "";

	// Method to Parse Given RTF File and Slice different Type Questions and
	// Answers.
	public void parseRtfFile(String filePathName, String destinationPath)
			throws IOException {

		FileInputStream inputStream;

		// IOException and BadLocationException are caught here and only printed, so callers never
		// receive them despite the throws clause.
		try {
			fileName = filePathName;
			xmlFileName = destinationPath;

			BufferedReader br = null;

			br = new BufferedReader(new FileReader(fileName));

			String sCurrentLine = br.readLine();
			System.out.println("File reading start....");
			while (sCurrentLine != null) {
				// Once the content read so far ends in five hex digits, the next line is joined
				// with no separator, so a hex run split over several lines, such as picture data,
				// stays one token.
				if (strRTFContent.toString().length() > 5
						&& strRTFContent
								.toString()
								.substring(
										strRTFContent.toString().length() - 5)
								.matches("[0-9|a-f]+")) {
					// To Avoid new line characters
					strRTFContent.append(sCurrentLine);

				} else if (sCurrentLine.matches("[0-9|a-f]+")) {
					// A hex-only line that follows non-hex text gets a leading space, so
					// getImagePath can split it from the control words before it.
					strRTFContent.append(new StringBuilder(" ").append(
							sCurrentLine).toString());
				} else {
					strRTFContent.append(sCurrentLine);
				}
				sCurrentLine = br.readLine();
			}
			System.out.println("File reading end....");
			br.close();

			// strRTFQuestions keeps the raw RTF up to the first "answer section", matched
			// case-insensitively. When that text is absent it keeps its earlier value.
			if (strRTFContent.toString().toLowerCase()
					.indexOf("answer section") != -1) {
				strRTFQuestions = new StringBuilder(strRTFContent.toString()
						.substring(
								0,
								strRTFContent.toString().toLowerCase()
										.indexOf("answer section")));
			}
			// convert RTF to Text
			inputStream = new FileInputStream(fileName);
			RTFEditorKit rtfEditorKit = new RTFEditorKit();
			Document doc = rtfEditorKit.createDefaultDocument();
			rtfEditorKit.read(inputStream, doc, 0);
			originalText = doc.getText(0, doc.getLength());
			// plainText is upper-cased for matching, while originalText keeps the case for the
			// text copied out of it.
			plainText = originalText.toUpperCase();

			// Must run before the loop: it sets originalQuestionText and fills the sorted map
			// walked below.
			findIndexQuestionType(plainText);

			Set set = sortedQuestionTypeIndexMap.entrySet();
			Iterator i = set.iterator();

			while (i.hasNext()) {
				String questionType = null;
				Map.Entry me = (Map.Entry) i.next();
				// To get heading start pattern
				if (setStartIndex) {
					headingIndex = (Integer) me.getKey();
					setStartIndex = false;

					headingText = originalText.substring(0, headingIndex)
							.trim();
					System.out.println(new StringBuilder(" Heading Text :: ")
							.append(headingText).toString());

					// If the heading's last occurrence ends within 3 characters of the end of the
					// questions text, that trailing copy is cut off. Example: length 500 and a
					// 20-character heading last found at 478 give 478 + 20 + 3 = 501 >= 500, so
					// the first 478 characters are kept.
					long longValue = originalQuestionText.length();
					if (longValue <= originalQuestionText
							.lastIndexOf(headingText) + headingText.length() + 3) {
						originalQuestionsPart = originalQuestionText
								.substring(
										0,
										originalQuestionText
												.lastIndexOf(headingText));
					} else {
						originalQuestionsPart = originalQuestionText;
					}
				}

				// Each type is stored once, and the matching get method finds its own section
				// again by that name.
				questionType = (String) me.getValue();
				questionType = questionType.toUpperCase();

				if (questionType.equalsIgnoreCase("MULTIPLE CHOICE")) {

					getMultipleChoiceQuestions();
				}

				else if (questionType.equalsIgnoreCase("NUMERIC RESPONSE")) {
					getNumericResponseQuuestions();
				}

				else if (questionType.equalsIgnoreCase("TRUE/FALSE")) {
					getTrueFalseQuestions();
				}

				else if (questionType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
					getMultipleResponseQuestions();
				}

				else if (questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
					getModTrueFalseQuestions();
				}

				else if (questionType.equalsIgnoreCase("COMPLETION")) {
					getCompletionQuestions();
				}

				else if (questionType.equalsIgnoreCase("YES/NO")) {
					getYesNoQuestions();
				}
				// Short Answer handled as Essay
				else if (questionType.equalsIgnoreCase("SHORT ANSWER")) {
					getEssayQuuestions("SHORT ANSWER");

				}

				// Essay
				else if (questionType.equalsIgnoreCase("ESSAY")) {
					getEssayQuuestions("ESSAY");

				}

				// Problem handled as Essay
				else if (questionType.equalsIgnoreCase("PROBLEM")) {
					getEssayQuuestions("PROBLEM");
				}

				// Case handled as Essay
				else if (questionType.equalsIgnoreCase("CASE")) {
					getEssayQuuestions("CASE");
				}

				// Matching Questions
				else if (questionType.equalsIgnoreCase("MATCHING")) {
					getMatchingQuestions("MATCHING");
				} else if (questionType.equalsIgnoreCase("OTHER")) {

					getEssayQuuestions("OTHER");
				} else {
					System.out.println("Type Not Processed Yet : ");
				}

			}
			System.out.println(new StringBuilder(" Next Question to Process ::")
					.append(questionToProcess).toString());

			// After all questions are parsed, Answers should be extracted
			extractAnswers();
			System.out.println(" ANSWER EXTRACTION DONE :: ");

			// Make XML
			makeXML();
			System.out.println(" MAKE XML DONE ::");

		} catch (IOException ex) {

			System.out.println(" File Do Not Exist ::");

		} catch (BadLocationException e) {
			System.out.println(" Exception While Reading The File ::");

		}

	}

	/**
	 * Writes the hex picture data found in imageCode to images/imageN.ext beside the XML file and
	 * returns its absolute path. imgCounter gives each image of the run a distinct name.
	 */
	private static String getImagePath(StringBuilder imageCode) {

		// convert it to byte array
		StringBuilder pictHashCode = new StringBuilder();
		String imgExt = "";
		String strTemp = "";
		boolean additionEnd = false;
		// Images directory next to the XML file
		String imgPath = new StringBuilder(String.valueOf(new File(xmlFileName)
				.getParent())).append("/images").toString();
		if (!new File(imgPath).exists()) {
			new File(imgPath).mkdir();
		}

		// Detecting Image Type details from RTF

		if (imageCode.toString().contains("jpegblip")) {
			imgExt = "jpg";
		} else if (imageCode.toString().contains("pngblip")) {
			imgExt = "png";
		} else if (imageCode.toString().contains("wmetafile")) {
			imgExt = "wmf";
		} else if (imageCode.toString().contains("emfblip")) {
			imgExt = "emf";
		} else if (imageCode.toString().contains("macpict")) {
			imgExt = "pct";
		}
		if (imgExt.length() == 0) {
			imgExt = "jpg";
		}

		// Read the Image (Hex Code)
		while (!imageCode.toString().toUpperCase().matches("[0-9|A-F]+")
				&& !additionEnd) {
			strTemp = "";

			if (imageCode.toString().indexOf(" ") != -1) {
				strTemp = imageCode.toString()
						.substring(0, imageCode.toString().indexOf(" "))
						.trim();
			} else {
				strTemp = imageCode.toString();
			}
			if (strTemp.contains("}")
					&& strTemp.split("}")[0].matches("[0-9|a-f]+")) {
				pictHashCode.append(strTemp.split("}")[0].trim());
				additionEnd = true;
			}

			if (!additionEnd) {
				imageCode = new StringBuilder(imageCode.toString()
						.substring(imageCode.toString().indexOf(" ")).trim());
			}
		}
		BufferedImage image = new BufferedImage(1, 1, 1);
		File newFile = new File(new StringBuilder(String.valueOf(imgPath))
				.append("/image").append(imgCounter++).append(".")
				.append(imgExt).toString());

		System.out.println("Image reading started....");
		try {

			OutputStream outputStream = new FileOutputStream(newFile);

			int j = 0;
			System.out.println(new StringBuilder("Image (Hex code) size : ")
					.append(pictHashCode.length()).toString());
			System.out
					.println(new StringBuilder("Image creation start time : ")
							.append(new Timestamp(new Date().getTime()))
							.toString());

			// Each pair of hex digits becomes one byte, for example "ff" gives 255. Any exception
			// here is caught and printed below.
			for (; j < pictHashCode.length(); j += 2) {
				outputStream.write(Integer.parseInt(pictHashCode
						.toString().substring(j, j + 2), 16));
				System.out
						.println(new StringBuilder("Image data started to write : ")
								.append(j).toString());
			}

			ImageIO.write(image, imgExt, outputStream);
			System.out.println(new StringBuilder("Image saved with name : ")
					.append(newFile.getName()).toString());
			System.out.println(new StringBuilder("Image creation end time : ")
					.append(new Timestamp(new Date().getTime())).toString());
		} catch (Exception e) {
			System.out.println("exception in image creation.");
			e.printStackTrace();
		}

		// The path is returned even when writing failed.
		return newFile.getAbsolutePath();
	}

	/**
	 * Finds the first heading of the given type, takes the next heading's offset as the end of its
	 * section, or -1 when it is the last, and passes the span to extractQuestion.
	 */
	private static void getEssayQuuestions(String questionType) {

		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();

		while (i.hasNext()) {
			String qType = null;
			int keyIndex = 0;
			Map.Entry me = (Map.Entry) i.next();
			keyIndex = (Integer) me.getKey();
			qType = (String) me.getValue();

			if (qType.equalsIgnoreCase(questionType)) {
				currentIndex = keyIndex;
				if (i.hasNext()) {
					int kIndex = 0;
					me = (Map.Entry) i.next();
					kIndex = (Integer) me.getKey();
					// Because the map is ordered by offset, the next entry is the nearest
					// following heading of any type.
					nextTypeIndex = kIndex;
				} else {
					nextTypeIndex = -1;
				}

				extractQuestion(currentIndex, nextTypeIndex, questionType);
				// Reset so the shared static indexes carry nothing into the next type.
				currentIndex = 0;
				nextTypeIndex = 0;

				break;
			}

		}
	}

	/**
	 * Same lookup as getEssayQuuestions, used for MATCHING.
	 */
	private static void getMatchingQuestions(String questionType) {

		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();

		while (i.hasNext()) {
			String qType = null;
			int keyIndex = 0;
			Map.Entry me = (Map.Entry) i.next();
			keyIndex = (int) me.getKey();
			qType = (String) me.getValue();

			if (qType.equalsIgnoreCase(questionType)) {
				currentIndex = keyIndex;
				if (i.hasNext()) {
					int kIndex = 0;
					me = (Map.Entry) i.next();
					kIndex = (int) me.getKey();
					nextTypeIndex = kIndex;
				} else {
					nextTypeIndex = -1;
				}

				extractQuestion(currentIndex, nextTypeIndex, questionType);
				currentIndex = 0;
				nextTypeIndex = 0;

				break;
			}

		}
	}

	// Method to extract Short Answer
	private static void getShortAnswerQuestions() {

		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			String qType = null;
			int keyIndex = 0;
			Map.Entry me = (Map.Entry) i.next();
			keyIndex = (int) me.getKey();
			qType = (String) me.getValue();

			if (qType.equalsIgnoreCase("SHORT ANSWER")) {
				currentIndex = keyIndex;
				if (i.hasNext()) {
					int kIndex = 0;
					me = (Map.Entry) i.next();
					kIndex = (int) me.getKey();
					nextTypeIndex = kIndex;
				} else {
					nextTypeIndex = -1;
				}

				extractQuestion(currentIndex, nextTypeIndex, "SHORT ANSWER");
				currentIndex = 0;
				nextTypeIndex = 0;

				break;
			}

		}
	}

	// Method to extract Completion questions
	private static void getCompletionQuestions() {

		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			String qType = null;
			int keyIndex = 0;
			Map.Entry me = (Map.Entry) i.next();
			keyIndex = (int) me.getKey();
			qType = (String) me.getValue();

			if (qType.equalsIgnoreCase("COMPLETION")) {
				currentIndex = keyIndex;
				if (i.hasNext()) {
					int kIndex = 0;
					me = (Map.Entry) i.next();
					kIndex = (int) me.getKey();
					nextTypeIndex = kIndex;
				} else {
					nextTypeIndex = -1;
				}

				extractQuestion(currentIndex, nextTypeIndex, "COMPLETION");
				currentIndex = 0;
				nextTypeIndex = 0;

				break;
			}

		}

	}

	/**
	 * Same lookup as getEssayQuuestions, fixed to NUMERIC RESPONSE.
	 */
	private static void getNumericResponseQuuestions() {
		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			String qType = null;
			int keyIndex = 0;
			Map.Entry me = (Map.Entry) i.next();
			keyIndex = (int) me.getKey();
			qType = (String) me.getValue();

			if (qType.equalsIgnoreCase("NUMERIC RESPONSE")) {
				currentIndex = keyIndex;
				if (i.hasNext()) {
					int kIndex = 0;
					me = (Map.Entry) i.next();
					kIndex = (int) me.getKey();
					nextTypeIndex = kIndex;
				} else {
					nextTypeIndex = -1;
				}

				extractQuestion(currentIndex, nextTypeIndex,
						"NUMERIC RESPONSE");
				currentIndex = 0;
				nextTypeIndex = 0;

				break;
			}

		}

	}

	/**
	 * Records each type heading found before the first ANSWER SECTION together with its offset. If
	 * two types land on the same offset, the later put replaces the earlier one.
	 */
	private static void findIndexQuestionType(String plainText) {

		plainText = plainText.toUpperCase();

		// Get Index of Answer Section.
		indexAnswerSection = plainText.indexOf("ANSWER SECTION");
		// originalQuestionText and questionStringToProcess cover the same span, the first in
		// original case and the second upper-cased.
		originalQuestionText = originalText.substring(0, indexAnswerSection);

		questionStringToProcess = plainText.substring(0, indexAnswerSection);

		// boolean status for each type of question
		boolean statusMC = true;
		boolean statusSA = true;
		boolean statusE = true;
		boolean statusM = true;
		boolean statusTF = true;
		boolean statusMR = true;
		boolean statusNS = true;
		boolean statusMTF = true;

		try {

			// Find Index for True/False.
			int indexTrueFalse = returnIndexTF("TRUE/FALSE");

			if (indexTrueFalse != -1) {

				sortedQuestionTypeIndexMap.put(indexTrueFalse, "TRUE/FALSE");

			}

			// Find Index for Modified True/False.
			int indexModifiedTrueFalse = returnIndex("MODIFIED TRUE/FALSE");

			if (indexModifiedTrueFalse != -1) {
				sortedQuestionTypeIndexMap.put(indexModifiedTrueFalse,
						"MODIFIED TRUE/FALSE");

			}

			int indexMultipleChoice = returnIndex("MULTIPLE CHOICE");

			if (indexMultipleChoice != -1) {
				sortedQuestionTypeIndexMap.put(indexMultipleChoice,
						"MULTIPLE CHOICE");

			}

			int indexMultipleResponse = returnIndex("MULTIPLE RESPONSE");

			if (indexMultipleResponse != -1) {
				sortedQuestionTypeIndexMap.put(indexMultipleResponse,
						"MULTIPLE RESPONSE");

			}

			// Find Index for Numeric Response
			int indexNumericResponse = questionStringToProcess
					.indexOf("NUMERIC RESPONSE");
			System.out.println(new StringBuilder(" Index :: ")
					.append(indexNumericResponse).append(">>>>>  ")
					.append(indexNumericResponse).toString());
			if (indexNumericResponse != -1) {
				sortedQuestionTypeIndexMap.put(indexNumericResponse,
						"NUMERIC RESPONSE");

			}

			// Find Index for COMPLETION
			int indexCompletion = returnIndex("COMPLETION");

			if (indexCompletion != -1) {
				sortedQuestionTypeIndexMap.put(indexCompletion, "COMPLETION");
			}

			int indexYesNo = returnIndex("YES/NO");

			if (indexYesNo != -1) {
				sortedQuestionTypeIndexMap.put(indexYesNo, "YES/NO");

			}

			// Find Index of Matching Question
			int indexMatching = returnIndexOther("MATCHING");
			System.out
					.println(new StringBuilder("MATCHING INDEX :: ").append(
							indexMatching).toString());
			if (indexMatching != -1) {
				sortedQuestionTypeIndexMap.put(indexMatching, "MATCHING");

			}

			int indexShortAnswer = returnIndexOther("SHORT ANSWER");

			if (indexShortAnswer != -1) {
				sortedQuestionTypeIndexMap.put(indexShortAnswer,
						"SHORT ANSWER");

			}

			int indexEssay = returnIndexOther("ESSAY");

			if (indexEssay != -1) {
				sortedQuestionTypeIndexMap.put(indexEssay, "ESSAY");

			}

			int indexProblem = returnIndexOther("PROBLEM");

			if (indexProblem != -1) {
				sortedQuestionTypeIndexMap.put(indexProblem, "PROBLEM");

			}

			int indexCase = returnIndexOther("CASE");

			if (indexCase != -1) {
				sortedQuestionTypeIndexMap.put(indexCase, "CASE");

			}

			int indexOther = returnIndexOther("OTHER");

			if (indexOther != -1) {
				sortedQuestionTypeIndexMap.put(indexOther, "OTHER");

			}

		} catch (Exception e) {
			System.out.println("RTF file format issue.");
			e.printStackTrace();

		}
	}

	/**
	 * Returns the offset of questionType in the questions part where the name ends a line and the
	 * next line starts with text, as a heading does. Occurrences not followed by a newline are
	 * skipped by searching on past them. Returns -1 when the name is absent.
	 */
	private static int returnIndex(String questionType)

	{

		char nextChar;

		int tf = 0;

		tf = questionStringToProcess.indexOf(questionType);

		char ch = questionStringToProcess.charAt(tf
				+ questionType.length());

		boolean check = true;

		if (tf != -1) {

			while (check) {

				// check the char after the type name and the one after
				// that new line
				if (ch == '\n') {
					nextChar = questionStringToProcess.charAt(tf
							+ questionType.length() + 1);

					if (nextChar == '\n') {
						check = true;
					} else {
						check = false;
						System.out
								.println(new StringBuilder(
										" Text Found  Index Of Question Type :: ")
										.append(questionType).append(" :: ")
										.append(tf).toString());
					}
				} else {
					tf = questionStringToProcess.indexOf(questionType, tf
							+ questionType.length());
					ch = questionStringToProcess.charAt(tf
							+ questionType.length());

				}
			}
			System.out.println(new StringBuilder(" Return Index Of :: ")
					.append(questionType).append(" :: ").append(tf)
					.toString());
			return tf;
		}

		return -1;

	}

	// adding check for modified T/F and T/F both.
	private static int returnIndexTF(String questionType) {

		char nextChar;
		int tf = 0;

		tf = questionStringToProcess.indexOf(questionType);

		char ch = questionStringToProcess.charAt(tf
				+ questionType.length());

		boolean check = true;

		// The nine characters before the match, trimmed, must not be "MODIFIED", so the TRUE/FALSE
		// inside a MODIFIED TRUE/FALSE heading is not taken. For example, "MODIFIED TRUE/FALSE" at
		// offset 100 puts TRUE/FALSE at 109, and characters 100 to 108 read "MODIFIED ", so -1 is
		// returned. A match at offset 8 or less cannot be preceded by it and passes.
		if (tf != -1 && ((tf > 8 && !questionStringToProcess
				.substring(tf - 9, tf).trim().equalsIgnoreCase("MODIFIED")) || tf <= 8)) {

			while (check) {

				// check the char after the type name and the one after
				// that new line
				if (ch == '\n') {
					nextChar = questionStringToProcess.charAt(tf
							+ questionType.length() + 1);

					if (nextChar == '\n') {
						check = true;
					} else {
						check = false;
						System.out
								.println(new StringBuilder(
										" Text Found  Index Of Question Type :: ")
										.append(questionType).append(" :: ")
										.append(tf).toString());
					}
				} else {
					tf = questionStringToProcess.indexOf(questionType, tf
							+ questionType.length());
					ch = questionStringToProcess.charAt(tf
							+ questionType.length());
				}
			}
			System.out.println(new StringBuilder(" Return Index Of :: ")
					.append(questionType).append(" :: ").append(tf)
					.toString());
			return tf;
		}

		return -1;

	}

}
