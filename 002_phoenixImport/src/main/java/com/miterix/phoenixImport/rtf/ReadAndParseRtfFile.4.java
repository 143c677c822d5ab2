package com.miterix.phoenixImport.rtf;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

/*
 * Static state and parsing helpers that pull correct answers for each
 * question type out of the answer text of an RTF file.
 */
public class ReadAndParseRtfFile {
	/**
	 * Keys are character offsets of section headers in answerString and values are the header
	 * text. TreeMap keeps the offsets ascending, so each header's section ends at the next key.
	 */
	private static SortedMap<Integer, String> sortedIndexMap = new TreeMap<>();
	/**
	 * Shared by every section parser and never reset here, so numbering runs on across sections.
	 * Each section must be parsed in the order its questions are numbered, or the next "N." search
	 * misses.
	 */
	private static int answerNumToExtract = 1;
	/**
	 * Each answer array holds 1000 entries. The 1001st answer of a type throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] correctAnsMultiChoice = new String[1000]; 
	private static String[] correctAnsMultiResponse = new String[1000];
	private static String[] correctAnsTrueFalse = new String[1000];
	private static String[] correctAnsYesNo = new String[1000];
	private static String[] correctAnsModifiedTrueFalse = new String[1000];
	private static String[] correctAnsNumericResponse = new String[1000];
	private static String[] correctAnswerCompletion = new String[1000];
	private static String answerString = null;
	private static int multiChoiceCounter = 0;
	private static int multiResponseCounter = 0;
	private static int trueFalseCounter = 0;
	private static int yesNoCounter = 0;
	private static int modifiedTrueFalseCounter = 0;
	private static int numericResponseCounter = 0;
	private static String multipleChoiceAnsWholeStr = null;
	private static String multipleResponseAnsWholeStr = null;
	private static String numericResponseAnsWholeStr = null;
	private static String completionAnsWholeStr = null;
	private static String ansStr = null;
	private static  String modifiedTrueFalseAnsWholeStr = null;
	private static int counterShortAnsKey;
	private static int counterCompletion=0;

	private static void getCompletionAns(){
		int startIndex=0;
		int endIndex=0;
		
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			// The header text must equal the map value apart from case. A section runs from its
			// own offset to the next header's offset, or to the end of answerString if it is the
			// last.
			if(value.equalsIgnoreCase("COMPLETION")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();	

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
		// A completion section fills correctAnswerCompletion through getCOMAns, one comma-joined
		// entry per question.
		completionAnsWholeStr = answerString.substring(startIndex, endIndex);
		getCompletionAnswers(completionAnsWholeStr);		
		
	}
	
	
	

	
	/**
	 * questionType is matched against the header text. TRUE/FALSE and YES/NO share one parser,
	 * which takes the type to pick the target array.
	 */
	private static void getTrueFalseAnswerAns(String questionType){

		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase(questionType)){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
		// Only TRUE/FALSE and YES/NO are passed on. For any other type the span is found but
		// nothing is stored.
		if(questionType.equalsIgnoreCase("TRUE/FALSE"))
		{
			ansStr = answerString.substring(startIndex, endIndex);
			// ansStr is a static field, so it holds the last true/false or yes/no section after
			// the call.
			getTrueFalseAnswers(ansStr,questionType);			
		}
		else if(questionType.equalsIgnoreCase("YES/NO"))
		{
			ansStr = answerString.substring(startIndex, endIndex);
			getTrueFalseAnswers(ansStr,questionType);	
		}		

	}
	
	
	private static void getModifiedTrueFalseAnswerAns(){

		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("MODIFIED TRUE/FALSE")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
		modifiedTrueFalseAnsWholeStr = answerString.substring(startIndex, endIndex);
		getModifiedTrueFalseAnswers(modifiedTrueFalseAnsWholeStr);
		
	}
	
	
	
