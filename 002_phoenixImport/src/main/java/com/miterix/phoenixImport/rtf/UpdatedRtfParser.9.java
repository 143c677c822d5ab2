package com.miterix.phoenixImport.rtf;

public class UpdatedRtfParser {

	// Drops each hyperlink field header up to the text formatting that follows it
	private static String formatHypelinkData(String lastText) {
		// Each pass removes the first remaining header, so the loop ends once none is left. A
		// header with no "\fs22\cf2" after it stops the loop and is left in place.
		int indexSlace1;
		
		while(lastText.contains("{\\field{\\*\\fldinst{ HYPERLINK")){
			indexSlace1=lastText.indexOf("{\\field{\\*\\fldinst{ HYPERLINK");
			int indexFormat=lastText.indexOf("\\fs22\\cf2",indexSlace1);
			if(indexFormat==-1)
				break;
			// Cuts from the start of the header through the end of the "\fs22\cf2" marker, so the
			// marker itself is also dropped.
			lastText=lastText.substring(0,indexSlace1)+lastText.substring(indexFormat+("\\fs22\\cf2").length());			
		}
		return lastText;
	}

	/**
	 * Flattens RTF text like getText, but never maps special characters to placeholders first, so
	 * only placeholders already in the input are turned back into braces and backslashes.
	 */
	private static String getTextFromQuestion(String strdata){
		
		String strResult ="";
		
		String strTemp = strdata;
		
		int index = -1;
		
		if(strdata.contains("\\") || strdata.contains("}") || strdata.contains("{") ||
				strdata.contains("~!closingBraket!~") || strdata.contains("~!backSlace!~") ||
							strdata.contains("~!openingBraket!~") ){
			
			// Scans from the end and replaces "\par" with a space only when a "}" directly follows
			// it. Every "\par}" does have a "}" after "\par", so each pass shortens the string and
			// the loop ends.
			while(strdata.contains("\\par}")){
			   index =  strdata.lastIndexOf("\\par}");
			   if(strdata.substring(index+"\\par".length(), 
					   index+"\\par".length()+1).contains("}")){
				   strdata = strdata.substring(0, index) + " " + 
						   strdata.substring(index+"\\par".length());
			   }
			}
			
			if(strdata.contains("\\")){
				strdata = removeOtherTags(strdata);
		    }
		    
		    // Braces are removed only after control words are gone, because removeOtherTags uses
		    // brace positions to decide where a control word ends.
		    while(strdata.contains("}"))
		    	strdata = strdata.substring(0, strdata.lastIndexOf("}"))+
		    			strdata.substring(strdata.lastIndexOf("}")+1);
		    while(strdata.contains("{"))
		    		strdata = strdata.substring(0, strdata.lastIndexOf("{"))+
		    			strdata.substring(strdata.lastIndexOf("{")+1);
	  
		    // Placeholders are restored after brace and backslash stripping so the literal
		    // characters they stand for survive the earlier passes.
		    while(strdata.contains("~!closingBraket!~"))
		    		strdata = strdata.substring(0, strdata.lastIndexOf("~!closingBraket!~"))+
		    			"}"+strdata.substring(strdata.lastIndexOf("~!closingBraket!~")+
		    						("~!closingBraket!~").length());
		    while(strdata.contains("~!openingBraket!~"))
	    		strdata = strdata.substring(0, strdata.lastIndexOf("~!openingBraket!~"))+
	    			"{"+strdata.substring(strdata.lastIndexOf("~!openingBraket!~")+
	    						("~!openingBraket!~").length());
		    
		    while(strdata.contains("~!backSlace!~"))
	    		strdata = strdata.substring(0, strdata.lastIndexOf("~!backSlace!~"))+
	    			"\\"+strdata.substring(strdata.lastIndexOf("~!backSlace!~")+
	    						("~!backSlace!~").length());
		    
		    strResult = strdata;
		    	
		} else if(!strTemp.contains("\\")) {
			   
			while(strdata.contains("}"))
			    strdata = strdata.substring(0, strdata.lastIndexOf("}"))+
			    			strdata.substring(strdata.lastIndexOf("}")+1);
			    while(strdata.contains("{"))
			    		strdata = strdata.substring(0, strdata.lastIndexOf("{"))+
			    			strdata.substring(strdata.lastIndexOf("{")+1);
			    
			    strResult = strdata;
		} else {
		   strResult = strdata;
	    }
		
		return strResult;
	}
	
