/*
 * Binds each view field of CompleteActivity to the view with the matching id, looked up in the
 * activity's decor view or in a given root view. unbind later sets every one of those fields back
 * to null. The constructor has to run before the activity reads any of these fields.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

/**
 * Keeps the bound activity until unbind, which uses a null target to detect a second call.
 */
public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // With no root view given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type. The quoted field name identifies the field
    // if the view is missing or of another type.
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'", CommonTitleBar.class);
    target.etContractName = Utils.findRequiredViewAsType(source, R.id.et_contract_name, "field 'etContractName'", EditText.class);
    target.etContractRelation = Utils.findRequiredViewAsType(source, R.id.et_contract_relation, "field 'etContractRelation'", EditText.class);
    target.etContractPhone = Utils.findRequiredViewAsType(source, R.id.et_contract_phone, "field 'etContractPhone'", EditText.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", RadioButton.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.cbx = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cbx'", CheckBox.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.etPickupName = Utils.findRequiredViewAsType(source, R.id.et_pickup_name, "field 'etPickupName'", EditText.class);
    target.etPickupRelation = Utils.findRequiredViewAsType(source, R.id.et_pickup_relation, "field 'etPickupRelation'", EditText.class);
    target.etPickupMobile = Utils.findRequiredViewAsType(source, R.id.et_pickup_mobile, "field 'etPickupMobile'", EditText.class);
    target.ivPickupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_pickup_avatar, "field 'ivPickupAvatar'", ImageView.class);
    target.lyPickup = Utils.findRequiredViewAsType(source, R.id.ly_pickup, "field 'lyPickup'", LinearLayout.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.ctTitle = null;
    target.etContractName = null;
    target.etContractRelation = null;
    target.etContractPhone = null;
    target.btnYes = null;
    target.btnNo = null;
    target.radioGroup = null;
    target.cbx = null;
    target.btnNext = null;
    target.etPickupName = null;
    target.etPickupRelation = null;
    target.etPickupMobile = null;
    target.ivPickupAvatar = null;
    target.lyPickup = null;
    target.tvStation = null;
  }
}
