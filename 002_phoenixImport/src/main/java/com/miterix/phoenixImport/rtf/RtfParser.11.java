package com.miterix.phoenixImport.rtf;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class RtfParser {
	// Number of the question expected next
	private static int questionToProcess = 1;
	// Sorted Map to hold question type and its index
	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();
	// Output Xml path
	private static String outXmlPath = null;
	// Entire Original Text
	private static StringBuffer originalText = new StringBuffer();
	// Upper-cased question section of the plain text
	private static String questionStringToProcess = null;
	// Index value to distinguished between Answer and question section
	private static int indexAnswerSection = 0;
	// Question section of the original text
	private static String originalQuestionText = null;
	// counter for image
	private static int imgCounter = 0;
	private static String quesStartCounter  = null;
	
	/**
	 * @param imageCode
	 * @return path of the saved image, relative to the output folder
	 * @throws Exception
	 */
	private static String getImagePath(StringBuilder imageCode) throws Exception {
		StringBuilder pictHashCode = new StringBuilder();
		String imgExt = "";
		String strTemp = "";
		boolean additionEnd = false;
		String imgPath = new File(outXmlPath).getParent() + "/images";
		if(!new File(imgPath).exists()){
			new File(imgPath).mkdir();
		}
		if (imageCode.toString().contains("jpegblip"))
			imgExt = "jpg";
		else if (imageCode.toString().contains("pngblip"))
			imgExt = "png";
		else if (imageCode.toString().contains("wmetafile"))
			imgExt = "wmf";
		else if (imageCode.toString().contains("emfblip"))
			imgExt = "emf";
		else if (imageCode.toString().contains("macpict"))
			imgExt = "pct";

		// Unknown picture kinds are saved with the jpg extension.
		if (imgExt.length() == 0)
			imgExt = "jpg";

		// Loops until the remaining text is pure hex or a hex run ending in "}" has been taken.
		// The character class also admits '|', so that is counted as hex here.
		while (!imageCode.toString().toUpperCase().matches("[0-9|A-F]+") && !additionEnd) {
			strTemp = "";
			if (imageCode.toString().indexOf(" ") != -1) // get index of first ' ' space
				strTemp = imageCode.toString().substring(0, imageCode.toString().indexOf(" ")).trim();
			else
				strTemp = imageCode.toString();
			// Only a token whose part before the first "}" is lower-case hex is kept as picture
			// data, and it ends the scan.
			if (strTemp.contains("}") && strTemp.split("}")[0].matches("[0-9|a-f]+")) {
				pictHashCode.append(strTemp.split("}")[0].trim());
				additionEnd = true;
			}
			if (!additionEnd)
				imageCode = new StringBuilder(imageCode.toString().substring(imageCode.toString().indexOf(" ")).trim());

		}
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		// imgCounter is static, so file names keep counting across calls within the same JVM.
		File newFile = new File(imgPath + "/image" + (imgCounter++) + "." + imgExt);
		System.out.println("Image reading started....");
		try {
			OutputStream outputStream = new FileOutputStream(newFile);
			System.out.println("Image creation start time : " + new Timestamp(new Date().getTime()));
			// first convert hexadecimal hashCode to byte array and then write that
			// byte array into outputstream as a image file.
			byte[] bytes = new BigInteger(pictHashCode.toString(), 16).toByteArray();
			outputStream.write(bytes);
			// method ImageIO.write() writes the blank image to the same stream
			ImageIO.write(image, imgExt, outputStream);
			System.out.println("Image saved with name : " + newFile.getName());
			System.out.println("Image creation end time : " + new Timestamp(new Date().getTime()));
		} catch (Exception e) {
			System.out.println("exception in image creation.");
			e.printStackTrace();
			// The stream is not closed on either path. The exception is rethrown after logging.
			throw e;
		}
		strTemp = "images/" + newFile.getName();
		return strTemp;
	}

	private static String getQuestNumStyle(int start, int end, String qType) {
		String questionTypeWholeStr;
		if (end == -1)
			questionTypeWholeStr = questionStringToProcess.substring(start).toLowerCase();
		else
			questionTypeWholeStr = questionStringToProcess.substring(start, end).toLowerCase();
		// Numbers 1, "1." and "1)" reset the expected question number to 1. They are tested before
		// questionToProcess, so a restart takes priority.
		if (questionTypeWholeStr.indexOf("{" + 1 + "}{\\tab }\\plain") != -1) {
			questionToProcess = 1;
			return "1";
		} else if (questionTypeWholeStr.indexOf("{" + 1 + ".}{\\tab }\\plain") != -1) {
			questionToProcess = 1;
			return "2";
		} else if (questionTypeWholeStr.indexOf("{" + 1 + ")}{\\tab }\\plain") != -1) {
			questionToProcess = 1;
			return "3";
		} else if (questionTypeWholeStr.indexOf("{" + questionToProcess + "}{\\tab }\\plain") != -1) {
			return "1";
		} else if (questionTypeWholeStr.indexOf("{" + questionToProcess + ".}{\\tab }\\plain") != -1) {
			return "2";
		} else if (questionTypeWholeStr.indexOf("{" + questionToProcess + ")}{\\tab }\\plain") != -1) {
			return "3";
		} else if (quesStartCounter == null && questionTypeWholeStr.indexOf("}{\\tab }\\plain") != -1) {
			int index = questionTypeWholeStr.indexOf("}{\\tab }\\plain");
			quesStartCounter = questionTypeWholeStr.substring(0, index)
					.substring(questionTypeWholeStr.substring(0, index).lastIndexOf("{") + 1);
		}
		if (quesStartCounter != null) {
			if (quesStartCounter.contains(".")) {
				// "3." sets the expected number to 3 and returns style "2". A non-numeric prefix
				// throws NumberFormatException.
				questionToProcess = Integer.parseInt(quesStartCounter.substring(0, quesStartCounter.indexOf(".")));
				quesStartCounter = null;
				return "2";
			} else if (quesStartCounter.contains(")")) {
				questionToProcess = Integer.parseInt(quesStartCounter.substring(0, quesStartCounter.indexOf(")")));
				quesStartCounter = null;
				return "3";
			} else if (Integer.parseInt(quesStartCounter) > 0) {
				questionToProcess = Integer.parseInt(quesStartCounter);
				quesStartCounter = null;
				return "1";
			}
		}
		System.out.println(" Numbering Style Does not Supported :: ");
		// An empty string means no supported style was found. questionToProcess is left unchanged
		// in that case.
		return "";
	}

	private static void getFileData(String path) throws IOException {
		FileInputStream fstream = new FileInputStream(path);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String strLine = "";
		strLine = br.readLine();
		System.out.println("File reading start time: " + new Timestamp(new Date().getTime()));
		System.out.println("It will take some time to read data from input file.");
		while (strLine != null) {
			// read pict key value
			if (originalText.toString().length() > 5
					&& originalText.toString().substring(originalText.toString().length() - 5).matches("[0-9|a-f]+"))
				originalText.append(strLine);
			else if (strLine.matches("[0-9|a-f]+"))
				originalText.append(" ").append(strLine);
			else
				originalText.append(strLine);
			strLine = br.readLine();
		}
		System.out.println("File reading end time: " + new Timestamp(new Date().getTime()));
		br.close();
	}

	/**
	 * Splits off the question section and records the index of each question type heading.
	 *
	 * @param plainText
	 */
	private static void findIndexQuestionType(StringBuffer plainText) {
		StringBuffer tempText = new StringBuffer(plainText.toString().toUpperCase());
		// If no answer heading exists, this is -1 and the substring below throws.
		indexAnswerSection = getIndexOfHeading(plainText, "{ANSWER SECTION}\\PLAIN");
		// The index comes from plainText but is applied to originalText, so both must hold the
		// same text.
		originalQuestionText = originalText.substring(0, indexAnswerSection);
		if (originalQuestionText.contains("\\ri0\\fi0")) {
			// Cuts at the last "\ri0\fi0" before the answer section.
			originalQuestionText = originalQuestionText.substring(0, originalQuestionText.lastIndexOf("\\ri0\\fi0"));
		}
		questionStringToProcess = tempText.toString().substring(0, indexAnswerSection);
		tempText = new StringBuffer(plainText.toString().substring(0, indexAnswerSection));

		@SuppressWarnings("unused")
		boolean statusMC = true;
		@SuppressWarnings("unused")
		boolean statusSA = true;
		@SuppressWarnings("unused")
		boolean statusE = true;
		@SuppressWarnings("unused")
		boolean statusM = true;
		@SuppressWarnings("unused")
		boolean statusTF = true;
		@SuppressWarnings("unused")
		boolean statusMR = true;
		@SuppressWarnings("unused")
		boolean statusNS = true;
		@SuppressWarnings("unused")
		boolean statusMTF = true;
		// find index of True/false question type string
		int indexTrueFalse = getIndexOfHeading(tempText, "{TRUE/FALSE}\\PLAIN");
		if (indexTrueFalse != -1) {
			sortedQuestionTypeIndexMap.put(indexTrueFalse, "TRUE/FALSE");
		}
		// find index of Modified True false question type string
		int indexModifiedTrueFalse = getIndexOfHeading(tempText, "{MODIFIED TRUE/FALSE}\\PLAIN");
		if (indexModifiedTrueFalse != -1) {
			sortedQuestionTypeIndexMap.put(indexModifiedTrueFalse, "MODIFIED TRUE/FALSE");
		}

		// find index of multiple choice question type string
		int indexMultipleChoice = getIndexOfHeading(tempText, "{MULTIPLE CHOICE}\\PLAIN");
		if (indexMultipleChoice != -1) {
			sortedQuestionTypeIndexMap.put(indexMultipleChoice, "MULTIPLE CHOICE");
		}

		// find index of multiple response question type string
		int indexMultipleResponse = getIndexOfHeading(tempText, "{MULTIPLE RESPONSE}\\PLAIN");
		if (indexMultipleResponse != -1) {
			sortedQuestionTypeIndexMap.put(indexMultipleResponse, "MULTIPLE RESPONSE");
		}
		// find index of numeric response question type string
		int indexNumericResponse = getIndexOfHeading(tempText, "{NUMERIC RESPONSE}\\PLAIN");
		if (indexNumericResponse != -1) {
			sortedQuestionTypeIndexMap.put(indexNumericResponse, "NUMERIC RESPONSE");
		}

		// find index of Completion question type string
		int indexCompletion = getIndexOfHeading(tempText, "{COMPLETION}\\PLAIN");
		if (indexCompletion != -1) {
			sortedQuestionTypeIndexMap.put(indexCompletion, "COMPLETION");
		}
		// find index of Yes/no question type string
		int indexYesNo = getIndexOfHeading(tempText, "{YES/NO}\\PLAIN");
		if (indexYesNo != -1) {
			sortedQuestionTypeIndexMap.put(indexYesNo, "YES/NO");
		}
		// find index of Matching question type string
		int indexMatching = getIndexOfHeading(tempText, "{MATCHING}\\PLAIN");
		if (indexMatching != -1) {
			sortedQuestionTypeIndexMap.put(indexMatching, "MATCHING");
		}
		// find index of Short answer question type string
		int indexShortAnswer = getIndexOfHeading(tempText, "{SHORT ANSWER}\\PLAIN");
		if (indexShortAnswer != -1) {
			sortedQuestionTypeIndexMap.put(indexShortAnswer, "SHORT ANSWER");
		}
		// find index of Essay question type string
		int indexEssay = getIndexOfHeading(tempText, "{ESSAY}\\PLAIN");
		if (indexEssay != -1) {
			sortedQuestionTypeIndexMap.put(indexEssay, "ESSAY");
		}
		// find index of Problem question type string
		int indexProblem = getIndexOfHeading(tempText, "{PROBLEM}\\PLAIN");
		if (indexProblem != -1) {
			sortedQuestionTypeIndexMap.put(indexProblem, "PROBLEM");
		}
		// find index of Case question type string
		int indexCase = getIndexOfHeading(tempText, "{CASE}\\PLAIN");
		if (indexCase != -1) {
			sortedQuestionTypeIndexMap.put(indexCase, "CASE");
		}
		// find index of Other question type string
		int indexOther = getIndexOfHeading(tempText, "{OTHER}\\PLAIN");
		if (indexOther != -1) {
			sortedQuestionTypeIndexMap.put(indexOther, "OTHER");
		}
	}

	/**
	 * Finds the first occurrence of the heading that is preceded by bold plain formatting.
	 *
	 * @param strQuestions
	 * @param strQuesType
	 * @return index of the heading, or -1 if none is found
	 */
	private static int getIndexOfHeading(StringBuffer strQuestions, String strQuesType) {
		String strPattern = "\\plain \\b \\";
		// The loop stops when index <= 0, so a heading at index 0 is never returned.
		for (int index = strQuestions.toString().toUpperCase()
				.indexOf(strQuesType); index > 0; index = strQuestions.toString().toUpperCase()
						.indexOf(strQuesType, index + strQuesType.length())) {
			// The bold-plain marker must lie within the 40 characters before the heading. An index
			// below 40 makes substring throw.
			if (strQuestions.toString().substring(index - 40, index).contains(strPattern))
				return index;
			else
				continue;
		}
		return -1;
	}

		/*
		 * This method is used to remove table data from text
		 */
	private static StringBuffer removeTableData(StringBuffer text) {
		String startTableStr = "[TABLE]";
		String endTableStr = "[/TABLE]";
		int startIndex = 0;
		int endIndex = 0;
		if (text.toString().contains(startTableStr)) {
			startIndex = text.toString().indexOf(startTableStr);
			// Each pass searches from the start of the buffer again. The loop update value is
			// overwritten by line 306.
			for (; startIndex < text.length() && startIndex != -1; startIndex = (endIndex
					+ startTableStr.length() + 1 )) {
				startIndex = text.toString().indexOf(startTableStr);
				if (startIndex == -1)
					break;
				endIndex = text.indexOf(endTableStr);
				// If "[/TABLE]" is missing, endIndex is -1 and the delete range is invalid, so it
				// throws. The buffer is modified in place and is also returned.
				text.delete(startIndex, endIndex + endTableStr.length());
				System.out.println(text);
			}
			return text;
		}
		return text;
	}

}
