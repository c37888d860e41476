/*
 * Outcome handler for HttpUtils.execute, which reads T from the subclass's type argument. onNoData
 * and onAfter do nothing by default.
 */
package com.elretra.manager.commonmodule.net;

import android.jiang.com.library.ws_ret;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(ws_ret ret);

    public void onNoData(ws_ret ret) {
    }

    public void onAfter() {
    }
}
