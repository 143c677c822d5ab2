/*
 * Converts an RTF question bank into one XML question list, and writes each embedded picture as an
 * image file beside the output. parseRtfFile runs a fixed pipeline over static state. First the
 * file is joined into one string and the question type headings before the answer section are
 * located. Each type's slice is then cut into numbered questions, whose cleaned text goes into a
 * per-type map keyed by question number. Next the answer section is cut the same way, and each
 * correct answer is stored under the same number. makeXml finally walks the types in heading
 * order, and each generator joins stored text and answer through that shared number.
 */
package com.miterix.phoenixImport.rtf;

import java.io.File;
import java.io.IOException;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ArrayList;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Timestamp;

/**
 * Converts an RTF question bank into one XML question list. All state is static; it is reset at
 * the start of each parse, and parses run one at a time because they share the same maps.
 */
public class RtfParser {

    /**
     * Maps each multiple choice question number to its assembled text buffer. The same number is
     * the key in multipleChoice for the options and in correctAnsMultiChoice for the answer
     * letter. Because it is a TreeMap, the generator writes questions in ascending number order.
     */
    private static TreeMap<Integer, StringBuffer> multipleChooseMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Numeric response texts, keyed by the question number that correctAnsNumericResponse uses for
     * the accepted value.
     */
    private static TreeMap<Integer, StringBuffer> numericResponseMap = new TreeMap<Integer, StringBuffer>();
    /**
     * True/false question texts; generateTrueFalseXml pairs each one with correctAnsTrueFalse
     * under the same number.
     */
    private static TreeMap<Integer, StringBuffer> trueFalseMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Modified true/false texts; their answers come from correctAnsModifiedTrueFalse under the
     * same number.
     */
    private static TreeMap<Integer, StringBuffer> modifiedTrueFalseMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Multiple response texts; their options are in multipleResponse and their correct letters are
     * in correctAnsMultiResponse, all under one question number.
     */
    private static TreeMap<Integer, StringBuffer> multipleResponseMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Completion texts, written as shortanswer elements whose keywords come from
     * correctAnswerCompletion.
     */
    private static TreeMap<Integer, StringBuffer> completionMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Yes/no texts, matched by number with correctAnsYesNo.
     */
    private static TreeMap<Integer, StringBuffer> yesNoMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Short answer texts, written as essay elements with no answer data; increamentAnswerCounter
     * also uses this map's size.
     */
    private static TreeMap<Integer, StringBuffer> shortAnswerMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Essay texts; like short answers, they carry no answer key, and their count moves
     * answerToProcess forward.
     */
    private static TreeMap<Integer, StringBuffer> essayMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Texts under the OTHER heading, written as essay elements.
     */
    private static TreeMap<Integer, StringBuffer> otherMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Problem texts, written as essay elements.
     */
    private static TreeMap<Integer, StringBuffer> problemMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Matching texts are collected here, but makeXml writes no element for them and adds their
     * count to the missed total instead.
     */
    private static TreeMap<Integer, StringBuffer> matchingMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Case texts, written as essay elements.
     */
    private static TreeMap<Integer, StringBuffer> caseMap = new TreeMap<Integer, StringBuffer>();
    /**
     * Table markup under construction. getContent appends "[TABLE]<table>", rows and cells here,
     * and when the table closes it moves the whole block into paragraphStr.
     */
    private static StringBuffer tableData = new StringBuffer();
    /**
     * True while a table has been opened in tableData but not yet closed. This lets the next row
     * append only "<tr>" instead of a new table header.
     */
    private static boolean tableStartStatus = false;
    /**
     * Counts numbered questions that yielded no text, including multiple choice questions whose
     * options could not be read; makeXml prints it.
     */
    private static int totalMissedQuestion = 0;
    /**
     * Number of the question being looked for. It runs on across type sections, and
     * getQuestNumStyle can reset it to 1 or move it to the first number found in a section.
     */
    private static int questionToProcess = 1;

    /**
     * Path of the RTF being read; it must be set before getFileData runs.
     */
    private static String inputRtfFilePath = null;

    /**
     * Destination XML path. getImagePath also uses its parent folder for the images subfolder, so
     * it must be set before any question is processed.
     */
    private static String outXmlPath = null;
    /**
     * The whole input file joined line by line without line breaks. Both the question side and the
     * answer side are cut from this buffer.
     */
    private static StringBuffer originalText = new StringBuffer();
    /**
     * Upper-cased copy of the text before the answer section. getQuestNumStyle lower-cases slices
     * of it to detect the numbering style.
     */
    private static String questionStringToProcess = null;
    /**
     * Offset of the answer section heading in originalText; everything before it is questions and
     * everything after it is answers.
     */
    private static int indexAnswerSection = 0;
    /**
     * Original-case question text that getQuestions slices into single questions, using the
     * heading offsets found by findIndexQuestionType.
     */
    private static String originalQuestionText = null;
    /**
     * Heading offset to question type name for the question part. As a sorted map it gives the
     * types in document order, and each offset's successor marks where a type's slice ends.
     */
    private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();
    /**
     * Image file sequence number. resetState leaves it alone, so file names keep increasing across
     * parses in the same process.
     */
    private static int imgCounter = 0;
    /**
     * Number text captured from the first numbered marker when a section starts neither at 1 nor
     * at the current counter; it is parsed and cleared in the same call.
     */
    private static String quesStartCounter = null;
    /**
     * Text of the current question, built paragraph by paragraph. A new buffer is created after
     * every store, because the old one becomes the map value.
     */
    private static StringBuffer entireQuesStr = new StringBuffer();
    /**
     * Text of the current paragraph; processQuestion appends it to entireQuesStr and then replaces
     * it.
     */
    private static StringBuffer paragraphStr = new StringBuffer();
    /**
     * Options of the question being read, mapping an option letter to its encoded "text~~...!!" or
     * "image~~...!!" string; getOptions replaces it with a new map for each question.
     */
    private static SortedMap multipleChoice1 = new TreeMap();
    /**
     * Question number to option map for multiple choice questions; createOptionsXml reads it.
     */
    private static SortedMap multipleChoice = new TreeMap();
    /**
     * Question number to option map for multiple response questions; createMROptionsXml reads it.
     */
    private static SortedMap multipleResponse = new TreeMap();
    /**
     * The RTF from the first option row's "trowd" up to the next "\pard". The question stem is cut
     * just before its first occurrence.
     */
    private static String optionMQuesStartText = "";
    /**
     * Answer number being looked for in the answer section; it plays the same role for answers
     * that questionToProcess plays for questions.
     */
    private static int answerToProcess = 1;
    /**
     * Heading offset to type name for the answer section, with offsets relative to ansSectionStr.
     */
    private static SortedMap<Integer, String> sortedAnswerTypeIndexMap = new TreeMap<Integer, String>();
    /**
     * Text from the answer section heading to the end of the file; getAnswerIndex fills it by
     * appending.
     */
    private static StringBuffer ansSectionStr = new StringBuffer();
    /**
     * Correct option letter for each multiple choice number, taken as the first character after
     * "ANS:".
     */
    private static SortedMap<Integer, String> correctAnsMultiChoice = new TreeMap<Integer, String>();
    /**
     * Comma separated correct letters for each multiple response number, for example "A, C".
     */
    private static SortedMap<Integer, String> correctAnsMultiResponse = new TreeMap<Integer, String>();
    /**
     * Raw true/false answer text; only its first character is compared with "T" when the XML is
     * built.
     */
    private static SortedMap<Integer, String> correctAnsTrueFalse = new TreeMap<Integer, String>();
    /**
     * Raw yes/no answer text; only its first character is compared with "Y".
     */
    private static SortedMap<Integer, String> correctAnsYesNo = new TreeMap<Integer, String>();
    /**
     * Raw modified true/false answer text; its first character decides which of True and False is
     * correct.
     */
    private static SortedMap<Integer, String> correctAnsModifiedTrueFalse = new TreeMap<Integer, String>();
    /**
     * Cleaned numeric answer text; only its first space-separated token is written as the
     * acceptable value.
     */
    private static SortedMap<Integer, String> correctAnsNumericResponse = new TreeMap<Integer, String>();
    /**
     * Accepted completion answers, each followed by "!~~", for example "cat!~~feline!~~".
     */
    private static SortedMap<Integer, String> correctAnswerCompletion = new TreeMap<Integer, String>();
    /**
     * Image paths of the question being written, numbered from 1. filterImage fills it, and each
     * generator reads it and then replaces it.
     */
    private static TreeMap imageMap = new TreeMap();
    /**
     * Table number to row map, where each row is a "cell~~!cell~~!" string. Generators turn it
     * into table elements and then replace it.
     */
    private static TreeMap allTableMap = new TreeMap();
    /**
     * Scratch holder for the most recently generated id string.
     */
    private static String strUid = "";

