/*
 * Builds the settings screen from R.xml.settings and wires each known preference key to its
 * behaviour. onAttach keeps the host, which must be a PreferenceBaseActivity. onCreate loads the
 * XML, lets that activity fill values through onCreatePrefereces, then configures the show_ads,
 * theme, language, store, bug report, about and ad-removal entries. Picking a theme or language
 * ends the host activity with RESULT_OK and a boolean extra keyed by RequestExtra. Between
 * onResume and onPause the host activity is registered as the listener for shared preference
 * changes.
 */
package com.solvelin.appsupport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.preference.PreferenceFragment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.adapter.Languages;
import com.solvelin.appsupport.adapter.item.ThemeInfo;
import com.solvelin.appsupport.dialogs.DialogBugReportFragment;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.helper.ARH;
import com.solvelin.appsupport.payment.InAppBillingHelper;
import com.zalvotec.debug.D;

import java.util.Locale;

public class BasePreferenceFragment extends PreferenceFragment {

    PreferenceBaseActivity activity;
    SharedPreferences sPrefs;
    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host is not a PreferenceBaseActivity; onCreate
        // and every listener below rely on this field.
        this.activity = (PreferenceBaseActivity)activity;
        context = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findPreference call, since all keys looked up below come from this
        // XML.
        addPreferencesFromResource(R.xml.settings);

        // Get the shared preferences
        sPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // client activity has access to context so it can fill values
        activity.onCreatePrefereces(this, sPrefs);

        // Captured once, before the user can change anything, so the theme listener compares
        // against the theme in effect when the screen opened.
        final String initTheme = AH.getTheme(getActivity(), sPrefs);

        final CheckBoxPreference cbPref = (CheckBoxPreference)findPreference("show_ads");
        if(cbPref != null) {
            // With no stored value the box shows unchecked.
            cbPref.setChecked(sPrefs.getBoolean("show_ads", false));
            // In the Pro release the box still shows its stored value but the user cannot toggle
            // it.
            if(context.getResources().getString(R.string.app_release).equals("Pro"))
                cbPref.setEnabled(false);
        }

