/*
 * Wraps SharedPrefs reads and writes for remittance display flags and a timestamp. Also builds
 * intents for the in-app web activity, shows two dialogs, and builds two notices that link to
 * policy pages. Several flags take a type suffix, so each type keeps its own boolean.
 * showNoticeDialog and hasStoredValueChanged work as a pair: dismissing the dialog stores the key
 * as its own value through saveKeyedString, and once that has happened hasStoredValueChanged
 * returns false for that key. Web pages open in XTransferWebActivity through the KEY_WEB_URL
 * extra, with optional title and title-bar extras.
 */
package com.velreria.xtransfer.feature.fee;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.velreria.account.entity.login.User;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.LegalUrls;
import com.velreria.base.feature.analytics.SharedPrefs;
import com.velreria.base.feature.analytics.SpanUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.dialog.ImageTextDialog;
import com.velreria.base.feature.ui.dialog.ImageTopDialog;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.XTransferWebActivity;

public class RemittanceHelper {

    public static String getStoredString(Context context, String key) {
        return SharedPrefs.getStringOrEmpty(context, key);
    }

    /**
     * The type is appended to a fixed prefix, so types "A" and "B" read different keys, and a null
     * type gives a key ending in "null". A flag that was never saved reads as false.
     */
    public static boolean isServicePrivacyShown(Context context, String type) {
        return SharedPrefs.getBoolean(context, "NEW_SHOW_SERVICE_PRIVACY" + type, false);
    }

    /**
     * Must be called with the same type string as isServicePrivacyShown for the flag to be read
     * back.
     */
    public static void saveServicePrivacyFlag(Context context, String type, boolean shown) {
        SharedPrefs.putBoolean(context, "NEW_SHOW_SERVICE_PRIVACY" + type, shown);
    }

    /**
     * Keeps one flag per type under its own prefix, separate from the privacy flags; an unsaved
     * flag reads as false.
     */
    public static boolean isServiceUpgradeShown(Context context, String type) {
        return SharedPrefs.getBoolean(context, "SHARE_KEY_SHOW_SERVICE_UPGRADE" + type, false);
    }

    public static void saveServiceUpgradeFlag(Context context, String type, boolean shown) {
        SharedPrefs.putBoolean(context, "SHARE_KEY_SHOW_SERVICE_UPGRADE" + type, shown);
    }

    /**
     * Needs an Activity because it uses startActivityForResult; the result arrives in that
     * Activity's onActivityResult with request code 666. The URL is rebuilt on each call from the
     * current login state.
     */
    public static void openAdPage(Activity context) {
        Intent intent = new Intent(context, XTransferWebActivity.class);
        String url = buildAdUrl(context);
        intent.putExtra("KEY_WEB_URL", url);
        context.startActivityForResult(intent, 666);
    }

    /**
     * Unlike openAdPage, this uses a fixed page that does not depend on the user, and the caller
     * must start the returned intent itself.
     */
    public static Intent buildAdIntent(Context context) {
        Intent intent = new Intent(context, XTransferWebActivity.class);
        String url = "https://explorer.paycorp.example/page/9aaaddd0201b4620bc8b4fedb281f5b3";
        intent.putExtra("KEY_WEB_URL", url);
        return intent;
    }

    /**
     * The type is placed in the path and the current language is appended after lang=, both
     * inserted as given. For example, type "x" with language "en" yields a URL ending in
     * /services/x/custom?lang=en.
     */
    public static Intent buildServiceGuideIntent(Context context, String type) {
        String urlServiceGuide = "https://guide.fxhub.example/services/" + type + "/custom?lang=";
        String urlLanguage = LanguageUtil.getCurrentLanguage(context);
        String url = urlServiceGuide + urlLanguage;
        Intent guideIntent = new Intent(context, XTransferWebActivity.class);
        guideIntent.putExtra("KEY_WEB_URL", url);
        guideIntent.putExtra("KEY_NO_TITLE_BAR", true);
        return guideIntent;
    }

