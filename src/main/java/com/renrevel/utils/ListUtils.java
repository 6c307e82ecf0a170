/*
 * Null-tolerant checks for collections, maps and strings, plus phone-number and file-existence
 * tests and a margin setter.
 */
package com.renrevel.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 列表、字符串的判空等常用判断
 */
public class ListUtils {

    /**
     * Eleven digits: 1, then 3 to 9, then nine more; "13800138000" matches, "12345678901" fails on
     * its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> List<T> safeList(List<T> list) {
        // A null list becomes a new empty ArrayList the caller may fill; anything else is returned
        // as the same instance.
        return list == null ? new ArrayList<T>() : list;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        // trim() drops leading and trailing characters up to U+0020, so "  " counts as blank but a
        // full-width space does not.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 11位手机号
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The view's params must be MarginLayoutParams or a subclass, else the cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
