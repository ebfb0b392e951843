/*
 * Options for RemotePrinter: one transport, and printer types whose dots set the width that
 * ConvertImage scales to.
 */
package com.dorvinix.printerlib;

public class VAR {
    public enum TransType {
        TRANS_BT
    }

    // Each with the dots of one line.
    public enum PrinterType {
        ESC_POS_58MM(384);

        public final int dots;

        PrinterType(int dots) {
            this.dots = dots;
        }
    }
}
