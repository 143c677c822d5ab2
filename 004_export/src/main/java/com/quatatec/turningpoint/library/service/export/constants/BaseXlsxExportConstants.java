package com.quatatec.turningpoint.library.service.export.constants;

/**
 * Constants for values used within XLSX exports.
 */
public interface BaseXlsxExportConstants {

   /**
    * Default sheet name.
    */
   String SHEET_NAME = "Sheet1";
   /**
    * File name of the macro charts workbook.
    */
   String MACRO_CHARTS_WORKBOOK_FILE_NAME = "MacroChartsWorkbook.xlsm";
   /**
    * Text value used to apply a line break in rich text.
    */
   String LINE_BREAK = " \n";
   /**
    * Text value used to apply a double line break in rich text.
    */
   String DOUBLE_LINE_BREAK = " \n\n";
   /**
    * Character for the left parenthesis.
    */
   char LEFT_PARENTHESIS = '(';
   /**
    * Character for the right parenthesis.
    */
   char RIGHT_PARENTHESIS = ')';
   /**
    * Character for the left bracket.
    */
   char LEFT_BRACKET = '[';
   /**
    * Character for the right bracket.
    */
   char RIGHT_BRACKET = ']';
   /**
    * Character for the space.
    */
   char SPACE = ' ';
   /**
    * Text value used as a hyphen separator.
    */
   String HYPHENATED_SPACE = " - ";
   /**
    * Text value used as a comma separator.
    */
   String COMMA_SEPARATOR = ", ";
   /**
    * Text value used as a keyword separator.
    */
   String KEYWORD_SEPARATOR = "; ";
   /**
    * Percent format to be displayed using no decimal places
    */
   String PERCENT_FORMAT_NO_DECIMALS = "0%";
   /**
    * Percent format to be displayed using two decimal places
    */
   String PERCENT_FORMAT_TWO_DECIMALS = "0.00%";
   /**
    * Number format to be displayed using no decimal places
    */
   String NUMBER_FORMAT_NO_DECIMALS = "0";
   /**
    * Number format to be displayed using two decimal places
    */
   String NUMBER_FORMAT_TWO_DECIMALS = "0.00";
 
   /**
    * Date time format to be displayed 
    */
   String DATE_TIME_FORMAT = "m/d/yyyy h:mm:ss AM/PM";
   /**
    * Default font family to use for cell values.
    */
   String DEFAULT_FONT_FAMILY = "Arial";
   /**
    * Default font size to use for cell values.
    */
   short DEFAULT_FONT_SIZE = 10;
   /**
    * Default cell indentation.
    */
   short DEFAULT_CELL_INDENTATION = 1;
   /**
    * XLSX function for sum of an array.
    */
   String SUM_FUNCTION = "SUM";
   /**
    * Name of the named range reference.
    */
   String NAMED_RANGE_NAME = "TurningPointRange";
}
