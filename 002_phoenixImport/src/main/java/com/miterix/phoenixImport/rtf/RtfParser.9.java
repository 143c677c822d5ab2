package com.miterix.phoenixImport.rtf;

/**
 * Helpers that strip RTF control words, braces and placeholder markers from
 * extracted text, and that split text and image entries out of RTF content.
 */
public class RtfParser {

	// Cuts each hyperlink field header up to and including the following "\fs22\cf2" formatting.
	private static String formatHypelinkData(String lastText) {
		int indexSlace1 = 0, indexSlace2 = 0;

		// The loop repeats until no hyperlink header is left. The text from "{\field{\*\fldinst{
		// HYPERLINK" through "\fs22\cf2" is removed. If "\fs22\cf2" does not follow the header,
		// indexOf gives -1, which makes the substring start index 8, so the tail is cut at the
		// wrong place.
		while (lastText.contains("{\\field{\\*\\fldinst{ HYPERLINK")) {
			indexSlace1 = lastText.indexOf("{\\field{\\*\\fldinst{ HYPERLINK");
			indexSlace2 = lastText.indexOf("\\fs22\\cf2", indexSlace1);
			lastText = lastText.substring(0, indexSlace1)
					+ lastText.substring(indexSlace2 + "\\fs22\\cf2".length());
		}
		return lastText;
	}

	/**
	 * Same cleanup as getText, but it does not call addTextInPlaceOfSpecialChars. Closing "\par}"
	 * pairs are turned into spaces instead of "{\par}" groups.
	 */
	private static String getTextFromQuestion(String lastText) {
		int index = 0;

		String strTemp = lastText;
		if (lastText.contains("\\") || lastText.contains("}")
				|| lastText.contains("{")
				|| lastText.contains("~!closingBraket!~")
				|| lastText.contains("~!backSlace!~")
				|| lastText.contains("~!openingBraket!~")) {
			// The loop repeats only while some "\par" is directly followed by "}". In that case it
			// removes "\par" and puts a space in its place.
			while (lastText.contains("\\par}")) {
				index = lastText.lastIndexOf("\\par}");
				if (lastText.substring(index + "\\par".length(),
						index + "\\par".length() + 1).contains("}")) {
					lastText = lastText.substring(0, index) + " "
							+ lastText.substring(index + "\\par".length());
				}
			}

			if (lastText.contains("\\")) {
				lastText = removeOtherTags(lastText);
			}

			while (lastText.contains("}")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("}"))
						+ lastText.substring(lastText.lastIndexOf("}") + 1);
			}

			while (lastText.contains("{")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("{"))
						+ lastText.substring(lastText.lastIndexOf("{") + 1);
			}

