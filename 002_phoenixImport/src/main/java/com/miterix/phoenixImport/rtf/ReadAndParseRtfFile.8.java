package com.miterix.phoenixImport.rtf;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import javax.swing.text.Document;

import org.w3c.dom.Element;

// Builds multiple-choice and multiple-response question XML from RTF text and parses the
// option rows of each question.
public class ReadAndParseRtfFile 
{
	
	/**
	 * The maps are keyed by question number, and the TreeMap keeps the questions in numeric order.
	 */
	private static SortedMap multipleChoiceMap = new TreeMap();
	// To store multiple response questions
	private static SortedMap multipleResponseMap = new TreeMap();
	
	private static int optionArrayCounterMultiResp = 0;
	private static String correctAnsMultiResponse[] = new String[1000];

	private static int mapSize = 0;
	
	/**
	 * This is the start of the option table text in the current question. It is empty when no
	 * table start has been found.
	 */
	private static String optionMQuesStartText = null;
	
	private static StringBuilder strRTFQuestions = new StringBuilder("");

	private static StringBuilder strQuesContent = new StringBuilder("");
	
	private static String strUid="";
	/**
	 * Holds the options of the question being processed. getOptions replaces it each time.
	 */
	private static SortedMap multipleChoice = new TreeMap();
	
	/**
	 * Image paths of the current question, each followed by "~~".
	 */
	private static String strQuestionImages = "";

	private static void generateMultiResponseXml(org.w3c.dom.Document doc, Element questions) 
	{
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
			// An uppercase UUID without its 4 dashes is 32 hex characters, so this takes the whole
			// value. 36 - 4 = 32.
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
				// The question runs from its own number marker to the marker of the next number.
				// For example, key 3 spans from "3.}{\tab }\plain \f0" up to "4.}{\tab }\plain
				// \f0".
				strQuesContent = new StringBuilder(strRTFQuestions.toString().substring(
						strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0"),
						strRTFQuestions.toString().indexOf((key + 1) + ".}{\\tab }\\plain \\f0")));
			}
			else
			{
				// When there is no marker for the next number, this question runs to the end of
				// the RTF text.
				strQuesContent = new StringBuilder(strRTFQuestions.toString().substring(
						strRTFQuestions.toString().indexOf(key + ".}{\\tab }\\plain \\f0")));
			}
			
			// This must run before the length check below. It resets optionMQuesStartText and the
			// option map for this question.
			getOptions(strQuesContent.toString());
			
			StringBuilder strQuesContent1 = new StringBuilder();
			
			if(optionMQuesStartText.length() > 0)
			{
				// The question text ends where the first space-separated token of the option
				// table's start text appears.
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
			// Each question is allowed 30 seconds.
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);
			
