package com.miterix.phoenixImport.rtf;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * Writes essay, short answer, problem and other questions into XML elements,
 * taking their text, images and tables from the stored maps.
 */
@SuppressWarnings("unchecked")
public class UpdatedRtfParser {
	
	/**
	 * These maps are static and shared by all calls; TreeMap keeps keys in ascending order, so
	 * questions, images, table rows and cells come out in key order.
	 */
	private static TreeMap<Integer, StringBuffer> shortAnswerMap = new TreeMap<>();
	private static TreeMap<Integer, StringBuffer> essayMap = new TreeMap<>();
	private static TreeMap<Integer, StringBuffer> otherMap = new TreeMap<>();
	private static TreeMap<Integer, StringBuffer> problemMap = new TreeMap<>();
	private static TreeMap imageMap = new TreeMap<>();
	private static TreeMap allTableMap = new TreeMap<>();
	/**
	 * Holds only the most recent generated id; each id is written to the document before this
	 * field is overwritten.
	 */
	private static String strUid = "";
	
	@SuppressWarnings({ "unchecked", "unused" })
	private static void generateEssayXml(Document doc, Element questions)
	{
		Set set=essayMap.keySet();
		Iterator itr = set.iterator();
				
		while(itr.hasNext())
		{
			Element essay=doc.createElement("essay");					
			questions.appendChild(essay);
			
			int key=(Integer)itr.next();								
			StringBuffer questionText=(StringBuffer)essayMap.get(key);			
			
			Element guid=doc.createElement("guid");
			// A random UUID string is 36 characters with four hyphens, so removing them leaves 32
			// hex digits and the substring keeps all 32, upper-cased. For example
			// "123e4567-e89b-12d3-a456-426614174000" becomes "123E4567E89B12D3A456426614174000".
			// Each of the three ids is drawn separately, so guid, repollguid and sourceid differ
			// from one another.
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
			
			// Tables are taken out of the text before images are filtered, so the plain
			// questiontext carries neither; the HTML form below is built from the table-stripped
			// text without the image filtering.
			questionText=removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext=doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			essay.appendChild(questiontext);
			
			Element questiontexthtml=doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			// The HTML form of the question is written only when imageMap holds entries at this
			// point; a question without images gets only the plain questiontext.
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
					// If the stored text has no "[/IMAGE]" marker, indexOf returns -1 and
					// substring throws StringIndexOutOfBoundsException, so every imageMap value
					// must contain the marker.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0 , questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);
				}
				essay.appendChild(files);
			}
			
			// imageMap is replaced after each question, so files are emitted only for images
			// present when this question is written; a later question in the loop sees an empty
			// map unless something refills it first.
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
						// String.split drops trailing empty strings, so "a~~!b~~!" gives two
						// cells, not three; an empty row string still gives one empty cell.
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
					// The same tables element is appended on every pass; DOM appendChild moves a
					// node that already has this parent, so the essay ends up with a single tables
					// element holding every table.
					essay.appendChild(tables);					
				}
			}
			// allTableMap is replaced after each question, so tables are attached only to the
			// question being written when the map was filled.
			allTableMap = new TreeMap<Integer,TreeMap>();
		}
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	private static void generateShortXml(Document doc, Element questions)
	{
		Set set=shortAnswerMap.keySet();
		Iterator itr = set.iterator();
		
		while(itr.hasNext())
		{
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
			
			questionText=removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext=doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));	
			essay.appendChild(questiontext);
			
			Element questiontexthtml=doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			
			// The HTML form is added only when imageMap is non-empty at this point.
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
					// Each imageMap value must contain "[/IMAGE]", otherwise substring throws on
					// the -1 index.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0 , questionText1.indexOf("[/IMAGE]"))));	
					file.appendChild(path);
					files.appendChild(file);		
				}
				essay.appendChild(files);				
			}
			
			// Cleared per question, so images are not carried over to the next question.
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
						// Cells are separated by "~~!"; trailing empty cells are dropped by split.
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
					// Re-appending the same tables node moves it rather than duplicating it.
					essay.appendChild(tables);					
				}
			}
			
			// Cleared per question, so tables are not carried over to the next question.
			allTableMap = new TreeMap<Integer,TreeMap>();
		}
	}
	
	@SuppressWarnings("unused")
	private static void generateProblemXml(Document doc, Element questions)
	{
		Set set=problemMap.keySet();
		Iterator itr = set.iterator();
		
		while(itr.hasNext())
		{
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
			
			questionText=removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext=doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			essay.appendChild(questiontext);
			
			Element questiontexthtml=doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			// The HTML form is added only when imageMap is non-empty at this point.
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
					// Each imageMap value must contain "[/IMAGE]", otherwise substring throws on
					// the -1 index.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0 , questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);		
				}
				essay.appendChild(files);				
			}
			
			// Cleared per question, so images are not carried over to the next question.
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
						// Cells are separated by "~~!"; trailing empty cells are dropped by split.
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
			
			// Cleared per question, so tables are not carried over to the next question.
			allTableMap = new TreeMap<Integer,TreeMap>();
		}
	}
	
	@SuppressWarnings("unused")
	private static void generateOtherXml(Document doc, Element questions)
	{
		Set set=otherMap.keySet();
		Iterator itr = set.iterator();
		
		while(itr.hasNext())
		{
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
			
			questionText=removeTableData(questionText);
			StringBuffer filterText = filterImage(questionText);
			
			Element questiontext=doc.createElement("questiontext");
			questiontext.appendChild(doc.createTextNode(getTextFromQuestion(filterText.toString()).trim()));
			essay.appendChild(questiontext);
			
			Element questiontexthtml=doc.createElement("questiontexthtml");
			questiontexthtml.appendChild(doc.createTextNode("<div>"+filterTableForHtml(questionText).toString().trim()+"</div>"));
			// The HTML form is added only when imageMap is non-empty at this point.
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
					// Each imageMap value must contain "[/IMAGE]", otherwise substring throws on
					// the -1 index.
					path.appendChild(doc.createTextNode(questionText1.trim().substring(0 , questionText1.indexOf("[/IMAGE]"))));
					file.appendChild(path);
					files.appendChild(file);		
				}
				essay.appendChild(files);				
			}
			
			// Cleared per question, so images are not carried over to the next question.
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
						// Cells are separated by "~~!"; trailing empty cells are dropped by split.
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
			
			// Cleared per question, so tables are not carried over to the next question.
			allTableMap = new TreeMap<Integer,TreeMap>();			
		}
	}
}
