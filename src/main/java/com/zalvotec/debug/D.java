/*
 * Static logging helper for Android that adds the thread id and the calling source location to
 * each log line. Activate fills in the shared static settings (on, the call-location mode, TAG)
 * from a Context and then calls clear, so logging methods stay silent until on is true. Each
 * logging method passes the same on and thread check, then builds its text through getMessage,
 * which searches the current stack for the first frame outside D. The printCallers family,
 * getTrace and getExceptionInfo turn stack frames into log lines or one-line summaries, trimming
 * trailing platform frames with callerBreakerReg.
 */
package com.zalvotec.debug;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Debugging tool
 */
public class D {
	/**
	 * Set only by Activate(Activity) and read only by msg to show Toasts; while it is null, msg
	 * only logs.
	 */
	private static Activity activity;

	/**
	 * Three states: null and false both silence every logging method. Activate computes it only
	 * while it is null, so a value assigned before Activate is kept.
	 */
	public static Boolean on = null;

	/**
	 * Matches platform class names. Trailing frames that match are cut from the outer end of
	 * traces in getTrace and in non-full _printCallers.
	 */
	public static Pattern callerBreakerReg = Pattern.compile("^(com.android|android|dalvik|java.lang.reflect)\\..*");

	/**
	 * How many frames beyond the direct caller getMessage shows as a chain, only in prefix mode; 0
	 * shows the direct caller alone.
	 */
	public static int maxParrentCallers = 0;

	/**
	 * If null or empty when Activate runs, it is replaced by the application label.
	 */
	public static String TAG = "Debug";

	/** Prefix for each log.
	 	 * It is added to all log messages. */
	public static String MSG_PREF = "";

	/** Id of the thread that last called clear() while logging was on */
	static long mainThreadID = 0;

	/** Show only messages from non-main thread */
	static boolean onlyThread = false;

	/** If the calling method will be prefixed before the message. Otherwise it will be appended to the right. */
	static boolean prefixCallLocation = true;

	/**
	 * Keeps the Activity so that msg can show Toasts, then runs the Context version.
	 */
	public static boolean Activate(Activity context)
	{
		activity = context;
		return Activate((Context)context);
	}

	@Deprecated
	public static boolean Activate(Context context)
	{
		// A null context throws before any static state changes.
		if (context==null)
			throw new Error();

		// enabled by default only for debuggable builds
		if (D.on==null)
		{
			// Example: a build with FLAG_DEBUGGABLE set gives on = true, a release build gives
			// false.
			D.on = isTestDevice(context);
		}

		// where the calling method to be placed
		prefixCallLocation = "prefix".equals(context.getString(R.string.debug_call_location));

		System.out.println("System: D.Activate() on="+D.on+", context="+context);

		if (D.TAG==null || D.TAG.length()==0) {
			D.TAG = getAppName(context);
		}

		// Does nothing unless on is true at this point.
		D.clear();

		Log.e(D.TAG, "Log: D.Activate() on="+D.on+", context="+context);
		return D.on;
	}

