/*
 * Holds process-wide static state about the promotional activity currently in effect and derives a
 * status string and rate checks from it. updateRate has to run first: it stores the activity name
 * from price data, turns the activity on for exactly three known names, and fills fixed numerator
 * and denominator texts and ints for that name. getActivityStatus, matchesCurrentRate and
 * isRateMatch then read those fields, while isExactRate compares with hardcoded values and ignores
 * the state. A static TextDialog reference lets showKnowDialog and dismissKnowDialog be called
 * from different places.
 */
package com.velreria.xtransfer.feature.fee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.R;

public class ActivityState {
    public static String currentActName = "";   //当前正在参与的活动名称
    public static boolean isActivityOn;  //当前是否有活动正在参与
    public static boolean isLoginParticipated; //是否已经登陆且已经参与活动了，true :当前登陆且已有参与
    public static boolean isOldUser;  //当前是否是老用户
    public static String rateNumeratorText = "";  //当前活动利率的分子
    public static String rateDenominatorText = ""; //当前活动利率的分母的字符串
    /**
     * Parsed from the numerator text in updateRate; 0 after a reset or for an unknown activity
     * name.
     */
    public static int rateNumerator;  //当前活动利率的分子
    public static int rateDenominator; //当前活动利率的分母的数字

    //更新活动利率等状态
    public static void updateRate(OnePriceData data) {
        // Both the data and its rate must be present; otherwise every field is reset to empty or
        // zero, which leaves isActivityOn false.
        if (data != null && data.getRate() != null) {
            currentActName = data.getRate().getActName();
            // Only these three names turn the activity on; any other name, including null, is
            // still stored but leaves isActivityOn false and both rates at 0.
            isActivityOn = TextUtils.equals(currentActName, "omipay_second_act") || TextUtils.equals(currentActName, "easyeuro_first_act") || TextUtils.equals(currentActName, "easypay_three_act");
            // Within this class these flags are only ever set to false, so right after an update
            // with a known activity the status is ACTIVITYON_LOGIN_NOT_PARTICIPATE_STATUS.
            isLoginParticipated = false;
            isOldUser = false;

            //活动利率使用固定值
            rateNumeratorText = getRateNumeratorText();
            // The getters return only 10, 1, 100 or 0 as text, so Integer.valueOf cannot fail
            // here. Example: easyeuro_first_act gives texts 1 and 100 and ints 1 and 100.
            rateNumerator = Integer.valueOf(rateNumeratorText);
            rateDenominatorText = getRateDenominatorText();
            rateDenominator = Integer.valueOf(rateDenominatorText);

            getPathPrefix();
            getRulesPath();
        } else {
            currentActName = "";
            isActivityOn = false;
            isLoginParticipated = false;
            isOldUser = false;
            rateNumeratorText = "";
            rateDenominatorText = "";
            rateNumerator = 0;
            rateDenominator = 0;
        }
    }

    //获取当前活动规则的地址
    private static String getRulesPath() {
        // Maps each of the three activity names to its rules path; any other name, including an
        // empty one, yields an empty string.
        String url = "";
        if (TextUtils.equals(currentActName, "omipay_second_act")) {
            url = "/australia/rules?";
        } else if (TextUtils.equals(currentActName, "easyeuro_first_act")) {
            url = "/eur/rules?";
        } else if (TextUtils.equals(currentActName, "easypay_three_act")) {
            url = "/jpy/rules?";
        }
        return url;
    }

    /**
     * Checks in priority order: activity off first, then old user, then participation, so an old
     * user is reported as such even if also marked participated.
     */
    public static String getActivityStatus() {
        if (isActivityOn) {
            if (isOldUser) {//当前活动为老用户参与
                return "ACTIVITYON_OLDUSER_PARTICIPATE_STATUS";
            } else {
                if (isLoginParticipated) {//当前用户已经参与了此活动
                    return "LOGIN_ALREADY_PARTICIPATE_STATUS";
                } else {//当前用户没有参与此活动，包括没有登陆情况
                    return "ACTIVITYON_LOGIN_NOT_PARTICIPATE_STATUS";
                }
            }
        } else {//当前活动已经结束了
            return "ACTIVITYOFF_STATUS";
        }
    }

    /**
     * Maps the activity name to its path prefix in the same way getRulesPath maps it to a rules
     * path; unknown names give an empty string.
     */
    private static String getPathPrefix() {
        String path = "";
        if (TextUtils.equals(currentActName, "omipay_second_act")) {
            path = "/australia?";
        } else if (TextUtils.equals(currentActName, "easyeuro_first_act")) {
            path = "/eur?";
        } else if (TextUtils.equals(currentActName, "easypay_three_act")) {
            path = "/jpy?";
        }
        return path;
    }

