/*
 * Wraps a string in a new SpannableString carrying one span, either a text color or an absolute
 * text size, over the range start to end.
 */
package com.renrevel.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

public class SpanUtils
{

    public static SpannableString setForegroundColor(String orignStr, int start, int end, @ColorInt int foregroundColor)
    {
        SpannableString spanString = new SpannableString(orignStr);
        ForegroundColorSpan span = new ForegroundColorSpan(foregroundColor);
        // start and end must lie within the string or setSpan throws; the inclusive flags also
        // extend the color to text later inserted at either edge.
        spanString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }


    public static SpannableString setAbsoluteSize(String orignStr, int start, int end, int pxSize)
    {
        SpannableString spanString = new SpannableString(orignStr);
        // The true flag makes the size be read as density-independent pixels, so pxSize 16 renders
        // as 16dp.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(pxSize, true);
        spanString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }

}
