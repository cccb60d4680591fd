/*
 * Declares both sides of the message screen. The presenter offers refersh for the first page and
 * loadmore for the page after a given message id. The view offers the callbacks the presenter uses
 * to fill the list and the header, and to end the refresh and load-more states.
 */
package com.obnezo.schoolbus.ui.activity.message;

import com.obnezo.schoolbus.base.BaseContract;
import com.obnezo.schoolbus.bean.Message;
import com.obnezo.schoolbus.bean.RecommandLine;

import java.util.List;

public interface MessageContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void refersh();

        /**
         * msgId is the id of the last message already shown, and it serves as the paging cursor.
         */
        void loadmore(int msgId);

    }

    interface View extends BaseContract.BaseView {

        void showTipMsg(String msg);

        void showRefershMsgList(List<Message> list);

        void showLoadMoreMesgList(List<Message> list);

        void loadComplete();

        void loadError();

        void setRefershing();

        void refershComplete();

        void refershError();

        void setLineInfo(RecommandLine lineInfo);

        void setDate(int time);

        void setHeadData(String amtime, String amStatus, String pmtime, String pmStatus, boolean is_weekend);

    }

}
