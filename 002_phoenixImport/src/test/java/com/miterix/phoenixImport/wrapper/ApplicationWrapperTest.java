/*
 * Runs ApplicationWrapper.main with an input path and an output path, captures what it prints, and
 * parses the written XML with DOM to check question and answer texts, question kinds, and picture
 * paths. The inputs are a .docx built here with POI, a .doc copied from a resource, QTI packages
 * written as strings in two folder layouts, and bad arguments. The pictures are small blank PNGs
 * made with ImageIO. Tests check that copied pictures land in an images folder beside the output
 * file.
 */
package com.miterix.phoenixImport.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Runs each import job through the program's start, on input made here (the .doc is a test resource). */
public class ApplicationWrapperTest {

	/**
	 * Every test that writes output calls runToXml once, so the folder named out is created only
	 * once in each root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs the program on input into out.xml in a new folder and returns what it printed. */
	private String run(File input, File out) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The printed text is encoded and decoded with the default charset. The finally restores
		// System.out even when main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			ApplicationWrapper.main(new String[] { input.getPath(), out.getPath() });
		} finally {
			System.setOut(stdout);
		}
		return printed.toString();
	}

	private File runToXml(File input) throws Exception {
		// Putting the output in its own folder keeps its images directory apart from the input
		// files.
		File out = new File(folder.newFolder("out"), "out.xml");
		run(input, out);
		return out;
	}

	private static List<String> texts(File xml, String tag) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		NodeList nodes = document.getElementsByTagName(tag);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Text content is trimmed and entities are decoded, so an escaped "<" in the output
			// reads back as "<".
			texts.add(nodes.item(i).getTextContent().trim());
		}
		return texts;
	}

	private static List<String> questionKinds(File xml) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		List<String> kinds = new ArrayList<String>();
		// Records the element names of the direct children of the first questions element. Any
		// whitespace text node between them would show up as "#text", so the expected lists hold
		// only when the output has none.
		for (Node n = document.getElementsByTagName("questions").item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			kinds.add(n.getNodeName());
		}
		return kinds;
	}

	private static byte[] png() throws Exception {
		return png(4);
	}

	private static byte[] png(int side) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// An all-black side-by-side RGB image, so png(4) and png(5) give different bytes while
		// repeated calls with one size give the same bytes.
		ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", bytes);
		return bytes.toByteArray();
	}

	private static List<String> list(String... texts) {
		return java.util.Arrays.asList(texts);
	}

	@Test
	public void docxHeadingsBecomeQuestionsAndAnswers() throws Exception {
		XWPFDocument document = new XWPFDocument();
		// image1 is the second question's picture, so file numbers and document order differ
		document.addPictureData(png(5), XWPFDocument.PICTURE_TYPE_PNG);
		// Each pair is a style and a text. Heading1 paragraphs are expected as questions and
		// Heading2 paragraphs as answers, while the Normal paragraph must not appear.
		String[][] paragraphs = { { "Heading1", "What is 2 + 2?" }, { "Heading2", "3" }, { "Heading2", "4" },
				{ "Normal", "ignored" }, { "Heading1", "Name the capital of France." }, { "Heading2", "Paris" } };
		for (String[] text : paragraphs) {
			XWPFParagraph paragraph = document.createParagraph();
			paragraph.setStyle(text[0]);
			paragraph.createRun().setText(text[1]);
			if (text[0].equals("Heading1")) {
				paragraph.createRun().addPicture(new ByteArrayInputStream(png(text[1].startsWith("What") ? 4 : 5)),
						XWPFDocument.PICTURE_TYPE_PNG, "pic.png", Units.toEMU(4), Units.toEMU(4));
				// a run holding only a tab, with no text element
				paragraph.createRun().addTab();
			}
		}
		File input = folder.newFile("questions.docx");
		try (OutputStream out = new FileOutputStream(input)) {
			document.write(out);
		}
		File out = runToXml(input);
		// In a .docx, "[IMAGE]" follows the question text with no space.
		assertEquals(list("What is 2 + 2?[IMAGE]", "Name the capital of France.[IMAGE]"), texts(out, "questiontext"));
		assertEquals(list("3", "4", "Paris"), texts(out, "answertext"));
		// Paths follow document order (image2, then image1), not file numbers.
		assertEquals(list("images/image2.png", "images/image1.png"), texts(out, "path"));
		assertTrue(new File(out.getParentFile(), "images/image1.png").isFile());
	}

	@Test
	public void docHeadingsBecomeQuestionsAndAnswers() throws Exception {
		File input = folder.newFile("questions.doc");
		try (InputStream in = getClass().getResourceAsStream("questions.doc")) {
			Files.copy(in, input.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		File out = runToXml(input);
		// The .doc resource yields "[IMAGE]" after a space and only the first question has a
		// picture, saved as image0.jpg.
		assertEquals(list("What is 2 + 2? [IMAGE]", "Name the capital of France."), texts(out, "questiontext"));
		assertEquals(list("3", "4", "Paris"), texts(out, "answertext"));
		assertEquals(list("images/image0.jpg"), texts(out, "path"));
		assertTrue(new File(out.getParentFile(), "images/image0.jpg").isFile());
	}

	/** A single-answer QTI item; the option at index correct scores 1. */
	private static String choiceItem(String question, String image, int correct, String... options) {
		// The options get idents A0, A1 and so on, each with one condition setting que_score. For
		// example, correct = 1 with options "3" and "4" scores A0 as 0 and A1 as 1. Any image
		// markup goes after the question's mattext.
		String labels = "";
		String conditions = "";
		for (int i = 0; i < options.length; i++) {
			labels += "<response_label ident=\"A" + i + "\"><material><mattext>" + options[i] + "</mattext></material></response_label>";
			conditions += "<respcondition><conditionvar><varequal respident=\"R\">A" + i + "</varequal></conditionvar>"
					+ "<setvar varname=\"que_score\" action=\"Set\">" + (i == correct ? 1 : 0) + "</setvar></respcondition>";
		}
		return "<item title=\"Q\" ident=\"I\"><presentation><material><mattext>" + question + "</mattext>" + image
				+ "</material><response_lid ident=\"R\" rcardinality=\"Single\"><render_choice>" + labels
				+ "</render_choice></response_lid></presentation><resprocessing>" + conditions + "</resprocessing></item>";
	}

	/**
	 * A fill-in item whose only scored response, "Paris", sets que_score to 1.
	 */
	private static final String SHORT_ANSWER_ITEM = "<item title=\"S\" ident=\"S\"><presentation><material><mattext>"
			+ "Name the capital of France.</mattext></material><response_str ident=\"R\"><render_fib fibtype=\"String\" prompt=\"Box\"/>"
			+ "</response_str></presentation><resprocessing><respcondition><conditionvar><varequal respident=\"R\">Paris</varequal>"
			+ "</conditionvar><setvar varname=\"que_score\" action=\"Set\">1</setvar></respcondition></resprocessing></item>";

	/**
	 * All items go into one section of one assessment.
	 */
	private static String qti(String... items) {
		return "<questestinterop><assessment title=\"Quiz\"><section ident=\"S1\">" + String.join("", items)
				+ "</section></assessment></questestinterop>";
	}

	/**
	 * The uri is relative. The Respondus package keeps the file beside quiz.xml, while the
	 * ExamView layout keeps it under my_files/org0.
	 */
	private static final String PICTURE = "<matimage imagtype=\"image/png\" uri=\"pic.png\"/>";

	@Test(timeout = 60000)
	public void respondusPackageKeepsEachItemsTypeAndAnswers() throws Exception {
		File pkg = folder.newFolder("package");
		// The manifest's langstrings name Respondus, and its single resource points to quiz.xml.
		// The manifest itself is the program's input.
		Files.write(new File(pkg, "imsmanifest.xml").toPath(), ("<manifest xmlns:imsmd=\"http://www.imsglobal.org/xsd/imsmd_v1p2\">"
				+ "<metadata><imsmd:langstring>Quiz</imsmd:langstring><imsmd:langstring>Respondus 4.0</imsmd:langstring></metadata>"
				+ "<resources><resource identifier=\"R1\" href=\"quiz.xml\"/></resources></manifest>").getBytes("UTF-8"));
		// Short answer first, two true/false items with the same idents, then a choice after them.
		Files.write(new File(pkg, "quiz.xml").toPath(), qti(SHORT_ANSWER_ITEM,
				choiceItem("The sky is blue.", "", 0, "True", "False"), choiceItem("Grass is red.", "", 1, "True", "False"),
				choiceItem("What is 2 + 2?", PICTURE, 1, "3", "4"),
				// less-than signs with no tag after them, in the question and in an option
				choiceItem("Is 3 &lt; 5?", "", 0, "3 &lt; 5 holds", "It does not")).getBytes("UTF-8"));
		Files.write(new File(pkg, "pic.png").toPath(), png());
		File out = runToXml(new File(pkg, "imsmanifest.xml"));
		// Both true/false items come out as multichoice, after the short answer.
		assertEquals(list("shortanswer", "multichoice", "multichoice", "multichoice", "multichoice"), questionKinds(out));
		assertEquals(list("Paris"), texts(out, "keyword"));
		assertEquals(list("True", "False"), texts(out, "truefalse"));
		assertEquals(list("True", "False", "True", "False", "3", "4", "3 < 5 holds", "It does not"), texts(out, "answertext"));
		// Correct options map to 1 and others to -1. Traced through the correct indices 0, 1, 1
		// and 0 of the four choice items, this gives True 1, False -1; True -1, False 1; 3 -1, 4
		// 1; then 1, -1.
		assertEquals(list("1", "-1", "-1", "1", "-1", "1", "1", "-1"), texts(out, "valuetype"));
		assertTrue(texts(out, "questiontext").toString(), texts(out, "questiontext").contains("Is 3 < 5?"));
		assertTrue(new File(out.getParentFile(), "images/pic.png").isFile());
	}

	@Test
	public void examViewQuestionDbTakesPicturesFromMyFiles() throws Exception {
		File pkg = folder.newFolder("package");
		File db = new File(pkg, "db");
		File pictures = new File(pkg, "my_files/org0");
		// Both directories must be created, and && skips the second only if the first fails.
		assertTrue(db.mkdirs() && pictures.mkdirs());
		Files.write(new File(db, "questionDB.xml").toPath(),
				qti(choiceItem("What is 2 + 2?", PICTURE, 1, "3", "4"), SHORT_ANSWER_ITEM).getBytes("UTF-8"));
		Files.write(new File(pictures, "pic.png").toPath(), png());
		// The input is the questionDB.xml under db, while its picture sits in the sibling
		// my_files/org0 folder.
		File out = runToXml(new File(db, "questionDB.xml"));
		assertEquals(list("multichoice", "shortanswer"), questionKinds(out));
		assertEquals(list("3", "4"), texts(out, "answertext"));
		assertEquals(list("Paris"), texts(out, "keyword"));
		assertEquals(list("images/pic.png"), texts(out, "path"));
		assertTrue(new File(out.getParentFile(), "images/pic.png").isFile());
	}

	@Test
	public void refusesUnknownKindMissingInputAndNonXmlOutput() throws Exception {
		// An empty but existing .txt file, so it fails on its extension, not on being missing.
		File text = folder.newFile("questions.txt");
		File out = new File(folder.getRoot(), "out.xml");
		assertTrue(run(text, out).contains("Incorrect input file format."));
		assertTrue(run(new File(folder.getRoot(), "missing.docx"), out).contains("Input file does not exist."));
		// Neither refused run may create the output file.
		assertFalse(out.exists());
		// The same .txt input is used again, and the test checks only that the output-format
		// message appears.
		assertTrue(run(text, new File(folder.getRoot(), "out.txt")).contains("Output file format is not xml."));
		assertFalse(new File(folder.getRoot(), "out.txt").exists());
	}
}
