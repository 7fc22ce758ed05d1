/*
 * Shows the EUR-transfer announcement dialog and keeps two preference flags about it.
 * showEurOnlineDialog builds an ImageDialog only when AppConfigStore reports EUR transfer. The
 * dialog's message, built by buildEurOnlineMessage, ends with a clickable learn-more line. Either
 * the OK button or that link stores SHOW_EUR_ONLINE as true, and the link also opens the EUR
 * notice web page and dismisses the dialog. CLICK_EUR_EXPLORER_OPEN is a separate flag used by the
 * explorer entry view.
 */
package com.velreria.base.feature.xtransfer_explorer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.SharedPrefs;
import com.velreria.base.feature.analytics.SpanUtils;
import com.velreria.base.feature.ui.dialog.ImageDialog;

import velreria.base.feature.web.BaseWebAnimationActivity;

public class XtransferEurHelper {

    /**
     * The three arguments fill the content template in order: the transfer label, the EUR label,
     * then "10". The dialog may be null, and a tap on the link then still opens the page and sets
     * the flag.
     */
    public static SpannableStringBuilder buildEurOnlineMessage(Context context, ImageDialog dialog) {
        String message = String.format(context.getString(R.string.xtransfer_eur_online_content),
                context.getString(R.string.xtransfer_transfer),
                context.getString(R.string.xtransfer_eur),
                "10");
        String learn = context.getResources().getString(R.string.xtransfer_learn_more);
        SpannableString spannableString = SpanUtils.buildClickableText(learn, 0, learn.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openEurNoticePage(context);
                if (dialog != null) {
                    dialog.dismiss();
                }
                setEurOnlineShown(context, true);
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        spannableStringBuilder.append("\n").append(spannableString);
        return spannableStringBuilder;
    }

    public static void setEurOnlineShown(Context context, boolean isShown) {
        SharedPrefs.putBoolean(context, "SHOW_EUR_ONLINE", isShown);
    }

    /**
     * Reads false until the OK button or the learn-more link has set it.
     */
    public static boolean isEurOnlineShown(Context context) {
        return SharedPrefs.getBoolean(context, "SHOW_EUR_ONLINE", false);
    }

    /**
     * Returns null without showing anything when EUR transfer isn't available, so callers must
     * null-check the result.
     */
    public static ImageDialog showEurOnlineDialog(Context context) {
        if (!AppConfigStore.hasEurTransfer(context)){
            return null;
        }
        ImageDialog dialog = new ImageDialog(context,
                context.getResources().getDrawable(R.drawable.xtransfer_eur_online_image),
                context.getResources().getString(R.string.xtransfer_eur_online_title),
                "",
                context.getResources().getString(R.string.base_i_know),
                "");
        // Set after construction because the link's click handler needs this dialog instance to
        // dismiss it.
        dialog.setMessageText(buildEurOnlineMessage(context, dialog));
        dialog.setOkTextColor(Color.parseColor("#A1A7AB"));
        // Outside taps can't close the dialog, and onCancel below does nothing, so only OK or the
        // link records the shown flag.
        dialog.setCanceledOnTouchOutside(false);
        dialog.enableMessageLinks();
        dialog.setListener(new ImageDialog.ImageDialogListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
                setEurOnlineShown(context, true);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
        return dialog;
    }

    public static boolean isEurExplorerOpened(Context context) {
        return SharedPrefs.getBoolean(context, "CLICK_EUR_EXPLORER_OPEN", false);
    }

    public static void setEurExplorerOpened(Context context, boolean isOpened) {
        SharedPrefs.putBoolean(context, "CLICK_EUR_EXPLORER_OPEN", isOpened);
    }

    /**
     * Passes the notice URL and the announcement title to the web activity as extras.
     */
    public static void openEurNoticePage(Context context) {
        Intent intent = new Intent(context, BaseWebAnimationActivity.class);
        intent.putExtra("KEY_WEB_URL", "https://guide.fxnotice.example/notice/euro");
        intent.putExtra("KEY_WEB_TITLE", context.getString(R.string.xtransfer_eur_online_title));
        context.startActivity(intent);
    }
}
