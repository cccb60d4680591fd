/*
 * Pairs the home screen view with a presenter for banners, the first load, refresh and paging. The
 * view shows banners, replaces or appends recommended lines, and ends the pull-refresh and
 * load-more states.
 */
package com.obnezo.schoolbus.ui.activity.main;

import com.obnezo.schoolbus.base.BaseContract;
import com.obnezo.schoolbus.bean.Banner;
import com.obnezo.schoolbus.bean.RecommandLine;

import java.util.List;

public interface MainContract {

    interface View extends BaseContract.BaseView{
        void showTipMsg(String msg);
        void showBanner(List<Banner> mBannerList);
        void addRefershData(List<RecommandLine> mRecommandList);
        void addLoadMoreData(List<RecommandLine> mRecommandList);
        /**
         * Supplies the location string that the presenter puts into the nearby-lines URL.
         */
        String  getArgs();
        void refershComplete();
        void loadMoreUnable(boolean enable);
        void loadMoreComplete();
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getBannerList();
        void loadData();
        void refersh();
        void loadmoreRecommandLine(int lastId);
    }




}
