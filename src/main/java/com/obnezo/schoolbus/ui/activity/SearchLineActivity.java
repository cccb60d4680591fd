/*
 * Lists the lines near a departure point passed in by the caller, and opens a line's detail on
 * tap. onCreate reads the Location from the LOCATION extra, shows its name and requests nearby
 * lines for its point. The response appends them to mLineList, which the adapter displays, and
 * warns when none came back. A tapped row's line is handed to LineDetailActivity under the key
 * "line".
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.Location;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.ui.adapter.RecommandLineAdapter;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 出发地附近的路线
 */
public class SearchLineActivity extends BaseActivity implements View.OnClickListener, OnRecyclerViewItemClickListener {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_line)
    RecyclerView rvLine;
    /**
     * Shared with the adapter; rows are added in place and the adapter is notified, and the list
     * object is never replaced.
     */
    private List<RecommandLine> mLineList = new ArrayList<>();
    private RecommandLineAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_line);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.activity_search_line_title));
        ctTitle.setBackListener(this);
        mAdapter = new RecommandLineAdapter(this, mLineList);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        rvLine.setLayoutManager(new LinearLayoutManager(this));
        rvLine.setAdapter(mAdapter);
        // Requires extras holding a LOCATION parcelable, the same key SearchActivity uses for its
        // result; without it this line or the next throws.
        Location location = getIntent().getExtras().getParcelable("LOCATION");
        tvLocation.setText(getString(R.string.start_location) + location.getName());
        // The point string is appended to the query unchanged as the location parameter.
        getLines(location.getPoint());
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
    public void onClick(View v) {
        // Only iv_back closes the screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void getLines(String point) {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET, Constant.nearLineUrl + "?location=" + point, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogDismiss();
                // addAll appends, so a second call to getLines would add to the rows already
                // shown.
                mLineList.addAll(JSONArray.parseArray(response.getJSONArray("data").toJSONString(), RecommandLine.class));
                mAdapter.notifyDataSetChanged();
                // The empty check runs after the adapter update, so the toast appears over an
                // empty list.
                if (mLineList.isEmpty()) {
                    ToastUtil.showtoast(getString(R.string.search_line_empty));
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                dialogDismiss();
                ToastUtil.showtoast(errorMsg);
            }
        });
        // The dialog is shown before queueing and both callbacks dismiss it; the request skips
        // Volley's cache and carries the logged-in user's cookie.
        dialogShow();
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes mLineList, the list handed to the adapter.
        bundle.putParcelable("line", mLineList.get(position));
        readyGo(LineDetailActivity.class, bundle);
    }
}
