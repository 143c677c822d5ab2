package com.miterix.phoenixImport.rtf;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Converts the per-type question maps, filled elsewhere in this class, into question elements in
 * an XML document. All state is static, so one instance of the parse runs at a time, and each
 * generate method reads the shared image and table maps as they stand for the current question.
 */
public class UpdatedRtfParser
{
  /**
   * Keys are question numbers. Since these are TreeMaps, each generate method emits its questions
   * in ascending key order.
   */
  private static TreeMap<Integer, StringBuffer> numericResponseMap = new TreeMap();
  private static TreeMap<Integer, StringBuffer> modifiedTrueFalseMap = new TreeMap();
  private static TreeMap<Integer, StringBuffer> yesNoMap = new TreeMap();
  private static TreeMap<Integer, StringBuffer> caseMap = new TreeMap();
  /**
   * Correct answers for numeric questions, keyed like numericResponseMap. Every numeric question
   * key must have an entry here, because generateNumericResponseXml calls trim() on the looked-up
   * value.
   */
  private static SortedMap<Integer, String> correctAnsNumericResponse = new TreeMap();

  /**
   * Holds the image entries for the question being emitted. The generate methods replace it with a
   * new map after each question, so images never carry over to the next one.
   */
  private static TreeMap imageMap = new TreeMap();
  /**
   * Maps a table key to an inner TreeMap of row key to row text, with cells separated by "~~!". It
   * is replaced after each question, the same way as imageMap.
   */
  private static TreeMap allTableMap = new TreeMap();
  /**
   * Scratch holder for the last generated id. It is overwritten for every guid, repollguid and
   * sourceid.
   */
  private static String strUid = "";

  /**
   * Emits one essay element per entry in caseMap, in key order.
   */
  private static void generateCaseXml(Document doc, Element questions)
  {
    Set set = caseMap.keySet();
    Iterator itr = set.iterator();
    while (itr.hasNext()) {
      Element essay = doc.createElement("essay");
      questions.appendChild(essay);
      int key = (Integer)itr.next();
      StringBuffer questionText = caseMap.get(key);
      Element guid = doc.createElement("guid");
      // The UUID string is 36 characters. Removing its 4 hyphens leaves 32 uppercase hex
      // characters, so taking the last 32 keeps the whole value.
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

      // Table data is stripped before the image filter so the plain question text carries no table
      // content. The HTML variant below is built from the table-stripped text too, but without
      // image filtering.
      questionText = removeTableData(questionText);
      StringBuffer filterText = filterImage(questionText);

      Element questiontext = doc.createElement("questiontext");
      questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
      essay.appendChild(questiontext);

      Element questiontexthtml = doc.createElement("questiontexthtml");
      questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
      // The HTML form of the question is attached only when the question has images.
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
          // The stored path is the text before the "[/IMAGE]" marker. An entry without that marker
          // makes indexOf return -1, and substring then throws.
          path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));

