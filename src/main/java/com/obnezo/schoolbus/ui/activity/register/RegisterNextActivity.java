/*
 * Second registration step. The user picks a city, then a school in that city, enters a student
 * name and number, and submits them to update the logged-in user's profile. The city list is read
 * from preferences when cached; otherwise it is fetched from the server and then cached. The
 * school list is fetched for the chosen city every time. Choices are tracked as ids, with 0
 * meaning not chosen, so schools load only after a city is picked and the form submits only after
 * a school is picked.
 */
package com.obnezo.schoolbus.ui.activity.register;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonAuthRequest;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.City;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.School;
import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.ui.activity.BaseActivity;
import com.obnezo.schoolbus.ui.activity.MainActivity;
import com.obnezo.schoolbus.util.StringUtil;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.util.VolleyUploadHelper;
import com.obnezo.schoolbus.widget.CommonTitleBar;
import com.obnezo.schoolbus.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class RegisterNextActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.et_stu_number)
    EditText etStuNumber;
    @BindView(R.id.et_stu_name)
    EditText etStuName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.btn_register)
    Button btnRegister;
    private List<City> cityList;
    private List<School> schoolList;
    /**
     * Id of the chosen city, 0 until a pick in the dialog sets it. initSchool treats any value of
     * 0 or less as no choice.
     */
    private int cityId=0;
    /**
     * Id of the chosen school. completeInfo refuses to submit while it is 0 or less.
     */
    private int schoolID=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe_next);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.student_info));
        ctTitle.setBackListener(this);
        btnRegister.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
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
        switch (v.getId()){
            case R.id.tv_city:
                initCity();
                break;
            case R.id.tv_school:
                initSchool();
                break;
            case R.id.btn_register:
                completeInfo();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    public void initCity() {
        // A fresh list is made on every open, so showCityDialog's addAll does not append the
        // cities to the previous ones.
        cityList=new ArrayList<>();
        String cityjson = PreferenceHelper.ins().getStringShareData(Constant.key_city, "");
        // When nothing is cached under key_city, the cities are fetched from the server. The
        // response handler caches them and shows the dialog itself.
        if (StringUtil.isEmpty(cityjson)) {
            getCityList();
        } else {
           showCityDialog(cityjson);
        }
    }
    public void getCityList() {
        //访问服务器，获取城市列表
        JsonAuthRequest jsonreq = new JsonAuthRequest(Request.Method.GET, Constant.getCityUrl,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    Log.i("update", "JSON = " + response.toString());
                    // Only the data array is kept. It is stored as JSON text so that later
                    // initCity calls skip the request.
                    JSONArray jsonArray = response.getJSONArray("data");
                    //保存city信息
                    PreferenceHelper.ins().storeShareStringData(Constant.key_city, jsonArray.toJSONString());
                    PreferenceHelper.ins().commit();
                    showCityDialog(jsonArray.toJSONString());
                    // This closes the progress dialog opened by the dialogShow call made before
                    // the request was queued.
                    dialogDismiss();
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                dialogDismiss();
            }
        });
        // The progress dialog is shown before the request is queued, and each response listener
        // dismisses it.
        dialogShow();
        // Volley caching is turned off, so each fetch goes to the server.
        jsonreq.setShouldCache(false);
        VolleyUploadHelper.getInstance().addRequest(jsonreq, "getCityUrl");
    }

    public void showCityDialog(String cityjson) {
        // The cached string and the freshly fetched array share one JSON format, so one parser
        // serves both paths.
        List<City> list = JSON.parseArray(cityjson, City.class);
        cityList.addAll(list);
        ArrayList<String> stringList = new ArrayList<>();
        for (City city : cityList) {
            stringList.add(city.getName());
        }
        SelectDialog selectDialog = SelectDialog.getInstance(getString(R.string.station_select), stringList);
        selectDialog.setListener(new SelectDialog.SelectListener() {
            @Override
            public void onItemClickListener(int index) {
                tvCity.setText(cityList.get(index).getName());
                cityId=cityList.get(index).getId();
            }
        });
        selectDialog.show(getFragmentManager(), "selectDialog");
    }

    public void initSchool() {
        if(cityId<=0){
            ToastUtil.showtoast(getString(R.string.should_choose_city));
            return;
        }
        // Schools are never read from the cache. Each open refetches for the current cityId into
        // an emptied list.
        schoolList=new ArrayList<>();
        getSchoolList();
    }

    public void getSchoolList() {
        //访问服务器，获取学校列表
        JsonAuthRequest jsonreq = new JsonAuthRequest(Request.Method.GET,
                (Constant.getSchoolUrl + "?city_id=").concat(String.valueOf(cityId)),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    Log.i("update", "JSON = " + response.toString());
                    JSONArray jsonArray = response.getJSONArray("data");
                    //保存school信息
                    PreferenceHelper.ins().storeShareStringData(Constant.key_school, jsonArray.toJSONString());
                    PreferenceHelper.ins().commit();
                    showSchoolDialog(jsonArray.toJSONString());
                    dialogDismiss();
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                dialogDismiss();
            }
        });
        dialogShow();
        jsonreq.setShouldCache(false);
        VolleyUploadHelper.getInstance().addRequest(jsonreq, "getCityUrl");
    }

    public void showSchoolDialog(String schooljson) {
        List<School> list = JSON.parseArray(schooljson, School.class);
        schoolList.addAll(list);
        ArrayList<String> stringList = new ArrayList<>();
        for (School school : schoolList) {
            stringList.add(school.getName());
        }
        SelectDialog selectDialog = SelectDialog.getInstance(getString(R.string.school_select), stringList);
        selectDialog.setListener(new SelectDialog.SelectListener() {
            @Override
            public void onItemClickListener(int index) {
                // The index maps back to schoolList because the names were added in the same
                // order.
                tvSchool.setText(schoolList.get(index).getName());
                schoolID=schoolList.get(index).getId();
            }
        });
        selectDialog.show(getFragmentManager(), "showSchoolDialog");
    }
    public void completeInfo(){
        // Checks run in this order: school, name, number. The first missing value is shown as a
        // toast and the submit stops there.
        if(schoolID<=0){
            ToastUtil.showtoast(getString(R.string.should_chose_school));
            return;
        }
        String name=etStuName.getText().toString().trim();
        String studentnum=etStuNumber.getText().toString().trim();
        if(StringUtil.isEmpty(name)){
            ToastUtil.showtoast(getString(R.string.student_name_null));
            return;
        }
        if(StringUtil.isEmpty(studentnum)){
            ToastUtil.showtoast(getString(R.string.student_num_null));
            return;
        }
        // The request body carries the chosen school id with the typed student number and name.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("school_id",schoolID);
        jsonObject.put("studentno",studentnum);
        jsonObject.put("name",name);
        //发送请求
        JsonCookieRequest jsonCookieRequest=new JsonCookieRequest(Request.Method.PUT, Constant.updateInfoUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogDismiss();
                JSONObject json=response.getJSONObject("data");
                // The parsed user replaces the object that holds the session cookie, so the cookie
                // is read first and set again on the new user before saving.
                String cookie=UserManager.ins().loginUser.getCookie();
                UserManager.ins().loginUser = JSON.parseObject(json.toJSONString(),User.class);
                //保留原有的cookie
                UserManager.ins().loginUser.setCookie(cookie);
                UserManager.ins().saveUserInfo();
                // With the profile saved, MainActivity opens and this step finishes so that Back
                // does not return to it.
                readyGo(MainActivity.class);
                finish();
            }
        }, new BaseErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                dialogDismiss();
            }
        });
        dialogShow();
        jsonCookieRequest.setShouldCache(false);
        // The session cookie stored at registration goes with this PUT.
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest,TAG_LOG);
    }
}
