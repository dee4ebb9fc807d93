/*
 * Builds a detail dialog for an online order. On construction it inflates the onlinegoodstaile
 * layout, looks up its text views and row layouts into fields, and installs that tree as the
 * dialog body. Nothing here writes text or changes visibility: callers create the dialog, fill or
 * hide views through the getters and public layout fields, then show it. Because setCustomDialog
 * runs inside both constructors, the getters can be used as soon as the object exists, before show
 * is called.
 */
package com.fentazo.weihuobao.onlinegoods;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

/**
 * 在线单详情对话框
 * 
 */
public class OnlineOrderDetailContentDialog extends Dialog {

	// 订单编号
	private TextView OnlineOrderGoodsTailOrderNumber;
	// 订单时间
	private TextView OnlineGoodsTailTime;
	// 送货路线
	private TextView OnlineGoodsTailSendRoad;
	// 货物类型
	private TextView OnlineGoodsTailGoodsType;
	// 取货或送货类型
	private TextView OnlineGetGoodsAndSendGoodsType;
	// 要求的取货或送货类型
	private TextView onlineSendGoodsType;
	// 收货路线
	private TextView OnlineGoodsTailArrivalRoad;
	// 货物补充内容
	private TextView OnlineGoodsAddcontent;
	// 支付方式
	private TextView OnlinePayType;
	// 支付状态
	private TextView OnlinePayStutas;
	// 车型号
	private TextView OnlineGoodsCarTypeModel;

	/**
	 * Weight text view, bound to R.id.OnlineGoodsTailWeigh in setCustomDialog and returned by
	 * getOnlineGoodsTailWeigh.
	 */
	private TextView OnlineGoodsTailWeigh;
	
	/**
	 * Bound to R.id.OnlineGoodsTailVaval and returned by getOnlineGoodsTailVaval.
	 */
	private TextView OnlineGoodsTailVaval;
	
	/**
	 * Bound to R.id.onlineGoodsArrivalStrest and returned by getOnlineGoodsArrivalStrest.
	 */
	private TextView onlineGoodsArrivalStrest;
	
	/**
	 * Bound to R.id.sendPriceTileText and returned by getSendPriceTileText, so a caller can set
	 * its text for each order.
	 */
	private TextView sendPriceTileText;
	
	/** 送货路线*/
	private TextView onlineGoodsSendStrest;

	/** 竞价价格 */
	private TextView onlineDealSendPriceTextView;
	/** 竞价可给多少油 */
	private TextView onlineDealSendOilTextView;
	/** 竞价司机返回多少钱 */
	private TextView onlineDealRebackTextView;
	/**竞价非手动下单所需**/
	private TextView onlineDealPutCarTextView;
	
	/** 竞价价格的linearlayout */
	public LinearLayout onlineDealSendPriceLinearyLayout;
	/** 竞价所给的油*/
	public LinearLayout onlineDealSendOilLinearyLayout;
	/** 竞价所给的钱*/
	public LinearLayout onlineDealRebackLinearyLayout;
	/** 非手动下单订单是否放车*/
	public LinearLayout onlineDealPutCarLinearLayout;
	
	// 获取到取货方式信息布局
	public LinearLayout OnlineGetGoodsAndSendGoodsLinearLayout;
	// 获取到补充内容布局
	public LinearLayout onlineGoodsAddContentLiearLayout;
	// 获取到要求的取货或送货内容布局
	public LinearLayout onlineSendGoodsLinearLayout;
	// 获取到货物要求的往条件
	public LinearLayout OnlineGoodsVivalLinearLayout;
	
	/**
	 * Returns the view found once in setCustomDialog, for the caller to fill. findViewById gives
	 * null when the layout lacks the id, so this getter and the others can return null in that
	 * case.
	 */
	public TextView getOnlineDealSendPriceTextView() {
		return onlineDealSendPriceTextView;
	}

	public TextView getOnlineDealSendOilTextView() {
		return onlineDealSendOilTextView;
	}

	public TextView getOnlineDealRebackTextView() {
		return onlineDealRebackTextView;
	}

	public TextView getOnlineSendGoodsType() {
		return onlineSendGoodsType;
	}

	public TextView getSendPriceTileText() {
		return sendPriceTileText;
	}

	public TextView getOnlineGoodsSendStrest() {
		return onlineGoodsSendStrest;
	}
	
	public TextView getOnlineDealPutCarTextView() {
		return onlineDealPutCarTextView;
	}