			while (lastText.contains("~!closingBraket!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!closingBraket!~"))
						+ "}"
						+ lastText.substring(lastText
								.lastIndexOf("~!closingBraket!~")
								+ "~!closingBraket!~".length());
			}

			while (lastText.contains("~!openingBraket!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!openingBraket!~"))
						+ "{"
						+ lastText.substring(lastText
								.lastIndexOf("~!openingBraket!~")
								+ "~!openingBraket!~".length());
			}

			while (lastText.contains("~!backSlace!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!backSlace!~"))
						+ "\\"
						+ lastText.substring(lastText.lastIndexOf("~!backSlace!~")
								+ "~!backSlace!~".length());
			}
		} else if (strTemp.contains("\\")) {
			return lastText;
		} else {
			while (lastText.contains("}")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("}"))
						+ lastText.substring(lastText.lastIndexOf("}") + 1);
			}

			while (lastText.contains("{")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("{"))
						+ lastText.substring(lastText.lastIndexOf("{") + 1);
			}
		}
		return lastText;
	}

	/**
	 * Turns an RTF fragment into plain text. Special characters are marked first, then paragraph
	 * groups become spaces, then control words and braces are removed, and finally the marked
	 * characters are restored. Text without backslashes, braces or markers is returned unchanged.
	 */
	private static String getText(String lastText) {

		if (lastText.contains("\\") || lastText.contains("}")
				|| lastText.contains("{")
				|| lastText.contains("~!closingBraket!~")
				|| lastText.contains("~!backSlace!~")
				|| lastText.contains("~!openingBraket!~")) {
			lastText = addTextInPlaceOfSpecialChars(lastText);
			while (lastText.contains("{\\par}")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("{\\par}"))
						+ " "
						+ lastText.substring(lastText.lastIndexOf("{\\par}")
								+ "{\\par}".length());
			}
			if (lastText.contains("\\")) {
				lastText = removeOtherTags(lastText);
			}

			while (lastText.contains("}")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("}"))
						+ lastText.substring(lastText.lastIndexOf("}") + 1);
			}

			while (lastText.contains("{")) {
				lastText = lastText.substring(0, lastText.lastIndexOf("{"))
						+ lastText.substring(lastText.lastIndexOf("{") + 1);
			}

			// Marker strings go back to literal braces and backslashes only after the real braces
			// and control words are gone. If this ran earlier, the restored characters would be
			// stripped as RTF syntax.
			while (lastText.contains("~!closingBraket!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!closingBraket!~"))
						+ "}"
						+ lastText.substring(lastText
								.lastIndexOf("~!closingBraket!~")
								+ "~!closingBraket!~".length());
			}

			while (lastText.contains("~!openingBraket!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!openingBraket!~"))
						+ "{"
						+ lastText.substring(lastText
								.lastIndexOf("~!openingBraket!~")
								+ "~!openingBraket!~".length());
			}

			while (lastText.contains("~!backSlace!~")) {
				lastText = lastText.substring(0, lastText
						.lastIndexOf("~!backSlace!~"))
						+ "\\"
						+ lastText.substring(lastText
								.lastIndexOf("~!backSlace!~")
								+ "~!backSlace!~".length());
			}

		} else {
			return lastText;
		}
		return lastText;
	}

	// Removes each control word, from its backslash up to the next space, backslash or brace.
	private static String removeOtherTags(String lastText) {
		int index = 0, nextIndex = 0, spaceIndex = 0, curlIndex = 0, curlIndex1 = 0;
		if (lastText.contains("\\")) {
			while (lastText.contains("\\")) {
				// Each pass handles the first remaining backslash. The cut keeps the terminating
				// space, backslash or brace, so the terminator is kept for the next pass or for
				// the brace-removal loops. For example, "\b Hello" becomes " Hello".
				index = lastText.indexOf("\\");
				spaceIndex = lastText.indexOf(" ", index + "\\".length());
				nextIndex = lastText.indexOf("\\", index + "\\".length());
				// Neither a space nor another backslash follows this backslash. The control word
				// then ends at the nearer brace, or at the end of the text when there is no brace.
				if (spaceIndex == -1 && nextIndex == -1) {
					curlIndex = lastText.indexOf("{", index + "\\".length());
					curlIndex1 = lastText.indexOf("}", index + "\\".length());
					if (curlIndex > 0 && curlIndex1 > 0) {
						if (curlIndex > curlIndex1) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex1);
						} else {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex);
						}
					} else if (curlIndex > 0) {
						lastText = lastText.substring(0, index)
								+ lastText.substring(curlIndex);
					} else if (curlIndex1 > 0) {
						lastText = lastText.substring(0, index)
								+ lastText.substring(curlIndex1);
					} else {
						lastText = lastText.substring(0, index);
					}
				} else if (spaceIndex == -1) {
					curlIndex = lastText.indexOf("{", index + "\\".length());
					curlIndex1 = lastText.indexOf("}", index + "\\".length());
					// If no brace follows, indexOf gives -1. The comparison with nextIndex then
					// fails, and the brace checks below decide where the cut ends.
					if (nextIndex <= curlIndex && nextIndex <= curlIndex1) {
						lastText = lastText.substring(0, index)
								+ lastText.substring(nextIndex);
					} else {
						if (curlIndex > 0 && curlIndex1 > 0) {
							if (curlIndex > curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(curlIndex1);
							} else {
								lastText = lastText.substring(0, index)
										+ lastText.substring(curlIndex);
							}
						} else if (curlIndex > 0 && curlIndex < nextIndex) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex);
						} else if (curlIndex1 > 0 && curlIndex1 < nextIndex) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex1);
						} else {
							lastText = lastText.substring(0, index)
									+ lastText.substring(nextIndex);
						}
					}
				} else if (nextIndex == -1) {
					curlIndex = lastText.indexOf("{", index + "\\".length());
					curlIndex1 = lastText.indexOf("}", index + "\\".length());
					if (spaceIndex <= curlIndex && spaceIndex <= curlIndex1) {
						lastText = lastText.substring(0, index)
								+ lastText.substring(spaceIndex);
					} else {
						if (curlIndex > 0 && curlIndex1 > 0) {
							if (curlIndex > curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(curlIndex1);
							} else {
								lastText = lastText.substring(0, index)
										+ lastText.substring(curlIndex);
							}
						} else if (curlIndex > 0 && curlIndex < spaceIndex) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex);
						} else if (curlIndex1 > 0 && curlIndex1 < spaceIndex) {
							lastText = lastText.substring(0, index)
									+ lastText.substring(curlIndex1);
						} else {
							lastText = lastText.substring(0, index)
									+ lastText.substring(spaceIndex);
						}
					}
				} else if (nextIndex != -1 && spaceIndex != -1 && index != -1) {
					curlIndex = lastText.indexOf("{", index + "\\".length());
					curlIndex1 = lastText.indexOf("}", index + "\\".length());
					if (index < spaceIndex && index < nextIndex) {
						if (spaceIndex < nextIndex) {
							if (spaceIndex <= curlIndex
									&& spaceIndex <= curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(spaceIndex);
							} else {
								if (curlIndex > 0 && curlIndex1 > 0) {
									if (curlIndex > curlIndex1) {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex1);
									} else {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex);
									}
								} else if (curlIndex > 0 && curlIndex < spaceIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex);
								} else if (curlIndex1 > 0 && curlIndex1 < spaceIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex1);
								} else {
									lastText = lastText.substring(0, index)
											+ lastText.substring(spaceIndex);
								}
							}
						} else if (spaceIndex > nextIndex) {
							if (nextIndex <= curlIndex && nextIndex <= curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(nextIndex);
							} else {
								if (curlIndex > 0 && curlIndex1 > 0) {
									if (curlIndex > curlIndex1) {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex1);
									} else {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex);
									}
								} else if (curlIndex > 0 && curlIndex < nextIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex);
								} else if (curlIndex1 > 0 && curlIndex1 < nextIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex1);
								} else {
									lastText = lastText.substring(0, index)
											+ lastText.substring(nextIndex);
								}
							}
						}
					} else {
						if (index < spaceIndex) {
							if (spaceIndex <= curlIndex && index <= curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(spaceIndex);
							} else {
								if (curlIndex > 0 && curlIndex1 > 0) {
									if (curlIndex > curlIndex1) {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex1);
									} else {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex);
									}
								} else if (curlIndex > 0 && curlIndex < spaceIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex);
								} else if (curlIndex1 > 0 && curlIndex1 < spaceIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex1);
								} else {
									lastText = lastText.substring(0, index)
											+ lastText.substring(spaceIndex);
								}
							}
						} else if (index < nextIndex) {
							if (nextIndex <= curlIndex && nextIndex <= curlIndex1) {
								lastText = lastText.substring(0, index)
										+ lastText.substring(nextIndex);
							} else {
								if (curlIndex > 0 && curlIndex1 > 0) {
									if (curlIndex > curlIndex1) {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex1);
									} else {
										lastText = lastText.substring(0, index)
												+ lastText.substring(curlIndex);
									}
								} else if (curlIndex > 0 && curlIndex < nextIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex);
								} else if (curlIndex1 > 0 && curlIndex1 < nextIndex) {
									lastText = lastText.substring(0, index)
											+ lastText.substring(curlIndex1);
								} else {
									lastText = lastText.substring(0, index)
											+ lastText.substring(nextIndex);
								}
							}
						}
					}
				}
			}
		} else {
			return lastText;
		}
		return lastText;
	}

	// Splits rtf into a sequence of "text~~...!!" and "image~~...!!" entries.
	private static String getFilterImageWithTextData(String strTemp)
			throws Exception {
		try {
			// If an index is -1, a call to substring throws. This happens when no "{" precedes
			// "\plain ", when no "{\" precedes "\pict", or when "}}" does not follow "\pict". The
			// exception is passed on to the caller.
			String strOutput = "";
			String temp = "";
			int i = 0, index = 0;
			strTemp = formatHypelinkData(strTemp);
			// Removes every "\plain " marker. Each piece before a marker is kept from the first
			// "{" of the remaining text onward, so text ahead of that brace is dropped.
			if (strTemp.contains("\\plain ")) {
				index = strTemp.indexOf("\\plain ");
				while (index > -1) {
					if (index > 0) {
						temp += strTemp.substring(strTemp.indexOf("{"), index);
					}
					strTemp = strTemp.substring("\\plain ".length() + index);
					index = strTemp.indexOf("\\plain ");
				}
				strTemp = temp + strTemp;
				index = 0;
			}
			// Each pass emits the text before the picture group, then the image entry, and then
			// continues after the "}}" that closes the picture.
			while (strTemp.contains("\\pict")) {
				index = strTemp.indexOf("\\pict");
				temp = strTemp.substring(0, index);
				// The text is cut back to the "{\" that opens the picture group, so the group
				// header is not included in the text entry.
				temp = temp.substring(0, temp.lastIndexOf("{\\"));
				if (temp.length() > 0) {
					// Only the first text piece has its leading "{" stripped. That brace is the
					// outermost document brace.
					if (i == 0 && temp.contains("{"))
						temp = temp.substring(temp.indexOf("{") + 1);
					temp = getText(temp);
				}
				if (temp.length() > 0) {
					strOutput += "text~~" + temp + "!!";
				}

				// The picture substring runs from "\pict" through the first "}}" after it, and the
				// two closing braces are included.
				temp = getImagePath(new StringBuilder(strTemp.substring(index,
						strTemp.indexOf("}}", index) + 2)));
				// The image entry is skipped when the returned path is blank. Text entries are
				// skipped only when they are empty.
				if (temp.trim().length() > 0) {
					strOutput += "image~~" + temp + "!!";
				}
				strTemp = strTemp.substring(strTemp.indexOf("}}", index) + 2);
				i = i + 1;
			}
			temp = strTemp;
			if (temp.length() > 0) {
				temp = getText(temp);
			}

			if (temp.length() > 0) {
				strOutput += "text~~" + temp + "!!";
			}
			// An empty result is returned as "" when the input yields neither text nor images.
			if (strOutput.length() > 0)
				return strOutput;
			else
				return "";
		} catch (Exception ex) {
			throw ex;
		}
	}

}
