/*
 * Sends content from React Native to a Bluetooth printer found by its MAC address, as HTML
 * converted to printer data or as a base64 image. Each call opens its own RemotePrinter, sends the
 * data in pieces cut by ByteArrayUtils.fen at 1024 bytes, and closes the printer at the end. print
 * reports failures only with Toasts and log lines. printImage settles the JavaScript promise
 * instead.
 */
package cn.torviren.yingmei;

import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dorvinix.printerlib.RemotePrinter;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.util.ByteArrayUtils;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class YingMeiPrinterModule extends ReactContextBaseJavaModule {

    /**
     * Static, so the Toasts use the context of the most recently constructed module.
     */
    private static ReactApplicationContext reactContext;

    public YingMeiPrinterModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "YingMeiPrinterModule";
    }

    /**
     * Takes no promise, so JavaScript gets no result either way.
     */
    @ReactMethod
    public void print(String macAddress, String html) {
        Log.e("YingMei","------start print -------");
        RemotePrinter mRemotePrinter = new RemotePrinter(VAR.TransType.TRANS_BT, macAddress);
        if (mRemotePrinter.open(false)) {
            try {
                // Order matters: "&nbsp;" becomes a space before the remaining "&" are escaped, so
                // "a&nbsp;b&c" gives "a b&amp;c"; escaping first would leave "&amp;nbsp;".
                String htmlStr = html.
                        replace("&nbsp;", " ").replace("&", "&amp;");
                // Parse failures end up in the XmlPullParserException catch below. The escaping
                // above keeps bare ampersands from reaching the parser.
                byte[] mSendData = RemotePrinter.html2PrintData(htmlStr);
                List<byte[]> contentList =
                        ByteArrayUtils.fen(mSendData, 1024);
                for (int i = 0; i < contentList.size(); i++) {
                    // The send result and error code are only logged, and the loop goes on to the
                    // next piece even after a failed send.
                    int sendresult =
                            mRemotePrinter.
                                    sendData(contentList.get(i));
                    Log.e("YingMei","打印结果="+sendresult);
                    int errorCode =
                            mRemotePrinter.getLastErrorCode();
                    Log.e("YingMei","LastErrorCode="+errorCode);
                }
            }  catch (XmlPullParserException | IOException e) {
                Toast.makeText(reactContext, "打印失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(reactContext, "打印失败：打开通道失败！"+mRemotePrinter.getLastErrorCode(), Toast.LENGTH_SHORT).show();
        }

        // Reached on every path, including a failed open.
        mRemotePrinter.close();
    }

    /**
     * Resolves with "SUCCESS" or rejects with the code "PRINT_ERROR" and a message ending in the
     * printer's last error code.
     */
    @ReactMethod
    public void printImage(String macAddress, String base64Image, final Promise promise) {
        Log.e("YingMei","------start print -------");
        RemotePrinter mRemotePrinter = new RemotePrinter(VAR.TransType.TRANS_BT, macAddress);
        if (mRemotePrinter.open(false)) {
            try {
                // The conversion takes the printer type from the opened printer, so the image can
                // only be converted after open succeeds.
                byte[] mSendData = RemotePrinter.ConvertImage(
                        mRemotePrinter.getPrinterType(), base64Image);
                // 每次打印前初始化打印机
                mRemotePrinter.sendData(new byte[]{0x1b, 0x40});
                mRemotePrinter.sendData(new byte[]{0x1b, 0x43, 0x21});
                //循环分包发送
                List<byte[]> contentList = ByteArrayUtils.fen(mSendData, 1024);
                for (int i = 0; i < contentList.size(); i++) {
                    mRemotePrinter.sendData(contentList.get(i));
                    // Pauses 500 ms after each piece, so three pieces add 1.5 s during which the
                    // calling thread is blocked.
                    Thread.sleep(500);
                }
                // 换页
                mRemotePrinter.sendData(new byte[]{0x0C});

                // 暂停 0.5 秒
                try {
                    // An interruption here is only printed and the promise still resolves. An
                    // interruption inside the loop above reaches the outer catch and rejects.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                promise.resolve("SUCCESS");
            }  catch (Exception e) {
                // Catches any exception from conversion, sending or sleeping, and appends the last
                // error code to its message.
                promise.reject("PRINT_ERROR", "打印失败："+e.getMessage()+mRemotePrinter.getLastErrorCode());
            }
        } else {
            promise.reject("PRINT_ERROR", "打开通道失败！请重启打印机!"+mRemotePrinter.getLastErrorCode());
        }

        mRemotePrinter.close();
    }
}
