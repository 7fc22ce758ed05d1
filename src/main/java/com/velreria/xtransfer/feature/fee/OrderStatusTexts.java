/*
 * Maps a remittance order's two-level state, a coarse status plus a finer globalStatus, to what
 * order screens show: headline and prompt texts, history-row texts with color strings and a
 * numeric flag, timeline step labels, action-button maps and list labels. Each builder switches on
 * status first and then tests globalStatus, keeping the defaults set before the switch when no
 * branch matches. The response-based entry points unpack OrderStatusResponse or
 * OrderDetailResponse and delegate to the shared builders. The remaining helpers build guide URLs,
 * read and write per-currency first-time flags through SharedPrefs, and open guide pages in
 * XTransferWebActivity.
 */
package com.velreria.xtransfer.feature.fee;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.velreria.base.feature.analytics.SharedPrefs;
import com.velreria.base.feature.xtransfer_explorer.CurrencyRegionHelper;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailData;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.history_order.OneOrder;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusHistoriesItemData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Has no fields or instance methods; every member is static and works only from its arguments,
 * string resources and SharedPrefs, so calls can come in any order.
 */
public class OrderStatusTexts {

    /**
     * Shared builder behind getStatusTexts and getDetailStatusTexts; it returns a two-element
     * array of a headline and a prompt. Both start from defaults that describe the pending
     * conversion, and only listed status/globalStatus pairs replace them. isDetail decides whether
     * the order number is appended to the prompt.
     */
    private static CharSequence[] buildStatusTexts(
            Context context, Order order,
            String orderNo, String status, String globalStatus,
            int predictConfirmingTime,
            int predictTransferringTime,
            int predictRefundingTime,
            boolean isDetail,
            String channel
    ) {
        // The default headline formats amount with sell currency, and buy currency, into the
        // transfer template; the padding spaces sit inside the arguments, e.g. amountStr "100",
        // sellCur "EUR", buyCur "CNY" give the arguments "100 EUR " and " CNY ".
        String oneOff = String.format(context.getResources().getString(R.string.xtransfer_from_who_transfer_who),
                order.amountStr + " " + order.sellCur + " ", " " + order.buyCur + " ");
        // The default prompt takes the day count from
        // TimeFormatUtils.calcDays(predictTransferringTime) as a string, and gets an extra
        // resource suffix only when channel equals the one channel literal tested here;
        // TextUtils.equals treats a null channel as no match.
        String transferText = String.format(context.getResources().getString(R.string.xtransfer_order_remittances_workday_prompt),
                TimeFormatUtils.calcDays(predictTransferringTime) + "") + (TextUtils.equals(channel, "curfex")?context.getResources().getString(R.string.xc_01169):"");
        // Switching on a String throws NullPointerException when status is null, so callers must
        // supply a status; a status not listed here keeps both defaults.
        switch (status) {
            // publish keeps both default texts.
            case "publish":
                break;
            case "transfer":
                // Within transfer, only the KYC-failure, cancel and expired global states swap in
                // new texts; native payment adding and any other global state keep the defaults.
                if (TextUtils.equals(globalStatus, "process_x_kyc_failed")) {
                    oneOff = context.getResources().getString(R.string.xtransfer_status_kyc_fail);
                    transferText = context.getResources().getString(R.string.xtransfer_status_kyc_fail_method);
                } else if (TextUtils.equals(globalStatus, "process_x_native_payment_adding")) {
                    // keeps the default texts
                } else if (TextUtils.equals(globalStatus, "process_cancel")) {
                    // Cancel and expired share the same reorder prompt and differ only in the
                    // headline.
                    oneOff = context.getResources().getString(R.string.xtransfer_cancel_transfer_then);
                    transferText = context.getResources().getString(R.string.xtransfer_try_to_reorder);
                } else if (TextUtils.equals(globalStatus, "process_expired")) {
                    oneOff = context.getResources().getString(R.string.xtransfer_order_has_expired);
                    transferText = context.getResources().getString(R.string.xtransfer_try_to_reorder);
                }
                break;
            // confirm changes texts only for process_cancel; the empty string argument fills the
            // template's placeholder so nothing is inserted there.
            case "confirm":
                if (TextUtils.equals(globalStatus, "process_cancel")) {
                    oneOff = String.format(context.getResources().getString(R.string.xtransfer_xcurrency_no_receive_your_money), "");
                    transferText = context.getResources().getString(R.string.xtransfer_contact_customer_service);
                }
                break;
            // x_transfer_user has four branches; the transferring and collection-waiting states
            // keep the default headline and rewrite only the prompt.
            case "x_transfer_user":
                // 取消汇款订单
                if (TextUtils.equals(globalStatus, "process_cancel")) {
                    oneOff = context.getResources().getString(R.string.xtransfer_cancel_transfer);
                    transferText = context.getResources().getString(R.string.xtransfer_try_to_reorder);
                } else if (TextUtils.equals(globalStatus, "process_x_user_payment_error")) {
                    oneOff = context.getResources().getString(R.string.xtransfer_receive_account_info_remit_failed);
                    transferText = context.getResources().getString(R.string.xtransfer_contact_customer_service);
                } else if (TextUtils.equals(globalStatus, "process_x_user_transferring")) {
                    String time = TimeFormatUtils.calcDays(predictTransferringTime) + "";
                    // Same day count and channel-suffix rule as the default prompt, but formatted
                    // into the xtansfer_receive_money_prompt template.
                    transferText = String.format(context.getResources().getString(R.string.xtansfer_receive_money_prompt),time) + (TextUtils.equals(channel, "curfex")?context.getResources().getString(R.string.xc_01169):"");
                } else if (TextUtils.equals(globalStatus, "process_x_user_collection_waiting")) {
                    // Uses costStr with buyCur, rather than the amountStr with sellCur used by the
                    // defaults.
                    transferText = String.format(context.getResources().getString(R.string.xt_remit_wait_for_receive_detailed), order.costStr, order.buyCur);
                }
                break;
            case "complete":
                // complete changes texts only for process_completed; any other global state under
                // complete keeps the pending defaults. The headline embeds the app name from
                // XTransferManager, and the prompt appends a channel suffix from a different
                // resource than the default prompt uses.
                if (TextUtils.equals(globalStatus, "process_completed")) {
                    oneOff = String.format(context.getResources().getString(R.string.xtransfer_transfer_complete_message), XTransferManager.getInstance().getAppName());
                    transferText = String.format(context.getResources().getString(R.string.xtransfer_from_who_transfered_who),
                            order.amountStr + " " + order.sellCur + " ", " " + order.buyCur + " ")
                            + (TextUtils.equals(channel, "curfex")?context.getResources().getString(R.string.xc_01170):"");
                }
                break;
            // refund_add and refund share texts; the refund day count is passed as an int
            // directly, while the other day counts are converted to strings first.
            case "refund_add":
            case "refund":
                // Every global state under refund_add or refund gets these texts, since no
                // globalStatus test applies here.
                oneOff = context.getResources().getString(R.string.xtransfer_refund_your_account);
                transferText = String.format(context.getResources().getString(R.string.xtransfer_refund_prompt), TimeFormatUtils.calcDays(predictRefundingTime));
                break;
        }

        // Held in a SpannableStringBuilder so the order number can be replaced by underlined span
        // text below while the rest stays plain.
        SpannableStringBuilder tips = new SpannableStringBuilder(transferText);

        // Only the non-detail path adds the order number: the formatted xc_01106 text is appended,
        // then the range from the first occurrence of orderNo in the whole builder up to, but
        // excluding, the final character is replaced with orderNo underlined. This relies on
        // orderNo appearing; an indexOf of -1 would make replace throw. Example: "P" plus appended
        // "No.123)" gives "PNo.123)", indexOf("123") is 4, length-1 is 7, so "123" is underlined
        // and ")" stays.
        if (!isDetail) {
            tips.append(String.format(context.getString(R.string.xc_01106), orderNo));
            tips.replace(tips.toString().indexOf(orderNo), tips.length() - 1, Html.fromHtml("<u>" + orderNo + "</u>"));

        }

        // Element 0 is a plain String headline and element 1 the Spannable prompt; returning
        // CharSequence lets the underline span survive.
        return new CharSequence[]{
                oneOff,
                tips
        };
    }

