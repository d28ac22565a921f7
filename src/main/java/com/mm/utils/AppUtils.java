/*
 * Gathers static helpers for an Android app: date formatting and comparison, email checking,
 * status-bar styling, soft-keyboard control, and typeface and text-size handling. Only FontUtils
 * keeps state, a static map that caches each Typeface loaded from assets so later calls for the
 * same path reuse it. The recursive font helpers walk a view tree depth-first, descending into
 * every ViewGroup and changing only TextView leaves. Several helpers catch their own exceptions,
 * print the stack trace and return a fallback result.
 */
package com.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mm.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppUtils {
    /**
     * Formats the current moment with the given pattern under an English locale, so digits and
     * month names come out in English whatever the device language. An invalid pattern makes
     * SimpleDateFormat throw, which is caught, and null is returned.
     */
    public static String getCurrentDateOrTime(String format) {
        String date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, new Locale("en"));
            Calendar cal = Calendar.getInstance();
            date = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses date with inputFormat and re-formats it with outputFormat. Both formatters share one
     * time zone, so the clock time is not shifted between zones. An empty timeZone selects the
     * device default, and if parsing fails the input string is returned unchanged.
     */
    public static String convertStringDateFormatFromOneToOther(String date, String inputFormat, String outputFormat, String timeZone) {
        DateFormat outputFormatter = new SimpleDateFormat(outputFormat); // Output
        DateFormat inputFormatter = new SimpleDateFormat(inputFormat);
        if (timeZone.equalsIgnoreCase("")) {
            outputFormatter.setTimeZone(java.util.TimeZone.getDefault());
            inputFormatter.setTimeZone(java.util.TimeZone.getDefault());
        } else {
            outputFormatter.setTimeZone(java.util.TimeZone.getTimeZone(timeZone));
            inputFormatter.setTimeZone(java.util.TimeZone.getTimeZone(timeZone));
        }
        try {
            date = outputFormatter.format(inputFormatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Compares only the calendar date, in the default time zone, and returns the difference of the
     * first field that differs: year, then month, then day. The sign gives the order, but the size
     * is not a count of days. For example, two dates in consecutive months of one year give -1
     * from the month field, whatever their days.
     */
    public static int compareWithoutTime(Date date, Date date1) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date1);

        return (cal.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) ? cal.get(Calendar.YEAR) - cal2.get(Calendar.YEAR) : // then comparing years
                (cal.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) ? cal.get(Calendar.MONTH) - cal2.get(Calendar.MONTH) : // then comparing months
                        cal.get(Calendar.DAY_OF_MONTH) - cal2.get(Calendar.DAY_OF_MONTH); // then comparing days

    }


    /**
     * Returns true only when fromDate is strictly later than toDate. Equal moments give false, and
     * so does a parse failure of either string, because the flag keeps its initial value.
     */
    public static boolean compareDate(String fromDate, String toDate, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date d1 = new Date();
        Date d2 = new Date();
        boolean flag = false;
        try {
            d1 = df.parse(fromDate);
            d2 = df.parse(toDate);
            flag = d1.after(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Null or empty input gives false before the pattern is tried, and the whole string must match
     * the pattern, not just part of it.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void setStatusBarGradient(Activity activity) {
        Window window = activity.getWindow();
        Drawable background = ContextCompat.getDrawable(activity, R.drawable.drawable_toolbar_gradient);
        // The system-bar flag is needed for the window to draw the status bar colour. With that
        // colour transparent, the gradient set as the window background shows behind the status
        // bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
        window.setBackgroundDrawable(background);
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static class KeyBoardHandler {

        public static void hideSoftKeyboard(Activity activity) {
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

        public static void showSoftKeyboard(Activity activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view != null) imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }

        public static boolean isKeyboardShown(Activity activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // isAcceptingText reports whether a view has an active text connection to the input
            // method, and that is taken here as the sign that the keyboard is up.
            return imm.isAcceptingText();
        }

        public static void hideSoftKeyboardWithOutFocus(Activity activity) {
            if (isKeyboardShown(activity)) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Falls back to the decor view's token when nothing has focus, so the keyboard can
                // still be hidden after the focused field is gone.
                View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static class FontUtils {
        /**
         * Shared by all callers and never cleared. The key is the path relative to the fonts
         * folder in assets.
         */
        private static Map<String, Typeface> TYPEFACE = new HashMap<>();

        public static Typeface getFonts(Context context, String fontPath) {
            Typeface typeface = TYPEFACE.get(fontPath);
            if (null == typeface) {
                // Loaded only on a cache miss; later calls with the same path get the cached
                // object.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontPath);
                TYPEFACE.put(fontPath, typeface);
            }
            return typeface;
        }

        public static void applyFonts(Context context, String fontPath, TextView... textViews) {
            Typeface typeface = getFonts(context, fontPath);
            for (TextView textView : textViews) {
                textView.setTypeface(typeface);
            }
        }

        public static void applyFonts(Context context, String fontPath, View view) {
            applyFonts(getFonts(context, fontPath), view);
        }

        public static void applyFonts(Typeface typeface, View view) {
            try {
                // The ViewGroup test comes first so that containers are walked rather than
                // skipped. Button and EditText extend TextView and so get the typeface too, while
                // other leaves are left alone.
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        applyFonts(typeface, viewGroup.getChildAt(i));
                    }
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public static void applyFontSizes(float fontSize, TextView... textViews) {
            for (TextView textView : textViews) {

                // getTextSize is in pixels, so setting the product in pixels scales the current
                // size. Repeated calls compound: 20px times 1.1 gives 22px, and a second call
                // gives 24.2px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * fontSize);
            }
        }

        public static void applyFontSizes(float fontSize, float additionFactor, TextView... textViews) {
            try {
                for (TextView textView : textViews) {
                    // Sets the same absolute size on every view, ignoring its current size: 14
                    // times 1.5 gives 21px for each.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * additionFactor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Recursive form of the multiplying overload: each TextView in the tree has its current
         * pixel size scaled, so two calls on one tree compound.
         */
        public static void applyFontSizes(View view, float fontSize) {
            try {
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        applyFontSizes(viewGroup.getChildAt(i), fontSize);
                    }
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    Log.d("FONT_SIZE", "" + fontSize);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * fontSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    enum ClassMember {
        CONSTRUCTOR, FIELD, METHOD, CLASS, ALL;

        ClassMember() {
        }
    }

}
