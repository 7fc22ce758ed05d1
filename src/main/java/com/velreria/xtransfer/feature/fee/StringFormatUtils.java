/*
 * Formats phone and card numbers with spaces for display and measures text length with non-ASCII
 * characters counted as two.
 */
package com.velreria.xtransfer.feature.fee;

import android.text.TextUtils;

public class StringFormatUtils {

    public static String formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        phone = phone.trim();
        // Only trimmed 11-character strings without an at sign are split 3-4-4, e.g. 12345678901
        // becomes 123 4567 8901; anything else is returned trimmed.
        if (!phone.contains("@") && 11 == phone.length()) {
            return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
        } else {
            return phone;
        }
    }

    /**
     * 4个数字之后加一个空格,类似1234 5678 1234 5678的格式化
     */
    public static String formatCardNumber(String cardnumber){
        if(TextUtils.isEmpty(cardnumber)){
            return "";
        }
        cardnumber = cardnumber.trim();
        int n = 0;
        // n is the number of spaces, one after each full group of four except at the very end.
        // Example: 16 characters give n = 3, 18 give 4, and 4 or fewer give 0; the +i offset skips
        // spaces already inserted.
        if (4<cardnumber.length()){
            if (cardnumber.length() % 4 == 0){
                n = (int) Math.floor(cardnumber.length()/4.0) - 1;
            }else {
                n = (int) Math.floor(cardnumber.length()/4.0);
            }
        }
        for (int i = 0; i < n; i++) {
            cardnumber = cardnumber.substring(0, 4 * (i + 1) + i) + " " + cardnumber.substring(4 * (i + 1) + i);
        }
        return cardnumber;
    }

    /**
     * 判断字符串的字节长度，一个汉字按两个字符计算
     */
    public static int getByteLength(String message) {
        int length = 0;
        if (TextUtils.isEmpty(message)) {
            return length;
        }
        for (int i = 0; i < message.length(); i++) {
            // Every char with a code of 128 or more counts as two, not only Chinese characters,
            // and a surrogate pair counts as four.
            if (message.charAt(i) < 128) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return length;
    }


}
