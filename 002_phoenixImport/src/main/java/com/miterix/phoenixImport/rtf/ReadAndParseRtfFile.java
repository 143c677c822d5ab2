/*
 * Converts an RTF quiz export into an XML question list. The file is read in two ways: as raw RTF
 * text, kept for table rows, pictures and question-number markers, and as plain text through
 * Swing's RTFEditorKit. The plain text before the answer-section heading is split into sections at
 * the type headings, and each section is cut into numbered questions stored in per-type maps under
 * one running question number. The answer section is then split the same way, and correct answers
 * go into per-type arrays in the order they appear. makeXML walks the sections in heading order,
 * pairs each question with the next unused answer of its type, saves pictures into an images
 * folder and writes the XML file. Every stage reads and writes static fields, so parseRtfFile must
 * run them in exactly this order.
 */
package com.miterix.phoenixImport.rtf;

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

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;
import java.util.StringTokenizer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;
import java.util.ArrayList;

/**
 * All parsing, answer extraction and XML output run as private static methods over the static
 * fields below. parseRtfFile is the only public method and the only instance method, so calling it
 * on any instance works on the same shared state.
 */
public class ReadAndParseRtfFile {

	/**
	 * Next question number expected in the question part. It starts at 1, and every section parser
	 * increments it once per question it stores, so numbering runs on from one section into the
	 * next. After parsing it is one more than the number of questions found, and makeXML derives
	 * the question count from it.
	 */
	private static int questionToProcess = 1;

	/**
	 * Plain text of the whole file in its original case, as produced by RTFEditorKit. Question
	 * text is cut from it using offsets found in the uppercase copy, so uppercasing must not
	 * change the text's length.
	 */
	private static String originalText = null;

	/**
	 * Offset of each detected type heading in the question part, mapped to the type name. The
	 * TreeMap orders entries by offset, so iteration follows the document and each section runs
	 * from its key to the next key. This order decides both question numbering and the order of
	 * elements in the XML.
	 */
	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();

	/**
	 * Uppercase plain text before the answer-section heading. Every heading search in the question
	 * part runs on it, and its offsets are also valid in originalQuestionText because both are
	 * prefixes of the same length.
	 */
	private static String questionStringToProcess = null;

	/**
	 * Uppercase copy of originalText, handed to findIndexQuestionType.
	 */
	private static String plainText = null;

	/**
	 * Start offset of the section being parsed and offset of the following heading, or -1 when the
	 * section runs to the end of the question part. The range getters set both and reset them to 0
	 * after extractQuestion returns.
	 */
	private static int currentIndex, nextTypeIndex;

	/**
	 * Multiple-choice question stems keyed by question number. makeXML walks the map in key order
	 * and pairs each entry with the next unread slot of correctAnsMultiChoice.
	 */
	private static SortedMap multipleChoiceMap = new TreeMap();

	/**
	 * Multiple-response question stems keyed by question number, paired by position with
	 * correctAnsMultiResponse.
	 */
	private static SortedMap multipleResponseMap = new TreeMap();

	/**
	 * Numeric-response question text keyed by question number, paired by position with
	 * correctAnsNumericResponse.
	 */
	private static SortedMap<Integer, String> numericResponseMap = new TreeMap();

	/**
	 * True/false statements keyed by question number. generateTrueFalseXml reads
	 * correctAnsTrueFalse in the same order.
	 */
	private static SortedMap<Integer, String> trueFalseMap = new TreeMap();

	/**
	 * Yes/no statements keyed by question number, paired by position with correctAnsYesNo.
	 */
	private static SortedMap<Integer, String> yesNoMap = new TreeMap();

	/**
	 * Modified true/false statements keyed by question number, paired by position with
	 * correctAnsModifiedTrueFalse.
	 */
	private static SortedMap<Integer, String> modiTrueFalseMap = new TreeMap();

	/**
	 * Short-answer text keyed by question number. It is written out as essay elements, and its
	 * size tells extractAnswers how many answer numbers to skip.
	 */
	private static SortedMap shortAnswerMap = new TreeMap();

	/**
	 * Completion question text keyed by question number, paired by position with
	 * correctAnswerCompletion.
	 */
	private static SortedMap completionMap = new TreeMap();

	/**
	 * Essay text keyed by question number. During answer extraction only its size matters, because
	 * essay answers are skipped.
	 */
	private static SortedMap essayMap = new TreeMap();

	/**
	 * Problem questions, cut like essays and emitted as essay elements.
	 */
	private static SortedMap problemMap = new TreeMap();

	/**
	 * Case questions, cut like essays and emitted as essay elements.
	 */
	private static SortedMap caseMap = new TreeMap();

	/**
	 * Questions under an OTHER heading, emitted as essay elements by the default branch of
	 * generateXml.
	 */
	private static SortedMap otherMap = new TreeMap();

	/**
	 * Matching questions, stored as the question number only. No XML is written for them; their
	 * count is subtracted from the total in makeXML and skipped during answer extraction.
	 */
	private static SortedMap matchingMap = new TreeMap();

	/**
	 * Read positions into correctAnsMultiChoice and correctAnsMultiResponse. Each advances once
	 * per question when its options are written, which keeps the nth question of a type paired
	 * with the nth answer of that type.
	 */
	private static int optionArrayCounter = 0, optionArrayCounterMultiResp = 0;

	/**
	 * Offset of each type heading inside answerString, mapped to the type and kept in document
	 * order. Each answer section runs to the next key.
	 */
	private static SortedMap<Integer, String> sortedIndexMap = new TreeMap<Integer, String>();

	/**
	 * Number of the next answer block to read in the answer section. Every answer parser starts at
	 * "N." for this value and increments it once per block, and types whose answers are not read
	 * add their question counts. Together these keep it equal to the question number being read.
	 */
	private static int answerNumToExtract = 1;

	/**
	 * Correct option letters of multiple-choice questions in answer-section order. The array has
	 * 1000 slots and is written through multiChoiceCounter.
	 */
	private static String[] correctAnsMultiChoice = new String[1000];

	/**
	 * Correct-answer lists of multiple-response questions, such as "A, C", one per question in
	 * answer order.
	 */
	private static String[] correctAnsMultiResponse = new String[1000];

	/**
	 * True/false answer tokens such as "T", one per question in answer order.
	 */
	private static String[] correctAnsTrueFalse = new String[1000];

	/**
	 * Yes/no answer tokens in answer order.
	 */
	private static String[] correctAnsYesNo = new String[1000];

	/**
	 * Modified true/false answers, cut to the part before the first comma.
	 */
	private static String[] correctAnsModifiedTrueFalse = new String[1000];

	/**
	 * Numeric answers as text. An empty string marks a block whose "ANS:" had no value before
	 * "PTS:".
	 */
	private static String[] correctAnsNumericResponse = new String[1000];

	/**
	 * Comma-separated short-answer keywords, read by position in generateShortAnswerXml.
	 */
	private static String[] correctKeyShortAnswer = new String[1000];

	/**
	 * Comma-separated completion answers. getCOMAns and getSAAns write them, and
	 * generateCompletionXml reads them in order.
	 */
	private static String[] correctAnswerCompletion = new String[1000];

	/**
	 * Plain text of the file from the RTFEditorKit read inside extractAnswers.
	 */
	private static String ansPlainText = null;

	/**
	 * Part of ansPlainText from the answer-section heading onward. The answer heading offsets in
	 * sortedIndexMap are relative to it.
	 */
	private static String answerString = null;

	/**
	 * Write positions into the answer arrays; each grows by one per stored answer.
	 */
	private static int multiChoiceCounter = 0;

	private static int multiResponseCounter = 0;

	private static int trueFalseCounter = 0;

	private static int yesNoCounter = 0;

	private static int modifiedTrueFalseCounter = 0;

	private static int numericResponseCounter = 0;

	/**
	 * Slice of answerString holding one type's answers, kept from the last extraction of that
	 * type.
	 */
	private static String multipleChoiceAnsWholeStr = null;

	private static String multipleResponseAnsWholeStr = null;

	private static String numericResponseAnsWholeStr = null;

	private static String shortAnswerAnsWholeStr = null;

	private static String completionAnsWholeStr = null;

	/**
	 * Answer slice handed to getTrueFalseAnswers for true/false and yes/no sections.
	 */
	private static String ansStr = null;

	private static String modifiedTrueFalseAnsWholeStr = null;

	/**
	 * Number of multiple-choice questions, recorded by generateMultiChoiceXml.
	 */
	private static int mapSize = 0;

	/**
	 * Question count set by makeXML and printed after the file is saved.
	 */
	private static int totalAdded = 0;

	/**
	 * Path of the RTF file. It is opened once as text lines and twice through RTFEditorKit.
	 */
	private static String fileName = null;

	/**
	 * Offset of "ANSWER SECTION" in the uppercase plain text. It bounds the question part and is
	 * reused to cut the answer part from the later read of the same file.
	 */
	private static int indexAnswerSection = 0;

	/**
	 * Original-case plain text before the answer section.
	 */
	private static String originalQuestionText = null;

	/**
	 * originalQuestionText with a trailing repeat of the heading text removed. Every section slice
	 * is taken from it.
	 */
	private static String originalQuestionsPart = null;

	/**
	 * Write positions into correctAnswerCompletion, used by getSAAns and getCOMAns respectively.
	 */
	private static int counterShortAnsKey, counterCompletion = 0;

	/**
	 * Path of the XML file to write; the images folder is created next to it.
	 */
	private static String xmlFileName = null;

	/**
	 * Read positions into the true/false answer array; the create...Xml method advances it once
	 * per question.
	 */
	private static int trueFalseAnsCounter = 0;

	private static int yesNoAnsCounter = 0;

	private static int modifiedTrueFalseAnsCounter = 0;

	/**
	 * Offset of the first heading, where the question body starts.
	 */
	private static int headingIndex = 0;

	/**
	 * True until the first heading has been handled in parseRtfFile, so the heading text is
	 * computed only once.
	 */
	private static boolean setStartIndex = true;

	/**
	 * Trimmed text before the first heading, such as a title.
	 */
	private static String headingText = null;

	/**
	 * Scratch result of getOptions and getOptionsText. It holds either the RTF row definition
	 * where the option table starts or the joined option text of labelled rows. Callers must read
	 * it right after the call, before anything else overwrites it.
	 */
	private static String optionMQuesStartText = null;

	/**
	 * The raw RTF file joined into one string with no line breaks.
	 */
	private static StringBuilder strRTFContent = new StringBuilder();

	/**
	 * Raw RTF before the first "answer section". It is searched for per-question blocks that start
	 * at "N.}{\tab }\plain \f0".
	 */
	private static StringBuilder strRTFQuestions = new StringBuilder();

	/**
	 * RTF block of the question being handled, from its own number marker to the next one.
	 */
	private static StringBuilder strQuesContent = new StringBuilder();

	/**
	 * Suffix for image file names. resetParseState leaves it alone, so numbering keeps rising
	 * across imports in one run and earlier files are not reused by name.
	 */
	private static int imgCounter = 0;

	/**
	 * Last generated identifier; every guid, repollguid and sourceid assigns it afresh.
	 */
	private static String strUid = "";

	// Map to keep all Multiple-Choice questions
	private static SortedMap multipleChoice = new TreeMap();

	/**
	 * Relative image paths of the current question, joined with "~~". updateQuestionText fills it,
	 * the generator that called it reads it, and generators clear it at the start of each
	 * question.
	 */
	private static String strQuestionImages = "";

	// Clears the state left by an earlier call so each file starts fresh.
	private static void resetParseState() {
		// Counters go back to 0 and question and answer numbers back to 1, so answer arrays, their
		// read positions and question numbers line up again. Text fields such as originalText are
		// not cleared here; they are reassigned as parsing proceeds.
		questionToProcess = 1;
		answerNumToExtract = 1;
		setStartIndex = true;
		sortedQuestionTypeIndexMap = new TreeMap();
		sortedIndexMap = new TreeMap<Integer, String>();
		multipleChoiceMap = new TreeMap();
		multipleResponseMap = new TreeMap();
		numericResponseMap = new TreeMap<Integer, String>();
		trueFalseMap = new TreeMap<Integer, String>();
		yesNoMap = new TreeMap<Integer, String>();
		modiTrueFalseMap = new TreeMap<Integer, String>();
		shortAnswerMap = new TreeMap();
		completionMap = new TreeMap();
		essayMap = new TreeMap();
		problemMap = new TreeMap();
		caseMap = new TreeMap();
		otherMap = new TreeMap();
		matchingMap = new TreeMap();
		multipleChoice = new TreeMap();
		correctAnsMultiChoice = new String[1000];
		correctAnsMultiResponse = new String[1000];
		correctAnsTrueFalse = new String[1000];
		correctAnsYesNo = new String[1000];
		correctAnsModifiedTrueFalse = new String[1000];
		correctAnsNumericResponse = new String[1000];
		correctKeyShortAnswer = new String[1000];
		correctAnswerCompletion = new String[1000];
		optionArrayCounter = 0;
		optionArrayCounterMultiResp = 0;
		multiChoiceCounter = 0;
		multiResponseCounter = 0;
		trueFalseCounter = 0;
		yesNoCounter = 0;
		modifiedTrueFalseCounter = 0;
		numericResponseCounter = 0;
		counterShortAnsKey = 0;
		counterCompletion = 0;
		trueFalseAnsCounter = 0;
		yesNoAnsCounter = 0;
		modifiedTrueFalseAnsCounter = 0;
		currentIndex = 0;
		nextTypeIndex = 0;
		headingIndex = 0;
		mapSize = 0;
		totalAdded = 0;
		strRTFContent = new StringBuilder();
		strRTFQuestions = new StringBuilder();
		strQuesContent = new StringBuilder();
		strQuestionImages = "";
	}

