/*
 * Shows the logged-in user's stored profile (student details, emergency contact, pickup person,
 * boarding station and bus line) and lets the user edit it before saving it to the server. Each
 * edit, whether typed into a dialog or chosen from the line's station list, is written into the
 * shared jsonObject and shown in its TextView at once. Picked images are only previewed locally
 * until save, which uploads them first and then sends jsonObject as a PUT. The PUT response
 * replaces the User held by UserManager, and the activity then finishes. getMyLine runs once in
 * onCreate and fills recommandLine, which the station picker needs.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.obnezo.schoolbus.widget.GlideCircleTransform;
import com.obnezo.schoolbus.widget.RemarkDialog;
import com.obnezo.schoolbus.widget.SelectDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for every bound row, image and button, and onClick dispatches
 * on the view id.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.riv_avatar)
    ImageView rivAvatar;
    @BindView(R.id.rly_username)
    RelativeLayout rlyUsername;
    @BindView(R.id.rly_school_number)
    RelativeLayout rlySchoolNumber;
    @BindView(R.id.rly_school)
    RelativeLayout rlySchool;
    @BindView(R.id.rly_class)
    RelativeLayout rlyClass;
    @BindView(R.id.rly_home_adress)
    RelativeLayout rlyHomeAdress;
    @BindView(R.id.rly_station)
    RelativeLayout rlyAdress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_school_number)
    TextView tvSchoolNumber;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_home_adress)
    TextView tvHomeAdress;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.rly_line)
    RelativeLayout rlyLine;
    @BindView(R.id.rly_contact_name)
    RelativeLayout rlyContactName;
    @BindView(R.id.rly_contract_mobile)
    RelativeLayout rlyContractMobile;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contract_mobile)
    TextView tvContractMobile;
    @BindView(R.id.rly_pickuo_name)
    RelativeLayout rlyPickuoName;
    @BindView(R.id.tv_pickup_name)
    TextView tvPickupName;
    @BindView(R.id.rly_pickup_mobile)
    RelativeLayout rlyPickupMobile;
    @BindView(R.id.tv_pickup_mobile)
    TextView tvPickupMobile;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rly_contact_relation)
    RelativeLayout rlyContactRelation;
    @BindView(R.id.tv_contract_relation)
    TextView tvContractRelation;
    @BindView(R.id.rly_pickup_relation)
    RelativeLayout rlyPickupRelation;
    @BindView(R.id.tv_pickup_relation)
    TextView tvPickupRelation;
    @BindView(R.id.iv_pickup_avatar)
    ImageView ivPickupAvatar;
    @BindView(R.id.tv_line)
    TextView tvLine;
    /**
     * JSON field names for the profile update; the string literals that onClick, showRemarkDialog
     * and the upload callbacks put into jsonObject have these same values.
     */
    private final String namekey = "name";
    private final String schoolkey = "school_id";
    private final String studentnokey = "studentno";
    private final String classkey = "class";
    private final String homekey = "home";
    private final String stationkey = "station_id";
    private final String connamekey = "contact_person";
    private final String conmobilekey = "contact_person_mobile";
    private final String conrelationkey = "contact_person_relationship";
    private final String pickupnamekey = "pickup_person";
    private final String pickuprelationkey = "pickup_person_relationship";
    private final String pickupmobilekey = "pickup_person_mobile";
    private final String pickupphotokey = "pickup_person_photo";
    /**
     * Stays empty until the picker returns an image; save() treats a non-empty value as a file
     * that must be uploaded before the PUT.
     */
    String avatarPath = "";
    String pickupAvatarPath = "";
    /**
     * Holds only the fields changed in this session and is sent as the PUT body; putting the same
     * key again replaces the earlier value.
     */
    private JSONObject jsonObject;
    /**
     * Stays null until the getMyLine response arrives, and showSelectStation does nothing while it
     * is null.
     */
    private RecommandLine recommandLine;
    /**
     * Content type handed to every UploadRequest along with the raw file bytes.
     */
    private final String mimeType = "application/octet-stream";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        // Binding has to run before the listener calls below, since the @BindView fields are null
        // until then.
        ButterKnife.bind(this);
        rlyAdress.setOnClickListener(this);
        rlyClass.setOnClickListener(this);
        rlyContactName.setOnClickListener(this);
        rlyContactRelation.setOnClickListener(this);
        rlyContractMobile.setOnClickListener(this);
        rlyHomeAdress.setOnClickListener(this);
        rlyLine.setOnClickListener(this);
        rlyPickuoName.setOnClickListener(this);
        rlyPickupMobile.setOnClickListener(this);
        rlyPickupRelation.setOnClickListener(this);
        rlySchool.setOnClickListener(this);
        rlySchoolNumber.setOnClickListener(this);
        rlyUsername.setOnClickListener(this);
        ivPickupAvatar.setOnClickListener(this);
        rivAvatar.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivPickupAvatar.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvLine.setOnClickListener(this);
        // init has to run after the listeners are set, because setOnClickListener makes a view
        // clickable again and would undo the setClickable(false) in init.
        init();

        getMyLine();
        // Created after the synchronous setup; getMyLine's callback never touches it, and no click
        // can reach the handlers before onCreate returns.
        jsonObject = new JSONObject();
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

        // The school, student number and line rows are registered as listeners but have no case
        // here, so clicking them does nothing.
        switch (view.getId()) {
            case R.id.iv_pickup_avatar:
                // picTarget has to be set before the picker opens, because the single shared
                // resultCallback reads it to decide which path and which view get the image.
                picTarget = 1;
                showPicSelect();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.riv_avatar:
                picTarget = 0;
                showPicSelect();
                break;
            case R.id.rly_username:
                showRemarkDialog("name");
                break;
            case R.id.rly_class:
                showRemarkDialog("class");
                break;
            case R.id.rly_home_adress:
                showRemarkDialog("home");
                break;
            // The station is picked from the current line's list instead of typed, so the server
            // gets a numeric station_id.
            case R.id.rly_station:
                showSelectStation();
                break;
            case R.id.rly_contact_name:
                showRemarkDialog("contact_person");
                break;
            case R.id.rly_contact_relation:
                showRemarkDialog("contact_person_relationship");
                break;
            case R.id.rly_contract_mobile:
                showRemarkDialog("contact_person_mobile");
                break;
            case R.id.rly_pickuo_name:
                showRemarkDialog("pickup_person");
                break;
            case R.id.rly_pickup_relation:
                showRemarkDialog("pickup_person_relationship");
                break;
            case R.id.rly_pickup_mobile:
                showRemarkDialog("pickup_person_mobile");
                break;
        }
    }


    /**
     * The key is both the JSON field name sent to the server and the selector for the dialog title
     * and the TextView to update; for a key not listed here the title stays empty and no view is
     * updated, but the value is still stored.
     */
    public void showRemarkDialog(final String key) {
        String title = "";
        switch (key) {
            case "name":
                title = getString(R.string.change_name);
                break;
            case "studentno":
                title = getString(R.string.change_name);
                break;
            case "class":
                title = getString(R.string.change_stu_class);
                break;
            case "home":
                title = getString(R.string.change_home_adress);
                break;
            case "contact_person":
                title = getString(R.string.change_contract_name);
                break;
            case "contact_person_mobile":
                title = getString(R.string.change_contract_mobile);
                break;
            case "contact_person_relationship":
                title = getString(R.string.change_contract_relation);
                break;
            case "pickup_person":
                title = getString(R.string.change_piackup_name);
                break;
            case "pickup_person_relationship":
                title = getString(R.string.change_piackup_relation);
                break;
            case "pickup_person_mobile":
                title = getString(R.string.change_piackup_mobile);
                break;
        }
        final RemarkDialog remarkDialog = RemarkDialog.getInstance(title, "设置");
        remarkDialog.setCancelable(true);
        remarkDialog.setListener(new RemarkDialog.RemarkListener() {
            @Override
            public void onEnsure() {
                String content = remarkDialog.getContent();
                // Empty input only closes the dialog, so nothing is stored, and a field cannot be
                // cleared to empty from here.
                if (StringUtil.isEmpty(content)) {
                    remarkDialog.dismiss();
                } else {
                    jsonObject.put(key, content);
                    switch (key) {
                        case "name":
                            tvUsername.setText(content);
                            break;
                        case "studentno":
                            tvSchoolNumber.setText(content);
                            break;
                        case "class":
                            tvClass.setText(content);
                            break;
                        case "home":
                            tvHomeAdress.setText(content);
                            break;
                        case "contact_person":
                            tvContactName.setText(content);
                            break;
                        case "contact_person_mobile":
                            tvContractMobile.setText(content);
                            break;
                        case "contact_person_relationship":
                            tvContractRelation.setText(content);
                            break;
                        case "pickup_person":
                            tvPickupName.setText(content);
                            break;
                        case "pickup_person_relationship":
                            tvPickupRelation.setText(content);
                            break;
                        case "pickup_person_mobile":
                            tvPickupMobile.setText(content);
                            break;
                    }
                    remarkDialog.dismiss();
                }
            }
        });
        // The dialog is shown through the support fragment manager and tagged with TAG_LOG.
        remarkDialog.show(getSupportFragmentManager(), TAG_LOG);
    }

    /**
     * Sends jsonObject as the PUT body without opening the progress dialog, because it runs only
     * at the end of an upload chain that already opened it.
     */
    public void updateInfo() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.PUT,
                "http://203.0.113.1:1980/api/user/me", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogDismiss();
                JSONObject json = response.getJSONObject("data");
                // The cookie is read from the old user before the replacement, so the new User
                // parsed from "data" keeps the same session cookie for later requests.
                String cookie = UserManager.ins().loginUser.getCookie();
                // The parsed User replaces the one held by UserManager, and saveUserInfo persists
                // it, so init shows the saved values the next time the screen opens.
                UserManager.ins().loginUser = JSON.parseObject(json.toJSONString(), User.class);
                UserManager.ins().loginUser.setCookie(cookie);
                UserManager.ins().saveUserInfo();
                ToastUtil.showtoast("保存成功");
                UserInfoActivity.this.finish();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // errorMsg is read only after super.onErrorResponse has handled the error.
                super.onErrorResponse(error);
                ToastUtil.showtoast(this.errorMsg);
                dialogDismiss();
            }
        });
        // Caching is turned off for the request, and the session cookie is attached before it is
        // queued under TAG_LOG.
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    /**
     * Same PUT and response handling as updateInfo, but it opens the progress dialog itself,
     * because save() calls it only when no upload has opened one.
     */
    public void updateInfolodindg() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.PUT,
                "http://203.0.113.1:1980/api/user/me", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogDismiss();
                JSONObject json = response.getJSONObject("data");
                String cookie = UserManager.ins().loginUser.getCookie();
                UserManager.ins().loginUser = JSON.parseObject(json.toJSONString(), User.class);
                UserManager.ins().loginUser.setCookie(cookie);
                UserManager.ins().saveUserInfo();
                ToastUtil.showtoast("保存成功");
                UserInfoActivity.this.finish();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(this.errorMsg);
                dialogDismiss();
            }
        });
        // The dialog is shown before the request is queued so that the dismiss in either callback
        // always has a matching show.
        dialogShow();
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    /**
     * Fills every field from the stored user, showing the "unset" label for missing values, and
     * disables the line-related fields when UserManager reports that no line was bought.
     */
    public void init() {

        if (!UserManager.ins().isBuyLine()) {
            tvStation.setEnabled(false);//上车站点
            tvLine.setEnabled(false);//班车路线
            tvContactName.setEnabled(false);//紧急联系人
            tvContractMobile.setEnabled(false);//紧急联系人电话
            tvContractMobile.setEnabled(false);
            tvPickupRelation.setEnabled(false);//接人信息
            tvPickupName.setEnabled(false);//接人信息
            tvPickupMobile.setEnabled(false);//接人信息
            // A plain setEnabled(false) does not stop clicks on the ImageView, so it is made
            // non-clickable instead; this holds only because onCreate set its listener before
            // calling init.
            ivPickupAvatar.setClickable(false);
            tvContractRelation.setEnabled(false);//紧急联系人关系
        }


        // Station and school are nested objects that may be null; a null object shows the unset
        // label directly, and a present object with an empty name gets the same label through
        // parseContent.
        if (UserManager.ins().loginUser.getStation() != null) {
            tvStation.setText(parseContent(UserManager.ins().loginUser.getStation().getName()));//上车站点
        } else {
            tvStation.setText(getString(R.string.userinfo_unsetting));
        }
        tvClass.setText(parseContent(UserManager.ins().loginUser.getClassX()));//学生班级
        tvContactName.setText(parseContent(UserManager.ins().loginUser.getContact_person()));
        tvContractMobile.setText(parseContent(UserManager.ins().loginUser.getContact_person_mobile()));
        tvContractRelation.setText(parseContent(UserManager.ins().loginUser.getContact_person_relationship()));
        tvHomeAdress.setText(parseContent(UserManager.ins().loginUser.getHome()));//学生家庭住址
        tvPickupMobile.setText(parseContent(UserManager.ins().loginUser.getPickup_person_mobile()));
        tvPickupName.setText(parseContent(UserManager.ins().loginUser.getPickup_person()));
        tvPickupRelation.setText(parseContent(UserManager.ins().loginUser.getPickup_person_relationship()));
        tvUsername.setText(parseContent(UserManager.ins().loginUser.getName()));//学生名字
        tvSchoolNumber.setText(parseContent(UserManager.ins().loginUser.getStudentno()));//学生学号
        if (UserManager.ins().loginUser.getSchool() != null) {
            tvSchool.setText(parseContent(UserManager.ins().loginUser.getSchool().getName()));//学生学校
        } else {
            tvSchool.setText(getString(R.string.userinfo_unsetting));
        }
        // This is only a placeholder until the getMyLine response writes the line name; if that
        // request fails, the label stays.
        tvLine.setText(getString(R.string.userinfo_unsetting));//班车路线，getMyLine()填入我的订单的线路名
        // The pickup photo falls back to the default banner both while loading and on error, while
        // the avatar is cropped into a circle with ic_head as the placeholder.
        Glide.with(this)
                .load(UserManager.ins().loginUser.getPickup_person_photo())
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
                .into(ivPickupAvatar);
        Glide.with(this)
                .load(UserManager.ins().loginUser.getAvatar())
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.ic_head)
                .into(rivAvatar);
    }

    /**
     * For example, null or "" (as judged by StringUtil.isEmpty) returns the userinfo_unsetting
     * string, and "Class 3" is returned unchanged.
     */
    public String parseContent(String content) {
        if (StringUtil.isEmpty(content)) {
            return getString(R.string.userinfo_unsetting);
        }
        return content;
    }

    /**
     * Fixed picker settings read only by showPicSelect; nothing in this class changes them, so
     * theme and selectImageType stay false and the colour and checkbox branches below never run.
     */
    private int selectMode = 2;
    private boolean isShow = true;
    private int selectType = 1;
    private int copyMode = 0;
    private boolean enablePreview = false;
    private boolean isPreviewVideo = false;
    private boolean enableCrop = false;
    private boolean theme = false;
    private boolean selectImageType = false;
    private int cropW = 0, cropH = 0;
    private int compressW = 0, compressH = 0;
    private boolean isCompress = true;
    private boolean isCheckNumMode = false;
    private int compressFlag = 1;

    /**
     * Builds a picker config that allows one image with compression on, installs it through
     * PictureConfig.init, and opens the picker with the shared resultCallback.
     */
    public void showPicSelect() {
        final FunctionConfig config = new FunctionConfig();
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

        // The config is installed before openPhoto is called so that the picker opens with these
        // settings.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    // 0: user avatar is being picked, 1: pickup person photo
    private int picTarget = 0;
    /**
     * Ignores a null or empty result and otherwise takes only the first item, storing its
     * compressed path and previewing it; nothing is uploaded until save().
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            if (resultList != null && resultList.size() > 0) {
                if (picTarget == 0) {
                    // The compressed path is used because isCompress is true in the config built
                    // by showPicSelect.
                    avatarPath = resultList.get(0).getCompressPath();


                    Glide.with(UserInfoActivity.this)
                            .load(avatarPath)
                            .centerCrop()
                            .transform(new GlideCircleTransform(UserInfoActivity.this))
                            .placeholder(R.drawable.ic_ayi)
                            .into(rivAvatar);
                } else {
                    pickupAvatarPath = resultList.get(0).getCompressPath();

                    Glide.with(UserInfoActivity.this)
                            .load(pickupAvatarPath)
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivPickupAvatar);
                }
            }
        }
    };


    /**
     * Picks the first step of the save chain. With both images chosen it runs uploadAvatar, then
     * uploadPickupAvatarAfterAvatar, then updateInfo; with only the pickup photo it runs
     * uploadPickupAvatar, then updateInfo; with neither it runs updateInfolodindg.
     */
    public void save() {

        if (!StringUtil.isEmpty(avatarPath)) {//用户头像
            uploadAvatar();
        } else if (!StringUtil.isEmpty(pickupAvatarPath)) {
            uploadPickupAvatar();
        } else {
            updateInfolodindg();
        }


    }

    /**
     * Uploads the avatar file and stores the response body, unchanged, as the "avatar" value in
     * jsonObject before moving on to the next step.
     */
    public void uploadAvatar() {

        // The file bytes are read on the calling thread when the request is built, before
        // dialogShow runs.
        File file = new File(avatarPath);
        UploadRequest uploadRequest = new UploadRequest("http://203.0.113.1:1980/upload", null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonObject.put("avatar", response);


                // The pickup upload goes through the variant that does not open the dialog again,
                // because this method already opened it.
                if (!StringUtil.isEmpty(pickupAvatarPath)) {//接人信息重新上传
                    uploadPickupAvatarAfterAvatar();
                } else {
                    updateInfo();
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // On failure the chain stops; avatarPath is not cleared, so a later save uploads
                // the avatar again.
                dialogDismiss();
                ToastUtil.showtoast(this.errorMsg);
            }
        }, mimeType, getImageBytes(file));
        dialogShow();
        VolleyUploadHelper.getInstance().addRequest(uploadRequest, TAG_LOG);
    }


    /**
     * Used only when no avatar was chosen, so it opens the progress dialog itself; on success it
     * stores the response as "pickup_person_photo" and sends the PUT.
     */
    public void uploadPickupAvatar() {

        File file = new File(pickupAvatarPath);
        UploadRequest uploadRequest = new UploadRequest("http://203.0.113.1:1980/upload", null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                jsonObject.put("pickup_person_photo", response);
                updateInfo();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                dialogDismiss();
                ToastUtil.showtoast(this.errorMsg);
            }
        }, mimeType, getImageBytes(file));
        dialogShow();
        VolleyUploadHelper.getInstance().addRequest(uploadRequest, TAG_LOG);
    }

    /**
     * Same upload as uploadPickupAvatar without dialogShow, because it runs after uploadAvatar
     * succeeded and the dialog is already open; jsonObject already holds "avatar" when this runs.
     */
    public void uploadPickupAvatarAfterAvatar() {

        File file = new File(pickupAvatarPath);
        UploadRequest uploadRequest = new UploadRequest("http://203.0.113.1:1980/upload", null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                jsonObject.put("pickup_person_photo", response);
                updateInfo();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                dialogDismiss();
                ToastUtil.showtoast(this.errorMsg);
            }
        }, mimeType, getImageBytes(file));
        VolleyUploadHelper.getInstance().addRequest(uploadRequest, TAG_LOG);
    }


    /**
     * Sizes the buffer from file.length() and fills it with a single read call; for example, a
     * missing file has length 0, so a zero-length array is returned after the
     * FileNotFoundException is printed.
     */
    public byte[] getImageBytes(File file) {
        int size = (int) file.length();
        byte[] res = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(res, 0, res.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The lifecycle overrides below only write log lines through KLog before or after calling
     * super.
     */
    @Override
    protected void onResume() {
        super.onResume();
        KLog.e(TAG_LOG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.e(TAG_LOG, "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.e(TAG_LOG, "onDestory");
    }

    /**
     * Loads the user's order and keeps its "_line" object as recommandLine, showing the line name;
     * failures only show a toast, leaving recommandLine null and the station picker unavailable.
     */
    public void getMyLine() {

        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET,
                "http://203.0.113.1:1980/api/order/mine", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.getJSONObject("data");
                // Only the absence of "data" is checked; the line name is set only when parsing
                // yields a line.
                if (null != data) {
                    JSONObject lineJson = data.getJSONObject("_line");
                    recommandLine = JSON.parseObject(lineJson.toJSONString(), RecommandLine.class);
                    if (recommandLine != null) {
                        tvLine.setText(recommandLine.getName());
                    }
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(this.errorMsg);
            }
        });
        jsonCookieRequest.setShouldCache(false);
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);

    }

    /**
     * Offers the stations of the current line and stores the chosen one's numeric id under
     * "station_id". For example, stations A (id 5) and B (id 9) give the names ["A", "B"], and
     * picking index 1 shows "B" and puts 9.
     */
    public void showSelectStation() {
        if (recommandLine != null) {
            final List<RecommandLine.StationsEntity> list = recommandLine.get_stations();
            // The listener indexes into this copy, which is in the same order as stringList, so a
            // dialog index always maps to the station whose name was shown.
            final List<RecommandLine.StationsEntity> stationsEntities = new ArrayList<>();
            stationsEntities.addAll(list);
            ArrayList<String> stringList = new ArrayList<>();
            for (RecommandLine.StationsEntity stationsEntity : list) {
                stringList.add(stationsEntity.get_station().getName());
            }
            SelectDialog selectDialog = SelectDialog.getInstance(getString(R.string.station_select), stringList);
            selectDialog.setListener(new SelectDialog.SelectListener() {
                @Override
                public void onItemClickListener(int index) {
                    tvStation.setText(stationsEntities.get(index).get_station().getName());
                    int station_id = stationsEntities.get(index).getStation_id();
                    jsonObject.put("station_id", station_id);
                }
            });
            // Unlike RemarkDialog, this dialog is shown through the framework fragment manager.
            selectDialog.show(getFragmentManager(), "selectDialog");
        }
    }


}
