/*
 * Header layout built from XML that holds a ConvenientBanner. The constructor keeps the context,
 * and the banner is looked up in onFinishInflate.
 */
package com.obnezo.schoolbus.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.obnezo.schoolbus.R;

@SuppressLint("NewApi")
public class NewsListHeader extends LinearLayout implements View.OnClickListener {
    TextView tv_mar_title;
    ConvenientBanner convenientBanner;

    TextView tvOne;
    TextView tvThree;
    TextView tvFive;
    TextView tvAboveFive;
    TextView tvAll;
    TextView tvOnduty;
    TextView tvStudent;

    Context mContext;

    public NewsListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so this lookup cannot be done in the
        // constructor.
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
    }

    @Override
    public void onClick(View v) {
    }

}
