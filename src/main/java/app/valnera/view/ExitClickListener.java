/*
 * Dialog click handler that calls exit() on the panel's act field, whichever button was pressed.
 */
package app.valnera.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ExitClickListener implements OnClickListener{
	final MainPanel panel;
	ExitClickListener(MainPanel p){
		this.panel=p;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		panel.act.exit();
	}
}
