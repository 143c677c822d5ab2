/*
 * Runs the rtf import end to end. write builds a question bank from snippets: section headings,
 * numbered questions and option table rows, then an ANSWER SECTION that repeats the headings with
 * ANS: lines. run starts ApplicationWrapper.main with the input and output paths, and the
 * question-list XML is read back with DOM. The tests check which kind of question each heading
 * gives, which answers come out marked correct, that answers are tied to questions by number, and
 * that an embedded picture is saved under images/ beside the XML.
 */
package com.miterix.phoenixImport.rtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miterix.phoenixImport.wrapper.ApplicationWrapper;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Hex;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The .rtf import job: an ExamView-style question bank rtf through ApplicationWrapper to question-list XML. */
public class RtfImportTest {

	/** A 2x2 PNG, written into the rtf as a picture group. */
	private static final String PNG_HEX = "89504e470d0a1a0a0000000d4948445200000002000000020802000000fdd49a7300000010494441"
			+ "54789c63f8cfc000440c100a001fee03fd8b5f14d40000000049454e44ae426082";

	/**
	 * Holds the rtf inputs, plus the XML of the tests that name an output inside it; the folder is
	 * removed after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rtfWithSeveralSectionsAndAPictureBecomesQuestionListXml() throws Exception {
		File rtf = write("questions.rtf",
				heading("SHORT ANSWER"), question("1.", "What is the capital of France?"),
				heading("MULTIPLE CHOICE"), question("2.", "Which colour is the square below?"),
				"\\pard\\plain \\f0\\fs20 {{\\pict \\pngblip\\picw2\\pich2\\picwgoal300\\pichgoal300", PNG_HEX, "}}{\\par}",
				options("Red", "Blue"),
				question("3.", "What is 2 + 2?"), options("3", "4"),
				heading("TRUE/FALSE"), question("4.", "The sun is cold."),
				heading("ESSAY"), question("5.", "Describe the water cycle."),
				heading("ANSWER SECTION"),
				heading("SHORT ANSWER"), answer("1.", "Paris"),
				heading("MULTIPLE CHOICE"), answer("2.", "A"), answer("3.", "B"),
				heading("TRUE/FALSE"), answer("4.", "F"),
				heading("ESSAY"), answer("5.", "Answers will vary."));
		// A bare output name, as in the README's start command: the XML and images/ go to the working folder.
		String out = "rtfImportTest-" + System.nanoTime() + ".xml";
		// nanoTime keeps the name apart from any file an earlier run left in the working folder.
		// The absolute file gives the parent folder that the image path is relative to.
		File xml = new File(out).getAbsoluteFile();
		try {
			run(rtf.getPath(), out);

			Element list = parse(xml);
			assertEquals("5", text(list, "numberofquestions"));
			List<Element> questions = questions(list);
			assertEquals(5, questions.size());
			// A SHORT ANSWER section comes out as an essay with no correct answer, and the picture
			// stands as [IMAGE] in the question text.
			assertQuestion(questions.get(0), "essay", "What is the capital of France?", "");
			assertQuestion(questions.get(1), "multichoice", "Which colour is the square below? [IMAGE]", "Red");
			assertQuestion(questions.get(2), "multichoice", "What is 2 + 2?", "4");
			// A TRUE/FALSE answer of F marks the False answer.
			assertQuestion(questions.get(3), "multichoice", "The sun is cold.", "False");
			assertQuestion(questions.get(4), "essay", "Describe the water cycle.", "");

			String path = text(questions.get(1), "path");
			assertTrue(path, path.startsWith("images/") && path.endsWith(".png"));
			File picture = new File(xml.getParentFile(), path);
			// The saved picture must hold exactly the bytes of the pngblip data.
			assertEquals(PNG_HEX, Hex.encodeHexString(Files.readAllBytes(picture.toPath())));
			// The picture lies in the working folder, outside the temporary folder, so it is
			// removed here.
			picture.delete();
		} finally {
			// In finally, so the XML leaves the working folder even when an assertion fails.
			xml.delete();
		}
	}

	@Test
	public void answersAreFoundByTheirNumberInWhateverOrderTheAnswerSectionsCome() throws Exception {
		// Numbers end in ')' here, and the answer sections come in a different order from the
		// question sections, so only the number can tie an answer to its question.
		File rtf = write("match.rtf",
				heading("MULTIPLE CHOICE"), question("1)", "What is 2 + 2?"), options("4", "5"),
				heading("TRUE/FALSE"), question("2)", "Fish can fly."), question("3)", "Snow is white."),
				heading("ANSWER SECTION"),
				heading("TRUE/FALSE"), answer("2)", "F"), answer("3)", "T"),
				heading("MULTIPLE CHOICE"), answer("1)", "A"));
		File xml = new File(folder.getRoot(), "out.xml");
		run(rtf.getPath(), xml.getPath());

		List<Element> questions = questions(parse(xml));
		assertEquals(3, questions.size());
		assertQuestion(questions.get(0), "multichoice", "What is 2 + 2?", "4");
		assertQuestion(questions.get(1), "multichoice", "Fish can fly.", "False");
		assertQuestion(questions.get(2), "multichoice", "Snow is white.", "True");
	}

	@Test
	public void eachSectionTypeBecomesItsKindOfQuestion() throws Exception {
		File rtf = write("types.rtf",
				heading("MULTIPLE RESPONSE"), question("1.", "Which are even?"), options("2", "3", "4"),
				heading("YES/NO"), question("2.", "Is ice hot?"),
				heading("MODIFIED TRUE/FALSE"), question("3.", "Water boils at 100 C at sea level."),
				heading("NUMERIC RESPONSE"), question("4.", "What is 6 times 7?"),
				heading("COMPLETION"), question("5.", "The capital of France is ____."), question("6.", "Two and two make ____."),
				heading("ANSWER SECTION"),
				heading("MULTIPLE RESPONSE"), answer("1.", "A, C"),
				heading("YES/NO"), answer("2.", "N"),
				heading("MODIFIED TRUE/FALSE"), answer("3.", "T"),
				heading("NUMERIC RESPONSE"), answer("4.", "42"),
				// an answer with two paragraph closes in a row
				heading("COMPLETION"), answer("5.", "Paris"), answer("6.", "four\\par}\\par"));
		File xml = new File(folder.getRoot(), "out.xml");
		run(rtf.getPath(), xml.getPath());

		List<Element> questions = questions(parse(xml));
		assertEquals(6, questions.size());
		// The answer letters A and C mark the first and third options, and responselimit is
		// expected to be 2, the number of letters given.
		assertQuestion(questions.get(0), "multichoice", "Which are even?", "2,4");
		assertEquals("2", text(questions.get(0), "responselimit"));
		assertQuestion(questions.get(1), "multichoice", "Is ice hot?", "No");
		assertQuestion(questions.get(2), "multichoice", "Water boils at 100 C at sea level.", "True");
		// A numeric question has no answers marked correct; its value is in acceptablevalue
		// instead. COMPLETION gives shortanswer questions whose answers are keywords.
		assertQuestion(questions.get(3), "numeric", "What is 6 times 7?", "");
		assertEquals("42", text(questions.get(3), "acceptablevalue"));
		assertQuestion(questions.get(4), "shortanswer", "The capital of France is ____.", "");
		assertEquals("Paris", text(questions.get(4), "keyword"));
		// The extra paragraph close after four must not end up in the keyword.
		assertEquals("four", text(questions.get(5), "keyword"));
	}

	/** Each run here loads the classes afresh, as a new start of the program would. */
	private static void run(String... args) throws Exception {
		// One URL per class path entry, so the new loader sees the same classes as the test.
		List<URL> urls = new ArrayList<URL>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		// With the platform class loader as parent, the application class path is out of the
		// delegation chain, so ApplicationWrapper and its classes load anew with fresh static
		// state. The Object cast passes args as the single argument of main instead of spreading
		// it as varargs.
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
			loader.loadClass(ApplicationWrapper.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
		}
	}

