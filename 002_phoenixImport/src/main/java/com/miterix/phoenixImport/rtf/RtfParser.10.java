package com.miterix.phoenixImport.rtf;

import java.util.TreeMap;

public class RtfParser {
    /**
     * All of the parser's state is static and shared by every call, so only one document can be
     * parsed at a time. Each map is keyed by question number, and TreeMap keeps its entries in
     * ascending question order.
     */
    private static TreeMap<Integer, StringBuffer> multipleChooseMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> numericResponseMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> trueFalseMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> modifiedTrueFalseMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> multipleResponseMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> completionMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> yesNoMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> shortAnswerMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> essayMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> otherMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> problemMap = new TreeMap<Integer, StringBuffer>();//keep complete information 
    private static TreeMap<Integer, StringBuffer> matchingMap = new TreeMap<Integer, StringBuffer>();
    private static TreeMap<Integer, StringBuffer> caseMap = new TreeMap<Integer, StringBuffer>();
    /**
     * A table spans several getContent calls, one row per call, so the open table and its flag
     * live here between calls. They are reset only when the table is closed.
     */
    private static StringBuffer tableData = new StringBuffer();
    private static boolean tableStartStatus = false;
    /**
     * This is the question number that procssStartData looks for in the start markers.
     */
    private static int questionToProcess = 1;
    private static String originalQuestionText = null;
    private static StringBuffer entireQuesStr = new StringBuffer();
    private static StringBuffer paragraphStr =  new StringBuffer();
    
    /**
     * Stores the assembled question text in the map that belongs to its question type.
     * 
     * @param qType
     * @param questionNumber
     */
    private static void setQuestionData(String qType,int questionNumber){
        // Type names are matched ignoring case. An unknown type is only printed and nothing is
        // stored. The entireQuesStr object itself is put in the map, so later appends to that
        // buffer also show in the stored entry.
        if(qType.equalsIgnoreCase("MULTIPLE CHOICE")){
            multipleChooseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("NUMERIC RESPONSE")){
            numericResponseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("TRUE/FALSE")){
            trueFalseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("MODIFIED TRUE/FALSE")){
            modifiedTrueFalseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("MULTIPLE RESPONSE")){
            multipleResponseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("COMPLETION")){
            completionMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("YES/NO")){
            yesNoMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("SHORT ANSWER")){
            shortAnswerMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("ESSAY")){
            essayMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("OTHER")){
            otherMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("PROBLEM")){
            problemMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("CASE")){
            caseMap.put(questionNumber, entireQuesStr);
        }else if(qType.equalsIgnoreCase("MATCHING")){
            matchingMap.put(questionNumber, entireQuesStr);
        }else{
            System.out.println(" Other Type ::");
        }
    }
    
    /**
     * Locates the start marker of the current question inside the original question text.
     */

    private static void procssStartData(int start,int end,String styleType){
        String totQuesString =null;
        // An end of -1 means the question runs to the end of the original text.
        if(end==-1){
            totQuesString =  originalQuestionText.substring(start);
        }else{
            totQuesString =  originalQuestionText.substring(start,end);
        }
        
        
        int currentQuestionIndex = 0;
        // Style "1" matches markers like "{3}", style "2" matches "{3.}", and any other style
        // matches "{3)}". Each marker must be followed by "{\tab }\plain". For example, with
        // questionToProcess 3 and style "2", the search is for "{3.}{\tab }\plain".
        if(styleType.equalsIgnoreCase("1")){
            currentQuestionIndex =  totQuesString.indexOf("{"+questionToProcess+"}{\\tab }\\plain");
        }else if(styleType.equalsIgnoreCase("2")){
            currentQuestionIndex =  totQuesString.indexOf("{"+questionToProcess+".}{\\tab }\\plain");
        }else {
            currentQuestionIndex =  totQuesString.indexOf("{"+(questionToProcess)+")}{\\tab }\\plain");
        }
          
        totQuesString.substring(start,currentQuestionIndex);
        
    }
    
