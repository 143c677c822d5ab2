package com.miterix.phoenixImport.examviewqti;

import java.io.File;

import org.w3c.dom.Element;

import com.miterix.phoenixImport.respondus.RespondusQTI;
import com.miterix.phoenixImport.respondus.WriteQTIImagesForRespondus;

/**
 * Converts an ExamView QTI question file (questionDB.xml) into a questionlist document. Its items
 * have the same QTI structure as a Respondus export, so RespondusQTI reads them; only the
 * pictures differ: they lie in the package's my_files/org0 folder and go through
 * WriteExamViewImages.
 */
public class ExamViewQTI extends RespondusQTI {

	WriteExamViewImages writeExamViewImages = new WriteExamViewImages();

	public void readExamViewQTIXml(String inputPath, String outputXmlPath) {
		// Set before readResondusXml runs, so the inherited reader hands every image element to
		// this writer and not to the Respondus one.
		writeImage = new WriteQTIImagesForRespondus() {
			@Override
			public void writeQTIImages(String pathName, Element imgElement, String destinationPath) {
				// Both paths are made absolute and the uri is trimmed before the picture is looked
				// up.
				writeExamViewImages.writeImages(new File(pathName).getAbsolutePath(), new File(destinationPath).getAbsolutePath(),
						imgElement.getAttribute("uri").trim());
			}
		};
		readResondusXml(inputPath, outputXmlPath);
	}
}
