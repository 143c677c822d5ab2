package com.miterix.export.session.xls;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SessionLogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheLogRowsToXls() throws Exception {
		File html = folder.newFile("demosessionlogreport.html");
		Files.write(html.toPath(), ("<div class='title'>Session Log</div><div>-</div>"
				+ "<table class='sessionInfoTable'><tr><td><b>Session Name:</b> Demo</td></tr></table>"
				+ "<table class='SessionLogTable'>"
				+ "<tr><td class='Timestamp'>10:00:01</td><td style='padding-left: 10px;'>Session started</td></tr>"
				+ "<tr><td class='Timestamp'>10:05:00</td><td style='padding-left: 10px;'>Polling opened</td></tr>"
				+ "</table>").getBytes("UTF-8"));

		new SessionLog(html.getPath()).parse(html.getPath());

		StringBuilder cells = new StringBuilder();
		try (FileInputStream in = new FileInputStream(new File(folder.getRoot(), "demosessionlogreport.xls"))) {
			HSSFSheet sheet = new HSSFWorkbook(in).getSheet("SessionLogReport");
			for (int r = 0; r <= sheet.getLastRowNum(); r++)
				if (sheet.getRow(r) != null)
					for (int c = 0; c < sheet.getRow(r).getLastCellNum(); c++)
						if (sheet.getRow(r).getCell(c) != null)
							cells.append(sheet.getRow(r).getCell(c).getStringCellValue()).append('|');
		}
		String text = cells.toString();
		assertEquals(text, 1, count(text, "10:00:01|Session started|"));
		assertEquals(text, 1, count(text, "10:05:00|Polling opened|"));
		assertEquals(text, 1, count(text, "Session Log|"));
	}

	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