    /**
     * List-screen entry point: unpacks OrderStatusData and passes isDetail false, so the prompt
     * carries the underlined order number. The response and its orderStatusData are dereferenced
     * directly and must be non-null.
     */
    public static CharSequence[] getStatusTexts(Context context, OrderStatusResponse orderStatusResponse) {
        OrderStatusData orderStatusData = orderStatusResponse.orderStatusData;
        Order order = orderStatusData.order;
        String status = orderStatusData.status;
        String globalStatus = orderStatusData.globalStatus;
        return buildStatusTexts(
                context, order, orderStatusData.orderNo, status, globalStatus,
                orderStatusData.predictConfirmingTime,
                orderStatusData.predictTransferringTime,
                orderStatusData.predictRefundingTime,
                false,
                orderStatusData.channel
        );
    }

    /**
     * Detail-screen entry point: the same unpacking from OrderDetailData, but with isDetail true,
     * so the prompt omits the order number.
     */
    public static CharSequence[] getDetailStatusTexts(Context context, OrderDetailResponse orderDetailResponse) {
        OrderDetailData orderStatusData = orderDetailResponse.orderDetailData;
        String status = orderStatusData.status;
        String globalStatus = orderStatusData.globalStatus;
        return buildStatusTexts(
                context, orderStatusData.order, orderStatusData.orderNo, status, globalStatus,
                orderStatusData.predictConfirmingTime,
                orderStatusData.predictTransferringTime,
                orderStatusData.predictRefundingTime,
                true,
                orderStatusData.channel
        );
    }


