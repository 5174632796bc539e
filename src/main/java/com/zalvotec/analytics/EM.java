package com.zalvotec.analytics;

import android.content.Context;
import android.os.Build;

import com.zalvotec.debug.D;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EM {

    Context context;

    public EM(Context context) {
        this.context = context;
    }

    /**
     * Reports a handled exception to analytics.
     *
     * @param exception The exception itself.
     * @param extraInfo Additional information to include, may be null.
     */
    public void handleProcessError(Throwable exception, String extraInfo) {

        String exceptionDescription = getExceptionInfo(exception, extraInfo, true);

        String isoDateFormat = "yyyy-MM-dd HH:mm:ss Z";
        DateFormat dateFormat = new SimpleDateFormat(isoDateFormat, Locale.ENGLISH);
        String date = dateFormat.format(new Date());
        A.updateScreenSuffix("error", " " + exceptionDescription + " @" + date);

        A.sendException(exceptionDescription, false);
    }

    /**
     * Extracts and formats information about the exception thrown.
     *
     * @param exception
     * @param extraInfo         Additional information to include, may be null.
     * @param addExtraDebugInfo Whether to add the cause, extra info, device and OS version.
     * @return A string containing information about the thrown exception and the stacktrace it came from.
     */
    public String getExceptionInfo(Throwable exception, String extraInfo, boolean addExtraDebugInfo) {
        StringBuilder toRet = new StringBuilder();    // error class, message and trace

        String findMyClass = context.getPackageName() + ".";
        try {
            toRet.append(exception.getClass().getName());
            if (exception.getMessage() != null)
                toRet.append(' ').append('"').append(exception.getMessage()).append('"');
            toRet.append(" at ").append(D.getTrace(exception.getStackTrace(), 0, findMyClass));

            if (addExtraDebugInfo) {
                toRet.append(" [");
                if (exception.getCause() != null)
                    toRet.append(", cause=(" + getExceptionInfo(exception.getCause(), null, false) + ")");
                if (extraInfo != null)
                    toRet.append(", extra=" + extraInfo);
                toRet.append(", device=" + getDeviceName());
                toRet.append(", v=" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT);
                toRet.append(']');
            }
        } catch (Throwable t) {
            _appendShortError(toRet, "##", t);
        }
        return toRet.toString();
    }

    // ###Begin Utils

    /**
     * Get a user visible name for the current build device.
     *
     * @return A name for the current device (manufacturer modelname unless model startswith manufacturer)
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Capitalizes a string ("abc" => "Abc", " abc" => " abc")
     *
     * @param s
     * @return
     */
    public String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    // ###End Utils

    void _appendShortError(StringBuilder sb, String replaceStart, Throwable t) {
        String findMyClass = context.getPackageName() + ".";
        try {
            sb.append(replaceStart);
            sb.append(t.getMessage());
            sb.append("@").append(D.getTrace(t.getStackTrace(), 0, findMyClass));
        } catch (Throwable t1) {
            sb.append("####" + t1.getMessage());
        }
    }

}
