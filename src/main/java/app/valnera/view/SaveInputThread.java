/*
 * Background thread that saves the person details held in a PersonInfoView. If the birth date
 * still equals its hint it only shows a toast. Otherwise it builds one '%'-separated record ending
 * in '#', appends it to the text stored under "type" plus the category index, builds a
 * PersonRecord from the same fields, hands it to the layout context to show, and sends message 0
 * to the form's handler.
 */
package app.valnera.view;

import app.valnera.lunar.PersonRecord;

import hz.dodo.util.EmptyChecks;

class SaveInputThread extends Thread {
    final PersonInfoView form;

    SaveInputThread(PersonInfoView view) {
        this.form = view;
    }

    @Override
    public void run() {
        // A birth date equal to the hint text means none was picked, so nothing is saved.
        if (form.birthDateHint.equals(form.birthDateValue)) {
            if (form.layoutContext != null) {
                if (form.host.bIsTraditional) {
                    form.layoutContext.showToast("您還沒有輸入生辰呢");
                } else {
                    form.layoutContext.showToast("您还没有输入生辰呢");
                }
            }
        } else if (form.nameInput != null) {
            String personName;
            if (EmptyChecks.isEmpty(form.nameInput.getText())) {
                // An empty name field is saved under a fixed anonymous label.
                personName = "匿名";
            } else {
                personName = form.nameInput.getText().toString();
            }

            // Any place value containing this text is saved as an empty string.
            if (form.birthPlaceValue.contains("出生")) {
                form.birthPlaceValue = "";
            }

            // Field order here is the record layout: name, gender, birth date, date code, calendar
            // type, place, note, leap flag, category, year, month, day, hour, minute; '#' closes
            // each record.
            String personInfoString = personName + "%" + form.genderIndex +
                    "%" + form.birthDateValue +
                    "%" + form.dateCode +
                    "%" + form.calendarType +
                    "%" + form.birthPlaceValue +
                    "%" + form.extraNote +
                    "%" + form.leapFlag +
                    "%" + form.categoryIndex +
                    "%" + form.birthYear +
                    "%" + form.birthMonth +
                    "%" + form.birthDay +
                    "%" + form.birthHour +
                    "%" + form.birthMinute + "#";
            String existingRecords = form.tools.read(form.host, "type" + form.categoryIndex);
            if (!EmptyChecks.isEmpty(existingRecords)) {
                // The new record is appended directly to the trimmed existing text, so the
                // trailing '#' of each record is the only thing keeping records apart.
                form.tools.write(form.host, "type" + form.categoryIndex, existingRecords.trim() + personInfoString.trim());
            } else {
                form.tools.write(form.host, "type" + form.categoryIndex, personInfoString.trim());
            }

            PersonRecord person = new PersonRecord();
            person.name = personName;
            person.gender = form.genderIndex + "";
            person.birth = new String(form.birthDateValue);
            person.dateCode = new String(form.dateCode);
            person.year = form.birthYear;
            person.month = form.birthMonth;
            person.day = form.birthDay;
            person.hour = form.birthHour;
            person.minute = form.birthMinute;
            person.calendarType = form.calendarType + "";
            person.category = form.categoryIndex;
            person.birthPlace = new String(form.birthPlaceValue);
            person.note = form.extraNote;
            person.leapFlag = form.leapFlag + "";

            if (form.layoutContext != null) {
                form.layoutContext.showRecord(person);
            }

            form.handler.sendEmptyMessage(0);
        }
    }
}
