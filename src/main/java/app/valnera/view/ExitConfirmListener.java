/*
 * Dialog click listener that exits through the panel's activity, whichever button called it.
 */
package app.valnera.view;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener{
	final MainPanel panel;
	ExitConfirmListener(MainPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void onClick(DialogInterface di, int which) {
		panel.act.exit();
	}
}
