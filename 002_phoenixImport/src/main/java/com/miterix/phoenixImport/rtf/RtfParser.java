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

/**
 * Converts an RTF question bank into one XML question list. All state is static and never reset
 * between calls, so a second parse in the same JVM keeps the previous file's questions, images and
 * tables, and concurrent parses share the same maps.
 */
public class RtfParser {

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
    private static SortedMap<Integer, String> correctAnsMultiChoice = new TreeMap<Integer, String>();
    private static SortedMap<Integer, String> correctAnsMultiResponse = new TreeMap<Integer, String>();
    private static SortedMap<Integer, String> correctAnsTrueFalse = new TreeMap<Integer, String>();
    private static SortedMap<Integer, String> correctAnsYesNo = new TreeMap<Integer, String>();
    private static SortedMap<Integer, String> correctAnsModifiedTrueFalse = new TreeMap<Integer, String>();
    private static SortedMap<Integer, String> correctAnsNumericResponse = new TreeMap<Integer, String>();
    private static SortedMap<Integer, String> correctAnswerCompletion = new TreeMap<Integer, String>();
    private static TreeMap imageMap = new TreeMap();
    private static TreeMap allTableMap = new TreeMap();
    private static String strUid = "";

    /**
     * The steps must run in this order: the text is loaded, question types are located and split
     * into per-type maps, then answers are located and matched to them, and only then can the XML
     * be built. An IOException is caught here and only printed, so callers never see it despite
     * the throws clause.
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
            System.out.println(" MAKE XML DONE ::");
        } catch (IOException ex) {
            System.out.println(" File Do Not Exist ::");
            ex.printStackTrace();
        }
    }

    /**
     * Builds the whole questionlist document and writes it to outXmlPath. Parser and transformer
     * failures are printed and swallowed, so no file may be written without the caller being told.
     */
    private static void makeXml() {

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

            // A random UUID upper-cased with its dashes removed is exactly 32 hex characters, so
            // the substring below keeps the whole value. The same pattern is used for every guid
            // in this class.
            strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
            guid.appendChild(doc.createTextNode(strUid.substring(strUid.length() - 32)));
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

            // matchingMap is left out of this sum because matching questions get no XML; they are
            // reported as missed below instead.
            int numberOfQuestions = modifiedTrueFalseMap.size() + numericResponseMap.size() + completionMap.size()
                    + yesNoMap.size() + shortAnswerMap.size() + essayMap.size() + otherMap.size() + problemMap.size()
                    + caseMap.size() + multipleResponseMap.size() + multipleChooseMap.size() + trueFalseMap.size();

            Element numberofquestions = doc.createElement("numberofquestions");
            // Appending the trimmed empty string adds nothing; the text is just the count in
            // decimal.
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
            // Iterates the question types in key order, so the XML follows the order in which the
            // types were indexed. Each type's generator writes every question of that type in one
            // call, so a type listed twice in the index would write its questions twice.
            Set questionSet = sortedQuestionTypeIndexMap.entrySet();
            Iterator i = questionSet.iterator();

            while (i.hasNext()) {
                questionType = null;
                Map.Entry me = (Map.Entry) i.next();

                questionType = (String) me.getValue();
                // Upper-casing is redundant for the matching below, since every comparison ignores
                // case.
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

            // write the content into xml file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Marks the document standalone so the declaration written by the transformer carries
            // standalone="yes".
            doc.setXmlStandalone(true);
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(new File(outXmlPath));

            transformer.transform(source, result);

            System.out.println(new StringBuilder("Missed Questions: ").append((totalMissedQuestion + matchingMap.size())).toString());
            System.out.println(new StringBuilder("Successfully added Questions: ").append(numberOfQuestions).toString());

            System.out.println("File saved!");

        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
        }

    }

