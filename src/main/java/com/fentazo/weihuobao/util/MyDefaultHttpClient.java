/*
 * HTTP client that behaves like the Apache DefaultHttpClient it extends, except that it prints a
 * line to standard output whenever it builds its request retry handler.
 */
package com.fentazo.weihuobao.util;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * 
 * @description 封装请求方式
 * 
 */
public class MyDefaultHttpClient extends DefaultHttpClient {

	public MyDefaultHttpClient() {
	}

	public MyDefaultHttpClient(ClientConnectionManager conMgr, HttpParams params) {
		super(conMgr, params);
	}

	/**
	 * Prints a marker, then returns the parent's default retry handler unchanged.
	 */
	@Override
	protected HttpRequestRetryHandler createHttpRequestRetryHandler() {
		System.out.println("提交 了一次....");
		return super.createHttpRequestRetryHandler();
	}
	
}
