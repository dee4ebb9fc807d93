/*
 * Shows one order's details in a dialog. The constructor inflates a fixed layout once, looks up
 * its text views, image views, row layouts and two buttons, and stores each in a field. Each of
 * those views is exposed through its own getter, so the calling code fills in values, changes rows
 * and attaches click handlers itself. The dialog keeps no order data and sets no listeners. Both
 * constructors run setCustomDialog right after the superclass constructor, so all view fields are
 * assigned before any outside code can reach a getter.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

/**
 * A plain container of view references: its only logic is the one-time inflation and lookup in
 * setCustomDialog, and every public method is a getter over a field that setCustomDialog assigns.
 */
public class MyOrderDetailContentDialog extends Dialog {

	/**
	 * Uses the Dialog's default theme; the content is built the same way as in the themed
	 * constructor below.
	 */
	public MyOrderDetailContentDialog(Context context){
		super(context);
		setCustomDialog();
	}
	/**
	 * The theme argument is a style resource id handed straight to Dialog, so it controls the
	 * window's look (frame, background, dimming) but not which layout is inflated, which is always
	 * the same one.
	 */
	public MyOrderDetailContentDialog(Context context,int theme){
		super(context,theme);
		setCustomDialog();
	}
	/**
	 * View fields are null from construction until setCustomDialog assigns them. A field stays
	 * null after that if the layout has no view with the matching id, because findViewById returns
	 * null rather than failing.
	 */
	private TextView myOrderGoodsTailOrderNumber;
	private TextView myOrderGoodsTailTime;
	private TextView myOrderGoodsTailSendRoad;
	private TextView myOrderGoodsTailGoodsType;
	private TextView myOrderGoodsTailWeight;
	private TextView myOrderSendGoodsType;
	private TextView myOrderGoodsTailVaval;
	private TextView myOrderSendGoods;
	private TextView myOrderFindGoodsTelpho;
	private TextView myOrderFindGoods;
	private TextView myOrderGoodsIdealMoney;
	private TextView myOrderGoodsOileMoneyText;
	private TextView myOrderGoodsAddcontent;
	private TextView myOrderGoodsTailStatus;
	private TextView myOrderSendGoodsTelpho;
	private TextView myOrderGoodsTailArrivalRoad;
	private TextView myOrderGoodsCarTypeModel;
	private TextView myOrderGetGoodsAndSendGoodsType;
	private TextView myOrderPayType;
	private TextView myOrderGoodsTailSendRoadStrest;
	/**
	 * ImageView fields, like the TextViews above, come from the same inflated tree; the class
	 * never sets an image on them, so any drawable they show comes from the layout or from a
	 * caller.
	 */
	private ImageView driverLiniseImageview;
	private TextView myOrderGoodsMoneyPushCar;
	private TextView myOrderGoodsTailArrivalRoadStresst;
	private ImageView myOrderFindGoodsTelphoCall;
	private ImageView myOrderSendGoodsTelphoCall;
	private ImageView rebackImageview;
	private ImageView driverpersoncarImageview;
	private ImageView driverDriverImageview;
	/**
	 * LinearLayout fields hold whole row containers rather than single text views. Through these a
	 * caller can change a row as a unit, for example its visibility, instead of only the text
	 * inside it.
	 */
	private LinearLayout myOrderFindMesageAndTextView;
	private LinearLayout driverPersonCarLinearLayout;
	private LinearLayout driverLianceLinearLayout;
	private LinearLayout myOrderSendGoodsTextview;
	private LinearLayout rebackLinearLayout;
	private LinearLayout myOrderFindeTelphoAndView;
	private LinearLayout myOrderSendMesagAndTextView;
	private LinearLayout myOrderSendTelphoAndView;
	private LinearLayout myOrderDealMonyAndTextView;
	private LinearLayout myOrderDealRebackOileLinearylayout;
	private LinearLayout myOrderVivalAndTextview;
	private LinearLayout myOrderAddContentAndTextView;
	private LinearLayout myOrderGetGoodsAndSendGoodsTextview;
	private LinearLayout driverDriverLinearLayout;
	private LinearLayout myOrderDealOileBackCarLinearlayout;
	private LinearLayout myOrderDealOrilManeyLinearlayout;
	private TextView myOrderGoodsMoneyReback;
	/**
	 * No click listener is set on this button or on returnMyOrder anywhere in the class, so
	 * pressing either does nothing until a caller attaches one through its getter.
	 */
	private Button deleteButton;
	private TextView companyInfo;
	private LinearLayout companyInfoLinearLayout;
	private Button returnMyOrder;
	private TextView myOrderGoodsIdealCountMoney;
	private TextView myOrderGoodsIdealDifferentMoney;
	private LinearLayout myOrderDealCountPriceAndTextView;
	private LinearLayout myOrderDealDifferentPriceAndTextView;

