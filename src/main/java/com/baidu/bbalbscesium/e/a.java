/*
 * Keeps one device ID under the key id in the bbalbscesium preferences; reading gives null until
 * it is written, and apply saves in the background.
 */
package com.baidu.bbalbscesium.e;

import android.content.Context;
import android.content.SharedPreferences;

// This app's device ID, cached in its private storage.
public class a {
    private final SharedPreferences preferences;

    public a(Context context) {
        preferences = context.getSharedPreferences("bbalbscesium", Context.MODE_PRIVATE);
    }

    public String a() {
        return preferences.getString("id", null);
    }

    public void a(String id) {
        preferences.edit().putString("id", id).apply();
    }
}
