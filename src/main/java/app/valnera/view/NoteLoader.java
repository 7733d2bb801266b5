/*
 * Rebuilds a ServiceListView's items from a note asset on its own thread. Each line that starts
 * with '%' becomes a separator image or one or more wrapped text lines, each given a running y
 * position. The final y becomes the content height, and then refreshContent is called. Lines
 * without the leading '%' are skipped.
 */
package app.valnera.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.valnera.lunar.TextScale;
import hz.dodo.TextWrapper;
import hz.dodo.util.EmptyChecks;

/**
 * 备注加载器<br>
 */
class NoteLoader extends Thread{
	final ServiceListView owner;
	NoteLoader(ServiceListView service){
		owner = service;
	}
	
	@Override
	public void run() {
		owner.items.clear();
		InputStream stream = null;
		try{
			String file;
				if(owner.activity.bIsTraditional){
					file = "noteft";
				}else{
					file = "note";
				}
				stream = owner.activity.getResources().getAssets().open(file);
			if(stream != null){
				InputStreamReader reader = new InputStreamReader(stream);
				BufferedReader buffer = new BufferedReader(reader);
				
				String line;
				// Layout starts at half the owner's startY, and index numbers the items in file
				// order as map keys.
				int y = owner.startY / 2;
				int index = 0;
				TextLine item;
				while((line = buffer.readLine()) != null){
					if(line.startsWith("%")){
						String desc = line.substring(1);
						// '%%' marks a separator; the gap after it adds one line height and two
						// thirds of the text size.
						if(desc.startsWith("%")){
							item = new TextLine(owner);
							item.bitmap = owner.separatorImage;
							item.top = y;
							item.height = owner.separatorHeight;
							owner.items.put(index ++, item);
							
							y += owner.separatorHeight + owner.lineHeight + TextScale.textSize4 * 2 / 3;
						}else{
							boolean bBold = false;
							String text;
							// '%#' gives an unindented line, '%*' a bold line in the highlight
							// colour, and a plain '%' a paragraph.
							if(desc.startsWith("#")){
								text = desc.substring(1);
								
							}else if(desc.startsWith("*")){
								text = desc.substring(1);
								bBold = true;
							}else{
								// A paragraph gets a two-character prefix so that wrapping leaves
								// room for an indent; its first line drops the prefix and starts
								// further right by the prefix's measured width.
								text = "啊啊" + desc;
							}
							
							owner.paint.setTextSize(TextScale.textSize4);
							String[] lines = TextWrapper.wrap(text, owner.textWidth, owner.paint);
							if(!EmptyChecks.isEmpty(lines)){
								for(int i = 0;i< lines.length;i ++){
									item = new TextLine(owner);
									if(i == 0){
										if(text.startsWith("啊啊")){
											item.text = lines[i].substring(2);//每段第一行缩进两个字符
											item.left = owner.leftPadding + owner.paint.measureText("啊啊");
										}else{
											item.text = lines[i];
											item.left = owner.leftPadding;
										}
									}else{
										item.text = lines[i];
										item.left = owner.leftPadding;
									}
									item.highlight = bBold;
									if(bBold){
										item.color = 0xff7c003f;//加强显示的行使用特别颜色
									}
									item.textSize = TextScale.textSize4;
									item.lineSpacing = TextScale.textOffset4;
									item.height = owner.lineHeight;
									item.top = y;
									owner.items.put(index++, item);
									// After a paragraph's last line y advances by a full line plus
									// two thirds of the text size, so paragraphs stand further apart
									// than lines.
									if(i == lines.length - 1 && text.startsWith("啊啊")){
										y += item.height + item.textSize * 2 / 3;			//段落末行后的间距
									}else{
										y += item.height;
									}
								}
							}else{
								item = new TextLine(owner);
								item.text = text;
								item.left = owner.leftPadding;
								item.textSize = TextScale.textSize4;
								item.lineSpacing = TextScale.textOffset4;
								item.height = owner.lineHeight;
								item.top = y;
								owner.items.put(index++, item);
								y += item.height;
							}
						}
					}
				}
				
				//设置总高度
				owner.setContentHeight(y);
			}
		}catch(IOException e){
		}finally{
			try{
				if(stream != null){
					stream.close();
				}
			}catch(IOException e){
			}
		}
		
		// refreshContent runs even after a read failure, with whatever items were built and no new
		// content height.
		owner.refreshContent();
	}
}
