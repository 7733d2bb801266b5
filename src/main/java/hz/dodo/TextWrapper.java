package hz.dodo;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本折行
 * <p>Splits text into lines no wider than width with the paint's current text size. Nothing is cut
 * from the text, so leading placeholder characters stay on the first line.
 */
public class TextWrapper {
	
	public static String[] wrap(String text, int width, Paint paint) {
		List<String> lines = new ArrayList<String>();
		if(text != null) {
			int start = 0;
			while(start < text.length()) {
				// Counts how many characters from start fit within width, measuring forward.
				int count = paint.breakText(text, start, text.length(), true, width, null);
				// At least one character per line, so a width below one character still ends.
				if(count <= 0) count = 1;
				lines.add(text.substring(start, start + count));
				start += count;
			}
		}
		// Null or empty text gives an empty array, not one empty line.
		return lines.toArray(new String[lines.size()]);
	}
}