	/**
	 * The four bidding rows are both public fields and getters. A caller can change the visibility
	 * of the enclosing LinearLayout rather than only the text view inside it.
	 */
	public LinearLayout getOnlineDealSendPriceLinearyLayout() {
		return onlineDealSendPriceLinearyLayout;
	}

	public LinearLayout getOnlineDealSendOilLinearyLayout() {
		return onlineDealSendOilLinearyLayout;
	}

	public LinearLayout getOnlineDealRebackLinearyLayout() {
		return onlineDealRebackLinearyLayout;
	}
	
	public LinearLayout getOnlineDealPutCarLinearLayout() {
		return onlineDealPutCarLinearLayout;
	}

	public LinearLayout getOnlineGoodsAddContentLiearLayout() {
		return onlineGoodsAddContentLiearLayout;
	}

	public LinearLayout getOnlineSendGoodsLinearLayout() {
		return onlineSendGoodsLinearLayout;
	}

	/**
	 * Uses the platform's default dialog theme. setCustomDialog runs right after super, so every
	 * field is set before the constructor returns.
	 */
	public OnlineOrderDetailContentDialog(Context context) {
		super(context);

		this.setCustomDialog();
	}

	/**
	 * theme is a style resource id handed to Dialog; the content built is the same as in the
	 * one-argument constructor.
	 */
	public OnlineOrderDetailContentDialog(Context context, int theme) {
		super(context, theme);
		this.setCustomDialog();
	}

	/**
	 * Inflates with a null parent because nothing is attached yet. Every lookup runs on mView, the
	 * inflated tree, not on the dialog, since the dialog has no content until the setContentView
	 * call at the end.
	 */
	private void setCustomDialog() {
		View mView = LayoutInflater.from(this.getContext()).inflate(
				R.layout.onlinegoodstaile, null);
		// 货单编号
		this.OnlineOrderGoodsTailOrderNumber = (TextView) mView
				.findViewById(R.id.OnlineOrderGoodsTailOrderNumber);
		// 取货时间
		this.OnlineGoodsTailTime = (TextView) mView
				.findViewById(R.id.OnlineGoodsTailTime);
		// 发货地址
		this.OnlineGoodsTailSendRoad = (TextView) mView
				.findViewById(R.id.OnlineGoodsTailSendRoad);
		// 货物类型
		this.OnlineGoodsTailGoodsType = (TextView) mView
				.findViewById(R.id.OnlineGoodsTailGoodsType);
		
		this.OnlineGoodsTailVaval = (TextView) mView
				.findViewById(R.id.OnlineGoodsTailVaval);
		
		this.sendPriceTileText = (TextView) mView
				.findViewById(R.id.sendPriceTileText);
		
		// The field starts with a lower-case letter but the id is R.id.OnlineSendGoodsType. The
		// same holds for onlineSendGoodsLinearLayout and R.id.OnlineSendGoodsLinearLayout below,
		// so a rename must not assume the field and id names match.
		this.onlineSendGoodsType = (TextView) mView
				.findViewById(R.id.OnlineSendGoodsType);
		this.OnlineGoodsTailWeigh = (TextView) mView
				.findViewById(R.id.OnlineGoodsTailWeigh);
		// 取货方式
		this.OnlineGetGoodsAndSendGoodsType = (TextView) mView
				.findViewById(R.id.OnlineGetGoodsAndSendGoodsType);
		// 收货地址
		this.OnlineGoodsTailArrivalRoad = (TextView) mView
				.findViewById(R.id.OnlineGoodsTailArrivalRoad);
		// 送货路线
		this.onlineGoodsSendStrest = (TextView) mView
				.findViewById(R.id.onlineGoodsSendStrest);
		// 货物补充内容
		this.OnlineGoodsAddcontent = (TextView) mView
				.findViewById(R.id.OnlineGoodsAddcontent);
		// 货物的车型号
		this.OnlineGoodsCarTypeModel = (TextView) mView
				.findViewById(R.id.OnlineGoodsCarTypeModel);
		// 支付方式
		this.OnlinePayType = (TextView) mView.findViewById(R.id.OnlinePayType);
		// 支付状态
		this.OnlinePayStutas = (TextView) mView
				.findViewById(R.id.OnlinePayStutas);
		// 竞价价格
		this.onlineDealSendPriceTextView = (TextView) mView
				.findViewById(R.id.onlineDealSendPriceTextView);
		// 给出加油
		this.onlineDealSendOilTextView = (TextView) mView
				.findViewById(R.id.onlineDealSendOilTextView);
		// 获取到取货方式信息布局
		this.OnlineGetGoodsAndSendGoodsLinearLayout = (LinearLayout) mView
				.findViewById(R.id.OnlineGetGoodsAndSendGoodsLinearLayout);
		// 获取到补充内容布局
		this.onlineGoodsAddContentLiearLayout = (LinearLayout) mView
				.findViewById(R.id.onlineGoodsAddContentLiearLayout);
		// 获取到取货或送货内容布局
		this.onlineSendGoodsLinearLayout = (LinearLayout) mView
				.findViewById(R.id.OnlineSendGoodsLinearLayout);
		// 返回现金
		this.onlineDealRebackTextView = (TextView) mView
				.findViewById(R.id.onlineDealRebackTextView);
		this.onlineGoodsArrivalStrest=(TextView) mView
				.findViewById(R.id.onlineGoodsArrivalStrest);
		// 非手动下单订单是否放车
		this.onlineDealPutCarTextView=(TextView) mView
				.findViewById(R.id.onlineDealPutCarTextView);
		
		//获取到货物要求
		this.OnlineGoodsVivalLinearLayout=(LinearLayout) mView.findViewById(R.id.OnlineGoodsVivalLinearLayout);
		// 竞价价格的布局
		this.onlineDealSendPriceLinearyLayout = (LinearLayout) mView
				.findViewById(R.id.onlineDealSendPriceLinearyLayout);
		// 放车的布局
		this.onlineDealPutCarLinearLayout = (LinearLayout) mView
				.findViewById(R.id.onlineDealPutCarLinearLayout);
		

		// 司机所得现金
		this.onlineDealRebackLinearyLayout = (LinearLayout) mView
				.findViewById(R.id.onlineDealRebackLinearyLayout);
		// 司机所得油卡
		this.onlineDealSendOilLinearyLayout = (LinearLayout) mView
				.findViewById(R.id.onlineDealSendOilLinearyLayout);
		// Installs the inflated tree as the dialog body. The fields above already point into this
		// same tree, so text set through the getters appears in the dialog. Calling super directly
		// changes nothing here, since this class does not override setContentView.
		super.setContentView(mView);
	}

