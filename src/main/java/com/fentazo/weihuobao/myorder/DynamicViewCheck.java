/*
 * Decides which order-related views apply by comparing the string forms of flags in an order map.
 * Every method reads values with toString, so each key it uses must be present and non-null, or a
 * NullPointerException is thrown. Flags are matched as the texts "true" and "false", mostly after
 * trim. The methods share no state and can be called in any order, and several overlap, such as
 * the assessment checks that all require tradefinishedconfirm to be "true".
 */
package com.fentazo.weihuobao.myorder;

import java.util.Map;

public class DynamicViewCheck {
	
	public static boolean notReportMessage(Map<String,Object> ordermap)
	{
		
		// Counts as not priced when reoportmoney is "false" or blank; isgrabed is compared without
		// trim, so " false" would fail.
		return (ordermap.get("reoportmoney").toString().trim().equals("false")||ordermap.get("reoportmoney").toString().trim().equals(""))&&ordermap.get("isgrabed").toString().equals("false");
	}
	
	public static boolean viewReportMessage(Map<String,Object> ordermap)
	{
		// Any non-empty value other than "false" makes the first part true, so "true" is not the only value that
		// passes.
		return (ordermap.get("reoportmoney").toString().trim().equals("true")||!(ordermap.get("reoportmoney").toString().trim().equals("")||ordermap.get("reoportmoney").toString().trim().equals("false")))&&ordermap.get("isgrabed").toString().trim().equals("false");
	}
	
	public static boolean notBidindMessage(Map<String,Object> ordermap)
	{
		// Relies only on isbided; the grabbing state is not consulted.
		return ordermap.get("isbided").toString().trim().equals("false");
	}
	
	//等待上传回单  如果订单双方都已经确定车款 并且 车主还没有上传回单
	public static boolean waitUploadBillImage(Map<String,Object> ordermap)
	{
		// Needs all three conditions together; biddingpricecode must equal PW003 exactly, with no
		// trim.
		return ordermap.get("bothconfirm").toString().trim().equals("true")
			   &&ordermap.get("driverreceiptorderconfirm").toString().trim().equals("false") 
			   &&ordermap.get("biddingpricecode").toString().equals("PW003");
	}
	
	//车主查看回单 如果 现货的情况下 并且车主已经上传回单 并且公司还没有确认 回单
	public static boolean driverViewBillImage(Map<String,Object> ordermap)
	{
		return ordermap.get("biddingpricecode").toString().equals("PW003")
				&&ordermap.get("driverreceiptorderconfirm").toString().trim().equals("true")
				&&ordermap.get("corpreceiptorderconfirm").toString().equals("false");
	}
	//公司查看回单  如果 现货的情况下 并且车主已经上传回单 并且公司还可以验收 
	public static boolean companyViewBillImage(Map<String,Object> ordermap)
	{
		// Uses the same rule as the driver view, so both sides see the receipt under identical
		// conditions.
		return driverViewBillImage(ordermap);
	}
	
	//等待车主评估
	public static boolean drivaWaitAssessment(Map<String,Object> ordermap)
	{
		return ordermap.get("tradefinishedconfirm").toString().trim().equals("true")
			   &&ordermap.get("isdrivercomment").toString().trim().equals("false");
	}
	
	//查看已经评估结果
	public static boolean drivaViewAlreadyAssessment(Map<String,Object> ordermap)
	{
		return ordermap.get("tradefinishedconfirm").toString().trim().equals("true")
				   &&ordermap.get("isdrivercomment").toString().trim().equals("true");		   
	}
	
	//等待公司评估
	public static boolean compayWaitAssessment(Map<String,Object> ordermap)
	{
		return ordermap.get("tradefinishedconfirm").toString().trim().equals("true")
			   &&ordermap.get("iscompanycomment").toString().trim().equals("false");
	}
	
	
	//查看已经评估结果
	public static boolean companyViewAlreadyAssessment(Map<String,Object> ordermap)
	{
		return ordermap.get("tradefinishedconfirm").toString().trim().equals("true")
				   &&ordermap.get("iscompanycomment").toString().trim().equals("true");		   
	}
	
	//查看已经完成交易信息   也就是出结果的消息
	public static boolean viewDealFinish(Map<String,Object> ordermap)
	{
		return ordermap.get("tradefinishedconfirm").toString().trim().equals("true");
	}
	
	//查看已经报价完成
	public static boolean viewSendPriceFinish(Map<String,Object> ordermap)
	{
		// Bid placed but not yet grabbed; viewDendPriceGrabedMessage covers the grabbed case.
		return ordermap.get("isbided").toString().trim().equals("true")&&ordermap.get("isgrabed").toString().trim().equals("false");
	}
	
	//查看已经抢单消息
	public static boolean viewDendPriceGrabedMessage(Map<String,Object> ordermap)
	{
		// bothconfirm is compared untrimmed, and once it turns "true" this check stops matching.
		return ordermap.get("isbided").toString().trim().equals("true")&&ordermap.get("isgrabed").toString().trim().equals("true")
	       &&ordermap.get("bothconfirm").toString().equals("false");
	}
	
}
