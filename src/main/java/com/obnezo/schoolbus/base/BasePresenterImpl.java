/*
 * Keeps the attached view between attachView and detachView. Detaching asks VolleyHelper to cancel
 * requests under TAG_LOG, the subclass's simple name, before clearing the view.
 */
package com.obnezo.schoolbus.base;

import com.obnezo.schoolbus.util.VolleyHelper;

public class BasePresenterImpl<V> implements BaseContract.BasePresenter<V> {

    protected final String TAG_LOG = getClass().getSimpleName();
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // 取消本页面未完成的请求，回调里不再用到mView
        VolleyHelper.getInstance().cancelAll(TAG_LOG);
        mView = null;
    }
}
