/*
 * Shows a consent dialog with service agreement and privacy policy links, in a remit or a plain
 * text variant. A per-key boolean in SharedPrefs, true when unset, decides whether it appears;
 * both variants return null without showing when it is false. The message joins string resources
 * with two clickable spans. Each span opens BaseWebAnimationActivity with a localized legal URL
 * and uses the link text as the page title. Clearing the flag is left to callers through
 * setPrivacyDialogShown.
 */
package com.velreria.base.feature.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreria.base.feature.R;
import com.velreria.base.feature.ui.dialog.TextDialog;

import velreria.base.feature.web.BaseWebAnimationActivity;

public class PrivacyDialogs {

    @Nullable
    public static TextDialog showPrivacyOrRemitDialog(Activity activity, boolean isTaoRemit, String KeyShowDialog, TextDialog.TextDialogListener listener) {
        // The flag only picks the message text; title, buttons and styling are identical in both
        // variants.
        if (isTaoRemit) {
            return showRemitPrivacyDialog(activity, KeyShowDialog, listener);
        } else {
            return showPrivacyDialog(activity, KeyShowDialog, listener);
        }
    }

    @Nullable
    public static TextDialog showRemitPrivacyDialog(Activity activity, String KeyShowDialog , TextDialog.TextDialogListener listener) {
        // A true flag lets the dialog show, and a stored false suppresses it for this key.
        if (!isPrivacyDialogShown(activity,KeyShowDialog)) {
            return null;
        }
        TextDialog dialog = new TextDialog(activity,
                activity.getString(R.string.xcurrency_dialog_title),
                buildRemitPrivacyText(activity),
                activity.getString(R.string.xcurency_dialog_ok),
                activity.getString(R.string.xcurency_dialog_cancel));
        dialog.enableMessageLinks();
        dialog.setMessageTextSize(14.0F);
        // Touching outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOkTextColor(Color.parseColor("#4692ff"));
        dialog.setTitleCentered();
        dialog.setListener(listener);
        // The dialog is already showing when it is returned, so callers can dismiss it directly.
        dialog.show();
        return dialog;
    }

    @Nullable
    public static TextDialog showPrivacyDialog(Activity activity, String KeyShowDialog, TextDialog.TextDialogListener listener) {
        if (!isPrivacyDialogShown(activity,KeyShowDialog)) {
            return null;
        }
        TextDialog dialog = new TextDialog(activity,
                activity.getString(R.string.xcurrency_dialog_title),
                buildPrivacyText(activity),
                activity.getString(R.string.xcurency_dialog_ok),
                activity.getString(R.string.xcurency_dialog_cancel));
        dialog.enableMessageLinks();
        dialog.setMessageTextSize(14.0F);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOkTextColor(Color.parseColor("#4692ff"));
        dialog.setTitleCentered();
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    private static SpannableStringBuilder buildRemitPrivacyText(Context context) {
        // The whole highlighted string becomes the link, since its span runs from 0 to its length.
        final String content = context.getString(R.string.xcurrency_dialog_xremit_content);
        final String contentHighlightedThree = context.getString(R.string.xcurrency_dialog_content_highlighted_three);

        SpannableString xremitTermSpan = SpanUtils.buildClickableText(contentHighlightedThree, 0, contentHighlightedThree.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // context is the Activity passed to the show methods, so startActivity needs no
                // new-task flag. The language is read at click time, not when the dialog is built.
                Intent intent = new Intent(context, BaseWebAnimationActivity.class);
                String language = LanguageUtil.getCurrentLanguage(context);
                intent.putExtra("KEY_WEB_URL",
                        LegalUrls.getServiceAgreementUrl(context, language, true));
                intent.putExtra("KEY_WEB_TITLE",
                        contentHighlightedThree);
                context.startActivity(intent);
            }
        });

        final String contentHighlightedFour = context.getString(R.string.xcurrency_dialog_content_highlighted_four);
        SpannableString xremitPrivacySpan = SpanUtils.buildClickableText(contentHighlightedFour, 0, contentHighlightedFour.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, BaseWebAnimationActivity.class);
                String language = LanguageUtil.getCurrentLanguage(context);
                intent.putExtra("KEY_WEB_URL",
                        LegalUrls.getPrivacyPolicyUrl(context, language, true));
                intent.putExtra("KEY_WEB_TITLE",
                        contentHighlightedFour);
                context.startActivity(intent);
            }
        });

        SpannableStringBuilder xremitText = new SpannableStringBuilder(content);
        // Layout: body text, newline, terms link, newline, privacy link.
        xremitText.append("\n").append(xremitTermSpan).append("\n").append(xremitPrivacySpan);
        return xremitText;
    }

    private static SpannableStringBuilder buildPrivacyText(Context context) {
        // Same layout as the remit text, built from the plain-variant string resources, with the
        // terms link first and the privacy link second.
        final String content = context.getString(R.string.xcurrency_dialog_content);
        final String contentHighlighted = context.getString(R.string.xcurrency_dialog_content_highlighted_one);

        SpannableString termSpannable = SpanUtils.buildClickableText(contentHighlighted, 0, contentHighlighted.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, BaseWebAnimationActivity.class);
                String language = LanguageUtil.getCurrentLanguage(context);
                intent.putExtra("KEY_WEB_URL",
                        LegalUrls.getServiceAgreementUrl(context, language, true));
                intent.putExtra("KEY_WEB_TITLE",
                        contentHighlighted);
                context.startActivity(intent);
            }
        });

        final String contentHighlightedLink = context.getString(R.string.xcurrency_dialog_content_highlighted_two);
        SpannableString privacySpannable = SpanUtils.buildClickableText(contentHighlightedLink, 0, contentHighlightedLink.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, BaseWebAnimationActivity.class);
                String language = LanguageUtil.getCurrentLanguage(context);
                intent.putExtra("KEY_WEB_URL",
                        LegalUrls.getPrivacyPolicyUrl(context, language, true));
                intent.putExtra("KEY_WEB_TITLE",
                        contentHighlightedLink);
                context.startActivity(intent);
            }
        });

        SpannableStringBuilder privacyText = new SpannableStringBuilder(content);
        privacyText.append("\n").append(termSpannable).append("\n").append(privacySpannable);
        return privacyText;
    }

    public static boolean isPrivacyDialogShown(Context context,String KeyShowDialog) {
        // Example: key "home" reads "home_KEY_SHOW_SERVICE_PRIVACY_DIALOG_STATUS". Unset reads
        // true, so a fresh install shows the dialog.
        return SharedPrefs.getBooleanDefaultTrue(context, KeyShowDialog + "_KEY_SHOW_SERVICE_PRIVACY_DIALOG_STATUS");
    }

    public static void setPrivacyDialogShown(Context context, boolean isShown,String KeyShowDialog) {
        // Each caller key has its own flag, so setting false for one key leaves the others
        // showing.
        SharedPrefs.putBoolean(context, KeyShowDialog + "_KEY_SHOW_SERVICE_PRIVACY_DIALOG_STATUS", isShown);
    }
}
