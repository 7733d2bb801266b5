/*
 * Listener for the form's name box that ignores every status, text and action callback and only
 * keeps the owning form view.
 */
package app.valnera.view;

import hz.dodo.TextChangeListener;

class EmptyTextWatcher
		implements TextChangeListener {

	@Override
	 public void  onStatusChanged(boolean bHasText,boolean isEmpty)
{}
	@Override
	public void  onTextChanged(CharSequence charSequence, int startPos, int before, int count){ }
	@Override
	public void onAction(){}

	EmptyTextWatcher( PersonInfoView owner)
	{
		this.owner = owner;
	}
	final PersonInfoView owner;

}
