package com.miterix.phoenixImport.rtf;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Converts a question bank RTF file into a questionlist XML file. All state is static, so one
 * run's results stay in these maps and are shared by every instance.
 */
public class UpdatedRtfParser {

	private static TreeMap<Integer, StringBuffer> multipleChooseMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> numericResponseMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> trueFalseMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> modifiedTrueFalseMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> multipleResponseMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> completionMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> yesNoMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> shortAnswerMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> essayMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> otherMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> problemMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> matchingMap = new TreeMap<Integer, StringBuffer>();

	private static TreeMap<Integer, StringBuffer> caseMap = new TreeMap<Integer, StringBuffer>();

	private static StringBuffer tableData = new StringBuffer();

	private static boolean tableStartStatus = false;
	
	private static int totalMissedQuestion = 0;

	private static int questionToProcess = 1;
	
	private static String inputRtfFilePath = null;
	
	private static String outXmlPath = null;
	
	private static StringBuffer originalText = new StringBuffer();
	private static String questionStringToProcess = null;
	private static int indexAnswerSection = 0;
	
	private static String originalQuestionText = null;
	
	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap(); 
	
	private static int imgCounter = 0;
	
	private static String quesStartCounter = null;
	
	private static StringBuffer entireQuesStr = new StringBuffer();
	
	private static StringBuffer paragraphStr = new StringBuffer();
	
	private static SortedMap multipleChoice1 = new TreeMap();
	private static SortedMap multipleChoice = new TreeMap(); 
	private static SortedMap multipleResponse = new TreeMap();
	private static String optionMQuesStartText = "";
	
	private static int answerToProcess = 1;
	private static SortedMap<Integer, String> sortedAnswerTypeIndexMap = new TreeMap<Integer, String>(); 
	private static StringBuffer ansSectionStr = new StringBuffer();
	
	private static SortedMap<Integer, String> correctAnsMultiChoice = new TreeMap(); 
	private static SortedMap<Integer, String> correctAnsMultiResponse = new TreeMap(); 
	private static SortedMap<Integer, String> correctAnsTrueFalse = new TreeMap(); 
	private static SortedMap<Integer, String> correctAnsYesNo = new TreeMap(); 
	private static SortedMap<Integer, String> correctAnsModifiedTrueFalse = new TreeMap(); 
	private static SortedMap<Integer, String> correctAnsNumericResponse = new TreeMap(); 
	private static SortedMap<Integer, String> correctAnswerCompletion = new TreeMap(); 

	private static TreeMap imageMap = new TreeMap();
	private static TreeMap allTableMap = new TreeMap();

	private static String strUid = "";
	
