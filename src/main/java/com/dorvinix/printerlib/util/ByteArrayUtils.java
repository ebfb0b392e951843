/*
 * Splits a byte array: 10 bytes at size 4 give pieces of 4, 4 and 2, and empty data gives an empty
 * list.
 */
package com.dorvinix.printerlib.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByteArrayUtils {
    // The data in consecutive pieces of at most size bytes.
    public static List<byte[]> fen(byte[] data, int size) {
        List<byte[]> pieces = new ArrayList<>();
        for (int i = 0; i < data.length; i += size)
            pieces.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        return pieces;
    }
}
