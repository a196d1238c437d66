/*
 * Converts bean text from Simplified to Traditional script through the ICU transliterator, but
 * only when the default locale calls for Traditional Chinese.
 */
package com.solreza.app.bean;

import android.icu.text.Transliterator;

import java.util.Locale;

/** Converts the beans' Chinese text to Traditional script when the device reads Traditional Chinese. */
final class Trans {

    /**
     * Created on first use and kept; s2t is synchronized, so only one thread at a time builds or
     * uses it.
     */
    private static Transliterator converter;

    private Trans() {
    }

    /** Whether the device's language is written in Traditional script (zh-TW, zh-HK, zh-MO or zh-Hant). */
    static boolean enabled() {
        Locale locale = Locale.getDefault();
        // Example: zh-CN gives false, zh-Hant-CN gives true by its script, zh-HK gives true by its
        // country, and en-TW gives false.
        if (!"zh".equals(locale.getLanguage())) return false;
        if ("Hant".equals(locale.getScript())) return true;
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    /** The text in Traditional script when {@link #enabled()}, else unchanged. */
    static synchronized String s2t(String text) {
        // The locale is read on every call, so a language change takes effect at the next
        // conversion; null and "" come back as given.
        if (text == null || text.isEmpty() || !enabled()) return text;
        if (converter == null) converter = Transliterator.getInstance("Hans-Hant");
        return converter.transliterate(text);
    }
}
