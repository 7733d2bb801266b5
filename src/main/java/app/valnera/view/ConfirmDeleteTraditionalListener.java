/*
 * Handles the confirm button of the traditional-script delete dialog: the selected record is
 * dropped from the owner's list, the table's selection moves to the record that takes its place
 * (null past the end), and the remaining list is saved under key "type" plus dataType before a
 * redraw.
 */
package app.valnera.view;

import android.content.DialogInterface;

import app.valnera.lunar.PersonRecord;

class ConfirmDeleteTraditionalListener implements DialogInterface.OnClickListener {
	final RecordListView owner;
	
	ConfirmDeleteTraditionalListener(RecordListView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex is not cleared afterwards, so the highlight moves to whichever record now
		// sits at that index, and the table's selected record follows it.
		owner.records.remove(owner.selectedIndex);
		owner.tableView.setSelect(owner.selectedIndex < owner.records.size() ? owner.records.get(owner.selectedIndex) : null);

		PersonRecord record;

		String store = "";

		// Fields go out in the fixed order that indexes 0 to 13 of RecordLoader expect, with '%'
		// between them and '#' after each record; null entries are skipped.
		for (int i = 0; i < owner.records.size(); i++) {
			record = owner.records.get(i);

			if (record != null) {
				store += record.name + "%";
				store += record.gender + "%";
				store += record.birth + "%";
				store += record.dateCode + "%";
				store += record.calendarType + "%";
				store += record.birthPlace + "%";
				store += record.note + "%";
				store += record.leapFlag + "%";
				store += record.category + "%";
				store += record.year + "%";
				store += record.month + "%";
				store += record.day + "%";
				store += record.hour + "%";
				store += record.minute + "#";
			}
		}

		owner.dataStore.write(owner.activity, "type" + owner.dataType, store.trim());

		owner.refreshContent();
	}
}
