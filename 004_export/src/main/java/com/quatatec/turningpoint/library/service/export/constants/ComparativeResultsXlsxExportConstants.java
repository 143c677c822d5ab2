package com.quatatec.turningpoint.library.service.export.constants;

/**
 * Constants for comparative results exports.
 */
public interface ComparativeResultsXlsxExportConstants {
   /**
    * Column index for the response column.
    */
   int RESPONSE_COLUMN = 0;
   /**
    * Column index for the first question percent column.
    */
   int FIRST_QUESTION_PERCENT_COLUMN = 1;
   /**
    * Column index for the first question count column.
    */
   int FIRST_QUESTION_COUNT_COLUMN = 2;
   /**
    * Column index for the second question percent column.
    */
   int SECOND_QUESTION_PERCENT_COLUMN = 3;
   /**
    * Column index for the second question count column.
    */
   int SECOND_QUESTION_COUNT_COLUMN = 4;
   /**
    * Column index for the empty column.
    */
   int EMPTY_COLUMN = 5;
   /**
    * Column width used for the response column.
    */
   int RESPONSE_COLUMN_WIDTH = 7300;
   /**
    * Column width used for the percent columns.
    */
   int PERCENT_COLUMN_WIDTH = 5460;
   /**
    * Column width used for the count columns.
    */
   int COUNT_COLUMN_WIDTH = 5460;
   /**
    * Column width used for the empty column.
    */
   int EMPTY_COLUMN_WIDTH = 3680;
   /**
    * Height of the responses table answer choice rows.
    */
   float ANSWER_CHOICE_ROW_HEIGHT = 24F;
   /**
    * Height of the responses table header row.
    */
   float RESPONSES_TABLE_HEADER_ROW_HEIGHT = 30F;
   /**
    * Height of the responses table question name header row.
    */
   float RESPONSES_TABLE_QUESTIONS_HEADER_ROW_HEIGHT = 21.00F;
   /**
    * Height of the responses table response totals row.
    */
   float RESPONSES_TABLE_RESPONSE_ROW_HEIGHT = 26.25F;
   /**
    * Indentation of the answer choice cells.
    */
   short ANSWER_CHOICE_CELL_INDENTATION = 3;
}
