package com.quatatec.turningpoint.library.service.export.constants;

/**
 * Constants for values used within export model items.
 */
public interface BaseExportConstants {

   /**
    * Indicator for items that do not have any data.
    */
   String NO_DATA_INDICATOR = "-";

   /**
    * Name for session name properties within session results JSON data.
    */
   String SESSION_NAME = "sessionName";
   /**
    * Name for date created properties within session results JSON data.
    */
   String DATE_CREATED = "dateCreated";
   /**
    * Name for active participants properties within session results JSON data.
    */
   String ACTIVE_PARTICIPANTS = "activeParticipants";
   /**
    * Name for total participants properties within session results JSON data.
    */
   String TOTAL_PARTICIPANTS = "totalParticipants";
   /**
    * Name for average score properties within session results JSON data.
    */
   String AVERAGE_SCORE = "averageScore";
   /**
    * Name for question count properties within session results JSON data.
    */
   String QUESTION_COUNT = "questionCount";
   /**
    * Name for no standards properties within session results JSON data.
    */
   String NO_STANDARDS = "noStandards";
   /**
    * Name for keywords properties within session results JSON data.
    */
   String KEYWORDS = "keywords";
   /**
    * Name for acceptable value properties within session results JSON data.
    */
   String ACCEPTABLE_VALUE = "acceptableValue";
   /**
    * Name for range properties within session results JSON data.
    */
   String RANGE = "range";

   /**
    * Name for score properties within session results JSON data.
    */
   String SCORE = "score";
   /**
    * Name for total points properties within session results JSON data.
    */
   String TOTAL_POINTS = "totalPoints";
   /**
    * Name for percent properties within session results JSON data.
    */
   String PERCENT = "percent";
   /**
    * Name for count properties within session results JSON data.
    */
   String COUNT = "count";
   /**
    * Name for weighted count properties within session results JSON data.
    */
   String WEIGHTED_COUNT = "weightedCount";
   /**
    * Name for totals object within session results JSON data.
    */
   String TOTALS = "totals";
   /**
    * Name for correct answer indicator properties within session results JSON data.
    */
   String CORRECT_ANSWER_INDICATOR = "correctAnswerIndicator";

   /**
    * Name for responses object within session results JSON data.
    */
   String RESPONSES = "responses";
   /**
    * Name for first name properties within session results JSON data.
    */
   String FIRST_NAME = "firstName";
   /**
    * Name for last name properties within session results JSON data.
    */
   String LAST_NAME = "lastName";
   /**
    * Name for name properties within session results JSON data.
    */
   String NAME = "name";
   /**
    * Name for user ID properties within session results JSON data.
    */
   String USER_ID = "userId";
   /**
    * Name for responding device properties within session results JSON data.
    */
   String RESPONDING_DEVICE = "respondingDevice";

   /**
    * Name for question object within session results JSON data.
    */
   String QUESTION = "question";
   /**
    * Name for response object within session results JSON data.
    */
   String RESPONSE = "response";
   /**
    * Name for correct answer object within session results JSON data.
    */
   String CORRECT_ANSWER = "correctAnswer";
   /**
    * Name for answer choices properties JSON data.
    */
   String ANSWER_CHOICES = "answerChoices";
   /**
    * Name for response history object within session results JSON data.
    */
   String RESPONSE_HISTORY = "responseHistory";
   /**
    * Name for response time properties within session results JSON data.
    */
   String RESPONSE_TIME = "responseTime";
   /**
    * Name for incorrect answer indicator properties within session results JSON data.
    */
   String INCORRECT_ANSWER_INDICATOR = "incorrectAnswerIndicator";
   
   /**
    * Name for the seconds abbreviation properties within session results JSON data.
    */
   String SECONDS_ABBREVIATION = "secondsAbbreviation";

   /**
    * Name for question statistics objects within session results JSON data.
    */
   String QUESTION_STATISTICS = "questionStatistics";
   /**
    * Name for mean properties within session results JSON data.
    */
   String MEAN = "mean";
   /**
    * Name for median properties within session results JSON data.
    */
   String MEDIAN = "median";
   /**
    * Name for variance properties within session results JSON data.
    */
   String VARIANCE = "variance";
   /**
    * Name for standard deviation properties within session results JSON data.
    */
   String STANDARD_DEVIATION = "standardDeviation";
   /**
    * Name for difficulty discrimination properties within session results JSON data.
    */
   String DIFFICULTY_DISCRIMINATION = "difficultyDiscrimination";

   /**
    * Name for mean score correct properties within session results JSON data.
    */
   String MEAN_SCORE_CORRECT = "meanScoreCorrect";
   /**
    * Name for mean score incorrect properties within session results JSON data.
    */
   String MEAN_SCORE_INCORRECT = "meanScoreIncorrect";
   /**
    * Name for standard deviation of scores properties within session results JSON data.
    */
   String STANDARD_DEVIATION_OF_SCORES = "standardDeviationOfScores";
   /**
    * Name for difficulty properties within session results JSON data.
    */
   String DIFFICULTY = "difficulty";
   /**
    * Name for discrimination properties within session results JSON data.
    */
   String DISCRIMINATION = "discrimination";

   /**
    * Name for the keyword matches object within session results JSON data.
    */
   String KEYWORD_MATCHES = "keywordMatches";

   /**
    * Name for the acceptable value matches object within session results JSON data.
    */
   String ACCEPTABLE_VALUE_MATCHES = "acceptableValueMatches";
   
   /**
    * Name for the values in range object within session results JSON data.
    */
   String VALUES_IN_RANGE = "valuesInRange";

   /**
    * Name for the no responses object within session results JSON data.
    */
   String NO_RESPONSES = "noResponses";

   /**
    * Name for demographics object within session results JSON data.
    */
   String DEMOGRAPHICS = "demographics";
   /**
    * Name for answer key object within session results JSON data.
    */
   String ANSWER_KEY = "answerKey";

   /**
    * Name for max points properties within session results JSON data.
    */
   String MAX_POINTS = "maxPoints";

   /**
    * Name for participant list averages object within session results JSON data.
    */
   String PARTICIPANT_LIST_AVERAGES = "participantListAverages";

   /**
    * Name for first question object within session results JSON data.
    */
   String FIRST_QUESTION = "firstQuestion";
   /**
    * Name for second question object within session results JSON data.
    */
   String SECOND_QUESTION = "secondQuestion";
}
