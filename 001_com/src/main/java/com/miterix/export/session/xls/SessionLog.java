package com.miterix.export.session.xls;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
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
 * SessionLog.java - This class parses a session log report html file
 * and writes it to an .xls file of the same name.
 * 
 */
public class SessionLog {

	String filename;
		
	HSSFWorkbook hwb;
	HSSFSheet sheet;
	Page page;
	Lexer lexer;
	Node node;
	Tag tag;
	HSSFRow rowhead;
	
	// Setting up the rowIndex variable which is used to specify where to
	// write and other related parameters
	int rowIndex = 0;
	int col1MaxLength=28;
	int col2MaxLength=4;
	boolean drawBorder = false;
	HSSFCellStyle initialyBlank;
	HSSFCellStyle tableHeaderStyle;
	HSSFCellStyle timeCellStyle;
	HSSFCellStyle questionmessage;
	HSSFFont blackBoldFont;
	HSSFFont biggerFont;
	HSSFFont boldFont;
	
	/**
	 * Constructor for the SessionLog class.
	 * It creates a workbook with its fonts, styles and sheet,
	 * and opens the input file for parsing.
	 *
	 * @param :Input String
	 */
	public SessionLog(String input) {
		try {
			
			//Taking the input file name and using it to name out file.
			//And creating a workbook and reading the input file.
			int seprator=input.lastIndexOf(".");
			// With no '.' in the path, lastIndexOf gives -1 and substring throws; the catch below
			// then leaves the fields null.
			filename = input.substring(0, seprator)+ ".xls";
			
			System.out.println(filename);
			hwb = new HSSFWorkbook();
			
			
			//creating a style and fonts to be applied for other cells
			//who will use this style and fonts.
			
			//Creating a style with simple fonts
			initialyBlank = hwb.createCellStyle();
			
			//Creating fonts with different sizes
						
			//Creating a font with large size and bold.
			biggerFont = hwb.createFont();
			// Weights of 600 and up are shown as bold.
			biggerFont.setBoldweight((short) 600);
			biggerFont.setFontHeightInPoints((short) 14);
			
			//Creating font with bold and the 10 size using
			boldFont = hwb.createFont();
			boldFont.setBoldweight((short) 600);
			boldFont.setFontHeightInPoints((short) 10);
					
			//Creating font with bold and the 10 size using
			blackBoldFont = hwb.createFont();
			blackBoldFont.setBoldweight((short) 600);
			blackBoldFont.setFontHeightInPoints((short) 10);
			//assigning a black font color
			blackBoldFont.setColor(HSSFColor.BLACK.index);

			
			//Creating a style for the titles.
			tableHeaderStyle = hwb.createCellStyle();
			tableHeaderStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			tableHeaderStyle.setVerticalAlignment((short) 20);
			tableHeaderStyle.setFont(biggerFont);
					
			//Creating a style for the our timestamps 'n' providing required
			//font and alignments using at the time cell.
			timeCellStyle = hwb.createCellStyle();
			timeCellStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			timeCellStyle.setIndention((short) 1);
			timeCellStyle.setVerticalAlignment((short) 20);
			timeCellStyle.setFont(boldFont);
			

			//Creating a style for the question message formatting
			//using at the questionmessager.
			questionmessage = hwb.createCellStyle();
			// This sets timeCellStyle again, not questionmessage; questionmessage only gets wrap
			// text.
			timeCellStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			questionmessage.setWrapText(true);
					
			//creating a sheet and naming for nex html file from that
			//we are storing in new file.
			sheet = hwb.createSheet("SessionLogReport");
			
			//defining the default column width
			//and the widths of the first three columns
			sheet.setDefaultColumnWidth(15);
			
			// Widths are in 1/256 of a character: column A about 1, B about 35 and C about 97
			// characters wide.
			sheet.setColumnWidth(1, 9000);
			sheet.setColumnWidth(0, 300);
			sheet.setColumnWidth(2, 25000);
			
			//Hiding the gridlines for the given speadsheet
			sheet.setDisplayGridlines(false);
			
			
			
			//Reading the input file using page which uses Reader
			FileInputStream content = new FileInputStream(input);
			page = new Page(content, "UTF-8");
			lexer = new Lexer(page);
			// Any failure here is only printed, and parse then fails on the null lexer.
			node = null;
		

		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	/**
	 * Parsing the nodes and collecting the data, writing into an new xls file,
	 * developing proper structure for a spreadsheet.
	 * 
	 * @param :Input String
	 */
	public void parse(String input) {
		try {

			// Loop through each node in the HTML
			//loading the node in a web page 
			while ((node = lexer.nextNode()) != null) {

				// Checking for the No session data
				if (node.getText().equals("No Session Data")) {

					//Accessing the next row and writing "No Session Data" into it
					rowIndex++;
					rowhead = sheet.createRow(rowIndex);
					rowhead.createCell(1).setCellValue("No Session Data");
					// Leaves two blank rows after the message before the next block.
					rowIndex = rowIndex + 3;
				}
				//Checking for the session information table
				if (node.getText().indexOf("table class='sessionInfoTable'") != -1&&chk()) {
					// Creating a respective row for printing the date.
					rowIndex++;
					String col1="";
					String col2="";
					int leng=0;
					sessionData();
				
					// Creating and exporting border
               		if (drawBorder) {

               			//Adding one _ for each character of col1's length
               			for (leng = 0; leng != col1MaxLength; leng++) {
               				col1 = col1 + "_";
               			}
               			
               			//Adding one _ for each character of col2's length
               			for (leng = 0; leng != col2MaxLength; leng++) {
               				col2 = col2 + "_";

               			}
              			
               			// row of underscores as wide as col1 followed by col2
               			rowhead = sheet.createRow(rowIndex);
               			rowhead.createCell(1).setCellValue(col1 + "_" + col2);
               			rowhead.getCell(1).setCellStyle(initialyBlank);

               			//Increasing the rowIndex to continue our data to next row
               			rowIndex++;

               		}
				}
					
				//Skipping the nodes next to it
				if (node.getText().indexOf("table style=\"width: 100%\" class='sessionInfoTable'") != -1) {
					// Skips the three nodes after this table tag.
					node = lexer.nextNode();
					node = lexer.nextNode();
					node = lexer.nextNode();
				}
			
				//Checking for the Title after the Title tag
				if (node.getText().indexOf("div class='title'") != -1&&chk()) {
					node = lexer.nextNode();
					
					//writing the title into column B, merged up to column E
					rowhead = sheet.createRow(rowIndex);
					// Merges columns B to E of the title row, indexes 1 to 4.
					sheet.addMergedRegion(new Region(rowIndex, (short) 1,
							rowIndex, (short) 4));
					rowhead.createCell(1).setCellValue(node.getText());
					rowhead.getCell(1).setCellStyle(tableHeaderStyle);
					rowhead.setHeightInPoints((35));
					//Increasing the rowIndex to continue our data to next row
					rowIndex++;

					//Checking the nodes next to the title.
					node=lexer.nextNode();
					node = lexer.nextNode();
					if (node.getText().indexOf("No Session Data") != -1) 
					{
						rowhead = sheet.createRow(rowIndex);
						rowhead.createCell(1).setCellValue("No Session Data");
						rowIndex = rowIndex + 2;
					}
				}
				//Checking for the session log table
				if (node.getText().equals("table class='SessionLogTable'")) {
					sessionLog();
				}
			}
								
			//Writing data to file
			FileOutputStream fileOut = new FileOutputStream(filename);
			hwb.write(fileOut);
			fileOut.close();
						
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}		

	}
	
	/**
	 * Parsing a session information table.
	 * Tracking the length of the first two columns for the border and
	 * making the label at the start of each value bold.
	 * 
	 * @throws ParserException
	 */
	public void sessionData() throws ParserException {
		
		//declaring needed variables for the bold label font
		//Setting up length of the string value
		int leng = 0;
		int blackBoldLengt = 0;
		rowhead = sheet.createRow(rowIndex);

		//Loading the next row and inserting the value into it.
		rowIndex++;
		// Assumes a fixed tag layout: the fourth node after the table tag is the label text.
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();
		node = lexer.nextNode();
		System.out.print(node.getText());
		String value=node.getText();
	//storing for new font style for first string
			blackBoldLengt=StringEscapeUtils.unescapeHtml4(value).length();
		node = lexer.nextNode();
		node = lexer.nextNode();
		
		//A "/td" here means the table holds several cells per row.
		if(node.getText().equals("/td")){
			int count = 1;
						
						// Turned off again only when the closing table is reached on the
						// multi-cell path.
						drawBorder = true;
						while (!node.getText().equals("/table")) {
							node = lexer.nextNode();
							node = lexer.nextNode();
							if (node.getText().equals("/table")) {
								if (col1MaxLength < value.length()) {
									col1MaxLength = value.length();
								}
								HSSFRichTextString blackBold = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(value));
								blackBold.applyFont(0, blackBoldLengt,blackBoldFont);
								rowhead.createCell(1).setCellValue(blackBold);
								
								drawBorder = false;
							} else {
							
							System.out.println(node.getText());
							value=value+ " "+node.getText();
							
							if(value.length() > 28 && count == 1){
								// Only the first cell of a row grows column B, e.g. a 40 character
								// value gives 12 extra, width 7000 + 3000.
								leng=value.length()-28;
							}
							HSSFRichTextString blackBold = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(value));
							blackBold.applyFont(0, blackBoldLengt,blackBoldFont);

							rowhead.createCell(count).setCellValue(blackBold);
							
							//Widening column B by 250 for each character beyond 28 in the first cell.
							sheet.setColumnWidth(1, 7000 + leng * 250);
							
							if (col1MaxLength < value.length() && count == 1) {
								col1MaxLength = value.length();
							}
							if (col2MaxLength < value.length() && count == 2) {
								col2MaxLength = value.length();
							}
							value = "";
							count++;
							node = lexer.nextNode();
							node = lexer.nextNode();
							
							if (node.getText().equals("/tr") && chk()) {
								node = lexer.nextNode();	
							}
							if (node.getText().equals("tr") && chk()) {
								node = lexer.nextNode();

								rowIndex++;
																// Rows skip one index, leaving a blank row between
																// table rows.
																rowhead = sheet.createRow(rowIndex);
								rowIndex++;
								count = 1;
							}
							if (node.getText().equals("/table") && chk()) {
							} else {
								node = lexer.nextNode();
								node = lexer.nextNode();
							
								System.out.print("last"+node.getText());
								value=node.getText();
								//storing for new font style for last string
								blackBoldLengt=StringEscapeUtils.unescapeHtml4(value).length();
								node = lexer.nextNode();
								node = lexer.nextNode();
								
							}
							}
						}
		}
		else
		{
			
		value=value+ " "+node.getText();
		System.out.println(node.getText());
		
		if (col1MaxLength < value.length() ) {
			col1MaxLength = value.length();
		}
		
		HSSFRichTextString blackBold = new HSSFRichTextString(StringEscapeUtils.unescapeHtml4(value));
		blackBold.applyFont(0, blackBoldLengt,blackBoldFont);
		rowhead.createCell(1).setCellValue(blackBold);
		}
		
			
			
		}
	/**
	 * Parsing the Session Log table
	 * Printing timestamp at a particular colummn and questions at next column serially.
	 * 
	 * @throws ParserException
	 */
		public void sessionLog() throws ParserException {
			node = lexer.nextNode();
			// Assumes a closing table node follows; if the input ends first, nextNode returns null
			// and this throws.
			while (!node.getText().equals("/table")) {
				node = lexer.nextNode();
				// Every pass creates a row, so non-timestamp nodes still advance the row index.
				rowhead = sheet.createRow(rowIndex);
				rowIndex++;
				if (node.getText()
						.indexOf("td class='Timestamp'") != -1&&chk()) {
					rowhead = sheet.createRow(rowIndex);
					rowIndex++;
					node = lexer.nextNode();
					rowhead.createCell(1).setCellValue(node.getText());
					rowhead.getCell(1).setCellStyle(timeCellStyle);
					node = lexer.nextNode();
					node = lexer.nextNode();
					
					if (node
							.getText()
							.indexOf(
									"td style='padding-left: 10px;'") != -1&&chk()) {
						node = lexer.nextNode();
						rowhead.createCell(2).setCellValue(node.getText());
						rowhead.getCell(2).setCellStyle(questionmessage);
						node = lexer.nextNode();
						node = lexer.nextNode();
				
					}
				}
				node = lexer.nextNode();
			}
		}
		
	
		
	   
		//Checks whether the current node is a tag
		public boolean chk() {
			try {
				// A failed cast means a text or other non-tag node; any tag, even a null node,
				// returns true.
				tag = (Tag) node;
				return true;
			} catch (Exception e) {

			}
			return false;
		}

		
}
