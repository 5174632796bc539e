/*
 * Opens a bug-report dialog with a free-text box. On Submit it builds an email body from the app
 * version, device, memory, locale and theme details, and an optional callback may append more
 * lines. It then adds the user's text below a separator and hands everything to a chooser as an
 * ACTION_SEND intent. Cancel simply closes the dialog. Any failure while building or sending is
 * shown as a long toast with the exception message, so the click handler does not crash.
 */
package com.solvelin.appsupport.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.adapter.item.ThemeInfo;
import com.solvelin.appsupport.runnables.Runnable1;

import java.util.Locale;

public class DialogBugReportFragment {

    /**
     * Same dialog with no extra report lines.
     */
    public static void show(final Activity activity) {
        show(activity, null);
    }

    /**
     * bodyCallback may be null; when given, it receives the body after the theme line and before
     * the separator, so anything it appends lands between the device details and the user's
     * description.
     */
    public static void show(final Activity activity, final Runnable1<StringBuilder> bodyCallback) {
        final Resources res = activity.getResources();
        // Inflated with a null parent because AlertDialog.Builder.setView attaches it; description
        // is read at submit time, so it holds whatever the user has typed by then.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_bugreport, null);
        final EditText description = (EditText)view.findViewById(R.id.description);
        AlertDialog.Builder dlgb = new AlertDialog.Builder(activity);
        dlgb.setTitle(R.string.settings_report_title);
        dlgb.setView(view);
        dlgb.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.cancel();
            }
        });
        dlgb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
            }
        });
        dlgb.setPositiveButton(R.string.Submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                try {
                    StringBuilder body = new StringBuilder();
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
                    try {
                        // A missing package info only drops the version line; the rest of the
                        // report is still built.
                        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        body.append(res.getString(R.string.App_version) + ": " + res.getString(R.string.app_title) + " " + packageInfo.versionName + "\n");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Bytes to megabytes, rounded up to one decimal: 5,500,000 bytes is 5.245 MB,
                    // times 10 is 52.45, ceil gives 53, and dividing by 10 gives 5.3.
                    double freeMemory = Math.ceil(10 * Runtime.getRuntime().freeMemory() / (1024.0 * 1024))/10;
                    double maxMemory = Math.ceil(10 * Runtime.getRuntime().maxMemory() / (1024.0 * 1024))/10;

                    body.append(res.getString(R.string.Android_version) + ": " + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + "\n");
                    body.append(res.getString(R.string.Manufacturer) + ": " + Build.MANUFACTURER + "\n");
                    body.append(res.getString(R.string.Model) + ": " + Build.MODEL + "\n");
                    body.append(res.getString(R.string.Product) + ": " + Build.PRODUCT + "\n");
                    body.append(res.getString(R.string.Cores) + ": " + Runtime.getRuntime().availableProcessors() + "\n");
                    body.append(res.getString(R.string.Memory) + ": " + freeMemory + "/" + maxMemory + "MB\n");
                    body.append(res.getString(R.string.Language) + ": " + Locale.getDefault().getDisplayLanguage() + " (" + Locale.getDefault().getLanguage() + ")\n");
                    body.append(res.getString(R.string.Country) + ": " + Locale.getDefault().getDisplayCountry() + " (" + Locale.getDefault().getCountry() + ")\n");
                    // Falls back to ThemeInfo.defaultThemeResourceId when the sett_theme
                    // preference has never been saved.
                    body.append(res.getString(R.string.Theme) + ": " + settings.getString("sett_theme", ThemeInfo.defaultThemeResourceId) + "\n");
                    if(bodyCallback != null)
                        bodyCallback.run(body);
                    // The separator and blank lines keep the user's text visually apart from the
                    // generated details.
                    body.append("\n_______________________\n\n\n\n\n\n\n\n\n\n");
                    body.append(description.getText());
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
                            "contact@mail.example" });
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, res.getString(R.string.Bug_report) + ": " + res.getString(R.string.app_title));
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, body.toString());
                    // Wrapping the intent in a chooser lets the user pick which app sends it, with
                    // Send_Email as the chooser title.
                    activity.startActivity(Intent.createChooser(intent, res.getString(R.string.Send_Email)));
                } catch(Throwable e) {
                    Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        AlertDialog alertDialog = dlgb.create();
        alertDialog.show();
    }

}
