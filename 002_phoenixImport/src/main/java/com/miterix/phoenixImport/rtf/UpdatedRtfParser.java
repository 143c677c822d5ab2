/*
 * Converts an RTF test-bank document into a question-list XML file and writes each embedded
 * picture as an image file beside it. parseRtfFile runs the stages in a fixed order over static
 * state. getFileData reads the file into one string and swaps each picture for an [IMAGE] marker.
 * Type headings are then found before and after the answer-section heading, and each numbered
 * question is cut out, cleaned and stored in a per-type map keyed by its number. Each numbered
 * answer is parsed into a per-type correct-answer map under the same number, and makeXml walks the
 * types in document order, joining question text, options and answers on that number. resetState
 * clears all shared fields at the start of every parse, so two parses running at once would
 * overwrite each other's state.
 */
package com.miterix.phoenixImport.rtf;
import java.io.File;
import java.io.IOException;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ArrayList;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.apache.commons.codec.binary.Hex;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Instances hold no fields of their own: every field below is static, so all instances read and
 * write the same parse state. The public entry points are parseRtfFile and the static ImageCreate,
 * which getFileData also calls once for each picture.
 */
public class UpdatedRtfParser {

	/**
	 * Maps question number to the cleaned question text for the MULTIPLE CHOICE section.
	 * setQuestionData stores the current entireQuesStr buffer here, and generateMultiChoiceXml
	 * turns each entry into a <multichoice> element.
	 */
	private static TreeMap<Integer, StringBuffer> multipleChooseMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Numeric-response questions by number. Each is written as a <numeric> element whose
	 * acceptable value comes from correctAnsNumericResponse under the same key.
	 */
	private static TreeMap<Integer, StringBuffer> numericResponseMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * True/false questions by number. Each becomes a <multichoice> with fixed True and False
	 * answers, scored from correctAnsTrueFalse.
	 */
	private static TreeMap<Integer, StringBuffer> trueFalseMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Modified true/false questions by number. They are written like true/false questions but
	 * scored from correctAnsModifiedTrueFalse.
	 */
	private static TreeMap<Integer, StringBuffer> modifiedTrueFalseMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Multiple-response questions by number. Their option rows are kept separately in
	 * multipleResponse, and the correct letters in correctAnsMultiResponse.
	 */
	private static TreeMap<Integer, StringBuffer> multipleResponseMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Completion questions by number. makeXml writes them as <shortanswer> elements with keywords
	 * taken from correctAnswerCompletion.
	 */
	private static TreeMap<Integer, StringBuffer> completionMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Yes/no questions by number, scored from the first letter stored in correctAnsYesNo.
	 */
	private static TreeMap<Integer, StringBuffer> yesNoMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Short-answer questions by number. They are written as <essay> elements with no answer data
	 * attached.
	 */
	private static TreeMap<Integer, StringBuffer> shortAnswerMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Essay questions by number. They become <essay> elements that carry only text, pictures and
	 * tables.
	 */
	private static TreeMap<Integer, StringBuffer> essayMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Questions found under the OTHER heading, by number. generateOtherXml writes them as <essay>
	 * elements.
	 */
	private static TreeMap<Integer, StringBuffer> otherMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Problem questions by number, written as <essay> elements by generateProblemXml.
	 */
	private static TreeMap<Integer, StringBuffer> problemMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Matching questions by number. setQuestionData fills this map for MATCHING sections.
	 */
	private static TreeMap<Integer, StringBuffer> matchingMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Case questions by number, written as <essay> elements by generateCaseXml.
	 */
	private static TreeMap<Integer, StringBuffer> caseMap = new TreeMap<Integer, StringBuffer>();

	/**
	 * Markup of the table currently being read in getContent. It grows row by row as
	 * "[TABLE]<table><tr><td>...". Once the table is closed it moves into paragraphStr and this
	 * field starts again as a new empty buffer.
	 */
	private static StringBuffer tableData = new StringBuffer();

	/**
	 * True while a table is open in tableData, so the next row adds only "<tr>" and not a second
	 * "[TABLE]<table>" opening.
	 */
	private static boolean tableStartStatus = false;
	
	/**
	 * Counts numbered questions whose processed text came out empty and that were therefore left
	 * out of every type map.
	 */
	private static int totalMissedQuestion = 0;

	/**
	 * Number of the question being cut out. getQuestNumStyle sets its starting value for each
	 * section and getQuestions adds one per question. The same value keys the type maps and the
	 * option maps.
	 */
	private static int questionToProcess = 1;
	
	/**
	 * Path of the RTF file being parsed, set by parseRtfFile before reading.
	 */
	private static String inputRtfFilePath = null;
	
	/**
	 * Target XML path. ImageCreate also derives the images folder from it, which is why
	 * parseRtfFile sets it before the input is read.
	 */
	private static String outXmlPath = null;
	
	/**
	 * The whole RTF input as one string. getFileData appends every line without its line break and
	 * puts [IMAGE]relative-path[/IMAGE] where each picture group was.
	 */
	private static StringBuffer originalText = new StringBuffer();
	/**
	 * Upper-cased question part of originalText, up to the answer-section heading.
	 * getQuestNumStyle lower-cases slices of it to detect the numbering style, so its offsets must
	 * line up with originalQuestionText.
	 */
	private static String questionStringToProcess = null;
	/**
	 * Offset in originalText of the answer-section heading. Text before it holds the questions;
	 * text from it onward holds the answers.
	 */
	private static int indexAnswerSection = 0;
	
	/**
	 * Question part of originalText in its own letter case, cut at its last "\ri0\fi0".
	 * getQuestions slices questions from it using offsets from sortedQuestionTypeIndexMap.
	 */
	private static String originalQuestionText = null;
	
	/**
	 * Maps heading offset to question type name. Integer keys sort, so iteration gives the
	 * sections in document order, and each section ends where the next key begins.
	 */
	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap(); 
	
	private static int imgCounter = 0;
	
	/**
	 * Number label picked up when neither 1 nor the running counter matches a section's markers,
	 * for example "12)". The question pass and the answer pass share it, and it is set back to
	 * null once turned into a number.
	 */
	private static String quesStartCounter = null;
	
	/**
	 * Cleaned text of the question being assembled. setQuestionData stores this very buffer in a
	 * type map, and the callers then replace it with a new one, so each stored entry keeps its own
	 * buffer.
	 */
	private static StringBuffer entireQuesStr = new StringBuffer();
	
	/**
	 * Text of the paragraph being read by makeQuesStr. It is appended to entireQuesStr, with a
	 * trailing space, at each paragraph end.
	 */
	private static StringBuffer paragraphStr = new StringBuffer();
	
	/**
	 * Option label to option text for the question whose table rows are being read. getOptions
	 * replaces it with a new map for each question, so a map already stored in multipleChoice or
	 * multipleResponse is not changed later.
	 */
	private static SortedMap multipleChoice1 = new TreeMap();
	/**
	 * Question number to option map for multiple-choice questions. createOptionsXml reads the
	 * entry for each written question.
	 */
	private static SortedMap multipleChoice = new TreeMap(); 
	/**
	 * Question number to option map for multiple-response questions, read by createMROptionsXml.
	 */
	private static SortedMap multipleResponse = new TreeMap();
	/**
	 * Row-definition text, from "trowd" to the next "\pard", that starts the options table. The
	 * question text is taken from before its first occurrence, or in full when this stays empty.
	 */
	private static String optionMQuesStartText = "";
	
	/**
	 * Number of the answer being read in the answer section. It plays the same role as
	 * questionToProcess, so answers land under the number of their question.
	 */
	private static int answerToProcess = 1;
	/**
	 * Maps heading offset inside ansSectionStr to type name. Sorting makes answer sections come
	 * out in document order.
	 */
	private static SortedMap<Integer, String> sortedAnswerTypeIndexMap = new TreeMap<Integer, String>(); 
	/**
	 * Answer part of the document, from the answer-section heading to the end. getAnswerIndex
	 * appends to it, which is why resetState gives it a fresh buffer.
	 */
	private static StringBuffer ansSectionStr = new StringBuffer();
	
	/**
	 * Question number to the first character after "ANS:", upper-cased, for example "B".
	 */
	private static SortedMap<Integer, String> correctAnsMultiChoice = new TreeMap(); 
	/**
	 * Question number to the correct letters as written after the ANS marker, for example "A,C".
	 * The number of comma-separated parts sets the response limit.
	 */
	private static SortedMap<Integer, String> correctAnsMultiResponse = new TreeMap(); 
	/**
	 * Question number to the raw answer token. A first letter T makes True score 1; any other
	 * letter makes False score 1.
	 */
	private static SortedMap<Integer, String> correctAnsTrueFalse = new TreeMap(); 
	/**
	 * Question number to the raw answer token. A first letter Y makes Yes correct; any other
	 * letter makes No correct.
	 */
	private static SortedMap<Integer, String> correctAnsYesNo = new TreeMap(); 
	/**
	 * Question number to the raw answer token for modified true/false, read the same way as
	 * correctAnsTrueFalse.
	 */
	private static SortedMap<Integer, String> correctAnsModifiedTrueFalse = new TreeMap(); 
	/**
	 * Question number to the cleaned answer text. Its first space-separated word becomes the
	 * acceptable value.
	 */
	private static SortedMap<Integer, String> correctAnsNumericResponse = new TreeMap(); 
	/**
	 * Question number to keywords joined as "one!~~two!~~". The entry is empty when the answer
	 * held no text.
	 */
	private static SortedMap<Integer, String> correctAnswerCompletion = new TreeMap(); 

	/**
	 * Pictures of the question being written, keyed by a counter from 1 to "path[/IMAGE]".
	 * filterImage fills it, and each generator replaces it with an empty map after every question.
	 */
	private static TreeMap imageMap = new TreeMap();
	/**
	 * Table number to a map of row number to cells joined by "~~!". The only put into it is in
	 * filterTable, and each generator empties it after writing a question.
	 */
	private static TreeMap allTableMap = new TreeMap();

	/**
	 * Scratch holder for the last generated id. Each id is built here and copied into a text node
	 * at once, so its value carries no meaning between uses.
	 */
	private static String strUid = "";
	
	/**
	 * Runs one full conversion. Every stage reads what the previous stage left in the static
	 * fields, so the calls below only work in this order.
	 */
	public void parseRtfFile(String filePathName, String destinationPath) throws IOException {
		
		try {
			// Runs first, so maps, counters and buffers from an earlier call on any instance do
			// not leak into this parse.
			resetState();
			inputRtfFilePath = filePathName;
			// outXmlPath has to be set before getFileData, because ImageCreate places picture
			// files relative to it while the file is being read.
			outXmlPath = destinationPath;
			getFileData(inputRtfFilePath);							
			// Question extraction needs the heading offsets and the answer-section offset computed
			// here. A document without an answer-section heading makes this call throw
			// StringIndexOutOfBoundsException.
			findIndexQuestionType(originalText);						
			// Fills the per-type question maps and the option maps, numbering questions through
			// questionToProcess.
			processDiffQuestions();
			// Answer headings are located inside ansSectionStr, which this call builds from
			// originalText starting at indexAnswerSection.
			getAnswerIndex(originalText);
			// Stores correct answers under the numbers written in the answer section. makeXml
			// looks them up by question number, so the two sets of labels have to agree.
			getAnswerSectionText();
			// Reads every map filled above; when an earlier stage throws, no XML file is written.
			makeXml();
			
		} catch (IOException ex) {
			// Only IOException is caught and printed here. Runtime exceptions from parsing, and
			// the RuntimeException that wraps XML errors, reach the caller.
			ex.printStackTrace();
		}
	}
	
	// Clears the state left by an earlier parse; imgCounter keeps counting so image names stay unique.
	private static void resetState() {
		multipleChooseMap.clear();
		numericResponseMap.clear();
		trueFalseMap.clear();
		modifiedTrueFalseMap.clear();
		multipleResponseMap.clear();
		completionMap.clear();
		yesNoMap.clear();
		shortAnswerMap.clear();
		essayMap.clear();
		otherMap.clear();
		problemMap.clear();
		matchingMap.clear();
		caseMap.clear();
		// Buffers get new objects instead of being emptied, so anything that still holds the old
		// buffer is left as it was.
		tableData = new StringBuffer();
		tableStartStatus = false;
		totalMissedQuestion = 0;
		questionToProcess = 1;
		inputRtfFilePath = null;
		outXmlPath = null;
		originalText = new StringBuffer();
		questionStringToProcess = null;
		indexAnswerSection = 0;
		originalQuestionText = null;
		sortedQuestionTypeIndexMap.clear();
		// Back to null so the first fallback numbering check in the new parse reads its label
		// again.
		quesStartCounter = null;
		entireQuesStr = new StringBuffer();
		paragraphStr = new StringBuffer();
		// Replaced rather than cleared, in the same way getOptions gives each question a new
		// option map.
		multipleChoice1 = new TreeMap();
		multipleChoice.clear();
		multipleResponse.clear();
		optionMQuesStartText = "";
		// Answer numbering restarts at 1, like questionToProcess above.
		answerToProcess = 1;
		sortedAnswerTypeIndexMap.clear();
		ansSectionStr = new StringBuffer();
		correctAnsMultiChoice.clear();
		correctAnsMultiResponse.clear();
		correctAnsTrueFalse.clear();
		correctAnsYesNo.clear();
		correctAnsModifiedTrueFalse.clear();
		correctAnsNumericResponse.clear();
		correctAnswerCompletion.clear();
		imageMap = new TreeMap();
		allTableMap = new TreeMap();
		strUid = "";
	}

	/**
	 * Builds the whole output DOM from the maps filled during parsing and writes it to outXmlPath.
	 * The first part is fixed template data, followed by one child per stored question under
	 * <questions>.
	 */
	private static void makeXml()
	{
		
		try {
			// A new factory and builder on each call; the Document exists only for the length of
			// this method.
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();

			Element rootElement = doc.createElement("questionlist");
			doc.appendChild(rootElement);

			Element properties = doc.createElement("properties");
			rootElement.appendChild(properties);
			
			Element guid = doc.createElement("guid");
			// A random UUID string has 36 characters. Upper-casing it and removing its four dashes
			// leaves 32 hex digits, so substring(length-32) keeps the whole string. Every guid,
			// repollguid and sourceid below is made with the same recipe.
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
			
			// Adds the sizes of twelve type maps; matchingMap is not among them.
			int numberOfQuestions = modifiedTrueFalseMap.size() + numericResponseMap.size() + completionMap.size() + yesNoMap.size() + shortAnswerMap.size() + essayMap.size() + otherMap.size() + problemMap.size() + caseMap.size() + multipleResponseMap.size() + multipleChooseMap.size() + trueFalseMap.size();
			
			Element numberofquestions = doc.createElement("numberofquestions");
			// "".trim() is an empty string, so the expression only turns the count into text: 7
			// questions give "7".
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
			
			// Keys are heading offsets, so types are written in the order their headings appear in
			// the question part. Each type occurs at most once, because getIndexOfHeading records
			// one offset per type.
			Set questionSet = sortedQuestionTypeIndexMap.entrySet();
			Iterator i = questionSet.iterator();
			while(i.hasNext())
			{
				String questionType = null;
				Map.Entry me = (Map.Entry)i.next();

				questionType = (String) me.getValue();
				questionType = questionType.toUpperCase();

				if(questionType.equalsIgnoreCase("MULTIPLE CHOICE"))
				{
					// Writes all questions of that type in one go, in ascending question number.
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
					// Reached for MATCHING, the one type name the heading search can record that
					// has no branch here.
					System.out.println(" Type Not Processed Yet : ");
				}				
			}
			
			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			doc.setXmlStandalone(true);

			DOMSource source = new DOMSource(doc);
			// A relative outXmlPath resolves against the working directory. ImageCreate uses the
			// absolute parent of the same path, so the XML and its images folder end up side by
			// side.
			StreamResult result = new StreamResult(new File(outXmlPath));
			
			// The output file at outXmlPath is created or overwritten. Parser and transformer
			// errors are printed and passed on unchecked, and no file is written.
			transformer.transform(source, result);
			

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			throw new RuntimeException(pce);
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
			throw new RuntimeException(tfe);
		}
		
	}

	/**
	 * Routes one type name to its writer, and skips the writer when its map is empty. The final
	 * else serves OTHER and any name not listed, and always reads otherMap.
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
	 * Writes each completion question as a <shortanswer> element whose keywords come from
	 * correctAnswerCompletion, in ascending question number.
	 */
	private static void generateCompletionXml(Document doc,Element questions)	
	{
		Set set = completionMap.keySet();
        Iterator itr = set.iterator();
        
        while(itr.hasNext()){
        	// The element is attached to <questions> before its children are added. Its child
        	// order is the append order below.
        	Element shortanswer = doc.createElement("shortanswer");
    		questions.appendChild(shortanswer);
    		
            // The same unboxed key later picks the stored answer from correctAnswerCompletion.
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
    		
    		// removeTableData deletes the [TABLE]...[/TABLE] blocks from the stored buffer itself
    		// and returns that buffer, so the entry in completionMap loses its tables as well.
    		questionText = removeTableData(questionText);
    		
    		// Returns a copy in which each picture is reduced to a bare [IMAGE] token. As a side
    		// effect it puts this question's pictures into imageMap, numbered from 1.
    		StringBuffer filterText = filterImage(questionText);
    		
    		Element questiontext = doc.createElement("questiontext");
    		// questiontext holds plain text: RTF control words and braces are stripped, and a
    		// picture shows as the literal [IMAGE] token.
    		questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    		shortanswer.appendChild(questiontext);
    		
    		Element questiontexthtml = doc.createElement("questiontexthtml");
    		
    		// The HTML form turns each picture into an img tag. The wrapping div is added as text,
    		// so the transformer writes its angle brackets escaped in the file.
    		questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    		
    		// questiontexthtml is attached only when the question has at least one picture.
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
		          	// Stored values end with [/IMAGE] (see filterImage), so cutting at its index
		          	// leaves the relative path: "images/p.png[/IMAGE]" gives "images/p.png".
		          	path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
		          	file.appendChild(path);
		          	files.appendChild(file);           	
	        	}
				
				shortanswer.appendChild(files);
        	}
        	
        	// A new map rather than clear(), so the next question starts with no pictures. The
        	// generators rely on imageMap holding only the current question's images.
        	imageMap = new TreeMap();          	
			
			// Each table becomes <table> with one <row> per stored row and one <td> per cell.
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
						    