	// Method to Parse Given RTF File and Slice different Type Questions and
	// Answers.
	public void parseRtfFile(String filePathName, String destinationPath)
			throws IOException {

		FileInputStream inputStream;

		// An IOException is printed and passed on to the caller. A BadLocationException is only
		// printed.
		try {
			// Clearing must come first, because every later stage reads and grows the static maps,
			// arrays and counters.
			resetParseState();
			fileName = filePathName;
			xmlFileName = destinationPath;

			BufferedReader br = null;

			// The file is read as text lines only to rebuild the raw RTF. readLine drops the line
			// breaks, and the rules below decide whether a space goes back in.
			br = new BufferedReader(new FileReader(fileName));

			String sCurrentLine = br.readLine();
			System.out.println("File reading start....");
			while (sCurrentLine != null) {
				// Once the buffer ends in five hex characters (the class also admits '|'), the
				// next line is appended with no space, so picture data split over many lines
				// becomes one unbroken token. A hex line after other text gets one leading space
				// instead. For example, "\pngblip" then "0a1b2c" then "3d4e" then "}" builds
				// "\pngblip 0a1b2c3d4e}", the single token getImagePath looks for.
				if (strRTFContent.toString().length() > 5
						&& strRTFContent
								.toString()
								.substring(
										strRTFContent.toString().length() - 5)
								.matches("[0-9|a-f]+")) {
					// To Avoid new line characters
					strRTFContent.append(sCurrentLine);

				} else if (sCurrentLine.matches("[0-9|a-f]+")) {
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
			// case-insensitively. When that text is absent it stays empty.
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
			// RTFEditorKit parses the same file a second way, dropping control words and pictures.
			// All headings and question numbers are searched in the resulting plain text.
			RTFEditorKit rtfEditorKit = new RTFEditorKit();
			Document doc = rtfEditorKit.createDefaultDocument();
			rtfEditorKit.read(inputStream, doc, 0);
			// Reading the whole length gives every character of the document, including the
			// newlines that the heading rules in returnIndex and returnIndexOther test for.
			originalText = doc.getText(0, doc.getLength());
			plainText = originalText.toUpperCase();

			// Must run before the loop: it fills sortedQuestionTypeIndexMap and sets
			// originalQuestionText, which the heading step below reads.
			findIndexQuestionType(plainText);

			Set set = sortedQuestionTypeIndexMap.entrySet();
			Iterator i = set.iterator();

			// Entries come in offset order, so sections are parsed in document order and
			// questionToProcess carries on from one section into the next.
			while (i.hasNext()) {
				String questionType = null;
				Map.Entry me = (Map.Entry) i.next();
				// To get heading start pattern
				if (setStartIndex) {
					// The smallest key is the first heading, and everything before it in the
					// original text is taken as heading text.
					headingIndex = (Integer) me.getKey();
					setStartIndex = false;

					// headingText keeps its original case because it is searched for in
					// originalQuestionText below.
					headingText = originalText.substring(0, headingIndex)
							.trim();
					System.out.println(new StringBuilder(" Heading Text :: ")
							.append(headingText).toString());

					// If the heading text appears again within three characters of the end of the
					// question part, that last copy is cut off. Example: part length 1000 and
					// heading "Quiz" last found at 993 give 993 + 4 + 3 = 1000, so the part keeps
					// its first 993 characters. A last copy at 500 leaves the part whole.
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

				questionType = (String) me.getValue();
				questionType = questionType.toUpperCase();

				// findIndexQuestionType adds each type name at most once, so each getter below
				// runs at most once per file and looks up its own entry again.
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
			throw ex;

		} catch (BadLocationException e) {
			// Thrown by getText in either RTFEditorKit read. Since makeXML comes last, no XML file
			// is written in that case.
			System.out.println(" Exception While Reading The File ::");

		}

	}

	/**
	 * Writes one RTF picture group to disk and returns the absolute path of the new file. The
	 * extension comes from the picture-type keyword. The data is the first space-free token whose
	 * text before a '}' is only hex digits, which relies on parseRtfFile having joined the data
	 * lines into one token.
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
		// When the XML path has no parent, getParent returns null and String.valueOf turns it into
		// the text "null", so the folder becomes null/images under the working directory. mkdir
		// creates only the images folder itself, not missing parents.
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
		// Keywords are checked in the order above and the first one found wins; a picture with
		// none of them is saved as jpg.
		if (imgExt.length() == 0) {
			imgExt = "jpg";
		}

		// Read the Image (Hex Code)
		while (!imageCode.toString().toUpperCase().matches("[0-9|A-F]+")
				&& !additionEnd) {
			// Trace for "{\pict\pngblip\picw10 0a1b2c}}": the first token has no hex part before a
			// brace and is dropped; the second, "0a1b2c}}", yields "0a1b2c" and ends the loop.
			strTemp = "";

			if (imageCode.toString().indexOf(" ") != -1) {
				strTemp = imageCode.toString()
						.substring(0, imageCode.toString().indexOf(" "))
						.trim();
			} else {
				strTemp = imageCode.toString();
			}
			// split("}")[0] takes the text before the first "}", so "0a1b2c}}" gives "0a1b2c".
			if (strTemp.contains("}")
					&& strTemp.split("}")[0].matches("[0-9|a-f]+")) {
				pictHashCode.append(strTemp.split("}")[0].trim());
				additionEnd = true;
			}

			if (!additionEnd) {
				// The first token is dropped by cutting at the first space. This requires a space
				// to remain for as long as no data token has been found.
				imageCode = new StringBuilder(imageCode.toString()
						.substring(imageCode.toString().indexOf(" ")).trim());
			}
		}
		// imgCounter++ hands out the current number and then advances it, so the first picture of
		// a run is image0 and each later picture gets a new name, even when its type differs.
		File newFile = new File(new StringBuilder(String.valueOf(imgPath))
				.append("/image").append(imgCounter++).append(".")
				.append(imgExt).toString());

		System.out.println("Image reading started....");
		try (OutputStream outputStream = new FileOutputStream(newFile)) {

			int j = 0;
			System.out.println(new StringBuilder("Image (Hex code) size : ")
					.append(pictHashCode.length()).toString());
			System.out
					.println(new StringBuilder("Image creation start time : ")
							.append(new Timestamp(new Date().getTime()))
							.toString());

			// Each pair of hex digits becomes one byte: "0a1b" writes the bytes 10 and 27.
			for (; j < pictHashCode.length(); j += 2) {
				outputStream.write(Integer.parseInt(pictHashCode
						.toString().substring(j, j + 2), 16));
				System.out
						.println(new StringBuilder("Image data started to write : ")
								.append(j).toString());
			}

			System.out.println(new StringBuilder("Image saved with name : ")
					.append(newFile.getName()).toString());
			System.out.println(new StringBuilder("Image creation end time : ")
					.append(new Timestamp(new Date().getTime())).toString());
		} catch (Exception e) {
			// Errors while writing are only printed; the path is still returned and ends up in the
			// XML.
			System.out.println("exception in image creation.");
			e.printStackTrace();
		}

		return newFile.getAbsolutePath();
	}

	/**
	 * Finds the map entry for questionType and takes the offset of the next entry as the section
	 * end, or -1 when it is the last heading. It then passes the range to extractQuestion, which
	 * cuts the section with the parser for that type.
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
				// Calling next() again on the same iterator reads the following heading; the break
				// right after keeps the loop from going on with a consumed entry.
				if (i.hasNext()) {
					int kIndex = 0;
					me = (Map.Entry) i.next();
					kIndex = (Integer) me.getKey();
					nextTypeIndex = kIndex;
				} else {
					nextTypeIndex = -1;
				}

				extractQuestion(currentIndex, nextTypeIndex, questionType);
				// Both offsets are cleared after use, so no stale range carries over into the next
				// getter.
				currentIndex = 0;
				nextTypeIndex = 0;

				break;
			}

		}
	}

	/**
	 * Same range lookup as getEssayQuuestions, for the MATCHING heading. extractQuestion then
	 * counts the matching questions without keeping their text.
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

		// Range lookup for the SHORT ANSWER heading, ending at the next heading or at -1 for the
		// last section. The text is then cut by getEssayQuestion through extractQuestion.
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

		// Range lookup for the COMPLETION heading; getCompletionQuestion then stores each numbered
		// question in completionMap.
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

	private static void getNumericResponseQuuestions() {
		// Range lookup for the NUMERIC RESPONSE heading, whose offset findIndexQuestionType took
		// from the first plain occurrence of the name.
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
	 * Locates the heading of each supported type in the question part and records its offset in
	 * sortedQuestionTypeIndexMap. The first group of types needs the name followed by exactly one
	 * newline; MATCHING and the later types need a blank line after the name; NUMERIC RESPONSE
	 * takes its first occurrence.
	 */
	private static void findIndexQuestionType(String plainText) {

		plainText = plainText.toUpperCase();

		// Get Index of Answer Section.
		indexAnswerSection = plainText.indexOf("ANSWER SECTION");
		// Without an "ANSWER SECTION" heading the index is -1, and this substring throws a
		// StringIndexOutOfBoundsException. That happens outside the try below, and parseRtfFile
		// does not catch it either.
		originalQuestionText = originalText.substring(0, indexAnswerSection);

		// The original-case and uppercase prefixes end at the same offset, so heading offsets
		// found in one can slice the other.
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

		// All lookups share this one try. An exception in any of them ends the remaining lookups,
		// and the types already put stay in the map.
		try {

			// Find Index for True/False.
			int indexTrueFalse = returnIndexTF("TRUE/FALSE");

			// TRUE/FALSE goes through returnIndexTF so that the TRUE/FALSE inside a MODIFIED
			// TRUE/FALSE heading is not taken as its own heading.
			if (indexTrueFalse != -1) {

				sortedQuestionTypeIndexMap.put(indexTrueFalse, "TRUE/FALSE");

			}

			// Find Index for Modified True/False.
			int indexModifiedTrueFalse = returnIndex("MODIFIED TRUE/FALSE");

			if (indexModifiedTrueFalse != -1) {
				sortedQuestionTypeIndexMap.put(indexModifiedTrueFalse,
						"MODIFIED TRUE/FALSE");

			}

			// This group uses returnIndex: a heading counts only when a single newline, then a
			// non-newline character, follows the name.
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
			// NUMERIC RESPONSE is taken at its first plain occurrence with no newline rule, so
			// those words anywhere earlier in the question text are used instead of the heading.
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
			// MATCHING and the remaining types use returnIndexOther, which accepts a name only
			// when a blank line follows it.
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
	 * Returns the offset of the first occurrence of questionType that is followed by one newline
	 * and then a non-newline character, or -1. In "MULTIPLE CHOICE\n\nintro ... MULTIPLE
	 * CHOICE\n____\t1." the first match is skipped because two newlines follow it, and the second
	 * is returned. An occurrence followed by any other character, as inside a sentence, is skipped
	 * too.
	 */
	private static int returnIndex(String questionType)

	{

		char nextChar;

		int tf = 0;

		tf = questionStringToProcess.indexOf(questionType);

		// With tf at -1 this reads the character at questionType.length() - 1, which exists in any
		// longer text; the check below then returns -1.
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
						// A name followed by a blank line is passed over, and the search resumes
						// just past this occurrence.
						tf = questionStringToProcess.indexOf(questionType, tf
								+ questionType.length());
						if (tf == -1) {
							return -1;
						}
						ch = questionStringToProcess.charAt(tf
								+ questionType.length());
					} else {
						check = false;
						System.out
								.println(new StringBuilder(
										" Text Found  Index Of Question Type :: ")
										.append(questionType).append(" :: ")
										.append(tf).toString());
					}
				} else {
					// Any other following character means the name is part of running text, so the
					// search moves past it.
					tf = questionStringToProcess.indexOf(questionType, tf
							+ questionType.length());
					if (tf == -1) {
						return -1;
					}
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

		// The loop below skips occurrences preceded by MODIFIED. tf > 8 keeps substring(tf - 9,
		// tf) from starting before 0, and when no occurrence is left tf becomes -1 and the loop
		// ends.
		tf = questionStringToProcess.indexOf(questionType);
		while (tf > 8 && questionStringToProcess.substring(tf - 9, tf).trim()
				.equalsIgnoreCase("MODIFIED")) {
			tf = questionStringToProcess.indexOf(questionType, tf
					+ questionType.length());
		}

		// Same -1 handling as in returnIndex: the read is harmless, and the check below returns
		// -1.
		char ch = questionStringToProcess.charAt(tf
				+ questionType.length());

		boolean check = true;

		// The nine characters before the match, trimmed, must not be "MODIFIED", so the TRUE/FALSE
		// inside a MODIFIED TRUE/FALSE heading is not taken. For example, "MODIFIED TRUE/FALSE" at
		// offset 100 puts TRUE/FALSE at 109, and characters 100 to 108 read "MODIFIED ", so that
		// match is skipped. A match at offset 8 or less cannot be preceded by it and passes.
		if (tf != -1 && ((tf > 8 && !questionStringToProcess
				.substring(tf - 9, tf).trim().equalsIgnoreCase("MODIFIED")) || tf <= 8)) {

			// From here on the newline rule is the same as in returnIndex.
			while (check) {

				// check the char after the type name and the one after
				// that new line
				if (ch == '\n') {
					nextChar = questionStringToProcess.charAt(tf
							+ questionType.length() + 1);

					if (nextChar == '\n') {
						check = true;
						tf = questionStringToProcess.indexOf(questionType, tf
								+ questionType.length());
						if (tf == -1) {
							return -1;
						}
						ch = questionStringToProcess.charAt(tf
								+ questionType.length());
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
					if (tf == -1) {
						return -1;
					}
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


	
/**
 * Heading search for the answer part. It returns the first occurrence of answerType followed by a
 * blank line, the layout of answer-section headings. Occurrences followed by anything else are
 * skipped, and the result is -1 when no later occurrence is left.
 */
private static int returnIndexAns(String aString,String answerType){
		
		int tf = 0;
		int preIndex = 0;
		tf = aString.indexOf(answerType);
		char ch = aString.charAt(tf + answerType.length());
		boolean check = true;
		if(tf != -1){
		while(check){
			// A blank line after the name marks a heading in the answer section.
			if(ch=='\n'){
				char nextChar = aString.charAt(tf + answerType.length()+1);
				if(nextChar=='\n'){
					check = false;
				}else{
				
					tf = aString.indexOf(answerType,tf + answerType.length());
					ch = aString.charAt(tf + answerType.length());
				
				}
			}else{
				// preIndex < tf holds only when indexOf found a later occurrence; a -1 ends the
				// search with no match.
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
		}else{
			return -1;
		}
		
	}

/**
 * Answer-part version of returnIndexTF, using the blank-line rule of returnIndexAns. Only the
 * first occurrence is checked for a MODIFIED prefix; when it has one, the method returns -1
 * without looking at later occurrences.
 */
private static int returnIndexAnsTF(String aString,String answerType){
	
	int tf = 0;
	int preIndex = 0;
	tf = aString.indexOf(answerType);
	char ch = aString.charAt(tf + answerType.length());
	boolean check = true;
	if(tf != -1){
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
 * Question-part heading search for the types written with a blank line after their name. It
 * returns the first occurrence of the uppercased name followed by "\n\n", or -1. For example,
 * "ESSAY\n1. ..." is passed over and "ESSAY\n\n1. ..." is accepted.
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
					
					// indexOf returns -1 when no later occurrence exists, and tf is then greater
					// than it, so the search ends with -1.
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
	 * Only the first TRUE/FALSE entry is read, and it is passed on as TRUE/FALSE.
	 */
	private static void getTrueFalseQuestions() {

		Set set = sortedQuestionTypeIndexMap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			int keyIndex = (((Integer) me.getKey()).intValue());
			String questionType = (String) me.getValue();
			if (!questionType.equalsIgnoreCase("TRUE/FALSE")) {
				continue;
			}
			// The entry after TRUE/FALSE supplies the section end; without one, the section runs
			// to the end of the question part.
			currentIndex = keyIndex;
			if (i.hasNext()) {
				me = (Map.Entry) i.next();
				keyIndex = (((Integer) me.getKey()).intValue());
				String questionTypeNext = (String) me.getValue();
				nextTypeIndex = keyIndex;

			} else {
				nextTypeIndex = -1;
			}
			extractQuestion(currentIndex, nextTypeIndex, "TRUE/FALSE");
			break;

		}

	}

	/**
	 * Range lookup for the YES/NO heading, ending at the next entry's offset or at -1 for the last
	 * section.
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

	/**
	 * Range lookup for MODIFIED TRUE/FALSE; its key is the offset where the word MODIFIED starts.
	 */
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

	/**
	 * Range lookup for MULTIPLE CHOICE; the section ends at the next heading or at the end of the
	 * question part.
	 */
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

	/**
	 * Range lookup for MULTIPLE RESPONSE, following the same pattern as
	 * getMultipleChoiceQuestions.
	 */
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
	 * Routes a section range to the parser for its type. start and end are offsets into
	 * originalQuestionsPart, with end -1 meaning to its end. SHORT ANSWER, ESSAY, OTHER, PROBLEM
	 * and CASE all go to getEssayQuestion, which picks the target map from the type name.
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
	 * Keeps no question text: for each matching question it stores the number as text under that
	 * number, only so the count is known. It advances questionToProcess once per "____\tN." marker
	 * until the next number's marker is missing. For example, numbers 12, 13 and 14 give three
	 * entries and leave questionToProcess at 15.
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

		// The first question of the section is found as "N."; later ones are found by their full
		// "____\tM." marker, searched from the start of the section.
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
	 * Cuts an essay-like section into questions numbered "N. ", starting at questionToProcess.
	 * Each question runs from three characters after "N." to the next number's "M." found after
	 * it. The text goes into the map named by questionType, and any type not listed goes to
	 * otherMap.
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
											// The search starts at the current question, so the
											// first "M." after it ends the current question,
											// wherever that text occurs.
											nextQuestionIndex = questionString
												.indexOf(nextQueston + ".", currentQuestionIndex);
											if (nextQuestionIndex != -1) {
												// +3 skips "N. " for a one-digit number: at "7.
												// Why..." the text starts at "Why".
												question = questionString.substring(currentQuestionIndex + 3,
														nextQuestionIndex);
											// Everything after the last blank line of the slice is
											// dropped, so a trailing paragraph that precedes the
											// next question is not kept.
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
												// The last question runs to the end of the section
												// and is trimmed here; the others keep their
												// whitespace until the XML step trims them.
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
 * Same numbered cutting as getEssayQuestion without the blank-line trimming, storing each question
 * in shortAnswerMap.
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


/**
 * Cuts a completion section into questions from "N." to "M.", starting at questionToProcess, and
 * stores each one in completionMap. Only the last question is trimmed here.
 */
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

/**
 * Same cutting as getCompletionQuestion, for numeric-response questions.
 */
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

/**
 * Cuts a true/false section at the answer-blank markers "____\tN.". Each question starts seven
 * characters after its marker, which skips "____\t7." for a one-digit number, and runs to the next
 * number's marker. Anything after its last blank line is dropped and the rest is trimmed.
 */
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

	int currentQuestionIndex = trueFalseQuestionString.indexOf("____\t"+questionToProcess+".");

	while (currentQuestionIndex < trueFalseQuestionString.length()) {
		String question = "";
		// The next marker is searched from the start of the section. When it is missing the loop
		// ends, and that question takes the rest of the section.
		nextQuestionIndex = trueFalseQuestionString.indexOf("____\t"+(questionToProcess+1)+".");
		if (nextQuestionIndex != -1) {
			
				question = trueFalseQuestionString
					.substring(currentQuestionIndex + 7, nextQuestionIndex);
			boolean newLineIndex = question.contains("\n\n");
			if(newLineIndex){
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
/**
 * Same marker-based cutting as getTrueFalseQuestion, storing into yesNoMap.
 */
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

	/**
	 * All state is static, so only one file can be imported at a time. parseRtfFile clears it at the
	 * start of each call.
	 */

	
	
	

	private static void getModifiedTrueFalseQuestion(int start, int end) {

		// Same marker cutting as getTrueFalseQuestion, for modified true/false. Here the text is
		// not trimmed, and the blank-line cut applies only to questions that have a successor.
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
				// 1 + 6 is the same seven-character skip over "____\tN.".
				question = modiTrueFalseQuestionString.substring(
						currentQuestionIndex + 1 + 6, nextQuestionIndex);

				boolean newLineIndex = question.contains("\n\n");
				if (newLineIndex) {
					question = question.substring(0,
							question.lastIndexOf("\n\n"));
				}
				System.out.println(" Question :: " + question);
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
	 * Splits a multiple-choice section into question stems. For question N it takes N's raw RTF
	 * block, lets getOptionsText join the text of its labelled option rows, and finds where that
	 * text starts in the plain section. The stem is what lies between N's marker and that point.
	 * The options themselves are read later from the RTF tables by getOptions.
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


		// Questions are found by their answer-blank marker "____\tN.", so the numbering in the
		// file must match questionToProcess.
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

			// The block is cut at the last \li-1080\ri0\fi0 paragraph setting, dropping what
			// follows it, before the option rows are read.
			if (strQuesContent.toString().contains("\\li-1080\\ri0\\fi0"))

				strQuesContent = new StringBuilder(strQuesContent.toString().substring(0,
								strQuesContent.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));

			// Leaves the joined text of the labelled option rows in optionMQuesStartText; two rows
			// "a." Paris and "b." London give "a.Parisb.London".
			getOptionsText(strQuesContent.toString());

			System.out.println("option break :: " + optionMQuesStartText);
			// Only the first space-separated word is used to find where the options begin in the
			// plain text.
			String[] arrOptions = optionMQuesStartText.split(" ");
			
			if(arrOptions.length>0){
				// If the whole first word is not found after the question start, its first 4, 3, 2
				// and 1 characters are tried in turn. When the plain text has a tab between label
				// and text, "a.Parisb.London" falls back past "a.Pa" and "a.P" to "a.", which
				// matches the label.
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
					// For a first word of one character or none, the first two words are tried
					// joined with no space, then with one, two or three spaces. Only a match after
					// offset 0 counts.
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

				// +2 skips two of the four underscores. The next lines remove the remaining
				// "__\tN.": 5 characters for N up to 9 and 6 for 10 and above, since "__\t12." is
				// 6 long.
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
				questionToProcess++;

				// questionToProcess has already moved to the next number, so this finds the next
				// question's marker.
				nextQuestionIndex = multipleChoiceQuestionString
						.indexOf("____\t" + (questionToProcess) + ".");

				// The option text between the stem and the next question is cut at its first blank
				// line and only printed; the options written to the XML come from the RTF.
				if (nextQuestionIndex != -1) {
					optionsString = multipleChoiceQuestionString.substring(
							destIndex, nextQuestionIndex);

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
	 * Same stem extraction as getMultipleChoiceQuestion, for multiple-response questions. The
	 * printed option text is not cut at a blank line here.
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
	 * Answer pass: reads the file through RTFEditorKit again, cuts the plain text at the
	 * answer-section offset from the question pass, finds the type headings inside it and reads
	 * each section's answers in document order. Types whose answers are not parsed only move
	 * answerNumToExtract forward by their question count.
	 */
	private static void extractAnswers() throws IOException,
	BadLocationException {
		// Read Answer Section
		int index = 0;
		FileInputStream stream = new FileInputStream(fileName);
		RTFEditorKit kit = new RTFEditorKit();
		Document doc = kit.createDefaultDocument();
		kit.read(stream, doc, index); // Pass the guts into the Swing document
		ansPlainText = doc.getText(0, doc.getLength());
		// indexAnswerSection comes from the earlier read of the same file, so here it points at
		// the same heading.
		answerString = ansPlainText.substring(indexAnswerSection);
		extarctAnswerTypeIndex();
		Set<Map.Entry<Integer, String>> ansIndxeSet = sortedIndexMap.entrySet();
		Iterator<Map.Entry<Integer, String>> i = ansIndxeSet.iterator();
		// Answer sections are visited by offset, so answerNumToExtract grows in the same order as
		// the question numbers did.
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
				// Short answers are not read from the answer section; only their numbers are
				// skipped.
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

	/**
	 * Skips the answer blocks of a type whose answers are not read by adding that type's question
	 * count. Example: with answerNumToExtract at 10 and three essays, it becomes 13, the number of
	 * the next block to read. Any type not named, OTHER included, adds otherMap's size.
	 */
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
			answerNumToExtract += otherMap.size();
			System.out.println(answerNumToExtract);
		}
	}

	/**
	 * Fills sortedIndexMap with heading offsets in the answer part. Every heading there must be
	 * followed by a blank line, and TRUE/FALSE is also checked for a MODIFIED prefix. The offsets
	 * are relative to answerString.
	 */
	private static void extarctAnswerTypeIndex() {
		String ansStrWhole = null;
		ansStrWhole = answerString.toUpperCase();
		int indexTrueFalse = returnIndexAnsTF(ansStrWhole, "TRUE/FALSE");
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
	 * Cuts the SHORT ANSWER part of answerString from its heading to the next heading, or to the
	 * end when it is last, and reads one key list per question from it.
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
				if (i.hasNext()) {
					me = (Map.Entry) i.next();
					endIndex = (Integer) me.getKey();
				} else {
					endIndex = answerString.length();
				}
				break;
			}
		}

		shortAnswerAnsWholeStr = answerString.substring(startIndex, endIndex);

		getShortAnsAnswers(shortAnswerAnsWholeStr);
	}

	/*
	 * Static state and parsing helpers that pull correct answers for each
	 * question type out of the answer text of an RTF file.
	 */

	private static void getCompletionAns(){
		// Same section cut as getShortAnswerAns, for COMPLETION; getCompletionAnswers then reads
		// one answer list per question.
		int startIndex=0;
		int endIndex=0;
		
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("COMPLETION")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();	

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
		completionAnsWholeStr = answerString.substring(startIndex, endIndex);
		getCompletionAnswers(completionAnsWholeStr);		
		
	}
	
	
	

	
	/**
	 * Cuts the TRUE/FALSE or YES/NO answer part, chosen by questionType, and passes the type on so
	 * that getTFAns stores into the matching array.
	 */
	private static void getTrueFalseAnswerAns(String questionType){

		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase(questionType)){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
		// Both types are cut the same way; the type string travels on only to pick the target
		// array.
		if(questionType.equalsIgnoreCase("TRUE/FALSE"))
		{
			ansStr = answerString.substring(startIndex, endIndex);
			getTrueFalseAnswers(ansStr,questionType);			
		}
		else if(questionType.equalsIgnoreCase("YES/NO"))
		{
			ansStr = answerString.substring(startIndex, endIndex);
			getTrueFalseAnswers(ansStr,questionType);	
		}		

	}
	
	
	/**
	 * Cuts the MODIFIED TRUE/FALSE answer part and reads one answer per question from it.
	 */
	private static void getModifiedTrueFalseAnswerAns(){

		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("MODIFIED TRUE/FALSE")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
		modifiedTrueFalseAnsWholeStr = answerString.substring(startIndex, endIndex);
		getModifiedTrueFalseAnswers(modifiedTrueFalseAnsWholeStr);
		
	}
	
	
	
	/**
	 * Walks answer blocks from "N." to "N+1.", starting at answerNumToExtract, and passes each
	 * block to getSAAns. With answerNumToExtract at 5, the first block runs from "5." to the first
	 * "6." after it. The last block runs to the end of the slice and leaves the counter one past
	 * its number.
	 */
	private static void getShortAnsAnswers(String mcString){
	
		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		
		
		// The first block starts at "N." for the current answer number; later boundaries are
		// searched from the current block's start.
		questtionToProcessIndex = mcString.indexOf(answerNumToExtract+".");
		
		while(questtionToProcessIndex < mcString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mcString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mcString.substring(questtionToProcessIndex,mcString.length());
			}else{
				ansString = mcString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getSAAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}
				
	}
	


	/**
	 * Same block walk as getShortAnsAnswers, handing each block to getCOMAns.
	 */
	private static void getCompletionAnswers(String mcString){
		
		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = mcString.indexOf(answerNumToExtract+".");
		
		while(questtionToProcessIndex < mcString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mcString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mcString.substring(questtionToProcessIndex,mcString.length());
			}else{
				ansString = mcString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getCOMAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}
				
	}
	
	



	/**
	 * Same block walk, for true/false and yes/no answers; typeQues decides which array getTFAns
	 * fills.
	 */
	private static void getTrueFalseAnswers(String trueFalseString, String typeQues){
		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = trueFalseString.indexOf(answerNumToExtract+".");
		while(questtionToProcessIndex < trueFalseString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = trueFalseString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = trueFalseString.substring(questtionToProcessIndex,trueFalseString.length());
			}else{
				ansString = trueFalseString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getTFAns(ansString,typeQues);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}


	}
	
	/**
	 * Same block walk, for modified true/false answers.
	 */
	private static void getModifiedTrueFalseAnswers(String trueFalseString){
		System.err.println(trueFalseString);
		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;
		if(trueFalseString.indexOf(answerNumToExtract+".")!=-1){
			 questtionToProcessIndex = trueFalseString.indexOf(answerNumToExtract+".");	
		}else{
			// This indexOf overload takes a character code, so it searches for the single
			// character whose code equals answerNumToExtract, not for its digits.
			questtionToProcessIndex = trueFalseString.indexOf(answerNumToExtract);	
		}
		while(questtionToProcessIndex < trueFalseString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = trueFalseString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = trueFalseString.substring(questtionToProcessIndex,trueFalseString.length());
			}else{
				ansString = trueFalseString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getMTFAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}


	}
	
	/**
	 * Reads the text between "KEY:" and "ID:", splits it at "|" and joins the pieces with a comma
	 * after each, so " cat|dog " becomes " cat,dog ,". The result goes to slot counterShortAnsKey
	 * of correctAnswerCompletion.
	 */
	private static void getSAAns(String sa){
		String keyPatternString=null;
		
		keyPatternString=sa.substring(sa.indexOf("KEY:")+4, sa.indexOf("ID:"));
		System.out.println(" Key Pattern :: "+keyPatternString);
		StringTokenizer st=new StringTokenizer(keyPatternString,"|");
		String keyToken="";
		String keyCommaSeparated="";
		
		while(st.hasMoreTokens()){
			keyToken=st.nextToken();
			if(keyToken.equalsIgnoreCase("|")){
				continue;
			}
			keyCommaSeparated=keyCommaSeparated+keyToken+",";
		}
		
		
		System.out.println(" Key Comma Separated : : "+ keyCommaSeparated);
		correctAnswerCompletion[counterShortAnsKey] = keyCommaSeparated;
		counterShortAnsKey++;
	
		
	}
	
	
	/**
	 * Takes the text between "ANS:" and "PTS:", trimmed, and joins its lines with commas. For
	 * "ANS:\n cat\n dog\nPTS: 1" the lines are "cat" and " dog", giving "cat, dog," and, after the
	 * trailing comma is removed, "cat, dog".
	 */
	private static void getCOMAns(String comAns){
		String ansPattern=null;
		
		ansPattern=comAns.substring(comAns.indexOf("ANS:")+4, comAns.indexOf("PTS:")).trim();
		System.out.println(" Key Pattern :: "+ansPattern);
		StringTokenizer st=new StringTokenizer(ansPattern,"\n");
		String token="";
		String ansNewLineSeparated="";
		
		while(st.hasMoreTokens()){
			token=st.nextToken();
			// indexOf(token) == 0 is true for the first line, which starts the list afresh.
			if(ansPattern.indexOf(token)==0)
				ansNewLineSeparated=token+",";
			else
				ansNewLineSeparated=ansNewLineSeparated+token+",";
			
		}
		
		
		// Only a trailing comma is removed; an empty list leaves temp at 'a' and stays empty.
		char temp = 'a';
		if(ansNewLineSeparated.length()>0)
		 temp = ansNewLineSeparated.charAt(ansNewLineSeparated.length()-1);
		
		if(temp==',')
		{
			ansNewLineSeparated= ansNewLineSeparated.substring(0, ansNewLineSeparated.length()-1);
		}
		correctAnswerCompletion[counterCompletion] = ansNewLineSeparated;
		counterCompletion++;
	
		
	}
	

	/**
	 * Cuts the NUMERIC RESPONSE answer part and reads one numeric answer per block.
	 */
	private static void getNumericResponseAns(){
		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("NUMERIC RESPONSE")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
		numericResponseAnsWholeStr = answerString.substring(startIndex, endIndex);
		getNumResAnswers(numericResponseAnsWholeStr);
		
	}
	
	
	
	/**
	 * Cuts the MULTIPLE CHOICE answer part and reads one correct letter per block.
	 */
	private static void getMultipleChoiceAns(){
		
		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("MULTIPLE CHOICE")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
			
		multipleChoiceAnsWholeStr = answerString.substring(startIndex, endIndex);
		getMCQAnswers(multipleChoiceAnsWholeStr);
		
		
	}
	
	/**
	 * Cuts the MULTIPLE RESPONSE answer part and reads one answer list per block.
	 */
	private static void getMultipleResponseAns(){

		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("MULTIPLE RESPONSE")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
			
		multipleResponseAnsWholeStr = answerString.substring(startIndex, endIndex);
		getMRAnswers(multipleResponseAnsWholeStr);
			
		
	}
	
	
	/**
	 * Same block walk, for numeric answers, handing each block to getNSAns.
	 */
	private static void getNumResAnswers(String mcString){

		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = mcString.indexOf(answerNumToExtract+".");

		while(questtionToProcessIndex < mcString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mcString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mcString.substring(questtionToProcessIndex,mcString.length());
			}else{
				ansString = mcString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getNSAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}

	}
	
	
	/**
	 * Takes the whitespace-separated token right after "ANS:". "ANS: 42 PTS: 1" stores "42", and
	 * "ANS: PTS: 1" stores an empty string. A block with no "ANS:" stores nothing and leaves
	 * numericResponseCounter unchanged, so later answers move to earlier slots.
	 */
	private static void getNSAns(String nsa){

		String answerToken="";
		String previousAnsToken="";
		String correctAnswerToken = "";
		StringTokenizer stringTokenizer = new StringTokenizer(nsa);
		while(stringTokenizer.hasMoreTokens()){
			answerToken = stringTokenizer.nextToken();
			if(answerToken.equalsIgnoreCase("ANS:"))
			{
				previousAnsToken = answerToken;
			}else
			{
				if(previousAnsToken.equalsIgnoreCase("ANS:")){
					correctAnswerToken = answerToken;
					if(correctAnswerToken.equalsIgnoreCase("PTS:")){
						correctAnsNumericResponse[numericResponseCounter] ="";
					}else{
						correctAnsNumericResponse[numericResponseCounter] = correctAnswerToken;
					}
					numericResponseCounter++;
					previousAnsToken ="";
					
					System.out.println(" Correct Answer Token : " + correctAnswerToken);
					break;
				}
			}
		}
	}
	
	
		
	
	/**
	 * Same block walk, for multiple-choice answers, with one getMCQAns call per block.
	 */
	private static void getMCQAnswers(String mcString){

		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = mcString.indexOf(answerNumToExtract+".");

		while(questtionToProcessIndex < mcString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mcString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mcString.substring(questtionToProcessIndex,mcString.length());
			}else{
				ansString = mcString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getMCQAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}


	}

	
	/**
	 * Same block walk, for multiple-response answers, with one getMRAns call per block.
	 */
	private static void getMRAnswers(String mrString){

		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = mrString.indexOf(answerNumToExtract+".");

		while(questtionToProcessIndex < mrString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mrString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mrString.substring(questtionToProcessIndex,mrString.length());
			}else{
				ansString = mrString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getMRAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}


	}
	
	
	/**
	 * Stores the token after "ANS:" as the correct letter: "3. ANS: B PTS: 1" gives "B". A block
	 * without "ANS:" stores nothing and leaves the counter unchanged.
	 */
	private static void getMCQAns(String mcq){

		String answerToken="";
		String previousAnsToken="";
		String correctAnswerToken = "";
		StringTokenizer stringTokenizer = new StringTokenizer(mcq);
		while(stringTokenizer.hasMoreTokens()){
			answerToken = stringTokenizer.nextToken();
			if(answerToken.equalsIgnoreCase("ANS:"))
			{
				previousAnsToken = answerToken;
			}else
			{
				if(previousAnsToken.equalsIgnoreCase("ANS:"))
				{
					correctAnswerToken = answerToken;
					correctAnsMultiChoice[multiChoiceCounter] = correctAnswerToken;
					multiChoiceCounter++;
					previousAnsToken ="";
					break;
				}
			}
			
			
			
		}
	}

	
	
	/**
	 * Takes the text starting five characters after "ANS:", which skips "ANS: ", up to the first
	 * newline of the block, and trims it: "ANS: A, C\nPTS: 1" gives "A, C". The first newline must
	 * come after "ANS:" for the substring bounds to be valid.
	 */
	private static void getMRAns(String mr){
		
		String correctAnswerToken = "";
	    correctAnswerToken = mr.substring((mr.indexOf("ANS:")+5), mr.indexOf("\n"));
	    correctAnswerToken = correctAnswerToken.trim();
	    correctAnsMultiResponse[multiResponseCounter] = correctAnswerToken;	
	    multiResponseCounter++;
		
	}
	
	
	/**
	 * add true /false/yes/no Answer to array
	 * @param tfq
	 * @param qType
	 */
	private static void getTFAns(String tfq,String qType){
		// Stores the token after "ANS:" in the true/false or yes/no array chosen by qType; for
		// "ANS: T PTS: 1" that is "T". Any other qType only prints a message.
		String answerToken="";
		String previousAnsToken="";
		String correctAnswerToken = "";
		StringTokenizer stringTokenizer = new StringTokenizer(tfq);
		while(stringTokenizer.hasMoreTokens()){
			answerToken = stringTokenizer.nextToken();
			if(answerToken.equalsIgnoreCase("ANS:"))
			{
				previousAnsToken = answerToken;
			}else
			{
				if(previousAnsToken.equalsIgnoreCase("ANS:"))
				{
					correctAnswerToken = answerToken;
					if(qType.equalsIgnoreCase("TRUE/FALSE"))
					{
						correctAnsTrueFalse[trueFalseCounter] = correctAnswerToken;
						trueFalseCounter++;
						previousAnsToken ="";
					}else if(qType.equalsIgnoreCase("YES/NO"))
					{
						correctAnsYesNo[yesNoCounter] = correctAnswerToken;
						yesNoCounter++;
						previousAnsToken ="";
					}else
					{
						 System.out.println(" Will Procees the Modified True/false");
					  }
					break;
				}
			}
		}
	}

	
	
	/**
	 * Stores the token after "ANS:", cut at its first comma, so "ANS: F, Paris" gives "F";
	 * createModifiedTrueFalseXml then tests it for "T".
	 */
	private static void getMTFAns(String tfq){
		String answerToken="";
		String previousAnsToken="";
		String correctAnswerToken = "";
		StringTokenizer stringTokenizer = new StringTokenizer(tfq);
		while(stringTokenizer.hasMoreTokens()){
			answerToken = stringTokenizer.nextToken();
			if(answerToken.equalsIgnoreCase("ANS:"))
			{
				previousAnsToken = answerToken;
			}else
			{
				if(previousAnsToken.equalsIgnoreCase("ANS:"))
				{
					correctAnswerToken = answerToken;
					if(correctAnswerToken.contains(",")){
						correctAnswerToken = correctAnswerToken.substring(0,correctAnswerToken.indexOf(","));
					}
					correctAnsModifiedTrueFalse[modifiedTrueFalseCounter] = correctAnswerToken;
					modifiedTrueFalseCounter++;
					previousAnsToken ="";
					break;
				}
			}
		}
	}


    /**
     * Builds the whole output document. The questionlist root gets properties (a new 32-character
     * guid, an empty description and the current date), a questionlisttemplate of fixed defaults
     * plus the question count, and a questions element filled type by type in heading order. The
     * DOM is then serialized to xmlFileName with a default Transformer. Parser and transformer
     * errors are printed and rethrown unchecked.
     */
    private static void makeXML() {
        try {
            DocumentBuilderFactory docFactory =
                DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root elements
            org.w3c.dom.Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("questionlist");
            doc.appendChild(rootElement);
            // properties
            Element properties = doc.createElement("properties");
            rootElement.appendChild(properties);
            // set element
            Element guid = doc.createElement("guid");
            // UUID.toString gives 36 characters with four dashes; removing them leaves 32 hex
            // digits, so the substring below keeps all of them.
            strUid =
                    UUID.randomUUID().toString().toUpperCase().replaceAll("-",
                                                                          "");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() -
                                                                 32)));
            properties.appendChild(guid);
            // set element
            Element description = doc.createElement("description");
            description.appendChild(doc.createTextNode(""));
            properties.appendChild(description);
            // set element
            Element date = doc.createElement("date");
            date.appendChild(doc.createTextNode(getDate()));
            properties.appendChild(date);
            // set element
            Element questionlisttemplate =
                doc.createElement("questionlisttemplate");
            rootElement.appendChild(questionlisttemplate);
            // Set elements here
            Element correctvalue = doc.createElement("correctvalue");
            correctvalue.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(correctvalue);

            Element incorrectvalue = doc.createElement("incorrectvalue");
            incorrectvalue.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(incorrectvalue);

            // Matching questions are counted in questionToProcess but never written, so they are
            // subtracted. A next number of 26 with three matching questions gives 25 - 3 = 22.
            int numberOfQuestions =
                questionToProcess - 1 - matchingMap.size();
            ReadAndParseRtfFile.totalAdded = numberOfQuestions;
            // set element
            Element numberofquestions =
                doc.createElement("numberofquestions");
            // Appending "".trim() adds an empty string, so the text is just the number.
            numberofquestions.appendChild(doc.createTextNode(numberOfQuestions +
                                                             "".trim()));
            questionlisttemplate.appendChild(numberofquestions);
            // set element
            Element questiontype = doc.createElement("questiontype");
            questiontype.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(questiontype);
            // set element
            Element numberofchoices =
                doc.createElement("numberofchoices");
            numberofchoices.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(numberofchoices);

            Element bulletstyle = doc.createElement("bulletstyle");
            bulletstyle.appendChild(doc.createTextNode("2"));
            questionlisttemplate.appendChild(bulletstyle);

            Element questionfont = doc.createElement("questionfont");
            questionfont.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(questionfont);

            Element questionfontsize = doc.createElement("questionfontsize");
            questionfontsize.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(questionfontsize);

            Element answerfont = doc.createElement("answerfont");
            answerfont.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(answerfont);

            Element answerfontsize = doc.createElement("answerfontsize");
            answerfontsize.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(answerfontsize);

            Element showresults = doc.createElement("showresults");
            showresults.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(showresults);

            Element countdowntime = doc.createElement("countdowntime");
            countdowntime.appendChild(doc.createTextNode("30"));
            questionlisttemplate.appendChild(countdowntime);

            Element responsegrid = doc.createElement("responsegrid");
            responsegrid.appendChild(doc.createTextNode(""));
            questionlisttemplate.appendChild(responsegrid);

            Element questions = doc.createElement("questions");
            rootElement.appendChild(questions);

            // Types are written in heading order and, within a type, in question-number order.
            // MATCHING has no branch here, so matching questions produce no element.
            Set questionSet =
                sortedQuestionTypeIndexMap.entrySet();
            Iterator questionIterator =
                questionSet.iterator();
            while (questionIterator.hasNext()) {
                String questionType = null;
                Map.Entry questionEntry =
                    (Map.Entry)questionIterator.next();
                questionType = (String)questionEntry.getValue();
                questionType = questionType.toUpperCase();
                if (questionType.equalsIgnoreCase("MULTIPLE CHOICE")) {
                    generateXml("MULTIPLE CHOICE", doc, questions);

                } else if (questionType.equalsIgnoreCase("NUMERIC RESPONSE")) {
                    generateXml("NUMERIC RESPONSE", doc, questions);

                } else if (questionType.equalsIgnoreCase("TRUE/FALSE")) {
                    generateXml("TRUE/FALSE", doc, questions);

                } else if (questionType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
                    generateXml("MULTIPLE RESPONSE", doc, questions);

                } else if (questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
                    generateXml("MODIFIED TRUE/FALSE", doc, questions);

                } else if (questionType.equalsIgnoreCase("COMPLETION")) {
                    generateXml("COMPLETION", doc, questions);

                } else if (questionType.equalsIgnoreCase("YES/NO")) {
                    generateXml("YES/NO", doc, questions);

                } else if (questionType.equalsIgnoreCase("SHORT ANSWER")) {
                    generateXml("SHORT ANSWER", doc, questions);

                } else if (questionType.equalsIgnoreCase("ESSAY")) {
                  generateXml("ESSAY", doc, questions);

                } else if (questionType.equalsIgnoreCase("PROBLEM")) {
                    generateXml("PROBLEM", doc, questions);

                } else if (questionType.equalsIgnoreCase("CASE")) {
                      generateXml("CASE", doc, questions);

                } else if (questionType.equalsIgnoreCase("OTHER")) {
                  generateXml("OTHER", doc, questions);

                } else {
                System.out.println(" Type Not Processed Yet : ");
                }
            }
            TransformerFactory transformerFactory =
                TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            
            doc.setXmlStandalone(true);
            
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(new File(ReadAndParseRtfFile.xmlFileName));
            transformer.transform(source, result);

            System.out.println("Missed Questions: " + matchingMap.size());
            System.out.println("Successfully added Questions: " +   
                               ReadAndParseRtfFile.totalAdded);
            System.out.println("File saved!");

        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
            throw new RuntimeException(pce);
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
            throw new RuntimeException(tfe);
        }
        return;
    }

    /**
     * Formats the current local time as day/month/year without leading zeros, followed by a
     * 12-hour time with two-digit fields and AM or PM.
     */
    private static String getDate() {
        DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
        Date date = new java.util.Date();
        Calendar calendar = new java.util.GregorianCalendar();

        int hrs = calendar.get(Calendar.HOUR);
        int mins = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);

        int x = calendar.get(Calendar.AM_PM);
        String s = "";
        String str = "";
        if (x == 0) {
            s = "AM";
        } else {
            s = "PM";
        }

        str = dateFormat.format(date);
        // Calendar.HOUR is 0 at noon and midnight and is shown as 12, so 00:30:05 gives "12:30:05
        // AM" and 14:05:09 gives "02:05:09 PM".
        hrs = hrs == 0 ? 12 : hrs;
        str = hrs < 10 ? str + " 0" + hrs : str + " " + hrs;
        str = mins < 10 ? str + ":0" + mins : str + ":" + mins;
        str = sec < 10 ? str + ":0" + sec : str + ":" + sec;
        str = str + " " + s;
        return str;
    }

    /**
     * Writes one type's questions under questions, and only when that type's map holds entries.
     */
    private static void generateXml(String type,
                                    org.w3c.dom.Document doc,
                                    Element questions) {

        if (type.equalsIgnoreCase("TRUE/FALSE")) {
            if (!(trueFalseMap.isEmpty()) && trueFalseMap != null) {
                generateTrueFalseXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
            if (!(modiTrueFalseMap.isEmpty()) && modiTrueFalseMap != null) {
                generateModifiedTrueFalseXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("YES/NO")) {
            if (!(yesNoMap.isEmpty()) && yesNoMap != null) {
                generateYesNoXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {
            if (!(multipleChoiceMap.isEmpty()) &&
                multipleChoiceMap != null) {
                generateMultiChoiceXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {
            if (!(multipleResponseMap.isEmpty()) &&
                multipleResponseMap != null) {
                generateMultiResponseXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
            if (!(numericResponseMap.isEmpty()) &&
                numericResponseMap != null) {
                generateNumericResponseXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("COMPLETION")) {
            if (!(completionMap.isEmpty()) && completionMap != null) {
                generateCompletionXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("ESSAY")) {
          if (!(essayMap.isEmpty()) && essayMap != null) {
              generateEssayXml(doc, questions);
          }
        } else if (type.equalsIgnoreCase("SHORT ANSWER")) {
            if (!(shortAnswerMap.isEmpty()) &&
                shortAnswerMap != null) {
                generateShortXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("PROBLEM")) {
            if (!(problemMap.isEmpty()) && problemMap != null) {
                generateProblemXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("CASE")) {
            if (!(caseMap.isEmpty()) && caseMap != null) {
                generateCaseXml(doc, questions);
            }
  } else {
                if (!(otherMap.isEmpty()) && otherMap != null) {
                      generateOtherXml(doc, questions);
                }
      }  
    }

    /**
     * Writes shortanswer elements for shortAnswerMap entries. The nth entry is paired with the nth
     * slot of correctKeyShortAnswer, and each comma-separated piece of that slot becomes a
     * keyword.
     */
    private static void generateShortAnswerXml(org.w3c.dom.Document doc,
                                               Element questions) {
        Set set = shortAnswerMap.keySet();
        Iterator itr = set.iterator();
        int counter = 0;
        while (itr.hasNext()) {
            Element shortanswer = doc.createElement("shortanswer");
            questions.appendChild(shortanswer);
            // Set elements here
            int key = (Integer)itr.next();
            String questionText = (String)shortAnswerMap.get(key);
            Element guid = doc.createElement("guid");
            strUid =
                    UUID.randomUUID().toString().toUpperCase().replaceAll("-",
                                                                          "");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() -
                                                                 32)));
            shortanswer.appendChild(guid);

            Element repollguid = doc.createElement("repollguid");
            strUid =
                    UUID.randomUUID().toString().toUpperCase().replaceAll("-",
                                                                          "");
            repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() -
                                                                       32)));
            shortanswer.appendChild(repollguid);

            Element sourceid = doc.createElement("sourceid");
            strUid =
                    UUID.randomUUID().toString().toUpperCase().replaceAll("-",
                                                                          "");
            sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() -
                                                                      32)));
            shortanswer.appendChild(sourceid);

            Element questiontext = doc.createElement("questiontext");
            questiontext.appendChild(doc.createTextNode(questionText.trim()));
            shortanswer.appendChild(questiontext);

            // built but not attached to the question element
            Element questiontexthtml =
                doc.createElement("questiontexthtml");
            questiontexthtml.appendChild(doc.createTextNode("<div>" +
                                                            questionText.trim() +
                                                            "</div>"));
            Element showresults = doc.createElement("showresults");
            showresults.appendChild(doc.createTextNode(""));
            shortanswer.appendChild(showresults);

            Element responsegrid = doc.createElement("responsegrid");
            responsegrid.appendChild(doc.createTextNode(""));
            shortanswer.appendChild(responsegrid);

            Element countdowntime = doc.createElement("countdowntime");
            countdowntime.appendChild(doc.createTextNode("30"));
            shortanswer.appendChild(countdowntime);

            Element correctvalue = doc.createElement("correctvalue");
            correctvalue.appendChild(doc.createTextNode("1"));
            shortanswer.appendChild(correctvalue);

            Element incorrectvalue = doc.createElement("incorrectvalue");
            incorrectvalue.appendChild(doc.createTextNode("0"));
            shortanswer.appendChild(incorrectvalue);

            String keyValue = null;
            keyValue = correctKeyShortAnswer[counter];
            // split drops trailing empty strings: "cat,dog," gives two keywords and
            // keywordvaluetype 1, while "," gives none and keywordvaluetype 0.
            String[] commaSeparatedString = keyValue.split(",");
            Element keywordvaluetype =
                doc.createElement("keywordvaluetype");
            if (commaSeparatedString.length > 0) {
                keywordvaluetype.appendChild(doc.createTextNode("1"));
            } else {
                keywordvaluetype.appendChild(doc.createTextNode("0"));
            }
            shortanswer.appendChild(keywordvaluetype);

            Element keywords = doc.createElement("keywords");
            shortanswer.appendChild(keywords);
            for (int j = 0; j < commaSeparatedString.length; j++) {
                Element keyword = doc.createElement("keyword");
                keyword.appendChild(doc.createTextNode(commaSeparatedString[j]));
                keywords.appendChild(keyword);
            }
            counter++;
        }
        return;
    }

    /**
     * Writes each completion question as a shortanswer element: its text, with images when its RTF
     * block holds pictures, the fixed defaults, any image files, and the accepted answers from
     * correctAnswerCompletion, taken by position, as keywords.
     */
    private static void generateCompletionXml(org.w3c.dom.Document doc,
                                              Element questions) {
        Set set = completionMap.keySet();
        Iterator itr = set.iterator();
        Element shortanswer = null;
        int key;
        String questionText = null;
        String keyValue = null;
        int counter = 0;
        while (itr.hasNext()) {
            shortanswer = doc.createElement("shortanswer");
            questions.appendChild(shortanswer);
            // Set elements here
            ReadAndParseRtfFile.strQuestionImages = "";// reset
            key = (Integer)itr.next();
            questionText = (String)completionMap.get(key);
            Element guid = doc.createElement("guid");
            ReadAndParseRtfFile.strUid =
                    UUID.randomUUID().toString().toUpperCase().replaceAll("-",
                                                                          "");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() -
                                                                 32)));
            shortanswer.appendChild(guid);

            Element repollguid = doc.createElement("repollguid");
            strUid =
                    UUID.randomUUID().toString().toUpperCase().replaceAll("-",
                                                                          "");
            repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() -
                                                                       32)));
            shortanswer.appendChild(repollguid);

            Element sourceid = doc.createElement("sourceid");
            strUid =
                    UUID.randomUUID().toString().toUpperCase().replaceAll("-",
                                                                          "");
            sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() -
                                                                      32)));
            shortanswer.appendChild(sourceid);

            Element questiontext = doc.createElement("questiontext");

            // cut this question's RTF out, up to the start of the next numbered question
            if ((strRTFQuestions.toString()).indexOf((key + 1) +
                                                     ".}{\\tab }\\plain \\f0") !=
                -1) {
                // The question's RTF block runs from its "N.}{\tab }\plain \f0" marker to the
                // marker of N+1, or to the end of the question RTF for the last number. For key 3
                // that is "3.}{\tab }\plain \f0" up to "4.}{\tab }\plain \f0".
                strQuesContent = new StringBuilder((strRTFQuestions.toString()).substring((strRTFQuestions.toString()).indexOf(key +
                                                                                                                               ".}{\\tab }\\plain \\f0"),
                                                                                          (strRTFQuestions.toString()).indexOf((key +
                                                                                                                                1) +
                                                                                                                               ".}{\\tab }\\plain \\f0")));
            } else {
                strQuesContent = new StringBuilder((strRTFQuestions.toString()).substring((strRTFQuestions.toString()).indexOf(key +
                                                                                                                               ".}{\\tab }\\plain \\f0")));
            }
            StringBuilder strQuesContent1 = new StringBuilder();
            // strQuesContent1 starts as the same builder as strQuesContent; the cut below replaces
            // it with a new one rather than changing the shared one.
            strQuesContent1 = strQuesContent;

            if ((strQuesContent1.toString()).contains("\\li-1080\\ri0\\fi0")) {
                strQuesContent1 =
                        new StringBuilder((strQuesContent1.toString()).substring(0,
                                                                                 (strQuesContent1.toString()).lastIndexOf("\\li-1080\\ri0\\fi0")));
            }
            // Only blocks with a picture group go through updateQuestionText, which also fills
            // strQuestionImages for the files element below.
            if ((strQuesContent1.toString()).contains("{\\pict")) {
                questiontext = updateQuestionText(doc, questiontext, questionText, strQuesContent1);
            } else {
                    questiontext.appendChild(doc.createTextNode(questionText.trim()));

            }

            shortanswer.appendChild(questiontext);
            Element questiontexthtml =
                doc.createElement("questiontexthtml");
            Element showresults = doc.createElement("showresults");
            showresults.appendChild(doc.createTextNode(""));
            shortanswer.appendChild(showresults);

            Element responsegrid = doc.createElement("responsegrid");
            responsegrid.appendChild(doc.createTextNode(""));
            shortanswer.appendChild(responsegrid);

            Element countdowntime = doc.createElement("countdowntime");
            countdowntime.appendChild(doc.createTextNode("30"));
            shortanswer.appendChild(countdowntime);
            // strQuestionImages ends with "~~", and split drops the trailing empty piece, so
            // "images/image0.png~~images/image1.jpg~~" yields two file elements.
            if (ReadAndParseRtfFile.strQuestionImages.length() > 0) {
                String[] strImages =
                    (ReadAndParseRtfFile.strQuestionImages).split("~~");
                if (strImages.length > 0) {
                    Element files = doc.createElement("files");
                    for (int c1 = 0;
                         c1 != strImages.length; c1++) {
                        Element file = doc.createElement("file");
                        Element path = doc.createElement("path");

                        path.appendChild(doc.createTextNode(strImages[c1]));
                        file.appendChild(path);
                        files.appendChild(file);
                    }
                    shortanswer.appendChild(files);
                }
            }


            // keyValue defaults to a lone comma, which splits into an empty array. A question with
            // an empty answer therefore gets correctvalue 0, keywordvaluetype 0 and no keywords
            // element.
            keyValue = ",";
            if (!(correctAnswerCompletion[counter].equals(""))) {
                keyValue = correctAnswerCompletion[counter];
            }
            String[] commaSeparatedString = keyValue.split(",");
            Element correctvalue = doc.createElement("correctvalue");
            if (commaSeparatedString.length > 0) {
                correctvalue.appendChild(doc.createTextNode("1"));
            } else {
                correctvalue.appendChild(doc.createTextNode("0"));
            }
            shortanswer.appendChild(correctvalue);

            Element incorrectvalue = doc.createElement("incorrectvalue");

            incorrectvalue.appendChild(doc.createTextNode("0"));
            shortanswer.appendChild(incorrectvalue);

            Element keywordvaluetype =
                doc.createElement("keywordvaluetype");
            Element keywords = doc.createElement("keywords");
            // keywords is appended before keywordvaluetype, and only when there is at least one
            // keyword; the keyword children are added to it afterwards.
            if (commaSeparatedString.length > 0) {
                keywordvaluetype.appendChild(doc.createTextNode("1"));
                shortanswer.appendChild(keywords);
            } else {
                keywordvaluetype.appendChild(doc.createTextNode("0"));
            }

            shortanswer.appendChild(keywordvaluetype);
            for (int j = 0; j < commaSeparatedString.length; j++) {
                Element keyword = doc.createElement("keyword");
                keyword.appendChild(doc.createTextNode(commaSeparatedString[j]));
                keywords.appendChild(keyword);
            }
            counter++;
        }
        return;
    }



	

	/**
	 * Writes each essayMap entry as an essay element with three new identifiers, the question text
	 * (with images when the RTF block holds pictures), empty showresults and responsegrid, a
	 * countdown of 30, and a files element listing the images.
	 */
	private static void generateEssayXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=essayMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			// Cleared for each question so that paths from the previous question cannot reach this
			// one's files element.
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) essayMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			// cut this question's RTF block, up to the next numbered question if there is one
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));
			
			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			
			// Cutting at the last \li-1080\ri0\fi0 limits the picture search to the part of the
			// block before it.
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);
			
			doc.createElement("questiontexthtml");
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			// The paths are relative, starting at the "images" folder name, as cut in
			// updateQuestionText.
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
	
	/**
	 * Writes shortAnswerMap entries as essay elements in the same layout as generateEssayXml; no
	 * keywords are written.
	 */
	private static void generateShortXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=shortAnswerMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) shortAnswerMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));

			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			// As in generateEssayXml, only pictures before the last \li-1080\ri0\fi0 setting are
			// placed in the text.
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);

			doc.createElement("questiontexthtml");
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
	
	/**
	 * Writes problemMap entries as essay elements in the generateEssayXml layout.
	 */
	private static void generateProblemXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=problemMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) problemMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));

			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			// Pictures after the last \li-1080\ri0\fi0 setting are not placed in the problem text.
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);
			
			doc.createElement("questiontexthtml");
		
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
	
	/**
	 * Writes otherMap entries as essay elements in the generateEssayXml layout.
	 */
	private static void generateOtherXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=otherMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) otherMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));
			
			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			// The same indent cut bounds the picture search for OTHER questions.
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);
			
			doc.createElement("questiontexthtml");
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
	
	/**
	 * Writes caseMap entries as essay elements in the generateEssayXml layout.
	 */
	private static void generateCaseXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=caseMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) caseMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));

			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			// The same indent cut bounds the picture search for case questions.
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);
			
			doc.createElement("questiontexthtml");
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}

	
	/**
	 * Writes numeric elements for numericResponseMap entries, pairing the nth question with slot i
	 * of correctAnsNumericResponse. A non-empty answer gives correctvalue 1, numericvaluetype 1
	 * and an acceptablevalue holding the answer text; an empty one gives 0, 0 and no
	 * acceptablevalue.
	 */
	private static void generateNumericResponseXml(org.w3c.dom.Document doc, Element questions) {
		Set set = numericResponseMap.keySet();
		Iterator itr = set.iterator();
		int i=0;
		while (itr.hasNext()) {
			Element numeric = doc.createElement("numeric"); // numeric
			questions.appendChild(numeric);
			strQuestionImages = "";
			
			int key = (Integer) itr.next();
			String questionText = numericResponseMap.get(key);
			
			Element guid = doc.createElement("guid");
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
			numeric.appendChild(questiontext);

			doc.createElement("questiontexthtml");

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			numeric.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			numeric.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			numeric.appendChild(countdowntime);

			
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
					numeric.appendChild(files);
				}
			}
			
			String strValue = "";
			// An empty string in the array means the answer block had "PTS:" right after "ANS:".
			if(!correctAnsNumericResponse[i].equals(""))
				strValue = correctAnsNumericResponse[i];
			
			Element correctvalue = doc.createElement("correctvalue");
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

			if (strValue.length() > 0) {
				numericvaluetype.appendChild(doc.createTextNode("1"));
				// acceptablevalue is attached only when there is a value, and always before
				// numericvaluetype.
				numeric.appendChild(acceptablevalue);
			} else {
				numericvaluetype.appendChild(doc.createTextNode("0"));
			}
			numeric.appendChild(numericvaluetype);
			i++;
			}				
	}
	
	/**
	 * Writes each true/false statement as a multichoice element with responselimit 1, a truefalse
	 * flag and two answers built by createTrueFalseXml, which takes the next true/false answer by
	 * position.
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
			
			// createTrueFalseXml advances trueFalseAnsCounter, so entries must be handled in key
			// order to stay paired with their answers.
			createTrueFalseXml(doc, multichoice);
		}
	}
	
	/**
	 * Same as generateTrueFalseXml but with Yes and No answers and no truefalse element.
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
			
			// Takes the next yes/no answer through yesNoAnsCounter.
			createYesNoXml(doc, multichoice);
		}
	}
	
	/**
	 * Same layout as generateTrueFalseXml, for modified true/false statements; only the T or F
	 * part of the stored answer is used.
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

	// Builds multiple-choice and multiple-response question XML from RTF text and parses the
	// option rows of each question.

	private static void generateMultiResponseXml(org.w3c.dom.Document doc, Element questions) 
	{
		// For each multiple-response question, getOptions reads the option table from the RTF
		// block, and the RTF before the table decides whether the stem has pictures.
		// createMROptionsXml then writes the options with every listed answer marked correct, and
		// responselimit is the number of listed answers.
		Set set = multipleResponseMap.keySet();
		Iterator itr = set.iterator();
		while(itr.hasNext())
		{
			int key = (Integer)itr.next();
			String questionText = (String) multipleResponseMap.get(key);
			
			// For updating image code.
			strQuestionImages = "";
			// For internal mapping between questions and choices
			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);
			// GUID - Unique 32 character internal reference to an item
			Element guid = doc.createElement("guid");
			
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(guid);
			
			// REPOLLGUID - Unique 32 character internal reference to a poll.(Or in case of a quiz import, a quiz)
			Element repollguid = doc.createElement("repollguid");
			
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(repollguid);
			
			// SOURCEID - Unique 32 character source reference of this item.
			Element sourceid = doc.createElement("sourceid");
			
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(sourceid);

			// QUESTIONTEXT - The text to be displayed for the question.
			Element questiontext = doc.createElement("questiontext");
			// Questions and choices - get Question number
			if(strRTFQuestions.toString().indexOf((key + 1) + ".}{\\tab }\\plain \\f0") != -1)
			{
				strQuesContent = new StringBuilder(strRTFQuestions.toString().substring(
						strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0"),
						strRTFQuestions.toString().indexOf((key + 1) + ".}{\\tab }\\plain \\f0")));
			}
			else
			{
				strQuesContent = new StringBuilder(strRTFQuestions.toString().substring(
						strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0")));
			}
			
			// Must run before the stem cut below: it resets multipleChoice, fills it with this
			// question's options and sets optionMQuesStartText to where the option table starts.
			getOptions(strQuesContent.toString());
			
			StringBuilder strQuesContent1 = new StringBuilder();
			
			if(optionMQuesStartText.length() > 0)
			{
				// The stem's RTF is everything before the first word of the table start text, so
				// pictures inside options are not taken as question pictures.
				strQuesContent1 = new StringBuilder(strQuesContent.toString().substring(0, 
						strQuesContent.toString().indexOf(optionMQuesStartText.split(" ")[0])));
			}
			else
			{
				strQuesContent1 = strQuesContent;
			}
			
			if (strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0")) 
			{
				strQuesContent1 = new StringBuilder(strQuesContent1.toString().substring(0, 
						strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			}
			
			if (strQuesContent1.toString().contains("{\\pict")) 
			{
				// Get text before images
				questiontext = updateQuestionText(doc, questiontext, questionText, strQuesContent1);
			} 
			else 
			{
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			}
			
			multichoice.appendChild(questiontext);
			
			// QUESTIONTEXTHTML - An optional Encoded HTML version of the question text.
			doc.createElement("questiontexthtml");

			// SHOWRESULTS - An optional attribute that controls whether to show live results.
			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			multichoice.appendChild(showresults);
			
			// RESPONSEGRID
			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			multichoice.appendChild(responsegrid);
			
			// COUNTDOWNTIME - In a quiz, the number of seconds allowed for an item.
			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);
			
			// Add files and images to the question 
			if(strQuestionImages.length() > 0)
			{
				String[] strImages = strQuestionImages.split("~~");
				
				if(strImages.length > 0)
				{
					Element files = doc.createElement("files");
					
					for(int c = 0; c < strImages.length; c++)
					{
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
			
			// RESPONSELIMIT -Specifies the expected number of responses in a multiple responses scenario
			Element responselimit = doc.createElement("responselimit");
			// Read before createMROptionsXml advances optionArrayCounterMultiResp, so both use the
			// same slot: "A, C" splits into two parts and sets a limit of 2.
			String[] strCorrectOption = correctAnsMultiResponse[optionArrayCounterMultiResp].split(",");
			responselimit.appendChild(doc.createTextNode(strCorrectOption.length + ""));
			multichoice.appendChild(responselimit);
			
			// BULLETSTYLE
			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			// Writes one answer per entry of multipleChoice, then resets that map.
			createMROptionsXml(doc, multichoice);
		}
	}
	
	/**
	 * For each multiple-choice question: options from the RTF table through getOptions, stem text
	 * with pictures where present, fixed defaults with responselimit 1, and answers from
	 * createOptionsXml, which marks the option whose label matches the next correct letter.
	 */
	private static void generateMultiChoiceXml(org.w3c.dom.Document doc, Element questions) 
	{
		// mapSize records how many multiple-choice questions are about to be written.
		mapSize = multipleChoiceMap.size();
		
		Set set = multipleChoiceMap.keySet();
		Iterator itr = set.iterator();
		while(itr.hasNext())
		{
			int key = (Integer)itr.next();
			String questionText = (String) multipleChoiceMap.get(key);

			
			// For updating image code.
			strQuestionImages = "";
			// For internal mapping between questions and choices
			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);
			// GUID - Unique 32 character internal reference to an item
			Element guid = doc.createElement("guid");
			
			// Get unique id from UUID code from JAVA
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(guid);
			
			// REPOLLGUID - Unique 32 character internal reference to a poll.(Or in case of a quiz import, a quiz)
			Element repollguid = doc.createElement("repollguid");
			
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(repollguid);
			
			// SOURCEID - Unique 32 character source reference of this item.
			Element sourceid = doc.createElement("sourceid");
			
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(sourceid);

			// QUESTIONTEXT - The text to be displayed for the question.
			Element questiontext = doc.createElement("questiontext");
			// Questions and choices - get Question number
			if(strRTFQuestions.toString().indexOf((key + 1) + ".}{\\tab }\\plain \\f0") != -1)
			{
				strQuesContent = new StringBuilder(strRTFQuestions.toString().substring(
						strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0"),
						strRTFQuestions.toString().indexOf((key + 1) + ".}{\\tab }\\plain \\f0")));
			}
			else
			{
				strQuesContent = new StringBuilder(strRTFQuestions.toString().substring(
						strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0")));
			}
			
			// Fills multipleChoice for this question and sets the table start used to cut the
			// stem's RTF below.
			getOptions(strQuesContent.toString());
			
			StringBuilder strQuesContent1 = new StringBuilder();
			
			if(optionMQuesStartText.length() > 0)
			{
				strQuesContent1 = new StringBuilder(strQuesContent.toString().substring(0, 
						strQuesContent.toString().indexOf(optionMQuesStartText.split(" ")[0])));
			}
			else
			{
				strQuesContent1 = strQuesContent;
			}
			
			if (strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0")) 
			{
				strQuesContent1 = new StringBuilder(strQuesContent1.toString().substring(0, 
						strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			}
			
			if (strQuesContent1.toString().contains("{\\pict")) 
			{
				// Get text before images
				questiontext = updateQuestionText(doc, questiontext, questionText, strQuesContent1);
			} 
			else 
			{
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			}
			
			multichoice.appendChild(questiontext);
			
			// QUESTIONTEXTHTML - An optional Encoded HTML version of the question text.
			doc.createElement("questiontexthtml");

			// SHOWRESULTS - An optional attribute that controls whether to show live results.
			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			multichoice.appendChild(showresults);
			
			// RESPONSEGRID
			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			multichoice.appendChild(responsegrid);
			
			// COUNTDOWNTIME - In a quiz, the number of seconds allowed for an item.
			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);
			
			// Add files and images to the question 
			if(strQuestionImages.length() > 0)
			{
				String[] strImages = strQuestionImages.split("~~");
				
				if(strImages.length > 0)
				{
					Element files = doc.createElement("files");
					
					for(int c = 0; c < strImages.length; c++)
					{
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
			
			// RESPONSELIMIT -Specifies the expected number of responses; a single one here
			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);
			
			// BULLETSTYLE
			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			createOptionsXml(doc, multichoice);
		}
	}
	
	/**
	 * Update question text and images.
	 * 
	 * @param doc
	 * @param questiontext
	 * @param questionText
	 * @param strQuesContent1
	 * @return the question text element
	 */
	private static Element updateQuestionText(org.w3c.dom.Document doc, Element questiontext, String questionText, 
			StringBuilder strQuesContent1)
	{
		// First pass: for each picture group in the block, records the text just before it and
		// writes the picture to disk, keeping "text~~path" items. Second pass: walks the plain
		// question text, placing " [IMAGE] " after each recorded text where it is found and
		// collecting the paths in strQuestionImages. "Look at the map. Which city is shown?" with
		// one picture after the first sentence becomes "Look at the map. [IMAGE] Which city is
		// shown?" and strQuestionImages holds one path starting at "images" plus "~~".
		String lastText = "";
		strQuestionImages = "";
		String strQuestionText = "";
		
		StringBuilder strTemp = new StringBuilder();
		ArrayList<String> textBeforeImg = new ArrayList<String>();
		
		String path = "";
		StringBuilder strImage = new StringBuilder();
		
		int count = 0;
		int isq = 0;
		int endsq = 0;
		
		while (strQuesContent1.toString().contains("{\\pict")) 
		{
				strImage = new StringBuilder();				
				
				// A picture is skipped when the content up to 20 characters past its "{\pict"
				// contains \nonshppict anywhere.
				if (!strQuesContent1.toString().substring(0, strQuesContent1.toString().indexOf("{\\pict") + 20).contains("\\nonshppict")) 
				{
					endsq = 0;
					isq = strQuesContent1.toString().indexOf("{\\pict");
					
					while (isq > endsq)
					{
						// endsq becomes the position just past the first "}}" after the picture
						// start, so strImage covers the whole group including both braces.
						endsq = strQuesContent1.toString().indexOf("}}", isq) + 2;
					}
					
					strImage = new StringBuilder(strQuesContent1.toString().substring(isq, endsq));
						
					strTemp = new StringBuilder(strQuesContent1.toString().substring(0, 
							strQuesContent1.toString().indexOf("{\\pict") + 20));
					
					
					// Text is taken only when something precedes the picture; otherwise lastText
					// keeps the text recorded for the previous picture.
					if(strTemp.toString().indexOf("{\\pict") > 0)
					{
						String strNewTemp = strTemp.toString().substring(0, 
								strTemp.toString().indexOf("{\\pict"));
						
						// Options symbol will remove
						if(strNewTemp.indexOf("{\\tab }\\plain \\f0") != -1)
						{
							// Keeps only what follows the first number marker, so the "N." label
							// and its tab are not part of the text.
							strNewTemp = strNewTemp.substring(strNewTemp.indexOf("{\\tab }\\plain \\f0") + 
									"{\\tab }\\plain \\f0".length());
						}

						// For the first picture, everything up to the first "{" is also dropped.
						if(count == 0 && strNewTemp.indexOf("{") != -1)
						{
							strNewTemp = strNewTemp.substring(strNewTemp.indexOf("{") + 1);
						}
						
						lastText = strNewTemp;	
					}
					
					// Text already present verbatim in the plain question is kept as is;
					// otherwise, if it still holds RTF syntax, getText strips it.
					if(questionText.contains(lastText))
					{
						lastText = lastText.trim();
					}
					else if (lastText.contains("\\") || lastText.contains("}") || lastText.contains("{")) 
					{
						lastText = getText(lastText);
					}
					
					// getImagePath writes the file and returns its absolute path, which is
					// recorded after "~~".
					path = getImagePath(strImage);
					
					count++;
					// For getting text before image
					textBeforeImg.add(lastText.trim() + "~~" + path);
					
				}
				
				if(strImage.toString().length() > 0)
				{
					// Processing resumes after the picture group, so the next "{\pict" found
					// belongs to the following picture.
					strQuesContent1 = new StringBuilder(strQuesContent1.toString().substring(endsq));
				}
		}
		
		lastText = questionText;
		
		// For adding images after text
		for(int i = 0; i < textBeforeImg.size(); i++)
		{
			// Empty text before a picture places " [IMAGE] " at the current end, with no text
			// consumed.
			if(textBeforeImg.get(i).split("~~")[0].length() > 0)
			{
				// Found text is consumed: the output gets everything up to and including it
				// followed by the marker, and lastText continues after it.
				if(lastText.contains(textBeforeImg.get(i).split("~~")[0]))
				{
					strQuestionText = strQuestionText.trim() + " " +
							lastText.substring(0, lastText.indexOf(textBeforeImg.get(i).split("~~")[0])
									+ textBeforeImg.get(i).split("~~")[0].length()).trim() +
							" [IMAGE] ";
					strQuestionImages = strQuestionImages + 
							textBeforeImg.get(i).split("~~")[1].substring(
									textBeforeImg.get(i).split("~~")[1].indexOf("images")) + "~~";
					
					lastText = lastText.substring(lastText.indexOf(textBeforeImg.get(i).split("~~")[0])
							+ textBeforeImg.get(i).split("~~")[0].length()).trim();
				}
				else if(textBeforeImg.get(i).split("~~")[0].contains("  ") || 
						textBeforeImg.get(i).split("~~")[0].contains(" "))
				{
					// If the exact text is absent, its words are rejoined with single spaces and
					// searched again, and failing that only its last word is searched. A picture
					// that matches none of these is left out of both the text and
					// strQuestionImages.
					String[] tempText = textBeforeImg.get(i).split("~~")[0].split(" ");
					String strTempV = "";
					
					if(tempText.length > 0)
					{
						for(int countV = 0; countV < tempText.length; countV++)
						{
							strTempV = strTempV.trim() + " " +  tempText[countV];
						}
						
						if(lastText.contains(strTempV))
						{
							strQuestionText = strQuestionText.trim() + " " +
									lastText.substring(0, lastText.indexOf(strTempV)
											+ strTempV.length()).trim() +
									" [IMAGE] ";
									strQuestionImages = strQuestionImages + 
									textBeforeImg.get(i).split("~~")[1].substring(
											textBeforeImg.get(i).split("~~")[1].indexOf("images")) + "~~";
									
									lastText = lastText.substring(lastText.indexOf(strTempV)
											+ strTempV.length()).trim();
						}
						else
						{
							strTempV = strTempV.trim().substring(strTempV.trim().lastIndexOf(" "))
								.trim();
							
							if(lastText.contains(strTempV))
							{
								strQuestionText = strQuestionText.trim() + " " +
										lastText.substring(0, lastText.indexOf(strTempV)
												+ strTempV.length()).trim() +
										" [IMAGE] ";
										strQuestionImages = strQuestionImages + 
										textBeforeImg.get(i).split("~~")[1].substring(
												textBeforeImg.get(i).split("~~")[1].indexOf("images")) + "~~";
										
										lastText = lastText.substring(lastText.indexOf(strTempV)
												+ strTempV.length()).trim();
							}
							else
							{
								System.out.println("Not match text then missed image : " + 
										textBeforeImg.get(i).split("~~")[1].substring(
												textBeforeImg.get(i).split("~~")[1].indexOf("images")));
							}
						}
					}
				}
			}
			else
			{
				strQuestionText = strQuestionText.trim() + " " + " [IMAGE] ";
				strQuestionImages = strQuestionImages + textBeforeImg.get(i).split("~~")[1].substring(
						textBeforeImg.get(i).split("~~")[1].indexOf("images")) + "~~";
			}
		}
		
		// Whatever text remains after the last placed picture is appended at the end.
		if(lastText.trim().length() > 0)
		{
			strQuestionText = strQuestionText.trim() + " " + lastText.trim();
		}
		
		questiontext.appendChild(doc.createTextNode(strQuestionText));
		
		return questiontext;
	}
	
	
	/**
	 * Get all options of the question.
	 * 
	 * @param quesStr
	 */
	private static void getOptions(String quesStr) 
	{
		// Initialise
		multipleChoice = new TreeMap();
		// Reads the option table of one question's RTF block into multipleChoice. It starts at the
		// first row with the same definition text as the last row and reads that row. While no
		// options have been found it steps back to earlier row definitions, and then it reads
		// every later row to the end of the block. optionMQuesStartText ends up holding the
		// definition text, from "trowd" to "\pard", of the row where options start.
		optionMQuesStartText = "";
	
		System.out.println("Question Data: " + quesStr);
		
		int rowStartIndex = 0;
		int rowEndIndex = 0;
		
		rowStartIndex = quesStr.lastIndexOf("trowd");
		
		if (rowStartIndex > 0) 
		{
			// The definition text runs from "trowd" to the next "\pard", and the scan then moves
			// to its first occurrence.
			optionMQuesStartText = quesStr.substring(rowStartIndex, quesStr.indexOf("\\pard", rowStartIndex));
			rowStartIndex = quesStr.indexOf(optionMQuesStartText);
		}
		
		// The row ends at the next "row", which for a table row is the \row control word. Adding 5
		// skips the "trowd" itself, which also contains "row".
		rowEndIndex = quesStr.indexOf("row", rowStartIndex + "trowd".length());
		
		String rowData = quesStr.substring(rowStartIndex, rowEndIndex);
		
		getRowData(rowData);
		
		// Step back to earlier table rows until options are found
		while (multipleChoice.isEmpty()) 
		{
			// Looks for the last row definition before the first occurrence of the current one.
			rowStartIndex = quesStr.substring(0, quesStr.indexOf(optionMQuesStartText)).lastIndexOf("trowd");
			
			if (rowStartIndex > 0) 
			{
				optionMQuesStartText = quesStr.substring(rowStartIndex, quesStr.indexOf("\\pard", rowStartIndex));
				rowStartIndex = quesStr.indexOf(optionMQuesStartText);
			}
			
			rowEndIndex = quesStr.indexOf("row", rowStartIndex + "trowd".length());
			
			rowData = quesStr.substring(rowStartIndex, rowEndIndex);
			
			getRowData(rowData);
		}
			
		int start;
		// Reads every further row; each getRowData call adds its options to the same map.
		while (rowEndIndex < quesStr.length()) 
		{
			start = rowEndIndex;
			rowStartIndex = quesStr.indexOf("trowd", start);
			
			if (rowStartIndex == -1) 
			{
				break;
			}
			
			rowEndIndex = quesStr.indexOf("row", rowStartIndex + "trowd".length());
			
			// The row ends at a "\row" control word
			while (!quesStr.substring(rowEndIndex - 1, rowEndIndex).contains("\\")) 
			{
				start = rowEndIndex;
				rowEndIndex = quesStr.indexOf("row", start + "row".length());
			}
			
			rowData = quesStr.substring(rowStartIndex, rowEndIndex);
			
			getRowData(rowData);			
		}
	}
	
	/**
	 * For Getting Rows information from the data
	 * @param rData (Row Data)
	 */
	private static void getRowData(String rData)
	{	
		// Splits one table row into cells at "\cell}" and turns label/text cell pairs into
		// multipleChoice entries. A row counts as options only when its first cell reads like a
		// label. Cells "a." "Paris" "b." "London" give a → "text~~Paris!!" and b →
		// "text~~London!!". At most 19 cells fit, since the cleaning loop needs a null slot after
		// the last cell.
		String[] optionsArray = new String[20];
		
		String tableStartData = rData;
		
		// Extracting cell information
		int breakIndex = rData.indexOf("{");
		int currentIndex = 0;
		int sepratorIndex = 0;
		int counter = 0;
		// Starts at the first "{" and drops the last character, which is the backslash of the
		// "\row" the slice ended at.
		rData = rData.substring(breakIndex, rData.length() - 1);
		
		while(true)
		{
			if(currentIndex >= rData.length() || currentIndex == -1)
			{
				break;
			}
			else if(counter == 0)
			{
				sepratorIndex = rData.indexOf("cell}");
			}
			
			if(sepratorIndex == -1)
			{
				System.out.println(" Row Does Not Exist :: ");
				break;
			}
			
			String preStr = rData.substring(sepratorIndex - 1, sepratorIndex);
			
			// Only a "cell}" preceded by a backslash ends a cell
			if(preStr.equals("\\"))
			{
				// The cell is the text between the previous cell end and this \cell, including the
				// trailing backslash that getText later strips.
				optionsArray[counter] = rData.substring(currentIndex, sepratorIndex);
				System.out.println(optionsArray[counter]);
				
				counter++;
				currentIndex = sepratorIndex + "cell}".length();
				sepratorIndex = rData.indexOf("cell}", sepratorIndex + "cell}".length());
				continue;
			}

			sepratorIndex = rData.indexOf("cell}", sepratorIndex + "cell}".length());
		}
		
		// End of Extracting cell information
		
		// Method for cleaning unwanted text
		String temp = "";
		int i = 0;
		boolean flag = false;
		String imgPath = "";
		String temp1 = "";
		
		while(true)
		{
			if(optionsArray[i] == null)
			{
				if(flag)
				{
					// Cells alternate between option label and option text
					for (i = 0; optionsArray[i] != null; i++) 
					{
						// ++i reads the text cell that follows each label, so cells pair as (0,1),
						// (2,3) and so on. The TreeMap then orders options by label, and a
						// repeated label replaces the earlier one.
						multipleChoice.put(optionsArray[i].substring(0, 1), optionsArray[++i]);
					}
				}
				
				break;
			}
			
			temp = optionsArray[i];

			if(temp.contains("\\pict"))
			{
				temp = getFilterImageWithTextData(temp);
			}
			else
			{
				temp = temp.substring(temp.indexOf("{") + 1);
				
				if(temp.contains("\\plain"))
				{
					temp = temp.substring(0, temp.indexOf("\\plain"));
				}
				
				temp = getText(temp);
				
				// remove white space around the value
				temp = temp.trim();
				
				// Only cell 0 decides whether the row holds options: "b" and "c)" qualify, "10."
				// does not.
				if (i == 0 && (temp.length() == 1 
						|| (temp.length() == 2 && 
						(temp.substring(temp.length() - 1).equals(".") || temp.substring(temp.length() - 1).equals(")")))))
				{
					flag = true;
					
					if(optionMQuesStartText.equals(""))
					{
						// If no table start was recorded yet, this row's raw text becomes it.
						optionMQuesStartText = tableStartData;
					}
				}
				
				// Odd cells are option texts and get the same "text~~...!!" wrapping that picture
				// cells get from getFilterImageWithTextData.
				if(i % 2 != 0)
				{
					temp = "text~~" + temp + "!!";	
				}
			}
			
			optionsArray[i] = temp;
			i++;
		}				
	}

    /**
     * Like getOptions, but getRowText collects the joined text of the labelled option rows into
     * optionMQuesStartText, which getMultipleChoiceQuestion uses to find where options begin in
     * the plain text. optionMQuesStartText is cleared after the first row carrying the last row's
     * definition is located, and then that row and every later one are read.
     */
    private static void getOptionsText(String questionString) {
		optionMQuesStartText = "";
		System.out.println("Question Data for text: "+questionString);
		int rowStartIndex	 = 0;
		int rowEndIndex		 = 0;
		rowStartIndex		 = questionString.lastIndexOf("trowd");

		if(rowStartIndex > 0)
		{
			optionMQuesStartText = questionString.substring(rowStartIndex, questionString.indexOf("\\pard", rowStartIndex));
			rowStartIndex 		= questionString.indexOf(optionMQuesStartText);
			optionMQuesStartText = "";
		}
		
		// Adding 5 skips the "row" inside "trowd", so the match is the row's ending control word.
		rowEndIndex			= questionString.indexOf("row", rowStartIndex+"trowd".length());
		String rowData 		= questionString.substring(rowStartIndex, rowEndIndex);
		getRowText(rowData);
		while(true)
		{
			if( rowEndIndex >= questionString.length() ) 
				break;
			int temp = rowEndIndex;
			rowStartIndex	 = questionString.indexOf("trowd", rowEndIndex);
			if( rowStartIndex == -1 ) 
				break;
			rowEndIndex			= questionString.indexOf("row", rowStartIndex+"trowd".length());
			// skip "row" matches that are not the \row control word
			if(!questionString.substring(rowEndIndex-1, rowEndIndex).contains("\\"))
				while(true)
				{
					temp = rowEndIndex;
					rowEndIndex			= questionString.indexOf("row", temp+"row".length());
					if(questionString.substring(rowEndIndex-1, rowEndIndex).contains("\\"))
						break;
				}
			rowData 		= questionString.substring(rowStartIndex, rowEndIndex);
			getRowText(rowData);
		}
	}
    /**
     * Cleans the cells of one row as getRowData does. When the first cell reads like a label, it
     * appends all of the row's cell texts, with nothing between them, to optionMQuesStartText, so
     * cells "a." and "Paris" add "a.Paris". In cells with pictures, only the text around the
     * pictures is kept.
     */
    private static void getRowText(String rowData) {
		String str[]  	= new String[20];
		String tempStr 	= rowData;
		int breakIndex  = rowData.indexOf("{");
		int startIndex	= 0;
		int endIndex	= 0;
		int i			= 0;
		
		rowData			= rowData.substring(breakIndex, rowData.length()-1);
		while(startIndex < rowData.length() && startIndex != -1)
		{
			if(i == 0 && endIndex == 0)
			{
				endIndex 		= rowData.indexOf("cell}");
			}
			if(endIndex == -1)
			{
				System.out.println(" Row Does Not Exist :: ");
				break;
			}
			
			
			
			String subStr   = rowData.substring(endIndex-1, endIndex);

			if(subStr.equals("\\"))
			{
				str[i] 			= rowData.substring(startIndex, endIndex);
				System.out.println(str[i]);
				i++;
				startIndex 		= endIndex+"cell}".length();
				endIndex 		= rowData.indexOf("cell}", endIndex+"cell}".length());

			}
			else
				endIndex = rowData.indexOf("cell}", endIndex+"cell}".length());
		}
		
		i = 0;
		boolean isNumberedRow = false;
		String userAnswer = "";
		String imgMQ = "";
		while(true)
		{
			if( str[i] == null) 
			{
				if(isNumberedRow)  // first cell is a short label such as "1." or "a)"
				{
					i = 0;
					while(str[i] != null)
					{
						optionMQuesStartText = optionMQuesStartText+str[i++];
					}
					
				}
				break;
			}

			userAnswer = str[i];
			String temp2 = "";
			if(  userAnswer.contains("\\pict") ) 
			{
				temp2  		= "";
				imgMQ		= userAnswer;
				userAnswer  = "";
				
				// Each picture is skipped by cutting past "\pict" and then to the second brace of
				// the next "}}", which getText later removes.
				while(imgMQ.contains("\\pict"))
				{
					temp2  		= imgMQ.substring(0, imgMQ.indexOf("\\pict"));
					if( temp2.length() > 0 ) 
					{
						if(temp2.contains("{"))
						{
							temp2   	= temp2.substring(temp2.indexOf("{")+1);
						}
						
						if(temp2.contains("\\plain"))
						{
							temp2   	= temp2.substring(0, temp2.indexOf("\\plain"));
						}

						// Text is cut at \plain and at \par before it is stripped.
						if(temp2.contains("\\par"))
						{
							temp2   	= temp2.substring(0, temp2.indexOf("\\par"));
						}
						
						temp2	= getText(temp2);
						temp2 	= temp2.trim();
					}
					
					if( temp2.length() > 0 ) 
						userAnswer = userAnswer.trim()+" "+temp2+" ";

					imgMQ = imgMQ.substring(imgMQ.indexOf("\\pict")+"\\pict".length());
					imgMQ = imgMQ.substring(imgMQ.indexOf("}}")+1); 
				}

				temp2 		= imgMQ;
				
				if( temp2.length() > 0 ) 
				{
					if(temp2.contains("\\plain"))
					{
						temp2   	= temp2.substring(0, temp2.indexOf("\\plain"));
					}

					if(temp2.contains("\\par"))
					{
						temp2   	= temp2.substring(0, temp2.indexOf("\\par"));
					}
					
					temp2	= getText(temp2);
					temp2 	= temp2.trim();
				}

				
				if( temp2.length() > 0 ) 
					userAnswer = userAnswer.trim()+" "+temp2+" ";
			}
			else
			{
				userAnswer   = userAnswer.substring(userAnswer.indexOf("{")+1);
				
				if(userAnswer.contains("\\plain"))
				{
					userAnswer   	= userAnswer.substring(0, userAnswer.indexOf("\\plain"));
				}
				
				userAnswer = getText(userAnswer);
				userAnswer = userAnswer.trim();
				if(i==0 && (userAnswer.length() == 1 || (userAnswer.length() == 2 && (userAnswer.substring(userAnswer.length()-1).equals(".")|| userAnswer.substring(userAnswer.length()-1).equals(")")))))
					isNumberedRow = true;
			}

			str[i]   = userAnswer;
			System.out.println(userAnswer);
			i++;
		}
	}

    /**
     * Drops everything up to the first "{" and strips the rest with getText.
     */
    private static String getFilterTextData(String data) 
	{
    		data = data.substring(data.indexOf("{")+1);	
    		data = getText(data);
    	  return data;
	}

    /**
     * Turns an RTF fragment into plain text by string rewriting. It removes \highlight15, maps the
     * \'a0 and \'ca escapes to a space and \'91 to \'94 to straight quotes, and shields escaped
     * braces and doubled backslashes behind placeholder tokens. It then drops hyperlink field
     * prefixes, deletes the remaining control words, removes all braces and restores the shielded
     * characters. Input without "\", "{" or "}" is returned unchanged.
     */
    private static String getText(String data) {
		String runData 			= data;
		int breakStartIndex 	= data.indexOf("\\");
		int breakEndIndex 		= data.indexOf("}");
		String preBreakStartIndex  = "";
		String preBreakEndIndex  	= "";
		if(breakStartIndex > -1 || breakEndIndex > -1 || data.indexOf("{") > -1)
		{
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\highlight15");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\highlight15".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex + runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'a0");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'a0".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +" "+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'ca");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'ca".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +" "+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'91");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'91".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +"'"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				// Replaced from the last occurrence backwards, so "it\'92s" becomes "it's".
				breakStartIndex  = data.lastIndexOf("\\'92");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'92".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex +"'"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'93");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'93".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +"\""+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'94");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'94".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +"\""+runData;
					continue;
				}
				break;
			}
			
			// protect escaped braces and backslashes with placeholder tokens
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\}");
				if(breakStartIndex > -1)
				{
					preBreakEndIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\}".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakEndIndex +"~!closingBraket!~"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\{");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\{".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +"~!openingBraket!~"+runData;
					continue;
				}
				break;
			}
			
			// A pair is replaced only while at least one more character follows it, so a doubled
			// backslash at the very end of the fragment is not shielded.
			if(data.contains("\\\\"))
			{
				breakStartIndex   = data.indexOf("\\\\");
				while(true)
				{
					if( data.length() > breakStartIndex + 2  &&  breakStartIndex > -1)
					{
						preBreakStartIndex 		= data.substring(0,breakStartIndex);
						breakStartIndex 		= breakStartIndex+"\\\\".length();
						runData 				= data.substring(breakStartIndex);
						data 					= preBreakStartIndex +"~!backSlace!~"+runData;
						breakStartIndex = data.indexOf("\\\\", breakStartIndex);
					}
					else 
						break;
				}
			}

			while(true)
			{
				// A hyperlink field is removed from its start up to and including "\f0\fs22\cf2".
				breakStartIndex  = data.indexOf("{\\dn5 {\\field{\\*\\fldinst{ HYPERLINK");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= data.indexOf("\\f0\\fs22\\cf2", breakStartIndex)+"\\f0\\fs22\\cf2".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex+runData;
					continue;
				}
				break;
			}
			
			// strip remaining control words
			if(data.contains("\\"))
			{
				int usSpace = 0;
				int usSlase = 0;
				int usNextSlase = 0;
				int usCloseBracket = 0;
				int usOpenBracket = 0;

				// Each pass removes the first backslash and the control word after it, cutting to
				// the nearest space, next backslash or brace in the order the branches test them.
				// Text after a space delimiter is kept, so "\b Paris" becomes " Paris".
				while(data.contains("\\"))
				{
					usSlase 		= data.indexOf("\\");
					usSpace 		= data.indexOf(" ",usSlase+"\\".length());
					usNextSlase  	= data.indexOf("\\",usSlase+"\\".length());
					if(usNextSlase == -1 && usSpace == -1)
					{
						usOpenBracket 		= data.indexOf("{",usSlase+"\\".length());
						usCloseBracket 		= data.indexOf("}",usSlase+"\\".length());
						
						if(usOpenBracket > 0 && usCloseBracket > 0)
						{
							if(usOpenBracket > usCloseBracket)
								data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
							else
								data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
						}
						else if(usOpenBracket > 0)
							data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
						else if(usCloseBracket > 0)
							data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
						else
							data 	= data.substring(0,usSlase);
						continue;
					}
					else if(usSpace == -1)
					{
						usOpenBracket 		= data.indexOf("{",usSlase+"\\".length());
						usCloseBracket 		= data.indexOf("}",usSlase+"\\".length());
						if(usNextSlase > usOpenBracket || usNextSlase > usCloseBracket )
						{
							if(usOpenBracket > 0 && usCloseBracket > 0)
							{
								if(usOpenBracket > usCloseBracket)
									data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
								else
									data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
							}
							else if(usOpenBracket > 0)
								data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
							else if(usCloseBracket > 0)
								data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
							else
								data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
							continue;
						}
						else
						{
							data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
							continue;
						}
					}
					else if(usNextSlase == -1)
					{
						usOpenBracket 		= data.indexOf("{",usSlase+"\\".length());
						usCloseBracket 		= data.indexOf("}",usSlase+"\\".length());
						if(usSpace > usOpenBracket || usSpace > usCloseBracket)
						{
							if(usOpenBracket > 0 && usCloseBracket > 0)
							{
								if(usOpenBracket > usCloseBracket)
									data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
								else
									data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
							}
							else if(usOpenBracket > 0)
								data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
							else if(usCloseBracket > 0)
								data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
							else
								data 	= data.substring(0,usSlase)+data.substring(usSpace);
							continue;
						}
						else
						{
							data 	= data.substring(0,usSlase)+data.substring(usSpace);
							continue;
						}
					}
					else if(usNextSlase != -1 && usSpace != -1 && usSlase != -1)
					{
						usOpenBracket 		= data.indexOf("{",usSlase+"\\".length());
						usCloseBracket 		= data.indexOf("}",usSlase+"\\".length());
						
						if(usSlase < usSpace && usSlase < usNextSlase)
						{
							if(usSpace < usNextSlase)
							{
								if(usNextSlase > usOpenBracket  || usNextSlase > usCloseBracket)
								{
									if(usOpenBracket > 0 && usCloseBracket > 0)
									{
										if(usOpenBracket > usCloseBracket)
											data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
										else
											data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
									}
									else if(usOpenBracket > 0)
										data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
									else if(usCloseBracket > 0)
										data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
									else
										data 	= data.substring(0,usSlase)+data.substring(usSpace);
									continue;
								}
								else
								{
									data 	= data.substring(0,usSlase)+data.substring(usSpace);
									continue;
								}
							}
							else if(usSpace > usNextSlase)
							{
								if(usNextSlase > usOpenBracket  || usNextSlase > usCloseBracket)
								{
									if(usOpenBracket > 0 && usCloseBracket > 0)
									{
										if(usOpenBracket > usCloseBracket)
											data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
										else
											data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
									}
									else if(usOpenBracket > 0)
										data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
									else if(usCloseBracket > 0)
										data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
									else
										data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
									continue;
								}
								else
								{
									data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
									continue;
								}
							}
						}
						else if(usSlase < usSpace)
						{
							if(usNextSlase > usOpenBracket  || usNextSlase > usCloseBracket)
							{
								if(usOpenBracket > 0 && usCloseBracket > 0)
								{
									if(usOpenBracket > usCloseBracket)
										data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
									else
										data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
								}
								else if(usOpenBracket > 0)
									data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
								else if(usCloseBracket > 0)
									data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
								else
									data 	= data.substring(0,usSlase)+data.substring(usSpace);
								continue;
							}
							else
							{
								data 	= data.substring(0,usSlase)+data.substring(usSpace);
								continue;
							}
						}
						else if(usSlase < usNextSlase)
						{
							if(usNextSlase > usOpenBracket  || usNextSlase > usCloseBracket)
							{
								if(usOpenBracket > 0 && usCloseBracket > 0)
								{
									if(usOpenBracket > usCloseBracket)
										data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
									else
										data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
								}
								else if(usOpenBracket > 0)
									data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
								else if(usCloseBracket > 0)
									data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
								else
									data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
								continue;
							}
							else
							{
								data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
								continue;
							}
						}
					}
				}	
			}

			// All braces are removed once the control words are gone; the shielded ones come back
			// below.
			while(true)
			{
				breakEndIndex  = data.lastIndexOf("}");
				if(breakEndIndex > -1)
				{
					preBreakEndIndex 		= data.substring(0,breakEndIndex);
					breakEndIndex 			= breakEndIndex+"}".length();
					runData 				= data.substring(breakEndIndex);
					data 					= preBreakEndIndex +runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("{");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"{".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex +runData;
					continue;
				}
				break;
			}
			
			// restore the protected characters
			while(true)
			{
				breakEndIndex  = data.lastIndexOf("~!closingBraket!~");
				if(breakEndIndex > -1)
				{
					preBreakEndIndex 		= data.substring(0,breakEndIndex);
					breakEndIndex 			= breakEndIndex+"~!closingBraket!~".length();
					runData 				= data.substring(breakEndIndex);
					data 					= preBreakEndIndex +"}"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("~!openingBraket!~");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"~!openingBraket!~".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex +"{"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("~!backSlace!~");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"~!backSlace!~".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex +"\\"+runData;
					continue;
				}
				break;
			}
		}
		return data;
	}


	

	// Splits RTF content into "text~~...!!" and "image~~...!!" segments
	private static String getFilterImageWithTextData(String strTemp) {

		// Builds a run of "text~~T!!" and "image~~P!!" parts in document order, where P is the
		// absolute path from getImagePath. createOptionsXml and createMROptionsXml split the
		// result on "!!" and "~~". A cell holding "Paris", a picture, then "map" gives
		// "text~~Paris!!", then "image~~" with the saved path and "!!", then "text~~map!!".
		String strOutput = "";
		String temp = "";
		int i = 0;
		while (strTemp.contains("\\pict")) {
			temp = strTemp.substring(0, strTemp.indexOf("\\pict"));
			if (temp.length() > 0) {
				// Everything up to the first "{" is dropped only before the first picture.
				if (i == 0 && temp.contains("{")) {
					temp = temp.substring(temp.indexOf("{") + 1);
				}
				temp = getText(temp);
				temp = temp.trim();
			}
			if (temp.length() > 0) {
				strOutput = strOutput + "text~~" + temp + "!!";
			}
			temp = getImagePath(new StringBuilder(strTemp.substring(strTemp
					.indexOf("{\\pict"), strTemp.indexOf("}}") + 2)));
			if (temp.trim().length() > 0) {
				strOutput = strOutput + "image~~" + temp + "!!";
			}
			// The remaining text continues right after that group.
			strTemp = strTemp.substring(strTemp.indexOf("{\\pict")
					+ strTemp.substring(strTemp.indexOf("{\\pict"),
							strTemp.indexOf("}}") + 2).length());

			i++;

		}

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

	

	/**
	 * Adds an answers element with True and False, giving valuetype 1 to the correct one and -1 to
	 * the other. The answer is read from correctAnsTrueFalse at trueFalseAnsCounter, which
	 * advances once per call: "T" makes True correct, and any other value makes False correct.
	 */
	private static void createTrueFalseXml(org.w3c.dom.Document doc, Element multichoice) {
		String trueFalseAns = null;
		String trueValue ;
		String falseValue = null;
		trueFalseAns = correctAnsTrueFalse[trueFalseAnsCounter];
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
	trueFalseAnsCounter++;
	}

	/**
	 * Yes/No version: "Y" makes Yes correct with valuetype 1, and any other value makes No
	 * correct.
	 */
	private static void createYesNoXml(org.w3c.dom.Document doc, Element multichoice) {
		String trueFalseAns = null;
		String trueValue ;
		String falseValue = null;
		trueFalseAns = correctAnsYesNo[yesNoAnsCounter];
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

	/**
	 * Modified true/false version: the stored answer, already cut at its comma, is "T" for True;
	 * any other value makes False correct.
	 */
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

	/**
	 * Writes one answer per entry of multipleChoice, in label order. An option is correct
	 * (valuetype 1) when its label contains the first character of any comma-separated correct
	 * answer: with "A, C", labels A and C get 1 and B gets -1. Values made of text and image parts
	 * become text with " [IMAGE] " at each picture, plus a files element. multipleChoice is
	 * cleared at the end.
	 */
	private static void createMROptionsXml(org.w3c.dom.Document doc, Element multichoice) {

		String correctOption = null;

		// Advances optionArrayCounterMultiResp, so each question reads the next answer list.
		correctOption = getOptionsArrayMultiResponse();

		System.out.println("correctOption in MRQ: "+ correctOption);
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
			
			String[] optionText = value.split("!!");
			// A value without pictures is a single "text~~T" part, and its text is used as is.
			if(value.contains("image~~")){
			for(int i =0; i < optionText.length; i ++ ){
				if(optionText[i].split("~~")[0].equals("text")){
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
					// Only the first character of each trimmed answer is compared, so "C" and "C."
					// give the same result.
					strCorrectAns = strCorrectAns.trim().substring(0, 1);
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
	
	
	/**
	 * Single-answer version of createMROptionsXml: the next letter from correctAnsMultiChoice
	 * marks every option whose label contains it, ignoring case. An empty letter is contained in
	 * every label and would mark them all correct.
	 */
	private static void createOptionsXml(org.w3c.dom.Document doc, Element multichoice) {

		String correctOption = null;

		// Advances optionArrayCounter, keeping question order and answer order aligned.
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
	
	
	/**
	 * Returns the answer list at optionArrayCounterMultiResp and moves the position on by one.
	 */
	private static String getOptionsArrayMultiResponse() {
		String tempCorrectAnswer = null;
		
			tempCorrectAnswer = correctAnsMultiResponse[optionArrayCounterMultiResp];
		
		optionArrayCounterMultiResp++;
		return tempCorrectAnswer;

	}
	
	/**
	 * Returns the correct letter at optionArrayCounter and moves the position on by one.
	 */
	private static String getOptionsArray() {
		String tempCorrectAnswer = null;
		
			tempCorrectAnswer = correctAnsMultiChoice[optionArrayCounter];
		
		optionArrayCounter++;
		return tempCorrectAnswer;

	}
}
