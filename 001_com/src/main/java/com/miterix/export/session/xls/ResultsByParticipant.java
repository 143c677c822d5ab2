/*
 * Converts an HTML session report into a one-sheet .xls workbook. It walks the page node by node
 * with an htmlparser Lexer and writes Apache POI rows as known tags and texts go past. The
 * constructor must run first: it builds the fonts, palette fills and cell styles, derives the
 * output name and opens the lexer on the HTML file. parse then drives the walk and hands off to
 * sessionData, participantInfo and displayStandard, which all advance the same lexer and share the
 * node, rowhead and rowIndex fields, so each helper must leave the cursor where parse expects the
 * next tag. Column widths, separator lengths, the condition cell position and the standard row
 * height are carried between these steps in fields, and the workbook is written once, at the end
 * of parse.
 */
package com.miterix.export.session.xls;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;
import org.htmlparser.Node;
import org.htmlparser.Tag;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.lexer.Page;
import org.htmlparser.util.ParserException;

/**
 * Parses the given Html file and generates the Results By Participant Excel file.
 */
public class ResultsByParticipant {
	/** The filename. */
	String filename;

	/** The palette. */
	HSSFPalette palette;
	/** The content. */
	FileInputStream content;
	/** The cell styles. */
	HSSFCellStyle titleHeadStyle, standardStyle, redColorCellStyle, tableHeadStyle, rightborder, cellStyleitalic, cellStyle, greyItalicStyle, greySimpleStyle, correctCellStyle;;
	/** The fonts. */
	HSSFFont blackBoldFont, defaultItalicFont, whiteBoldFont, simpleBlackFont, f3nonitalic, f3, f3boldblack, f3boldblack2, f3boldsimple, f3bold, fontitalic ;
	/** The title head font. */
	HSSFFont titleHeadFont;
	/** The sheet. */
	HSSFSheet sheet;
	/** The hwb. */
	HSSFWorkbook hwb;
	/** The page. */
	Page page;
	/** The lexer. */
	Lexer lexer;
	/** The node. */
	Node node;
	/** The tag. */
	Tag tag;
	/** The rowhead. */
	HSSFRow rowhead;
	/** The col1 max length. */
	int col1MaxLength = 30;
	/** The col2 max length. */
	int col2MaxLength = 30;
	/** The col01 max length. */
	int col01MaxLength = 30;
	/** The row index. */
	int rowIndex = 0;
	
	/** The standard encountererd. */
	boolean standardEncountererd = false;
	/** The standardpresent. */
	boolean standardpresent = false;
	/** The standard leng. */
	float standardLeng = 93f;
	/** The parameters. */
	String parameters;
	/** The condition. */
	String condition = null;
	/** The conditionpresent. */
	boolean conditionpresent = false;
	/** The conditonpos. */
	int conditonpos = 0, conditioncell = 0;
	/** The draw border. */
	boolean drawBorder = false;

