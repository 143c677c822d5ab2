package com.miterix.phoenixImport.rtf;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * All working state is held in static fields, so every method reads what earlier steps in the same
 * run left there. The image and table maps are replaced after each question, so nothing carries
 * over from one question to the next.
 */
public class RtfParser {

    /**
     * Question maps are TreeMaps keyed by Integer, so each generator emits questions in ascending
     * key order, not in the order they were inserted.
     */
    private static TreeMap<Integer, StringBuffer> shortAnswerMap = new TreeMap<Integer, StringBuffer>();
    private static TreeMap<Integer, StringBuffer> essayMap = new TreeMap<Integer, StringBuffer>();
    private static TreeMap<Integer, StringBuffer> otherMap = new TreeMap<Integer, StringBuffer>();
    private static TreeMap<Integer, StringBuffer> problemMap = new TreeMap<Integer, StringBuffer>();
    
    /**
     * Raw map of Integer to image text. Each value is expected to contain "[/IMAGE]", and only the
     * text before that marker is written as the file path.
     */
    private static  TreeMap imageMap=new TreeMap();
    /**
     * Raw map of Integer to a TreeMap of rows (Integer to String). Each row string holds its cells
     * separated by "~~!".
     */
    private static TreeMap allTableMap=new TreeMap(); 
    /**
     * Holds only the most recent generated id. It is overwritten three times for every question.
     */
    private static String strUid="";

 
    // Each generator writes one "essay" element per collected question, with fresh ids,
    // the question text, its images and its tables; image and table maps are reset per question.
    private static void generateEssayXml(Document doc,Element questions)
    {

    // If the map is empty, nothing is appended under questions.
    Set set = essayMap.keySet();
    Iterator itr = set.iterator();
    while(itr.hasNext()){
    	
    	Element essay=doc.createElement("essay");
    	questions.appendChild(essay);
    	int key = (Integer)itr.next();
    	StringBuffer questionText = essayMap.get(key);
    	
    	
    	Element guid=doc.createElement("guid");
    	// UUID.toString() gives 36 characters, 32 hex digits plus 4 hyphens. With the hyphens
    	// removed, 36 - 4 = 32, so substring(length - 32) is substring(0) and keeps the whole
    	// uppercase value.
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
    	
    	// Tables are removed before image filtering, so the plain questiontext carries no table
    	// content.
    	questionText = removeTableData(questionText);
		
		
		// The plain text is built from the filtered copy, while the HTML form below is built from
		// questionText with tables removed.
		StringBuffer filterText = filterImage(questionText);
    	Element questiontext=doc.createElement("questiontext");
    	questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    	essay.appendChild(questiontext);
    	
    	Element questiontexthtml=doc.createElement("questiontexthtml");
    	questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    	// questiontexthtml is attached only when imageMap is non-empty. imageMap is checked after
    	// filterImage and filterTableForHtml have run on this question. Moving this check above
    	// those calls changes what it sees.
    	if((!imageMap.isEmpty())){
        	essay.appendChild(questiontexthtml);
        }
    	
    	// showresults, responsegrid and countdowntime are the same fixed values for every
    	// question.
    	Element showresults=doc.createElement("showresults");
    	showresults.appendChild(doc.createTextNode("True"));
    	essay.appendChild(showresults);
    	
    	Element responsegrid=doc.createElement("responsegrid");
    	responsegrid.appendChild(doc.createTextNode("0"));
    	essay.appendChild(responsegrid);
    	
    	Element countdowntime=doc.createElement("countdowntime");
    	countdowntime.appendChild(doc.createTextNode("30"));
    	essay.appendChild(countdowntime);
    	
    	
    	if((!imageMap.isEmpty())){
    		
    		Element files=doc.createElement("files");
    		Set set1 = imageMap.keySet();
            Iterator itr1 = set1.iterator();
    		while(itr1.hasNext()){
    			int key1 = (Integer)itr1.next();
    	    	String questionText1=(String) imageMap.get(key1);
    	    	Element file=doc.createElement("file");
    	    	Element path=doc.createElement("path");
    	    	// The path is everything before "[/IMAGE]". If the marker is absent, indexOf
    	    	// returns -1 and substring throws StringIndexOutOfBoundsException.
    	    	path.appendChild(doc.createTextNode(questionText1.trim().substring(0,questionText1.indexOf("[/IMAGE]"))));
    	    	file.appendChild(path);
    	    	files.appendChild(file);
    		}
    		essay.appendChild(files);
    	}
    	// The map is replaced, not cleared, so the next question starts with no images. This must
    	// stay after the files block, which reads the map.
    	imageMap=new TreeMap();
    	/* Table data*/
		
		if(!allTableMap.isEmpty()){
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
                	// String.split drops trailing empty strings. For example, "a~~!b~~!" gives 2
                	// td elements and "a~~!~~!c" gives 3. A row with no separator gives a single
                	// td.
                	String []arrData=tableRow.split("~~!");
                	for(int tdCount=0;tdCount<arrData.length;tdCount++){
                		Element td=doc.createElement("td");
                		td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
                		row.appendChild(td);
                	}
                	
                	
                	table.appendChild(row);
                	
            	}
            	tables.appendChild(table);
            	
            	// This runs once per table, but the same tables node is appended each time. The
            	// DOM moves an existing child instead of copying it, so the essay ends up with one
            	// tables element holding every table.
            	essay.appendChild(tables);
            }		
    	}
		// Reset after the tables are written so the next question's tables do not include this
		// one's.
		allTableMap=new TreeMap();
    }
    	 

    }

    /**
     * Same layout as generateEssayXml, but it reads shortAnswerMap. The element name written is
     * still "essay".
     */
    private static void generateShortXml(Document doc,Element questions)
    {

    Set set = shortAnswerMap.keySet();
    Iterator itr = set.iterator();
    while(itr.hasNext()){
    	Element essay=doc.createElement("essay");
    	questions.appendChild(essay);
    	int key = (Integer)itr.next();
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
    	
    	// Tables are removed before image filtering, matching the essay generator.
    	questionText = removeTableData(questionText);
		
		
		StringBuffer filterText = filterImage(questionText);
    	Element questiontext=doc.createElement("questiontext");
    	questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    	essay.appendChild(questiontext);
    	
    	Element questiontexthtml=doc.createElement("questiontexthtml");
    	questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    	// questiontexthtml appears only when images were collected for this question.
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
    	
    	if((!imageMap.isEmpty())){
    		Element files=doc.createElement("files");
    		Set set1 = imageMap.keySet();
            Iterator itr1 = set1.iterator();
    		while(itr1.hasNext()){
    			int key1 = (Integer)itr1.next();
    	    	String questionText1=(String) imageMap.get(key1);
    	    	Element file=doc.createElement("file");
    	    	Element path=doc.createElement("path");
    	    	// The text before "[/IMAGE]" becomes the path. A value without the marker makes
    	    	// substring throw.
    	    	path.appendChild(doc.createTextNode(questionText1.trim().substring(0,questionText1.indexOf("[/IMAGE]"))));
    	    	file.appendChild(path);
    	    	files.appendChild(file);
    		}
    		
    		essay.appendChild(files);
    	}
    	// Replaced after files are written so images do not leak into the next short-answer
    	// question.
    	imageMap=new TreeMap();
    	/* Table data*/
		
		if(!allTableMap.isEmpty()){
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
                	// Trailing empty cells are dropped by split, so a row may yield fewer td
                	// elements than separators suggest.
                	String []arrData=tableRow.split("~~!");
                	for(int tdCount=0;tdCount<arrData.length;tdCount++){
                		Element td=doc.createElement("td");
                		td.appendChild(doc.createTextNode(getTextFromQuestion(arrData[tdCount])));
                		row.appendChild(td);
                	}
                	
                	
                	table.appendChild(row);
                	
            	}
            	tables.appendChild(table);
            	
            	// Re-appending the same tables node moves it, so it appears once, after the last
            	// table is added.
            	essay.appendChild(tables);
            }		
    	}
		// Reset per question, after the tables block has read the map.
		allTableMap=new TreeMap();	
    	
    }
    }
    /**
     * Same layout as the essay generator, reading problemMap. Each question is written as an
     * "essay" element.
     */
    private static void generateProblemXml(Document doc,Element questions)
    {
  
    Set set = problemMap.keySet();
    Iterator itr = set.iterator();
    while(itr.hasNext()){
    	Element essay=doc.createElement("essay");
    	questions.appendChild(essay);
    	int key = (Integer)itr.next();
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
    	
    	questionText = removeTableData(questionText);
		
		
		StringBuffer filterText = filterImage(questionText);
    	Element questiontext=doc.createElement("questiontext");
    	questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    	essay.appendChild(questiontext);
    	
    	Element questiontexthtml=doc.createElement("questiontexthtml");
    	questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    	// Attached only when the image map is non-empty at this point.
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
    	
    	
    	if((!imageMap.isEmpty())){
    		
    		Element files=doc.createElement("files");
    		Set set1 = imageMap.keySet();
            Iterator itr1 = set1.iterator();
    		while(itr1.hasNext()){
    			int key1 = (Integer)itr1.next();
    	    	String questionText1=(String) imageMap.get(key1);
    	    	Element file=doc.createElement("file");
    	    	Element path=doc.createElement("path");
    	    	// Assumes "[/IMAGE]" is present; otherwise substring throws.
    	    	path.appendChild(doc.createTextNode(questionText1.trim().substring(0,questionText1.indexOf("[/IMAGE]"))));
    	    	file.appendChild(path);
    	    	files.appendChild(file);
    		}
    		
    		
    		essay.appendChild(files);
    	}
    	
    	// A fresh map per question keeps image lists separate.
    	imageMap=new TreeMap();
    	
    	/* Table data*/
		
		if(!allTableMap.isEmpty()){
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
                	// "~~!" is the cell separator. Trailing empty cells vanish because of split.
                	String []arrData=tableRow.split("~~!");
                	for(int tdCount=0;tdCount<arrData.length;tdCount++){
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
		// Reset so the next problem starts without tables.
		allTableMap=new TreeMap();
    }
    
    	
    }
    /**
     * Same layout as the essay generator, reading otherMap and writing "essay" elements.
     */
    private static void generateOtherXml(Document doc,Element questions)
    {
  
    Set set = otherMap.keySet();
    Iterator itr = set.iterator();
    while(itr.hasNext()){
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
    	
    	questionText = removeTableData(questionText);
		
		
		StringBuffer filterText = filterImage(questionText);
    	Element questiontext=doc.createElement("questiontext");
    	questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
    	essay.appendChild(questiontext);
    	
    	Element questiontexthtml=doc.createElement("questiontexthtml");
    	questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
    	// Attached only when images were collected for this question.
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
    	
    	
    	if((!imageMap.isEmpty())){
    		
    		Element files=doc.createElement("files");
    		Set set1 = imageMap.keySet();
            Iterator itr1 = set1.iterator();
    		while(itr1.hasNext()){
    			int key1 = (Integer)itr1.next();
    	    	String questionText1=(String) imageMap.get(key1);
    	    	Element file=doc.createElement("file");
    	    	Element path=doc.createElement("path");
    	    	// Requires "[/IMAGE]" in the value, or substring throws.
    	    	path.appendChild(doc.createTextNode(questionText1.trim().substring(0,questionText1.indexOf("[/IMAGE]"))));
    	    	file.appendChild(path);
    	    	files.appendChild(file);
    		}
    		
    		
    		essay.appendChild(files);
    	}
    	
    	// Replaced after use so the next question begins with no images.
    	imageMap=new TreeMap();
    	
    	/* Table data*/
		
		if(!allTableMap.isEmpty()){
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
                	// Cells are split on "~~!". A value of "x" yields one td, and trailing empty
                	// cells are dropped.
                	String []arrData=tableRow.split("~~!");
                	for(int tdCount=0;tdCount<arrData.length;tdCount++){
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
		// Reset after the tables for this question are written.
		allTableMap=new TreeMap();
    }
    
    	
    }
    
    	
}
