/*
 * One laid-out row of a ServiceListView, holding either wrapped text or a separator bitmap, with
 * the position and style that NoteLoader assigns.
 */
package app.valnera.view;

import android.graphics.Bitmap;

/**
 * 文本行<br>
 */
class TextLine{
	/**在列表中的垂直位置*/
	public int top;
	/**所占行高度*/
	public int height;
	/**显示文本*/
	public String text;
	/**文本颜色*/
	public int color;
	/**与左边框距离*/
	public float left;
	/**文本尺寸*/
	public int textSize;
	public int lineSpacing;
	/**显示图片*/
	public Bitmap bitmap;
	/**是否加强显示*/
	public boolean highlight;
	public boolean selectable;
	final ServiceListView owner;
	TextLine(ServiceListView outer){
		owner = outer;
	}
}