	/**
	 * Instantiates a new Results By Participant.
	 *
	 * @param filename the filename
	 */
	public ResultsByParticipant(String filename) {
		// Derives the output path by swapping everything after the last dot for .xls, so
		// report.html becomes report.xls and a.b.html becomes a.b.xls; the HTML itself is still
		// read from the parameter, not the field. Any exception is only printed, including a name
		// with no dot, where lastIndexOf gives -1 and substring throws. In that case the workbook
		// and lexer stay null, and parse then ends in a RuntimeException.
		try {
			int seprator = filename.lastIndexOf(".");
			this.filename = filename.substring(0, seprator)+ ".xls";
			hwb = new HSSFWorkbook();
			palette = hwb.getCustomPalette();
			// Overwrites palette slots 61, 42 and 22 of this workbook with custom RGB values. The
			// red, green and grey fill styles below select these slots by the same numbers, so an
			// index changed here must be changed there too.
			palette.setColorAtIndex((short) 61, (byte)247,(byte)100, (byte)100);
			palette.setColorAtIndex((short) 42, (byte)113,(byte)205, (byte)113);
			palette.setColorAtIndex((short) 22, (byte)213,(byte)213, (byte)213);
			// Fonts belong to the workbook and are shared by the cell styles and rich-text runs
			// built later. Each combination of bold, italic, size and colour needs its own font
			// object, because a run or style takes exactly one font.
			blackBoldFont = hwb.createFont();
			blackBoldFont.setBoldweight((short) 600);
			blackBoldFont.setFontHeightInPoints((short) 10);
			defaultItalicFont = hwb.createFont();
			defaultItalicFont.setItalic(true);
			whiteBoldFont = hwb.createFont();
			whiteBoldFont.setBoldweight((short) 600);
			whiteBoldFont.setFontHeightInPoints((short) 10);
			whiteBoldFont.setColor(HSSFColor.WHITE.index); 
			simpleBlackFont = hwb.createFont();
			simpleBlackFont.setFontHeightInPoints((short) 10);
			f3 = hwb.createFont();
			f3.setFontHeightInPoints((short) 10);
			f3.setColor(HSSFColor.GREEN.index);
			f3.setItalic(true);
			f3nonitalic = hwb.createFont();
			f3nonitalic.setFontHeightInPoints((short) 10);
			f3nonitalic.setColor(HSSFColor.GREEN.index);
			f3boldblack = hwb.createFont();
			f3boldblack.setBoldweight((short) 600);
			f3boldblack.setFontHeightInPoints((short) 10);
			f3boldblack.setColor(HSSFColor.BLACK.index); 
			f3boldblack.setItalic(true);
			f3boldblack2 = hwb.createFont();
			f3boldblack2.setBoldweight((short) 600);
			f3boldblack2.setFontHeightInPoints((short) 10);
			f3boldblack2.setColor(HSSFColor.BLACK.index); 
			f3boldsimple = hwb.createFont();
			f3boldsimple.setBoldweight((short) 600);
			f3boldsimple.setFontHeightInPoints((short) 10);
			f3boldsimple.setColor(HSSFColor.BLACK.index);
			f3bold = hwb.createFont();
			f3bold.setBoldweight((short) 600);
			f3bold.setFontHeightInPoints((short) 10);
			f3bold.setColor(HSSFColor.GREEN.index); 
			fontitalic = hwb.createFont();
			fontitalic.setFontHeightInPoints((short) 10);
			fontitalic.setItalic(true);
			// All output goes to this single sheet. Column 0 is set to 500 units, 1/256 of a
			// character each and so under two characters wide, as a margin, since every writer in
			// the class starts at column 1. Other columns default to 25 characters.
			sheet = hwb.createSheet("ResultsByParticipant");
			sheet.setDefaultColumnWidth(25);
			sheet.setColumnWidth(0, 500);
			sheet.setDisplayGridlines(false); 
			titleHeadFont = hwb.createFont();
			// Heading font
			titleHeadFont = hwb.createFont();
			titleHeadFont.setBoldweight((short) 600);
			titleHeadFont.setFontHeightInPoints((short) 14);
			titleHeadFont.setColor(HSSFColor.BLACK.index); 
			 
			// Table header cell style
			tableHeadStyle = hwb.createCellStyle();
			// The report table's header row uses this style: white bold text on a solid black
			// fill, centred both ways and wrapped, with thin borders on all sides.
			tableHeadStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			tableHeadStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			tableHeadStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			tableHeadStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			tableHeadStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			tableHeadStyle.setFillForegroundColor(HSSFColor.BLACK.index); // set filled color
			tableHeadStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); // set fill pattern
			tableHeadStyle.setWrapText(true);
			tableHeadStyle.setFont(whiteBoldFont);
			tableHeadStyle.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_CENTER)); // center alignment;
			
			// Style with only a left border; displayStandard puts it on an empty cell next to a
			// merged standard row.
			rightborder = hwb.createCellStyle();
			rightborder.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			 
			 
			// Table body cell style
			cellStyle = hwb.createCellStyle();
			// Body style for ordinary report cells: thin borders, text at the top left with one
			// indent step, and wrapping on, which is what makes the newline-separated lines built
			// in parse show as separate lines in the cell.
			cellStyle = hwb.createCellStyle();
			cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			cellStyle.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_TOP)); 
			cellStyle.setAlignment(((short) HSSFCellStyle.ALIGN_LEFT)); // Align
			cellStyle.setIndention(((short) 1)); // set indention
			cellStyle.setWrapText(true);
			
			// Italic twin of the body style, used for unbanded cells that the HTML marks as
			// italic.
			cellStyleitalic = hwb.createCellStyle();
			cellStyleitalic = hwb.createCellStyle();
			cellStyleitalic.setBorderTop(HSSFCellStyle.BORDER_THIN);
			cellStyleitalic.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			cellStyleitalic.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			cellStyleitalic.setBorderRight(HSSFCellStyle.BORDER_THIN);
			cellStyleitalic.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_TOP)); 
			cellStyleitalic.setAlignment(((short) HSSFCellStyle.ALIGN_LEFT)); // Align
			cellStyleitalic.setIndention(((short) 1)); // set indention
			cellStyleitalic.setWrapText(true);
			cellStyleitalic.setFont(fontitalic);
			
			// Banded twin of the body style, with fill from custom palette slot 22; parse uses it
			// on rows where colourtr is set.
			greySimpleStyle = hwb.createCellStyle();
			greySimpleStyle = hwb.createCellStyle();
			greySimpleStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			greySimpleStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			greySimpleStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			greySimpleStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			greySimpleStyle.setFillForegroundColor((short)22); // grey fill
			greySimpleStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); // set fill pattern
			greySimpleStyle.setAlignment(((short) HSSFCellStyle.ALIGN_LEFT)); // Align
			greySimpleStyle.setIndention(((short) 1)); // set indention
			greySimpleStyle.setWrapText(true);
			greySimpleStyle.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_TOP)); // top alignment;
			
			// Banded italic style: the grey fill of slot 22 combined with the italic font.
			greyItalicStyle = hwb.createCellStyle();
			greyItalicStyle = hwb.createCellStyle();
			greyItalicStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			greyItalicStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			greyItalicStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			greyItalicStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			greyItalicStyle.setFillForegroundColor((short)22); // grey fill
			greyItalicStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); // set fill pattern
			greyItalicStyle.setAlignment(((short) HSSFCellStyle.ALIGN_LEFT)); // Align
			greyItalicStyle.setIndention(((short) 1)); // set indention
			greyItalicStyle.setWrapText(true);
			greyItalicStyle.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_TOP)); // top alignment;
			greyItalicStyle.setFont(fontitalic);
			
			 
			// Fill from custom palette slot 42 for cells shaded as correct answers; parse lets it
			// override the grey band.
			correctCellStyle = hwb.createCellStyle();
			correctCellStyle = hwb.createCellStyle();
			correctCellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			correctCellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			correctCellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			correctCellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			correctCellStyle.setFillForegroundColor((short) 42); // green fill
			correctCellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); // set fill pattern
			correctCellStyle.setAlignment(((short) HSSFCellStyle.ALIGN_LEFT)); // Align
			correctCellStyle.setIndention(((short) 1)); // set indention
			correctCellStyle.setWrapText(true);
			correctCellStyle.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_TOP)); // top alignment;
			
			
			 
			// Fill from custom palette slot 61 for cells shaded as incorrect answers; like the
			// green style, it overrides the grey band.
			redColorCellStyle = hwb.createCellStyle();
			redColorCellStyle = hwb.createCellStyle();
			redColorCellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			redColorCellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			redColorCellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			redColorCellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			redColorCellStyle.setFillForegroundColor((short) 61); // red fill
			redColorCellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); // set fill pattern
			redColorCellStyle.setAlignment(((short) HSSFCellStyle.ALIGN_LEFT)); // Align
			redColorCellStyle.setIndention(((short) 1)); // set indention
			redColorCellStyle.setWrapText(true);
			redColorCellStyle.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_TOP)); // top alignment;
			
			// Standard cell style
			standardStyle = hwb.createCellStyle();
			// Style for the merged standard rows that displayStandard writes: bold black text on
			// 40 percent grey, vertically centred and wrapped.
			standardStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			standardStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			standardStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			standardStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			standardStyle.setFillForegroundColor(HSSFColor.GREY_40_PERCENT.index); // set filled color
			standardStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); // set fill pattern
			standardStyle.setAlignment(((short) HSSFCellStyle.ALIGN_LEFT)); // Align
			standardStyle.setWrapText(true);
			standardStyle.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_CENTER)); // center alignment;
			standardStyle.setFont(blackBoldFont);
			standardStyle.setIndention(((short) 1)); // set indention
			
			// Title Header cell style
			titleHeadStyle = hwb.createCellStyle();
			// Title style for the merged heading row: left aligned, vertically centred, 14-point
			// bold black.
			titleHeadStyle.setAlignment(((short) HSSFCellStyle.ALIGN_LEFT));// Align
			titleHeadStyle.setVerticalAlignment(((short) HSSFCellStyle.VERTICAL_CENTER)); // vertical align center
			titleHeadStyle.setFont(titleHeadFont);

			/** Configuring the Reading html file ***/
			content = new FileInputStream(filename);
			// The lexer reads the HTML as UTF-8 from the open stream. parse pulls every node from
			// it, and the stream is closed only after the workbook has been written.
			page = new Page(content, "UTF-8");
			lexer = new Lexer(page);
			node = null;  
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parse the given Html file and prints the Results File.
	 */
	public void parse(String input) {
		// Every branch below matches the exact text of a tag or text node, then calls
		// lexer.nextNode a fixed number of times to reach the next piece of data. The export
		// therefore depends on the HTML having exactly this node layout.
		try {
			
			/** Reading the given html file till the end of the file ***/
			 
			while ((node = lexer.nextNode()) != null) { 
					// The ifs in this loop are not exclusive. A branch that advances node leaves
					// the new node to be tested by the checks after it in the same pass. A bare No
					// Session Data text gets its own row one below the current index and leaves a
					// gap of three rows after it.
					if(node.getText().equals("No Session Data")){
						rowIndex ++;
						rowhead = sheet.createRow(rowIndex);
						rowhead.createCell(1).setCellValue("No Session Data");
						rowIndex = rowIndex + 3;
					}
					// chk runs only after the text matches, and it confirms that the node is a tag
					// rather than a text node containing the same words.
					if(node.getText().indexOf("table class='sessionInfoTable'")!=-1 && chk()){
						rowIndex++; 
						String col1 = "";String col2 = "";
						int leng = 0;
						/** reading the sessionInfo Table **/ 
						sessionData();
						// drawBorder is a field set by sessionData. It becomes true once a label
						// sits in its own cell and false again if the table closes straight after
						// a label. sessionData's single-cell branch leaves the previous value in
						// place.
						if(drawBorder){
							// This builds a separator line of col1MaxLength underscores, one
							// joining underscore, then col2MaxLength underscores. With the
							// defaults that is 30 + 1 + 30 = 61 characters.
							while(leng!=col1MaxLength){
								col1 = col1 + "_";
								leng = leng + 1;
							}  
							leng = 0;
							while(leng!=col2MaxLength){
								col2 = col2 + "_";
								leng = leng + 1;
							}
							rowhead = sheet.createRow(rowIndex);
							rowhead.createCell(1).setCellValue(col1+"_"+col2);
							rowIndex++; 
						}  
					}  
					
					// The full-width session info table only has the three nodes after its tag
					// skipped here. Whatever follows is then matched by the checks below like any
					// other node.
					if(node.getText().indexOf("table style=\"width: 100%\" class='sessionInfoTable'")!=-1 && chk()){ 
						node = lexer.nextNode(); 
						node = lexer.nextNode();
						node = lexer.nextNode();
					} 
					// The title text is the node right after the title div and goes into a
					// 35-point row merged across columns 1 to 4. One node is then skipped and the
					// next one checked for No Session Data, which gets its own row followed by a
					// blank row.
					if(node.getText().indexOf("div class='title'")!=-1 && chk()){
						/** Title data of html file is taken ***/
						node = lexer.nextNode();
						rowhead = sheet.createRow(rowIndex);
						sheet.addMergedRegion(new Region(rowIndex, (short)1, rowIndex, (short)4));
						rowhead.createCell(1).setCellValue(node.getText());
						rowhead.getCell(1).setCellStyle(titleHeadStyle);
						rowhead.setHeightInPoints(35f);
						rowIndex++;
						lexer.nextNode();
						node = lexer.nextNode(); 
						if(node.getText().indexOf("No Session Data")!=-1){
							rowhead = sheet.createRow(rowIndex);
							rowhead.createCell(1).setCellValue("No Session Data");
							rowIndex++;
							rowIndex++;
						}
					}
					// The italic note div's text is unescaped and written as one italic rich-text
					// run in column 1 of the current row.
					if(node.getText().equals("div style='float: left; width: 100%; padding-bottom: 40px; font-style: italic;'")){
						node = lexer.nextNode(); 
						rowhead = sheet.createRow(rowIndex); 
						HSSFRichTextString richString = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(node.getText()));
						richString.applyFont(defaultItalicFont);
						rowhead.createCell(1).setCellValue(richString); 
						rowIndex++;
					}
					// participantInfo reads this table and the participant table right after it,
					// if any, leaving node past them.
					if(node.getText().equals("table class='participantInfoTable'") && chk()){
						participantInfo();
					} 
					
					// The right-aligned italic div holds a condition note. Its row is created now
					// and its index saved in conditonpos, but the text is written only once the
					// next report table's header cells have been counted, because its column
					// depends on that count.
					if(node.getText().equals("div style='width: 100%; text-align: right; margin-right: 20px; font-style: italic; font-size: 14px;'")){ 
						node = lexer.nextNode();
						rowIndex++; 
						rowhead = sheet.createRow(rowIndex);
						conditonpos = rowIndex;
						conditionpresent = true;
						condition = StringEscapeUtils.unescapeHtml4(node.getText());
						
					}
					
					/** Reading ReportTable **/
					if(node.getText().indexOf("table class='reportTable'")!=-1 && chk()){
						 
						// count starts at 1 because column 0 is the margin, and after the header
						// loop it is one past the last header column. The two nextNode calls move
						// the lexer off the table tag onto the header row.
						int count = 1;
						node = lexer.nextNode();
						node = lexer.nextNode();
						rowIndex++;
						rowhead = sheet.createRow(rowIndex);
						
						//tr tag of reportTable is reading
						int colorchange = 0;
						// Each pass reads one header text, writes it with the header style and
						// then skips two nodes, expecting either the next cell's opening tag or
						// the closing /tr. Example: three header cells fill columns 1 to 3 and
						// leave count at 4.
						while (!node.getText().equals("/tr")) {
							
							node = lexer.nextNode();
							rowhead.setHeightInPoints( (float)(27));
							System.out.print("  "+node.getText());
							rowhead.createCell(count).setCellValue(StringEscapeUtils.unescapeHtml4(node.getText()));
							rowhead.getCell(count).setCellStyle(tableHeadStyle);
							count ++;
							node = lexer.nextNode();
							node = lexer.nextNode();
						}	
						// Example: five headers leave count at 6, so conditioncell is 5, and since
						// that is over 2 it drops to 4 before the condition text is placed; with
						// two headers it stays at 2. displayStandard reads conditioncell later as
						// well.
						conditioncell = count-1;
						// The condition goes on the row saved earlier, not the current one.
						// Clearing conditionpresent makes sure it is written for one table only.
						if(conditionpresent){
							rowhead = sheet.getRow(conditonpos);
							if(conditioncell>2)
								conditioncell = conditioncell-1;
							HSSFRichTextString italicfont = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(condition));
							italicfont.applyFont(defaultItalicFont);
							rowhead.createCell(conditioncell).setCellValue(italicfont);
							conditionpresent = false;
						}
						// rowIndex moves past the header row, and the node after /tr is read so
						// the row loop can test for a tr tag.
						rowIndex++;
						node = lexer.nextNode();
						// colourtr marks the current row as grey-banded. It is set either by a
						// highlightedRow tag or by the odd/even step at the end of each row.
						boolean colourtr = false;
						boolean cngcolor = false;
						//tr tag of report table is reading here
						
						while (node.getText().indexOf("tr")!=-1 && chk()) {
							
							// A row tag containing highlightedRow turns on the grey band for that
							// row regardless of the alternation.
							if(node.getText().indexOf("highlightedRow")!=-1 && chk())
								colourtr = true;
							node = lexer.nextNode();
							// Each HTML row gets a new sheet row, and tdcount is the next column
							// to fill, starting at 1.
							rowhead = sheet.createRow(rowIndex); 
							int tdcount = 1;//column count 
							// italicfont is per row and is switched on by a cell tag with the
							// left-aligned italic style. The empty-cell, plain-text and multi-bold
							// branches switch it off after they use it.
							boolean italicfont=false;
							//td tag of html file is reading
							while (node.getText().indexOf("td")!=-1 && chk()) {
								if(node.getText().indexOf("left; font-style: italic")!=-1 && chk()){
									italicfont = true;
								}
								// These flags are per cell. incorrectresponse and correctresponse
								// come from a shaded cell tag without an italic part, and
								// changecolor from an italic answer that the bold branch finds
								// closed by /font.
								boolean incorrectresponse = false;
								boolean correctresponse = false;
								boolean changecolor = false;
								String tdtext = "";
								System.out.println(node.getText());
								// For an incorrectly shaded cell, the lexer position is saved and
								// two nodes are read ahead. If the second is an i tag, the cell
								// becomes the text plus the italic part, styled red, and the loop
								// continues after skipping three nodes. Otherwise the lexer is
								// rewound, so the general branches below read the cell again with
								// incorrectresponse set.
								if(node.getText().indexOf("class='incorrectAnswerShaded'")!=-1 && chk()){
									int position = lexer.getPosition();
									String text = lexer.nextNode().getText();
									node = lexer.nextNode();
									if(node.getText().equals("i") && chk()){
										node = lexer.nextNode();
										HSSFRichTextString textitalic = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4("\n"+text+node.getText()));
										// The positions refer to the unescaped string, so the last
										// five characters are counted after entities are decoded.
										// Example: a 12-character result gets italic on indexes 7
										// to 12.
										textitalic.applyFont(textitalic.length()-5, textitalic.length(), fontitalic);
										rowhead.createCell(tdcount).setCellValue(textitalic);
										tdcount++;
										node = lexer.nextNode();
										node = lexer.nextNode();
										node = lexer.nextNode();
										rowhead.getCell(tdcount-1).setCellStyle(redColorCellStyle);
										continue;
									}
									else{
										lexer.setPosition(position);
										incorrectresponse = true; 
										System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"+node.getText());
									} 
									
								}
								// Same read-ahead as the incorrect case, but it uses the green
								// correct style and sets correctresponse.
								if(node.getText().indexOf("class='correctAnswerShaded'")!=-1 && chk()){
									int position = lexer.getPosition();
									String text = lexer.nextNode().getText();
									node = lexer.nextNode();
									if(node.getText().equals("i") && chk()){
										node = lexer.nextNode();
										HSSFRichTextString textitalic = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4("\n"+text+node.getText()));
										textitalic.applyFont(textitalic.length()-5, textitalic.length(), fontitalic);
										rowhead.createCell(tdcount).setCellValue(textitalic);
										tdcount++;
										node = lexer.nextNode();
										node = lexer.nextNode();
										node = lexer.nextNode();
										rowhead.getCell(tdcount-1).setCellStyle(correctCellStyle);
										continue;
									}
									else{
										lexer.setPosition(position);
										correctresponse = true;
										System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"+node.getText());
									}
									
								}
								// A standards cell is handed to displayStandard, which turns the
								// whole sheet row into a merged standard row; count is still one
								// past the last header column. The else covers every other kind of
								// cell, up to the column step at the end of this loop.
								if(node.getText().indexOf("class='Standards'")!=-1 && chk()){
									displayStandard(count);
									 
									}else{
								// Moves from the cell tag to its first content node. A leading br
								// is skipped together with the node after it, and a newline is
								// added.
								node = lexer.nextNode();
								if(node.getText().equals("br") && chk()){
									node = lexer.nextNode();
									node = lexer.nextNode();
									tdtext =  tdtext+"\n";
								}
								//Omitted Tag check
								if(node.getText().indexOf("/td")!=-1 && chk()){
									node = lexer.nextNode();
									italicfont = false;
									rowhead.createCell(tdcount).setCellValue("");
									if(colourtr)
										rowhead.getCell(tdcount).setCellStyle(greySimpleStyle);
									else
										rowhead.getCell(tdcount).setCellStyle(cellStyle);
									
									tdcount++;
									continue;
								}
								// A font tag only wraps the content here; the node after it is
								// what the checks below read.
								if(node.getText().indexOf("font")!=-1 && chk()){
									node = lexer.nextNode();
								}
								
								// italicpos and italic record where an italic span starts in the
								// unescaped text, so the last formatting pass can set five
								// characters from there in italic.
								int italicpos = 0;
								boolean italic = false;
								// A cell that starts with b holds one or more bold segments. Each
								// segment may be followed by a br, an italic part, a /font closing
								// a coloured answer, or a div explanation. The text is gathered
								// into tdtext with newlines between segments. This branch advances
								// tdcount itself when it meets /td, so the cell is written at
								// tdcount-1.
								if((node.getText().equals("b") && chk())){
									int correctansindex=0;
									// Both arrays are indexed by k, the 1-based number of the bold
									// segment. boldlength[k] is the length of segment k's bold
									// text, and correctcheck[k] is the length of its italic answer
									// closed by /font. Writing beyond index 12 or 25 throws
									// ArrayIndexOutOfBoundsException, which parse wraps in a
									// RuntimeException.
									int[] correctcheck = new int[13];
									int[] boldlength = new int[26];	
									int k = 1;
									while(node.getText().equals("b") && chk()){
										String temp = "";	
									node = lexer.nextNode();	
									System.out.println("bbbbbbb   "+node.getText());
									// The length is taken after unescaping so that it matches
									// positions in the rich text. The raw node text is what gets
									// appended, and the whole string is unescaped later.
									boldlength[k] = StringEscapeUtils.unescapeHtml4(node.getText()).length();
									tdtext = tdtext+"\n"+node.getText();
									node = lexer.nextNode();
									 
									// After the /b node is skipped, the node read here decides how
									// the segment continues.
									node = lexer.nextNode();
									// After a br, the next node decides the path. A font tag means
									// another bold segment follows, an i tag falls through to the
									// checks after this if, and /td ends the cell. Anything else
									// moves to the next segment, which ends the loop if it is not
									// a b tag.
									if(node.getText().equals("br") && chk()){
										node = lexer.nextNode();
										node = lexer.nextNode();
										tdtext =  tdtext+"\n";
										
										if(node.getText().indexOf("font")!=-1){
											node = lexer.nextNode();
											k++;
											continue;
										} else if(node.getText().equals("i") && chk()){
											System.out.println("i encountered");
										}
										else if(node.getText().equals("/td") && chk()){
											node = lexer.nextNode();
											tdcount++;
											System.out.println(tdcount);
											break;
										}
										else{
											k++;
											continue;
										}
									}
									else{
										if(node.getText().equals("/td") && chk()){
											node = lexer.nextNode();
											tdcount++;
											System.out.println(tdcount);
											break;
										}
										// An italic part directly after the bold text sets
										// italicpos to the unescaped length so far, and any &nbsp;
										// inside it becomes a newline. If /font follows, the
										// italic text counts as a highlighted answer of length
										// correctcheck[k] for the colour pass below.
										if(node.getText().equals("i") && chk()){
											italicpos = StringEscapeUtils.unescapeHtml4(tdtext).length();
											node = lexer.nextNode();

											temp = node.getText().replace("&nbsp;", "\n");
											tdtext = tdtext+ node.getText().replace("&nbsp;", "\n");
											System.out.println("aadf"+tdtext);
											node = lexer.nextNode();
											node = lexer.nextNode();	
											italic = true;
											if(node.getText().equals("/td") && chk()){
												node = lexer.nextNode();
												tdcount++;
												break;
											}
											if(node.getText().equals("/font") && chk()){
												italic = false;
												changecolor = true;
												correctcheck[k] = temp.length();
												correctansindex = k;
												node = lexer.nextNode();
												if(node.getText().equals("br") && chk()){
													tdtext =  tdtext+"\n";
												}
												node = lexer.nextNode();
											}
											else
												continue;
										}else{
											System.out.println("ccccccc   "+node.getText());
											//add the content to text box
											tdtext = tdtext + node.getText().replace("&nbsp;", "\n");
											node = lexer.nextNode();
											//Read answers explanation which is under the div tag
										}
									}
									// A div after the segment holds an explanation, and each text
									// node up to /div is added on its own line.
									if(node.getText().indexOf("div")!=-1 && chk()){
										while(!node.getText().equals("/div")){
											node = lexer.nextNode();
											tdtext = tdtext +"\n"+ node.getText();
											node = lexer.nextNode();
											if(node.getText().equals("br") && chk()){
												int position = lexer.getPosition();
												node = lexer.nextNode();
												tdtext =  tdtext+"\n";
											}
										}
										node = lexer.nextNode();
									}
									// After a br, the code looks two nodes ahead for /td. If the
									// cell does not end there, the lexer is put back to just after
									// the br.
									if(node.getText().equals("br") && chk()){
										int position = lexer.getPosition();
										node = lexer.nextNode();
										node = lexer.nextNode();
										tdtext =  tdtext+"\n";
										if(node.getText().equals("/td") && chk()){
											node = lexer.nextNode();
											tdcount++;
											System.out.println(tdcount);
											break;
										}
										lexer.setPosition(position);
									}
									if(node.getText().equals("/td") && chk()){
										node = lexer.nextNode();
										tdcount++;
										System.out.println(tdcount);
										break;
									}
									// Reads the next text, unwrapping it from an i tag if there is
									// one. The text is added to the cell only if an /i follows, in
									// which case it is the italic answer and italicpos marks where
									// it starts.
									node = lexer.nextNode();
									String italicText = node.getText();
									node = lexer.nextNode();
									if(node.getText().equals("i") && chk()){
										node = lexer.nextNode();
										italicText = node.getText();
										node = lexer.nextNode();
									}
									if(node.getText().equals("/i") && chk()){
										italicpos = StringEscapeUtils.unescapeHtml4(tdtext).length();
										italic = true;
										tdtext = tdtext+ italicText;
										System.out.println("xxxxxxxxxxxxxxxxxxxxxx"+italicText);
										node = lexer.nextNode();
										if(node.getText().equals("/font") && chk()){
											changecolor = true;
											correctcheck[k] = italicText.length();
											correctansindex = k;
											node = lexer.nextNode();
											if(node.getText().equals("br") && chk()){
												tdtext =  tdtext+"\n";
											}
											node = lexer.nextNode();
										}
										if(node.getText().equals("/td") && chk()){
											node = lexer.nextNode();
											tdcount++;
											break;
										}
										node = lexer.nextNode();
									}
									if(node.getText().indexOf("font")!=-1 && chk()){
										node = lexer.nextNode();
									}
									k ++;
									} // end of while loop for multiple b tags
									// rich is the final cell text: entities decoded, &nbsp;
									// removed, and a trailing newline added when tdtext does not
									// already end in one.
									String rich = StringEscapeUtils.unescapeHtml4(tdtext.replaceAll("&nbsp;", ""));
									if(tdtext.charAt(tdtext.length()-1)!='\n')
										rich = StringEscapeUtils.unescapeHtml4(tdtext.replaceAll("&nbsp;", ""))+"\n";
									System.out.println("sssssssssssssssssssssssssfffffff"+tdtext.lastIndexOf("\n"));
									
									HSSFRichTextString richString = new HSSFRichTextString(rich);  
									// The tokenizer splits the decoded text into lines. The three
									// formatting passes below share this one tokenizer, so lines
									// consumed by an earlier pass are not seen by a later one.
									// Most passes find a line's start by searching from len, the
									// end of the previous match, so repeated lines map to
									// successive positions.
									StringTokenizer stringTokenizer = new StringTokenizer(StringEscapeUtils.unescapeHtml4(tdtext),"\n");
										// With a coloured answer, a line containing ( c ) is
										// formatted as follows: the first boldlength characters
										// are bold green, the span from start+2 up to the answer
										// is plain green, and the last correctcheck characters are
										// italic green. Example: a 20-character line at start 10
										// with correctcheck 6 gets plain green on 12 to 24 and
										// italic green on 24 to 30. Other lines get their first
										// two characters in bold black.
										if(changecolor){
										int j = 1;									
										int len = 0;
										while(stringTokenizer.hasMoreTokens()){ 
											String token = stringTokenizer.nextToken();
											System.out.println("dddddddddddddddddddddddddddddddddddddddddddddddd"+token);
											if(token.indexOf("( c )")!=-1 && correctcheck[correctansindex]>1){
												int length = StringEscapeUtils.unescapeHtml4(token).length();
												int start = (StringEscapeUtils.unescapeHtml4(tdtext).substring(len).indexOf(token)+len);
												System.out.println(start+"      ds         "+length);
												if(boldlength[correctansindex]>1)
													richString.applyFont(start, start+boldlength[correctansindex], f3bold);
												richString.applyFont(start+2, start+length-(correctcheck[correctansindex]), f3nonitalic); 
												richString.applyFont(start+length-(correctcheck[correctansindex]), start+length, f3); 
												len = start+length;
											}
											else{
												int length = StringEscapeUtils.unescapeHtml4(token).length();
												// This start is searched from the beginning of the
												// text, not from len, so a line that repeats earlier
												// text points at its first occurrence.
												int start = (StringEscapeUtils.unescapeHtml4(tdtext).indexOf(token));
												System.out.println(start+"    abs           "+length);
												richString.applyFont(start, start+2, f3boldblack2);   
												len = start+length;
											}
											j++;
										}
									} 
									if(italicfont){
										int j = 1;
										int len = 0;
										while(stringTokenizer.hasMoreTokens()){
											
											String token = stringTokenizer.nextToken();
											System.out.println("idddddddddddddddddddddddddddddddddddddddddddddddd"+token);
											int length = StringEscapeUtils.unescapeHtml4(token).length();
											
											int start = (StringEscapeUtils.unescapeHtml4(tdtext).substring(len).indexOf(token)+len);
											int bold = start+2;
											if(token.indexOf(":")!=-1){
												bold = start+boldlength[j];
											}
											System.out.println(start+"       "+bold+"        "+length);
											richString.applyFont(start, bold, f3boldblack);
											System.out.println(start+"       "+bold+"        "+length);
											richString.applyFont(bold, start+length, fontitalic);
											len = start+length;
											j++;
										}
										italicfont = false; 
									} 
									// In the default pass, the first two characters of line j are
									// bold when boldlength[j] is over 1. When italic is set, the
									// first line processed also gets five characters from
									// italicpos in italic, and the flag is then cleared.
									if(!italicfont){
										int j = 1;									
										int len = 0;
										while(stringTokenizer.hasMoreTokens()){
											 String token = stringTokenizer.nextToken();
											 System.out.println("ndddddddddddddddddddddddddddddddddddddddddddddddd"+token);
											 int length = StringEscapeUtils.unescapeHtml4(token).length();
											 int start = (StringEscapeUtils.unescapeHtml4(tdtext).substring(len).indexOf(token)+len);
											 System.out.println(start+"       rem        "+length);
											 if(boldlength[j]>1)
												 richString.applyFont(start, start+2, f3boldsimple); 
											 if(italic){
												 System.out.println(start+"      em        "+length);
												 richString.applyFont(italicpos, italicpos+5, fontitalic);
												 italic=false;
											 }
											 len = start+length;
											 j++;
										}
									}
									// Text over 900 characters widens its column to 15000 units,
									// about 58 characters.
									if(richString.length()>900){
										sheet.setColumnWidth(tdcount-1, 15000);
									}
									// tdcount was already advanced when /td was met, so the
									// finished cell goes one column back.
									rowhead.createCell(tdcount-1).setCellValue(richString);
									System.out.println(" sssssss"+richString+"     ");
									
									
									// Style precedence: on a banded row, red or green still win
									// over grey; on an unbanded row, red or green win over the
									// plain style.
									if(colourtr && incorrectresponse){
										rowhead.getCell(tdcount-1).setCellStyle(redColorCellStyle);
										incorrectresponse = false;
									} else if(colourtr && correctresponse){
										rowhead.getCell(tdcount-1).setCellStyle(correctCellStyle);
										correctresponse = false;
									}
									else if(colourtr)
										rowhead.getCell(tdcount-1).setCellStyle(greySimpleStyle);
									else if(incorrectresponse){
										rowhead.getCell(tdcount-1).setCellStyle(redColorCellStyle);
										incorrectresponse = false;
									} else if(correctresponse){
										rowhead.getCell(tdcount-1).setCellStyle(correctCellStyle);
										correctresponse = false;
									}
									else
										rowhead.getCell(tdcount-1).setCellStyle(cellStyle);
									// the node and column counter were already advanced while reading the b tags
									continue;
								
								}		
								else if(node.getText().equals("i") && chk()){
									
									// A cell that starts with i becomes one italic cell. Its text
									// is decoded, &nbsp; is removed and a newline is put in front,
									// and it gets the banded or plain italic style.
									node = lexer.nextNode();
									System.out.println("elsee eeeeeeeeeeee   "+node.getText());
									rowhead.createCell(tdcount).setCellValue(StringEscapeUtils.unescapeHtml4("\n"+node.getText().replaceAll("&nbsp;", "")));
									node = lexer.nextNode();
									if(colourtr)
										rowhead.getCell(tdcount).setCellStyle(greyItalicStyle);
									else
										rowhead.getCell(tdcount).setCellStyle(cellStyleitalic);
									
								}
								else{
									System.out.println("elsee eeeeeeeeeeees   "+node.getText().replaceAll("&nbsp;", ""));
									// Plain text cell. The lexer position is saved so the code can
									// look one node ahead: a br means more lines follow; otherwise
									// the lexer is rewound and the text is written as it is.
									String text = node.getText().replaceAll("&nbsp;", "");
									int position = lexer.getPosition();
									node = lexer.nextNode();
									
									if(node.getText().equals("br") && chk()){
										boolean second = false;
										// Each br adds a newline and then the next text node on a
										// new line, with one extra node skipped from the second br
										// on. After each text, the next node is peeked and the
										// lexer rewound, so that peeked node decides whether the
										// loop continues.
										while(node.getText().equals("br") && chk()){
										text = text +"\n";
										node = lexer.nextNode();
										if(second)
											node = lexer.nextNode();
										node = lexer.nextNode();
											
										text = text +"\n"+node.getText();
										position = lexer.getPosition();
										node = lexer.nextNode();
										lexer.setPosition(position);
										second=true;
										}
										rowhead.createCell(tdcount).setCellValue(StringEscapeUtils.unescapeHtml4("\n"+text));
										if(colourtr)
											rowhead.getCell(tdcount).setCellStyle(greySimpleStyle);
										else
											rowhead.getCell(tdcount).setCellStyle(cellStyle);

									}
									else{
										// No br followed, so the lexer goes back and the step
										// below reads the node after the text again. italicfont
										// chooses the italic style for this cell and is then
										// cleared.
										lexer.setPosition(position);
										rowhead.createCell(tdcount).setCellValue(StringEscapeUtils.unescapeHtml4("\n"+text));										
										if(colourtr){
											if(italicfont){
												rowhead.getCell(tdcount).setCellStyle(greyItalicStyle);
												italicfont = false;
											}else{
												rowhead.getCell(tdcount).setCellStyle(greySimpleStyle);
											}
										}
										else{
											if(italicfont){
												rowhead.getCell(tdcount).setCellStyle(cellStyleitalic);
												italicfont = false;
											}else{
												rowhead.getCell(tdcount).setCellStyle(cellStyle);
											}
										}
									}
								}
								// Moves two nodes on, to where the next cell's tag should be for
								// the loop condition, and tdcount moves to the next column.
								node = lexer.nextNode();
								node = lexer.nextNode();
								tdcount++;
							}	
							
						}
						
						// At the end of each HTML row, the sheet row index advances and the grey
						// band alternates, with colorchange restarting for each table. Example:
						// the first row is plain unless highlighted, the second grey, the third
						// plain. Once displayStandard sets standardpresent, which this class never
						// resets, only highlighted rows are grey.
						node = lexer.nextNode();
						rowIndex++;
						colorchange ++;
						colourtr = false;
						if(((colorchange%2)!=0) && (!standardpresent)){
							colourtr = true;
							System.out.println(colorchange);
						}
					} 
					// Leaves a blank row after each report table.
					rowIndex ++;
				}
				}
					// The workbook is written only after the whole HTML has been read. It goes to
					// the .xls path derived in the constructor, and then both streams are closed.
					FileOutputStream fileOut = new FileOutputStream(filename);
	                    hwb.write(fileOut);
	                    content.close();
	                    fileOut.close();
                  
			}
			catch (Exception e) {
			                // Any failure in parsing or writing is printed and passed on to the
			                // caller. If it happens before the write, no file is produced.
			                System.out.println(e);
			                throw new RuntimeException(e);
			}
			
		}

	/**
	 * Writes a standards cell as a row merged across columns 1 to count-1 and sizes the row height
	 * to the wrapped text. On the first standard, standardLeng becomes the summed width of those
	 * columns from lengthcalculator and is kept for all later standards. The text length is
	 * divided by standardLeng/275 to get leng1, and the row gets 15 points per started line plus
	 * 15. Example: a standardLeng of 27500 gives 100; a 250-character text gives leng1 2.5, so
	 * three lines and a height of 60 points.
	 */
	private void displayStandard(int count) throws ParserException {
		// The node after the Standards tag is the text, and its line breaks are removed before it
		// is written.
		node = lexer.nextNode();
		String standard = node.getText().replaceAll("\\r|\\n", "");
		sheet.addMergedRegion(new Region(rowIndex, (short)1, rowIndex, (short)(count-1)));
		rowhead.createCell(1).setCellValue(StringEscapeUtils.unescapeHtml4(standard));
		float leng1 = 1f;
		if(!standardEncountererd)
			standardLeng = lengthcalculator(count);
		System.out.println("width is "+standardLeng);
		// Text no longer than standardLeng/275 keeps leng1 at 1, which gives a 30-point row.
		if((StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml4(" "+standard)).length())>(standardLeng/275)){
			leng1 = (StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml4(" "+standard)).length())/(standardLeng/275);
		}
		rowhead.setHeightInPoints((float)((15)*(Math.ceil(leng1))+15));
		System.out.println("cell max "+conditioncell*20+"cell actual"+StringEscapeUtils.unescapeHtml4(" "+standard).length()+"divide"+StringEscapeUtils.unescapeHtml4(" "+standard).length()/(conditioncell*20));
		System.out.println(StringEscapeUtils.unescapeHtml4(" "+standard).length());
		System.out.println(standardLeng*1.4);
		System.out.println(leng1);
		rowhead.getCell(1).setCellStyle(standardStyle); 
		System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"+node.getText()); 
		// Skips two nodes, then sets standardpresent, which turns off the alternating band for the
		// rest of the document, and standardEncountererd, which freezes standardLeng.
		node = lexer.nextNode();
		node = lexer.nextNode();
		// Creates an empty cell at column conditioncell+1 whose style has only a left border.
		rowhead.createCell(conditioncell+1).setCellValue("");
		rowhead.createCell(conditioncell+1).setCellStyle(rightborder);
		standardpresent = true;
		standardEncountererd = true;
	}

	

	/**
	 * Session data.
	 *
	 * @throws ParserException the parser exception
	 */
	public void sessionData() throws ParserException {
		// Writes the session info table as bold label and value text, starting on a new row at
		// rowIndex. It skips four nodes to reach the first label and two more to see whether the
		// label's cell closes. If it does, labels and values sit in separate cells and each label
		// is joined with its value in one sheet cell across columns. Otherwise the label and the
		// text after it share a single cell in column 1.
		int leng = 0;
		int boldLength =0;
		rowhead = sheet.createRow(rowIndex);
		rowIndex++;
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();  
		System.out.print(node.getText());
		String value =  StringEscapeUtils.unescapeHtml4(node.getText());
		 // boldLength is the label's length before the value is appended, and that many leading
		 // characters of the cell are made bold.
		 boldLength = value.length(); 
		node = lexer.nextNode();
		node = lexer.nextNode();
		if (node.getText().equals("/td")) {
			int count = 1;
			drawBorder = true;
			while (!node.getText().equals("/table")) {
				node = lexer.nextNode();
				node = lexer.nextNode();
				// A table that closes right after a label writes just that label in bold and
				// clears drawBorder, so parse draws no separator line.
				if (node.getText().equals("/table")) {
					 col01MaxLength = value.length(); 
					HSSFRichTextString boldText = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(value));
					boldText.applyFont(0, boldLength, blackBoldFont); 
					rowhead.createCell(1).setCellValue(boldText);
					drawBorder = false;
					continue;
				}
				System.out.println("in"+node.getText());
				value = value +" "+ StringEscapeUtils.unescapeHtml4(node.getText());
				// Only the first cell of a row widens column 1. Once the text passes 28
				// characters, leng keeps the excess, and the width becomes 7000 plus 250 per extra
				// character. Example: a 40-character first cell gives leng 12 and a width of 10000
				// units. leng is never cleared, so later shorter rows keep that width.
				if(value.length()>28 && count==1){
					 leng =   (value.length() -28);
				}
				HSSFRichTextString boldText = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(value));
				boldText.applyFont(0, boldLength, blackBoldFont);
				rowhead.createCell(count).setCellValue(boldText);
				sheet.setColumnWidth(1, (7000+(leng*250)));
				// col1MaxLength and col2MaxLength grow to the longest first and second cell seen,
				// from a floor of 30. parse uses them for the separator length, and
				// participantInfo reads and raises col1MaxLength as well.
				if(col1MaxLength<value.length() && count==1)
					col1MaxLength = value.length();
				if(col2MaxLength<value.length() && count==2)
					col2MaxLength = value.length();
				// value is reset so the next label starts a fresh cell, and count moves to the
				// next column.
				value = "";
				count++;
				node = lexer.nextNode();
				node = lexer.nextNode();
				// A /tr followed by tr moves to a new sheet row, leaving one blank row between
				// rows, and restarts at column 1.
				if (node.getText().equals("/tr") && chk()) {
					node = lexer.nextNode();
				}
				if (node.getText().equals("tr") && chk()) {
					node = lexer.nextNode();
					rowIndex++;
					rowhead = sheet.createRow(rowIndex);
					rowIndex++;
					count = 1;
				}
				// continue lets the loop condition end the table.
				if (node.getText().equals("/table") && chk()) {
					continue;
				}
				// Reads the next label and its bold length, then moves on to its value, the same
				// way as at the start of the method.
				node = lexer.nextNode(); 
				node = lexer.nextNode();
				System.out.print("last"+node.getText());  
				value = StringEscapeUtils.unescapeHtml4(node.getText());
				boldLength = value.length(); 
				node = lexer.nextNode();
				node = lexer.nextNode();
			} 
		} 
		else {  
			// Label and value share one cell. col01MaxLength records their combined length, and
			// only the label part is bold.
			value = value +" "+ StringEscapeUtils.unescapeHtml4(node.getText());
			System.out.println(node.getText());
			col01MaxLength = value.length();
			HSSFRichTextString boldText = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(value));
			boldText.applyFont(0, boldLength, blackBoldFont);
			rowhead.createCell(1).setCellValue(boldText);
		}
		
	}

	/**
	 * Reading participant info which is in the html file.
	 *
	 * @throws ParserException the parser exception
	 */
	private void participantInfo() throws ParserException {
		// Writes the participant info in two parts. The first table's label and value pair goes
		// into column 1 of a new row, bold up to the first colon. If another participant info
		// table follows, its pairs fill columns 1 to 3 of a row, and a new row two below starts
		// after every third pair.
		rowIndex++;  
		node = lexer.nextNode();
		rowhead = sheet.createRow(rowIndex);
		/** Participant info table first row is taken ***/
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();
		System.out.print(node.getText());
		// parameters holds the label, and the value is appended to it after a space.
		parameters = node.getText();
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();
		 
		node = lexer.nextNode(); 
		node = lexer.nextNode();
		node = lexer.nextNode();
		System.out.println(node.getText());
		parameters = parameters +" "+ node.getText();
		HSSFRichTextString richString = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(parameters));
		// Everything before the first colon is bold, and the colon and the rest are plain. The
		// index is taken from the decoded string, so it matches the rich-text positions.
		int separator = richString.getString().indexOf(':');
		 
		richString.applyFont(0, separator, blackBoldFont);
		richString.applyFont(separator, richString.length(), simpleBlackFont);
		rowhead.createCell(1).setCellValue(richString); 
		// Six nodes are skipped to reach the tag that may open the second table.
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode(); 
		// Leaves a blank row before the second table.
		rowIndex = rowIndex + 2;
		if (node.getText().equals("table class='participantInfoTable'") && chk()) {
			node = lexer.nextNode();
			
			rowhead = sheet.createRow(rowIndex);
			/** Participant info table from second row onwards ***/
			{
				int noOfParam = 1;
				node = lexer.nextNode();
				node = lexer.nextNode();
				// The loop stops at /table or at a &nbsp; text node.
				while (!node.getText().equals("/table") && !node.getText().equals("&nbsp;")) {
					node = lexer.nextNode();
					// A td with an inline style has two extra nodes before its label.
					if(node.getText().indexOf("td style")!=-1 && chk()){
						node = lexer.nextNode();
						node = lexer.nextNode();
					}
					System.out.print(node.getText());
					parameters = node.getText();
					node = lexer.nextNode();
					node = lexer.nextNode();
					node = lexer.nextNode();
					node = lexer.nextNode();
					System.out.println(node.getText());
					parameters = parameters +" "+ node.getText();
					// Example: the first three pairs land in columns 1, 2 and 3; the fourth moves
					// two rows down and back to column 1.
					if (noOfParam == 4) {
						rowIndex = rowIndex + 2;
						rowhead = sheet.createRow(rowIndex);
						noOfParam = 1;
					}
					HSSFRichTextString richStringText = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(parameters));
					int separatorIndx = richStringText.getString().indexOf(':'); 
					richStringText.applyFont(0, separatorIndx, blackBoldFont);
					richStringText.applyFont(separatorIndx, richStringText.length(), simpleBlackFont);
					// When a pair's text reaches col1MaxLength, col1MaxLength grows to that length
					// and the pair's column is widened to 7500 plus 290 per character beyond 24.
					// Example: 40 characters give 7500 + 16 × 290 = 12140 units. Because
					// col1MaxLength is shared, a larger value here also lengthens later separator
					// lines in parse.
					if(richStringText.length()>(col1MaxLength-1)){
						int length =   (richStringText.length() -24);
						col1MaxLength = richStringText.length();
						sheet.setColumnWidth(noOfParam, (7500+(length*290)));
					}
					rowhead.createCell(noOfParam).setCellValue(richStringText);
					noOfParam++;
					node = lexer.nextNode();
					node = lexer.nextNode();
					node = lexer.nextNode();
				} 
				// rowIndex moves past the last row of pairs.
				rowIndex++; 
			}
		}

	}

	/**
	 * Chk.
	 *
	 * @return true, if successful
	 */
	public boolean chk() {
		// Reports whether the current node is a tag by attempting a cast. A text or remark node
		// fails the cast and gives false, while a null node casts without error and gives true.
		// The cast also stores the node in the tag field.
		try {
			tag = (Tag) node;
			return true;

		} catch (Exception e) {
			return false;
		}

	}
	
	/**
	 * Adds the widths of columns 1 to count-1 to a starting value of 1, with widths in POI's units
	 * of 1/256 of a character. Example: count 4 with three columns of 6400 gives 19201. For count
	 * 1 or less, the result is 1.
	 */
	public float  lengthcalculator(int count){
		int width = 1;
		for(int i=1;i<=(count-1);i++){
			width = width+ sheet.getColumnWidth(i);
		}
		System.out.println("wdth calculated is"+width);
		return width;
	}

}
