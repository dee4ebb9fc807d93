/*
 * Static yes/no checks over an order held as a map of field names to values, each comparing the
 * text of one or more fields with "true", "false", an empty string or a code such as "PW002" or
 * "PW003". Each value goes through toString(), so a Boolean true and the string "true" both match,
 * but "True" or " true" does not. The class keeps no state, and no method calls another. A key
 * missing from the map gives null and throws NullPointerException, but && stops at the first false
 * condition, so later keys are only read when every earlier condition held.
 */
package com.fentazo.weihuobao.myorder;

import java.util.Map;

public class OrderStatusCheck {

	/**
	 * True only when isbided is exactly "false"; any other text, including an empty string, gives
	 * false.
	 */
	public static boolean driverReportStatus(Map<String, Object> map) {
		return map.get("isbided").toString().equals("false");
	}
	
	public static boolean driverAndLogisticsGrabStatus(Map<String, Object> map) {
		return map.get("isbided").toString().equals("true")
				&& map.get("isgrabed").toString().equals("false");
	}
	
	/**
	 * Whitespace counts as non-empty here, so a differmoney of " " returns true.
	 */
	public static boolean isDifferentPriceSure(Map<String, Object> map) {
		return !map.get("differmoney").toString().equals("");
	}

	public static boolean companyChangeCheck(Map<String, Object> map) {
		return map.get("isgrabed").toString().equals("true")
				&&map.get("bothconfirm").toString().equals("false");
	}
	
	public static boolean driverArrivalConfir(Map<String, Object> map) {
		return map.get("bothconfirm").toString().equals("true")
				&& map.get("driverarrivalgoodsconfirm").toString().equals("false");
	}

	public static boolean isRebackBillImage(Map<String, Object> map) {
		return map.get("biddingpricecode").toString().equals("PW003");
	}
	
	public static boolean companyArrivalConfir(Map<String, Object> map) {
		return map.get("driverarrivalgoodsconfirm").toString().equals("true")
				&& map.get("tradefinishedconfirm").toString().equals("false");
	}
	
	public static boolean companyTelphoMessage(Map<String, Object> map) {
		return map.get("bothconfirm").toString().equals("true")
				&& map.get("driverreceiptorderconfirm").toString().equals("false");
	}
	
	/**
	 * Unlike the PW003 checks below, this does not look at driverreceiptorderconfirm.
	 */
	public static boolean isRebackBillImageSynch(Map<String, Object> map) {
		return map.get("bothconfirm").toString().equals("true")
				&& map.get("biddingpricecode").toString().equals("PW002")
				&& map.get("driverarrivalgoodsconfirm").toString().equals("false")
				&& map.get("tradefinishedconfirm").toString().equals("false");
	}
	
	public static boolean isRebackBillImageNotSynch(Map<String, Object> map) {
		return map.get("bothconfirm").toString().equals("true")
				&& map.get("biddingpricecode").toString().equals("PW003")
				&& map.get("driverarrivalgoodsconfirm").toString().equals("false")
				&& map.get("driverreceiptorderconfirm").toString().equals("false")
				&& map.get("tradefinishedconfirm").toString().equals("false");
	}
	
	/**
	 * Differs from isRebackBillImageNotSynch only in driverarrivalgoodsconfirm, so for a PW003
	 * order with bothconfirm "true" and the two receipt and finish flags "false", at most one of
	 * the two is true: "false" selects NotSynch and "true" selects Need.
	 */
	public static boolean isRebackBillImageNeed(Map<String, Object> map) {
		return map.get("bothconfirm").toString().equals("true")
				&& map.get("biddingpricecode").toString().equals("PW003")
				&& map.get("driverarrivalgoodsconfirm").toString().equals("true")
				&& map.get("driverreceiptorderconfirm").toString().equals("false")
				&& map.get("tradefinishedconfirm").toString().equals("false");
	}
	
	public static boolean dirvalWaitCompanySecondPayArrivalCheck(Map<String, Object> map) {
		return map.get("bothconfirm").toString().equals("true")
				&& map.get("biddingpricecode").toString().equals("PW002")
				&& map.get("driverarrivalgoodsconfirm").toString().equals("true")
				&& map.get("corparrivalgoodsconfirm").toString().equals("false")
				&& map.get("tradefinishedconfirm").toString().equals("false");
	}
	
	public static boolean dirvalWaitCompanyThreadPayArrivalCheck(Map<String, Object> map) {
		return map.get("bothconfirm").toString().equals("true")
				&& map.get("biddingpricecode").toString().equals("PW003")
				&& map.get("driverarrivalgoodsconfirm").toString().equals("true")
				&& map.get("corparrivalgoodsconfirm").toString().equals("false")
				&& map.get("corpreceiptorderconfirm").toString().equals("false")
				&& map.get("tradefinishedconfirm").toString().equals("false");
	}
	
	/**
	 * Example: bothconfirm "true", code "PW003", both driver flags "true", tradefinishedconfirm
	 * and corpreceiptorderconfirm "false" gives true; setting corpreceiptorderconfirm to "true"
	 * makes it false.
	 */
	public static boolean dirvalWaitCompanyReciptCheck(Map<String, Object> map) {
		return map.get("bothconfirm").toString().equals("true")
				&& map.get("biddingpricecode").toString().equals("PW003")
				&& map.get("driverarrivalgoodsconfirm").toString().equals("true")
				&& map.get("driverreceiptorderconfirm").toString().equals("true")
				&& map.get("tradefinishedconfirm").toString().equals("false")
				&& map.get("corpreceiptorderconfirm").toString().equals("false");
	}
	
}
