/*
 * Draws a centred white card on a dimmed backdrop, holding a title, the package name and the crash
 * log wrapped to the card's width. The constructor sizes everything from the visible display
 * frame, wraps the text once and fixes the card's vertical bounds, so onDraw only places
 * precomputed lines. isOutOfBounds lets the overlay close on taps above or below the card.
 */
package hz.dodo.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import hz.dodo.UiMetrics;

/**
 * 崩溃日志View
 */
/*package*/ class CrashLogView extends View {
	final CrashLogOverlay owner;
	
	int padding;
	int titleHeight;
	int lineIndex, textY;
	String header;
	String[] lines;
	RectF bounds;
	
	public CrashLogView(CrashLogOverlay owner, Context context, String log) {
		super(context);
		this.owner = owner;
		
		this.setWillNotDraw(false);
		Rect rect = new Rect();
		this.getWindowVisibleDisplayFrame(rect);
		
		int width = rect.width();
		int height = rect.height();
		
		// For a 1080-wide frame the padding is 22, which is also the card's side inset and its
		// corner radius.
		padding = width / 48;
		bounds = new RectF(padding, 0, width - padding, 0);
		// The title band scales with height; a height of 1846 gives exactly 150.
		titleHeight = height * 150 / 1846;
		
		//初始化内容
		header = "[" + context.getPackageName() + "]";
		owner.paint.setTextSize(UiMetrics.textSize);
		// String concatenation turns a null log into the text "null" rather than passing null on.
		String text = "" + log;
		// The wrap width leaves one text size of margin on each side, matching the x offset used
		// in onDraw.
		lines = this.wrapText(text, (int)(bounds.width() - UiMetrics.textSize * 2), owner.paint);
		// Null comes back only for empty text or an exception; a log of only whitespace trims to
		// nothing and yields an empty array, which skips this fallback.
		if(lines == null) {
			lines = new String[] {"未正常获取到日志"};
		}
		
		// Two text heights come before the header baseline, then the header, one per log line, and
		// one spare below. With 4 lines and textSize 30 that is 7 × 30 = 210, plus the title band.
		int lineCount = 3 + lines.length;
		int contentHeight = titleHeight + UiMetrics.textSize * lineCount;
		// The card is centred vertically; content taller than the frame gives a negative top.
		bounds.top = (height - contentHeight) / 2;
		bounds.bottom = bounds.top + contentHeight;
	}
	
	/**
	 * 文本折行
	 */
	private String[] wrapText(String text, int wrapWidth, Paint paint) {
		String[] lines = null;
		try {
			if(text == null || text.length() <= 0 || wrapWidth <= 0 || paint == null) return null;
			
			List<String> lstLines = new ArrayList<String>();
			String str = text.trim();
			int start = 0;
			while(true) {
				String rest = str.substring(start);
				if(rest == null || rest.length() <= 0) break;
				
				// breakText counts how many chars from the start of rest fit in wrapWidth, so each
				// pass takes one visual line.
				int length = paint.breakText(rest, true, wrapWidth, null);
				lstLines.add(rest.substring(0, length));
				start += length;
			}
			
			lines = new String[lstLines.size()];
			for(int i = 0; i < lstLines.size(); i++) {
				lines[i] = lstLines.get(i);
			}
		} catch(Exception e) {
			e.printStackTrace();
			
			lines = null;
		}
		
		return lines;
	}
	
	public boolean isOutOfBounds(float y) {
		// Only the vertical position is tested, so a tap beside the card but within its height
		// counts as inside.
		return y < bounds.top || y > bounds.bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Translucent black fills the whole window behind the card.
		canvas.drawColor(0xcc000000);
		
		//绘制背景色
		owner.paint.setColor(0xffffffff);
		canvas.drawRoundRect(bounds, padding, padding, owner.paint);
		//绘制标题界线
		owner.paint.setColor(0xffe3e4e4);
		canvas.drawLine(bounds.left, bounds.top + titleHeight, bounds.right, bounds.top + titleHeight, owner.paint);
		//绘制标题《崩溃日志》
		owner.paint.setColor(0xffff0000);
		owner.paint.setTextSize(UiMetrics.titleTextSize);
		// The title is centred by half its measured width, with its baseline at the middle of the
		// title band plus UiMetrics' offset.
		canvas.drawText("崩溃日志", bounds.centerX() - owner.paint.measureText("崩溃日志") / 2, bounds.top + titleHeight / 2 + UiMetrics.titleBaselineOffset, owner.paint);
		//绘制内容
		owner.paint.setTextSize(UiMetrics.textSize);
		owner.paint.setColor(0xff768082);
		// The first baseline is two text sizes below the title line, matching the height budget
		// set in the constructor.
		textY = (int)(bounds.top + titleHeight + UiMetrics.textSize * 2);
		canvas.drawText("" + header, bounds.left + UiMetrics.textSize, textY, owner.paint);
		textY += UiMetrics.textSize;
		
		if(lines != null) {
			for(lineIndex = 0; lineIndex < lines.length; lineIndex++) {
				canvas.drawText(lines[lineIndex], bounds.left + UiMetrics.textSize, textY, owner.paint);
				textY += UiMetrics.textSize;
			}
		} else {
			canvas.drawText("未正常获取到日志", bounds.left + UiMetrics.textSize, textY, owner.paint);
		}
	}

}