	/**
	 * The steps must run in this order: each one reads static state filled by the one before. The
	 * question text is loaded first, then split by type, then the answer section is read, and only
	 * then is the XML written. An IOException is printed and stops the run without an XML file.
	 */
	public void parseRtfFile(String filePathName, String destinationPath) throws IOException {
		
		try {
			inputRtfFilePath = filePathName;
			outXmlPath = destinationPath;
			getFileData(inputRtfFilePath);							
			findIndexQuestionType(originalText);						
			processDiffQuestions();
			getAnswerIndex(originalText);
			getAnswerSectionText();
			makeXml();
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	private static void makeXml()
	{
		Timestamp ts = new Timestamp( new java.util.Date().getTime() );
		
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();

			Element rootElement = doc.createElement("questionlist");
			doc.appendChild(rootElement);

			Element properties = doc.createElement("properties");
			rootElement.appendChild(properties);
			
			Element guid = doc.createElement("guid");
			// A UUID string is 36 characters including its 4 hyphens. Removing them leaves 32
			// upper-case hex characters, so the substring of the last 32 is the whole value.
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			properties.appendChild(guid);

			Element description = doc.createElement("description");
			description.appendChild(doc.createTextNode(""));
			properties.appendChild(description);
			
			Element date = doc.createElement("date");
			properties.appendChild(date);
			
			Element questionlisttemplate = doc.createElement("questionlisttemplate");
			rootElement.appendChild(questionlisttemplate);
			
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			questionlisttemplate.appendChild(correctvalue);
			
			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			questionlisttemplate.appendChild(incorrectvalue);
			
			// This counts the entries in twelve of the per-type maps. matchingMap is not included
			// in the count.
			int numberOfQuestions = modifiedTrueFalseMap.size() + numericResponseMap.size() + completionMap.size() + yesNoMap.size() + shortAnswerMap.size() + essayMap.size() + otherMap.size() + problemMap.size() + caseMap.size() + multipleResponseMap.size() + multipleChooseMap.size() + trueFalseMap.size();
			
			Element numberofquestions = doc.createElement("numberofquestions");
			// Adding "" turns the int into its decimal text. For example, 7 becomes "7".
			numberofquestions.appendChild(doc.createTextNode(numberOfQuestions + "".trim()));
			questionlisttemplate.appendChild(numberofquestions);
			
			Element questiontype = doc.createElement("questiontype");
			questiontype.appendChild(doc.createTextNode(""));
			questionlisttemplate.appendChild(questiontype);
			
			Element numberofchoices = doc.createElement("numberofchoices");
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
			showresults.appendChild(doc.createTextNode("True"));
			questionlisttemplate.appendChild(showresults);
			
			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			questionlisttemplate.appendChild(countdowntime);
			
			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			questionlisttemplate.appendChild(responsegrid);
			
			Element questions = doc.createElement("questions");
			rootElement.appendChild(questions);
			
			// Types are visited in key order of sortedQuestionTypeIndexMap. Each visit writes
			// every question of that type at once, so a type listed under two keys has its
			// questions written twice.
			Set questionSet = sortedQuestionTypeIndexMap.entrySet();
			Iterator i = questionSet.iterator();
			while(i.hasNext())
			{
				String questionType = null;
				Map.Entry me = (Map.Entry)i.next();

				questionType = (String) me.getValue();
				questionType = questionType.toUpperCase();

				// The value has already been upper-cased, so these case-insensitive checks compare
				// against the upper-case type names.
				if(questionType.equalsIgnoreCase("MULTIPLE CHOICE"))
				{
					generateXml("MULTIPLE CHOICE",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("NUMERIC RESPONSE"))
				{
					generateXml("NUMERIC RESPONSE",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("TRUE/FALSE"))
				{
					generateXml("TRUE/FALSE",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("MULTIPLE RESPONSE"))
				{
					generateXml("MULTIPLE RESPONSE",doc,questions);
				}				
				else if(questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE"))
				{
					generateXml("MODIFIED TRUE/FALSE",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("COMPLETION"))
				{
					generateXml("COMPLETION",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("YES/NO"))
				{
					generateXml("YES/NO",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("SHORT ANSWER"))
				{
					generateXml("SHORT ANSWER",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("ESSAY"))
				{
					generateXml("ESSAY",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("PROBLEM"))
				{
					generateXml("PROBLEM",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("CASE"))
				{
					generateXml("CASE",doc,questions);
				}
				else if(questionType.equalsIgnoreCase("OTHER"))
				{
					generateXml("OTHER",doc,questions);
				}
				else
				{
					// An unrecognised type is only reported. None of its questions reach the XML.
					System.out.println(" Type Not Processed Yet : ");
				}				
			}
			
			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Marking the document standalone keeps standalone="no" out of the XML declaration.
			doc.setXmlStandalone(true);

			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(outXmlPath));
			
			// The output file at outXmlPath is created or overwritten. Parser and transformer
			// errors are printed and no file is written.
			transformer.transform(source, result);
			

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}
		
		Timestamp ts2 = new Timestamp( new java.util.Date().getTime() );
	}

	/**
	 * Sends one type name to the writer for its map. A type whose map is empty adds nothing. Any
	 * name not matched here, including "OTHER", uses otherMap.
	 */
	private static void generateXml(String type,Document doc,Element questions) 
	{
		if (type.equalsIgnoreCase("TRUE/FALSE"))
		{		
			if (!(trueFalseMap.isEmpty()) && trueFalseMap != null) {
				generateTrueFalseXml(doc, questions);
			}			
		}
		else if(type.equalsIgnoreCase("MODIFIED TRUE/FALSE"))
		{
			if (!(modifiedTrueFalseMap.isEmpty()) && modifiedTrueFalseMap != null) {
				 generateModifiedTrueFalseXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("YES/NO"))
		{
			if (!(yesNoMap.isEmpty()) && yesNoMap != null) {
				generateYesNoXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("MULTIPLE CHOICE"))
		{
			if (!(multipleChooseMap.isEmpty()) && multipleChooseMap != null) {
				generateMultiChoiceXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("MULTIPLE RESPONSE"))
		{
			if (!(multipleResponseMap.isEmpty()) && multipleResponseMap != null) {
				generateMultiResponseXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("NUMERIC RESPONSE"))
		{
			if (!(numericResponseMap.isEmpty()) && numericResponseMap != null) {
				generateNumericResponseXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("COMPLETION"))
		{
			if (!(completionMap.isEmpty()) && completionMap != null) {
				generateCompletionXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("ESSAY"))
		{
			if (!(essayMap.isEmpty()) && essayMap != null) {
				generateEssayXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("SHORT ANSWER"))
		{
			if (!(shortAnswerMap.isEmpty()) && shortAnswerMap != null) {
				generateShortXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("PROBLEM"))
		{
			if (!(problemMap.isEmpty()) && problemMap != null) {
				generateProblemXml(doc, questions);
			}
		}
		else if(type.equalsIgnoreCase("CASE"))
		{
			if (!(caseMap.isEmpty()) && caseMap != null) {
				generateCaseXml(doc, questions);
			}
		}
		else
		{
			if (!(otherMap.isEmpty()) && otherMap != null) {
				generateOtherXml(doc, questions);
			}
		}				
	}
	
	/**
	 * Writes one shortanswer element per entry of completionMap, in key order. Each question gets
	 * three fresh GUIDs.
	 */
	private static void generateCompletionXml(Document doc,Element questions)	
	{
		Set set = completionMap.keySet();
        Iterator itr = set.iterator();
        
        while(itr.hasNext()){
        	Element shortanswer = doc.createElement("shortanswer");
    		questions.appendChild(shortanswer);
    		
            int key = (Integer) itr.next();
            StringBuffer questionText = (StringBuffer) completionMap.get(key);
            
            Element guid = doc.createElement("guid");
    		strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
    		guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    		shortanswer.appendChild(guid);
    		
    		Element repollguid = doc.createElement("repollguid");
    		strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
    		repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    		shortanswer.appendChild(repollguid);
    		
    		Element sourceid = doc.createElement("sourceid");
    		strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
    		sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    		shortanswer.appendChild(sourceid);    		
    		
    		// Table data is taken out before the plain question text is built, and image markup is
    		// then filtered from that. The HTML form uses the question text after the table step.
    		questionText = removeTableData(questionText);
    		
    		StringBuffer filterText = filterImage(questionText);
    		
    		Element questiontext = doc.createElement("questiontext");
    		questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    		shortanswer.appendChild(questiontext);
    		
    		Element questiontexthtml = doc.createElement("questiontexthtml");
    		
    		questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    		
    		// The HTML form is added only when imageMap holds entries at this point.
    		if(!imageMap.isEmpty())
        	{
        		shortanswer.appendChild(questiontexthtml);
        	}
    		
    		Element showresults = doc.createElement("showresults");
    		showresults.appendChild(doc.createTextNode("True"));
    		shortanswer.appendChild(showresults);
    		
    		Element responsegrid = doc.createElement("responsegrid");
    		responsegrid.appendChild(doc.createTextNode("0"));
    		shortanswer.appendChild(responsegrid);
    		
    		Element countdowntime = doc.createElement("countdowntime");
    		countdowntime.appendChild(doc.createTextNode("30"));
    		shortanswer.appendChild(countdowntime);
        	
        	if(!imageMap.isEmpty())
        	{
        		Element files = doc.createElement("files");           	
        		
        		Set set1 = imageMap.keySet();
        		Iterator itr1 = set1.iterator();
        			
	        	while(itr1.hasNext())
	        	{
	        		int key1 = (Integer) itr1.next();	  
	        		String questionText1 = (String)imageMap.get(key1);
		      		
		      		Element file = doc.createElement("file");           	
		          	Element path = doc.createElement("path");
		          	// The stored image text ends with the [/IMAGE] marker. The path is everything
		          	// before it.
		          	path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
		          	file.appendChild(path);
		          	files.appendChild(file);           	
	        	}
				
				shortanswer.appendChild(files);
        	}
        	
        	// Images are cleared after each question so they are not listed again under the next
        	// one.
        	imageMap = new TreeMap();          	
			
			if(!allTableMap.isEmpty()) 
			{
				Set set2 = allTableMap.keySet();
        		Iterator itr2 = set2.iterator();
				
				Element tables = doc.createElement("tables");
				while(itr2.hasNext()) 
				{
					int key2 = (Integer) itr2.next();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);
					
					Set set3 = tMap.keySet();
	        		Iterator itr3 = set3.iterator();					
					
					Element table = doc.createElement("table");
					
					while(itr3.hasNext()) 
					{
						int key3 = (Integer) itr3.next();	
						String tableRow = (String) tMap.get(key3);
						
						Element row = doc.createElement("row");
							// cells of a row are separated by "~~!"
							String[] arrData = tableRow.split("~~!");
						    
						    for(int tdCount=0; tdCount<arrData.length; tdCount++)
						    {
						        Element td = doc.createElement("td");
						        td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
						        row.appendChild(td);
						    }
					    table.appendChild(row);
					}
					
					tables.appendChild(table);
					shortanswer.appendChild(tables);
				}				
				
			}
			
			// Tables are cleared after each question for the same reason as images.
			allTableMap = new TreeMap();
			boolean flag = false;
			
			String keyValue = "";
			
			// completionMap and correctAnswerCompletion must have the same keys. A key without an
			// answer entry gives null here and throws.
			if(!(correctAnswerCompletion.get(key)).equals(""))
			{
				keyValue = correctAnswerCompletion.get(key);
			}	
			// keywords of the answer are separated by "!~~"
			String[] commaSeparatedString = keyValue.split("!~~");
			
			// Splitting an empty or blank string still gives one element, so a blank answer is
			// changed to no keywords at all.
			if(keyValue.trim().equals(""))
			{
				commaSeparatedString = new String[0];
			}
			Element correctvalue = doc.createElement("correctvalue");
			if(commaSeparatedString.length > 0)
			{
				flag = true;
			}
			correctvalue.appendChild(doc.createTextNode("1"));
    		shortanswer.appendChild(correctvalue);
    		
    		Element incorrectvalue = doc.createElement("incorrectvalue");
    		incorrectvalue.appendChild(doc.createTextNode("0"));
    		shortanswer.appendChild(incorrectvalue);
    		
    		Element keywordvaluetype = doc.createElement("keywordvaluetype");
    		// Keyword value type 1 means keywords follow. Type 0 means the answer had none.
    		if(flag)
    		{
    			keywordvaluetype.appendChild(doc.createTextNode("1"));
    		}
    		else
    		{
    			keywordvaluetype.appendChild(doc.createTextNode("0"));
    		}    		
    		shortanswer.appendChild(keywordvaluetype);
    		
    		Element keywords = doc.createElement("keywords");
    		// The keywords element is attached only when at least one keyword exists. With none,
    		// the loop below does not run and the element stays detached.
    		if(flag)
    		{
    			shortanswer.appendChild(keywords);
    		}    		
    		
    		for(int j=0;j<commaSeparatedString.length;j++)
    		{
    			Element keyword = doc.createElement("keyword");
    			keyword.appendChild(doc.createTextNode(commaSeparatedString[j].trim()));
    			keywords.appendChild(keyword);            			
    		}
        }
	}
	

}
