/*
 * open connects an RFCOMM socket to the serial-port UUID at the address, sendData writes bytes to
 * that socket, and close drops it. Any failure records a negative code for getLastErrorCode. The
 * two static methods only build ESC/POS bytes for sendData and use no connection. Because one
 * socket is held, sendData needs a successful open first.
 */
package com.dorvinix.printerlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

// An ESC/POS printer reached over Bluetooth's serial-port service.
public class RemotePrinter {
    /**
     * Negative, so sendData can return one in place of a byte count.
     */
    public static final int ERROR_NO_ADAPTER = -1, ERROR_ADDRESS = -2, ERROR_OPEN = -3, ERROR_SEND = -4;
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final List<String> BLOCKS =
            Arrays.asList("p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "tr", "li", "center");

    private final String address;
    private BluetoothSocket socket;
    private int lastErrorCode;

    public RemotePrinter(VAR.TransType transType, String address) {
        this.address = address;
    }

    // Every caller opens with false, the plain secure connection; no other kind is kept.
    public boolean open(boolean insecure) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            return fail(ERROR_NO_ADAPTER);
        // checkBluetoothAddress accepts only upper-case hex pairs split by colons, as in
        // 00:11:22:33:44:55.
        if (!BluetoothAdapter.checkBluetoothAddress(address))
            return fail(ERROR_ADDRESS);
        try {
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            return true;
        } catch (IOException e) {
            close();
            return fail(ERROR_OPEN);
        }
    }

    private boolean fail(int errorCode) {
        lastErrorCode = errorCode;
        return false;
    }

    // The number of bytes sent, or a negative error code.
    public int sendData(byte[] data) {
        try {
            socket.getOutputStream().write(data);
            return data.length;
        } catch (IOException e) {
            return lastErrorCode = ERROR_SEND;
        }
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public void close() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException ignored) {
        }
        // Cleared even when closing threw, so the next open starts from no socket.
        socket = null;
    }

    public VAR.PrinterType getPrinterType() {
        return VAR.PrinterType.ESC_POS_58MM;
    }

    // ESC/POS for well-formed HTML: text in GBK, br and block ends feed a line, b and strong
    // print bold, center centres.
    public static byte[] html2PrintData(String html) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // The wrapper gives the fragment a single root, so several top-level tags still parse as
        // one document.
        parser.setInput(new StringReader("<html>" + html + "</html>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ESC @ resets the printer, so each job starts plain and left-aligned.
        out.write(new byte[]{0x1b, 0x40});
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.TEXT && !parser.isWhitespace())
                out.write(parser.getText().getBytes("GBK"));
            if (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG)
                continue;
            boolean start = event == XmlPullParser.START_TAG;
            String tag = parser.getName();
            // A br feeds at its start and a block tag at its end, so <p>a</p><p>b</p> gives a,
            // newline, b, newline; br is not in BLOCKS, so <br/> feeds once.
            if (start ? tag.equals("br") : BLOCKS.contains(tag))
                out.write('\n');
            if (tag.equals("b") || tag.equals("strong"))
                out.write(new byte[]{0x1b, 0x45, (byte) (start ? 1 : 0)});
            // The block feed above runs first, so at </center> the line prints centred before ESC
            // a 0 returns to left alignment.
            if (tag.equals("center"))
                out.write(new byte[]{0x1b, 0x61, (byte) (start ? 1 : 0)});
        }
        return out.toByteArray();
    }

    // The image scaled to the printer's line, its dark pixels printed, as raster GS v 0.
    public static byte[] ConvertImage(VAR.PrinterType type, String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (image == null)
            throw new IllegalArgumentException("not an image");
        int width = type.dots;
        // Keeps the aspect ratio at the line's width: a 4×2 image at 384 dots becomes 384×192. At
        // least one row is kept for very wide images.
        int height = Math.max(1, image.getHeight() * width / image.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[8 + rowBytes * height];
        // GS v 0 with mode 0, then bytes per row and row count, each low byte first: 48 and 192
        // give 48, 0, 192, 0.
        System.arraycopy(new byte[]{0x1d, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8),
                (byte) height, (byte) (height >> 8)}, 0, data, 0, 8);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int pixel = scaled.getPixel(x, y);
                // Luma weights scaled by 1000: black gives 0 and prints, while white gives 255000
                // and stays blank; the cut at 128000 is mid-grey.
                int light = Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114;
                // Mostly transparent pixels never print. The leftmost dot is a byte's high bit, so
                // x = 9 sets 0x40 in the row's second byte.
                if (Color.alpha(pixel) >= 128 && light < 128000)
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        return data;
    }
}
