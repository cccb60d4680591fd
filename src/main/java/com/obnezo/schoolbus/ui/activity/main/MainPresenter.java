/*
 * Issues the home screen's GET requests with Volley and passes the parsed results to
 * MainContract.View. The first load and refresh each fetch banners first, and on success they
 * chain a nearby-lines request built from the view's coordinate. Paging fetches further lines
 * after a given id. Every request turns off caching and attaches the cookie of UserManager's
 * logged-in user, which LoginPresenter stores, so that user must exist before any call. Apart from
 * getBannerList, each flow ends its view state (loading dialog, refresh or load-more) on both
 * success and error, but a failed banner request skips the lines request.
 */
package com.obnezo.schoolbus.ui.activity.main;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.obnezo.schoolbus.base.BasePresenterImpl;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Banner;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;

import java.util.List;

public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter<MainContract.View> {
    /**
     * Sent as count in each paging request.
     */
    private final int pageSize = 20;

    @Override
    public void getBannerList() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                Constant.getBannerUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = response.getJSONArray("data");
                // A missing or empty data array leaves the current banners on screen.
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<Banner> list = JSONArray.parseArray(jsonArray.toJSONString(), Banner.class);
                    mView.showBanner(list);
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
            }
        });
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    @Override
    public void loadData() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                Constant.getBannerUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = response.getJSONArray("data");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<Banner> list = JSONArray.parseArray(jsonArray.toJSONString(), Banner.class);
                    mView.showBanner(list);
                }
                // Called from the success callback, so the lines request starts after the banners
                // arrive, even when the banner array is empty.
                loadRecommandLine();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                mView.hideLoding();
            }
        });
        mView.showLoding();
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    /**
     * Builds the URL from getArgs: a coordinate of "120.1,30.2" gives nearLineUrl followed by
     * "?location=120.1,30.2". The results replace the list.
     */
    public void loadRecommandLine() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                Constant.nearLineUrl + "?location=" + mView.getArgs(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = response.getJSONArray("data");
                // With no data the list keeps its old lines, but the dialog is still hidden below.
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<RecommandLine> list = JSONArray.parseArray(jsonArray.toJSONString(), RecommandLine.class);
                    mView.addRefershData(list);
                }
                mView.hideLoding();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                mView.hideLoding();
            }
        });
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    /**
     * Sends the same nearby-lines request as loadRecommandLine, but ends the pull-refresh state
     * instead of hiding the dialog.
     */
    public void refershRecommandLine() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                Constant.nearLineUrl + "?location=" + mView.getArgs(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = response.getJSONArray("data");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<RecommandLine> list = JSONArray.parseArray(jsonArray.toJSONString(), RecommandLine.class);
                    mView.addRefershData(list);
                }
                mView.refershComplete();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                mView.refershComplete();
            }
        });
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    @Override
    public void loadmoreRecommandLine(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("count", pageSize);
        jsonObject.put("lastID", id);
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                Constant.getLineUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = response.getJSONArray("data");
                // An empty page appends nothing, but load-more is still marked complete.
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<RecommandLine> list = JSONArray.parseArray(jsonArray.toJSONString(), RecommandLine.class);
                    mView.addLoadMoreData(list);
                }
                mView.loadMoreComplete();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                mView.loadMoreComplete();
            }
        });
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    @Override
    public void refersh() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                Constant.getBannerUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = response.getJSONArray("data");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<Banner> list = JSONArray.parseArray(jsonArray.toJSONString(), Banner.class);
                    mView.showBanner(list);
                }
                refershRecommandLine();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                mView.refershComplete();
            }
        });
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }



}
