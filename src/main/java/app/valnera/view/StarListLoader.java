/*
 * Background thread that fills a StarListView's items from an asset file chosen by mode, then asks
 * the view to refresh. It sets the view's mode and clears its items first, opens the file for that
 * mode, and reads it line by line. Mode 0 makes one fixed-height row per line; modes 1 to 7 turn
 * '#' lines into bold headings and '%' lines into wrapped paragraphs. Each branch adds up the
 * drawn height and passes it to setContentHeight. Mode and items are the view's own fields,
 * written from this thread while the UI thread draws from them.
 */
package app.valnera.view;

import app.valnera.lunar.TextScale;

import hz.dodo.TextWrapper;
import hz.dodo.util.EmptyChecks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class StarListLoader extends Thread {
    final StarListView view;
    final int mode;

    StarListLoader(StarListView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode is set before loading, so drawing and touch handling switch layout at once, even
        // while items are still being filled.
        view.mode = mode;
        view.items.clear();
        InputStream assetsFile = null;
        int num = 0, textViewHeight, i;
        StringBuffer stringBuffer;
        String str, fileName;

        try {
            fileName = "xinglist" + mode;
            if (view.activity.bIsTraditional) {
                fileName = "xinglistft" + mode;
            }
            // The mode is appended to the name; e.g. mode 3 opens xinglist3, or xinglistft3 when
            // bIsTraditional is set.
            assetsFile = view.activity.getResources().getAssets().open(fileName);
            if (assetsFile != null) {
                InputStreamReader inputReader = new InputStreamReader(assetsFile);
                BufferedReader bufferReader = new BufferedReader(inputReader);
                ListEntry li;
                switch (mode) {
                    case 0:
                        num = 0;
                        // Height starts at half a row because StarListView begins drawing at y =
                        // rowHeight / 2.
                        textViewHeight = view.rowHeight / 2;
                        while ((str = bufferReader.readLine()) != null) {
                            li = new ListEntry(view);
                            li.text = str;
                            li.textSize = TextScale.textSize3;
                            li.baseline = TextScale.textOffset3;
                            li.height = view.rowHeight;
                            view.items.put(num, li);
                            textViewHeight += view.rowHeight;
                            num++;
                        }
                        // Total is half a row plus one row per line plus one; e.g. 10 lines with
                        // rowHeight 120 give 60 + 1200 + 1 = 1261.
                        view.setContentHeight(textViewHeight + 1);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        num = 0;
                        textViewHeight = view.rowHeight / 2;
                        while ((str = bufferReader.readLine()) != null) {
                            // Lines starting with '#' become bold headings of sectionHeight with
                            // the marker removed; lines starting with neither '#' nor '%' add no
                            // row.
                            if (str.startsWith("#")) {
                                str = str.substring(1);
                                li = new ListEntry(view);
                                li.bold = true;
                                li.x = view.leftPadding;
                                li.text = str;
                                li.textSize = TextScale.textSize4;
                                li.baseline = TextScale.textOffset4;
                                li.height = view.sectionHeight;
                                view.items.put(num, li);
                                textViewHeight += li.height;
                                // A heading right after a text line enlarges that line to
                                // wideHeight, leaving more space before the heading; the total
                                // gains wideHeight minus the line's baseline on top of what that
                                // line already added.
                                if (num > 0) {
                                    ListEntry liPrev = view.items.get(num - 1);
                                    if (!liPrev.bold) {
                                        liPrev.height = view.wideHeight;
                                        textViewHeight += liPrev.height - liPrev.baseline;
                                    }
                                }
                                num++;
                                continue;
                            }
                            if (str.startsWith("%")) {
                                str = str.substring(1);
                                // Paragraphs without a leading '#' get two placeholder characters so the
                                // first wrapped line is indented by their width.
                                if (!str.startsWith("#")) {
                                    stringBuffer = new StringBuffer();
                                    stringBuffer.append("啊啊");
                                    stringBuffer.append(str);
                                    str = stringBuffer.toString();
                                } else {
                                    str = str.substring(1);
                                }

                                view.paint.setTextSize(TextScale.textSize4);
                                // Wrapping measures with the paint set to textSize4, the same size
                                // the rows are drawn at, so the placeholder width matches the
                                // indent.
                                String[] lines = TextWrapper.wrap(str, view.textWidth, view.paint);
                                if (!EmptyChecks.isEmpty(lines)) {
                                    for (i = 0; i < lines.length; i++) {
                                        li = new ListEntry(view);
                                        if (i == 0) {
                                            // On the first wrapped line the two placeholder
                                            // characters are cut off and x moves right by their
                                            // measured width, giving the indent without drawing
                                            // them.
                                            if (str.startsWith("啊啊")) {
                                                li.text = lines[i].substring(2);
                                                li.x = view.leftPadding + view.paint.measureText("啊啊");
                                            } else {
                                                li.text = lines[i];
                                                li.x = view.leftPadding;
                                            }
                                        } else {
                                            li.text = lines[i];
                                            li.x = view.leftPadding;
                                        }
                                        li.textSize = TextScale.textSize4;
                                        li.baseline = TextScale.textOffset4;
                                        li.height = view.lineHeight;
                                        view.items.put(num, li);
                                        // The last line of an indented paragraph adds only half
                                        // its text size to the total, while its own height stays
                                        // lineHeight for drawing.
                                        if (i == lines.length - 1 && str.startsWith("啊啊")) {
                                            textViewHeight += li.textSize / 2;
                                        } else {
                                            textViewHeight += li.height;
                                        }
                                        num++;
                                    }
                                }
                            }
                        }
                        view.setContentHeight(textViewHeight);
                        break;
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                assetsFile.close();
            } catch (IOException ex) {
            }
        }

        // Refresh runs after the read finishes or an IOException is swallowed, so the view
        // repaints with whatever items were built.
        this.view.refreshContent();
    }
}
