/*
 * Parses a JSON string with org.json and copies the listed keys' values, read as strings, into
 * maps. With the ARRAY flag it returns one map for a single object; otherwise it returns a list
 * with one map per array element. A missing key makes getString throw, so the whole parse fails.
 */
package com.fentazo.weihuobao.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 解析json 数据
 * ANALYTICALFLAG 为 ARRAY 时解析单个 json 对象返回 Map，否则解析 json 数组返回 List
 * bufferStr 为要解析的 json 字符串，analyRuglar 为要取出的字段
 * */
public class AnalyticalJSON {
	private String ANALYTICALFLAG;
	private String bufferStr;
	private List<String> analyRuglar;
	/**
	 * Kept on the instance, so calling getCollection twice on one object refills the same map.
	 */
	private Map<String, Object> returnMap = new HashMap<String, Object>();

	public AnalyticalJSON(String ANALYTICALFLAG, String bufferStr,
			List<String> analyRuglar) {
		this.ANALYTICALFLAG = ANALYTICALFLAG;
		this.bufferStr = bufferStr;
		this.analyRuglar = analyRuglar;
	}

	public Object getCollection() throws Exception{
		// Surrounding spaces are trimmed. Any other flag, even lowercase array, parses the input
		// as an array.
		if (ANALYTICALFLAG.trim().equals("ARRAY")) {
			JSONObject jsonObject = new JSONObject(bufferStr);
			for (String str : analyRuglar) {
				returnMap.put(str, jsonObject.getString(str));
			}
			return returnMap;

		} else {
			List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
			JSONArray jsonArray = new JSONArray(bufferStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> maps = new HashMap<String, Object>();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				for (String str : analyRuglar) {
					maps.put(str, jsonObj.getString(str));
				}
				returnList.add(maps);
			}
			return returnList;
		}

	}
}
