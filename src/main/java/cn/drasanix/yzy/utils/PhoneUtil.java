/*
 * Checks whether a string is an 11-digit mainland mobile number.
 */
package cn.drasanix.yzy.utils;

import android.text.TextUtils;

public class PhoneUtil {

    /**
     * 大陆手机号：1开头11位
     */
    public static boolean isPhoneNumber(String phone) {
        // The second digit must be 3 to 9: 13800138000 passes, 12345678901 fails.
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}
