package com.miterix.phoenixImport.rtf;

public class UpdatedRtfParser {

	/**
	 * Rewrites RTF escape sequences and markers inside a string into plain
	 * replacement text: escaped backslashes and braces become placeholders,
	 * hex escapes become their characters, and hyperlink field prefixes are cut.
	 */
	private static String addTextInPlaceOfSpecialChars(String lastText) {

		// Escaped backslash pairs must become a placeholder before any other pattern runs.
		// Otherwise the second backslash of a pair could start a hex escape or an escaped brace.
		// For example, RTF text x\\'e9 would wrongly decode to "x\é". With this step first it
		// becomes "x~!backSlace!~'e9", and the 'e9 stays literal text.
		String twoBackSlace = "\\\\";
		String backSlace = "~!backSlace!~";
		if (lastText.contains(twoBackSlace)) {
			// The next search starts two characters past the match, inside the longer placeholder.
			// The placeholder has no backslash, so no pair is missed or matched twice. A run of
			// three backslashes yields one placeholder followed by one lone backslash.
			for (int indexSlace = lastText.indexOf(twoBackSlace); lastText.length() > indexSlace && indexSlace > -1; indexSlace = lastText.indexOf(twoBackSlace, indexSlace + twoBackSlace.length())) {
				lastText = lastText.substring(0, indexSlace) + backSlace
						+ lastText.substring(indexSlace + twoBackSlace.length());
			}
		}

		String highlight15 = "\\highlight15";
		// Every occurrence of this exact control word is removed with nothing put in its place. A
		// longer control word sharing the prefix, such as \highlight150, leaves its extra digits
		// behind as text.
		while (lastText.contains(highlight15)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(highlight15))
					+ lastText.substring(lastText.lastIndexOf(highlight15) + highlight15.length());
		}

