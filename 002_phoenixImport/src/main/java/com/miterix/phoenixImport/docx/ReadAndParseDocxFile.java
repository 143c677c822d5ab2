/*
 * Converts a .docx quiz into an XML question list and copies its pictures into an "images" folder
 * next to the output file. parseDocx drives the work: it creates an in-memory DOM, parseXml adds
 * the fixed skeleton, each Heading1 paragraph becomes a multichoice question through
 * parseMCQuestion, and each Heading2 paragraph becomes an answer to the latest question through
 * parseMCAnswer. Paragraphs with drawings are rebuilt from their raw run XML into plain text with
 * "[IMAGE]" markers and HTML with img tags, and their image paths are added by
 * parseMCImageForQuestion or parseImageForOption. The current question, answers and files elements
 * are kept in fields, so calls must follow document order, with each question before its answers.
 * Each step rewrites the whole DOM to the static output path through saveToFile.
 */
package com.miterix.phoenixImport.docx;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This class does all the parsing, reading and writing file operations.
 */

public class ReadAndParseDocxFile {
	/**
	 * The XML tree being built. parseDocx creates it fresh, and each saveToFile call writes it out
	 * in full.
	 */
	Document parserDocument;
	/**
	 * The "questions" container made by parseXml; every new question is appended here.
	 */
	Element questions;
	/**
	 * The answer most recently made by parseMCAnswer, which parseImageForOption then adds files
	 * to.
	 */
	Element answerElement;
	/**
	 * The question most recently made by parseMCQuestion; answers and their files go under it.
	 */
	Element questionsTypeElement;
	Element questionlisttemplateElement;
	/**
	 * The answers element of the latest question. parseMCQuestion replaces it for each new
	 * question, so answers always join the most recent question.
	 */
	Element answersElements;
	/**
	 * Created empty by parseXml; parseDocx writes the final count into it only after all
	 * paragraphs are read.
	 */
	Element numberofquestionsElement;
	/**
	 * Static output path, set by parseDocx and read by static saveToFile. The images folder goes
	 * in its parent directory.
	 */
	static String destinationFilePath;
	/**
	 * Static, so parseDocx never resets it, and a second run in the same JVM goes on counting from
	 * the first. It counts every Heading1 paragraph, including those with empty text that add no
	 * question.
	 */
	static int countQuestion = 0;
	File fileImagePath;
	/**
	 * Shared files element. parseMCQuestion and parseMCAnswer each create a new one, and the image
	 * methods fill whichever was made last, so each image call must directly follow its question
	 * or answer call.
	 */
	Element filesElement;
	/**
	 * Image paths in picture-number order from 1 up to the picture count. A gap in the numbers,
	 * such as image1 and image3, looks up key 2 and adds null.
	 */
	ArrayList<String> arrImages = new ArrayList<String>();
	ArrayList<String> arrImages1 = new ArrayList<String>();

	
	/**
	 * Reads inputFileName as a .docx, writes the XML to fileOutputDestination and writes the
	 * pictures to an "images" folder beside it. Any exception after the DOM builder is made is
	 * printed and ends the import, leaving the output file as it was last saved.
	 */
	public void parseDocx(String inputFileName ,String fileOutputDestination)
			throws ParserConfigurationException, SAXException, IOException {
		XWPFDocument document = null;
		int iQuesCount = 0, iOptionCount = 0;
		// Must be set before parseXml runs, because saveToFile writes to this static path.
		destinationFilePath=fileOutputDestination;
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder documentBuilder = documentBuilderFactory
				.newDocumentBuilder();
		parserDocument = documentBuilder.newDocument();
		try {
			document = new XWPFDocument(new FileInputStream(new File(inputFileName)));
			// Builds the skeleton and sets questions and numberofquestionsElement, which the
			// paragraph loop and the final count rely on.
			parseXml();
			int imgCount = 0;
			List<XWPFPictureData> pictureList = document.getAllPictures();
			SortedMap<Integer, String> imagePathMap = new TreeMap<Integer, String>();
			// Parent directory of the absolute output path. For example, out/quiz.xml puts
			// pictures in out/images.
			String imagePath=new File(destinationFilePath).getAbsoluteFile().getParent();
			
			File imageDest=new File(imagePath + "/images" );
			if( imageDest.exists()){
			imageDest.delete();
			System.out.println(imageDest+"deleted");
			}
			for (XWPFPictureData picture : pictureList) {
				String strName = "";
				strName = picture.getFileName();
				// Picture names must be "image", then digits, then "."; for "image12.png" the key
				// is 12. Any other name makes parseInt throw, and the outer catch stops the whole
				// import.
				int key = Integer.parseInt(strName.substring("image".length(),
						strName.indexOf(".")));
				imagePathMap.put(key, "images/" + strName);
				// ImageIO.read returns null for formats it cannot decode. Those pictures are
				// copied byte for byte in the else branch instead.
				BufferedImage image = ImageIO.read(picture.getPackagePart().getInputStream());
				fileImagePath = new File(imagePath + "/images");
				if (!fileImagePath.exists()) {
					// The folder is created inside the loop, so it exists only when the document
					// has at least one picture.
					fileImagePath.mkdirs();
				}
				fileImagePath = new File(imagePath + "/images/" + strName);
				if (image != null) {
					// A decoded image is re-encoded, using the picture's own suggested extension
					// as the format name.
					ImageIO.write(image, picture.suggestFileExtension(), fileImagePath);
				} else {
					FileOutputStream imageOut = new FileOutputStream(fileImagePath);
					try {
						imageOut.write(picture.getData());
					} finally {
						imageOut.close();
					}
				}
			}
			// The TreeMap keeps its keys sorted, but this loop asks for keys 1 through size, so it
			// assumes pictures are numbered without gaps.
			for (int n = 1; n <= imagePathMap.size(); n++) {
				arrImages.add(imagePathMap.get(n));
			}
			String imgPath = "";
			String imgName = "";
			String strQuestionHtml = "";
			// Each paragraph is sorted by style. Heading1 starts a question, Heading2 adds an
			// answer to the latest question, and other styles are skipped.
			for (XWPFParagraph paragraph : document.getParagraphs()) {
				if (paragraph != null) {
					// Reset for each paragraph so that image ids and paths from one paragraph do
					// not carry into the next.
					strQuestionHtml = "";
					imgPath = "";
					imgName = "";
					if (paragraph.getStyle() != null
							&& paragraph.getStyle().contains("Heading1")) {
						countQuestion++;
						iOptionCount = 0;
						// The paragraph's raw XML text is searched, so a drawing anywhere in it
						// sends the paragraph down the image path.
						if (paragraph.getCTP().toString()
								.contains("w:drawing")) {
							String strPara = "";
							String strImages = "";
							if (paragraph.getCTP().toString()
									.contains("<w:r>")) {
								String strData1 = "";
								String strData = paragraph.getCTP().toString();
								// Turns bare "<w:r>" into "<w:r " so that run tags with and
								// without attributes match a single search string.
								strData = strData.replaceAll("<w:r>","<w:r >");
								// Each pass cuts out the first run, from "<w:r " up to its
								// "</w:r>", adds it to strData1 followed by "~~~", and removes it
								// from strData. For example, "<w:r ><w:t>Hi</w:t></w:r><w:r
								// ><w:drawing/></w:r>" gives "<w:r ><w:t>Hi</w:t>~~~<w:r
								// ><w:drawing/>~~~", and the loop stops when no run is left.
								while (strData.contains("<w:r ")) {
									strData1 = strData1
											+ strData.substring(
													strData.indexOf("<w:r "),
													strData.indexOf("</w:r>"))
											+ "~~~";
									strData = strData.substring(0,
											strData.indexOf("<w:r "))
											+ strData.substring(strData
													.indexOf("</w:r>")
													+ "</w:r>".length());
								}
								if (strData1.length() > 0) {
									// split drops the trailing empty piece after the last "~~~",
									// so arrData holds exactly one entry per run.
									String[] arrData = strData1
											.split("~~~");
									// Drawing runs become "[IMAGE]" markers and text runs give the
									// text between "<w:t...>" and "</w:t". A run with no "</w:t"
									// and no drawing adds one space.
									for (int k = 0; k < arrData.length; k++) {
										if (arrData[k].contains("w:drawing")) {
											strPara = strPara + "[IMAGE]";
										} else if (!arrData[k].contains("</w:t")) {
											strPara = strPara + " ";
										} else if (arrData[k].substring(
												arrData[k]
														.indexOf(
																">",
																arrData[k]
																		.indexOf("<w:t")) + 1,
												arrData[k].indexOf("</w:t"))
												.length() > 0) {
											strPara = strPara
													+ arrData[k]
															.substring(
																	arrData[k]
																			.indexOf(
																					">",
																					arrData[k]
																							.indexOf("<w:t")) + 1,
																	arrData[k]
																			.indexOf("</w:t"));
										} else {
											strPara = strPara + " ";
										}
									}
								}
							}
							// strPara keeps the "[IMAGE]" markers as the plain question text.
							// strQuestionHtml starts as a copy, and its markers are replaced with
							// img tags below.
							strQuestionHtml = strPara;
							for (int i = 0; i < paragraph.getCTP()
									.getDomNode().getChildNodes().getLength(); i++) {
								Element ele = (Element) paragraph.getCTP()
										.getDomNode().getChildNodes().item(i);
								// The !imgPath test is true only if imgPath was left set from
								// before, and then an element with no "pic:cNvPr" would be cast
								// from null. Each drawing's picture relationship id ("r:embed" of
								// its "a:blip") ends with "!!" so the ids can be split apart later.
								if (ele.getElementsByTagName("pic:cNvPr")
										.getLength() > 0 || !imgPath.equals("")) {
									if (!imgName.equals("")) {
										imgName = imgName
												+ ((Element) ele
														.getElementsByTagName(
																"a:blip")
														.item(0))
														.getAttribute("r:embed")
												+ "!!";
									} else {
										imgName = ((Element) ele
												.getElementsByTagName(
														"a:blip").item(0))
												.getAttribute("r:embed") + "!!";
									}
								}
							}
							if (imgName.length() > 0) {
								// For example, "a!!b!!" splits into the two ids "a" and "b"; the
								// trailing empty piece is dropped.
								String[] arrImagesName = imgName.split("!!");
								for (int imgCount1 = 0; imgCount1 < arrImagesName.length; imgCount1++) {
									// arrImages1 holds "path~~id" pairs that link a drawing's
									// picture relationship id to an image path already handed
									// out, so a drawing reused later gets the same path again.
									if (arrImages1.size() > 0) {
										for (String strName : arrImages1) {
											if (strName.endsWith("~~" + arrImagesName[imgCount1])) {
												imgPath = strName.split("~~")[0].trim();
												break;
											}
										}
										// For an id not seen yet, the picture that the id names
										// is taken.
										if (imgPath.equals("")) {
											imgPath = "images/" + document.getPictureDataByID(arrImagesName[imgCount1]).getFileName();
											arrImages1.add(imgPath + "~~" + arrImagesName[imgCount1]);
										}
									} else {
										// The very first drawing in the document takes the
										// picture that its id names.
										imgPath = "images/" + document.getPictureDataByID(arrImagesName[imgCount1]).getFileName();
										arrImages1.add(imgPath + "~~" + arrImagesName[imgCount1]);
									}
									// Each image replaces the first "[IMAGE]" still left, so
									// drawings and images are paired in the order they appear. If
									// there are fewer markers than ids, indexOf returns -1 and
									// substring throws.
									strQuestionHtml = strQuestionHtml.substring(0,strQuestionHtml.indexOf("[IMAGE]"))
											+ "<img src=\"" + imgPath+ "\" _mce_src=\"" + imgPath + "\">"
											+ strQuestionHtml.substring(strQuestionHtml.indexOf("[IMAGE]")+ "[IMAGE]".length());
									// Paths are joined with "~~!", matching the split in
									// parseMCImageForQuestion and parseImageForOption.
									strImages = strImages + imgPath + "~~!";
									imgPath = "";
								}
							}
							// For example, "Hi[IMAGE]" with image1.png becomes "<div>Hi<img
							// src="images/image1.png" _mce_src="images/image1.png"></div>".
							strQuestionHtml = "<div>" + strQuestionHtml
									+ "</div>";
							// Order matters here. parseMCQuestion creates the question and its
							// files element, and parseMCImageForQuestion then fills that element.
							parseMCQuestion(strPara, strQuestionHtml);
							parseMCImageForQuestion(strImages);
						} else {
							// Paragraphs without drawings use POI's plain text. An empty Heading1
							// adds no question, although it was already counted above.
							if (!paragraph.getParagraphText().equals("")) {
								strQuestionHtml = "<div>"
										+ paragraph.getParagraphText() + "</div>";
								parseMCQuestion(paragraph.getParagraphText(),
										strQuestionHtml);
							}
						}
					} if (paragraph.getStyle() != null
							&& paragraph.getStyle().contains("Heading2")) {
						// Heading2 uses the same text and image extraction as Heading1, but the
						// result becomes an answer. It needs an earlier Heading1 to have set
						// answersElements and questionsTypeElement; otherwise a null field throws
						// and the outer catch stops the import.
						if (paragraph.getCTP().toString()
								.contains("w:drawing")) {
							String strPara = "";
							String strImages = "";
							if (paragraph.getCTP().toString()
									.contains("<w:r>")) {
								String strData1 = "";
								String strData = paragraph.getCTP().toString();
								strData = strData.replaceAll("<w:r>","<w:r >");
								while (strData.contains("<w:r ")) {
									strData1 = strData1
											+ strData.substring(
													strData.indexOf("<w:r "),
													strData.indexOf("</w:r>"))
											+ "~~~";
									strData = strData.substring(0,
											strData.indexOf("<w:r "))
											+ strData.substring(strData
													.indexOf("</w:r>")
													+ "</w:r>".length());
								}
								if (strData1.length() > 0) {
									String[] arrData = strData1
											.split("~~~");
									for (int k = 0; k < arrData.length; k++) {
										// Runs become markers, text or spaces under the same rules
										// as question runs.
										if (arrData[k].contains("w:drawing"))
											strPara = strPara + "[IMAGE]";
										else if (!arrData[k].contains("</w:t"))
											strPara = strPara + " ";
										else if (arrData[k].substring(
												arrData[k]
														.indexOf(
																">",
																arrData[k]
																		.indexOf("<w:t")) + 1,
												arrData[k].indexOf("</w:t"))
												.length() > 0)
											strPara = strPara
													+ arrData[k]
															.substring(
																	arrData[k]
																			.indexOf(
																					">",
																					arrData[k]
																							.indexOf("<w:t")) + 1,
																	arrData[k]
																			.indexOf("</w:t"));
										else
											strPara = strPara + " ";
									}
								}
							}
							strQuestionHtml = strPara;
							for (int i = 0; i < paragraph.getCTP()
									.getDomNode().getChildNodes().getLength(); i++) {
								Element ele = (Element) paragraph.getCTP()
										.getDomNode().getChildNodes().item(i);
								if (ele.getElementsByTagName("pic:cNvPr")
										.getLength() > 0 || !imgPath.equals("")) {
									if (!imgName.equals(""))
										imgName = imgName
												+ ((Element) ele
														.getElementsByTagName(
																"a:blip")
														.item(0))
														.getAttribute("r:embed")
												+ "!!";
									else
										imgName = ((Element) ele
												.getElementsByTagName(
														"a:blip").item(0))
												.getAttribute("r:embed") + "!!";
								}
							}
							if (imgName.length() > 0) {
								String[] arrImagesName = imgName
										.split("!!");
								for (int imgCount1 = 0; imgCount1 < arrImagesName.length; imgCount1++) {
									if (arrImages1.size() > 0) {
										for (String strName : arrImages1) {
											if (strName
													.endsWith("~~" + arrImagesName[imgCount1])) {
												imgPath = strName.split("~~")[0]
														.trim();
												break;
											}
										}
										if (imgPath.equals("")) {
											imgPath = "images/" + document
													.getPictureDataByID(arrImagesName[imgCount1])
													.getFileName();
											arrImages1
													.add(imgPath
															+ "~~"
															+ arrImagesName[imgCount1]);
										}
									} else {
										imgPath = "images/" + document
												.getPictureDataByID(arrImagesName[imgCount1])
												.getFileName();
										arrImages1.add(imgPath + "~~"+ arrImagesName[imgCount1]);
									}
									// Every branch above assigns imgPath a non-empty "images/..."
									// value, so this replacement always runs.
									if (imgPath.length() > 0) {
										strQuestionHtml = strQuestionHtml
												.substring(
														0,
														strQuestionHtml
																.indexOf("[IMAGE]"))
												+ "<img src=\"" + imgPath
												+ "\" _mce_src=\"" + imgPath
												+ "\">"
												+ strQuestionHtml
														.substring(strQuestionHtml
																.indexOf("[IMAGE]")
																+ "[IMAGE]".length());
										strImages = strImages + imgPath
												+ "~~!";
										imgPath = "";
									}
								}
							}
							strQuestionHtml = "<div>" + strQuestionHtml
									+ "</div>";
							// parseMCAnswer makes the answer and a new files element.
							// parseImageForOption then fills that files element and attaches it to
							// the answer.
							parseMCAnswer(strPara, strQuestionHtml);
							parseImageForOption(strImages);
						} else {
							// A text-only answer has no img tag, so parseMCAnswer leaves out its
							// answerhtml.
							if (!paragraph.getParagraphText().equals("")) {
								strQuestionHtml = "<div>"
										+ paragraph.getParagraphText() + "</div>";
								parseMCAnswer(paragraph.getParagraphText(),
										strQuestionHtml);
							}
						}
					}
				}
			}

			System.out.println(countQuestion + " "
					+ "questions has been successfully parsed");
			System.out.println("File saved to "+(new File(fileOutputDestination)));
			System.out.println("Images saved to "+(new File(destinationFilePath).getAbsoluteFile().getParent()+"\\images"));
			// The count is written only here, so files saved during the loop have an empty
			// numberofquestions.
			numberofquestionsElement.appendChild(parserDocument
					.createTextNode(Integer.toString(countQuestion)));
			// This last save holds the complete tree, including the count.
			saveToFile(parserDocument);

		} catch (Exception e) {
			// Errors are printed, not rethrown, so the caller cannot tell a failed import from one
			// that succeeded.
			e.printStackTrace();
			System.out.println("Some error occured.");
		}

	}

