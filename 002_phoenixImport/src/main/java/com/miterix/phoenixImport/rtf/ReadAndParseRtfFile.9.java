package com.miterix.phoenixImport.rtf;

/**
 * Pulls the cell text out of RTF table rows in a question string. The parsing is plain string
 * searching on RTF control words, not a full RTF parser.
 */
public class ReadAndParseRtfFile {

    /**
     * Static and shared by all calls. getOptionsText clears it, and getRowText appends every
     * numbered row's cleaned cells to it.
     */
    private static String optionMQuesStartText 				= null;
    private static void getOptionsText(String questionString) {
		optionMQuesStartText = "";
		System.out.println("Question Data for text: "+questionString);
		int rowStartIndex	 = 0;
		int rowEndIndex		 = 0;
		rowStartIndex		 = questionString.lastIndexOf("trowd");

		if(rowStartIndex > 0)
		{
			// Takes the last row definition up to its next \pard, then finds the first place that
			// same text occurs. Parsing therefore starts at the earliest copy of the final row's
			// definition.
			optionMQuesStartText = questionString.substring(rowStartIndex, questionString.indexOf("\\pard", rowStartIndex));
			rowStartIndex 		= questionString.indexOf(optionMQuesStartText);
			optionMQuesStartText = "";
		}
		
		// The search starts past "trowd" so the "row" inside "trowd" itself is not taken as the
		// row end.
		rowEndIndex			= questionString.indexOf("row", rowStartIndex+"trowd".length());
		String rowData 		= questionString.substring(rowStartIndex, rowEndIndex);
		getRowText(rowData);
		while(true)
		{
			if( rowEndIndex >= questionString.length() ) 
				break;
			int temp = rowEndIndex;
			// Each later row is searched from the end of the previous one, so rows are handled in
			// document order.
			rowStartIndex	 = questionString.indexOf("trowd", rowEndIndex);
			if( rowStartIndex == -1 ) 
				break;
			rowEndIndex			= questionString.indexOf("row", rowStartIndex+"trowd".length());
			// skip "row" matches that are not the \row control word
			if(!questionString.substring(rowEndIndex-1, rowEndIndex).contains("\\"))
				while(true)
				{
					temp = rowEndIndex;
					rowEndIndex			= questionString.indexOf("row", temp+"row".length());
					if(questionString.substring(rowEndIndex-1, rowEndIndex).contains("\\"))
						break;
				}
			rowData 		= questionString.substring(rowStartIndex, rowEndIndex);
			getRowText(rowData);
		}
	}
    /**
     * Splits one row into cells on "\cell}" and reduces each cell to plain text. Cells that
     * contain pictures keep only the text around them.
     */
    private static void getRowText(String rowData) {
		// The second loop stops at the first null slot, so a row must have fewer than 20 cells.
		String str[]  	= new String[20];
		String tempStr 	= rowData;
		int breakIndex  = rowData.indexOf("{");
		int startIndex	= 0;
		int endIndex	= 0;
		int i			= 0;
		
		// Keeps the row from its first "{" and drops its final character.
		rowData			= rowData.substring(breakIndex, rowData.length()-1);
		while(startIndex < rowData.length() && startIndex != -1)
		{
			if(i == 0 && endIndex == 0)
			{
				endIndex 		= rowData.indexOf("cell}");
			}
			if(endIndex == -1)
			{
				System.out.println(" Row Does Not Exist :: ");
				break;
			}
			
			
			
			// Only a "cell}" preceded by a backslash ends a cell; other matches are skipped and
			// the search moves on.
			String subStr   = rowData.substring(endIndex-1, endIndex);

			if(subStr.equals("\\"))
			{
				str[i] 			= rowData.substring(startIndex, endIndex);
				System.out.println(str[i]);
				i++;
				// The next cell starts right after "cell}", so the delimiter is in neither cell.
				startIndex 		= endIndex+"cell}".length();
				endIndex 		= rowData.indexOf("cell}", endIndex+"cell}".length());

			}
			else
				endIndex = rowData.indexOf("cell}", endIndex+"cell}".length());
		}
		
		i = 0;
		boolean isNumberedRow = false;
		String userAnswer = "";
		String imgMQ = "";
		while(true)
		{
			if( str[i] == null) 
			{
				if(isNumberedRow)  // first cell is a short label such as "1." or "a)"
				{
					i = 0;
					while(str[i] != null)
					{
						optionMQuesStartText = optionMQuesStartText+str[i++];
					}
					
				}
				break;
			}

			// str is overwritten with cleaned text at the end of each pass. The numbered-row
			// concatenation therefore joins plain text with no separator.
			userAnswer = str[i];
			String temp2 = "";
			if(  userAnswer.contains("\\pict") ) 
			{
				temp2  		= "";
				imgMQ		= userAnswer;
				userAnswer  = "";
				
				// Each pass keeps the text before a \pict and drops the picture data. The cut goes
				// up to the first "}}" after it and keeps the second brace.
				while(imgMQ.contains("\\pict"))
				{
					temp2  		= imgMQ.substring(0, imgMQ.indexOf("\\pict"));
					if( temp2.length() > 0 ) 
					{
						if(temp2.contains("{"))
						{
							temp2   	= temp2.substring(temp2.indexOf("{")+1);
						}
						
						if(temp2.contains("\\plain"))
						{
							temp2   	= temp2.substring(0, temp2.indexOf("\\plain"));
						}

						if(temp2.contains("\\par"))
						{
							temp2   	= temp2.substring(0, temp2.indexOf("\\par"));
						}
						
						temp2	= getText(temp2);
						temp2 	= temp2.trim();
					}
					
					if( temp2.length() > 0 ) 
						userAnswer = userAnswer.trim()+" "+temp2+" ";

					imgMQ = imgMQ.substring(imgMQ.indexOf("\\pict")+"\\pict".length());
					imgMQ = imgMQ.substring(imgMQ.indexOf("}}")+1); 
				}

				// Text after the last picture is cleaned the same way and appended.
				temp2 		= imgMQ;
				
				if( temp2.length() > 0 ) 
				{
					if(temp2.contains("\\plain"))
					{
						temp2   	= temp2.substring(0, temp2.indexOf("\\plain"));
					}

					if(temp2.contains("\\par"))
					{
						temp2   	= temp2.substring(0, temp2.indexOf("\\par"));
					}
					
					temp2	= getText(temp2);
					temp2 	= temp2.trim();
				}

				
				if( temp2.length() > 0 ) 
					userAnswer = userAnswer.trim()+" "+temp2+" ";
			}
			else
			{
				userAnswer   = userAnswer.substring(userAnswer.indexOf("{")+1);
				
				if(userAnswer.contains("\\plain"))
				{
					userAnswer   	= userAnswer.substring(0, userAnswer.indexOf("\\plain"));
				}
				
				userAnswer = getText(userAnswer);
				userAnswer = userAnswer.trim();
				// Only the first cell decides numbering. It counts when it is one character, or
				// two characters ending in "." or ")", for example "a" or "3.".
				if(i==0 && (userAnswer.length() == 1 || (userAnswer.length() == 2 && (userAnswer.substring(userAnswer.length()-1).equals(".")|| userAnswer.substring(userAnswer.length()-1).equals(")")))))
					isNumberedRow = true;
			}

			str[i]   = userAnswer;
			System.out.println(userAnswer);
			i++;
		}
	}

