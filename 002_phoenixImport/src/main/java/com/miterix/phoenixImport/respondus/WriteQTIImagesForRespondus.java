/*
 * Copies the image named by a QTI element's uri attribute from the source XML file's folder into
 * an images folder beside the destination file. Before opening anything, isInside checks that
 * neither path leaves its folder. Any exception is printed and ends the copy without reaching the
 * caller.
 */
package com.miterix.phoenixImport.respondus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Element;

/**
 * This is the class which write the images from respondusQTI to the folder
 * images.
 * 
 * 
 */
public class WriteQTIImagesForRespondus {
	String imgEle;
	final String ATTRIBUTE_URI = "uri";

	/**
	 * Writes the images from respondusQTI into Images.
	 *
	 */
	public void writeQTIImages(String pathName, Element imgElement, String destinationPath) {
		try {
			File fileImage = new File(pathName);
			InputStream in = null;
			OutputStream out = null;
			imgEle = imgElement.getAttribute(ATTRIBUTE_URI).trim();
			// The uri is taken relative to the source file, so pathName /q/test.xml with uri
			// img/a.gif reads /q/img/a.gif.
			String imagePath = fileImage.getParentFile() + "/" + imgEle;
			File makeDirs = new File(new File(destinationPath).getAbsoluteFile().getParentFile() + "/images/");
			makeDirs.mkdirs();
			String fileDestinationName = makeDirs + "/" + imgEle.replaceAll(".gif", ".gif");
			if (!isInside(new File(String.valueOf(fileImage.getParentFile())), new File(imagePath))
					|| !isInside(makeDirs, new File(fileDestinationName))) {
				throw new IOException("Image path is outside its folder: " + imgEle);
			}
			in = new FileInputStream(new File(imagePath));
			out = new FileOutputStream(fileDestinationName);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve .. segments and links before the prefix test.
	 */
	private static boolean isInside(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}
}
