package com.fentazo.weihuobao.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 以表单方式提交数据，返回服务器的应答
 */
public class SubmitData {
	public static final String SESSIONCOOKIE = "JSESSIONID";

	public static String submitDataByDoPost(Map<String, String> params, String path, String sessionId) throws Exception {
		HttpPost post = new HttpPost(StaticParams.HTTPURL + path);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		if (sessionId != null && !sessionId.trim().equals("")) {
			post.setHeader("Cookie", SESSIONCOOKIE + "=" + sessionId);
		}
		MyDefaultHttpClient client = new MyDefaultHttpClient();
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("HTTP " + response.getStatusLine().getStatusCode());
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
