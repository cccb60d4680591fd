/*
 * Detail screen for one RecommandLine, received as the Parcelable extra "line". It puts the line
 * name in the title bar and fills labelled fields for plate, driver, teacher and their phones. It
 * shows the morning and afternoon time ranges and lists the stations in a vertical RecyclerView.
 * The buy button forwards the same line object to CompleteActivity.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.ui.adapter.LocationAdapter;
import com.obnezo.schoolbus.widget.CommonTitleBar;

/**
 * 路线详情：车辆、司机、老师，站点及上学/放学时间
 */
public class LineDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_driver)
    TextView tvDriver;
    @BindView(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_mobile_teacher)
    TextView tvMobileTeacher;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_station)
    RecyclerView rvStation;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    private RecommandLine recommandLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_detail);
        ButterKnife.bind(this);
        ctTitle.setBackListener(this);
        btnBuy.setOnClickListener(this);

        // The launching Intent must carry extras holding a "line" Parcelable; without extras
        // getExtras() returns null and this line throws.
        recommandLine = getIntent().getExtras().getParcelable("line");
        ctTitle.setTitle(recommandLine.getName());
        // Each label is joined to its value by a colon: label L and plate P give "L:P". A null
        // value prints as "null".
        tvCarNum.setText(getString(R.string.linedetail_carnum) + ":" + recommandLine.getNumber_plate());
        tvDriver.setText(getString(R.string.linedetail_driver) + ":" + recommandLine.getDriver());
        tvDriverMobile.setText(getString(R.string.linedetail_mobile) + ":" + recommandLine.getDriver_mobile());
        tvTeacher.setText(getString(R.string.linedetail_teacher) + ":" + recommandLine.getTeacher());
        tvMobileTeacher.setText(getString(R.string.linedetail_mobile) + ":" + recommandLine.getTeacher_mobile());
        // Example: a morning 07:00 to 07:40 and an afternoon 16:30 to 17:10 give "上学:07:00-07:40
        // 放学:16:30-17:10", with two spaces before the afternoon part.
        tvTime.setText("上学:" + recommandLine.getAm_start_time() + "-" + recommandLine.getAm_stop_time()
                + "  放学:" + recommandLine.getPm_start_time() + "-" + recommandLine.getPm_stop_time());
        // RecyclerView lays out no items until it has a layout manager, so this is set before the
        // adapter.
        rvStation.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is fed the line's station list from get_stations().
        rvStation.setAdapter(new LocationAdapter(this, recommandLine.get_stations()));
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
        switch (v.getId()) {
            case R.id.btn_buy:
                Bundle bundle = new Bundle();
                // Reuses the key "line" under which this screen received the object.
                bundle.putParcelable("line", recommandLine);
                readyGo(CompleteActivity.class, bundle);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
