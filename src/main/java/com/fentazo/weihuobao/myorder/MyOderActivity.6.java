/*
 * Builds and shows the confirmation dialog for deleting or cancelling one order on the "my orders"
 * screen. deleteOrderById reads the order's fields from contentParams and the user's role from
 * LoginMessageData. From the role and orderstatecode it picks a PayMessagePriceDialog whose
 * confirm button either posts a delete request through submitDeleteMethod to a role-specific
 * action path, or opens MyRebackCarActivity for a result, carrying the order id and an exeMethod
 * name, so refund details can be entered first. In the PUTORDER case it then also reveals the car,
 * licence and driver sections of detailContentDialog and loads their thumbnails with
 * asyncImageLoader; tapping a thumbnail opens a zoom dialog. contentParams, detailContentDialog
 * and asyncImageLoader must all be set before the method is called.
 */
package com.fentazo.weihuobao.myorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for the user's own orders, registered as both the refresh and the load-more listener of a
 * RefreshListView. The delete logic below works on the order held in the public fields, not on a
 * parameter, so callers must load that order into contentParams first.
 */
public class MyOderActivity extends BaseAppActivity implements
		RefreshListView.IOnRefreshListener, RefreshListView.IOnLoadMoreListener {

	/**
	 * 我的订单
	 * 
	 */

	private LoginMessageData LoginMessageData;
	/**
	 * Shared loader for every thumbnail and zoomed picture. If it is null, the call inside each
	 * try block throws, the exception is only logged, and the image view keeps whatever it showed
	 * before.
	 */
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Fields of the order being acted on, keyed by the server's field names. Most values are read
	 * with toString() and compared as strings, so every key a branch touches (orderstatecode,
	 * ispadfunded, isentiregoods, differmoney, biddingpricecode) must be present, or that branch
	 * throws NullPointerException.
	 */
	public Map<String, Object> contentParams;
	/**
	 * Detail dialog whose driver and car sections the PUTORDER branch reveals and fills. Its
	 * getters are called with no null check, so it must be created before an order in a later
	 * state with driver data reaches that code.
	 */
	public MyOrderDetailContentDialog detailContentDialog;

	// 删除订单
	public boolean deleteOrderById(final String orderId) {
		// Declared final so that every listener created below can capture it. It carries only
		// orderId, which is either posted as the request body or copied into the Intent extras for
		// MyRebackCarActivity.
		final Map<String, String> sumitParams = new HashMap<String, String>();
		sumitParams.put("orderId", orderId);

		// The role string is trimmed before comparing, so surrounding spaces still match "driver".
		// The driver checks below are separate ifs, not an else-if chain, but their state
		// conditions exclude each other. OS004 is split by ispadfunded "true" or "false", so no
		// more than one dialog opens.
		if (LoginMessageData.getIdentitytypecode().trim().equals("driver")) {
			// 司机身份

			if (contentParams.get("orderstatecode").toString().equals("OS001")
					|| contentParams.get("orderstatecode").toString()
							.equals("OS002")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Html.fromHtml turns the font tags into coloured spans, so the question ("delete
				// this order?") is drawn in #000000 text.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// Plain deletion of an order no one has taken yet involves no money, so the
				// secondary note line is hidden.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm starts the delete request with the find-side action for untaken orders,
				// then closes the dialog. Any result is handled by submitDeleteMethod, not here.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delNoGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				// Cancel only closes the dialog, and no request is sent.
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				// show() does not block, so the method carries on to the remaining checks while
				// the dialog is on screen.
				deleteOrder0s1.show();

			}

			// OS004 where ispadfunded is "true": money was paid, so confirming goes to the
			// refund-entry screen instead of deleting directly.
			if (contentParams.get("orderstatecode").toString().equals("OS004")
					&& contentParams.get("ispadfunded").toString()
							.equals("true")) {
				// A new dialog is built on each call. The listeners capture it as a final local,
				// so each button dismisses its own instance.
				final PayMessagePriceDialog deleteOrder0s4 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Penalty amount: 500 when isentiregoods is the string "true", otherwise 300. Any
				// other spelling, such as "TRUE", gives 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					// Main line, for example with isentiregoods "true": "cancel this order? 500
					// yuan penalty will be deducted", with the amount in colour #f86c14.
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font" + "><font color='#f86c14'>"
							+ dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s4.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// The note shows differmoney through toString(), saying that the difference is
					// refunded within 24 hours of cancelling. A missing differmoney key throws
					// here, before any button is wired.
					deleteOrder0s4.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价"
									+ "</font><font color='#f86c14'>"
									+ contentParams.get("differmoney")
											.toString()
									+ "</font><font color='#999999'>"
									+ "元将在取消订单后24小时之内退回"
									+ "</font>"));
				}
				// Confirm opens MyRebackCarActivity for a result instead of sending the request.
				// The refund screen gets the order id, the exeMethod name delGrabedOrderByFind,
				// and an HTML note asking for correct refund details.
				deleteOrder0s4.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 去输入
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);
						// Extras are bundled under fixed keys ("orderId", "exeMethod",
						// "rebackDialogIoc"), which the refund screen reads back by the same
						// names.
						Bundle backCarNoBundle = new Bundle();
						backCarNoBundle.putString("orderId",
								sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod",
								"delGrabedOrderByFind");
						backCarNoBundle
								.putString(
										"rebackDialogIoc",
										"<font color='#999999'>"
												+ "注：请务必填写正确的退款信息！款项将于24小时之内退回"
												+ "</font>");
						intent.putExtras(backCarNoBundle);
						// Every refund path in this method uses request code 4. The dialog is
						// dismissed only after the activity has been started.
						startActivityForResult(intent, 4);
						deleteOrder0s4.dismiss();
					}
				});
				// Cancel closes the dialog and nothing else happens.
				deleteOrder0s4.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteOrder0s4.dismiss();
					}
				});
				deleteOrder0s4.show();
			}

			// OS004 where ispadfunded is "false": nothing was paid, so confirming posts the delete
			// directly and skips the refund screen.
			if (contentParams.get("orderstatecode").toString().equals("OS004")
					&& contentParams.get("ispadfunded").toString()
							.equals("false")) {
				final PayMessagePriceDialog deleteOrder0s5 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Same rule as above: 500 for whole-load goods ("true"), otherwise 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "<font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s5.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					deleteOrder0s5.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价将通过人工核实后退回"));
				} else {
					// Main line with the penalty amount. For isentiregoods "false" it reads "...
					// 300 yuan penalty".
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s5.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// No refund applies when nothing was paid, so the note line is hidden.
					deleteOrder0s5.getPayMessageIco().setVisibility(View.GONE);
				}
				// Confirm posts the delete with the find-side action for taken orders, then closes
				// the dialog.
				deleteOrder0s5.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s5.dismiss();
					}
				});
				// Cancel closes the dialog, and no request is sent.
				deleteOrder0s5.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s5.dismiss();
					}
				});
				deleteOrder0s5.show();
			}

			// OS005: for either value of ispadfunded, confirming posts the request directly with
			// no refund screen. Only the note wording differs.
			if (contentParams.get("orderstatecode").toString().equals("OS005")) {
				final PayMessagePriceDialog deleteOrder0s6 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Penalty is again 500 or 300, chosen by isentiregoods.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "<font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s6.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// For a paid order, the note says the price difference is returned after a
					// manual check, not automatically.
					deleteOrder0s6.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价将通过人工核实后退回" + "</font>"));
				} else {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s6.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// When unpaid, the note is hidden and only the penalty line is shown.
					deleteOrder0s6.getPayMessageIco().setVisibility(View.GONE);
				}
				// Confirm posts the same find-side action used for taken orders in OS004 unpaid.
				deleteOrder0s6.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s6.dismiss();
					}
				});
				deleteOrder0s6.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s6.dismiss();
					}
				});
				// Shown once all its text and both listeners are set.
				deleteOrder0s6.show();
			}

			// OS009: a finished order is simply deleted, with no money involved, using the
			// find-side action for finished orders.
			if (contentParams.get("orderstatecode").toString().equals("OS009")) {
				// 删除订单
				final PayMessagePriceDialog deleteOrderOs9 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				deleteOrderOs9.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// No note line is needed for a plain delete.
				deleteOrderOs9.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delFinishedOrderByFind, then closes the dialog.
				deleteOrderOs9.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delFinishedOrderByFind.action",
								200339);
						// 关闭
						deleteOrderOs9.dismiss();
					}
				});
				deleteOrderOs9.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrderOs9.dismiss();
					}
				});
				// Last dialog of the driver role. Execution then falls through to the final
				// return.
				deleteOrderOs9.show();
			}
		} else if (LoginMessageData.getIdentitytypecode().trim()
				.equals("factory")) {
			// 货主身份

			if (contentParams.get("orderstatecode").toString().equals("OS001")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Role "factory" uses an else-if chain on orderstatecode. An OS001 order that
				// nobody has bid on is deleted directly with the deliver-side action.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// Hidden because there is no deposit or penalty to explain.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delNoBidedOrderByDeliver and closes.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delNoBidedOrderByDeliver.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();

			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS002")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// OS002: the deposit is returned in full, 500 for whole-load goods and 300
				// otherwise. For example, isentiregoods "false" shows "... 300 yuan deposit will
				// be returned".
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "取消这条订单？取消后将退回" + "</font>"
								+ "<font color='#f86c14'>" + dbmoney + "</font>"
								+ "<font color='#000000'>元担保金</font>"));
				// The amount is already in the main line, so the note is hidden.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// A refund is due, so confirm opens the refund screen with exeMethod
				// delNoGrabedOrderByDeliver instead of posting the delete here. This dialog passes
				// no rebackDialogIoc note.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);
						Bundle backCarNoBundle = new Bundle();
						backCarNoBundle.putString("orderId",
								sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod",
								"delNoGrabedOrderByDeliver");
						intent.putExtras(backCarNoBundle);
						startActivityForResult(intent, 4);
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				// Shown with the refund amount in colour #f86c14.
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS004")) {

				// Deposit size for the factory OS004 case: 500 or 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}

				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Remainder after the fixed 100 penalty is taken from the deposit. For example,
				// 500 − 100 = 400, or 300 − 100 = 200 for goods that are not a whole load.
				int moneyx = dbmoney - 100;
				// The main line always shows the fixed 100 penalty. The computed remainder goes in
				// the note below.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "取消这条订单？取消后将从担保金中扣除" + "</font>"
								+ "<font color='#f86c14'>100</font>"
								+ "<font color='#000000'>元违约金</font>"));
				// The note reads "remaining N yuan returns to your account", with N = moneyx in
				// colour #f86c14.
				deleteOrder0s1.getPayMessageIco().setText(
						Html.fromHtml("<font color='#999999'>"
								+ "注:剩余" + "</font"
								+ "><font color='#f86c14'>" + moneyx
								+ "</font><font color='#999999'>元将退回您的账户</font>"));
				// Made visible explicitly, since this dialog needs the note line.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.VISIBLE);
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Any exception while building or starting the Intent is only printed.
						// dismiss() is inside the try, so on failure the dialog stays open.
						try {
							Intent intent = new Intent();
							intent.setClass(MyOderActivity.this,
									MyRebackCarActivity.class);
							Bundle backCarNoBundle = new Bundle();
							backCarNoBundle.putString("orderId",
									sumitParams.get("orderId"));
							// The refund screen receives exeMethod delGrabedOrderByDeliver1 for
							// this taken, deposit-backed cancellation.
							backCarNoBundle.putString("exeMethod",
									"delGrabedOrderByDeliver1");
							intent.putExtras(backCarNoBundle);
							startActivityForResult(intent, 4);
							deleteOrder0s1.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				// Non-blocking show, like every other dialog here.
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS005")) {

				// Penalty for OS005 is again 500 or 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}

				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// biddingpricecode "PW001" shows only the penalty line. Any other code also adds a
				// note that the freight is returned after a manual check. The penalty number is
				// inserted without a colour tag in both cases.
				if (contentParams.get("biddingpricecode").toString()
						.equals("PW001")) {
					deleteOrder0s1.getPayMessageTextViewCenter().setText(
							Html.fromHtml("<font color='#000000'>是否"
									+ "取消这条订单，取消后将扣除" + "</font>"
									+ dbmoney + "<font color='#000000'>元违约金</font>"));
					deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				} else {
					deleteOrder0s1.getPayMessageTextViewCenter().setText(
							Html.fromHtml("<font color='#000000'>是否"
									+ "取消这条订单，取消后将扣除" + "</font>"
									+ dbmoney + "<font color='#000000'>元违约金</font>"));
					deleteOrder0s1.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：运费将通过人工核实后退回" + "</font>"));
				}

				// Both OS005 variants post delGrabedOrderByDeliver2 directly, with no refund
				// screen.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByDeliver2.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS009")) {
				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// OS009 factory order: plain delete of a finished order with the deliver-side
				// action.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// No note is needed here.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delFinishedOrderByDeliver and closes.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delFinishedOrderByDeliver.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			}

		} else if (contentParams.get("orderFeature").equals("PUTORDER")) {
			// 发单方
			if (contentParams.get("orderstatecode").toString().equals("OS001")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// This branch is reached when the role is neither driver nor factory and
				// orderFeature equals "PUTORDER". A missing orderFeature throws at the equals
				// call. Its dialogs match the factory role's state for state.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// The plain delete of an unbid order hides the note.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delNoBidedOrderByDeliver.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delNoBidedOrderByDeliver.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();

			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS002")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Deposit shown for OS002: 500 or 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				// The message promises the full deposit back, with the amount in colour #f86c14.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "取消这条订单？取消后将退回" + "</font>"
								+ "<font color='#f86c14'>" + dbmoney + "</font>"
								+ "<font color='#000000'>元担保金</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm goes to the refund screen with exeMethod delNoGrabedOrderByDeliver.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);
						Bundle backCarNoBundle = new Bundle();
						backCarNoBundle.putString("orderId",
								sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod",
								"delNoGrabedOrderByDeliver");
						intent.putExtras(backCarNoBundle);
						startActivityForResult(intent, 4);
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS004")) {

				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}

				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Same remainder rule as the factory case: the deposit minus a fixed 100. For
				// example, 300 gives 200.
				int moneyx = dbmoney - 100;
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "取消这条订单?取消后将从担保金中扣除" + "</font>"
								+ "<font color='#f86c14'>100</font>"
								+ "<font color='#000000'>元违约金</font>"));
				deleteOrder0s1.getPayMessageIco().setText(
						Html.fromHtml("<font color='#999999'>"
								+ "注:剩余" + "</font"
								+ "><font color='#f86c14'>" + moneyx
								+ "</font><font color='#999999'>元将退回您的账户</font>"));
				// The note is shown because it carries the remainder.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.VISIBLE);
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Failures are only logged, so the dialog stays open if starting the
						// activity throws.
						try {
							Intent intent = new Intent();
							intent.setClass(MyOderActivity.this,
									MyRebackCarActivity.class);
							Bundle backCarNoBundle = new Bundle();
							backCarNoBundle.putString("orderId",
									sumitParams.get("orderId"));
							backCarNoBundle.putString("exeMethod",
									"delGrabedOrderByDeliver1");
							intent.putExtras(backCarNoBundle);
							startActivityForResult(intent, 4);
							deleteOrder0s1.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS005")) {

				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}

				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Same split as the factory OS005 case: the "PW001" code hides the freight note,
				// and any other code shows it.
				if (contentParams.get("biddingpricecode").toString()
						.equals("PW001")) {
					deleteOrder0s1.getPayMessageTextViewCenter().setText(
							Html.fromHtml("<font color='#000000'>是否"
									+ "取消这条订单，取消后将扣除" + "</font>"
									+ dbmoney + "<font color='#000000'>元违约金</font>"));
					deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				} else {
					deleteOrder0s1.getPayMessageTextViewCenter().setText(
							Html.fromHtml("<font color='#000000'>是否"
									+ "取消这条订单，取消后将扣除" + "</font>"
									+ dbmoney + "<font color='#000000'>元违约金</font>"));
					deleteOrder0s1.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：运费将通过人工核实后退回" + "</font>"));
				}

				// Posts delGrabedOrderByDeliver2 directly.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByDeliver2.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS009")) {
				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Plain delete of a finished order.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delFinishedOrderByDeliver.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delFinishedOrderByDeliver.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			}

			// Runs after any dialog has been shown, because show() does not block. For OS001 to
			// OS003, or when any of the three grab ids is missing, the method returns false and
			// leaves the detail dialog untouched. Only later states with all three ids go on.
			if (contentParams.get("orderstatecode").toString().equals("OS001")
					|| contentParams.get("orderstatecode").toString()
							.equals("OS002")
					|| contentParams.get("orderstatecode").toString()
							.equals("OS003")
					|| contentParams.get("grabuserCarno") == null
					|| contentParams.get("grabuserDriverListen") == null
					|| contentParams.get("grabuserDriver") == null) {
				return false;
			}

			// The null checks above make these equals calls safe. If any id is an empty string,
			// nothing is shown, so the three sections appear together or not at all.
			if (contentParams.get("grabuserCarno").equals("")
					|| contentParams.get("grabuserDriver").equals("")
					|| contentParams.get("grabuserDriverListen").equals("")) {

			} else {
				// 显示司机，车辆信息
				detailContentDialog.getDriverPersonCarLinearLayout()
						.setVisibility(View.VISIBLE);
				// The licence section is revealed along with the car and driver sections.
				detailContentDialog.getDriverLianceLinearLayout()
						.setVisibility(View.VISIBLE);
				detailContentDialog.getDriverDriverLinearLayout()
						.setVisibility(View.VISIBLE);

				// 司机车辆缩略图 实例化车辆图片
				try {
					// Thumbnail URL = StaticParams.HTTPURL + the outPic action + "?id=" + the car
					// picture id. The zoom handler uses the outMaxPic action with the same id.
					String url = StaticParams.HTTPURL
							+ "app/picActionAPP!outPic.action" + "?id="
							+ contentParams.get("grabuserCarno");

					// The URL is stored as the view's tag. The callback below does not compare it;
					// it fetches the view from the dialog again and sets the drawable.
					detailContentDialog.getDriverpersoncarImageview().setTag(
							url);
					// loadDrawable either returns a drawable right away or returns null and
					// delivers the image later through the callback.
					Drawable drawable = asyncImageLoader.loadDrawable(url,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {
									ImageView imageViewByTag = detailContentDialog
											.getDriverpersoncarImageview();
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							});
					// A null result shows the persontop placeholder until the callback replaces
					// it.
					if (drawable == null) {
						detailContentDialog.getDriverpersoncarImageview()
								.setImageResource(R.drawable.persontop);
					} else {
						detailContentDialog.getDriverpersoncarImageview()
								.setImageDrawable(drawable);
					}
				} catch (Exception ce) {
					// Errors while building the URL or loading are only logged. The thumbnail
					// keeps its earlier content, and the listener below is still attached.
					ce.printStackTrace();
				}

				// 车辆点击监听
				detailContentDialog.getDriverpersoncarImageview()
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// A new zoom dialog is created on each tap, so repeated taps
								// create separate dialogs.
								final ZoomImageViewDialog zoomImageviewdialogBack = new ZoomImageViewDialog(
										MyOderActivity.this);
								final ImageView zoomImageBack = zoomImageviewdialogBack
										.getZoomImageView();

								try {
									// The full-size picture comes from the outMaxPic action, keyed
									// by the same grabuserCarno id as the thumbnail.
									String url = StaticParams.HTTPURL
											+ "app/picActionAPP!outMaxPic.action"
											+ "?id="
											+ contentParams.get("grabuserCarno");

									zoomImageBack.setTag(url);
									Drawable drawable = asyncImageLoader
											.loadDrawable(
													url,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															// The callback writes into the zoom view captured
															// when it was created, not into the thumbnail.
															ImageView imageViewByTag = zoomImageBack;
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});
									// The placeholder is shown until the large image arrives.
									if (drawable == null) {
										zoomImageBack
												.setImageResource(R.drawable.persontop);
									} else {
										zoomImageBack
												.setImageDrawable(drawable);
									}
								} catch (Exception ce) {
									ce.printStackTrace();
								}
								// The dialog opens even if loading threw, showing the placeholder
								// or an empty view.
								zoomImageviewdialogBack.show();
							}
						});

				// 驾驶证缩略图
				try {
					// Same pattern for the licence picture, keyed by grabuserDriverListen.
					String url = StaticParams.HTTPURL
							+ "app/picActionAPP!outPic.action" + "?id="
							+ contentParams.get("grabuserDriverListen");

					// The tag records the requested URL, as for the car thumbnail.
					detailContentDialog.getDriverLiniseImageview().setTag(url);
					Drawable drawable = asyncImageLoader.loadDrawable(url,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {
									ImageView imageViewByTag = detailContentDialog
											.getDriverLiniseImageview();
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							});
					// Fallback to persontop when nothing is returned right away.
					if (drawable == null) {
						detailContentDialog.getDriverLiniseImageview()
								.setImageResource(R.drawable.persontop);
					} else {
						detailContentDialog.getDriverLiniseImageview()
								.setImageDrawable(drawable);
					}
				} catch (Exception ce) {
					// Only logged. The licence thumbnail keeps its earlier content.
					ce.printStackTrace();
				}

				// 驾照点击监听
				detailContentDialog.getDriverLiniseImageview()
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Each tap opens a new zoom dialog for the full-size licence
								// image.
								final ZoomImageViewDialog zoomImageviewdialogBack = new ZoomImageViewDialog(
										MyOderActivity.this);
								final ImageView zoomImageBack = zoomImageviewdialogBack
										.getZoomImageView();

								try {
									// The large licence URL uses outMaxPic with
									// grabuserDriverListen.
									String url = StaticParams.HTTPURL
											+ "app/picActionAPP!outMaxPic.action"
											+ "?id="
											+ contentParams
													.get("grabuserDriverListen");

									zoomImageBack.setTag(url);
									Drawable drawable = asyncImageLoader
											.loadDrawable(
													url,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															ImageView imageViewByTag = zoomImageBack;
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});
									// The placeholder stays until the callback supplies the image.
									if (drawable == null) {
										zoomImageBack
												.setImageResource(R.drawable.persontop);
									} else {
										zoomImageBack
												.setImageDrawable(drawable);
									}
								} catch (Exception ce) {
									ce.printStackTrace();
								}
								// Shown even after a loading error.
								zoomImageviewdialogBack.show();
							}
						});

				// 驾驶司机缩略图
				try {
					// Same pattern for the driver's photo, keyed by grabuserDriver.
					String url = StaticParams.HTTPURL
							+ "app/picActionAPP!outPic.action" + "?id="
							+ contentParams.get("grabuserDriver");

					detailContentDialog.getDriverDriverImageview().setTag(url);
					// The callback sets the drawable on the dialog's driver view when the load
					// finishes.
					Drawable drawable = asyncImageLoader.loadDrawable(url,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {
									ImageView imageViewByTag = detailContentDialog
											.getDriverDriverImageview();
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							});
					// A null immediate result shows the persontop placeholder.
					if (drawable == null) {
						detailContentDialog.getDriverDriverImageview()
								.setImageResource(R.drawable.persontop);
					} else {
						detailContentDialog.getDriverDriverImageview()
								.setImageDrawable(drawable);
					}
				} catch (Exception ce) {
					// Only logged, so the driver thumbnail may stay on its old image.
					ce.printStackTrace();
				}

				// 司机点击监听
				detailContentDialog.getDriverDriverImageview()
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// New zoom dialog per tap for the full-size driver photo.
								final ZoomImageViewDialog zoomImageviewdialogBack = new ZoomImageViewDialog(
										MyOderActivity.this);
								final ImageView zoomImageBack = zoomImageviewdialogBack
										.getZoomImageView();

								try {
									// The large driver URL uses outMaxPic with grabuserDriver.
									String url = StaticParams.HTTPURL
											+ "app/picActionAPP!outMaxPic.action"
											+ "?id="
											+ contentParams.get("grabuserDriver");

									zoomImageBack.setTag(url);
									Drawable drawable = asyncImageLoader
											.loadDrawable(
													url,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															ImageView imageViewByTag = zoomImageBack;
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});
									// The placeholder is shown while the large image is pending.
									if (drawable == null) {
										zoomImageBack
												.setImageResource(R.drawable.persontop);
									} else {
										zoomImageBack
												.setImageDrawable(drawable);
									}
								} catch (Exception ce) {
									ce.printStackTrace();
								}
								// Shown whatever the outcome of the load.
								zoomImageviewdialogBack.show();
							}
						});
			}
		} else {
			// Any other role, or a missing role, where orderFeature is not "PUTORDER": the same
			// state handling as the driver role, with find-side actions. OS001 and OS002 get a
			// plain delete.
			if (contentParams.get("orderstatecode").toString().equals("OS001")
					|| contentParams.get("orderstatecode").toString()
							.equals("OS002")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delNoGrabedOrderByFind and closes.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delNoGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();

			}

			if (contentParams.get("orderstatecode").toString().equals("OS004")
					&& contentParams.get("ispadfunded").toString()
							.equals("true")) {
				// OS004 paid: as in the driver branch, confirming leads to the refund screen.
				final PayMessagePriceDialog deleteOrder0s4 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s4.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// The note shows differmoney, which must be present.
					deleteOrder0s4.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价"
									+ "</font><font color='#f86c14'>"
									+ contentParams.get("differmoney")
											.toString()
									+ "</font><font color='#999999'>"
									+ "元将在取消订单后24小时之内退回"
									+ "</font>"));
				}
				deleteOrder0s4.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 去输入
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);
						Bundle backCarNoBundle = new Bundle();
						backCarNoBundle.putString("orderId",
								sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod",
								"delGrabedOrderByFind");
						intent.putExtras(backCarNoBundle);
						// Starts the refund screen with exeMethod delGrabedOrderByFind. Unlike the
						// driver branch, no rebackDialogIoc extra is added.
						startActivityForResult(intent, 4);
						deleteOrder0s4.dismiss();
					}
				});
				deleteOrder0s4.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteOrder0s4.dismiss();
					}
				});
				deleteOrder0s4.show();
			}

			if (contentParams.get("orderstatecode").toString().equals("OS004")
					&& contentParams.get("ispadfunded").toString()
							.equals("false")) {
				// OS004 unpaid: direct request with no refund screen.
				final PayMessagePriceDialog deleteOrder0s5 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "<font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s5.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					deleteOrder0s5.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价将通过人工核实后退回" + "</font>"));
				} else {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s5.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// Note hidden when there is nothing to refund.
					deleteOrder0s5.getPayMessageIco().setVisibility(View.GONE);
				}
				// Posts delGrabedOrderByFind and closes.
				deleteOrder0s5.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s5.dismiss();
					}
				});
				deleteOrder0s5.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s5.dismiss();
					}
				});
				deleteOrder0s5.show();
			}

			if (contentParams.get("orderstatecode").toString().equals("OS005")) {
				// OS005: the request is posted directly for either payment state.
				final PayMessagePriceDialog deleteOrder0s6 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "<font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s6.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// For a paid order, the note says the price difference is returned after a
					// manual check.
					deleteOrder0s6.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价将通过人工核实后退回" + "</font>"));
				} else {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s6.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					deleteOrder0s6.getPayMessageIco().setVisibility(View.GONE);
				}
				// Confirm posts delGrabedOrderByFind.
				deleteOrder0s6.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s6.dismiss();
					}
				});
				deleteOrder0s6.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s6.dismiss();
					}
				});
				deleteOrder0s6.show();
			}

			// OS009 finished order: plain delete with delFinishedOrderByFind.
			if (contentParams.get("orderstatecode").toString().equals("OS009")) {
				// 删除订单
				final PayMessagePriceDialog deleteOrderOs9 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				deleteOrderOs9.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				deleteOrderOs9.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts the delete, then closes.
				deleteOrderOs9.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delFinishedOrderByFind.action",
								200339);
						// 关闭
						deleteOrderOs9.dismiss();
					}
				});
				deleteOrderOs9.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrderOs9.dismiss();
					}
				});
				deleteOrderOs9.show();
			}

		}
		// Every path ends here or at the earlier return, and both return false. Whether anything
		// was deleted is never reported through the return value; it only follows from the dialogs
		// and the requests they send.
		return false;
	}
}
