/*
 * Shows the current user's messages under a header that summarizes the bus status, and serves as
 * the view side of the message contract. onCreate wires the list, the header and the presenter,
 * then starts a refresh. The list's pull-to-refresh and load-more gestures arrive at onRefresh and
 * onLoadMore, which hand off to the presenter, and the presenter answers through the contract
 * callbacks below. messageList is one list shared with the adapter: refresh results replace its
 * contents, load-more results are appended, and every change is followed by notifyDataSetChanged.
 */
package com.obnezo.schoolbus.ui.activity.message;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.Message;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.ui.activity.BaseActivity;
import com.obnezo.schoolbus.ui.adapter.MessageAdapter;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.widget.CommonTitleBar;
import com.obnezo.schoolbus.widget.MessageHeader;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity
        implements View.OnClickListener, XRecyclerView.LoadingListener, MessageContract.View {

    MessagePresenter mPresenter;
    @BindView(R.id.msg_list)
    XRecyclerView mRecyclerView;
    @BindView(R.id.main_title)
    CommonTitleBar mainTitle;
    MessageAdapter mAdapter;
    /**
     * This is the same instance handed to MessageAdapter in onCreate. It is only ever changed in
     * place and is not reassigned after onCreate; replacing it would leave the adapter showing a
     * stale list.
     */
    List<Message> messageList;
    /**
     * Inflated in onCreate and added as the list's header view, then filled in by setDate and
     * setHeadData.
     */
    MessageHeader mHeader;
    private RecommandLine recommandLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        mainTitle.setTitle(getString(R.string.title_mymsg));
        mainTitle.setBackListener(this);
        messageList = new ArrayList<>();
        mAdapter = new MessageAdapter(messageList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable dividerDrawable =
                ContextCompat.getDrawable(this, R.drawable.divider_msg);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreEnabled(true);
        // The content view is passed only to supply layout params, with attachToRoot false,
        // because addHeaderView below is what actually places the header in the list.
        mHeader = (MessageHeader) LayoutInflater.from(this).inflate(R.layout.header_msg,
                (ViewGroup) findViewById(android.R.id.content), false);

        mRecyclerView.addHeaderView(mHeader);

        // The presenter must be attached before refresh() below, because the request callbacks
        // report their results through the attached view.
        mPresenter = new MessagePresenter();
        mPresenter.attachView(this);

        // This runs on every opening of the screen, before the first request and whether or not
        // the requests later succeed.
        PreferenceHelper.ins().storeBooleanShareData(Constant.key_msg_isread, false);
        PreferenceHelper.ins().commit();
        // This calls back into onRefresh through the listener set above, so setLoadingListener has
        // to run first. This call is what loads the first page.
        mRecyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mPresenter.detachView();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected Constant.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // The activity is registered as the title bar's back listener, so tapping the back icon
        // closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.refersh();
    }

    @Override
    public void onLoadMore() {
        int len = messageList.size();
        // Nothing loaded yet, so there is no last message id to page from
        if (len == 0) {
            mRecyclerView.loadMoreComplete();
            return;
        }
        // Paging uses the id of the last item shown. For example, with 10 messages whose last id
        // is 57, the presenter requests the next page with lastID=57.
        mPresenter.loadmore(messageList.get(len - 1).getId());
    }

    @Override
    public void showLoding() {
        dialogShow("加载中...");
    }

    @Override
    public void hideLoding() {
        dialogDismiss();
    }

    @Override
    public void showTipMsg(String msg) {
        ToastUtil.showtoast(msg);
    }

    /**
     * Replaces the whole list, so a refresh that returns an empty list clears the screen.
     */
    @Override
    public void showRefershMsgList(List<Message> list) {
        messageList.clear();
        messageList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreMesgList(List<Message> list) {
        messageList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadComplete() {
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void loadError() {

    }

    @Override
    public void setRefershing() {
        // Puts the list back into its refreshing state, which triggers onRefresh again.
        mRecyclerView.refresh();
    }

    @Override
    public void refershComplete() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public void refershError() {

    }

    @Override
    public void setLineInfo(RecommandLine lineInfo) {
        mAdapter.setRecommandLine(lineInfo);
    }

    @Override
    public void setDate(int time) {
        // Receives the server time that comes with the first message page.
        mHeader.setDate(time);
    }

    @Override
    public void setHeadData(String amtime, String amStatus, String pmtime, String pmStatus, boolean is_weekend) {
        mHeader.setData(amtime, amStatus, pmtime, pmStatus, is_weekend);
    }

    /**
     * Checks whether an activity named Main can be resolved.
     */
    public void isMainExist() {
        Intent intent = new Intent();
        intent.setClassName("包名",
                "Main");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                0);
        if (list.size() == 0) {
        }
    }
}