	/*
	 * Strips RTF control words and braces from the text, then turns the escaped
	 * placeholders back into literal braces and backslashes.
	 */
	private static String getText(String strdata){
		
		int indexSlace = 0;
		
		if(strdata.contains("\\") || strdata.contains("}") || strdata.contains("{") ||
				strdata.contains("~!closingBraket!~") || strdata.contains("~!backSlace!~") ||
							strdata.contains("~!openingBraket!~") ){
			
			// Special characters must become placeholders before any stripping, or escaped braces
			// and backslashes would be removed as markup.
			strdata = addTextInPlaceOfSpecialChars(strdata);
			
			// "{\par}" becomes a single space so paragraph breaks do not join words.
			while(strdata.contains("{\\par}")){
			   indexSlace = strdata.lastIndexOf("{\\par}");
			   strdata = strdata.substring(0, indexSlace) +  " "
					   +strdata.substring(indexSlace+("{\\par}").length());
			}
			
			if(strdata.contains("\\")){
				strdata = removeOtherTags(strdata);
		    }
		    
		    while(strdata.contains("}"))
		    	strdata = strdata.substring(0, strdata.lastIndexOf("}"))+
		    			strdata.substring(strdata.lastIndexOf("}")+1);
		    while(strdata.contains("{"))
		    		strdata = strdata.substring(0, strdata.lastIndexOf("{"))+
		    			strdata.substring(strdata.lastIndexOf("{")+1);
	  
		    while(strdata.contains("~!closingBraket!~"))
		    		strdata = strdata.substring(0, strdata.lastIndexOf("~!closingBraket!~"))+
		    			"}"+strdata.substring(strdata.lastIndexOf("~!closingBraket!~")+
		    						("~!closingBraket!~").length());
		    while(strdata.contains("~!openingBraket!~"))
	    		strdata = strdata.substring(0, strdata.lastIndexOf("~!openingBraket!~"))+
	    			"{"+strdata.substring(strdata.lastIndexOf("~!openingBraket!~")+
	    						("~!openingBraket!~").length());
		    
		    while(strdata.contains("~!backSlace!~"))
	    		strdata = strdata.substring(0, strdata.lastIndexOf("~!backSlace!~"))+
	    			"\\"+strdata.substring(strdata.lastIndexOf("~!backSlace!~")+
	    						("~!backSlace!~").length());
		    
		    return strdata;
		} else {
			return strdata;
		}

	}