	private static void getShortAnsAnswers(String mcString){
	
		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		
		
		questtionToProcessIndex = mcString.indexOf(answerNumToExtract+".");
		
		// Stops once no "N+1." follows, after the final block has been handled.
		while(questtionToProcessIndex < mcString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			// The block for question N runs from "N." up to the first "N+1." found after it. With
			// answerNumToExtract = 3, the block runs from "3." to "4.". The last block runs to the
			// end of the string.
			nextQstToProcessIndex = mcString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mcString.substring(questtionToProcessIndex,mcString.length());
			}else{
				ansString = mcString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getSAAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			// Advanced once per block, so the next section carries on from the following question
			// number.
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}
				
	}
	


	private static void getCompletionAnswers(String mcString){
		
		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = mcString.indexOf(answerNumToExtract+".");
		
		while(questtionToProcessIndex < mcString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mcString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mcString.substring(questtionToProcessIndex,mcString.length());
			}else{
				ansString = mcString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getCOMAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}
				
	}
	
	



	private static void getTrueFalseAnswers(String trueFalseString, String typeQues){
		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = trueFalseString.indexOf(answerNumToExtract+".");
		while(questtionToProcessIndex < trueFalseString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = trueFalseString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = trueFalseString.substring(questtionToProcessIndex,trueFalseString.length());
			}else{
				ansString = trueFalseString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getTFAns(ansString,typeQues);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}


	}
	
	private static void getModifiedTrueFalseAnswers(String trueFalseString){
		System.err.println(trueFalseString);
		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;
		// Looks for "N." first. Only if that is missing does it fall back to the int overload of
		// indexOf, which searches for the single character with that code.
		if(trueFalseString.indexOf(answerNumToExtract+".")!=-1){
			 questtionToProcessIndex = trueFalseString.indexOf(answerNumToExtract+".");	
		}else{
			questtionToProcessIndex = trueFalseString.indexOf(answerNumToExtract);	
		}
		while(questtionToProcessIndex < trueFalseString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = trueFalseString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = trueFalseString.substring(questtionToProcessIndex,trueFalseString.length());
			}else{
				ansString = trueFalseString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getMTFAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}


	}
	
	private static void getSAAns(String sa){
		String keyPatternString=null;
		
		// Takes the text between "KEY:" and "ID:". Both markers must be present, with KEY: first,
		// or substring throws. For " a|b " the result is " a,b ,", with the pipe turned into a
		// comma and a trailing comma kept.
		keyPatternString=sa.substring(sa.indexOf("KEY:")+4, sa.indexOf("ID:"));
		System.out.println(" Key Pattern :: "+keyPatternString);
		StringTokenizer st=new StringTokenizer(keyPatternString,"|");
		String keyToken="";
		String keyCommaSeparated="";
		
		while(st.hasMoreTokens()){
			keyToken=st.nextToken();
			if(keyToken.equalsIgnoreCase("|")){
				continue;
			}
			keyCommaSeparated=keyCommaSeparated+keyToken+",";
		}
		
		
		System.out.println(" Key Comma Separated : : "+ keyCommaSeparated);
		// Writes into the same array as getCOMAns but with its own counterShortAnsKey index, so
		// the two counters advance separately over one array.
		correctAnswerCompletion[counterShortAnsKey] = keyCommaSeparated;
		counterShortAnsKey++;
	
		
	}
	
	
	private static void getCOMAns(String comAns){
		String ansPattern=null;
		
		// Takes the trimmed text between "ANS:" and "PTS:" and joins its lines with commas.
		// "ANS:\nred\nblue\nPTS: 1" gives "red,blue".
		ansPattern=comAns.substring(comAns.indexOf("ANS:")+4, comAns.indexOf("PTS:")).trim();
		System.out.println(" Key Pattern :: "+ansPattern);
		StringTokenizer st=new StringTokenizer(ansPattern,"\n");
		String token="";
		String ansNewLineSeparated="";
		
		while(st.hasMoreTokens()){
			token=st.nextToken();
			// The first line sits at index 0 of ansPattern, so it starts the list fresh instead of
			// appending.
			if(ansPattern.indexOf(token)==0)
				ansNewLineSeparated=token+",";
			else
				ansNewLineSeparated=ansNewLineSeparated+token+",";
			
		}
		
		
		// The 'a' default keeps an empty result from being cut, so only a real trailing comma is
		// removed.
		char temp = 'a';
		if(ansNewLineSeparated.length()>0)
		 temp = ansNewLineSeparated.charAt(ansNewLineSeparated.length()-1);
		
		if(temp==',')
		{
			ansNewLineSeparated= ansNewLineSeparated.substring(0, ansNewLineSeparated.length()-1);
		}
		correctAnswerCompletion[counterCompletion] = ansNewLineSeparated;
		counterCompletion++;
	
		
	}
	