    /**
     * A logged-in user gets a query with the user id, the name escaped by Uri.encode (empty when
     * blank) and the platform. For example, a name "a b" becomes a%20b. With no user from
     * LoginSession, the fixed logout query is returned instead.
     */
    public static String buildAdUrl(Context context) {
        User user = LoginSession.getUser(context);
        if (user != null) {
            String id = user.userId;
            String name = TextUtils.isEmpty(user.name) ? "" : Uri.encode(user.name);
            return "https://remit.fxhub.example/ad?userid=" + id + "&name=" + name + "&platform=" + "Android";
        } else {
            return "https://remit.fxhub.example/ad?logout";
        }
    }

    /**
     * isLocateTimestampExpired compares this value with System.currentTimeMillis, so it should be
     * epoch milliseconds.
     */
    public static void saveLocateTimestamp(Context context, long value) {
        SharedPrefs.putLong(context, "LOCATE_PERMISSION_TIMESTAMP", value);
    }

    public static Long getLocateTimestamp(Context context) {
        return SharedPrefs.getLong(context, "LOCATE_PERMISSION_TIMESTAMP");
    }

    /**
     * Counts whole days since the stored timestamp by truncating division and reports expiry only
     * above 30. A gap of 30 days and 23 hours gives 30 and returns false, while exactly 31 days
     * gives 31 and returns true.
     */
    public static boolean isLocateTimestampExpired(Context context) {
        Long lastTimestamp = RemittanceHelper.getLocateTimestamp(context);
        long currentTimestamp = System.currentTimeMillis();
        // If getLong returns null, the auto-unboxing here throws NullPointerException.
        long diff = currentTimestamp - lastTimestamp;
        // 1000*60*60*24 is 86,400,000 ms per day, which fits in an int, and diff is long, so the
        // division happens in long before the cast. A stored time in the future gives a negative
        // day count, so it never reads as expired.
        int days = (int) (diff / (1000 * 60 * 60 * 24));
        return days > 30;
    }

    /**
     * Writes the key as its own value to mark it as seen; hasStoredValueChanged compares against
     * exactly this value.
     */
    public static void saveKeyedString(Context context, String key) {
        SharedPrefs.putString(context, key, key);
    }

    /**
     * True only when changed is true and the value stored under key is not yet the key itself,
     * meaning saveKeyedString has not run for that key. Before any save, changed=true gives true;
     * after showNoticeDialog has been dismissed for that key, the result is false whatever changed
     * is.
     */
    public static boolean hasStoredValueChanged(Context context, String key, boolean changed) {
        return !TextUtils.equals(RemittanceHelper.getStoredString(context, key), key) && changed;
    }

    public static boolean isReceivePromptShown(Context context) {
        return SharedPrefs.getBoolean(context, "SHARE_KEY_SHOW_RECEIVE_PROMPT_POP", false);
    }

    public static void saveReceivePromptShown(Context context, boolean shown) {
        SharedPrefs.putBoolean(context, "SHARE_KEY_SHOW_RECEIVE_PROMPT_POP", shown);
    }

    public static boolean isRiskControlEscalated(Context context) {
        return SharedPrefs.getBoolean(context, "SHOW_RISK_CONTROL_ESCALATION", false);

    }

    public static void setRiskControlEscalated(Context context, boolean shown) {
        SharedPrefs.putBoolean(context, "SHOW_RISK_CONTROL_ESCALATION", shown);

    }

    public static void saveAudOfflineWay(Context context, String way) {
        SharedPrefs.putString(context, "KEY_AUD_OFFLINE_TRANSFER_WAY", way);
    }

    public static String getAudOfflineWay(Context context) {
        return SharedPrefs.getStringOrEmpty(context, "KEY_AUD_OFFLINE_TRANSFER_WAY");
    }

    public static ImageTextDialog showAlipayAlert(Context context) {
        // The dialog is built and shown at once and returned so the caller can attach listeners or
        // dismiss it. The cast applies to 2 before the division, so the last argument is about
        // 0.667 rather than the integer result 0.
        final ImageTextDialog imageTextDialog = new ImageTextDialog(
                context,
                context.getResources().getDrawable(R.drawable.xtransfer_alipay_alert),
                context.getResources().getString(R.string.xt_remit_alipay_alert_title),
                context.getResources().getString(R.string.xt_remit_alipay_alert_body),
                context.getResources().getString(R.string.base_i_know),
                context.getResources().getString(R.string.xt_remit_alipay_alert_tutorial_button),
                (double) 2 / 3
        );
        imageTextDialog.show();
        return imageTextDialog;
    }

