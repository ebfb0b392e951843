/*
 * Reads the system setting that h.sharedKey names for the channel. It returns the value in an f_2
 * only when c_2 accepts its form, so a missing or malformed value gives null.
 */
package com.baidu.bbalbscesium;

import android.content.Context;
import android.provider.Settings;

// Finds the device ID that another app of the channel shared.
public class g {
    private final Context context;
    private final c_2 ids;

    public g(Context context, c_2 ids) {
        this.context = context;
        this.ids = ids;
    }

    public f_2 a(String channel) {
        String id = Settings.System.getString(context.getContentResolver(), h.sharedKey(channel));
        return ids.a(id) ? new f_2(id) : null;
    }
}
