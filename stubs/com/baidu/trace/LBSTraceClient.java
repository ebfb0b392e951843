// Stand-in for Baidu's trace SDK and its service: a trace starts for a service id and an entity
// name, gathering once a trace has started; each answer comes later on the main looper.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {
    private static boolean agreePrivacy;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int gatherInterval;
    private int packInterval;
    private Trace startedTrace;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public LBSTraceClient(Context context) {
        if (!agreePrivacy)
            throw new IllegalStateException("privacy not agreed");
    }

    /**
     * The intervals are kept but never used in this stub, unlike Baidu's SDK, which gathers and
     * packs positions at them.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        boolean valid = trace.serviceId > 0 && trace.entityName != null && !trace.entityName.isEmpty();
        if (valid)
            startedTrace = trace;
        mainHandler.post(() -> listener.onStartTraceCallback(valid ? 0 : 1,
                valid ? "started" : "no service id or entity name"));
    }

    public void startGather(OnTraceListener listener) {
        boolean started = startedTrace != null;
        mainHandler.post(() -> listener.onStartGatherCallback(started ? 0 : 1,
                started ? "started" : "no trace"));
    }
}
