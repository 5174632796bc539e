/*
 * Spinner adapter over Language entries. The collapsed view shows a fixed label and carries the
 * selected Language in its tag, while dropdown rows show title and subtitle. initLanguageSpinner
 * connects the adapter to a spinner. Picking a language other than the configuration's saves its
 * code under "sett_language" in default shared preferences, then restarts the activity if
 * canRestartActivity reports true.
 */
package com.solvelin.appsupport.adapter;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.runnables.Runnable1;
import com.zalvotec.analytics.A;

/**
 * LanguagesAdapter Adapter. items fed using an array of Language
 */
public class LanguagesAdapter
    extends ArrayAdapter<LanguagesAdapter.Language>
{

    protected Context context;
    protected Language[] values;
    /**
     * Layout inflated for dropdown rows; it must contain R.id.title and R.id.subtitle.
     */
    protected int textViewResourceId;

    public LanguagesAdapter(Context context) {
        // Uses the sorted list, so position 0 holds the configuration's language whenever that
        // language is in the list.
        this(context, R.layout.language_spinner_item, Languages.getSupportedLanguages(context));
    }

    public LanguagesAdapter(Context context, int textViewResourceId, Language[] values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public int getCount() {
        // Count and items come from the same array given to the superclass.
        return values.length;
    }

    @Override
    public Language getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses convertView when given, otherwise creates a plain TextView. The text is fixed,
        // and the tag holds the Language so the selection listener can read it from the view.
        if (view == null) view = new TextView(context);
        ((TextView) view).setText("Language");
        view.setTag(values[position]);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false: parent only supplies layout params, and the spinner adds the
            // row itself.
            view = inflater.inflate(textViewResourceId, parent, false);
        }
        ((TextView) view.findViewById(R.id.title)).setText(values[position].title);
        ((TextView) view.findViewById(R.id.subtitle)).setText(values[position].subtitle);
        return view;
    }

    public static void initLanguageSpinner(final BaseActivity activity, final Spinner languageSpinner)
    {
        // Captured once at setup, and the listener compares against this value for as long as it
        // lives.
        final String currentLangCode = Languages.getCurrentLanguage(activity);

        final LanguagesAdapter langs = new LanguagesAdapter(activity);
        languageSpinner.setAdapter(langs);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // A null view or the current language does nothing. Because the current language
                // sorts to position 0, the default selection triggers no restart.
                Language tag = view != null ? (Language) view.getTag() : null;
                if (tag != null && !tag.code.equals(currentLangCode))
                {
                    safelyLanguageRestartApp(activity, tag);
                    // After the restart request, the spinner is put back on position 0, the
                    // current language.
                    languageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
    }

    /** Saves the new language and restarts the activity if it can be restarted */
    public static void safelyLanguageRestartApp(final BaseActivity activity, final Language newLang)
    {
        LanguagesAdapter.saveLanguage(activity, newLang, false);

        // Whether to restart is decided by the activity through the callback; with false, the
        // saved language is kept but nothing restarts.
        activity.canRestartActivity(new Runnable1<Boolean>()
        {
            @Override
            public void run(Boolean canRestart)
            {
                if (canRestart)
                    AH.restartActivity(activity);
            }
        });
    }

    public static Language saveLanguage(Activity activity, Language newLang, boolean withConfirmation)
    {
        // commit writes synchronously, so the value is stored before any restart; its boolean
        // result is not checked.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putString("sett_language", newLang.code)
                .commit();

        // The configuration language is read before any restart, so the second event reads as
        // "<old> to <new>", e.g. "en to de".
        final String configLangCode = activity.getResources().getConfiguration().locale.getLanguage();
        A.sendBehaviorEvent("language change", withConfirmation ? "with confirmation" : "without confirmation");
        A.sendBehaviorEvent("language code changes", configLangCode + " to " + newLang.code);

        return newLang;
    }

    public static class Language
    {

        /**
         * code is compared with locale language codes, and subtitle, the English name, is used for
         * sorting and shown in parentheses.
         */
        public String code, title, subtitle;

        public Language(String code, String title, String subtitle) {
            this.code = code;
            this.title = title;
            this.subtitle = subtitle;
        }
    }


}
