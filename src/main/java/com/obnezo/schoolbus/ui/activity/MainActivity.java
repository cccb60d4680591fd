/*
 * Hosts the app's bottom-tab home screen: four TabButtons switch between a MainFragment, a
 * UserFragment and one MapFragment shared by the location and my-line tabs, all stacked in
 * R.id.container and toggled by hide/show rather than replace. Each tab switch runs hideAll()
 * first and then setSelected(), which marks one button and adds or shows its fragment. On creation
 * it registers with EventBus, takes LocationEvent positions for the map and LogoutEvents that send
 * the user to login, and runs checkUpdate(). The update path leads through storage-permission
 * checks to DownloadService; a settings-screen return or a settings-dialog cancel re-enters
 * checkUpdate() to offer the update again.
 */
package com.obnezo.schoolbus.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.log.KLog;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.UpdateInfo;
import com.obnezo.schoolbus.bean.event.LocationEvent;
import com.obnezo.schoolbus.bean.event.LogoutEvent;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.RT;
import com.obnezo.schoolbus.service.DownloadService;
import com.obnezo.schoolbus.ui.activity.login.LoginActivity;
import com.obnezo.schoolbus.ui.activity.main.MainFragment;
import com.obnezo.schoolbus.ui.fragment.LocationFragment;
import com.obnezo.schoolbus.ui.fragment.MapFragment;
import com.obnezo.schoolbus.ui.fragment.MyLineFragment;
import com.obnezo.schoolbus.ui.fragment.UserFragment;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.widget.ForceUpdateDialog;
import com.obnezo.schoolbus.widget.TabButton;
import com.obnezo.schoolbus.widget.UpdateDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

	/**
	 * Two back presses within this many milliseconds exit the app.
	 */
	private static final int                  EXIT_DOUBLE_CLICK_DIFF_TIME = 2000;
	/**
	 * Time of the last back press that did not exit; starting at 0 makes the first press always
	 * show the toast, since the current time is far more than 2000 ms past 0.
	 */
	private              long                 exitClickTimestamp          = 0L;
	@BindView(R.id.btn_tab_main)
	TabButton btnTabMain;
	@BindView(R.id.btn_tab_location)
	TabButton btnTabLocation;
	@BindView(R.id.btn_tab_me)
	TabButton btnTabMe;
	@BindView(R.id.btn_tab_myline)
	TabButton btnTabMyLine;
	/**
	 * Support fragment manager cached in onCreate; every transaction in this class goes through
	 * it.
	 */
	private FragmentManager fm;

	LocationFragment locationFragment;
	MainFragment     mainFragment;
	UserFragment     userFragment;
	MyLineFragment myLineFragment;
	MapFragment     mapFragment;
	/**
	 * Last location text from a LocationEvent, passed to MapFragment only when that fragment is
	 * first created; stays empty until an event arrives.
	 */
	private String  position = "";
	/**
	 * Request code shared by the storage permission request, the settings dialog and the check in
	 * onActivityResult.
	 */
	private static final int RC_SETTINGS_STROAGE = 125;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		fm = getSupportFragmentManager();
		if (savedInstanceState != null) {
			// same tags as used when the fragments are added in setMainFragment(), setUserFragment() and setLocationFragment()/setMyLineFragment()
			mainFragment = (MainFragment) fm.findFragmentByTag(MainFragment.class.getSimpleName());
			userFragment = (UserFragment) fm.findFragmentByTag(UserFragment.class.getSimpleName());
			mapFragment = (MapFragment) fm.findFragmentByTag(MapFragment.class.getSimpleName());
			hideAll();
			KLog.e(TAG_LOG, "savedInstanceState");
		}
		KLog.e(TAG_LOG, "savedInstanceState NULL");
		// Always opens on the main tab, also after recreation.
		setSelected(R.id.btn_tab_main);
		btnTabMain.setOnClickListener(this);
		btnTabLocation.setOnClickListener(this);
		btnTabMe.setOnClickListener(this);
		btnTabMyLine.setOnClickListener(this);
		KLog.e(TAG_LOG, "register");
		// Guarded so a second registration of the same subscriber is not attempted; the matching
		// unregister is in onDestroy.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		checkUpdate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		KLog.e(TAG_LOG, "--------\nonNewIntent\n------------");
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected Constant.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	public void setDefaultFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		if (locationFragment == null) {
			locationFragment = LocationFragment.newInstance();
		}
		KLog.e(TAG_LOG, "classname = " + locationFragment.getClass().getSimpleName());
		// Adds the location fragment under its class name as tag without hiding the others.
		transaction.add(R.id.container, locationFragment, locationFragment.getClass().getSimpleName()).commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void setMainFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		// The fragment is added once and kept; later visits only show it, so its state survives
		// tab switches.
		if (mainFragment == null) {
			KLog.e(TAG_LOG, "mainFragment NULL");
			mainFragment = MainFragment.newInstance();
			transaction.add(R.id.container, mainFragment, mainFragment.getClass().getSimpleName());
		} else {
			KLog.e(TAG_LOG, "mainFragment !NULL");
			transaction.show(mainFragment);
		}
		// Allows the commit after state save, where a plain commit would throw.
		transaction.commitAllowingStateLoss();
	}

	public void setUserFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		if (userFragment == null) {
			userFragment = UserFragment.newInstance();
			transaction.add(R.id.container, userFragment, userFragment.getClass().getSimpleName());
		} else {
			transaction.show(userFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	public void setLocationFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		// MapFragment is created by whichever of the two map tabs is opened first, with mode 1
		// here; afterwards this tab only shows it and switches its content.
		if (mapFragment == null) {
			mapFragment = MapFragment.newInstance(1,position);
			transaction.add(R.id.container, mapFragment, mapFragment.getClass().getSimpleName());
		} else {
			transaction.show(mapFragment);
			mapFragment.setLocationContent();
		}
		transaction.commitAllowingStateLoss();
	}

	public void setMyLineFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		// Same shared MapFragment, created with mode 0 when this tab comes first; otherwise the
		// existing one is switched to my-line content.
		if (mapFragment == null) {
			mapFragment = MapFragment.newInstance(0,position);
			transaction.add(R.id.container, mapFragment, mapFragment.getClass().getSimpleName());
		} else {
			transaction.show(mapFragment);
			mapFragment.setMyLineContent();
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Sets exactly one tab button selected and brings up its fragment; it does not hide the
	 * others, so callers run hideAll() before it.
	 */
	public void setSelected(int id) {
		switch (id) {

			case R.id.btn_tab_main:
				btnTabMain.setSelected(true);
				btnTabMyLine.setSelected(false);
				btnTabLocation.setSelected(false);
				btnTabMe.setSelected(false);
				setMainFragment();
				break;
			case R.id.btn_tab_location:
				btnTabMain.setSelected(false);
				btnTabLocation.setSelected(true);
				btnTabMyLine.setSelected(false);
				btnTabMe.setSelected(false);
				setLocationFragment();
				break;
			case R.id.btn_tab_myline:
				btnTabMain.setSelected(false);
				btnTabLocation.setSelected(false);
				btnTabMe.setSelected(false);
				btnTabMyLine.setSelected(true);
				setMyLineFragment();
				break;
			case R.id.btn_tab_me:
				btnTabMain.setSelected(false);
				btnTabLocation.setSelected(false);
				btnTabMe.setSelected(true);
				btnTabMyLine.setSelected(false);
				setUserFragment();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_tab_main:
				// Clicking the already selected tab does nothing, so its fragment is not hidden
				// and re-shown.
				if (!btnTabMain.isSelected()) {
					hideAll();
					setSelected(R.id.btn_tab_main);
				}
				break;
			case R.id.btn_tab_location:
				if (!btnTabLocation.isSelected()) {
					hideAll();
					setSelected(R.id.btn_tab_location);
				}
				break;
			case R.id.btn_tab_myline:
				if (!btnTabMyLine.isSelected()) {
					hideAll();
					setSelected(R.id.btn_tab_myline);
				}
				break;
			case R.id.btn_tab_me:
				// This tab has no selected check, so every click hides all fragments and shows the
				// user fragment again.
				hideAll();
				setSelected(R.id.btn_tab_me);
				break;
			default:
				break;
		}
	}

	/**
	 * Hides each fragment created so far in one transaction; fragments still null are skipped.
	 */
	public void hideAll() {
		FragmentTransaction transaction = fm.beginTransaction();
		if (mainFragment != null)
			transaction.hide(mainFragment);
		if (userFragment != null)
			transaction.hide(userFragment);
		if (mapFragment != null)
			transaction.hide(mapFragment);
		transaction.commit();
	}

	public void doubleTouchToExit() {
		long clickTime = System.currentTimeMillis();
		// Example: a press at 10000 ms stores that time and shows the toast; a press at 11500 ms
		// gives 1500 < 2000 and exits, while one at 13000 ms gives 3000 and restarts the window.
		if (clickTime - exitClickTimestamp < EXIT_DOUBLE_CLICK_DIFF_TIME) {
			finish();
			// Ends the whole process after finishing the activity, not just this screen.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} else {
			exitClickTimestamp = clickTime;
			ToastUtil.showtoast(RT.getString(R.string.press_more_times_for_exit));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the default handling, so it does not finish the activity on a single
		// press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doubleTouchToExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		KLog.e(TAG_LOG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		KLog.e(TAG_LOG, "onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		KLog.e(TAG_LOG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onLogoutEvent(LogoutEvent event) {
		UserManager.ins().logout();
		Intent intent = new Intent();
		// These flags clear the existing task, so this activity and any others above it are
		// removed and login becomes the only screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Sends a DELETE to the auth endpoint with caching off; the success listener only logs the
	 * current user and does no local logout itself.
	 */
	public void logout() {
		JsonCookieRequest jsonAuthRequest = new JsonCookieRequest(Request.Method.DELETE, "http://203.0.113.1:1980/api/auth",
		                                                          null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				KLog.e(TAG_LOG, "USER=" + JSON.toJSONString(UserManager.ins().loginUser));
			}
		}, new BaseErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
		});
		jsonAuthRequest.setShouldCache(false);
		VolleyHelper.getInstance().addRequest(jsonAuthRequest, TAG_LOG);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLocationEvent(LocationEvent event){
		position = event.getLocation();
	}

	public void checkUpdate(){
		if(UpdateInfo.checkVersionCode()){
			// A forced update shows a dialog that cannot be cancelled and handles only the update
			// button, so the dialog stays up after it is pressed.
			if(UpdateInfo.checkIsForce()){
				final ForceUpdateDialog updateDialog = ForceUpdateDialog.getInstance(UpdateInfo.changelog);
				updateDialog.setCancelable(false);
				updateDialog.show(getFragmentManager(),TAG_LOG);
				updateDialog.setOnClick(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()){
							case R.id.btn_update:
								goToDownLoad();
								break;
							default:
								break;
						}
					}
				});
			}else{
				// An optional update can be dismissed with the cancel button.
				final UpdateDialog updateDialog = UpdateDialog.getInstance(UpdateInfo.changelog);
				updateDialog.show(getFragmentManager(), TAG_LOG);
				updateDialog.setOnClick(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.btn_update:
								goToDownLoad();
								break;
							case R.id.btn_cancel:
								updateDialog.dismiss();
								break;
							default:
								break;

						}
					}
				});
			}
		}
	}

	/**
	 * EasyPermissions calls this method again once every permission asked for under this request
	 * code has been granted.
	 */
	@AfterPermissionGranted(RC_SETTINGS_STROAGE)
	public void goToDownLoad() {
        // With both storage permissions held, the download runs in DownloadService with the title
        // string id, download URL and new version code as extras.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(getApplicationContext(), DownloadService.class);
            intent.putExtra("titleId", R.string.app_name);
            intent.putExtra("updateurl",UpdateInfo.download_url);
            intent.putExtra("newversion",UpdateInfo.version_code);
            startService(intent);
            ToastUtil.showtoast("后台下载中...");
        }else {
            // Without them the system request is made; the result comes back through
            // onRequestPermissionsResult into EasyPermissions.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_stroage),
                    RC_SETTINGS_STROAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so EasyPermissions calls onPermissionsGranted or onPermissionsDenied
		// and the annotated goToDownLoad.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Log.d(TAG_LOG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

		// Only permanent denials get the settings dialog; an ordinary denial does nothing further.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this,
					getString(R.string.rationale_ask_again))
					.setTitle(getString(R.string.title_settings_dialog))
					.setPositiveButton(getString(R.string.setting))
					.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Cancelling the settings dialog shows the update dialog again.
							checkUpdate();
						}
					})
					.setRequestCode(RC_SETTINGS_STROAGE)
					.build()
					.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the settings screen opened with this code re-runs the update check, which
		// leads back to goToDownLoad if the user taps update.
		if (requestCode == RC_SETTINGS_STROAGE) {
			checkUpdate();
		}
	}

}
