/*
 * Keeps the latest app update description in static fields shared by the whole process.
 * parseUpdateJsonobj fills them from a server JSON object and then calls saveUpdate to persist
 * them through PreferenceHelper; loadUpdate restores them from the same keys later.
 * checkVersionCode and checkIsForce compare the stored codes with the installed version code, so
 * they answer meaningfully only after parsing or loading has run.
 */
package com.obnezo.schoolbus.bean;

import com.alibaba.fastjson.JSONObject;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.runtime.RT;
import com.obnezo.schoolbus.util.PackageUtil;
import com.obnezo.schoolbus.util.StringUtil;

public class UpdateInfo {
	public static String version = "";
	public static String version_code = "";
	public static String download_url = "";
	public static boolean force_update = false;
	public static String changelog = "";
	public static String forceVerionCode = "";
	public static String forceVerion = "";

	public static boolean HasShowUpgrade = false;

	public static void parseUpdateJsonobj(JSONObject updateObj) {
		// A null object leaves every field untouched; if any read throws, fields assigned before
		// it keep their new values and saveUpdate is not reached.
		if (updateObj == null) {
			return;
		}
		try {
			version = updateObj.getString("version");
			version_code = updateObj.getString("versionCode");
			download_url = updateObj.getString("url");
			changelog = updateObj.getString("describe");
			forceVerionCode = updateObj.getString("reqVersionCode");
			forceVerion = updateObj.getString("reqVersion");
			force_update = updateObj.getBoolean("force");
			saveUpdate();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static void saveUpdate() {
		// Preference keys match the JSON keys read in parseUpdateJsonobj, and loadUpdate reads
		// them back under the same names.
		PreferenceHelper.ins().storeShareStringData("version", version);
		PreferenceHelper.ins().storeShareStringData("versionCode", version_code);
		PreferenceHelper.ins().storeShareStringData("url", download_url);
		PreferenceHelper.ins().storeBooleanShareData("force", force_update);
		PreferenceHelper.ins().storeShareStringData("describe", changelog);
		PreferenceHelper.ins().storeShareStringData("reqVersionCode", forceVerionCode);
		PreferenceHelper.ins().storeShareStringData("reqVersion", forceVerion);
		PreferenceHelper.ins().commit();
	}

	public static void loadUpdate() {
		version = PreferenceHelper.ins().getStringShareData("version", "");
		version_code = PreferenceHelper.ins().getStringShareData("versionCode", "");
		download_url = PreferenceHelper.ins().getStringShareData("url", "");
		force_update = PreferenceHelper.ins().getBooleanShareData("force", false);
		changelog = PreferenceHelper.ins().getStringShareData("describe", "");
		forceVerionCode = PreferenceHelper.ins().getStringShareData("reqVersionCode", "");
		forceVerion = PreferenceHelper.ins().getStringShareData("reqVersion", "");
	}

	public static boolean checkVersionCode() {
		// Returns true only when versionCode parses as a long larger than the installed code, e.g.
		// server "25" against installed 24 gives true; an empty or non-numeric code, or an
		// installed code of 0 or less, gives false.
		long current_version = PackageUtil.getVersionCode(RT.application);
		if (!StringUtil.isEmpty(version_code) && (current_version > 0)) {
			try {
				long server_version = Long.parseLong(version_code);
				if (server_version > current_version) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	//是否强制更新
	public static boolean checkIsForce() {
		// The force flag wins outright; otherwise reqVersionCode acts as a minimum, so "30" with
		// installed 29 forces, while installed 30 does not.
		long current_version = PackageUtil.getVersionCode(RT.application);
		if (!force_update) {
			if (!StringUtil.isEmpty(forceVerionCode) && (current_version > 0)) {
				try {
					long server_version = Long.parseLong(forceVerionCode);
					if (server_version > current_version) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
		return true;
	}
}
