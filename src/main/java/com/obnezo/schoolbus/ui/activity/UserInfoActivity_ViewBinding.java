/*
 * Looks up the views of UserInfoActivity, mostly a value TextView and its RelativeLayout row for
 * each profile item plus the back icon, save button, title and two avatar images, and assigns all
 * 31 to the activity's fields. unbind sets every one of those fields back to null and refuses to
 * run twice. Fields and layout ids are paired here by hand, so renaming either side requires
 * editing both the constructor and unbind.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks that unbind has already run.
   */
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    // Each lookup is required: the first id missing from the layout throws, and the fields after
    // it stay unassigned.
    this.target = target;

    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.rlyUsername = Utils.findRequiredViewAsType(source, R.id.rly_username, "field 'rlyUsername'", RelativeLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.rlySchool = Utils.findRequiredViewAsType(source, R.id.rly_school, "field 'rlySchool'", RelativeLayout.class);
    target.tvSchoolNumber = Utils.findRequiredViewAsType(source, R.id.tv_school_number, "field 'tvSchoolNumber'", TextView.class);
    target.rlySchoolNumber = Utils.findRequiredViewAsType(source, R.id.rly_school_number, "field 'rlySchoolNumber'", RelativeLayout.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.rlyClass = Utils.findRequiredViewAsType(source, R.id.rly_class, "field 'rlyClass'", RelativeLayout.class);
    target.tvHomeAdress = Utils.findRequiredViewAsType(source, R.id.tv_home_adress, "field 'tvHomeAdress'", TextView.class);
    target.rlyHomeAdress = Utils.findRequiredViewAsType(source, R.id.rly_home_adress, "field 'rlyHomeAdress'", RelativeLayout.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    // The field named rlyAdress holds the row whose id is rly_station, the row that pairs with
    // tvStation.
    target.rlyAdress = Utils.findRequiredViewAsType(source, R.id.rly_station, "field 'rlyAdress'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.rlyLine = Utils.findRequiredViewAsType(source, R.id.rly_line, "field 'rlyLine'", RelativeLayout.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.rlyContactName = Utils.findRequiredViewAsType(source, R.id.rly_contact_name, "field 'rlyContactName'", RelativeLayout.class);
    target.tvContractRelation = Utils.findRequiredViewAsType(source, R.id.tv_contract_relation, "field 'tvContractRelation'", TextView.class);
    target.rlyContactRelation = Utils.findRequiredViewAsType(source, R.id.rly_contact_relation, "field 'rlyContactRelation'", RelativeLayout.class);
    target.tvContractMobile = Utils.findRequiredViewAsType(source, R.id.tv_contract_mobile, "field 'tvContractMobile'", TextView.class);
    target.rlyContractMobile = Utils.findRequiredViewAsType(source, R.id.rly_contract_mobile, "field 'rlyContractMobile'", RelativeLayout.class);
    target.tvPickupName = Utils.findRequiredViewAsType(source, R.id.tv_pickup_name, "field 'tvPickupName'", TextView.class);
    // The field rlyPickuoName and the id rly_pickuo_name both keep this spelling and must change
    // together.
    target.rlyPickuoName = Utils.findRequiredViewAsType(source, R.id.rly_pickuo_name, "field 'rlyPickuoName'", RelativeLayout.class);
    target.tvPickupRelation = Utils.findRequiredViewAsType(source, R.id.tv_pickup_relation, "field 'tvPickupRelation'", TextView.class);
    target.rlyPickupRelation = Utils.findRequiredViewAsType(source, R.id.rly_pickup_relation, "field 'rlyPickupRelation'", RelativeLayout.class);
    target.tvPickupMobile = Utils.findRequiredViewAsType(source, R.id.tv_pickup_mobile, "field 'tvPickupMobile'", TextView.class);
    target.rlyPickupMobile = Utils.findRequiredViewAsType(source, R.id.rly_pickup_mobile, "field 'rlyPickupMobile'", RelativeLayout.class);
    // Both avatars are checked only as ImageView, so any ImageView subclass in the layout passes
    // the type check.
    target.ivPickupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_pickup_avatar, "field 'ivPickupAvatar'", ImageView.class);
    // The back icon, save button and title are found under the same root, so the title bar must be
    // part of the activity's view tree.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", ImageView.class);
  }

  /**
   * Clears the same fields the constructor filled, so the activity no longer holds these views
   * once the bindings are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later call fails the
    // check above.
    this.target = null;

    target.tvUsername = null;
    target.rlyUsername = null;
    target.tvSchool = null;
    target.rlySchool = null;
    target.tvSchoolNumber = null;
    target.rlySchoolNumber = null;
    target.tvClass = null;
    target.rlyClass = null;
    target.tvHomeAdress = null;
    target.rlyHomeAdress = null;
    target.tvStation = null;
    target.rlyAdress = null;
    target.tvLine = null;
    target.rlyLine = null;
    target.tvContactName = null;
    target.rlyContactName = null;
    target.tvContractRelation = null;
    target.rlyContactRelation = null;
    target.tvContractMobile = null;
    target.rlyContractMobile = null;
    target.tvPickupName = null;
    target.rlyPickuoName = null;
    target.tvPickupRelation = null;
    target.rlyPickupRelation = null;
    target.tvPickupMobile = null;
    target.rlyPickupMobile = null;
    target.ivPickupAvatar = null;
    target.ivBack = null;
    target.tvSave = null;
    target.tvTitle = null;
    target.rivAvatar = null;
  }
}