		// Only lowercase hex digits are matched, here and in every escape below. An uppercase form
		// such as \'E9 passes through unchanged.
		String to80 = "\\'80";
		// Each hex-escape loop replaces the last remaining match, rescans, and repeats until none
		// is left. It always ends, because the inserted text never contains the pattern. Each pass
		// rescans the whole string, so work grows with matches times length.
		while (lastText.contains(to80)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(to80)) + "€"
					+ lastText.substring(lastText.lastIndexOf(to80) + to80.length());
		}

		// The escapes from 80 through 9f map individually to the literals given; they do not
		// follow the code point rule used from a0 upward.
		String sa81 = "\\'81";
		while (lastText.contains(sa81)) {
			// This escape and a few others below map to the blank literal shown rather than to
			// nothing. Each still gives up one character where the escape stood, so surrounding
			// words stay apart.
			lastText = lastText.substring(0, lastText.lastIndexOf(sa81)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa81) + sa81.length());
		}
		String sa82 = "\\'82";
		while (lastText.contains(sa82)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa82)) + "‚"
					+ lastText.substring(lastText.lastIndexOf(sa82) + sa82.length());
		}

		String sa83 = "\\'83";
		while (lastText.contains(sa83)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa83)) + "ƒ"
					+ lastText.substring(lastText.lastIndexOf(sa83) + sa83.length());
		}

		String sa84 = "\\'84";
		while (lastText.contains(sa84)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa84)) + "„"
					+ lastText.substring(lastText.lastIndexOf(sa84) + sa84.length());
		}

		String sa85 = "\\'85";
		while (lastText.contains(sa85)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa85)) + "…"
					+ lastText.substring(lastText.lastIndexOf(sa85) + sa85.length());
		}
		String sa86 = "\\'86";
		while (lastText.contains(sa86)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa86)) + "†"
					+ lastText.substring(lastText.lastIndexOf(sa86) + sa86.length());
		}
		String sa87 = "\\'87";
		while (lastText.contains(sa87)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa87)) + "‡"
					+ lastText.substring(lastText.lastIndexOf(sa87) + sa87.length());
		}
		String sa88 = "\\'88";
		while (lastText.contains(sa88)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa88)) + "ˆ"
					+ lastText.substring(lastText.lastIndexOf(sa88) + sa88.length());
		}
		String sa89 = "\\'89";
		while (lastText.contains(sa89)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa89)) + "‰"
					+ lastText.substring(lastText.lastIndexOf(sa89) + sa89.length());
		}
		String sa8a = "\\'8a";
		while (lastText.contains(sa8a)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8a)) + "Š"
					+ lastText.substring(lastText.lastIndexOf(sa8a) + sa8a.length());
		}
		String sa8b = "\\'8b";
		while (lastText.contains(sa8b)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8b)) + "‹"
					+ lastText.substring(lastText.lastIndexOf(sa8b) + sa8b.length());
		}
		String sa8c = "\\'8c";
		while (lastText.contains(sa8c)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8c)) + "Œ"
					+ lastText.substring(lastText.lastIndexOf(sa8c) + sa8c.length());
		}
		String sa8d = "\\'8d";
		while (lastText.contains(sa8d)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8d)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa8d) + sa8d.length());
		}
		String sa8e = "\\'8e";
		while (lastText.contains(sa8e)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8e)) + "Ž"
					+ lastText.substring(lastText.lastIndexOf(sa8e) + sa8e.length());
		}
		String sa8f = "\\'8f";
		while (lastText.contains(sa8f)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa8f)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa8f) + sa8f.length());
		}
		String sa90 = "\\'90";
		while (lastText.contains(sa90)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa90)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa90) + sa90.length());
		}
		String sa91 = "\\'91";
		while (lastText.contains(sa91)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa91)) + "‘"
					+ lastText.substring(lastText.lastIndexOf(sa91) + sa91.length());
		}
		String sa92 = "\\'92";
		while (lastText.contains(sa92)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa92)) + "’"
					+ lastText.substring(lastText.lastIndexOf(sa92) + sa92.length());
		}
		String sa93 = "\\'93";
		while (lastText.contains(sa93)) {
			// A char literal appended to a String joins as a character, not a number, because the
			// left operand is already a String. Putting two char literals side by side first would
			// add them as integers.
			lastText = lastText.substring(0, lastText.lastIndexOf(sa93)) + '\u201c'
					+ lastText.substring(lastText.lastIndexOf(sa93) + sa93.length());
		}
		String sa94 = "\\'94";
		while (lastText.contains(sa94)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa94)) + '\u201d'
					+ lastText.substring(lastText.lastIndexOf(sa94) + sa94.length());
		}
		String sa95 = "\\'95";
		while (lastText.contains(sa95)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa95)) + "•"
					+ lastText.substring(lastText.lastIndexOf(sa95) + sa95.length());
		}
		String sa96 = "\\'96";
		while (lastText.contains(sa96)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa96)) + "–"
					+ lastText.substring(lastText.lastIndexOf(sa96) + sa96.length());
		}
		String sa97 = "\\'97";
		while (lastText.contains(sa97)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa97)) + "—"
					+ lastText.substring(lastText.lastIndexOf(sa97) + sa97.length());
		}
		String sa98 = "\\'98";
		while (lastText.contains(sa98)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa98)) + '\u02dc'
					+ lastText.substring(lastText.lastIndexOf(sa98) + sa98.length());
		}
		String sa99 = "\\'99";
		while (lastText.contains(sa99)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa99)) + '\u2122'
					+ lastText.substring(lastText.lastIndexOf(sa99) + sa99.length());
		}
		String sa9a = "\\'9a";
		while (lastText.contains(sa9a)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9a)) + '\u0161'
					+ lastText.substring(lastText.lastIndexOf(sa9a) + sa9a.length());
		}
		String sa9b = "\\'9b";
		while (lastText.contains(sa9b)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9b)) + "›"
					+ lastText.substring(lastText.lastIndexOf(sa9b) + sa9b.length());
		}
		String sa9c = "\\'9c";
		while (lastText.contains(sa9c)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9c)) + "œ"
					+ lastText.substring(lastText.lastIndexOf(sa9c) + sa9c.length());
		}
		String sa9d = "\\'9d";
		while (lastText.contains(sa9d)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9d)) + " "
					+ lastText.substring(lastText.lastIndexOf(sa9d) + sa9d.length());
		}
		String sa9e = "\\'9e";
		while (lastText.contains(sa9e)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9e)) + "ž"
					+ lastText.substring(lastText.lastIndexOf(sa9e) + sa9e.length());
		}
		String sa9f = "\\'9f";
		while (lastText.contains(sa9f)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sa9f)) + '\u0178'
					+ lastText.substring(lastText.lastIndexOf(sa9f) + sa9f.length());
		}

		// From here on each escape \'xy maps to the character with code point xy, as written in
		// the char literal beside it. The exception is \'ad above.
		String saa0 = "\\'a0";
		while (lastText.contains(saa0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa0)) + " "
					+ lastText.substring(lastText.lastIndexOf(saa0) + saa0.length());
		}
		String saa1 = "\\'a1";
		while (lastText.contains(saa1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa1)) + '\u00a1'
					+ lastText.substring(lastText.lastIndexOf(saa1) + saa1.length());
		}
		String saa2 = "\\'a2";
		while (lastText.contains(saa2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa2)) + '\u00a2'
					+ lastText.substring(lastText.lastIndexOf(saa2) + saa2.length());
		}
		String saa3 = "\\'a3";
		while (lastText.contains(saa3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa3)) + '\u00a3'
					+ lastText.substring(lastText.lastIndexOf(saa3) + saa3.length());
		}
		String saa4 = "\\'a4";
		while (lastText.contains(saa4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa4)) + '\u00a4'
					+ lastText.substring(lastText.lastIndexOf(saa4) + saa4.length());
		}

		String saa5 = "\\'a5";
		while (lastText.contains(saa5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa5)) + '\u00a5'
					+ lastText.substring(lastText.lastIndexOf(saa5) + saa5.length());
		}
		String saa6 = "\\'a6";
		while (lastText.contains(saa6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa6)) + '\u00a6'
					+ lastText.substring(lastText.lastIndexOf(saa6) + saa6.length());
		}
		String saa7 = "\\'a7";
		while (lastText.contains(saa7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa7)) + '\u00a7'
					+ lastText.substring(lastText.lastIndexOf(saa7) + saa7.length());
		}
		String saa8 = "\\'a8";
		while (lastText.contains(saa8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa8)) + '\u00a8'
					+ lastText.substring(lastText.lastIndexOf(saa8) + saa8.length());
		}
		String saa9 = "\\'a9";
		while (lastText.contains(saa9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saa9)) + '\u00a9'
					+ lastText.substring(lastText.lastIndexOf(saa9) + saa9.length());
		}
		String saaa = "\\'aa";
		while (lastText.contains(saaa)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saaa)) + '\u00aa'
					+ lastText.substring(lastText.lastIndexOf(saaa) + saaa.length());
		}
		String saab = "\\'ab";
		while (lastText.contains(saab)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saab)) + '\u00ab'
					+ lastText.substring(lastText.lastIndexOf(saab) + saab.length());
		}
		String saac = "\\'ac";
		while (lastText.contains(saac)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saac)) + '\u00ac'
					+ lastText.substring(lastText.lastIndexOf(saac) + saac.length());
		}
		// This escape maps to the plain ASCII hyphen-minus.
		String saad = "\\'ad";
		while (lastText.contains(saad)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saad)) + '\u002d'
					+ lastText.substring(lastText.lastIndexOf(saad) + saad.length());
		}
		String saae = "\\'ae";
		while (lastText.contains(saae)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saae)) + '\u00ae'
					+ lastText.substring(lastText.lastIndexOf(saae) + saae.length());
		}
		String saaf = "\\'af";
		while (lastText.contains(saaf)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saaf)) + '\u00af'
					+ lastText.substring(lastText.lastIndexOf(saaf) + saaf.length());
		}
		String sab0 = "\\'b0";
		while (lastText.contains(sab0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab0)) + '\u00b0'
					+ lastText.substring(lastText.lastIndexOf(sab0) + sab0.length());
		}
		String sab1 = "\\'b1";
		while (lastText.contains(sab1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab1)) + '\u00b1'
					+ lastText.substring(lastText.lastIndexOf(sab1) + sab1.length());
		}
		String sab2 = "\\'b2";
		while (lastText.contains(sab2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab2)) + '\u00b2'
					+ lastText.substring(lastText.lastIndexOf(sab2) + sab2.length());
		}
		String sab3 = "\\'b3";
		while (lastText.contains(sab3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab3)) + '\u00b3'
					+ lastText.substring(lastText.lastIndexOf(sab3) + sab3.length());
		}
		String sab4 = "\\'b4";
		while (lastText.contains(sab4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab4)) + '\u00b4'
					+ lastText.substring(lastText.lastIndexOf(sab4) + sab4.length());
		}
		String sab5 = "\\'b5";
		while (lastText.contains(sab5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab5)) + '\u00b5'
					+ lastText.substring(lastText.lastIndexOf(sab5) + sab5.length());
		}
		String sab6 = "\\'b6";
		while (lastText.contains(sab6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab6)) + '\u00b6'
					+ lastText.substring(lastText.lastIndexOf(sab6) + sab6.length());
		}
		String sab7 = "\\'b7";
		while (lastText.contains(sab7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab7)) + '\u00b7'
					+ lastText.substring(lastText.lastIndexOf(sab7) + sab7.length());
		}
		String sab8 = "\\'b8";
		while (lastText.contains(sab8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab8)) + '\u00b8'
					+ lastText.substring(lastText.lastIndexOf(sab8) + sab8.length());
		}
		String sab9 = "\\'b9";
		while (lastText.contains(sab9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sab9)) + '\u00b9'
					+ lastText.substring(lastText.lastIndexOf(sab9) + sab9.length());
		}
		String saba = "\\'ba";
		while (lastText.contains(saba)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saba)) + '\u00ba'
					+ lastText.substring(lastText.lastIndexOf(saba) + saba.length());
		}
		String sabb = "\\'bb";
		while (lastText.contains(sabb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabb)) + '\u00bb'
					+ lastText.substring(lastText.lastIndexOf(sabb) + sabb.length());
		}
		String sabc = "\\'bc";
		while (lastText.contains(sabc)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabc)) + '\u00bc'
					+ lastText.substring(lastText.lastIndexOf(sabc) + sabc.length());
		}
		String sabd = "\\'bd";
		while (lastText.contains(sabd)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabd)) + '\u00bd'
					+ lastText.substring(lastText.lastIndexOf(sabd) + sabd.length());
		}
		String sabe = "\\'be";
		while (lastText.contains(sabe)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabe)) + '\u00be'
					+ lastText.substring(lastText.lastIndexOf(sabe) + sabe.length());
		}
		String sabf = "\\'bf";
		while (lastText.contains(sabf)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sabf)) + '\u00bf'
					+ lastText.substring(lastText.lastIndexOf(sabf) + sabf.length());
		}
		String sac0 = "\\'c0";
		while (lastText.contains(sac0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac0)) + '\u00c0'
					+ lastText.substring(lastText.lastIndexOf(sac0) + sac0.length());
		}
		String sac1 = "\\'c1";
		while (lastText.contains(sac1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac1)) + '\u00c1'
					+ lastText.substring(lastText.lastIndexOf(sac1) + sac1.length());
		}
		String sac2 = "\\'c2";
		while (lastText.contains(sac2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac2)) + '\u00c2'
					+ lastText.substring(lastText.lastIndexOf(sac2) + sac2.length());
		}
		String sac3 = "\\'c3";
		while (lastText.contains(sac3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac3)) + '\u00c3'
					+ lastText.substring(lastText.lastIndexOf(sac3) + sac3.length());
		}
		String sac4 = "\\'c4";
		while (lastText.contains(sac4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac4)) + '\u00c4'
					+ lastText.substring(lastText.lastIndexOf(sac4) + sac4.length());
		}
		String sac5 = "\\'c5";
		while (lastText.contains(sac5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac5)) + '\u00c5'
					+ lastText.substring(lastText.lastIndexOf(sac5) + sac5.length());
		}
		String sac6 = "\\'c6";
		while (lastText.contains(sac6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac6)) + '\u00c6'
					+ lastText.substring(lastText.lastIndexOf(sac6) + sac6.length());
		}

		String sac7 = "\\'c7";
		while (lastText.contains(sac7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac7)) + '\u00c7'
					+ lastText.substring(lastText.lastIndexOf(sac7) + sac7.length());
		}
		String sac8 = "\\'c8";
		while (lastText.contains(sac8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac8)) + '\u00c8'
					+ lastText.substring(lastText.lastIndexOf(sac8) + sac8.length());
		}
		String sac9 = "\\'c9";
		while (lastText.contains(sac9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sac9)) + '\u00c9'
					+ lastText.substring(lastText.lastIndexOf(sac9) + sac9.length());
		}
		String saca = "\\'ca";
		while (lastText.contains(saca)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saca)) + '\u00ca'
					+ lastText.substring(lastText.lastIndexOf(saca) + saca.length());
		}
		String sacb = "\\'cb";
		while (lastText.contains(sacb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sacb)) + '\u00cb'
					+ lastText.substring(lastText.lastIndexOf(sacb) + sacb.length());
		}
		String sacc = "\\'cc";
		while (lastText.contains(sacc)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sacc)) + '\u00cc'
					+ lastText.substring(lastText.lastIndexOf(sacc) + sacc.length());
		}
		String sacd = "\\'cd";
		while (lastText.contains(sacd)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sacd)) + '\u00cd'
					+ lastText.substring(lastText.lastIndexOf(sacd) + sacd.length());
		}
		String sace = "\\'ce";
		while (lastText.contains(sace)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sace)) + '\u00ce'
					+ lastText.substring(lastText.lastIndexOf(sace) + sace.length());
		}
		String sacf = "\\'cf";
		while (lastText.contains(sacf)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sacf)) + '\u00cf'
					+ lastText.substring(lastText.lastIndexOf(sacf) + sacf.length());
		}

		String sad0 = "\\'d0";
		while (lastText.contains(sad0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad0)) + '\u00d0'
					+ lastText.substring(lastText.lastIndexOf(sad0) + sad0.length());
		}
		String sad1 = "\\'d1";
		while (lastText.contains(sad1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad1)) + '\u00d1'
					+ lastText.substring(lastText.lastIndexOf(sad1) + sad1.length());
		}
		String sad2 = "\\'d2";
		while (lastText.contains(sad2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad2)) + '\u00d2'
					+ lastText.substring(lastText.lastIndexOf(sad2) + sad2.length());
		}
		String sad3 = "\\'d3";
		while (lastText.contains(sad3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad3)) + '\u00d3'
					+ lastText.substring(lastText.lastIndexOf(sad3) + sad3.length());
		}
		String sad4 = "\\'d4";
		while (lastText.contains(sad4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad4)) + '\u00d4'
					+ lastText.substring(lastText.lastIndexOf(sad4) + sad4.length());
		}
		String sad5 = "\\'d5";
		while (lastText.contains(sad5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad5)) + '\u00d5'
					+ lastText.substring(lastText.lastIndexOf(sad5) + sad5.length());
		}
		String sad6 = "\\'d6";
		while (lastText.contains(sad6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad6)) + '\u00d6'
					+ lastText.substring(lastText.lastIndexOf(sad6) + sad6.length());
		}
		String sad7 = "\\'d7";
		while (lastText.contains(sad7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad7)) + '\u00d7'
					+ lastText.substring(lastText.lastIndexOf(sad7) + sad7.length());
		}
		String sad8 = "\\'d8";
		while (lastText.contains(sad8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad8)) + '\u00d8'
					+ lastText.substring(lastText.lastIndexOf(sad8) + sad8.length());
		}
		String sad9 = "\\'d9";
		while (lastText.contains(sad9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sad9)) + '\u00d9'
					+ lastText.substring(lastText.lastIndexOf(sad9) + sad9.length());
		}
		String sada = "\\'da";
		while (lastText.contains(sada)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sada)) + '\u00da'
					+ lastText.substring(lastText.lastIndexOf(sada) + sada.length());
		}
		String sadb = "\\'db";
		while (lastText.contains(sadb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sadb)) + '\u00db'
					+ lastText.substring(lastText.lastIndexOf(sadb) + sadb.length());
		}
		String sadc = "\\'dc";
		while (lastText.contains(sadc)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sadc)) + '\u00dc' + lastText.substring(lastText.lastIndexOf(sadc) + sadc.length());
		}
		String sadd = "\\'dd";
		while (lastText.contains(sadd)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sadd)) + '\u00dd'
					+ lastText.substring(lastText.lastIndexOf(sadd) + sadd.length());
		}
		String sade = "\\'de";
		while (lastText.contains(sade)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sade)) + '\u00de' + lastText.substring(lastText.lastIndexOf(sade) + sade.length());
		}
		String sadf = "\\'df";
		while (lastText.contains(sadf)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sadf)) + '\u00df'
					+ lastText.substring(lastText.lastIndexOf(sadf) + sadf.length());
		}
		String sae0 = "\\'e0";
		while (lastText.contains(sae0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae0)) + '\u00e0'
					+ lastText.substring(lastText.lastIndexOf(sae0) + sae0.length());
		}
		String sae1 = "\\'e1";
		while (lastText.contains(sae1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae1)) + '\u00e1'
					+ lastText.substring(lastText.lastIndexOf(sae1) + sae1.length());
		}
		String sae2 = "\\'e2";
		while (lastText.contains(sae2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae2)) + '\u00e2'
					+ lastText.substring(lastText.lastIndexOf(sae2) + sae2.length());
		}
		String sae3 = "\\'e3";
		while (lastText.contains(sae3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae3)) + '\u00e3'
					+ lastText.substring(lastText.lastIndexOf(sae3) + sae3.length());
		}
		String sae4 = "\\'e4";
		while (lastText.contains(sae4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae4)) + '\u00e4'
					+ lastText.substring(lastText.lastIndexOf(sae4) + sae4.length());
		}

		String sae5 = "\\'e5";
		while (lastText.contains(sae5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae5)) + '\u00e5'
					+ lastText.substring(lastText.lastIndexOf(sae5) + sae5.length());
		}
		String sae6 = "\\'e6";
		while (lastText.contains(sae6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae6)) + '\u00e6'
					+ lastText.substring(lastText.lastIndexOf(sae6) + sae6.length());
		}
		String sae7 = "\\'e7";
		while (lastText.contains(sae7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae7)) + '\u00e7'
					+ lastText.substring(lastText.lastIndexOf(sae7) + sae7.length());
		}
		String sae8 = "\\'e8";
		while (lastText.contains(sae8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae8)) + '\u00e8'
					+ lastText.substring(lastText.lastIndexOf(sae8) + sae8.length());
		}
		String sae9 = "\\'e9";
		while (lastText.contains(sae9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sae9)) + '\u00e9'
					+ lastText.substring(lastText.lastIndexOf(sae9) + sae9.length());
		}
		String saea = "\\'ea";
		while (lastText.contains(saea)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saea)) + '\u00ea'
					+ lastText.substring(lastText.lastIndexOf(saea) + saea.length());
		}
		String saeb = "\\'eb";
		while (lastText.contains(saeb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saeb)) + '\u00eb'
					+ lastText.substring(lastText.lastIndexOf(saeb) + saeb.length());
		}
		String saec = "\\'ec";
		while (lastText.contains(saec)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saec)) + '\u00ec'
					+ lastText.substring(lastText.lastIndexOf(saec) + saec.length());
		}
		String saed = "\\'ed";
		while (lastText.contains(saed)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saed)) + '\u00ed'
					+ lastText.substring(lastText.lastIndexOf(saed) + saed.length());
		}
		String saee = "\\'ee";
		while (lastText.contains(saee)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saee)) + '\u00ee'
					+ lastText.substring(lastText.lastIndexOf(saee) + saee.length());
		}
		String saef = "\\'ef";
		while (lastText.contains(saef)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saef)) + '\u00ef'
					+ lastText.substring(lastText.lastIndexOf(saef) + saef.length());
		}

		String saf0 = "\\'f0";
		while (lastText.contains(saf0)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf0)) + '\u00f0'
					+ lastText.substring(lastText.lastIndexOf(saf0) + saf0.length());
		}
		String saf1 = "\\'f1";
		while (lastText.contains(saf1)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf1)) + '\u00f1'
					+ lastText.substring(lastText.lastIndexOf(saf1) + saf1.length());
		}
		String saf2 = "\\'f2";
		while (lastText.contains(saf2)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf2)) + '\u00f2'
					+ lastText.substring(lastText.lastIndexOf(saf2) + saf2.length());
		}
		String saf3 = "\\'f3";
		while (lastText.contains(saf3)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf3)) + '\u00f3'
					+ lastText.substring(lastText.lastIndexOf(saf3) + saf3.length());
		}
		String saf4 = "\\'f4";
		while (lastText.contains(saf4)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf4)) + '\u00f4'
					+ lastText.substring(lastText.lastIndexOf(saf4) + saf4.length());
		}
		String saf5 = "\\'f5";
		while (lastText.contains(saf5)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf5)) + '\u00f5'
					+ lastText.substring(lastText.lastIndexOf(saf5) + saf5.length());
		}
		String saf6 = "\\'f6";
		while (lastText.contains(saf6)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf6)) + '\u00f6'
					+ lastText.substring(lastText.lastIndexOf(saf6) + saf6.length());
		}

		String saf7 = "\\'f7";
		while (lastText.contains(saf7)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf7)) + '\u00f7'
					+ lastText.substring(lastText.lastIndexOf(saf7) + saf7.length());
		}
		String saf8 = "\\'f8";
		while (lastText.contains(saf8)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf8)) + '\u00f8'
					+ lastText.substring(lastText.lastIndexOf(saf8) + saf8.length());
		}
		String saf9 = "\\'f9";
		while (lastText.contains(saf9)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saf9)) + '\u00f9'
					+ lastText.substring(lastText.lastIndexOf(saf9) + saf9.length());
		}
		String safa = "\\'fa";
		while (lastText.contains(safa)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safa)) + '\u00fa'
					+ lastText.substring(lastText.lastIndexOf(safa) + safa.length());
		}
		String safb = "\\'fb";
		while (lastText.contains(safb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safb)) + '\u00fb'
					+ lastText.substring(lastText.lastIndexOf(safb) + safb.length());
		}
		String safc = "\\'fc";
		while (lastText.contains(safc)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safc)) + '\u00fc'
					+ lastText.substring(lastText.lastIndexOf(safc) + safc.length());
		}
		String safd = "\\'fd";
		while (lastText.contains(safd)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safd)) + '\u00fd'
					+ lastText.substring(lastText.lastIndexOf(safd) + safd.length());
		}
		String safe = "\\'fe";
		while (lastText.contains(safe)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(safe)) + '\u00fe'
					+ lastText.substring(lastText.lastIndexOf(safe) + safe.length());
		}
		String saff = "\\'ff";
		while (lastText.contains(saff)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(saff)) + '\u00ff'
					+ lastText.substring(lastText.lastIndexOf(saff) + saff.length());
		}

		// Escaped braces are replaced only after backslash pairs are gone. So "\\}" in the source
		// becomes the backslash placeholder followed by a real brace, not a brace placeholder. The
		// result holds these placeholder tokens, not literal braces, which keeps them from
		// matching the hyperlink pattern below.
		String closingBraketPlaceHolder = "~!closingBraket!~";
		String scb = "\\}";
		while (lastText.contains(scb)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(scb)) + closingBraketPlaceHolder
					+ lastText.substring(lastText.lastIndexOf(scb) + scb.length());

		}
		String openingBraketPlaceHolder = "~!openingBraket!~";
		String sob = "\\{";
		while (lastText.contains(sob)) {
			lastText = lastText.substring(0, lastText.lastIndexOf(sob)) + openingBraketPlaceHolder
					+ lastText.substring(lastText.lastIndexOf(sob) + sob.length());
		}
		
		
		// Cut each hyperlink field header up to and including its font/colour marker
		while(lastText.contains("{\\field{\\*\\fldinst{ HYPERLINK")) {
			// This runs after the brace placeholders, so only real, unescaped braces can form the
			// header pattern. Escaped braces in body text can never start a cut.
			int indexSlace = lastText.indexOf("{\\field{\\*\\fldinst{ HYPERLINK");
			int fieldEnd = lastText.indexOf("\\fs22\\cf2", indexSlace);
			// Without this exit the loop would never end when a header has no closing marker,
			// because the header would still be present. The first header missing its marker stops
			// all further cutting, even for headers after it.
			if (fieldEnd < 0) {
				break;
			}
			// The cut spans from the start of the header through the end of the marker itself.
			// Text after the marker is kept, along with any closing braces of the field. Only the
			// first marker after the header counts, so the span never reaches past it.
			lastText = lastText.substring(0, indexSlace)
					+ lastText.substring(fieldEnd + "\\fs22\\cf2".length());
		}
		
		// The returned text may still hold the three placeholder tokens and any escapes or control
		// words not handled above.
		return lastText;

	}

}
