/*
 * Base activity for a settings screen that hosts BasePreferenceFragment and supplies the hooks it
 * calls. Subclasses must implement onCreatePrefereces, which the fragment calls after loading its
 * XML so values can be filled in. While the fragment is resumed this activity receives shared
 * preference changes and reports show_ads and sett_ad_type changes through A. The fragment's
 * version entry calls showDialog with DIALOG_ABOUT_APP, which onCreateDialog turns into the about
 * dialog; the t helpers read string resources and substitute numbered placeholders.
 */
package com.solvelin.appsupport.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.preference.PreferenceFragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;
import com.zalvotec.analytics.A;

public abstract class PreferenceBaseActivity
    extends BaseActivity<BaseApplication, BaseDrawerFragment<?>, BaseActivityState>
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final int DIALOG_ABOUT_APP = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override
  public Class<?> getPreferenceClass() {
    return PreferenceBaseActivity.class;
  }

  /**
   * This method is called to fill values in the preferences screen
   * @param sPrefs the preferences
   */
  public abstract void onCreatePrefereces(PreferenceFragment prefFragment, SharedPreferences sPrefs);

  @Override
  protected boolean hasDrawer() {
    return false;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sPrefs, String key) {
    // Only these two keys produce an event; every other key is ignored.
    if(key.equals("show_ads"))
      A.sendBehaviorEvent("show_ads changed", sPrefs.getBoolean("show_ads", false) ? "enabled ads" : "disabled ads");
    if(key.equals("sett_ad_type")) {
      String value = sPrefs.getString("sett_ad_type", null);
      A.sendBehaviorEvent("sett_ad_type changed", value);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // No result is set here, so the caller gets Android's default RESULT_CANCELED.
      case android.R.id.home:
        // this is actually cancel so no new settings received
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public String t(int id) { return getResources().getString(id); }

  @Override
  protected Dialog onCreateDialog(int id) {
    final Dialog dialog;

    final LayoutInflater inflater;
    switch(id) {
      case DIALOG_ABOUT_APP:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.settings_about_app_title);

        inflater = getLayoutInflater();
        final ScrollView sv = (ScrollView)inflater.inflate(R.layout.dialog_about_app, null);
        sv.setBackgroundColor(AH.getCurrentThemeAttrColor(this, R.attr.dialogBackgroundColor));
        builder.setView(sv);

        // dev mess
        final TextView tv = (TextView)sv.findViewById(R.id.devMessage);
        // The developer title string is inserted for $1 in the developer message.
        tv.setText(t(R.string.dialog_about_developer_message, t(R.string.developer_title)));

        // licenses
        final CharSequence[] credits = getResources().getTextArray(R.array.credits);
        // Each credit becomes its own TextView, 8dp apart; with an empty array the credits label
        // and container are hidden rather than left blank.
        if(credits.length > 0) {
          final LinearLayout licenses = (LinearLayout)sv.findViewById(R.id.licenses);
          final int spacing = AH.pxFromDp(this, 8);
          for(int i = 0; i < credits.length; i++) {
            final TextView license = new TextView(this);
            license.setPadding(0, spacing, 0, 0);
            license.setText(credits[i]);
            // make the links clickable
            license.setMovementMethod(LinkMovementMethod.getInstance());
            licenses.addView(license);
          }
        } else {
          sv.findViewById(R.id.creditsLabel).setVisibility(View.GONE);
          sv.findViewById(R.id.licenses).setVisibility(View.GONE);
        }

        // on ok
        builder.setPositiveButton(R.string.button_text_close, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int arg1) {
            dialog.cancel();
          }
        });

        dialog = builder.create();
        break;
      default:
        // Ids other than DIALOG_ABOUT_APP go to the default handling.
        dialog = super.onCreateDialog(id);
    }
    return dialog;
  }

  /**
   * Ex: 2 arguments String with $1=argument $2 argument2
   */
  protected String t(int id, String...args) {
    // Placeholder $n is replaced with args[n-1]. Example: "By $1 and $2" with args "X", "Y" gives
    // "By X and Y"; with no args the string comes back as stored.
    String ret = getResources().getString(id);
    if(args.length > 0)
      for(int i = 0; i < args.length; i++)
        ret = ret.replace("$" + (i + 1), args[i]);
    return ret;
  }

}