    /**
     * Splits the question into paragraphs at the {\par} markers and appends each
     * processed paragraph to entireQuesStr.
     */
    private static void processQuestion(StringBuffer question,String style){
        // Any exception is printed and swallowed. entireQuesStr then keeps whatever paragraphs
        // were appended before the failure.
        try{
          int currentParaIndex = 0;
          int nextParaIndex = 0;
          String quesTempStr = null;
          int paraStatus = 0 ;
          // The first 20 characters of the question are always skipped, so a question shorter than
          // 20 characters throws here. All the indexes below refer to quesTempStr, not to
          // question.
          quesTempStr = question.substring(20);
          StringBuffer tempQuesPara = null;
          while(currentParaIndex<question.length() && currentParaIndex!=-1){
              tempQuesPara = new StringBuffer();
              // The first paragraph starts at index 0 and has no "{\par}" before it. Every later
              // paragraph starts at a "{\par}" marker, so its 6 characters are skipped
              // (currentParaIndex+6).
              if(paraStatus==0){
                  nextParaIndex = quesTempStr.indexOf("{\\par}",currentParaIndex);
                  if(nextParaIndex!=-1){
                      paraStatus =1;
                  }
              }else{
                  nextParaIndex = quesTempStr.indexOf("{\\par}",currentParaIndex+6);
              }
              // When no further "{\par}" exists, the rest of the text is the last paragraph and
              // the loop ends.
              if(nextParaIndex == -1){
                  String tempStr = null;
                  if(paraStatus==0){
                      tempStr = quesTempStr.substring(currentParaIndex, quesTempStr.length());
                  }else{
                      tempStr = quesTempStr.substring(currentParaIndex+6, quesTempStr.length());
                  }
                  makeQuesStr(tempQuesPara.append(tempStr));
                  // Every paragraph, including the last, is appended followed by one space.
                  // paragraphStr is then replaced with a new buffer so the next paragraph starts
                  // empty.
                  entireQuesStr.append(paragraphStr+" ");
                  System.out.println(" Paragraph String :: "+paragraphStr);
                  paragraphStr =  new StringBuffer();
                  break;
              }else{
                  String tempStr = null;
                  tempStr = quesTempStr.substring(currentParaIndex+6, nextParaIndex);
                  makeQuesStr(tempQuesPara.append(tempStr));
                  entireQuesStr.append(paragraphStr+" ");
                  System.out.println(" Entire String :: "+entireQuesStr);
                  System.out.println(" Paragraph String :: "+paragraphStr);
                  paragraphStr =  new StringBuffer();
              }
              currentParaIndex = nextParaIndex;
              
          }
            
        }catch(Exception ex){
            System.out.println(" Exception Occur While Processing Question :: "+ex);
        }
    }
    
    
    private static void makeQuesStr(StringBuffer pStr)throws Exception{
        String typeAndStartIndex = null;
        String[] typeAndStartIndexArray = null;
        int currentIndex = 0,  nextIndex = 0;
        try{
            // Each pass handles one block and resumes at the index getContent returns. A result of
            // "No Data" ends the scan.
            while(currentIndex<pStr.length()){
                typeAndStartIndex = null;
                typeAndStartIndexArray = new String[2];
                typeAndStartIndex = findType(pStr,currentIndex);
                // The result of findType has the form "index,type". The index is never negative,
                // so the comma is the only separator.
                typeAndStartIndexArray = typeAndStartIndex.split(",");
                if(typeAndStartIndexArray[1].equalsIgnoreCase("No Data")){
                    break;
                }else{
                    nextIndex = getContent(pStr,typeAndStartIndexArray[0],typeAndStartIndexArray[1],currentIndex);
                    currentIndex = nextIndex; 
                }
            }
        }catch(Exception ex){
           throw ex;
        }
    }
    
