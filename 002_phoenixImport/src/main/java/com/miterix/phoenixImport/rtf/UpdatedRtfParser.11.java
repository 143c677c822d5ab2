package com.miterix.phoenixImport.rtf;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

public class UpdatedRtfParser {

	private static StringBuffer originalText = new StringBuffer();
	private static String questionStringToProcess = null;
	private static int indexAnswerSection=0;
	private static String originalQuestionText=null;
	
	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();

	private static void getFileData(String path) throws IOException {
		//Open the file
		try {
			FileInputStream fstream = new FileInputStream(path);
		
		//Convert our input stream to a DataInputStream
		DataInputStream in = new DataInputStream(fstream);
		
		//Read the file line by line
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		
		String strLine = "";
		
		String strImgName = "";
		
		String line = br.readLine();
		StringBuffer imageCode= new StringBuffer();
		
		boolean isImageStart=false;
		int index = 0;
		
		Timestamp t1=new Timestamp((new Date()).getTime());
		
		// Each line is routed either to originalText or, while inside a "{\pict " group, split
		// into hex image data (imageCode) and control words (strImgName); an image is closed only
		// by a line containing "}}".
		while (line != null) 
		{
			if (!isImageStart) {
				if (!line.contains("{\\pict ")) {
					originalText.append(line);
				} else {
					isImageStart=true;
					strImgName=line;
					index=strImgName.indexOf("{\\pict ");
					// When "{\pict " starts mid-line, the text before it belongs to the document
					// and the rest starts the image header; at index 0 the whole line is the
					// header.
					if(index > 0){
						originalText.append(strImgName.substring(0, index));
						strImgName = strImgName.substring(index);
					}
				}
			} else {
				
				// "}}" ends the picture group; any hex before it is picture data, and the text
				// after it may hold plain text or the start of another picture.
				if(line.contains("}}")){
					try {
						isImageStart = false;
						strLine=line;
						index=strLine.indexOf("}}");
						if(index >0 ){
							imageCode.append(strLine.substring(0, index));
							originalText.append("[IMAGE]" +
									 ImageCreate(imageCode, strImgName) +				 
									 "[/IMAGE]");
							// Skip the two closing braces, e.g. "ab12}}text" with index 4 leaves
							// "text".
							strLine=strLine.substring(index + 2);
							strImgName="";
							imageCode = new StringBuffer();
						} else {
							originalText.append("[IMAGE]" +
									 ImageCreate(imageCode, strImgName) +				 
									 "[/IMAGE]");
							strLine=strLine.substring(index + 2);
							strImgName="";
							imageCode = new StringBuffer();
						}
					
						// A second picture may open on the same line as the previous one closed,
						// so the remainder is scanned again instead of being appended blindly.
						if(strLine.contains("{\\pict ")){
							isImageStart=true;
							strImgName=strLine;
							index=strImgName.indexOf("{\\pict ");
							if(index > 0){
								originalText.append(strImgName.substring(0, index));
								strImgName = strImgName.substring(index);
							}
						} else {
							originalText.append(strLine);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					
					// A line made only of the characters 0-9, a-f or '|' is taken as pure picture
					// data; uppercase hex is not matched and falls through to the split below.
					if(line.matches("[0-9|a-f]+")) {
						imageCode.append(line);
					} else {
						// split lines into parts, so we can exclude code and add these parts to image code
						strLine=line;
						// Only the token after the last space is tested as hex; everything before
						// it is appended to the image header.
						index=strLine.lastIndexOf(" ");
						if(index > 0){
							strImgName = strImgName + strLine.substring(0, index);
							strLine=strLine.substring(index+1);
							if(strLine.matches("[0-9|a-f]+")) {
								imageCode.append(strLine);
							} else {
								strImgName = strImgName + " " + strLine;
							}
						} else{
							strImgName = strImgName + strLine;
						}
					}
				}
						
			}
			
			line = br.readLine();
		}
		Timestamp t2=new Timestamp((new Date()).getTime());

		}
		catch(Exception e) {
			
			e.printStackTrace();
		}
		
	}

	/**
	 * Must run after getFileData, because originalText is cut at the index found in plainText, so
	 * both buffers are assumed to share the same offsets.
	 */
	private static void findIndexQuestionType(StringBuffer plainText) {
		
		// upper case copy of the rtf text
		StringBuffer tempText = new StringBuffer(plainText.toString().toUpperCase());
		
		// If no answer section heading is found this returns -1, and the substring calls below
		// throw StringIndexOutOfBoundsException.
		indexAnswerSection = getIndexOfHeading(plainText, "{ANSWER SECTION}\\PLAIN");
		
		// These variables store data only upto answer section
		originalQuestionText = originalText.substring(0, indexAnswerSection);
		
		
		// cut the question text at the last "\ri0\fi0" paragraph marker
		if(originalQuestionText.contains("\\ri0\\fi0")){
			originalQuestionText = originalQuestionText.substring(0,originalQuestionText.lastIndexOf("\\ri0\\fi0"));
		}
		
		questionStringToProcess = tempText.toString().substring(0, indexAnswerSection);

		// Calculate the index of occurrance of each type of questions
		tempText = new StringBuffer(plainText.toString().substring(0,
				indexAnswerSection));// search only up to the answer section
		boolean statusMC = true;
		boolean statusSA = true;
		boolean statusE = true;
		boolean statusM = true;
		boolean statusTF = true;
		boolean statusMR = true;
		boolean statusNS = true;
		boolean statusMTF = true;

		// The map is keyed by heading position, so iterating it gives question types in document
		// order; a type is recorded only at its first qualifying heading.
		int indexTrueFalse = getIndexOfHeading(tempText, "{TRUE/FALSE}\\PLAIN");
		if (indexTrueFalse != -1)
			sortedQuestionTypeIndexMap.put(indexTrueFalse, "TRUE/FALSE");

		int indexModifiedTrueFalse = getIndexOfHeading(tempText, "{MODIFIED TRUE/FALSE}\\PLAIN");
		if (indexModifiedTrueFalse != -1)
			sortedQuestionTypeIndexMap.put(indexModifiedTrueFalse, "MODIFIED TRUE/FALSE");

		int indexMultipleChoice = getIndexOfHeading(tempText, "{MULTIPLE CHOICE}\\PLAIN");
		if (indexMultipleChoice != -1)
			sortedQuestionTypeIndexMap.put(indexMultipleChoice, "MULTIPLE CHOICE");

		int indexMultipleResponse = getIndexOfHeading(tempText, "{MULTIPLE RESPONSE}\\PLAIN");
		if (indexMultipleResponse != -1)
			sortedQuestionTypeIndexMap.put(indexMultipleResponse, "MULTIPLE RESPONSE");

		int indexNumericResponse = getIndexOfHeading(tempText, "{NUMERIC RESPONSE}\\PLAIN");
		if (indexNumericResponse != -1)
			sortedQuestionTypeIndexMap.put(indexNumericResponse, "NUMERIC RESPONSE");

		int indexCompletion = getIndexOfHeading(tempText, "{COMPLETION}\\PLAIN");
		if (indexCompletion != -1)
			sortedQuestionTypeIndexMap.put(indexCompletion, "COMPLETION");

		int indexYesNo = getIndexOfHeading(tempText, "{YES/NO}\\PLAIN");
		if (indexYesNo != -1)
			sortedQuestionTypeIndexMap.put(indexYesNo, "YES/NO");

		int indexMatching = getIndexOfHeading(tempText, "{MATCHING}\\PLAIN");
		if (indexMatching != -1)
			sortedQuestionTypeIndexMap.put(indexMatching, "MATCHING");

		int indexShortAnswer = getIndexOfHeading(tempText, "{SHORT ANSWER}\\PLAIN");
		if (indexShortAnswer != -1)
			sortedQuestionTypeIndexMap.put(indexShortAnswer, "SHORT ANSWER");

		int indexEssay = getIndexOfHeading(tempText, "{ESSAY}\\PLAIN");
		if (indexEssay != -1)
			sortedQuestionTypeIndexMap.put(indexEssay, "ESSAY");

		int indexProblem = getIndexOfHeading(tempText, "{PROBLEM}\\PLAIN");
		if (indexProblem != -1)
			sortedQuestionTypeIndexMap.put(indexProblem, "PROBLEM");

		int indexCase = getIndexOfHeading(tempText, "{CASE}\\PLAIN");
		if (indexCase != -1)
			sortedQuestionTypeIndexMap.put(indexCase, "CASE");

		int indexOther = getIndexOfHeading(tempText, "{OTHER}\\PLAIN");
		if (indexOther != -1) 
			sortedQuestionTypeIndexMap.put(indexOther, "OTHER");
		
	}

	/**
	 * The heading is matched case-insensitively, but the bold pattern before it is matched with
	 * exact case.
	 */
	private static int getIndexOfHeading(StringBuffer strQuestions,
			String strQuesType) {
		String strPattern="\\plain \\b \\";
		int index = strQuestions.toString().toUpperCase().indexOf(strQuesType);

		// A match at position 0 is never accepted, and a match before position 40 makes substring
		// throw, since index-40 is negative.
		while (index > 0) {
			// accept the heading only if the 40 characters before it contain the bold pattern
			if (strQuestions.toString().substring(index-40, index).contains(strPattern)){
				return index;
			}
			// The search resumes after the rejected match so later headings can still qualify.
			index = strQuestions.toString().toUpperCase().indexOf(strQuesType, index + strQuesType.length());
		}
		return -1;
	}
	
	private static StringBuffer removeTableData(StringBuffer text) {	
		String startTableStr = "[TABLE]";
		String endTableStr = "[/TABLE]";

		int startIndex = 0;
		int endIndex = 0;
		if (text.toString().contains(startTableStr)) {
			startIndex = text.toString().indexOf(startTableStr);
			// Each pass deletes from the first "[TABLE]" through the first "[/TABLE]"; a start tag
			// with no end tag makes endIndex -1, and delete then throws.
			while (startIndex < text.length() && startIndex !=-1) {
				startIndex = text.toString().indexOf(startTableStr);
				if (startIndex == -1)
					break;
				endIndex = text.indexOf(endTableStr);
				text.delete(startIndex, endIndex+endTableStr.length());

				startIndex = text.toString().indexOf(startTableStr);

			}
		}

		return text;
	}
}