	// ======================Create Xml==============================================//

	public void parseXml() throws ParserConfigurationException,
			SAXException, IOException {
		// create the root element and add it to the document
		Element rootElementQuestionList = parserDocument
				.createElement("questionlist");
		// Builds the root questionlist with properties, questionlisttemplate and an empty
		// questions container. It must run only once per parserDocument, because a DOM document
		// accepts just one root element.
		Element propertyElement = parserDocument.createElement("properties");
		Element guidElement = parserDocument.createElement("guid");
		// A 32-character uppercase hex id: the random UUID with its four dashes removed.
		guidElement.appendChild(parserDocument.createTextNode(UUID
				.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element descriptionElement = parserDocument
				.createElement("description");
		// The description and date elements stay empty.
		Element dateElement = parserDocument.createElement("date");

		// Template defaults: correct 1, incorrect 0, bullet style 2, show results True, countdown
		// 30, response grid 0. The font, type and choice elements stay empty.
		questionlisttemplateElement = parserDocument
				.createElement("questionlisttemplate");

		Element correctvalueElement = parserDocument
				.createElement("correctvalue");
		correctvalueElement.appendChild(parserDocument.createTextNode("1"));

		Element incorrectvalueElement = parserDocument
				.createElement("incorrectvalue");
		incorrectvalueElement.appendChild(parserDocument.createTextNode("0"));

		// Kept in a field so parseDocx can fill in the count at the end.
		numberofquestionsElement = parserDocument
				.createElement("numberofquestions");

		Element questiontypeElement = parserDocument
				.createElement("questiontype");

		Element numberofchoicesElement = parserDocument
				.createElement("numberofchoices");

		Element bulletstyleElement = parserDocument
				.createElement("bulletstyle");
		bulletstyleElement.appendChild(parserDocument.createTextNode("2"));

		Element questionfontElement = parserDocument
				.createElement("questionfont");

		Element questionfontsizeElement = parserDocument
				.createElement("questionfontsize");

		Element answerfontElement = parserDocument
				.createElement("answerfont");

		Element answerfontsizeElement = parserDocument
				.createElement("answerfontsize");

		Element showresultsElement = parserDocument
				.createElement("showresults");
		showresultsElement.appendChild(parserDocument.createTextNode("True"));

		Element countdowntimeElement = parserDocument
				.createElement("countdowntime");
		countdowntimeElement.appendChild(parserDocument.createTextNode("30"));

		Element responsegridElement = parserDocument
				.createElement("responsegrid");
		responsegridElement.appendChild(parserDocument.createTextNode("0"));

		// Lets tag them with child under a root: questionlisttemplate
		questionlisttemplateElement.appendChild(correctvalueElement);
		questionlisttemplateElement.appendChild(incorrectvalueElement);
		questionlisttemplateElement.appendChild(numberofquestionsElement);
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

		// Lets tag them with child under a root: questions
		questions = parserDocument.createElement("questions");

		// Lets tag them with child under a root: properties

		propertyElement.appendChild(guidElement);
		propertyElement.appendChild(descriptionElement);
		propertyElement.appendChild(dateElement);

		// The root's children are appended in the order properties, template, questions, which
		// fixes their order in the output.
		parserDocument.appendChild(rootElementQuestionList);
		rootElementQuestionList.appendChild(propertyElement);
		rootElementQuestionList.appendChild(questionlisttemplateElement);
		rootElementQuestionList.appendChild(questions);
		// Saves the skeleton at once, so the output file exists even if reading the pictures fails
		// later.
		saveToFile(parserDocument);
	}

	// ================================Open XML create Question element of Multiplechoice
	// type============================//

	public void parseMCQuestion(String questionText, String strQuestionHtml) {

		// Starts a new multichoice question and makes it current. The fresh answers element made
		// below also becomes current, so later answers attach to this question.
		questionsTypeElement = parserDocument.createElement("multichoice");
		Element guidElements = parserDocument.createElement("guid");
		// guid, repollguid and sourceid each get their own random id of the same 32-character
		// form.
		guidElements.appendChild(parserDocument.createTextNode(UUID
				.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element repollguidElement = parserDocument.createElement("repollguid");
		repollguidElement.appendChild(parserDocument.createTextNode(UUID
				.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element sourceidElement = parserDocument.createElement("sourceid");
		sourceidElement.appendChild(parserDocument.createTextNode(UUID
				.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element showresultsElements = parserDocument.createElement("showresults");
		showresultsElements.appendChild(parserDocument.createTextNode("True"));
		Element responsegridElements = parserDocument.createElement("responsegrid");
		responsegridElements.appendChild(parserDocument.createTextNode("0"));
		Element countdowntimeElements = parserDocument.createElement("countdowntime");
		countdowntimeElements.appendChild(parserDocument.createTextNode("30"));
		Element correctvalueElements = parserDocument.createElement("correctvalue");
		correctvalueElements.appendChild(parserDocument.createTextNode("1"));
		Element incorrectvalueElements = parserDocument.createElement("incorrectvalue");
		incorrectvalueElements.appendChild(parserDocument.createTextNode("0"));
		// Stored in the field so that parseMCImageForQuestion can fill it right after this call.
		filesElement = parserDocument.createElement("files");
		Element responselimitElements = parserDocument.createElement("responselimit");
		responselimitElements.appendChild(parserDocument.createTextNode("1"));
		Element bulletstyleElements = parserDocument.createElement("bulletstyle");
		bulletstyleElements.appendChild(parserDocument.createTextNode("2"));
		Element questionTextElement = parserDocument.createElement("questiontext");
		Element questionTextHtmlElement = parserDocument.createElement("questiontexthtml");
		answersElements = parserDocument.createElement("answers");
		
		questionTextElement.appendChild(parserDocument.createTextNode(questionText));
		questionTextHtmlElement.appendChild(parserDocument.createTextNode(strQuestionHtml));

		questionsTypeElement.appendChild(guidElements);
		questionsTypeElement.appendChild(repollguidElement);
		questionsTypeElement.appendChild(sourceidElement);
		questionsTypeElement.appendChild(questionTextElement);
		// The HTML text is kept only when it holds an img tag; text-only questions carry just
		// questiontext.
		if(strQuestionHtml.contains("<img src")){
			questionsTypeElement.appendChild(questionTextHtmlElement);
		}
		questionsTypeElement.appendChild(showresultsElements);
		questionsTypeElement.appendChild(responsegridElements);
		questionsTypeElement.appendChild(countdowntimeElements);
		// Files are attached only when the plain text has an "[IMAGE]" marker, meaning a drawing
		// run was found.
		if(questionText.contains("[IMAGE]")){
			questionsTypeElement.appendChild(filesElement);
		}
		questionsTypeElement.appendChild(correctvalueElements);
		questionsTypeElement.appendChild(incorrectvalueElements);
		questionsTypeElement.appendChild(responselimitElements);
		questionsTypeElement.appendChild(bulletstyleElements);
		questionsTypeElement.appendChild(answersElements);
		// The child order of the question element is fixed by the sequence of appends above.
		questions.appendChild(questionsTypeElement);
		saveToFile(parserDocument);
	}

	// ================================Open XML create Answer element============================//

	public void parseMCAnswer(String option, String strAnswerHtml) {
		// Adds an answer to the latest question's answers element. Each answer gets valuetype 0
		// and its own guid.
		answerElement = parserDocument.createElement("answer");
		Element answerTextElement = parserDocument
				.createElement("answertext");
		Element answerTextHtmlElement = parserDocument.createElement("answerhtml");
		// A new files element that is attached to the answer only if parseImageForOption runs
		// next.
		filesElement = parserDocument.createElement("files");
		Element valueTypeElement = parserDocument.createElement("valuetype");
		valueTypeElement.appendChild(parserDocument.createTextNode("0"));
		Element  guidElement = parserDocument.createElement("guid");
		guidElement.appendChild(parserDocument.createTextNode(UUID
				.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		answerTextElement.appendChild(parserDocument
				.createTextNode(option));
		answerTextHtmlElement.appendChild(parserDocument.createTextNode(strAnswerHtml));

		answerElement.appendChild(guidElement);
		answerElement.appendChild(answerTextElement);
		// The HTML text is kept only when it holds an img tag, as for questions.
		if(strAnswerHtml.contains("<img src")){
			answerElement.appendChild(answerTextHtmlElement);
		}
		answerElement.appendChild(valueTypeElement);
		answersElements.appendChild(answerElement);
		// Appending a node that is already a child moves it to the end under DOM rules. No copy is
		// added, and answers stays the question's last child.
		questionsTypeElement.appendChild(answersElements);
		saveToFile(parserDocument);
	}

	/**
	 * Splits the "~~!"-joined paths, adds one file/path entry for each to the current files
	 * element, and attaches that element to the current answer. For example,
	 * "images/image1.png~~!images/image2.png~~!" gives two entries.
	 */
	public void parseImageForOption(String paths) {
		// This local array hides the field of the same name; the field is left untouched.
		String[] arrImages = paths.split("~~!");
		for (int i = 0; i < arrImages.length; i++) {
			Element fileElement = parserDocument.createElement("file");
			Element pathElement = parserDocument.createElement("path");
			pathElement
					.appendChild(parserDocument.createTextNode(arrImages[i]));
			fileElement.appendChild(pathElement);
			filesElement.appendChild(fileElement);
		}
		// These appends move nodes that are already in place, so the answer and answers stay last
		// and are not duplicated.
		answerElement.appendChild(filesElement);
		answersElements.appendChild(answerElement);
		questionsTypeElement.appendChild(answersElements);
		saveToFile(parserDocument);

	}
	/**
	 * Fills the files element made by the last parseMCQuestion call. That element is part of the
	 * tree only when the question text had an "[IMAGE]" marker.
	 */
	public void parseMCImageForQuestion(String paths) {
		String[] arrImages = paths.split("~~!");
		for (int i = 0; i < arrImages.length; i++) {
			Element fileElement = parserDocument.createElement("file");
			Element pathElement = parserDocument.createElement("path");
			pathElement
					.appendChild(parserDocument.createTextNode(arrImages[i]));
			fileElement.appendChild(pathElement);
			filesElement.appendChild(fileElement);
		}
		
		saveToFile(parserDocument);
		
	}
	
	/**
	 * Serializes the whole DOM with a default identity Transformer to the static
	 * destinationFilePath, replacing the file on each call. parseDocx must have set that path
	 * first.
	 */
	public static void saveToFile(Document parserDocument) {
		// create the xml file
		TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		Transformer transformer= null;
		try {
			transformer = transformerFactory.newTransformer();
		} catch (TransformerConfigurationException transformerConfigurationException) {
			// The failure is only printed, and transformer stays null.
			transformerConfigurationException.printStackTrace();
		}
		DOMSource source = new DOMSource(parserDocument);
		StreamResult result = new StreamResult(new File(destinationFilePath));
		try {
			// Transform errors are printed, not thrown, so the caller goes on as if the save
			// worked.
			transformer.transform(source, result);
		} catch (TransformerException transformerException) {
			transformerException.printStackTrace();
		}
	}
}
