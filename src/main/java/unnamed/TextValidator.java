/*
 * Static text helpers: one strips a fixed set of ASCII and full-width punctuation and symbols and
 * then trims the result. The others test whole strings against fixed patterns, and empty or null
 * input is always false.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 文本校验
 */
public class TextValidator {
    /**
     * 过滤特殊字符
     *
     * @param str 要处理的内容
     */
    public static String removeSpecialChars(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"\\\\ ❤★☆△∮∫∞∝√≌≈≠¤○〒◤◥◣◢●▲♥♡♤♠]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 判断输入的是否为纯数字
     */
    public static boolean isDigitsOnly(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // The empty string already returned false, so the pattern needs one or more digits to
            // pass.
            return str.matches("^[0-9]*$");
        }
    }

    /**
     * 是否有效邮箱
     */
    public static boolean isEmail(String str) {
        boolean result;
        if (TextUtils.isEmpty(str)) {
            result = false;
        } else {
            result = str.matches("^[a-z0-9A-Z\\u4e00-\\u9fa5]+[-|a-z0-9A-Z._]*+@([a-z0-9A-Z]+(-[a-z0-9A-Z]*+)?\\.)+[a-zA-Z0-9_-]+$");
        }
        return result;
    }

    /**
     * 判断是否为有效电话号码
     */
    public static boolean isPhoneNumber(String str) {
        boolean result;
        if (TextUtils.isEmpty(str)) {
            result = false;
        } else {
            // Exactly ten digits with the first from 2 to 9: "2125550100" passes, "1125550100"
            // fails.
            result = str.matches("^[2-9][0-9]{9}$");
        }
        return result;
    }

    /**
     * 判断是否为含数字及字母的密码
     */
    public static boolean isValidPassword(String str) {
        boolean result;
        if (TextUtils.isEmpty(str)) {
            result = false;
        } else {
            // 7 to 16 letters or digits, not all digits and not all letters: "abc1234" passes,
            // while "1234567" and "abcdefg" fail.
            result = str.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{7,16}$");
        }
        return result;
    }

}