    /**
     * All three known activities share the denominator text 100; any other name gives 0.
     */
    private static String getRateDenominatorText() {

        if (TextUtils.equals(currentActName, "omipay_second_act")) {
            return "100";
        } else if (TextUtils.equals(currentActName, "easyeuro_first_act")) {
            return "100";
        } else if (TextUtils.equals(currentActName, "easypay_three_act")) {
            return "100";
        } else {
            return "0";
        }
    }

    /**
     * Numerators per activity are 10, 1 and 100 over the shared denominator 100; any other name
     * gives 0.
     */
    private static String getRateNumeratorText() {
        if (TextUtils.equals(currentActName, "omipay_second_act")) {
            return "10";
        } else if (TextUtils.equals(currentActName, "easyeuro_first_act")) {
            return "1";
        } else if (TextUtils.equals(currentActName, "easypay_three_act")) {
            return "100";
        } else {
            return "0";
        }
    }


    //判断输入利率是否为活动精确利率
    public static boolean isExactRate(String actName, double rateNuemrator, double rateDenominator) {
        // Compares with hardcoded values using exact double equality and reads no static state, so
        // it works before updateRate. Example: easyeuro_first_act with 1 and 100 returns true,
        // with 10 and 100 false; an unknown name returns false.
        if (TextUtils.equals(actName, "omipay_second_act")) {
            if (rateNuemrator == Double.valueOf("10") && rateDenominator == Double.valueOf("100")) {
                return true;
            } else {
                return false;
            }
        } else if (TextUtils.equals(actName, "easyeuro_first_act")) {
            if (rateNuemrator == Double.valueOf("1") && rateDenominator == Double.valueOf("100")) {
                return true;
            } else {
                return false;
            }
        } else if (TextUtils.equals(actName, "easypay_three_act")) {
            if (rateNuemrator == Double.valueOf("100") && rateDenominator == Double.valueOf("100")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    //判断输入利率是否为当前活动判断
    public static boolean matchesCurrentRate(String actName, double rateNuemrator, double rateDenominator) {
        // Unlike isExactRate, actName only has to be one of the three names; the rates are
        // compared with the texts from the last updateRate. Example: after updateRate with
        // omipay_second_act, calling with easypay_three_act, 10 and 100 returns true.
        if (TextUtils.equals(actName, "omipay_second_act") || TextUtils.equals(actName, "easyeuro_first_act") || TextUtils.equals(actName, "easypay_three_act")) {
            // Compares against the texts set by updateRate. If updateRate has never run or
            // received null data, the texts are "" and the rate does not match.
            if (TextUtils.isEmpty(rateNumeratorText) || TextUtils.isEmpty(rateDenominatorText)) {
                return false;
            }
            return rateNuemrator == Double.valueOf(rateNumeratorText) && rateDenominator == Double.valueOf(rateDenominatorText);
        }
        return false;
    }


    /**
     * Keeps the last dialog built by showKnowDialog so dismissKnowDialog can reach it; each show
     * replaces the reference.
     */
    private static TextDialog knowDialog;

    public static void showKnowDialog(Context context, String title, String message, TextDialog.TextDialogListener listener) {
        // Built with the xtransfer_know string as one label and empty strings for the rest; title
        // and message are applied through setters afterwards.
        knowDialog = new TextDialog(context, "", "",
                context.getResources().getString(R.string.xtransfer_know), "");
        knowDialog.setOkTextColor(Color.parseColor("#a1a7ab"));
        knowDialog.setListener(listener);
        knowDialog.setTitleText(title);
        knowDialog.setMessageText(message);
        knowDialog.setCanceledOnTouchOutside(false);
        knowDialog.show();
    }

    public static void dismissKnowDialog() {
        // Does nothing if showKnowDialog has never run.
        if (knowDialog != null) {
            knowDialog.clearListenerAndDismiss();
        }
    }

    public static boolean isRateMatch(double rate, boolean isOrder) {
        // In this class isActivityOn becomes true only in updateRate, together with numeric rate
        // texts, and the && below short-circuits, so Double.valueOf does not run on an empty text
        // when the status differs. Orders compare with the numerator text, others with the
        // denominator text; for omipay_second_act, 10 matches an order and 100 a non-order.
        boolean isLoginNotParticipate = TextUtils.equals(ActivityState.getActivityStatus(), "ACTIVITYON_LOGIN_NOT_PARTICIPATE_STATUS");
        if (isOrder) {
            return isLoginNotParticipate && rate == Double.valueOf(ActivityState.rateNumeratorText);
        } else {
            return isLoginNotParticipate && rate == Double.valueOf(ActivityState.rateDenominatorText);
        }
    }
}
