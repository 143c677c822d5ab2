/*
 * Copies one image file from the my_files/org0 folder two levels above a source file into an
 * images folder beside a destination file. writeImages resolves both folders and checks with
 * isInside that the file name stays within each of them. It then streams the bytes across in 1 KB
 * chunks. Any IOException is printed and the method returns without telling the caller.
 */
package com.miterix.phoenixImport.examviewqti;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * This is the class which copies an image from the ExamView QTI "my_files/org0"
 * folder into the destination folder.
 * 
 * 
 */
public class WriteExamViewImages {
	int i = 1;
	File filePath;
	/**
	 * Copies the given ExamView QTI image into the folder of the destination file.
	 *
	 */
	public void writeImages(String sourcePath, String destinationFile, String fileName) {
		if (!"".equals(sourcePath) && !"".equals(destinationFile) && !"".equals(fileName)) {
			// The root is the grandparent of the source file's folder: for /a/b/c/questionDB.xml,
			// getParentFile gives /a/b/c and getParent gives /a/b, so images are read from
			// /a/b/my_files/org0.
			String rootDir = new File(sourcePath).getParentFile().getParent().toString();

			String destDir = new File(destinationFile).getParentFile().toString();
			BufferedImage image = null;
			try {
				// A name such as ../x.png canonicalises outside org0, so the copy is refused
				// before any file is opened.
				if (!isInside(new File(rootDir + "/my_files/org0"), new File(rootDir + "/my_files/org0/" + fileName))
						|| !isInside(new File(destDir), new File(destDir + "/" + fileName))) {
					throw new IOException("Image path is outside its folder: " + fileName);
				}
				image = ImageIO.read(new File(rootDir + "/my_files/org0/" + fileName));
				File imagesDir = new File(destDir + "/images");
				
				if (!imagesDir.exists()) {
					imagesDir.mkdirs();
				}
				filePath = new File(destDir);
				
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
	
					InputStream in = new FileInputStream(new File(rootDir + "/my_files/org0/" + fileName));
					// The copy goes into the images folder created above.
					OutputStream out = new FileOutputStream(new File(imagesDir + "/" + fileName));
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					in.close();
					out.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The separator is appended so that a sibling such as /d/org0x does not pass as inside
	 * /d/org0.
	 */
	private static boolean isInside(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}
}