    /**
     * Shows a one-button dialog whose OK only dismisses it. The dismiss listener then calls
     * saveKeyedString, so any path that dismisses the dialog, OK included, records key as seen.
     */
    public static ImageTopDialog showNoticeDialog(final Context context, String title, String content, final String key) {
        Drawable drawable = VectorDrawableUtil.createVectorDrawable(context, R.drawable.xtransfer_ic_xaccount_pop_account);
        final ImageTopDialog dialog = new ImageTopDialog(
                context,
                drawable,
                title,
                content,
                context.getResources().getString(R.string.base_i_know)
        );
        dialog.setListener(new ImageTopDialog.ImageTopDialogListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
            }
        });
        // Saving in the dismiss listener rather than in onOk also covers dismissals that bypass
        // the OK button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                saveKeyedString(context, key);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Returns the encryption prompt and a line break, followed by a link named with the
     * brand-formatted privacy policy title. Tapping it opens the privacy policy URL for the
     * current language in the web activity, with the link text as the page title.
     */
    public static SpannableStringBuilder buildPersonalMessageNotice(final Context context, final String type) {

        String brandName = XTransferManager.getInstance().getAppName();

        String prompt = context.getString(R.string.xtransfer_personal_message_encryption) + "\n";
        // linkText is final so the click handler can reuse the same formatted string as the page
        // title.
        final String linkText = String.format(context.getResources().getString(R.string.xtransfer_xtransfer_privacy_policy), brandName);
        SpannableString spannableString = SpanUtils.buildClickableText(linkText, 0, linkText.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, XTransferWebActivity.class);
                intent.putExtra("KEY_WEB_URL", LegalUrls.getPrivacyPolicyUrl(context, LanguageUtil.getCurrentLanguage(context), true));
                intent.putExtra("KEY_WEB_TITLE", linkText);
                context.startActivity(intent);
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prompt);
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }


    public static SpannableStringBuilder buildCrossBorderNotice(final Context context, final String type) {

        String brandName = XTransferManager.getInstance().getAppName();

        // The content resource receives brandName five times, so its placeholders are filled in
        // order. String.format ignores extra arguments but throws if the resource asks for more
        // than five.
        String prompt = String.format(context.getString(R.string.xtransfer_cross_border_remittances_content), brandName, brandName, brandName, brandName, brandName);

        final String linkTitle1 = String.format(context.getResources().getString(R.string.xtransfer_xtransfer_service_agreement), brandName);
        // The corner brackets wrap only the visible link text; the web page title uses the
        // unbracketed title.
        String linkText1 = "《" + linkTitle1 + "》";
        SpannableString spannableString1 = SpanUtils.buildClickableText(linkText1, 0, linkText1.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, XTransferWebActivity.class);
                intent.putExtra("KEY_WEB_URL", LegalUrls.getServiceAgreementUrl(context, LanguageUtil.getCurrentLanguage(context), true));
                intent.putExtra("KEY_WEB_TITLE", linkTitle1);
                context.startActivity(intent);
            }
        });

        final String linkTitle2 = String.format(context.getResources().getString(R.string.xtransfer_xtransfer_privacy_policy), brandName);
        String linkText2 = "《" + linkTitle2 + "》";
        SpannableString spannableString2 = SpanUtils.buildClickableText(linkText2, 0, linkText2.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, XTransferWebActivity.class);
                intent.putExtra("KEY_WEB_URL", LegalUrls.getPrivacyPolicyUrl(context, LanguageUtil.getCurrentLanguage(context), true));
                intent.putExtra("KEY_WEB_TITLE", linkTitle2);
                context.startActivity(intent);
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prompt);
        // The first link follows the prompt directly with no separator, and the only newline sits
        // between the two links.
        spannableStringBuilder.append(spannableString1).append("\n").append(spannableString2);
        return spannableStringBuilder;
    }
}
