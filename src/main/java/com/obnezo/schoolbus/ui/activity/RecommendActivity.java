/*
 * Edits the arrival reminder settings: an on or off switch and a distance picked from a fixed
 * list. onCreate loads both values from PreferenceHelper and shows the destination station when
 * the user has bought a line. The switch and the distance dialog change only the in-memory fields;
 * the next button writes both back and closes, while back closes without saving.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.widget.CommonTitleBar;
import com.obnezo.schoolbus.widget.SelectDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.btn_switch)
    ImageButton btnSwitch;
    @BindView(R.id.tv_destnation)
    TextView tvDestnation;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Default of 500 used when no distance has been stored yet.
     */
    private int distance = 500;

    private boolean isRecommand = false;

    /**
     * Dialog choices; the picked position indexes this array, so position 1 selects "1000".
     */
    private String[] distanceList = {"3000", "1000", "500"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_recommand);

        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.activity_arrive_title));
        ctTitle.setBackListener(this);

        // The stored values override the defaults; the switch starts off when none has been saved.
        distance = PreferenceHelper.ins().getIntShareData(Constant.key_distance, distance);
        isRecommand = PreferenceHelper.ins().getBooleanShareData(Constant.key_recommand, false);


        btnSwitch.setSelected(isRecommand);
        tvDistance.setText(String.valueOf(distance));

        btnSwitch.setOnClickListener(this);
        tvDistance.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Reads the station from the logged-in user only when isBuyLine is true; otherwise a fixed
        // message takes its place.
        if (UserManager.ins().isBuyLine()){
            tvDestnation.setText(UserManager.ins().loginUser.getStation().getName());
        }else {
            tvDestnation.setText("无可提示路线，请前去购票。。。");
        }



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
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_switch:
                // Only flips the field and the button state; nothing is stored until the next
                // button is pressed.
                isRecommand = !isRecommand;
                btnSwitch.setSelected(isRecommand);
                break;
            case R.id.tv_distance:
                showSelectDistance();
                break;
            case R.id.btn_next:
                saveSetting();
                // Settings are saved before finishing, so leaving by the back control discards
                // these changes.
                finish();
                break;
        }
    }

    public void showSelectDistance() {
        ArrayList<String> stringList = new ArrayList<>();
        // The fixed array is copied into an ArrayList, the list type SelectDialog.getInstance
        // takes.
        stringList.addAll(Arrays.asList(distanceList));

        SelectDialog selectDialog = SelectDialog.getInstance(getString(R.string.station_select), stringList);
        selectDialog.setListener(new SelectDialog.SelectListener() {
            @Override
            public void onItemClickListener(int pos) {
                // The text and the int are taken from the same array entry, so the display and the
                // stored value cannot differ; picking position 0 sets both to 3000.
                tvDistance.setText(distanceList[pos]);
                distance = Integer.parseInt(distanceList[pos]);
            }
        });
        selectDialog.show(getFragmentManager(), "selectDialog");
    }

    public void saveSetting(){
        PreferenceHelper.ins().storeIntShareData(Constant.key_distance, distance);
        PreferenceHelper.ins().storeBooleanShareData(Constant.key_recommand, isRecommand);
        // Both values are stored before the single commit call.
        PreferenceHelper.ins().commit();
    }
}
