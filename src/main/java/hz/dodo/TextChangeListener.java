package hz.dodo;

/**
 * EditBox的输入监听
 */
public interface TextChangeListener {
	/**
	 * After each change: whether the box has text, and whether it is empty.
	 */
	void onStatusChanged(boolean bHasText, boolean isEmpty);
	
	/**
	 * count characters starting at startPos replaced before old characters.
	 */
	void onTextChanged(CharSequence charSequence, int startPos, int before, int count);
	
	/**
	 * The IME action key (imeOptions) was pressed.
	 */
	void onAction();
}