	private File write(String name, String... lines) throws Exception {
		File file = folder.newFile(name);
		// The lines sit between an rtf header with font table f0 and the closing brace, joined by
		// newlines; US-ASCII encoding means the snippets must stay ASCII.
		String body = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\n" + String.join("\n", lines) + "\n}\n";
		Files.write(file.toPath(), body.getBytes("US-ASCII"));
		return file;
	}

	private static String heading(String type) {
		return "\\pard\\plain \\b \\f0\\fs20 {" + type + "}\\plain \\f0\\fs20 {\\par}";
	}

	private static String question(String number, String text) {
		// A question line: a '____' blank and a tab, the number, a tab, then the text, each in its
		// own group.
		return "\\pard\\plain \\f0\\fs20 {____\\tab }\\plain \\f0\\fs20 {" + number + "}{\\tab }\\plain \\f0\\fs20 {" + text + "}{\\par}";
	}

	/** One table row per option, labelled a., b., … */
	private static String options(String... options) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < options.length; i++) {
			// Each option is a two-cell table row with cell edges at 700 and 3000 twips: the
			// letter 'a' + i with a period, then the option text.
			rows.append(i > 0 ? "\n" : "").append("\\trowd\\trgaph60\\cellx700\\cellx3000\\pard\\intbl\\plain \\f0\\fs20 {")
					.append((char) ('a' + i)).append(".\\cell}{").append(options[i]).append("\\cell}\\row");
		}
		return rows.toString();
	}

	private static String answer(String number, String answer) {
		// An answer line: the number, ANS: and the answer, then PTS: with 1 point.
		return "\\pard\\plain \\f0\\fs20 {" + number + "}{\\tab }\\plain \\f0\\fs20 {ANS:\\tab }\\plain \\f0\\fs20 {" + answer
				+ "}{\\tab }\\plain \\f0\\fs20 {PTS:\\tab }\\plain \\f0\\fs20 {1}{\\par}";
	}

	private static Element parse(File xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
	}

	private static List<Element> questions(Element list) {
		List<Element> questions = new ArrayList<Element>();
		// Only element children of the first questions element count, so whitespace text between
		// them is skipped and document order is kept.
		for (Node n = list.getElementsByTagName("questions").item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				questions.add((Element) n);
			}
		}
		return questions;
	}

	private static String text(Element element, String tag) {
		// Takes the first descendant with that tag; a missing tag fails with a
		// NullPointerException.
		return element.getElementsByTagName(tag).item(0).getTextContent();
	}

	/** The question's kind, text and the texts of its answers marked correct (valuetype 1), comma-joined. */
	private static void assertQuestion(Element question, String kind, String text, String correct) {
		assertEquals(kind, question.getTagName());
		assertEquals(text, text(question, "questiontext"));
		List<String> correctAnswers = new ArrayList<String>();
		for (int i = 0; i < question.getElementsByTagName("answer").getLength(); i++) {
			Element answer = (Element) question.getElementsByTagName("answer").item(i);
			if (text(answer, "valuetype").equals("1")) {
				correctAnswers.add(text(answer, "answertext"));
			}
		}
		// The question text is the failure message, so a mismatch shows which question failed.
		assertEquals(text, correct, String.join(",", correctAnswers));
	}
}
