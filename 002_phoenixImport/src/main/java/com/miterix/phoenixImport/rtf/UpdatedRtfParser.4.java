package com.miterix.phoenixImport.rtf;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Parses RTF question content into quiz XML. Builds multiple-response and
 * multiple-choice question elements, and splits images and tables out of
 * question text.
 */
public class UpdatedRtfParser
{   
	
	private static  TreeMap<Integer,StringBuffer> multipleChooseMap = new TreeMap<Integer,StringBuffer>();
	private static  TreeMap<Integer,StringBuffer> multipleResponseMap = new TreeMap<Integer,StringBuffer>();
	private static StringBuffer tableData = new StringBuffer();
	private static  SortedMap<Integer,String> correctAnsMultiResponse = new TreeMap<Integer,String>();
	private static  TreeMap imageMap = new TreeMap();
	private static  TreeMap allTableMap = new TreeMap();
	private static  String strUid = "";
	
	/**
	 * Emits one "multichoice" element per entry of multipleResponseMap, in ascending key order.
	 * Every entry needs a matching key in correctAnsMultiResponse, or the responselimit step has
	 * no answer string to split.
	 */
	private static void generateMultiResponseXml(Document doc, Element questions) {
		
		Set set = multipleResponseMap.keySet();
		Iterator itr = set.iterator();
		while(itr.hasNext()) {
			int key = (Integer)itr.next();
			
			StringBuffer questionText = (StringBuffer)multipleResponseMap.get(key);
			
			Element multichoice = doc.createElement("multichoice");
			questions.appendChild(multichoice);
			
			Element guid = doc.createElement("guid");
			// Uppercase hex with the dashes removed is 32 characters, so the substring below keeps
			// the whole value.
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
			
			// filterImage must run before the imageMap checks below, because it is what fills
			// imageMap for this question.
			questionText = removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);		
	

			Element questiontexthtml = doc.createElement("questiontexthtml");
			// The HTML variant is built for every question but attached only when the question
			// text held at least one image.
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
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
			
			// Each imageMap value runs from just after "[IMAGE]" up to and including "[/IMAGE]".
			// For example, "pic.png[/IMAGE]" gives the path "pic.png".
			if( ! imageMap.isEmpty()) {

				Element files = doc.createElement("files");
				Set set1 = imageMap.keySet();
				Iterator itr1 = set1.iterator();

				while(itr1.hasNext()) {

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

		
			// imageMap is static, so it is reset here to keep this question's images out of the
			// next question.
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
						// processCell ends every cell with "~~!", and split drops the trailing
						// empty piece. For example, "a~~!b~~!" gives the two cells "a" and "b".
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
		
			// Reset for the same reason as imageMap: the table map is static and shared between
			// questions.
			allTableMap = new TreeMap();
			
			Element correctvalue = doc.createElement("correctvalue");
			correctvalue.appendChild(doc.createTextNode("1"));
			multichoice.appendChild(correctvalue);
			
			Element incorrectvalue = doc.createElement("incorrectvalue");
			incorrectvalue.appendChild(doc.createTextNode("0"));
			multichoice.appendChild(incorrectvalue);
			
			Element responselimit = doc.createElement("responselimit");
			// The answer string is comma separated, so the limit is the number of correct options.
			// For example, "1,3" gives 2.
			String [] correctOptionsMultiResponse = correctAnsMultiResponse.get(key).split(",");
			responselimit.appendChild(doc.createTextNode(correctOptionsMultiResponse.length+""));
			multichoice.appendChild(responselimit);
			
			Element bulletstyle = doc.createElement("bulletstyle");
			bulletstyle.appendChild(doc.createTextNode("2"));
			multichoice.appendChild(bulletstyle);
			
			createMROptionsXml(doc, multichoice, key);
				
			
		}
	}
	/**
	 * Same layout as generateMultiResponseXml, but the response limit is fixed at 1 and the
	 * options come from createOptionsXml.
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
			
			questionText = removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext = doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			multichoice.appendChild(questiontext);		
	

			Element questiontexthtml = doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			// Attached only when filterImage found an image in this question.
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
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0, questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				multichoice.appendChild(files);

				} 

			// Cleared after use so the next question starts with no images.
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
			// Cleared after use so the next question starts with no tables.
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
			
			createOptionsXml(doc, multichoice, key);
		}	
	}

	//Filter tables for question text
	private static StringBuffer filterTable(StringBuffer tempStr) {
		Timestamp sTime = new Timestamp( new java.util.Date().getTime());
		int tableCount = 1;
		String tempString = tempStr.toString();
		StringBuffer finalStr = new StringBuffer();
		boolean status = false;
		int currentIndex = 0;
		int nextIndex = 0;
		if(tempString.contains("[TABLE]")) {
			currentIndex = tempString.indexOf("[TABLE]");
			while(currentIndex != -1) {
				if(!status) {
					finalStr.append(tempString.substring(0, tempString.indexOf("[TABLE]")+7));
					status = true;
				}
				else {
					finalStr.append(tempString.substring(0, tempString.indexOf("[TABLE]")+7));
				}
				// This slice includes the closing "[/TABLE]", which is cut off again before the
				// body is parsed.
				String tableData = tempString.substring(tempString.indexOf("[TABLE]")+7, tempString.indexOf("[/TABLE]")+8);
				TreeMap tempMap = processTable(new StringBuffer(tableData.substring(0, tableData.indexOf("[/TABLE]"))));
				if(tempMap != null) {
					allTableMap.put(tableCount, tempMap);
					tableCount++;
				}
				
				// Continue with the text after the closing tag, so the next search finds the next
				// table.
				tempString = tempString.substring(tempString.indexOf("[/TABLE]")+8);
				if(tempString.contains("[TABLE]")) {
					nextIndex = tempString.indexOf("[TABLE]");
					currentIndex = nextIndex;
				}
				else {
					finalStr.append(tempString);
					currentIndex = -1;
				}
				
			}
		}
		else {
			finalStr.append(tempString);
		}
		Timestamp eTime = new Timestamp( new java.util.Date().getTime());
		return finalStr;
	}
	
	//Filter images for question text
	private static StringBuffer filterImage(StringBuffer str) {
		Timestamp sTime = new Timestamp( new java.util.Date().getTime());
		String tempStr = new String();
		tempStr = str.toString();
		int counter = 1;
		StringBuffer finalStr = new StringBuffer();
		boolean status = false;
		int currentIndex = 0;
		int nextIndex = 0;
		if(str.toString().contains("[IMAGE]")) {
			currentIndex = str.indexOf("[IMAGE]");
			while(currentIndex != -1) {
				if(! status) {
					finalStr.append(tempStr.substring(0,tempStr.indexOf("[IMAGE]")+"[IMAGE]".length()));
					status = true;
				}
				else {
					finalStr.append(tempStr.substring(0, tempStr.indexOf("[IMAGE]")+"[IMAGE]".length()));
				}
				// The stored value deliberately keeps the trailing "[/IMAGE]", because the files
				// step later finds the end of the path from it.
				String imagePath = tempStr.substring(tempStr.indexOf("[IMAGE]")+"[IMAGE]".length(), tempStr.indexOf("[/IMAGE]")+"[/IMAGE]".length());			
				imageMap.put(counter++, imagePath);
				tempStr = tempStr.substring(tempStr.indexOf("[/IMAGE]")+"[/IMAGE]".length());
				if(tempStr.contains("[IMAGE]")) {
					nextIndex = tempStr.indexOf("[IMAGE]");
					currentIndex = nextIndex;
				}
				else {
					finalStr.append(tempStr);
					currentIndex = -1;
				}
				
			}
		}
		else {
			finalStr.append(str);
		}
		Timestamp eTime = new Timestamp( new java.util.Date().getTime());
		
		return finalStr;
	}
	/**
	 * Expects a "<table>...</table>" fragment. Returns the rows keyed from 1, and each row is its
	 * cells joined with "~~!".
	 */
	private static TreeMap processTable(StringBuffer tableStr) {
		StringBuffer tempTable = new StringBuffer(tableStr.substring(tableStr.indexOf("<table>")+7, tableStr.indexOf("</table>")));
		int currentIndex = 0;
		int nextIndex = 0;
		int rowCount = 1;
		TreeMap tableMap = new TreeMap();
		while(currentIndex < tempTable.length()) {
			currentIndex = tempTable.indexOf("<tr>",currentIndex);
			// The 5 skips the length of "</tr>", so the substring below includes the closing tag.
			nextIndex = tempTable.indexOf("</tr>", currentIndex) + 5;				
			String tempTableRow = processCell(tempTable.substring(currentIndex, nextIndex),rowCount);
			if(tempTableRow != null) {
				tableMap.put(rowCount, tempTableRow);					
			}				
						
			if(nextIndex == -1 || nextIndex < currentIndex) break;
			currentIndex = nextIndex;
			rowCount++;				
		}
		
		
		return tableMap;
	}
	/**
	 * Collects the text between each "<td>" and "</td>" pair in the row. For example,
	 * "<tr><td>x</td><td>y</td></tr>" gives "x~~!y~~!".
	 */
	private static String processCell(String rowData, int rCount) {
		
		int currentIndex = 0;
		int nextIndex = 0;
		StringBuffer rData = new StringBuffer();
		while(currentIndex < rowData.length()) {
			currentIndex = rowData.indexOf("<td>", currentIndex);
			nextIndex = rowData.indexOf("</td>", currentIndex) + 5;
			if(currentIndex == -1)break;
			else{
			// The 4 and 5 offsets strip the lengths of "<td>" and "</td>".
			rData.append(rowData.substring(currentIndex + 4, nextIndex - 5)+"~~!"); 
			}
			currentIndex=nextIndex;
		} 
		
		return rData.toString();
	}
	
	//Process images and tables for HTML text
	private static StringBuffer filterTableForHtml(StringBuffer tempStr) {
		String tempString = tempStr.toString();
		StringBuffer finalStr = new StringBuffer();
		String imagePath ="";
		// Each pass replaces the first marker pair, and the loop ends once no "[IMAGE]" remains.
		// The same path is written to both src and _mce_src.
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
				finalStr.append(getTextFromQuestion(tempString.substring(0, tempString.indexOf("[TABLE]"))));
				status = true;
			}
			else {
				finalStr.append(getTextFromQuestion(tempString.substring(0, tempString.indexOf("[TABLE]"))));
			}
			// The slice keeps the closing "[/TABLE]" here, and the next line cuts it off before
			// the table is converted.
			String tableData = tempString.substring(tempString.indexOf("[TABLE]")+"[TABLE]".length(), tempString.indexOf("[/TABLE]")+"[/TABLE]".length());
			StringBuffer tempMap = processTableForHtmlText(new StringBuffer(tableData.substring(0, tableData.indexOf("[/TABLE]"))));
			if(tempMap != null) {
				finalStr.append(tempMap);
			}
			
			// Continue with the text after this table. Any text after the last table is added once
			// the loop finds no further "[TABLE]".
			tempString = tempString.substring(tempString.indexOf("[/TABLE]")+"[/TABLE]".length());
			if(tempString.contains("[TABLE]")) {
				nextIndex = tempString.indexOf("[TABLE]");
				currentIndex = nextIndex;
			}
			else {
				finalStr.append(getTextFromQuestion(tempString));
				currentIndex = -1;
			}
			
		}
		  return finalStr;
		}
		else {
			finalStr.append(getTextFromQuestion(tempString));
			return finalStr;
		}
		
	}
	/**
	 * Rebuilds a "<table>...</table>" fragment containing only tr and td tags. Each cell is passed
	 * through getTextFromQuestion and trimmed.
	 */
	private static StringBuffer processTableForHtmlText(StringBuffer tableStr) {
		StringBuffer tempTableContent = new StringBuffer();	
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
				tempTableContent.append("<tr>"+tempTableRow.trim()+"</tr>");
			}				
						
			if(nextIndex == -1 || nextIndex < currentIndex) break;
			currentIndex = nextIndex;
			rowCount++;				
		}	
		
		tempTableContent.append("</table>");  
		return tempTableContent;
	}
	
	/**
	 * Returns the row's cells as "<td>...</td>" elements with their contents cleaned. Any text
	 * outside the td tags is dropped.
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
				rData.append("<td>"+getTextFromQuestion(rowData.substring(currentIndex + 4, nextIndex - 5)).trim()+"</td>");
			}
			currentIndex = nextIndex;
		}
		
		return rData.toString();
	}
	
}
