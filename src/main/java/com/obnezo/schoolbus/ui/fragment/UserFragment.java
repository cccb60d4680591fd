/*
 * Shows the signed-in user's name and avatar and turns a column of menu rows into navigation to
 * other screens. onCreateView binds the views and registers this fragment as click listener on
 * seven rows. onResume refreshes the name and a round-cropped avatar through Glide each time, but
 * only when the user manager reports a login. onClick dispatches by view id. The user-info row
 * leads to the login screen when nobody is logged in, and the help row opens a web view using the
 * Context saved in onAttach.
 */
package com.obnezo.schoolbus.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.ui.activity.AboutActivity;
import com.obnezo.schoolbus.ui.activity.FeedBackActivity;
import com.obnezo.schoolbus.ui.activity.MyLineActivity;
import com.obnezo.schoolbus.ui.activity.SettingActivity;
import com.obnezo.schoolbus.ui.activity.UserInfoActivity;
import com.obnezo.schoolbus.ui.activity.WebViewActivity;
import com.obnezo.schoolbus.ui.activity.login.LoginActivity;
import com.obnezo.schoolbus.ui.activity.message.MessageActivity;
import com.obnezo.schoolbus.widget.GlideCircleTransform;

public class UserFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.riv_avatar)
    ImageView rivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_userinfo)
    TextView tvUserinfo;
    @BindView(R.id.tv_mycar)
    TextView tvMycar;
    @BindView(R.id.tv_mymsg)
    TextView tvMymsg;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_common_question)
    TextView tvCommonQuestion;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Saved in onAttach; used for the Glide circle transform and to start the help web view.
     */
    private Context mContext;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        // Only the seven menu rows get clicks; the avatar and name are display only.
        tvSetting.setOnClickListener(this);
        tvUserinfo.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvCommonQuestion.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvMycar.setOnClickListener(this);
        tvMymsg.setOnClickListener(this);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, nothing is set and the name and avatar keep what the layout or the last
        // resume put there.
        if (UserManager.ins().isLogin()) {
            tvUsername.setText(UserManager.ins().loginUser.getName());
            // The placeholder shows until the image loads; the circle transform runs after
            // centerCrop, so the avatar is cropped square-centred and then rounded.
            Glide.with(this)
                    .load(UserManager.ins().loginUser.getAvatar())
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.ic_head)
                    .into(rivAvatar);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null, so no loading or empty-state view is offered for this screen.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting:
                readyGo(SettingActivity.class);
                break;
            case R.id.tv_userinfo:
                // The same row opens the profile or the login screen depending on login state at
                // click time.
                if (UserManager.ins().isLogin()) {
                    readyGo(UserInfoActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.tv_mycar:
                readyGo(MyLineActivity.class);
                break;
            case R.id.tv_mymsg:
                readyGo(MessageActivity.class);
                break;
            case R.id.tv_about:
                readyGo(AboutActivity.class);
                break;
            case R.id.tv_feedback:
                readyGo(FeedBackActivity.class);
                break;
            case R.id.tv_common_question:
                // Started through mContext rather than readyGo so that the page address can be
                // passed as the "URL" extra.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("URL","http://203.0.113.10:1980//help.html");
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
