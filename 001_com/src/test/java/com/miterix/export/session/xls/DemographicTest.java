/*
 * Checks that the demographics div is written after the session info, first its bold heading and
 * then each line on its own row, and that the questions then follow just as in
 * ResultsByQuestionTest.
 */
package com.miterix.export.session.xls;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DemographicTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheDemographicsThenEachQuestion() throws Exception {
		assertEquals("Results by Demographic\nSession Name: Demo\nDemographics\nGender: Female\nAge: 18 - 25\n"
				+ ResultsByQuestionTest.QUESTIONS,
				ResultsByQuestionTest.convert(folder, "demoresultsbydemographic.html", "Results by Demographic",
						"<div class='demographics'><b>Demographics</b><br>Gender: Female<br>Age: 18 - 25</div>\n"));
	}
}