    /**
     * With no "{", indexOf gives -1 and +1 gives 0, so the whole string goes to getText.
     */
    private static String getFilterTextData(String data) 
	{
    		data = data.substring(data.indexOf("{")+1);	
    		data = getText(data);
    	  return data;
	}

    /**
     * Converts an RTF fragment to plain text. Data with no backslash and no brace is returned
     * unchanged.
     */
    private static String getText(String data) {
		String runData 			= data;
		int breakStartIndex 	= data.indexOf("\\");
		int breakEndIndex 		= data.indexOf("}");
		String preBreakStartIndex  = "";
		String preBreakEndIndex  	= "";
		// The order matters. Escapes are replaced first, escaped braces and backslashes are
		// swapped for placeholders, control words are stripped, then bare braces, and the
		// placeholders are restored last.
		if(breakStartIndex > -1 || breakEndIndex > -1 || data.indexOf("{") > -1)
		{
			while(true)
			{
				// Each replacement loop rescans from the end until no match is left. The inserted
				// text never contains the pattern, so every loop ends.
				breakStartIndex  = data.lastIndexOf("\\highlight15");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\highlight15".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex + runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				// These hex escapes must be replaced before the control-word stripper, which would
				// otherwise cut them away along with the text after them.
				breakStartIndex  = data.lastIndexOf("\\'a0");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'a0".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +" "+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'ca");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'ca".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +" "+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'91");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'91".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +"'"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'92");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'92".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex +"'"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'93");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'93".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +"\""+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\'94");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\'94".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +"\""+runData;
					continue;
				}
				break;
			}
			
			// protect escaped braces and backslashes with placeholder tokens
			while(true)
			{
				// "\}" and "\{" become placeholders so that neither the control-word stripper nor
				// the brace removal below touches them.
				breakStartIndex  = data.lastIndexOf("\\}");
				if(breakStartIndex > -1)
				{
					preBreakEndIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\}".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakEndIndex +"~!closingBraket!~"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("\\{");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"\\{".length();
					runData 				= data.substring(breakStartIndex); 
					data 					= preBreakStartIndex +"~!openingBraket!~"+runData;
					continue;
				}
				break;
			}
			
			if(data.contains("\\\\"))
			{
				breakStartIndex   = data.indexOf("\\\\");
				while(true)
				{
					// A "\\" pair in the last two characters of data fails this length check and
					// is left as it is.
					if( data.length() > breakStartIndex + 2  &&  breakStartIndex > -1)
					{
						preBreakStartIndex 		= data.substring(0,breakStartIndex);
						breakStartIndex 		= breakStartIndex+"\\\\".length();
						runData 				= data.substring(breakStartIndex);
						data 					= preBreakStartIndex +"~!backSlace!~"+runData;
						// The search resumes at the old end of the pair. This falls inside the
						// inserted placeholder, which has no backslash.
						breakStartIndex = data.indexOf("\\\\", breakStartIndex);
					}
					else 
						break;
				}
			}

			while(true)
			{
				// Drops everything from the hyperlink field group through the "\f0\fs22\cf2"
				// marker and keeps what follows.
				breakStartIndex  = data.indexOf("{\\dn5 {\\field{\\*\\fldinst{ HYPERLINK");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= data.indexOf("\\f0\\fs22\\cf2", breakStartIndex)+"\\f0\\fs22\\cf2".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex+runData;
					continue;
				}
				break;
			}
			
			// strip remaining control words
			if(data.contains("\\"))
			{
				int usSpace = 0;
				int usSlase = 0;
				int usNextSlase = 0;
				int usCloseBracket = 0;
				int usOpenBracket = 0;

				// Each pass removes one control word, from the first backslash to the nearest
				// brace, space or next backslash. The terminator itself is kept. For example, "\b
				// Hi" becomes " Hi", and "\i\b x" becomes "\b x" and then " x".
				while(data.contains("\\"))
				{
					usSlase 		= data.indexOf("\\");
					usSpace 		= data.indexOf(" ",usSlase+"\\".length());
					usNextSlase  	= data.indexOf("\\",usSlase+"\\".length());
					if(usNextSlase == -1 && usSpace == -1)
					{
						usOpenBracket 		= data.indexOf("{",usSlase+"\\".length());
						usCloseBracket 		= data.indexOf("}",usSlase+"\\".length());
						
						// Both brace positions are searched from just past the backslash, so they
						// are at least 1 and a "> 0" test is enough.
						if(usOpenBracket > 0 && usCloseBracket > 0)
						{
							if(usOpenBracket > usCloseBracket)
								data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
							else
								data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
						}
						else if(usOpenBracket > 0)
							data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
						else if(usCloseBracket > 0)
							data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
						else
							data 	= data.substring(0,usSlase);
						continue;
					}
					else if(usSpace == -1)
					{
						usOpenBracket 		= data.indexOf("{",usSlase+"\\".length());
						usCloseBracket 		= data.indexOf("}",usSlase+"\\".length());
						if(usNextSlase > usOpenBracket || usNextSlase > usCloseBracket )
						{
							if(usOpenBracket > 0 && usCloseBracket > 0)
							{
								if(usOpenBracket > usCloseBracket)
									data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
								else
									data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
							}
							else if(usOpenBracket > 0)
								data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
							else if(usCloseBracket > 0)
								data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
							else
								data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
							continue;
						}
						else
						{
							data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
							continue;
						}
					}
					else if(usNextSlase == -1)
					{
						usOpenBracket 		= data.indexOf("{",usSlase+"\\".length());
						usCloseBracket 		= data.indexOf("}",usSlase+"\\".length());
						if(usSpace > usOpenBracket || usSpace > usCloseBracket)
						{
							if(usOpenBracket > 0 && usCloseBracket > 0)
							{
								if(usOpenBracket > usCloseBracket)
									data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
								else
									data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
							}
							else if(usOpenBracket > 0)
								data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
							else if(usCloseBracket > 0)
								data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
							else
								data 	= data.substring(0,usSlase)+data.substring(usSpace);
							continue;
						}
						else
						{
							data 	= data.substring(0,usSlase)+data.substring(usSpace);
							continue;
						}
					}
					else if(usNextSlase != -1 && usSpace != -1 && usSlase != -1)
					{
						usOpenBracket 		= data.indexOf("{",usSlase+"\\".length());
						usCloseBracket 		= data.indexOf("}",usSlase+"\\".length());
						
						if(usSlase < usSpace && usSlase < usNextSlase)
						{
							if(usSpace < usNextSlase)
							{
								if(usNextSlase > usOpenBracket  || usNextSlase > usCloseBracket)
								{
									if(usOpenBracket > 0 && usCloseBracket > 0)
									{
										if(usOpenBracket > usCloseBracket)
											data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
										else
											data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
									}
									else if(usOpenBracket > 0)
										data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
									else if(usCloseBracket > 0)
										data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
									else
										data 	= data.substring(0,usSlase)+data.substring(usSpace);
									continue;
								}
								else
								{
									data 	= data.substring(0,usSlase)+data.substring(usSpace);
									continue;
								}
							}
							else if(usSpace > usNextSlase)
							{
								if(usNextSlase > usOpenBracket  || usNextSlase > usCloseBracket)
								{
									if(usOpenBracket > 0 && usCloseBracket > 0)
									{
										if(usOpenBracket > usCloseBracket)
											data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
										else
											data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
									}
									else if(usOpenBracket > 0)
										data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
									else if(usCloseBracket > 0)
										data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
									else
										data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
									continue;
								}
								else
								{
									data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
									continue;
								}
							}
						}
						else if(usSlase < usSpace)
						{
							if(usNextSlase > usOpenBracket  || usNextSlase > usCloseBracket)
							{
								if(usOpenBracket > 0 && usCloseBracket > 0)
								{
									if(usOpenBracket > usCloseBracket)
										data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
									else
										data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
								}
								else if(usOpenBracket > 0)
									data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
								else if(usCloseBracket > 0)
									data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
								else
									data 	= data.substring(0,usSlase)+data.substring(usSpace);
								continue;
							}
							else
							{
								data 	= data.substring(0,usSlase)+data.substring(usSpace);
								continue;
							}
						}
						else if(usSlase < usNextSlase)
						{
							if(usNextSlase > usOpenBracket  || usNextSlase > usCloseBracket)
							{
								if(usOpenBracket > 0 && usCloseBracket > 0)
								{
									if(usOpenBracket > usCloseBracket)
										data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
									else
										data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
								}
								else if(usOpenBracket > 0)
									data 	= data.substring(0,usSlase)+data.substring(usOpenBracket);
								else if(usCloseBracket > 0)
									data 	= data.substring(0,usSlase)+data.substring(usCloseBracket);
								else
									data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
								continue;
							}
							else
							{
								data 	= data.substring(0,usSlase)+data.substring(usNextSlase);
								continue;
							}
						}
					}
				}	
			}

			// Any braces left are group delimiters, because escaped braces are placeholders at
			// this point.
			while(true)
			{
				breakEndIndex  = data.lastIndexOf("}");
				if(breakEndIndex > -1)
				{
					preBreakEndIndex 		= data.substring(0,breakEndIndex);
					breakEndIndex 			= breakEndIndex+"}".length();
					runData 				= data.substring(breakEndIndex);
					data 					= preBreakEndIndex +runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("{");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"{".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex +runData;
					continue;
				}
				break;
			}
			
			// restore the protected characters
			while(true)
			{
				// Placeholders are restored only after all stripping, so the restored braces and
				// backslashes survive in the output.
				breakEndIndex  = data.lastIndexOf("~!closingBraket!~");
				if(breakEndIndex > -1)
				{
					preBreakEndIndex 		= data.substring(0,breakEndIndex);
					breakEndIndex 			= breakEndIndex+"~!closingBraket!~".length();
					runData 				= data.substring(breakEndIndex);
					data 					= preBreakEndIndex +"}"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("~!openingBraket!~");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"~!openingBraket!~".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex +"{"+runData;
					continue;
				}
				break;
			}
			
			while(true)
			{
				breakStartIndex  = data.lastIndexOf("~!backSlace!~");
				if(breakStartIndex > -1)
				{
					preBreakStartIndex 		= data.substring(0,breakStartIndex);
					breakStartIndex 		= breakStartIndex+"~!backSlace!~".length();
					runData 				= data.substring(breakStartIndex);
					data 					= preBreakStartIndex +"\\"+runData;
					continue;
				}
				break;
			}
		}
		return data;
	}
    
    
}
