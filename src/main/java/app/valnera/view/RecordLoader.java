/*
 * Background thread that reads one category's stored string, parses it into PersonRecord objects
 * and hands them to the owning RecordListView on the UI thread, where the list and its content
 * height are updated. Parsing happens off the UI thread; only the final merge touches the owner's
 * state.
 */
package app.valnera.view;

import app.valnera.lunar.PersonRecord;
import hz.dodo.util.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

class RecordLoader extends Thread {
	final RecordListView owner;
	final int dataType;
	
	RecordLoader(RecordListView owner, int dataType) {
		this.owner = owner;
		this.dataType = dataType;
	}
	
	@Override
	public void run() {
		String store = owner.dataStore.read(owner.activity, "type" + dataType);
		final List<PersonRecord> loaded = new ArrayList<PersonRecord>();
		
		if (!EmptyChecks.isEmpty(store)) {
			// Records are split on '#': "a%0%...#b%1%...#" yields two records, and the trailing
			// '#' adds no empty entry because split drops trailing empty strings.
			String[] recordArray = store.trim().split("#");

			if (!EmptyChecks.isEmpty(recordArray)) {
				PersonRecord person;
				String[] personItemArray;

				for (int i = 0; i < recordArray.length; i++) {
					if (!EmptyChecks.isEmpty(recordArray[i])) {
						personItemArray = recordArray[i].split("%");

						if (!EmptyChecks.isEmpty(personItemArray)) {
							person = new PersonRecord();

							// Field position decides the target; a record with fewer than 14
							// fields keeps defaults for the rest, and extra fields are ignored.
							for (int j = 0; j < personItemArray.length; j++) {
								if (j == 0) {
									person.name = personItemArray[j];
								} else if (j == 1) {
									person.gender = personItemArray[j];
								} else if (j == 2) {
									person.birth = personItemArray[j];
								} else if (j == 3) {
									person.dateCode = personItemArray[j];
								} else if (j == 4) {
									person.calendarType = personItemArray[j];
								} else if (j == 5) {
									person.birthPlace = personItemArray[j];
								} else if (j == 6) {
									person.note = personItemArray[j];
								} else if (j == 7) {
									person.leapFlag = personItemArray[j];
								} else if (j == 8) {
									// Positions 8 to 13 are parsed with Integer.parseInt; a
									// non-numeric value throws NumberFormatException, which ends
									// run before anything is posted.
									person.category = Integer.parseInt(personItemArray[j]);
								} else if (j == 9) {
									person.year = Integer.parseInt(personItemArray[j]);
								} else if (j == 10) {
									person.month = Integer.parseInt(personItemArray[j]);
								} else if (j == 11) {
									person.day = Integer.parseInt(personItemArray[j]);
								} else if (j == 12) {
									person.hour = Integer.parseInt(personItemArray[j]);
								} else if (j == 13) {
									person.minute = Integer.parseInt(personItemArray[j]);
								}
							}

							loaded.add(person);
						}
					}
				}
			}
		}

		// The owner's list is filled on the UI thread, and only by the loader it started last.
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (owner.loader != RecordLoader.this) {
					return;
				}
				owner.records.addAll(loaded);
				// Content height is the larger of the view height and the rows needed, e.g. 20
				// records at 60 pixels in a 900-pixel view give 1200.
				if (owner.viewHeight <= owner.records.size() * owner.rowHeight) {
					owner.setContentHeight(owner.records.size() * owner.rowHeight);
				} else {
					owner.setContentHeight(owner.viewHeight);
				}
				
				owner.refreshContent();
			}
		});
	}
}