	private static void getNumericResponseAns(){
		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("NUMERIC RESPONSE")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
		numericResponseAnsWholeStr = answerString.substring(startIndex, endIndex);
		getNumResAnswers(numericResponseAnsWholeStr);
		
	}
	
	
	
	private static void getMultipleChoiceAns(){
		
		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("MULTIPLE CHOICE")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
			
		multipleChoiceAnsWholeStr = answerString.substring(startIndex, endIndex);
		getMCQAnswers(multipleChoiceAnsWholeStr);
		
		
	}
	
	private static void getMultipleResponseAns(){

		int startIndex=0;
		int endIndex=0;
		Set set = sortedIndexMap.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry me = (Map.Entry)i.next();
			startIndex=(Integer)me.getKey();
			String value= (String)me.getValue();
			value=value.toUpperCase();
			if(value.equalsIgnoreCase("MULTIPLE RESPONSE")){
				if(i.hasNext()){
					me = (Map.Entry)i.next();
					endIndex=(Integer)me.getKey();

				}else{
					endIndex=answerString.length();
				}				
				break;
			}
		}
			
		multipleResponseAnsWholeStr = answerString.substring(startIndex, endIndex);
		getMRAnswers(multipleResponseAnsWholeStr);
			
		
	}
	
	
	private static void getNumResAnswers(String mcString){

		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = mcString.indexOf(answerNumToExtract+".");

		while(questtionToProcessIndex < mcString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mcString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mcString.substring(questtionToProcessIndex,mcString.length());
			}else{
				ansString = mcString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getNSAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}

	}
	
	
	private static void getNSAns(String nsa){

		String answerToken="";
		String previousAnsToken="";
		String correctAnswerToken = "";
		StringTokenizer stringTokenizer = new StringTokenizer(nsa);
		while(stringTokenizer.hasMoreTokens()){
			answerToken = stringTokenizer.nextToken();
			if(answerToken.equalsIgnoreCase("ANS:"))
			{
				previousAnsToken = answerToken;
			}else
			{
				// The answer is the first whitespace token after "ANS:". "ANS: 42 PTS: 1" stores
				// "42". When PTS: follows directly, the question had no answer and "" is stored so
				// the slot still advances.
				if(previousAnsToken.equalsIgnoreCase("ANS:")){
					correctAnswerToken = answerToken;
					if(correctAnswerToken.equalsIgnoreCase("PTS:")){
						correctAnsNumericResponse[numericResponseCounter] ="";
					}else{
						correctAnsNumericResponse[numericResponseCounter] = correctAnswerToken;
					}
					// The counter moves only when ANS: is found. A block without it adds no entry,
					// and later answers shift down one slot.
					numericResponseCounter++;
					previousAnsToken ="";
					
					System.out.println(" Correct Answer Token : " + correctAnswerToken);
					break;
				}
			}
		}
	}
	
	
		
	
	private static void getMCQAnswers(String mcString){

		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = mcString.indexOf(answerNumToExtract+".");

		while(questtionToProcessIndex < mcString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mcString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mcString.substring(questtionToProcessIndex,mcString.length());
			}else{
				ansString = mcString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getMCQAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}


	}

	
	private static void getMRAnswers(String mrString){

		int questtionToProcessIndex=0;
		int nextQstToProcessIndex=0;
		String ansString = null;

		questtionToProcessIndex = mrString.indexOf(answerNumToExtract+".");

		while(questtionToProcessIndex < mrString.length() ){
			int temp=0;
			temp=(answerNumToExtract+1);
			nextQstToProcessIndex = mrString.indexOf(temp+".",questtionToProcessIndex);

			//if nextIndex of the  next question is -1 ie it is last question string
			if(nextQstToProcessIndex==-1){
				ansString = mrString.substring(questtionToProcessIndex,mrString.length());
			}else{
				ansString = mrString.substring(questtionToProcessIndex,nextQstToProcessIndex);
			}
			getMRAns(ansString);

			questtionToProcessIndex=nextQstToProcessIndex;
			answerNumToExtract++;
			ansString="";
			if(questtionToProcessIndex==-1){
				break;
			}
			nextQstToProcessIndex=0;
		}


	}
	
	
	private static void getMCQAns(String mcq){

		String answerToken="";
		String previousAnsToken="";
		String correctAnswerToken = "";
		StringTokenizer stringTokenizer = new StringTokenizer(mcq);
		while(stringTokenizer.hasMoreTokens()){
			answerToken = stringTokenizer.nextToken();
			if(answerToken.equalsIgnoreCase("ANS:"))
			{
				previousAnsToken = answerToken;
			}else
			{
				if(previousAnsToken.equalsIgnoreCase("ANS:"))
				{
					correctAnswerToken = answerToken;
					// Same rule as for numeric answers: "ANS: B PTS: 1" stores "B". A block
					// without ANS: stores nothing.
					correctAnsMultiChoice[multiChoiceCounter] = correctAnswerToken;
					multiChoiceCounter++;
					previousAnsToken ="";
					break;
				}
			}
			
			
			
		}
	}

	
	
	private static void getMRAns(String mr){
		
		String correctAnswerToken = "";
	    // The +5 skips "ANS:" and one following character. The answer ends at the first newline in
	    // the block, so "ANS: A, C\n" gives "A, C" after the trim.
	    correctAnswerToken = mr.substring((mr.indexOf("ANS:")+5), mr.indexOf("\n"));
	    correctAnswerToken = correctAnswerToken.trim();
	    correctAnsMultiResponse[multiResponseCounter] = correctAnswerToken;	
	    multiResponseCounter++;
		
	}
	
	
	/**
	 * add true /false/yes/no Answer to array
	 * @param tfq
	 * @param qType
	 */
	private static void getTFAns(String tfq,String qType){
		String answerToken="";
		String previousAnsToken="";
		String correctAnswerToken = "";
		StringTokenizer stringTokenizer = new StringTokenizer(tfq);
		while(stringTokenizer.hasMoreTokens()){
			answerToken = stringTokenizer.nextToken();
			if(answerToken.equalsIgnoreCase("ANS:"))
			{
				previousAnsToken = answerToken;
			}else
			{
				if(previousAnsToken.equalsIgnoreCase("ANS:"))
				{
					correctAnswerToken = answerToken;
					// The question type picks the array and counter. Any other type is logged and
					// stops at the first answer without storing it.
					if(qType.equalsIgnoreCase("TRUE/FALSE"))
					{
						correctAnsTrueFalse[trueFalseCounter] = correctAnswerToken;
						trueFalseCounter++;
						previousAnsToken ="";
					}else if(qType.equalsIgnoreCase("YES/NO"))
					{
						correctAnsYesNo[yesNoCounter] = correctAnswerToken;
						yesNoCounter++;
						previousAnsToken ="";
					}else
					{
						 System.out.println(" Will Procees the Modified True/false");
					  }
					break;
				}
			}
		}
	}

	
	
	private static void getMTFAns(String tfq){
		String answerToken="";
		String previousAnsToken="";
		String correctAnswerToken = "";
		StringTokenizer stringTokenizer = new StringTokenizer(tfq);
		while(stringTokenizer.hasMoreTokens()){
			answerToken = stringTokenizer.nextToken();
			if(answerToken.equalsIgnoreCase("ANS:"))
			{
				previousAnsToken = answerToken;
			}else
			{
				if(previousAnsToken.equalsIgnoreCase("ANS:"))
				{
					correctAnswerToken = answerToken;
					// Keeps only what precedes the first comma. For the token "F," the stored
					// answer is "F".
					if(correctAnswerToken.contains(",")){
						correctAnswerToken = correctAnswerToken.substring(0,correctAnswerToken.indexOf(","));
					}
					correctAnsModifiedTrueFalse[modifiedTrueFalseCounter] = correctAnswerToken;
					modifiedTrueFalseCounter++;
					previousAnsToken ="";
					break;
				}
			}
		}
	}

	
}