	/**
	 * Returns "?????" if the package lookup throws and "???" if it yields no ApplicationInfo.
	 */
	private static String getAppName(Context context) {
		String app_name;
		PackageManager packageManager;
		ApplicationInfo ai;
		try {
			packageManager = context.getPackageManager();
            ai = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (Throwable e) {
			e.printStackTrace();
			return "?????";
		}
        if (ai != null)
        	app_name = (String) packageManager.getApplicationLabel(ai);
        else
        	app_name = "???";
		return app_name;
	}

	/**
	 * True only when the FLAG_DEBUGGABLE bit is set; any exception while reading the info gives
	 * false.
	 */
	public static boolean isTestDevice(Context context)
	{
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getApplicationInfo();
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
		return appInfo!=null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isPrefixCallLocation() {
		return prefixCallLocation;
	}

	public static void setPrefixCallLocation(boolean prefixCallLocation) {
		D.prefixCallLocation = prefixCallLocation;
	}

	/**
	 * The no-argument variants pass null. In prefix mode this logs only the thread id and
	 * location; in the other mode rpad turns null into the text "null", padded to 200 columns.
	 */
	public static void v() {
		v(null);
	}

	public static void v(String str) {
		// Gate shared by every logging method: on must be true and, when onlyThread is set, the
		// thread id must be above 1; mainThreadID plays no part here.
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
			Log.v(getTag(str), getMessage(str));
	}

	public static void d() {
		d(null);
	}

	public static void d(String str) {
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
			Log.d(getTag(str), getMessage(str));
	}

	public static void i() {
		i(null);
	}

	public static void i(String str) {
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
			Log.i(getTag(str), getMessage(str));
	}

	public static void w() {
		w(null);
	}

	public static void w(String message) {
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
			Log.w(getTag(message), getMessage(message));
	}

	public static void w(String message, Throwable ex) {
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
			Log.w(getTag(message), getMessage(message), ex);
	}

	public static void e() {
		e(null);
	}

	public static void e(String message) {
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
			Log.e(getTag(message), getMessage(message));
	}

	public static void e(String message, Throwable ex) {
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
			Log.e(getTag(message), getMessage(message), ex);
	}

	public static void wtf() {
		wtf(null);
	}

	public static void wtf(String message) {
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
			Log.wtf(getTag(message), getMessage(message));
	}

	/** Logs a message with [WARNING] and wraps it a Toast message */
	public static void msg(final String message)
	{
		// log
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1))
		{
			// The log line gets the full prefix, but the Toast shows the raw message alone.
			Log.w(getTag(message), getMessage(message));

			// show message
			if (Looper.myLooper() == Looper.getMainLooper())
			{// Current Thread is Main Thread.
				// Already on the main thread, so the Toast is created and shown directly.
				if (activity != null) {
					Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
					if (toast != null)
						toast.show();
				}
			} else if (activity != null)
			{// Current Thread is not Main Thread.
				// Off the main thread the Toast is posted to the Activity's UI thread; with no
				// stored Activity, nothing is shown.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
						if (toast != null)
							toast.show();
					}
				});
			}

		}
	}

	/**
	 * Writes ten "-" lines at error level as a visible separator, then records the calling
	 * thread's id.
	 */
	public static void clear()
	{
		if (on!=null && on) {
			for (int i = 0; i < 10; i++)
				Log.e(TAG, MSG_PREF + "-");
			mainThreadID = Thread.currentThread().getId();
		}
	}

	public static void printCallers() {
		_printCallers(100, "    ", false);
	}

	public static void printCallers(boolean full) {
		_printCallers(100, "    ", full);
	}

	public static void printCallers(int numOfCallers) {
		_printCallers(numOfCallers, "    ", false);
	}

	public static void printOutsideCallers(int numOfCallers) {
		_printCallers(numOfCallers, "    ", false, true);
	}

	public static void printCallers(String prefix) {
		_printCallers(100, prefix, false);
	}

	public static void printCallers(int numOfCallers, String prefix) {
		_printCallers(numOfCallers, prefix, false);
	}

	public static void printCallersFull() {
		_printCallers(100, "    ", true);
	}

	protected static void _printCallers(int numOfCallers, String prefix, boolean full) {
		_printCallers(numOfCallers, prefix, full, false);
	}

	/**
	 * Returns the first index at or after callerClassIndex whose class differs from
	 * callerClassName. The loop has no length bound, so a frame of another class must follow.
	 */
	protected static int getNextClassIndex(StackTraceElement[] stack, String callerClassName, int callerClassIndex) {
		while (true) {
			String callerFullClassName = stack[callerClassIndex].getClassName();
			if ((!callerFullClassName.equals(callerClassName))
			) {
				break;
			}
			callerClassIndex++;
		}
		return callerClassIndex;
	}

	protected static void _printCallers(int numOfCallers, String prefix, boolean full,
										boolean skipCallersFromSameClass) {
		if (on!=null && on && (!onlyThread || Thread.currentThread().getId()>1)) {
			String prefixFirst = rpad(String.valueOf(Thread.currentThread().getId()), 7);
			String prefixNext = rpad(String.valueOf(Thread.currentThread().getId()), 7) + prefix;

			StackTraceElement[] stack = Thread.currentThread().getStackTrace();

			if (numOfCallers <= 0)
				numOfCallers = Integer.MAX_VALUE;
			// Each call below skips one run of consecutive frames of a single class. Because every
			// overload lives in D, the number of wrapper levels inside D does not change where
			// printing starts.
			int firstClassIndex = 0;
			// step0 - the Thread
			firstClassIndex = getNextClassIndex(stack, stack[firstClassIndex].getClassName(), firstClassIndex);
			// step1 - the D
			firstClassIndex = getNextClassIndex(stack, stack[firstClassIndex].getClassName(), firstClassIndex);
			// step2 the caller public method
			firstClassIndex = getNextClassIndex(stack, stack[firstClassIndex].getClassName(), firstClassIndex);
			// step3 the caller. if needed - from the same class
			if (skipCallersFromSameClass)
				firstClassIndex = getNextClassIndex(stack, stack[firstClassIndex].getClassName(), firstClassIndex);

			// Example: start at 4, numOfCallers 100, 30 frames gives countMax = min(30, 104) = 30.
			int countMax = Math.min(stack.length, firstClassIndex + numOfCallers);

			int count = countMax;
			if (!full) {
				// Strips platform frames from the outer end but always keeps at least the first
				// caller. Example: frames 4..29 with 25..29 in android.* leaves count 25.
				while (count>firstClassIndex+1 && callerBreakerReg.matcher(stack[count-1].getClassName()).matches())
					count--;
			}

            for (int s = firstClassIndex; s < count; s++) {
				if (prefixCallLocation) {
					// The first line carries only the padded thread id and later lines add the
					// indent prefix, so the callers appear nested under the first one.
					Log.d(TAG, MSG_PREF + (s == firstClassIndex ? prefixFirst : prefixNext) + getMessage("", stack[s]));
				} else {
					String methodName = stack[s].getMethodName();
					String fullClassName = stack[s].getClassName();
					String className = getShortClassName(fullClassName);
					// Pads "Class.method" to 60 columns so the full class names line up; the "*"
					// appended after the class name marks a platform frame.
					String callName = String.format("%1$-60s", className + "." + methodName);

					Log.d(TAG, MSG_PREF + (s == firstClassIndex ? prefixFirst : prefixNext) + getMessage(callName +
							" (" + fullClassName + (callerBreakerReg.matcher(fullClassName).matches()?"*":"") + ")", stack[s]));
				}
			}
		}
	}

	/**
	 * Ignores its argument; every line uses the single TAG.
	 */
	private static String getTag(String message) {
		return TAG;
	}

	/**
	 * Example: "com.a.Foo$Bar" gives "Foo$Bar". With no dot, lastIndexOf returns -1, so the whole
	 * string is returned.
	 */
	static String getShortClassName(String className) {
		return className.substring(className.lastIndexOf(".") + 1);
	}

	/**
	 * Builds MSG_PREF, then the thread id padded to 7 columns, then any parent chain, then the
	 * location text. The scan runs from the outer end and stops at the first frame whose short
	 * class name is "D", in any package; the next frame is the caller. Example: maxParrentCallers
	 * = 2 gives "Outer.run[]>Mid.call[]>" before the caller's location, outermost first.
	 */
	private static String getMessage(String message) {
		String msg = "";
		try
		{
			msg += rpad(String.valueOf(Thread.currentThread().getId()), 7);
		}
		catch (Throwable e)
		{
			msg += rpad("?", 7);
		}

		StackTraceElement[] stack = Thread.currentThread().getStackTrace();

		int end = 0;
		int d;
		int c = 0;
		ArrayList<StackTraceElement> arrDebug = new ArrayList<StackTraceElement>();
		// find the last frame of this class; the caller follows it
		for (d=stack.length-1; d>=0; d--) {
			String className = getShortClassName(stack[d].getClassName());
			if (className.equals("D")) {
				end = d+1;
				break;
			}
		}

		StackTraceElement current = null;
		// If no "D" frame is found, end stays 0 and frame 0 is used as the location.
		if (end<stack.length)
			current = stack[end];

		for (int s=end+1; s<stack.length; s++) {
			StackTraceElement ste = stack[s];
			if (c>=maxParrentCallers || !prefixCallLocation)
				break;
			arrDebug.add(ste);
			c++;
		}

		for (int i = arrDebug.size()-1; i>=0; i--) {
			StackTraceElement ste = arrDebug.get(i);
			String methodName = ste.getMethodName();
			String fullClassName = ste.getClassName();
			String className = getShortClassName(fullClassName);
			msg += className + "." + methodName + "[]>";
		}

		return MSG_PREF+msg+getMessage(message, current);
	}
	
	/**
	 * In prefix mode the result is "at full.Class.method(Short.java:N) text". Round brackets in
	 * the text become square ones, so only the location uses round brackets. Example: "Outer$1" is
	 * cut to "Outer", giving "Outer.java", and constructors show as "Outer.<init>". The other mode
	 * pads the text to 200 columns and appends the location.
	 */
	private static String getMessage(String msg, StackTraceElement st) {
		String fullClassName = st.getClassName();
		String shortClassName = getShortClassName(fullClassName);
		// clean nested
		int nest = shortClassName.indexOf("$");
		if (nest>-1)
			shortClassName = shortClassName.substring(0, nest);
		String methodName = st.getMethodName();
		int lineNo = st.getLineNumber();
		String methodNameExt = methodName;
		if(methodName.equals("<init>")) 
		{
			methodNameExt = shortClassName+"."+methodName;
		}

		if (prefixCallLocation) {
			if (msg!=null) {
				msg = msg.replaceAll("\\(", "[");
				msg = msg.replaceAll("\\)", "]");
			}
			msg = "at " + fullClassName + "." + methodNameExt + "(" + shortClassName + ".java:" + lineNo + ") "
					+ (msg == null ? "" : msg);
		} else {
			msg = rpad(msg, 200)+"at " + shortClassName + "." + methodName + "(" + shortClassName + ".java:" + lineNo + ")";
		}

		return msg;
	}

	/**
	 * Left-justifies and pads with spaces; longer strings are returned uncut.
	 */
	private static String rpad(String str, int len) {
		return String.format("%1$-" + len + "s", str);
	}
	
	public static String getTrace(String classPrefix) {
		return getTrace(0, classPrefix);
	}
	
	public static String getTrace() {
		return getTrace(0, null);
	}

	public static String getTrace(int traceSkip, String classPrefix) {
		StackTraceElement[] traceElems = Thread.currentThread().getStackTrace();
		// A fixed 3 is added for the leading frames. Calls through getTrace(String) or getTrace()
		// add one more frame of their own, which this count does not cover.
		traceSkip += 3;
		return getTrace(traceElems, traceSkip, classPrefix);
	}

	public static String getTrace(StackTraceElement[] traceElems) {
		return getTrace(traceElems, 0, null);
	}
	
	/**
	 * Joins frames from traceSkip up to the trimmed end as "Class.method():line", separated by ",
	 * ", with classPrefix removed. Example: frames [com.x.A.run:10,
	 * android.os.Handler.dispatchMessage] give "com.x.A.run():10". If every frame is a platform
	 * frame, the result is empty.
	 */
	public static String getTrace(StackTraceElement[] traceElems, int traceSkip, String classPrefix) {

		int len = traceElems.length;
		int i;
		if (callerBreakerReg!=null)
			for (len=traceElems.length; len>0 && callerBreakerReg.matcher(traceElems[len-1].getClassName()).matches(); len--)
				;

		StringBuilder sb = new StringBuilder();
		for (i = traceSkip; i < len; )
		{
			StackTraceElement traceElem = traceElems[i];

			String funcName = unprefix(traceElem.getClassName(), classPrefix);
			
			if (i > traceSkip)
				sb.append(", ");
			sb.append(funcName + "." + traceElem.getMethodName() + "():" + traceElem.getLineNumber());
			i++;
		}
		
		return sb.toString();
	}


	public static String getStandardInfo() {
		return appendStandardInfo(new StringBuilder()).toString();
	}

	/**
	 * Appends "device=<name>, v=<release>/<sdk>, t=<thread id>".
	 */
	public static StringBuilder appendStandardInfo(StringBuilder sb) {
		sb.append("device="+_getDeviceName());
		sb.append(", v="+Build.VERSION.RELEASE+"/"+ Build.VERSION.SDK_INT);
		sb.append(", t="+Thread.currentThread().getId());
		return sb;
	}

    /**
     * The startsWith test is case-sensitive. Example: "Google" with model "Pixel 7" gives "Google
     * Pixel 7", while a model that already begins with "Google" is not repeated.
     */
    protected static String _getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return _capitalize(model);
        } else {
            return _capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character changes; null or empty input gives "".
     */
    protected static String _capitalize(String s) {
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

	/**
	 * Appends "message@trace", or "[null]" for a null Throwable. If building this throws, the
	 * partial text stays and "####" plus the new error message follows it.
	 */
	public static void appendShortError(StringBuilder sb, String prefix, Throwable e) {
		try {
			sb.append(prefix);
			if (e!=null) {
				sb.append(e.getMessage());
				sb.append('@').append(D.getTrace(e.getStackTrace()));
			} else
				sb.append("[null]");
		} catch (Throwable ee) {
			sb.append("####" + ((ee == null) ? "[null]" : ee.getMessage()));
		}
	}

	/**
	 * Class names match by suffix and method names exactly. An index past the end or a null
	 * element gives false.
	 */
	public static boolean traceEntryMatches(StackTraceElement[] trace, int elemNo, String fullClassName, String methodName) {
		boolean matches = false;

		if (elemNo < trace.length && trace[elemNo] != null) {
			String traceClassName = trace[elemNo].getClassName();
			String traceMethodName = trace[elemNo].getMethodName();
			if (traceClassName != null && traceClassName.endsWith(fullClassName)
					&& traceMethodName != null && traceMethodName.equals(methodName)) {
				matches = true;
			}
		}

		return matches;
	}

	/**
	 * A null prefix, or one that str does not start with, returns str unchanged.
	 */
	protected static String unprefix(String str, String classPrefix) {
		if (classPrefix!=null && str.startsWith(classPrefix))
			return str.substring(classPrefix.length());
		else
			return str;
	}


	public static String getExceptionInfo(Throwable e) {
		return getExceptionInfo(e, true);
	}

	public static String getExceptionInfo(Throwable e, boolean showStandardInfo) {
		return getExceptionInfo(e, null, showStandardInfo);
	}

	public static String getExceptionInfo(Throwable e, String moreInfo) {
		return getExceptionInfo(e, moreInfo, true);
	}

	/**
	 * Produces "Class \"message\" at trace [device info | moreInfo]", with the quoted part omitted
	 * when the message is null. If any step throws, the text built so far is kept and a "##" short
	 * error is appended.
	 */
	public static String getExceptionInfo(Throwable e, String moreInfo, boolean showStandardInfo) {
		if (e==null)
			return "[null]";
		StringBuilder sb=new StringBuilder();
		try
		{
			sb.append(e.getClass().getName());
			if (e.getMessage()!=null)
				sb.append(" \""+e.getMessage()+"\"");
			sb.append(" at ").append(D.getTrace(e.getStackTrace()));

			if (showStandardInfo) {
				sb.append(" [");
				D.appendStandardInfo(sb);
				if (moreInfo!=null) {
					sb.append(" | ").append(moreInfo);
				}
				sb.append(']');
			}
		}
		catch (Throwable ee)
		{
			D.appendShortError(sb, "##", ee);
		}
		return sb.toString();
	}




	/**
	 * Logs the message of ex and of each cause, outermost first, through e, so these lines depend
	 * on on. The stack trace of the innermost cause is then printed regardless. Example: chain
	 * A→B→C gives three log lines and C's trace.
	 */
	public static void debugError(Throwable ex) {
		e("e="+ex.getMessage());
		Throwable ex2 = ex.getCause();
		while (ex2!=null) {
			ex = ex2;
			ex2 = ex.getCause();
			e("e="+ex.getMessage());
		}
		ex.printStackTrace();
	}
	


}
