package hz.dodo;

import android.content.Context;

/**
 * 持久键值存储
 * <p>All instances share one SharedPreferences file, so settings and records written by one part
 * of the app are read by the others. Safe to call from any thread.
 */
public class DataStore {
	static final String FILE_NAME = "dodo_data";
	
	public DataStore() { }
	
	/**
	 * 读取，不存在时返回null
	 */
	public String read(Context context, String key) {
		// The null default tells a missing key apart from a stored empty string.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
	
	/**
	 * 写入
	 */
	public void write(Context context, String key, String value) {
		// commit writes synchronously, so a read made right after sees the value.
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
