package com.nordano.ired.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies a font file of the app's assets (folder "fonts") to a text, for views such as toasts
 * that take a text but no typeface.
 */
public class FontUtils {

    private static final String TAG = FontUtils.class.getName();
    private static final String FONT_FOLDER = "fonts/";

    /**
     * Fonts already read, by file name: reading a font file for every toast would be slow.
     */
    private static final Map<String, Typeface> mTypefaceByName = new HashMap<>();

    /**
     * Returns text with the font of fontFileName, for example "roboto_regular.ttf". When the
     * font file is not in the assets the text comes back in the default font.
     */
    public static synchronized CharSequence getSpannableFont(Context context, String text, String fontFileName) {
        SpannableString spannableString = new SpannableString(text);
        Typeface typeface = mTypefaceByName.get(fontFileName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_FOLDER + fontFileName);
                mTypefaceByName.put(fontFileName, typeface);
            } catch (RuntimeException e) {
                Log.w(TAG, "Font not found in the assets: " + fontFileName);
                return spannableString;
            }
        }
        spannableString.setSpan(new TypefaceSpan(typeface), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * android.text.style.TypefaceSpan takes a Typeface only from API 28, so this one sets it on
     * the paint itself.
     */
    private static class TypefaceSpan extends MetricAffectingSpan {

        private final Typeface mTypeface;

        TypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setTypeface(mTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {
            textPaint.setTypeface(mTypeface);
        }
    }
}
