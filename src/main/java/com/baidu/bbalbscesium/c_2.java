/*
 * Whatever the first method makes always passes the second method's check, since nameUUIDFromBytes
 * gives the 8-4-4-4-12 hex form.
 */
package com.baidu.bbalbscesium;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

// Makes and checks device IDs: a name-based UUID, the MD5 digest of ANDROID_ID and a random part.
public class c_2 {
    public String a(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The random part gives a new ID on every call, even on one device; a null ANDROID_ID is
        // digested as the text null.
        return UUID.nameUUIDFromBytes((androidId + UUID.randomUUID()).getBytes()).toString();
    }

    public boolean a(String id) {
        return id != null && id.matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}");
    }
}
