/*
 * An EditText that sends each text change, an emptiness status after each edit and each IME action
 * to one TextChangeListener fixed at construction.
 */
package hz.dodo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框
 * <p>Passes text changes and the IME action key on to a TextChangeListener.
 */
public class EditBox extends EditText {
	final TextChangeListener listener;
	
	public EditBox(Context context, TextChangeListener textListener, int imeOptions, int w, int h) {
		super(context);
		this.listener = textListener;
		// These options choose the IME action key whose press reaches onAction.
		setImeOptions(imeOptions);
		// Fixed size of w by h pixels, as plain ViewGroup layout params.
		setLayoutParams(new ViewGroup.LayoutParams(w, h));
		
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				listener.onTextChanged(s, start, before, count);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The two flags are always opposite: a length of 0 gives (false, true), any longer
				// text gives (true, false).
				listener.onStatusChanged(s.length() > 0, s.length() <= 0);
			}
		});
		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Called for every editor action; actionId and event are not checked.
				listener.onAction();
				// Not consumed, so the IME action still moves on as imeOptions says.
				return false;
			}
		});
	}
	
	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
}
