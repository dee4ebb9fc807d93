/*
 * Shows a read-only summary of a finished online deal. onCreate sets a title-less window and the
 * onlinedealgoodsdetailorder layout, then install binds nine text views and fills each one from
 * the extras of the launching Intent. The starter must supply the string extras id, getGoodsTime,
 * sendAddress, arrivalAddress, goodsType, goodsWeight, goodsVical, typeModel and biddingmoney.
 */
package com.fentazo.weihuobao.onlinegoods;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;

/**在线交易完成的传值*/
public class OrderDealDetailActivity extends BaseAppActivity{
	/**订单编号*/
	public TextView onlineDealGoodsTailOrderId;
	/**配载时间*/
	public TextView onlineDealGoodsTailTime;
	/**要求发货的地址*/
	public TextView onlineDealGoodsSendAddress;
	/**要求收货的地址*/
	public TextView onlineDealGoodsArrival;
	/**货物类型*/
	public TextView onlineDealGoodsTailGoodsType;
	/**要求的车型*/
	public TextView onlineDealGoodstypemodels;
	/**货物重量*/
	public TextView onlineDealGoodsTailWeight;
	/**货物体积*/
	public TextView onlineDealGoodsTailVaval;
	/**最终竞价金额*/
	public TextView onlineDealGoodsSuccessMoney;
	public EditText reportEditText;
	/**
	 * Replaced in install by the launching Intent's extras. getExtras returns null when the Intent
	 * carries none, and the reads that follow would then throw.
	 */
	public Bundle bundle=new Bundle();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws; that is
		// why these calls are in this order.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.onlinedealgoodsdetailorder);
		this.install();
	}
	public void install() {
		//订单编号
		onlineDealGoodsTailOrderId = (TextView) this.findViewById(R.id.onlineDealGoodsTailOrderId);
		
		//配载时间
		onlineDealGoodsTailTime = (TextView) this.findViewById(R.id.onlineDealGoodsTailTime);
	
		// 要求发货的地址
		onlineDealGoodsSendAddress = (TextView) this.findViewById(R.id.onlineDealGoodsSendAddress);
		
		
		//要求收货的地址
		onlineDealGoodsArrival = (TextView) this.findViewById(R.id.onlineDealGoodsArrival);
		
		//货物类型
		onlineDealGoodsTailGoodsType = (TextView) this.findViewById(R.id.onlineDealGoodsTailGoodsType);
		
		//货物重量
		onlineDealGoodsTailWeight = (TextView) this.findViewById(R.id.onlineDealGoodsTailWeight);
	
		//货物体积
		onlineDealGoodsTailVaval = (TextView) this.findViewById(R.id.onlineDealGoodsTailVaval);
	
		//要求的车型
		onlineDealGoodstypemodels = (TextView) this.findViewById(R.id.onlineDealGoodstypemodels);
		
		//最终竞价金额
		onlineDealGoodsSuccessMoney = (TextView) this.findViewById(R.id.onlineDealGoodsSuccessMoney);
		
		this.bundle=this.getIntent().getExtras();
		onlineDealGoodsTailOrderId.setText(bundle.getString("id"));
		// Keeps the first ten characters, so "abcdefghijKL" shows as "abcdefghij". A value shorter
		// than ten characters, or a missing one, makes this line throw.
		onlineDealGoodsTailTime.setText(bundle.getString("getGoodsTime").substring(0,10));
		onlineDealGoodsSendAddress.setText(bundle.getString("sendAddress"));
		onlineDealGoodsArrival.setText(bundle.getString("arrivalAddress"));
		onlineDealGoodsTailGoodsType.setText(bundle.getString("goodsType"));
		onlineDealGoodsTailWeight.setText(bundle.getString("goodsWeight"));
		onlineDealGoodsTailVaval.setText(bundle.getString("goodsVical"));
		onlineDealGoodstypemodels.setText(bundle.getString("typeModel"));
		onlineDealGoodsSuccessMoney.setText(bundle.getString("biddingmoney"));
	}
}
