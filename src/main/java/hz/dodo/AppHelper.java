package hz.dodo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * 图片资源加载（带缓存）
 * <p>getBitmap(id) decodes a resource once; getBitmap(id, width) scales it to width, keeping the
 * aspect ratio. Both return null when the resource does not decode to a bitmap.
 */
public class AppHelper {
	private static AppHelper instance;
	
	Resources resources;
	HashMap<String, Bitmap> cache;
	
	private AppHelper(Context context) {
		resources = context.getResources();
		cache = new HashMap<String, Bitmap>();
	}
	
	/**
	 * The first caller's Context supplies the resources used by every later call.
	 */
	public static AppHelper getInstance(Context context) {
		if(instance == null) {
			instance = new AppHelper(context);
		}
		return instance;
	}
	
	/**
	 * 原尺寸图片
	 */
	public Bitmap getBitmap(int id) {
		String key = "" + id;
		Bitmap bitmap = cache.get(key);
		if(bitmap == null) {
			bitmap = BitmapFactory.decodeResource(resources, id);
			// Null results are not cached, so a failed decode is tried again next call.
			if(bitmap != null) cache.put(key, bitmap);
		}
		return bitmap;
	}
	
	/**
	 * 按宽度等比缩放的图片
	 */
	public Bitmap getBitmap(int id, int width) {
		// Width is part of the key, so each size is cached on its own.
		String key = id + "_" + width;
		Bitmap bitmap = cache.get(key);
		if(bitmap == null) {
			Bitmap source = getBitmap(id);
			if(source == null) return null;
			// Truncating integer division: a 200x100 source at width 50 gives height 25.
			int height = source.getHeight() * width / source.getWidth();
			bitmap = Bitmap.createScaledBitmap(source, width, height, true);
			cache.put(key, bitmap);
		}
		return bitmap;
	}
}
