package com.miterix.phoenixImport.rtf;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import javax.swing.text.Document;

import org.w3c.dom.Element;

/**
 * All state is static and shared by every call, so the maps and buffers belong to whichever import
 * last filled them and two imports cannot run side by side.
 */
public class ReadAndParseRtfFile {

	/**
	 * Each map must hold Integer keys and String question text, or the casts in the generate
	 * methods throw ClassCastException. TreeMap returns keys in ascending order, so questions are
	 * written in question-number order within each type.
	 */
	private static SortedMap shortAnswerMap=new TreeMap();
	private static SortedMap essayMap=new TreeMap();
	private static SortedMap problemMap=new TreeMap();
	private static SortedMap caseMap=new TreeMap();
	private static SortedMap otherMap=new TreeMap();
	/**
	 * Whole RTF source that every question is cut from by its number marker.
	 */
	private static StringBuilder strRTFQuestions=new StringBuilder();
	private static StringBuilder strQuesContent=new StringBuilder();
	private static String strUid="";
	/**
	 * Holds "~~"-separated image paths for the question being built. It is cleared at the start of
	 * each question, so only paths added while building that question reach its files element.
	 */
	private static String strQuestionImages="";


	

	/**
	 * Writes one essay element per entry in essayMap. The child order is guid, repollguid,
	 * sourceid, questiontext, showresults, responsegrid, countdowntime, then files only when there
	 * are images.
	 */
	private static void generateEssayXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=essayMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			// Must be cleared before questiontext is built, or the previous question's image paths
			// would be written again here.
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) essayMap.get(key);

			Element guid=doc.createElement("guid");
			// A UUID string is 36 characters. Dropping its four hyphens leaves 32 hex digits, so
			// taking the last 32 keeps them all, for example 0F8FAD5BD9CB469FA16570867728950E.
			// Each of the three ids gets its own fresh UUID.
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			// The slice needs this key's marker in strRTFQuestions. Without it indexOf gives -1
			// and substring throws StringIndexOutOfBoundsException.
			Element questiontext=doc.createElement("questiontext");
			// cut this question's RTF block, up to the next numbered question if there is one
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));
			
			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			
			// Drops everything from the last "\li-1080\ri0\fi0" onward, keeping only the text
			// before that paragraph setting.
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			// Only a block holding an RTF picture group goes through updateQuestionText. Otherwise
			// the plain text from the map is used, trimmed.
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);
			
			doc.createElement("questiontexthtml");
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			// Every question gets the same fixed countdown of 30.
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				// String.split removes trailing empty parts, so "a.png~~b.png~~" gives two paths
				// and "~~" alone gives none.
				String strImages[]=strQuestionImages.split("~~");
				// Guards the case where split returns nothing, so no empty files element is
				// written.
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
	
	/**
	 * Same output as generateEssayXml, built from shortAnswerMap. Short-answer questions are
	 * written as essay elements too.
	 */
	private static void generateShortXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=shortAnswerMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) shortAnswerMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			// The end bound is the marker for number key+1 anywhere in the RTF, not the next key
			// in this map, so a question stops where the next numbered question of any type
			// begins. With no such marker the slice runs to the end of the RTF. If the key+1
			// marker came before this key's marker, substring would throw.
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));

			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			// Same trim as in generateEssayXml. The cut is taken at the last occurrence, so
			// earlier occurrences stay in the block.
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);

			doc.createElement("questiontexthtml");
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
	
	/**
	 * Same output as generateEssayXml, built from problemMap and written as essay elements.
	 */
	private static void generateProblemXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=problemMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) problemMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));

			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);
			
			doc.createElement("questiontexthtml");
		
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
	
	/**
	 * Same output as generateEssayXml, built from otherMap and written as essay elements.
	 */
	private static void generateOtherXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=otherMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) otherMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));
			
			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);
			
			doc.createElement("questiontexthtml");
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
	
	/**
	 * Same output as generateEssayXml, built from caseMap and written as essay elements.
	 */
	private static void generateCaseXml(org.w3c.dom.Document doc, Element questions) 
	{
		Set set=caseMap.keySet();
		Iterator itr=set.iterator();
		while(itr.hasNext())
		{
			// create the Essay element
			Element essay=doc.createElement("essay");
			questions.appendChild(essay);
			strQuestionImages="";
			int key=(Integer) itr.next();
			String questionText=(String) caseMap.get(key);

			Element guid=doc.createElement("guid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			guid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(guid);

			Element repollguid=doc.createElement("repollguid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			repollguid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(repollguid);

			Element sourceid=doc.createElement("sourceid");
			strUid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
			sourceid.appendChild(doc.createTextNode(strUid.substring(strUid.length()-32)));
			essay.appendChild(sourceid);

			Element questiontext=doc.createElement("questiontext");
			if(strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")!=-1)
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0"),strRTFQuestions.toString().indexOf((key+1)+".}{\\tab }\\plain \\f0")));
			else
				strQuesContent=new StringBuilder(strRTFQuestions.toString().substring(strRTFQuestions.toString().indexOf(key+".}{\\tab }\\plain \\f0")));

			StringBuilder strQuesContent1=new StringBuilder();	
			strQuesContent1=strQuesContent;
			if(strQuesContent1.toString().contains("\\li-1080\\ri0\\fi0"))
				strQuesContent1=new StringBuilder(strQuesContent1.toString().substring(0,strQuesContent1.toString().lastIndexOf("\\li-1080\\ri0\\fi0")));
			if(strQuesContent1.toString().contains("{\\pict"))
			{
				questiontext=updateQuestionText(doc,questiontext,questionText,strQuesContent1);		
			}
			else
				questiontext.appendChild(doc.createTextNode(questionText.trim()));
			essay.appendChild(questiontext);
			
			doc.createElement("questiontexthtml");
			
			Element showresults=doc.createElement("showresults");
			showresults.appendChild(doc.createTextNode(""));
			essay.appendChild(showresults);

			Element responsegrid=doc.createElement("responsegrid");
			responsegrid.appendChild(doc.createTextNode(""));
			essay.appendChild(responsegrid);

			Element countdowntime=doc.createElement("countdowntime");
			countdowntime.appendChild(doc.createTextNode("30"));
			essay.appendChild(countdowntime);
			
			if(strQuestionImages.length()>0)
			{
				String strImages[]=strQuestionImages.split("~~");
				if(strImages.length>0)
				{
					Element files=doc.createElement("files");
					for(int c=0;c<strImages.length;c++)
					{
						Element file=doc.createElement("file");
						Element path=doc.createElement("path");
						path.appendChild(doc.createTextNode(strImages[c]));
						file.appendChild(path);
						files.appendChild(file);
					}
					essay.appendChild(files);
				}
			}
		}
	}
}
