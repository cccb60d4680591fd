/*
 * Collects a student's emergency contact and, optionally, a pickup person with a photo, then saves
 * them to the user's profile on the server and opens TimeChooseActivity with the same line. The
 * views, the listeners set in onCreate and the line read from the intent drive everything; onClick
 * sends the Next, station and avatar taps to submitInfo, showSelectStation and showPicSelect. All
 * three write into the shared jsonObject field, and the picker callback sets avatarPath, so the
 * station and photo must be chosen before Next for them to be sent. When a pickup person is
 * chosen, submitInfo uploads the photo first and calls completeInfo only from the upload's success
 * callback; otherwise it calls completeInfo directly.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.log.KLog;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.base.net.UploadRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.util.StringUtil;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.util.VolleyUploadHelper;
import com.obnezo.schoolbus.widget.CommonTitleBar;
import com.obnezo.schoolbus.widget.SelectDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the title bar's back action, the Next button, the avatar image
 * and the station text, all sent to onClick.
 */
public class CompleteActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.et_contract_name)
    EditText etContractName;
    @BindView(R.id.et_contract_relation)
    EditText etContractRelation;
    @BindView(R.id.et_contract_phone)
    EditText etContractPhone;
    @BindView(R.id.btn_yes)
    RadioButton btnYes;
    @BindView(R.id.btn_no)
    RadioButton btnNo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.cb)
    CheckBox cbx;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_pickup_name)
    EditText etPickupName;
    @BindView(R.id.et_pickup_relation)
    EditText etPickupRelation;
    @BindView(R.id.et_pickup_mobile)
    EditText etPickupMobile;
    @BindView(R.id.iv_pickup_avatar)
    ImageView ivPickupAvatar;
    @BindView(R.id.ly_pickup)
    LinearLayout lyPickup;
    /**
     * Stays empty until the picker callback stores a compressed image path; submitInfo refuses a
     * pickup person while it is empty.
     */
    String avatarPath = "";
    @BindView(R.id.tv_station)
    TextView tvStation;
    private RecommandLine recommandLine;
    /**
     * Remains 0 until a station is picked in showSelectStation, which is also the only place
     * "station_id" is put into jsonObject, so without a pick the request has no such key.
     */
    private int station_id = 0;
    /**
     * Request body built up across calls. Keys are only added or overwritten, never removed, so
     * values from an earlier Next tap or station pick stay in it.
     */
    JSONObject jsonObject = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.activity_student_info));
        ctTitle.setBackListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read from the group, so "yes" shows the pickup section and
                // "no" hides it; submitInfo then decides by btnYes alone.
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.btn_yes:
                        lyPickup.setVisibility(View.VISIBLE);
                        break;
                    case R.id.btn_no:
                        lyPickup.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // The checkbox state is read only when Next is tapped in onClick, so this listener has
        // nothing to do.
        cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // The line is passed on unchanged to TimeChooseActivity and supplies the station list; it
        // stays null when the intent has no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            recommandLine = getIntent().getExtras().getParcelable("line");
        }
        btnNext.setOnClickListener(this);
        ivPickupAvatar.setOnClickListener(this);
        tvStation.setOnClickListener(this);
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
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Submitting requires the disclaimer checkbox; otherwise only a toast is shown.
                if (cbx.isChecked()) {
                    submitInfo();
                } else {
                    ToastUtil.showtoast("请阅读免责声明");
                }
                break;
            case R.id.tv_station:
                showSelectStation();
                break;
            case R.id.iv_pickup_avatar:
                showPicSelect();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends jsonObject as a PUT with the login cookie. On success it replaces the login user with
     * the "data" object of the response and saves it, then opens TimeChooseActivity and closes
     * this screen. On failure it shows the error message and stays here.
     */
    public void completeInfo(JSONObject jsonObject) {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.PUT, Constant.updateInfoUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogDismiss();
                JSONObject dataJson = response.getJSONObject("data");
                // The cookie is read before loginUser is replaced and set on the new object, so
                // the parsed user keeps the session cookie.
                String cookie = UserManager.ins().loginUser.getCookie();
                UserManager.ins().loginUser = JSON.parseObject(dataJson.toJSONString(), User.class);
                UserManager.ins().loginUser.setCookie(cookie);
                UserManager.ins().saveUserInfo();
                Bundle bundle = new Bundle();
                bundle.putParcelable("line", recommandLine);
                readyGo(TimeChooseActivity.class, bundle);
                finish();

            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The base listener runs first, before errorMsg is shown.
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
                dialogDismiss();
            }

        });
        // The dialog shown here is dismissed in both the success and the error callback.
        dialogShow();
        // Caching is turned off so that each submission goes to the server.
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }


    //上传相关

    private int selectMode = 2;
    private boolean isCompress = true;
    private boolean isShow = true;
    private int selectType = 1;
    private int copyMode = 0;
    private boolean enablePreview = false;
    private boolean isPreviewVideo = false;
    private boolean enableCrop = false;
    private boolean theme = false;
    private boolean selectImageType = false;
    private int cropW = 0;
    private int cropH = 0;
    private int compressW = 0;
    private int compressH = 0;
    private final String mimeType = "application/octet-stream";
    private boolean isCheckNumMode = false;
    private int compressFlag = 1;

    /**
     * Sets up a single-image picker with camera and compression, hands it the current selectMedia,
     * and opens it with resultCallback, which later fills avatarPath.
     */
    public void showPicSelect() {
        FunctionConfig config = new FunctionConfig();
        config.setType(selectType);
        config.setCopyMode(copyMode);
        config.setCompress(isCompress);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setMaxSelectNum(1);
        config.setSelectMode(selectMode);
        config.setShowCamera(isShow);
        config.setEnablePreview(enablePreview);
        config.setEnableCrop(enableCrop);
        config.setPreviewVideo(isPreviewVideo);
        config.setRecordVideoDefinition(1);
        config.setRecordVideoSecond(60);
        config.setCropW(cropW);
        config.setCropH(cropH);
        config.setCheckNumMode(isCheckNumMode);
        config.setCompressQuality(100);
        config.setImageSpanCount(4);
        config.setSelectMedia(selectMedia);
        config.setCompressFlag(compressFlag);
        config.setCompressW(compressW);
        config.setCompressH(compressH);
        if (theme) {
            config.setThemeStyle(ContextCompat.getColor(this, R.color.blue));

            if (!isCheckNumMode) {
                config.setPreviewColor(ContextCompat.getColor(this, R.color.white));
                config.setCompleteColor(ContextCompat.getColor(this, R.color.white));
                config.setPreviewBottomBgColor(ContextCompat.getColor(this, R.color.blue));
                config.setBottomBgColor(ContextCompat.getColor(this, R.color.blue));
            }
        }
        if (selectImageType) {
            config.setCheckedBoxDrawable(R.drawable.select_cb);
        }


        // The config has to be stored with init before openPhoto reads it through
        // getPictureConfig.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);

    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void submitInfo() {
        final String name = etContractName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showtoast(getString(R.string.contract_name_null));
            return;
        }

        final String mobile = etContractPhone.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showtoast(getString(R.string.contract_mobile_null));
            return;
        }
        final String relation = etContractRelation.getText().toString().trim();
        if (StringUtil.isEmpty(relation)) {
            ToastUtil.showtoast(getString(R.string.contract_relation_null));
            return;
        }

        jsonObject.put("contact_person", name);
        jsonObject.put("contact_person_mobile", mobile);
        jsonObject.put("contact_person_relationship", relation);
        if (btnYes.isChecked()) {
            if (StringUtil.isEmpty(avatarPath)) {
                ToastUtil.showtoast(getString(R.string.pickup_avatar_null));
                return;
            }
            String pickupMobile = etPickupMobile.getText().toString().trim();
            if (StringUtil.isEmpty(pickupMobile)) {
                ToastUtil.showtoast(getString(R.string.pickup_mobile_null));
                return;
            }
            String pickupName = etPickupName.getText().toString().trim();
            if (StringUtil.isEmpty(pickupName)) {
                ToastUtil.showtoast(getString(R.string.pickup_name_null));
                return;
            }
            String pickupRelation = etPickupRelation.getText().toString().trim();
            if (StringUtil.isEmpty(pickupRelation)) {
                ToastUtil.showtoast(getString(R.string.pickuo_relation_null));
                return;
            }
            jsonObject.put("pickup_person", pickupName);
            jsonObject.put("pickup_person_relationship", pickupRelation);
            jsonObject.put("pickup_person_mobile", pickupMobile);
            File file = new File(avatarPath);

            // The file bytes are uploaded as application/octet-stream to baseUrl plus "upload",
            // and the profile update waits for the upload.
            UploadRequest request = new UploadRequest(Constant.baseUrl + "upload", null, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The upload response string is stored unchanged as the photo value before the
                    // profile PUT is sent.
                    jsonObject.put("pickup_person_photo", response);

                    completeInfo(jsonObject);

                }
            }, new BaseErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // After an upload failure completeInfo is not called, so the profile is not
                    // updated.
                    dialogDismiss();
                    ToastUtil.showtoast(errorMsg);
                }

            }, mimeType, getImageBytes(file));
            dialogShow();
            VolleyUploadHelper.getInstance().addRequest(request, TAG_LOG);

        } else
            completeInfo(jsonObject);
    }


    /**
     * Allocates an array of the file's length and fills it with one read, so a 2048-byte file
     * gives a 2048-byte array. If opening or reading fails, the exception is printed and the array
     * is returned with whatever it holds; a missing file has length 0 and yields an empty array.
     */
    public byte[] getImageBytes(File file) {
        int len = (int) file.length();
        byte[] bytes = new byte[len];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Last picker result, also passed back into the picker config on the next open.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            KLog.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null && selectMedia.size() > 0) {
                // Only the first item is used, and its compressed path becomes the avatar shown
                // centre-cropped in the pickup image.
                avatarPath = selectMedia.get(0).getCompressPath();
                Glide.with(CompleteActivity.this).load(avatarPath).asBitmap().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPickupAvatar);
            }
        }
    };

    /**
     * Lists the names of the line's stations in a dialog. The picked position indexes a copy of
     * the same list, so choosing position 1 of stations [A, B] shows B's name and stores B's
     * station id both in station_id and in jsonObject.
     */
    public void showSelectStation() {
        final List<RecommandLine.StationsEntity> list = recommandLine.get_stations();
        final List<RecommandLine.StationsEntity> stationsEntities=new ArrayList<>();
        stationsEntities.addAll(list);
        ArrayList<String> stationNames = new ArrayList<>();
        for (RecommandLine.StationsEntity station : list) {
            stationNames.add(station.get_station().getName());
        }
        SelectDialog selectDialog = SelectDialog.getInstance(getString(R.string.station_select), stationNames);
        selectDialog.setListener(new SelectDialog.SelectListener() {
            @Override
            public void onItemClickListener(int position) {
                tvStation.setText(stationsEntities.get(position).get_station().getName());
                station_id = stationsEntities.get(position).getStation_id();
                jsonObject.put("station_id", station_id);
            }
        });
        selectDialog.show(getFragmentManager(), "selectDialog");
    }
}
