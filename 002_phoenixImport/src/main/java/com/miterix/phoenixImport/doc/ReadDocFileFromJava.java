package com.miterix.phoenixImport.doc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ReadDocFileFromJava
{
	Document parserDocument;

	Element questions;

	Element answerElement;

	Element questionsTypeElement;

	Element questionlisttemplateElement;

	Element answersElements;

	Element filesElement;

	Element numberofquestionsElement;

	static String destinationFilePath;

	static int countQuestion = 0;

	public void parseDocFile(String filePathName, String destinationPath) throws ParserConfigurationException, SAXException, IOException
	{
		destinationFilePath = destinationPath;
		countQuestion = 0;
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

		parserDocument = documentBuilder.newDocument();

		String filesname = filePathName;
		POIFSFileSystem fs = null;

		try
		{
			fs = new POIFSFileSystem(new FileInputStream(filesname));
			HWPFDocument document = new HWPFDocument(fs);
			parseXml();
			Range range = document.getRange();
			WordExtractor we;
			we = new WordExtractor(document);
			String[] paragraphs = we.getParagraphText();
			List<Picture> pictureList = document.getPicturesTable().getAllPictures();

			ArrayList<String> imgPath = new ArrayList<String>();
			for (int j = 0; j < pictureList.size(); j++)
			{
				try
				{
					String imagePath = (new File(destinationFilePath)).getAbsoluteFile().getParent();
					File fileImagePath = new File(imagePath + "/images");
					fileImagePath.mkdirs();

					String strPath = fileImagePath + "/image" + j + ".jpg";
					FileOutputStream fileOutputStream = new FileOutputStream(strPath);
					imgPath.add("images/image" + j + ".jpg");
					Picture picture = pictureList.get(j);
					picture.writeImageContent(fileOutputStream);
					fileOutputStream.close();
				} catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
			}

			System.out.println("Images saved to " + (new File(destinationFilePath)).getAbsoluteFile().getParent() + "\\images");

			int j = 0;
			int iCountImage = 0;
			String strQuestion = "";
			String strOption = "";
			String strQuestionHtml = "";
			for (int i = 0; i < range.numParagraphs(); i++)
			{
				Paragraph par = range.getParagraph(i);

				if (paragraphs[i].trim().length() > 0)
				{
					strQuestionHtml = "";
					strQuestion = par.text();
					if (par.getStyleIndex() == 1)
					{
						j = 0;
						countQuestion = countQuestion + 1;

						// Embedded pictures show up as \u0001 in the paragraph text
						if (strQuestion.contains("\u0001"))
						{
							strQuestion = strQuestion.replaceAll("\u0001", "[IMAGE]");

							strQuestionHtml = strQuestion.trim();
							String strImagePath = strQuestion;

							int count = 0;
							while (strImagePath.contains("[IMAGE]"))
							{
								strImagePath = strImagePath.substring(strImagePath.indexOf("[IMAGE]") + 4);
								count++;
							}
							strImagePath = "";
							for (int count1 = 0; count1 < count; count1++)
							{
								strQuestionHtml = strQuestionHtml.substring(0, strQuestionHtml.indexOf("[IMAGE]"))
										+ "<img src=\"" + imgPath.get(iCountImage) + "\" _mce_src=\"" + imgPath.get(iCountImage) + "\">"
										+ strQuestionHtml.substring(strQuestionHtml.indexOf("[IMAGE]") + "[IMAGE]".length());
								strImagePath = strImagePath + imgPath.get(iCountImage++) + "~~";
							}

							strQuestionHtml = "<div>" + strQuestionHtml + "</div>";

							parseMCQuestion(strQuestion.trim(), strQuestionHtml);

							if (strImagePath.length() > 0)
							{
								parseImageforQuestion(strImagePath);
							}
						} else
						{
							strQuestionHtml = "<div>" + strQuestion.trim() + "</div>";
							parseMCQuestion(strQuestion.trim(), strQuestionHtml);
						}
					} else if (par.getStyleIndex() == 2)
					{
						if (strQuestion.contains("\u0001"))
						{
							strQuestion = strQuestion.replaceAll("\u0001", "[IMAGE]");

							strQuestionHtml = strQuestion.trim();
							String strImagePath = strQuestion;

							int count = 0;
							while (strImagePath.contains("[IMAGE]"))
							{
								strImagePath = strImagePath.substring(strImagePath.indexOf("[IMAGE]") + 4);
								count++;
							}
							strImagePath = "";
							for (int count1 = 0; count1 < count; count1++)
							{
								strQuestionHtml = strQuestionHtml.substring(0, strQuestionHtml.indexOf("[IMAGE]"))
										+ "<img src=\"" + imgPath.get(iCountImage) + "\" _mce_src=\"" + imgPath.get(iCountImage) + "\">"
										+ strQuestionHtml.substring(strQuestionHtml.indexOf("[IMAGE]") + "[IMAGE]".length());
								strImagePath = strImagePath + imgPath.get(iCountImage++) + "~~";
							}

							strQuestionHtml = "<div>" + strQuestionHtml + "</div>";

							parseMCAnswer(strQuestion.trim(), strQuestionHtml);

							if (strImagePath.length() > 0)
							{
								parseImageforAnswers(strImagePath);
							}
						} else
						{
							strQuestionHtml = "<div>" + strQuestion.trim() + "</div>";
							parseMCAnswer(strQuestion.trim(), strQuestionHtml);
						}
					}
				}

			}

			System.out.println(countQuestion + " " + "questions has been successfully parsed");
			System.out.println("File saved to " + new File(destinationPath));

			numberofquestionsElement.appendChild(parserDocument.createTextNode(Integer.toString(countQuestion)));
			saveToFile(parserDocument);

		} catch (Exception e)
		{
			System.out.println("Unable to read the file");
			throw new IOException("Unable to read the file", e);
		}

	}

	public void parseXml() throws ParserConfigurationException, SAXException, IOException
	{
		Element rootElementQuestionList = parserDocument.createElement("questionlist");
		Element propertyElement = parserDocument.createElement("properties");
		Element guidElement = parserDocument.createElement("guid");
		guidElement.appendChild(parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element descriptionElement = parserDocument.createElement("description");
		Element dateElement = parserDocument.createElement("date");
		questionlisttemplateElement = parserDocument.createElement("questionlisttemplate");
		Element correctvalueElement = parserDocument.createElement("correctvalue");
		correctvalueElement.appendChild(parserDocument.createTextNode("1"));
		Element incorrectvalueElement = parserDocument.createElement("incorrectvalue");
		incorrectvalueElement.appendChild(parserDocument.createTextNode("0"));
		numberofquestionsElement = parserDocument.createElement("numberofquestions");
		Element questiontypeElement = parserDocument.createElement("questiontype");
		Element numberofchoicesElement = parserDocument.createElement("numberofchoices");
		Element bulletstyleElement = parserDocument.createElement("bulletstyle");
		bulletstyleElement.appendChild(parserDocument.createTextNode("2"));
		Element questionfontElement = parserDocument.createElement("questionfont");
		Element questionfontsizeElement = parserDocument.createElement("questionfontsize");
		Element answerfontElement = parserDocument.createElement("answerfont");
		Element answerfontsizeElement = parserDocument.createElement("answerfontsize");
		Element showresultsElement = parserDocument.createElement("showresults");
		showresultsElement.appendChild(parserDocument.createTextNode("True"));
		Element countdowntimeElement = parserDocument.createElement("countdowntime");
		countdowntimeElement.appendChild(parserDocument.createTextNode("30"));
		Element responsegridElement = parserDocument.createElement("responsegrid");
		responsegridElement.appendChild(parserDocument.createTextNode("0"));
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
		questions = parserDocument.createElement("questions");

		propertyElement.appendChild(guidElement);
		propertyElement.appendChild(descriptionElement);
		propertyElement.appendChild(dateElement);
		parserDocument.appendChild(rootElementQuestionList);
		rootElementQuestionList.appendChild(propertyElement);
		rootElementQuestionList.appendChild(questionlisttemplateElement);
		rootElementQuestionList.appendChild(questions);

		saveToFile(parserDocument);
	}

	public void parseMCQuestion(String questionText, String strQuestionHtml)
	{
		questionsTypeElement = parserDocument.createElement("multichoice");
		Element guidElements = parserDocument.createElement("guid");
		filesElement = parserDocument.createElement("files");
		guidElements.appendChild(parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element repollguidElement = parserDocument.createElement("repollguid");
		repollguidElement.appendChild(parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element sourceidElement = parserDocument.createElement("sourceid");
		sourceidElement.appendChild(parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));
		Element questionTextElement = parserDocument.createElement("questiontext");
		questionTextElement.appendChild(parserDocument.createTextNode(questionText));
		Element questionTextHtmlElement = parserDocument.createElement("questiontexthtml");
		questionTextHtmlElement.appendChild(parserDocument.createTextNode(strQuestionHtml));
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
		Element responselimitElements = parserDocument.createElement("responselimit");
		responselimitElements.appendChild(parserDocument.createTextNode("1"));
		Element bulletstyleElements = parserDocument.createElement("bulletstyle");
		bulletstyleElements.appendChild(parserDocument.createTextNode("2"));
		answersElements = parserDocument.createElement("answers");

		questionsTypeElement.appendChild(guidElements);
		questionsTypeElement.appendChild(repollguidElement);
		questionsTypeElement.appendChild(sourceidElement);
		questionsTypeElement.appendChild(questionTextElement);
		if (strQuestionHtml.contains("<img src"))
		{
			questionsTypeElement.appendChild(questionTextHtmlElement);
		}
		questionsTypeElement.appendChild(showresultsElements);
		questionsTypeElement.appendChild(responsegridElements);
		questionsTypeElement.appendChild(countdowntimeElements);
		if (questionText.contains("[IMAGE]"))
		{
			questionsTypeElement.appendChild(filesElement);
		}
		questionsTypeElement.appendChild(correctvalueElements);
		questionsTypeElement.appendChild(incorrectvalueElements);
		questionsTypeElement.appendChild(responselimitElements);
		questionsTypeElement.appendChild(bulletstyleElements);
		questionsTypeElement.appendChild(answersElements);
		questions.appendChild(questionsTypeElement);
		saveToFile(parserDocument);
	}

	public void parseMCAnswer(String option, String strAnswerHtml)
	{
		answerElement = parserDocument.createElement("answer");
		Element answerTextElement = parserDocument.createElement("answertext");
		Element answerTextHtmlElement = parserDocument.createElement("answerhtml");
		Element valueTypeElement = parserDocument.createElement("valuetype");
		valueTypeElement.appendChild(parserDocument.createTextNode("0"));
		Element guidElement = parserDocument.createElement("guid");
		guidElement.appendChild(parserDocument.createTextNode(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "")));

		answerTextElement.appendChild(parserDocument.createTextNode(option));
		answerTextHtmlElement.appendChild(parserDocument.createTextNode(strAnswerHtml));
		answerElement.appendChild(guidElement);
		answerElement.appendChild(answerTextElement);
		if (strAnswerHtml.contains("<img src"))
		{
			answerElement.appendChild(answerTextHtmlElement);
		}
		answerElement.appendChild(valueTypeElement);
		if (option.contains("[IMAGE]"))
		{
			filesElement = parserDocument.createElement("files");
			answerElement.appendChild(filesElement);
		}
		answersElements.appendChild(answerElement);
		questionsTypeElement.appendChild(answersElements);
		saveToFile(parserDocument);
	}

	public void parseImageforAnswers(String path)
	{
		String[] arrImages = path.split("~~");
		for (int i = 0; i < arrImages.length; i++)
		{
			Element fileElement = parserDocument.createElement("file");
			Element pathElement = parserDocument.createElement("path");
			pathElement.appendChild(parserDocument.createTextNode(arrImages[i].trim()));
			fileElement.appendChild(pathElement);
			filesElement.appendChild(fileElement);
		}
		saveToFile(parserDocument);
	}

	public void parseImageforQuestion(String path)
	{
		String[] arrImages = path.split("~~");
		for (int i = 0; i < arrImages.length; i++)
		{
			Element fileElement = parserDocument.createElement("file");
			Element pathElement = parserDocument.createElement("path");
			pathElement.appendChild(parserDocument.createTextNode(arrImages[i].trim()));
			fileElement.appendChild(pathElement);
			filesElement.appendChild(fileElement);
		}
		saveToFile(parserDocument);
	}

	public static void saveToFile(Document parserDocument)
	{
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = null;

		try
		{
			transformer = transformerFactory.newTransformer();
		} catch (TransformerConfigurationException transformerConfigurationException)
		{
			transformerConfigurationException.printStackTrace();
		}

		DOMSource source = new DOMSource(parserDocument);
		StreamResult result = new StreamResult(new File(destinationFilePath));

		try
		{
			transformer.transform(source, result);
		} catch (TransformerException transformerException)
		{
			transformerException.printStackTrace();
		}
	}

}