			// Add files and images to the question 
			if(strQuestionImages.length() > 0)
			{
				// Paths are stored with a trailing "~~", and split drops the trailing empty entry.
				// So "images/a~~images/b~~" gives two files.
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
			// The number of comma-separated correct answers sets the limit. For example, "A,C"
			// gives 2.
			String[] strCorrectOption = correctAnsMultiResponse[optionArrayCounterMultiResp].split(",");
			responselimit.appendChild(doc.createTextNode(strCorrectOption.length + ""));
			multichoice.appendChild(responselimit);
			
			// BULLETSTYLE
			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			createMROptionsXml(doc, multichoice);
		}
	}
	
	private static void generateMultiChoiceXml(org.w3c.dom.Document doc, Element questions) 
	{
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
			// A multiple-choice question always expects exactly one response.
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
				
				// Pictures that have "\nonshppict" within 20 characters before the picture start
				// are not recorded.
				if (!strQuesContent1.toString().substring(0, strQuesContent1.toString().indexOf("{\\pict") + 20).contains("\\nonshppict")) 
				{
					endsq = 0;
					isq = strQuesContent1.toString().indexOf("{\\pict");
					
					while (isq > endsq)
					{
						// The picture group is taken as ending at the next "}}", and both braces
						// are included.
						endsq = strQuesContent1.toString().indexOf("}}", isq) + 2;
					}
					
					strImage = new StringBuilder(strQuesContent1.toString().substring(isq, endsq));
						
					strTemp = new StringBuilder(strQuesContent1.toString().substring(0, 
							strQuesContent1.toString().indexOf("{\\pict") + 20));
					
					
					// Text before a picture is kept only when the picture is not at the very start
					// of the content.
					if(strTemp.toString().indexOf("{\\pict") > 0)
					{
						String strNewTemp = strTemp.toString().substring(0, 
								strTemp.toString().indexOf("{\\pict"));
						
						// Options symbol will remove
						if(strNewTemp.indexOf("{\\tab }\\plain \\f0") != -1)
						{
							strNewTemp = strNewTemp.substring(strNewTemp.indexOf("{\\tab }\\plain \\f0") + 
									"{\\tab }\\plain \\f0".length());
						}

						// For the first picture only, everything up to the first brace is dropped.
						if(count == 0 && strNewTemp.indexOf("{") != -1)
						{
							strNewTemp = strNewTemp.substring(strNewTemp.indexOf("{") + 1);
						}
						
						lastText = strNewTemp;	
					}
					
					// Text found word for word in the plain question text is used as it is.
					// Otherwise RTF markup is removed with getText.
					if(questionText.contains(lastText))
					{
						lastText = lastText.trim();
					}
					else if (lastText.contains("\\") || lastText.contains("}") || lastText.contains("{")) 
					{
						lastText = getText(lastText);
					}
					
					path = getImagePath(strImage);
					
					count++;
					// For getting text before image
					textBeforeImg.add(lastText.trim() + "~~" + path);
					
				}
				
				if(strImage.toString().length() > 0)
				{
					strQuesContent1 = new StringBuilder(strQuesContent1.toString().substring(endsq));
				}
		}
		
		// This rebuilds the text by walking the plain question text. Each anchor is followed by "
		// [IMAGE] ". For example, "Look at this chart and answer" with the anchor "this chart"
		// gives "Look at this chart [IMAGE] and answer".
		lastText = questionText;
		
		// For adding images after text
		for(int i = 0; i < textBeforeImg.size(); i++)
		{
			if(textBeforeImg.get(i).split("~~")[0].length() > 0)
			{
				if(lastText.contains(textBeforeImg.get(i).split("~~")[0]))
				{
					strQuestionText = strQuestionText.trim() + " " +
							lastText.substring(0, lastText.indexOf(textBeforeImg.get(i).split("~~")[0])
									+ textBeforeImg.get(i).split("~~")[0].length()).trim() +
							" [IMAGE] ";
					// Stored paths start at "images". Files are joined with "~~" in the same order
					// as the [IMAGE] markers.
					strQuestionImages = strQuestionImages + 
							textBeforeImg.get(i).split("~~")[1].substring(
									textBeforeImg.get(i).split("~~")[1].indexOf("images")) + "~~";
					
					lastText = lastText.substring(lastText.indexOf(textBeforeImg.get(i).split("~~")[0])
							+ textBeforeImg.get(i).split("~~")[0].length()).trim();
				}
				else if(textBeforeImg.get(i).split("~~")[0].contains("  ") || 
						textBeforeImg.get(i).split("~~")[0].contains(" "))
				{
					// Splitting on single spaces and joining again collapses repeated spaces. For
					// example, "a  b" becomes "a b".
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
							// The last fallback matches only the final word of the anchor.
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
				// A picture with no text before it is placed at the current end of the text.
				strQuestionText = strQuestionText.trim() + " " + " [IMAGE] ";
				strQuestionImages = strQuestionImages + textBeforeImg.get(i).split("~~")[1].substring(
						textBeforeImg.get(i).split("~~")[1].indexOf("images")) + "~~";
			}
		}
		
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
		optionMQuesStartText = "";
	
		System.out.println("Question Data: " + quesStr);
		
		int rowStartIndex = 0;
		int rowEndIndex = 0;
		
		rowStartIndex = quesStr.lastIndexOf("trowd");
		
		// The option table is taken to start at the last "trowd" in the question. Its start text
		// runs up to the following "\pard".
		if (rowStartIndex > 0) 
		{
			optionMQuesStartText = quesStr.substring(rowStartIndex, quesStr.indexOf("\\pard", rowStartIndex));
			rowStartIndex = quesStr.indexOf(optionMQuesStartText);
		}
		
		// The search starts past the "trowd" marker because "trowd" itself contains "row" and
		// would otherwise match at once.
		rowEndIndex = quesStr.indexOf("row", rowStartIndex + "trowd".length());
		
		String rowData = quesStr.substring(rowStartIndex, rowEndIndex);
		
		getRowData(rowData);
		
		// Step back to earlier table rows until options are found
		while (multipleChoice.isEmpty()) 
		{
			// Each pass moves to the previous "trowd" before the current start text, so table rows
			// that come before the option table are skipped until a row whose first cell looks
			// like an option label is found.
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
		// All rows after the first option row are read in turn and added to the same option map.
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
		String[] optionsArray = new String[20];
		
		String tableStartData = rData;
		
		// Extracting cell information
		int breakIndex = rData.indexOf("{");
		int currentIndex = 0;
		int sepratorIndex = 0;
		int counter = 0;
		// Everything before the first "{" is dropped, and so is the last character of the row.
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
			
			// Only "cell}" with a backslash in front of it ends a cell. Any other match is skipped
			// and the search goes on past it.
			String preStr = rData.substring(sepratorIndex - 1, sepratorIndex);
			
			// Only a "cell}" preceded by a backslash ends a cell
			if(preStr.equals("\\"))
			{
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
			// Cells are filled in order, so the first null marks the end of the row. At most 20
			// cells fit in the array.
			if(optionsArray[i] == null)
			{
				if(flag)
				{
					// Cells alternate between option label and option text
					for (i = 0; optionsArray[i] != null; i++) 
					{
						// Cells are taken in pairs: the first character of the label cell is the
						// key and the next cell is the value. For example, cells "B." and
						// "text~~Paris!!" give the entry B -> "text~~Paris!!".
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
				
				// The first cell counts as an option label if it is one character, or two
				// characters ending in "." or ")", such as "A", "B." or "c)". Only then are the
				// cells stored as options.
				if (i == 0 && (temp.length() == 1 
						|| (temp.length() == 2 && 
						(temp.substring(temp.length() - 1).equals(".") || temp.substring(temp.length() - 1).equals(")")))))
				{
					flag = true;
					
					if(optionMQuesStartText.equals(""))
					{
						optionMQuesStartText = tableStartData;
					}
				}
				
				// Odd-numbered cells hold option text and are wrapped as "text~~value!!".
				// Even-numbered cells stay as labels.
				if(i % 2 != 0)
				{
					temp = "text~~" + temp + "!!";	
				}
			}
			
			optionsArray[i] = temp;
			i++;
		}				
	}	
}
