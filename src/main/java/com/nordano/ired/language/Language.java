package com.nordano.ired.language;

import android.content.Context;
import android.util.Log;

import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Texts of the screens in the language the user picked on the login screen.
 *
 * The languages come from the asset "language.json": {"languages": [{"name": ..., "texts":
 * {key: text, ...}}, ...]}, in the order the file lists them. A language without "texts" (English)
 * needs none. A key is looked up in the current language's texts, then in the English texts of
 * IRedCnLanguage (K.x → V.x), and last the caller's default is used, so a language may leave out
 * any key.
 *
 * The picked name is kept with PreferenceManager.setLanguageName and taken up again by init.
 */
public class Language {

    private static final String TAG = Language.class.getName();
    private static final String LANGUAGE_FILE = "language.json";

    /**
     * Used only when the language file cannot be read, so the app still shows English.
     */
    private static final String FALLBACK_LANGUAGE_NAME = "English";

    private static Language mInstance;

    private final Map<String, String> mEnglishTexts;
    private final Map<String, Map<String, String>> mTextsByLanguageName;
    // Read by the upload service's threads too, so a switch must be seen there at once
    private volatile String mCurrentLanguageName;
    private volatile Map<String, String> mCurrentTexts;

    /**
     * Called once by IRedApplication before any screen asks for getInstance().
     */
    public static void init(Context context) {
        mInstance = new Language(context.getApplicationContext());
    }

    public static Language getInstance() {
        return mInstance;
    }

    private Language(Context context) {
        mEnglishTexts = readEnglishTexts();
        mTextsByLanguageName = readLanguageFile(context);
        selectLanguage(PreferenceManager.getInstance(context).getLanguageName());
    }

    /**
     * Returns the text of key in the current language. Texts with %s stay format strings.
     */
    public String get(String key, String defaultText) {
        String text = mCurrentTexts.get(key);
        if (text == null) {
            text = mEnglishTexts.get(key);
        }
        return text != null ? text : defaultText;
    }

    /**
     * The current language comes first: the login screen's spinner selects its first item when it
     * is laid out, and that selection must keep the language picked before.
     */
    public List<String> getLanguageNameList() {
        List<String> languageNames = new ArrayList<>();
        languageNames.add(mCurrentLanguageName);
        for (String languageName : mTextsByLanguageName.keySet()) {
            if (!languageName.equals(mCurrentLanguageName)) {
                languageNames.add(languageName);
            }
        }
        return languageNames;
    }

    /**
     * Switches the texts to languageName and keeps the choice. An unknown name picks the first
     * language of the file.
     */
    public void setCurrentLanguageName(Context context, String languageName) {
        selectLanguage(languageName);
        PreferenceManager.getInstance(context).setLanguageName(mCurrentLanguageName);
    }

    private void selectLanguage(String languageName) {
        if (!mTextsByLanguageName.containsKey(languageName)) {
            languageName = mTextsByLanguageName.keySet().iterator().next();
        }
        mCurrentTexts = mTextsByLanguageName.get(languageName);
        mCurrentLanguageName = languageName;
    }

    /**
     * Pairs every key of IRedCnLanguage.K with the V text of the same constant name.
     */
    private static Map<String, String> readEnglishTexts() {
        Map<String, String> texts = new HashMap<>();
        for (Field keyField : IRedCnLanguage.K.class.getFields()) {
            try {
                Field textField = IRedCnLanguage.V.class.getField(keyField.getName());
                texts.put((String) keyField.get(null), (String) textField.get(null));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.w(TAG, "No English text for " + keyField.getName());
            }
        }
        return texts;
    }

    /**
     * Returns the texts of each language of the file, by name, in the file's order.
     */
    private static Map<String, Map<String, String>> readLanguageFile(Context context) {
        Map<String, Map<String, String>> textsByLanguageName = new LinkedHashMap<>();
        try {
            String json = CommonUtils.InputStreamToString(context.getAssets().open(LANGUAGE_FILE));
            if (json == null) {
                throw new IOException("Cannot read " + LANGUAGE_FILE);
            }
            JSONArray languages = new JSONObject(json).getJSONArray("languages");
            for (int i = 0; i < languages.length(); i++) {
                JSONObject language = languages.getJSONObject(i);
                Map<String, String> texts = new HashMap<>();
                JSONObject jsonTexts = language.optJSONObject("texts");
                if (jsonTexts != null) {
                    Iterator<String> keys = jsonTexts.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        texts.put(key, jsonTexts.getString(key));
                    }
                }
                textsByLanguageName.put(language.getString("name"), texts);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Language file not readable: " + LANGUAGE_FILE, e);
        }
        if (textsByLanguageName.isEmpty()) {
            textsByLanguageName.put(FALLBACK_LANGUAGE_NAME, Collections.emptyMap());
        }
        return textsByLanguageName;
    }
}
