/*
 * Exposes one React Native call, start, which builds a tracking service for the given entity name
 * and starts it through the Baidu trace client. The listener built in start only logs each
 * callback, except that a successful service start (status 0) goes on to start gathering
 * locations. The trace, the client and the listener are kept in fields that each call to start
 * overwrites. The callback reaches the client through the static field, so it uses whichever
 * client is current when it fires.
 */
package cn.torviren.agency.trace;

import android.util.Log;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BaiduTraceModule extends ReactContextBaseJavaModule {
    /**
     * Only its application context is used, for the privacy flag and for building the client.
     */
    public ReactApplicationContext mCallerContext;
    /**
     * Static, so it is shared by every instance of the module and replaced on each start call,
     * even when building the client then fails.
     */
    public static Trace mTrace;
    public static LBSTraceClient mTraceClient;
    /**
     * Passed unchanged to every Trace created by start.
     */
    public final static long serviceId =155058;

    public BaiduTraceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mCallerContext = reactContext;
    }

    @Override
    public String getName() {
        // Name the JavaScript side uses to look up this module.
        return "BaiduTraceModule";
    }


    // 初始化轨迹服务监听器
    public OnTraceListener mTraceListener = null;
    /**
     * Returns nothing to JavaScript; every outcome is reported only through the log.
     */
    @ReactMethod
    public void start(String entityName) {
        Log.e("BaiduTraceModule", "start");
        // Runs before the client is constructed, so the agreement is already recorded when the
        // client is built.
        LBSTraceClient.setAgreePrivacy(mCallerContext.getApplicationContext(), true);
        // 初始化轨迹服务
        mTrace = new Trace(serviceId, entityName, false);
        // 初始化轨迹服务客户端
        try {
            // If construction throws, start returns before any listener exists, leaving mTrace new
            // and mTraceClient as it was before the call.
            mTraceClient = new LBSTraceClient(mCallerContext.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // 设置定位和打包周期
        int gatherInterval = 120;
        int packInterval = 120;
        // The same value, 120, is passed as both the gather interval and the pack interval.
        mTraceClient.setInterval(gatherInterval, packInterval);
        // Stored in a field so that the start callback can pass this same listener on to
        // startGather.
        mTraceListener = new OnTraceListener() {

            /**
             * 绑定服务回调接口
             *
             * @param errorNo  状态码
             * @param message 消息
             */
            @Override
            public void onBindServiceCallback(int errorNo, String message) {
                Log.e("BaiduTraceModule","onBindServiceCallback i=" + errorNo + "s=" + message);
            }

            /**
             * 开启服务回调接口
             *
             * @param errorNo   状态码
             * @param message 消息
             */
            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                Log.e("BaiduTraceModule", "onStartTraceCallback status=" + errorNo + "message" + message);
                // Any other status is only logged, so gathering never starts for that attempt.
                if(errorNo == 0){
                    mTraceClient.startGather(mTraceListener);
                }
            }

            /**
             * 停止服务回调接口
             *
             * @param errorNo   状态码
             * @param message 消息
             */
            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                Log.e("BaiduTraceModule", "onStopTraceCallback status=" + errorNo + "message" + message);
            }

            /**
             * 开启采集回调接口
             *
             * @param errorNo   状态码
             * @param message 消息
             */
            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                Log.e("BaiduTraceModule", "onStartGatherCallback status=" + errorNo + "message" + message);
            }

            /**
             * 停止采集回调接口
             *
             * @param errorNo   状态码
             * @param message 消息
             */
            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                Log.e("BaiduTraceModule", "onStopGatherCallback status=" + errorNo + "message" + message);
            }

            /**
             * 推送回调接口
             *
             * @param messageNo  状态码
             * @param message 消息
             */
            @Override
            public void onPushCallback(byte messageNo, PushMessage message) {
                Log.e("BaiduTraceModule", "onPushCallback messageNo=" + messageNo + "message" + message);
            }

            /**
             * 初始化BOS回调接口
             */
            @Override
            public void onInitBOSCallback(int errNum, String message) {
                Log.e("BaiduTraceModule","onInitBOSCallback i=" + errNum + "s=" + message);
            }
        };
        Log.e("BaiduTraceModule", "startTrace ");
        // Outcomes arrive later through mTraceListener, not through this call.
        mTraceClient.startTrace(mTrace, mTraceListener);
        Log.e("BaiduTraceModule", "startTrace end");
    }

}
