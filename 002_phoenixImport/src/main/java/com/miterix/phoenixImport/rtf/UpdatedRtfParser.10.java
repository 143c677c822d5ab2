package com.miterix.phoenixImport.rtf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Hex;

// Turns RTF question text into tagged output: keeps the question-type maps and the helpers
// that split paragraphs, tables and embedded pictures, and that save image files.
public class UpdatedRtfParser {
	/**
	 * Each map keeps its questions ordered by question number; putting a number that is already
	 * present replaces the earlier entry.
	 */
	private static TreeMap <Integer, StringBuffer >	multipleChooseMap      = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer> numericResponseMap  = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer>	trueFalseMap           = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer>	modifiedTrueFalseMap   = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer> multipleResponseMap = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer>	completionMap          = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer> yesNoMap            = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer>	shortAnswerMap         = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer>	essayMap               = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer>	otherMap               = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer>	problemMap             = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer>	matchingMap            = new TreeMap<Integer, StringBuffer>();
	private static TreeMap <Integer, StringBuffer> caseMap               = new TreeMap<Integer, StringBuffer>();
	
	private static StringBuffer tableData				= new StringBuffer();
	private static boolean	 	tableStartStatus	= false;
	private static int			questionToProcess   = 1;
	private static String	  outXmlPath       	  	= null;
	private static String	  questionStringToProcess = null;
		private static String	  originalQuestionText    = null;
	private static String	  quesStartCounter        = null;
private static StringBuffer	entireQuesStr           = new StringBuffer();
private static StringBuffer	paragraphStr			= new StringBuffer();


private static void setQuestionData(String qType, int questionNumber)
{
			// The type name is matched ignoring case, so "Essay" and "ESSAY" land in the same map.
			// The entireQuesStr buffer itself is stored, not a copy, so anything appended to it
			// later also shows up in the stored entry.
			if (qType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				multipleChooseMap.put(questionNumber,
									  entireQuesStr);
	} else if (qType.equalsIgnoreCase("NUMERIC RESPONSE")) {
				numericResponseMap.put(questionNumber,
										entireQuesStr);
	} else if (qType.equalsIgnoreCase("TRUE/FALSE")) {
				trueFalseMap.put(questionNumber, entireQuesStr);
	} else if (qType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				modifiedTrueFalseMap.put(questionNumber,
										  entireQuesStr);
	} else if (qType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
				multipleResponseMap.put(questionNumber,
										 entireQuesStr);
	} else if (qType.equalsIgnoreCase("COMPLETION")) {
				completionMap.put(questionNumber, entireQuesStr);
	} else if (qType.equalsIgnoreCase("YES/NO")) {
				yesNoMap.put(questionNumber, entireQuesStr);
	} else if (qType.equalsIgnoreCase("SHORT ANSWER")) {
				shortAnswerMap.put(questionNumber,
										entireQuesStr);
	} else if (qType.equalsIgnoreCase("ESSAY")) {
				essayMap.put(questionNumber, entireQuesStr);
	} else if (qType.equalsIgnoreCase("OTHER")) {
				otherMap.put(questionNumber, entireQuesStr);
	} else if (qType.equalsIgnoreCase("PROBLEM")) {
				problemMap.put(questionNumber, entireQuesStr);
	} else if (qType.equalsIgnoreCase("CASE")) {
				caseMap.put(questionNumber, entireQuesStr);
	} else if (qType.equalsIgnoreCase("MATCHING")) {
				matchingMap.put(questionNumber, entireQuesStr);
			} else {
				// An unrecognised type is only printed and stored nowhere.
				System.out.println(" Other Type ::");
			}
		}