	// Removes each control word, cutting it at the next space, backslash or brace
	private static String removeOtherTags(String strdata){
		
		 String s = strdata;
		    
		    if(s.contains("\\")){
		    	int indexSlace=0,indexNextSlace=0,indexSpace=0,indexOpenBracket=0,indexCloseBracket = 0;
		    	while(s.contains("\\")){
		    		 // Always works on the first backslash in the string, so each pass removes one
		    		 // control word from the front of what remains.
		    		 indexSlace = s.indexOf("\\");
			    	 indexSpace = s.indexOf(" ",indexSlace+"\\".length());
			    	 indexNextSlace = s.indexOf("\\",indexSlace+"\\".length());
		    		// Neither a space nor another backslash follows, so the word ends at the next
		    		// brace. With no brace, everything from the backslash on is dropped.
		    		if(indexNextSlace==-1 && indexSpace==-1){
		    			
		    			indexOpenBracket = s.indexOf("{",indexSlace+"\\".length());
	   			    	indexCloseBracket = s.indexOf("}",indexSlace+"\\".length()); 
		    			
		    			// The brace itself is kept. It is removed later by the brace-stripping
		    			// loops in the callers.
		    			if(indexOpenBracket>0 && indexCloseBracket >0){
		    				if(indexOpenBracket>indexCloseBracket)
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				else
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    			}else if(indexOpenBracket>0){
		    				s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    			}else if(indexCloseBracket>0){
		    				s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    			}else {
		    				s = s.substring(0, indexSlace);
		    			}
		    			continue;
		    		}
		    		if(indexSpace==-1){
		    			
		    			indexOpenBracket = s.indexOf("{",indexSlace+"\\".length());
	   			    	indexCloseBracket = s.indexOf("}",indexSlace+"\\".length()); 
		    			
		    			// The next backslash comes first, or no brace follows. A missing brace
		    			// gives -1, so this holds only when both braces exist after the next
		    			// backslash.
		    			if(indexNextSlace <= indexOpenBracket && indexNextSlace <= indexCloseBracket)
		    				s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
		    			else{
		    				if(indexOpenBracket>0 && indexCloseBracket >0){
		   						if(indexOpenBracket>indexCloseBracket)
		   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		   						else
		   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		   					}else if(indexOpenBracket>0 && indexOpenBracket < indexNextSlace){
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    				} else if(indexCloseBracket>0 && indexCloseBracket < indexNextSlace){
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				} else {
		    					s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
		    				}
		    			}
		    			
		    			continue;
		    		}
		    		if(indexNextSlace==-1){
		    			
		    			indexOpenBracket = s.indexOf("{",indexSlace+"\\".length());
	   			    	indexCloseBracket = s.indexOf("}",indexSlace+"\\".length()); 
		    			
		    			// A space or brace ends the word. The space is kept, which leaves one
		    			// separator between the words on either side.
		    			if(indexSpace <= indexOpenBracket && indexSpace <= indexCloseBracket)
		    				s = s.substring(0, indexSlace) + s.substring(indexSpace);
		    			else{
		    				if(indexOpenBracket>0 && indexCloseBracket >0){
		   						if(indexOpenBracket>indexCloseBracket)
		   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		   						else
		   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		   					}else if(indexOpenBracket>0 && indexOpenBracket < indexSpace){
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    				} else if(indexCloseBracket>0 && indexCloseBracket < indexSpace){
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				} else {
		    					s = s.substring(0, indexSlace) + s.substring(indexSpace);
		    				}
		    			}
		    			
		    			continue;
		    		}
		    		// Never true here, because every -1 case has already continued.
		    		if(indexNextSlace==-1 || indexSpace==-1 || indexSlace==-1){
		    			continue;
		    		}
		    		
		    		indexOpenBracket = s.indexOf("{",indexSlace+"\\".length());
	   			    indexCloseBracket = s.indexOf("}",indexSlace+"\\".length()); 
		    		
		    		// Both delimiters follow the backslash, so the word ends at whichever comes
		    		// first, unless a brace comes before it.
		    		if(indexSlace < indexSpace && indexSlace < indexNextSlace ){
		    			if(indexSpace < indexNextSlace){
		    				if(indexSpace <= indexOpenBracket && indexSpace <= indexCloseBracket)
			    				s = s.substring(0, indexSlace) + s.substring(indexSpace);
			    			else{
			    				if(indexOpenBracket>0 && indexCloseBracket >0){
			   						if(indexOpenBracket>indexCloseBracket)
			   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
			   						else
			   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
			   					}else if(indexOpenBracket>0 && indexOpenBracket < indexSpace){
			    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
			    				} else if(indexCloseBracket>0 && indexCloseBracket < indexSpace){
			    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
			    				} else {
			    					s = s.substring(0, indexSlace) + s.substring(indexSpace);
			    				}
			    			}
		    			}else if(indexSpace > indexNextSlace){
		    				if(indexNextSlace <= indexOpenBracket && indexNextSlace <= indexCloseBracket)
			    				s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
			    			else{
			    				if(indexOpenBracket>0 && indexCloseBracket >0){
			   						if(indexOpenBracket>indexCloseBracket)
			   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
			   						else
			   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
			   					}else if(indexOpenBracket>0 && indexOpenBracket < indexNextSlace){
			    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
			    				}else if(indexCloseBracket>0 && indexCloseBracket < indexNextSlace){
			    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
			    				} else {
			    					s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
			    				}
			    			}
		    			}
		    		}else if(indexSlace < indexSpace){
		    			// This compares indexSlace, not indexSpace, with the closing brace, unlike
		    			// the parallel branches.
		    			if(indexSpace <= indexOpenBracket && indexSlace <= indexCloseBracket)
		    				s = s.substring(0, indexSlace) + s.substring(indexSpace);
		    			else{
		    				if(indexOpenBracket>0 && indexCloseBracket >0){
		   						if(indexOpenBracket>indexCloseBracket)
		   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		   						else
		   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		   					}else if(indexOpenBracket>0 && indexOpenBracket < indexSpace){
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    				}else if(indexCloseBracket>0 && indexCloseBracket < indexSpace){
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				} else {
		    					s = s.substring(0, indexSlace) + s.substring(indexSpace);
		    				}
		    			}
		    		}else if(indexSlace < indexNextSlace) {
		    			if(indexNextSlace <= indexOpenBracket && indexNextSlace <= indexCloseBracket)
		    				s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
		    			else{
		    				if(indexOpenBracket>0 && indexCloseBracket >0){
		   						if(indexOpenBracket>indexCloseBracket)
		   							s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		   						else
		   							s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		   					} else if(indexOpenBracket>0 && indexOpenBracket < indexNextSlace){
		    					s = s.substring(0, indexSlace) + s.substring(indexOpenBracket);
		    				} else if(indexCloseBracket>0 && indexCloseBracket < indexNextSlace){
		    					s = s.substring(0, indexSlace) + s.substring(indexCloseBracket);
		    				} else {
		    					s = s.substring(0, indexSlace) + s.substring(indexNextSlace);
		    				}
		    			}
		    		}
		    	}
		    }         
		    return s;
	}
	
