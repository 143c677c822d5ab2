/*
 * Converts a Respondus QTI export into a question-list XML document. readResondusXml parses the
 * input, parseXML builds the output skeleton, and each item is classified by its response_lid
 * cardinality, its render_fib attributes, its qmd_itemtype or its text as multiple-answer, essay,
 * true/false, single-answer, short-answer or matching. For each item a parse method creates the
 * question element and keeps it and its children in instance fields, which getQuestion, an option
 * reader and an answer reader then fill in that order. Options reach the answer reader as
 * "ident~text!!" entries in strOption. saveToFile writes the success count and saves; both
 * counters are static, so they add up across calls.
 */
package com.miterix.phoenixImport.respondus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RespondusQTI {

	/**
	 * The output document, created empty in readResondusXml; every element built here comes from
	 * it, and saveToFile writes it. An element created from it only reaches the output once it is
	 * appended somewhere under the questionlist root.
	 */
	Document parserDocument;

	/**
	 * Input names. NODE_TITLE, NODE_IDENT, NODE_RESPIDENT and ATTRIBUTE_URI are read as attributes
	 * with getAttribute; the others are matched as element names through getElementsByTagName or
	 * getNodeName.
	 */
	final String NODE_ITEM = "item";
	final String NODE_TITLE = "title";

	final String NODE_PRESENTATION = "presentation";
	final String NODE_REPROCESSING = "resprocessing";
	final String NODE_MATETEXT = "mattext";
	final String NODE_MATERIAL = "material";
	final String NODE_MATIMAGE = "matimage";
	final String ATTRIBUTE_URI = "uri";
	final String NODE_RENDER_CHOICE = "render_choice";
	final String NODE_IDENT = "ident";
	final String NODE_RESPCONDITION = "respcondition";
	final String NODE_RESPONSE_LABEL = "response_label";
	final String NODE_VAREQUAL = "varequal";
	final String NODE_SETVAR = "setvar";
	final String NODE_RESPIDENT = "respident";

	/**
	 * Titles of items whose text contains "<script", concatenated in readResondusXml; saveToFile
	 * adds this string to its array only when it is non-null.
	 */
	String errorQuestion;
	/**
	 * The truefalse element of the current true/false question. readResondusXml clears it at the
	 * start of every item, and getAnswers appends to it only while it is non-null, so other
	 * question types get no truefalse text.
	 */
	Element truefalseElements;
	Element answervaluetypeElement;
	Element matchElements;
	Element keyword;
	String matchingGuid;
	String matchHtml;
	Element filesElement;
	Element keywordvaluetypeElements;
	Element numberofquestionsElement;
	Element responselimitElements;
	/**
	 * Static, so the tallies are shared by all instances and never reset; a second readResondusXml
	 * call in the same JVM reports totals that include the first. errorCounter counts skipped and
	 * unrecognised items, and getQuestion raises successCounter.
	 */
	static int errorCounter = 0;
	static int successCounter = 0;
	/**
	 * Root element of the question being built (multichoice, essay, shortanswer or matching). Each
	 * parse method replaces it, readResondusXml appends it to questions, and the option, answer
	 * and matching readers then add answers, keywords and matches to it.
	 */
	Element questionsTypeElement;  
	Element matchtextElements;
	Element matchtextHtmlElements;
	Element keywordsElements;
	/**
	 * The answers element of the current question, recreated by the option readers for each
	 * presentation. Both answer readers walk its children by position, so the option reader must
	 * run before them.
	 */
	Element answersElement;
	Element matchesElements;
	/**
	 * The questions container created by parseXML; the question element of each recognised item is
	 * appended here.
	 */
	Element questions;
	Element questionsElement;
	Element questionsHtmlElement;
	String questionType = "";
	String questionText = "";
	String answerText = "";
	String correctAnswer = "";
	String image = "";
	String strTemp = "";
	String strOption = "";
	String strOption1 = "";
	String answerGUID;
	String keywordvalue="";
	/**
	 * Entries "respident~varequal text!!", gathered by the answer readers from conditions whose
	 * setvar varname contains Respondus_Correct. getMatchingQuestion looks up each response_lid
	 * ident in it to find the correct label.
	 */
	String strMatches ="";
	String guidMatch;
	/**
	 * Text of the last setvar that getAnswers processed; readResondusXml checks it for a decimal
	 * point after getAnswers returns.
	 */
	String strSetVar;
	boolean flag =false;
	boolean isImageforOption = false; 
	/**
	 * flagKeyword lets getAnswers emit keyword elements for short answers, and flagMatches lets
	 * the option readers fill answer guid text and lets getMatchingQuestion build matches. All six
	 * parse methods set both, so neither carries over from one question type to the next.
	 */
	boolean flagKeyword = false;
	boolean flagtruefalse = false;
	boolean flagManualValue = false;
	boolean flagMatches = false;
	/**
	 * Set for each item in readResondusXml when any text in the item contains "True". It picks the
	 * true/false branch for single-cardinality items and makes getOptionsFormatchingQuestions
	 * leave out the guid element. parseMCSingleQuestions, parseShortQuestions and
	 * parseMatchesQuestions clear it.
	 */
	boolean flagQuestionTrueFalse = false;
	ArrayList<String> imageList = new ArrayList<String>();
	ArrayList<String> questionTypeList = new ArrayList<String>();
	/**
	 * writeXML saves the finished document. writeImage copies each referenced image and is given
	 * the source path, the matimage element and the destination.
	 */
	WriteXmlForRespondus writeXML = new WriteXmlForRespondus();
	protected WriteQTIImagesForRespondus writeImage = new WriteQTIImagesForRespondus();
	/**
	 * Created fresh only for multiple-answer items. getAnswers adds every setvar text to it while
	 * it is non-null, and readResondusXml copies its entries by position into manualvalue
	 * elements.
	 */
	ArrayList<String> setVarList;
	/**
	 * One flag per response_label, in document order, built by isImageForQuestionsOptions.
	 * getOptionsForQuestions reads it with a running index to decide whether an answer gets an
	 * answerhtml element.
	 */
	ArrayList<Boolean> getOptionImageList;
	/**
	 * Per-item results of getQuestionImageInfo and getQuestionImageUrlInfo, passed to the parse
	 * methods to decide whether the question gets questiontexthtml and files elements.
	 */
	boolean isImage=false;
	boolean isImageUrl=false;


	/**
	 * Parses the QTI file at pathName, appends one question per recognised item to the output and
	 * saves it to destinationPath. The try wraps the whole run, so an exception that escapes a
	 * helper is printed and saveToFile is then not reached; most helpers catch and print their own
	 * exceptions instead.
	 */
	public void readResondusXml(String pathName, String destinationPath){
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// external entities of the imported file are not resolved
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document =   documentBuilder.parse(pathName);
			// parseXML must run on this new document before the loop, because it creates the
			// questions container and the numberofquestions element that the loop and saveToFile
			// write into.
			this.parserDocument = documentBuilder.newDocument();

			parseXML();

			// retrieves the items from the qti.xml file
			NodeList nodeListItem = document.getElementsByTagName(NODE_ITEM);
			String strQuestion = "";
			// The resets here and inside the loop clear the fields, so strOption, which
			// getOptionsForQuestions appends "ident~text!!" entries to and getAnswers splits, holds
			// only the entries of the current item.
			strTemp = "";
			strOption = "";
			strOption1 = "";
			strMatches = "";
			// loops through each item
			for(int s=0; s<nodeListItem.getLength() ; s++){
				// Items come from getElementsByTagName at any depth, in document order. Clearing
				// these fields for each item keeps a question from writing into the previous
				// item's elements; getAnswers writes truefalse text only when truefalseElements is
				// non-null.
				questionsTypeElement = null;
				truefalseElements = null;
				strOption = "";
				strOption1 = "";
				strMatches = "";
				strQuestion = "";
				Node mainNode = nodeListItem.item(s);
				Element elePres = (Element) mainNode;

				// gets the question from the qti.xml
				NodeList qmd_mattext = elePres.getElementsByTagName(NODE_MATETEXT);
				// Only used to check that the item has some mattext at all. The "True" test below
				// reads the item's whole text content, including option and response text.
				Node qmd_mattextNode = qmd_mattext.item(0);
				// Any text anywhere in the item containing "True" makes a single-cardinality item
				// a true/false question. The flag is cleared for each item.
				this.flagQuestionTrueFalse = false;
				if(qmd_mattextNode != null){
					if(mainNode.getTextContent().contains("True")){
						this.flagQuestionTrueFalse = true;
					}
				}
				questionType = elePres.getAttribute(NODE_TITLE);

				NodeList prsentationNodeList = elePres.getElementsByTagName(NODE_PRESENTATION);
				NodeList responseNodeList = elePres.getElementsByTagName(NODE_REPROCESSING);
				NodeList testList = elePres.getElementsByTagName(NODE_MATETEXT);

				// Concatenates the trimmed text of every mattext in the item with no separator,
				// e.g. "What is 2+2?" and "4" give "What is 2+2?4". The result is used only for
				// the script checks.
				for(int h=0; h<testList.getLength(); h++){
					strQuestion = strQuestion + testList.item(h).getTextContent().trim();
				}
				// skips the questions which contain scripts
				if (strQuestion.contains("<script") || strQuestion.contains("<SCRIPT")) {
					// counts the skipped question as an error
					errorCounter++;
				} else{

					// The first response_lid of the item, or null when there is none, which rules
					// out the multiple-answer, true/false and single-answer branches.
					NodeList response_lidNodeList = elePres.getElementsByTagName("response_lid");
					Node response_lidNode = response_lidNodeList.item(0);
					Element response_lidElement = (Element) response_lidNode;

					NodeList render_fibList = elePres.getElementsByTagName("render_fib");
					Node render_fibNode = render_fibList.item(0);
					Element render_fibNodeElement = (Element) render_fibNode;

					// Branch order decides the type: multiple cardinality first, then essay, then
					// single cardinality with "True" anywhere in the item as true/false, then the
					// remaining single cardinality as multichoice, then short answer, and last
					// matching, tested on this qmd_itemtype text. So a single-answer item whose
					// options mention "True" becomes true/false.
					NodeList qmd_itemtypeList = elePres.getElementsByTagName("qmd_itemtype");

					// Must run before getOptionsForQuestions, which reads the per-option flags it
					// stores.
					isImageForQuestionsOptions(prsentationNodeList);
					isImage = false;
					isImageUrl = false;
					// isImage is true only for a matimage child of a question-level material, and
					// isImageUrl only for an "<IMG src" in its mattext. Either one adds
					// questiontexthtml, but only isImage attaches the files element.
					isImage = getQuestionImageInfo(prsentationNodeList);
					isImageUrl = getQuestionImageUrlInfo(prsentationNodeList);

					// if multiple response are available for the quesiton (MC with multiple answer)
					if((response_lidElement != null) && (response_lidElement.getAttribute("rcardinality").equalsIgnoreCase("multiple"))){
						this.setVarList = new ArrayList<String>();
						parseMCQuestions(isImage, isImageUrl);
						// Appending before the readers fill it works because DOM nodes are live:
						// children added later still appear under questions.
						questions.appendChild(this.questionsTypeElement);
						getQuestion(prsentationNodeList, pathName, destinationPath);
						isImageforOption = false;
						getOptionsForQuestions(prsentationNodeList, pathName, destinationPath);
						// Cleared so the decimal-point check sees only values from this item's
						// getAnswers. A value such as "0.5" there makes readResondusXml copy the
						// collected setvar texts, in order, into any manualvalue elements found
						// under the answers.
						strSetVar = "";
						getAnswers(responseNodeList);
						if(strSetVar.contains(".")){
							NodeList ansManualvalue = this.answersElement.getElementsByTagName("manualvalue");
							for(int i = 0;i < ansManualvalue.getLength(); i++){
								Node node1 = ansManualvalue.item(i);
								node1.setTextContent(setVarList.get(i));
							}
						}
						NodeList ansNodeList = this.answersElement.getElementsByTagName("valuetype");
						// gets the count of corret answers from the answers list
						int count = 0;
						// getAnswers leaves "1" in valuetype only for matched correct options and
						// "-1" elsewhere, so this counts correct answers. Three options with two
						// marked correct give a responselimit of "2", written into the element
						// parseMCQuestions left empty.
						for(int i = 0;i < ansNodeList.getLength(); i++){
							Node node1 = ansNodeList.item(i);
							if(node1.getTextContent().equals("1")){
								count++;
							}
						}
						// sets the count to the reponseLimiteElements
						responselimitElements.appendChild(this.parserDocument.createTextNode(Integer.toString(count)));
					}// End of if(response_lidElement != null && response_lidElement.getAttribute("rcardinality").equalsIgnoreCase("multiple")

					// checks for essay questions
					else if( (render_fibNodeElement != null) && 
							(render_fibNodeElement.getAttribute("fibtype").equalsIgnoreCase("String")) 
							&& (render_fibNodeElement.getAttribute("prompt").equalsIgnoreCase("box")) && 
							(render_fibNodeElement.getAttribute("rows") != "") ){
						// When the essay has no render_choice, the option reader creates an
						// answers element without attaching it, and getAnswers, with flagKeyword
						// off, adds nothing to the question.
						parseEssayQuestions(isImage, isImageUrl);
						questions.appendChild(this.questionsTypeElement);
						getQuestion(prsentationNodeList, pathName, destinationPath);
						getOptionsForQuestions(prsentationNodeList, pathName, destinationPath);
						getAnswers(responseNodeList);
					}
					else if((response_lidElement != null) && (response_lidElement.getAttribute("rcardinality").equalsIgnoreCase("single")) && this.flagQuestionTrueFalse){
						// parseTrueFalseQuestions creates the truefalse element that getAnswers
						// fills with the matched "True" or "False" text.
						parseTrueFalseQuestions(isImage, isImageUrl);
						questions.appendChild(this.questionsTypeElement);
						getQuestion(prsentationNodeList, pathName, destinationPath);
						getOptionsForQuestions(prsentationNodeList, pathName, destinationPath);
						getAnswers(responseNodeList);
					} 
					else if((response_lidElement != null) && (response_lidElement.getAttribute("rcardinality").equalsIgnoreCase("single"))){
						// Produces multichoice with a fixed responselimit of 1, unlike the
						// multiple-answer branch, whose limit is counted.
						parseMCSingleQuestions(isImage, isImageUrl);
						questions.appendChild(this.questionsTypeElement);
						getQuestion(prsentationNodeList, pathName, destinationPath);
						getOptionsForQuestions(prsentationNodeList, pathName, destinationPath);
						getAnswers(responseNodeList);
					}
					// checks for short answers
					else if( (render_fibNodeElement != null) && 
							(render_fibNodeElement.getAttribute("fibtype").equalsIgnoreCase("String")) 
							&& (render_fibNodeElement.getAttribute("prompt").equalsIgnoreCase("box"))){
						// Reset so that a non-null value after getAnswers shows that a varequal
						// was found for this item; keywordvaluetype then becomes "1", otherwise
						// "0".
						keywordvalue = null;
						parseShortQuestions(isImage, isImageUrl); 
						questions.appendChild(this.questionsTypeElement);
						getQuestion(prsentationNodeList, pathName, destinationPath);
						getOptionsForQuestions(prsentationNodeList, pathName, destinationPath);
						getAnswers(responseNodeList);
						if(keywordvalue != null){
							this.keywordvaluetypeElements.appendChild(this.parserDocument.createTextNode("1"));
						}
						else
							this.keywordvaluetypeElements.appendChild(this.parserDocument.createTextNode("0"));
					}
					// checks for matching questions
					else if(qmd_itemtypeList != null && qmd_itemtypeList.item(0) != null && qmd_itemtypeList.item(0).getTextContent().equalsIgnoreCase("matching")){ 
						// Order matters here: getOptionsFormatchingQuestions sets matchingGuid and
						// strOption, and getAnswersForMatching fills strMatches, and
						// getMatchingQuestion reads all three.
						parseMatchesQuestions(isImage, isImageUrl);
						questions.appendChild(this.questionsTypeElement);
						getQuestion(prsentationNodeList, pathName, destinationPath);
						getOptionsFormatchingQuestions(prsentationNodeList, pathName, destinationPath);
						getAnswersForMatching(responseNodeList);
						getMatchingQuestion(response_lidNodeList);
						// responselimit is the larger of the match and answer counts. For example,
						// 4 matches and 5 answers give "5", and 5 of each also give "5", from the
						// else side.
						if(this.matchesElements.getChildNodes().getLength() > this.answersElement.getChildNodes().getLength()){
							responselimitElements.appendChild(this.parserDocument.createTextNode(Integer.toString(this.matchesElements.getChildNodes().getLength())));
						}
						else responselimitElements.appendChild(this.parserDocument.createTextNode(Integer.toString(this.answersElement.getChildNodes().getLength())));
					}
					else{
						// Unrecognised items are counted as errors and add nothing to the output.
						errorCounter++;
					}
				}

				// Only the lowercase form is checked here, so an item skipped for "<SCRIPT" is
				// counted as an error but its title is neither recorded nor printed.
				if (strQuestion.contains("<script")) {
					errorQuestion = errorQuestion + elePres.getAttribute("title");
					System.out.println("ERROR in QUESTION... " + elePres.getAttribute("title"));
				}
			}

			saveToFile(parserDocument, destinationPath);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** This function will save the parsed QNBXml to file **/
	public void saveToFile(Document parserDocument, String pathName){
		// Writes successCounter into numberofquestions, saves the document through writeXML and
		// prints both counters. getQuestion raises successCounter once per presentation element,
		// so the written number counts processed presentations, which equals the question count
		// when each item has one presentation.
		numberofquestionsElement.appendChild(parserDocument.createTextNode(Integer.toString(successCounter)));
		try {
			writeXML.saveFile(parserDocument, pathName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("Failure" + errorCounter);
		System.out.println("Success" + successCounter);
		String[] commands;
		// The array holds the error and success counts, plus the concatenated error titles when
		// any were recorded.
		if(errorQuestion!=null){
			commands= new String[]{Integer.toString(errorCounter), Integer.toString(successCounter), errorQuestion};
		} 
		else commands= new String[]{Integer.toString(errorCounter), Integer.toString(successCounter)};
		// passes the counters as the environment of a javac process
		try{
			Runtime.getRuntime().exec("javac", commands);
		}
		catch(IOException ioexc){

		}
	}
	/***function will fetch the question Images info if any is there***/

	public boolean getQuestionImageInfo(NodeList prsentationNodeList){
		// Returns true when any material that is a direct child of a presentation has a matimage
		// child. The parent check excludes materials nested inside response_label, so option
		// images don't count. A null list gives false.
		boolean flag = false;
		if(null != prsentationNodeList){
			for (int i = 0; i < prsentationNodeList.getLength(); i++) {
				Node node = prsentationNodeList.item(i);
				Element eleMaterial = (Element) node;
				NodeList materialList = eleMaterial.getElementsByTagName(NODE_MATERIAL);
				if(null != materialList){
					for (int k = 0; k < materialList.getLength(); k++) {
						Node node1 = materialList.item(k);
						if(node1.getParentNode().getNodeName().equals(NODE_PRESENTATION)){
							NodeList allChild = node1.getChildNodes();
							for(int x =0; x < allChild.getLength(); x++){
								Node nodeText = allChild.item(x);
								if ((nodeText.getNodeName()).equals(NODE_MATIMAGE)) {
									flag = true;
								}
							}
						}
					}
				}
			}
			return flag;
		}
		return flag;	
	}
	/***function will fetch the question Images info if any is there in URL format //img tag***/

	public boolean getQuestionImageUrlInfo(NodeList prsentationNodeList){
		// Walks the same materials as getQuestionImageInfo, but returns true when one of their
		// mattext children contains the exact, case-sensitive string "<IMG src"; a lowercase "<img
		// src" is not detected.
		boolean flag = false;
		if(null != prsentationNodeList){
			for (int i = 0; i < prsentationNodeList.getLength(); i++) {
				Node node = prsentationNodeList.item(i);
				Element eleMaterial = (Element) node;
				NodeList materialList = eleMaterial.getElementsByTagName(NODE_MATERIAL);
				if(null != materialList){
					for (int k = 0; k < materialList.getLength(); k++) {
						Node node1 = materialList.item(k);
						if(node1.getParentNode().getNodeName().equals(NODE_PRESENTATION)){
							NodeList allChild = node1.getChildNodes();
							for(int x =0; x < allChild.getLength(); x++){
								Node nodeText = allChild.item(x);
								if ((nodeText.getNodeName()).equals(NODE_MATETEXT)) {
									if(nodeText.getTextContent().contains("<IMG src")){
										flag = true;
									}
								}
							}
						}
					}
				}
			}
			return flag;
		}
		return flag;	
	}

	/***function will fetch the question***/
	public void getQuestion(NodeList prsentationNodeList, String pathName, String destinationPath){
		// Fills questiontext with tag-stripped, HTML-unescaped text and questiontexthtml with raw
		// markup, one text node per mattext or matimage child of each question-level material. It
		// relies on the parse method having set questionsElement, questionsHtmlElement and
		// filesElement for this item.
		String strQuestion = "";
		String strTemp = "";
		String strQuestionHtml = "";
		if(null != prsentationNodeList){

			for (int i = 0; i < prsentationNodeList.getLength(); i++) {
				Node node = prsentationNodeList.item(i);
				Element eleMaterial = (Element) node;
				NodeList materialList = eleMaterial.getElementsByTagName(NODE_MATERIAL);
				if(null != materialList){
					for (int k = 0; k < materialList.getLength(); k++) {
						Node node1 = materialList.item(k);
						if(node1.getParentNode().getNodeName().equals(NODE_PRESENTATION)){
							NodeList allChild = node1.getChildNodes();
							for(int x =0; x < allChild.getLength(); x++){
								// Reset for each child, so every child contributes its own text
								// node rather than one growing string.
								strQuestion = "";
								strQuestionHtml = "";
								Node nodeText = allChild.item(x);
								// gets the question
								if ((nodeText.getNodeName()).equals(NODE_MATETEXT)) {
									// The loop below removes one tag per pass, from a "<" to the
									// next ">". For example, "<P>What is <B>2</B>?</P>" becomes
									// "What is 2?" and is stored as " What is 2?", with a leading
									// space. A "<" with no later ">" ends the loop, so "a < b" is
									// kept as is.
									int begin = 0;
									int end = 0;
									strTemp = nodeText.getTextContent();
									strQuestionHtml = strTemp;
									// iterates until no < found in the string
									while(strTemp.contains("<")){
										begin = strTemp.indexOf("<");
										end = strTemp.indexOf(">", begin);
										if(end < 0) break;
										strTemp = strTemp.substring(0, begin) + strTemp.substring(end+1);
									}
									if(!strTemp.trim().equals("")) {
										strQuestion = strQuestion + " " + strTemp;
									}
									// corrects image tag to img for the html
									if(strQuestionHtml.contains("<IMG src")){
										// Only the exact "<IMG src" is rewritten; other uppercase
										// tags stay as they are in the HTML copy.
										strQuestionHtml = strQuestionHtml.replaceAll("<IMG src", "<img src");
									}
								}
								// gets the Images
								else if ((nodeText.getNodeName()).equals(NODE_MATIMAGE)) {
									Element imgElement = (Element) nodeText;
									// The HTML refers to the image under "images/" with both src
									// and _mce_src, and the plain text gets an "[IMAGE]" marker in
									// its place.
									strQuestionHtml = strQuestionHtml + " " +  "<img src=\"images/"+imgElement.getAttribute(ATTRIBUTE_URI).trim() +"\" _mce_src=\""+
											"images/"+imgElement.getAttribute(ATTRIBUTE_URI).trim() + "\" />";
									strQuestion = strQuestion + " " +  "[IMAGE]";
									// adds the image path to the files element of the question
									Element fileElement = this.parserDocument.createElement("file");
									Element pathElement = this.parserDocument.createElement("path");
									pathElement.appendChild(this.parserDocument.createTextNode("images/" + imgElement.getAttribute(ATTRIBUTE_URI).trim()));
									fileElement.appendChild(pathElement);
									// filesElement is attached to the question only when isImage
									// was true, but the path is added either way. writeQTIImages
									// copies the file from the source location to the destination.
									this.filesElement.appendChild(fileElement);
									writeImage.writeQTIImages(pathName, imgElement, destinationPath);
								}
								if(!strQuestion.equals("")){
									// unescapeHtml4 turns entities such as "&amp;" back into "&"
									// for the plain text only; the HTML copy keeps them.
									this.questionsElement.appendChild(this.parserDocument.createTextNode(StringEscapeUtils.unescapeHtml4(strQuestion)));
								}
								if(!strQuestionHtml.equals("")){
									// questiontexthtml is filled even when the parse method did
									// not attach it; in that case its content is not written.
									this.questionsHtmlElement.appendChild(this.parserDocument.createTextNode(strQuestionHtml.trim()));
								}
							}
						}
					}
					// Incremented once per presentation element, because getElementsByTagName
					// never returns null and this line sits outside the material loop.
					successCounter++;
				}
			}
		}	
	}

	/***function will record whether each option of the question has an image***/
	public void isImageForQuestionsOptions(NodeList prsentationNodeList){
		// Builds getOptionImageList with one flag per response_label directly under a
		// render_choice. A flag is true when the label's first material has a matimage child or a
		// mattext containing "<IMG src". It uses the shared field flag instead of a local, so that
		// field keeps the last option's value.
		try {
			this. getOptionImageList = new ArrayList<Boolean>();
			if(null != prsentationNodeList){
				for (int i = 0; i < prsentationNodeList.getLength(); i++) {
					Node node = prsentationNodeList.item(i);
					Element eleMaterial = (Element) node;
					NodeList choiceList = eleMaterial.getElementsByTagName(NODE_RENDER_CHOICE);
					if(null != choiceList){
						for (int k = 0; k < choiceList.getLength(); k++) {
							Node node1 = choiceList.item(k);
							NodeList allChild = node1.getChildNodes();
							for(int x =0; x < allChild.getLength(); x++){
								Node nodeText = allChild.item(x);
								if ((nodeText.getNodeName()).equals(NODE_RESPONSE_LABEL)) {
									flag = false;
									Element choiceElement = (Element) nodeText;
									// A response_label without any material makes item(0) null.
									// The resulting exception is caught below, and the list keeps
									// only the flags stored before it.
									NodeList otionNodelist = choiceElement.getElementsByTagName(NODE_MATERIAL).item(0).getChildNodes();
									for(int optionChild = 0; optionChild < otionNodelist.getLength(); optionChild++){
										Node optionChildNode = otionNodelist.item(optionChild);
										if ((optionChildNode.getNodeName()).equals(NODE_MATETEXT)) {
											if(optionChildNode.getTextContent().contains("<IMG src")){
												flag = true;
											}
										}
										if ((optionChildNode.getNodeName()).equals(NODE_MATIMAGE)) {
											flag = true;
										}
									}
									// stores the flag of the option for later reference
									this.getOptionImageList.add(flag);
								}
							}
						}
					}
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

	/***function will fetch the option's of questions***/
	public void getOptionsForQuestions(NodeList prsentationNodeList, String pathName, String destinationPath){
		// For every response_label it builds an answer with a random guid, an answertext, an
		// answerhtml when the option's image flag is set, an empty valuetype for getAnswers to
		// fill, and a files element when the option has images. It also appends "ident~text!!" to
		// strOption. With no render_choice, an answers element is still created but never
		// attached.
		try {
			if(null != prsentationNodeList){
				// Index into getOptionImageList, shared by every render_choice of the item, so the
				// flags line up with the options in document order.
				int countOption = 0;
				for (int i = 0; i < prsentationNodeList.getLength(); i++) {
					Node node = prsentationNodeList.item(i);
					Element eleMaterial = (Element) node;
					NodeList choiceList = eleMaterial.getElementsByTagName(NODE_RENDER_CHOICE);
					if(null != choiceList){
						String strTempTest = "";
						String strTempHtml = "";
						this.answersElement = this.parserDocument.createElement("answers");
						for (int k = 0; k < choiceList.getLength(); k++) {
							Element answerTextElement = null;
							Element answerHtmlElement = null;
							// Appending the same node on each pass moves it instead of duplicating
							// it, so the question ends up with one answers element.
							this.questionsTypeElement.appendChild(this.answersElement);
							Node node1 = choiceList.item(k);
							NodeList allChild = node1.getChildNodes();
							for(int x =0; x < allChild.getLength(); x++){
								Node nodeText = allChild.item(x);
								if ((nodeText.getNodeName()).equals(NODE_RESPONSE_LABEL)) {
									strTemp = "";
									strTempHtml = "";
									Element answerElement = this.parserDocument.createElement("answer");
									Element choiceElement = (Element) nodeText;
									this.answerGUID = choiceElement.getAttribute(NODE_IDENT).trim();
									strOption1 = choiceElement.getAttribute(NODE_IDENT).trim() + "~";
									Element answerguidElement = this.parserDocument.createElement("guid");
									answerguidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
									Element answervaluetypeElement = this.parserDocument.createElement("valuetype");
									answerElement.appendChild(answerguidElement);
									// answertextElement is it's a child of answerElement
									answerTextElement = this.parserDocument.createElement("answertext");
									answerHtmlElement = this.parserDocument.createElement("answerhtml");
									// Following condition added to check whether repeated answer are there if it not add it
									if((strOption1 != null) && (strTempTest.contains(strOption1) == false)){
										answerElement.appendChild(answerTextElement);
										// if image in any of the options of any question is True then it adds the option to answerHTML node
										if(this.getOptionImageList.get(countOption++).booleanValue() == true)
											answerElement.appendChild(answerHtmlElement);
										this.answersElement.appendChild(answerElement);								
										strTempTest = strTempTest + strOption1 + "~";
										// checks whether it's matching question
										if(flagMatches){
											// When flagMatches is set, the ident is added as a
											// second text node after the random guid.
											answerguidElement.appendChild(this.parserDocument.createTextNode(this.answerGUID));
										}
									}
									// valuetype is added to every answer, skipped duplicates
									// included. Below, only the first material inside the label is
									// read.
									answerElement.appendChild(answervaluetypeElement);
									// fetches the options from the Document based on the getAttribute
									NodeList otionNodelist = choiceElement.getElementsByTagName(NODE_MATERIAL).item(0).getChildNodes();
									Element filesElement = this.parserDocument.createElement("files");
									int countImages = 0;
									for(int optionChild = 0; optionChild < otionNodelist.getLength(); optionChild++){
										Node optionChildNode = otionNodelist.item(optionChild);
										// collects the text of the option's text nodes
										if ((optionChildNode.getNodeName()).equals(NODE_MATETEXT)) {
											// Several mattext children are joined with single
											// spaces, in both the plain and the HTML text.
											if(strTemp.length() > 0){
												strTemp = strTemp + " " + optionChildNode.getTextContent();
												strTempHtml = strTempHtml + " " + optionChildNode.getTextContent();
											}else {
												strTemp = strTemp  + optionChildNode.getTextContent() ;
												strTempHtml = strTempHtml + optionChildNode.getTextContent() ;
											}

											// Plain markup is stripped by searching for the
											// first ">" that follows each "<".
											if(strTemp.contains("<") && !strTemp.contains("<IMG src")){
												// Without an image tag, each tag is removed
												// everywhere it occurs and the rest is trimmed, e.g.
												// "<P>Paris</P>" becomes "Paris".
												int begin = 0;
												int end = 0;
												// iterates until no < found in the string
												while(strTemp.contains("<")){
													begin = strTemp.indexOf("<");
													end = strTemp.indexOf(">", begin);
													if(end < 0) break;
													strTemp = strTemp.replace(strTemp.substring(begin, end + 1), "").trim();
												}
											}
											// corrects image tag to img for the html
											else if(strTemp.contains("<IMG src")){
												// With an "<IMG src" tag, the plain text loses every
												// tag, the image included, while the HTML copy keeps
												// the markup with the image tag lowercased.
												int begin = 0;
												int end = 0;

												// iterates until no < found in the string
												while(strTemp.contains("<")){
													begin = strTemp.indexOf("<");
													end = strTemp.indexOf(">", begin);
													if(end < 0) break;
													strTemp = strTemp.substring(0, begin) + strTemp.substring(end+1);
												}

												while(strTempHtml.contains("<![CDATA[")){
													begin = strTempHtml.indexOf("<![CDATA[");
													end = strTempHtml.indexOf(" ]]> ");
													strTempHtml = strTempHtml.substring(0, begin) + strTempHtml.substring(end+1);
												}
												if(strTempHtml.contains("<IMG src")){
													strTempHtml = strTempHtml.replaceAll("<IMG src", "<img src");
												}
											}
										}
										// checks for the images in option node 
										if ((optionChildNode.getNodeName()).equals(NODE_MATIMAGE)){
											// A matimage child adds "[IMAGE]" to the plain text
											// and an img reference under "images/" to the HTML,
											// copies the image and records its path under this
											// answer's own files element.
											Element imgElement = (Element) optionChildNode;
											if(!strTemp.equals("")){
												strTemp = strTemp + " " + "[IMAGE]";
											}else {
												strTemp =  "[IMAGE]";
											}
											strTempHtml = strTempHtml + " " +  "<img src=\"images/"+imgElement.getAttribute(ATTRIBUTE_URI).trim() +"\" _mce_src=\""+
													"images/" + imgElement.getAttribute(ATTRIBUTE_URI).trim() + "\" />";
											// increment images counter
											countImages++;
											// write in the images folder
											writeImage.writeQTIImages(pathName, imgElement, destinationPath);
											// adds the image path to the files element of the answer
											Element fileElement = this.parserDocument.createElement("file");
											Element pathElement = this.parserDocument.createElement("path");
											pathElement.appendChild(this.parserDocument.createTextNode("images/" + imgElement.getAttribute(ATTRIBUTE_URI).trim()));
											filesElement.appendChild(fileElement);
											fileElement.appendChild(pathElement);
										}
									} // end of inner for loop
									// The answer's files element is attached only when the option
									// had at least one matimage.
									if(countImages > 0){
										answerElement.appendChild(filesElement);
									}
									// strOption1 becomes "ident~text", and the answer text is
									// recomputed as the trimmed part after the first "~". Ident
									// "A1" and text "Paris" give "A1~Paris", the answer text
									// "Paris" and a strOption entry "A1~Paris!!". An empty text
									// leaves "A1~" and an empty answer text. A text containing "~"
									// keeps only its part before the next "~".
									strOption1 = strOption1 + strTemp;
									strTemp = "";
									if (!strOption1.substring(strOption1.indexOf("~")).trim().equals("~"))
										strTemp = strOption1.split("~")[1].trim();
									strOption = strOption + strOption1 + "!!";
									// answertext is unescaped; answerhtml holds the raw markup and
									// is filled even when it was not attached.
									answerTextElement.appendChild(this.parserDocument.createTextNode(StringEscapeUtils.unescapeHtml4(strTemp)));
									answerHtmlElement.appendChild(this.parserDocument.createTextNode(strTempHtml));
								}// end of if node check
							} // end of for loop
						}
					}
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

	/***function will fetch the option's of matching question***/
	public void getOptionsFormatchingQuestions(NodeList prsentationNodeList, String pathName, String destinationPath){
		// Matching version of getOptionsForQuestions. Each response_label's full text content
		// becomes the option, wrapped in a DIV for answerhtml and tag-stripped for answertext.
		// Answer guids are derived from the label ident so that getMatchingQuestion can rebuild
		// them, and the same "ident~text!!" entries go into strOption.
		try {
			if(null != prsentationNodeList){
				for (int i = 0; i < prsentationNodeList.getLength(); i++) {
					Node node = prsentationNodeList.item(i);
					Element eleMaterial = (Element) node;
					NodeList choiceList = eleMaterial.getElementsByTagName(NODE_RENDER_CHOICE);
					if(null != choiceList){
						String strTempTest = "";
						this.answersElement = this.parserDocument.createElement("answers");
						// Generated once per presentation and shared by all option guids here.
						// getMatchingQuestion reuses it, so this method must run before that one.
						this.matchingGuid = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");

						for (int k = 0; k < choiceList.getLength(); k++) {
							Element answerTextElement = null;
							Element answerTextHtmlElement = null;
							this.questionsTypeElement.appendChild(this.answersElement);
							Node node1 = choiceList.item(k);
							NodeList allChild = node1.getChildNodes();
							for(int x =0; x < allChild.getLength(); x++){
								Node nodeText = allChild.item(x);
								if ((nodeText.getNodeName()).equals(NODE_RESPONSE_LABEL)) {
									Element answerElement = this.parserDocument.createElement("answer");
									// gets the option text for the matching question
									this.strTemp = nodeText.getTextContent().trim();
									// The ident below is uppercased and reduced to hex digits:
									// "Resp_1A" becomes "RESP1A" and then "E1A". Prefixed to
									// matchingGuid and cut to 32 characters, it gives "E1A"
									// followed by the first 29 characters of matchingGuid.
									Element choiceElement = (Element) nodeText;
									// cleans all the non hex character to get a valid GUId
									this.answerGUID = choiceElement.getAttribute(NODE_IDENT).trim().toUpperCase().replaceAll("_", "").replaceAll("[^ABCDEF0123456789]", "");

									strOption1 = choiceElement.getAttribute(NODE_IDENT).trim() + "~";
									Element answerguidElement = this.parserDocument.createElement("guid");
									Element answervaluetypeElement = this.parserDocument.createElement("valuetype");
									// if not truefalse question
									if(this.flagQuestionTrueFalse==false){
										// parseMatchesQuestions clears flagQuestionTrueFalse
										// before this runs, so matching answers get their guid
										// element.
										answerElement.appendChild(answerguidElement);
									}
									// answertextElement is it's a child of answerElement
									answerTextElement = this.parserDocument.createElement("answertext");
									answerTextHtmlElement = this.parserDocument.createElement("answerhtml");
									// condition added to check repated answer
									if((strOption1 != null) && (strTempTest.contains(strOption1) == false)){
										// Duplicate idents are skipped as in
										// getOptionsForQuestions; only first occurrences reach the
										// answers element and receive guid text.
										answerElement.appendChild(answerTextElement);
										answerElement.appendChild(answerTextHtmlElement);
										this.answersElement.appendChild(answerElement);								
										strTempTest = strTempTest + strOption1 + "~";
										if(flagMatches){
											answerguidElement.appendChild(this.parserDocument.createTextNode((this.answerGUID + this.matchingGuid).substring(0, 32)));
										}
									}
									answerElement.appendChild(answervaluetypeElement);
									// The DIV wraps the raw text before the tags are stripped, so
									// answerhtml keeps the markup.
									this.matchHtml = "<DIV>" + strTemp + "</DIV>";
									if(strTemp.contains("<")){
										int begin = 0;
										int end = 0;
										// iterates until no < found in the string
										while(strTemp.contains("<")){
											begin = strTemp.indexOf("<");
											end = strTemp.indexOf(">", begin);
											if(end < 0) break;
											strTemp = strTemp.replace(strTemp.substring(begin, end + 1), "").trim();
										}
									}
									// Images anywhere inside the label are copied, and each one
									// gets its own files element under the answer.
									NodeList imageList = choiceElement.getElementsByTagName(NODE_MATIMAGE);
									for (int y = 0; y < imageList.getLength(); y++) {
										Node imgNode = imageList.item(y);	
										if ((imgNode.getNodeName()).equals(NODE_MATIMAGE)){
											Element imgElement = (Element) imgNode;
											this.writeImage.writeQTIImages(pathName, imgElement, destinationPath);
											// adds the image path to the files element of the answer
											Element filesElement = this.parserDocument.createElement("files");
											Element fileElement = this.parserDocument.createElement("file");
											Element pathElement = this.parserDocument.createElement("path");
											pathElement.appendChild(this.parserDocument.createTextNode("images/" + imgElement.getAttribute(ATTRIBUTE_URI).trim()));
											filesElement.appendChild(fileElement);
											fileElement.appendChild(pathElement);
											answerElement.appendChild(filesElement);
										}
									}
									// The same "ident~text" bookkeeping as in the general option
									// reader, so the answer readers can look the options up in
									// strOption.
									this.strOption1 = this.strOption1 + this.strTemp;
									this.strTemp = "";
									if (!this.strOption1.substring(this.strOption1.indexOf("~")).trim().equals("~"))
										this.strTemp = this.strOption1.split("~")[1].trim();
									this.strOption = this.strOption + this.strOption1 + "!!";
									answerTextElement.appendChild(this.parserDocument.createTextNode(StringEscapeUtils.unescapeHtml4(this.strTemp)));
									answerTextHtmlElement.appendChild(this.parserDocument.createTextNode(this.matchHtml));
								}
							}
						}
					}
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

	/***function will fetch the answers***/
	public void getAnswers(NodeList responseNodeList){
		// Marks correct options for choice questions and gathers keywords for short answers. Every
		// answer's valuetype starts at "-1", then respcondition j is paired with answer j by
		// position. For each non-blank setvar above zero, the varequal at the same index names an
		// option ident. The strOption entry containing it gives the option text, and the answer
		// gets "1" when that text equals its answertext.
		try {
			double dbValue = 0.0;
			Element varEqualElement;
			Element ansText;
			Node answerText;
			Node answerValue;
			String[] arrStr;
			Node nodeEl;
			Node respChild;
			Element respElement;
			Node setVarEqual;
			Element eleVarEqual;
			Node setVar;
			String reString = "";

			if(null != responseNodeList){
				NodeList answerMap = this.answersElement.getChildNodes();
				// sets -1 as value type to all the existing option nodes
				for (int x=0; x<answerMap.getLength(); x++) {
					nodeEl = answerMap.item(x);
					ansText = (Element) nodeEl;
					answerValue = ansText.getElementsByTagName("valuetype").item(0);
					// Added as a text node; setTextContent("1") later replaces it entirely instead
					// of adding to it.
					answerValue.appendChild(this.parserDocument.createTextNode("-1"));
				}

				for (int i = 0; i < responseNodeList.getLength(); i++) {
					Node node = responseNodeList.item(i);
					Element eleResponse = (Element) node;
					NodeList respconditionList = eleResponse.getElementsByTagName(NODE_RESPCONDITION);
					for(int j=0; j<respconditionList.getLength(); j++){
						reString = "";
						respChild = respconditionList.item(j);
						respElement = (Element) respChild;
						NodeList varequalList = respElement.getElementsByTagName(NODE_VAREQUAL);
						NodeList setvarList = respElement.getElementsByTagName(NODE_SETVAR);
						// Each Respondus_Correct setvar is paired with the varequal at the same
						// index in its condition, and the pair is recorded in strMatches.
						for(int varl=0; varl<setvarList.getLength(); varl++){
							setVar = setvarList.item(varl);

							Element eleVar = (Element) setVar;
							if(eleVar != null){
								if(eleVar.getAttribute("varname").trim().contains("Respondus_Correct")){
									System.out.println("var list      "+varequalList.getLength());
									setVarEqual = varequalList.item(varl);
									eleVarEqual = (Element) setVarEqual;
									strMatches = strMatches + eleVarEqual.getAttribute(NODE_RESPIDENT).trim() + "~" + eleVarEqual.getTextContent().trim() + "!!";
								}
							}
						}

						for(int k=0; k<setvarList.getLength();k++){

							setVar = setvarList.item(k);
							// Ends up holding the last setvar text of the last condition, which
							// readResondusXml checks afterwards.
							strSetVar = setVar.getTextContent();
							if(this.setVarList != null){
								this.setVarList.add(setvarList.item(k).getTextContent());
							}
							if(!(setVar.getTextContent().trim()).equals("")){
								// When there are more conditions than answers, as for short
								// answers, whose answers element is empty, item(j) is null and the
								// else branch collects keyword text instead.
								nodeEl = answerMap.item(j);
								if(nodeEl != null){
									ansText = (Element) nodeEl;
									answerText = ansText.getElementsByTagName("answertext").item(0);
									answerValue = ansText.getElementsByTagName("valuetype").item(0);
									// Non-numeric setvar text throws NumberFormatException, which
									// the outer catch prints; the rest of this item's conditions
									// are then not processed.
									dbValue=(Double.parseDouble(setVar.getTextContent().trim()));
									if(dbValue > 0){
										Node varEqual = varequalList.item(k);
										varEqualElement = (Element)  varEqual;
										if(this.strOption.length() > 0){
											// With strOption "A~Paris!!B~Rome!!", a condition 0
											// whose varequal is "A" and setvar is "1", and answer
											// 0 "Paris": the entry "A~Paris" contains "A" and its
											// text "Paris" equals the answertext, so valuetype
											// becomes "1".
											arrStr = this.strOption.split("!!");
											for(int a = 0; a < arrStr.length; a++){
												if(arrStr[a].contains(varEqual.getTextContent().trim())){
													strTemp = "";
													if (!arrStr[a].substring(arrStr[a].indexOf("~")).trim().equals("~"))
														strTemp = arrStr[a].split("~")[1].trim();

													// matches the answer text from the NODE-RESPCONDITION child VAREQUAL with the options, if it matches then 1 is put to the valuetype node
													if(strTemp.equals(answerText.getTextContent().trim())
															&& setVar.getTextContent().trim() != null
															&& Double.parseDouble(setVar.getTextContent().trim()) > 0.0)
														answerValue.setTextContent("1");
													reString = reString + strTemp;
												}										
											}
										}else if(!(varEqualElement.getAttribute(NODE_RESPIDENT)).equals("")){
											// With no options in strOption, the varequal's own
											// text is used when it carries a respident.
											reString = varEqualElement.getTextContent().trim();
										}
									}
									// reString is the concatenated option text matched for this
									// condition. For a true/false question it is written when it
									// contains "True" or "False", so a condition that matched
									// "True" adds that text to the truefalse element.
									if(reString != null)
										// checks whether true/false question exists 
										if(this.truefalseElements != null)
											// true-false question exists and respinse is either true/false 
											if(reString.contains("True") || reString.contains("False"))
												this.truefalseElements.appendChild(this.parserDocument.createTextNode(reString));
								}else {
									// short answers
									if(!(setVar.getTextContent().trim()).equals("")){
										Node varEqual = varequalList.item(k);
										varEqualElement = (Element)  varEqual;
										// For each strOption entry, keywordvalue is set to the
										// varequal text, and the entry's text is added to reString
										// when the entry contains that text. With no options, the
										// varequal text becomes both reString and keywordvalue
										// when it has a respident.
										if(strOption.length() > 0){
											arrStr = strOption.split("!!");
											for(int a = 0; a < arrStr.length; a++){
												if(varEqual !=null){
													this.keywordvalue = varEqual.getTextContent();
													this.strTemp = "";
													if (!arrStr[a].substring(arrStr[a].indexOf("~")).trim().equals("~"))
														strTemp = arrStr[a].split("~")[1].trim();
													if(arrStr[a].contains(varEqual.getTextContent().trim())){

														reString = reString + strTemp;
													}
												}
											}
										}else if(!(varEqualElement.getAttribute(NODE_RESPIDENT)).equals("")){
											reString = this.keywordvalue = varEqualElement.getTextContent().trim();
										}
									}							
									// Only short answers set flagKeyword. Each non-blank setvar
									// adds one keyword holding the current keywordvalue, so two
									// conditions with varequal "Paris" and "paris" give two
									// keywords. Appending keywordsElements again moves it to the
									// end of the question instead of duplicating it.
									if(this.flagKeyword){
										Element keyword = parserDocument.createElement("keyword");
										keyword.appendChild(this.parserDocument.createTextNode(this.keywordvalue));
										if(null!= this.keywordsElements){
											this.keywordsElements.appendChild(keyword);
										}
										this.questionsTypeElement.appendChild(this.keywordsElements);
									}
								}

							}
						}
					}
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/***function will fetch the answers for matching question***/
	public void getAnswersForMatching(NodeList responseNodeList){
		// Walks the conditions as getAnswers does, but for matching questions. A matched option's
		// valuetype becomes "0", not "1", so every answer ends as "0" or "-1". No setvar texts are
		// collected and no truefalse or keyword output is made. Its main result is strMatches: a
		// Respondus_Correct condition whose varequal has respident "Q1" and text "A_2" adds
		// "Q1~A_2!!".
		try {
			Element varEqualElement;

			Element ansText;
			Node answerText;
			Node answerValue;
			double dbValue = 0.0;
			// string tokens of options
			String[] arrStr;
			Node nodeEl;
			Node respChild;
			Element respElement;
			Node setVarEqual;
			Element eleVarEqual;
			Node setVar;

			String reString = "";

			if(null != responseNodeList){
				NodeList answerMap = this.answersElement.getChildNodes();
				// sets -1 as value type to all the existing option nodes
				for (int x=0; x<answerMap.getLength(); x++) {
					nodeEl = answerMap.item(x);
					ansText = (Element) nodeEl;
					answerValue = ansText.getElementsByTagName("valuetype").item(0);
					answerValue.appendChild(this.parserDocument.createTextNode("-1"));
				}

				for (int i = 0; i < responseNodeList.getLength(); i++) {
					Node node = responseNodeList.item(i);
					Element eleResponse = (Element) node;
					NodeList respconditionList = eleResponse.getElementsByTagName(NODE_RESPCONDITION);
					for(int j=0; j<respconditionList.getLength(); j++){
						reString = "";
						respChild = respconditionList.item(j);
						respElement = (Element) respChild;
						NodeList varequalList = respElement.getElementsByTagName(NODE_VAREQUAL);

						NodeList setvarList = respElement.getElementsByTagName(NODE_SETVAR);
						for(int varl=0; varl<setvarList.getLength(); varl++){
							setVar = setvarList.item(varl);
							Element eleVar = (Element) setVar;
							if(eleVar != null){
								if(eleVar.getAttribute("varname").trim().contains("Respondus_Correct")){
									// Pairs the Respondus_Correct setvar with the varequal at the
									// same index, as getAnswers does.
									setVarEqual = varequalList.item(varl);
									eleVarEqual = (Element) setVarEqual;
									strMatches = strMatches + eleVarEqual.getAttribute(NODE_RESPIDENT).trim() + "~" + eleVarEqual.getTextContent().trim() + "!!";	
								}
							}
						}

						for(int k=0; k<setvarList.getLength();k++){
							setVar = setvarList.item(k);
							if(!(setVar.getTextContent().trim()).equals("")){
								// Condition j maps to answer j by position; a null here means
								// there are more conditions than answers.
								nodeEl = answerMap.item(j);
								if(nodeEl != null){
									ansText = (Element) nodeEl;
									answerText = ansText.getElementsByTagName("answertext").item(0);
									answerValue = ansText.getElementsByTagName("valuetype").item(0);
									dbValue = Double.parseDouble(setVar.getTextContent().trim());
									if(dbValue > 0){
										Node varEqual = varequalList.item(k);
										varEqualElement = (Element)  varEqual;
										if(strOption.length() > 0){
											arrStr = strOption.split("!!");
											for(int a = 0; a < arrStr.length; a++){
												if(arrStr[a].contains(varEqual.getTextContent().trim())){
													strTemp = "";
													if (!arrStr[a].substring(arrStr[a].indexOf("~")).trim().equals("~"))
														strTemp = arrStr[a].split("~")[1].trim();
													if(strTemp.equals(answerText.getTextContent().trim()))
														answerValue.setTextContent("0");
													reString = reString + strTemp;
												}
											}
										}else if(!(varEqualElement.getAttribute(NODE_RESPIDENT)).equals("")){
											reString = varEqualElement.getTextContent().trim();
										}
									}
								}else {
									// short answers
									if(!(setVar.getTextContent().trim()).equals("")){
										Node varEqual = varequalList.item(k);
										varEqualElement = (Element)  varEqual;
										if(strOption.length() > 0){
											arrStr = strOption.split("!!");
											for(int a = 0; a < arrStr.length; a++){
												if(varEqual !=null){
													this.keywordvalue = varEqual.getTextContent();
													this.strTemp = "";
													if (!arrStr[a].substring(arrStr[a].indexOf("~")).trim().equals("~"))
														strTemp = arrStr[a].split("~")[1].trim();
													if(arrStr[a].contains(varEqual.getTextContent().trim())){
														reString = reString + strTemp;
													}
												}
											}
										}else if(!(varEqualElement.getAttribute(NODE_RESPIDENT)).equals("")){
											reString = varEqualElement.getTextContent().trim();
										}
									}							
								}
							}
						}
					}
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***function will fetch matching question***/
	public void getMatchingQuestion(NodeList response_lidNodeList){
		// Builds one match element per prompt material directly under each response_lid. Each
		// match holds a matchtext with tags stripped, a matchhtml with the raw text, an answer
		// naming the correct option's guid, and valuetype "1". It needs flagMatches, plus
		// matchingGuid, strOption and strMatches from the matching option and answer readers.
		try {
			String strTemp1;
			Node nodeCheck;
			NodeList materialNodeList;
			Element eleCheck;
			Node xNode;
			if(this.flagMatches){
				this.matchesElements = this.parserDocument.createElement("matches");
				this.questionsTypeElement.appendChild(this.matchesElements);
				for(int h=0; h<response_lidNodeList.getLength();h++){
					nodeCheck = response_lidNodeList.item(h);
					if(nodeCheck != null){
						eleCheck = (Element)nodeCheck;

						// Starts as the response_lid ident and is replaced by the correct label
						// ident found in strMatches; if no entry contains it, the ident itself is
						// used.
						strTemp1 = eleCheck.getAttribute(NODE_IDENT).trim();
						materialNodeList =  eleCheck.getElementsByTagName(NODE_MATERIAL);
						if(materialNodeList !=null){
							for(int xy=0;xy<materialNodeList.getLength();xy++){
								xNode = materialNodeList.item(xy);
								// getElementsByTagName also finds materials inside the response
								// labels; this parent check keeps only the prompt material of the
								// response_lid.
								if(xNode.getParentNode().getNodeName().contains("response_lid")){
									int begin = 0;
									int end = 0;
									strTemp = xNode.getTextContent();
									while(strTemp.contains("<")){
										begin = strTemp.indexOf("<");
										end = strTemp.indexOf(">", begin);
										if(end < 0) break;
										strTemp = strTemp.replace(strTemp.substring(begin, end + 1), "").trim();
									}

									this.matchElements = this.parserDocument.createElement("match");
									this.matchtextElements = this.parserDocument.createElement("matchtext");
									this.matchtextHtmlElements = this.parserDocument.createElement("matchhtml");

									// strMatches is searched only when strOption is non-empty,
									// as getOptionsFormatchingQuestions leaves it for this item.
									if(strOption.length() > 0){
										// The first "respident~ident" entry that contains the
										// response_lid ident wins, so ident "Q1" with strMatches
										// "Q1~A_2!!" gives "A_2".
										String[] arrStr1 = strMatches.split("!!");
										for(int b = 0; b < arrStr1.length; b++){
											if(arrStr1[b].contains(strTemp1)){											
												strTemp1 = arrStr1[b].split("~")[1].trim();
												break;
											}
										}
									}
									// questionText appended to the matchingxml file
									this.matchtextElements.appendChild(this.parserDocument.createTextNode(strTemp));
									// questionHtmlText appended to the matchingxml file
									this.matchtextHtmlElements.appendChild(this.parserDocument.createTextNode(xNode.getTextContent()));
									// html text node appended to the matching element
									this.matchElements.appendChild(this.matchtextElements);
									this.matchElements.appendChild(this.matchtextHtmlElements);
									// match element is appended to matches element
									this.matchesElements.appendChild(this.matchElements);

									Element answerElements = this.parserDocument.createElement("answer");
									// Same hex-filter formula as the option guids. "A_2" becomes
									// "A2", then "A2" plus the first 30 characters of
									// matchingGuid, which equals that option's guid. matchingGuid
									// alone is 32 characters, so substring(0, 32) always has
									// enough to take.
									answerElements.appendChild(this.parserDocument.createTextNode((strTemp1.toUpperCase().replaceAll("_", "").replaceAll("[^ABCDEF0123456789]", "") + this.matchingGuid).substring(0, 32)));
									Element valuetypeElements = this.parserDocument.createElement("valuetype");
									// Every match is given valuetype "1", whatever was found in
									// strMatches.
									valuetypeElements.appendChild(this.parserDocument.createTextNode("1"));							
									this.matchElements.appendChild(answerElements);
									this.matchElements.appendChild(valuetypeElements);

									strTemp = strTemp1 + "~" + strTemp;
								}
							}
						}
					}
				}
			}
		}catch(Exception ex){ ex.printStackTrace(); }
	}
	/***function will parse the MCQuestions qmd***/
	public void parseMCQuestions(boolean isImg, boolean isImgUrl){
		// Builds the multichoice element for multiple-answer items. responselimit is kept in a
		// field and left empty so readResondusXml can fill in the correct-answer count afterwards.
		// questiontexthtml is attached for either kind of image, and files only for matimage
		// images.
		this.flagMatches = false;
		this.flagtruefalse= false;
		this.flagKeyword =false;
		this.flag =true;
		this.flagManualValue = true;

		// Every id here is a random UUID, uppercased, with its hyphens removed, giving 32 hex
		// characters.
		this.questionsTypeElement = this.parserDocument.createElement("multichoice");
		Element guidElements = this.parserDocument.createElement("guid");
		guidElements.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element repollguidElement = this.parserDocument.createElement("repollguid");
		repollguidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element sourceidElement = this.parserDocument.createElement("sourceid");
		sourceidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		// getQuestion writes into these fields, so the parse method must run before getQuestion
		// for each item.
		this.questionsElement = this.parserDocument.createElement("questiontext");
		this.questionsHtmlElement = this.parserDocument.createElement("questiontexthtml");
		Element showresultsElements = this.parserDocument.createElement("showresults");
		showresultsElements.appendChild(this.parserDocument.createTextNode("True"));
		Element responsegridElements = this.parserDocument.createElement("responsegrid");
		responsegridElements.appendChild(this.parserDocument.createTextNode("0"));
		Element countdowntimeElements = this.parserDocument.createElement("countdowntime");
		this.filesElement = this.parserDocument.createElement("files");
		countdowntimeElements.appendChild(this.parserDocument.createTextNode("30"));
		Element correctvalueElements = this.parserDocument.createElement("correctvalue");
		correctvalueElements.appendChild(this.parserDocument.createTextNode("1"));
		Element incorrectvalueElements = this.parserDocument.createElement("incorrectvalue");
		incorrectvalueElements.appendChild(this.parserDocument.createTextNode("0"));
		this.responselimitElements = this.parserDocument.createElement("responselimit");
		Element bulletstyleElements = this.parserDocument.createElement("bulletstyle");
		bulletstyleElements.appendChild(this.parserDocument.createTextNode("2"));

		this.questionsTypeElement.appendChild(guidElements);
		this.questionsTypeElement.appendChild(repollguidElement);
		this.questionsTypeElement.appendChild(sourceidElement);
		this.questionsTypeElement.appendChild(this.questionsElement);
		// A question without images carries only questiontext; the HTML element is still filled
		// but stays unattached.
		if((isImg == true)|| (isImgUrl == true))
			this.questionsTypeElement.appendChild(this.questionsHtmlElement);
		this.questionsTypeElement.appendChild(showresultsElements);
		this.questionsTypeElement.appendChild(responsegridElements);
		this.questionsTypeElement.appendChild(countdowntimeElements);
		if(isImg)
			this.questionsTypeElement.appendChild(this.filesElement);
		this.questionsTypeElement.appendChild(correctvalueElements);
		this.questionsTypeElement.appendChild(incorrectvalueElements);
		this.questionsTypeElement.appendChild(this.responselimitElements);
		this.questionsTypeElement.appendChild(bulletstyleElements);
	}
	/***function will parse the essayQuestions qmd***/
	public void parseEssayQuestions(boolean isImg, boolean isImgUrl){
		// Builds the essay element: ids, question text, display defaults and optional files. It
		// has no correctvalue, incorrectvalue, responselimit or bulletstyle elements.
		this.flagManualValue = false;
		this.flagMatches = false;
		this.flagtruefalse = false;
		this.flagKeyword = false;
		this.flag =false;

		this.questionsTypeElement = this.parserDocument.createElement("essay");

		Element guidElements = this.parserDocument.createElement("guid");
		guidElements.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element repollguidElement = this.parserDocument.createElement("repollguid");
		repollguidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element sourceidElement = this.parserDocument.createElement("sourceid");
		sourceidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		this.questionsElement = this.parserDocument.createElement("questiontext");
		this.questionsHtmlElement = this.parserDocument.createElement("questiontexthtml");
		Element showresultsElements = this.parserDocument.createElement("showresults");
		showresultsElements.appendChild(this.parserDocument.createTextNode("True"));
		Element responsegridElements = this.parserDocument.createElement("responsegrid");
		responsegridElements.appendChild(this.parserDocument.createTextNode("0"));
		Element countdowntimeElements = this.parserDocument.createElement("countdowntime");
		this.filesElement = this.parserDocument.createElement("files");

		countdowntimeElements.appendChild(this.parserDocument.createTextNode("30"));
		this.questionsTypeElement.appendChild(guidElements);
		this.questionsTypeElement.appendChild(repollguidElement);
		this.questionsTypeElement.appendChild(sourceidElement);
		this.questionsTypeElement.appendChild(this.questionsElement);
		if((isImg == true)|| (isImgUrl == true))
			this.questionsTypeElement.appendChild(this.questionsHtmlElement);
		this.questionsTypeElement.appendChild(showresultsElements);
		this.questionsTypeElement.appendChild(responsegridElements);
		this.questionsTypeElement.appendChild(countdowntimeElements);

		if(isImg){
			this.questionsTypeElement.appendChild(this.filesElement);
		}
	}
	/***function will parse the trueFalseQuestions qmd***/
	public void parseTrueFalseQuestions(boolean isImg, boolean isImgUrl){
		// Builds a multichoice element like the single-answer one, with a fixed responselimit of
		// "1" and an added truefalse element. responselimit is a local here, so readResondusXml
		// does not fill it.
		this.flagManualValue = false;
		this.flagMatches = false;
		this.flagtruefalse = true;
		this.flagKeyword = false;
		this.flag =false;

		this.questionsTypeElement = this.parserDocument.createElement("multichoice");
		Element guidElements = this.parserDocument.createElement("guid");
		guidElements.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element repollguidElement = this.parserDocument.createElement("repollguid");
		repollguidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element sourceidElement = this.parserDocument.createElement("sourceid");
		sourceidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		this.questionsElement = this.parserDocument.createElement("questiontext");
		this.questionsHtmlElement = this.parserDocument.createElement("questiontexthtml");
		Element showresultsElements = this.parserDocument.createElement("showresults");
		showresultsElements.appendChild(this.parserDocument.createTextNode("True"));
		Element responsegridElements = this.parserDocument.createElement("responsegrid");
		responsegridElements.appendChild(this.parserDocument.createTextNode("0"));
		Element countdowntimeElements = this.parserDocument.createElement("countdowntime");
		this.filesElement = this.parserDocument.createElement("files");

		countdowntimeElements.appendChild(this.parserDocument.createTextNode("30"));
		Element correctvalueElements = this.parserDocument.createElement("correctvalue");
		correctvalueElements.appendChild(this.parserDocument.createTextNode("1"));
		Element incorrectvalueElements = this.parserDocument.createElement("incorrectvalue");
		incorrectvalueElements.appendChild(this.parserDocument.createTextNode("0"));
		Element responselimitElements = this.parserDocument.createElement("responselimit");
		responselimitElements.appendChild(this.parserDocument.createTextNode("1"));
		Element bulletstyleElements = this.parserDocument.createElement("bulletstyle");
		bulletstyleElements.appendChild(this.parserDocument.createTextNode("2"));

		this.questionsTypeElement.appendChild(guidElements);
		this.questionsTypeElement.appendChild(repollguidElement);
		this.questionsTypeElement.appendChild(sourceidElement);
		this.questionsTypeElement.appendChild(this.questionsElement);
		if((isImg == true)|| (isImgUrl == true))
			this.questionsTypeElement.appendChild(this.questionsHtmlElement);
		this.questionsTypeElement.appendChild(showresultsElements);
		this.questionsTypeElement.appendChild(responsegridElements);
		this.questionsTypeElement.appendChild(countdowntimeElements);
		if(isImg)
			this.questionsTypeElement.appendChild(this.filesElement);
		this.questionsTypeElement.appendChild(correctvalueElements);
		this.questionsTypeElement.appendChild(incorrectvalueElements);
		this.questionsTypeElement.appendChild(responselimitElements);
		this.questionsTypeElement.appendChild(bulletstyleElements);
		// Stays in the field until the next item starts. getAnswers writes to it whenever the
		// matched text mentions True or False.
		this.truefalseElements = this.parserDocument.createElement("truefalse");
		this.questionsTypeElement.appendChild(this.truefalseElements);

	}
	/***function will parse the MC Questions qmd***/
	public void parseMCSingleQuestions(boolean isImg, boolean isImgUrl){
		// Single-answer multichoice with responselimit fixed at "1". flagQuestionTrueFalse is
		// cleared, which only affects later readers, since readResondusXml has already chosen this
		// branch.
		this.flagManualValue = true;
		this.flagQuestionTrueFalse = false;
		this.flagMatches = false;
		this.flagtruefalse = true;
		this.flagKeyword = false;
		this.flag =false;
		this.questionsTypeElement = this.parserDocument.createElement("multichoice");
		Element guidElements = this.parserDocument.createElement("guid");
		guidElements.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element repollguidElement = this.parserDocument.createElement("repollguid");
		repollguidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element sourceidElement = this.parserDocument.createElement("sourceid");
		sourceidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		this.questionsElement = this.parserDocument.createElement("questiontext");
		this.questionsHtmlElement = this.parserDocument.createElement("questiontexthtml");
		Element showresultsElements = this.parserDocument.createElement("showresults");
		showresultsElements.appendChild(this.parserDocument.createTextNode("True"));
		Element responsegridElements = this.parserDocument.createElement("responsegrid");
		responsegridElements.appendChild(this.parserDocument.createTextNode("0"));
		Element countdowntimeElements = this.parserDocument.createElement("countdowntime");
		this.filesElement = this.parserDocument.createElement("files");

		countdowntimeElements.appendChild(this.parserDocument.createTextNode("30"));
		Element correctvalueElements = this.parserDocument.createElement("correctvalue");
		correctvalueElements.appendChild(this.parserDocument.createTextNode("1"));
		Element incorrectvalueElements = this.parserDocument.createElement("incorrectvalue");
		incorrectvalueElements.appendChild(this.parserDocument.createTextNode("0"));
		Element responselimitElements = this.parserDocument.createElement("responselimit");
		responselimitElements.appendChild(this.parserDocument.createTextNode("1"));
		Element bulletstyleElements = this.parserDocument.createElement("bulletstyle");
		bulletstyleElements.appendChild(this.parserDocument.createTextNode("2"));

		this.questionsTypeElement.appendChild(guidElements);
		this.questionsTypeElement.appendChild(repollguidElement);
		this.questionsTypeElement.appendChild(sourceidElement);
		this.questionsTypeElement.appendChild(this.questionsElement);
		if((isImg == true)|| (isImgUrl == true)){
			this.questionsTypeElement.appendChild(this.questionsHtmlElement);
		}
		this.questionsTypeElement.appendChild(showresultsElements);
		this.questionsTypeElement.appendChild(responsegridElements);
		this.questionsTypeElement.appendChild(countdowntimeElements);
		if(isImg){
			this.questionsTypeElement.appendChild(this.filesElement);
		}
		this.questionsTypeElement.appendChild(correctvalueElements);
		this.questionsTypeElement.appendChild(incorrectvalueElements);
		this.questionsTypeElement.appendChild(responselimitElements);
		this.questionsTypeElement.appendChild(bulletstyleElements);
	}
	/***function will parse the shortQuestions qmd***/
	public void parseShortQuestions(boolean isImg, boolean isImgUrl){
		// Builds the shortanswer element. keywordvaluetype is attached now and filled by
		// readResondusXml after getAnswers. keywords is created empty here, and getAnswers
		// attaches it only when it emits a keyword.
		this.flagManualValue = false;
		this.flagtruefalse = false;
		this.flagMatches = false;
		this.flagQuestionTrueFalse =false;
		this.flagKeyword = true;
		this.flag = false;
		this.questionsTypeElement = this.parserDocument.createElement("shortanswer");
		Element guidElements = this.parserDocument.createElement("guid");
		guidElements.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element repollguidElement = this.parserDocument.createElement("repollguid");
		repollguidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element showresultsElements = this.parserDocument.createElement("showresults");
		showresultsElements.appendChild(this.parserDocument.createTextNode("True"));
		Element responsegridElements = this.parserDocument.createElement("responsegrid");
		responsegridElements.appendChild(this.parserDocument.createTextNode("0"));
		Element sourceidElement = this.parserDocument.createElement("sourceid");
		sourceidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		this.questionsElement = this.parserDocument.createElement("questiontext");
		this.questionsHtmlElement = this.parserDocument.createElement("questiontexthtml");
		Element countdowntimeElements = this.parserDocument.createElement("countdowntime");
		this.filesElement = this.parserDocument.createElement("files");
		countdowntimeElements.appendChild(this.parserDocument.createTextNode("30"));
		Element correctvalueElements = this.parserDocument.createElement("correctvalue");
		correctvalueElements.appendChild(this.parserDocument.createTextNode("1"));
		Element incorrectvalueElements = this.parserDocument.createElement("incorrectvalue");
		incorrectvalueElements.appendChild(this.parserDocument.createTextNode("0"));
		this.keywordvaluetypeElements = this.parserDocument.createElement("keywordvaluetype");
		this.keywordsElements = this.parserDocument.createElement("keywords");
		this.questionsTypeElement.appendChild(guidElements);
		this.questionsTypeElement.appendChild(repollguidElement);
		this.questionsTypeElement.appendChild(sourceidElement);
		this.questionsTypeElement.appendChild(this.questionsElement);
		if((isImg == true)|| (isImgUrl == true))
			this.questionsTypeElement.appendChild(this.questionsHtmlElement);
		this.questionsTypeElement.appendChild(showresultsElements);
		this.questionsTypeElement.appendChild(responsegridElements);
		this.questionsTypeElement.appendChild(countdowntimeElements);
		if(isImg){
			this.questionsTypeElement.appendChild(this.filesElement);
		}
		this.questionsTypeElement.appendChild(correctvalueElements);
		this.questionsTypeElement.appendChild(incorrectvalueElements);

		this.questionsTypeElement.appendChild(this.keywordvaluetypeElements);		
	}

	/***function will parse the MatchQuestions qmd***/
	public void parseMatchesQuestions(boolean isImg, boolean isImgUrl){
		// Builds the matching element. Turning flagMatches on makes the option reader and
		// getMatchingQuestion produce guids and matches. responselimit is left empty for
		// readResondusXml to fill with the larger of the match and answer counts.
		this.flagManualValue = false;
		this.flagMatches = true;
		this.flagQuestionTrueFalse = false;
		this.flagtruefalse = false;
		this.flagKeyword = false;
		this.flag =false;

		this.questionsTypeElement = this.parserDocument.createElement("matching");
		Element guidElements = this.parserDocument.createElement("guid");
		guidElements.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));

		Element repollguidElement = this.parserDocument.createElement("repollguid");
		repollguidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));

		this.questionsElement = this.parserDocument.createElement("questiontext");
		this.questionsHtmlElement = this.parserDocument.createElement("questiontexthtml");
		Element showresultsElements = this.parserDocument.createElement("showresults");
		showresultsElements.appendChild(this.parserDocument.createTextNode("True"));
		Element responsegridElements = this.parserDocument.createElement("responsegrid");
		responsegridElements.appendChild(this.parserDocument.createTextNode("0"));

		Element sourceidElement = this.parserDocument.createElement("sourceid");
		sourceidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element countdowntimeElements = this.parserDocument.createElement("countdowntime");
		countdowntimeElements.appendChild(this.parserDocument.createTextNode("30"));
		Element correctvalueElements = this.parserDocument.createElement("correctvalue");
		correctvalueElements.appendChild(this.parserDocument.createTextNode("1"));
		Element incorrectvalueElements = this.parserDocument.createElement("incorrectvalue");
		incorrectvalueElements.appendChild(this.parserDocument.createTextNode("0"));
		this.responselimitElements = this.parserDocument.createElement("responselimit");
		Element allowDuplicates = this.parserDocument.createElement("allowduplicates");
		allowDuplicates.appendChild(this.parserDocument.createTextNode("True"));
		Element bulletstyleElements = this.parserDocument.createElement("bulletstyle");
		bulletstyleElements.appendChild(this.parserDocument.createTextNode("2"));

		this.questionsTypeElement.appendChild(guidElements);
		this.questionsTypeElement.appendChild(repollguidElement);
		this.questionsTypeElement.appendChild(sourceidElement);

		this.questionsTypeElement.appendChild(this.questionsElement);
		if((isImg == true)|| (isImgUrl == true))
			this.questionsTypeElement.appendChild(this.questionsHtmlElement);
		this.questionsTypeElement.appendChild(showresultsElements);
		this.questionsTypeElement.appendChild(responsegridElements);
		this.questionsTypeElement.appendChild(countdowntimeElements);
		// A new files element, which getQuestion fills with this question's image paths.
		this.filesElement = this.parserDocument.createElement("files");
		if(isImg){
			this.questionsTypeElement.appendChild(this.filesElement);
		}
		this.questionsTypeElement.appendChild(correctvalueElements);
		this.questionsTypeElement.appendChild(incorrectvalueElements);
		this.questionsTypeElement.appendChild(this.responselimitElements);
		this.questionsTypeElement.appendChild(allowDuplicates);
		this.questionsTypeElement.appendChild(bulletstyleElements);	
	}

	/***function will fill the Root Element(Questionlist), properties and questionlisttemplate***/
	public void parseXML(){
		/***Creating top elements in the document of called parserDocument***/
		Element rootElementQuestionList = this.parserDocument.createElement("questionlist");
		// Builds the document skeleton: a questionlist root holding properties (a random guid,
		// plus empty description and date), a questionlisttemplate of defaults, and the questions
		// container kept in a field.
		Element propertyElement = this.parserDocument.createElement("properties");
		Element guidElement = this.parserDocument.createElement("guid");
		guidElement.appendChild(this.parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element descriptionElement = this.parserDocument.createElement("description");
		Element dateElement = this.parserDocument.createElement("date");
		Element questionlisttemplateElement = this.parserDocument.createElement("questionlisttemplate");
		Element correctvalueElement = this.parserDocument.createElement("correctvalue");
		correctvalueElement.appendChild(this.parserDocument.createTextNode("1"));
		Element incorrectvalueElement = this.parserDocument.createElement("incorrectvalue");
		incorrectvalueElement.appendChild(this.parserDocument.createTextNode("0"));
		this.numberofquestionsElement = this.parserDocument.createElement("numberofquestions");
		Element questiontypeElement = this.parserDocument.createElement("questiontype");
		Element numberofchoicesElement = this.parserDocument.createElement("numberofchoices");
		Element bulletstyleElement = this.parserDocument.createElement("bulletstyle");
		bulletstyleElement.appendChild(this.parserDocument.createTextNode("2"));
		Element questionfontElement = this.parserDocument.createElement("questionfont");
		Element questionfontsizeElement = this.parserDocument.createElement("questionfontsize");
		Element answerfontElement = this.parserDocument.createElement("answerfont");
		Element answerfontsizeElement = this.parserDocument.createElement("answerfontsize");
		Element showresultsElement = this.parserDocument.createElement("showresults");
		showresultsElement.appendChild(this.parserDocument.createTextNode("True"));
		Element countdowntimeElement = this.parserDocument.createElement("countdowntime");
		countdowntimeElement.appendChild(this.parserDocument.createTextNode("30"));
		Element responsegridElement = this.parserDocument.createElement("responsegrid");
		responsegridElement.appendChild(this.parserDocument.createTextNode("0"));

		// appends the template defaults
		questionlisttemplateElement.appendChild(correctvalueElement);
		questionlisttemplateElement.appendChild(incorrectvalueElement);
		// Left empty and kept in a field, so saveToFile can add the success count after all items
		// are processed.
		questionlisttemplateElement.appendChild(this.numberofquestionsElement);
		questionlisttemplateElement.appendChild(questiontypeElement);
		questionlisttemplateElement.appendChild(numberofchoicesElement);
		questionlisttemplateElement.appendChild(bulletstyleElement);
		questionlisttemplateElement.appendChild(questionfontElement);
		questionlisttemplateElement.appendChild(questionfontsizeElement);
		questionlisttemplateElement.appendChild(answerfontElement);
		questionlisttemplateElement.appendChild(answerfontsizeElement);
		questionlisttemplateElement.appendChild(showresultsElement);
		questionlisttemplateElement.appendChild(countdowntimeElement);
		questionlisttemplateElement.appendChild(responsegridElement);

		this.questions = this.parserDocument.createElement("questions");

		// appending element with have textnode or attribute under properties node
		propertyElement.appendChild(guidElement);
		propertyElement.appendChild(descriptionElement);
		propertyElement.appendChild(dateElement);

		// Appending root element in the document parserDocument
		parserDocument.appendChild(rootElementQuestionList);

		// appending Properties AND questiontemplate elements below rootElementQuestionList node
		rootElementQuestionList.appendChild(propertyElement);
		rootElementQuestionList.appendChild(questionlisttemplateElement);
		// append Questions Tag below rootElementQuestionList node
		rootElementQuestionList.appendChild(questions);
	}
}
