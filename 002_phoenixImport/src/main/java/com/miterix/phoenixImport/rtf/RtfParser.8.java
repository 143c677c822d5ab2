package com.miterix.phoenixImport.rtf;

/**
 * Converts RTF text fragments into plain text. The class only holds static helpers and keeps no
 * state.
 */
public class RtfParser {

    // Replaces RTF escapes (\'xx code page characters, escaped backslashes and braces) with plain
    // characters or placeholders, drops \highlight15 and strips hyperlink field instructions.
    private static String addTextInPlaceOfSpecialChars(String lastText) {
        // Escaped backslashes must be turned into a placeholder before any \'xx or brace escape is
        // handled. Otherwise a literal backslash followed by 'e9 (RTF \\'e9) would be decoded as é
        // instead of staying as a backslash plus the text 'e9. A null argument fails here with
        // NullPointerException.
        if (lastText.contains("\\\\")) {
            // Index of the first escaped backslash. It is -1 when none is left, which ends the
            // loop below.
            var indexSlace = lastText.indexOf("\\\\");
            // The length check and the -1 check together stop the scan once no further pair is
            // found.
            while (lastText.length() > indexSlace && indexSlace > -1) {
                // The placeholder has no backslash in it, so no later step can read it as the
                // start of an escape. Each two-character pair grows into a 13-character marker, so
                // later indexes shift. For example, "a\\b" (a, two backslashes, b) becomes
                // "a~!backSlace!~b".
                lastText = lastText.substring(0, indexSlace) + "~!backSlace!~" + lastText.substring(indexSlace + "\\\\".length());
                // The search resumes two characters past the start of the inserted marker. That
                // lands inside the marker, which has no backslash, so the scan moves forward and
                // never matches the same pair twice. Three backslashes in a row give one marker
                // followed by one single backslash.
                indexSlace = lastText.indexOf("\\\\", indexSlace + "\\\\".length());
            }
        }
        // drop highlight15 control words
        while (lastText.contains("\\highlight15")) {
            // Removes the last remaining occurrence on each pass. The loop ends once contains()
            // finds none.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\highlight15"))
                    + lastText.substring(lastText.lastIndexOf("\\highlight15") + "\\highlight15".length());
        }
        // html  view ===euro===
        while (lastText.contains("\\'80")) {
            // Every \'xx loop below follows the same rule. It replaces the last occurrence with a
            // single character, and since that character is never a backslash, each pass reduces
            // the count by one until contains() is false. Only lowercase hex digits are matched,
            // so an escape such as \'8A is left untouched. Each pass rescans the whole string, so
            // the cost grows with the number of occurrences times the text length.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'80")) + "€" + lastText.substring(lastText.lastIndexOf("\\'80") + "\\'80".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'81")) {
            // Code points with no defined character are replaced by a space rather than deleted.
            // This keeps the characters around them from merging into one word.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'81")) + " " + lastText.substring(lastText.lastIndexOf("\\'81") + "\\'81".length());
        }
        // html  view ===single low quotation mark===
        while (lastText.contains("\\'82")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'82")) + "‚" + lastText.substring(lastText.lastIndexOf("\\'82") + "\\'82".length());
        }
        // html  view ===f with hook, function===
        while (lastText.contains("\\'83")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'83")) + "ƒ" + lastText.substring(lastText.lastIndexOf("\\'83") + "\\'83".length());
        }
        // html  view ===double low-9 quotation mark===
        while (lastText.contains("\\'84")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'84")) + "„" + lastText.substring(lastText.lastIndexOf("\\'84") + "\\'84".length());
        }
        // html  view ===ellipsis===
        while (lastText.contains("\\'85")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'85")) + "…" + lastText.substring(lastText.lastIndexOf("\\'85") + "\\'85".length());
        }
        // html  view ===dagger===
        while (lastText.contains("\\'86")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'86")) + "†" + lastText.substring(lastText.lastIndexOf("\\'86") + "\\'86".length());
        }
        // html  view ===double dagger===
        while (lastText.contains("\\'87")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'87")) + "‡" + lastText.substring(lastText.lastIndexOf("\\'87") + "\\'87".length());
        }
        // html  view ===modifier letter circumflex accent, circumflex===
        while (lastText.contains("\\'88")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'88")) + "ˆ" + lastText.substring(lastText.lastIndexOf("\\'88") + "\\'88".length());
        }
        // html  view ===per mille===
        while (lastText.contains("\\'89")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'89")) + "‰" + lastText.substring(lastText.lastIndexOf("\\'89") + "\\'89".length());
        }
        // html  view ===Latin capital letter S with caron===
        while (lastText.contains("\\'8a")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8a")) + "Š" + lastText.substring(lastText.lastIndexOf("\\'8a") + "\\'8a".length());
        }
        // html  view ===single left-pointing angle quotation ===
        while (lastText.contains("\\'8b")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8b")) + "‹" + lastText.substring(lastText.lastIndexOf("\\'8b") + "\\'8b".length());
        }
        // html  view ===Latin capital ligature OE===
        while (lastText.contains("\\'8c")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8c")) + "Œ" + lastText.substring(lastText.lastIndexOf("\\'8c") + "\\'8c".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'8d")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8d")) + " " + lastText.substring(lastText.lastIndexOf("\\'8d") + "\\'8d".length());
        }
        // html  view ===Latin capital letter Z with caron===
        while (lastText.contains("\\'8e")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8e")) + "Ž" + lastText.substring(lastText.lastIndexOf("\\'8e") + "\\'8e".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'8f")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'8f")) + " " + lastText.substring(lastText.lastIndexOf("\\'8f") + "\\'8f".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'90")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'90")) + " " + lastText.substring(lastText.lastIndexOf("\\'90") + "\\'90".length());
        }
        // html  view ===single turned comma quotation mark===
        while (lastText.contains("\\'91")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'91")) + "‘" + lastText.substring(lastText.lastIndexOf("\\'91") + "\\'91".length());
        }
        // html  view ===single comma quotation mark===
        while (lastText.contains("\\'92")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'92")) + "’" + lastText.substring(lastText.lastIndexOf("\\'92") + "\\'92".length());
        }
        // html  view ===double turned comma quotation mark===
        while (lastText.contains("\\'93")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'93")) + "“" + lastText.substring(lastText.lastIndexOf("\\'93") + "\\'93".length());
        }
        // html  view ===double comma quotation mark===
        while (lastText.contains("\\'94")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'94")) + "”" + lastText.substring(lastText.lastIndexOf("\\'94") + "\\'94".length());
        }
        // html  view ===bullet or small round bullet, filled===
        while (lastText.contains("\\'95")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'95")) + "•" + lastText.substring(lastText.lastIndexOf("\\'95") + "\\'95".length());
        }
        // html  view ===n dash===
        while (lastText.contains("\\'96")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'96")) + "–" + lastText.substring(lastText.lastIndexOf("\\'96") + "\\'96".length());
        }
        // html  view ===m dash===
        while (lastText.contains("\\'97")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'97")) + "—" + lastText.substring(lastText.lastIndexOf("\\'97") + "\\'97".length());
        }
        // html  view ===small tilde===
        while (lastText.contains("\\'98")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'98")) + "˜" + lastText.substring(lastText.lastIndexOf("\\'98") + "\\'98".length());
        }
        // html  view ===trade mark sign===
        while (lastText.contains("\\'99")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'99")) + "™" + lastText.substring(lastText.lastIndexOf("\\'99") + "\\'99".length());
        }
        // html  view ===Latin small letter S with caron===
        while (lastText.contains("\\'9a")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9a")) + "š" + lastText.substring(lastText.lastIndexOf("\\'9a") + "\\'9a".length());
        }
        // html  view ===single right-pointing angle quotation mark===
        while (lastText.contains("\\'9b")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9b")) + "›" + lastText.substring(lastText.lastIndexOf("\\'9b") + "\\'9b".length());
        }
        // html  view ===Latin small ligature oe===
        while (lastText.contains("\\'9c")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9c")) + "œ" + lastText.substring(lastText.lastIndexOf("\\'9c") + "\\'9c".length());
        }
        // html  view ===undefined===
        while (lastText.contains("\\'9d")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9d")) + " " + lastText.substring(lastText.lastIndexOf("\\'9d") + "\\'9d".length());
        }
        // html  view ===Latin small letter z with caron===
        while (lastText.contains("\\'9e")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9e")) + "ž" + lastText.substring(lastText.lastIndexOf("\\'9e") + "\\'9e".length());
        }
        // html  view ===Latin capital letter Y with diaeresis===
        while (lastText.contains("\\'9f")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'9f")) + "Ÿ" + lastText.substring(lastText.lastIndexOf("\\'9f") + "\\'9f".length());
        }
        // html  view ===no-break space===
        while (lastText.contains("\\'a0")) {
            // The no-break escape becomes a plain space character in the output.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a0")) + " " + lastText.substring(lastText.lastIndexOf("\\'a0") + "\\'a0".length());
        }
        // html  view ===inverted exclamation mark===
        while (lastText.contains("\\'a1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a1")) + "¡" + lastText.substring(lastText.lastIndexOf("\\'a1") + "\\'a1".length());
        }
        // html  view ===cent sign===
        while (lastText.contains("\\'a2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a2")) + "¢" + lastText.substring(lastText.lastIndexOf("\\'a2") + "\\'a2".length());
        }
        // html  view ===pound sign===
        while (lastText.contains("\\'a3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a3")) + "£" + lastText.substring(lastText.lastIndexOf("\\'a3") + "\\'a3".length());
        }
        // html  view ===currency sign===
        while (lastText.contains("\\'a4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a4")) + "¤" + lastText.substring(lastText.lastIndexOf("\\'a4") + "\\'a4".length());
        }
        // html  view ===yen sign===
        while (lastText.contains("\\'a5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a5")) + "¥" + lastText.substring(lastText.lastIndexOf("\\'a5") + "\\'a5".length());
        }
        // html  view ===broken vertical bar===
        while (lastText.contains("\\'a6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a6")) + "¦" + lastText.substring(lastText.lastIndexOf("\\'a6") + "\\'a6".length());
        }
        // html  view ===section sign===
        while (lastText.contains("\\'a7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a7")) + "§" + lastText.substring(lastText.lastIndexOf("\\'a7") + "\\'a7".length());
        }
        // html  view ===spacing diaeresis, diaeresis===
        while (lastText.contains("\\'a8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a8")) + "¨" + lastText.substring(lastText.lastIndexOf("\\'a8") + "\\'a8".length());
        }
        // html  view ===copyright sign===
        while (lastText.contains("\\'a9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'a9")) + "©" + lastText.substring(lastText.lastIndexOf("\\'a9") + "\\'a9".length());
        }
        // html  view ===feminine ordinal indicator===
        while (lastText.contains("\\'aa")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'aa")) + "ª" + lastText.substring(lastText.lastIndexOf("\\'aa") + "\\'aa".length());
        }
        // html  view ===guillemet, left pointing double angle quotation mark===
        while (lastText.contains("\\'ab")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ab")) + "«" + lastText.substring(lastText.lastIndexOf("\\'ab") + "\\'ab".length());
        }
        // html  view ===not sign===
        while (lastText.contains("\\'ac")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ac")) + "¬" + lastText.substring(lastText.lastIndexOf("\\'ac") + "\\'ac".length());
        }
        // html  view ===hyphen===
        while (lastText.contains("\\'ad")) {
            // The soft-hyphen escape is turned into a visible "-" rather than being removed.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ad")) + "-" + lastText.substring(lastText.lastIndexOf("\\'ad") + "\\'ad".length());
        }
        // html  view ===registered sign===
        while (lastText.contains("\\'ae")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ae")) + "®" + lastText.substring(lastText.lastIndexOf("\\'ae") + "\\'ae".length());
        }
        // html  view ===macron, spacing macron===
        while (lastText.contains("\\'af")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'af")) + "¯" + lastText.substring(lastText.lastIndexOf("\\'af") + "\\'af".length());
        }
        // html  view ===degree sign===
        while (lastText.contains("\\'b0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b0")) + "°" + lastText.substring(lastText.lastIndexOf("\\'b0") + "\\'b0".length());
        }
        // html  view ===plus-minus sign, plus-or-minus sign===
        while (lastText.contains("\\'b1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b1")) + "±" + lastText.substring(lastText.lastIndexOf("\\'b1") + "\\'b1".length());
        }
        // html  view ===superscript two, superscript digit two, squared===
        while (lastText.contains("\\'b2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b2")) + "²" + lastText.substring(lastText.lastIndexOf("\\'b2") + "\\'b2".length());
        }
        // html  view ===superscript three, superscript digit three, cubed===
        while (lastText.contains("\\'b3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b3")) + "³" + lastText.substring(lastText.lastIndexOf("\\'b3") + "\\'b3".length());
        }
        // html  view ===acute accent, spacing acute===
        while (lastText.contains("\\'b4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b4")) + "´" + lastText.substring(lastText.lastIndexOf("\\'b4") + "\\'b4".length());
        }
        // html  view ===micro sign===
        while (lastText.contains("\\'b5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b5")) + "µ" + lastText.substring(lastText.lastIndexOf("\\'b5") + "\\'b5".length());
        }
        // html  view ===paragraph sign, pilcrow sign===
        while (lastText.contains("\\'b6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b6")) + "¶" + lastText.substring(lastText.lastIndexOf("\\'b6") + "\\'b6".length());
        }
        // html  view ===middle dot, Georgian comma, Greek middle dot===
        while (lastText.contains("\\'b7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b7")) + "·" + lastText.substring(lastText.lastIndexOf("\\'b7") + "\\'b7".length());
        }
        // html  view ===spacing cedilla===
        while (lastText.contains("\\'b8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b8")) + "¸" + lastText.substring(lastText.lastIndexOf("\\'b8") + "\\'b8".length());
        }
        // html  view ===superscript one, superscript digit one===
        while (lastText.contains("\\'b9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'b9")) + "¹" + lastText.substring(lastText.lastIndexOf("\\'b9") + "\\'b9".length());
        }
        // html  view ===masculine ordinal indicator===
        while (lastText.contains("\\'ba")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ba")) + "º" + lastText.substring(lastText.lastIndexOf("\\'ba") + "\\'ba".length());
        }
        // html  view ===guillemet, right pointing double angle quotation mark===
        while (lastText.contains("\\'bb")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'bb")) + "»" + lastText.substring(lastText.lastIndexOf("\\'bb") + "\\'bb".length());
        }
        // html  view ===vulgar fraction one quarter===
        while (lastText.contains("\\'bc")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'bc")) + "¼" + lastText.substring(lastText.lastIndexOf("\\'bc") + "\\'bc".length());
        }
        // html  view ===vulgar fraction one half===
        while (lastText.contains("\\'bd")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'bd")) + "½" + lastText.substring(lastText.lastIndexOf("\\'bd") + "\\'bd".length());
        }
        // html  view ===vulgar fraction three quarters===
        while (lastText.contains("\\'be")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'be")) + "¾" + lastText.substring(lastText.lastIndexOf("\\'be") + "\\'be".length());
        }
        // html  view ===inverted question mark===
        while (lastText.contains("\\'bf")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'bf")) + "¿" + lastText.substring(lastText.lastIndexOf("\\'bf") + "\\'bf".length());
        }
        // html  view ===A with grave, A grave===
        while (lastText.contains("\\'c0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c0")) + "À" + lastText.substring(lastText.lastIndexOf("\\'c0") + "\\'c0".length());
        }
        // html  view ===A with acute, A acute===
        while (lastText.contains("\\'c1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c1")) + "Á" + lastText.substring(lastText.lastIndexOf("\\'c1") + "\\'c1".length());
        }
        // html  view ===A with circumflex, A circumflex===
        while (lastText.contains("\\'c2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c2")) + "Â" + lastText.substring(lastText.lastIndexOf("\\'c2") + "\\'c2".length());
        }
        // html  view ===A with tilde, A tilde===
        while (lastText.contains("\\'c3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c3")) + "Ã" + lastText.substring(lastText.lastIndexOf("\\'c3") + "\\'c3".length());
        }
        // html  view ===A with diaeresis, A diaeresis===
        while (lastText.contains("\\'c4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c4")) + "Ä" + lastText.substring(lastText.lastIndexOf("\\'c4") + "\\'c4".length());
        }
        // html  view ===A with ring above, A ring===
        while (lastText.contains("\\'c5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c5")) + "Å" + lastText.substring(lastText.lastIndexOf("\\'c5") + "\\'c5".length());
        }
        // html  view ===uppercase ligature AE===
        while (lastText.contains("\\'c6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c6")) + "Æ" + lastText.substring(lastText.lastIndexOf("\\'c6") + "\\'c6".length());
        }
        // html  view ===C with cedilla, C cedilla===
        while (lastText.contains("\\'c7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c7")) + "Ç" + lastText.substring(lastText.lastIndexOf("\\'c7") + "\\'c7".length());
        }
        // html  view ===E with grave, E grave===
        while (lastText.contains("\\'c8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c8")) + "È" + lastText.substring(lastText.lastIndexOf("\\'c8") + "\\'c8".length());
        }
        // html  view ===E with acute, E acute===
        while (lastText.contains("\\'c9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'c9")) + "É" + lastText.substring(lastText.lastIndexOf("\\'c9") + "\\'c9".length());
        }
        // html  view ===E with circumflex, E circumflex===
        while (lastText.contains("\\'ca")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ca")) + "Ê" + lastText.substring(lastText.lastIndexOf("\\'ca") + "\\'ca".length());
        }
        // html  view ===E with diaeresis, E diaeresis===
        while (lastText.contains("\\'cb")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'cb")) + "Ë" + lastText.substring(lastText.lastIndexOf("\\'cb") + "\\'cb".length());
        }
        // html  view ===I with grave, I grave===
        while (lastText.contains("\\'cc")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'cc")) + "Ì" + lastText.substring(lastText.lastIndexOf("\\'cc") + "\\'cc".length());
        }
        // html  view ===I with acute, I acute===
        while (lastText.contains("\\'cd")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'cd")) + "Í" + lastText.substring(lastText.lastIndexOf("\\'cd") + "\\'cd".length());
        }
        // html  view ===I with circumflex, I circumflex===
        while (lastText.contains("\\'ce")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ce")) + "Î" + lastText.substring(lastText.lastIndexOf("\\'ce") + "\\'ce".length());
        }
        // html  view ===I with diaeresis, I diaeresis===
        while (lastText.contains("\\'cf")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'cf")) + "Ï" + lastText.substring(lastText.lastIndexOf("\\'cf") + "\\'cf".length());
        }
        // html  view ===uppercase letter Eth===
        while (lastText.contains("\\'d0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d0")) + "Ð" + lastText.substring(lastText.lastIndexOf("\\'d0") + "\\'d0".length());
        }
        // html  view ===N with tilde, N tilde===
        while (lastText.contains("\\'d1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d1")) + "Ñ" + lastText.substring(lastText.lastIndexOf("\\'d1") + "\\'d1".length());
        }
        // html  view ===O with grave, O grave===
        while (lastText.contains("\\'d2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d2")) + "Ò" + lastText.substring(lastText.lastIndexOf("\\'d2") + "\\'d2".length());
        }
        // html  view ===O with acute, O acute===
        while (lastText.contains("\\'d3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d3")) + "Ó" + lastText.substring(lastText.lastIndexOf("\\'d3") + "\\'d3".length());
        }
        // html  view ===O with circumflex, O circumflex===
        while (lastText.contains("\\'d4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d4")) + "Ô" + lastText.substring(lastText.lastIndexOf("\\'d4") + "\\'d4".length());
        }
        // html  view ===O with tilde, O tilde===
        while (lastText.contains("\\'d5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d5")) + "Õ" + lastText.substring(lastText.lastIndexOf("\\'d5") + "\\'d5".length());
        }
        // html  view ===O with diaeresis, O diaeresis===
        while (lastText.contains("\\'d6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d6")) + "Ö" + lastText.substring(lastText.lastIndexOf("\\'d6") + "\\'d6".length());
        }
        // html  view ===multiply sign===
        while (lastText.contains("\\'d7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d7")) + "×" + lastText.substring(lastText.lastIndexOf("\\'d7") + "\\'d7".length());
        }
        // html  view ===O with slash, O slash===
        while (lastText.contains("\\'d8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d8")) + "Ø" + lastText.substring(lastText.lastIndexOf("\\'d8") + "\\'d8".length());
        }
        // html  view ===U with grave, U grave===
        while (lastText.contains("\\'d9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'d9")) + "Ù" + lastText.substring(lastText.lastIndexOf("\\'d9") + "\\'d9".length());
        }
        // html  view ===U with acute, U acute===
        while (lastText.contains("\\'da")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'da")) + "Ú" + lastText.substring(lastText.lastIndexOf("\\'da") + "\\'da".length());
        }
        // html  view ===U with circumflex, U circumflex===
        while (lastText.contains("\\'db")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'db")) + "Û" + lastText.substring(lastText.lastIndexOf("\\'db") + "\\'db".length());
        }
        // html  view ===U with diaeresis, U diaeresis===
        while (lastText.contains("\\'dc")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'dc")) + "Ü" + lastText.substring(lastText.lastIndexOf("\\'dc") + "\\'dc".length());
        }
        // html  view ===Y with acute, Y acute===
        while (lastText.contains("\\'dd")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'dd")) + "Ý" + lastText.substring(lastText.lastIndexOf("\\'dd") + "\\'dd".length());
        }
        // html  view ===uppercase ligature THORN===
        while (lastText.contains("\\'de")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'de")) + "Þ" + lastText.substring(lastText.lastIndexOf("\\'de") + "\\'de".length());
        }
        // html  view ===Eszett ligature sharp S===
        while (lastText.contains("\\'df")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'df")) + "ß" + lastText.substring(lastText.lastIndexOf("\\'df") + "\\'df".length());
        }
        // html  view ===a with grave===
        while (lastText.contains("\\'e0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e0")) + "à" + lastText.substring(lastText.lastIndexOf("\\'e0") + "\\'e0".length());
        }
        // html  view ===a with acute===
        while (lastText.contains("\\'e1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e1")) + "á" + lastText.substring(lastText.lastIndexOf("\\'e1") + "\\'e1".length());
        }
        // html  view ===a with circumflex===
        while (lastText.contains("\\'e2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e2")) + "â" + lastText.substring(lastText.lastIndexOf("\\'e2") + "\\'e2".length());
        }
        // html  view ===a with tilde===
        while (lastText.contains("\\'e3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e3")) + "ã" + lastText.substring(lastText.lastIndexOf("\\'e3") + "\\'e3".length());
        }
        // html  view ===a with diaeresis===
        while (lastText.contains("\\'e4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e4")) + "ä" + lastText.substring(lastText.lastIndexOf("\\'e4") + "\\'e4".length());
        }
        // html  view ===a with ring above===
        while (lastText.contains("\\'e5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e5")) + "å" + lastText.substring(lastText.lastIndexOf("\\'e5") + "\\'e5".length());
        }
        // html  view ===lowercase ligature ae===
        while (lastText.contains("\\'e6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e6")) + "æ" + lastText.substring(lastText.lastIndexOf("\\'e6") + "\\'e6".length());
        }
        // html  view ===c with cedilla===
        while (lastText.contains("\\'e7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e7")) + "ç" + lastText.substring(lastText.lastIndexOf("\\'e7") + "\\'e7".length());
        }
        // html  view ===e with grave===
        while (lastText.contains("\\'e8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e8")) + "è" + lastText.substring(lastText.lastIndexOf("\\'e8") + "\\'e8".length());
        }
        // html  view ===e with acute===
        while (lastText.contains("\\'e9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'e9")) + "é" + lastText.substring(lastText.lastIndexOf("\\'e9") + "\\'e9".length());
        }
        // html  view ===e with circumflex===
        while (lastText.contains("\\'ea")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ea")) + "ê" + lastText.substring(lastText.lastIndexOf("\\'ea") + "\\'ea".length());
        }
        // html  view ===e with diaeresis===
        while (lastText.contains("\\'eb")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'eb")) + "ë" + lastText.substring(lastText.lastIndexOf("\\'eb") + "\\'eb".length());
        }
        // html  view ===i with grave===
        while (lastText.contains("\\'ec")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ec")) + "ì" + lastText.substring(lastText.lastIndexOf("\\'ec") + "\\'ec".length());
        }
        // html  view ===i with acute===
        while (lastText.contains("\\'ed")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ed")) + "í" + lastText.substring(lastText.lastIndexOf("\\'ed") + "\\'ed".length());
        }
        // html  view ===i with circumflex===
        while (lastText.contains("\\'ee")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ee")) + "î" + lastText.substring(lastText.lastIndexOf("\\'ee") + "\\'ee".length());
        }
        // html  view ===i with diaeresis===
        while (lastText.contains("\\'ef")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ef")) + "ï" + lastText.substring(lastText.lastIndexOf("\\'ef") + "\\'ef".length());
        }
        // html  view ===lowercase Eth===
        while (lastText.contains("\\'f0")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f0")) + "ð" + lastText.substring(lastText.lastIndexOf("\\'f0") + "\\'f0".length());
        }
        // html  view ===n with tilde===
        while (lastText.contains("\\'f1")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f1")) + "ñ" + lastText.substring(lastText.lastIndexOf("\\'f1") + "\\'f1".length());
        }
        // html  view ===o with grave===
        while (lastText.contains("\\'f2")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f2")) + "ò" + lastText.substring(lastText.lastIndexOf("\\'f2") + "\\'f2".length());
        }
        // html  view ===o with acute===
        while (lastText.contains("\\'f3")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f3")) + "ó" + lastText.substring(lastText.lastIndexOf("\\'f3") + "\\'f3".length());
        }
        // html  view ===o with circumflex===
        while (lastText.contains("\\'f4")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f4")) + "ô" + lastText.substring(lastText.lastIndexOf("\\'f4") + "\\'f4".length());
        }
        // html  view ===o with tilde===
        while (lastText.contains("\\'f5")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f5")) + "õ" + lastText.substring(lastText.lastIndexOf("\\'f5") + "\\'f5".length());
        }
        // html  view ===o with diaeresis===
        while (lastText.contains("\\'f6")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f6")) + "ö" + lastText.substring(lastText.lastIndexOf("\\'f6") + "\\'f6".length());
        }
        // html  view ===division sign===
        while (lastText.contains("\\'f7")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f7")) + "÷" + lastText.substring(lastText.lastIndexOf("\\'f7") + "\\'f7".length());
        }
        // html  view ===o with slash===
        while (lastText.contains("\\'f8")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f8")) + "ø" + lastText.substring(lastText.lastIndexOf("\\'f8") + "\\'f8".length());
        }
        // html  view ===u with grave===
        while (lastText.contains("\\'f9")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'f9")) + "ù" + lastText.substring(lastText.lastIndexOf("\\'f9") + "\\'f9".length());
        }
        // html  view ===u with acute===
        while (lastText.contains("\\'fa")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fa")) + "ú" + lastText.substring(lastText.lastIndexOf("\\'fa") + "\\'fa".length());
        }
        // html  view ===u with circumflex===
        while (lastText.contains("\\'fb")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fb")) + "û" + lastText.substring(lastText.lastIndexOf("\\'fb") + "\\'fb".length());
        }
        // html  view ===u with diaeresis===
        while (lastText.contains("\\'fc")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fc")) + "ü" + lastText.substring(lastText.lastIndexOf("\\'fc") + "\\'fc".length());
        }
        // html  view ===y with acute===
        while (lastText.contains("\\'fd")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fd")) + "ý" + lastText.substring(lastText.lastIndexOf("\\'fd") + "\\'fd".length());
        }
        // html  view ===lowercase thorn===
        while (lastText.contains("\\'fe")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'fe")) + "þ" + lastText.substring(lastText.lastIndexOf("\\'fe") + "\\'fe".length());
        }
        // html  view ===y with diaeresis===
        while (lastText.contains("\\'ff")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("\\'ff")) + "ÿ" + lastText.substring(lastText.lastIndexOf("\\'ff") + "\\'ff".length());
        }

        // escaped closing brace
        while (lastText.contains("\\}")) {
            // This runs after all \'xx replacements. By now the only backslashes left are control
            // words and escaped braces, because literal backslashes were already replaced by
            // markers at the start. The marker keeps escaped braces apart from real group braces,
            // which this step leaves as they are.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\}")) + "~!closingBraket!~"
                    + lastText.substring(lastText.lastIndexOf("\\}") + "\\}".length());
        }
        // escaped opening brace
        while (lastText.contains("\\{")) {
            // Escaped opening braces get their own marker, distinct from the closing one, so the
            // two can be told apart later. The order relative to the closing-brace loop does not
            // matter, because neither marker contains a backslash or a brace.
            lastText = lastText.substring(0, lastText.lastIndexOf("\\{")) + "~!openingBraket!~"
                    + lastText.substring(lastText.lastIndexOf("\\{") + "\\{".length());
        }
        // strip hyperlink field instructions up to the link text formatting
        while (lastText.contains("{\\field{\\*\\fldinst{ HYPERLINK")) {
            // Finds the first hyperlink field that is left. Each pass removes one field, from its
            // opening through the formatting marker, so the loop runs once per field.
            final var from = lastText.indexOf("{\\field{\\*\\fldinst{ HYPERLINK");
            // Everything from the field start up to and including the first "\fs22\cf2" after it
            // is dropped. The text that follows that marker is kept as the visible link text. This
            // depends on that exact marker appearing after every such field, and on the closing
            // braces of the field group remaining in the output.
            lastText = lastText.substring(0, from)
                    + lastText.substring(lastText.indexOf("\\fs22\\cf2", from) + "\\fs22\\cf2".length());
        }
        // The result still holds the ~!backSlace!~, ~!closingBraket!~ and ~!openingBraket!~
        // markers, along with any control words that were not handled here. Whoever calls this
        // method has to resolve them.
        return lastText;
    }

}
