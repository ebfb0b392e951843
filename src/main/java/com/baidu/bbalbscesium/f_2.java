/*
 * Carries an ID that g found and checked, for h to adopt.
 */
package com.baidu.bbalbscesium;

public class f_2 {
    final String id;

    f_2(String id) {
        this.id = id;
    }
}