    /**
     * The steps must run in this order: the text is loaded, question types are located and split
     * into per-type maps, then answers are located and matched to them, and only then can the XML
     * be built. An IOException is printed here and then passed on to the caller.
     */
    public void parseRtfFile(String filePathName, String destinationPath) throws IOException {
        // Locking the Class object, not this instance, makes separate RtfParser instances wait for
        // one another as well.
        synchronized (RtfParser.class) {
        try {
            // Runs first, so maps, buffers and counters from an earlier file cannot leak into this
            // one; ansSectionStr in particular is appended to, not assigned.
            resetState();
            inputRtfFilePath = filePathName;
            outXmlPath = destinationPath;
            // Joins every line into originalText. A file that cannot be opened throws the
            // IOException caught below.
            getFileData(inputRtfFilePath);
            // Needs originalText. It sets indexAnswerSection, originalQuestionText and the heading
            // offsets that the next step reads.
            findIndexQuestionType(originalText);
            // Cuts each type section into numbered questions and fills the per-type maps, the
            // option maps and totalMissedQuestion.
            processDiffQuestions();
            // Copies the answer part into ansSectionStr and records each type heading's offset
            // inside it.
            getAnswerIndex(originalText);
            // Stores each correct answer under the number its question received, so it must run
            // after processDiffQuestions.
            getAnswerSectionText();
            // Reads every map filled above and writes the file; failures here surface as
            // RuntimeException rather than IOException.
            makeXml();
            System.out.println(" MAKE XML DONE ::");
        } catch (IOException ex) {
            System.out.println(" File Do Not Exist ::");
            ex.printStackTrace();
            throw ex;
        }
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
        tableData = new StringBuffer();
        tableStartStatus = false;
        totalMissedQuestion = 0;
        // Both counters restart at 1; the style detectors may still move them to the first number
        // they find in a section.
        questionToProcess = 1;
        inputRtfFilePath = null;
        outXmlPath = null;
        originalText = new StringBuffer();
        questionStringToProcess = null;
        indexAnswerSection = 0;
        originalQuestionText = null;
        sortedQuestionTypeIndexMap.clear();
        // Must be null before parsing, because the style detectors capture a new starting number
        // only when it is null.
        quesStartCounter = null;
        entireQuesStr = new StringBuffer();
        paragraphStr = new StringBuffer();
        // A fresh map, not a cleared one, since the previous option map object may have been
        // stored as a value in multipleChoice or multipleResponse.
        multipleChoice1 = new TreeMap();
        multipleChoice.clear();
        multipleResponse.clear();
        optionMQuesStartText = "";
        answerToProcess = 1;
        sortedAnswerTypeIndexMap.clear();
        // Replaced because getAnswerIndex appends to it; keeping the old buffer would put the
        // previous file's answers in front.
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
     * Builds the whole questionlist document and writes it to outXmlPath. Parser and transformer
     * failures are printed and rethrown unchecked, so the caller is told when no file was written.
     */
    private static void makeXml() {

        try {

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root elements
            Document doc = docBuilder.newDocument();
            // The root gets three children in this order: properties, questionlisttemplate and
            // questions.
            Element rootElement = doc.createElement("questionlist");
            doc.appendChild(rootElement);

            Element properties = doc.createElement("properties");
            rootElement.appendChild(properties);

            Element guid = doc.createElement("guid");

            // UUID text is 36 characters including four dashes. With the dashes removed 32 remain,
            // so the substring keeps the whole upper-case hex string. Every guid, repollguid and
            // sourceid below uses the same recipe.
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
            properties.appendChild(guid);

            Element description = doc.createElement("description");
            description.appendChild(doc.createTextNode(""));
            properties.appendChild(description);

            // The date element is added with no content.
            Element date = doc.createElement("date");

            properties.appendChild(date);

            Element questionlisttemplate = doc.createElement("questionlisttemplate");
            rootElement.appendChild(questionlisttemplate);

            // Template defaults: a correct answer scores 1, an incorrect one 0, and the countdown
            // is 30; each question repeats these values.
            Element correctvalue = doc.createElement("correctvalue");
            correctvalue.appendChild(doc.createTextNode("1"));
            questionlisttemplate.appendChild(correctvalue);

            Element incorrectvalue = doc.createElement("incorrectvalue");
            incorrectvalue.appendChild(doc.createTextNode("0"));
            questionlisttemplate.appendChild(incorrectvalue);

            // Twelve per-type maps are summed, leaving out matchingMap, whose size is reported as
            // missed below. Example: 3 multiple choice and 2 essay questions give 5.
            int numberOfQuestions = modifiedTrueFalseMap.size() + numericResponseMap.size() + completionMap.size()
                    + yesNoMap.size() + shortAnswerMap.size() + essayMap.size() + otherMap.size() + problemMap.size()
                    + caseMap.size() + multipleResponseMap.size() + multipleChooseMap.size() + trueFalseMap.size();

            Element numberofquestions = doc.createElement("numberofquestions");
            // The appended "".trim() is empty, so the text is just the decimal count.
            numberofquestions
                    .appendChild(doc.createTextNode(new StringBuilder(String.valueOf(numberOfQuestions)).append("".trim()).toString()));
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

            String questionType = null;
            // Entries come out in ascending heading offset, so question types are written in the
            // order their headings appear in the RTF.
            Set questionSet = sortedQuestionTypeIndexMap.entrySet();
            Iterator i = questionSet.iterator();

            while (i.hasNext()) {
                questionType = null;
                Map.Entry me = (Map.Entry) i.next();

                questionType = (String) me.getValue();
                // Upper-casing does not affect the dispatch, since every comparison below ignores
                // case.
                questionType = questionType.toUpperCase();

                // Each recognised type writes all its stored questions in one call. MATCHING and
                // any other name reach the final else, where they are only logged.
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

            // write the content into xml file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            doc.setXmlStandalone(true);
            DOMSource source = new DOMSource(doc);
            // Overwrites any file at outXmlPath, whose folder already holds the images subfolder
            // written while questions were read.
            StreamResult result = new StreamResult(new File(outXmlPath));

            transformer.transform(source, result);

            // Missed questions are those that produced no text plus every matching question, since
            // matching questions are parsed but never written.
            System.out.println(new StringBuilder("Missed Questions: ").append((totalMissedQuestion + matchingMap.size())).toString());
            System.out.println(new StringBuilder("Successfully added Questions: ").append(numberOfQuestions).toString());

            System.out.println("File saved!");

        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
            throw new RuntimeException(pce);
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
            throw new RuntimeException(tfe);
        }

    }

    /**
     * Routes one type name to its generator and skips types with no stored questions, so no empty
     * elements are added; the last else serves OTHER.
     */
    private static void generateXml(String type, Document doc, Element questions) {

        if (type.equalsIgnoreCase("TRUE/FALSE")) {
            if (!trueFalseMap.isEmpty() && trueFalseMap != null) {
                generateTrueFalseXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
            if (!modifiedTrueFalseMap.isEmpty() && modifiedTrueFalseMap != null) {
                generateModifiedTrueFalseXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("YES/NO")) {
            if (!yesNoMap.isEmpty() && yesNoMap != null) {
                generateYesNoXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {
            if (!multipleChooseMap.isEmpty() && multipleChooseMap != null) {
                generateMultiChoiceXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {
            if (!multipleResponseMap.isEmpty() && multipleResponseMap != null) {
                generateMultiResponseXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
            if (!numericResponseMap.isEmpty() && numericResponseMap != null) {
                generateNumericResponseXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("COMPLETION")) {
            if (!completionMap.isEmpty() && completionMap != null) {
                generateCompletionXml(doc, questions);
            }

        } else if (type.equalsIgnoreCase("ESSAY")) {
            if (!essayMap.isEmpty() && essayMap != null) {
                generateEssayXml(doc, questions);
            }

        } else if (type.equalsIgnoreCase("SHORT ANSWER")) {
            if (!shortAnswerMap.isEmpty() && shortAnswerMap != null) {
                generateShortXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("PROBLEM")) {
            if (!problemMap.isEmpty() && problemMap != null) {
                generateProblemXml(doc, questions);
            }
        } else if (type.equalsIgnoreCase("CASE")) {
            if (!caseMap.isEmpty() && caseMap != null) {
                generateCaseXml(doc, questions);
            }
        } else {
            if (!otherMap.isEmpty() && otherMap != null) {
                generateOtherXml(doc, questions);
            }
        }

    }

    /**
     * Writes one shortanswer element per completion question. It holds fresh ids, the cleaned
     * question text, any images and tables, and the accepted answers as keywords read from
     * correctAnswerCompletion under the same number.
     */
    private static void generateCompletionXml(Document doc, Element questions) {
        Set set = completionMap.keySet();
        Iterator itr = set.iterator();
        while (itr.hasNext()) {
            Element shortanswer = doc.createElement("shortanswer");
            questions.appendChild(shortanswer);
            // key is the question number that correctAnswerCompletion uses for this question's
            // answers.
            int key = (Integer) itr.next();
            StringBuffer questionText = completionMap.get(key);
            Element guid = doc.createElement("guid");
            // Each of the three ids gets its own random UUID, so no two elements in the file share
            // an id.
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
            shortanswer.appendChild(guid);

            Element repollguid = doc.createElement("repollguid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
            repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
            shortanswer.appendChild(repollguid);

            Element sourceid = doc.createElement("sourceid");
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
            sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
            shortanswer.appendChild(sourceid);

            // removeTableData deletes the table blocks from this buffer in place. The buffer is
            // the same object stored in completionMap, so the HTML pass below also sees the text
            // without tables.
            questionText = removeTableData(questionText);

            // filterImage puts this question's image paths into imageMap and returns the text with
            // only a bare [IMAGE] left where each picture was.
            StringBuffer filterText = filterImage(questionText);

            Element questiontext = doc.createElement("questiontext");
            // getTextFromQuestion removes the remaining control words and braces, leaving plain
            // text that keeps the [IMAGE] placeholders.
            questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
            shortanswer.appendChild(questiontext);

            Element questiontexthtml = doc.createElement("questiontexthtml");
            // The HTML form replaces each [IMAGE]path[/IMAGE] with an img tag and wraps the
            // cleaned text in a div.
            questiontexthtml.appendChild(doc.createTextNode(new StringBuilder("<div>")
                    .append(filterTableForHtml(questionText).toString().trim()).append("</div>").toString()));

            // The HTML text is attached only when the question had a picture, because imageMap is
            // filled by the filterImage call above.
            if (!imageMap.isEmpty()) {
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

            if (!imageMap.isEmpty()) {
                Element files = doc.createElement("files");
                Set set1 = imageMap.keySet();
                Iterator itr1 = set1.iterator();
                while (itr1.hasNext()) {
                    int key1 = (Integer) itr1.next();
                    String questionText1 = (String) imageMap.get(key1);
                    Element file = doc.createElement("file");
                    Element path = doc.createElement("path");
                    // Each stored value ends with "[/IMAGE]", so cutting at that marker leaves a
                    // relative path such as images/image4.png.
                    path.appendChild(doc.createTextNode(questionText1.trim()
                            .substring(0, questionText1.indexOf("[/IMAGE]"))));
                    file.appendChild(path);
                    files.appendChild(file);
                }

                shortanswer.appendChild(files);
            }

            // A new map for each question, so the next question's files list starts empty.
            imageMap = new TreeMap();

            // Each allTableMap entry becomes one table element and each row string becomes a row
            // of td cells with RTF markup removed.
            if (!allTableMap.isEmpty()) {
                Set set2 = allTableMap.keySet();
                Iterator itr2 = set2.iterator();
                Element tables = doc.createElement("tables");
                while (itr2.hasNext()) {
                    int key2 = (Integer) itr2.next();
                    TreeMap tMap = (TreeMap) allTableMap.get(key2);
                    Set set3 = tMap.keySet();
                    Iterator itr3 = set3.iterator();
                    Element table = doc.createElement("table");
                    while (itr3.hasNext()) {
                        int key3 = (Integer) itr3.next();
                        String tableRow = (String) tMap.get(key3);
                        Element row = doc.createElement("row");
                        // A row such as "a~~!b~~!" splits into "a" and "b", because String.split
                        // drops the trailing empty string.
                        String arrData[] = tableRow.split("~~!");
                        for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
                            Element td = doc.createElement("td");
                            td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
                            row.appendChild(td);
                        }
                        table.appendChild(row);
                    }
                    tables.appendChild(table);
                    // Appending the same tables node again on later passes only moves it to the
                    // end, so it appears once in the element.
                    shortanswer.appendChild(tables);
                }

            }
            allTableMap = new TreeMap();

            String commaSeparatedString[];
            boolean flag = false;
            String keyValue = "";
            // keyValue stays empty when the stored answer text is empty.
            if (!correctAnswerCompletion.get(key).equals("")) {
                keyValue = correctAnswerCompletion.get(key);
            }

            // Answers were stored with a trailing "!~~", so "cat!~~feline!~~" splits into "cat"
            // and "feline".
            commaSeparatedString = keyValue.split("!~~");

            // An empty string splits into one empty element of length 1. Forcing a zero-length
            // array here is what keeps flag false when no answer was stored.
            if (keyValue.trim().equals("")) {
                commaSeparatedString = new String[0];
            }

            Element correctvalue = doc.createElement("correctvalue");

            if (commaSeparatedString.length > 0) {
                flag = true;
            }

            // correctvalue 1 and incorrectvalue 0 are the same fixed scores that every generator
            // writes.
            correctvalue.appendChild(doc.createTextNode("1"));
            shortanswer.appendChild(correctvalue);

            Element incorrectvalue = doc.createElement("incorrectvalue");
            incorrectvalue.appendChild(doc.createTextNode("0"));
            shortanswer.appendChild(incorrectvalue);

            Element keywordvaluetype = doc.createElement("keywordvaluetype");

            // keywordvaluetype is 1 when at least one keyword follows and 0 when there are none.
            if (flag) {
                keywordvaluetype.appendChild(doc.createTextNode("1"));
            } else {
                keywordvaluetype.appendChild(doc.createTextNode("0"));
            }
            shortanswer.appendChild(keywordvaluetype);

            Element keywords = doc.createElement("keywords");
            // The keywords element is attached only when there is a keyword. With none, the loop
            // below does not run, so the detached element stays empty.
            if (flag) {
                shortanswer.appendChild(keywords);
            }

            Element keyword;

            for (int j = 0; j < commaSeparatedString.length; j++) {
                keyword = doc.createElement("keyword");
                keyword.appendChild(doc.createTextNode(commaSeparatedString[j].trim()));
                keywords.appendChild(keyword);
            }

        }

    }


 
    // Each generator writes one "essay" element per collected question, with fresh ids,
    // the question text, its images and its tables; image and table maps are reset per question.
    private static void generateEssayXml(Document doc,Element questions)
    {

    // Walks essayMap in ascending question number; every element produced is an essay element.
    Set set = essayMap.keySet();
    Iterator itr = set.iterator();
    while(itr.hasNext()){
    	
    	Element essay=doc.createElement("essay");
    	questions.appendChild(essay);
    	// The question number is used only to fetch the text, since essays have no stored answer.
    	int key = (Integer)itr.next();
    	StringBuffer questionText = essayMap.get(key);
    	
    	
    	Element guid=doc.createElement("guid");
    	// A new upper-case hex id is generated for each of guid, repollguid and sourceid.
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");    	
    	guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()- 32)));
    	essay.appendChild(guid);
    	
    	Element repollguid=doc.createElement("repollguid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
    	repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    	essay.appendChild(repollguid);
    	
    	Element sourceid=doc.createElement("sourceid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
    	sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    	essay.appendChild(sourceid);
    	
    	// The table blocks are cut from the stored buffer itself, so both the plain and the HTML
    	// text below lack them.
    	questionText = removeTableData(questionText);
		
		
		// Fills imageMap for this question; the returned copy keeps [IMAGE] as a placeholder and
		// drops the path.
		StringBuffer filterText = filterImage(questionText);
    	Element questiontext=doc.createElement("questiontext");
    	questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    	essay.appendChild(questiontext);
    	
    	Element questiontexthtml=doc.createElement("questiontexthtml");
    	// The HTML version turns image markers into img tags before stripping the remaining RTF.
    	questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    	// Attached only when filterImage found at least one picture in this question.
    	if((!imageMap.isEmpty())){
        	essay.appendChild(questiontexthtml);
        }
    	
    	Element showresults=doc.createElement("showresults");
    	showresults.appendChild(doc.createTextNode("True"));
    	essay.appendChild(showresults);
    	
    	Element responsegrid=doc.createElement("responsegrid");
    	responsegrid.appendChild(doc.createTextNode("0"));
    	essay.appendChild(responsegrid);
    	
    	Element countdowntime=doc.createElement("countdowntime");
    	countdowntime.appendChild(doc.createTextNode("30"));
    	essay.appendChild(countdowntime);
    	
    	
    	// Lists each image file of this question under files/file/path.
    	if((!imageMap.isEmpty())){
    		
    		Element files=doc.createElement("files");
    		Set set1 = imageMap.keySet();
            Iterator itr1 = set1.iterator();
    		while(itr1.hasNext()){
    			int key1 = (Integer)itr1.next();
    	    	String questionText1=(String) imageMap.get(key1);
    	    	Element file=doc.createElement("file");
    	    	Element path=doc.createElement("path");
    	    	// Each stored value carries a trailing "[/IMAGE]", which this cut removes to leave
    	    	// the relative image path.
    	    	path.appendChild(doc.createTextNode(questionText1.trim().substring(0,questionText1.indexOf("[/IMAGE]"))));
    	    	file.appendChild(path);
    	    	files.appendChild(file);
    		}
    		essay.appendChild(files);
    	}
    	// Reset so the images of this question do not appear under the next one.
    	imageMap=new TreeMap();
    	/* Table data*/
		
		if(!allTableMap.isEmpty()){
			// Table numbers and row numbers are TreeMap keys, so tables and rows are written in
			// ascending order.
			Set set2 = allTableMap.keySet();
            Iterator itr2 = set2.iterator();
            Element tables=doc.createElement("tables");
            while(itr2.hasNext()){
            	int key2 = (Integer)itr2.next();
            	TreeMap tMap=(TreeMap) allTableMap.get(key2);
            	Set set3 = tMap.keySet();
            	Iterator itr3 = set3.iterator();
            	Element table=doc.createElement("table");
            	while(itr3.hasNext()){
            		int key3 = (Integer)itr3.next();
                	String tableRow=(String) tMap.get(key3);
                	Element row=doc.createElement("row");
                	String []arrData=tableRow.split("~~!");
                	for(int tdCount=0;tdCount<arrData.length;tdCount++){
                		Element td=doc.createElement("td");
                		td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
                		row.appendChild(td);
                	}
                	
                	
                	table.appendChild(row);
                	
            	}
            	tables.appendChild(table);
            	
            	// The same tables node is appended repeatedly; the DOM moves it rather than
            	// copying it, so one tables element results.
            	essay.appendChild(tables);
            }		
    	}
		// Cleared per question, like imageMap above.
		allTableMap=new TreeMap();
    }
    	 

    }

    /**
     * Short answer questions are written as essay elements without answer or keyword data.
     */
    private static void generateShortXml(Document doc,Element questions)
    {

    Set set = shortAnswerMap.keySet();
    Iterator itr = set.iterator();
    while(itr.hasNext()){
    	// The element name is essay even though the source map holds short answers.
    	Element essay=doc.createElement("essay");
    	questions.appendChild(essay);
    	int key = (Integer)itr.next();
    	// Question number from shortAnswerMap; no answer map is consulted for this type.
    	StringBuffer questionText = shortAnswerMap.get(key);
    	
    	Element guid=doc.createElement("guid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");    	
    	guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()- 32)));
    	essay.appendChild(guid);
    	
    	Element repollguid=doc.createElement("repollguid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
    	repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    	essay.appendChild(repollguid);
    	
    	Element sourceid=doc.createElement("sourceid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
    	sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    	essay.appendChild(sourceid);
    	
    	// Table blocks are deleted from the stored buffer in place before the text is split into
    	// plain and HTML forms.
    	questionText = removeTableData(questionText);
		
		
		// Images found here feed both the files list and the decision to emit the HTML text.
		StringBuffer filterText = filterImage(questionText);
    	Element questiontext=doc.createElement("questiontext");
    	questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    	essay.appendChild(questiontext);
    	
    	Element questiontexthtml=doc.createElement("questiontexthtml");
    	// Image markers become img tags and the rest is cleaned by getTextFromQuestion inside
    	// filterTableForHtml.
    	questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    	// The HTML text is only attached when the question contains a picture.
    	if((!imageMap.isEmpty())){
        	essay.appendChild(questiontexthtml);
        }
    	
    	Element showresults=doc.createElement("showresults");
    	showresults.appendChild(doc.createTextNode("True"));
    	essay.appendChild(showresults);
    	
    	Element responsegrid=doc.createElement("responsegrid");
    	responsegrid.appendChild(doc.createTextNode("0"));
    	essay.appendChild(responsegrid);
    	
    	Element countdowntime=doc.createElement("countdowntime");
    	countdowntime.appendChild(doc.createTextNode("30"));
    	essay.appendChild(countdowntime);
    	
    	// One file entry for each image collected by filterImage, in the order they appeared.
    	if((!imageMap.isEmpty())){
    		Element files=doc.createElement("files");
    		Set set1 = imageMap.keySet();
            Iterator itr1 = set1.iterator();
    		while(itr1.hasNext()){
    			int key1 = (Integer)itr1.next();
    	    	String questionText1=(String) imageMap.get(key1);
    	    	Element file=doc.createElement("file");
    	    	Element path=doc.createElement("path");
    	    	// The cut at "[/IMAGE]" leaves the "images/..." path that getImagePath returned.
    	    	path.appendChild(doc.createTextNode(questionText1.trim().substring(0,questionText1.indexOf("[/IMAGE]"))));
    	    	file.appendChild(path);
    	    	files.appendChild(file);
    		}
    		
    		essay.appendChild(files);
    	}
    	// A fresh image map keeps the next question's file list separate.
    	imageMap=new TreeMap();
    	/* Table data*/
		
		if(!allTableMap.isEmpty()){
			// Each table's rows are split on "~~!" into cells.
			Set set2 = allTableMap.keySet();
            Iterator itr2 = set2.iterator();
            Element tables=doc.createElement("tables");
            while(itr2.hasNext()){
            	int key2 = (Integer)itr2.next();
            	TreeMap tMap=(TreeMap) allTableMap.get(key2);
            	Set set3 = tMap.keySet();
            	Iterator itr3 = set3.iterator();
            	Element table=doc.createElement("table");
            	while(itr3.hasNext()){
            		int key3 = (Integer)itr3.next();
                	String tableRow=(String) tMap.get(key3);
                	Element row=doc.createElement("row");
                	String []arrData=tableRow.split("~~!");
                	for(int tdCount=0;tdCount<arrData.length;tdCount++){
                		Element td=doc.createElement("td");
                		td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
                		row.appendChild(td);
                	}
                	
                	
                	table.appendChild(row);
                	
            	}
            	tables.appendChild(table);
            	
            	// Re-appending the same node moves it, so only one tables element ends up in the
            	// essay.
            	essay.appendChild(tables);
            }		
    	}
		// Tables are reset per question as well.
		allTableMap=new TreeMap();	
    	
    }
    }
    /**
     * Problem questions are also written as essay elements, with the same fields as short answers
     * and essays.
     */
    private static void generateProblemXml(Document doc,Element questions)
    {
  
    Set set = problemMap.keySet();
    Iterator itr = set.iterator();
    while(itr.hasNext()){
    	// Same element name and structure as the essay and short answer generators.
    	Element essay=doc.createElement("essay");
    	questions.appendChild(essay);
    	int key = (Integer)itr.next();
    	// Text comes from problemMap; there is no problem answer map.
    	StringBuffer questionText = problemMap.get(key);
    	
    	Element guid=doc.createElement("guid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");    	
    	guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()- 32)));
    	essay.appendChild(guid);
    	
    	Element repollguid=doc.createElement("repollguid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
    	repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    	essay.appendChild(repollguid);
    	
    	Element sourceid=doc.createElement("sourceid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
    	sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    	essay.appendChild(sourceid);
    	
    	// Deletes table blocks from the stored buffer before the plain and HTML texts are built.
    	questionText = removeTableData(questionText);
		
		
		// Records this question's images and leaves bare [IMAGE] placeholders in the returned
		// text.
		StringBuffer filterText = filterImage(questionText);
    	Element questiontext=doc.createElement("questiontext");
    	questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    	essay.appendChild(questiontext);
    	
    	Element questiontexthtml=doc.createElement("questiontexthtml");
    	// Builds the div-wrapped HTML text with img tags in place of image markers.
    	questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    	// Emitted only for questions with at least one image.
    	if((!imageMap.isEmpty())){
        	essay.appendChild(questiontexthtml);
        }
    	
    	Element showresults=doc.createElement("showresults");
    	showresults.appendChild(doc.createTextNode("True"));
    	essay.appendChild(showresults);
    	
    	Element responsegrid=doc.createElement("responsegrid");
    	responsegrid.appendChild(doc.createTextNode("0"));
    	essay.appendChild(responsegrid);
    	
    	Element countdowntime=doc.createElement("countdowntime");
    	countdowntime.appendChild(doc.createTextNode("30"));
    	essay.appendChild(countdowntime);
    	
    	
    	// A files element with one path per collected image.
    	if((!imageMap.isEmpty())){
    		
    		Element files=doc.createElement("files");
    		Set set1 = imageMap.keySet();
            Iterator itr1 = set1.iterator();
    		while(itr1.hasNext()){
    			int key1 = (Integer)itr1.next();
    	    	String questionText1=(String) imageMap.get(key1);
    	    	Element file=doc.createElement("file");
    	    	Element path=doc.createElement("path");
    	    	// Each path is the stored value up to its "[/IMAGE]" suffix.
    	    	path.appendChild(doc.createTextNode(questionText1.trim().substring(0,questionText1.indexOf("[/IMAGE]"))));
    	    	file.appendChild(path);
    	    	files.appendChild(file);
    		}
    		
    		
    		essay.appendChild(files);
    	}
    	
    	// Resetting the image map here prevents images from one problem appearing under the next.
    	imageMap=new TreeMap();
    	
    	/* Table data*/
		
		if(!allTableMap.isEmpty()){
			// Converts every collected table into table/row/td elements.
			Set set2 = allTableMap.keySet();
            Iterator itr2 = set2.iterator();
            Element tables=doc.createElement("tables");
            while(itr2.hasNext()){
            	int key2 = (Integer)itr2.next();
            	TreeMap tMap=(TreeMap) allTableMap.get(key2);
            	Set set3 = tMap.keySet();
            	Iterator itr3 = set3.iterator();
            	Element table=doc.createElement("table");
            	while(itr3.hasNext()){
            		int key3 = (Integer)itr3.next();
                	String tableRow=(String) tMap.get(key3);
                	Element row=doc.createElement("row");
                	String []arrData=tableRow.split("~~!");
                	for(int tdCount=0;tdCount<arrData.length;tdCount++){
                		Element td=doc.createElement("td");
                		td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
                		row.appendChild(td);
                		
                	}
                	
                	
                	table.appendChild(row);
            	}
            	tables.appendChild(table);
            	// The tables node is added once in effect, since a repeated appendChild moves it
            	// to the end.
            	essay.appendChild(tables);
            }		
    	}
		// The table map is emptied for the next problem.
		allTableMap=new TreeMap();
    }
    
    	
    }
    /**
     * Questions under the OTHER heading become essay elements as well.
     */
    private static void generateOtherXml(Document doc,Element questions)
    {
  
    // Keys are question numbers in ascending order.
    Set set = otherMap.keySet();
    Iterator itr = set.iterator();
    while(itr.hasNext()){
    	// Same element name and field order as the other essay-style generators.
    	Element essay=doc.createElement("essay");
    	questions.appendChild(essay);
    	int key = (Integer)itr.next();
    	StringBuffer questionText = otherMap.get(key);
    	
    	Element guid=doc.createElement("guid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");    	
    	guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()- 32)));
    	essay.appendChild(guid);
    	
    	Element repollguid=doc.createElement("repollguid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
    	repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    	essay.appendChild(repollguid);
    	
    	Element sourceid=doc.createElement("sourceid");
    	strUid= UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
    	sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
    	essay.appendChild(sourceid);
    	
    	// Table blocks are removed in place from the buffer held by otherMap.
    	questionText = removeTableData(questionText);
		
		
		// Collects image paths and returns text with the paths removed.
		StringBuffer filterText = filterImage(questionText);
    	Element questiontext=doc.createElement("questiontext");
    	questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    	essay.appendChild(questiontext);
    	
    	Element questiontexthtml=doc.createElement("questiontexthtml");
    	questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    	// The HTML text is included only when the question had images.
    	if((!imageMap.isEmpty())){
        	essay.appendChild(questiontexthtml);
        }
    	
    	Element showresults=doc.createElement("showresults");
    	showresults.appendChild(doc.createTextNode("True"));
    	essay.appendChild(showresults);
    	
    	Element responsegrid=doc.createElement("responsegrid");
    	responsegrid.appendChild(doc.createTextNode("0"));
    	essay.appendChild(responsegrid);
    	
    	Element countdowntime=doc.createElement("countdowntime");
    	countdowntime.appendChild(doc.createTextNode("30"));
    	essay.appendChild(countdowntime);
    	
    	
    	// Lists the image files of this question.
    	if((!imageMap.isEmpty())){
    		
    		Element files=doc.createElement("files");
    		Set set1 = imageMap.keySet();
            Iterator itr1 = set1.iterator();
    		while(itr1.hasNext()){
    			int key1 = (Integer)itr1.next();
    	    	String questionText1=(String) imageMap.get(key1);
    	    	Element file=doc.createElement("file");
    	    	Element path=doc.createElement("path");
    	    	// Drops the trailing "[/IMAGE]" from each stored value to get the path.
    	    	path.appendChild(doc.createTextNode(questionText1.trim().substring(0,questionText1.indexOf("[/IMAGE]"))));
    	    	file.appendChild(path);
    	    	files.appendChild(file);
    		}
    		
    		
    		essay.appendChild(files);
    	}
    	
    	// A new image map per question.
    	imageMap=new TreeMap();
    	
    	/* Table data*/
		
		if(!allTableMap.isEmpty()){
			// Tables, if any, become nested table, row and td elements.
			Set set2 = allTableMap.keySet();
            Iterator itr2 = set2.iterator();
            Element tables=doc.createElement("tables");
            while(itr2.hasNext()){
            	int key2 = (Integer)itr2.next();
            	TreeMap tMap=(TreeMap) allTableMap.get(key2);
            	Set set3 = tMap.keySet();
            	Iterator itr3 = set3.iterator();
            	Element table=doc.createElement("table");
            	while(itr3.hasNext()){
            		int key3 = (Integer)itr3.next();
                	String tableRow=(String) tMap.get(key3);
                	Element row=doc.createElement("row");
                	String []arrData=tableRow.split("~~!");
                	for(int tdCount=0;tdCount<arrData.length;tdCount++){
                		Element td=doc.createElement("td");
                		td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
                		row.appendChild(td);
                		
                	}
                	
                	
                	table.appendChild(row);
            	}
            	tables.appendChild(table);
            	// Moving the same tables node each time leaves one copy at the end of the element.
            	essay.appendChild(tables);
            }		
    	}
		// A new table map per question.
		allTableMap=new TreeMap();
    }
    
    	
    }

	// Writes essay, numeric, yes/no and modified true/false question XML from the collected
	// question maps.

	private static void generateCaseXml(Document doc, Element questions) {
		// Case questions become essay elements too, read from caseMap in ascending number order.
		Set set = caseMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			// The element is created and attached before any of its children are filled in.
			Element essay = doc.createElement("essay");
			questions.appendChild(essay);
			int key = ((Integer) itr.next());
			StringBuffer questionText = (StringBuffer) caseMap.get(key);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			essay.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			essay.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			essay.appendChild(sourceid);

			// Deletes table blocks from the caseMap buffer itself, so the HTML version below has
			// no tables either.
			questionText = removeTableData(questionText);

			// imageMap receives this question's images, numbered from 1.
			StringBuffer filterText = filterImage(questionText);

			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			essay.appendChild(questiontext);

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
			// HTML text only when a picture was found by filterImage.
			if (!(imageMap.isEmpty())) {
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

			// A files list with one entry for each collected image.
			if (!(imageMap.isEmpty())) {
				Element files = doc.createElement("files");

				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = (Integer) itr1.next();
					String questionText1 = (String) imageMap.get(key1);

					Element file = doc.createElement("file");

					Element path = doc.createElement("path");
					// The stored value minus its "[/IMAGE]" suffix is the relative path under the
					// output folder.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);

					files.appendChild(file);
				}
				essay.appendChild(files);
			}
			// Reset before the next case question.
			imageMap = new TreeMap();

			// all table xml genareted here.
			if (!(allTableMap.isEmpty())) {
				// Writes each collected table; the cells are stripped of RTF by
				// getTextFromQuestion.
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");

				while (itr2.hasNext()) {
					int key2 = (Integer) itr2.next();
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");

					while (itr3.hasNext()) {
						int key3 = (Integer) itr3.next();
						String tableRow = (String) tMap.get(key3);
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
					// Appending the same tables node again moves it, so the case element holds a
					// single tables child.
					essay.appendChild(tables);
				}
			}
			// A fresh table map for the next question.
			allTableMap = new TreeMap();
		}
	}

	/**
	 * Writes one numeric element per numeric response question. After the common fields it adds
	 * the first token of the stored answer as the acceptable value, together with a flag saying
	 * whether one exists.
	 */
	private static void generateNumericResponseXml(Document doc, Element questions) {
		Set set = numericResponseMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			// The numeric element is attached to questions before its children are built.
			Element numeric = doc.createElement("numeric");
			questions.appendChild(numeric);
			int key = ((Integer) itr.next());
			// key is the question number that correctAnsNumericResponse shares with this question.
			StringBuffer questionText = (StringBuffer) numericResponseMap.get(key);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			numeric.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			numeric.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			numeric.appendChild(sourceid);

			// Table blocks are deleted from the numericResponseMap buffer in place.
			questionText = removeTableData(questionText);

			// imageMap now holds this question's pictures; the returned text keeps [IMAGE]
			// placeholders.
			StringBuffer filterText = filterImage(questionText);

			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			numeric.appendChild(questiontext);

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
			// The HTML text is only written for questions containing images.
			if (!(imageMap.isEmpty())) {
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

			// One path element per image found in the question text.
			if (!(imageMap.isEmpty())) {
				Element files = doc.createElement("files");

				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = (Integer) itr1.next();
					String questionText1 = (String) imageMap.get(key1);

					Element file = doc.createElement("file");

					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);

					files.appendChild(file);
				}
				numeric.appendChild(files);
			}
			// The image map is reset per question.
			imageMap = new TreeMap();

			// all table xml genareted here.
			if (!(allTableMap.isEmpty())) {
				// Collected tables become table, row and td elements in key order.
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");

				while (itr2.hasNext()) {
					int key2 = (Integer) itr2.next();
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");

					while (itr3.hasNext()) {
						int key3 = (Integer) itr3.next();
						String tableRow = (String) tMap.get(key3);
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
					// The repeated appendChild of one tables node leaves a single tables child.
					numeric.appendChild(tables);
				}
			}
			// The table map is reset per question.
			allTableMap = new TreeMap();
			String strValue = "";
			boolean flag = false;

			// A stored answer that is blank after trimming leaves strValue empty and flag false.
			if (!(correctAnsNumericResponse.get(key).trim().equals(""))) {
				strValue = correctAnsNumericResponse.get(key);
				flag = true;
			}

			// correct value added to questions.
			Element correctvalue = doc.createElement("correctvalue");
			// Fixed score of 1 for a correct answer and 0 for an incorrect one.
			correctvalue.appendChild(doc.createTextNode("1"));
			numeric.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			numeric.appendChild(incorrectvalue);

			Element acceptablevalue = doc.createElement("acceptablevalue");
			// Only the first space-separated token is kept. Example: a stored answer "42 units"
			// gives "42", and "3.5" stays "3.5".
			acceptablevalue.appendChild(doc.createTextNode(strValue.trim().split(" ")[0]));

			Element numericvaluetype = doc.createElement("numericvaluetype");
			// numericvaluetype 1 means an acceptable value follows; with no stored answer the type
			// is 0 and acceptablevalue is left out.
			if (flag) {
				numericvaluetype.appendChild(doc.createTextNode("1"));
				numeric.appendChild(acceptablevalue);
			}else {
				numericvaluetype.appendChild(doc.createTextNode("0"));
			}

			// numericvaluetype is added after acceptablevalue, so the value element comes first
			// when present.
			numeric.appendChild(numericvaluetype);
		}

	}

	/**
	 * Writes yes/no questions as single-answer multichoice elements; createYesNoXml then adds Yes
	 * and No answers, with the correct one taken from correctAnsYesNo.
	 */
	private static void  generateYesNoXml(Document doc, Element questions) {
		Set set = yesNoMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {

			// The question number is also the key that createYesNoXml uses for the stored answer.
			int key = ((Integer) itr.next());
			StringBuffer questionText = (StringBuffer) yesNoMap.get(key);

			// Yes/no questions use the multichoice element, like true/false and multiple choice.
			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(sourceid);

			// Deletes table blocks from the buffer held by yesNoMap.
			questionText = removeTableData(questionText);

			StringBuffer filterText = filterImage(questionText);

			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
			// Attaches the HTML text only when the question had pictures.
			if (!(imageMap.isEmpty())) {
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

			if (!(imageMap.isEmpty())) {
				Element files = doc.createElement("files");

				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = (Integer) itr1.next();
					String questionText1 = (String) imageMap.get(key1);

					Element file = doc.createElement("file");

					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);

					files.appendChild(file);
				}
				multichoice.appendChild(files);
			}
			// The image map is emptied before the next question.
			imageMap = new TreeMap();

			// all table xml genareted here.
			if (!(allTableMap.isEmpty())) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");

				while (itr2.hasNext()) {
					int key2 = (Integer) itr2.next();
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");

					while (itr3.hasNext()) {
						int key3 = (Integer) itr3.next();
						String tableRow = (String) tMap.get(key3);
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
			// The table map is emptied before the next question.
			allTableMap = new TreeMap();


			// correct value added to questions.
			Element correctvalue = doc.createElement("correctvalue");
			// Fixed scores: 1 for correct, 0 for incorrect.
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);

			// A response limit of 1 allows one answer to be picked.
			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			// Every multichoice element here uses bullet style 2, the same value as the template.
			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			// Adds the two fixed answers; this call must come after the common fields, so answers
			// is the last child.
			createYesNoXml(doc, multichoice, key);
		}

	}

	/**
	 * Writes modified true/false questions as multichoice elements flagged truefalse, with the two
	 * answers added by createModifiedTrueFalseXml.
	 */
	private static void  generateModifiedTrueFalseXml(Document doc, Element questions) {
		Set set = modifiedTrueFalseMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			// key is shared with correctAnsModifiedTrueFalse.
			int key = ((Integer) itr.next());
			StringBuffer questionText = (StringBuffer) modifiedTrueFalseMap.get(key);

			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);

			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(guid);

			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(repollguid);

			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-","");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
			multichoice.appendChild(sourceid);

			// Deletes table blocks from the stored buffer before the text is rendered.
			questionText = removeTableData(questionText);

			StringBuffer filterText = filterImage(questionText);

			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
			// The HTML text is attached only when images were found.
			if (!(imageMap.isEmpty())) {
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

			if (!(imageMap.isEmpty())) {
				Element files = doc.createElement("files");

				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();
				while (itr1.hasNext()) {
					int key1 = (Integer) itr1.next();
					String questionText1 = (String) imageMap.get(key1);

					Element file = doc.createElement("file");

					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);

					files.appendChild(file);
				}
				multichoice.appendChild(files);
			}
			// The image map is reset per question.
			imageMap = new TreeMap();

			// all table xml genareted here.
			if (!(allTableMap.isEmpty())) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");

				while (itr2.hasNext()) {
					int key2 = (Integer) itr2.next();
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");

					while (itr3.hasNext()) {
						int key3 = (Integer) itr3.next();
						String tableRow = (String) tMap.get(key3);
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
			// The table map is reset per question.
			allTableMap = new TreeMap();


			// correct value added to questions.
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);

			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);

			// Only one answer may be selected.
			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			// The truefalse flag marks this multichoice as a True/False pair; multiple choice and
			// yes/no elements do not carry it.
			Element truefalse = doc.createElement("truefalse");
			truefalse.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(truefalse);

			// Writes the True and False answers with valuetypes set from the stored letter.
			createModifiedTrueFalseXml(doc, multichoice, key);
		}

	}


	/**
	 * Writes multiple response questions as multichoice elements. The response limit equals the
	 * number of correct letters, and the options come from multipleResponse with correctness from
	 * correctAnsMultiResponse.
	 */
	private static void generateMultiResponseXml(Document doc,
			Element questions) {
		Set set = multipleResponseMap.keySet();
		Iterator itr = set.iterator();
		Element multichoice;
		Element guid;
		Element repollguid;
		Element sourceid;
		Element questiontext;
		Element questiontexthtml;
		Element showresults;
		Element correctvalue;
		Element incorrectvalue;
		Element bulletstyle;
		Element responsegrid;
		while (itr.hasNext()) {
			// Keys are Integers; parsing their string form gives the same int as a cast would.
			int key = Integer.parseInt(itr.next().toString());
			StringBuffer questionText = (StringBuffer) multipleResponseMap
					.get(key);
			multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);

			guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);
			repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);

			sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);

			// Table blocks are deleted from the stored question buffer in place.
			questionText = removeTableData(questionText);
			// Code to filter the image tag from questiontext

			StringBuffer filterText = filterImage(questionText);

			questiontext = doc.createElement("questiontext");
			questiontext
					.appendChild(doc.createTextNode(getTextFromQuestion(
							filterText.toString()).trim()));
			multichoice.appendChild(questiontext);

			// tags for question text in html format

			questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"
					+ filterTableForHtml(questionText).toString().trim()
					+ "</div>"));
			// The HTML text is emitted only when the question text contained images.
			if (!imageMap.isEmpty()) {
				multichoice.appendChild(questiontexthtml);
			}
			showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);
			responsegrid = doc.createElement("responsegrid");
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
					int key1 = Integer.parseInt(itr1.next().toString());
					String questionText1 = (String) imageMap.get(key1);
					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim()
							.substring(0,
									questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				multichoice.appendChild(files);
			}
			// The image map is reset per question.
			imageMap = new TreeMap();
			if (!allTableMap.isEmpty()) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");
				while (itr2.hasNext()) {
					int key2 = Integer.parseInt(itr2.next().toString());
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");
					while (itr3.hasNext()) {
						int key3 = Integer.parseInt(itr3.next().toString());
						String tableRow = (String) tMap.get(key3);
						Element row = doc.createElement("row");
						String[] arrData = tableRow.split("~~!");
						for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
							Element td = doc.createElement("td");
							td.appendChild(doc
									.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);
					}
					tables.appendChild(table);
					multichoice.appendChild(tables);
				}
			}
			// The table map is reset per question.
			allTableMap = new TreeMap();
			correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);
			incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			Element responselimit = doc.createElement("responselimit");
			// The response limit is the number of comma-separated correct letters. Example: "A, C"
			// splits into two parts, so two answers may be chosen.
			String[] correctOptionsMultiResponse = ((String) correctAnsMultiResponse
					.get(key)).split(",");
			// Appending "" turns the int count into text.
			responselimit.appendChild(doc
					.createTextNode(correctOptionsMultiResponse.length + ""));
			multichoice.appendChild(responselimit);

			bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			// Adds one answer per stored option, marking each one correct or not.
			createMROptionsXml(doc, multichoice, key);
		}
	}

	/**
	 * Writes multiple choice questions as multichoice elements with a response limit of 1.
	 * createOptionsXml adds the options from multipleChoice and marks the one matching
	 * correctAnsMultiChoice.
	 */
	private static void generateMultiChoiceXml(Document doc,
			Element questions) {
		Set set = multipleChooseMap.keySet();
		Iterator itr = set.iterator();
		Element multichoice;
		Element guid;
		Element repollguid;
		Element sourceid;
		Element questiontext;
		Element questiontexthtml;
		Element showresults;
		Element correctvalue;
		Element incorrectvalue;
		Element bulletstyle;
		Element responsegrid;
		while (itr.hasNext()) {
			// Question number shared with multipleChoice and correctAnsMultiChoice.
			int key = Integer.parseInt(itr.next().toString());
			StringBuffer questionText = (StringBuffer) multipleChooseMap
					.get(key);
			multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);

			guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);

			repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);

			sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);

			// Deletes table blocks from the buffer in multipleChooseMap; the stem held there was
			// cut before the option rows by getMultipleChooseAndMultipleResponseQuestion.
			questionText = removeTableData(questionText);
			// Code to filter the image tag from questiontext

			StringBuffer filterText = filterImage(questionText);

			questiontext = doc.createElement("questiontext");
			questiontext
					.appendChild(doc.createTextNode(getTextFromQuestion(
							filterText.toString()).trim()));
			multichoice.appendChild(questiontext);

			// tags for question text in html format

			questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"
					+ filterTableForHtml(questionText).toString().trim()
					+ "</div>"));
			// Attached only when the stem contained pictures.
			if (!imageMap.isEmpty()) {
				multichoice.appendChild(questiontexthtml);
			}
			showresults = doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(showresults);
			responsegrid = doc.createElement("responsegrid");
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
					int key1 = Integer.parseInt(itr1.next().toString());
					String questionText1 = (String) imageMap.get(key1);
					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim()
							.substring(0,
									questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				multichoice.appendChild(files);
			}
			// The image map is reset for the next question.
			imageMap = new TreeMap();
			if (!allTableMap.isEmpty()) {
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");
				while (itr2.hasNext()) {
					int key2 = Integer.parseInt(itr2.next().toString());
					TreeMap tMap = (TreeMap) allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");
					while (itr3.hasNext()) {
						int key3 = Integer.parseInt(itr3.next().toString());
						String tableRow = (String) tMap.get(key3);
						Element row = doc.createElement("row");
						String[] arrData = tableRow.split("~~!");
						for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
							Element td = doc.createElement("td");
							td.appendChild(doc
									.createTextNode(getTextFromQuestion(arrData[tdCount])));
							row.appendChild(td);
						}
						table.appendChild(row);
					}
					tables.appendChild(table);
					multichoice.appendChild(tables);
				}
			}
			// The table map is reset for the next question.
			allTableMap = new TreeMap();
			correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);
			incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			// One selectable answer for multiple choice.
			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);

			// Bullet style 2, as in the template.
			bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);

			// Adds the option answers; each gets valuetype 1 or -1 depending on the stored letter.
			createOptionsXml(doc, multichoice, key);
		}
	}

	private static StringBuffer filterTable(StringBuffer tempStr) {

		String tempString = "";
		int tableCount = 1;
		boolean status = false;
		tempString = tempStr.toString();

		StringBuffer finalStr = new StringBuffer();
		int currentIndex = 0;
		int nextIndex = 0;
		if (tempString.contains("[TABLE]")) {
			currentIndex = tempString.indexOf("[TABLE]");
			while (currentIndex != -1) {
				if (status == false) {
					finalStr.append(tempString.substring(0,
							tempString.indexOf("[TABLE]")
									+ "[TABLE]".length()));
					status = true;
					System.out.println(finalStr);
				} else {
					finalStr.append(tempString.substring(0,
							tempString.indexOf("[TABLE]")
									+ "[TABLE]".length()));
					System.out.println(finalStr);

				}

				String tableData = tempString.substring(tempString
						.indexOf("[TABLE]") + "[TABLE]".length(), tempString
						.indexOf("[/TABLE]") + "[/TABLE]".length());
				System.out.println(tableData);
				TreeMap tempMap = processTable(new StringBuffer(tableData
						.substring(0, tableData.indexOf("[/TABLE]"))));
				if (tempMap != null) {

					allTableMap.put(tableCount, tempMap);
					tableCount++;
				}
				tempString = tempString.substring(tempString
						.indexOf("[/TABLE]") + "[/TABLE]".length());
				System.out.println(tempStr);

				if (tempString.contains("[TABLE]")) {
					nextIndex = tempString.indexOf("[TABLE]");
					currentIndex = nextIndex;
				} else {
					finalStr.append(tempString);
					System.out.println(" Final String :: " + finalStr);
					currentIndex = -1;
				}

			}
			return finalStr;
		} else {
			finalStr.append(tempString);
			return finalStr;
		}
	}

	/**
	 * Moves every [IMAGE]path[/IMAGE] block into imageMap, numbered from 1, and returns the text
	 * with a bare "[IMAGE]" left at each spot. Example: "See [IMAGE]images/image3.png[/IMAGE]
	 * here" returns "See [IMAGE] here" and stores 1 -> "images/image3.png[/IMAGE]".
	 */
	private static StringBuffer filterImage(StringBuffer str) {

		String tempStr = new String();
		tempStr = str.toString();
		int counter = 1;
		StringBuffer finalStr = new StringBuffer();
		int currentIndex = 0;
		int nextIndex = 0;
		boolean status = false;
		// Without a marker the text is copied unchanged and imageMap is not touched.
		if (str.toString().contains("[IMAGE]")) {
			currentIndex = str.indexOf("[IMAGE]");
			while (currentIndex != -1) {
				if (status == false) {
					// The text before and including "[IMAGE]" is kept, so the placeholder stays in
					// the plain question text.
					finalStr.append(tempStr.substring(0,
							tempStr.indexOf("[IMAGE]") + "[IMAGE]".length()));
					status = true;
					System.out.println(finalStr);
				} else {
					finalStr.append(tempStr.substring(0,
							tempStr.indexOf("[IMAGE]") + "[IMAGE]".length()));
					System.out.println(finalStr);

				}
				// The stored value runs from after "[IMAGE]" through the end of "[/IMAGE]", which
				// is why readers cut at "[/IMAGE]".
				String imagePath = tempStr.substring(tempStr
						.indexOf("[IMAGE]") + "[IMAGE]".length(), tempStr
						.indexOf("[/IMAGE]") + "[/IMAGE]".length());
				System.out.println(imagePath);

				// counter is local and starts at 1 on every call, so keys number the images of one
				// question text.
				imageMap.put(counter++, imagePath);

				// Continues with the text after the closing marker; the path and "[/IMAGE]" are
				// left out of the result.
				tempStr = tempStr.substring(tempStr.indexOf("[/IMAGE]")
						+ "[/IMAGE]".length());
				System.out.println(tempStr);

				// Once no opening marker remains, the tail is appended and the loop ends.
				if (tempStr.contains("[IMAGE]")) {
					nextIndex = tempStr.indexOf("[IMAGE]");
					currentIndex = nextIndex;
				} else {
					finalStr.append(tempStr);
					System.out.println(" Final String :: " + finalStr);
					currentIndex = -1;
				}
			}
			return finalStr;
		} else {
			finalStr.append(str);
			return finalStr;
		}
	}

	/**
	 * Parses the inner markup of one table into row number to "cell~~!cell~~!" strings, with rows
	 * numbered from 1.
	 */
	private static TreeMap processTable(StringBuffer tableStr) {
		// Only the part between "<table>" and "</table>" is scanned.
		StringBuffer tempTable = new StringBuffer(tableStr.substring(
				tableStr.indexOf("<table>") + "<table>".length(),
				tableStr.indexOf("</table>")));
		System.out.println(tempTable);
		int currentIndex = 0;
		int nextIndex = 0;
		int rCount = 1;
		String tempTableRow;
		// tempTable is now table without table tags
		TreeMap tableMap = new TreeMap();
		while (currentIndex < tempTable.length()) {
			// Each pass takes one <tr>...</tr> span, starting at the end of the previous one.
			currentIndex = tempTable.indexOf("<tr>", currentIndex);
			nextIndex = tempTable.indexOf("</tr>", currentIndex)
					+ "</tr>".length();
			tempTableRow = processCell(tempTable.substring(currentIndex,
					nextIndex), rCount);
			if (tempTableRow != null) {
				tableMap.put(rCount, tempTableRow);

			}
			// Advances to the end of the row just read and numbers the next row one higher.
			if (nextIndex != -1 && nextIndex >= currentIndex) {
				currentIndex = nextIndex;
				rCount++;
				continue;
			} else {
				break;
			}
		}
		return tableMap;
	}

	/**
	 * Joins the content of every <td>...</td> in the row, each followed by "~~!". Example:
	 * "<tr><td>a</td><td>b</td></tr>" gives "a~~!b~~!".
	 */
	private static String processCell(String rowData, int rCount) {
		int currentIndex = 0;
		int nextIndex = 0;
		StringBuffer rData = new StringBuffer();
		while (currentIndex < rowData.length()) {
			currentIndex = rowData.indexOf("<td>", currentIndex);
			nextIndex = rowData.indexOf("</td>", currentIndex)
					+ "</td>".length();
			// A -1 from the search means no cell is left, which ends the row.
			if (currentIndex != -1) {
				System.out.println(rowData.substring(currentIndex
						+ "<td>".length(), nextIndex - "</td>".length()));
				rData.append(rowData.substring(currentIndex + "<td>".length(),
						nextIndex - "</td>".length()) + "~~!");
				currentIndex = nextIndex;

			} else {
				break;
			}
		}
		System.out.println(rData);
		return rData.toString();
	}

	/**
	 * Produces the HTML form of a question text, turning image markers into img tags and table
	 * blocks into HTML tables. Text outside the tables is cleaned of RTF by getTextFromQuestion.
	 */
	private static StringBuffer filterTableForHtml(StringBuffer tempStr) {
		String tempString = "";
		tempString = tempStr.toString();
		StringBuffer finalStr = new StringBuffer();
		String imagePath = "";
		// Replace each [IMAGE]...[/IMAGE] marker with an img tag
		while (tempString.contains("[IMAGE]")) {
			// Example: "x[IMAGE]images/image1.png[/IMAGE]y" becomes "x<img
			// src=\"images/image1.png\" _mce_src=\"images/image1.png\" >y"; the loop repeats until
			// no marker remains.
			imagePath = tempString.substring(tempString.indexOf("[IMAGE]")
					+ "[IMAGE]".length(), tempString.indexOf("[/IMAGE]"));
			tempString = tempString.substring(0, tempString
					.indexOf("[IMAGE]"))
					+ "<img src=\"" + imagePath + "\" _mce_src=\""
					+ imagePath + "\" >"
					+ tempString.substring(tempString.indexOf("[/IMAGE]")
							+ "[/IMAGE]".length());

		}

		boolean status = false;
		int currentIndex = 0;
		int nextIndex = 0;

		// Without table blocks, the whole text goes through getTextFromQuestion in one piece.
		if (tempString.contains("[TABLE]")) {
			currentIndex = tempString.indexOf("[TABLE]");
			while (currentIndex != -1) {
				if (status == false) {
					// Text before each table is cleaned separately, so the table markup itself is
					// never passed to getTextFromQuestion.
					finalStr
							.append(getTextFromQuestion(tempString.substring(0,
									tempString.indexOf("[TABLE]"))));
					status = true;
				} else {
					finalStr
							.append(getTextFromQuestion(tempString.substring(0,
									tempString.indexOf("[TABLE]"))));
				}

				String tableData = tempString.substring(tempString
						.indexOf("[TABLE]")
						+ "[TABLE]".length(), tempString.indexOf("[/TABLE]")
						+ "[/TABLE]".length());

				// Rebuilds the table from the part before "[/TABLE]", with cleaned cell text.
				StringBuffer tempMap = processTableForHtmlText(new StringBuffer(
						tableData.substring(0, tableData
								.indexOf("[/TABLE]"))));
				if (tempMap != null) {

					finalStr.append(tempMap);
				}
				tempString = tempString.substring(tempString
						.indexOf("[/TABLE]")
						+ "[/TABLE]".length());

				if (tempString.contains("[TABLE]")) {
					nextIndex = tempString.indexOf("[TABLE]");
					currentIndex = nextIndex;
				} else {
					// The text after the last table is cleaned and appended before the loop ends.
					finalStr.append(getTextFromQuestion(tempString));
					currentIndex = -1;
				}

			}
			return finalStr;
		} else {
			finalStr.append(getTextFromQuestion(tempString));
			return finalStr;
		}
	}

	/**
	 * Rebuilds one table as plain HTML, wrapping each row's cleaned cells in <tr> and the whole in
	 * <table>.
	 */
	private static StringBuffer processTableForHtmlText(StringBuffer tableStr) {
		StringBuffer tempTableContent = new StringBuffer();
		StringBuffer tempTable = new StringBuffer(tableStr.substring(tableStr
				.indexOf("<table>")
				+ "<table>".length(), tableStr.indexOf("</table>")));
		System.out.println(tempTable);
		int currentIndex = 0;
		int nextIndex = 0;
		int rCount = 1;
		String tempTableRow;
		// tempTable is now table without table tags
		tempTableContent.append("<table>");
		while (currentIndex < tempTable.length()) {
			// Finds the next <tr> from the end of the previous row.
			currentIndex = tempTable.indexOf("<tr>", currentIndex);
			nextIndex = tempTable.indexOf("</tr>", currentIndex)
					+ "</tr>".length();
			tempTableRow = processCellForHtmlText(
					tempTable.substring(currentIndex, nextIndex), rCount);
			if (tempTableRow != null) {
				// Each row string from processCellForHtmlText is trimmed and wrapped in <tr> tags.
				tempTableContent.append("<tr>" + tempTableRow.trim() + "</tr>");
			}
			// Moves to the end of the row just read.
			if (nextIndex != -1 && nextIndex >= currentIndex) {
				currentIndex = nextIndex;
				rCount++;
				continue;
			} else {
				break;
			}
		}
		tempTableContent.append("</table>");
		return tempTableContent;
	}

	/**
	 * Returns the row's cells as "<td>text</td>" pieces, each with RTF removed and trimmed by
	 * getTextFromQuestion.
	 */
	private static String processCellForHtmlText(String rowData, int rCount) {
		int currentIndex = 0;
		int nextIndex = 0;
		StringBuffer rData = new StringBuffer();
		while (currentIndex < rowData.length()) {
			currentIndex = rowData.indexOf("<td>", currentIndex);
			nextIndex = rowData.indexOf("</td>", currentIndex)
					+ "</td>".length();
			// A missing <td> ends the row.
			if (currentIndex != -1) {
				rData.append("<td>"
						+ getTextFromQuestion(
								rowData.substring(currentIndex
										+ "<td>".length(), nextIndex
										- "</td>".length())).trim() + "</td>");
				currentIndex = nextIndex;

			} else {
				break;
			}
		}
		return rData.toString();
	}

	
	/**
	 * Adds a True answer then a False answer. The first character of the stored answer decides
	 * which one gets valuetype 1. Example: stored "True" gives "T", so True is 1 and False -1;
	 * stored "F" or anything else gives True -1 and False 1.
	 */
	private static void createModifiedTrueFalseXml(Document doc,
			Element multichoice, int questNo) {
		String modifiedTrueFalseAns = null;
		String falseValue = null;
		// The stored answer is trimmed before its first character is taken, so leading spaces do
		// not change the result.
		modifiedTrueFalseAns = correctAnsModifiedTrueFalse.get(questNo).trim();
		if (modifiedTrueFalseAns.length() > 1)
			modifiedTrueFalseAns = modifiedTrueFalseAns.substring(0, 1);

		String trueValue;
		// The comparison ignores case, so "t" also selects True.
		if (modifiedTrueFalseAns.equalsIgnoreCase("T")) {
			trueValue = "1";
			falseValue = "-1";
		} else {
			trueValue = "-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		// Exactly two answers are written, in fixed order, each with its own guid.
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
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
	 * Adds a Yes answer then a No answer. A stored answer starting with "Y" or "y" makes Yes
	 * correct (1) and No wrong (-1); any other first character reverses them.
	 */
	private static void createYesNoXml(Document doc, Element multichoice,
			int questNo) {
		String trueFalseAns = null;
		String falseValue = null;
		// Only the first character of the trimmed stored answer is used, so "Yes" and "Y" behave
		// alike.
		trueFalseAns = correctAnsYesNo.get(questNo).trim();
		if (trueFalseAns.length() > 1)
			trueFalseAns = trueFalseAns.substring(0, 1);

		String trueValue;
		if (trueFalseAns.equalsIgnoreCase("Y")) {
			trueValue = "1";
			falseValue = "-1";
		} else {
			trueValue = "-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		// The loop writes answer 0 as Yes and answer 1 as No.
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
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
	 * Adds one answer per stored option of a multiple response question. Each option is marked
	 * correct when its letter matches the first character of any comma-separated correct entry.
	 */
	private static void createMROptionsXml(Document doc, Element multichoice,
			int questNo) {


		String correctOption = null;
		correctOption = (String) correctAnsMultiResponse.get(questNo);

		// Example: "A, C" splits into "A" and " C"; each is trimmed to its first character below.
		String correctOptionsMultiResponse[] = correctOption.split(",");

		String correctAns = "";
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		// The option map comes from getRowData, keyed by option letter, so answers come out in
		// letter order.
		TreeMap treeMap = (TreeMap) multipleResponse.get(questNo);

		Set set = treeMap.entrySet();
		Iterator it = set.iterator();

		String key = "";
		String value = "";
		String strCorrectAns = "";
		String strText = "";
		String strTextHtml = "";
		while (it.hasNext()) {
			Map.Entry me = (Map.Entry) it.next();
			System.out.print(me.getKey() + ": ");
			System.out.println(me.getValue());
			key = me.getKey().toString();
			value = me.getValue().toString();
			strText = "";
			strTextHtml = "";
			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			answer.appendChild(guid);
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");

			// An option is stored as entries such as "text~~Paris!!" or
			// "image~~images/image2.png!!", so "!!" separates entries and "~~" separates kind from
			// content.
			String optionText[] = value.split("!!");

			// Without any "~~" the value holds no entries and both texts stay empty.
			if (value.contains("~~")) {
				for (int i = 0; i < optionText.length; i++) {

					if (optionText[i].split("~~")[0].equals("text")) {
						// Text entries are concatenated as they appear into the plain and the HTML
						// answer text.
						strText += optionText[i].split("~~")[1];
						strTextHtml += optionText[i].split("~~")[1];
					}

					if (optionText[i].split("~~")[0].equals("image")) {
						// An image entry leaves "[IMAGE]" in the plain text and an img tag in the
						// HTML text.
						strText += "[IMAGE]";
						strTextHtml += "<img src=\""
								+ optionText[i].split("~~")[1] + "\" _mce_src=\""
								+ optionText[i].split("~~")[1] + "\" >";
					}
				}

			}

			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);
			answerhtml.appendChild(doc.createTextNode("<div>"
					+ strTextHtml.trim() + "</div>"));
			// The HTML answer text is attached only when the option contains an image entry.
			if (value.contains("image~~")) {
				answer.appendChild(answerhtml);
			}

			if (correctOptionsMultiResponse.length > 0) {
				
				
				boolean bool = false;
				for (int i = 0; i < correctOptionsMultiResponse.length; i++) {
					// Example: with correct letters "A" and "C", options keyed "A" and "C" get
					// valuetype 1 and option "B" gets -1.
					strCorrectAns = correctOptionsMultiResponse[i];
					strCorrectAns = strCorrectAns.trim().substring(0, 1);

					// The test is containment in the option key, compared in upper case.
					if (key.toUpperCase().contains(
							strCorrectAns.trim().toUpperCase())) {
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

			} else {
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);
			}

			// A files list with one path per image entry of this option.
			if (value.contains("image~~")) {
				Element files = doc.createElement("files");
				for (int i = 0; i < optionText.length; i++) {

					if (optionText[i].split("~~")[0].equals("image")) {
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(optionText[i]
								.split("~~")[1]));
						file.appendChild(filePath);
						files.appendChild(file);
					}
				}

				answer.appendChild(files);
			}

		}

	}

	/**
	 * Adds one answer per stored option of a multiple choice question. An option gets valuetype 1
	 * when its key contains the stored correct letter, otherwise -1.
	 */
	private static void createOptionsXml(Document doc, Element multichoice,
			int questNo) {
		String correctOption = null;
		// The correct letter was stored from the first character after "ANS:" in the answer block.
		correctOption = (String) correctAnsMultiChoice.get(questNo);
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		// Options keyed by letter, so answers are written in letter order.
		TreeMap treeMap = (TreeMap) multipleChoice.get(questNo);

		Set set = treeMap.entrySet();
		Iterator it = set.iterator();

		String key = "";
		String value = "";
		String strText = "";
		String strTextHtml = "";

		while (it.hasNext()) {
			Map.Entry me = (Map.Entry) it.next();
			System.out.print(me.getKey() + ": ");
			System.out.println(me.getValue());
			key = me.getKey().toString();
			value = me.getValue().toString();
			strText = "";
			strTextHtml = "";

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			answer.appendChild(guid);
			Element answertext = doc.createElement("answertext");
			Element answerhtml = doc.createElement("answerhtml");

			// The same "kind~~content!!" encoding as for multiple response options.
			String optionText[] = value.split("!!");

			if (value.contains("~~")) {
				for (int i = 0; i < optionText.length; i++) {

					if (optionText[i].split("~~")[0].equals("text")) {

						strText += optionText[i].split("~~")[1];
						strTextHtml += optionText[i].split("~~")[1];
					}

					// Image entries add "[IMAGE]" to the plain text and an img tag to the HTML
					// text.
					if (optionText[i].split("~~")[0].equals("image")) {
						strText += "[IMAGE]";
						strTextHtml += "<img src=\""
								+ optionText[i].split("~~")[1] + "\" _mce_src=\""
								+ optionText[i].split("~~")[1] + "\" >";
					}
				}

			}


			answertext.appendChild(doc.createTextNode(strText.trim()));
			answer.appendChild(answertext);
			answerhtml.appendChild(doc.createTextNode("<div>"
					+ strTextHtml.trim() + "</div>"));
			// The HTML text is attached only for options that contain an image.
			if (value.contains("image~~")) {
				answer.appendChild(answerhtml);
			}

			// Example: stored answer "B" gives option B valuetype 1 and options A, C and D -1.
			if (key.toUpperCase().contains(correctOption.trim().toUpperCase())) {
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("1"));
				answer.appendChild(valuetype);
			} else {
				Element valuetype = doc.createElement("valuetype");
				valuetype.appendChild(doc.createTextNode("-1"));
				answer.appendChild(valuetype);
			}

			// A files list naming each image path of the option.
			if (value.contains("image~~")) {
				Element files = doc.createElement("files");
				for (int i = 0; i < optionText.length; i++) {

					if (optionText[i].split("~~")[0].equals("image")) {
						Element file = doc.createElement("file");
						Element filePath = doc.createElement("path");
						filePath.appendChild(doc.createTextNode(optionText[i]
								.split("~~")[1]));
						file.appendChild(filePath);
						files.appendChild(file);
					}
				}

				answer.appendChild(files);
			}

		}

	}

	/**
	 * Writes true/false questions as multichoice elements with the truefalse flag;
	 * createTrueFalseXml adds the two answers from correctAnsTrueFalse.
	 */
	private static void generateTrueFalseXml(Document doc, Element questions) {
		Set set = trueFalseMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			// key is the question number, also used for correctAnsTrueFalse.
			int key = ((Integer) itr.next()).intValue();
			StringBuffer questionText = trueFalseMap.get(key);
			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(guid);
			Element repollguid = doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(repollguid);
			Element sourceid = doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
			multichoice.appendChild(sourceid);
			// Table blocks are deleted from the stored buffer in place.
			questionText = removeTableData(questionText);
			// This question's images go into imageMap; the returned text keeps bare placeholders.
			StringBuffer filterText = filterImage(questionText);
			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);
			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml
					.appendChild(doc.createTextNode("<div>"
							+ filterTableForHtml(questionText).toString().trim()
							+ "</div>"));
			// The HTML text is written only when images were found.
			if (!imageMap.isEmpty())
				multichoice.appendChild(questiontexthtml);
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
					int key1 = ((Integer) itr1.next()).intValue();
					String questionText1 = (String) imageMap.get(key1);
					Element file = doc.createElement("file");
					Element path = doc.createElement("path");
					path.appendChild(doc.createTextNode(questionText1.trim()
							.substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}

				multichoice.appendChild(files);

			}
			// The image map is reset per question.
			imageMap = new TreeMap();
			
			if(!allTableMap.isEmpty())
			{
				Set set2 = allTableMap.keySet();
				Iterator itr2 = set2.iterator();
				Element tables = doc.createElement("tables");
				
				while(itr2.hasNext())
				{
					// Table keys are Integers, unboxed here to look up the row map.
					int key2 =  ((Integer) itr2.next()).intValue();
					TreeMap tMap = (TreeMap)allTableMap.get(key2);
					Set set3 = tMap.keySet();
					Iterator itr3 = set3.iterator();
					Element table = doc.createElement("table");
					while(itr3.hasNext())
					{
						
						int key3 =  ((Integer) itr3.next()).intValue();
						String tableRow = (String)tMap.get(key3);
						Element row = doc.createElement("row");
						
						// Row strings hold cells separated by "~~!".
						String arrData[] = tableRow.split("~~!");
						
						for(int tdCount = 0; tdCount < arrData.length ; tdCount++)
						{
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
			// The table map is reset per question.
			allTableMap = new TreeMap();
			
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);
			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			// A single answer may be chosen.
			Element responselimit = doc.createElement("responselimit");
			responselimit.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(responselimit);
			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			Element truefalse = doc.createElement("truefalse");
			truefalse.appendChild(doc.createTextNode("True"));
			multichoice.appendChild(truefalse);
			// Appends the answers element last.
			createTrueFalseXml(doc, multichoice, key);
		}
	}
	
	/**
	 * Adds True then False. A trimmed stored answer starting with "T" or "t" makes True correct;
	 * any other first character makes False correct.
	 */
	private static void createTrueFalseXml(Document doc,
			Element multichoice, int questNo) {
		String trueFalseAns = null;
		String falseValue = null;
		// The stored answer is trimmed and cut to one character before the comparison.
		trueFalseAns = correctAnsTrueFalse.get(questNo).trim();
		if (trueFalseAns.length() > 1)
			trueFalseAns = trueFalseAns.substring(0, 1);

		String trueValue;
		if (trueFalseAns.equalsIgnoreCase("T")) {
			trueValue = "1";
			falseValue = "-1";
		} else {
			trueValue = "-1";
			falseValue = "1";
		}
		Element answers = doc.createElement("answers");
		multichoice.appendChild(answers);
		// Two answers, True first, each with a fresh guid.
		for (int i = 0; i < 2; i++) {

			Element answer = doc.createElement("answer");
			answers.appendChild(answer);
			Element guid = doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid
					.length() - 32)));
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
	
	private static String getDate() {
		DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		String am_pm = "";
		String strTime = "";
		if (calendar.get(Calendar.AM_PM) == 0)
			am_pm = "AM";
		else
			am_pm = "PM";
		strTime = dateFormat.format(date);

		if (hour == 0)
			hour = 12;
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
		strTime += " " + am_pm;

		return strTime;

	}

	
	
	/**
	 * Finds the answer heading of the given type and the offset of the next heading, or -1 when it
	 * is the last, then extracts that slice's answers. Only one heading per type exists in the
	 * map, because getAnswerIndex records one offset per type.
	 */
	private static void getAnsStartEndIndex(String quesType)
	{
		int curQTypeIndex = 0;
		int nextQTypeIndex = 0;
		Set set = sortedAnswerTypeIndexMap.entrySet();
	    Iterator iterator = set.iterator();
	    while(iterator.hasNext()) { 
	         Map.Entry entry = (Map.Entry)iterator.next();
	         int keyIndex = (Integer)entry.getKey();
	         String questionType = (String)entry.getValue();
	         if(questionType.equalsIgnoreCase(quesType))
	         {
	        	 curQTypeIndex = keyIndex;
	        	 // The next entry in the sorted map is the next heading in the text, so its offset
	        	 // ends this type's slice.
	        	 if(iterator.hasNext())
	        	 {
	        		 entry = (Map.Entry)iterator.next();
	        		 keyIndex = (Integer)entry.getKey();
		        	 nextQTypeIndex = keyIndex;
	        	 }
	        	 else
	        	 {
	        		 nextQTypeIndex = -1;
	        	 }
	        	 extractAnswer(curQTypeIndex,nextQTypeIndex,quesType);
	        	 break;
	         }
	     }
	}
	
	/**
	 * Every recognised type follows the same two steps: detect the numbering style of the slice,
	 * then read answers with it. Unknown types are only logged.
	 */
	private static void extractAnswer(int start,int end,String type)
	{
		if(type.equalsIgnoreCase("MULTIPLE CHOICE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("NUMERIC RESPONSE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("TRUE/FALSE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("MODIFIED TRUE/FALSE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("MULTIPLE RESPONSE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("COMPLETION")){
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("YES/NO")){
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("SHORT ANSWER"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("ESSAY"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("OTHER"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("PROBLEM"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("CASE"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else if(type.equalsIgnoreCase("MATCHING"))
		{
			String style = getAnsNumStyle(start, end,type);
			getAnswers(start, end,style,type);
		}
		else
		{
			System.out.println(" Other Type ::");
		}
		
	}
	
	/**
	 * Cuts an answer slice into numbered answer blocks and hands each one to processAnsText.
	 * Example: style "2" and answerToProcess 4 look for "{4.}{\TAB }\PLAIN", then for "{5.}{\TAB
	 * }\PLAIN" after it; the text between is answer 4.
	 */
	private static void getAnswers(int startIndexQype, int endIndexQype, String styleType,String quesType)
	{
		String totalQuesString = null;
		int currentQuestionIndex = 0;
		int nextQuestionIndex = 0;
		int nextQuesNum = 0;
		if(endIndexQype==-1)
		{
			// With no following heading, the slice runs to the end of the answer section.
			totalQuesString = ansSectionStr.substring(startIndexQype);
		}
		else
		{
			totalQuesString = ansSectionStr.substring(startIndexQype,endIndexQype);
		}
		
		// Markers are searched in an upper-cased copy, so they are written in upper case. Style
		// "1" is {n}, "2" is {n.}, and anything else, including an empty style, uses {n)}.
		if(styleType.equalsIgnoreCase("1"))
		{
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+"}{\\TAB }\\PLAIN");
		}
		else if(styleType.equalsIgnoreCase("2"))
		{
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+".}{\\TAB }\\PLAIN");
		}
		else
		{
			currentQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(answerToProcess)+")}{\\TAB }\\PLAIN");
		}
		// Stops when the first marker is missing; no block is read then.
		while(currentQuestionIndex<totalQuesString.length() && currentQuestionIndex!=-1)
		{
			String quesText ="";
			StringBuffer quesTextWhole = new StringBuffer();
			// The next marker is searched from the current marker onward, so an earlier stray
			// number cannot end the block.
			nextQuesNum=answerToProcess + 1;
			if(styleType.equalsIgnoreCase("1"))
			{
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(nextQuesNum)+"}{\\TAB }\\PLAIN",currentQuestionIndex);
			}
			else if(styleType.equalsIgnoreCase("2"))
			{
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(nextQuesNum)+".}{\\TAB }\\PLAIN",currentQuestionIndex);
			}
			else
			{
				nextQuestionIndex = totalQuesString.toUpperCase().indexOf("{"+(nextQuesNum)+")}{\\TAB }\\PLAIN",currentQuestionIndex);
			}
			// When the next marker exists, the block ends there and the counter moves on by one
			// after processing.
			if(nextQuestionIndex!=-1)
			{
				quesText = totalQuesString.substring(currentQuestionIndex,nextQuestionIndex);
				quesTextWhole.append(quesText);
				processAnsText(quesTextWhole,quesType);
				currentQuestionIndex=nextQuestionIndex;
				answerToProcess++;
			}
			else
			{
				// With no next number the rest of the slice is the last block, and the loop ends
				// after it.
				quesText = totalQuesString.substring(currentQuestionIndex,totalQuesString.length());
				quesTextWhole.append(quesText);
				processAnsText(quesTextWhole,quesType);
				answerToProcess++;
				break;
			}
			
		}
	}
	
	/**
	 * Stores the answer of one block by type. Types without an answer key only move
	 * answerToProcess forward by their question count.
	 */
	private static void processAnsText(StringBuffer ansText,String qType)
	{
		if(qType.equalsIgnoreCase("MULTIPLE CHOICE"))
		{
			getMultipleChAns(ansText);
		}
		else if(qType.equalsIgnoreCase("NUMERIC RESPONSE"))
		{
			getNumericRespAns(ansText);
		}
		else if(qType.equalsIgnoreCase("TRUE/FALSE"))
		{
			getTrueFalseAns(ansText);
		}
		else if(qType.equalsIgnoreCase("MODIFIED TRUE/FALSE"))
		{
			getModifiedTrueFalseAns(ansText);
		}
		else if(qType.equalsIgnoreCase("MULTIPLE RESPONSE"))
		{
			getMultipleRespAns(ansText);
		}
		else if(qType.equalsIgnoreCase("COMPLETION"))
		{
			getCompletionAns(ansText);
		}
		else if(qType.equalsIgnoreCase("YES/NO"))
		{
			getYesNoAns(ansText);
		}
		else if(qType.equalsIgnoreCase("SHORT ANSWER"))
		{
			increamentAnswerCounter("SHORT ANSWER");
		}
		else if(qType.equalsIgnoreCase("ESSAY"))
		{
			increamentAnswerCounter("ESSAY");
		}
		else if(qType.equalsIgnoreCase("MATCHING"))
		{
			increamentAnswerCounter("MATCHING");
		}
		else if(qType.equalsIgnoreCase("PROBLEM"))
		{
			increamentAnswerCounter("PROBLEM");
		}
		else if(qType.equalsIgnoreCase("CASE"))
		{
			increamentAnswerCounter("CASE");
		}
		else if(qType.equalsIgnoreCase("OTHER"))
		{
			increamentAnswerCounter("OTHER");
		}
		else
		{
			System.out.println(" Other Type ::");
		}
	}
	
	/**
	 * Cleans the block to plain text and keeps the first character after "ANS:". Example: "...
	 * ANS: B PTS: 1" stores "B" under answerToProcess.
	 */
	private static void getMultipleChAns(StringBuffer ansText)
	{
		String strValue = getText(ansText.toString()).toUpperCase();
		// The text is upper-cased first, so "ans:" is found as well.
		strValue = strValue.substring(strValue.indexOf("ANS:")+"ANS:".length()).trim();
		correctAnsMultiChoice.put(answerToProcess, strValue.substring(0,1));
	}
	
	/**
	 * Stores the text between the first "{" after the ANS marker and the next backslash. Example:
	 * "{ANS:\tab }\plain {A, C\cell}" stores "A, C".
	 */
	private static void getMultipleRespAns(StringBuffer ansText) {
		// The marker offset is found in the original text and applied to its upper-cased copy, so
		// the stored letters are upper case.
		String strValue = ansText.toString().toUpperCase().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsMultiResponse.put(answerToProcess,strValue );
	}
	
	/**
	 * Stores the numeric answer as plain text: the part after the ANS marker and before any PTS
	 * marker, with picture groups removed.
	 */
	private static void getNumericRespAns(StringBuffer ansText) {
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		// Cutting at the PTS marker keeps the points value out of the answer.
		if(strValue.indexOf("{PTS:\\tab }\\plain")!=-1)
		{
			strValue = strValue.substring(0,strValue.indexOf("{PTS:\\tab }\\plain"));
		}
		System.out.println("strValue :: "+strValue);
		int startIndexOfPic = 0;
		int endIndexOfPic = 0;
		// strip embedded pictures from the answer text
		if(strValue.indexOf("{\\pict")!=-1){
			// Removes each picture group from "{\pict" through the next "}}". Without a "}}" the
			// rest of the string is dropped. Example: "5 {\pict...0a1b}} cm" becomes "5  cm".
			while(strValue.indexOf("{\\pict")!=-1)
			{
				startIndexOfPic = strValue.toString().indexOf("{\\pict");
				endIndexOfPic = 0;
				int closeIndexOfPic = strValue.toString().indexOf("}}", startIndexOfPic);
				endIndexOfPic = closeIndexOfPic == -1 ? strValue.length() : closeIndexOfPic + 2;
				strValue = strValue.substring(0,startIndexOfPic)+strValue.substring(endIndexOfPic);
			}
		}
		// getText replaces escapes and strips markup; generateNumericResponseXml later keeps only
		// the first token.
		strValue = getText(strValue);
		correctAnsNumericResponse.put(answerToProcess,strValue);
	}

	/**
	 * Stores the raw text between the first brace after the ANS marker and the next backslash.
	 * Example: "{ANS:\tab }\plain {T\par}" stores "T", and "{True\par}" stores "True".
	 */
	private static void getTrueFalseAns(StringBuffer ansText) {
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsTrueFalse.put(answerToProcess,strValue);
	}

	/**
	 * Same extraction as true/false; only the first character is used when the answers are
	 * written.
	 */
	private static void getModifiedTrueFalseAns(StringBuffer ansText) {
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsModifiedTrueFalse.put(answerToProcess,strValue);
	}
	
	/**
	 * Collects every accepted completion answer, one per paragraph, and stores them joined with
	 * "!~~".
	 */
	private static void getCompletionAns(StringBuffer ansText) {
		
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		// The PTS part is cut off so the points line is not taken as an answer.
		if(strValue.indexOf("{PTS:\\tab }\\plain")!=-1)
		{
			strValue = strValue.substring(0,strValue.indexOf("{PTS:\\tab }\\plain"));
		}
		System.out.println("strValue :: "+strValue);
		int startIndexOfPic = 0;
		int endIndexOfPic = 0;
		// strip embedded pictures from the answer text
		if(strValue.indexOf("{\\pict")!=-1){
			// Picture groups are removed the same way as for numeric answers.
			while(strValue.indexOf("{\\pict")!=-1)
			{
				startIndexOfPic = strValue.toString().indexOf("{\\pict");
				endIndexOfPic = 0;
				int closeIndexOfPic = strValue.toString().indexOf("}}", startIndexOfPic);
				endIndexOfPic = closeIndexOfPic == -1 ? strValue.length() : closeIndexOfPic + 2;
				strValue = strValue.substring(0,startIndexOfPic)+strValue.substring(endIndexOfPic);
			}
		}
		// split into paragraphs; the accepted answers are joined with "!~~"
		ArrayList<String> arrList = new ArrayList<String> ();
		// Each "\par}" ends one fragment. Example: "{cat\par}{feline\par}" gives "{cat", "{feline"
		// and a final empty piece.
		while(strValue.indexOf("\\par}")!=-1){
			arrList.add(strValue.substring(0,strValue.indexOf("\\par}")));
			strValue = strValue.substring(strValue.indexOf("\\par}")+"\\par}".length());
		}
		arrList.add(strValue);
		strValue = "";
		String strTemp;
		for(int i=0;i<arrList.size();i++)
		{
			strTemp = arrList.get(i);
			// A fragment ending in "{" is joined with the following fragment, so a brace group
			// split by a paragraph mark is read as one answer.
			while(strTemp.length()>0 && strTemp.substring(strTemp.length()-1).equals("{")&& i<arrList.size())
			{
				if(i+1<arrList.size())
				{
					strTemp = strTemp+arrList.get(++i);
				}
				else{
					i++;
				}
			}
			// Only fragments with visible text after cleaning are kept; the example above stores
			// "cat!~~feline!~~".
			if(getText(strTemp).trim().length()>0){
				strValue = strValue+getText(strTemp)+"!~~";
			}
		}
		correctAnswerCompletion.put(answerToProcess, strValue);
	}
	
	/**
	 * Stores the raw text between the first brace after the ANS marker and the next backslash;
	 * only the first letter is compared with "Y" later.
	 */
	private static void getYesNoAns(StringBuffer ansText) {
		String strValue = ansText.toString().substring(ansText.toString().indexOf("{ANS:\\tab }\\plain")+"{ANS:\\tab }\\plain".length());
		strValue = strValue.substring(strValue.indexOf("{")+1,strValue.indexOf("\\",strValue.indexOf("{")+1));
		correctAnsYesNo.put(answerToProcess,strValue);
	}
	
	/**
	 * Moves answerToProcess forward by the number of stored questions of the given type. It is
	 * used for types whose answer blocks carry no key to store; any unlisted name uses the OTHER
	 * count.
	 */
	private static void increamentAnswerCounter(String ansType)
	{
		if(ansType.equalsIgnoreCase("SHORT ANSWER"))
		{
			answerToProcess+=shortAnswerMap.size();
			System.out.println(answerToProcess);
		}
		else if(ansType.equalsIgnoreCase("ESSAY"))
		{
			answerToProcess+=essayMap.size();
			System.out.println(answerToProcess);
		}
		else if(ansType.equalsIgnoreCase("PROBLEM"))
		{
			answerToProcess+=problemMap.size();
			System.out.println(answerToProcess);
		}
		else if(ansType.equalsIgnoreCase("CASE"))
		{
			answerToProcess+=caseMap.size();
			System.out.println(answerToProcess);
		}
		else if(ansType.equalsIgnoreCase("MATCHING"))
		{
			answerToProcess+=matchingMap.size();
			System.out.println(answerToProcess);
		}
		else
		{
			answerToProcess+=otherMap.size();
			System.out.println(answerToProcess);
		}
	}
	
	// Detects the answer numbering style: "1" for {n}, "2" for {n.}, "3" for {n)}
	private static String getAnsNumStyle(int start, int end,String qType)
	{
		String questionTypeWholeStr = null;
		if(end==-1)
		{
			questionTypeWholeStr = ansSectionStr.substring(start).toUpperCase();
		}
		else
		{
			questionTypeWholeStr = ansSectionStr.substring(start,end).toUpperCase();
		}
		
		// A section containing answer 1 restarts the counter at 1, whatever number the previous
		// section ended on.
		if(questionTypeWholeStr.indexOf("{1}{\\TAB }\\PLAIN")!=-1)
		{
			answerToProcess = 1;
			return "1";
		}
		else if(questionTypeWholeStr.indexOf("{1.}{\\TAB }\\PLAIN")!=-1)
		{
			answerToProcess = 1;
			return "2";
		}
		else if(questionTypeWholeStr.indexOf("{1)}{\\TAB }\\PLAIN")!=-1)
		{
			answerToProcess = 1;
			return "3";
		}else if(questionTypeWholeStr.indexOf("{"+answerToProcess+"}{\\TAB }\\PLAIN")!=-1)
		{
			return "1";
		}
		else if(questionTypeWholeStr.indexOf("{"+answerToProcess+".}{\\TAB }\\PLAIN")!=-1)
		{
			return "2";
		}
		else if(questionTypeWholeStr.indexOf("{"+answerToProcess+")}{\\TAB }\\PLAIN")!=-1)
		{
			return "3";
		}
		else
		{
			// As a last resort the number in front of the first "}{\TAB }\PLAIN" is captured.
			// Example: "{7.}" gives "7.", the counter becomes 7 and style "2" is returned.
			if(quesStartCounter==null && questionTypeWholeStr.indexOf("}{\\TAB }\\PLAIN")!=-1)
			{
				int index = questionTypeWholeStr.indexOf("}{\\TAB }\\PLAIN");
				quesStartCounter = questionTypeWholeStr.substring(0,index).substring(questionTypeWholeStr.substring(0,index).lastIndexOf("{")+1);
			}
			if(quesStartCounter!=null)
			{
				// The captured text is parsed according to its suffix and then cleared, so the
				// next section captures its own number.
				if(quesStartCounter.contains("."))
				{
					answerToProcess =Integer.parseInt(quesStartCounter.substring(0,quesStartCounter.indexOf(".")));
					quesStartCounter = null;
					return "2";
				}
				else if(quesStartCounter.contains(")"))
				{
					answerToProcess =Integer.parseInt(quesStartCounter.substring(0,quesStartCounter.indexOf(")")));
					quesStartCounter = null;
					return "3";
				}
				else if ((Integer.parseInt(quesStartCounter))>0)
				{
					answerToProcess =Integer.parseInt(quesStartCounter);
					quesStartCounter = null;
					return "1";
				}
			}
		}
		System.out.println(" Numbering Style Does not Supported :: ");
		// An empty style makes getAnswers search for the ")" form of the markers.
		return "";
	}
	
	// Walks the answer section by question type and stores the correct answers
	private static void getAnswerSectionText()
	{
		Set set = sortedAnswerTypeIndexMap.entrySet();
	    Iterator iterator = set.iterator();
	    while(iterator.hasNext()) { 
	         Map.Entry entry = (Map.Entry)iterator.next();
	         String questionType = null;
	         questionType = (String)entry.getValue();
	         questionType = questionType.toUpperCase();
	         // Every listed type makes the same call; only unrecognised names reach the log below.
	         if(questionType.equalsIgnoreCase("MULTIPLE CHOICE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("NUMERIC RESPONSE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("TRUE/FALSE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("MULTIPLE RESPONSE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("COMPLETION"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("YES/NO"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("SHORT ANSWER"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("ESSAY"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("PROBLEM"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("CASE"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("MATCHING"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else if(questionType.equalsIgnoreCase("OTHER"))
	         {
	        	 getAnsStartEndIndex(questionType);
	         }
	         else
	         {
	        	 System.out.println(" Type Not Processed Yet : ");
	         }
	     }
	}



	private static void getAnswerIndex(StringBuffer fileText) {

		// Takes everything from the answer section heading onward; offsets recorded below are
		// relative to this copy.
		ansSectionStr.append(fileText.toString().substring(indexAnswerSection));

		// Each heading offset is a key in a sorted map, so getAnsStartEndIndex can find where a
		// type's answers end by taking the next key.
		int indexTrueFalse = getIndexOfHeading(ansSectionStr,"{TRUE/FALSE}\\PLAIN");
		if(indexTrueFalse != -1)
			sortedAnswerTypeIndexMap.put(indexTrueFalse, "TRUE/FALSE");

		int indexModifiedTrueFalse = getIndexOfHeading(ansSectionStr,"{MODIFIED TRUE/FALSE}\\PLAIN");
		if(indexModifiedTrueFalse != -1)
			sortedAnswerTypeIndexMap.put(indexModifiedTrueFalse, "MODIFIED TRUE/FALSE");
		
		int indexMultipleChoice = getIndexOfHeading(ansSectionStr,"{MULTIPLE CHOICE}\\PLAIN");
		if(indexMultipleChoice != -1)
			sortedAnswerTypeIndexMap.put(indexMultipleChoice, "MULTIPLE CHOICE");
		
		
		int indexMultipleResponse = getIndexOfHeading(ansSectionStr,"{MULTIPLE RESPONSE}\\PLAIN");
		if(indexMultipleResponse != -1)
			sortedAnswerTypeIndexMap.put(indexMultipleResponse, "MULTIPLE RESPONSE");
		
		int indexNumericResponse = getIndexOfHeading(ansSectionStr,"{NUMERIC RESPONSE}\\PLAIN");
		if(indexNumericResponse != -1)
			sortedAnswerTypeIndexMap.put(indexNumericResponse, "NUMERIC RESPONSE");
		

		int indexCompletion = getIndexOfHeading(ansSectionStr,"{COMPLETION}\\PLAIN");
		if(indexCompletion != -1)
			sortedAnswerTypeIndexMap.put(indexCompletion, "COMPLETION");


		int indexYesNo = getIndexOfHeading(ansSectionStr,"{YES/NO}\\PLAIN");
		if(indexYesNo != -1)
			sortedAnswerTypeIndexMap.put(indexYesNo, "YES/NO");

		// Matching answers are located too; their blocks only advance the counter through
		// increamentAnswerCounter.
		int indexMatching = getIndexOfHeading(ansSectionStr,"{MATCHING}\\PLAIN");
		if(indexMatching != -1) {
			sortedAnswerTypeIndexMap.put(indexMatching, "MATCHING");
		
		}
		

		int indexShortAnswer = getIndexOfHeading(ansSectionStr,"{SHORT ANSWER}\\PLAIN");
		if(indexShortAnswer != -1)
			sortedAnswerTypeIndexMap.put(indexShortAnswer, "SHORT ANSWER");

		int indexEssay = getIndexOfHeading(ansSectionStr,"{ESSAY}\\PLAIN");
		if(indexEssay != -1)
			sortedAnswerTypeIndexMap.put(indexEssay, "ESSAY");

		int indexProblem = getIndexOfHeading(ansSectionStr,"{PROBLEM}\\PLAIN");
		if(indexProblem != -1)
			sortedAnswerTypeIndexMap.put(indexProblem, "PROBLEM");

		int indexCase = getIndexOfHeading(ansSectionStr,"{CASE}\\PLAIN");
		if(indexCase != -1)
			sortedAnswerTypeIndexMap.put(indexCase, "CASE");
		
		
		int indexOther = getIndexOfHeading(ansSectionStr,"{OTHER}\\PLAIN");
		if(indexOther != -1)
			sortedAnswerTypeIndexMap.put(indexOther, "OTHER");

		
	}


	/** For Each of the Different Question Types Like Multiple Choice, True False, Matching etc. */
	private static void processDiffQuestions() {

		String questionType = null;
		Set set = sortedQuestionTypeIndexMap.entrySet();

		// Get an iterator
		Iterator i = set.iterator();

		while(i.hasNext()) {
			questionType = null;
			Map.Entry me = (Map.Entry)i.next();
			questionType = (String) me.getValue();
			questionType = questionType.toUpperCase();

			// Every recognised type is cut the same way; the comments name the type.
			if(questionType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				// Multiple Choice
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("NUMERIC RESPONSE")) {
				// Numeric Response
				getStartEndIndex(questionType);
			}
			
			else if (questionType.equalsIgnoreCase("TRUE/FALSE")) {
				// True False
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
				// Multiple Response
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				// Modified True False
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("COMPLETION")) {
				// Completion
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("YES/NO")) {
				// Yes No
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("SHORT ANSWER")) {
				// Short Answer
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("ESSAY")) {
				// Essay
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("PROBLEM")) {
				// Problem
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("CASE")) {
				// Case
				getStartEndIndex(questionType);
			}
			else if (questionType.equalsIgnoreCase("MATCHING")) {
				// Matching
				getStartEndIndex(questionType);
			}else if (questionType.equalsIgnoreCase("OTHER")) {
				// Other
				getStartEndIndex(questionType);
			}
			
			else {
				System.out.println(" Type Not Processed Yet : ");
			}

		}
	}


	/** To Get Start and Last Index of the Current Question */
	private static void getStartEndIndex( String quesType) {

		int curQTypeIndex=0,nextQTypeIndex=0;
		String questionType = null;
		int keyIndex = 0;

		Set set = sortedQuestionTypeIndexMap.entrySet();

		// Get an iterator
		Iterator i = set.iterator();
		while(i.hasNext())
		{
			Map.Entry me = (Map.Entry)i.next();
			keyIndex = (Integer)me.getKey();
			questionType = (String) me.getValue();
			if (questionType.equalsIgnoreCase(quesType))
			{
				curQTypeIndex = keyIndex;
				// Example: a multiple choice heading at 500 followed by a true/false heading at
				// 9000 gives the multiple choice slice 500 to 9000; the last heading gets -1,
				// meaning to the end.
				if (i.hasNext()) {
					me = (Map.Entry)i.next();
					keyIndex = (Integer)me.getKey();
					nextQTypeIndex = keyIndex;
				}
				else {
					nextQTypeIndex = -1;
				}
				extractQuestion(curQTypeIndex,nextQTypeIndex,quesType);
				break;
			}
		}
	}



	/** Extract Current Question and Sends it */
	private static void extractQuestion(int curQTypeIndex, int nextQTypeIndex, String type) {

		// Each recognised type detects its numbering style and then reads its questions with that
		// style.
		if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("TRUE/FALSE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);
		}
		else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("COMPLETION")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("YES/NO")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("SHORT ANSWER")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("ESSAY")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}else if (type.equalsIgnoreCase("OTHER")) {
			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);

		}
		else if (type.equalsIgnoreCase("PROBLEM")) {

			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);
		}
		else if (type.equalsIgnoreCase("CASE")) {

			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);
		}
		else if (type.equalsIgnoreCase("MATCHING")) {

			String styleType ="";
			styleType = getQuestNumStyle(curQTypeIndex,nextQTypeIndex,type);
			getQuestions(curQTypeIndex,nextQTypeIndex,styleType,type);
		}
		else {
			//Others
			System.out.println(" Other Type ::");
		}
	}

	/** Gets Particular Question From Start Index And End Index */
	private static void getQuestions(int startIndexQype, int endIndexQype,String styleType,String quesType) {

		int currentQuestionIndex = 0,nextQuestionIndex=0;
		String totalQuesString = null;
		String castedQuesType = null;
		castedQuesType = quesType;
		String quesText = "";
		StringBuffer quesTextWhole =  new StringBuffer();
		int nextQuesNum = 0;

		// The slice is taken from the original-case question text, while the style was detected on
		// the lower-cased copy, so the markers below are lower case.
		if(endIndexQype == -1)
			totalQuesString = originalQuestionText.substring(startIndexQype);
		else 
			totalQuesString = originalQuestionText.substring(startIndexQype,endIndexQype);

		// Example: style "1" with questionToProcess 5 searches "{5}{\tab }\plain", style "2"
		// searches "{5.}{\tab }\plain", and any other style searches "{5)}{\tab }\plain".
		if(styleType.equalsIgnoreCase("1"))
			currentQuestionIndex = totalQuesString.indexOf("{"+questionToProcess+"}{\\tab }\\plain");	
		else if(styleType.equalsIgnoreCase("2")) 
			currentQuestionIndex = totalQuesString.indexOf("{"+questionToProcess+".}{\\tab }\\plain");
		else
		currentQuestionIndex = totalQuesString.indexOf("{"+questionToProcess+")}{\\tab }\\plain");

		while (currentQuestionIndex < totalQuesString.length() && currentQuestionIndex != -1) {

			quesText = "";
			quesTextWhole = new  StringBuffer();
			// The next marker is looked up from the current one onward; the text between them is
			// this question.
			nextQuesNum = questionToProcess+1;

			if(styleType.equalsIgnoreCase("1"))
				nextQuestionIndex = totalQuesString.indexOf("{"+nextQuesNum+"}{\\tab }\\plain",currentQuestionIndex);
			else if(styleType.equalsIgnoreCase("2"))
				nextQuestionIndex = totalQuesString.indexOf("{"+nextQuesNum+".}{\\tab }\\plain",currentQuestionIndex);
			else
				nextQuestionIndex = totalQuesString.indexOf("{"+nextQuesNum+")}{\\tab }\\plain",currentQuestionIndex);

			if(nextQuestionIndex != -1) {
				quesText = totalQuesString.substring(currentQuestionIndex,nextQuestionIndex);

				// Multiple choice and multiple response questions carry option rows, so they go
				// through the option reader instead of plain paragraph processing.
				if(castedQuesType.equalsIgnoreCase("MULTIPLE CHOICE") || castedQuesType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
					getMultipleChooseAndMultipleResponseQuestion(quesText,castedQuesType,styleType);
					// An empty text means the options or the stem could not be read. The number is
					// still used up, so later question keys stay equal to their printed numbers.
					if (entireQuesStr.length() == 0) {
						
						System.out.println("Entire String :: " +  entireQuesStr);
						entireQuesStr = new StringBuffer();
						currentQuestionIndex = nextQuestionIndex;
						questionToProcess++;
						totalMissedQuestion++;
						System.out.println(totalMissedQuestion);
						continue;
					}
					System.out.println("Entire String :: " +  entireQuesStr);
					// The buffer itself is stored, so a new one is created right after instead of
					// clearing it.
					setQuestionData(castedQuesType,questionToProcess);
					entireQuesStr = new StringBuffer();
				}else {

					// Escapes are replaced before the paragraphs are split, so escaped braces and
					// backslashes cannot be mistaken for markup.
					quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
					 // processQuestion appends the cleaned paragraphs into entireQuesStr.
					 processQuestion(quesTextWhole,styleType);
					if (entireQuesStr.length() == 0) {
						

						System.out.println("Entire String :: " +  entireQuesStr);
						entireQuesStr = new StringBuffer();
						currentQuestionIndex = nextQuestionIndex;
						questionToProcess++;
						totalMissedQuestion++;
						System.out.println(totalMissedQuestion);
						continue;
					}
					System.out.println("Entire String :: " +  entireQuesStr);
					setQuestionData(castedQuesType,questionToProcess);
					entireQuesStr = new StringBuffer();

				}
				currentQuestionIndex = nextQuestionIndex;
				questionToProcess++;
			}
			else {
				// With no next number, the rest of the slice is the last question of this type.
				quesText = totalQuesString.substring(currentQuestionIndex, totalQuesString.length());

				if(castedQuesType.equalsIgnoreCase("MULTIPLE CHOICE") || castedQuesType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
					getMultipleChooseAndMultipleResponseQuestion(quesText,castedQuesType,styleType);
					if (entireQuesStr.length() == 0) {
						
						totalMissedQuestion++;
						questionToProcess++;
						entireQuesStr = new StringBuffer();
					}else {
					System.out.println("Entire String :: " +  entireQuesStr);
					setQuestionData(castedQuesType,questionToProcess);
					entireQuesStr = new StringBuffer();
					questionToProcess++;
					}

				}
				else {

					quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
					 processQuestion(quesTextWhole,styleType);
					if (entireQuesStr.length() == 0) {
						
						totalMissedQuestion++;
						questionToProcess++;
						entireQuesStr = new StringBuffer();
					}else {
					System.out.println("Entire String :: " +  entireQuesStr);
					setQuestionData(castedQuesType,questionToProcess);
					entireQuesStr = new StringBuffer();
					questionToProcess++;
					}
				}
				// The counter was already advanced in both branches, so the next section continues
				// from the following number.
				break;

			}
		}
	}   


	/** Process a Multiple Choice or Multiple Response Question and its Options */
	private static void getMultipleChooseAndMultipleResponseQuestion(String quesText,String quesType, String styleType) {

		StringBuffer quesTextWhole = new StringBuffer();
		try{
			// getOptions replaces multipleChoice1 with a new map on each call, so the map stored
			// below belongs to this question alone.
			getOptions(quesText);
			if(quesType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				multipleChoice.put(questionToProcess, multipleChoice1);
				} else if(quesType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
					multipleResponse.put(questionToProcess, multipleChoice1);
					
				}

		// The stem is the text before the first occurrence of the option row header; with no
		// header the whole text is used.
		if(optionMQuesStartText.length() > 0) {
			quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText.substring(0,	quesText.indexOf(optionMQuesStartText))));
		}
		else {
			quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));	
		}
		processQuestion(quesTextWhole,styleType);

		}catch (Exception ex)
		{
			entireQuesStr = new StringBuffer(); 

			System.out.println(" Exception while Reading Question :: " + questionToProcess);
		}
	}



	/** Reads The Options and Put it in Map as per Question Number
	 * @throws Exception */
	private static void getOptions(String quesStr ) throws Exception{

		multipleChoice1 = new TreeMap();
		 optionMQuesStartText = "";

		System.out.println("Question Data: " + quesStr);
		int rowStartIndex = 0,rowEndIndex =0,prevRowEndIndex=0;

		String rowData = null;
		try {

			//Finding Start Index and End Index for All Option Rows
			rowStartIndex = quesStr.lastIndexOf("trowd");
			
			if (rowStartIndex > 0) {
				 
				// The header text runs from "trowd" to the next "\pard"; its first occurrence
				// marks where the options begin.
				optionMQuesStartText = quesStr.substring(rowStartIndex, quesStr.indexOf("\\pard",rowStartIndex));
				rowStartIndex = quesStr.indexOf(optionMQuesStartText);
			}
			// The search starts past "trowd" because that word itself contains "row".
			rowEndIndex = quesStr.indexOf("row",rowStartIndex+"trowd".length());

			rowData = quesStr.substring(rowStartIndex,rowEndIndex);
			getRowData(rowData);
			// A row whose first cell is not an option label adds nothing, so the loop moves one
			// row earlier and tries again.
			while (multipleChoice1.isEmpty()) {
				
				// No options found yet: try the table row before the current one
				 rowStartIndex = quesStr.substring(0, quesStr
																	.indexOf(optionMQuesStartText))
															.lastIndexOf("trowd");
			
				if (rowStartIndex > 0) {
					 
					optionMQuesStartText = quesStr.substring(rowStartIndex, quesStr.indexOf("\\pard",rowStartIndex));
					rowStartIndex = quesStr.indexOf(optionMQuesStartText);
				}
				rowEndIndex = quesStr.indexOf("row",
						rowStartIndex+"trowd".length());

				rowData = quesStr.substring(rowStartIndex,rowEndIndex);
				getRowData(rowData);
				 
			}
			// Reads the rows after the first option row until no further "trowd" is found.
			while(rowEndIndex < quesStr.length() ){
				prevRowEndIndex = rowEndIndex;
				rowStartIndex = quesStr.indexOf("trowd", prevRowEndIndex);
				if (rowStartIndex == -1)
					return;
				rowEndIndex = quesStr.indexOf("row",rowStartIndex+"trowd".length());
			/**(\\row at the end of text)*/
				
					while(!quesStr.substring(rowEndIndex -1, rowEndIndex).contains("\\")){
					prevRowEndIndex = rowEndIndex;
					rowEndIndex = quesStr.indexOf("row",prevRowEndIndex+"row".length());
				}
				rowData = quesStr.substring(rowStartIndex, rowEndIndex);
				getRowData(rowData);
			}
		}catch(Exception ex){
			throw ex;
		}	

	}

	/** Put Rows Data in Map. i.e Option Data in Map
	 * @throws Exception */
	private static  void getRowData(String rData) throws Exception
	{
		try {
			int sepratorIndex = 0,breakIndex = 0, counter=0, currentIndex=0;
			int i=0;
			
			String tempData = null;
			// Up to 20 cells per row fit in the array.
			String[] optionsArray = new String[20];
			String tableStartData = rData;

			 
			breakIndex = rData.indexOf("{");
			// Keeps the text from the first brace and drops the final character of the row text.
			rData = rData.substring(breakIndex,rData.length()-1);
			
			while(currentIndex < rData.length() && currentIndex !=-1 ) {

				if(counter == 0)
					sepratorIndex = rData.indexOf("cell}");
				if(sepratorIndex == -1) {
					System.out.println(" Row Does Not Exist :: ");
					break;
				}
				String preStr = rData.substring(sepratorIndex-1,sepratorIndex);
				// Only "cell}" preceded by a backslash ends a cell; other matches are skipped.
				if((preStr).equals("\\")) {
					optionsArray[counter] = rData.substring(currentIndex,sepratorIndex);
					System.out.println(optionsArray[counter]);

					counter++;
					currentIndex = sepratorIndex+"cell}".length();
					sepratorIndex = rData.indexOf("cell}", sepratorIndex+"cell}".length());
				}
				else {
					sepratorIndex = rData.indexOf("cell}", sepratorIndex+"cell}".length());
				}
			}

			i=0;
			boolean commandExists = false;
			tempData = "";
			while(optionsArray[i] != null ) {

				tempData = optionsArray[i];

				// Cells with a picture are turned into text and image entries; the others are
				// reduced to plain text.
				if(tempData.contains("\\pict")) {
					tempData = getFilterImageWithTextData(tempData);
				}
				else {
					tempData = getFilterTextData(tempData);
					if(i == 0) {
						tempData = tempData.trim();
						// The first cell counts as a label when it is one character, or two ending
						// in "." or ")", for example "B" or "B)".
						if (tempData.length() == 1 || (tempData.length() == 2 && (tempData.substring(tempData.length()-1).equals(".") || tempData.substring(tempData.length()-1).equals(")")))) {
							commandExists = true;

						}
					}
					// Odd-position cells hold option content and are wrapped as a single text
					// entry.
					if(i%2 != 0) {
						tempData = "text~~" + tempData + "!!";

					}

				}
				optionsArray[i] = tempData;
				i++;
			}
			if(commandExists) {
				i=0;
				while(optionsArray[i] != null) {
					// Keys are the label's first character, and each is paired with the cell that
					// follows it, so cells are consumed two at a time.
					multipleChoice1.put(optionsArray[i].substring(0, 1),optionsArray[++i]);
					i++;
				}
			}			
		}
		catch(Exception ex)
		{
			throw ex;
		}	    

	}

	/** Return Formatted Text. Removes Unwanted RTF Text */
	private static  String getFilterTextData(String strTemp) {

		
		strTemp = formatHypelinkData(strTemp);
		
		String temp = "";
		// if 2 \\plain exists in same line
		if(strTemp.contains("\\plain ")) {
			// For each "\plain ", the text from the first brace up to it is kept and the control
			// word itself is skipped.
			int index =strTemp.indexOf("\\plain ");
			temp = "";
			while(index > -1) {
				if(index > 0 )
					temp += strTemp.substring(strTemp.indexOf("{"),index);
				strTemp = strTemp.substring(index + new String("\\plain ").length());
				index = strTemp.indexOf("\\plain ");	
			}
			strTemp = temp + strTemp;
		}

		// Everything up to and including the first remaining brace is cut before cleaning.
		strTemp = strTemp.substring(strTemp.indexOf("{")+1);
		strTemp = getText(strTemp);
		return strTemp;
	}


    // Replaces RTF escapes (\'xx code page characters, escaped backslashes and braces) with plain
    // characters or placeholders, drops \highlight15 and strips hyperlink field instructions.
    private static String addTextInPlaceOfSpecialChars(String lastText) {
        // An escaped backslash becomes a placeholder first, so later steps do not mistake it for
        // the start of an escape or a control word. Example: "a\\b" becomes "a~!backSlace!~b".
        if (lastText.contains("\\\\")) {
            var indexSlace = lastText.indexOf("\\\\");
            while (lastText.length() > indexSlace && indexSlace > -1) {
                lastText = lastText.substring(0, indexSlace) + "~!backSlace!~" + lastText.substring(indexSlace + "\\\\".length());
                indexSlace = lastText.indexOf("\\\\", indexSlace + "\\\\".length());
            }
        }
        // drop highlight15 control words
        while (lastText.contains("\\highlight15")) {
            // The word is removed from the last occurrence backwards until none is left.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\highlight15"))
                    + lastText.substring(lastText.lastIndexOf("\\highlight15") + "\\highlight15".length());
        }
        // html  view ===euro===
        while (lastText.contains("\\'80")) {
            // Each loop below replaces the last occurrence of one escape with the character shown
            // until none remain; only the lower-case hex spelling is matched.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'80")) + "€" + lastText.substring(lastText.lastIndexOf("\\'80") + "\\'80".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'81")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'81")) + " " + lastText.substring(lastText.lastIndexOf("\\'81") + "\\'81".length());
        }
        // html  view ===single low quotation mark===
        while (lastText.contains("\\'82")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'82")) + "‚" + lastText.substring(lastText.lastIndexOf("\\'82") + "\\'82".length());
        }
        // html  view ===f with hook, function===
        while (lastText.contains("\\'83")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'83")) + "ƒ" + lastText.substring(lastText.lastIndexOf("\\'83") + "\\'83".length());
        }
        // html  view ===double low-9 quotation mark===
        while (lastText.contains("\\'84")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'84")) + "„" + lastText.substring(lastText.lastIndexOf("\\'84") + "\\'84".length());
        }
        // html  view ===ellipsis===
        while (lastText.contains("\\'85")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'85")) + "…" + lastText.substring(lastText.lastIndexOf("\\'85") + "\\'85".length());
        }
        // html  view ===dagger===
        while (lastText.contains("\\'86")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'86")) + "†" + lastText.substring(lastText.lastIndexOf("\\'86") + "\\'86".length());
        }
        // html  view ===double dagger===
        while (lastText.contains("\\'87")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'87")) + "‡" + lastText.substring(lastText.lastIndexOf("\\'87") + "\\'87".length());
        }
        // html  view ===modifier letter circumflex accent, circumflex===
        while (lastText.contains("\\'88")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'88")) + "ˆ" + lastText.substring(lastText.lastIndexOf("\\'88") + "\\'88".length());
        }
        // html  view ===per mille===
        while (lastText.contains("\\'89")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'89")) + "‰" + lastText.substring(lastText.lastIndexOf("\\'89") + "\\'89".length());
        }
        // html  view ===Latin capital letter S with caron===
        while (lastText.contains("\\'8a")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8a")) + "Š" + lastText.substring(lastText.lastIndexOf("\\'8a") + "\\'8a".length());
        }
        // html  view ===single left-pointing angle quotation ===
        while (lastText.contains("\\'8b")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8b")) + "‹" + lastText.substring(lastText.lastIndexOf("\\'8b") + "\\'8b".length());
        }
        // html  view ===Latin capital ligature OE===
        while (lastText.contains("\\'8c")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8c")) + "Œ" + lastText.substring(lastText.lastIndexOf("\\'8c") + "\\'8c".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'8d")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8d")) + " " + lastText.substring(lastText.lastIndexOf("\\'8d") + "\\'8d".length());
        }
        // html  view ===Latin capital letter Z with caron===
        while (lastText.contains("\\'8e")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8e")) + "Ž" + lastText.substring(lastText.lastIndexOf("\\'8e") + "\\'8e".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'8f")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8f")) + " " + lastText.substring(lastText.lastIndexOf("\\'8f") + "\\'8f".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'90")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'90")) + " " + lastText.substring(lastText.lastIndexOf("\\'90") + "\\'90".length());
        }
        // html  view ===single turned comma quotation mark===
        while (lastText.contains("\\'91")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'91")) + "‘" + lastText.substring(lastText.lastIndexOf("\\'91") + "\\'91".length());
        }
        // html  view ===single comma quotation mark===
        while (lastText.contains("\\'92")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'92")) + "’" + lastText.substring(lastText.lastIndexOf("\\'92") + "\\'92".length());
        }
        // html  view ===double turned comma quotation mark===
        while (lastText.contains("\\'93")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'93")) + "“" + lastText.substring(lastText.lastIndexOf("\\'93") + "\\'93".length());
        }
        // html  view ===double comma quotation mark===
        while (lastText.contains("\\'94")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'94")) + "”" + lastText.substring(lastText.lastIndexOf("\\'94") + "\\'94".length());
        }
        // html  view ===bullet or small round bullet, filled===
        while (lastText.contains("\\'95")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'95")) + "•" + lastText.substring(lastText.lastIndexOf("\\'95") + "\\'95".length());
        }
        // html  view ===n dash===
        while (lastText.contains("\\'96")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'96")) + "–" + lastText.substring(lastText.lastIndexOf("\\'96") + "\\'96".length());
        }
        // html  view ===m dash===
        while (lastText.contains("\\'97")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'97")) + "—" + lastText.substring(lastText.lastIndexOf("\\'97") + "\\'97".length());
        }
        // html  view ===small tilde===
        while (lastText.contains("\\'98")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'98")) + "˜" + lastText.substring(lastText.lastIndexOf("\\'98") + "\\'98".length());
        }
        // html  view ===trade mark sign===
        while (lastText.contains("\\'99")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'99")) + "™" + lastText.substring(lastText.lastIndexOf("\\'99") + "\\'99".length());
        }
        // html  view ===Latin small letter S with caron===
        while (lastText.contains("\\'9a")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9a")) + "š" + lastText.substring(lastText.lastIndexOf("\\'9a") + "\\'9a".length());
        }
        // html  view ===single right-pointing angle quotation mark===
        while (lastText.contains("\\'9b")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9b")) + "›" + lastText.substring(lastText.lastIndexOf("\\'9b") + "\\'9b".length());
        }
        // html  view ===Latin small ligature oe===
        while (lastText.contains("\\'9c")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9c")) + "œ" + lastText.substring(lastText.lastIndexOf("\\'9c") + "\\'9c".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'9d")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9d")) + " " + lastText.substring(lastText.lastIndexOf("\\'9d") + "\\'9d".length());
        }
        // html  view ===Latin small letter z with caron===
        while (lastText.contains("\\'9e")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9e")) + "ž" + lastText.substring(lastText.lastIndexOf("\\'9e") + "\\'9e".length());
        }
        // html  view ===Latin capital letter Y with diaeresis===
        while (lastText.contains("\\'9f")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9f")) + "Ÿ" + lastText.substring(lastText.lastIndexOf("\\'9f") + "\\'9f".length());
        }
        // html  view ===no-break space===
        while (lastText.contains("\\'a0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a0")) + " " + lastText.substring(lastText.lastIndexOf("\\'a0") + "\\'a0".length());
        }
        // html  view ===inverted exclamation mark===
        while (lastText.contains("\\'a1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a1")) + "¡" + lastText.substring(lastText.lastIndexOf("\\'a1") + "\\'a1".length());
        }
        // html  view ===cent sign===
        while (lastText.contains("\\'a2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a2")) + "¢" + lastText.substring(lastText.lastIndexOf("\\'a2") + "\\'a2".length());
        }
        // html  view ===pound sign===
        while (lastText.contains("\\'a3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a3")) + "£" + lastText.substring(lastText.lastIndexOf("\\'a3") + "\\'a3".length());
        }
        // html  view ===currency sign===
        while (lastText.contains("\\'a4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a4")) + "¤" + lastText.substring(lastText.lastIndexOf("\\'a4") + "\\'a4".length());
        }
        // html  view ===yen sign===
        while (lastText.contains("\\'a5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a5")) + "¥" + lastText.substring(lastText.lastIndexOf("\\'a5") + "\\'a5".length());
        }
        // html  view ===broken vertical bar===
        while (lastText.contains("\\'a6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a6")) + "¦" + lastText.substring(lastText.lastIndexOf("\\'a6") + "\\'a6".length());
        }
        // html  view ===section sign===
        while (lastText.contains("\\'a7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a7")) + "§" + lastText.substring(lastText.lastIndexOf("\\'a7") + "\\'a7".length());
        }
        // html  view ===spacing diaeresis, diaeresis===
        while (lastText.contains("\\'a8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a8")) + "¨" + lastText.substring(lastText.lastIndexOf("\\'a8") + "\\'a8".length());
        }
        // html  view ===copyright sign===
        while (lastText.contains("\\'a9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a9")) + "©" + lastText.substring(lastText.lastIndexOf("\\'a9") + "\\'a9".length());
        }
        // html  view ===feminine ordinal indicator===
        while (lastText.contains("\\'aa")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'aa")) + "ª" + lastText.substring(lastText.lastIndexOf("\\'aa") + "\\'aa".length());
        }
        // html  view ===guillemet, left pointing double angle quotation mark===
        while (lastText.contains("\\'ab")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ab")) + "«" + lastText.substring(lastText.lastIndexOf("\\'ab") + "\\'ab".length());
        }
        // html  view ===not sign===
        while (lastText.contains("\\'ac")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ac")) + "¬" + lastText.substring(lastText.lastIndexOf("\\'ac") + "\\'ac".length());
        }
        // html  view ===hyphen===
        while (lastText.contains("\\'ad")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ad")) + "-" + lastText.substring(lastText.lastIndexOf("\\'ad") + "\\'ad".length());
        }
        // html  view ===registered sign===
        while (lastText.contains("\\'ae")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ae")) + "®" + lastText.substring(lastText.lastIndexOf("\\'ae") + "\\'ae".length());
        }
        // html  view ===macron, spacing macron===
        while (lastText.contains("\\'af")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'af")) + "¯" + lastText.substring(lastText.lastIndexOf("\\'af") + "\\'af".length());
        }
        // html  view ===degree sign===
        while (lastText.contains("\\'b0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b0")) + "°" + lastText.substring(lastText.lastIndexOf("\\'b0") + "\\'b0".length());
        }
        // html  view ===plus-minus sign, plus-or-minus sign===
        while (lastText.contains("\\'b1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b1")) + "±" + lastText.substring(lastText.lastIndexOf("\\'b1") + "\\'b1".length());
        }
        // html  view ===superscript two, superscript digit two, squared===
        while (lastText.contains("\\'b2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b2")) + "²" + lastText.substring(lastText.lastIndexOf("\\'b2") + "\\'b2".length());
        }
        // html  view ===superscript three, superscript digit three, cubed===
        while (lastText.contains("\\'b3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b3")) + "³" + lastText.substring(lastText.lastIndexOf("\\'b3") + "\\'b3".length());
        }
        // html  view ===acute accent, spacing acute===
        while (lastText.contains("\\'b4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b4")) + "´" + lastText.substring(lastText.lastIndexOf("\\'b4") + "\\'b4".length());
        }
        // html  view ===micro sign===
        while (lastText.contains("\\'b5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b5")) + "µ" + lastText.substring(lastText.lastIndexOf("\\'b5") + "\\'b5".length());
        }
        // html  view ===paragraph sign, pilcrow sign===
        while (lastText.contains("\\'b6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b6")) + "¶" + lastText.substring(lastText.lastIndexOf("\\'b6") + "\\'b6".length());
        }
        // html  view ===middle dot, Georgian comma, Greek middle dot===
        while (lastText.contains("\\'b7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b7")) + "·" + lastText.substring(lastText.lastIndexOf("\\'b7") + "\\'b7".length());
        }
        // html  view ===spacing cedilla===
        while (lastText.contains("\\'b8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b8")) + "¸" + lastText.substring(lastText.lastIndexOf("\\'b8") + "\\'b8".length());
        }
        // html  view ===superscript one, superscript digit one===
        while (lastText.contains("\\'b9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b9")) + "¹" + lastText.substring(lastText.lastIndexOf("\\'b9") + "\\'b9".length());
        }
        // html  view ===masculine ordinal indicator===
        while (lastText.contains("\\'ba")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ba")) + "º" + lastText.substring(lastText.lastIndexOf("\\'ba") + "\\'ba".length());
        }
        // html  view ===guillemet, right pointing double angle quotation mark===
        while (lastText.contains("\\'bb")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'bb")) + "»" + lastText.substring(lastText.lastIndexOf("\\'bb") + "\\'bb".length());
        }
        // html  view ===vulgar fraction one quarter===
        while (lastText.contains("\\'bc")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'bc")) + "¼" + lastText.substring(lastText.lastIndexOf("\\'bc") + "\\'bc".length());
        }
        // html  view ===vulgar fraction one half===
        while (lastText.contains("\\'bd")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'bd")) + "½" + lastText.substring(lastText.lastIndexOf("\\'bd") + "\\'bd".length());
        }
        // html  view ===vulgar fraction three quarters===
        while (lastText.contains("\\'be")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'be")) + "¾" + lastText.substring(lastText.lastIndexOf("\\'be") + "\\'be".length());
        }
        // html  view ===inverted question mark===
        while (lastText.contains("\\'bf")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'bf")) + "¿" + lastText.substring(lastText.lastIndexOf("\\'bf") + "\\'bf".length());
        }
        // html  view ===A with grave, A grave===
        while (lastText.contains("\\'c0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c0")) + "À" + lastText.substring(lastText.lastIndexOf("\\'c0") + "\\'c0".length());
        }
        // html  view ===A with acute, A acute===
        while (lastText.contains("\\'c1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c1")) + "Á" + lastText.substring(lastText.lastIndexOf("\\'c1") + "\\'c1".length());
        }
        // html  view ===A with circumflex, A circumflex===
        while (lastText.contains("\\'c2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c2")) + "Â" + lastText.substring(lastText.lastIndexOf("\\'c2") + "\\'c2".length());
        }
        // html  view ===A with tilde, A tilde===
        while (lastText.contains("\\'c3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c3")) + "Ã" + lastText.substring(lastText.lastIndexOf("\\'c3") + "\\'c3".length());
        }
        // html  view ===A with diaeresis, A diaeresis===
        while (lastText.contains("\\'c4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c4")) + "Ä" + lastText.substring(lastText.lastIndexOf("\\'c4") + "\\'c4".length());
        }
        // html  view ===A with ring above, A ring===
        while (lastText.contains("\\'c5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c5")) + "Å" + lastText.substring(lastText.lastIndexOf("\\'c5") + "\\'c5".length());
        }
        // html  view ===uppercase ligature AE===
        while (lastText.contains("\\'c6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c6")) + "Æ" + lastText.substring(lastText.lastIndexOf("\\'c6") + "\\'c6".length());
        }
        // html  view ===C with cedilla, C cedilla===
        while (lastText.contains("\\'c7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c7")) + "Ç" + lastText.substring(lastText.lastIndexOf("\\'c7") + "\\'c7".length());
        }
        // html  view ===E with grave, E grave===
        while (lastText.contains("\\'c8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c8")) + "È" + lastText.substring(lastText.lastIndexOf("\\'c8") + "\\'c8".length());
        }
        // html  view ===E with acute, E acute===
        while (lastText.contains("\\'c9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c9")) + "É" + lastText.substring(lastText.lastIndexOf("\\'c9") + "\\'c9".length());
        }
        // html  view ===E with circumflex, E circumflex===
        while (lastText.contains("\\'ca")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ca")) + "Ê" + lastText.substring(lastText.lastIndexOf("\\'ca") + "\\'ca".length());
        }
        // html  view ===E with diaeresis, E diaeresis===
        while (lastText.contains("\\'cb")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'cb")) + "Ë" + lastText.substring(lastText.lastIndexOf("\\'cb") + "\\'cb".length());
        }
        // html  view ===I with grave, I grave===
        while (lastText.contains("\\'cc")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'cc")) + "Ì" + lastText.substring(lastText.lastIndexOf("\\'cc") + "\\'cc".length());
        }
        // html  view ===I with acute, I acute===
        while (lastText.contains("\\'cd")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'cd")) + "Í" + lastText.substring(lastText.lastIndexOf("\\'cd") + "\\'cd".length());
        }
        // html  view ===I with circumflex, I circumflex===
        while (lastText.contains("\\'ce")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ce")) + "Î" + lastText.substring(lastText.lastIndexOf("\\'ce") + "\\'ce".length());
        }
        // html  view ===I with diaeresis, I diaeresis===
        while (lastText.contains("\\'cf")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'cf")) + "Ï" + lastText.substring(lastText.lastIndexOf("\\'cf") + "\\'cf".length());
        }
        // html  view ===uppercase letter Eth===
        while (lastText.contains("\\'d0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d0")) + "Ð" + lastText.substring(lastText.lastIndexOf("\\'d0") + "\\'d0".length());
        }
        // html  view ===N with tilde, N tilde===
        while (lastText.contains("\\'d1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d1")) + "Ñ" + lastText.substring(lastText.lastIndexOf("\\'d1") + "\\'d1".length());
        }
        // html  view ===O with grave, O grave===
        while (lastText.contains("\\'d2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d2")) + "Ò" + lastText.substring(lastText.lastIndexOf("\\'d2") + "\\'d2".length());
        }
        // html  view ===O with acute, O acute===
        while (lastText.contains("\\'d3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d3")) + "Ó" + lastText.substring(lastText.lastIndexOf("\\'d3") + "\\'d3".length());
        }
        // html  view ===O with circumflex, O circumflex===
        while (lastText.contains("\\'d4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d4")) + "Ô" + lastText.substring(lastText.lastIndexOf("\\'d4") + "\\'d4".length());
        }
        // html  view ===O with tilde, O tilde===
        while (lastText.contains("\\'d5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d5")) + "Õ" + lastText.substring(lastText.lastIndexOf("\\'d5") + "\\'d5".length());
        }
        // html  view ===O with diaeresis, O diaeresis===
        while (lastText.contains("\\'d6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d6")) + "Ö" + lastText.substring(lastText.lastIndexOf("\\'d6") + "\\'d6".length());
        }
        // html  view ===multiply sign===
        while (lastText.contains("\\'d7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d7")) + "×" + lastText.substring(lastText.lastIndexOf("\\'d7") + "\\'d7".length());
        }
        // html  view ===O with slash, O slash===
        while (lastText.contains("\\'d8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d8")) + "Ø" + lastText.substring(lastText.lastIndexOf("\\'d8") + "\\'d8".length());
        }
        // html  view ===U with grave, U grave===
        while (lastText.contains("\\'d9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d9")) + "Ù" + lastText.substring(lastText.lastIndexOf("\\'d9") + "\\'d9".length());
        }
        // html  view ===U with acute, U acute===
        while (lastText.contains("\\'da")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'da")) + "Ú" + lastText.substring(lastText.lastIndexOf("\\'da") + "\\'da".length());
        }
        // html  view ===U with circumflex, U circumflex===
        while (lastText.contains("\\'db")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'db")) + "Û" + lastText.substring(lastText.lastIndexOf("\\'db") + "\\'db".length());
        }
        // html  view ===U with diaeresis, U diaeresis===
        while (lastText.contains("\\'dc")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'dc")) + "Ü" + lastText.substring(lastText.lastIndexOf("\\'dc") + "\\'dc".length());
        }
        // html  view ===Y with acute, Y acute===
        while (lastText.contains("\\'dd")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'dd")) + "Ý" + lastText.substring(lastText.lastIndexOf("\\'dd") + "\\'dd".length());
        }
        // html  view ===uppercase ligature THORN===
        while (lastText.contains("\\'de")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'de")) + "Þ" + lastText.substring(lastText.lastIndexOf("\\'de") + "\\'de".length());
        }
        // html  view ===Eszett ligature sharp S===
        while (lastText.contains("\\'df")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'df")) + "ß" + lastText.substring(lastText.lastIndexOf("\\'df") + "\\'df".length());
        }
        // html  view ===a with grave===
        while (lastText.contains("\\'e0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e0")) + "à" + lastText.substring(lastText.lastIndexOf("\\'e0") + "\\'e0".length());
        }
        // html  view ===a with acute===
        while (lastText.contains("\\'e1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e1")) + "á" + lastText.substring(lastText.lastIndexOf("\\'e1") + "\\'e1".length());
        }
        // html  view ===a with circumflex===
        while (lastText.contains("\\'e2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e2")) + "â" + lastText.substring(lastText.lastIndexOf("\\'e2") + "\\'e2".length());
        }
        // html  view ===a with tilde===
        while (lastText.contains("\\'e3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e3")) + "ã" + lastText.substring(lastText.lastIndexOf("\\'e3") + "\\'e3".length());
        }
        // html  view ===a with diaeresis===
        while (lastText.contains("\\'e4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e4")) + "ä" + lastText.substring(lastText.lastIndexOf("\\'e4") + "\\'e4".length());
        }
        // html  view ===a with ring above===
        while (lastText.contains("\\'e5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e5")) + "å" + lastText.substring(lastText.lastIndexOf("\\'e5") + "\\'e5".length());
        }
        // html  view ===lowercase ligature ae===
        while (lastText.contains("\\'e6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e6")) + "æ" + lastText.substring(lastText.lastIndexOf("\\'e6") + "\\'e6".length());
        }
        // html  view ===c with cedilla===
        while (lastText.contains("\\'e7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e7")) + "ç" + lastText.substring(lastText.lastIndexOf("\\'e7") + "\\'e7".length());
        }
        // html  view ===e with grave===
        while (lastText.contains("\\'e8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e8")) + "è" + lastText.substring(lastText.lastIndexOf("\\'e8") + "\\'e8".length());
        }
        // html  view ===e with acute===
        while (lastText.contains("\\'e9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e9")) + "é" + lastText.substring(lastText.lastIndexOf("\\'e9") + "\\'e9".length());
        }
        // html  view ===e with circumflex===
        while (lastText.contains("\\'ea")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ea")) + "ê" + lastText.substring(lastText.lastIndexOf("\\'ea") + "\\'ea".length());
        }
        // html  view ===e with diaeresis===
        while (lastText.contains("\\'eb")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'eb")) + "ë" + lastText.substring(lastText.lastIndexOf("\\'eb") + "\\'eb".length());
        }
        // html  view ===i with grave===
        while (lastText.contains("\\'ec")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ec")) + "ì" + lastText.substring(lastText.lastIndexOf("\\'ec") + "\\'ec".length());
        }
        // html  view ===i with acute===
        while (lastText.contains("\\'ed")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ed")) + "í" + lastText.substring(lastText.lastIndexOf("\\'ed") + "\\'ed".length());
        }
        // html  view ===i with circumflex===
        while (lastText.contains("\\'ee")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ee")) + "î" + lastText.substring(lastText.lastIndexOf("\\'ee") + "\\'ee".length());
        }
        // html  view ===i with diaeresis===
        while (lastText.contains("\\'ef")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ef")) + "ï" + lastText.substring(lastText.lastIndexOf("\\'ef") + "\\'ef".length());
        }
        // html  view ===lowercase Eth===
        while (lastText.contains("\\'f0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f0")) + "ð" + lastText.substring(lastText.lastIndexOf("\\'f0") + "\\'f0".length());
        }
        // html  view ===n with tilde===
        while (lastText.contains("\\'f1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f1")) + "ñ" + lastText.substring(lastText.lastIndexOf("\\'f1") + "\\'f1".length());
        }
        // html  view ===o with grave===
        while (lastText.contains("\\'f2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f2")) + "ò" + lastText.substring(lastText.lastIndexOf("\\'f2") + "\\'f2".length());
        }
        // html  view ===o with acute===
        while (lastText.contains("\\'f3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f3")) + "ó" + lastText.substring(lastText.lastIndexOf("\\'f3") + "\\'f3".length());
        }
        // html  view ===o with circumflex===
        while (lastText.contains("\\'f4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f4")) + "ô" + lastText.substring(lastText.lastIndexOf("\\'f4") + "\\'f4".length());
        }
        // html  view ===o with tilde===
        while (lastText.contains("\\'f5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f5")) + "õ" + lastText.substring(lastText.lastIndexOf("\\'f5") + "\\'f5".length());
        }
        // html  view ===o with diaeresis===
        while (lastText.contains("\\'f6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f6")) + "ö" + lastText.substring(lastText.lastIndexOf("\\'f6") + "\\'f6".length());
        }
        // html  view ===division sign===
        while (lastText.contains("\\'f7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f7")) + "÷" + lastText.substring(lastText.lastIndexOf("\\'f7") + "\\'f7".length());
        }
        // html  view ===o with slash===
        while (lastText.contains("\\'f8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f8")) + "ø" + lastText.substring(lastText.lastIndexOf("\\'f8") + "\\'f8".length());
        }
        // html  view ===u with grave===
        while (lastText.contains("\\'f9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f9")) + "ù" + lastText.substring(lastText.lastIndexOf("\\'f9") + "\\'f9".length());
        }
        // html  view ===u with acute===
        while (lastText.contains("\\'fa")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fa")) + "ú" + lastText.substring(lastText.lastIndexOf("\\'fa") + "\\'fa".length());
        }
        // html  view ===u with circumflex===
        while (lastText.contains("\\'fb")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fb")) + "û" + lastText.substring(lastText.lastIndexOf("\\'fb") + "\\'fb".length());
        }
        // html  view ===u with diaeresis===
        while (lastText.contains("\\'fc")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fc")) + "ü" + lastText.substring(lastText.lastIndexOf("\\'fc") + "\\'fc".length());
        }
        // html  view ===y with acute===
        while (lastText.contains("\\'fd")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fd")) + "ý" + lastText.substring(lastText.lastIndexOf("\\'fd") + "\\'fd".length());
        }
        // html  view ===lowercase thorn===
        while (lastText.contains("\\'fe")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fe")) + "þ" + lastText.substring(lastText.lastIndexOf("\\'fe") + "\\'fe".length());
        }
        // html  view ===y with diaeresis===
        while (lastText.contains("\\'ff")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ff")) + "ÿ" + lastText.substring(lastText.lastIndexOf("\\'ff") + "\\'ff".length());
        }

        // escaped closing brace
        while (lastText.contains("\\}")) {
            // Escaped braces become placeholders, so the brace stripping in getText and
            // getTextFromQuestion keeps them and restores them as literal characters.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\}")) + "~!closingBraket!~"
                    + lastText.substring(lastText.lastIndexOf("\\}") + "\\}".length());
        }
        // escaped opening brace
        while (lastText.contains("\\{")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\{")) + "~!openingBraket!~"
                    + lastText.substring(lastText.lastIndexOf("\\{") + "\\{".length());
        }
        // strip hyperlink field instructions up to the link text formatting
        while (lastText.contains("{\\field{\\*\\fldinst{ HYPERLINK")) {
            // Cuts from the field start up to and including the next "\fs22\cf2", keeping the text
            // that follows it.
            final var from = lastText.indexOf("{\\field{\\*\\fldinst{ HYPERLINK");
            lastText = lastText.substring(0, from)
                    + lastText.substring(lastText.indexOf("\\fs22\\cf2", from) + "\\fs22\\cf2".length());
        }
        return lastText;
    }

	/**
	 * Helpers that strip RTF control words, braces and placeholder markers from
	 * extracted text, and that split text and image entries out of RTF content.
	 */

	// Cuts each hyperlink field header up to and including the following "\fs22\cf2" formatting.
	private static String formatHypelinkData(String lastText) {
		int indexSlace1 = 0, indexSlace2 = 0;

		while (lastText.contains("{\\field{\\*\\fldinst{ HYPERLINK")) {
			indexSlace1 = lastText.indexOf("{\\field{\\*\\fldinst{ HYPERLINK");
			indexSlace2 = lastText.indexOf("\\fs22\\cf2", indexSlace1);
			lastText = lastText.substring(0, indexSlace1)
					+ lastText.substring(indexSlace2 + "\\fs22\\cf2".length());
		}
		return lastText;
	}

	/**
	 * Turns question RTF into plain text without replacing escapes. It strips control words and
	 * braces, then turns the placeholders made by addTextInPlaceOfSpecialChars back into "{", "}"
	 * and a backslash.
	 */
	private static String getTextFromQuestion(String lastText) {
		int index = 0;

		String strTemp = lastText;
		if (lastText.contains("\\") || lastText.contains("}")
				|| lastText.contains("{")
				|| lastText.contains("~!closingBraket!~")
				|| lastText.contains("~!backSlace!~")
				|| lastText.contains("~!openingBraket!~")) {
			// Each "\par}" found becomes a space followed by "}", and the brace is removed later.
			while (lastText.contains("\\par}")) {
				index = lastText.lastIndexOf("\\par}");
				if (lastText.substring(index + "\\par".length(),
						index + "\\par".length() + 1).contains("}")) {
					lastText = lastText.substring(0, index) + " "
							+ lastText.substring(index + "\\par".length());
				}
			}

			// Control words are removed before the braces, because removeOtherTags uses the braces
			// to find where a control word ends.
			if (lastText.contains("\\")) {
				lastText = removeOtherTags(lastText);
			}

			// Every brace left at this point is RTF grouping, since escaped braces are still
			// placeholders.
			while (lastText.contains("}")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("}"))
						+ lastText.substring(lastText.lastIndexOf("}") + 1);
			}

			while (lastText.contains("{")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("{"))
						+ lastText.substring(lastText.lastIndexOf("{") + 1);
			}

			// Placeholders are restored only after brace removal. Example: "\{x\}" became
			// "~!openingBraket!~x~!closingBraket!~" and comes back as "{x}".
			while (lastText.contains("~!closingBraket!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!closingBraket!~"))
						+ "}"
						+ lastText.substring(lastText
								.lastIndexOf("~!closingBraket!~")
								+ "~!closingBraket!~".length());
			}

			while (lastText.contains("~!openingBraket!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!openingBraket!~"))
						+ "{"
						+ lastText.substring(lastText
								.lastIndexOf("~!openingBraket!~")
								+ "~!openingBraket!~".length());
			}

			while (lastText.contains("~!backSlace!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!backSlace!~"))
						+ "\\"
						+ lastText.substring(lastText.lastIndexOf("~!backSlace!~")
								+ "~!backSlace!~".length());
			}
		} else if (strTemp.contains("\\")) {
			return lastText;
		} else {
			while (lastText.contains("}")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("}"))
						+ lastText.substring(lastText.lastIndexOf("}") + 1);
			}

			while (lastText.contains("{")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("{"))
						+ lastText.substring(lastText.lastIndexOf("{") + 1);
			}
		}
		return lastText;
	}

	/**
	 * Like getTextFromQuestion, but it first replaces escapes itself and treats "{\par}" as a
	 * space. Text without backslashes, braces or placeholders is returned unchanged.
	 */
	private static String getText(String lastText) {

		if (lastText.contains("\\") || lastText.contains("}")
				|| lastText.contains("{")
				|| lastText.contains("~!closingBraket!~")
				|| lastText.contains("~!backSlace!~")
				|| lastText.contains("~!openingBraket!~")) {
			// Escapes are turned into characters or placeholders before any stripping, so escaped
			// braces survive.
			lastText = addTextInPlaceOfSpecialChars(lastText);
			// Each empty paragraph group "{\par}" becomes a single space between words.
			while (lastText.contains("{\\par}")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("{\\par}"))
						+ " "
						+ lastText.substring(lastText.lastIndexOf("{\\par}")
								+ "{\\par}".length());
			}
			if (lastText.contains("\\")) {
				lastText = removeOtherTags(lastText);
			}

			while (lastText.contains("}")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("}"))
						+ lastText.substring(lastText.lastIndexOf("}") + 1);
			}

			while (lastText.contains("{")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("{"))
						+ lastText.substring(lastText.lastIndexOf("{") + 1);
			}

			while (lastText.contains("~!closingBraket!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!closingBraket!~"))
						+ "}"
						+ lastText.substring(lastText
								.lastIndexOf("~!closingBraket!~")
								+ "~!closingBraket!~".length());
			}

			while (lastText.contains("~!openingBraket!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!openingBraket!~"))
						+ "{"
						+ lastText.substring(lastText
								.lastIndexOf("~!openingBraket!~")
								+ "~!openingBraket!~".length());
			}

			while (lastText.contains("~!backSlace!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!backSlace!~"))
						+ "\\"
						+ lastText.substring(lastText
								.lastIndexOf("~!backSlace!~")
								+ "~!backSlace!~".length());
			}

		} else {
			return lastText;
		}
		return lastText;
	}

	// Removes each control word, from its backslash up to the next space, backslash or brace.
	private static String removeOtherTags(String lastText) {
		int index = 0, nextIndex = 0, spaceIndex = 0, curlIndex = 0, curlIndex1 = 0;
		if (lastText.contains("\\")) {
			while (lastText.contains("\\")) {
				index = lastText.indexOf("\\");
				spaceIndex = lastText.indexOf(" ", index + "\\".length());
				nextIndex = lastText.indexOf("\\", index + "\\".length());
				// With no space and no backslash after it, the word ends at the nearer brace; with
				// no brace either, the rest of the text is dropped.
				if (spaceIndex == -1 && nextIndex == -1) {
					curlIndex = lastText.indexOf("{", index + "\\".length());
					curlIndex1 = lastText.indexOf("}", index + "\\".length());
					if (curlIndex > 0 && curlIndex1 > 0) {
						if (curlIndex > curlIndex1) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex1);
						} else {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex);
						}
					} else if (curlIndex > 0) {
						lastText = lastText.substring(0, index)
								+ lastText.substring(curlIndex);
					} else if (curlIndex1 > 0) {
						lastText = lastText.substring(0, index)
								+ lastText.substring(curlIndex1);
					} else {
						lastText = lastText.substring(0, index);
					}
				} else if (spaceIndex == -1) {
					curlIndex = lastText.indexOf("{", index + "\\".length());
					curlIndex1 = lastText.indexOf("}", index + "\\".length());
					// The -1 of a missing brace makes these comparisons false, so the cut falls
					// back to the brace that exists or to the next backslash.
					if (nextIndex <= curlIndex && nextIndex <= curlIndex1) {
						lastText = lastText.substring(0, index)
								+ lastText.substring(nextIndex);
					} else {
						if (curlIndex > 0 && curlIndex1 > 0) {
							if (curlIndex > curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(curlIndex1);
							} else {
								lastText = lastText.substring(0, index)
										+ lastText.substring(curlIndex);
							}
						} else if (curlIndex > 0 && curlIndex < nextIndex) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex);
						} else if (curlIndex1 > 0 && curlIndex1 < nextIndex) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex1);
						} else {
							lastText = lastText.substring(0, index)
									+ lastText.substring(nextIndex);
						}
					}
				} else if (nextIndex == -1) {
					curlIndex = lastText.indexOf("{", index + "\\".length());
					curlIndex1 = lastText.indexOf("}", index + "\\".length());
					// A space is the terminator only when it comes before both braces; otherwise a
					// nearer brace ends the control word.
					if (spaceIndex <= curlIndex && spaceIndex <= curlIndex1) {
						lastText = lastText.substring(0, index)
								+ lastText.substring(spaceIndex);
					} else {
						if (curlIndex > 0 && curlIndex1 > 0) {
							if (curlIndex > curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(curlIndex1);
							} else {
								lastText = lastText.substring(0, index)
										+ lastText.substring(curlIndex);
							}
						} else if (curlIndex > 0 && curlIndex < spaceIndex) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex);
						} else if (curlIndex1 > 0 && curlIndex1 < spaceIndex) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex1);
						} else {
							lastText = lastText.substring(0, index)
									+ lastText.substring(spaceIndex);
						}
					}
				} else if (nextIndex != -1 && spaceIndex != -1 && index != -1) {
					curlIndex = lastText.indexOf("{", index + "\\".length());
					curlIndex1 = lastText.indexOf("}", index + "\\".length());
					// With both a space and a backslash ahead, the nearer of the two is the
					// candidate end, and a brace before it still wins.
					if (index < spaceIndex && index < nextIndex) {
						if (spaceIndex < nextIndex) {
							if (spaceIndex <= curlIndex
									&& spaceIndex <= curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(spaceIndex);
							} else {
								if (curlIndex > 0 && curlIndex1 > 0) {
									if (curlIndex > curlIndex1) {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex1);
									} else {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex);
									}
								} else if (curlIndex > 0 && curlIndex < spaceIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex);
								} else if (curlIndex1 > 0 && curlIndex1 < spaceIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex1);
								} else {
									lastText = lastText.substring(0, index)
											+ lastText.substring(spaceIndex);
								}
							}
						} else if (spaceIndex > nextIndex) {
							if (nextIndex <= curlIndex && nextIndex <= curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(nextIndex);
							} else {
								if (curlIndex > 0 && curlIndex1 > 0) {
									if (curlIndex > curlIndex1) {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex1);
									} else {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex);
									}
								} else if (curlIndex > 0 && curlIndex < nextIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex);
								} else if (curlIndex1 > 0 && curlIndex1 < nextIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex1);
								} else {
									lastText = lastText.substring(0, index)
											+ lastText.substring(nextIndex);
								}
							}
						}
					} else {
						if (index < spaceIndex) {
							if (spaceIndex <= curlIndex && index <= curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(spaceIndex);
							} else {
								if (curlIndex > 0 && curlIndex1 > 0) {
									if (curlIndex > curlIndex1) {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex1);
									} else {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex);
									}
								} else if (curlIndex > 0 && curlIndex < spaceIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex);
								} else if (curlIndex1 > 0 && curlIndex1 < spaceIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex1);
								} else {
									lastText = lastText.substring(0, index)
											+ lastText.substring(spaceIndex);
								}
							}
						} else if (index < nextIndex) {
							if (nextIndex <= curlIndex && nextIndex <= curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(nextIndex);
							} else {
								if (curlIndex > 0 && curlIndex1 > 0) {
									if (curlIndex > curlIndex1) {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex1);
									} else {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex);
									}
								} else if (curlIndex > 0 && curlIndex < nextIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex);
								} else if (curlIndex1 > 0 && curlIndex1 < nextIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex1);
								} else {
									lastText = lastText.substring(0, index)
											+ lastText.substring(nextIndex);
								}
							}
						}
					}
				}
			}
		} else {
			return lastText;
		}
		return lastText;
	}

	// Splits rtf into a sequence of "text~~...!!" and "image~~...!!" entries.
	private static String getFilterImageWithTextData(String strTemp)
			throws Exception {
		try {
			String strOutput = "";
			String temp = "";
			int i = 0, index = 0;
			strTemp = formatHypelinkData(strTemp);
			// Each "\plain " control word is dropped the same way as in getFilterTextData.
			if (strTemp.contains("\\plain ")) {
				index = strTemp.indexOf("\\plain ");
				while (index > -1) {
					if (index > 0) {
						temp += strTemp.substring(strTemp.indexOf("{"), index);
					}
					strTemp = strTemp.substring("\\plain ".length() + index);
					index = strTemp.indexOf("\\plain ");
				}
				strTemp = temp + strTemp;
				index = 0;
			}
			while (strTemp.contains("\\pict")) {
				index = strTemp.indexOf("\\pict");
				temp = strTemp.substring(0, index);
				// The text before a picture stops at the "{\" that opens the picture's group.
				temp = temp.substring(0, temp.lastIndexOf("{\\"));
				if (temp.length() > 0) {
					// Only for the first chunk is everything up to its first brace cut off.
					if (i == 0 && temp.contains("{"))
						temp = temp.substring(temp.indexOf("{") + 1);
					temp = getText(temp);
				}
				if (temp.length() > 0) {
					strOutput += "text~~" + temp + "!!";
				}

				// The picture group runs from "\pict" through the next "}}", which getImagePath
				// reads and writes as a file.
				temp = getImagePath(new StringBuilder(strTemp.substring(index,
						strTemp.indexOf("}}", index) + 2)));
				if (temp.trim().length() > 0) {
					strOutput += "image~~" + temp + "!!";
				}
				// Scanning continues after the picture group.
				strTemp = strTemp.substring(strTemp.indexOf("}}", index) + 2);
				i = i + 1;
			}
			temp = strTemp;
			if (temp.length() > 0) {
				temp = getText(temp);
			}

			// Any text after the last picture becomes the final entry.
			if (temp.length() > 0) {
				strOutput += "text~~" + temp + "!!";
			}
			if (strOutput.length() > 0)
				return strOutput;
			else
				return "";
		} catch (Exception ex) {
			throw ex;
		}
	}

    
    /**
     * Stores the assembled question text in the map that belongs to its question type.
     * 
     * @param qType
     * @param questionNumber
     */
    private static void setQuestionData(String qType,int questionNumber){
        if(qType.equalsIgnoreCase("MULTIPLE CHOICE")){
            multipleChooseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("NUMERIC RESPONSE")){
            numericResponseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("TRUE/FALSE")){
            trueFalseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("MODIFIED TRUE/FALSE")){
            modifiedTrueFalseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("MULTIPLE RESPONSE")){
            multipleResponseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("COMPLETION")){
            completionMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("YES/NO")){
            yesNoMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("SHORT ANSWER")){
            shortAnswerMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("ESSAY")){
            essayMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("OTHER")){
            otherMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("PROBLEM")){
            problemMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("CASE")){
            caseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("MATCHING")){
            matchingMap.put(questionNumber, entireQuesStr);
        }else{
            System.out.println(" Other Type ::");
        }
    }
    
    /**
     * Locates the start marker of the current question inside the original question text.
     */

    private static void procssStartData(int start,int end,String styleType){
        String totQuesString =null;
        if(end==-1){
            totQuesString =  originalQuestionText.substring(start);
        }else{
            totQuesString =  originalQuestionText.substring(start,end);
        }
        
        
        int currentQuestionIndex = 0;
        if(styleType.equalsIgnoreCase("1")){
            currentQuestionIndex =  totQuesString.indexOf("{"+questionToProcess+"}{\\tab }\\plain");
        }else if(styleType.equalsIgnoreCase("2")){
            currentQuestionIndex =  totQuesString.indexOf("{"+questionToProcess+".}{\\tab }\\plain");
        }else {
            currentQuestionIndex =  totQuesString.indexOf("{"+(questionToProcess)+")}{\\tab }\\plain");
        }
          
        totQuesString.substring(start,currentQuestionIndex);
        
    }
    
    /**
     * Splits the question into paragraphs at the {\par} markers and appends each
     * processed paragraph to entireQuesStr.
     */
    private static void processQuestion(StringBuffer question,String style){
        try{
          int currentParaIndex = 0;
          int nextParaIndex = 0;
          String quesTempStr = null;
          int paraStatus = 0 ;
          // The first 20 characters of the question are always dropped before scanning.
          quesTempStr = question.substring(20);
          StringBuffer tempQuesPara = null;
          while(currentParaIndex<question.length() && currentParaIndex!=-1){
              tempQuesPara = new StringBuffer();
              if(paraStatus==0){
                  // The first search starts at 0; once a mark is found, later searches start 6
                  // characters in, which is the length of "{\par}".
                  nextParaIndex = quesTempStr.indexOf("{\\par}",currentParaIndex);
                  if(nextParaIndex!=-1){
                      paraStatus =1;
                  }
              }else{
                  nextParaIndex = quesTempStr.indexOf("{\\par}",currentParaIndex+6);
              }
              if(nextParaIndex == -1){
                  String tempStr = null;
                  if(paraStatus==0){
                      tempStr = quesTempStr.substring(currentParaIndex, quesTempStr.length());
                  }else{
                      // The +6 skips the "{\par}" at the start of the last slice.
                      tempStr = quesTempStr.substring(currentParaIndex+6, quesTempStr.length());
                  }
                  makeQuesStr(tempQuesPara.append(tempStr));
                  entireQuesStr.append(paragraphStr+" ");
                  System.out.println(" Paragraph String :: "+paragraphStr);
                  paragraphStr =  new StringBuffer();
                  break;
              }else{
                  String tempStr = null;
                  // The slice between two paragraph marks starts after the first mark's six
                  // characters.
                  tempStr = quesTempStr.substring(currentParaIndex+6, nextParaIndex);
                  makeQuesStr(tempQuesPara.append(tempStr));
                  entireQuesStr.append(paragraphStr+" ");
                  System.out.println(" Entire String :: "+entireQuesStr);
                  System.out.println(" Paragraph String :: "+paragraphStr);
                  paragraphStr =  new StringBuffer();
              }
              // The next slice starts at the mark that ended this one.
              currentParaIndex = nextParaIndex;
              
          }
            
        }catch(Exception ex){
            System.out.println(" Exception Occur While Processing Question :: "+ex);
        }
    }
    
    
    /**
     * Walks one paragraph block by block. findType names the next text or table block and
     * getContent consumes it and returns where to continue, until findType reports "No Data".
     */
    private static void makeQuesStr(StringBuffer pStr)throws Exception{
        String typeAndStartIndex = null;
        String[] typeAndStartIndexArray = null;
        int currentIndex = 0,  nextIndex = 0;
        try{
            while(currentIndex<pStr.length()){
                typeAndStartIndex = null;
                typeAndStartIndexArray = new String[2];
                typeAndStartIndex = findType(pStr,currentIndex);
                typeAndStartIndexArray = typeAndStartIndex.split(",");
                // "0,No Data" splits into two parts, so index 1 always holds the type word.
                if(typeAndStartIndexArray[1].equalsIgnoreCase("No Data")){
                    break;
                }else{
                    nextIndex = getContent(pStr,typeAndStartIndexArray[0],typeAndStartIndexArray[1],currentIndex);
                    currentIndex = nextIndex; 
                }
            }
        }catch(Exception ex){
           throw ex;
        }
    }
    
    /**
     * Consumes one block starting at indexStr and returns the offset just past it. Text runs to
     * the next "\plain" and is turned into paragraph text. A table row runs to "}\row" and is
     * added to tableData.
     */
    private static int getContent(StringBuffer paraStr,String indexStr,String typeStr,int currIndex)throws Exception{
        try{
            if(typeStr.equalsIgnoreCase("Text Picture")){
                // A text block ends at the next "\plain", or at the end of the paragraph when
                // there is none.
                if(paraStr.indexOf("\\plain", Integer.parseInt(indexStr))!=-1){
                    currIndex = getQuestionText(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr),paraStr.indexOf("\\plain", Integer.parseInt(indexStr)))));
                }else{
                    currIndex = getQuestionText(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr))));
                }
                return Integer.parseInt(indexStr)+currIndex; 
            }else{
                System.out.println("Processing Table Data :: ");
                if(tableStartStatus==false){
                    // The first row opens the table with "[TABLE]<table><tr>"; later rows add only
                    // "<tr>".
                    tableData.append("[TABLE]<table><tr>");
                    tableStartStatus = true;
                }else{
                  tableData.append("<tr>");  
                }
                currIndex = getTableData(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr), paraStr.indexOf("}\\row", Integer.parseInt(indexStr)))));
               // After the row is read, decide from the following content whether the table ends here
               int tableIndex  = 0, textOrPictIndex = 0,newParaIndex = 0; 
               // After the row, the next row start, the next brace and the next paragraph mark
               // decide whether the table continues.
               tableIndex = paraStr.toString().indexOf("\\trowd",Integer.parseInt(indexStr)+currIndex);
               textOrPictIndex = paraStr.toString().indexOf("{",Integer.parseInt(indexStr)+currIndex);
               newParaIndex = paraStr.toString().indexOf("{\\par",Integer.parseInt(indexStr)+currIndex);
               String returnString = null;
               returnString = returnSmallIndex(textOrPictIndex,newParaIndex);
               if(returnString.equalsIgnoreCase("Text Picture")){
                   // Example: next brace at 120, next row at 90 and next paragraph mark at 200
                   // gives "Text Picture", and because 120 is not before 90 only "</tr>" is added
                   // and the table stays open.
                   if(textOrPictIndex<tableIndex){
                       tableData.append("</tr></table>[/TABLE]");
                       System.out.println(" Table Structue :: "+tableData);
                       paragraphStr.append(tableData);
                       System.out.println(" Paragraph Structue :: "+paragraphStr);
                       tableData = new StringBuffer();
                       tableStartStatus = false;
                        
                   }else if(tableIndex==-1){
                       // With no further row, the table is closed and moved into the paragraph
                       // text.
                       tableData.append("</tr></table>[/TABLE]");
                       System.out.println(" Table Structue :: "+tableData);
                       paragraphStr.append(tableData);
                       System.out.println(" Paragraph Structue :: "+paragraphStr);
                       tableData = new StringBuffer();
                       tableStartStatus = false;
                   }else{
                       tableData.append("</tr>");  
                   }
               }else if(returnString.equalsIgnoreCase("New Paragraph")){
                    // A paragraph mark before the next row, or no next row, closes the table.
                    if(newParaIndex<tableIndex || tableIndex==-1){
                       tableData.append("</tr></table>[/TABLE]");
                       paragraphStr.append(tableData);
                       tableData = new StringBuffer();
                       tableStartStatus = false;
                        
                   }else{
                       tableData.append("</tr>");  
                   }
                    
               }else{
                   System.out.println(" Scenario Not Define :: ");
                   // When neither a brace nor a paragraph mark follows, the table is closed at
                   // once.
                   tableData.append("</tr></table>[/TABLE]");
                   paragraphStr.append(tableData);
                   tableData = new StringBuffer();
                   tableStartStatus = false;
               }
               
               return Integer.parseInt(indexStr)+currIndex;
            }
            
        }catch(Exception ex){
            throw ex;
        }
    }
    
    /**
     * Chooses which comes first, using -1 for not found. With both found the smaller offset wins;
     * with one found that one wins; with neither the result is "Abnormal". Example: 120 and 200
     * give "Text Picture".
     */
    private static String returnSmallIndex(int textOrPic,int newParas)throws Exception{
        if(textOrPic==-1 || newParas == -1){
            if(textOrPic==-1 && newParas==-1){
                return "Abnormal";
            }else{
                if(textOrPic==-1){
                    return "New Paragraph";
                }else{
                    return "Text Picture";
                }
            }
        }else{
            if(textOrPic<newParas){
                return "Text Picture";
            }else{
                return "New Paragraph";
            }
        }
    }
    
    /**
     * Splits one table row into cells and appends each as a td to tableData. It returns the row
     * text length, so getContent continues at the "}\row" that ended it.
     */
    private static int getTableData(StringBuffer rowData)throws Exception{
        String tempRow = null;
        String[] cellArray = null;
        System.out.println(" Row Data :: "+rowData);
        try{
            // Example: "{a\cell}{b\cell}" becomes "{a;{b;", which splits into "{a" and "{b".
            tempRow = rowData.toString().replace("\\cell}", ";");
            cellArray = tempRow.split(";");
            System.out.println(cellArray.length);
            for(int i=0;i<cellArray.length;i++){
                // A cell that is exactly one space is skipped and only logged.
                if(cellArray[i]==null || " ".equals(cellArray[i])){
                    System.out.println(" Cell Data Missing :: ");
                }else{
                    processCellData(cellArray[i]);
                }
            }
            return rowData.length();
        }catch(Exception ex){
            throw ex;
        }
    }
    
    /**
     * Wraps one cell in td tags. Cells containing "{\dn" groups have their pictures saved as files
     * and replaced by [IMAGE] markers, while other cells keep their RTF from the first brace
     * onward.
     */
    private static void processCellData(String cellData)throws Exception{
        String tempCellData = null;
        StringBuffer cellDta = new StringBuffer();
        try{
            tempCellData = cellData.substring(cellData.indexOf("{"));
            System.out.println(tempCellData);
            if(tempCellData.contains("{\\dn")){
                cellDta = processEachPart(tempCellData);
                tableData.append("<td>"+cellDta+"</td>");
                System.out.println(" Table Data :: "+tableData);
            }else{
                tableData.append("<td>"+tempCellData.substring(0)+"</td>");
            }
            
        }catch(Exception ex){
            throw ex;
        }
    }
    
    // Replaces every {\dn ...} picture group in the cell with an [IMAGE] tag and keeps the text around it
    private static StringBuffer processEachPart(String cellData)throws Exception{
        try{
            int currentIndex = 0;
            int nextIndex = 0;
            int indexPict =  0;
            boolean picContainsStatus = false;
            String startStr = null;
            StringBuffer tempCellData =  new StringBuffer();
            if(cellData.toString().contains("{\\dn")){
                // The text before the first "{\dn" group is kept as it is.
                startStr =  cellData.toString().substring(currentIndex, cellData.indexOf("{\\dn",currentIndex));
                System.out.println(startStr);
                tempCellData.append(startStr);
                currentIndex =  cellData.indexOf("{\\dn",0);
                picContainsStatus = true;
                while(currentIndex<cellData.length()){
                   if(picContainsStatus){
                       // The search for the next group starts four characters in, past the "{\dn"
                       // that starts the current one.
                       nextIndex =  cellData.indexOf("{\\dn",currentIndex+4);
                   }else{
                       nextIndex =  cellData.indexOf("{\\dn",currentIndex);
                   }
                    if(nextIndex==-1){
                        String picStr = null;
                        String temStr = cellData.substring(currentIndex,cellData.length());
                        indexPict = temStr.indexOf("{\\pic");
                        // The picture data runs from "{\pic" through the next "}}".
                        picStr = temStr.substring(indexPict, (temStr.indexOf("}}",indexPict))+2);
                        String imagePath =  getImagePath(new StringBuilder(picStr));
                        System.out.println(imagePath);
                        tempCellData.append("[IMAGE]"+imagePath+"[/IMAGE]");
                        // Any text after the picture's closing braces stays in the cell.
                        if(temStr.indexOf("}}",indexPict)+2!=temStr.length()){
                            String middleStr =  null;
                            middleStr = temStr.substring(temStr.indexOf("}}",indexPict)+2);
                            System.out.println(middleStr);
                            tempCellData.append(middleStr);
                        }
                        break;
                    }else if(nextIndex>currentIndex){
                        String picStr = null;
                        String temStr = cellData.substring(currentIndex,nextIndex);
                        indexPict = temStr.indexOf("{\\pic");
                        picStr = temStr.substring(indexPict, (temStr.indexOf("}}",indexPict))+2);
                        String imagePath =  getImagePath(new StringBuilder(picStr));
                        System.out.println(imagePath);
                        tempCellData.append("[IMAGE]"+imagePath+"[/IMAGE]");
                        System.out.println(tempCellData);
                        if(temStr.indexOf("}}",indexPict)+2!=temStr.length()){
                            String middleStr =  null;
                            middleStr = temStr.substring(temStr.indexOf("}}",indexPict)+2);
                            System.out.println(middleStr);
                            tempCellData.append(middleStr);
                        }
                        // Moves on to the next picture group.
                        currentIndex = nextIndex; 
                    }else{
                      break;  
                    }
                }
            }else{
                startStr =  cellData.toString().substring(currentIndex+1);
                System.out.println(startStr);
                tempCellData.append(startStr);
            }
             return tempCellData;
            
        }catch(Exception ex){
            throw ex;
        }
    }
    
    
    
    // Appends the text and [IMAGE] tags of one text/picture block to paragraphStr and returns the block length
    private static int getQuestionText(StringBuffer tempStr)throws Exception{
        int currentIndex = 0;
        int nextIndex = 0;
        int indexPict =  0;
        boolean picContainsStatus = false;
        String startStr = null;
        try{
            if(tempStr.toString().contains("{\\dn")){
                // A block that starts with a picture group has no text before it.
                if(tempStr.indexOf("{\\dn")==0){
                   currentIndex = 0;
                   picContainsStatus = true;
                }else{
                    startStr =  tempStr.toString().substring(currentIndex, tempStr.indexOf("{\\dn",currentIndex));
                    System.out.println(startStr);
                    paragraphStr.append(startStr);
                    currentIndex =  tempStr.indexOf("{\\dn",0);
                    picContainsStatus = true;
                }
                while(currentIndex<tempStr.length()){
                    if(picContainsStatus){
                        nextIndex =  tempStr.indexOf("{\\dn",currentIndex+4);
                    }else{
                        nextIndex =  tempStr.indexOf("{\\dn",currentIndex);
                    }
                    
                    if(nextIndex==-1){
                        String picStr = null;
                        String temStr = tempStr.substring(currentIndex,tempStr.length());
                        // A "{\dn" piece without a "{\pic" group is treated as text.
                        if(temStr.indexOf("{\\pic")!=-1){
                            indexPict = temStr.indexOf("{\\pic");
                            picStr = temStr.substring(indexPict, (temStr.indexOf("}}",indexPict))+2);
                            String imagePath =  getImagePath(new StringBuilder(picStr));
                            paragraphStr.append("[IMAGE]"+imagePath+"[/IMAGE]");
                            System.out.println(paragraphStr);
                            if(temStr.indexOf("}}",indexPict)+2!=temStr.length()){
                                String middleStr =  null;
                                middleStr = temStr.substring(temStr.indexOf("}}",indexPict)+2);
                                System.out.println(middleStr);
                                paragraphStr.append(middleStr);
                                System.out.println(paragraphStr);
                            }
                        }else{
                         paragraphStr.append(getTextFromQuestion(temStr.toString()));  
                        }
                        break;
                    }else if(nextIndex>currentIndex){
                        String picStr = null;
                        String temStr = tempStr.substring(currentIndex,nextIndex);
                        if(temStr.indexOf("{\\pic")!=-1){
                            indexPict = temStr.indexOf("{\\pic");
                            picStr = temStr.substring(indexPict, (temStr.indexOf("}}",indexPict))+2);
                            String imagePath =  getImagePath(new StringBuilder(picStr));
                            paragraphStr.append("[IMAGE]"+imagePath+"[/IMAGE]");
                            if(temStr.indexOf("}}",indexPict)+2!=temStr.length()){
                                String middleStr =  null;
                                middleStr = temStr.substring(temStr.indexOf("}}",indexPict)+2);
                                System.out.println(middleStr);
                                paragraphStr.append(middleStr);
                            }
                        }else{
                         paragraphStr.append(getTextFromQuestion(temStr.toString()));    
                        }
                        currentIndex = nextIndex; 
                    }else{
                      break;  
                    }
                }
            }else{
                // A block without picture groups loses only its first character, the brace
                // findType stopped at, and is appended as it is.
                startStr =  tempStr.toString().substring(currentIndex+1);
                System.out.println(startStr);
                paragraphStr.append(startStr);
            }
            return tempStr.length();
            
        }catch(Exception ex){
            throw ex;
        }
    }
    
    /**
     * Returns "index,type" for the next data block at or after the given index. The type is
     * "Text Picture" or "Table", whichever starts first, and the index is where it starts;
     * when neither is found the result is "0,No Data".
     *  
     * @param strBuffer
     * @param index 
     * @return 
     */
    private static String findType(StringBuffer strBuffer,int index){
        int textOrPictureIndex = 0,tableIndex = 0,noDataIndex = 0;
        // "\trowd" starts a table row definition; any "{" counts as the start of a text or picture
        // group.
        tableIndex = strBuffer.toString().indexOf("\\trowd",index);
        textOrPictureIndex = strBuffer.toString().indexOf("{",index);
        
        if(tableIndex==-1 || textOrPictureIndex == -1){
            if(textOrPictureIndex==-1 && tableIndex==-1){
                return noDataIndex+","+"No Data";
            }else{
                if(tableIndex==-1){
                    return textOrPictureIndex+","+"Text Picture";
                }else{
                    return tableIndex+","+"Table";
                } 
            }
        }else{
            System.out.println(" {Table} And {Text Or Pictue} Both Exist :: ");
            // The earlier of the two offsets decides the type; they cannot be equal because they
            // match different characters.
            if(textOrPictureIndex<tableIndex){
                return textOrPictureIndex+","+"Text Picture";
            }else{
                return tableIndex+","+"Table";
            }
        }
    }

	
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
		// The images folder sits in the output XML's parent folder and is created when missing;
		// mkdir creates only this last level.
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

		if (imgExt.length() == 0)
			imgExt = "jpg";

		// Drops space-separated tokens from the front until one has the form "hex}". Example:
		// "\pict\pngblip\picw5 \pich5 0a1b2c}}" drops two tokens, then takes "0a1b2c" from
		// "0a1b2c}}".
		while (!imageCode.toString().toUpperCase().matches("[0-9|A-F]+") && !additionEnd) {
			strTemp = "";
			if (imageCode.toString().indexOf(" ") != -1) // get index of first ' ' space
				strTemp = imageCode.toString().substring(0, imageCode.toString().indexOf(" ")).trim();
			else
				strTemp = imageCode.toString();
			// getFileData put a space before the hex run, which is what makes the hex data a token
			// of its own here.
			if (strTemp.contains("}") && strTemp.split("}")[0].matches("[0-9|a-f]+")) {
				pictHashCode.append(strTemp.split("}")[0].trim());
				additionEnd = true;
			}
			if (!additionEnd)
				imageCode = new StringBuilder(imageCode.toString().substring(imageCode.toString().indexOf(" ")).trim());

		}
		// imgCounter is taken and then incremented, so each picture gets a new number within the
		// process.
		File newFile = new File(imgPath + "/image" + (imgCounter++) + "." + imgExt);
		System.out.println("Image reading started....");
		try (OutputStream outputStream = new FileOutputStream(newFile)) {
			System.out.println("Image creation start time : " + new Timestamp(new Date().getTime()));
			// first convert hexadecimal hashCode to byte array and then write that
			// byte array into outputstream as a image file.
			byte[] bytes = new byte[pictHashCode.length() / 2];
			for (int b = 0; b < bytes.length; b++)
				bytes[b] = (byte) Integer.parseInt(pictHashCode.substring(2 * b, 2 * b + 2), 16);
			outputStream.write(bytes);
			System.out.println("Image saved with name : " + newFile.getName());
			System.out.println("Image creation end time : " + new Timestamp(new Date().getTime()));
		} catch (Exception e) {
			System.out.println("exception in image creation.");
			e.printStackTrace();
			// The stream is closed on both paths. The exception is rethrown after logging.
			throw e;
		}
		// The returned path is relative to the XML's folder, for example images/image7.png.
		strTemp = "images/" + newFile.getName();
		return strTemp;
	}

	/**
	 * Detects how questions in one type slice are numbered and sets questionToProcess. A slice
	 * containing question 1 restarts at 1; one continuing the current number keeps it; otherwise
	 * the first number found is used. Returns "1" for {n}, "2" for {n.}, "3" for {n)}, or "" when
	 * none applies.
	 */
	private static String getQuestNumStyle(int start, int end, String qType) {
		String questionTypeWholeStr;
		if (end == -1)
			questionTypeWholeStr = questionStringToProcess.substring(start).toLowerCase();
		else
			questionTypeWholeStr = questionStringToProcess.substring(start, end).toLowerCase();
		// "{1}" followed by "{\tab }\plain" cannot match inside "{11}" or "{21}", so only a real
		// question 1 resets the counter.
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
		// An empty style makes getQuestions search for the ")" form of the markers.
		System.out.println(" Numbering Style Does not Supported :: ");
		return "";
	}

	/**
	 * Reads the file line by line into originalText without line breaks, keeping long hex picture
	 * lines together. Example: "\pict\pngblip", then "0a1b2c", then "3d4e5f" becomes
	 * "\pict\pngblip 0a1b2c3d4e5f".
	 */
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
		// The reader is closed only after the whole file has been read.
		br.close();
	}

	/**
	 * Splits off the question section and records the index of each question type heading.
	 *
	 * @param plainText
	 */
	private static void findIndexQuestionType(StringBuffer plainText) {
		// The upper-cased copy serves only as the source of questionStringToProcess; heading
		// searches upper-case their input themselves.
		StringBuffer tempText = new StringBuffer(plainText.toString().toUpperCase());
		indexAnswerSection = getIndexOfHeading(plainText, "{ANSWER SECTION}\\PLAIN");
		// Everything before the answer section heading is the question part.
		originalQuestionText = originalText.substring(0, indexAnswerSection);
		if (originalQuestionText.contains("\\ri0\\fi0")) {
			// Anything from the last "\ri0\fi0" on is cut from the question text.
			originalQuestionText = originalQuestionText.substring(0, originalQuestionText.lastIndexOf("\\ri0\\fi0"));
		}
		questionStringToProcess = tempText.toString().substring(0, indexAnswerSection);
		// Heading offsets below are found in this original-case prefix, so they index the question
		// text directly.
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
		// A heading counts only when the 40 characters before it contain bold plain formatting, so
		// the same words inside question text are skipped.
		String strPattern = "\\plain \\b \\";
		// The search runs on an upper-cased copy, so the heading words match in any case, while
		// the bold marker check uses the original case.
		for (int index = strQuestions.toString().toUpperCase()
				.indexOf(strQuesType); index > 0; index = strQuestions.toString().toUpperCase()
						.indexOf(strQuesType, index + strQuesType.length())) {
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
			for (; startIndex < text.length() && startIndex != -1; startIndex = (endIndex
					+ startTableStr.length() + 1 )) {
				// Each pass searches again from the start, since the deletion shifts everything
				// after it.
				startIndex = text.toString().indexOf(startTableStr);
				if (startIndex == -1)
					break;
				endIndex = text.indexOf(endTableStr);
				// The end is the first "[/TABLE]" in the buffer, and the range deleted ends just
				// past it.
				text.delete(startIndex, endIndex + endTableStr.length());
				System.out.println(text);
			}
			return text;
		}
		return text;
	}
}