	/**
	 * Getters return the cached reference with no null check and no new lookup, so changes made
	 * through the returned view show up directly in this dialog's content.
	 */
	public LinearLayout getMyOrderDealRebackOileLinearylayout() {
		return myOrderDealRebackOileLinearylayout;
	}
	public LinearLayout getMyOrderDealOileBackCarLinearlayout() {
		return myOrderDealOileBackCarLinearlayout;
	}
	public LinearLayout getDriverPersonCarLinearLayout() {
		return driverPersonCarLinearLayout;
	}
	public LinearLayout getDriverLianceLinearLayout() {
		return driverLianceLinearLayout;
	}
	public LinearLayout getDriverDriverLinearLayout() {
		return driverDriverLinearLayout;
	}
	public LinearLayout getMyOrderDealOrilManeyLinearlayout() {
		return myOrderDealOrilManeyLinearlayout;
	}
	public LinearLayout getMyOrderAddContentAndTextView() {
		return myOrderAddContentAndTextView;
	}
	public TextView getMyOrderGoodsOileMoneyText() {
		return myOrderGoodsOileMoneyText;
	}
	public TextView getMyOrderGoodsMoneyReback() {
		return myOrderGoodsMoneyReback;
	}
	public ImageView getRebackImageview() {
		return rebackImageview;
	}
	public ImageView getDriverpersoncarImageview() {
		return driverpersoncarImageview;
	}
	public ImageView getDriverLiniseImageview() {
		return driverLiniseImageview;
	}
	public ImageView getDriverDriverImageview() {
		return driverDriverImageview;
	}
	public TextView getMyOrderGoodsMoneyPushCar() {
		return myOrderGoodsMoneyPushCar;
	}
	public LinearLayout getMyOrderGetGoodsAndSendGoodsTextview() {
		return myOrderGetGoodsAndSendGoodsTextview;
	}
	public LinearLayout getMyOrderSendGoodsTextview() {
		return myOrderSendGoodsTextview;
	}
	public LinearLayout getMyOrderVivalAndTextview() {
		return myOrderVivalAndTextview;
	}
	/**
	 * Text views such as this one are only ever read through their getters; the dialog never
	 * writes text into them, so they show whatever the layout defines until a caller sets text.
	 */
	public TextView getMyOrderGoodsTailOrderNumber() {
		return myOrderGoodsTailOrderNumber;
	}
	public TextView getMyOrderGoodsTailTime() {
		return myOrderGoodsTailTime;
	}
	public TextView getMyOrderGoodsTailSendRoad() {
		return myOrderGoodsTailSendRoad;
	}
	public TextView getMyOrderGoodsTailGoodsType() {
		return myOrderGoodsTailGoodsType;
	}
	public TextView getMyOrderGoodsTailWeight() {
		return myOrderGoodsTailWeight;
	}
	public TextView getMyOrderGoodsTailVaval() {
		return myOrderGoodsTailVaval;
	}
	public TextView getMyOrderSendGoods() {
		return myOrderSendGoods;
	}
	public TextView getMyOrderFindGoodsTelpho() {
		return myOrderFindGoodsTelpho;
	}
	public TextView getMyOrderFindGoods() {
		return myOrderFindGoods;
	}
	public TextView getMyOrderSendGoodsTelpho() {
		return myOrderSendGoodsTelpho;
	}
	public TextView getMyOrderGoodsIdealMoney() {
		return myOrderGoodsIdealMoney;
	}
	public TextView getMyOrderGoodsTailArrivalRoad() {
		return myOrderGoodsTailArrivalRoad;
	}
	public TextView getMyOrderGoodsAddcontent() {
		return myOrderGoodsAddcontent;
	}
	public TextView getMyOrderGoodsTailStatus() {
		return myOrderGoodsTailStatus;
	}
	public TextView getMyOrderGoodsCarTypeModel() {
		return myOrderGoodsCarTypeModel;
	}
	public TextView getMyOrderGetGoodsAndSendGoodsType() {
		return myOrderGetGoodsAndSendGoodsType;
	}
	public TextView getMyOrderPayType() {
		return myOrderPayType;
	}
	public LinearLayout getMyOrderFindMesageAndTextView() {
		return myOrderFindMesageAndTextView;
	}
	public LinearLayout getMyOrderFindeTelphoAndView() {
		return myOrderFindeTelphoAndView;
	}
	public TextView getMyOrderGoodsTailSendRoadStrest() {
		return myOrderGoodsTailSendRoadStrest;
	}
	public TextView getMyOrderGoodsTailArrivalRoadStresst() {
		return myOrderGoodsTailArrivalRoadStresst;
	}
	public LinearLayout getMyOrderSendMesagAndTextView() {
		return myOrderSendMesagAndTextView;
	}
	public LinearLayout getMyOrderSendTelphoAndView() {
		return myOrderSendTelphoAndView;
	}
	public LinearLayout getMyOrderDealMonyAndTextView() {
		return myOrderDealMonyAndTextView;
	}
	public LinearLayout getRebackLinearLayout() {
		return rebackLinearLayout;
	}
	/**
	 * Pressing this button does not dismiss the dialog or change any order here; whatever it does
	 * is entirely up to the listener the caller installs.
	 */
	public Button getDeleteButton() {
		return deleteButton;
	}
	public TextView getMyOrderSendGoodsType() {
		return myOrderSendGoodsType;
	}
	public TextView getCompanyInfo() {
		return companyInfo;
	}
	public LinearLayout getCompanyInfoLinearLayout() {
		return companyInfoLinearLayout;
	}
	/**
	 * As with deleteButton, the dialog has no built-in back or close behaviour tied to this
	 * button; the caller must wire it, for example to dismiss().
	 */
	public Button getReturnMyOrder() {
		return returnMyOrder;
	}
	public TextView getMyOrderGoodsIdealCountMoney() {
		return myOrderGoodsIdealCountMoney;
	}
	public TextView getMyOrderGoodsIdealDifferentMoney() {
		return myOrderGoodsIdealDifferentMoney;
	}
	public LinearLayout getMyOrderDealCountPriceAndTextView() {
		return myOrderDealCountPriceAndTextView;
	}
	public LinearLayout getMyOrderDealDifferentPriceAndTextView() {
		return myOrderDealDifferentPriceAndTextView;
	}
	/**
	 * The two call icons are plain ImageViews with no click handling set here; a caller that wants
	 * them to act on the phone numbers in myOrderFindGoodsTelpho or myOrderSendGoodsTelpho has to
	 * attach listeners itself.
	 */
	public ImageView getMyOrderFindGoodsTelphoCall() {
		return myOrderFindGoodsTelphoCall;
	}
	public ImageView getMyOrderSendGoodsTelphoCall() {
		return myOrderSendGoodsTelphoCall;
	}
	/**
	 * Called only from the constructors, after the Dialog superclass is set up, so getContext()
	 * already returns the dialog's context, which for the themed constructor carries that theme.
	 * Running it again would inflate a fresh tree, repoint every field to the new views and
	 * replace the content, leaving any listeners or text set on the old views behind.
	 */
	private void setCustomDialog() { 
		
		// Inflating with a null parent means the root element's layout_width and layout_height are
		// not resolved against a parent here; the dialog window's parent supplies them once
		// setContentView installs the view.
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.myorderdetailcontent, null); 
		// Each lookup searches mView directly rather than the dialog's window, which is why these
		// calls work before the content view is installed. The casts must match the view type
		// declared in the layout: a mismatch throws ClassCastException here, and with it the
		// constructor.
		myOrderGoodsTailOrderNumber=(TextView)mView.findViewById(R.id.myOrderGoodsTailOrderNumber);
		myOrderGoodsTailTime=(TextView)mView.findViewById(R.id.myOrderGoodsTailTime);
		myOrderGoodsTailSendRoad=(TextView)mView.findViewById(R.id.myOrderGoodsTailSendRoad);
		myOrderGoodsTailGoodsType=(TextView)mView.findViewById(R.id.myOrderGoodsTailGoodsType);
		myOrderGoodsTailWeight=(TextView)mView.findViewById(R.id.myOrderGoodsTailWeight);
		myOrderSendGoodsType=(TextView)mView.findViewById(R.id.myOrderSendGoodsType);
		myOrderGoodsTailVaval=(TextView)mView.findViewById(R.id.myOrderGoodsTailVaval);
		myOrderSendGoods=(TextView)mView.findViewById(R.id.myOrderSendGoods);
		myOrderFindGoodsTelpho=(TextView)mView.findViewById(R.id.myOrderFindGoodsTelpho);
		myOrderFindGoods=(TextView)mView.findViewById(R.id.myOrderFindGoods);
		myOrderGoodsIdealMoney=(TextView)mView.findViewById(R.id.myOrderGoodsIdealMoney);
		myOrderGoodsOileMoneyText=(TextView)mView.findViewById(R.id.myOrderGoodsOileMoneyText);
		myOrderGoodsAddcontent=(TextView)mView.findViewById(R.id.myOrderGoodsAddcontent);
		myOrderGoodsTailStatus=(TextView)mView.findViewById(R.id.myOrderGoodsTailStatus);
		myOrderSendGoodsTelpho=(TextView)mView.findViewById(R.id.myOrderSendGoodsTelpho);
		myOrderGoodsTailArrivalRoad=(TextView)mView.findViewById(R.id.myOrderGoodsTailArrivalRoad);
		myOrderGoodsCarTypeModel=(TextView)mView.findViewById(R.id.myOrderGoodsCarTypeModel);
		myOrderGetGoodsAndSendGoodsType=(TextView)mView.findViewById(R.id.myOrderGetGoodsAndSendGoodsType);
		myOrderPayType=(TextView)mView.findViewById(R.id.myOrderPayType);
		myOrderGoodsTailSendRoadStrest=(TextView)mView.findViewById(R.id.myOrderGoodsTailSendRoadStrest);
		// Lookups are not grouped by type; TextView, ImageView and LinearLayout ids are mixed, so
		// when adding a view, append a field, a lookup line and a getter together and keep the
		// cast matching the layout.
		driverLiniseImageview=(ImageView)mView.findViewById(R.id.driverLiniseImageview);
		myOrderGoodsMoneyPushCar=(TextView)mView.findViewById(R.id.myOrderGoodsMoneyPushCar);
		myOrderGoodsTailArrivalRoadStresst=(TextView)mView.findViewById(R.id.myOrderGoodsTailArrivalRoadStresst);
		myOrderFindGoodsTelphoCall=(ImageView)mView.findViewById(R.id.myOrderFindGoodsTelphoCall);
		myOrderSendGoodsTelphoCall=(ImageView)mView.findViewById(R.id.myOrderSendGoodsTelphoCall);
		rebackImageview=(ImageView)mView.findViewById(R.id.rebackImageview);
		driverpersoncarImageview=(ImageView)mView.findViewById(R.id.driverpersoncarImageview);
		driverDriverImageview=(ImageView)mView.findViewById(R.id.driverDriverImageview);
		myOrderFindMesageAndTextView=(LinearLayout)mView.findViewById(R.id.myOrderFindMesageAndTextView);
		driverPersonCarLinearLayout=(LinearLayout)mView.findViewById(R.id.driverPersonCarLinearLayout);
		driverLianceLinearLayout=(LinearLayout)mView.findViewById(R.id.driverLianceLinearLayout);
		myOrderSendGoodsTextview=(LinearLayout)mView.findViewById(R.id.myOrderSendGoodsTextview);
		rebackLinearLayout=(LinearLayout)mView.findViewById(R.id.rebackLinearLayout);
		myOrderFindeTelphoAndView=(LinearLayout)mView.findViewById(R.id.myOrderFindeTelphoAndView);
		myOrderSendMesagAndTextView=(LinearLayout)mView.findViewById(R.id.myOrderSendMesagAndTextView);
		myOrderSendTelphoAndView=(LinearLayout)mView.findViewById(R.id.myOrderSendTelphoAndView);
		myOrderDealMonyAndTextView=(LinearLayout)mView.findViewById(R.id.myOrderDealMonyAndTextView);
		myOrderDealRebackOileLinearylayout=(LinearLayout)mView.findViewById(R.id.myOrderDealRebackOileLinearylayout);
		myOrderVivalAndTextview=(LinearLayout)mView.findViewById(R.id.myOrderVivalAndTextview);
		myOrderAddContentAndTextView=(LinearLayout)mView.findViewById(R.id.myOrderAddContentAndTextView);
		myOrderGetGoodsAndSendGoodsTextview=(LinearLayout)mView.findViewById(R.id.myOrderGetGoodsAndSendGoodsTextview);
		driverDriverLinearLayout=(LinearLayout)mView.findViewById(R.id.driverDriverLinearLayout);
		// The two price rows and their text views (myOrderGoodsIdealCountMoney and
		// myOrderGoodsIdealDifferentMoney, looked up below) are separate ids, so each can be
		// filled or changed independently of the other money rows.
		myOrderDealCountPriceAndTextView=(LinearLayout)mView.findViewById(R.id.myOrderDealCountPriceAndTextView);
		myOrderDealDifferentPriceAndTextView=(LinearLayout)mView.findViewById(R.id.myOrderDealDifferentPriceAndTextView);
		myOrderDealOileBackCarLinearlayout=(LinearLayout)mView.findViewById(R.id.myOrderDealOileBackCarLinearlayout);
		myOrderDealOrilManeyLinearlayout=(LinearLayout)mView.findViewById(R.id.myOrderDealOrilManeyLinearlayout);
		myOrderGoodsMoneyReback=(TextView)mView.findViewById(R.id.myOrderGoodsMoneyReback);
		companyInfo=(TextView)mView.findViewById(R.id.companyInfo);
		myOrderGoodsIdealCountMoney=(TextView)mView.findViewById(R.id.myOrderGoodsIdealCountMoney);
		myOrderGoodsIdealDifferentMoney=(TextView)mView.findViewById(R.id.myOrderGoodsIdealDifferentMoney);
		companyInfoLinearLayout=(LinearLayout)mView.findViewById(R.id.companyInfoLinearLayout);
		deleteButton=(Button)mView.findViewById(R.id.deleteButton);
		returnMyOrder=(Button)mView.findViewById(R.id.returnMyOrder);
		// The content view is set only after every lookup so the fields are complete by the time
		// the dialog can be shown. Using super makes clear the plain Dialog behaviour is wanted,
		// though this class does not override setContentView.
		super.setContentView(mView); 
		
	}

	
	
}
