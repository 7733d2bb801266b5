/*
 * Null-or-empty tests for editable text, strings, lists and string arrays. Null counts as empty,
 * while a string of spaces does not.
 */
package hz.dodo.util;

import android.text.Editable;

import java.util.List;

public class EmptyChecks {
	
	public static boolean isEmpty(Editable edit) {
		return edit == null || edit.length() <= 0;
	}
	
	public static boolean isEmpty(String str) {
		return str == null || str.length() <= 0;
	}
	
	public static boolean isEmpty(List<?> lst) {
		return lst == null || lst.size() <= 0;
	}
	
	public static boolean isEmpty(String[] arr) {
		return arr == null || arr.length <= 0;
	}
	
}
