/*
 * Command-line entry point that picks an importer from the input file's extension and writes an
 * XML result to the second argument. Files ending in .docx, .doc and .rtf go straight to their
 * parsers. An .xml input is parsed once to detect Respondus content, whose listed resources are
 * each handed to RespondusQTI, and a path containing questionDB.xml is handed to ExamViewQTI.
 * Problems are printed rather than thrown.
 */
package com.miterix.phoenixImport.wrapper;

import com.miterix.phoenixImport.doc.ReadDocFileFromJava;
import com.miterix.phoenixImport.docx.ReadAndParseDocxFile;
import com.miterix.phoenixImport.examviewqti.ExamViewQTI;
import com.miterix.phoenixImport.respondus.RespondusQTI;
import com.miterix.phoenixImport.rtf.UpdatedRtfParser;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApplicationWrapper {

	public static void main(String[] args) {
		String extension = "";
		String nameTagValue = null;
		// With no arguments the program exits with status 0. A missing second argument is not
		// checked here; it surfaces as an exception caught at the end.
		if (args.length == 0) {
			System.out.println("No File Found");
			System.exit(0);
		}

		try {
			File file = new File(args[0]);
			if (file.exists()) {
				// The output path needs a dot. Without one, lastIndexOf returns -1, substring
				// throws, and the generic handler below reports it.
				String outExtension = args[1].substring(args[1].lastIndexOf("."));
				if (outExtension.toUpperCase().equalsIgnoreCase(".XML")) {
					int dotPos = args[0].lastIndexOf(".");
					extension = args[0].substring(dotPos);
					if (extension.equalsIgnoreCase(".docx")) {
						ReadAndParseDocxFile readAndParseDocxFile = new ReadAndParseDocxFile();
						readAndParseDocxFile.parseDocx(args[0], args[1]);
					} else if (extension.equalsIgnoreCase(".doc")) {
						ReadDocFileFromJava readDocFile = new ReadDocFileFromJava();
						readDocFile.parseDocFile(args[0], args[1]);
					} else if (extension.equalsIgnoreCase(".rtf")) {
						Timestamp lTime = new Timestamp(new Date().getTime());
						UpdatedRtfParser readRtfFile = new UpdatedRtfParser();
						readRtfFile.parseRtfFile(args[0], args[1]);
						Timestamp lTime1 = new Timestamp(new Date().getTime());
						// Elapsed time is shown in whole seconds, so 2500 ms prints as 2.
						System.out.println("Total Time: " + ((lTime1.getTime() - lTime.getTime()) / 1000) + " Seconds");
						System.out.println("File save To " + new File(args[1].trim()));

					} else if (extension.equalsIgnoreCase(".xml")) {
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						// Do not resolve external entities or DTDs from the input file
						dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
						dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
						dbf.setExpandEntityReferences(false);
						DocumentBuilder db = dbf.newDocumentBuilder();
						Document doc = db.parse(args[0]);
						NodeList nameNlc = doc.getElementsByTagName("imsmd:langstring");
						// item(1) is the second langstring in document order. The text of its
						// first child decides whether the export came from Respondus.
						Element nameElements = (Element) nameNlc.item(1);
						if (nameElements != null) {
							nameTagValue = nameElements.getChildNodes().item(0).getNodeValue();
							if (nameTagValue.contains("Respondus")) {
								NodeList nl = doc.getElementsByTagName("resource");
								for (int i = 0; i < nl.getLength(); i++) {
									Element e = (Element) nl.item(i);
									// Each href is resolved against the input file's folder, and
									// every resource writes to the same output path.
									String fileName = file.getAbsoluteFile().getParent() + "/" + e.getAttribute("href");
									RespondusQTI respondusQTI = new RespondusQTI();
									respondusQTI.readResondusXml(fileName, args[1].trim());
								}
							}
						}
						// This test runs whether or not the Respondus branch ran, and it matches
						// the substring anywhere in the path.
						if (args[0].contains("questionDB.xml")) {
							ExamViewQTI examView = new ExamViewQTI();
							examView.readExamViewQTIXml(args[0].trim(), args[1].trim());
							System.out.println("File save To " + new File(args[1].trim()));
						}
					} else {
						System.out.println("Incorrect input file format.");
					}
				} else {
					System.out.println("Output file format is not xml.");
				}
			} else {
				System.out.println("Input file does not exist.");
			}
		} catch (IOException e) {
			System.out.println("unable to read from file");
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println(extension.toUpperCase() + " file format is not correct.");
			e.printStackTrace();
		}
	}
}
