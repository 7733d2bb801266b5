// Stand-in for the outside update-check service (the real service cannot be had): no update is ever
// found, and the check is reported done at once.
package com.baidu.autoupdatesdk;

import android.content.Context;

/**
 * Entry point of the update check.
 */
public class c {
    public static void a(Context context, h callback) {
        callback.a();
    }
}
