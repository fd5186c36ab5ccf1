/*
 * Maps an index to a capital letter: 0 gives 'A' and 2 gives 'C'.
 */
package com.dallalix.storagelibrary.utils;

public class Util {

    //数字转字母
    public static char numToLetter(int val) {
        return (char) (65 + (byte) val);
    }
}
