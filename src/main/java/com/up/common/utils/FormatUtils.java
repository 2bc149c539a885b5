/*
 * Form checks and small text helpers for the UI. Each check runs its rules in a fixed order, shows
 * a toast for the first rule that fails and returns false, or returns true when all pass; phone
 * numbers are judged by PhoneUtils.isMobileNumber. The helpers format money, strip HTML, mask
 * phone numbers and test for digit strings.
 */
package com.up.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {
    //过滤html标签
    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    private static final String REGEX_HTML = "<[^>]+>";
    /**
     * Removes every whitespace run, including spaces between words, e.g. "a b\n" becomes "ab".
     */
    private static final String REGEX_SPACE = "\\s*|\t|\r|\n|\\&nbsp;";

    /**
     * Password must be 6 to 16 characters inclusive, e.g. 5 or 17 characters show the length
     * toast; no character classes are checked.
     */
    public static boolean login(Context context, String phone, String password) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 16) {
            Toast.makeText(context, "请输入6-16位的大小写字母、数字、字符的组合密码！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Same rules as login, then the repeated password must equal the first; equals also fails when
     * passwordAgain is null.
     */
    public static boolean register(Context context, String phone, String password, String passwordAgain) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 16) {
            Toast.makeText(context, "请输入6-16位的大小写字母、数字、字符的组合密码！", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(passwordAgain)) {
            Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Only Integer keeps its plain form, e.g. 5 gives "5"; any other Number is rounded to two
     * decimals, so 5L gives "5.00" and 12.3 gives "12.30". A null or non-number argument makes
     * DecimalFormat throw IllegalArgumentException.
     */
    public static String formatMoney(Object price) {
        String money = "";
        if (price instanceof Integer) {
            money = price + "";
        } else if (price instanceof Float) {
            money = new DecimalFormat("0.00").format(price);
        } else {
            money = new DecimalFormat("0.00").format(price);
        }
        return money;
    }

    /**
     * A null html throws NullPointerException at the first matcher.
     */
    public static String filterHtml(String html) {
        Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(html);
        //过滤script标签
        html = m_script.replaceAll("");
        Pattern p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(html);
        //过滤style标签
        html = m_style.replaceAll("");
        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(html);
        //过滤html标签
        html = m_html.replaceAll("");
        Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(html);
        //过滤空格回车标签
        html = m_space.replaceAll("");
        return html.trim();
    }

    //脱敏手机号
    public static String desensitization(String phone) {
        // Keeps the first 3 and last 4 characters, e.g. "12345678901" gives "123****8901"; null
        // throws NullPointerException, under 4 characters throws StringIndexOutOfBoundsException,
        // and 4 to 6 characters make the two parts overlap.
        String top = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4, phone.length());
        return top + "****" + end;
    }

    public static boolean phone(Context context, String phone) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Stricter than register: 8 to 16 characters, and a password that PhoneUtils.isNumeric accepts
     * is refused with the same length toast; the code is only checked for being non-empty, and
     * only after the passwords match.
     */
    public static boolean forget(Context context, String phone, String password, String passwordAgain, String code) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 8 || password.length() > 16) {
            Toast.makeText(context, "请输入8-16位的大小写字母、数字、字符的组合密码！", Toast.LENGTH_SHORT).show();
        } else if (PhoneUtils.isNumeric(password)) {
            Toast.makeText(context, "请输入8-16位的大小写字母、数字、字符的组合密码！", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(passwordAgain)) {
            Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;

    }

    /**
     * The pay password must be exactly 6 characters; its characters are not checked here.
     */
    public static boolean changePayPassword(Context context, String phone, String password, String passwordAgain, String code) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else if (password.length() != 6) {
            Toast.makeText(context, "请输入6位密码！", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(passwordAgain)) {
            Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Checks only the phone format and that a code was entered.
     */
    public static boolean changePhone(Context context, String phone, String code) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Same as forget without the isNumeric rule, so a password that isNumeric accepts can pass
     * here.
     */
    public static boolean changePassword(Context context, String phone, String password, String passwordAgain, String code) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 8 || password.length() > 16) {
            Toast.makeText(context, "请输入8-16位的大小写字母、数字、字符的组合密码！", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(passwordAgain)) {
            Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * True for a non-empty text of digits only, e.g. "12"; false for null, "", "-1" or "1.5".
     */
    public static boolean isNumber(String str) {
        // matches needs the whole text to fit \d+, and in Java \d covers only ASCII 0 to 9 unless
        // a Unicode flag is set.
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }
}
