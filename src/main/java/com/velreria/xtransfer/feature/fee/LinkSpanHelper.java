/*
 * Builds the short notice texts shown on remittance screens, each a SpannableStringBuilder that
 * joins a plain prompt from string resources with a clickable span made by
 * SpanUtils.buildClickableText. Each span's onClick captures the Context passed in and starts an
 * activity with it. The target is an AccountNavigator page, the in-app XTransferWebActivity, or an
 * external VIEW intent, so that Context must still be able to start activities when the user taps
 * the text.
 */
package com.velreria.xtransfer.feature.fee;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.velreria.base.feature.analytics.SpanUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;

public class LinkSpanHelper {

    /**
     * For three listed channels, the asterisk-prefixed link comes first and the no-credit-card
     * prompt follows as plain text. For any other channel, including null, only the
     * asterisk-prefixed prompt is returned and nothing is clickable.
     */
    public static SpannableStringBuilder buildCreditCardNotice(final Context context, final String channel) {
        if (TextUtils.equals(channel, "easypay")
                || TextUtils.equals(channel, "omipay")
                || TextUtils.equals(channel, "easyeuro")) {
            String jumpText = "*" + context.getResources().getString(R.string.xtransfer_click_watch_support_receive_account_list);
            String creditCardNoSupport = context.getString(R.string.xtransfer_no_support_credit_card_prompt);
            SpannableString spannableString = SpanUtils.buildClickableText(jumpText, 0, jumpText.length(), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // The channel is tested again at click time to choose among three
                    // AccountNavigator pages. Only those three channels reach this branch and
                    // channel is final, so exactly one page opens per tap.
                    if (TextUtils.equals(channel, "easypay")) {
                        AccountNavigator.openReceiveBankTipsPage(context);
                    } else if (TextUtils.equals(channel, "omipay")) {
                        AccountNavigator.openReceiveBankPage(context);
                    } else if (TextUtils.equals(channel, "easyeuro")) {
                        AccountNavigator.openReceiveBankHelpPage(context);
                    }
                }
            });
            // The span covers the whole link string, from 0 to its length, so the prompt appended
            // after it stays unclickable.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(spannableString).append(creditCardNoSupport);
            return spannableStringBuilder;
        }else {
            String creditCardNoSupport = "*" + context.getString(R.string.xtransfer_no_support_credit_card_prompt);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(creditCardNoSupport);
            return spannableStringBuilder;
        }
    }

    /**
     * Unlike the credit-card notice, the plain prompt comes first and the link is appended after
     * it with no separator, so any spacing has to live in the string resources.
     */
    public static SpannableStringBuilder buildAlipayNotice(final Context context) {
        String creditCardNoSupport = context.getString(R.string.xtransfer_no_transfer_alipay);
        String jumpText = context.getResources().getString(R.string.xtransfer_jump_web_alipay);
        SpannableString spannableString = SpanUtils.buildClickableText(jumpText, 0, jumpText.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // A generic VIEW intent carrying a web address lets the system pick a handler such
                // as a browser, instead of the in-app web activity the other notices use.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("https://shenghuo.alipay.com/send/payment/fill.htm");
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(creditCardNoSupport);
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder buildQuotaNotice(final Context context, String prompt) {
        // The title is read before the span is built and captured as final, so the click handler
        // reuses it as the web page title.
        final String title = context.getString(R.string.xtransfer_remittance_quota);
        String jumpText = context.getResources().getString(R.string.xtransfer_watch_rate_limit);
        SpannableString spannableString = SpanUtils.buildClickableText(jumpText, 0, jumpText.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, XTransferWebActivity.class);
                intent.putExtra("KEY_WEB_URL", "https://explorer.paycorp.example/page/794b43ce1f65445886ca90ed5fb8493a");
                intent.putExtra("KEY_WEB_TITLE", title);
                context.startActivity(intent);
            }
        });
        // prompt comes from the caller and is placed unchanged in front of the link.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prompt);
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder buildHelpNotice(final Context context, final String channel) {
        // A channel equal to "alipay" selects xc_00589; every other value, including null, selects
        // xc_00409.
        String prompt = TextUtils.equals("alipay", channel) ? context.getString(R.string.xc_00589) : context.getString(R.string.xc_00409);
        String jumpText = context.getResources().getString(R.string.xt_remit_remiti_more_help);
        SpannableString spannableString = SpanUtils.buildClickableText(jumpText, 0, jumpText.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The intent comes from RemittanceHelper.buildAdIntent, so this link opens the
                // same fixed web page as any other caller of that method.
                context.startActivity(RemittanceHelper.buildAdIntent(context));
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prompt);
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }


}
