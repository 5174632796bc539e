/*
 * Holds the fixed list of supported languages, sorted once for display, and exposes their labels
 * and codes as arrays in the same order. The sort puts the app configuration's language first,
 * then English, then the device language, then the rest by English name.
 */
package com.solvelin.appsupport.adapter;

import android.content.Context;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class Languages
{
    /**
     * Set once in the constructor; both getters walk this array, so name i always matches code i.
     */
    LanguagesAdapter.Language[] langs;

    public Languages(Context context)
    {
        langs = getSupportedLanguages(context);
    }

    public String[] getLanguagesNames()
    {
        final String[] names = new String[langs.length];
        for (int i = 0; i < langs.length; i++)
            names[i] = langs[i].title + " (" + langs[i].subtitle + ")";
        return names;
    }

    public String[] getLanguagesCodes()
    {
        final String[] codes = new String[langs.length];
        for (int i = 0; i < langs.length; i++)
            codes[i] = langs[i].code;
        return codes;
    }

    /** @return the language code of the context's current configuration locale */
    public static String getCurrentLanguage(Context context)
    {
        // Returns only the language part of the locale, e.g. "de", which is what the codes in the
        // list are compared with.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** supported languages */
    public static LanguagesAdapter.Language[] getSupportedLanguages(Context context)
    {
        // This is read from the resources configuration, while deviceLangCode comes from
        // Locale.getDefault; the two come from different sources and may differ.
        final String configLangCode = getCurrentLanguage(context);

        // Codes are matched with equals against bare language codes in getBoostScore, so an entry
        // with a region part such as "zh-rtw" only ever gets score 0.
        final LanguagesAdapter.Language[] langs = new LanguagesAdapter.Language[] {
                new LanguagesAdapter.Language("ar", "\u0627\u0644\u0639\u0631\u0628\u064A\u0629", "Arabic"), // arabic;
                new LanguagesAdapter.Language("de", "Deutsch", "German"),
                new LanguagesAdapter.Language("en", "English", "English"),
                new LanguagesAdapter.Language("es", "Espa\u00F1ol", "Spanish"), // spanish
                new LanguagesAdapter.Language("fr", "Fran\u00E7ais", "French"), // french
                new LanguagesAdapter.Language("in", "Indonesian", "Indonesian"), // indonesian
                new LanguagesAdapter.Language("it", "Italiano", "Italian"), // italian
                new LanguagesAdapter.Language("ja", "\u65E5\u672C\u306E", "Japanese"), // japanese
                new LanguagesAdapter.Language("ko", "\uD55C\uAD6D\uC758", "Korean"), // korean
                new LanguagesAdapter.Language("ms", "Malaysia", "Malaysian"), // malayisian
                new LanguagesAdapter.Language("pt", "Portugu\u00EAs", "Portuguese"),
                new LanguagesAdapter.Language("ro", "Rom\u00E2n\u0103", "Romanian"),
                new LanguagesAdapter.Language("ru", "P\u0443\u0441\u0441\u043A\u0438\u0439", "Russian"), // russian
                new LanguagesAdapter.Language("th", "\u0E20\u0E32\u0E29\u0E32\u0E44\u0E17\u0E22", "Thai"), // thai
                new LanguagesAdapter.Language("tr", "T\u00FCrk", "Turkish"), // turkish
                new LanguagesAdapter.Language("zh", "\u4E2D\u56FD\u7684", "Chinese simplified"), // chinese simplified chinese
                new LanguagesAdapter.Language("zh-rtw", "\u4E2D\u570B\u7684", "Chinese traditional"), // chinese traditional chinese
        };

        final String deviceLangCode = Locale.getDefault().getLanguage();
        Arrays.sort(langs, new Comparator<LanguagesAdapter.Language>()
        {


            /** Push configuration's language first, then english, then the device's language, then the rest in alphabetical order by language subtitle */

            @Override
            public int compare(LanguagesAdapter.Language lhs, LanguagesAdapter.Language rhs)
            {
                // Lower scores sort first. For example, with configuration "de" and device "fr",
                // the order begins German, English, French, then Arabic and the others by
                // subtitle.
                int cmp = this.getBoostScore(lhs).compareTo(this.getBoostScore(rhs));
                // Ties are broken by the English subtitle using String.compareTo, which is
                // case-sensitive.
                if (cmp == 0) cmp = lhs.subtitle.compareTo(rhs.subtitle);
                return cmp;
            }

            Integer getBoostScore(LanguagesAdapter.Language lang)
            {
                // Checks run in order, so a language matching several rules takes the first score;
                // with configuration and device both "en", English gets -3 and no entry gets -1.
                if (lang.code.equals(configLangCode)) return -3;
                if (lang.code.equals("en")) return -2;
                if (lang.code.equals(deviceLangCode)) return -1;
                return 0;
            }
        });

        return langs;
    }
}
