package modelClasses;

import java.io.File;

/**
 * A picture of a DVIR report: the image file and the display rotation it was saved with.
 */
public class PictureFile {

	private File file;
	private int orientation;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
