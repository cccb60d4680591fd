/*
 * Fetches message data over HTTP with Volley and pushes the results into the attached
 * MessageContract.View. A refresh is a chain: refersh calls getMyLine to load the user's order
 * line, and its success or error handler then calls getFirstData. getFirstData loads the first
 * page of messages together with the header's server time and status, and ends the refresh.
 * loadmore fetches the page after a given message id and appends it. Each request here skips the
 * cache, carries the logged-in user's cookie, and is queued under TAG_LOG.
 */
package com.obnezo.schoolbus.ui.activity.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.obnezo.schoolbus.base.BasePresenterImpl;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Message;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 消息模块
 */

public class MessagePresenter extends BasePresenterImpl<MessageContract.View>
        implements MessageContract.Presenter<MessageContract.View> {

    @Override
    public void refersh() {
        getMyLine();
    }

    @Override
    public void loadmore(int id) {
        // Requests 10 messages after lastID; for example, id 57 produces the query
        // count=10&lastID=57.
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                "http://203.0.113.1:1980/api/message?count=10&lastID=" + id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject jsonObject = response.getJSONObject("data");
                        // When data is missing, nothing is appended, but loadComplete at the end
                        // still runs so the load-more state ends.
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("messages");
                            int serverTime = jsonObject.getInteger("server_time");
                            // A missing or empty messages array leaves the current list exactly as
                            // it is.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                List<Message> mList = JSONArray
                                        .parseArray(jsonArray.toJSONString(), Message.class);
                                if (mList != null && mList.size() > 0) {
                                    mView.showLoadMoreMesgList(mList);
                                }
                            }
                        }
                        mView.loadComplete();
                    }
                }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The base listener runs first, and its errorMsg is the text the toast shows.
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                // Calling loadComplete here ends the load-more state even after a failure.
                mView.loadComplete();
            }
        });
        // With caching off, each page is fetched from the server.
        jsonCookieRequest.setShouldCache(false);
        // The cookie is read from UserManager's loginUser, so a logged-in user must exist before
        // any request in this class is built.
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }


    /**
     * Loads the first page without a lastID, together with the header data that comes with it. In
     * this code it is started only from getMyLine's two handlers.
     */
    public void getFirstData() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                "http://203.0.113.1:1980/api/message?count=10", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject jsonObject = response.getJSONObject("data");
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("messages");
                            int serverTime = jsonObject.getInteger("server_time");
                            // The server time and status block update the header before the list,
                            // whether or not any messages came back.
                            mView.setDate(serverTime);

                            JSONObject statusjson = jsonObject.getJSONObject("status");
                            String am_time = statusjson.getString("am_time");
                            String pm_time = statusjson.getString("pm_time");
                            String am_status = statusjson.getString("am_status");
                            String pm_status = statusjson.getString("pm_status");
                            // is_weekend is read from data itself, not from the status object.
                            boolean is_weekend = jsonObject.getBoolean("is_weekend");
                            mView.setHeadData(am_time, am_status, pm_time, pm_status, is_weekend);
                            // A missing or empty messages array becomes an empty list, so a
                            // refresh clears previously shown messages instead of keeping them.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                List<Message> mList = JSONArray
                                        .parseArray(jsonArray.toJSONString(), Message.class);
                                if (mList != null && mList.size() > 0) {
                                    mView.showRefershMsgList(mList);
                                }
                            } else {
                                mView.showRefershMsgList(new ArrayList<Message>());
                            }
                        }
                        // The refresh ends on every successful response, including one that has no
                        // data.
                        mView.refershComplete();
                    }
                }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                // The refresh also ends on a failure, with the error shown as a toast.
                mView.refershComplete();
            }
        });
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }


    /**
     * Loads the user's order and its line. Whichever handler runs, it then starts getFirstData,
     * and that is the step that ends the refresh.
     */
    public void getMyLine() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                "http://203.0.113.1:1980/api/order/mine", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // getFirstData is started before this response is parsed, so the message
                        // page is requested on every successful response.
                        getFirstData();
                        JSONObject jsonObject = response.getJSONObject("data");
                        if (jsonObject != null) {
                            JSONObject lineJson = jsonObject.getJSONObject("_line");
                            mView.setLineInfo(JSON.parseObject(lineJson.toJSONString(),
                                    RecommandLine.class));

                        } else {
                            // When the response has no data, null is passed, which clears the line
                            // held by the adapter.
                            mView.setLineInfo(null);
                        }
                    }
                }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message page is still loaded when the order request fails.
                getFirstData();
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
            }
        });
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }


    /**
     * Posts one message under a fixed kind, with content that places the distance dis (3000)
     * between two fixed text fragments. The success handler ignores the response, and only errors
     * are shown.
     */
    public void addMessage() {
        int dis = 3000;
        StringBuilder content = new StringBuilder();
        content.append("您的校车距离您还有");
        content.append(String.valueOf(dis));
        content.append("米,请前往站点等候。");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("kind", "设置站点提醒");
        jsonObject.put("content", content);

        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.POST,
                "http://203.0.113.1:1980/api/message", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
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


}
