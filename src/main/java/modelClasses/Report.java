package modelClasses;

import java.util.ArrayList;
import java.util.List;

/**
 * A DVIR report. Its pictures start as an empty list.
 */
public class Report {

	private final List<PictureFile> pictures = new ArrayList<>();

	public List<PictureFile> getPictures() {
		return pictures;
	}
}
