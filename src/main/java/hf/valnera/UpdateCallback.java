/*
 * Callback object that MAt.onCreate passes along; its only method, a(), does nothing.
 */
package hf.valnera;

import com.baidu.autoupdatesdk.h;

class UpdateCallback implements h {
    final MAt activity;

    UpdateCallback(MAt activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