    // returns the title, the subtitle, the time text color and the status flag of a history item
    public static CharSequence[] buildHistoryItemTexts(
            Context context,
            String transferErrorReason,
            String updateFailDes,
            OrderStatusHistoriesItemData histories,
            String amount,
            String sellCur,
            String buyCur,
            int predictConfirmingTime,
            int predictTransferringTime,
            int predictRefundingTime,
            boolean isDetail,
            boolean isOnlyxItem,
            String orderNoTitle
    ) {
        // Starts from an empty action text, color "#4692ff", flag "1" and the creation time as the
        // subtitle, and each status/globalStatus branch overrides some of these. For unmatched
        // global states under transfer, confirm, x_transfer_user, refund_add and refund, isDetail
        // selects the abnormal-status texts, while list rows get color "#2b3038" and flag "2".
        // isOnlyxItem and orderNoTitle matter only for x_transfer_user.
        String status = histories.status;
        String globalStatus = histories.globalStatus;
        String actionText = "";
        String timeTextColor = "#4692ff";
        String statusTextColor = "1";
        // histories.created must be non-null; its "T" separator is replaced by a space before
        // TimeFormatHelper.formatUtcToLocalDateTime converts it, e.g. the pattern
        // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
        CharSequence timeText = TimeFormatHelper.formatUtcToLocalDateTime(histories.created.replace("T", " "));

        // A null status throws on the String switch; unknown statuses reach default and show the
        // abnormal-status texts whether or not isDetail is set.
        switch (status) {
            case "publish":
                // publish rows keep the timestamp and only change color and flag.
                timeTextColor = "#2b3038";
                statusTextColor = "2";
                break;
            case "transfer":
                // process_x_transferring replaces the timestamp with a fixed prompt, so the row
                // shows no creation time.
                if (TextUtils.equals(globalStatus, "process_x_transferring")) {
                    actionText = context.getResources().getString(R.string.xtransfer_according_to_the_transfer_prompt);
                    timeText = context.getResources().getString(R.string.xtransfer_complete_the_transfer_within_the_limited_time);
                } else if (TextUtils.equals(globalStatus, "process_cancel")) {
                    // Cancel and expired rows share color "#f9727f" and flag "3", and differ only
                    // in title.
                    actionText = context.getResources().getString(R.string.xtransfer_cancel_transfered);
                    timeTextColor = "#f9727f";
                    statusTextColor = "3";
                } else if (TextUtils.equals(globalStatus, "process_expired")) {
                    actionText = context.getResources().getString(R.string.xtransfer_order_expired);
                    timeTextColor = "#f9727f";
                    statusTextColor = "3";
                }  else if (TextUtils.equals(globalStatus, "process_x_kyc_processing")) {
                    actionText = context.getResources().getString(R.string.xtransfer_verifying_identity_information);
                    int time = TimeFormatUtils.calcDays(predictRefundingTime);
                    if(time  > 0){
                        timeText = String.format(context.getResources().getString(R.string.xtransfer_kyc_in_the_review_order_process_subtitle), time + "");
                    }else {
                        timeText = context.getResources().getString(R.string.xtransfer_supplement_receive_identity_information_prompt);
                    }
                } else if (TextUtils.equals(globalStatus, "process_x_kyc_failed")) {
                    actionText = context.getResources().getString(R.string.xtransfer_status_kyc_fail);
                    if (!TextUtils.isEmpty(updateFailDes)) {
                        timeText = updateFailDes;
                        statusTextColor = "4";
                    } else {
                        statusTextColor = "1";
                    }
                    timeTextColor = "#f9727f";
                } else if (TextUtils.equals(globalStatus, "process_x_native_payment_adding")) {
                    if (TextUtils.equals(sellCur + buyCur, "JPYCNY")) {
                        actionText = String.format(context.getResources().getString(R.string.xtransfer_supplement_account_title), CurrencyRegionHelper.getRegionName(context, "JPY"));
                        timeText = String.format(context.getResources().getString(R.string.xtransfer_provide_account_tips), CurrencyRegionHelper.getRegionName(context, "JPY"));
                    } else if (TextUtils.equals(sellCur + buyCur, "AUDCNY")) {
                        actionText = String.format(context.getResources().getString(R.string.xtransfer_supplement_account_title), CurrencyRegionHelper.getRegionName(context, "AUD"));
                        timeText = String.format(context.getResources().getString(R.string.xtransfer_provide_account_tips), CurrencyRegionHelper.getRegionName(context, "AUD"));
                    }
                } else if (TextUtils.equals(globalStatus, "process_x_payment_adding")) {
                    actionText = context.getResources().getString(R.string.xtransfer_supplement_receive_identity_information);
                    timeText = context.getResources().getString(R.string.xtransfer_supplement_receive_identity_information_prompt);
                } else if (TextUtils.equals(globalStatus, "process_x_kyc_residential_address_needing")) {
                    actionText = context.getResources().getString(R.string.xtransfer_status_update_remitter_identity_information_title);
                    timeText = context.getResources().getString(R.string.xtransfer_status_update_remitter_identity_information_subtitle);
                } else if(isDetail){
                    actionText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_title);
                    timeText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_subtitle);
                } else {
                    timeTextColor = "#2b3038";
                    statusTextColor = "2";
                }
                break;
            case "confirm":
                // process_x_confirming shows a day count from predictConfirmingTime only when it
                // is positive; otherwise the subtitle is blanked instead of being left as the
                // timestamp.
                if (TextUtils.equals(globalStatus, "process_x_confirming")) {
                    actionText = context.getResources().getString(R.string.xtransfer_checking_transfer_situation);
                    int time = TimeFormatUtils.calcDays(predictConfirmingTime);
                    if(time  > 0){
                        timeText = String.format(context.getResources().getString(R.string.xc_00586), time + "");
                    }else {
                        timeText = "";
                    }
                } else if (TextUtils.equals(globalStatus, "process_x_confirmed")) {
                    // Confirmed rows put amount and sellCur in the title and blank the subtitle.
                    actionText = String.format(context.getResources().getString(R.string.xtransfer_had_arrived_money), amount, sellCur);
                    timeText = "";
                    timeTextColor = "#2b3038";
                    statusTextColor = "2";
                } else if (TextUtils.equals(globalStatus, "process_cancel")) {
                    // A cancel under confirm uses flag "4", unlike the "3" used for cancels under
                    // transfer and x_transfer_user.
                    actionText = context.getResources().getString(R.string.xtransfer_money_no_arrived);
                    timeText = context.getResources().getString(R.string.xtransfer_no_receive_tansfer_for_xcurrency);
                    timeTextColor = "#f9727f";
                    statusTextColor = "4";
                } else if(isDetail){
                    actionText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_title);
                    timeText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_subtitle);
                } else {
                    timeTextColor = "#2b3038";
                    statusTextColor = "2";
                }
                break;
            case "x_transfer_user":
                // Collection waiting always uses the help notice built from orderNoTitle;
                // transferring uses it only when isOnlyxItem is set, and otherwise shows a
                // positive predictTransferringTime day count or an empty subtitle. Neither branch
                // sets a title.
                if (TextUtils.equals(globalStatus, "process_x_user_collection_waiting")) {
                    timeText = LinkSpanHelper.buildHelpNotice(context, orderNoTitle);
                } else if (TextUtils.equals(globalStatus, "process_x_user_transferring")) {
                    if(isOnlyxItem){
                        timeText = LinkSpanHelper.buildHelpNotice(context,orderNoTitle);
                    } else {
                        int time = TimeFormatUtils.calcDays(predictTransferringTime);
                        if(time  > 0){
                            timeText = String.format(context.getResources().getString(R.string.xtransfer_transfer_receive_people_order_process_subtitle), time + "");
                        }else {
                            timeText = "";
                        }
                    }
                } else if (TextUtils.equals(globalStatus, "process_cancel")) {
                    actionText = context.getResources().getString(R.string.xtransfer_cancel_transfered);
                    timeText = context.getResources().getString(R.string.xtransfer_try_to_reorder);
                    timeTextColor = "#f9727f";
                    statusTextColor = "3";
                } else if (TextUtils.equals(globalStatus, "process_x_user_payment_error")) {
                    actionText = context.getResources().getString(R.string.xtransfer_receive_account_info_failed);
                    // The raw transferErrorReason is the fallback subtitle; the three known reason
                    // codes are replaced by localized descriptions, any other value is shown as it
                    // is, and a null reason leaves a null subtitle.
                    timeText = transferErrorReason;
                    if(TextUtils.equals("reason_user_bank_error",transferErrorReason)){
                        timeText = context.getResources().getString(R.string.xtransfer_receive_account_info_failed_describe);
                    } else if(TextUtils.equals("reason_user_img_failed",transferErrorReason)){
                        timeText = context.getResources().getString(R.string.xtransfer_receive_account_identification_failed_describe);
                    } else if(TextUtils.equals("reason_user_sensitive",transferErrorReason)){
                        timeText = context.getResources().getString(R.string.xtransfer_receive_account_identity_sensitive_describe);
                    }
                    timeTextColor = "#f9727f";
                    statusTextColor = "4";
                } else if(isDetail){
                    actionText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_title);
                    timeText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_subtitle);
                } else {
                    timeTextColor = "#2b3038";
                    statusTextColor = "2";
                }
                break;
            // complete never changes texts; the timestamp stays, with color "#2b3038" and flag
            // "2".
            case "complete":
                timeTextColor = "#2b3038";
                statusTextColor = "2";
                break;
            case "refund_add":
                // process_refund_adding puts the app name into the refund-account prompt and keeps
                // the default color and flag. The next condition also catches every list row, so
                // the last branch runs only on a detail screen with an unlisted global state; e.g.
                // isDetail false with any other globalStatus gives flag "2".
                if (TextUtils.equals(globalStatus, "process_refund_adding")) {
                    timeText = String.format(context.getResources().getString(R.string.xtransfer_please_submit_refund_account),  XTransferManager.getInstance().getAppName());
                } else if (TextUtils.equals(globalStatus, "process_refund_added") || !isDetail) {
                    timeTextColor = "#2b3038";
                    statusTextColor = "2";
                } else if(isDetail){
                    actionText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_title);
                    timeText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_subtitle);
                }
                break;
            case "refund":
                // refund mirrors refund_add: refunding blanks the subtitle, refunded or any list
                // row gets flag "2", and only detail rows with another global state see the
                // abnormal texts.
                if (TextUtils.equals(globalStatus, "process_refunding")) {
                    timeText = "";
                } else if (TextUtils.equals(globalStatus, "process_refunded") || !isDetail) {
                    timeTextColor = "#2b3038";
                    statusTextColor = "2";
                } else if(isDetail){
                    actionText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_title);
                    timeText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_subtitle);
                }
                break;
            default:
                actionText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_title);
                timeText = context.getResources().getString(R.string.xtransfer_order_status_abnormal_subtitle);
                break;
        }

        // Color and flag travel as Strings inside the CharSequence array, so callers read elements
        // 2 and 3 as text.
        return new CharSequence[]{actionText, timeText, timeTextColor, statusTextColor};
    }


    /**
     * Builds the labels of the progress timeline. Refund statuses give exactly two steps, and
     * every other status gives exactly five: create, complete transfer, two middle steps chosen by
     * globalStatus, and a final completion step. Example: status "transfer" with
     * "process_x_transferring" gives create, complete transfer, check arrival, transfer to
     * receiver, transferred complete.
     */
    public static List<String> buildTimelineSteps(Context context, OrderStatusResponse orderStatusResponse) {
        OrderStatusData orderStatusData = orderStatusResponse.orderStatusData;
        Order order = orderStatusData.order;
        String status = orderStatusData.status;
        String globalStatus = orderStatusData.globalStatus;
        List<String> steps = new ArrayList<>();
        // For refund_add, only process_refund_adding starts with the add-refund-account step; any
        // other global state shows apply and refunding-to-you.
        if (TextUtils.equals(status, "refund_add")) {
            if (TextUtils.equals(globalStatus, "process_refund_adding")) {
                steps.add(context.getResources().getString(R.string.xtransfer_add_refund_account));
                steps.add(context.getResources().getString(R.string.xtransfer_refund_complete));
            } else {
                steps.add(context.getResources().getString(R.string.xtransfer_refund_to_apply));
                steps.add(context.getResources().getString(R.string.xtransfer_refunding_to_you));
            }
        } else if (TextUtils.equals(status, "refund")) {
            // For refund, the second step is refunding-to-you during process_refunding and
            // refund-complete for any other global state.
            if (TextUtils.equals(globalStatus, "process_refunding")) {
                steps.add(context.getResources().getString(R.string.xtransfer_refund_to_apply));
                steps.add(context.getResources().getString(R.string.xtransfer_refunding_to_you));
            } else {
                steps.add(context.getResources().getString(R.string.xtransfer_refund_to_apply));
                steps.add(context.getResources().getString(R.string.xtransfer_refund_complete));
            }
        } else {
            steps.add(context.getResources().getString(R.string.xtransfer_create_order));
            steps.add(context.getResources().getString(R.string.xtransfer_complete_transfer));
            // For these three global states the third step formats amountStr and sellCur, and the
            // fourth is picked by which one matched.
            if (TextUtils.equals(globalStatus, "process_x_user_transferring") || TextUtils.equals(globalStatus, "process_completed") ||
                    TextUtils.equals(globalStatus, "process_x_user_collection_waiting")) {
                steps.add(String.format(context.getResources().getString(R.string.xtransfer_had_arrived_money), order.amountStr, order.sellCur));
                if (TextUtils.equals(globalStatus, "process_x_user_transferring")) {
                    // Dynamic order types, as judged by FeeCalculator.isDynamic, show the xc_01120
                    // text in place of the amount and an empty currency; other types show costStr
                    // with a leading space and buyCur.
                    if(FeeCalculator.isDynamic(orderStatusResponse.orderStatusData.type)) {
                        steps.add(String.format(context.getResources().getString(R.string.xtransfer_transferring_to_receive_people), context.getResources().getString(R.string.xc_01120) , ""));
                    } else {
                        steps.add(String.format(context.getResources().getString(R.string.xtransfer_transferring_to_receive_people), " " + order.costStr, order.buyCur));
                    }
                } else if (TextUtils.equals(globalStatus, "process_x_user_collection_waiting")) {
                    steps.add(String.format(context.getResources().getString(R.string.xt_remit_wait_for_receive_detailed), order.costStr, order.buyCur));
                } else {
                    // Only process_completed reaches here; payment must be non-null, and a
                    // category equal to the literal checked here selects its own end-step
                    // template.
                    if(TextUtils.equals(orderStatusResponse.orderStatusData.payment.getCategory(),"alipay")) {
                        steps.add(String.format(context.getResources().getString(R.string.xt_remit_order_status_alipay_end), order.costStr, order.buyCur));
                    } else {
                        steps.add(String.format(context.getResources().getString(R.string.xtransfer_had_transfer_money_receive_people), order.costStr, order.buyCur));
                    }
                }
            } else {
                // All other global states show the generic check-arrival and transfer-to-receiver
                // steps.
                steps.add(context.getResources().getString(R.string.xtransfer_check_arrival_to_account));
                steps.add(context.getResources().getString(R.string.xtransfer_transfer_to_receive_people));
            }
            // Every non-refund timeline ends with the same completion step.
            steps.add(context.getResources().getString(R.string.xtransfer_transferred_complete));
        }
        return steps;
    }

    /**
     * Builds the action buttons for a history item as key-to-label pairs. LinkedHashMap keeps
     * insertion order, so the status-specific action comes first, then key "2", then two metadata
     * entries holding the raw status and globalStatus. Each branch adds at most one action, and
     * showContact adds the "1_9" entry only where no specific action matched.
     */
    public static LinkedHashMap<String, String> buildActionMap(Context context, String fromCurrency, String updateFailDes, OrderStatusHistoriesItemData histories, boolean showContact) {
        LinkedHashMap<String, String> actionMap = new LinkedHashMap<>();

        String status = histories.status;
        String globalStatus = histories.globalStatus;

        // A null status throws on the switch; unlisted statuses always get the "1_9" entry
        // regardless of showContact.
        switch (status) {
            case "publish":
                break;
            case "transfer":
                if (TextUtils.equals(globalStatus, "process_x_transferring")) {
                    // The label is the same in all three branches; only the key differs, "1_1" for
                    // CNY and "1_2" for AUD and every other currency.
                    if (TextUtils.equals(fromCurrency, "CNY")) {
                        actionMap.put("1_1", context.getResources().getString(R.string.xtransfer_pay_now));
                    } else if (TextUtils.equals(fromCurrency,"AUD")) {
                        actionMap.put("1_2", context.getResources().getString(R.string.xtransfer_pay_now));
                    } else {
                        actionMap.put("1_2", context.getResources().getString(R.string.xtransfer_pay_now));
                    }
                } else if (TextUtils.equals(globalStatus, "process_cancel")) {
                    // Cancel and expired both map to "1_3" with the reorder label.
                    actionMap.put("1_3", context.getResources().getString(R.string.xtransfer_reorder));
                } else if (TextUtils.equals(globalStatus, "process_expired")) {
                    actionMap.put("1_3", context.getResources().getString(R.string.xtransfer_reorder));
                } else if(TextUtils.equals(globalStatus, "process_x_payment_adding")) {
                    actionMap.put("1_5", context.getResources().getString(R.string.xtransfer_supplement_receive_identity_information));
                } else if (TextUtils.equals(globalStatus, "process_x_kyc_failed")) {
                    actionMap.put("1_6", context.getResources().getString(R.string.xtransfer_resubmit_kyc));
                } else if (TextUtils.equals(globalStatus, "process_x_native_payment_adding")) {
                    actionMap.put("1_10", context.getResources().getString(R.string.xtransfer_supplement_self_account_title));
                } else if (TextUtils.equals(globalStatus, "process_x_kyc_residential_address_needing")) {
                    actionMap.put("1_11", context.getResources().getString(R.string.xtransfer_status_update_remitter_identity_information_title));
                } else if (showContact) {
                    actionMap.put("1_9", context.getResources().getString(R.string.xtransfer_contact_custom_service));
                }
                break;
            // confirming gets the share entry "1_12", cancel gets "1_3", and anything else gets
            // contact only when showContact is set.
            case "confirm":
                // 分享
                if (TextUtils.equals(globalStatus, "process_x_confirming")) {
                    actionMap.put("1_12", context.getResources().getString(R.string.xt_remit_share_free));
                } else if (TextUtils.equals(globalStatus, "process_cancel")) {
                    actionMap.put("1_3", context.getResources().getString(R.string.xtransfer_reorder));
                } else if (showContact) {
                    actionMap.put("1_9", context.getResources().getString(R.string.xtransfer_contact_custom_service));
                }
                break;
            case "x_transfer_user":
                // Both user-side waiting states share the "1_12" entry.
                if (TextUtils.equals(globalStatus, "process_x_user_transferring") || TextUtils.equals(globalStatus, "process_x_user_collection_waiting")) {
                    actionMap.put("1_12", context.getResources().getString(R.string.xt_remit_share_free));
                } else if (TextUtils.equals(globalStatus, "process_cancel")) {
                    actionMap.put("1_3", context.getResources().getString(R.string.xtransfer_reorder));
                } else if (TextUtils.equals(globalStatus, "process_x_user_payment_error")) {
                    // Defaults to key "1_7" and switches to "1_8" when updateFailDes equals the
                    // image-failure reason code; here the code is compared against updateFailDes,
                    // whereas buildHistoryItemTexts compares its reason codes against
                    // transferErrorReason.
                    String msg = context.getResources().getString(R.string.xtransfer_reselect_recieve_account);
                    String type = "1_7";
                    if(TextUtils.equals("reason_user_img_failed",updateFailDes)) {
                        msg = context.getResources().getString(R.string.xtransfer_resubmit_identify_certificate_photo);
                        type = "1_8";
                    }
                    actionMap.put(type, msg);
                } else if (showContact) {
                    actionMap.put("1_9", context.getResources().getString(R.string.xtransfer_contact_custom_service));
                }
                break;
            case "complete":
                if (TextUtils.equals(globalStatus, "process_completed")) {
                    actionMap.put("1_12", context.getResources().getString(R.string.xt_remit_share_free));
                }
                break;
            case "refund_add":
                // process_refund_adding adds the contact entry even when showContact is false;
                // other refund_add states need showContact.
                if (TextUtils.equals(globalStatus, "process_refund_adding")) {
                    actionMap.put("1_9", context.getResources().getString(R.string.xtransfer_contact_custom_service));
                } else if (showContact) {
                    actionMap.put("1_9", context.getResources().getString(R.string.xtransfer_contact_custom_service));
                }
                break;
            // refund adds no specific action, leaving only "2" and the metadata entries.
            case "refund":
                break;
            default:
                actionMap.put("1_9", context.getResources().getString(R.string.xtransfer_contact_custom_service));
                break;
        }

        // always show
        actionMap.put("2", context.getResources().getString(R.string.xtransfer_look_order_detail));
        // Metadata is stored in the same map as the labels, so anything iterating the map for
        // buttons meets these two keys after "2"; a null globalStatus is stored as a null value.
        actionMap.put("status", status);
        actionMap.put("globalStatus", globalStatus);

        return actionMap;
    }

    /**
     * Returns true only for publish, and for transfer with process_x_transferring or
     * process_x_kyc_processing; every other pair gives false, and a null status throws on the
     * switch.
     */
    public static boolean shouldShowAction(OrderStatusData orderStatusData) {
        String status = orderStatusData.status;
        String globalStatus = orderStatusData.globalStatus;

        switch (status) {
            case "publish":
                return true;
            case "transfer":
                if (TextUtils.equals(globalStatus, "process_x_transferring")) {
                    return true;
                } else if(TextUtils.equals(globalStatus, "process_x_kyc_processing")) {
                    return true;
                }
            // Other transfer global states fall through into this case's break and end at the
            // final return false.
            case "confirm":
            case "x_transfer_user":
                break;
            case "complete":
            case "refund_add":
            case "refund":
            default:
                break;
        }

        return false;
    }


    /**
     * Produces the list label and color string for one history order by switching on globalStatus
     * alone; status is consulted only for process_cancel. Unmatched global states get the
     * abnormal-status title, and the color stays "#a1a7ab" unless a branch sets it.
     * getGlobalStatus must be non-null for the switch.
     */
    public static String[] getOneOrderStatus(Context context, OneOrder oneOrder) {

        // display
        String tips = "";
        // color
        String color = "#a1a7ab";

        // Only published/transferring, collection waiting, refund adding, payment adding and a
        // cancel under confirm change the color.
        switch (oneOrder.getGlobalStatus()) {
            case "process_published":
            case "process_x_transferring":
                tips = context.getResources().getString(R.string.xtransfer_according_to_the_transfer_prompt);
                color = "#4692ff";
                break;
            case "process_x_transferred":
            case "process_x_confirming":
                tips = context.getResources().getString(R.string.xtransfer_checking_transfer_situation);
                break;
            case "process_x_confirmed":
                tips = String.format(context.getResources().getString(R.string.xtransfer_receive_your_transfer), "");
                break;
            case "process_x_user_transferring":
                tips = context.getResources().getString(R.string.xtransfer_transferring);
                break;
            case "process_x_user_collection_waiting":
                tips = context.getResources().getString(R.string.xt_remit_wait_for_receive);
                color = "#4692ff";
                break;
            case "process_x_user_transferred":
            case "process_completed":
                tips = context.getResources().getString(R.string.xtransfer_transfer_complete);
                break;
            case "process_refund_adding":
                tips = context.getResources().getString(R.string.xtransfer_refunding);
                color = "#4692ff";
                break;
            case "process_refund_added":
            case "process_refunding":
                tips = context.getResources().getString(R.string.xtransfer_refunding_to_you);
                break;
            case "process_refunded":
                tips = context.getResources().getString(R.string.xtransfer_refund_complete);
                break;
            case "process_expired":
                tips = context.getString(R.string.xtransfer_order_expired);
                break;
            case "process_cancel":
                // A cancel while in confirm gets its own text and color "#f9727f"; cancels in any
                // other status use the generic cancel text with the default color.
                if (TextUtils.equals(oneOrder.getStatus(), "confirm")) {
                    tips = context.getResources().getString(R.string.xtransfer_money_no_arrived);
                    color = "#f9727f";
                } else {
                    tips = context.getResources().getString(R.string.xtransfer_transfer_cancel);
                }
                break;
            case "process_x_kyc_processing":
                tips = context.getString(R.string.xtransfer_verifying_identity_information);
                break;
            case "process_x_kyc_failed":
                tips = context.getString(R.string.xtransfer_status_kyc_fail);
                break;
            case "process_x_native_payment_adding":
                // Same JPYCNY/AUDCNY matching as buildHistoryItemTexts; other pairs return an
                // empty label. getOrder must be non-null here.
                if (TextUtils.equals(oneOrder.getOrder().sellCur + oneOrder.getOrder().buyCur, "JPYCNY")) {
                    tips = String.format(context.getResources().getString(R.string.xtransfer_supplement_account_title), CurrencyRegionHelper.getRegionName(context, "JPY"));
                } else if (TextUtils.equals(oneOrder.getOrder().sellCur + oneOrder.getOrder().buyCur, "AUDCNY")) {
                    tips = String.format(context.getResources().getString(R.string.xtransfer_supplement_account_title), CurrencyRegionHelper.getRegionName(context, "AUD"));
                }
                break;
            case "process_x_payment_adding":
                tips = context.getString(R.string.xtransfer_supplement_receive_identity_information);
                color = "#4692ff";
                break;
            case "process_x_user_payment_error":
                tips = context.getString(R.string.xtransfer_receive_account_info_remit_failed);
                break;
            case "process_x_kyc_residential_address_needing":
                tips = context.getResources().getString(R.string.xtransfer_status_update_remitter_identity_information_title);
                break;
            default:
                tips = context.getString(R.string.xtransfer_order_status_abnormal_title);
                break;
        }

        return new String[]{tips, color};
    }

    /**
     * Builds the detail header label and color. The default label is the weekday-count text from
     * predictTransferringTime with color "#ffb63d", and branches replace the label, the color or
     * both. Example: "process_x_confirming" hits default, keeps the weekday text and switches the
     * color to "#1A1E24".
     */
    public static String[] getDetailStatusLabel(Context context, OrderDetailResponse orderDetailResponse) {

        String globalStatus = orderDetailResponse.orderDetailData.globalStatus;
        String tips = String.format(context.getResources().getString(R.string.xtransfer_any_week_day), TimeFormatUtils.calcDays(orderDetailResponse.orderDetailData.predictTransferringTime) + "");

        String color = "#ffb63d";
        switch (globalStatus) {
            case "process_completed":
            case "process_x_user_transferred":
                // Finished orders show a formatted date: updated for dynamic types and created
                // otherwise, both through TimeFormatUtils.formatDate.
                if(FeeCalculator.isDynamic(orderDetailResponse.orderDetailData.type)) {
                    tips = TimeFormatUtils.formatDate(orderDetailResponse.orderDetailData.updated);
                } else {
                    tips = TimeFormatUtils.formatDate(orderDetailResponse.orderDetailData.created);
                }
                color = "#1A1E24";
                break;
            // process_x_kyc_failed has no body of its own and falls through to the cancelled
            // label, keeping the default color.
            case "process_x_kyc_failed":
                // 取消订单，订单过期
            case "process_cancel":
            case "process_expired":
                tips = context.getResources().getString(R.string.xtransfer_has_cancel_order);
                break;
            // 退款已申请
            case "process_refund_added":
            // All four refund states share the refund-applied label and keep the default color.
            case "process_refund_adding":
            case "process_refunding":
            case "process_refunded":
                tips = context.getResources().getString(R.string.xtransfer_has_apply_to_refund);
                break;
            default:
                color = "#1A1E24";
                break;
        }

        return new String[]{tips, color};
    }


    /**
     * Lowercases fromCurrency and appends "-share" to the guide base, e.g. "EUR" gives a path
     * ending in "eur-share"; a null currency throws, and toLowerCase uses the default locale.
     */
    public static String getShareGuideUrl(String fromCurrency) {
        return "https://guide.transfer-app.example/".concat(fromCurrency.toLowerCase()).concat("-share");
    }

    /**
     * Returns an empty string when either argument is null or empty; otherwise it appends the
     * lowercased currency, the literal "0", the language and ".png", e.g. "AUD" with "en" gives
     * the file name "aud0en.png".
     */
    public static String getGuideImageUrl(String fromCurrency, String language) {
        if (TextUtils.isEmpty(fromCurrency) || TextUtils.isEmpty(language)) {
            return "";
        }

        return "https://guide.transfer-app.example/".concat(fromCurrency.toLowerCase()).concat("0").concat(language).concat(".png");
    }

    /**
     * Each getter reads its flag through SharedPrefs.getBooleanDefaultTrue, and each setter below
     * writes the identical key string, spacing included, so a getter and its setter stay paired
     * only while both literals match exactly.
     */
    public static boolean isEurFirst(Context context) {
        return SharedPrefs.getBooleanDefaultTrue(context, "KEY_ KEY_TRANSFER_EUR_ISFIRST");
    }

    public static boolean isJpyFirst(Context context) {
        return SharedPrefs.getBooleanDefaultTrue(context, "KEY_TRANSFER_JPY_ISFIRST");
    }

    /**
     * Reads the same key that setAudFirst writes.
     */
    public static boolean isAudFirst(Context context) {
        return SharedPrefs.getBooleanDefaultTrue(context, "KEY_ KEY_TRANSFER_AUD_ISFIRST");
    }

    /**
     * Writes the same key that isEurFirst reads.
     */
    public static void setEurFirst(Context context, boolean isFirst) {
        SharedPrefs.putBoolean(context, "KEY_ KEY_TRANSFER_EUR_ISFIRST", isFirst);
    }

    /**
     * Writes the same key that isJpyFirst reads.
     */
    public static void setJpyFirst(Context context, boolean isFirst) {
        SharedPrefs.putBoolean(context, "KEY_TRANSFER_JPY_ISFIRST", isFirst);
    }

    public static void setAudFirst(Context context, boolean isFirst) {
        SharedPrefs.putBoolean(context, "KEY_ KEY_TRANSFER_AUD_ISFIRST", isFirst);
    }

    /**
     * Passes the page address and a localized title as the KEY_WEB_URL and KEY_WEB_TITLE extras to
     * XTransferWebActivity and starts it from the given context.
     */
    public static void openEurTransferGuide(Context context) {
        String url = "https://guide.transfer-app.example/remark_detail/eur";
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_TITLE", context.getResources().getString(R.string.xtransfer_transfer_guide));
        context.startActivity(intent);
    }

    /**
     * Same launch pattern, with the EUR remark guide page and the remark-edit title resource.
     */
    public static void openEurRemarkGuide(Context context) {
        String url = "https://guide.transfer-app.example/remark_eur";
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_TITLE", context.getResources().getString(R.string.xtransfer_howto_edit_remarks_number));
        context.startActivity(intent);
    }

    /**
     * Maps payType "bank" to "ebank" and leaves "payid" and any other value unchanged before
     * appending it, unencoded, as the name query parameter; e.g. "bank" gives "?name=ebank". A
     * null payType throws on the switch.
     */
    public static void openAudDetailGuide(Context context, String payType) {
        String type = payType;
        switch (payType) {
            case "bank":
                type = "ebank";
                break;
            case "payid":
                type = "payid";
                break;
            default:
                break;
        }
        String url = "https://guide.transfer-app.example/remark_detail/aud?name=" + type;
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_TITLE", context.getResources().getString(R.string.xtransfer_transfer_guide));
        context.startActivity(intent);
    }

    /**
     * Same payType mapping as openAudDetailGuide, but it targets the AUD remark page with the
     * remark-edit title.
     */
    public static void openAudRemarkGuide(Context context, String payType) {
        String type = payType;
        switch (payType) {
            case "bank":
                type = "ebank";
                break;
            case "payid":
                type = "payid";
                break;
            default:
                break;
        }
        String url = "https://guide.transfer-app.example/remark_aud?name=" + type;
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_TITLE", context.getResources().getString(R.string.xtransfer_howto_edit_remarks_number));
        context.startActivity(intent);
    }

    /**
     * The JPY remark guide takes no payType and uses its own title resource.
     */
    public static void openJpyRemarkGuide(Context context) {
        String url = "https://guide.transfer-app.example/remark_jpy";
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_TITLE", context.getResources().getString(R.string.xtransfer_howto_edit_dependentperson));
        context.startActivity(intent);
    }
}