    private static int getContent(StringBuffer paraStr,String indexStr,String typeStr,int currIndex)throws Exception{
        try{
            // A text/picture block runs from its start up to the next "\plain", or to the end of
            // the paragraph if there is none. The return value is the block start plus the block
            // length, which points just past the block.
            if(typeStr.equalsIgnoreCase("Text Picture")){
                if(paraStr.indexOf("\\plain", Integer.parseInt(indexStr))!=-1){
                    currIndex = getQuestionText(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr),paraStr.indexOf("\\plain", Integer.parseInt(indexStr)))));
                }else{
                    currIndex = getQuestionText(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr))));
                }
                return Integer.parseInt(indexStr)+currIndex; 
            }else{
                System.out.println("Processing Table Data :: ");
                // The first row opens the table wrapper. Each later row only opens a new <tr>
                // inside the table that is still open.
                if(tableStartStatus==false){
                    tableData.append("[TABLE]<table><tr>");
                    tableStartStatus = true;
                }else{
                  tableData.append("<tr>");  
                }
                // A row runs up to the next "}\row". If that marker is missing, indexOf returns -1
                // and substring throws.
                currIndex = getTableData(new StringBuffer(paraStr.toString().substring(Integer.parseInt(indexStr), paraStr.indexOf("}\\row", Integer.parseInt(indexStr)))));
               // After the row is read, decide from the following content whether the table ends here
               int tableIndex  = 0, textOrPictIndex = 0,newParaIndex = 0; 
               // These three searches look at what follows the row: the next row ("\trowd"), the
               // next group ("{") and the next paragraph ("{\par"). They decide whether the table
               // continues.
               tableIndex = paraStr.toString().indexOf("\\trowd",Integer.parseInt(indexStr)+currIndex);
               textOrPictIndex = paraStr.toString().indexOf("{",Integer.parseInt(indexStr)+currIndex);
               newParaIndex = paraStr.toString().indexOf("{\\par",Integer.parseInt(indexStr)+currIndex);
               String returnString = null;
               returnString = returnSmallIndex(textOrPictIndex,newParaIndex);
               if(returnString.equalsIgnoreCase("Text Picture")){
                   // The table is closed when a text/picture group comes before the next row, or
                   // when no further row exists. The finished HTML is moved into paragraphStr and
                   // tableData is cleared for the next table.
                   if(textOrPictIndex<tableIndex){
                       tableData.append("</tr></table>[/TABLE]");
                       System.out.println(" Table Structue :: "+tableData);
                       paragraphStr.append(tableData);
                       System.out.println(" Paragraph Structue :: "+paragraphStr);
                       tableData = new StringBuffer();
                       tableStartStatus = false;
                        
                   }else if(tableIndex==-1){
                       tableData.append("</tr></table>[/TABLE]");
                       System.out.println(" Table Structue :: "+tableData);
                       paragraphStr.append(tableData);
                       System.out.println(" Paragraph Structue :: "+paragraphStr);
                       tableData = new StringBuffer();
                       tableStartStatus = false;
                   }else{
                       tableData.append("</tr>");  
                   }
               }else if(returnString.equalsIgnoreCase("New Paragraph")){
                    // A paragraph break before the next row also closes the table. If the next row
                    // comes first, only the row is closed and the table stays open. A newParaIndex
                    // of -1 is never chosen here, because returnSmallIndex would have answered
                    // "Text Picture".
                    if(newParaIndex<tableIndex){
                       tableData.append("</tr></table>[/TABLE]");
                       paragraphStr.append(tableData);
                       tableData = new StringBuffer();
                       tableStartStatus = false;
                        
                   }else{
                       tableData.append("</tr>");  
                   }
                    
               }else{
                   // This branch is reached when neither "{" nor "{\par" follows the row. The
                   // table is closed as it stands.
                   System.out.println(" Scenario Not Define :: ");
                   tableData.append("</tr></table>[/TABLE]");
                   paragraphStr.append(tableData);
                   tableData = new StringBuffer();
                   tableStartStatus = false;
               }
               
               return Integer.parseInt(indexStr)+currIndex;
            }
            
        }catch(Exception ex){
            throw ex;
        }
    }
    
    /**
     * A value of -1 means "not found", so the type found earliest among those present wins. For
     * example, (12, 5) gives "New Paragraph", (-1, 5) gives "New Paragraph", and (-1, -1) gives
     * "Abnormal".
     */
    private static String returnSmallIndex(int textOrPic,int newParas)throws Exception{
        if(textOrPic==-1 || newParas == -1){
            if(textOrPic==-1 && newParas==-1){
                return "Abnormal";
            }else{
                if(textOrPic==-1){
                    return "New Paragraph";
                }else{
                    return "Text Picture";
                }
            }
        }else{
            if(textOrPic<newParas){
                return "Text Picture";
            }else{
                return "New Paragraph";
            }
        }
    }
    
    private static int getTableData(StringBuffer rowData)throws Exception{
        String tempRow = null;
        String[] cellArray = null;
        System.out.println(" Row Data :: "+rowData);
        try{
            // Cells end with "\cell}". The marker is replaced with ";" and the text is split
            // there, so a literal ";" inside a cell also splits it. String.split drops trailing
            // empty strings.
            tempRow = rowData.toString().replace("\\cell}", ";");
            cellArray = tempRow.split(";");
            System.out.println(cellArray.length);
            for(int i=0;i<cellArray.length;i++){
                // Only a cell that is exactly one space is skipped. An empty cell produced by
                // split still goes on to processCellData.
                if(cellArray[i]==null || " ".equals(cellArray[i])){
                    System.out.println(" Cell Data Missing :: ");
                }else{
                    processCellData(cellArray[i]);
                }
            }
            // The row length is returned, and getContent adds it to the row start to resume after
            // the row.
            return rowData.length();
        }catch(Exception ex){
            throw ex;
        }
    }
    
    private static void processCellData(String cellData)throws Exception{
        String tempCellData = null;
        StringBuffer cellDta = new StringBuffer();
        try{
            // The cell content starts at its first "{". A cell without "{" makes indexOf return
            // -1, and substring(-1) throws.
            tempCellData = cellData.substring(cellData.indexOf("{"));
            System.out.println(tempCellData);
            // Cells with "{\dn" groups have their pictures turned into [IMAGE] tags. Other cells
            // are copied into the <td> unchanged.
            if(tempCellData.contains("{\\dn")){
                cellDta = processEachPart(tempCellData);
                tableData.append("<td>"+cellDta+"</td>");
                System.out.println(" Table Data :: "+tableData);
            }else{
                tableData.append("<td>"+tempCellData.substring(0)+"</td>");
            }
            
        }catch(Exception ex){
            throw ex;
        }
    }
    
    // Replaces every {\dn ...} picture group in the cell with an [IMAGE] tag and keeps the text around it
    private static StringBuffer processEachPart(String cellData)throws Exception{
        try{
            int currentIndex = 0;
            int nextIndex = 0;
            int indexPict =  0;
            boolean picContainsStatus = false;
            String startStr = null;
            StringBuffer tempCellData =  new StringBuffer();
            if(cellData.toString().contains("{\\dn")){
                // Any text before the first "{\dn" is kept ahead of the first image.
                startStr =  cellData.toString().substring(currentIndex, cellData.indexOf("{\\dn",currentIndex));
                System.out.println(startStr);
                tempCellData.append(startStr);
                currentIndex =  cellData.indexOf("{\\dn",0);
                picContainsStatus = true;
                while(currentIndex<cellData.length()){
                   if(picContainsStatus){
                       // The search starts 4 characters on, the length of "{\dn", so the group
                       // already being processed is not found again.
                       nextIndex =  cellData.indexOf("{\\dn",currentIndex+4);
                   }else{
                       nextIndex =  cellData.indexOf("{\\dn",currentIndex);
                   }
                    if(nextIndex==-1){
                        String picStr = null;
                        String temStr = cellData.substring(currentIndex,cellData.length());
                        indexPict = temStr.indexOf("{\\pic");
                        // The picture spans from "{\pic" through the first "}}" that follows it,
                        // and the +2 keeps both braces. Any text after that "}}" within the same
                        // group is appended after the image tag.
                        picStr = temStr.substring(indexPict, (temStr.indexOf("}}",indexPict))+2);
                        String imagePath =  getImagePath(new StringBuilder(picStr));
                        System.out.println(imagePath);
                        tempCellData.append("[IMAGE]"+imagePath+"[/IMAGE]");
                        if(temStr.indexOf("}}",indexPict)+2!=temStr.length()){
                            String middleStr =  null;
                            middleStr = temStr.substring(temStr.indexOf("}}",indexPict)+2);
                            System.out.println(middleStr);
                            tempCellData.append(middleStr);
                        }
                        break;
                    }else if(nextIndex>currentIndex){
                        String picStr = null;
                        String temStr = cellData.substring(currentIndex,nextIndex);
                        indexPict = temStr.indexOf("{\\pic");
                        picStr = temStr.substring(indexPict, (temStr.indexOf("}}",indexPict))+2);
                        String imagePath =  getImagePath(new StringBuilder(picStr));
                        System.out.println(imagePath);
                        tempCellData.append("[IMAGE]"+imagePath+"[/IMAGE]");
                        System.out.println(tempCellData);
                        if(temStr.indexOf("}}",indexPict)+2!=temStr.length()){
                            String middleStr =  null;
                            middleStr = temStr.substring(temStr.indexOf("}}",indexPict)+2);
                            System.out.println(middleStr);
                            tempCellData.append(middleStr);
                        }
                        currentIndex = nextIndex; 
                    }else{
                      break;  
                    }
                }
            }else{
                // This branch drops the first character of the text.
                startStr =  cellData.toString().substring(currentIndex+1);
                System.out.println(startStr);
                tempCellData.append(startStr);
            }
             return tempCellData;
            
        }catch(Exception ex){
            throw ex;
        }
    }
    
    
    
    // Appends the text and [IMAGE] tags of one text/picture block to paragraphStr and returns the block length
    private static int getQuestionText(StringBuffer tempStr)throws Exception{
        int currentIndex = 0;
        int nextIndex = 0;
        int indexPict =  0;
        boolean picContainsStatus = false;
        String startStr = null;
        try{
            // A block that does not start with "{\dn" first appends its leading text. After that,
            // each "{\dn" group is handled in turn, up to the next "{\dn" or to the end of the
            // block.
            if(tempStr.toString().contains("{\\dn")){
                if(tempStr.indexOf("{\\dn")==0){
                   currentIndex = 0;
                   picContainsStatus = true;
                }else{
                    startStr =  tempStr.toString().substring(currentIndex, tempStr.indexOf("{\\dn",currentIndex));
                    System.out.println(startStr);
                    paragraphStr.append(startStr);
                    currentIndex =  tempStr.indexOf("{\\dn",0);
                    picContainsStatus = true;
                }
                while(currentIndex<tempStr.length()){
                    if(picContainsStatus){
                        nextIndex =  tempStr.indexOf("{\\dn",currentIndex+4);
                    }else{
                        nextIndex =  tempStr.indexOf("{\\dn",currentIndex);
                    }
                    
                    if(nextIndex==-1){
                        String picStr = null;
                        String temStr = tempStr.substring(currentIndex,tempStr.length());
                        // A group without "{\pic" is treated as text and passed through
                        // getTextFromQuestion instead of becoming an image.
                        if(temStr.indexOf("{\\pic")!=-1){
                            indexPict = temStr.indexOf("{\\pic");
                            picStr = temStr.substring(indexPict, (temStr.indexOf("}}",indexPict))+2);
                            String imagePath =  getImagePath(new StringBuilder(picStr));
                            paragraphStr.append("[IMAGE]"+imagePath+"[/IMAGE]");
                            System.out.println(paragraphStr);
                            if(temStr.indexOf("}}",indexPict)+2!=temStr.length()){
                                String middleStr =  null;
                                middleStr = temStr.substring(temStr.indexOf("}}",indexPict)+2);
                                System.out.println(middleStr);
                                paragraphStr.append(middleStr);
                                System.out.println(paragraphStr);
                            }
                        }else{
                         paragraphStr.append(getTextFromQuestion(temStr.toString()));  
                        }
                        break;
                    }else if(nextIndex>currentIndex){
                        String picStr = null;
                        String temStr = tempStr.substring(currentIndex,nextIndex);
                        if(temStr.indexOf("{\\pic")!=-1){
                            indexPict = temStr.indexOf("{\\pic");
                            picStr = temStr.substring(indexPict, (temStr.indexOf("}}",indexPict))+2);
                            String imagePath =  getImagePath(new StringBuilder(picStr));
                            paragraphStr.append("[IMAGE]"+imagePath+"[/IMAGE]");
                            if(temStr.indexOf("}}",indexPict)+2!=temStr.length()){
                                String middleStr =  null;
                                middleStr = temStr.substring(temStr.indexOf("}}",indexPict)+2);
                                System.out.println(middleStr);
                                paragraphStr.append(middleStr);
                            }
                        }else{
                         paragraphStr.append(getTextFromQuestion(temStr.toString()));    
                        }
                        currentIndex = nextIndex; 
                    }else{
                      break;  
                    }
                }
            }else{
                // A block without pictures starts at the "{" that findType found, so that first
                // character is dropped here.
                startStr =  tempStr.toString().substring(currentIndex+1);
                System.out.println(startStr);
                paragraphStr.append(startStr);
            }
            // The whole block length is returned even when only part of it produced output.
            // getContent relies on this to move past the block.
            return tempStr.length();
            
        }catch(Exception ex){
            throw ex;
        }
    }
    
    /**
     * Returns "index,type" for the next data block at or after the given index. The type is
     * "Text Picture" or "Table", whichever starts first, and the index is where it starts;
     * when neither is found the result is "0,No Data".
     *  
     * @param strBuffer
     * @param index 
     * @return 
     */
    private static String findType(StringBuffer strBuffer,int index){
        int textOrPictureIndex = 0,tableIndex = 0,noDataIndex = 0;
        // Any "{" counts as the start of a text/picture block, and "\trowd" counts as the start of
        // a table row. Whichever comes first decides the type.
        tableIndex = strBuffer.toString().indexOf("\\trowd",index);
        textOrPictureIndex = strBuffer.toString().indexOf("{",index);
        
        if(tableIndex==-1 || textOrPictureIndex == -1){
            if(textOrPictureIndex==-1 && tableIndex==-1){
                // When neither is found, the index is reported as 0. The caller checks only the
                // type for this case.
                return noDataIndex+","+"No Data";
            }else{
                if(tableIndex==-1){
                    return textOrPictureIndex+","+"Text Picture";
                }else{
                    return tableIndex+","+"Table";
                } 
            }
        }else{
            System.out.println(" {Table} And {Text Or Pictue} Both Exist :: ");
            if(textOrPictureIndex<tableIndex){
                return textOrPictureIndex+","+"Text Picture";
            }else{
                return tableIndex+","+"Table";
            }
        }
    }
    
   
}
