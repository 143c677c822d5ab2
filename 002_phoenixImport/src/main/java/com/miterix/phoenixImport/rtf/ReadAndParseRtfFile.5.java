package com.miterix.phoenixImport.rtf;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import javax.swing.text.Document;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * All state is static and shared, so only one import can run at a time, and the maps, answer
 * arrays and RTF text must be filled before makeXML runs. The type maps are read with Integer keys
 * and String values; other types throw ClassCastException.
 */
public class ReadAndParseRtfFile {

    private static int questionToProcess = 1;

    private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();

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

    /**
     * Indexed by position within the short answer map's key order, with room for 1000 answers.
     */
    private static String[] correctKeyShortAnswer = new String[1000];

    /**
     * Indexed by position within completionMap's key order, with room for 1000 answers. An empty
     * string here means no answer.
     */
    private static String[] correctAnswerCompletion = new String[1000];

    private static int totalAdded = 0;

    private static String xmlFileName = null;

    private static StringBuilder strRTFQuestions = new StringBuilder();

    private static StringBuilder strQuesContent = new StringBuilder();

    private static String strUid = "";

    private static String strQuestionImages = "";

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
            // UUID.toString gives 36 characters, and removing the four hyphens leaves 32. The
            // substring below therefore keeps the whole uppercase hex value.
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

            // Matching entries are counted in questionToProcess but have no branch in the loop
            // below, so they are subtracted from the count and reported as missed. Example:
            // questionToProcess at 11 with two matching entries gives 11 - 1 - 2 = 8 questions
            // written.
            int numberOfQuestions =
                questionToProcess - 1 - matchingMap.size();
            ReadAndParseRtfFile.totalAdded = numberOfQuestions;
            // set element
            Element numberofquestions =
                doc.createElement("numberofquestions");
            // "".trim() is empty, so this only turns the count into text.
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

            // TreeMap entries arrive in ascending key order, so each type's block is written in
            // the order of its key here. generateXml writes a type's whole map on each call.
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
                // Any other value, including matching, is reported and written nowhere.
                System.out.println(" Type Not Processed Yet : ");
                }
            }
            TransformerFactory transformerFactory =
                TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            
            doc.setXmlStandalone(true);
            
            DOMSource source = new DOMSource(doc);
            // xmlFileName must be set before this runs; new File(null) throws
            // NullPointerException, which the catches below do not handle.
            StreamResult result = new StreamResult(new File(ReadAndParseRtfFile.xmlFileName));
            transformer.transform(source, result);

            System.out.println("Missed Questions: " + matchingMap.size());
            System.out.println("Successfully added Questions: " +   
                               ReadAndParseRtfFile.totalAdded);
            System.out.println("File saved!");

        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
        }
        return;
    }

    private static String getDate() {
        DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
        Date date = new java.util.Date();
        Calendar calendar = new java.util.GregorianCalendar();

        // Calendar.HOUR runs 0 to 11, so the 0 below is shown as 12. The time fields come from a
        // separate instance from the date object, taken a moment apart.
        int hrs = calendar.get(Calendar.HOUR);
        int mins = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);

        int x = calendar.get(Calendar.AM_PM);
        String s = "";
        String str = "";
        // AM_PM is 0 before noon and 1 after.
        if (x == 0) {
            s = "AM";
        } else {
            s = "PM";
        }

        str = dateFormat.format(date);
        hrs = hrs == 0 ? 12 : hrs;
        // Each field is padded to two digits. For example, 9 h 5 min 7 s in the afternoon gives "
        // 09:05:07 PM" after the day/month/year part.
        str = hrs < 10 ? str + " 0" + hrs : str + " " + hrs;
        str = mins < 10 ? str + ":0" + mins : str + ":" + mins;
        str = sec < 10 ? str + ":0" + sec : str + ":" + sec;
        str = str + " " + s;
        return str;
    }

    /**
     * Each branch writes only when its map has entries. Any type not named here, "OTHER" included,
     * falls to the last branch and uses otherMap.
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
            // A null question text throws NullPointerException on trim.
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
            // counter pairs the nth key of shortAnswerMap, in ascending key order, with the nth
            // entry of correctKeyShortAnswer, not with the question number. A null entry throws
            // NullPointerException on split. More than 1000 questions runs past the array.
            keyValue = correctKeyShortAnswer[counter];
            String[] commaSeparatedString = keyValue.split(",");
            Element keywordvaluetype =
                doc.createElement("keywordvaluetype");
            // split drops trailing empty strings, so "" gives one empty keyword and the value 1.
            // Only a string made of commas, such as ",", gives length 0 and the value 0.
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
                // Example: for key 4 the slice runs from the marker "4.}{\tab }\plain \f0" up to,
                // but not including, the marker for 5. If the marker for this key is absent,
                // indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
                strQuesContent = new StringBuilder((strRTFQuestions.toString()).substring((strRTFQuestions.toString()).indexOf(key +
                                                                                                                               ".}{\\tab }\\plain \\f0"),
                                                                                          (strRTFQuestions.toString()).indexOf((key +
                                                                                                                                1) +
                                                                                                                               ".}{\\tab }\\plain \\f0")));
            } else {
                // The last numbered question has no following marker, so its slice runs to the end
                // of the RTF text.
                strQuesContent = new StringBuilder((strRTFQuestions.toString()).substring((strRTFQuestions.toString()).indexOf(key +
                                                                                                                               ".}{\\tab }\\plain \\f0")));
            }
            StringBuilder strQuesContent1 = new StringBuilder();
            // strQuesContent1 refers to the same builder as strQuesContent, so the empty builder
            // made just above is discarded. The truncation below rebinds only the local and leaves
            // strQuesContent as sliced.
            strQuesContent1 = strQuesContent;

            // lastIndexOf is used, so only the final occurrence and everything after it are cut;
            // earlier occurrences stay in the question content.
            if ((strQuesContent1.toString()).contains("\\li-1080\\ri0\\fi0")) {
                strQuesContent1 =
                        new StringBuilder((strQuesContent1.toString()).substring(0,
                                                                                 (strQuesContent1.toString()).lastIndexOf("\\li-1080\\ri0\\fi0")));
            }
            // Only content with an embedded picture goes through updateQuestionText, and the
            // element it returns replaces the one created above. Other questions get the plain
            // trimmed text.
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
            if (ReadAndParseRtfFile.strQuestionImages.length() > 0) {
                // Paths are joined with "~~". For example, "a.png~~b.png" gives two file entries.
                // A value made only of delimiters splits to an empty array, and then no files
                // element is added.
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


            // The "," default is what marks an empty answer: ",".split(",") returns an empty
            // array, so correctvalue and keywordvaluetype become 0 and no keywords element is
            // attached. A real answer such as "red,blue" gives two keyword entries and the values
            // 1. A null entry in correctAnswerCompletion throws NullPointerException here.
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
            // keywords is attached before keywordvaluetype here, and only when there is at least
            // one answer. The keyword loop below then adds to it, or runs zero times when nothing
            // was attached.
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

}