	/**
	 * Returns "text~~<plain text>!!", or "" when nothing is left after stripping. For example, a
	 * string that reduces to "Hi" gives "text~~Hi!!".
	 */
	private static String getFilterImageWithTextData(String strTemp) throws Exception {
		
		try{
		       String strOutput = "";
		       String temp = "";
		       int index = 0;

		       strTemp = formatHypelinkData(strTemp);

		       // Keep only the text after each "\plain " marker, with the group opening before it
		       if(strTemp.contains("\\plain ")){
		    	   // Each pass keeps the span from the first "{" up to the marker and drops the
		    	   // marker and everything before it. A marker at index 0 adds nothing.
		    	   for(index = strTemp.indexOf("\\plain "); index > -1; index = strTemp.indexOf("\\plain ")){
		    		   if(index > 0)
		    			   temp = temp + strTemp.substring(strTemp.indexOf("{"), index);
		    		   strTemp = strTemp.substring(index + "\\plain ".length());
		    	   }
		    	   // The text after the last marker is appended to the kept prefixes.
		    	   strTemp = temp + strTemp;
		    	   index = 0;
		       }

		       temp = strTemp;
		       // Empty input skips getText, and an empty result yields "" from the length check
		       // below.
		       if(temp.length() > 0)
		    	   temp = getText(temp);

		       if(temp.length() > 0)
		    	   strOutput = strOutput + "text~~" + temp + "!!";

		       if(strOutput.length() <= 0)
		    	   return "";

		       return strOutput;		
		   
		}
		catch(Exception ex){
			throw ex;
		} 
	}

}
