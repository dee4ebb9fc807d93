/*
 * Declares an empty class with no fields or methods.
 */
package com.fentazo.weihuobao.util;

public class MyImageRunnable {

}
