/*
 * Command-line tool that compacts whitespace in an HTML report file in place and then hands that
 * file to the report converter matched by its name. The order in main matters: removespaces
 * rewrites the file before parse runs, so the converter's lexer reads markup without whitespace
 * around each '>'.
 */
package com.miterix.export.session.xls;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.StringTokenizer;

public class Integrator {
	
	public static void main(String[] args) throws IOException {
		
		Integrator obj= new Integrator();
		// args[0] must be present; with no arguments this throws ArrayIndexOutOfBoundsException.
		obj.removespaces(args[0]);
		obj.parse(args[0]);
		
		
	}
	
	/**
	 * Removing the extra white spaces using StringTokenizer
	 * @param filename
	 * @throws IOException 
	 */
	public void removespaces(String filename) throws IOException
	{
		File file= new File(filename);
		StringBuffer contents= new StringBuffer();
		BufferedReader reader= null;
		try {
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis,"UTF-8");
            BufferedReader in = new BufferedReader(isr);
            String token=null;
            // readLine drops line breaks, so lines are joined with a space between them.
            while((token = in.readLine())!= null){
            	if(contents.length() > 0){
            		contents.append(' ');
            	}
            	contents.append(token);
            }
           String text =contents.toString();
           token="";
           // Each piece between '>' characters is trimmed and gets its '>' back, so lines "<a> "
           // and " <b>" join to "<a>   <b>", split into "<a" and "   <b", and come out as
           // "<a><b>".
           StringTokenizer st=new StringTokenizer(text, ">");
            while(st.hasMoreTokens()){
              	token=token+st.nextToken().trim()+">";
            }
            	
            Writer out = new OutputStreamWriter(new FileOutputStream(filename),"UTF-8");
			
			BufferedWriter bWriter = new BufferedWriter(out);
			
			bWriter.write(token);
			
			bWriter.close();
			
		
		} catch (FileNotFoundException e) {
			// Only a missing input file is caught here; other IOExceptions from reading or writing
			// reach main.
			e.printStackTrace();
		}
}
	/**
	 * parsing the html to find the file name
	 * @param input
	 */
	public void parse( String input)
	{
		// The path is matched by substring, ignoring case, and the first match in this order wins,
		// so "Out/ResultsDetail.html" goes to ResultDetails; a name that matches none only prints
		// a message.
		if(input.toLowerCase().indexOf("resultsdetail.html") != -1)
		{
		ResultDetails as=new ResultDetails(input);
		as.parse(input);
		}
		else if(input.toLowerCase().indexOf("resultsbyquestion.html") != -1)
		{
			ResultsByQuestion as=new ResultsByQuestion(input);
			as.parse(input);
		}
		else if(input.toLowerCase().indexOf("resultsbyparticipant.html") != -1)
		{
			ResultsByParticipant as=new ResultsByParticipant(input);
			as.parse(input);
		}
		else if(input.toLowerCase().indexOf("resultsbydemographic.html") != -1)
		{
			Demographic as=new Demographic(input);
			as.parse(input);
		}
	 	else if(input.toLowerCase().indexOf("sessionlogreport.html") != -1)
	 	{
	 		SessionLog obj=new SessionLog(input);
	 		obj.parse(input);
	 	}
	 	else if(input.toLowerCase().indexOf("comparativeresults.html") != -1)
	 	{
	 		ComparativeResults obj= new ComparativeResults(input);
	 		obj.parse(input);
	 	}
		else{
			System.out.println("Input file is not valid");
		}
	}
	
}
