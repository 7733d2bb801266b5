/*
 * Callback taking an index and its string value when a value changes.
 */
package app.valnera.view;

public interface OnValueChangeListener {
	public void onValueChange(int index, String value);
}
