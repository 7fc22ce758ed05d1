/*
 * Keeps the signed-in state in SharedPrefs as a boolean flag under "XTRANSFER_LOGIN" and a user
 * JSON string under "KEY_USERINFO", and rebuilds a User from that JSON on every read.
 * saveLoginState writes both and then pushes the resulting user id to app data and analytics.
 * getUser, getUserId, the platform lookups and buildDrawerInfo all read through the stored JSON.
 * logout runs a remote UniqueLoginChecker request; when the error payload carries status "10035",
 * it clears the state and shows a dialog such as the one createLogoutDialog builds.
 * startLoginActivity opens LoginActivity for a result.
 */
package com.velreria.login.feature.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velreria.account.UniqueLoginChecker;
import com.velreria.account.entity.login.Platform;
import com.velreria.account.entity.login.User;
import com.velreria.account.entity.login.UserInfo;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.SharedPrefs;
import com.velreria.base.feature.drawer.DrawerData;
import com.velreria.base.feature.drawer.DrawerItem;
import com.velreria.base.feature.drawer.DrawerManager;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.xtransfer_explorer.XtransferEurHelper;
import com.velreria.login.feature.LoginActivity;
import com.velreria.login.feature.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import velreria.base.feature.AppManager;
import velreria.setting.feature.currency.CurrencySettings;

public class LoginSession {

    /**
     * Launches LoginActivity with the app credentials, entry type and source as extras, and the
     * result comes back to the caller's onActivityResult under request code 988. loginType only
     * goes to tracking and is not put into the intent.
     */
    public static void startLoginActivity(Activity context, String appName, String appKey, String channel, String token, int type, String source, int loginType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("KEY_APPNAME", appName);
        intent.putExtra("KEY_APPKEY", appKey);
        intent.putExtra("KEY_CHANNEL", channel);
        intent.putExtra("KEY_TOKEN", token);
        // The located country is read here, so LoginActivity gets the value stored at launch time.
        intent.putExtra("KEY_LOACTECOUNTRYCODE", CurrencySettings.instance.getLastLocationCountryCode(context));
        // 来源入口
        intent.putExtra("login_enter_type", type);
        intent.putExtra("login_enter_source", source);

        context.startActivityForResult(intent, 988);
        EventTracker2.trackLoginPhoneSource(context, loginType);
    }