    /**
     * Dispatches to the generator for one type. Any type not named falls through to the OTHER
     * generator. The null checks run after isEmpty(), so they could never prevent a
     * NullPointerException; they are only reached when the map is already known to be non-null.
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
     * Writes each completion question as a shortanswer element, with its correct answers as
     * keywords. Completion questions are keyed by the same integer used in
     * correctAnswerCompletion.
     */
    private static void generateCompletionXml(Document doc, Element questions) {
        Set set = completionMap.keySet();
        Iterator itr = set.iterator();
        while (itr.hasNext()) {
            Element shortanswer = doc.createElement("shortanswer");
            questions.appendChild(shortanswer);
            // This key must also be present in correctAnswerCompletion; a missing entry makes the
            // get() below return null and throw a NullPointerException.
            int key = (Integer) itr.next();
            StringBuffer questionText = completionMap.get(key);
            Element guid = doc.createElement("guid");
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

            // Table markup is stripped before the plain questiontext is built, so table cells do
            // not leak into it. The untouched questionText is still used for the HTML version
            // below.
            questionText = removeTableData(questionText);

            StringBuffer filterText = filterImage(questionText);

            Element questiontext = doc.createElement("questiontext");
            // filterImage is called first; as the check after it shows, it fills imageMap for this
            // question, and those entries drive both questiontexthtml and files.
            questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
            shortanswer.appendChild(questiontext);

            Element questiontexthtml = doc.createElement("questiontexthtml");
            questiontexthtml.appendChild(doc.createTextNode(new StringBuilder("<div>")
                    .append(filterTableForHtml(questionText).toString().trim()).append("</div>").toString()));

            // The HTML form of the question is added only when the question has images.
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
                    // Each stored entry is expected to contain "[/IMAGE]"; the path is the text
                    // before it. The index is taken on the untrimmed string but applied to the
                    // trimmed one, so leading whitespace shifts the cut; without the marker
                    // indexOf returns -1 and substring throws.
                    String questionText1 = (String) imageMap.get(key1);
                    Element file = doc.createElement("file");
                    Element path = doc.createElement("path");
                    path.appendChild(doc.createTextNode(questionText1.trim()
                            .substring(0, questionText1.indexOf("[/IMAGE]"))));
                    file.appendChild(path);
                    files.appendChild(file);
                }

                shortanswer.appendChild(files);
            }

            // Reset so the next question's images do not carry over; imageMap is shared static
            // state.
            imageMap = new TreeMap();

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
                        // Cells in a stored row are separated by "~~!". Splitting "a~~!b~~!"
                        // yields ["a","b"] because trailing empty cells are dropped.
                        String arrData[] = tableRow.split("~~!");
                        for (int tdCount = 0; tdCount < arrData.length; tdCount++) {
                            Element td = doc.createElement("td");
                            td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
                            row.appendChild(td);
                        }
                        table.appendChild(row);
                    }
                    tables.appendChild(table);
                    // This runs once per table, but appending the same node again only moves it,
                    // so the output still holds a single tables element.
                    shortanswer.appendChild(tables);
                }

            }
            // Reset for the same reason as imageMap: tables belong to one question only.
            allTableMap = new TreeMap();

            String commaSeparatedString[];
            boolean flag = false;
            String keyValue = "";
            // Answers are stored as one string with entries separated by "!~~". For example,
            // "red!~~ blue" becomes the keywords "red" and "blue" after trimming.
            if (!correctAnswerCompletion.get(key).equals("")) {
                keyValue = correctAnswerCompletion.get(key);
            }

            commaSeparatedString = keyValue.split("!~~");

            // split() on a blank string returns one empty element, not zero elements, so blank
            // answers are forced to an empty array. Without this, an empty keyword would be
            // written and keywordvaluetype would be set to 1.
            if (keyValue.trim().equals("")) {
                commaSeparatedString = new String[0];
            }

            Element correctvalue = doc.createElement("correctvalue");

            if (commaSeparatedString.length > 0) {
                flag = true;
            }

            // The per-question score is fixed at 1 for correct and 0 for incorrect, matching the
            // template values.
            correctvalue.appendChild(doc.createTextNode("1"));
            shortanswer.appendChild(correctvalue);

            Element incorrectvalue = doc.createElement("incorrectvalue");
            incorrectvalue.appendChild(doc.createTextNode("0"));
            shortanswer.appendChild(incorrectvalue);

            Element keywordvaluetype = doc.createElement("keywordvaluetype");

            // keywordvaluetype is 1 when at least one keyword exists and 0 otherwise.
            if (flag) {
                keywordvaluetype.appendChild(doc.createTextNode("1"));
            } else {
                keywordvaluetype.appendChild(doc.createTextNode("0"));
            }
            shortanswer.appendChild(keywordvaluetype);

            Element keywords = doc.createElement("keywords");
            // The keywords element is attached only when keywords exist. When none exist the loop
            // below adds nothing, so the detached element is simply dropped.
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
}
