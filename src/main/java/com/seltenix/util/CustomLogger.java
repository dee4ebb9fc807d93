/*
 * Declares an empty class with no fields or methods.
 */
package com.seltenix.util;

public class CustomLogger {

}
