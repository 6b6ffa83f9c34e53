/*
 * Shared holder for the last winner's score text; null until set.
 */
package com.torbezo.sorut;

public class WinnerInfo {
    public static String winnerscore;
}
