/*
 * Static helpers for text: reporting the app version, checking email and phone formats, matching a
 * string against candidates, prefixing the rupee symbol from resources, parsing ints with a
 * fallback, formatting doubles to two decimals and turning escaped newline sequences into real
 * ones. The methods share no state, and only the one-argument toInt calls another of them.
 */
package com.torsalix.bbinstant.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringUtils {

    public static String getAppVersion(Context context) {

        // Only the "BB" app type reads the installed package's versionName; every other app type
        // gets the fixed string below.
        if (!"BB".equals(SDKParamStore.get().getAppType())) {

            return "5.6.7";
        } else {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String version = pInfo.versionName;
                return version;
            } catch (PackageManager.NameNotFoundException e) {
                String message = "getVersionOfApp: " + e.getLocalizedMessage();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when the package lookup threw, so a failure reports "0.0" instead of
            // null.
            return "0.0";
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static boolean isValidMobile(CharSequence phone) {
        if (!TextUtils.isEmpty(phone))
            return Patterns.PHONE.matcher(phone).matches();
        else
            return false;
    }

    /**
     * Calls equals on variable, so variable must be non-null unless candidates is empty; with no
     * candidates the result is false.
     */
    public static boolean oneOf(String variable, @NonNull String... candidates) {
        for (String candidate : candidates) {
            if (variable.equals(candidate))
                return true;
        }
        return false;
    }

    public static String prefixRupeeSymbol(int i) {
        return App.get().getResources().getString(R.string.rupee_symbol) + i;
    }
    public static String prefixRupeeSymbol(String s) {
        return App.get().getResources().getString(R.string.rupee_symbol) + s;
    }
    public static String prefixRupeeSymbol(@NonNull Context context, int i) {
        return context.getResources().getString(R.string.rupee_symbol) + i;
    }

    public static int toInt(String string) {
        // Integer.MIN_VALUE marks a failed parse, including null or "12a", so callers must compare
        // against it rather than treat it as a real number.
        return toInt(string, Integer.MIN_VALUE);
    }

    public static int toInt(String string, int _default) {
        int value = _default;
        try {
            value = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * CEILING rounds toward positive infinity and the pattern drops trailing zeros: 1.231 gives
     * "1.24", 2.0 gives "2", -1.239 gives "-1.23".
     */
    public static String trimDouble(double d) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.CEILING);
        return df.format(d);
    }

    public static String unmaskNewLine(String str) {
        if (str == null) return "";
        // The regex matches a literal backslash followed by n, so the two-character text \n
        // becomes one newline character.
        String replacedString = str.replaceAll("\\\\n", "\n");
        return replacedString;
    }
}