	private static void procssStartData(int start, int end, String styleType)
	{
		String totQuesString;
// An end of -1 means the question runs to the end of the text, which is how the last question is
// taken.
if (end == -1) {
			totQuesString = originalQuestionText.substring(start);
} else {
			totQuesString = originalQuestionText.substring(start, end);
		}
		int currentQuestionIndex = 0;
// Style codes match getQuestNumStyle: "1" is "{n}", "2" is "{n.}" and "3" is "{n)}", each followed
// by "{\tab }\plain".
if (styleType.equalsIgnoreCase("1")) {
			currentQuestionIndex = totQuesString.indexOf("{"
					+ questionToProcess + "}{\\tab }\\plain");
} else if (styleType.equalsIgnoreCase("2")) {
			currentQuestionIndex = totQuesString.indexOf("{"
					+ questionToProcess + ".}{\\tab }\\plain");
} else {
			currentQuestionIndex = totQuesString.indexOf("{"
					+ questionToProcess + ")}{\\tab }\\plain");
		}
		totQuesString.substring(start,
				currentQuestionIndex);
	}


	/**
	 * This method processes full-fledged Question in paragraphs if available. It
	 * separates each paragraph and retrieves the data as text and images
	 * accordingly.
	 * 
	 * @param question
	 * @param style
	 */
	private static void processQuestion(StringBuffer question, String style) {
		try {
			String quesTempStr = null;
			int paraStatus = 0;

			// Skip the first 20 characters of the question
			quesTempStr = question.substring(20);

			int nextParaIndex = 0;
			// Offsets index into quesTempStr, which starts 20 characters into the question, while
			// the bound uses the full question length.
			for (int currentParaIndex = 0; currentParaIndex < question.length(); currentParaIndex = nextParaIndex) {
				// This place will process Whole paragraph of a particular question
				StringBuffer tempQuesPara = new StringBuffer();

				if (currentParaIndex == -1)
					break;

				// To find next paragraph
				if(paraStatus == 0){
					// The first search starts at the current index itself. Later searches start 6
					// characters on, the length of "{\par}", so the marker just found is not
					// matched again.
					nextParaIndex = quesTempStr.indexOf("{\\par}", currentParaIndex);
					if(nextParaIndex != -1)
						paraStatus = 1;
				}
				else
					nextParaIndex = quesTempStr.indexOf("{\\par}", currentParaIndex + 6);

				/*
				 * This portion will execute when no next paragraph is found.
				 * For the current question it is the end paragraph.
				 */
				if (nextParaIndex == -1) {
					String tempStr = null;
					// For the first paragraph there is no leading "{\par}" to skip. For later ones
					// the 6-character marker is dropped from the text.
					if (paraStatus == 0) {
						tempStr = quesTempStr.substring(currentParaIndex, quesTempStr.length());
					} else
						tempStr = quesTempStr.substring(currentParaIndex + 6, quesTempStr.length());

					// This method will process current paragraph to extract image or text as required
					makeQuesStr(tempQuesPara.append(tempStr));

					// this append is to make the change of paragraph in the updated original question.
					entireQuesStr.append(paragraphStr + " ");
					// paragraphStr is rebuilt for every paragraph. Each finished paragraph is
					// added to entireQuesStr followed by one space.
					paragraphStr = new StringBuffer();

					return;
				}

				String tempStr = null;
				tempStr = quesTempStr.substring(currentParaIndex + 6, nextParaIndex);
				// This method will process current paragraph to extract image or text as required
				makeQuesStr(tempQuesPara.append(tempStr));

				// this append is to make the change of paragraph in the updated original question.
				entireQuesStr.append(paragraphStr + " ");
				paragraphStr = new StringBuffer();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * This method processes Each question for further paragraph division and content
	 * extraction depending on Table or Text and Picture
	 * 
	 * @param pStr
	 * @throws Exception
	 */
	private static void makeQuesStr(StringBuffer pStr) throws Exception {
		int currentIndex = 0;
		int nextIndex = 0;
		try {
			for (; currentIndex < pStr.length(); currentIndex = nextIndex) {
				String typeAndStartIndex = null;
				String typeAndStartIndexArray[] = new String[2];
				// to find whether the data is of table or other text and Pictures
				typeAndStartIndex = findType(pStr, currentIndex);
				// findType returns "index,type", so element 0 is the start index and element 1 is
				// the kind.
				typeAndStartIndexArray = typeAndStartIndex.split(",");

				// if there is no further data then the end of the paragraph is reached
				if (typeAndStartIndexArray[1].equalsIgnoreCase("No Data")) {
					return;
				}

				// for table or textPicture the data will be retrieved
				nextIndex = getContent(pStr, typeAndStartIndexArray[0],
						typeAndStartIndexArray[1], currentIndex);
			}

		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * This method processes data for Text as well as Picture String will either be processed
	 * as table cells or normal content passed for second level further classification
	 * 
	 * @param paraStr
	 * @param indexStr
	 * @param typeStr
	 * @param currIndex
	 * @return
	 * @throws Exception
	 */
	private static int getContent(StringBuffer paraStr, String indexStr,String typeStr, int currIndex) throws Exception {
		try {
			/*
			 * Contents will be retrieved between Start and start paragraph for the current
			 * question and only text and picture data will be retrieved
			 */
			if (typeStr.equalsIgnoreCase("Text Picture")) {
				/*if the next paragraph is available with text and picture data
				 * it is processed for further classification*/
				if (paraStr.indexOf("\\plain", Integer.parseInt(indexStr)) != -1) {
					// Text is taken up to the next "\plain" after the start, or to the end when
					// there is none.
					currIndex = getQuestionText(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr),paraStr.indexOf("\\plain", Integer.parseInt(indexStr)))));
				} else
					currIndex = getQuestionText(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr))));
				// The returned offset is absolute within paraStr: the start index plus the number
				// of characters consumed. makeQuesStr resumes its loop from there.
				return Integer.parseInt(indexStr) + currIndex;
			}

			// this will execute if it is a table
			else if (!tableStartStatus) {
				// "[TABLE]<table>" is written only for the first row. Later rows of the same table
				// add just "<tr>".
				tableData.append("[TABLE]<table><tr>");
				tableStartStatus = true;
			} else
				tableData.append("<tr>");

			// The cells of the current row are processed
			currIndex = getTableData(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr), paraStr.indexOf("}\\row", Integer.parseInt(indexStr)))));

			int tableIndex = 0;
			int textOrPictIndex = 0;
			int newParaIndex = 0;

			// These three searches look past the row just consumed, to decide whether the table
			// continues after it.
			tableIndex = paraStr.toString().indexOf("\\trowd", Integer.parseInt(indexStr) + currIndex);
			textOrPictIndex = paraStr.toString().indexOf("{", Integer.parseInt(indexStr) + currIndex);
			newParaIndex = paraStr.toString().indexOf("{\\par",
					Integer.parseInt(indexStr) + currIndex);

			String returnString = null;
			returnString = returnSmallIndex(textOrPictIndex, newParaIndex);

			// The table is closed when text or a picture comes before the next "\trowd", or when
			// no further row exists. Otherwise only the row is closed.
			if (returnString.equalsIgnoreCase("Text Picture")) {
				if (textOrPictIndex < tableIndex) {
					tableData.append("</tr></table>[/TABLE]");
					paragraphStr.append(tableData);
					tableData = new StringBuffer();
					tableStartStatus = false;
				} else if (tableIndex == -1) {
					tableData.append("</tr></table>[/TABLE]");
					paragraphStr.append(tableData);
					tableData = new StringBuffer();
					tableStartStatus = false;
				} else
					tableData.append("</tr>");
			} else if (returnString.equalsIgnoreCase("New Paragraph")) {
				if (newParaIndex < tableIndex) {
					tableData.append("</tr></table>[/TABLE]");
					paragraphStr.append(tableData);
					tableData = new StringBuffer();
				} else
					tableData.append("</tr>");
			} else {
				// This branch is reached when neither "{" nor "{\par" follows the row
				// ("Abnormal"), so the table is always closed and flushed here.
				tableData.append("</tr></table>[/TABLE]");
				paragraphStr.append(tableData);
				tableData = new StringBuffer();
				tableStartStatus = false;
			}
			return Integer.parseInt(indexStr) + currIndex;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * This method tells which of the two indexes comes first. An index of -1 means
	 * not found; if both are -1 "Abnormal" is returned.
	 * 
	 * @param textOrPic
	 * @param newParas
	 * @return
	 * @throws Exception
	 */
	private static String returnSmallIndex(int textOrPic, int newParas)
			throws Exception {
		// -1 means not found, so the index that was found wins. When both are found, the smaller
		// one wins; a tie returns "New Paragraph".
		if (textOrPic == -1 || newParas == -1) {
			// Abnormal condition
			if (textOrPic == -1 && newParas == -1)
				return "Abnormal";
			if (textOrPic == -1)
				return "New Paragraph";
			else
				return "Text Picture";
		} else if (textOrPic < newParas)
			return "Text Picture";
		else
			return "New Paragraph";
	}

	/**
	 * This method processes a row of the table.This method will separate
	 * each cell of the row and will pass each cell to the method for further process.
	 * @param rowData
	 * @return <b>int</b> number of character taken to process
	 * @throws Exception
	 */
	private static int getTableData(StringBuffer rowData) throws Exception {
		try {
			// Whole row data replacing \cell with semicolon to split
			// it as table cells.
			String tempRow = rowData.toString().replace("\\cell}", ";");
			String[] cellArray = tempRow.split(";");

			for (int i = 0; i < cellArray.length; i++) {
				// split drops trailing empty strings. Segments that are a single space are skipped
				// here as well.
				if (cellArray[i] != null && !cellArray[i].equals(" "))
					processCellData(cellArray[i]);
			}
			return rowData.length();
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * This method processes a table cell. A cell can have Text or Picture or both. 
	 * Multiple cell contents will be separated assuming \dn as the boundary
	 * 
	 * @param cellData
	 * @throws Exception
	 */
	private static void processCellData(String cellData) throws Exception {
		String tempCellData = null;
		StringBuffer cellDta = new StringBuffer();
		try {
			// Cell content starts at its first "{". A cell with no "{" makes substring throw.
			tempCellData = cellData.substring(cellData.indexOf("{"));

			// if multiple Table content available in a cell
			if (tempCellData.contains("{\\dn")) {
				cellDta = processEachPart(tempCellData);
				tableData.append("<td>" + cellDta + "</td>");
			} else {
				tableData.append("<td>" + tempCellData.substring(0) + "</td>");
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * This method helps to process multiple multiple contents of a single cell in the table.<br>
     *  A single cell can have multiple contents of text and Pictures or simply either text or picture 
     * Multiple contents will be separated assuming \dn as the boundary
	 * 
	 * @param cellData
	 * @return StringBuffer -> each table cell content
	 * @throws Exception
	 */
	private static StringBuffer processEachPart(String cellData)
			throws Exception {
		try {

			int currentIndex = 0;
			int nextIndex = 0;
			int indexPict = 0;
			boolean picContainsStatus = false;
			String startStr = null;
			StringBuffer tempCellData = new StringBuffer();

			// Text before the first "{\dn" is kept. The loop then only steps between "{\dn"
			// markers and returns what has been collected.
			if (cellData.contains("{\\dn")) {
				startStr = cellData.substring(currentIndex,
						cellData.indexOf("{\\dn", currentIndex));
				tempCellData.append(startStr);
				currentIndex = cellData.indexOf("{\\dn", 0);
				picContainsStatus = true;

				for (; currentIndex < cellData.length(); currentIndex = nextIndex) {
					if (picContainsStatus) {
						// +4 moves past the "{\dn" just matched, so the search finds the next one.
						nextIndex = cellData.indexOf("{\\dn", currentIndex + 4);
					} else
						nextIndex = cellData.indexOf("{\\dn", currentIndex);

					if (nextIndex == -1) {
						return tempCellData;
					}

					if (nextIndex <= currentIndex) {
						return tempCellData;
					}
				}
			} else {
				// Without "{\dn", the first character is dropped and the rest is kept as is.
				startStr = cellData.toString().substring(currentIndex + 1);
				tempCellData.append(startStr);
			}
			return tempCellData;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * This method helps to process multiple multiple contents of a paragraph.<br>
     *  This is just like <b>processEachPart</b> method only for a single paragraph other than 
     *  multiple cell contents 
	 * 
	 * @param tempStr
	 * @return
	 * @throws Exception
	 */
	private static int getQuestionText(StringBuffer tempStr) throws Exception {
		int currentIndex = 0;
		int nextIndex = 0;
		int indexPict = 0;
		boolean picContainsStatus = false;
		String startStr = null;

		try {
			if (tempStr.toString().contains("{\\dn")) {
				// A part that starts with "{\dn" has no leading text. Otherwise the text before
				// the first marker is appended as it is.
				if (tempStr.indexOf("{\\dn") == 0) {
					currentIndex = 0;
					picContainsStatus = true;
				} else {
					startStr = tempStr.toString().substring(currentIndex,
							tempStr.indexOf("{\\dn", currentIndex));
					paragraphStr.append(startStr);
					currentIndex = tempStr.indexOf("{\\dn", 0);
					picContainsStatus = true;
				}
				for (; currentIndex < tempStr.length(); currentIndex = nextIndex) {
					if (picContainsStatus) {
						nextIndex = tempStr.indexOf("{\\dn", currentIndex + 4);
					} else
						nextIndex = tempStr.indexOf("{\\dn", currentIndex);
					// The last part runs from the final "{\dn" to the end of the buffer.
					if (nextIndex == -1) {
						String picStr = null;
						String temStr = tempStr.substring(currentIndex,
								tempStr.length());

						// appending the text of this part to the paragraph
						paragraphStr.append(getTextFromQuestion(temStr
								.toString()));
						break;
					}
					// This guards against an index that does not move forward, which would
					// otherwise loop forever.
					if (nextIndex <= currentIndex) {
						break;
					}
					String picStr = null;
					String temStr = tempStr.substring(currentIndex, nextIndex);

					// appending the text of this part to the paragraph
					paragraphStr.append(getTextFromQuestion(temStr.toString()));
				}
			} else {
				// Without "{\dn", the first character is dropped and the rest goes straight into
				// the paragraph.
				startStr = tempStr.toString().substring(currentIndex + 1);
				paragraphStr.append(startStr);
			}
			// The whole buffer counts as consumed, whatever was appended.
			return tempStr.length();
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * This method helps to identify the type of data that the question's next paragraph contains.<br>
	 * The type can be only Text and Picture or Table. Index of Text and Picture or index or table
	 * is returned along with the type of the content.
	 * 
	 * @param strBuffer
	 * @param index
	 * @return String with comma separated data where the first parameter is index and second parameter
	 * data type.
	 */
	private static String findType(StringBuffer strBuffer, int index) {
		int textOrPictureIndex = 0;
		int tableIndex = 0;
		int noDataIndex = 0;
		// Whichever of "\trowd" and "{" comes first from the index decides the kind. When neither
		// is found, "No Data" is returned with index 0.
		tableIndex = strBuffer.toString().indexOf("\\trowd", index);
		textOrPictureIndex = strBuffer.toString().indexOf("{", index);

		if (tableIndex == -1 || textOrPictureIndex == -1) {
			if (textOrPictureIndex == -1 && tableIndex == -1)
				return noDataIndex + "," + "No Data";
			if (tableIndex == -1)
				return textOrPictureIndex + "," + "Text Picture";
			else
				return tableIndex + "," + "Table";
		} else if (textOrPictureIndex < tableIndex)
			return textOrPictureIndex + "," + "Text Picture";
		else
			return tableIndex + "," + "Table";
	}

	/**
	 * This method helps to identify the Question number and number style of data.<br>
	 * 
	 * 
	 * @param start
	 * @param end
	 * @param qType
	 */
	private static String getQuestNumStyle(int start, int end, String qType) {
		String questionTypeWholeStr;
		if (end == -1) {
			// for the last question of the current file.
			questionTypeWholeStr = questionStringToProcess.substring(start)
					.toLowerCase();
		} else {
			questionTypeWholeStr = questionStringToProcess.substring(start, end)
					.toLowerCase();
		}

		// The "1" checks come first, so numbering that restarts at 1 resets questionToProcess
		// before the running counter is tried.
		if (questionTypeWholeStr.indexOf("{1}{\\tab }\\plain") != -1) {
			questionToProcess = 1; // numbering starts here, so this is the first question number
			return "1";
		}
		else if(questionTypeWholeStr.indexOf("{1.}{\\tab }\\plain") != -1){
			questionToProcess = 1; // numbering starts here, so this is the first question number
			return "2";
		}
		else if(questionTypeWholeStr.indexOf("{1)}{\\tab }\\plain") != -1){
			questionToProcess = 1; // numbering starts here, so this is the first question number
			return "3";
		}
		else if(questionTypeWholeStr.indexOf("{"+questionToProcess +"}{\\tab }\\plain")!= -1)
			return "1";
		else if(questionTypeWholeStr.indexOf("{"+questionToProcess +".}{\\tab }\\plain")!= -1)
			return "2";
		else if(questionTypeWholeStr.indexOf("{"+questionToProcess +")}{\\tab }\\plain")!= -1)
			return "3";
		else {
			// if questionNumber Format is not matched

			// to avoid to find the questionNumber again when it is found
			if(quesStartCounter == null && questionTypeWholeStr.indexOf("}{\\tab }\\plain")!= -1){
				int index = questionTypeWholeStr.indexOf("}{\\tab }\\plain");
				// This takes the text between the last "{" and the first "}{\tab }\plain". For
				// example, "{12.}{\tab }\plain" gives "12.".
				quesStartCounter = questionTypeWholeStr.substring(0,index).substring(questionTypeWholeStr.substring(0,index).lastIndexOf("{")+1);
			}
			
			if(quesStartCounter != null){
				if(quesStartCounter.contains(".")){
					// "12." sets the counter to 12 with style "2". Text before the "." that is not
					// a number throws NumberFormatException.
					questionToProcess = Integer.parseInt(quesStartCounter.substring(0, quesStartCounter.indexOf(".")));
					//make the question starting counter to null for further retrieval of new number
					quesStartCounter = null;
					return "2";
				}
				else if(quesStartCounter.contains(")")){
					// "7)" sets the counter to 7 with style "3".
					questionToProcess = Integer.parseInt(quesStartCounter.substring(0, quesStartCounter.indexOf(")")));
					//make the question starting counter to null for further retrieval of new number
					quesStartCounter = null;
					return "3";
				}
				else {
					// Plain digits give style "1". For 0 or a negative number, quesStartCounter
					// stays set, so later calls skip the rescan and return "".
					if(Integer.parseInt(quesStartCounter) > 0){
						questionToProcess = Integer.parseInt(quesStartCounter);
						//make the question starting counter to null for further retrieval of new number
						quesStartCounter = null;
						return "1";
					}
				}
			}
			
		}
		// An empty string means no numbering style was recognised.
		return "";	 
	}

	public static String ImageCreate(StringBuffer strImageCode,
			String strName) throws Exception {
		String imgExt = "";
		// The extension comes from the RTF picture keyword found in strName.
		if (strName.toString().contains("jpegblip"))
			imgExt = "jpg";
		else if (strName.toString().contains("pngblip"))
			imgExt = "png";
		else if (strName.toString().contains("wmetafile"))
			imgExt = "wmf";
		else if (strName.toString().contains("emfblip"))
			imgExt = "emf";
		else if (strName.toString().contains("macpict"))
			imgExt = "pct";

		// An unknown picture kind falls back to "jpg".
		if (imgExt.length() == 0)
			imgExt = "jpg";

		// Images go in an "images" folder next to the output XML. The returned path
		// "images/<name>.<ext>" is relative to that folder.
		String imgPath = new File(outXmlPath).getParent() + "/images";

		if (!new File(imgPath).exists()) {
			new File(imgPath).mkdir();
		}
		String strUid = UUID.randomUUID().toString().toUpperCase()
				.replaceAll("-", "");

		BufferedImage image = new BufferedImage(1, 1,
				BufferedImage.TYPE_INT_RGB);

		File newFile = new File(imgPath
				+ "/"
				+ strUid.substring(strUid.length() - 32)
				+ "."
				+ imgExt);

		try (OutputStream outputStream = new FileOutputStream(newFile)) {
			// Every two hex characters become one byte; for example, "FFD8" becomes two bytes.
			// Odd-length or non-hex input throws DecoderException, which is printed and rethrown.
			byte[] bytes = Hex.decodeHex(strImageCode.toString().toCharArray());
			outputStream.write(bytes);
			ImageIO.write(image, imgExt, outputStream);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		strName = "images/" + newFile.getName();

		return strName;
	}
}