	/**
	 * Order number view. Like every getter from here down, it returns the view found during
	 * construction rather than doing a fresh lookup.
	 */
	public TextView getOnlineOrderGoodsTailOrderNumber() {
		return OnlineOrderGoodsTailOrderNumber;
	}

	public TextView getOnlineGoodsTailTime() {
		return OnlineGoodsTailTime;
	}

	public TextView getOnlineGoodsTailSendRoad() {
		return OnlineGoodsTailSendRoad;
	}

	public TextView getOnlineGoodsTailGoodsType() {
		return OnlineGoodsTailGoodsType;
	}

	public TextView getOnlineGetGoodsAndSendGoodsType() {
		return OnlineGetGoodsAndSendGoodsType;
	}

	public TextView getOnlineGoodsTailArrivalRoad() {
		return OnlineGoodsTailArrivalRoad;
	}

	public TextView getOnlineGoodsAddcontent() {
		return OnlineGoodsAddcontent;
	}

	public TextView getOnlineGoodsCarTypeModel() {
		return OnlineGoodsCarTypeModel;
	}

	public TextView getOnlinePayType() {
		return OnlinePayType;
	}

	public TextView getOnlinePayStutas() {
		return OnlinePayStutas;
	}

	public LinearLayout getOnlineGetGoodsAndSendGoodsLinearLayout() {
		return OnlineGetGoodsAndSendGoodsLinearLayout;
	}
	
	/**
	 * Returns the layout found at R.id.OnlineGoodsVivalLinearLayout, which is also reachable as a
	 * public field.
	 */
	public LinearLayout getOnlineGoodsVivalLinearLayout() {
		return OnlineGoodsVivalLinearLayout;
	}
	

	public TextView getOnlineGoodsTailVaval() {
		return OnlineGoodsTailVaval;
	}

	
	public TextView getOnlineGoodsTailWeigh() {
		return OnlineGoodsTailWeigh;
	}
	public TextView getOnlineGoodsArrivalStrest() {
		return onlineGoodsArrivalStrest;
	}
	

}
