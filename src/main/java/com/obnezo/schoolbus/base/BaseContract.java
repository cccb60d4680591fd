/*
 * Base MVP contract: views show and hide loading, and presenters attach and detach a view.
 */
package com.obnezo.schoolbus.base;

public interface BaseContract {

    interface BaseView {
        void showLoding();

        void hideLoding();
    }

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }
}