    /**
     * Does nothing unless the login flag is set. The check is asynchronous, and both callbacks
     * cancel the checker first. A unique-login reply leaves the session untouched, while an error
     * whose JSON status is "10035" clears the flag and the stored user JSON, then shows
     * logoutDialog if one was passed.
     */
    public static void logout(Activity activity, String appKey, String channel, String token, TextDialog logoutDialog) {
        final Activity context = activity;
        // 检查是否惟一登录
        if (isXTransferLogin(activity)) {
            // The request parameters carry the current user id, resolved from the stored JSON
            // before any state is cleared.
            final UniqueLoginChecker checker = new UniqueLoginChecker(ApiConfig.getExplorerUrl(),
                    ApiConfig.buildParams(context, getUserId(activity), appKey, channel, token,
                            CurrencySettings.instance.getLastLocationCountryCode(activity)));
            checker.checkUniqueLogin(new UniqueLoginChecker.UniqueLoginCallback() {
                @Override
                public void onUniqueLogin() {
                    checker.cancel();
                }

                @Override
                public void onError(String error) {
                    checker.cancel();

                    if (isLogoutSucceeded(error)) {
                        LoginSession.saveLoginState(context, false, "");
                        if (logoutDialog != null) {
                            logoutDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Parses the error text as JSON and compares its "status" field with "10035". Text that is not
     * JSON, or lacks the field, throws inside the try and yields false: "timeout" gives false,
     * while {"status":"10035"} gives true.
     */
    public static boolean isLogoutSucceeded(String error) {
        try {
            JSONObject json = new JSONObject(error);
            String response = json.getString("status");

            return TextUtils.equals("10035", response);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Returns null for a null activity. Otherwise it returns a dialog with a title, a message and
     * one acknowledge label, with the second label left empty, and tapping outside does not
     * dismiss it.
     */
    public static TextDialog createLogoutDialog(Activity context) {
        // 确保活动有效
        if (context == null) {
            return null;
        }

        TextDialog d = new TextDialog(context, context.getResources().getString(R.string.login_account_logout),
                context.getResources().getString(R.string.login_account_logout_message),
                context.getResources().getString(R.string.base_i_know), "");
        d.setCanceledOnTouchOutside(false);

        return d;
    }

    /**
     * The header shows the stored user's name and avatar only when the login flag is set and the
     * JSON parses to a user; otherwise it shows a not-logged-in label and the default avatar. Menu
     * items depend on the package name prefix, and any other package gets no items. An unread
     * count above zero marks the order item checked: 3 checks it, 0 leaves it unchecked.
     */
    public static DrawerData buildDrawerInfo(Context context, int unread) {
        DrawerData data = new DrawerData();

        User user = getUser(context);
        if (LoginSession.isXTransferLogin(context)
                && user != null) {
            data.name = user.name;
            data.iconUrl = user.avatar;
        } else {
            data.name = context.getResources().getString(R.string.login_no_login);
            data.phone = "";
            data.iconUrl = "";
            data.iconRes = R.drawable.base_leftbar_account_avatar_default;
        }
        List<DrawerItem> items = new ArrayList<>();
        // In this app the order and account items need a transfer list from AppConfigStore, while
        // tips, feedback and rating are always added.
        boolean isXCurrency = context.getPackageName().startsWith("com.velreria.xcurrency");
        if (isXCurrency) {
            if (AppConfigStore.hasTransferList(context)) {
                // 订单管理
                DrawerItem item = new DrawerItem(DrawerManager.DrawerMenuId.ORDER.ordinal(), R.drawable.base_drawer_order, context.getResources().getString(R.string.base_order_manager));
                item.setChecked(unread > 0);
                items.add(item);

                // 账户管理
                item = new DrawerItem(DrawerManager.DrawerMenuId.ACCOUNT.ordinal(), R.drawable.base_drawer_account, context.getResources().getString(R.string.base_accout_manager));
                items.add(item);
            }

            // 计算小技巧
            DrawerItem item = new DrawerItem(DrawerManager.DrawerMenuId.TIPS.ordinal(), R.drawable.base_leftbar_tips, context.getResources().getString(R.string.base_calculator_tips));
            items.add(item);

            // 意见反馈
            item = new DrawerItem(DrawerManager.DrawerMenuId.FEEDBACK.ordinal(), R.drawable.base_leftbar_feedback, context.getResources().getString(R.string.base_feedback));
            items.add(item);

            // 给好评
            item = new DrawerItem(DrawerManager.DrawerMenuId.RATING.ordinal(), R.drawable.base_leftbar_like, context.getResources().getString(R.string.base_like_us));
            items.add(item);

        } else if (context.getPackageName().startsWith("com.velreria.xtransfer")) {

            // Explorer 入口是否显示
            data.explorerVisible = !XtransferEurHelper.isEurExplorerOpened(context) && AppConfigStore.hasTransferList(context);

            // 订单管理
            DrawerItem item = new DrawerItem(DrawerManager.DrawerMenuId.ORDER.ordinal(), R.drawable.base_drawer_order, context.getResources().getString(R.string.base_order_manager));
            item.setChecked(unread > 0);
            items.add(item);

            // 账户管理
            item = new DrawerItem(DrawerManager.DrawerMenuId.ACCOUNT.ordinal(), R.drawable.base_drawer_account, context.getResources().getString(R.string.base_accout_manager));
            items.add(item);

            // 帮助
            item = new DrawerItem(DrawerManager.DrawerMenuId.HELP.ordinal(), R.drawable.base_drawer_help, context.getResources().getString(R.string.base_help));
            items.add(item);
        }

        data.menuItems.addAll(items);

        return data;
    }

    /**
     * Returns the first platform entry named "email". It gives null when there is no user, no
     * platform list or no match, and any exception is logged and also gives null. getUser's id
     * branch adds only a phone entry, so email entries come from JSON read through
     * User.deserialize.
     */
    public static Platform getEmailPlatform(Context context) {
        try {
            User user = getUser(context);

            if (user != null
                    && user.platformInfos != null
                    && user.platformInfos.size() > 0) {
                for (Platform p : user.platformInfos) {
                    if (TextUtils.equals(p.platform, "email")) {
                        return p;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup for "phone". In getUser's id branch this is the entry built from the stored idd
     * code and phone number.
     */
    public static Platform getPhonePlatform(Context context) {
        try {
            User user = getUser(context);

            if (user != null
                    && user.platformInfos != null
                    && user.platformInfos.size() > 0) {
                for (Platform p : user.platformInfos) {
                    if (TextUtils.equals(p.platform, "phone")) {
                        return p;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static Platform getWechatPlatform(Context context) {
        try {
            User user = getUser(context);

            if (user != null
                    && user.platformInfos != null
                    && user.platformInfos.size() > 0) {
                for (Platform p : user.platformInfos) {
                    if (TextUtils.equals(p.platform, "wechat")) {
                        return p;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the stored JSON as UserInfo first. When it has a non-empty id, it builds a User from
     * id, name and avatar, and adds a single phone platform only if both the idd code and the
     * phone are present. Otherwise the same JSON is parsed again as a User. Any exception is
     * logged and the result is null.
     */
    public static User getUser(Context context) {
        try {
            UserInfo ui = new UserInfo().deserialize(getUserInfoJson(context));

            if (!TextUtils.isEmpty(ui.getId())) {
                User u = new User();
                u.userId = ui.getId();
                u.name = ui.getName();
                u.avatar = ui.getAvatar();

                // Phone login
                if (!TextUtils.isEmpty(ui.getIddCode())
                        && !TextUtils.isEmpty(ui.getPhone())) {
                    ArrayList<Platform> list = new ArrayList<>();

                    Platform p = new Platform();
                    p.platform = "phone";
                    p.iddCode = ui.getIddCode();
                    p.name = ui.getPhone();
                    list.add(p);

                    u.platformInfos = list;
                }

                return u;
            } else {
                // Fallback for JSON without a UserInfo id, where the whole User, platform list
                // included, comes from deserialize.
                return new User().deserialize(getUserInfoJson(context));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * A null user makes user.userId throw, which is caught, so the result is "" when no user can
     * be read.
     */
    public static String getUserId(Context context) {
        try {
            User user = getUser(context);
            return user.userId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Defaults to false when the key has never been written.
     */
    public static boolean isXTransferLogin(Context context) {
        return SharedPrefs.getBoolean(context, "XTRANSFER_LOGIN", false);
    }

    /**
     * Order matters: the flag and JSON are written first because getUserId reads the JSON back, so
     * the id pushed to app data and analytics matches what was just saved. logout passes false and
     * "", so the pushed id is whatever getUserId gives for an empty JSON.
     */
    public static void saveLoginState(Context context, boolean loged, String userinfo) {
        SharedPrefs.putBoolean(context, "XTRANSFER_LOGIN", loged);
        saveUserInfoJson(context, userinfo);

        AppManager.Companion.getInstance().applicationData.setUserId(getUserId(context));
        EventTracker2.setFirebaseUserId(context, getUserId(context));
    }

    public static String getUserInfoJson(Context context) {
        return SharedPrefs.getStringOrEmpty(context, "KEY_USERINFO");
    }

    public static void saveUserInfoJson(Context context, String strjson) {
        SharedPrefs.putString(context, "KEY_USERINFO", strjson);
    }

    /**
     * Stores both values as one comma-joined string, so "+81" and "JP" become "+81,JP".
     */
    public static void saveSelectedArea(Context context, String code, String code2) {
        SharedPrefs.putString(context, "SELECT_AREA_DATA", code + "," + code2);
    }

    /**
     * Rewrites the name only when the stored JSON already has a "name" key; otherwise nothing is
     * saved. Stored text that is not JSON makes the constructor throw, which is logged and leaves
     * the stored data unchanged.
     */
    public static void updateUserName(Context context, String name) {
        try {
            String userInfo = LoginSession.getUserInfoJson(context);
            JSONObject obj = new JSONObject(userInfo);

            if (obj.has("name")) {
                obj.remove("name");
                obj.put("name", name);

                // 保存信息
                LoginSession.saveUserInfoJson(context, obj.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