						    // split drops trailing empty strings, so the separator after the last
						    // cell adds no empty td: "a~~!b~~!" gives two cells.
						    for(int tdCount=0; tdCount<arrData.length; tdCount++)
						    {
						        Element td = doc.createElement("td");
						        // Each cell is cleaned the same way as question text.
						        td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
						        row.appendChild(td);
						    }
					    table.appendChild(row);
					}
					
					tables.appendChild(table);
					// Appending the same tables node on every pass moves it rather than copying
					// it, so the question ends up with one <tables> holding every table.
					shortanswer.appendChild(tables);
				}				
				
			}
			
			// Emptied per question for the same reason imageMap is.
			allTableMap = new TreeMap();
			boolean flag = false;
			
			String keyValue = "";
			
			// Needs an answer entry for this number. A missing one makes get return null and this
			// call throw NullPointerException, which makeXml does not catch.
			if(!(correctAnswerCompletion.get(key)).equals(""))
			{
				keyValue = correctAnswerCompletion.get(key);
			}	
			// keywords of the answer are separated by "!~~"
			String[] commaSeparatedString = keyValue.split("!~~");
			
			// "".split(...) returns one empty string, so a blank answer is turned into a
			// zero-length array here to mean no keywords.
			if(keyValue.trim().equals(""))
			{
				commaSeparatedString = new String[0];
			}
			Element correctvalue = doc.createElement("correctvalue");
			// flag records whether any keyword exists. It sets keywordvaluetype (1 with keywords,
			// 0 without) and decides whether <keywords> is attached.
			if(commaSeparatedString.length > 0)
			{
				flag = true;
			}
			// correctvalue is 1 whether or not keywords exist.
			correctvalue.appendChild(doc.createTextNode("1"));
    		shortanswer.appendChild(correctvalue);
    		
    		Element incorrectvalue = doc.createElement("incorrectvalue");
    		incorrectvalue.appendChild(doc.createTextNode("0"));
    		shortanswer.appendChild(incorrectvalue);
    		
    		Element keywordvaluetype = doc.createElement("keywordvaluetype");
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
    		// <keywords> is created either way but joins the question only when flag is set; with
    		// no keywords the loop below adds nothing.
    		if(flag)
    		{
    			shortanswer.appendChild(keywords);
    		}    		
    		
    		for(int j=0;j<commaSeparatedString.length;j++)
    		{
    			Element keyword = doc.createElement("keyword");
    			// Each keyword is trimmed, so "yes!~~ yea!~~" yields the keywords yes and yea.
    			keyword.appendChild(doc.createTextNode(commaSeparatedString[j].trim()));
    			keywords.appendChild(keyword);            			
    		}
        }
	}

	/*
	 * Writes essay, short answer, problem and other questions into XML elements,
	 * taking their text, images and tables from the stored maps.
	 */
	
	@SuppressWarnings({ "unchecked", "unused" })
	private static void generateEssayXml(Document doc, Element questions)
	{
		// Iterates essayMap in ascending question number; each entry becomes one <essay> element
		// that carries no answer data.
		Set set=essayMap.keySet();
		Iterator itr = set.iterator();
				
		while(itr.hasNext())
		{
			// The tag is <essay> here and also for short-answer, problem, case and other
			// questions; only the source map differs.
			Element essay=doc.createElement("essay");					
			questions.appendChild(essay);
			
			int key=(Integer)itr.next();								
			StringBuffer questionText=(StringBuffer)essayMap.get(key);			
			
			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(guid);
			
			Element repollguid=doc.createElement("repollguid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(repollguid);
			
			Element sourceid=doc.createElement("sourceid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(sourceid);
			
			// The stored buffer in essayMap loses its table blocks here, because removeTableData
			// edits it in place.
			questionText=removeTableData(questionText);
			// imageMap is filled by this call and read twice below: once to decide on the HTML
			// copy and once for the file list.
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext=doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			essay.appendChild(questiontext);
			
			Element questiontexthtml=doc.createElement("questiontexthtml");
			// Built for every question, but attached only when a picture exists.
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			if(!imageMap.isEmpty())
			essay.appendChild(questiontexthtml);
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));						
			essay.appendChild(showresults);
			
			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));						
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));						
			essay.appendChild(countdowntime);
			
			if(!imageMap.isEmpty())
			{
				Element files=doc.createElement("files");
				Set set1=imageMap.keySet();
				Iterator itr1=set1.iterator();
				while(itr1.hasNext())
				{
					int key1=(Integer)itr1.next();								
					String questionText1=(String)imageMap.get(key1);
					Element file=doc.createElement("file");
					Element path=doc.createElement("path");
					// Cuts the stored "path[/IMAGE]" value down to the path before it goes into
					// <path>.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0 , questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				essay.appendChild(files);
			}
			
			// The next essay must not list this question's pictures, so the map is replaced here.
			imageMap=new TreeMap<Integer, String>();
			
			if(!allTableMap.isEmpty())
			{
				Set set2=allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables=doc.createElement("tables");		
				while(itr2.hasNext())
				{				
					int key2 = (Integer)itr2.next();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);	
					Set set3=tMap.keySet();
					Iterator itr3 = set3.iterator();
					
					Element table=doc.createElement("table");
					while(itr3.hasNext())
					{
						int key3 = (Integer)itr3.next();								
						String tableRow = (String)tMap.get(key3);
						Element row=doc.createElement("row");
						String[] arrData=tableRow.split("~~!");

						for(int tdCount=0;tdCount<arrData.length;tdCount++)
						{
							Element td=doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);	

					}
					tables.appendChild(table);
					// Re-appending the same node each time leaves one <tables> under this essay.
					essay.appendChild(tables);					
				}
			}
			// Replaced so a later question never writes this question's tables.
			allTableMap = new TreeMap<Integer,TreeMap>();
		}
	}
	
	/**
	 * Writes short-answer questions from shortAnswerMap as <essay> elements, with the same layout
	 * as generateEssayXml.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	private static void generateShortXml(Document doc, Element questions)
	{
		Set set=shortAnswerMap.keySet();
		Iterator itr = set.iterator();
		
		while(itr.hasNext())
		{
			// Short answers share the <essay> tag; nothing in the output marks them as short
			// answers.
			Element essay=doc.createElement("essay");					
			questions.appendChild(essay);
			
			int key=(Integer)itr.next();								
			StringBuffer questionText=(StringBuffer)shortAnswerMap.get(key);			
			
			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(guid);
			
			Element repollguid=doc.createElement("repollguid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(repollguid);
			
			Element sourceid=doc.createElement("sourceid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(sourceid);					
			
			// Edits the shortAnswerMap entry in place and returns the same buffer.
			questionText=removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext=doc.createElement("questiontext");
			// Picture positions stay as [IMAGE] tokens in this plain copy.
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));	
			essay.appendChild(questiontext);
			
			Element questiontexthtml=doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			
			// Without pictures the HTML copy is left out, so the output carries only the plain
			// text.
			if(!imageMap.isEmpty())
			essay.appendChild(questiontexthtml);
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			essay.appendChild(showresults);
			
			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			essay.appendChild(responsegrid);
			
			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(!imageMap.isEmpty())
			{
				Element files=doc.createElement("files");
				Set set1=imageMap.keySet();
				Iterator itr1=set1.iterator();
				while(itr1.hasNext())
				{
					int key1=(Integer)itr1.next();								
					String questionText1=(String)imageMap.get(key1);
					Element file=doc.createElement("file");
					Element path=doc.createElement("path");	
					// The offset comes from the untrimmed value and is applied to the trimmed
					// copy; filterImage stores paths without leading spaces, so the two agree.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0 , questionText1.indexOf("[/IMAGE]"))));	
					file.appendChild(path);
					files.appendChild(file);		
				}
				essay.appendChild(files);				
			}
			
			// Resetting here keeps the picture list per question.
			imageMap=new TreeMap<Integer, String>();
			
			if(!allTableMap.isEmpty())
			{				
				Set set2=allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables=doc.createElement("tables");		
				while(itr2.hasNext())
				{				
					int key2 = (Integer)itr2.next();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);	

					Set set3=tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table=doc.createElement("table");
					while(itr3.hasNext())
					{
						int key3 = (Integer)itr3.next();								
						String tableRow = (String)tMap.get(key3);
						Element row=doc.createElement("row");
						String[] arrData=tableRow.split("~~!");

						for(int tdCount=0;tdCount<arrData.length;tdCount++)
						{
							Element td=doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);	
					}
					tables.appendChild(table);
					// The tables node is attached again on every outer pass, which only moves it.
					essay.appendChild(tables);					
				}
			}
			
			// Replaced so the next question starts with no tables.
			allTableMap = new TreeMap<Integer,TreeMap>();
		}
	}
	
	/**
	 * Writes problem questions from problemMap, with the same element layout and reset steps as
	 * the essay writer.
	 */
	@SuppressWarnings("unused")
	private static void generateProblemXml(Document doc, Element questions)
	{
		Set set=problemMap.keySet();
		Iterator itr = set.iterator();
		
		while(itr.hasNext())
		{
			// One <essay> per problem, attached before its children.
			Element essay=doc.createElement("essay");					
			questions.appendChild(essay);
			
			int key=(Integer)itr.next();								
			StringBuffer questionText=(StringBuffer)problemMap.get(key);			
			
			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(guid);
			
			Element repollguid=doc.createElement("repollguid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(repollguid);
			
			Element sourceid=doc.createElement("sourceid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(sourceid);					
			
			// Table blocks are removed from the stored problemMap buffer itself.
			questionText=removeTableData(questionText);
			// Fills imageMap with this problem's pictures, counted from 1.
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext=doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			essay.appendChild(questiontext);
			
			Element questiontexthtml=doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			// questiontexthtml appears only for problems that contain a picture.
			if(!imageMap.isEmpty())
			essay.appendChild(questiontexthtml);
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));						
			essay.appendChild(showresults);
			
			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));						
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));						
			essay.appendChild(countdowntime);
			
			if(!imageMap.isEmpty())
			{
				Element files=doc.createElement("files");
				Set set1=imageMap.keySet();
				Iterator itr1=set1.iterator();
				while(itr1.hasNext())
				{
					int key1=(Integer)itr1.next();								
					String questionText1=(String)imageMap.get(key1);
					Element file=doc.createElement("file");
					Element path=doc.createElement("path");
					// Path text without its closing [/IMAGE] marker.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0 , questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);		
				}
				essay.appendChild(files);				
			}
			
			// Pictures of this problem are dropped before the next one is read.
			imageMap=new TreeMap<Integer, String>();
			
			if(!allTableMap.isEmpty())
			{				
				Set set2=allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables=doc.createElement("tables");		
				while(itr2.hasNext())
				{				
					int key2 = (Integer)itr2.next();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);	
					Set set3=tMap.keySet();
					Iterator itr3 = set3.iterator();
					
					Element table=doc.createElement("table");
					while(itr3.hasNext())
					{
						int key3 = (Integer)itr3.next();								
						String tableRow = (String)tMap.get(key3);
						Element row=doc.createElement("row");
						String[] arrData=tableRow.split("~~!");

						for(int tdCount=0;tdCount<arrData.length;tdCount++)
						{
							Element td=doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);	

					}
					tables.appendChild(table);
					essay.appendChild(tables);					
				}
			}
			
			// Tables of this problem are dropped before the next one.
			allTableMap = new TreeMap<Integer,TreeMap>();
		}
	}
	
	/**
	 * Serves the OTHER heading and, through the final branch of generateXml, any other type name
	 * passed there.
	 */
	@SuppressWarnings("unused")
	private static void generateOtherXml(Document doc, Element questions)
	{
		Set set=otherMap.keySet();
		Iterator itr = set.iterator();
		
		while(itr.hasNext())
		{
			// Each OTHER question becomes an <essay> element.
			Element essay=doc.createElement("essay");					
			questions.appendChild(essay);
			
			int key=(Integer)itr.next();								
			StringBuffer questionText=(StringBuffer)otherMap.get(key);			
			
			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(guid);
			
			Element repollguid=doc.createElement("repollguid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(repollguid);
			
			Element sourceid=doc.createElement("sourceid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
            sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));						
			essay.appendChild(sourceid);
			
			// Edits the otherMap entry in place.
			questionText=removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext=doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			essay.appendChild(questiontext);
			
			Element questiontexthtml=doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			// The HTML copy is added only when filterImage found a picture.
			if(!imageMap.isEmpty())
			essay.appendChild(questiontexthtml);

			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));						
			essay.appendChild(showresults);
			
			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));						
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));						
			essay.appendChild(countdowntime);
			
			if(!imageMap.isEmpty())
			{
				Element files=doc.createElement("files");
				Set set1=imageMap.keySet();
				Iterator itr1=set1.iterator();
				while(itr1.hasNext())
				{
					int key1=(Integer)itr1.next();								
					String questionText1=(String)imageMap.get(key1);
					Element file=doc.createElement("file");
					Element path=doc.createElement("path");
					// Takes the part of the stored value before [/IMAGE].
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0 , questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);		
				}
				essay.appendChild(files);				
			}
			
			// Fresh picture map for the next question.
			imageMap=new TreeMap<Integer, String>();
			
			if(!allTableMap.isEmpty())
			{				
				Set set2=allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables=doc.createElement("tables");		
				while(itr2.hasNext())
				{				
					int key2 = (Integer)itr2.next();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);	
					Set set3=tMap.keySet();
					Iterator itr3 = set3.iterator();
					
					Element table=doc.createElement("table");
					while(itr3.hasNext())
					{
						int key3 = (Integer)itr3.next();								
						String tableRow = (String)tMap.get(key3);
						Element row=doc.createElement("row");
						String[] arrData=tableRow.split("~~!");

						for(int tdCount=0;tdCount<arrData.length;tdCount++)
						{
							Element td=doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);	

					}
					tables.appendChild(table);
					essay.appendChild(tables);					
				}
			}
			
			// Fresh table map for the next question.
			allTableMap = new TreeMap<Integer,TreeMap>();			
		}
	}


  /**
   * Writes case questions from caseMap as <essay> elements, with the same layout as the essay
   * writer.
   */
  private static void generateCaseXml(Document doc, Element questions)
  {
    Set set = caseMap.keySet();
    Iterator itr = set.iterator();
    while (itr.hasNext()) {
      Element essay = doc.createElement("essay");
      questions.appendChild(essay);
      int key = (Integer)itr.next();
      // caseMap is typed, so no cast is needed to get the buffer.
      StringBuffer questionText = caseMap.get(key);
      Element guid = doc.createElement("guid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      essay.appendChild(guid);

      Element repollguid = doc.createElement("repollguid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      essay.appendChild(repollguid);

      Element sourceid = doc.createElement("sourceid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      essay.appendChild(sourceid);

      // Removes table blocks from the stored case text in place.
      questionText = removeTableData(questionText);
      StringBuffer filterText = filterImage(questionText);

      Element questiontext = doc.createElement("questiontext");
      questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
      essay.appendChild(questiontext);

      Element questiontexthtml = doc.createElement("questiontexthtml");
      questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
      // Attaches the HTML copy only for cases with pictures.
      if (!imageMap.isEmpty()) {
        essay.appendChild(questiontexthtml);
      }

      Element showresults = doc.createElement("showresults");
      showresults.appendChild(doc.createTextNode("True"));
      essay.appendChild(showresults);

      Element responsegrid = doc.createElement("responsegrid");
      responsegrid.appendChild(doc.createTextNode("0"));
      essay.appendChild(responsegrid);

      Element countdowntime = doc.createElement("countdowntime");
      countdowntime.appendChild(doc.createTextNode("30"));
      essay.appendChild(countdowntime);

      if (!imageMap.isEmpty()) {
        Element files = doc.createElement("files");
        Set set1 = imageMap.keySet();
        Iterator itr1 = set1.iterator();
        while (itr1.hasNext()) {
          int key1 = (Integer)itr1.next();

          String questionText1 = (String)imageMap.get(key1);
          Element file = doc.createElement("file");

          Element path = doc.createElement("path");
          // Relative image path without the closing marker.
          path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));

          file.appendChild(path);
          files.appendChild(file);
        }
        essay.appendChild(files);
      }

      // Empties the picture list before the next case.
      imageMap = new TreeMap();

      if (!allTableMap.isEmpty()) {
        Set set1 = allTableMap.keySet();
        Iterator itr1 = set1.iterator();

        Element tables = doc.createElement("tables");
        while (itr1.hasNext()) {
          int key1 = (Integer)itr1.next();
          TreeMap tMap = (TreeMap)allTableMap.get(key1);
          Set set2 = tMap.keySet();
          Iterator itr2 = set2.iterator();

          Element table = doc.createElement("table");
          while (itr2.hasNext()) {
            int key2 = (Integer)itr2.next();
            String tableRow = (String)tMap.get(key2);
            Element row = doc.createElement("row");
            String[] arrData = tableRow.split("~~!");
            for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
              Element td = doc.createElement("td");
              td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
              row.appendChild(td);
            }
            table.appendChild(row);
          }
          tables.appendChild(table);
          essay.appendChild(tables);
        }
      }

      // Empties the table list before the next case.
      allTableMap = new TreeMap();
    }
  }

  /**
   * Writes numeric-response questions as <numeric> elements. The first word of the stored answer
   * becomes <acceptablevalue>, and numericvaluetype marks whether an answer exists.
   */
  private static void generateNumericResponseXml(Document doc, Element questions)
  {
    Set set = numericResponseMap.keySet();
    Iterator itr = set.iterator();
    while (itr.hasNext()) {
      Element numeric = doc.createElement("numeric");
      questions.appendChild(numeric);
      int key = (Integer)itr.next();
      // The key also selects the answer in correctAnsNumericResponse further down.
      StringBuffer questionText = numericResponseMap.get(key);
      Element guid = doc.createElement("guid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      numeric.appendChild(guid);

      Element repollguid = doc.createElement("repollguid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      numeric.appendChild(repollguid);

      Element sourceid = doc.createElement("sourceid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      numeric.appendChild(sourceid);

      // The numericResponseMap entry loses its table blocks here, as removeTableData edits it in
      // place.
      questionText = removeTableData(questionText);

      StringBuffer filterText = filterImage(questionText);

      Element questiontext = doc.createElement("questiontext");
      questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
      numeric.appendChild(questiontext);

      Element questiontexthtml = doc.createElement("questiontexthtml");
      questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
      // The HTML copy is kept only when the question has a picture.
      if (!imageMap.isEmpty()) {
        numeric.appendChild(questiontexthtml);
      }

      Element showresults = doc.createElement("showresults");
      showresults.appendChild(doc.createTextNode("True"));
      numeric.appendChild(showresults);

      Element responsegrid = doc.createElement("responsegrid");
      responsegrid.appendChild(doc.createTextNode("0"));
      numeric.appendChild(responsegrid);

      Element countdowntime = doc.createElement("countdowntime");
      countdowntime.appendChild(doc.createTextNode("30"));
      numeric.appendChild(countdowntime);

      if (!imageMap.isEmpty()) {
        Element files = doc.createElement("files");
        Set set1 = imageMap.keySet();
        Iterator itr1 = set1.iterator();
        while (itr1.hasNext()) {
          int key1 = (Integer)itr1.next();

          String questionText1 = (String)imageMap.get(key1);
          Element file = doc.createElement("file");

          Element path = doc.createElement("path");
          // Keeps only the path part of the stored value.
          path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));

          file.appendChild(path);
          files.appendChild(file);
        }
        numeric.appendChild(files);
      }

      // Fresh picture map so the next numeric question lists only its own files.
      imageMap = new TreeMap();

      if (!allTableMap.isEmpty()) {
        Set set1 = allTableMap.keySet();
        Iterator itr1 = set1.iterator();

        Element tables = doc.createElement("tables");
        while (itr1.hasNext()) {
          int key1 = (Integer)itr1.next();
          TreeMap tMap = (TreeMap)allTableMap.get(key1);
          Set set2 = tMap.keySet();
          Iterator itr2 = set2.iterator();

          Element table = doc.createElement("table");
          while (itr2.hasNext()) {
            int key2 = (Integer)itr2.next();
            String tableRow = (String)tMap.get(key2);
            Element row = doc.createElement("row");
            String[] arrData = tableRow.split("~~!");
            for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
              Element td = doc.createElement("td");
              td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
              row.appendChild(td);
            }
            table.appendChild(row);
          }
          tables.appendChild(table);
          numeric.appendChild(tables);
        }
      }

      // Fresh table map for the next question.
      allTableMap = new TreeMap();

      String strValue = "";
      boolean flag = false;
      // Requires an answer entry for this number; a missing one makes get return null and this
      // line throw NullPointerException. A blank answer leaves flag false.
      if (!correctAnsNumericResponse.get(key).trim().equals("")) {
        strValue = correctAnsNumericResponse.get(key);
        flag = true;
      }

      Element correctvalue = doc.createElement("correctvalue");
      correctvalue.appendChild(doc.createTextNode("1"));
      numeric.appendChild(correctvalue);

      Element incorrectvalue = doc.createElement("incorrectvalue");
      incorrectvalue.appendChild(doc.createTextNode("0"));
      numeric.appendChild(incorrectvalue);

      Element acceptablevalue = doc.createElement("acceptablevalue");
      // Keeps the first space-separated word: an answer "24000 approx" gives "24000". It is
      // computed even when unused.
      acceptablevalue.appendChild(doc.createTextNode(strValue.trim().split(" ")[0]));

      Element numericvaluetype = doc.createElement("numericvaluetype");

      // With an answer, numericvaluetype is 1 and <acceptablevalue> is attached before it; without
      // one, only numericvaluetype 0 is written.
      if (flag) {
        numericvaluetype.appendChild(doc.createTextNode("1"));
        numeric.appendChild(acceptablevalue);
      } else {
        numericvaluetype.appendChild(doc.createTextNode("0"));
      }
      numeric.appendChild(numericvaluetype);
    }
  }

  /**
   * Writes yes/no questions as <multichoice> elements whose two answers, Yes and No, are added by
   * createYesNoXml.
   */
  private static void generateYesNoXml(Document doc, Element questions)
  {
    Set set = yesNoMap.keySet();
    Iterator itr = set.iterator();
    while (itr.hasNext()) {
      // The key is read before the element is created; it later selects the answer in
      // correctAnsYesNo.
      int key = (Integer)itr.next();
      StringBuffer questionText = yesNoMap.get(key);
      Element multichoice = doc.createElement("multichoice");
      questions.appendChild(multichoice);

      Element guid = doc.createElement("guid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      multichoice.appendChild(guid);

      Element repollguid = doc.createElement("repollguid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      multichoice.appendChild(repollguid);

      Element sourceid = doc.createElement("sourceid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      multichoice.appendChild(sourceid);
      // Removes table blocks from the yesNoMap entry in place.
      questionText = removeTableData(questionText);

      StringBuffer filterText = filterImage(questionText);

      Element questiontext = doc.createElement("questiontext");
      questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
      multichoice.appendChild(questiontext);

      Element questiontexthtml = doc.createElement("questiontexthtml");
      questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
      // Attaches the HTML copy only when a picture exists.
      if (!imageMap.isEmpty()) {
        multichoice.appendChild(questiontexthtml);
      }

      Element showresults = doc.createElement("showresults");
      showresults.appendChild(doc.createTextNode("True"));
      multichoice.appendChild(showresults);

      Element responsegrid = doc.createElement("responsegrid");
      responsegrid.appendChild(doc.createTextNode("0"));
      multichoice.appendChild(responsegrid);

      Element countdowntime = doc.createElement("countdowntime");
      countdowntime.appendChild(doc.createTextNode("30"));
      multichoice.appendChild(countdowntime);

      if (!imageMap.isEmpty()) {
        Element files = doc.createElement("files");
        Set set1 = imageMap.keySet();
        Iterator itr1 = set1.iterator();
        while (itr1.hasNext()) {
          int key1 = (Integer)itr1.next();

          String questionText1 = (String)imageMap.get(key1);
          Element file = doc.createElement("file");

          Element path = doc.createElement("path");
          // Relative path taken from the stored "path[/IMAGE]" value.
          path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));

          file.appendChild(path);
          files.appendChild(file);
        }
        multichoice.appendChild(files);
      }

      // Fresh picture list for the next question.
      imageMap = new TreeMap();

      if (!allTableMap.isEmpty()) {
        Set set1 = allTableMap.keySet();
        Iterator itr1 = set1.iterator();

        Element tables = doc.createElement("tables");
        while (itr1.hasNext()) {
          int key1 = (Integer)itr1.next();
          TreeMap tMap = (TreeMap)allTableMap.get(key1);
          Set set2 = tMap.keySet();
          Iterator itr2 = set2.iterator();

          Element table = doc.createElement("table");
          while (itr2.hasNext()) {
            int key2 = (Integer)itr2.next();
            String tableRow = (String)tMap.get(key2);
            Element row = doc.createElement("row");
            String[] arrData = tableRow.split("~~!");
            for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
              Element td = doc.createElement("td");
              td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
              row.appendChild(td);
            }
            table.appendChild(row);
          }
          tables.appendChild(table);
          multichoice.appendChild(tables);
        }
      }

      // Fresh table list for the next question.
      allTableMap = new TreeMap();

      Element correctvalue = doc.createElement("correctvalue");
      correctvalue.appendChild(doc.createTextNode("1"));
      multichoice.appendChild(correctvalue);

      Element incorrectvalue = doc.createElement("incorrectvalue");
      incorrectvalue.appendChild(doc.createTextNode("0"));
      multichoice.appendChild(incorrectvalue);

      Element responselimit = doc.createElement("responselimit");
      // Only one of the two answers may be chosen.
      responselimit.appendChild(doc.createTextNode("1"));
      multichoice.appendChild(responselimit);

      Element bulletstyle = doc.createElement("bulletstyle");
      bulletstyle.appendChild(doc.createTextNode("2"));
      multichoice.appendChild(bulletstyle);

      // Adds <answers> last, after all question-level settings.
      createYesNoXml(doc, multichoice, key);
    }
  }

  /**
   * Writes modified true/false questions as <multichoice> elements flagged with <truefalse>, whose
   * True and False answers come from createModifiedTrueFalseXml.
   */
  private static void generateModifiedTrueFalseXml(Document doc, Element questions)
  {
    Set set = modifiedTrueFalseMap.keySet();
    Iterator itr = set.iterator();
    while (itr.hasNext()) {
      int key = (Integer)itr.next();
      StringBuffer questionText = modifiedTrueFalseMap.get(key);
      Element multichoice = doc.createElement("multichoice");
      questions.appendChild(multichoice);

      Element guid = doc.createElement("guid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      multichoice.appendChild(guid);

      Element repollguid = doc.createElement("repollguid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      multichoice.appendChild(repollguid);

      Element sourceid = doc.createElement("sourceid");
      strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
      sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
      multichoice.appendChild(sourceid);
      // Table blocks are cut from the stored buffer itself.
      questionText = removeTableData(questionText);

      StringBuffer filterText = filterImage(questionText);

      Element questiontext = doc.createElement("questiontext");
      questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
      multichoice.appendChild(questiontext);

      Element questiontexthtml = doc.createElement("questiontexthtml");
      questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
      // The HTML copy joins the element only for questions with pictures.
      if (!imageMap.isEmpty()) {
        multichoice.appendChild(questiontexthtml);
      }

      Element showresults = doc.createElement("showresults");
      showresults.appendChild(doc.createTextNode("True"));
      multichoice.appendChild(showresults);

      Element responsegrid = doc.createElement("responsegrid");
      responsegrid.appendChild(doc.createTextNode("0"));
      multichoice.appendChild(responsegrid);

      Element countdowntime = doc.createElement("countdowntime");
      countdowntime.appendChild(doc.createTextNode("30"));
      multichoice.appendChild(countdowntime);

      if (!imageMap.isEmpty()) {
        Element files = doc.createElement("files");
        Set set1 = imageMap.keySet();
        Iterator itr1 = set1.iterator();
        while (itr1.hasNext()) {
          int key1 = (Integer)itr1.next();

          String questionText1 = (String)imageMap.get(key1);
          Element file = doc.createElement("file");

          Element path = doc.createElement("path");
          // The path value without its closing marker.
          path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));

          file.appendChild(path);
          files.appendChild(file);
        }
        multichoice.appendChild(files);
      }

      // Pictures are cleared per question.
      imageMap = new TreeMap();

      if (!allTableMap.isEmpty()) {
        Set set1 = allTableMap.keySet();
        Iterator itr1 = set1.iterator();

        Element tables = doc.createElement("tables");
        while (itr1.hasNext()) {
          int key1 = (Integer)itr1.next();
          TreeMap tMap = (TreeMap)allTableMap.get(key1);
          Set set2 = tMap.keySet();
          Iterator itr2 = set2.iterator();

          Element table = doc.createElement("table");
          while (itr2.hasNext()) {
            int key2 = (Integer)itr2.next();
            String tableRow = (String)tMap.get(key2);
            Element row = doc.createElement("row");
            String[] arrData = tableRow.split("~~!");
            for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
              Element td = doc.createElement("td");
              td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
              row.appendChild(td);
            }
            table.appendChild(row);
          }
          tables.appendChild(table);
          multichoice.appendChild(tables);
        }
      }

      // Tables are cleared per question.
      allTableMap = new TreeMap();

      Element correctvalue = doc.createElement("correctvalue");
      correctvalue.appendChild(doc.createTextNode("1"));
      multichoice.appendChild(correctvalue);

      Element incorrectvalue = doc.createElement("incorrectvalue");
      incorrectvalue.appendChild(doc.createTextNode("0"));
      multichoice.appendChild(incorrectvalue);

      Element responselimit = doc.createElement("responselimit");
      responselimit.appendChild(doc.createTextNode("1"));
      multichoice.appendChild(responselimit);

      Element bulletstyle = doc.createElement("bulletstyle");
      bulletstyle.appendChild(doc.createTextNode("2"));
      multichoice.appendChild(bulletstyle);

      Element truefalse = doc.createElement("truefalse");
      // Marks the element as a true/false kind of multichoice question.
      truefalse.appendChild(doc.createTextNode("True"));
      multichoice.appendChild(truefalse);

      // Scores the two fixed answers from correctAnsModifiedTrueFalse under this question's
      // number.
      createModifiedTrueFalseXml(doc, multichoice, key);
    }
  }

	/**
	 * Parses RTF question content into quiz XML. Builds multiple-response and
	 * multiple-choice question elements, and splits images and tables out of
	 * question text.
	 */
	
	private static void generateMultiResponseXml(Document doc, Element questions) {
		
		// Iterates multiple-response questions in ascending number; options and correct letters
		// are looked up under the same key.
		Set set = multipleResponseMap.keySet();
		Iterator itr = set.iterator();
		while(itr.hasNext()) {
			int key = (Integer)itr.next();
			
			StringBuffer questionText = (StringBuffer)multipleResponseMap.get(key);
			
			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);
			
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			multichoice.appendChild(guid);
		
			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			multichoice.appendChild(repollguid);
			
			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			multichoice.appendChild(sourceid);
			
			// Removes table blocks from the stored buffer, which multipleResponseMap still holds.
			questionText = removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);		
	

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			// The HTML copy is attached only when the question text has a picture.
			if(! imageMap.isEmpty()) {
				multichoice.appendChild(questiontexthtml);
			}
			
			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);
			
			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(responsegrid);
			
			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);
			
			if( ! imageMap.isEmpty()) {

				Element files = doc.createElement("files");
				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();

				while(itr1.hasNext()) {

					int key1 = (Integer)itr1.next();
					String questionText1 = (String)imageMap.get(key1);

					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					// Path text before the closing marker.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
					multichoice.appendChild(files);
					}

		
			// Clears the picture list so option pictures and the next question start clean.
			imageMap = new TreeMap();

			if(!allTableMap.isEmpty()) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();

				Element tables = doc.createElement("tables");
				while(itr2.hasNext()) {

					int key2 = (Integer)itr2.next();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");
					while(itr3.hasNext()) {
						
						int key3 = (Integer)itr3.next();
						String tableRow =(String )tMap.get(key3);
						Element row = doc.createElement("row");
						String [] arrData = tableRow.split("~~!");
						for(int tdCount=0; tdCount<arrData.length; tdCount++) {

							Element td = doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}

						table.appendChild(row);

					}
					tables.appendChild(table);
					// The same tables node is moved on each pass, leaving a single <tables>.
					multichoice.appendChild(tables);
				} 

			}
		
			// Clears the table list before the next question.
			allTableMap = new TreeMap();
			
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);
			
			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			
			Element responselimit = doc.createElement("responselimit");
			// responselimit is the number of comma-separated correct letters: "A,C" gives 2. A
			// missing answer entry makes get return null and this line throw NullPointerException.
			String [] correctOptionsMultiResponse = correctAnsMultiResponse.get(key).split(",");
			responselimit.appendChild(doc.createTextNode(correctOptionsMultiResponse.length+""));
			multichoice.appendChild(responselimit);
			
			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			// Adds one <answer> per stored option, each scored 1 or -1 against the correct
			// letters.
			createMROptionsXml(doc, multichoice, key);
				
			
		}
	}
	/**
	 * Writes multiple-choice questions as <multichoice> elements with a response limit of 1; the
	 * options come from multipleChoice and the correct letter from correctAnsMultiChoice.
	 */
	private static void generateMultiChoiceXml(Document doc, Element questions) {
		
		Set set = multipleChooseMap.keySet();
		Iterator itr = set.iterator();
		while(itr.hasNext()) {
			int key = (Integer)itr.next();
			StringBuffer questionText = (StringBuffer)multipleChooseMap.get(key);
			
			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);
			
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			multichoice.appendChild(guid);
		
			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			multichoice.appendChild(repollguid);
			
			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			multichoice.appendChild(sourceid);
			
			// Table blocks are removed from the multipleChooseMap entry in place.
			questionText = removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);		
	

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			// HTML copy only for questions with pictures.
			if(! imageMap.isEmpty()) {
				multichoice.appendChild(questiontexthtml);
			}
				
			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);
			
			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(responsegrid);
			
			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);
			
			if(!imageMap.isEmpty()) {

				Element files = doc.createElement("files");
				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();

				while(itr1.hasNext()) {

					int key1 = (Integer)itr1.next();
					String questionText1 = (String)imageMap.get(key1);

					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					// Path without its closing marker.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				multichoice.appendChild(files);

				} 

			// Fresh picture list before options and the next question.
			imageMap = new TreeMap();
			if(!allTableMap.isEmpty()) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();

				Element tables = doc.createElement("tables");
				while(itr2.hasNext()) {

					int key2 = (Integer)itr2.next();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");
					while(itr3.hasNext()) {

						int key3 = (Integer)itr3.next();
						String tableRow =(String )tMap.get(key3);
						Element row = doc.createElement("row");
						String [] arrData = tableRow.split("~~!");
						for(int tdCount=0; tdCount<arrData.length; tdCount++) {

							Element td = doc.createElement("td");
							td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}

						table.appendChild(row);

					}
					tables.appendChild(table);
					multichoice.appendChild(tables);
				}

			}
			// Fresh table list before the next question.
			allTableMap = new TreeMap();
			
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);
			
			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			
			Element responselimit = doc.createElement("responselimit");
			// Exactly one option may be chosen.
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);
			
			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			// Adds the answers, comparing each option label with the stored correct letter.
			createOptionsXml(doc, multichoice, key);
		}	
	}

	//Filter tables for question text
	private static StringBuffer filterTable(StringBuffer tempStr) {
		// Table numbers start at 1 on every call, so allTableMap entries from an earlier call
		// under the same numbers are replaced.
		int tableCount = 1;
		String tempString = tempStr.toString();
		StringBuffer finalStr = new StringBuffer();
		boolean status = false;
		int currentIndex = 0;
		int nextIndex = 0;
		// Text without any [TABLE] is returned unchanged in a new buffer.
		if(tempString.contains("[TABLE]")) {
			currentIndex = tempString.indexOf("[TABLE]");
			while(currentIndex != -1) {
				if(!status) {
					// Keeps the text before the table and the [TABLE] marker itself; the table
					// body and [/TABLE] are left out of the result.
					finalStr.append(tempString.substring(0, tempString.indexOf("[TABLE]")+7));
					status = true;
				}
				else {
					finalStr.append(tempString.substring(0, tempString.indexOf("[TABLE]")+7));
				}
				// Takes everything from after [TABLE] to the end of [/TABLE]; the next line cuts
				// the closing marker off again before parsing rows.
				String tableData = tempString.substring(tempString.indexOf("[TABLE]")+7, tempString.indexOf("[/TABLE]")+8);
				TreeMap tempMap = processTable(new StringBuffer(tableData.substring(0, tableData.indexOf("[/TABLE]"))));
				if(tempMap != null) {
					// Stores each parsed table under the next table number.
					allTableMap.put(tableCount, tempMap);
					tableCount++;
				}
				
				// Continues with the text after this table's [/TABLE].
				tempString = tempString.substring(tempString.indexOf("[/TABLE]")+8);
				if(tempString.contains("[TABLE]")) {
					nextIndex = tempString.indexOf("[TABLE]");
					currentIndex = nextIndex;
				}
				else {
					// Once no table is left, the remaining text closes the result.
					finalStr.append(tempString);
					currentIndex = -1;
				}
				
			}
		}
		else {
			finalStr.append(tempString);
		}
		return finalStr;
	}
	
	//Filter images for question text
	private static StringBuffer filterImage(StringBuffer str) {
		// Output keeps a bare [IMAGE] token wherever a picture was, so the plain text still shows
		// its position; the path goes into imageMap.
		String tempStr = new String();
		tempStr = str.toString();
		int counter = 1;
		StringBuffer finalStr = new StringBuffer();
		boolean status = false;
		int currentIndex = 0;
		int nextIndex = 0;
		// Text without pictures is returned as a copy and imageMap is left as it is.
		if(str.toString().contains("[IMAGE]")) {
			currentIndex = str.indexOf("[IMAGE]");
			while(currentIndex != -1) {
				if(! status) {
					// Appends the text before the picture plus the [IMAGE] token itself.
					finalStr.append(tempStr.substring(0,tempStr.indexOf("[IMAGE]")+"[IMAGE]".length()));
					status = true;
				}
				else {
					finalStr.append(tempStr.substring(0, tempStr.indexOf("[IMAGE]")+"[IMAGE]".length()));
				}
				// Takes the path together with its closing marker: "x[IMAGE]images/p.png[/IMAGE]y"
				// stores "images/p.png[/IMAGE]" and leaves "x[IMAGE]" in the output so far.
				String imagePath = tempStr.substring(tempStr.indexOf("[IMAGE]")+"[IMAGE]".length(), tempStr.indexOf("[/IMAGE]")+"[/IMAGE]".length());			
				// Pictures are numbered from 1 within this call, in the order they appear.
				imageMap.put(counter++, imagePath);
				// Continues after the closing marker; in the example above "y" remains.
				tempStr = tempStr.substring(tempStr.indexOf("[/IMAGE]")+"[/IMAGE]".length());
				if(tempStr.contains("[IMAGE]")) {
					nextIndex = tempStr.indexOf("[IMAGE]");
					currentIndex = nextIndex;
				}
				else {
					// Adds the text after the last picture, giving "x[IMAGE]y" for the example
					// above.
					finalStr.append(tempStr);
					currentIndex = -1;
				}
				
			}
		}
		else {
			finalStr.append(str);
		}
		
		return finalStr;
	}
	/**
	 * Turns "<table><tr><td>a</td><td>b</td></tr></table>" into a map from row number to cells
	 * joined by "~~!", here {1: "a~~!b~~!"}.
	 */
	private static TreeMap processTable(StringBuffer tableStr) {
		// Works on the text between <table> and </table>, so both tags must be present.
		StringBuffer tempTable = new StringBuffer(tableStr.substring(tableStr.indexOf("<table>")+7, tableStr.indexOf("</table>")));
		int currentIndex = 0;
		int nextIndex = 0;
		int rowCount = 1;
		TreeMap tableMap = new TreeMap();
		while(currentIndex < tempTable.length()) {
			currentIndex = tempTable.indexOf("<tr>",currentIndex);
			// Adds 5, the length of "</tr>", so the row slice includes its closing tag.
			nextIndex = tempTable.indexOf("</tr>", currentIndex) + 5;				
			String tempTableRow = processCell(tempTable.substring(currentIndex, nextIndex),rowCount);
			if(tempTableRow != null) {
				tableMap.put(rowCount, tempTableRow);					
			}				
						
			// The loop ends when currentIndex reaches the end of the slice, which happens when the
			// last "</tr>" closes it, as in the markup getContent builds.
			if(nextIndex == -1 || nextIndex < currentIndex) break;
			currentIndex = nextIndex;
			rowCount++;				
		}
		
		
		return tableMap;
	}
	/**
	 * Joins the content of each <td>...</td> in the row, followed by "~~!":
	 * "<tr><td>a</td><td>b</td></tr>" gives "a~~!b~~!".
	 */
	private static String processCell(String rowData, int rCount) {
		
		int currentIndex = 0;
		int nextIndex = 0;
		StringBuffer rData = new StringBuffer();
		while(currentIndex < rowData.length()) {
			currentIndex = rowData.indexOf("<td>", currentIndex);
			nextIndex = rowData.indexOf("</td>", currentIndex) + 5;
			// No further <td> ends the row.
			if(currentIndex == -1)break;
			else{
			// Skips the 4 characters of "<td>" and stops 5 before nextIndex, dropping "</td>".
			rData.append(rowData.substring(currentIndex + 4, nextIndex - 5)+"~~!"); 
			}
			currentIndex=nextIndex;
		} 
		
		return rData.toString();
	}
	
	//Process images and tables for HTML text
	private static StringBuffer filterTableForHtml(StringBuffer tempStr) {
		// Text run through this becomes HTML: pictures become img tags, tables become HTML tables,
		// and the surrounding text is cleaned of RTF markup.
		String tempString = tempStr.toString();
		StringBuffer finalStr = new StringBuffer();
		String imagePath ="";
		// Replaces each picture in turn: "a[IMAGE]images/p.png[/IMAGE]b" becomes a, then an img
		// tag with src and _mce_src both set to images/p.png, then b.
		while(tempString.contains("[IMAGE]")) {
			imagePath = tempString.substring(tempString.indexOf("[IMAGE]")+"[IMAGE]".length(), tempString.indexOf("[/IMAGE]"));
			tempString = tempString.substring(0,tempString.indexOf("[IMAGE]"))+"<img src=\""+imagePath+"\" _mce_src=\""+imagePath+"\" >"+tempString.substring(tempString.indexOf("[/IMAGE]")+"[/IMAGE]".length());
		}
		
		boolean status = false;
		int currentIndex = 0;
		int nextIndex = 0;
		if(tempString.contains("[TABLE]")) {
			currentIndex = tempString.indexOf("[TABLE]");
			while(currentIndex != -1) {
			
			if(!status) {
				// Text before a table is cleaned of RTF markup before it is appended.
				finalStr.append(getTextFromQuestion(tempString.substring(0, tempString.indexOf("[TABLE]"))));
				status = true;
			}
			else {
				finalStr.append(getTextFromQuestion(tempString.substring(0, tempString.indexOf("[TABLE]"))));
			}
			String tableData = tempString.substring(tempString.indexOf("[TABLE]")+"[TABLE]".length(), tempString.indexOf("[/TABLE]")+"[/TABLE]".length());
			// Rebuilds the rows as an HTML table with cleaned cells.
			StringBuffer tempMap = processTableForHtmlText(new StringBuffer(tableData.substring(0, tableData.indexOf("[/TABLE]"))));
			if(tempMap != null) {
				finalStr.append(tempMap);
			}
			
			// Continues after the closing [/TABLE].
			tempString = tempString.substring(tempString.indexOf("[/TABLE]")+"[/TABLE]".length());
			if(tempString.contains("[TABLE]")) {
				nextIndex = tempString.indexOf("[TABLE]");
				currentIndex = nextIndex;
			}
			else {
				// Cleaned text after the last table ends the result.
				finalStr.append(getTextFromQuestion(tempString));
				currentIndex = -1;
			}
			
		}
		  return finalStr;
		}
		else {
			// Without tables the whole text is cleaned and returned in one piece.
			finalStr.append(getTextFromQuestion(tempString));
			return finalStr;
		}
		
	}
	/**
	 * Same row walk as processTable, but it writes HTML rows into one buffer instead of a map.
	 */
	private static StringBuffer processTableForHtmlText(StringBuffer tableStr) {
		StringBuffer tempTableContent = new StringBuffer();	
		// Content between <table> and </table>; both tags must be present.
		StringBuffer tempTable = new StringBuffer(tableStr.substring(tableStr.indexOf("<table>")+7, tableStr.indexOf("</table>")));
		int currentIndex = 0;
		int nextIndex = 0;
		int rowCount = 1;
		tempTableContent.append("<table>"); 
		while(currentIndex < tempTable.length()) {
			currentIndex = tempTable.indexOf("<tr>",currentIndex);
			nextIndex = tempTable.indexOf("</tr>", currentIndex) + 5;				
			String tempTableRow = processCellForHtmlText(tempTable.substring(currentIndex, nextIndex),rowCount); 
			if(tempTableRow != null) {
				// Each row is wrapped again in <tr>...</tr> around its trimmed cells.
				tempTableContent.append("<tr>"+tempTableRow.trim()+"</tr>");
			}				
						
			if(nextIndex == -1 || nextIndex < currentIndex) break;
			currentIndex = nextIndex;
			rowCount++;				
		}	
		
		// Closes the table that was opened before the loop.
		tempTableContent.append("</table>");  
		return tempTableContent;
	}
	
	/**
	 * Like processCell, but it keeps <td> tags and cleans and trims each cell's text.
	 */
	private static String processCellForHtmlText(String rowData, int rCount) {
		
		int currentIndex = 0;
		int nextIndex = 0;
		StringBuffer rData = new StringBuffer();
		while(currentIndex < rowData.length()) {
			currentIndex = rowData.indexOf("<td>", currentIndex);
			nextIndex = rowData.indexOf("</td>", currentIndex) + 5;
			if(currentIndex == -1) break;
			else {
				// Cell text from after "<td>" to before "</td>", cleaned of RTF markup.
				rData.append("<td>"+getTextFromQuestion(rowData.substring(currentIndex + 4, nextIndex - 5)).trim()+"</td>");
			}
			currentIndex = nextIndex;
		}
		
		return rData.toString();
	}

	
	/**
	 * Adds the True and False answers for one modified true/false question, scored from
	 * correctAnsModifiedTrueFalse.
	 */
	private static void createModifiedTrueFalseXml(Document doc,
			Element multichoice, int questNo) {
		String modifiedTrueFalseAns=null;
		String trueValue = null;
		String falseValue = null;


			// Needs an answer entry for questNo; a missing one makes get return null and trim
			// throw NullPointerException.
			modifiedTrueFalseAns = correctAnsModifiedTrueFalse.get(questNo).trim();
			// Only the first character counts: "True" becomes "T".
			if (modifiedTrueFalseAns.length() > 1)
				modifiedTrueFalseAns = modifiedTrueFalseAns.substring(0, 1);

			// T makes True worth 1 and False -1; any other first letter, F or not, gives the
			// reverse.
			if (modifiedTrueFalseAns.equalsIgnoreCase("T")){	
				trueValue="1";
				falseValue="-1";}
			else{
				trueValue="-1";
				falseValue="1";}
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);

		// Always writes exactly two answers, True first and False second.
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			answer.appendChild(guid);

			if (i == 0) {							
				Element answertext = doc.createElement("answertext");
				answertext.appendChild(doc.createTextNode("True"));
				answer.appendChild(answertext);

				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(trueValue));
				answer.appendChild(valuetype);
			} else {			
				Element answertext = doc.createElement("answertext");
				answertext.appendChild(doc.createTextNode("False"));
				answer.appendChild(answertext);

				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(falseValue));
				answer.appendChild(valuetype);
			}
		}		
	}	
	
	/**
	 * Adds the Yes and No answers for one yes/no question, scored from correctAnsYesNo.
	 */
	private static void createYesNoXml(Document doc,
			Element multichoice, int questNo) {
		String trueFalseAns=null;
		String trueValue = null;
		String falseValue = null;


			// A missing answer entry makes get return null and trim throw NullPointerException.
			trueFalseAns = correctAnsYesNo.get(questNo).trim();
			if (trueFalseAns.length() > 1)
				trueFalseAns = trueFalseAns.substring(0, 1);

			// Y makes Yes worth 1 and No -1; any other first letter gives the reverse.
			if (trueFalseAns.equalsIgnoreCase("Y")){	
				trueValue="1";
				falseValue="-1";}
			else{
				trueValue="-1";
				falseValue="1";}
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);

		// Writes two answers in a fixed order, Yes then No.
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			answer.appendChild(guid);

			if (i == 0) {							
				Element answertext = doc.createElement("answertext");
				Element answerhtml = doc.createElement("answerhtml");
				answertext.appendChild(doc.createTextNode("Yes"));
				answerhtml.appendChild(doc.createTextNode("<div>Yes</div>"));
				answer.appendChild(answertext);

				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(trueValue));
				answer.appendChild(valuetype);
			} else {			
				Element answertext = doc.createElement("answertext");
				Element answerhtml = doc.createElement("answerhtml");
				answertext.appendChild(doc.createTextNode("No"));
				answerhtml.appendChild(doc.createTextNode("<div>No</div>"));
				answer.appendChild(answertext);

				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(falseValue));
				answer.appendChild(valuetype);
			}
		}	
	}
	
	/**
	 * Adds one <answer> per option of a multiple-response question. Pictures in option text are
	 * split out into a files list, and each option is scored against the stored correct letters.
	 */
	private static void createMROptionsXml(Document doc, Element multichoice,
			int questNo) 
	{
		
		String correctOption = null;
		// The stored text holds the letters after the ANS marker, for example "A,C".
		correctOption = (String) correctAnsMultiResponse.get(questNo);
		
		// Splits on commas: "A, C" gives "A" and " C".
		String[] correctOptionsMultiResponse = correctOption.split(",");		
		String correctAns = "";
			
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);	
		
		// The option map exists for every number in multipleResponseMap, because it is stored
		// before the question text is processed and a failed getOptions leaves the question out.
		TreeMap treeMap=(TreeMap) multipleResponse.get(questNo);
		Set set = treeMap.entrySet();
		
		// Options come out sorted by label, so A precedes B.
		Iterator it=set.iterator();
		
		String strText="";
		String strTextHtml="";
		
		while(it.hasNext()){	
			
			Map.Entry me=(Map.Entry)it.next();
			String key=me.getKey().toString();
			String value=me.getValue().toString();
			
			strText="";
			strTextHtml="";
			Element answer = doc.createElement("answer");
			answers.appendChild(answer);			
			
			// A new path map per option, so each answer lists only its own pictures.
			Map<Integer,String> sMap=new TreeMap<Integer,String>();
			
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			answer.appendChild(guid);			
			
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");
			
			// Options with pictures get a plain form that keeps [IMAGE] tokens and an HTML form
			// with img tags.
			if (value.contains("[IMAGE]")) 
			{	
				String strValue=value;
				int index=0;
				
				while (strValue.contains("[IMAGE]")) 
				{					
					index=strValue.indexOf("[IMAGE]");
					// Paths are numbered from 1 within this option.
					sMap.put(sMap.size()+ 1, strValue.substring(index+"[IMAGE]".length(),strValue.indexOf("[/IMAGE]",index)));
					
					// The plain form keeps the text before the picture and the [IMAGE] token, but
					// not the path.
					strText += strValue.substring(0, index+"[IMAGE]".length());
					// "see [IMAGE]images/p.png[/IMAGE] here" gives plain "see [IMAGE] here" and
					// HTML with an img tag whose src is images/p.png.
					strTextHtml+=strValue.substring(0, index) + "<img src=\"" + sMap.get(sMap.size())+ "\" _mce_src=\"" + sMap.get(sMap.size()) + "\" >";
					// Continues after this picture's closing marker.
					strValue = strValue.substring(strValue.indexOf("[/IMAGE]", index) + "[/IMAGE]".length());
				}
				
				// Adds the text after the last picture to both forms.
				if (strValue.length() > 0) 
				{
					strTextHtml+=strValue;					
					strText+=strValue;
				}
			} 
			
			else 
			{
				strText = value;
				strTextHtml = value;
			}
			
			
			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);
			
			answerhtml.appendChild(doc.createTextNode("<div>"+ strTextHtml.trim() + "</div>"));						
				
			// answerhtml is attached only for options that contain a picture.
			if (value.contains("[IMAGE]")) {
				answer.appendChild(answerhtml);
			}
			
			if (correctOptionsMultiResponse.length>0) {
				boolean bool=false;
				// An option is correct when its label contains the first character of any correct
				// entry: with correct "A, C", label "C" matches " C" trimmed to "C".
				for(int i=0;i<correctOptionsMultiResponse.length;i++){
					String strCorrectAns=correctOptionsMultiResponse[i];
					
					// Uses only the first character, so an entry such as "AB" counts as "A"; an
					// empty entry here would throw StringIndexOutOfBoundsException.
					strCorrectAns = strCorrectAns.trim().substring(0, 1);
					
					// Compares upper-cased, so a label "c" matches a correct letter "C".
					if(key.toUpperCase().contains(strCorrectAns.trim().toUpperCase())){
						bool=true;
						break;
					}
				}
				if(bool){
					Element valuetype = doc.createElement("valuetype");
					valuetype.appendChild(doc.createTextNode("1"));
					answer.appendChild(valuetype);
				}else{
					Element valuetype = doc.createElement("valuetype");
					valuetype.appendChild(doc.createTextNode("-1"));
					answer.appendChild(valuetype);
				}			
			} else {
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);
			}
			
			if (value.contains("[IMAGE]")) 
			{			
				Element files = doc.createElement("files");
				// Keys start at 1, so i = 0 finds nothing and the loop stops at sMap.size(),
				// covering every key.
				for (int i = 0; i <= sMap.size(); i++) 
				{
					if (sMap.containsKey(i)) 
			{
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(sMap.get(i)));
						file.appendChild(filePath);
						files.appendChild(file);
					}
				}
				answer.appendChild(files);
			}
		}
	}

	/**
	 * Adds one <answer> per option of a multiple-choice question; exactly the option whose label
	 * contains the correct letter gets 1.
	 */
	private static void createOptionsXml(Document doc, Element multichoice,
			int questNo) 
	{
		String correctOption = null;
		// One upper-case letter from getMultipleChAns, for example "B".
		correctOption=(String) correctAnsMultiChoice.get(questNo);
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);	
		
		// Option map stored for this number by getMultipleChooseAndMultipleResponseQuestion.
		TreeMap treeMap=(TreeMap) multipleChoice.get(questNo);
		Set set = treeMap.entrySet();
		
		Iterator it=set.iterator();

		String strText="";
		String strTextHtml="";
		Map<Integer,String> sMap=new TreeMap<Integer,String>();

		while(it.hasNext()){	
			
			Map.Entry me=(Map.Entry)it.next();
			
			String key=me.getKey().toString();
			String value=me.getValue().toString();
			strText="";
			strTextHtml="";
	
			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
						
			
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			answer.appendChild(guid);

		

			// Replaced per option, so each answer's files list holds only its own pictures.
			sMap=new TreeMap<Integer,String>();

			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");

			if (value.contains("[IMAGE]")) 
			{	
				String strValue=value;
				int index=0;	
				
				while (strValue.contains("[IMAGE]")) 
				{					
					index=strValue.indexOf("[IMAGE]");
					// Picture paths of this option, numbered from 1.
					sMap.put(sMap.size()+ 1, strValue.substring(index+"[IMAGE]".length(),strValue.indexOf("[/IMAGE]",index)));
					
					strText += strValue.substring(0, index+"[IMAGE]".length());
					// Builds the HTML form with an img tag in place of the picture.
					strTextHtml+=strValue.substring(0, index) + "<img src=\"" + sMap.get(sMap.size())+ "\" _mce_src=\"" + sMap.get(sMap.size()) + "\" >";
					strValue = strValue.substring(strValue.indexOf("[/IMAGE]", index) + "[/IMAGE]".length());
				}
				
				if (strValue.length() > 0) 
				{
					strTextHtml+=strValue;					
					strText+=strValue;
				}
			} 
			
			else 
			{
				strText = value;
				strTextHtml = value;
			}
			
			// The plain form keeps [IMAGE] tokens where pictures were.
			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);		
			
			answerhtml.appendChild(doc.createTextNode("<div>"+ strTextHtml.trim() + "</div>"));						
			
			// answerhtml joins the answer only when the option has a picture.
			if (value.contains("[IMAGE]")) {
				answer.appendChild(answerhtml);
			}
			
			// Label "b" with correct letter "B" matches after upper-casing; every other label gets
			// -1.
			if(key.toUpperCase().contains(correctOption.trim().toUpperCase())){
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("1"));
				answer.appendChild(valuetype);
			}else{
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);
			}
			
			if (value.contains("[IMAGE]")) 
			{			
				Element files = doc.createElement("files");
				// Key 0 never exists, so the loop writes keys 1 up to the size.
				for (int i = 0; i <= sMap.size(); i++) 
				{
					if (sMap.containsKey(i)) 
			{
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(sMap.get(i)));
						file.appendChild(filePath);
						files.appendChild(file);
					}
				}
				answer.appendChild(files);
			}
		}	
	}


	/**
	 * Writes true/false questions as <multichoice> elements flagged with <truefalse>, with True
	 * and False answers from createTrueFalseXml.
	 */
	private static void generateTrueFalseXml(Document doc, Element questions) 
	{

		Set set=trueFalseMap.keySet();
		Iterator itr=set.iterator();
		
		while(itr.hasNext()){
			int key=(Integer)itr.next();
			StringBuffer questionText = (StringBuffer)trueFalseMap.get(key);		
			
			// The element is created after the key is read, but attached before its children are
			// added.
			Element multichoice = doc.createElement("multichoice");
						
			questions.appendChild(multichoice);
			
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(guid);
			
			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(sourceid);	
			
			// The calls qualified with the class name are the same static methods the other
			// writers call.
			questionText = UpdatedRtfParser.removeTableData(questionText);	
			// Fills imageMap with this question's pictures.
			StringBuffer filterText=filterImage(questionText);
			
			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(UpdatedRtfParser.getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);			

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+ UpdatedRtfParser.filterTableForHtml(questionText).toString().trim() + "</div>"));
			// HTML copy only when the question has pictures.
			if(!imageMap.isEmpty()){
			multichoice.appendChild(questiontexthtml);
			}
	

			Element showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);

			Element responsegrid = doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(responsegrid);

			Element countdowntime = doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			multichoice.appendChild(countdowntime);		
			
			if(!imageMap.isEmpty()){
				Element files = doc.createElement("files");
				
				Set set1=imageMap.keySet();
				Iterator itr1=set1.iterator();
				
				String questionText1;
				
				while(itr1.hasNext()){		
					int key1=(Integer)itr1.next();
					questionText1 = (String)imageMap.get(key1);	
					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					// Relative path before the closing marker.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				multichoice.appendChild(files);
			    }
			 // New picture map before the next question.
			 imageMap = new TreeMap();
			 
			//tables start
			if(!allTableMap.isEmpty()){
			    
			    Set set2=allTableMap.keySet();
			    Iterator itr2=set2.iterator();
	        	Element tables = doc.createElement("tables");
  	    
	    	while(itr2.hasNext()){
		    int key2=(Integer)itr2.next();
		    TreeMap tMap=(TreeMap)allTableMap.get(key2);
		    
		    Set set3=tMap.keySet();
		    Iterator itr3=set3.iterator();
    
		    Element table = doc.createElement("table");
 
		    while(itr3.hasNext()){
			int key3=(Integer)itr3.next();
			String tableRow = (String)tMap.get(key3);
			Element row = doc.createElement("row");
		    
			String[] arrData = tableRow.split("~~!");
    	    
			for (int tdCount=0; tdCount < arrData.length; tdCount++){
				Element td =doc.createElement("td");		
				td.appendChild(doc.createTextNode((UpdatedRtfParser.getTextFromQuestion(arrData[tdCount]))));	
				row.appendChild(td);
			    }
			     table.appendChild(row);
		      }
				// Each table is added to the single <tables> node, which joins the question after
				// all tables are built.
				tables.appendChild(table);
		      }
			//Table end
			multichoice.appendChild(tables);
		    }
			// New table map before the next question.
			allTableMap = new TreeMap();
			
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			
			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			Element truefalse = doc.createElement("truefalse");
			// Marks the element as a true/false question.
			truefalse.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(truefalse);
			
		    // Adds the scored True and False answers for this number.
		    createTrueFalseXml(doc, multichoice,key);		
		}		
	}
		
	/**
	 * Adds the True and False answers for one true/false question, scored from
	 * correctAnsTrueFalse.
	 */
	private static void createTrueFalseXml(Document doc, Element multichoice, int questNo) {
		String trueFalseAns=null;
		String trueValue = null;
		String falseValue = null;

			// A missing answer entry makes get return null and trim throw NullPointerException.
			trueFalseAns = correctAnsTrueFalse.get(questNo).trim();
			if (trueFalseAns.length() > 1)
				trueFalseAns = trueFalseAns.substring(0, 1);

			// T makes True worth 1 and False -1; anything else gives the reverse.
			if (trueFalseAns.equalsIgnoreCase("T")){	
				trueValue="1";
				falseValue="-1";}
			else{
				trueValue="-1";
				falseValue="1";}
		
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);

		// Two answers in a fixed order: True, then False.
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString();
			strUid = strUid.toUpperCase();
			strUid = strUid.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			answer.appendChild(guid);

			if (i == 0) {							
				Element answertext = doc.createElement("answertext");
				answertext.appendChild(doc.createTextNode("True"));
				answer.appendChild(answertext);

				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(trueValue));
				answer.appendChild(valuetype);
			} else {			
				Element answertext = doc.createElement("answertext");
				answertext.appendChild(doc.createTextNode("False"));
				answer.appendChild(answertext);

				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode(falseValue));
				answer.appendChild(valuetype);
			}
		}		
	}	

	/**
	 * Returns the current local time as day/month/year with a 12-hour clock, for example "5/3/2024
	 * 02:05:09 PM" for 14:05:09.
	 */
	private static String getDate() {

		// d and M print without leading zeros; yyyy prints four digits.
		DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");

		Date date = new Date();

		Calendar calendar = new GregorianCalendar();

		// Calendar.HOUR runs from 0 to 11, so 14:05 gives 2 here.
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		String am_pm;
		String strTime = "";

		if (calendar.get(Calendar.AM_PM) == 0)
			am_pm = "AM";
		else
			am_pm = "PM";

		strTime = dateFormat.format(date);

		// Midnight and noon both read 0 from HOUR and are shown as 12.
		if (hour == 0)
			hour = 12;

		// Pads single-digit hours, minutes and seconds with a leading zero.
		if (hour < 10)
			strTime += " 0" + hour;
		else
			strTime += " " + hour;

		if (minute < 10)
			strTime += ":0" + minute;
		else
			strTime += ":" + minute;

		if (second < 10)
			strTime += ":0" + second;
		else
			strTime += ":" + second;

		// AM_PM is 0 before noon, giving "AM".
		strTime += " " + am_pm;

		return strTime;
	}

	
	/** This method start the process for AnswerText, Each  question type 
	 * were appeared in answerTokens
	*/
	private static void getAnsStartEndIndex(String quesType){
		// curQTypeIndex and nextQTypeIndex become the start offset of this type's answer section
		// and the start of the next one, or -1 when it is last.
		int curQTypeIndex=0;
		String questionType;
		Integer keyIndex=0;
		int nextQTypeIndex=0;
		// Walks headings in ascending offset, so the entry after a match is the next section.
		Set set = sortedAnswerTypeIndexMap.entrySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			keyIndex  = (Integer) entry.getKey(); 
			questionType = (String)entry.getValue();
			// Only the first entry with this type is used, which is the one entry getAnswerIndex
			// records per type.
			if(questionType.equalsIgnoreCase(quesType)){
				curQTypeIndex = keyIndex;
				if(iterator.hasNext()) {
					entry = (Map.Entry)iterator.next();
					keyIndex  = (Integer) entry.getKey(); 
					nextQTypeIndex = keyIndex;
				}else{
					// -1 tells getAnswers to read to the end of ansSectionStr.
					nextQTypeIndex  = -1;
				}
				extractAnswer(curQTypeIndex,nextQTypeIndex,quesType);
				break;
			}
		}
	}
	/** This method differentiate  question type
	 * */	
	private static void  extractAnswer(int start,int end,String type){
	
			// Every listed type takes the same path: the numbering style is detected first, and
			// getAnsNumStyle also sets answerToProcess before getAnswers starts.
			if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("TRUE/FALSE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("COMPLETION")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("YES/NO")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("SHORT ANSWER")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("ESSAY")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("OTHER")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("PROBLEM")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("CASE")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else if (type.equalsIgnoreCase("MATCHING")) {
				getAnswers(start,end,getAnsNumStyle(start,end,type),type);
			}else{
				// Printed for type names outside the list; no answers are read for them.
				System.out.println(" Other Type ::");
			}
			
	}
	
	/** This method fetches each answer for each question type
	 * */
	private static void getAnswers(int startIndexQype,int endIndexQype,String styleType,String quesType){
		// Cuts one answer section into numbered answers and hands each to processAnsText,
		// advancing answerToProcess by one per answer.
		String totalQuesString=null;
		int currentQuestionIndex;
		int nextQuestionIndex;
		String quesText;
		StringBuffer quesTextWhole;
		int nextQuesNum=0;
		// -1 means the last section, which runs to the end of ansSectionStr.
		if(endIndexQype==-1){
			totalQuesString = ansSectionStr.substring(startIndexQype);
		}else{
			totalQuesString = ansSectionStr.substring(startIndexQype,endIndexQype);
		}
		// Style "1" looks for markers such as {4}{\TAB }\PLAIN, style "2" for {4.} and anything
		// else for {4)}. The search runs on an upper-cased copy, so the markers are written in
		// upper case.
		if(styleType.equalsIgnoreCase("1")){
			// Offsets found in the upper-cased copy are applied to the text as it is, which works
			// while upper-casing leaves the length unchanged.
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+"}"+"{\\TAB }\\PLAIN");
		}else if(styleType.equalsIgnoreCase("2")){
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+"."+"}"+"{\\TAB }\\PLAIN");
		}else {
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+")"+"}"+"{\\TAB }\\PLAIN");
		}  
		
		// A first marker that is not found leaves -1 and reads no answers from this section.
		while(currentQuestionIndex<totalQuesString.length()&&currentQuestionIndex!=-1){
			quesText="";
			quesTextWhole = new StringBuffer();
			nextQuesNum=answerToProcess+1;
			if(styleType.equalsIgnoreCase("1")){
				// Looks for the next number from the current marker, so each answer runs up to the
				// next numbered marker.
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+nextQuesNum+"}"+"{\\TAB }\\PLAIN",(currentQuestionIndex));
			}else if(styleType.equalsIgnoreCase("2")){
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+nextQuesNum+"."+"}"+"{\\TAB }\\PLAIN",(currentQuestionIndex));
			}else{
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+nextQuesNum+")"+"}"+"{\\TAB }\\PLAIN",(currentQuestionIndex));
			}
			
			// Middle answers end at the next marker; answerToProcess then names the answer just
			// found.
			if(nextQuestionIndex!=-1){
				quesText = totalQuesString.substring(currentQuestionIndex,nextQuestionIndex);
				quesTextWhole.append(quesText);
				processAnsText(quesTextWhole,quesType);
				currentQuestionIndex=nextQuestionIndex;
				answerToProcess++;
			}else{
				// The last answer of the section takes the rest of the slice.
				quesText = totalQuesString.substring(currentQuestionIndex,totalQuesString.length());
				quesTextWhole.append(quesText);
				processAnsText(quesTextWhole,quesType);
				answerToProcess++;
				break;
			}
			
		}
		
	}	

	/**
	 * Types with stored answers get a parser that writes into the matching correct-answer map
	 * under answerToProcess; the rest only pass through increamentAnswerCounter.
	 */
	private static void processAnsText(StringBuffer ansText,String qType){
		if(qType.equalsIgnoreCase("MULTIPLE CHOICE")){
			getMultipleChAns(ansText);
		}else if(qType.equalsIgnoreCase("NUMERIC RESPONSE")){
			getNumericRespAns(ansText);
		}else if(qType.equalsIgnoreCase("TRUE/FALSE")){
			getTrueFalseAns(ansText);
		}else if (qType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
			getModifiedTrueFalseAns(ansText);
		}else if (qType.equalsIgnoreCase("MULTIPLE RESPONSE")) {	
			getMultipleRespAns(ansText);
		}else if (qType.equalsIgnoreCase("COMPLETION")) {
			getCompletionAns(ansText);
		}else if (qType.equalsIgnoreCase("YES/NO")) {
			getYesNoAns(ansText);
		}else if (qType.equalsIgnoreCase("SHORT ANSWER")) {
			increamentAnswerCounter("SHORT ANSWER");
		}else if (qType.equalsIgnoreCase("ESSAY")) {
			increamentAnswerCounter("ESSAY");
		}else if (qType.equalsIgnoreCase("MATCHING")) {
			increamentAnswerCounter("MATCHING");
		}
		else if (qType.equalsIgnoreCase("PROBLEM")) {
			increamentAnswerCounter("PROBLEM");
		}
		else if (qType.equalsIgnoreCase("CASE")) {
			increamentAnswerCounter("CASE");
		}
		else if (qType.equalsIgnoreCase("OTHER")) {
			increamentAnswerCounter("OTHER");
		}
		else{
			System.out.println(" Other Type ::");
		}
	}
	/**
	 * Keeps one character after "ANS:" from the cleaned, upper-cased answer: "ANS: b PTS: 1"
	 * stores "B".
	 */
	private static void getMultipleChAns(StringBuffer ansText){
		
		String strValue = getText(ansText.toString()).toUpperCase();
		// A missing "ANS:" makes indexOf return -1, so the cut starts at offset 3 instead.
		strValue = strValue.substring(strValue.indexOf("ANS:")+"ANS:".length()).trim();
		correctAnsMultiChoice.put(answerToProcess, strValue.substring(0,1));
		
	}
	private static void getMultipleRespAns(StringBuffer ansText){
		
		// Finds the ANS marker in the answer's own case but cuts the upper-cased copy at that
		// offset; the two agree while upper-casing keeps the length.
		String strValue = ansText.toString().toUpperCase().substring(ansText.toString().indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		// Takes the text from after the first "{" up to the next backslash: "{A,C\PLAIN" gives
		// "A,C".
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsMultiResponse.put(answerToProcess,strValue );
		
	}
	private static void getNumericRespAns(StringBuffer ansText){
	
	
	//ansText ::::: 29	{ANS:\tab }\plain{24000\'20%2010000}{PTS:\tab }
					
		String strValue = ansText.toString();
		// Skips past the "{ANS:\tab }\plain" marker to the answer body.
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		int startIndexOfPic=0;
		int endIndexOfPic	 = 0;
		// Stops before the points marker, when one is present.
		if(strValue.indexOf("{"+"PTS:\\tab }\\plain")!=-1){
			strValue = strValue.substring(0,strValue.indexOf("{"+"PTS:\\tab }\\plain"));
		}
		
		
		// Removes every picture block from the answer before the text is cleaned.
		if(strValue.indexOf("[IMAGE]")!=-1){
			while(strValue.indexOf("[IMAGE]")!=-1){
				startIndexOfPic  = strValue.toString().indexOf("[IMAGE]");
				endIndexOfPic = 0;
				// Runs once when a closing marker exists: the end is the first [/IMAGE] after the
				// start plus its 8 characters.
				while(startIndexOfPic>endIndexOfPic){
					 endIndexOfPic = strValue.toString().indexOf("[/IMAGE]",startIndexOfPic)+"[/IMAGE]".length();
				}
				// "12 [IMAGE]images/p.png[/IMAGE] cm" becomes "12  cm".
				strValue = strValue.substring(0,startIndexOfPic)+(strValue.substring(endIndexOfPic));
			}
		}
		// Strips RTF markup so the stored answer is plain text.
		strValue = getText(strValue);
		correctAnsNumericResponse.put(answerToProcess, strValue);
		
	}
	private static void getTrueFalseAns(StringBuffer ansText){
	
		// Same token rule as yes/no: the text between the first "{" after the ANS marker and the
		// next backslash.
		String strValue = ansText.toString();
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		// For example "...\plain{F\plain..." gives "F".
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsTrueFalse.put(answerToProcess, strValue);
	}
	
	private static void getModifiedTrueFalseAns(StringBuffer ansText){
	
		// Same token extraction as true/false, stored for modified true/false.
		String strValue = ansText.toString();
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsModifiedTrueFalse.put(answerToProcess, strValue);
	}
	
	private static void getCompletionAns(StringBuffer ansText){
		
		// Collects each non-empty paragraph of the answer as one keyword, joined as
		// "yes!~~yea!~~".
		String strValue = ansText.toString();
		//29	{ANS:\tab }\plain{Answer\'20yea }\plain {PTS:\tab }
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		int startIndexOfPic=0;
		int endIndexOfPic	 = 0;
		// Ends the answer at the points marker when one follows.
		if(strValue.indexOf("{"+"PTS:\\tab }\\plain")!=-1){
			strValue = strValue.substring(0,strValue.indexOf("{"+"PTS:\\tab }\\plain"));
		}
		
		
		// Picture blocks are removed the same way as for numeric answers.
		if(strValue.indexOf("[IMAGE]")!=-1){
			while(strValue.indexOf("[IMAGE]")!=-1){
				startIndexOfPic  = strValue.toString().indexOf("[IMAGE]");
				endIndexOfPic = 0;
				while(startIndexOfPic>endIndexOfPic){
					 endIndexOfPic = strValue.toString().indexOf("[/IMAGE]",startIndexOfPic)+"[/IMAGE]".length();
				}
				strValue = strValue.substring(0,startIndexOfPic)+(strValue.substring(endIndexOfPic));
			}
		}
		ArrayList<String> arrList = new ArrayList<String>();
		String strTemp = null;
		// Splits at each "\par}": "yes\par}{yea\par}" gives "yes", "{yea" and "".
		while(strValue.indexOf("\\par}")!=-1){
			arrList.add(strValue.substring(0,strValue.indexOf("\\par}")));
			strValue = strValue.substring(strValue.indexOf("\\par}")+"\\par}".length());
		}
		// The tail after the last "\par}" is always added, even when empty.
		arrList.add(strValue);
		strValue="";
		for (int i = 0; i < arrList.size(); i++) {
			 strTemp = arrList.get(i);
			 // a segment ending in an open brace continues in the next one
			 while(strTemp.length()>0&&strTemp.substring(strTemp.length()-1).equals("{")&&i<arrList.size()){
				 // At the last segment there is nothing to join, and i is moved past the end to
				 // stop the joining loop.
				 if(i+1<arrList.size()){
					 strTemp = strTemp+arrList.get(i+1);
					i++;
				 }else{
					i++; 
				 }
			 }
			 // Empty or markup-only segments are skipped, so the example above stores
			 // "yes!~~yea!~~".
			 if(getText(strTemp).trim().length()>0){
				 strValue = strValue+getText(strTemp)+"!~~";
			 }
			
		}
		correctAnswerCompletion.put(answerToProcess,strValue);
	}
	/**
	 * The answer token for yes/no, for example "Y" from "...\plain{Y\plain...".
	 */
	private static void getYesNoAns(StringBuffer ansText){
	
		String strValue = ansText.toString();
		strValue = ansText.toString().substring(strValue.indexOf("{"+"ANS:\\tab }\\plain")+("{"+"ANS:\\tab }\\plain").length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsYesNo.put(answerToProcess,strValue);
	}
	private static void increamentAnswerCounter(String ansType){
		// These answers are not stored: getAnswers already moves answerToProcess on by one per answer.
	}
	/**
	 * Returns "1", "2" or "3" for markers {n}, {n.} or {n)}, and sets answerToProcess to the
	 * number the section starts with; returns "" when no marker pattern is recognised.
	 */
	private static String getAnsNumStyle(int start,int end,String qType){
		String questionTypeWholeStr;
		if(end==-1){
			questionTypeWholeStr = ansSectionStr.substring(start).toUpperCase();
		}else{
			questionTypeWholeStr = ansSectionStr.substring(start,end).toUpperCase();
		}
		
		// A section containing answer 1 restarts numbering at 1.
		if(questionTypeWholeStr.indexOf("{1}{\\TAB }\\PLAIN")!=-1){
			answerToProcess=1;
			return "1";
		}else if(questionTypeWholeStr.indexOf("{1.}{\\TAB }\\PLAIN")!=-1){
			answerToProcess=1;
			return "2";
		}else if (questionTypeWholeStr.indexOf("{1)}{\\TAB }\\PLAIN")!=-1) {
			answerToProcess=1;
			return "3";
		}
		
		else if(questionTypeWholeStr.indexOf("{"+answerToProcess+"}"+"{\\TAB }\\PLAIN")!=-1){
			return "1";
		}
		else if(questionTypeWholeStr.indexOf("{"+answerToProcess+"."+"}"+"{\\TAB }\\PLAIN")!=-1){
		
			return "2";
		}else if(questionTypeWholeStr.indexOf("{"+answerToProcess+")"+"}"+"{\\TAB }\\PLAIN")!=-1){

			return "3";
		}else{
			
			
			// As a last resort, takes the label before the first "}{\TAB }\PLAIN": in
			// "...{7.}{\TAB }\PLAIN" that label is "7.".
			if(quesStartCounter == null&&( questionTypeWholeStr.indexOf("}{\\TAB }\\PLAIN")!=-1)){

				int index = questionTypeWholeStr.indexOf("}{\\TAB }\\PLAIN");
				// The label runs from after the last "{" before the marker up to the marker.
				quesStartCounter = questionTypeWholeStr.substring(0,index).substring(questionTypeWholeStr.substring(0,index).lastIndexOf("{")+1);
			}
			
			if(quesStartCounter!=null){
				if(quesStartCounter.contains(".")){
					// "7." sets answerToProcess to 7 with style "2"; "7)" gives style "3". A label
					// that is not a number makes parseInt throw NumberFormatException, which
					// nothing here catches.
					answerToProcess = Integer.parseInt(quesStartCounter.substring(0,quesStartCounter.indexOf(".")));
					quesStartCounter = null;
					return "2";
				}else if(quesStartCounter.contains(")")){
					answerToProcess = Integer.parseInt(quesStartCounter.substring(0,quesStartCounter.indexOf(")")));
					quesStartCounter = null;
					return "3";
				}else if (Integer.parseInt(quesStartCounter)>0) {
					
					
					answerToProcess = Integer.parseInt(quesStartCounter);
					quesStartCounter = null;
					return "1";
				}
			}
			
		}
		// With "" the callers use the ")" marker form when they search.
		return "";
	}	
	/**
	 * Visits answer sections in document order and reads each one's answers; the type names in the
	 * map all come from getAnswerIndex.
	 */
	private static void getAnswerSectionText(){
		String questionType = null;
		Set set = sortedAnswerTypeIndexMap.entrySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			questionType = (String)entry.getValue();
			questionType = questionType.toUpperCase();
			if(questionType.equalsIgnoreCase("MULTIPLE CHOICE")){
				getAnsStartEndIndex(questionType);
			}else if(questionType.equalsIgnoreCase("NUMERIC RESPONSE")){
				getAnsStartEndIndex(questionType);
			}else if(questionType.equalsIgnoreCase("TRUE/FALSE")){
				getAnsStartEndIndex(questionType);
			}else if(questionType.equalsIgnoreCase("MULTIPLE RESPONSE")){
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("COMPLETION")) {
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("YES/NO")) {
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("SHORT ANSWER")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("ESSAY")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("PROBLEM")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("CASE")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("MATCHING")) {
				
				getAnsStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("OTHER")) {
				
				getAnsStartEndIndex(questionType);
			}else {
				System.out.println(" Type Not Processed Yet : " );
			}
			
		}
	}


	private static void getAnswerIndex(StringBuffer fileText) {

		// The answer part starts at the answer-section heading; every offset stored below is
		// relative to ansSectionStr, not to originalText.
		ansSectionStr.append(fileText.toString().substring(
				indexAnswerSection));
		// Each type's heading is looked for once; the first bold occurrence wins.
		int indexTrueFalse = getIndexOfHeading(ansSectionStr,
				"{TRUE/FALSE}\\PLAIN");
		if (indexTrueFalse != -1)
			sortedAnswerTypeIndexMap.put(indexTrueFalse, "TRUE/FALSE");

		int indexModifiedTrueFalse = getIndexOfHeading(ansSectionStr,
				"{MODIFIED TRUE/FALSE}\\PLAIN");
		if (indexModifiedTrueFalse != -1)
			sortedAnswerTypeIndexMap.put(indexModifiedTrueFalse,
					"MODIFIED TRUE/FALSE");

		int indexMultipleChoice = getIndexOfHeading(ansSectionStr,
				"{MULTIPLE CHOICE}\\PLAIN");
		if (indexMultipleChoice != -1)
			sortedAnswerTypeIndexMap.put(indexMultipleChoice,
					"MULTIPLE CHOICE");

		int indexMultipleResponse = getIndexOfHeading(ansSectionStr,
				"{MULTIPLE RESPONSE}\\PLAIN");
		if (indexMultipleResponse != -1)
			sortedAnswerTypeIndexMap.put(indexMultipleResponse,
					"MULTIPLE RESPONSE");

		int indexNumericResponse = getIndexOfHeading(ansSectionStr,
				"{NUMERIC RESPONSE}\\PLAIN");
		if (indexNumericResponse != -1)
			sortedAnswerTypeIndexMap.put(indexNumericResponse,
					"NUMERIC RESPONSE");

		int indexCompletion = getIndexOfHeading(ansSectionStr,
				"{COMPLETION}\\PLAIN");
		if (indexCompletion != -1)
			sortedAnswerTypeIndexMap.put(indexCompletion, "COMPLETION");

		int indexYesNo = getIndexOfHeading(ansSectionStr, "{YES/NO}\\PLAIN");
		if (indexYesNo != -1)
			sortedAnswerTypeIndexMap.put(indexYesNo, "YES/NO");

		int indexMatching = getIndexOfHeading(ansSectionStr,
				"{MATCHING}\\PLAIN");
		if (indexMatching != -1)
			sortedAnswerTypeIndexMap.put(indexMatching, "MATCHING");

		int indexShortAnswer = getIndexOfHeading(ansSectionStr,
				"{SHORT ANSWER}\\PLAIN");
		if (indexShortAnswer != -1)
			sortedAnswerTypeIndexMap.put(indexShortAnswer, "SHORT ANSWER");

		int indexEssay = getIndexOfHeading(ansSectionStr, "{ESSAY}\\PLAIN");
		if (indexEssay != -1)
			sortedAnswerTypeIndexMap.put(indexEssay, "ESSAY");

		int indexProblem = getIndexOfHeading(ansSectionStr, "{PROBLEM}\\PLAIN");
		if (indexProblem != -1)
			sortedAnswerTypeIndexMap.put(indexProblem, "PROBLEM");

		int indexCase = getIndexOfHeading(ansSectionStr, "{CASE}\\PLAIN");
		if (indexCase != -1)
			sortedAnswerTypeIndexMap.put(indexCase, "CASE");

		int indexOther = getIndexOfHeading(ansSectionStr, "{OTHER}\\PLAIN");
		if (indexOther != -1)
			sortedAnswerTypeIndexMap.put(indexOther, "OTHER");

	}

	/**
	 * Visits question sections in document order and hands each type to getStartEndIndex, which
	 * looks up its range again in the same map.
	 */
	private static void processDiffQuestions() {
		Map.Entry entry;
		Set entries = sortedQuestionTypeIndexMap.entrySet();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			String questionType = null;
			entry = (Map.Entry) iterator.next();
			questionType = (String) entry.getValue();
			questionType = questionType.toUpperCase();

			if (questionType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("NUMERIC RESPONSE")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("TRUE/FALSE")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("MULTIPLE RESPONSE")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("COMPLETION")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("YES/NO")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("SHORT ANSWER")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("ESSAY")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("PROBLEM")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("CASE")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("MATCHING")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("OTHER")) {

				getStartEndIndex(questionType);
			} else {

				System.out.println(" Type Not Processed Yet : ");

			}

		}

	}

	/**
	 * Finds this type's section start and the next section's start in sortedQuestionTypeIndexMap,
	 * then extracts its questions.
	 */
	private static void getStartEndIndex(String quesType) {
		Map.Entry entry;
		int curQTypeIndex = 0;
		int nextQTypeIndex = 0;
		int keyIndex;
		String questionType;
		Set entries = sortedQuestionTypeIndexMap.entrySet();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			entry = (Map.Entry) iterator.next();
			keyIndex = (Integer) entry.getKey();
			questionType = (String) entry.getValue();

			// The first entry with this type is used; there is one per type.
			if (questionType.equalsIgnoreCase(quesType)) {
				curQTypeIndex = keyIndex;
				if (iterator.hasNext()) {
					entry = (Map.Entry) iterator.next();
					keyIndex = (Integer) entry.getKey();
					nextQTypeIndex = keyIndex;
				} else {
					// -1 marks the last section, which runs to the end of the question text.
					nextQTypeIndex = -1;
				}
				extractQuestion(curQTypeIndex, nextQTypeIndex, quesType);
				break;
			}
		}
	}

	/**
	 * Every listed type takes the same path: detect the numbering style, which also sets
	 * questionToProcess, then cut the questions out.
	 */
	private static void extractQuestion(int start, int end, String type) {

		if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("TRUE/FALSE")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("COMPLETION")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("YES/NO")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("SHORT ANSWER")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("ESSAY")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("OTHER")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("PROBLEM")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("CASE")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("MATCHING")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else {
			// Printed for type names outside the list.
			System.out.println(" Other Type ::");
		}
	}

	private static void getQuestions(int startIndexQype, int endIndexQype,
			String styleType, String quesType) {

		// Cuts one question section into numbered questions. Each non-empty result is stored
		// through setQuestionData under questionToProcess, and empty ones are counted as missed.
		String totalQuesString = null;
		String quesText = null;
		StringBuffer quesTextWhole = null;
		int nextQuesNum = 0;
		// -1 marks the last section; its slice runs to the end of originalQuestionText.
		if (endIndexQype == -1) {
			totalQuesString = originalQuestionText.substring(startIndexQype);
		} else {
			totalQuesString = originalQuestionText.substring(startIndexQype,
					endIndexQype);
		}

		int currentQuestionIndex;
		int nextQuestionIndex;

		// Style 1 markers look like {7}{\tab }\plain, style 2 like {7.}{\tab }\plain, and anything
		// else like {7)}{\tab }\plain; an empty style from getQuestNumStyle falls into the last
		// form.
		if (styleType.equalsIgnoreCase("1")) {
			currentQuestionIndex = totalQuesString
					.indexOf("{" + questionToProcess + "}{\\tab }\\plain");
		} else if (styleType.equalsIgnoreCase("2")) {
			currentQuestionIndex = totalQuesString
					.indexOf("{" + questionToProcess + ".}{\\tab }\\plain");
		} else {
			currentQuestionIndex = totalQuesString
					.indexOf("{" + questionToProcess + ")}{\\tab }\\plain");
		}
		// If the first expected marker is absent, currentQuestionIndex is -1 and the section
		// yields no questions.
		while (currentQuestionIndex < totalQuesString.length()
				&& currentQuestionIndex != -1) {
			quesText = "";
			quesTextWhole = new StringBuffer();
			nextQuesNum = questionToProcess + 1;
			if (styleType.equalsIgnoreCase("1")) {
				// Searches from the current marker, so a question runs up to the marker of the
				// next number.
				nextQuestionIndex = totalQuesString.indexOf("{" + nextQuesNum
						+ "}{\\tab }\\plain", currentQuestionIndex);
			} else if (styleType.equalsIgnoreCase("2")) {
				nextQuestionIndex = totalQuesString.indexOf("{" + nextQuesNum
						+ ".}{\\tab }\\plain", currentQuestionIndex);
			} else {
				nextQuestionIndex = totalQuesString.indexOf("{" + nextQuesNum
						+ ")}{\\tab }\\plain", currentQuestionIndex);
			}
			if (nextQuestionIndex != -1) {
				quesText = totalQuesString.substring(currentQuestionIndex,
						nextQuestionIndex);

				// Cuts the question at the first "{____\tab }\plain", or otherwise at the next
				// "{\tab }\plain", searching from offset 14. In "{12}{\tab }\plain..." the
				// marker's own "{\tab }" sits at 4, before 14, so it is skipped. A slice with no
				// such later marker makes substring throw.
				if (quesText.contains("{____\\tab }\\plain")) {
					quesText = quesText
							.substring(
									0,
									quesText.indexOf(
											"{____\\tab }\\plain",
											"}{\\tab }\\plain".length()));
				} else {
					quesText = quesText.substring(0, quesText.indexOf(
							"{\\tab }\\plain", "}{\\tab }\\plain".length()));
				}

				// Multiple-choice and multiple-response questions also need their option table
				// parsed, so they take a separate path.
				if (quesType.equalsIgnoreCase("MULTIPLE CHOICE")
						|| (quesType.equalsIgnoreCase("MULTIPLE RESPONSE"))) {
					getMultipleChooseAndMultipleResponseQuestion(quesText,
							quesType, styleType);
					// Empty text means option parsing or text processing failed; the number still
					// advances so later questions keep their labels.
					if (entireQuesStr.length() == 0) {

						entireQuesStr = new StringBuffer();
						currentQuestionIndex = nextQuestionIndex;

						questionToProcess += 1;
						totalMissedQuestion += 1;
						continue;
					}

					// Stores the buffer itself; the next line gives entireQuesStr a new buffer so
					// the stored entry stays as it is.
					setQuestionData(quesType, questionToProcess);

					entireQuesStr = new StringBuffer();
					currentQuestionIndex = nextQuestionIndex;

					questionToProcess += 1;
					continue;
				}
				// Escapes, escaped braces and backslashes are turned into characters or
				// placeholders before paragraphs are split.
				quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
				// Fills entireQuesStr through makeQuesStr; on any exception it leaves it empty.
				processQuestion(quesTextWhole, styleType);
				if (entireQuesStr.length() == 0) {

					entireQuesStr = new StringBuffer();
					currentQuestionIndex = nextQuestionIndex;

					questionToProcess += 1;
					totalMissedQuestion += 1;
					continue;
				}

				setQuestionData(quesType, questionToProcess);

				entireQuesStr = new StringBuffer();
				currentQuestionIndex = nextQuestionIndex;

				questionToProcess += 1;

			} else {

				// The last question of a section takes everything to the section end, without the
				// cut applied above.
				quesText = totalQuesString.substring(currentQuestionIndex,
						totalQuesString.length());
				if (quesType.equalsIgnoreCase("MULTIPLE CHOICE")
						|| (quesType.equalsIgnoreCase("MULTIPLE RESPONSE"))) {
					getMultipleChooseAndMultipleResponseQuestion(quesText,
							quesType, styleType);
					if (entireQuesStr.length() == 0) {

						totalMissedQuestion += 1;
						questionToProcess += 1;
						entireQuesStr = new StringBuffer();

					} else {
						setQuestionData(quesType, questionToProcess);
						entireQuesStr = new StringBuffer();
						questionToProcess += 1;

					}
					// The last question always ends the loop.
					break;
				}
				quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
				processQuestion(quesTextWhole, styleType);

				if (entireQuesStr.length() == 0) {

					totalMissedQuestion += 1;
					questionToProcess += 1;
					entireQuesStr = new StringBuffer();

				} else {
					setQuestionData(quesType, questionToProcess);
					entireQuesStr = new StringBuffer();
					questionToProcess += 1;

				}
				break;

			}
		}

	}

	/**
	 * Parses the option table first, stores the option map under the current question number, then
	 * processes only the text before the table as the question.
	 */
	private static void getMultipleChooseAndMultipleResponseQuestion(
			String quesText, String quesType, String styleType) {
		StringBuffer quesTextWhole = new StringBuffer();
		try {
			// Replaces multipleChoice1 and fills it with label-to-text pairs from the table rows.
			getOptions(quesText);
			if (quesType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				// Stores the map object itself; getOptions makes a new one for the next question,
				// so this entry is not changed later.
				multipleChoice.put(questionToProcess, multipleChoice1);
			}
			if (quesType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
				multipleResponse.put(questionToProcess, multipleChoice1);
			}
			// When the options table was located, the question text ends where its row definition
			// first appears.
			if (optionMQuesStartText.length() > 0) {
				quesTextWhole
						.append(addTextInPlaceOfSpecialChars(quesText.substring(
								0, quesText.indexOf(optionMQuesStartText))));

			} else {
				quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
			}

			processQuestion(quesTextWhole, styleType);

		} catch (Exception ex) {

			// Any failure empties entireQuesStr, so getQuestions counts the question as missed and
			// does not store it.
			entireQuesStr = new StringBuffer();
		}

	}

	/**
	 * Reads the RTF table rows that hold the options. It finds the first row of the option block,
	 * steps back row by row until a row yields labelled options, then reads every later row.
	 */
	private static void getOptions(String quesStr) throws Exception {
		multipleChoice1 = new TreeMap();
		optionMQuesStartText = "";
		String rowData;
		try {
			int rowStartIndex = 0;
			int rowEndIndex = 0;
			// "trowd" starts an RTF table row definition; the last one in the question belongs to
			// the last option row.
			rowStartIndex = quesStr.lastIndexOf("trowd");
			// Without any "trowd", rowStartIndex stays -1 and the substring below throws, so the
			// question is counted as missed.
			if (rowStartIndex > 0) {
				optionMQuesStartText = quesStr.substring(rowStartIndex,
						quesStr.indexOf("\\pard", rowStartIndex));
				// Finding the first occurrence of the same row-definition text jumps to the first
				// row that shares it, which is where the option block starts when all option rows
				// are defined alike.
				rowStartIndex = quesStr.indexOf(optionMQuesStartText);

			}

			// The search starts past "trowd" itself, whose letters also contain "row".
			rowEndIndex = quesStr.indexOf("row", rowStartIndex
					+ ("trowd").length());
			rowData = quesStr.substring(rowStartIndex, rowEndIndex);
			getRowData(rowData);
			// Steps back to the previous "trowd" until a row gives labelled options. It ends with
			// a non-empty map or with an exception once no earlier row remains.
			while (multipleChoice1.isEmpty()) {

				rowStartIndex = quesStr.substring(0,
						quesStr.indexOf(optionMQuesStartText)).lastIndexOf(
						"trowd");

				if (rowStartIndex > 0) {
					optionMQuesStartText = quesStr.substring(rowStartIndex,
							quesStr.indexOf("\\pard", rowStartIndex));
					rowStartIndex = quesStr.indexOf(optionMQuesStartText);

				}

				rowEndIndex = quesStr.indexOf("row", rowStartIndex
						+ ("trowd").length());
				rowData = quesStr.substring(rowStartIndex, rowEndIndex);
				getRowData(rowData);
			}

			// Reads every row after the first, adding their options to the same map.
			while (rowEndIndex < quesStr.length()) {
				int start = rowEndIndex;
				rowStartIndex = quesStr.indexOf("trowd", start);
				if (rowStartIndex == -1) {
					break;
				}
				rowEndIndex = quesStr.indexOf("row", rowStartIndex
						+ ("trowd").length());
				// Accepts only a "row" preceded by a backslash, so the "row" inside a following
				// "\trowd" is skipped.
				while (!(quesStr.substring(rowEndIndex - 1, rowEndIndex)
						.contains("\\"))) {
					start = rowEndIndex;
					rowEndIndex = quesStr.indexOf("row", start
							+ ("row").length());
				}
				rowData = quesStr.substring(rowStartIndex, rowEndIndex);
				getRowData(rowData);
			}

		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Splits one table row into cells at each "\cell}". When the first cell looks like a label it
	 * pairs the cells as label then text in multipleChoice1: cells "A.", "Paris", "B.", "Rome"
	 * give {A: Paris, B: Rome}.
	 */
	private static void getRowData(String rData) throws Exception {
		try {

			// Holds at most 20 cells; a row with 20 or more cells throws
			// ArrayIndexOutOfBoundsException and the question is counted as missed.
			String optionsArray[] = new String[20];
			String tableStartData = rData;
			int breakIndex = rData.indexOf("{");
			int currentIndex = 0;
			int sepratorIndex = 0;
			int counter = 0;
			// Starts at the first brace and drops the last character, the backslash of "\row" that
			// ended the slice.
			rData = rData.substring(breakIndex, rData.length() - 1);
			while (currentIndex < rData.length() && currentIndex != -1) {
				// The first separator is looked up only on the first pass; later ones are found
				// inside the branches below.
				if (counter == 0) {
					sepratorIndex = rData.indexOf("cell}");

				}
				if (sepratorIndex == -1) {
					break;
				}
				String preStr = rData.substring(sepratorIndex - 1,
						sepratorIndex);
				// A "cell}" counts only after a backslash, so a word ending in "cell" followed by
				// "}" is not a cell boundary.
				if (preStr.equals("\\")) {

					// The cell runs from the previous boundary to this separator.
					optionsArray[counter] = rData.substring(currentIndex,
							sepratorIndex);
					counter++;
					currentIndex = sepratorIndex + "cell}".length();
					sepratorIndex = rData.indexOf("cell}", sepratorIndex
							+ "cell}".length());
				} else {
					sepratorIndex = rData.indexOf("cell}", sepratorIndex
							+ "cell}".length());
				}
			}

			int i = 0;
			boolean flag = false;
			String temp = "";
			while (optionsArray[i] != null) {
				temp = optionsArray[i];
				// Strips hyperlink headers, formatting and RTF markup from the cell.
				temp = getFilterTextData(temp);

				if (i == 0) {
					// A first cell of one character, or a letter followed by
					// '.' or ')', marks a row of labelled options
					temp = temp.trim();
					// "A", "A." and "b)" all mark a row of labelled options; a longer first cell
					// leaves the row without options.
					if (temp.length() == 1
							|| (temp.length() == 2 && (((temp.substring((temp
									.length() - 1))).equals(".")) || ((temp
									.substring((temp.length() - 1))).equals(")"))))) {

						flag = true;
					}

				}

				if (i % 2 != 0) {
				}
				optionsArray[i] = temp;

				i++;
			}

			if (flag) {
				for (i = 0; optionsArray[i] != null; i++) {

					// The key is the label's first character and the value is the next cell: "A."
					// paired with "Paris" stores A to Paris.
					multipleChoice1.put(optionsArray[i].substring(0, 1),
							optionsArray[++i]);

				}

			}

		} catch (Exception ex) {
			// Passed on so getOptions and then its caller treat the question as failed.
			throw ex;
		}

	}

	/**
	 * Cleans one cell: it drops hyperlink headers, removes each "\plain " marker along with the
	 * text before it back to the first brace, then strips markup. "{\plain A.}" gives "A.".
	 */
	private static String getFilterTextData(String strTemp) {

		strTemp = formatHypelinkData(strTemp);
		if (strTemp.contains("\\plain ")) {
			int index = strTemp.indexOf("\\plain ");
			String temp = "";
			while (index > -1) {
				if (index > 0) {
					// Keeps the part from the first brace up to this marker; the marker itself is
					// dropped.
					temp += strTemp.substring(strTemp.indexOf("{"), index);
				}
				strTemp = strTemp.substring(index + ("\\plain ").length());
				index = strTemp.indexOf("\\plain ");
			}
			strTemp = temp + strTemp;
		}
		// Drops everything up to and including the first brace before the remaining markup is
		// stripped.
		strTemp = strTemp.substring(strTemp.indexOf("{") + 1);
		return (getText(strTemp));

	}


	/**
	 * Rewrites RTF escape sequences and markers inside a string into plain
	 * replacement text: escaped backslashes and braces become placeholders,
	 * hex escapes become their characters, and hyperlink field prefixes are cut.
	 */
	private static String addTextInPlaceOfSpecialChars(String lastText) {

		// Escaped backslashes are replaced first, so text such as "\\'80" is not later read as a
		// hex escape.
		String twoBackSlace = "\\\\";
		String backSlace = "~!backSlace!~";
		if (lastText.contains(twoBackSlace)) {
			// The search restarts after each replacement; "a\\b" in RTF becomes "a~!backSlace!~b",
			// and the placeholder has no backslash to match again.
			for (int indexSlace = lastText.indexOf(twoBackSlace); lastText.length() > indexSlace && indexSlace > -1; indexSlace = lastText.indexOf(twoBackSlace, indexSlace + twoBackSlace.length())) {
				lastText = lastText.substring(0, indexSlace) + backSlace
						+ lastText.substring(indexSlace + twoBackSlace.length());
			}
		}

		// Removes this highlight control word wherever it occurs.
		String highlight15 = "\\highlight15";
		while (lastText.contains(highlight15)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(highlight15))
					+ lastText.substring(lastText.lastIndexOf(highlight15) + highlight15.length());
		}

		// Each block below swaps every occurrence of one hex escape for a fixed character, working
		// from the last occurrence backwards. The inserted characters never contain "\'", so every
		// loop ends.
		String to80 = "\\'80";
		while (lastText.contains(to80)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(to80)) + "€"
					+ lastText.substring(lastText.lastIndexOf(to80) + to80.length());
		}

		// Some escapes, like this one, become a plain space.
		String sa81 = "\\'81";
		while (lastText.contains(sa81)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa81)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa81) + sa81.length());
		}
		String sa82 = "\\'82";
		while (lastText.contains(sa82)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa82)) + "‚"
					+ lastText.substring(lastText.lastIndexOf(sa82) + sa82.length());
		}

		String sa83 = "\\'83";
		while (lastText.contains(sa83)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa83)) + "ƒ"
					+ lastText.substring(lastText.lastIndexOf(sa83) + sa83.length());
		}

		String sa84 = "\\'84";
		while (lastText.contains(sa84)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa84)) + "„"
					+ lastText.substring(lastText.lastIndexOf(sa84) + sa84.length());
		}

		String sa85 = "\\'85";
		while (lastText.contains(sa85)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa85)) + "…"
					+ lastText.substring(lastText.lastIndexOf(sa85) + sa85.length());
		}
		String sa86 = "\\'86";
		while (lastText.contains(sa86)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa86)) + "†"
					+ lastText.substring(lastText.lastIndexOf(sa86) + sa86.length());
		}
		String sa87 = "\\'87";
		while (lastText.contains(sa87)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa87)) + "‡"
					+ lastText.substring(lastText.lastIndexOf(sa87) + sa87.length());
		}
		String sa88 = "\\'88";
		while (lastText.contains(sa88)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa88)) + "ˆ"
					+ lastText.substring(lastText.lastIndexOf(sa88) + sa88.length());
		}
		String sa89 = "\\'89";
		while (lastText.contains(sa89)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa89)) + "‰"
					+ lastText.substring(lastText.lastIndexOf(sa89) + sa89.length());
		}
		String sa8a = "\\'8a";
		while (lastText.contains(sa8a)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8a)) + "Š"
					+ lastText.substring(lastText.lastIndexOf(sa8a) + sa8a.length());
		}
		String sa8b = "\\'8b";
		while (lastText.contains(sa8b)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8b)) + "‹"
					+ lastText.substring(lastText.lastIndexOf(sa8b) + sa8b.length());
		}
		String sa8c = "\\'8c";
		while (lastText.contains(sa8c)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8c)) + "Œ"
					+ lastText.substring(lastText.lastIndexOf(sa8c) + sa8c.length());
		}
		String sa8d = "\\'8d";
		while (lastText.contains(sa8d)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8d)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa8d) + sa8d.length());
		}
		String sa8e = "\\'8e";
		while (lastText.contains(sa8e)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8e)) + "Ž"
					+ lastText.substring(lastText.lastIndexOf(sa8e) + sa8e.length());
		}
		String sa8f = "\\'8f";
		while (lastText.contains(sa8f)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8f)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa8f) + sa8f.length());
		}
		String sa90 = "\\'90";
		while (lastText.contains(sa90)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa90)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa90) + sa90.length());
		}
		String sa91 = "\\'91";
		while (lastText.contains(sa91)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa91)) + "‘"
					+ lastText.substring(lastText.lastIndexOf(sa91) + sa91.length());
		}
		String sa92 = "\\'92";
		while (lastText.contains(sa92)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa92)) + "’"
					+ lastText.substring(lastText.lastIndexOf(sa92) + sa92.length());
		}
		String sa93 = "\\'93";
		while (lastText.contains(sa93)) {
			// A char joined to strings with + becomes part of the result, the same as the
			// one-character strings used elsewhere.
			lastText = lastText.substring(0, lastText.lastIndexOf(sa93)) + '\u201c'
					+ lastText.substring(lastText.lastIndexOf(sa93) + sa93.length());
		}
		String sa94 = "\\'94";
		while (lastText.contains(sa94)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa94)) + '\u201d'
					+ lastText.substring(lastText.lastIndexOf(sa94) + sa94.length());
		}
		String sa95 = "\\'95";
		while (lastText.contains(sa95)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa95)) + "•"
					+ lastText.substring(lastText.lastIndexOf(sa95) + sa95.length());
		}
		String sa96 = "\\'96";
		while (lastText.contains(sa96)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa96)) + "–"
					+ lastText.substring(lastText.lastIndexOf(sa96) + sa96.length());
		}
		String sa97 = "\\'97";
		while (lastText.contains(sa97)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa97)) + "—"
					+ lastText.substring(lastText.lastIndexOf(sa97) + sa97.length());
		}
		String sa98 = "\\'98";
		while (lastText.contains(sa98)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa98)) + '\u02dc'
					+ lastText.substring(lastText.lastIndexOf(sa98) + sa98.length());
		}
		String sa99 = "\\'99";
		while (lastText.contains(sa99)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa99)) + '\u2122'
					+ lastText.substring(lastText.lastIndexOf(sa99) + sa99.length());
		}
		String sa9a = "\\'9a";
		while (lastText.contains(sa9a)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9a)) + '\u0161'
					+ lastText.substring(lastText.lastIndexOf(sa9a) + sa9a.length());
		}
		String sa9b = "\\'9b";
		while (lastText.contains(sa9b)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9b)) + "›"
					+ lastText.substring(lastText.lastIndexOf(sa9b) + sa9b.length());
		}
		String sa9c = "\\'9c";
		while (lastText.contains(sa9c)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9c)) + "œ"
					+ lastText.substring(lastText.lastIndexOf(sa9c) + sa9c.length());
		}
		String sa9d = "\\'9d";
		while (lastText.contains(sa9d)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9d)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa9d) + sa9d.length());
		}
		String sa9e = "\\'9e";
		while (lastText.contains(sa9e)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9e)) + "ž"
					+ lastText.substring(lastText.lastIndexOf(sa9e) + sa9e.length());
		}
		String sa9f = "\\'9f";
		while (lastText.contains(sa9f)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9f)) + '\u0178'
					+ lastText.substring(lastText.lastIndexOf(sa9f) + sa9f.length());
		}

		// The escapes from a0 to ff follow the same pattern, one block per value.
		String saa0 = "\\'a0";
		while (lastText.contains(saa0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa0)) + " "
					+ lastText.substring(lastText.lastIndexOf(saa0) + saa0.length());
		}
		String saa1 = "\\'a1";
		while (lastText.contains(saa1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa1)) + '\u00a1'
					+ lastText.substring(lastText.lastIndexOf(saa1) + saa1.length());
		}
		String saa2 = "\\'a2";
		while (lastText.contains(saa2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa2)) + '\u00a2'
					+ lastText.substring(lastText.lastIndexOf(saa2) + saa2.length());
		}
		String saa3 = "\\'a3";
		while (lastText.contains(saa3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa3)) + '\u00a3'
					+ lastText.substring(lastText.lastIndexOf(saa3) + saa3.length());
		}
		String saa4 = "\\'a4";
		while (lastText.contains(saa4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa4)) + '\u00a4'
					+ lastText.substring(lastText.lastIndexOf(saa4) + saa4.length());
		}

		String saa5 = "\\'a5";
		while (lastText.contains(saa5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa5)) + '\u00a5'
					+ lastText.substring(lastText.lastIndexOf(saa5) + saa5.length());
		}
		String saa6 = "\\'a6";
		while (lastText.contains(saa6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa6)) + '\u00a6'
					+ lastText.substring(lastText.lastIndexOf(saa6) + saa6.length());
		}
		String saa7 = "\\'a7";
		while (lastText.contains(saa7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa7)) + '\u00a7'
					+ lastText.substring(lastText.lastIndexOf(saa7) + saa7.length());
		}
		String saa8 = "\\'a8";
		while (lastText.contains(saa8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa8)) + '\u00a8'
					+ lastText.substring(lastText.lastIndexOf(saa8) + saa8.length());
		}
		String saa9 = "\\'a9";
		while (lastText.contains(saa9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa9)) + '\u00a9'
					+ lastText.substring(lastText.lastIndexOf(saa9) + saa9.length());
		}
		String saaa = "\\'aa";
		while (lastText.contains(saaa)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saaa)) + '\u00aa'
					+ lastText.substring(lastText.lastIndexOf(saaa) + saaa.length());
		}
		String saab = "\\'ab";
		while (lastText.contains(saab)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saab)) + '\u00ab'
					+ lastText.substring(lastText.lastIndexOf(saab) + saab.length());
		}
		String saac = "\\'ac";
		while (lastText.contains(saac)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saac)) + '\u00ac'
					+ lastText.substring(lastText.lastIndexOf(saac) + saac.length());
		}
		String saad = "\\'ad";
		while (lastText.contains(saad)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saad)) + '\u002d'
					+ lastText.substring(lastText.lastIndexOf(saad) + saad.length());
		}
		String saae = "\\'ae";
		while (lastText.contains(saae)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saae)) + '\u00ae'
					+ lastText.substring(lastText.lastIndexOf(saae) + saae.length());
		}
		String saaf = "\\'af";
		while (lastText.contains(saaf)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saaf)) + '\u00af'
					+ lastText.substring(lastText.lastIndexOf(saaf) + saaf.length());
		}
		String sab0 = "\\'b0";
		while (lastText.contains(sab0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab0)) + '\u00b0'
					+ lastText.substring(lastText.lastIndexOf(sab0) + sab0.length());
		}
		String sab1 = "\\'b1";
		while (lastText.contains(sab1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab1)) + '\u00b1'
					+ lastText.substring(lastText.lastIndexOf(sab1) + sab1.length());
		}
		String sab2 = "\\'b2";
		while (lastText.contains(sab2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab2)) + '\u00b2'
					+ lastText.substring(lastText.lastIndexOf(sab2) + sab2.length());
		}
		String sab3 = "\\'b3";
		while (lastText.contains(sab3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab3)) + '\u00b3'
					+ lastText.substring(lastText.lastIndexOf(sab3) + sab3.length());
		}
		String sab4 = "\\'b4";
		while (lastText.contains(sab4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab4)) + '\u00b4'
					+ lastText.substring(lastText.lastIndexOf(sab4) + sab4.length());
		}
		String sab5 = "\\'b5";
		while (lastText.contains(sab5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab5)) + '\u00b5'
					+ lastText.substring(lastText.lastIndexOf(sab5) + sab5.length());
		}
		String sab6 = "\\'b6";
		while (lastText.contains(sab6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab6)) + '\u00b6'
					+ lastText.substring(lastText.lastIndexOf(sab6) + sab6.length());
		}
		String sab7 = "\\'b7";
		while (lastText.contains(sab7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab7)) + '\u00b7'
					+ lastText.substring(lastText.lastIndexOf(sab7) + sab7.length());
		}
		String sab8 = "\\'b8";
		while (lastText.contains(sab8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab8)) + '\u00b8'
					+ lastText.substring(lastText.lastIndexOf(sab8) + sab8.length());
		}
		String sab9 = "\\'b9";
		while (lastText.contains(sab9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab9)) + '\u00b9'
					+ lastText.substring(lastText.lastIndexOf(sab9) + sab9.length());
		}
		String saba = "\\'ba";
		while (lastText.contains(saba)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saba)) + '\u00ba'
					+ lastText.substring(lastText.lastIndexOf(saba) + saba.length());
		}
		String sabb = "\\'bb";
		while (lastText.contains(sabb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabb)) + '\u00bb'
					+ lastText.substring(lastText.lastIndexOf(sabb) + sabb.length());
		}
		String sabc = "\\'bc";
		while (lastText.contains(sabc)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabc)) + '\u00bc'
					+ lastText.substring(lastText.lastIndexOf(sabc) + sabc.length());
		}
		String sabd = "\\'bd";
		while (lastText.contains(sabd)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabd)) + '\u00bd'
					+ lastText.substring(lastText.lastIndexOf(sabd) + sabd.length());
		}
		String sabe = "\\'be";
		while (lastText.contains(sabe)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabe)) + '\u00be'
					+ lastText.substring(lastText.lastIndexOf(sabe) + sabe.length());
		}
		String sabf = "\\'bf";
		while (lastText.contains(sabf)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabf)) + '\u00bf'
					+ lastText.substring(lastText.lastIndexOf(sabf) + sabf.length());
		}
		String sac0 = "\\'c0";
		while (lastText.contains(sac0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac0)) + '\u00c0'
					+ lastText.substring(lastText.lastIndexOf(sac0) + sac0.length());
		}
		String sac1 = "\\'c1";
		while (lastText.contains(sac1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac1)) + '\u00c1'
					+ lastText.substring(lastText.lastIndexOf(sac1) + sac1.length());
		}
		String sac2 = "\\'c2";
		while (lastText.contains(sac2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac2)) + '\u00c2'
					+ lastText.substring(lastText.lastIndexOf(sac2) + sac2.length());
		}
		String sac3 = "\\'c3";
		while (lastText.contains(sac3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac3)) + '\u00c3'
					+ lastText.substring(lastText.lastIndexOf(sac3) + sac3.length());
		}
		String sac4 = "\\'c4";
		while (lastText.contains(sac4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac4)) + '\u00c4'
					+ lastText.substring(lastText.lastIndexOf(sac4) + sac4.length());
		}
		String sac5 = "\\'c5";
		while (lastText.contains(sac5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac5)) + '\u00c5'
					+ lastText.substring(lastText.lastIndexOf(sac5) + sac5.length());
		}
		String sac6 = "\\'c6";
		while (lastText.contains(sac6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac6)) + '\u00c6'
					+ lastText.substring(lastText.lastIndexOf(sac6) + sac6.length());
		}

		String sac7 = "\\'c7";
		while (lastText.contains(sac7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac7)) + '\u00c7'
					+ lastText.substring(lastText.lastIndexOf(sac7) + sac7.length());
		}
		String sac8 = "\\'c8";
		while (lastText.contains(sac8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac8)) + '\u00c8'
					+ lastText.substring(lastText.lastIndexOf(sac8) + sac8.length());
		}
		String sac9 = "\\'c9";
		while (lastText.contains(sac9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac9)) + '\u00c9'
					+ lastText.substring(lastText.lastIndexOf(sac9) + sac9.length());
		}
		String saca = "\\'ca";
		while (lastText.contains(saca)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saca)) + '\u00ca'
					+ lastText.substring(lastText.lastIndexOf(saca) + saca.length());
		}
		String sacb = "\\'cb";
		while (lastText.contains(sacb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sacb)) + '\u00cb'
					+ lastText.substring(lastText.lastIndexOf(sacb) + sacb.length());
		}
		String sacc = "\\'cc";
		while (lastText.contains(sacc)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sacc)) + '\u00cc'
					+ lastText.substring(lastText.lastIndexOf(sacc) + sacc.length());
		}
		String sacd = "\\'cd";
		while (lastText.contains(sacd)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sacd)) + '\u00cd'
					+ lastText.substring(lastText.lastIndexOf(sacd) + sacd.length());
		}
		String sace = "\\'ce";
		while (lastText.contains(sace)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sace)) + '\u00ce'
					+ lastText.substring(lastText.lastIndexOf(sace) + sace.length());
		}
		String sacf = "\\'cf";
		while (lastText.contains(sacf)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sacf)) + '\u00cf'
					+ lastText.substring(lastText.lastIndexOf(sacf) + sacf.length());
		}

		String sad0 = "\\'d0";
		while (lastText.contains(sad0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad0)) + '\u00d0'
					+ lastText.substring(lastText.lastIndexOf(sad0) + sad0.length());
		}
		String sad1 = "\\'d1";
		while (lastText.contains(sad1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad1)) + '\u00d1'
					+ lastText.substring(lastText.lastIndexOf(sad1) + sad1.length());
		}
		String sad2 = "\\'d2";
		while (lastText.contains(sad2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad2)) + '\u00d2'
					+ lastText.substring(lastText.lastIndexOf(sad2) + sad2.length());
		}
		String sad3 = "\\'d3";
		while (lastText.contains(sad3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad3)) + '\u00d3'
					+ lastText.substring(lastText.lastIndexOf(sad3) + sad3.length());
		}
		String sad4 = "\\'d4";
		while (lastText.contains(sad4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad4)) + '\u00d4'
					+ lastText.substring(lastText.lastIndexOf(sad4) + sad4.length());
		}
		String sad5 = "\\'d5";
		while (lastText.contains(sad5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad5)) + '\u00d5'
					+ lastText.substring(lastText.lastIndexOf(sad5) + sad5.length());
		}
		String sad6 = "\\'d6";
		while (lastText.contains(sad6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad6)) + '\u00d6'
					+ lastText.substring(lastText.lastIndexOf(sad6) + sad6.length());
		}
		String sad7 = "\\'d7";
		while (lastText.contains(sad7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad7)) + '\u00d7'
					+ lastText.substring(lastText.lastIndexOf(sad7) + sad7.length());
		}
		String sad8 = "\\'d8";
		while (lastText.contains(sad8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad8)) + '\u00d8'
					+ lastText.substring(lastText.lastIndexOf(sad8) + sad8.length());
		}
		String sad9 = "\\'d9";
		while (lastText.contains(sad9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad9)) + '\u00d9'
					+ lastText.substring(lastText.lastIndexOf(sad9) + sad9.length());
		}
		String sada = "\\'da";
		while (lastText.contains(sada)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sada)) + '\u00da'
					+ lastText.substring(lastText.lastIndexOf(sada) + sada.length());
		}
		String sadb = "\\'db";
		while (lastText.contains(sadb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sadb)) + '\u00db'
					+ lastText.substring(lastText.lastIndexOf(sadb) + sadb.length());
		}
		String sadc = "\\'dc";
		while (lastText.contains(sadc)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sadc)) + '\u00dc' + lastText.substring(lastText.lastIndexOf(sadc) + sadc.length());
		}
		String sadd = "\\'dd";
		while (lastText.contains(sadd)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sadd)) + '\u00dd'
					+ lastText.substring(lastText.lastIndexOf(sadd) + sadd.length());
		}
		String sade = "\\'de";
		while (lastText.contains(sade)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sade)) + '\u00de' + lastText.substring(lastText.lastIndexOf(sade) + sade.length());
		}
		String sadf = "\\'df";
		while (lastText.contains(sadf)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sadf)) + '\u00df'
					+ lastText.substring(lastText.lastIndexOf(sadf) + sadf.length());
		}
		String sae0 = "\\'e0";
		while (lastText.contains(sae0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae0)) + '\u00e0'
					+ lastText.substring(lastText.lastIndexOf(sae0) + sae0.length());
		}
		String sae1 = "\\'e1";
		while (lastText.contains(sae1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae1)) + '\u00e1'
					+ lastText.substring(lastText.lastIndexOf(sae1) + sae1.length());
		}
		String sae2 = "\\'e2";
		while (lastText.contains(sae2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae2)) + '\u00e2'
					+ lastText.substring(lastText.lastIndexOf(sae2) + sae2.length());
		}
		String sae3 = "\\'e3";
		while (lastText.contains(sae3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae3)) + '\u00e3'
					+ lastText.substring(lastText.lastIndexOf(sae3) + sae3.length());
		}
		String sae4 = "\\'e4";
		while (lastText.contains(sae4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae4)) + '\u00e4'
					+ lastText.substring(lastText.lastIndexOf(sae4) + sae4.length());
		}

		String sae5 = "\\'e5";
		while (lastText.contains(sae5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae5)) + '\u00e5'
					+ lastText.substring(lastText.lastIndexOf(sae5) + sae5.length());
		}
		String sae6 = "\\'e6";
		while (lastText.contains(sae6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae6)) + '\u00e6'
					+ lastText.substring(lastText.lastIndexOf(sae6) + sae6.length());
		}
		String sae7 = "\\'e7";
		while (lastText.contains(sae7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae7)) + '\u00e7'
					+ lastText.substring(lastText.lastIndexOf(sae7) + sae7.length());
		}
		String sae8 = "\\'e8";
		while (lastText.contains(sae8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae8)) + '\u00e8'
					+ lastText.substring(lastText.lastIndexOf(sae8) + sae8.length());
		}
		String sae9 = "\\'e9";
		while (lastText.contains(sae9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae9)) + '\u00e9'
					+ lastText.substring(lastText.lastIndexOf(sae9) + sae9.length());
		}
		String saea = "\\'ea";
		while (lastText.contains(saea)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saea)) + '\u00ea'
					+ lastText.substring(lastText.lastIndexOf(saea) + saea.length());
		}
		String saeb = "\\'eb";
		while (lastText.contains(saeb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saeb)) + '\u00eb'
					+ lastText.substring(lastText.lastIndexOf(saeb) + saeb.length());
		}
		String saec = "\\'ec";
		while (lastText.contains(saec)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saec)) + '\u00ec'
					+ lastText.substring(lastText.lastIndexOf(saec) + saec.length());
		}
		String saed = "\\'ed";
		while (lastText.contains(saed)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saed)) + '\u00ed'
					+ lastText.substring(lastText.lastIndexOf(saed) + saed.length());
		}
		String saee = "\\'ee";
		while (lastText.contains(saee)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saee)) + '\u00ee'
					+ lastText.substring(lastText.lastIndexOf(saee) + saee.length());
		}
		String saef = "\\'ef";
		while (lastText.contains(saef)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saef)) + '\u00ef'
					+ lastText.substring(lastText.lastIndexOf(saef) + saef.length());
		}

		String saf0 = "\\'f0";
		while (lastText.contains(saf0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf0)) + '\u00f0'
					+ lastText.substring(lastText.lastIndexOf(saf0) + saf0.length());
		}
		String saf1 = "\\'f1";
		while (lastText.contains(saf1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf1)) + '\u00f1'
					+ lastText.substring(lastText.lastIndexOf(saf1) + saf1.length());
		}
		String saf2 = "\\'f2";
		while (lastText.contains(saf2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf2)) + '\u00f2'
					+ lastText.substring(lastText.lastIndexOf(saf2) + saf2.length());
		}
		String saf3 = "\\'f3";
		while (lastText.contains(saf3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf3)) + '\u00f3'
					+ lastText.substring(lastText.lastIndexOf(saf3) + saf3.length());
		}
		String saf4 = "\\'f4";
		while (lastText.contains(saf4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf4)) + '\u00f4'
					+ lastText.substring(lastText.lastIndexOf(saf4) + saf4.length());
		}
		String saf5 = "\\'f5";
		while (lastText.contains(saf5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf5)) + '\u00f5'
					+ lastText.substring(lastText.lastIndexOf(saf5) + saf5.length());
		}
		String saf6 = "\\'f6";
		while (lastText.contains(saf6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf6)) + '\u00f6'
					+ lastText.substring(lastText.lastIndexOf(saf6) + saf6.length());
		}

		String saf7 = "\\'f7";
		while (lastText.contains(saf7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf7)) + '\u00f7'
					+ lastText.substring(lastText.lastIndexOf(saf7) + saf7.length());
		}
		String saf8 = "\\'f8";
		while (lastText.contains(saf8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf8)) + '\u00f8'
					+ lastText.substring(lastText.lastIndexOf(saf8) + saf8.length());
		}
		String saf9 = "\\'f9";
		while (lastText.contains(saf9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf9)) + '\u00f9'
					+ lastText.substring(lastText.lastIndexOf(saf9) + saf9.length());
		}
		String safa = "\\'fa";
		while (lastText.contains(safa)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safa)) + '\u00fa'
					+ lastText.substring(lastText.lastIndexOf(safa) + safa.length());
		}
		String safb = "\\'fb";
		while (lastText.contains(safb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safb)) + '\u00fb'
					+ lastText.substring(lastText.lastIndexOf(safb) + safb.length());
		}
		String safc = "\\'fc";
		while (lastText.contains(safc)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safc)) + '\u00fc'
					+ lastText.substring(lastText.lastIndexOf(safc) + safc.length());
		}
		String safd = "\\'fd";
		while (lastText.contains(safd)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safd)) + '\u00fd'
					+ lastText.substring(lastText.lastIndexOf(safd) + safd.length());
		}
		String safe = "\\'fe";
		while (lastText.contains(safe)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safe)) + '\u00fe'
					+ lastText.substring(lastText.lastIndexOf(safe) + safe.length());
		}
		String saff = "\\'ff";
		while (lastText.contains(saff)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saff)) + '\u00ff'
					+ lastText.substring(lastText.lastIndexOf(saff) + saff.length());
		}

		// Escaped braces become placeholders, so the later removal of all braces keeps them;
		// getText and getTextFromQuestion turn them back into braces at the very end.
		String closingBraketPlaceHolder = "~!closingBraket!~";
		String scb = "\\}";
		while (lastText.contains(scb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(scb)) + closingBraketPlaceHolder
					+ lastText.substring(lastText.lastIndexOf(scb) + scb.length());

		}
		// Same for escaped opening braces.
		String openingBraketPlaceHolder = "~!openingBraket!~";
		String sob = "\\{";
		while (lastText.contains(sob)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sob)) + openingBraketPlaceHolder
					+ lastText.substring(lastText.lastIndexOf(sob) + sob.length());
		}
		
		
		// Cut each hyperlink field header up to and including its font/colour marker
		while(lastText.contains("{\\field{\\*\\fldinst{ HYPERLINK")) {
			// Removes each hyperlink field header up to its formatting marker, leaving the link's
			// visible text that follows.
			int indexSlace = lastText.indexOf("{\\field{\\*\\fldinst{ HYPERLINK");
			int fieldEnd = lastText.indexOf("\\fs22\\cf2", indexSlace);
			// A header without the marker stops the loop and stays in the text.
			if (fieldEnd < 0) {
				break;
			}
			// For example "{\field{\*\fldinst{ HYPERLINK x}}{\fldrslt{\fs22\cf2 Click}}}" becomes
			// " Click}}}", and the braces are stripped later.
			lastText = lastText.substring(0, indexSlace)
					+ lastText.substring(fieldEnd + "\\fs22\\cf2".length());
		}
		
		return lastText;

	}


	// Drops each hyperlink field header up to the text formatting that follows it
	private static String formatHypelinkData(String lastText) {
		int indexSlace1;
		
		while(lastText.contains("{\\field{\\*\\fldinst{ HYPERLINK")){
			indexSlace1=lastText.indexOf("{\\field{\\*\\fldinst{ HYPERLINK");
			int indexFormat=lastText.indexOf("\\fs22\\cf2",indexSlace1);
			// Without the marker the loop stops and the header is kept.
			if(indexFormat==-1)
				break;
			// Cuts from the field start to just after the marker.
			lastText=lastText.substring(0,indexSlace1)+lastText.substring(indexFormat+("\\fs22\\cf2").length());			
		}
		return lastText;
	}

	/**
	 * Strips RTF markup from text that addTextInPlaceOfSpecialChars has already prepared, then
	 * turns placeholders back into literal braces and backslashes.
	 */
	private static String getTextFromQuestion(String strdata){
		
		String strResult ="";
		
		String strTemp = strdata;
		
		int index = -1;
		
		// This branch runs whenever a brace, backslash or placeholder is present; the later
		// branches are reached only for text with none of them and return it unchanged.
		if(strdata.contains("\\") || strdata.contains("}") || strdata.contains("{") ||
				strdata.contains("~!closingBraket!~") || strdata.contains("~!backSlace!~") ||
							strdata.contains("~!openingBraket!~") ){
			
			// Turns each "\par}" into " }", so paragraph ends become spaces: "a\par}b" ends up as
			// "a b" after braces are removed.
			while(strdata.contains("\\par}")){
			   index =  strdata.lastIndexOf("\\par}");
			   if(strdata.substring(index+"\\par".length(), 
					   index+"\\par".length()+1).contains("}")){
				   strdata = strdata.substring(0, index) + " " + 
						   strdata.substring(index+"\\par".length());
			   }
			}
			
			// Control words go first, so their names are not left behind once braces are stripped.
			if(strdata.contains("\\")){
				strdata = removeOtherTags(strdata);
		    }
		    
		    // Every remaining brace is an RTF group brace, so all are deleted; literal braces
		    // survive only as placeholders.
		    while(strdata.contains("}"))
		    	strdata = strdata.substring(0, strdata.lastIndexOf("}"))+
		    			strdata.substring(strdata.lastIndexOf("}")+1);
		    while(strdata.contains("{"))
		    		strdata = strdata.substring(0, strdata.lastIndexOf("{"))+
		    			strdata.substring(strdata.lastIndexOf("{")+1);
	  
		    // Placeholders are turned back into characters only after the braces have been
		    // stripped.
		    while(strdata.contains("~!closingBraket!~"))
		    		strdata = strdata.substring(0, strdata.lastIndexOf("~!closingBraket!~"))+
		    			"}"+strdata.substring(strdata.lastIndexOf("~!closingBraket!~")+
		    						("~!closingBraket!~").length());
		    while(strdata.contains("~!openingBraket!~"))
	    		strdata = strdata.substring(0, strdata.lastIndexOf("~!openingBraket!~"))+
	    			"{"+strdata.substring(strdata.lastIndexOf("~!openingBraket!~")+
	    						("~!openingBraket!~").length());
		    
		    // Backslashes are restored last, after removeOtherTags can no longer see them.
		    while(strdata.contains("~!backSlace!~"))
	    		strdata = strdata.substring(0, strdata.lastIndexOf("~!backSlace!~"))+
	    			"\\"+strdata.substring(strdata.lastIndexOf("~!backSlace!~")+
	    						("~!backSlace!~").length());
		    
		    strResult = strdata;
		    	
		} else if(!strTemp.contains("\\")) {
			   
			while(strdata.contains("}"))
			    strdata = strdata.substring(0, strdata.lastIndexOf("}"))+
			    			strdata.substring(strdata.lastIndexOf("}")+1);
			    while(strdata.contains("{"))
			    		strdata = strdata.substring(0, strdata.lastIndexOf("{"))+
			    			strdata.substring(strdata.lastIndexOf("{")+1);
			    
			    strResult = strdata;
		} else {
		   strResult = strdata;
	    }
		
		return strResult;
	}
	
	/*
	 * Strips RTF control words and braces from the text, then turns the escaped
	 * placeholders back into literal braces and backslashes.
	 */
	private static String getText(String strdata){
		
		// Unlike getTextFromQuestion, this also converts escapes itself and turns "{\par}" into a
		// space.
		int indexSlace = 0;
		
		if(strdata.contains("\\") || strdata.contains("}") || strdata.contains("{") ||
				strdata.contains("~!closingBraket!~") || strdata.contains("~!backSlace!~") ||
							strdata.contains("~!openingBraket!~") ){
			
			// Converts hex escapes and escaped braces and backslashes to characters or
			// placeholders before anything is stripped.
			strdata = addTextInPlaceOfSpecialChars(strdata);
			
			// "a{\par}b" becomes "a b".
			while(strdata.contains("{\\par}")){
			   indexSlace = strdata.lastIndexOf("{\\par}");
			   strdata = strdata.substring(0, indexSlace) +  " "
					   +strdata.substring(indexSlace+("{\\par}").length());
			}
			
			// Removes the remaining control words before the braces go.
			if(strdata.contains("\\")){
				strdata = removeOtherTags(strdata);
		    }
		    
		    while(strdata.contains("}"))
		    	strdata = strdata.substring(0, strdata.lastIndexOf("}"))+
		    			strdata.substring(strdata.lastIndexOf("}")+1);
		    while(strdata.contains("{"))
		    		strdata = strdata.substring(0, strdata.lastIndexOf("{"))+
		    			strdata.substring(strdata.lastIndexOf("{")+1);
	  
		    while(strdata.contains("~!closingBraket!~"))
		    		strdata = strdata.substring(0, strdata.lastIndexOf("~!closingBraket!~"))+
		    			"}"+strdata.substring(strdata.lastIndexOf("~!closingBraket!~")+
		    						("~!closingBraket!~").length());
		    while(strdata.contains("~!openingBraket!~"))
	    		strdata = strdata.substring(0, strdata.lastIndexOf("~!openingBraket!~"))+
	    			"{"+strdata.substring(strdata.lastIndexOf("~!openingBraket!~")+
	    						("~!openingBraket!~").length());
		    
		    while(strdata.contains("~!backSlace!~"))
	    		strdata = strdata.substring(0, strdata.lastIndexOf("~!backSlace!~"))+
	    			"\\"+strdata.substring(strdata.lastIndexOf("~!backSlace!~")+
	    						("~!backSlace!~").length());
		    
		    return strdata;
		} else {
			return strdata;
		}

	}

	// Removes each control word, cutting it at the next space, backslash or brace
	private static String removeOtherTags(String strdata){
		
		 // Removes RTF control words: each backslash and what follows it up to the nearest space,
		 // backslash or brace. "\b Hello\b0 world" becomes " Hello world".
		 String s = strdata;
		    
		    if(s.contains("\\")){
		    	int indexSlace=0,indexNextSlace=0,indexSpace=0,indexOpenBracket=0,indexCloseBracket = 0;
		    	// Repeats until no backslash is left; every pass removes at least the backslash it
		    	// found.
		    	while(s.contains("\\")){
		    		 indexSlace = s.indexOf("\\");
			    	 indexSpace = s.indexOf(" ",indexSlace+"\\".length());
			    	 indexNextSlace = s.indexOf("\\",indexSlace+"\\".length());
		    		// With no later space or backslash, the word ends at the nearer brace: "\b{x}"
		    		// becomes "{x}". Without any brace it is cut to the end of the string.
		    		if(indexNextSlace==-1 && indexSpace==-1){
		    			
		    			indexOpenBracket = s.indexOf("{",indexSlace+"\\".length());
	   			    	indexCloseBracket = s.indexOf("}",indexSlace+"\\".length()); 
		    			
		    			if(indexOpenBracket>0 && indexCloseBracket >0){
		    				if(indexOpenBracket>indexCloseBracket)
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				else
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    			}else if(indexOpenBracket>0){
		    				s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    			}else if(indexCloseBracket>0){
		    				s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    			}else {
		    				s = s.substring(0, indexSlace);
		    			}
		    			continue;
		    		}
		    		// With no later space, the word ends at the next backslash unless a brace
		    		// comes first.
		    		if(indexSpace==-1){
		    			
		    			indexOpenBracket = s.indexOf("{",indexSlace+"\\".length());
	   			    	indexCloseBracket = s.indexOf("}",indexSlace+"\\".length()); 
		    			
		    			if(indexNextSlace <= indexOpenBracket && indexNextSlace <= indexCloseBracket)
		    				s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
		    			else{
		    				if(indexOpenBracket>0 && indexCloseBracket >0){
		   						if(indexOpenBracket>indexCloseBracket)
		   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		   						else
		   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		   					}else if(indexOpenBracket>0 && indexOpenBracket < indexNextSlace){
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    				} else if(indexCloseBracket>0 && indexCloseBracket < indexNextSlace){
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				} else {
		    					s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
		    				}
		    			}
		    			
		    			continue;
		    		}
		    		// With no later backslash, the word ends at the next space unless a brace
		    		// comes first; the space itself is kept.
		    		if(indexNextSlace==-1){
		    			
		    			indexOpenBracket = s.indexOf("{",indexSlace+"\\".length());
	   			    	indexCloseBracket = s.indexOf("}",indexSlace+"\\".length()); 
		    			
		    			if(indexSpace <= indexOpenBracket && indexSpace <= indexCloseBracket)
		    				s = s.substring(0, indexSlace) + s.substring(indexSpace);
		    			else{
		    				if(indexOpenBracket>0 && indexCloseBracket >0){
		   						if(indexOpenBracket>indexCloseBracket)
		   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		   						else
		   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		   					}else if(indexOpenBracket>0 && indexOpenBracket < indexSpace){
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    				} else if(indexCloseBracket>0 && indexCloseBracket < indexSpace){
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				} else {
		    					s = s.substring(0, indexSlace) + s.substring(indexSpace);
		    				}
		    			}
		    			
		    			continue;
		    		}
		    		if(indexNextSlace==-1 || indexSpace==-1 || indexSlace==-1){
		    			continue;
		    		}
		    		
		    		indexOpenBracket = s.indexOf("{",indexSlace+"\\".length());
	   			    indexCloseBracket = s.indexOf("}",indexSlace+"\\".length()); 
		    		
		    		// Both a later space and a later backslash exist, and the nearer of the two
		    		// ends the word, unless a brace comes before it.
		    		if(indexSlace < indexSpace && indexSlace < indexNextSlace ){
		    			if(indexSpace < indexNextSlace){
		    				if(indexSpace <= indexOpenBracket && indexSpace <= indexCloseBracket)
			    				s = s.substring(0, indexSlace) + s.substring(indexSpace);
			    			else{
			    				if(indexOpenBracket>0 && indexCloseBracket >0){
			   						if(indexOpenBracket>indexCloseBracket)
			   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
			   						else
			   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
			   					}else if(indexOpenBracket>0 && indexOpenBracket < indexSpace){
			    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
			    				} else if(indexCloseBracket>0 && indexCloseBracket < indexSpace){
			    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
			    				} else {
			    					s = s.substring(0, indexSlace) + s.substring(indexSpace);
			    				}
			    			}
		    			}else if(indexSpace > indexNextSlace){
		    				if(indexNextSlace <= indexOpenBracket && indexNextSlace <= indexCloseBracket)
			    				s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
			    			else{
			    				if(indexOpenBracket>0 && indexCloseBracket >0){
			   						if(indexOpenBracket>indexCloseBracket)
			   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
			   						else
			   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
			   					}else if(indexOpenBracket>0 && indexOpenBracket < indexNextSlace){
			    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
			    				}else if(indexCloseBracket>0 && indexCloseBracket < indexNextSlace){
			    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
			    				} else {
			    					s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
			    				}
			    			}
		    			}
		    		}else if(indexSlace < indexSpace){
		    			if(indexSpace <= indexOpenBracket && indexSlace <= indexCloseBracket)
		    				s = s.substring(0, indexSlace) + s.substring(indexSpace);
		    			else{
		    				if(indexOpenBracket>0 && indexCloseBracket >0){
		   						if(indexOpenBracket>indexCloseBracket)
		   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		   						else
		   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		   					}else if(indexOpenBracket>0 && indexOpenBracket < indexSpace){
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    				}else if(indexCloseBracket>0 && indexCloseBracket < indexSpace){
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				} else {
		    					s = s.substring(0, indexSlace) + s.substring(indexSpace);
		    				}
		    			}
		    		}else if(indexSlace < indexNextSlace) {
		    			if(indexNextSlace <= indexOpenBracket && indexNextSlace <= indexCloseBracket)
		    				s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
		    			else{
		    				if(indexOpenBracket>0 && indexCloseBracket >0){
		   						if(indexOpenBracket>indexCloseBracket)
		   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		   						else
		   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		   					} else if(indexOpenBracket>0 && indexOpenBracket < indexNextSlace){
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    				} else if(indexCloseBracket>0 && indexCloseBracket < indexNextSlace){
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				} else {
		    					s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
		    				}
		    			}
		    		}
		    	}
		    }         
		    // The returned text has no backslashes left.
		    return s;
	}
	
	/**
	 * Cleans a text part and wraps it as "text~~...!!": "{\plain Hello}" gives "text~~Hello!!",
	 * and an empty result gives "".
	 */
	private static String getFilterImageWithTextData(String strTemp) throws Exception {
		
		try{
		       String strOutput = "";
		       String temp = "";
		       int index = 0;

		       // Hyperlink headers are dropped before markers are handled.
		       strTemp = formatHypelinkData(strTemp);

		       // Keep only the text after each "\plain " marker, with the group opening before it
		       if(strTemp.contains("\\plain ")){
		    	   // Removes each "\plain " marker, keeping the text from the first brace up to
		    	   // it.
		    	   for(index = strTemp.indexOf("\\plain "); index > -1; index = strTemp.indexOf("\\plain ")){
		    		   if(index > 0)
		    			   temp = temp + strTemp.substring(strTemp.indexOf("{"), index);
		    		   strTemp = strTemp.substring(index + "\\plain ".length());
		    	   }
		    	   strTemp = temp + strTemp;
		    	   index = 0;
		       }

		       temp = strTemp;
		       if(temp.length() > 0)
		    	   temp = getText(temp);

		       // Only non-empty text produces an entry.
		       if(temp.length() > 0)
		    	   strOutput = strOutput + "text~~" + temp + "!!";

		       if(strOutput.length() <= 0)
		    	   return "";

		       return strOutput;		
		   
		}
		catch(Exception ex){
			throw ex;
		} 
	}

	// Turns RTF question text into tagged output: keeps the question-type maps and the helpers
	// that split paragraphs, tables and embedded pictures, and that save image files.


