/*
 * Declares an empty class without any fields or methods.
 */
package com.seltenix.util;

public class LogUtils {

}
