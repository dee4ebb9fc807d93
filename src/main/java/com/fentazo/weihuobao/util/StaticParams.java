/*
 * Holds the server base URL and the Message codes used by handlers.
 */
package com.fentazo.weihuobao.util;

public class StaticParams {
	public static String HTTPURL = "http://www.app-server.example/";
	public static int RETURNERROR = 404;
	public static int RETURNSUCCESS = 500;

	public static int NOTNETINTERNET = 6676;
}