        final ListPreference listPref = (ListPreference)findPreference("sett_theme");
        if(listPref != null) {
            listPref.setEntries(ThemeInfo.themesNames);
            listPref.setEntryValues(ThemeInfo.themesResourceIds);
            if( ! sPrefs.contains("sett_theme")) // no theme saved yet: use the default one
                listPref.setValue(ThemeInfo.defaultThemeResourceId);
            // Returning true lets the new value be stored; the activity then finishes at once, so
            // only one theme change is reported per visit.
            listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Intent data = new Intent();
                    // Example: initTheme "A" and the user picks "A" again, so the extra is false;
                    // picking "B" makes it true.
                    data.putExtra(RequestExtra.THEME_CHANGED, !newValue.equals(initTheme));
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    return true;
                }
            });
        }

        final ListPreference listPref2 = (ListPreference)findPreference("sett_language");
        if(listPref2 != null) {
            Languages langs = new Languages(context);
            listPref2.setEntries(langs.getLanguagesNames());
            listPref2.setEntryValues(langs.getLanguagesCodes());
            listPref2.setDefaultValue(Languages.getCurrentLanguage(context));
            listPref2.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Intent data = new Intent();
                    // Android calls this listener before the new value is stored, so getValue()
                    // still returns the old language and the flag is true only for a different
                    // choice.
                    data.putExtra(RequestExtra.LANGUAGE_CHANGED, !newValue.equals(listPref2.getValue()));
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    return true;
                }
            });
        }

        final PreferenceScreen prefScreen = (PreferenceScreen)findPreference("thanksto");
        // Unlike show_ads and the two list preferences, the keys thanksto, more_apps, report and
        // version are used without a null check, so the settings XML must declare them.
        prefScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                try {
                    AH.launchMarketUrl(context, activity.getApplicationInfo().packageName);
                } catch(Throwable e) {
                    // Any failure to open the store listing is shown to the user as a long toast
                    // with the exception message instead of crashing the screen.
                    Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

        final PreferenceScreen prefScreen2 = (PreferenceScreen)findPreference("more_apps");
        prefScreen2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                try {
                    AH.launchDeveloperMarketUrl(context, activity.t(R.string.market_developers_name_escaped));
                } catch(Throwable e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

        final PreferenceScreen prefScreen3 = (PreferenceScreen)findPreference("report");
        prefScreen3.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                DialogBugReportFragment.show(activity);
                return true;
            }
        });

        final Preference pref = findPreference("version");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                // PreferenceBaseActivity.onCreateDialog builds the about dialog for this id.
                activity.showDialog(activity.DIALOG_ABOUT_APP);
                return true;
            }
        });

        // If the package lookup or any step below throws, the stack trace is printed and the
        // version entry keeps the summary from the XML.
        try {
            final long freeRAM = Runtime.getRuntime().freeMemory();
            final PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getApplicationInfo().packageName, 0);
            String summary = activity.t(R.string.app_title) + " " + getResources().getString(R.string.version) + " " + pi.versionName;
            // The extra device details are added only when D.on is true.
            if(D.on) {
                final DisplayMetrics dm = getResources().getDisplayMetrics();
                final Locale locale = Locale.getDefault();
                summary += "\nLang: " + locale.getDisplayLanguage() + " (" + locale.getLanguage() + ")";
                summary += ", Ctry: " + locale.getDisplayCountry() + " (" + locale.getCountry() + ")";
                summary += ", Screen: " + dm.widthPixels + "x" + dm.heightPixels;
                summary += ", Den: " + dm.density;
                summary += ", ScrSz: " + ARH.getConfigurationScreenSizeName(context);
                // Free heap shown in MB rounded up to one decimal: 5,400,000 bytes gives
                // 54,000,000 / 1,048,576 ≈ 51.5, ceil 52, divided by 10 gives 5.2MB.
                summary += ", Free: " + ( Math.ceil((10 * freeRAM) / (1024.0 * 1024)) / 10) + "MB";
                summary += ", ApkFl: R" + ARH.getApkResolutionVersion(context);
            }
            pref.setSummary(summary);
        } catch (final Throwable e) {
            e.printStackTrace();
        }

        // remove ads in Pro version
        final PreferenceCategory generalGroup = (PreferenceCategory)findPreference("sett_group_developer_support");
        final CheckBoxPreference showAdsPref = (CheckBoxPreference)findPreference("show_ads");
        final ListPreference adTypePref = (ListPreference)findPreference("sett_ad_type");
        // In-app purchases are enabled only when the string resource is exactly "true".
        final boolean settInAppPurchases = getString(R.string.in_app_purchases).equals("true");

        final PreferenceScreen adRemovalScreen = (PreferenceScreen)findPreference("ad_removal");
        if(adRemovalScreen != null) {
            if(settInAppPurchases) { // pro or full
                // The result is a Boolean object; null (no answer) falls to the else branch, so
                // the ad-removal entry stays offered.
                final Boolean canShowAds = InAppBillingHelper.canShowAds(activity);
                // Only an explicit false removes the show_ads box, the ad type list and the
                // ad-removal entry from the developer support group.
                if(canShowAds != null  &&  ! canShowAds) {
                    generalGroup.removePreference(showAdsPref);
                    generalGroup.removePreference(adTypePref);
                    generalGroup.removePreference(adRemovalScreen);
                } else {
                    adRemovalScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference arg0) {
                            // The Runnable removes the same three preferences whenever
                            // InAppBillingHelper runs it, so the screen updates without being
                            // reopened.
                            InAppBillingHelper.launchNoAdsPurchaseFlow(activity,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        generalGroup.removePreference(showAdsPref);
                                        generalGroup.removePreference(adTypePref);
                                        generalGroup.removePreference(adRemovalScreen);
                                    }
                                });
                            return true;
                        }
                    });
                }
            } else { // free
                // Free builds never offer ad removal.
                if (generalGroup != null)
                    generalGroup.removePreference(adRemovalScreen);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so the activity hears preference changes only
        // while this screen is visible.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(activity);
    }

    /**
     * Keys of the boolean extras put into the result Intent by the theme and language listeners.
     */
    public class RequestExtra {
        public static final String
                THEME_CHANGED = "THEME_CHANGED",
                LANGUAGE_CHANGED = "LANGUAGE_CHANGED";
    }

}