private static void setQuestionData(String qType, int questionNumber)
{
			// Puts the entireQuesStr buffer itself into the map for its type; a number seen twice
			// within a type keeps the later text.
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
				System.out.println(" Other Type ::");
			}
		}

	/**
	 * Slices the same section range as getQuestions and finds the marker of the current question
	 * number inside it.
	 */
	private static void procssStartData(int start, int end, String styleType)
	{
		String totQuesString;
// -1 means the slice runs to the end of the question text.
if (end == -1) {
			totQuesString = originalQuestionText.substring(start);
} else {
			totQuesString = originalQuestionText.substring(start, end);
		}
		int currentQuestionIndex = 0;
// Uses the same three marker forms as getQuestions.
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
		// Splits one question into paragraphs at "{\par}" and runs each through makeQuesStr. Each
		// paragraph's text is added to entireQuesStr followed by a space.
		try {
			String quesTempStr = null;
			int paraStatus = 0;

			// Skip the first 20 characters of the question
			quesTempStr = question.substring(20);

			// Offsets in this loop index quesTempStr, the text after the first 20 characters. A
			// question shorter than that throws here and ends up empty.
			int nextParaIndex = 0;
			for (int currentParaIndex = 0; currentParaIndex < question.length(); currentParaIndex = nextParaIndex) {
				// This place will process Whole paragraph of a particular question
				StringBuffer tempQuesPara = new StringBuffer();

				// Stops once no further paragraph marker was found.
				if (currentParaIndex == -1)
					break;

				// To find next paragraph
				if(paraStatus == 0){
					// The first marker is searched from the start. Every slice between markers
					// begins 6 characters after currentParaIndex, the length of "{\par}", so the
					// marker that opened the paragraph is left out.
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
					if (paraStatus == 0) {
						// With no "{\par}" at all, the whole text is one paragraph.
						tempStr = quesTempStr.substring(currentParaIndex, quesTempStr.length());
					} else
						tempStr = quesTempStr.substring(currentParaIndex + 6, quesTempStr.length());

					// This method will process current paragraph to extract image or text as required
					makeQuesStr(tempQuesPara.append(tempStr));

					// this append is to make the change of paragraph in the updated original question.
					entireQuesStr.append(paragraphStr + " ");
					// A new buffer for the next paragraph; the old one is already copied into
					// entireQuesStr.
					paragraphStr = new StringBuffer();

					// The last paragraph ends the question.
					return;
				}

				String tempStr = null;
				// A middle paragraph, from after its opening marker to the next marker.
				tempStr = quesTempStr.substring(currentParaIndex + 6, nextParaIndex);
				// This method will process current paragraph to extract image or text as required
				makeQuesStr(tempQuesPara.append(tempStr));

				// this append is to make the change of paragraph in the updated original question.
				entireQuesStr.append(paragraphStr + " ");
				paragraphStr = new StringBuffer();
			}
		} catch (Exception e) {
			// Any exception discards what was collected, so getQuestions sees empty text and
			// counts the question as missed.
			entireQuesStr = new StringBuffer();
			paragraphStr = new StringBuffer();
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
		// Walks one paragraph piece by piece. findType says whether text or a table row comes
		// next, and getContent consumes it and returns where to continue.
		int currentIndex = 0;
		int nextIndex = 0;
		try {
			for (; currentIndex < pStr.length(); currentIndex = nextIndex) {
				String typeAndStartIndex = null;
				String typeAndStartIndexArray[] = new String[2];
				// to find whether the data is of table or other text and Pictures
				typeAndStartIndex = findType(pStr, currentIndex);
				// findType answers "offset,type", for example "3,Text Picture"; element 0 is the
				// offset and element 1 the type.
				typeAndStartIndexArray = typeAndStartIndex.split(",");

				// if there is no further data then the end of the paragraph is reached
				if (typeAndStartIndexArray[1].equalsIgnoreCase("No Data")) {
					// "No Data" means no brace and no table row remain in the paragraph.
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
		// Consumes one text run or one table row starting at indexStr and returns the offset just
		// past it. Table rows are collected in tableData until the table closes.
		try {
			/*
			 * Contents will be retrieved between Start and start paragraph for the current
			 * question and only text and picture data will be retrieved
			 */
			if (typeStr.equalsIgnoreCase("Text Picture")) {
				/*if the next paragraph is available with text and picture data
				 * it is processed for further classification*/
				if (paraStr.indexOf("\\plain", Integer.parseInt(indexStr)) != -1) {
					// A text run goes from its brace to the next "\plain", so each formatting run
					// is handled on its own.
					currIndex = getQuestionText(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr),paraStr.indexOf("\\plain", Integer.parseInt(indexStr)))));
				} else
					currIndex = getQuestionText(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr))));
				// The returned offset is the start plus the consumed length: start 12 with 30
				// characters consumed gives 42.
				return Integer.parseInt(indexStr) + currIndex;
			}

			// this will execute if it is a table
			else if (!tableStartStatus) {
				// The first row of a table opens both the [TABLE] marker and the HTML table.
				tableData.append("[TABLE]<table><tr>");
				tableStartStatus = true;
			} else
				tableData.append("<tr>");

			// The cells of the current row are processed
			currIndex = getTableData(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr), paraStr.indexOf("}\\row", Integer.parseInt(indexStr)))));

			// After the row, the code looks ahead to decide whether the table continues.
			int tableIndex = 0;
			int textOrPictIndex = 0;
			int newParaIndex = 0;

			tableIndex = paraStr.toString().indexOf("\\trowd", Integer.parseInt(indexStr) + currIndex);
			textOrPictIndex = paraStr.toString().indexOf("{", Integer.parseInt(indexStr) + currIndex);
			newParaIndex = paraStr.toString().indexOf("{\\par",
					Integer.parseInt(indexStr) + currIndex);

			String returnString = null;
			// Equal offsets mean the next brace is the one that opens "{\par", which counts as a
			// new paragraph.
			returnString = returnSmallIndex(textOrPictIndex, newParaIndex);

			if (returnString.equalsIgnoreCase("Text Picture")) {
				// Text before the next row, or no further row at all, closes the table and moves
				// it into paragraphStr.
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
				// A paragraph break before the next row, or no next row, closes the table;
				// otherwise only the row is closed.
				if (tableIndex == -1 || newParaIndex < tableIndex) {
					tableData.append("</tr></table>[/TABLE]");
					paragraphStr.append(tableData);
					tableData = new StringBuffer();
					tableStartStatus = false;
				} else
					tableData.append("</tr>");
			} else {
				// Neither a brace nor a paragraph follows, so the table is closed.
				tableData.append("</tr></table>[/TABLE]");
				paragraphStr.append(tableData);
				tableData = new StringBuffer();
				tableStartStatus = false;
			}
			// The row ends where "}\row" begins, so the next search starts from there.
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
		// Returns which of two offsets comes first, where -1 means not found: (10, 25) gives "Text
		// Picture" and (10, 10) gives "New Paragraph".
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
		// Replaces each "\cell}" with ";" and splits there: "{A}\cell}{B}\cell}" gives "{A}" and
		// "{B}".
		try {
			// Whole row data replacing \cell with semicolon to split
			// it as table cells.
			String tempRow = rowData.toString().replace("\\cell}", ";");
			// split drops trailing empty pieces, so the separator after the last cell adds
			// nothing.
			String[] cellArray = tempRow.split(";");

			for (int i = 0; i < cellArray.length; i++) {
				// Pieces made of a single space are skipped.
				if (cellArray[i] != null && !cellArray[i].equals(" "))
					processCellData(cellArray[i]);
			}
			// Reports the whole row as consumed.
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
		// Appends one <td> with the cell's text, starting at its first brace and still carrying
		// its RTF markup.
		String tempCellData = null;
		StringBuffer cellDta = new StringBuffer();
		try {
			// A piece without any brace makes substring throw, which ends processing of the whole
			// question.
			tempCellData = cellData.substring(cellData.indexOf("{"));

			// if multiple Table content available in a cell
			if (tempCellData.contains("{\\dn")) {
				cellDta = processEachPart(tempCellData);
				tableData.append("<td>" + cellDta + "</td>");
			} else {
				// The cell text is kept unconverted; getTextFromQuestion cleans it when the XML is
				// written.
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
		// For a cell with "{\dn" groups it returns the text before the first such group; the loop
		// only walks the remaining groups.
		try {

			int currentIndex = 0;
			int nextIndex = 0;
			int indexPict = 0;
			boolean picContainsStatus = false;
			String startStr = null;
			StringBuffer tempCellData = new StringBuffer();

			if (cellData.contains("{\\dn")) {
				// Text before the first "{\dn" group.
				startStr = cellData.substring(currentIndex,
						cellData.indexOf("{\\dn", currentIndex));
				tempCellData.append(startStr);
				currentIndex = cellData.indexOf("{\\dn", 0);
				picContainsStatus = true;

				// Moves from one "{\dn" group to the next and returns once none is left.
				for (; currentIndex < cellData.length(); currentIndex = nextIndex) {
					if (picContainsStatus) {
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
				// Without "{\dn" the first character, normally the opening brace, is dropped.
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
		// Appends one text run to paragraphStr and returns its length as the amount consumed.
		int currentIndex = 0;
		int nextIndex = 0;
		int indexPict = 0;
		boolean picContainsStatus = false;
		String startStr = null;

		try {
			if (tempStr.toString().contains("{\\dn")) {
				// A run that starts with "{\dn" has no leading text to copy.
				if (tempStr.indexOf("{\\dn") == 0) {
					currentIndex = 0;
					picContainsStatus = true;
				} else {
					startStr = tempStr.toString().substring(currentIndex,
							tempStr.indexOf("{\\dn", currentIndex));
					// The text before the first "{\dn" group is appended without cleaning.
					paragraphStr.append(startStr);
					currentIndex = tempStr.indexOf("{\\dn", 0);
					picContainsStatus = true;
				}
				for (; currentIndex < tempStr.length(); currentIndex = nextIndex) {
					if (picContainsStatus) {
						// Adds 4 to skip the "{\dn" at the current offset, so the next group is
						// found.
						nextIndex = tempStr.indexOf("{\\dn", currentIndex + 4);
					} else
						nextIndex = tempStr.indexOf("{\\dn", currentIndex);
					if (nextIndex == -1) {
						String picStr = null;
						// The last group runs to the end of the run and is cleaned before it is
						// appended.
						String temStr = tempStr.substring(currentIndex,
								tempStr.length());

						// appending the text of this part to the paragraph
						paragraphStr.append(getTextFromQuestion(temStr
								.toString()));
						break;
					}
					if (nextIndex <= currentIndex) {
						break;
					}
					String picStr = null;
					// Each middle group is cleaned and appended.
					String temStr = tempStr.substring(currentIndex, nextIndex);

					// appending the text of this part to the paragraph
					paragraphStr.append(getTextFromQuestion(temStr.toString()));
				}
			} else {
				// Drops the first character, normally the brace findType located, and appends the
				// rest unconverted; the XML writers clean it later.
				startStr = tempStr.toString().substring(currentIndex + 1);
				paragraphStr.append(startStr);
			}
			// Always the full run length, so getContent moves past the whole run.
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
		// Returns whichever comes first from index, a brace or a "\trowd": "x{\b A}\trowd" from 0
		// gives "1,Text Picture".
		int textOrPictureIndex = 0;
		int tableIndex = 0;
		int noDataIndex = 0;
		tableIndex = strBuffer.toString().indexOf("\\trowd", index);
		textOrPictureIndex = strBuffer.toString().indexOf("{", index);

		// When either is missing, the one found decides; with both missing the answer is "0,No
		// Data".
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
		// Detects the numbering style of one question section. It also sets questionToProcess to
		// the first number of the section, or keeps the running count when the section continues
		// it.
		String questionTypeWholeStr;
		// The section is lower-cased, so the markers below are matched in lower case.
		if (end == -1) {
			// for the last question of the current file.
			questionTypeWholeStr = questionStringToProcess.substring(start)
					.toLowerCase();
		} else {
			questionTypeWholeStr = questionStringToProcess.substring(start, end)
					.toLowerCase();
		}

		// A section containing "{1.}{\tab }\plain" restarts at 1 with style "2".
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
				// The label sits between the last "{" and the first "}{\tab }\plain":
				// "...{12)}{\tab }\plain" gives "12)", which sets 12 with style "3".
				quesStartCounter = questionTypeWholeStr.substring(0,index).substring(questionTypeWholeStr.substring(0,index).lastIndexOf("{")+1);
			}
			
			if(quesStartCounter != null){
				if(quesStartCounter.contains(".")){
					questionToProcess = Integer.parseInt(quesStartCounter.substring(0, quesStartCounter.indexOf(".")));
					//make the question starting counter to null for further retrieval of new number
					quesStartCounter = null;
					return "2";
				}
				else if(quesStartCounter.contains(")")){
					questionToProcess = Integer.parseInt(quesStartCounter.substring(0, quesStartCounter.indexOf(")")));
					//make the question starting counter to null for further retrieval of new number
					quesStartCounter = null;
					return "3";
				}
				else {
					// A plain number such as "12" gives style "1". A label that is not a number
					// makes parseInt throw NumberFormatException, which reaches the caller of
					// parseRtfFile.
					if(Integer.parseInt(quesStartCounter) > 0){
						questionToProcess = Integer.parseInt(quesStartCounter);
						//make the question starting counter to null for further retrieval of new number
						quesStartCounter = null;
						return "1";
					}
				}
			}
			
		}
		// "" leaves questionToProcess unchanged, and getQuestions then searches with the ")" form.
		return "";	 
	}

	/**
	 * Writes one decoded picture into an images folder beside the output XML under a random
	 * 32-character name, and returns its path relative to the XML, such as "images/NAME.png".
	 */
	public static String ImageCreate(StringBuffer strImageCode,
			String strName) throws Exception {
		String imgExt = "";
		// The extension follows the picture-format control word in the group header: jpegblip
		// gives jpg, pngblip png, wmetafile wmf, emfblip emf and macpict pct.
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

		// An unrecognised format is written with the jpg extension.
		if (imgExt.length() == 0)
			imgExt = "jpg";

		// For an output path /data/quiz.xml the folder is /data/images.
		String imgPath = new File(outXmlPath).getAbsoluteFile().getParent() + "/images";

		if (!new File(imgPath).exists()) {
			// mkdir creates only the last folder level, and its result is not checked.
			new File(imgPath).mkdir();
		}
		// A local id, separate from the static strUid field.
		String strUid = UUID.randomUUID().toString().toUpperCase()
				.replaceAll("-", "");

		File newFile = new File(imgPath
				+ "/"
				+ strUid.substring(strUid.length() - 32)
				+ "."
				+ imgExt);

		try (OutputStream outputStream = new FileOutputStream(newFile)) {
			// Each pair of hex digits becomes one byte; an odd count or a character that is not
			// hex makes decodeHex throw DecoderException.
			byte[] bytes = Hex.decodeHex(strImageCode.toString().toCharArray());
			outputStream.write(bytes);
		} catch (Exception e) {
			// The failure is printed and thrown again, so getFileData skips this picture.
			e.printStackTrace();
			throw e;
		}

		// The relative path is what ends up between [IMAGE] and [/IMAGE].
		strName = "images/" + newFile.getName();

		return strName;
	}


	/**
	 * Reads the RTF into originalText as one string. Each "{\pict " group up to its "}}" is
	 * replaced by [IMAGE]path[/IMAGE] after its hex data has been written to a file.
	 */
	private static void getFileData(String path) throws IOException {
		//Open the file
		try {
			// The reader below uses the platform default charset, since no charset is given.
			FileInputStream fstream = new FileInputStream(path);
		
		//Convert our input stream to a DataInputStream
		DataInputStream in = new DataInputStream(fstream);
		
		//Read the file line by line
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		
		String strLine = "";
		
		String strImgName = "";
		
		// readLine strips line breaks, and lines are appended without them, so markers split
		// across lines, such as "\par" and "}", still match later.
		String line = br.readLine();
		StringBuffer imageCode= new StringBuffer();
		
		boolean isImageStart=false;
		int index = 0;
		
		
		while (line != null) 
		{
			if (!isImageStart) {
				// Outside a picture, lines go to originalText unchanged.
				if (!line.contains("{\\pict ")) {
					originalText.append(line);
				} else {
					isImageStart=true;
					strImgName=line;
					index=strImgName.indexOf("{\\pict ");
					// Text before "{\pict " stays in the document; the rest of the line starts the
					// picture header.
					if(index > 0){
						originalText.append(strImgName.substring(0, index));
						strImgName = strImgName.substring(index);
					}
				}
			} else {
				
				// Two closing braces end the picture; both are dropped from the document.
				if(line.contains("}}")){
					try {
						isImageStart = false;
						strLine=line;
						// Hex digits before "}}" on the closing line belong to the picture.
						index=strLine.indexOf("}}");
						if(index >0 ){
							imageCode.append(strLine.substring(0, index));
							// Writes the file and puts its relative path between the markers.
							originalText.append("[IMAGE]" +
									 ImageCreate(imageCode, strImgName) +				 
									 "[/IMAGE]");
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
					
						// The rest of the closing line may open another picture right away.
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
						// A failed picture is printed and skipped, and reading continues with the
						// next line.
						e.printStackTrace();
					}
					
				} else {
					
					// A line made only of digits and the letters a to f (the class also admits
					// "|") is taken as picture data.
					if(line.matches("[0-9|a-f]+")) {
						imageCode.append(line);
					} else {
						// split lines into parts, so we can exclude code and add these parts to image code
						strLine=line;
						// In a mixed line, the last space-separated word is data when it is hex
						// and everything before it joins the header: "\picw100 0a1b2c" adds
						// "0a1b2c" to the data.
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
							// A line without a space that is not hex goes entirely to the header,
							// whose control words decide the extension.
							strImgName = strImgName + strLine;
						}
					}
				}
						
			}
			
			line = br.readLine();
		}

		}
		catch(Exception e) {
			
			// Any failure, including a missing file, is only printed. The text read so far stays
			// in originalText, and an empty text makes findIndexQuestionType throw next.
			e.printStackTrace();
		}
		
	}

	/**
	 * Finds the answer-section heading, keeps the text before it as the question part, and records
	 * where each question-type heading starts in that part.
	 */
	private static void findIndexQuestionType(StringBuffer plainText) {
		
		// upper case copy of the rtf text
		StringBuffer tempText = new StringBuffer(plainText.toString().toUpperCase());
		
		// -1 when the heading is missing, which makes the substring that follows throw.
		indexAnswerSection = getIndexOfHeading(plainText, "{ANSWER SECTION}\\PLAIN");
		
		// These variables store data only upto answer section
		originalQuestionText = originalText.substring(0, indexAnswerSection);
		
		
		// cut the question text at the last "\ri0\fi0" paragraph marker
		if(originalQuestionText.contains("\\ri0\\fi0")){
			originalQuestionText = originalQuestionText.substring(0,originalQuestionText.lastIndexOf("\\ri0\\fi0"));
		}
		
		// The upper-case copy is cut at the same offset as the question text, so section offsets
		// apply to both.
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

		// Headings are searched in the question part only; each type keeps its first bold
		// occurrence.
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
	 * Returns the offset of the first occurrence of strQuesType that sits in bold text, or -1.
	 * "...\plain \b \fs24{MULTIPLE CHOICE}\plain" is accepted, while the same words elsewhere
	 * without the bold marker are skipped.
	 */
	private static int getIndexOfHeading(StringBuffer strQuestions,
			String strQuesType) {
		// Heading text counts only when this plain-then-bold sequence appears shortly before it.
		String strPattern="\\plain \\b \\";
		// The heading is matched case-insensitively, but the bold sequence is checked in the text
		// as written.
		int index = strQuestions.toString().toUpperCase().indexOf(strQuesType);

		// A hit at offset 0 counts as not found, and a hit at offsets 1 to 39 makes the substring
		// throw because index-40 is negative.
		while (index > 0) {
			// accept the heading only if the 40 characters before it contain the bold pattern
			if (strQuestions.toString().substring(index-40, index).contains(strPattern)){
				return index;
			}
			// Continues after a hit that was not bold.
			index = strQuestions.toString().toUpperCase().indexOf(strQuesType, index + strQuesType.length());
		}
		return -1;
	}
	
	/**
	 * Deletes every [TABLE]...[/TABLE] block from the given buffer itself and returns that same
	 * buffer: "a[TABLE]x[/TABLE]b" becomes "ab".
	 */
	private static StringBuffer removeTableData(StringBuffer text) {	
		String startTableStr = "[TABLE]";
		String endTableStr = "[/TABLE]";

		int startIndex = 0;
		int endIndex = 0;
		if (text.toString().contains(startTableStr)) {
			startIndex = text.toString().indexOf(startTableStr);
			while (startIndex < text.length() && startIndex !=-1) {
				startIndex = text.toString().indexOf(startTableStr);
				if (startIndex == -1)
					break;
				endIndex = text.indexOf(endTableStr);
				// Each [TABLE] needs a [/TABLE] after it; the first closing marker in the buffer
				// ends the deletion.
				text.delete(startIndex, endIndex+endTableStr.length());

				startIndex = text.toString().indexOf(startTableStr);

			}
		}

		return text;
	}
}