          file.appendChild(path);
          files.appendChild(file);
        }
        essay.appendChild(files);
      }

      // Reset after the files block so the next question's questiontexthtml and files checks start
      // from an empty map.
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
            // Each row string becomes one td per "~~!"-separated piece, so "a~~!b~~!c" gives three
            // cells. Trailing empty pieces are dropped by String.split.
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

      // Reset after this question's tables are written so they are not repeated under the next
      // question.
      allTableMap = new TreeMap();
    }
  }

  /**
   * Emits one numeric element per entry in numericResponseMap, in key order. It uses the same
   * common children and image and table handling as the essay output, then adds the scoring
   * fields.
   */
  private static void generateNumericResponseXml(Document doc, Element questions)
  {
    Set set = numericResponseMap.keySet();
    Iterator itr = set.iterator();
    while (itr.hasNext()) {
      Element numeric = doc.createElement("numeric");
      questions.appendChild(numeric);
      int key = (Integer)itr.next();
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

      questionText = removeTableData(questionText);

      StringBuffer filterText = filterImage(questionText);

      Element questiontext = doc.createElement("questiontext");
      questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
      numeric.appendChild(questiontext);

      Element questiontexthtml = doc.createElement("questiontexthtml");
      questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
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
          path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));

          file.appendChild(path);
          files.appendChild(file);
        }
        numeric.appendChild(files);
      }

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

      allTableMap = new TreeMap();

      String strValue = "";
      boolean flag = false;
      // A blank or whitespace-only answer leaves flag false. The question is then written with
      // numericvaluetype 0 and no acceptablevalue element.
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
      // Only the first space-separated token of the answer is kept. For example, "12.5 cm" becomes
      // "12.5".
      acceptablevalue.appendChild(doc.createTextNode(strValue.trim().split(" ")[0]));

      Element numericvaluetype = doc.createElement("numericvaluetype");

      // acceptablevalue is appended only in this branch, ahead of numericvaluetype, so the element
      // order differs between the two cases.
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
   * Emits one multichoice element per entry in yesNoMap, in key order. The answer choices are
   * added last by createYesNoXml for the same key.
   */
  private static void generateYesNoXml(Document doc, Element questions)
  {
    Set set = yesNoMap.keySet();
    Iterator itr = set.iterator();
    while (itr.hasNext()) {
      // The key is read before the element is created here, and it is passed on to createYesNoXml
      // at the end of the loop body.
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
      questionText = removeTableData(questionText);

      StringBuffer filterText = filterImage(questionText);

      Element questiontext = doc.createElement("questiontext");
      questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
      multichoice.appendChild(questiontext);

      Element questiontexthtml = doc.createElement("questiontexthtml");
      questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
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
          path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));

          file.appendChild(path);
          files.appendChild(file);
        }
        multichoice.appendChild(files);
      }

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

      allTableMap = new TreeMap();

      Element correctvalue = doc.createElement("correctvalue");
      correctvalue.appendChild(doc.createTextNode("1"));
      multichoice.appendChild(correctvalue);

      Element incorrectvalue = doc.createElement("incorrectvalue");
      incorrectvalue.appendChild(doc.createTextNode("0"));
      multichoice.appendChild(incorrectvalue);

      // responselimit 1 with bulletstyle 2 is the fixed setting for every yes/no question.
      Element responselimit = doc.createElement("responselimit");
      responselimit.appendChild(doc.createTextNode("1"));
      multichoice.appendChild(responselimit);

      Element bulletstyle = doc.createElement("bulletstyle");
      bulletstyle.appendChild(doc.createTextNode("2"));
      multichoice.appendChild(bulletstyle);

      // Choices are appended after all the common and scoring children, so they follow bulletstyle
      // in the output.
      createYesNoXml(doc, multichoice, key);
    }
  }

  /**
   * Emits one multichoice element per entry in modifiedTrueFalseMap, in key order. The output
   * matches the yes/no form plus a truefalse flag, with choices added by
   * createModifiedTrueFalseXml.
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
      questionText = removeTableData(questionText);

      StringBuffer filterText = filterImage(questionText);

      Element questiontext = doc.createElement("questiontext");
      questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
      multichoice.appendChild(questiontext);

      Element questiontexthtml = doc.createElement("questiontexthtml");
      questiontexthtml.appendChild(doc.createTextNode("<div>" + filterTableForHtml(questionText).toString().trim() + "</div>"));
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
          path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));

          file.appendChild(path);
          files.appendChild(file);
        }
        multichoice.appendChild(files);
      }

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

      // The truefalse flag set to True is what separates this output from the yes/no multichoice
      // output, which is otherwise built the same way.
      Element truefalse = doc.createElement("truefalse");
      truefalse.appendChild(doc.createTextNode("True"));
      multichoice.appendChild(truefalse);

      // Called last so the choices follow the truefalse element.
      createModifiedTrueFalseXml(doc, multichoice, key);
    }
  }
}
