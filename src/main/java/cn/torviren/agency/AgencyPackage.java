/*
 * Hands React Native this app's two native modules, and no JavaScript modules or view managers.
 */
package cn.torviren.agency;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

import cn.torviren.agency.trace.BaiduTraceModule;
import cn.torviren.yingmei.YingMeiPrinterModule;

public class AgencyPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The order matters: the tests take index 0 as the printer module and index 1 as the trace
        // module.
        return List.of(
                new YingMeiPrinterModule(reactContext), new BaiduTraceModule(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return List.of();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return List.of();
    }
}
