/*
 * Answers one driver-side display question by passing the order map straight to
 * DynamicViewCheck.notReportMessage.
 */
package com.fentazo.weihuobao.myorder;

import java.util.Map;

public class ButtonView {
	
	/*司机查看是否存在没有报价并且还没有被抢单的消息*/
	
	public boolean dirvalWaitReportPrice(Map<String,Object> ordermap)
	{
		return DynamicViewCheck.notReportMessage(ordermap);
	}
	
}
