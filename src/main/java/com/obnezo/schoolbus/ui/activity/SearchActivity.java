/*
 * Lets the user pick a departure point from the stations of lines near a fixed coordinate,
 * narrowing the list as they type. onCreate binds views, gives mShowList to the adapter and starts
 * one request; the response collects unique stations into mAllList, and filter copies the matches
 * of the search text into mShowList. Each text change reruns filter, and tapping a row returns
 * that station as a Location result with RESULT_OK, then closes the screen.
 */
package com.obnezo.schoolbus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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
import com.obnezo.schoolbus.ui.adapter.MylineAdapter;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择出发地：附近路线的站点，按输入过滤
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        OnRecyclerViewItemClickListener {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_station)
    RecyclerView rvStation;
    // 默认坐标，与首页相同
    private String point = "116.401197,39.90789";
    /**
     * Every unique station from the response, in order of first appearance; it is never shown
     * directly, only filtered into mShowList.
     */
    private List<RecommandLine.StationsEntity> mAllList = new ArrayList<>();
    /**
     * The subset currently displayed; filter clears and refills this same instance, the one handed
     * to the adapter, so it must not be reassigned.
     */
    private List<RecommandLine.StationsEntity> mShowList = new ArrayList<>();
    private MylineAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.activity_search_title));
        ctTitle.setBackListener(this);
        mAdapter = new MylineAdapter(this, mShowList);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        rvStation.setLayoutManager(new LinearLayoutManager(this));
        rvStation.setAdapter(mAdapter);
        etSearch.addTextChangedListener(this);
        // Until the response arrives mAllList is empty, so any filtering in the meantime shows an
        // empty list.
        getStations();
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
        // Only iv_back is handled; clicks on any other registered view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void getStations() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET, Constant.nearLineUrl + "?location=" + point, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogDismiss();
                List<RecommandLine> lines = JSONArray.parseArray(response.getJSONArray("data").toJSONString(), RecommandLine.class);
                // Stations shared by several lines are kept once, keyed by station id: if line A
                // lists ids 1,2 and line B lists 2,3, mAllList becomes 1,2,3 with station 2 taken
                // from line A, because HashSet.add returns false for a repeat.
                Set<Integer> ids = new HashSet<>();
                for (RecommandLine line : lines) {
                    for (RecommandLine.StationsEntity station : line.get_stations()) {
                        if (ids.add(station.get_station().getId())) {
                            mAllList.add(station);
                        }
                    }
                }
                // Applies whatever the user already typed, so text entered while loading is
                // honoured.
                filter();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                dialogDismiss();
                ToastUtil.showtoast(errorMsg);
            }
        });
        // The dialog opens before the request is queued; both callbacks dismiss it.
        dialogShow();
        // Volley caching is off, so each call fetches fresh data from the server.
        jsonCookieRequest.setShouldCache(false);
        // Sends the logged-in user's cookie with the request.
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    private void filter() {
        // Matching is a case-sensitive substring test on the trimmed text; for example "  Park "
        // becomes "Park" and keeps names containing it, while empty text matches every station
        // because contains("") is true.
        String text = etSearch.getText().toString().trim();
        mShowList.clear();
        for (RecommandLine.StationsEntity station : mAllList) {
            if (station.get_station().getName().contains(text)) {
                mShowList.add(station);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        filter();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mShowList, the list the adapter shows, not mAllList.
        RecommandLine.StationsEntity.StationEntity station = mShowList.get(position).get_station();
        Location location = new Location();
        location.setName(station.getName());
        location.setSubname(station.getAddress_in_map());
        location.setPoint(station.getLocation());
        Intent intent = new Intent();
        // The caller reads the chosen Location back from the LOCATION extra of the result intent.
        intent.putExtra("LOCATION", location);
        setResult(RESULT_OK, intent);
        finish();
    }
}
