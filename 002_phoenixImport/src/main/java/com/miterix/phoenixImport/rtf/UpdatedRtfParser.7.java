package com.miterix.phoenixImport.rtf;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class UpdatedRtfParser {

	/**
	 * All parser state is static and shared, so one parse runs at a time and counters carry over
	 * between calls unless they are reset.
	 */
	private static int totalMissedQuestion = 0;

	private static int questionToProcess = 1;

	private static int indexAnswerSection = 0;

	private static String originalQuestionText = null;

	private static SortedMap sortedQuestionTypeIndexMap = new TreeMap();
	private static StringBuffer entireQuesStr = new StringBuffer();

	private static SortedMap multipleChoice1 = new TreeMap();

	private static SortedMap multipleChoice = new TreeMap();
	// For Multiple Response Type MCQ
	private static SortedMap multipleResponse = new TreeMap();
	private static String optionMQuesStartText = "";
	private static SortedMap<Integer, String> sortedAnswerTypeIndexMap = new TreeMap<Integer, String>();

	private static StringBuffer ansSectionStr = new StringBuffer();

	/**
	 * Records where each answer-type heading appears in the text from indexAnswerSection on. The
	 * sorted map then lists answer sections in document order. Headings not found are left out.
	 */
	private static void getAnswerIndex(StringBuffer fileText) {

		ansSectionStr.append(fileText.toString().substring(
				indexAnswerSection));
		int indexTrueFalse = getIndexOfHeading(ansSectionStr,
				"{TRUE/FALSE}\\PLAIN");
		if (indexTrueFalse != -1)
			sortedAnswerTypeIndexMap.put(indexTrueFalse, "TRUE/FALSE");

		int indexModifiedTrueFalse = getIndexOfHeading(ansSectionStr,
				"{MODIFIED TRUE/FALSE}\\PLAIN");
		if (indexModifiedTrueFalse != -1)
			sortedAnswerTypeIndexMap.put(indexModifiedTrueFalse,
					"MODIFIED TRUE/FALSE");

		int indexMultipleChoice = getIndexOfHeading(ansSectionStr,
				"{MULTIPLE CHOICE}\\PLAIN");
		if (indexMultipleChoice != -1)
			sortedAnswerTypeIndexMap.put(indexMultipleChoice,
					"MULTIPLE CHOICE");

		int indexMultipleResponse = getIndexOfHeading(ansSectionStr,
				"{MULTIPLE RESPONSE}\\PLAIN");
		if (indexMultipleResponse != -1)
			sortedAnswerTypeIndexMap.put(indexMultipleResponse,
					"MULTIPLE RESPONSE");

		int indexNumericResponse = getIndexOfHeading(ansSectionStr,
				"{NUMERIC RESPONSE}\\PLAIN");
		if (indexNumericResponse != -1)
			sortedAnswerTypeIndexMap.put(indexNumericResponse,
					"NUMERIC RESPONSE");

		int indexCompletion = getIndexOfHeading(ansSectionStr,
				"{COMPLETION}\\PLAIN");
		if (indexCompletion != -1)
			sortedAnswerTypeIndexMap.put(indexCompletion, "COMPLETION");

		int indexYesNo = getIndexOfHeading(ansSectionStr, "{YES/NO}\\PLAIN");
		if (indexYesNo != -1)
			sortedAnswerTypeIndexMap.put(indexYesNo, "YES/NO");

		int indexMatching = getIndexOfHeading(ansSectionStr,
				"{MATCHING}\\PLAIN");
		if (indexMatching != -1)
			sortedAnswerTypeIndexMap.put(indexMatching, "MATCHING");

		int indexShortAnswer = getIndexOfHeading(ansSectionStr,
				"{SHORT ANSWER}\\PLAIN");
		if (indexShortAnswer != -1)
			sortedAnswerTypeIndexMap.put(indexShortAnswer, "SHORT ANSWER");

		int indexEssay = getIndexOfHeading(ansSectionStr, "{ESSAY}\\PLAIN");
		if (indexEssay != -1)
			sortedAnswerTypeIndexMap.put(indexEssay, "ESSAY");

		int indexProblem = getIndexOfHeading(ansSectionStr, "{PROBLEM}\\PLAIN");
		if (indexProblem != -1)
			sortedAnswerTypeIndexMap.put(indexProblem, "PROBLEM");

		int indexCase = getIndexOfHeading(ansSectionStr, "{CASE}\\PLAIN");
		if (indexCase != -1)
			sortedAnswerTypeIndexMap.put(indexCase, "CASE");

		int indexOther = getIndexOfHeading(ansSectionStr, "{OTHER}\\PLAIN");
		if (indexOther != -1)
			sortedAnswerTypeIndexMap.put(indexOther, "OTHER");

	}

	/**
	 * Sections are visited in ascending order of their index in the text, which is the order
	 * TreeMap keys give.
	 */
	private static void processDiffQuestions() {
		Map.Entry entry;
		Set entries = sortedQuestionTypeIndexMap.entrySet();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			String questionType = null;
			entry = (Map.Entry) iterator.next();
			questionType = (String) entry.getValue();
			questionType = questionType.toUpperCase();

			if (questionType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("NUMERIC RESPONSE")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("TRUE/FALSE")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("MULTIPLE RESPONSE")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("COMPLETION")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("YES/NO")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("SHORT ANSWER")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("ESSAY")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("PROBLEM")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("CASE")) {
				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("MATCHING")) {

				getStartEndIndex(questionType);
			} else if (questionType.equalsIgnoreCase("OTHER")) {

				getStartEndIndex(questionType);
			} else {

				System.out.println(" Type Not Processed Yet : ");

			}

		}

	}

	/**
	 * Finds the section for quesType in the sorted map and takes the following key as its end, or
	 * -1 when it is the last section. Only the first entry of that type is used.
	 */
	private static void getStartEndIndex(String quesType) {
		Map.Entry entry;
		int curQTypeIndex = 0;
		int nextQTypeIndex = 0;
		int keyIndex;
		String questionType;
		Set entries = sortedQuestionTypeIndexMap.entrySet();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			entry = (Map.Entry) iterator.next();
			keyIndex = (Integer) entry.getKey();
			questionType = (String) entry.getValue();

			if (questionType.equalsIgnoreCase(quesType)) {
				curQTypeIndex = keyIndex;
				if (iterator.hasNext()) {
					entry = (Map.Entry) iterator.next();
					keyIndex = (Integer) entry.getKey();
					nextQTypeIndex = keyIndex;
				} else {
					nextQTypeIndex = -1;
				}
				extractQuestion(curQTypeIndex, nextQTypeIndex, quesType);
				break;
			}
		}
	}

	private static void extractQuestion(int start, int end, String type) {

		if (type.equalsIgnoreCase("MULTIPLE CHOICE")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("NUMERIC RESPONSE")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("TRUE/FALSE")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("MODIFIED TRUE/FALSE")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("MULTIPLE RESPONSE")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("COMPLETION")) {

			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("YES/NO")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("SHORT ANSWER")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("ESSAY")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("OTHER")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("PROBLEM")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("CASE")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else if (type.equalsIgnoreCase("MATCHING")) {
			getQuestions(start, end, getQuestNumStyle(start, end, type), type);
		} else {
			System.out.println(" Other Type ::");
		}
	}

	/**
	 * Walks the numbered questions of one type section, starting at questionToProcess and
	 * advancing it by one per question, missed or not, so numbering continues across sections.
	 */
	private static void getQuestions(int startIndexQype, int endIndexQype,
			String styleType, String quesType) {

		String totalQuesString = null;
		String quesText = null;
		StringBuffer quesTextWhole = null;
		int nextQuesNum = 0;
		// An end index of -1 means this is the last section, which runs to the end of the text.
		if (endIndexQype == -1) {
			totalQuesString = originalQuestionText.substring(startIndexQype);
		} else {
			totalQuesString = originalQuestionText.substring(startIndexQype,
					endIndexQype);
		}

		int currentQuestionIndex;
		int nextQuestionIndex;

		// Style "1" matches numbers like "{3}", "2" matches "{3.}", any other value matches
		// "{3)}", each followed by a tab group and \plain.
		if (styleType.equalsIgnoreCase("1")) {
			currentQuestionIndex = totalQuesString
					.indexOf("{" + questionToProcess + "}{\\tab }\\plain");
		} else if (styleType.equalsIgnoreCase("2")) {
			currentQuestionIndex = totalQuesString
					.indexOf("{" + questionToProcess + ".}{\\tab }\\plain");
		} else {
			currentQuestionIndex = totalQuesString
					.indexOf("{" + questionToProcess + ")}{\\tab }\\plain");
		}
		while (currentQuestionIndex < totalQuesString.length()
				&& currentQuestionIndex != -1) {
			quesText = "";
			quesTextWhole = new StringBuffer();
			nextQuesNum = questionToProcess + 1;
			if (styleType.equalsIgnoreCase("1")) {
				nextQuestionIndex = totalQuesString.indexOf("{" + nextQuesNum
						+ "}{\\tab }\\plain", currentQuestionIndex);
			} else if (styleType.equalsIgnoreCase("2")) {
				nextQuestionIndex = totalQuesString.indexOf("{" + nextQuesNum
						+ ".}{\\tab }\\plain", currentQuestionIndex);
			} else {
				nextQuestionIndex = totalQuesString.indexOf("{" + nextQuesNum
						+ ")}{\\tab }\\plain", currentQuestionIndex);
			}
			if (nextQuestionIndex != -1) {
				quesText = totalQuesString.substring(currentQuestionIndex,
						nextQuestionIndex);

				// The question body ends at the first tab group found after the number's own tab
				// marker; a "____" tab group, when present, takes precedence as the end.
				if (quesText.contains("{____\\tab }\\plain")) {
					quesText = quesText
							.substring(
									0,
									quesText.indexOf(
											"{____\\tab }\\plain",
											"}{\\tab }\\plain".length()));
				} else {
					quesText = quesText.substring(0, quesText.indexOf(
							"{\\tab }\\plain", "}{\\tab }\\plain".length()));
				}

				if (quesType.equalsIgnoreCase("MULTIPLE CHOICE")
						|| (quesType.equalsIgnoreCase("MULTIPLE RESPONSE"))) {
					getMultipleChooseAndMultipleResponseQuestion(quesText,
							quesType, styleType);
					// An empty entireQuesStr after processing means nothing usable was produced,
					// so the question is counted in totalMissedQuestion and skipped.
					if (entireQuesStr.length() == 0) {

						entireQuesStr = new StringBuffer();
						currentQuestionIndex = nextQuestionIndex;

						questionToProcess += 1;
						totalMissedQuestion += 1;
						continue;
					}

					setQuestionData(quesType, questionToProcess);

					entireQuesStr = new StringBuffer();
					currentQuestionIndex = nextQuestionIndex;

					questionToProcess += 1;
					continue;
				}
				quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
				processQuestion(quesTextWhole, styleType);
				if (entireQuesStr.length() == 0) {

					entireQuesStr = new StringBuffer();
					currentQuestionIndex = nextQuestionIndex;

					questionToProcess += 1;
					totalMissedQuestion += 1;
					continue;
				}

				setQuestionData(quesType, questionToProcess);

				entireQuesStr = new StringBuffer();
				currentQuestionIndex = nextQuestionIndex;

				questionToProcess += 1;

			} else {

				// When no next number is found this is the last question of the section; it runs
				// to the section end and the loop stops.
				quesText = totalQuesString.substring(currentQuestionIndex,
						totalQuesString.length());
				if (quesType.equalsIgnoreCase("MULTIPLE CHOICE")
						|| (quesType.equalsIgnoreCase("MULTIPLE RESPONSE"))) {
					getMultipleChooseAndMultipleResponseQuestion(quesText,
							quesType, styleType);
					if (entireQuesStr.length() == 0) {

						totalMissedQuestion += 1;
						questionToProcess += 1;
						entireQuesStr = new StringBuffer();

					} else {
						setQuestionData(quesType, questionToProcess);
						entireQuesStr = new StringBuffer();
						questionToProcess += 1;

					}
					break;
				}
				quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
				processQuestion(quesTextWhole, styleType);

				if (entireQuesStr.length() == 0) {

					totalMissedQuestion += 1;
					questionToProcess += 1;
					entireQuesStr = new StringBuffer();

				} else {
					setQuestionData(quesType, questionToProcess);
					entireQuesStr = new StringBuffer();
					questionToProcess += 1;

				}
				break;

			}
		}

	}

	/**
	 * Any exception while reading options clears entireQuesStr, which makes getQuestions count the
	 * question as missed rather than store it.
	 */
	private static void getMultipleChooseAndMultipleResponseQuestion(
			String quesText, String quesType, String styleType) {
		StringBuffer quesTextWhole = new StringBuffer();
		try {
			getOptions(quesText);
			// The same option map object is stored under the current question number; getOptions
			// creates a fresh map for the next question, so earlier entries are not overwritten.
			if (quesType.equalsIgnoreCase("MULTIPLE CHOICE")) {
				multipleChoice.put(questionToProcess, multipleChoice1);
			}
			if (quesType.equalsIgnoreCase("MULTIPLE RESPONSE")) {
				multipleResponse.put(questionToProcess, multipleChoice1);
			}
			// When an option table was found, only the text before it is processed as the question
			// stem.
			if (optionMQuesStartText.length() > 0) {
				quesTextWhole
						.append(addTextInPlaceOfSpecialChars(quesText.substring(
								0, quesText.indexOf(optionMQuesStartText))));

			} else {
				quesTextWhole.append(addTextInPlaceOfSpecialChars(quesText));
			}

			processQuestion(quesTextWhole, styleType);

		} catch (Exception ex) {

			entireQuesStr = new StringBuffer();
		}

	}

	/**
	 * Resets multipleChoice1 and optionMQuesStartText on every call, so both describe only the
	 * question passed in.
	 */
	private static void getOptions(String quesStr) throws Exception {
		multipleChoice1 = new TreeMap();
		optionMQuesStartText = "";
		String rowData;
		try {
			int rowStartIndex = 0;
			int rowEndIndex = 0;
			// The last "trowd" in the question is taken as the first candidate option row. Its
			// text up to the next "\pard" is kept in optionMQuesStartText so the question text can
			// later be cut before it.
			rowStartIndex = quesStr.lastIndexOf("trowd");
			if (rowStartIndex > 0) {
				optionMQuesStartText = quesStr.substring(rowStartIndex,
						quesStr.indexOf("\\pard", rowStartIndex));
				rowStartIndex = quesStr.indexOf(optionMQuesStartText);

			}

			rowEndIndex = quesStr.indexOf("row", rowStartIndex
					+ ("trowd").length());
			rowData = quesStr.substring(rowStartIndex, rowEndIndex);
			getRowData(rowData);
			// If that row produced no labelled options, the search steps back to the previous
			// "trowd" before the current marker until a row does yield options.
			while (multipleChoice1.isEmpty()) {

				rowStartIndex = quesStr.substring(0,
						quesStr.indexOf(optionMQuesStartText)).lastIndexOf(
						"trowd");

				if (rowStartIndex > 0) {
					optionMQuesStartText = quesStr.substring(rowStartIndex,
							quesStr.indexOf("\\pard", rowStartIndex));
					rowStartIndex = quesStr.indexOf(optionMQuesStartText);

				}

				rowEndIndex = quesStr.indexOf("row", rowStartIndex
						+ ("trowd").length());
				rowData = quesStr.substring(rowStartIndex, rowEndIndex);
				getRowData(rowData);
			}

			// After the first option row, every later row is read in order; the inner loop skips
			// "row" matches not preceded by a backslash, so only the "\row" control word ends a
			// row.
			while (rowEndIndex < quesStr.length()) {
				int start = rowEndIndex;
				rowStartIndex = quesStr.indexOf("trowd", start);
				if (rowStartIndex == -1) {
					break;
				}
				rowEndIndex = quesStr.indexOf("row", rowStartIndex
						+ ("trowd").length());
				while (!(quesStr.substring(rowEndIndex - 1, rowEndIndex)
						.contains("\\"))) {
					start = rowEndIndex;
					rowEndIndex = quesStr.indexOf("row", start
							+ ("row").length());
				}
				rowData = quesStr.substring(rowStartIndex, rowEndIndex);
				getRowData(rowData);
			}

		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Splits one RTF table row into cells on "cell}" preceded by a backslash and fills
	 * multipleChoice1 when the first cell looks like an option label. Rows whose first cell is not
	 * a label add nothing.
	 */
	private static void getRowData(String rData) throws Exception {
		try {

			// At most 20 cells per row are kept; a row with more cells throws
			// ArrayIndexOutOfBoundsException, which is rethrown to the caller.
			String optionsArray[] = new String[20];
			String tableStartData = rData;
			int breakIndex = rData.indexOf("{");
			int currentIndex = 0;
			int sepratorIndex = 0;
			int counter = 0;
			// Drops everything before the first '{' and the row's last character, so cell text
			// starts inside the first group.
			rData = rData.substring(breakIndex, rData.length() - 1);
			while (currentIndex < rData.length() && currentIndex != -1) {
				if (counter == 0) {
					sepratorIndex = rData.indexOf("cell}");

				}
				if (sepratorIndex == -1) {
					break;
				}
				String preStr = rData.substring(sepratorIndex - 1,
						sepratorIndex);
				// A "cell}" whose preceding character is not a backslash is ordinary text, so the
				// search moves past it without closing a cell.
				if (preStr.equals("\\")) {

					optionsArray[counter] = rData.substring(currentIndex,
							sepratorIndex);
					counter++;
					currentIndex = sepratorIndex + "cell}".length();
					sepratorIndex = rData.indexOf("cell}", sepratorIndex
							+ "cell}".length());
				} else {
					sepratorIndex = rData.indexOf("cell}", sepratorIndex
							+ "cell}".length());
				}
			}

			int i = 0;
			boolean flag = false;
			String temp = "";
			while (optionsArray[i] != null) {
				temp = optionsArray[i];
				temp = getFilterTextData(temp);

				if (i == 0) {
					// A first cell of one character, or a letter followed by
					// '.' or ')', marks a row of labelled options
					temp = temp.trim();
					if (temp.length() == 1
							|| (temp.length() == 2 && (((temp.substring((temp
									.length() - 1))).equals(".")) || ((temp
									.substring((temp.length() - 1))).equals(")"))))) {

						flag = true;
					}

				}

				if (i % 2 != 0) {
				}
				optionsArray[i] = temp;

				i++;
			}

			if (flag) {
				// Cells are read in pairs: label cell then option text cell, keyed by the label's
				// first character. For cells "A." and "Paris" the map gets "A" -> "Paris".
				for (i = 0; optionsArray[i] != null; i++) {

					multipleChoice1.put(optionsArray[i].substring(0, 1),
							optionsArray[++i]);

				}

			}

		} catch (Exception ex) {
			throw ex;
		}

	}

	/**
	 * Removes text up to each "\plain " marker, keeping the part from the first '{' before it,
	 * then drops everything up to and including the first remaining '{' before extracting plain
	 * text.
	 */
	private static String getFilterTextData(String strTemp) {

		strTemp = formatHypelinkData(strTemp);
		if (strTemp.contains("\\plain ")) {
			int index = strTemp.indexOf("\\plain ");
			String temp = "";
			while (index > -1) {
				if (index > 0) {
					temp += strTemp.substring(strTemp.indexOf("{"), index);
				}
				strTemp = strTemp.substring(index + ("\\plain ").length());
				index = strTemp.indexOf("\\plain ");
			}
			strTemp = temp + strTemp;
		}
		strTemp = strTemp.substring(strTemp.indexOf("{") + 1);
		return (getText(strTemp));

	}

}
