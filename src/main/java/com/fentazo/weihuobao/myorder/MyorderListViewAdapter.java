/*
 * Binds each order map in a shared list to a recycled list row. The row's status text, main
 * button, second and third buttons, receipt picture and insurance picture all depend on the
 * signed-in identity code and on the order's state fields. getView first resets the row to visible
 * defaults and fills the shared fields. It then runs a cancellation pass and a failed-refund pass,
 * either of which can set notViewFlag; only while that flag stays "false" does one of four role
 * blocks draw the row, chosen by identity code or orderFeature. Every action reaches the hosting
 * MyOderActivity as a Message with a numeric what code and a Bundle of order fields sent to its
 * handler. Pictures load through one AsyncImageLoader and are matched back to views by URL tag,
 * and any exception while binding is printed, leaving the row as far as it got.
 */
package com.fentazo.weihuobao.myorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.OnclickUtilNullTile;
import com.fentazo.weihuobao.util.ShowImage;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over a list of order maps. Besides the BaseAdapter methods it holds scratch fields that
 * getView overwrites on each call, a runnable that posts form data, and a bitmap helper for local
 * receipt photos. Everything except SubmitRunnable.run executes on the thread the ListView uses to
 * call getView; the runnable executes on whatever thread it is handed to.
 */
public class MyorderListViewAdapter extends BaseAdapter {

	/**
	 * Order rows, one map per position, keyed by server field names such as id, orderstatecode,
	 * biddingmoney and transactionInfos. The adapter keeps the caller's list object, and every
	 * click handler calls list.get(position) again when tapped, so a tap sees the map as it is at
	 * that moment, not as it was when the row was bound. Most values are read with toString, so
	 * any key read that way must be present or binding stops in the outer catch.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Must be the MyOderActivity that owns handler, because every click handler casts it to that
	 * type before sending. SubmitRunnable also casts this context's application context to
	 * LoginMessageData.
	 */
	private Context context;
	/**
	 * Source of the signed-in identity code. Its trimmed value, driver, factory or logistics,
	 * selects both flaStatus and the role block used in getView.
	 */
	private LoginMessageData LoginMessageData;
	/**
	 * Holder of the row currently being bound. getView reassigns it near its start, and the click
	 * handlers read list and position rather than this field, so a later binding cannot redirect
	 * the handlers of an earlier row.
	 */
	private ViewHolder hold;
	/**
	 * One loader serves every picture in the list. Each use passes a URL and a callback; a
	 * non-null return is shown at once, while a null return leaves a placeholder that only the
	 * callback can later replace.
	 */
	private AsyncImageLoader asyncImageLoader;
	/**
	 * The list that owns the rows. Image callbacks search it with findViewWithTag, so a finished
	 * picture lands on whichever view still carries that URL as its tag.
	 */
	private ListView listView;
	/**
	 * Role used by the cancellation pass: SCRAMBLEORDER or PUTORDER. getView sets it only for the
	 * identity codes driver, factory and logistics; with any other code it keeps the value from
	 * the previous row, and it is null before the first such row.
	 */
	private String flaStatus;
	/**
	 * Set to "true" once the cancellation or failed-refund pass has drawn the row. Every role
	 * block tests it for "false" and skips the row otherwise. It is a String compared with equals,
	 * not a boolean.
	 */
	private String notViewFlag="false";
	private String stepRbakck="false";

	/**
	 * Keeps the four references as given and creates the picture loader. The list is not copied,
	 * so later changes the caller makes to it are what getCount and getView see.
	 */
	public MyorderListViewAdapter(List<Map<String, Object>> list,
			Context context, LoginMessageData LoginMessageData,
			ListView listView) {
		this.list = list;
		this.context = context;
		this.LoginMessageData = LoginMessageData;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		// The count comes straight from the list, so the list must not be null once the adapter is
		// attached to the ListView.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Hands back the order map itself, the same object the click handlers read.
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Cleared on every call because the field outlives the call; left at "true" from a
		// cancelled order, it would hide every role block for the next order drawn.
		notViewFlag = "false";
		try {
			hold = null;
			// No view to recycle: inflate the row layout, look up each child once, and keep the
			// lookups in a holder so recycled rows skip findViewById entirely.
			if (convertView == null) {
				hold = new ViewHolder();

				// Inflating with a null parent means the layout_ attributes on the root of the row
				// layout are not applied to the returned view.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.myorderitem, null);
				hold.onlisteneronclick = (LinearLayout) convertView
						.findViewById(R.id.myOrderlistenerOnclick);
				// A tap on the row body sends what 80022 with the position as a decimal string.
				// This first listener drops taps that Tools.isFastDoubleClick reports as coming
				// too quickly after a previous one.
				hold.onlisteneronclick
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (!Tools.isFastDoubleClick()) {
									Message obtain = Message.obtain();
									obtain.what = 80022;
									Bundle data = new Bundle();
									// The position travels as text in the Bundle under the key
									// position; row 7 is sent as "7".
									data.putString("position", position + "");
									obtain.setData(data);
									((MyOderActivity) context).handler
											.sendMessage(obtain);
								}

							}
						});

				hold.getGoodsTime = (TextView) convertView
						.findViewById(R.id.myOrdergetGoodsTime);
				hold.myOrdergetGoodsTimeUpdate = (TextView) convertView
						.findViewById(R.id.myOrdergetGoodsTimeUpdate);

				hold.orderId = (TextView) convertView
						.findViewById(R.id.myOrderorderId);
				hold.goodsImage = (ImageView) convertView
						.findViewById(R.id.myOrdergoodsImage);

				hold.roads = (TextView) convertView
						.findViewById(R.id.myOrderroads);
				hold.goodsType = (TextView) convertView
						.findViewById(R.id.myOrdergoodsType);
				hold.goodsWeight = (TextView) convertView
						.findViewById(R.id.myOrdergoodsWeight);
				hold.goodsVical = (TextView) convertView
						.findViewById(R.id.myOrdergoodsVical);

				hold.donicyTextview = (TextView) convertView
						.findViewById(R.id.donicyTextview);
				hold.rebackBillImage = (ImageView) convertView
						.findViewById(R.id.rebackBillImage);
				hold.myOrdergoodsVicalLayout = (LinearLayout) convertView
						.findViewById(R.id.myOrdergoodsVicalLayout);
				hold.button1 = (Button) convertView.findViewById(R.id.button1);
				hold.button2 = (Button) convertView.findViewById(R.id.button2);
				hold.button3 = (Button) convertView.findViewById(R.id.button3);

				hold.insurePic = (ImageView) convertView
						.findViewById(R.id.isurePic);

				// The holder rides on the view as its tag, which is how the reuse branch gets back
				// the cached child views.
				convertView.setTag(hold);
			} else {
				// Reused view: the tag set at inflation returns the holder. A view whose tag is
				// not a ViewHolder fails this cast and ends in the outer catch.
				hold = (ViewHolder) convertView.getTag();
				// The row listener is replaced on reuse because the old one captured the position
				// of the order it was created for; keeping it would report that older order. This
				// replacement sends the same 80022 message but has no fast double-click check.
				hold.onlisteneronclick
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message obtain = Message.obtain();
								obtain.what = 80022;
								Bundle data = new Bundle();
								data.putString("position", position + "");
								obtain.setData(data);
								((MyOderActivity) context).handler
										.sendMessage(obtain);
							}
						});

			}
			// Defaults every row starts from. Branches below change only the views they need, so
			// without these lines a recycled row would keep the hidden views, disabled button and
			// labels left by the previous order.
			hold.donicyTextview.setVisibility(View.VISIBLE);
			hold.rebackBillImage.setVisibility(View.VISIBLE);
			hold.myOrdergoodsVicalLayout.setVisibility(View.VISIBLE);
			hold.button1.setVisibility(View.VISIBLE);
			hold.button2.setVisibility(View.VISIBLE);
			hold.button3.setVisibility(View.VISIBLE);
			// Several branches disable button 1, so it is re-enabled for each binding before any
			// branch runs.
			hold.button1.setEnabled(true);
			// Button 2 returns to 购买保险 (buy insurance) and button 3 to 货物跟踪 (goods tracking). The
			// insurance branches that leave button 2 visible without relabelling it rely on this
			// text.
			hold.button2.setText("购买保险");
			hold.button3.setText("货物跟踪");
			// The shipment-date edit link stays hidden unless the factory or PUTORDER block shows
			// it for a past shipment date.
			hold.myOrdergetGoodsTimeUpdate.setVisibility(View.GONE);
			// No branch replaces this listener, so button 3 always sends what 55555 with the
			// grabuserid string as obj when tapped. A missing grabuserid makes toString throw; the
			// catch prints it and nothing is sent.
			hold.button3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						Map<String, String> params = new HashMap<String, String>();
						params.put("orderId", list.get(position).get("id")
								.toString());
						Message obtain = Message.obtain();
						obtain.what = 55555;
						obtain.obj = list.get(position).get("grabuserid")
								.toString();
						((MyOderActivity) context).handler.sendMessage(obtain);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Insurance picture hidden until an insurance branch decides otherwise. The lines
			// after it show the first ten characters of shipmenttime, its yyyy-MM-dd part, and the
			// order number; a shipmenttime shorter than ten characters throws, and the outer catch
			// stops binding there.
			hold.insurePic.setVisibility(View.GONE);
			// 送货时间显示
			hold.getGoodsTime.setText(list.get(position).get("shipmenttime")
					.toString().substring(0, 10));
			// 订单号显示
			hold.orderId.setText(list.get(position).get("odernumber")
					.toString());

			/*
			 * 填入图片显示
			 */
			hold.goodsImage.setImageResource(R.drawable.persontop);
			// A picture id that is present and non-empty starts a load; otherwise the else branch
			// shows the default goods icon. The persontop image set just above is overwritten on
			// both paths unless building the URL or starting the load throws.
			if (list.get(position).get("goodspicid") != null
					&& !list.get(position).get("goodspicid").toString()
							.equals("")) {
				try {

					// The URL is StaticParams.HTTPURL, the picture action path and ?id= followed
					// by the picture id. Receipt and insurance pictures below use the same pattern
					// with their own ids.
					String url = StaticParams.HTTPURL
							+ "app/picActionAPP!outPic.action" + "?id="
							+ list.get(position).get("goodspicid");
					// The URL tag lets the callback find this view later through
					// listView.findViewWithTag. If the view has been recycled for another order by
					// then, its tag holds a different value and the late picture is not applied to
					// it.
					hold.goodsImage.setTag(url);
					Drawable cachedImage = asyncImageLoader
							.loadDrawable(url,
									new AsyncImageLoader.ImageCallback() {
										@Override
										public void imageLoaded(
												Drawable imageDrawable,
												String imageUrl) {
											// Runs when loading finishes. A null lookup means no
											// view in the list still waits for this URL, so the
											// drawable is dropped rather than put on the wrong
											// row.
											ImageView imageViewByTag = (ImageView) listView
													.findViewWithTag(imageUrl);
											if (imageViewByTag != null) {
												imageViewByTag
														.setImageDrawable(imageDrawable);
											}
										}
									});

					// Null means the picture is not ready yet: goodefault shows now and the
					// callback replaces it when the download ends.
					if (cachedImage == null) {
						hold.goodsImage
								.setImageResource(R.drawable.goodefault);
					} else {
						hold.goodsImage.setImageDrawable(cachedImage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A fixed non-URL tag overwrites any URL left by an earlier order, so a pending
				// callback for that URL can no longer match this recycled view.
				hold.goodsImage.setTag("not imagepic");
				hold.goodsImage.setImageResource(R.drawable.goodefault);
			}
			// Start and destination are cut to their first three characters for the route line;
			// values of three characters or fewer are kept whole. A five-character start and a
			// two-character destination show as the first three start characters, a double dash,
			// then both destination characters.
			String setoffaddress = "";
			String desinationaddress = "";
			if (list.get(position).get("setoffaddress").toString().length() > 3) {
				setoffaddress = list.get(position).get("setoffaddress")
						.toString().substring(0, 3);
			} else {
				setoffaddress = list.get(position).get("setoffaddress")
						.toString();
			}
			if (list.get(position).get("destinationaddress").toString()
					.length() > 3) {
				// subSequence plus an empty string gives the same text as substring(0, 3) on the
				// start address.
				desinationaddress = list.get(position)
						.get("destinationaddress").toString().subSequence(0, 3)
						+ "";
			} else {
				desinationaddress = list.get(position)
						.get("destinationaddress").toString();
			}
			hold.roads
					.setText(setoffaddress + "——"
							+ desinationaddress);

			hold.goodsType.setText(list.get(position).get("goodstypedes")
					.toString());

			// Weight appears with a T suffix unless it is null, empty, "0" or "0.0", which all
			// show "--". For example "12.5" shows "12.5 T". The zero checks compare exact strings,
			// so any other spelling is shown as written.
			if (list.get(position).get("weight") != null
					&& !list.get(position).get("weight").toString()
							.equals("")
					&& (!list.get(position).get("weight").toString()
							.equals("0"))
					&& (!list.get(position).get("weight").toString()
							.equals("0.0"))) {
				hold.goodsWeight
						.setText(list
								.get(position)
								.get("weight")
								.toString()
								+ " T");
			} else {
				hold.goodsWeight.setText("--");
			}

			// Volume follows the same rule with an m³ suffix: "3" shows "3 m³", while null, empty,
			// "0" and "0.0" show "--".
			if (list.get(position).get("volume") != null
					&& !list.get(position).get("volume").toString()
							.equals("")
					&& (!list.get(position).get("volume").toString()
							.equals("0"))
					&& (!list.get(position).get("volume").toString()
							.equals("0.0"))) {
				hold.goodsVical
						.setText(list
								.get(position)
								.get("volume")
								.toString()
								+ " m³");
			} else {
				hold.goodsVical.setText("--");
			}
			// The volume row is hidden only when isentiregoods reads "true"; any other text shows
			// it. A missing isentiregoods makes toString throw and ends binding in the outer
			// catch.
			if (list.get(position).get("isentiregoods").toString()
					.equals("true")) {
				hold.myOrdergoodsVicalLayout.setVisibility(View.GONE);
			} else {
				hold.myOrdergoodsVicalLayout.setVisibility(View.VISIBLE);
			}

			// Default receipt icon. Branches with a receipt picture replace it, and most other
			// branches hide the view.
			hold.rebackBillImage.setImageResource(R.drawable.rebackimageioc);

			// The same test as the picture load decides whether the goods picture is tappable.
			// With a picture id a tap sends 800190 with imageId and imageType GOODS; without one
			// an empty listener replaces any handler left on this recycled view.
			if (list.get(position).get("goodspicid") != null
					&& !list.get(position).get("goodspicid").toString()
							.equals("")) {
				hold.goodsImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {
							Message obtain = Message.obtain();
							obtain.what = 800190;
							Bundle data = new Bundle();
							// The picture id is read at tap time; if it has left the map since
							// binding, toString throws and the catch prints it without sending.
							data.putString("imageId", list.get(position)
									.get("goodspicid").toString());
							data.putString("imageType",
									"GOODS");
							obtain.setData(data);
							((MyOderActivity) context).handler
									.sendMessage(obtain);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				hold.goodsImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				});
			}
			/*
			 * 状态设定，关键
			 */
			if (LoginMessageData.getIdentitytypecode().trim()
					.equals("driver")) {
				// driver rows act in the SCRAMBLEORDER role and factory rows in the PUTORDER role.
				// logistics rows take the role from their own orderFeature: PUTORDER maps to
				// PUTORDER and any other value to SCRAMBLEORDER.
				flaStatus = "SCRAMBLEORDER";
			} else if (LoginMessageData.getIdentitytypecode().trim()
					.equals("factory")) {
				flaStatus = "PUTORDER";
			} else if (LoginMessageData.getIdentitytypecode().trim()
					.equals("logistics")) {
				// orderFeature is compared as an object, without toString; a missing value throws
				// and the outer catch ends binding of this row.
				if (list.get(position).get("orderFeature")
						.equals("PUTORDER")) {
					flaStatus = "PUTORDER";
				} else {
					flaStatus = "SCRAMBLEORDER";
				}
			}
			// Java binds && before ||, so this reads: the state is neither OS010 nor OS011, or
			// transactionInfo is not "false" while transactionInfos equals "false". The else
			// branch receives the rest: cancelled orders where transactionInfo is "false" or
			// transactionInfos is something other than the string "false", such as a list of
			// failed refunds.
			if (!list.get(position).get("orderstatecode").toString()
					.equals("OS010")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS011")
					|| !list.get(position).get("transactionInfo").toString()
							.equals("false")
					&& list.get(position).get("transactionInfos")
							.equals("false")) {
				// Only a cancelled order with transactionInfo "true" and no failed-refund list is
				// drawn here, as a grey and inert cancelled notice. Live orders that took the
				// outer branch skip this block and reach the failed-refund pass and role blocks
				// unchanged.
				if ((list.get(position).get("orderstatecode").toString()
						.equals("OS010")
						|| list.get(position).get("orderstatecode").toString()
								.equals("OS011"))
						&& list.get(position).get("transactionInfo").toString()
								.equals("true")
						&& list.get(position).get("transactionInfos")
								.equals("false")) {
					// OnclickUtilNullTile becomes the status text's listener, replacing whatever
					// the previous order left on this view.
					hold.donicyTextview
							.setOnClickListener(new OnclickUtilNullTile());
					// From here on, all role blocks skip this row.
					notViewFlag = "true";
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setBackgroundResource(R.drawable.buttonbggrey);
					// SCRAMBLEORDER wording: OS010 shows 订单被取消 (order was cancelled) and OS011
					// shows 订单已取消 (order cancelled); the PUTORDER block below uses the opposite
					// pairing. The per-state empty listeners are overwritten by the common one at
					// the end of this block, so button 1 stays inert in either state.
					if (flaStatus.trim().equals("SCRAMBLEORDER")) {
						if (list.get(position).get("orderstatecode").toString()
								.equals("OS010")) {
							hold.donicyTextview.setText("订单被取消");
							hold.button1.setText("订单被取消");
							hold.button1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
						} else if (list.get(position)
								.get("orderstatecode").toString()
								.equals("OS011")) {
							hold.donicyTextview.setText("订单已取消");
							hold.button1.setText("订单已取消");
							hold.button1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
						}
						// Grey text on the grey button marks the row as final.
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnclickUtilNullTile());
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						});

					}
					// PUTORDER wording pairs the labels the other way round: OS010 reads 已取消 and
					// OS011 reads 被取消. Colours and the inert listener match the SCRAMBLEORDER
					// case.
					if (flaStatus.trim().equals("PUTORDER")) {
						if (list.get(position).get("orderstatecode").toString()
								.equals("OS010")) {
							hold.donicyTextview.setText("订单已取消");
							hold.button1.setText("订单已取消");
						} else if (list.get(position)
								.get("orderstatecode").toString()
								.equals("OS011")) {
							hold.donicyTextview.setText("订单被取消");
							hold.button1.setText("订单被取消");
						}
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnclickUtilNullTile());
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						});
					}
				}
			} else {
				// Cancelled order with refund work. The flag stops the role blocks; the second and
				// third buttons and the receipt icon are hidden; the local flag records whether a
				// failed-refund retry took over button 1, so the state checks that follow leave
				// the retry in place.
				hold.donicyTextview.setOnClickListener(new OnclickUtilNullTile());
				notViewFlag = "true";
				hold.button2.setVisibility(View.GONE);
				hold.button3.setVisibility(View.GONE);
				hold.rebackBillImage.setVisibility(View.GONE);
				boolean flag = false;
				if (flaStatus.trim().equals("SCRAMBLEORDER")) {
						// A retry needs transactionInfos to be non-null, different from the string
						// "false", and a non-empty list. A value of another type fails the cast,
						// which the outer catch ends.
						if (list.get(position).get("transactionInfos") != null
								&& !list.get(position).get("transactionInfos")
										.equals("false")
								&& ((List<Map<String, String>>) list.get(
										position).get("transactionInfos")).size() > 0) {
							flag=true;
							// The count is the list size: two failed entries give 您有2笔退款失败 (you
							// have 2 failed refunds).
							hold.donicyTextview
									.setText("您有" + ((List<Map<String, String>>) list
											.get(position).get("transactionInfos"))
											.size() + "笔退款失败");
							hold.donicyTextview
									.setOnClickListener(new OnclickUtilNullTile());
							hold.donicyTextview.setTextColor(Color.rgb(248, 108,
									20));
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							hold.button1.setText("重新退款");
							// Captured for the handler; the retry always targets the first failed
							// entry, whatever the size of the list.
							final List<Map<String, String>> listMap3 = (List<Map<String, String>>) list
									.get(position).get("transactionInfos");
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											try {
												// Retry message: what 90011 with the order id,
												// exeMethod rePay and repeatId. repeatId is the
												// first entry's id joined to an empty string, so a
												// missing id travels as the text null.
												Message grabPayMessage = Message
														.obtain();
												grabPayMessage.what = 90011;
												Bundle sendPrice = new Bundle();
												sendPrice.putString("orderId",
														list.get(position).get("id")
																.toString());
												sendPrice
														.putString(
																"exeMethod",
																"rePay");
												sendPrice
														.putString(
																"repeatId",
																(String) listMap3
																		.get(0).get(
																				"id")
																		+ "");
												grabPayMessage
														.setData(sendPrice);
												((MyOderActivity) context).handler
														.sendMessage(grabPayMessage);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						}
						// OS010 without a retry: the orange cancelled notice, plus a refund button
						// whose kind depends on transactionInfo and bothconfirm.
						if (list.get(position).get("orderstatecode").toString()
								.equals("OS010")) {
							if(!flag){
								hold.donicyTextview.setText("订单被取消");
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
								hold.button1.setTextColor(Color.rgb(248, 108, 20));
								hold.donicyTextview
										.setOnClickListener(new OnclickUtilNullTile());
								if (list.get(position).get("transactionInfo").toString()
										.equals("false")) {
									// Both sides had confirmed: the refund request uses exeMethod
									// payDriverDB2.
									if (list.get(position).get("bothconfirm")
											.toString().equals("true")) {
										hold.button1.setText("点击退款");
										hold.button1
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View arg0) {
														// bothconfirm is read again on tap because the map
														// may have changed since binding; if it no longer
														// reads "true" the tap sends nothing.
														if (list
																.get(position).get(
																		"bothconfirm")
																.toString().equals(
																		"true")) {
															// isentiregoods is compared as an object, so only
															// the string "true" selects 900; any other value, a
															// Boolean included, selects 500.
															int dbmoney;
															if (list.get(position).get(
																	"isentiregoods")
																	.equals("true")) {
																dbmoney = 900;
															} else {
																dbmoney = 500;
															}

															Message grabPayMessage = Message
																	.obtain();
															grabPayMessage.what = 90010;
															Bundle sendPrice = new Bundle();
															sendPrice
																	.putString("orderId",
																			list.get(
																					position)
																					.get("id")
																					.toString());
															sendPrice
																	.putString(
																			"exeMethod",
																			"payDriverDB2");

															// ispadfunded "true" adds a clause saying the
															// difference is returned after manual review. Both
															// notes quote the same dbmoney, which in this branch
															// never includes differmoney.
															if (list.get(
																	position).get(
																	"ispadfunded")
																	.equals("true")
																	) {
																sendPrice
																		.putString(
																				"rebackDialogIoc",
																				"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和理赔金</font><font color='#f86c14'>"
																						+ dbmoney
																						+ "</font><font color='#000000'>元将于24小时之内退回(差价将在人工审核后退回)</font>");
															} else {
																sendPrice
																		.putString(
																				"rebackDialogIoc",
																				"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和理赔金</font><font color='#f86c14'>"
																						+ dbmoney
																						+ "</font><font color='#000000'>元将于24小时之内退回</font>");
															}
															grabPayMessage
																	.setData(sendPrice);
															((MyOderActivity) context).handler
																	.sendMessage(grabPayMessage);
														}
													}
												});
									} else {
										// Not confirmed by both sides: the handler acts only if
										// bothconfirm then reads exactly "false", sending
										// exeMethod payDriverDB1. The try around setting the
										// listener and the one inside the handler both print and
										// stop on failure.
										hold.button1.setEnabled(true);
										try {
											hold.button1
													.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View arg0) {
															try {
																if (list
																		.get(position)
																		.get("bothconfirm")
																		.toString()
																		.equals("false")) {
																	// Base amount 380, raised to 580 when isentiregoods
																	// is the string "true".
																	int dbmoney = 380;
																	if (list.get(
																			position).get(
																			"isentiregoods")
																			.equals(
																					"true")) {
																		dbmoney = 580;
																	}
																	Message grabPayMessage = Message
																			.obtain();
																	grabPayMessage.what = 90010;
																	Bundle sendPrice = new Bundle();
																	sendPrice
																			.putString(
																					"orderId",
																					list.get(
																							position)
																							.get("id")
																							.toString());
																	sendPrice
																			.putString(
																					"exeMethod",
																					"payDriverDB1");
																	// ispadfunded "true" adds differmoney, parsed as a
																	// double and truncated: a non-entire order with
																	// differmoney "120.7" gives 380 + 120 = 500. An
																	// empty or non-numeric differmoney throws here; the
																	// catch prints it and no message is sent.
																	if (list
																			.get(position)
																			.get("ispadfunded")
																			.equals("true")) {
																		double doubleqq;
																		doubleqq = new Double(
																				list
																						.get(position)
																						.get("differmoney")
																						.toString())
																				.doubleValue();
																		dbmoney += (int) doubleqq;
																		sendPrice
																				.putString(
																						"rebackDialogIoc",
																						"<font color='#000000'>注：请务必填写正确的退款账户信息!担保金、理赔金、差价共计</font><font color='#f86c14'>"
																								+ dbmoney
																								+ "</font><font color='#000000'>元，款项将于24小时之内退回");
																	} else {
																		sendPrice
																				.putString(
																						"rebackDialogIoc",
																						"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和理赔金</font><font color='#f86c14'>"
																								+ dbmoney
																								+ "</font><font color='#000000'>元款项将于24小时之内退回</font>");
																	}
																	grabPayMessage
																			.setData(sendPrice);
																	((MyOderActivity) context).handler
																			.sendMessage(grabPayMessage);
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
													});
											hold.button1.setText("点击退款");
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} else {
									// transactionInfo other than "false": grey background and an
									// inert cancelled label, while the text colours set above stay
									// orange.
									hold.button1.setBackgroundResource(R.drawable.buttonbggrey);
									hold.donicyTextview.setText("订单被取消");
									hold.button1.setText("订单被取消");
									hold.button1.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
								}
							}
							
						}

						if (list.get(position).get("orderstatecode").toString()
								.equals("OS011")) {
							// OS011 without a retry: a refund button appears only when
							// transactionInfo and bothconfirm both read "false" and ispadfunded
							// reads "true"; every other combination gets the grey cancelled
							// notice.
							if (!flag) {
								if (list.get(position).get("transactionInfo").toString().equals("false")
										&& list.get(position).get("bothconfirm").toString().equals("false")&&list.get(position).get("ispadfunded").toString().equals("true")) {
									hold.donicyTextview.setText("订单已取消");
									hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
									hold.button1.setTextColor(Color.rgb(248, 108, 20));
									hold.donicyTextview.setOnClickListener(new OnclickUtilNullTile());
									hold.button1.setText("点击退款");
									hold.button1.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											// The amount is differmoney as stored, put into the
											// note without parsing, so "85.5" shows as 85.5;
											// exeMethod is payDriverDiff.
											String dbmoney = list.get(
													position).get(
													"differmoney")
													.toString();
											Message grabPayMessage = Message
													.obtain();
											grabPayMessage.what = 90010;
											Bundle sendPrice = new Bundle();
											sendPrice
													.putString(
															"orderId",
															list.get(
																	position)
																	.get("id")
																	.toString());
											sendPrice
													.putString(
															"exeMethod",
															"payDriverDiff");
											sendPrice
													.putString(
															"rebackDialogIoc",
															"<font color='#000000'>注：请务必填写正确的退款账户信息，差价</font><font color='#f86c14'>"
																	+ dbmoney
																	+ "</font><font color='#000000'>元将于24小时之内退回");
											grabPayMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(grabPayMessage);
										}
									});

								} else {
									hold.button1.setBackgroundResource(R.drawable.buttonbggrey);
									hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
									hold.button1.setTextColor(Color.rgb(128, 128, 128));
									hold.donicyTextview.setText("订单已取消");
									hold.button1.setText("订单已取消");
									hold.button1.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
								}
							}
						}
					
				}
				
				// PUTORDER counterpart of the block above with the same retry test. It also
				// re-enables button 1, and its refund amounts and exeMethod names differ. Only one
				// of the two blocks runs, because flaStatus holds a single value.
				if (flaStatus.trim().equals("PUTORDER")) {
						if (list.get(position).get("transactionInfos") != null
								&& !list.get(position).get("transactionInfos")
										.equals("false")
								&& ((List<Map<String, String>>) list.get(
										position).get("transactionInfos")).size() > 0) {
							flag=true;
							hold.button1.setEnabled(true);
							hold.donicyTextview
									.setText("您有" + ((List<Map<String, String>>) list
											.get(position).get("transactionInfos"))
											.size() + "笔退款失败");
							hold.donicyTextview
									.setOnClickListener(new OnclickUtilNullTile());
							hold.donicyTextview.setTextColor(Color.rgb(248, 108,
									20));
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							hold.button1.setText("重新退款");
							final List<Map<String, String>> listMap3 = (List<Map<String, String>>) list
									.get(position).get("transactionInfos");
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											try {
												Message grabPayMessage = Message
														.obtain();
												// Same retry message as in the SCRAMBLEORDER block:
												// what 90011, exeMethod rePay and the first failed
												// entry's id as repeatId.
												grabPayMessage.what = 90011;
												Bundle sendPrice = new Bundle();
												sendPrice.putString("orderId",
														list.get(position).get("id")
																.toString());
												sendPrice.putString("exeMethod",
														"rePay");
												sendPrice
														.putString("repeatId",
																(String) listMap3
																		.get(0).get(
																				"id")
																		+ "");
												grabPayMessage.setData(sendPrice);
												((MyOderActivity) context).handler
														.sendMessage(grabPayMessage);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						}
						// In OS010, a guarantee refund is offered only when the order was grabbed
						// but not confirmed by both sides and there is no failed-refund retry. In
						// every other case without a retry the row is greyed.
						if (list.get(position).get("orderstatecode").toString()
								.equals("OS010")
								&& list.get(position).get("transactionInfo").toString()
										.equals("false") && !flag) {
							if (list.get(position).get("bothconfirm").toString()
									.equals("false")
									&& list.get(position).get("isgrabed")
											.toString().equals("true") && !flag) {
								hold.donicyTextview.setText("订单已取消");
								hold.donicyTextview
										.setOnClickListener(new OnclickUtilNullTile());
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
								hold.button1.setTextColor(Color.rgb(248, 108, 20));
								hold.button1.setText("点击退款");
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												// payCorpDB0 refunds 200, or 400 when isentiregoods
												// is the string "true"; the note quotes that figure.
												int dbmoney = 200;
												if (list.get(position).get(
														"isentiregoods")
														.equals("true")) {
													dbmoney = 400;
												}
												Message grabPayMessage = Message
														.obtain();
												grabPayMessage.what = 90010;
												Bundle sendPrice = new Bundle();
												sendPrice
														.putString(
																"orderId",
																list.get(
																		position)
																		.get("id")
																		.toString());
												sendPrice
														.putString(
																"exeMethod",
																"payCorpDB0");
												sendPrice
														.putString(
																"rebackDialogIoc",
																"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																		+ dbmoney
																		+ "</font><font color='#000000'>元将于24小时之内退回</font>");
												grabPayMessage.setData(sendPrice);
												((MyOderActivity) context).handler
														.sendMessage(grabPayMessage);
											}
										});
							} else {
								// Any OS010 case not matching the test above, for example
								// bothconfirm "true" or isgrabed other than "true", is drawn grey
								// and inert.
								hold.button1
										.setBackgroundResource(R.drawable.buttonbggrey);
								hold.donicyTextview.setTextColor(Color.rgb(128,
										128, 128));
								hold.button1
										.setTextColor(Color.rgb(128, 128, 128));
								hold.donicyTextview.setText("订单已取消");
								hold.button1.setText("订单已取消");
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
											}
										});
							}
						}
						// OS011 with transactionInfo "false" and no retry: a refund if both sides
						// confirmed, the grey notice otherwise. When transactionInfo is not
						// "false" and no retry was shown, neither OS branch runs, so the row keeps
						// the hidden buttons and the reset labels.
						if (list.get(position).get("orderstatecode").toString()
								.equals("OS011")
								&& list.get(position).get("transactionInfo")
										.toString().equals("false") && !flag) {
							if (list.get(position).get("bothconfirm")
									.toString().equals("true")) {
								hold.donicyTextview.setText("订单被取消");
								hold.button1.setTextColor(Color.rgb(248, 108,
										20));
								hold.donicyTextview
										.setOnClickListener(new OnclickUtilNullTile());
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
								hold.button1.setText("点击退款");
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												// payCorpDB2 refunds 500, or 900 when isentiregoods
												// is the string "true".
												int dbmoney = 500;
												if (list.get(position).get(
														"isentiregoods")
														.equals("true")) {
													dbmoney = 900;
												}
												Message grabPayMessage = Message
														.obtain();
												grabPayMessage.what = 90010;
												Bundle sendPrice = new Bundle();
												sendPrice
														.putString(
																"orderId",
																list.get(
																		position)
																		.get("id")
																		.toString());
												sendPrice
														.putString(
																"exeMethod",
																"payCorpDB2");
												sendPrice
														.putString(
																"rebackDialogIoc",
																"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和理赔金</font><font color='#f86c14'>"
																		+ dbmoney
																		+ "</font><font color='#000000'>元将于24小时之内退回</font>");
												grabPayMessage.setData(sendPrice);
												((MyOderActivity) context).handler
														.sendMessage(grabPayMessage);
											}
										});
							} else {
								hold.button1
										.setBackgroundResource(R.drawable.buttonbggrey);
								hold.button1
										.setTextColor(Color.rgb(128, 128, 128));
								hold.donicyTextview.setTextColor(Color.rgb(128,
										128, 128));
								hold.donicyTextview.setText("订单被取消");
								hold.button1.setText("订单被取消");
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
											}
										});
							}
						}
				}
			}

			// Orders that are not cancelled can still carry failed refunds. In that case the retry
			// action takes over the row, and the role blocks are skipped through notViewFlag. The
			// check passes only when transactionInfos holds a non-empty list.
			if (!list.get(position).get("orderstatecode").toString()
					.equals("OS010")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS011")
					&& (list.get(position).get("transactionInfos") != null
							&& !list.get(position).get("transactionInfos")
									.equals("false") && ((List<Map<String, String>>) list
							.get(position).get("transactionInfos")).size() > 0)) {
				// Live order with failed refunds. This try covers only the body: the list test
				// above, cast included, runs before it, so a failure there ends in the outer catch
				// instead.
				try {
					// The status reads 重新退款 (refund again) and button 1 reads 点击退款 (tap to
					// refund); both describe the same retry action.
					hold.donicyTextview.setText("重新退款");
					hold.donicyTextview
							.setOnClickListener(new OnclickUtilNullTile());


					// Marks the row as drawn so no role block paints over the retry.
					notViewFlag = "true";
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setText("点击退款");
					final List<Map<String, String>> listMap3 = (List<Map<String, String>>) list
							.get(position).get("transactionInfos");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Sends what 90011 with exeMethod rePay and the first failed entry's
							// id, the same message the cancelled-order retries send.
							Message grabPayMessage = Message.obtain();
							grabPayMessage.what = 90011;
							Bundle sendPrice = new Bundle();
							sendPrice.putString("orderId", list.get(position)
									.get("id").toString());
							sendPrice.putString("exeMethod",
									"rePay");
							sendPrice.putString("repeatId",
									(String) listMap3.get(0).get("id") + "");
							grabPayMessage.setData(sendPrice);
							((MyOderActivity) context).handler
									.sendMessage(grabPayMessage);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			/*
			 * 司机状态显示
			 */
			if (notViewFlag.equals("false")
					&& LoginMessageData.getIdentitytypecode().trim()
							.equals("driver")) {
				// Driver block, reached only while notViewFlag is "false". Cancelled states that
				// get this far keep the defaults. The second and third buttons are hidden for
				// every live driver state, then the first matching branch below draws the status
				// text and button 1.
				if (!list.get(position).get("orderstatecode").toString()
						.equals("OS010")
						&& !list.get(position).get("orderstatecode").toString()
								.equals("OS011")) {
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);

					/*
					 * 未出价
					 */
					if (DynamicViewCheck.notBidindMessage(list.get(position))) {
						// No shipper bid yet: grey waiting text 待发货方出价后抢单 and a disabled grab
						// button.
						hold.donicyTextview.setText("待发货方出价后抢单");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));

						// Each branch sets a listener on the status text, even an empty one, so a
						// handler left by the previous order on this recycled view cannot fire.
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("抢单");

						// Disabled here; the reset at the top of getView re-enables it for the
						// next order drawn into this view.
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 司机出价发货人选择
						 */
					} else if (OrderStatusCheck
							.driverAndLogisticsGrabStatus(list.get(position))) {
						// biddingmoney is joined as an object, so a missing bid shows as the text
						// null followed by 元.
						hold.donicyTextview.setText("出价:"
								+ list.get(position).get("biddingmoney") + "元");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108,
								20));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setEnabled(true);
						hold.button1.setText("抢单");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Grab request: what 80011 with orderId, differenPice from
								// differmoney, biddingmoney and totalAndScatter from
								// isentiregoods, all read at tap time.
								Message grabMessage = Message.obtain();
								grabMessage.what = 80011;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								sendPrice.putString("differenPice", list.get(
										position).get("differmoney").toString());
								sendPrice.putString("biddingmoney", list.get(
										position).get("biddingmoney")
										.toString());
								sendPrice.putString("totalAndScatter", list
										.get(position).get("isentiregoods")
										.toString());
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});

						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 抢单成功支付担保金
						 */
					} else if (list.get(position).get("orderstatecode")
							.toString().equals("OS003")
							&& list.get(position).get("bothconfirm").toString()
									.equals("false")) {
						// "", "0" and "0.0" all mean there is no price difference. Anything else asks
						// the driver to confirm the difference before paying the guarantee.
						if (!list.get(position).get("differmoney").toString()
								.equals("") && !list.get(position).get("differmoney").toString()
								.equals("0")
								&& !list.get(position).get("differmoney")
										.toString().equals("0.0")) {
							// Difference not yet confirmed: an orange prompt and a 差价确认 (confirm
							// difference) button.
							hold.donicyTextview.setText("您还没有差价确认");
							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.rebackBillImage.setVisibility(View.GONE);
							hold.button1.setText("差价确认");
							hold.button1.setEnabled(true);
							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											Message grabPayMessage = Message
													.obtain();
											// Sends what 800112 with orderId, differenPice and
											// istotalOrScatter; the guarantee-payment branch below
											// sends the same message.
											grabPayMessage.what = 800112;
											Bundle sendPrice = new Bundle();
											sendPrice.putString("orderId", list
													.get(position).get("id")
													.toString());
											sendPrice.putString("differenPice",
													list.get(position)
															.get("differmoney")
															.toString());
											sendPrice.putString(
													"istotalOrScatter",
													list.get(position)
															.get("isentiregoods")
															.toString());
											grabPayMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(grabPayMessage);
										}
									});

						} else {
							// No difference to confirm: the driver is prompted to pay the
							// guarantee, and button 1 sends the same 800112 message carrying
							// whatever differmoney holds.
							hold.rebackBillImage.setVisibility(View.GONE);
							if (list.get(position).get("ispadfunded")
									.toString().equals("true")&&!list.get(position).get("differmoney").toString()
									.equals("")&&!list.get(position).get("differmoney").toString()
									.equals("0")&& !list.get(position).get("differmoney").toString()
									.equals("0.0")) {
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
								hold.donicyTextview.setText("请支付担保金和差价");
								hold.button1.setText("差价确认");
							} else {
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
								hold.donicyTextview.setText("请支付担保金");
								hold.button1.setText("支付担保金");
							}

							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.button1.setEnabled(true);

							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											Message grabPayMessage = Message
													.obtain();
											grabPayMessage.what = 800112;
											Bundle sendPrice = new Bundle();
											sendPrice.putString("orderId", list
													.get(position).get("id")
													.toString());
											sendPrice.putString("differenPice",
													list.get(position)
															.get("differmoney")
															.toString());
											sendPrice.putString(
													"istotalOrScatter",
													list.get(position)
															.get("isentiregoods")
															.toString());
											grabPayMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(grabPayMessage);
										}
									});
						}

						/*
						 * 司机确认等待发货人确认
						 */
					} else if (OrderStatusCheck
							.companyChangeCheck(list.get(position))) {
						// Grab accepted, waiting for the shipper's confirmation: the button reads
						// 抢单成功 (grab succeeded) but stays disabled and grey.
						hold.donicyTextview
								.setText("待发货方确认后查看联系方式");
						hold.donicyTextview.setTextColor(Color
								.rgb(128, 128, 128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);

						hold.button1.setText("抢单成功");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						// 发货人确认
					} else if (list.get(position).get("bothconfirm")
							.toString().equals("true")
							&& list.get(position).get("driverarrivalgoodsconfirm")
									.toString().equals("false")
							&& list.get(position).get("tradefinishedconfirm")
									.toString().equals("false")
							&& (list.get(position).get("biddingpricecode")
									.toString().equals("PW001"))) {
						// Made visible because a branch drawn earlier for another order in this
						// view may have hidden the status text.
						hold.donicyTextview.setVisibility(View.VISIBLE);
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.donicyTextview.setText("到货后请点击到货确认");
						hold.donicyTextview.setTextColor(Color
								.rgb(128, 128, 128));
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setEnabled(true);
						hold.button1.setText("到货确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Arrival confirmation: what 80017 with the order id and a
								// rebackDialogIoc note chosen by biddingpricecode. This branch
								// matches only PW001, so the PW001 note is the one attached.
								Message grabMessage = Message.obtain();
								grabMessage.what = 80017;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());

								if (list.get(position).get("biddingpricecode")
										.toString().trim()
										.equals("PW001")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position).get("biddingpricecode")
										.toString().trim()
										.equals("PW002")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费和担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position).get("biddingpricecode")
										.toString().trim()
										.equals("PW003")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费将于24小时之内退回,担保金和回单押金将于回单确认后退回</font><font color='#f86c14'></font>");
								}
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});

						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 等待回单上传
						 */
					} else if (OrderStatusCheck
							.isRebackBillImageSynch(list.get(position))) {

						// goodsBackImage, when non-empty, is drawn with ShowImage.show at 100 by
						// 100; the status text is hidden so the picture takes its place.
						if (!list.get(position).get("goodsBackImage")
								.toString().equals("")) {
							ShowImage
									.show(hold.rebackBillImage,
											list.get(position).get(
													"goodsBackImage").toString(), 100, 100);
						}
						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										// A tap on the picture sends what 80016 with the order id.
										grabMessage.what = 80016;
										Bundle sendPrice = new Bundle();
										sendPrice.putString("orderId",
												list.get(position).get("id")
														.toString());
										grabMessage.setData(sendPrice);
										((MyOderActivity) context).handler
												.sendMessage(grabMessage);
									}
								});
						hold.button1.setEnabled(true);
						hold.button1.setText("到货确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Same arrival message as the branch above, here with all three
								// biddingpricecode notes possible; a code outside PW001 to PW003
								// sends the order id with no note.
								Message grabMessage = Message.obtain();
								grabMessage.what = 80017;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW001")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW002")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费和担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW003")) {

									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费将于24小时之内退回,担保金和回单押金将于回单确认后退回</font><font color='#f86c14'></font>");

								}
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 等待回单上传 ---------货物照片问题
						 */
					} else if (OrderStatusCheck
							.isRebackBillImageNotSynch(list.get(position))) {
						// No synced picture: the image view is hidden and an orange arrival prompt
						// shows instead; button 1 sends the same 80017 message.
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.donicyTextview.setText("到货后请点击到货确认");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108,
								20));

						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});

						hold.button1.setEnabled(true);
						hold.button1.setText("到货确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								grabMessage.what = 80017;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW001")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW002")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费和担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW003")) {

									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费将于24小时之内退回,担保金和回单押金将于回单确认后退回</font><font color='#f86c14'></font>");

								}
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});

						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 发货方确认回单
						 */
					} else if (OrderStatusCheck.isRebackBillImageNeed(list
							.get(position))
							&& list.get(position).get("orderstatecode")
									.equals("OS007")) {
						if (!list.get(position).get("goodsBackImage")
								.toString().equals("")) {
							// In OS007 the picture is decoded from goodsBackImage as a local file
							// path through showPhoto; the SCRAMBLEORDER block uses ShowImage.show
							// in the matching branch.
							showPhoto(hold.rebackBillImage,
									list.get(position).get("goodsBackImage")
											.toString());
						}
						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 80016;
										Bundle sendPrice = new Bundle();
										sendPrice.putString("orderId",
												list.get(position).get("id")
														.toString());
										grabMessage.setData(sendPrice);
										((MyOderActivity) context).handler
												.sendMessage(grabMessage);
									}
								});
						hold.button1.setEnabled(true);
						hold.button1.setText("回单确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								// Receipt confirmation: what 80018 with the order id.
								grabMessage.what = 80018;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 司机已到货，待发货方到货确认
						 */
					} else if (list.get(position).get("bothconfirm")
							.toString().equals("true")
							&& list.get(position).get("biddingpricecode")
									.toString().equals("PW001")
							&& list.get(position).get("driverarrivalgoodsconfirm")
									.toString().equals("true")
							&& list.get(position).get("corparrivalgoodsconfirm")
									.toString().equals("false")
							&& list.get(position).get("tradefinishedconfirm")
									.toString().equals("false")) {

						// The driver has confirmed arrival and the shipper has not: grey text and
						// a disabled arrival button.
						hold.donicyTextview.setText("待发货方到货确认");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("到货确认");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 到货确认等待发货方回单
						 */
					} else if (OrderStatusCheck
							.dirvalWaitCompanySecondPayArrivalCheck(list
									.get(position))) {
						// receiptorderpicid is compared as an object: a non-empty id hides the
						// text and loads the receipt picture; an empty one shows a grey waiting
						// text and hides the image.
						if (!list.get(position).get("receiptorderpicid")
								.equals("")) {
							hold.donicyTextview.setVisibility(View.GONE);
							hold.rebackBillImage.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							// Until the picture arrives this branch shows persontop; the later
							// receipt branches use rebackimageioc.
							if (cachedImage == null) {
								hold.rebackBillImage
										.setImageResource(R.drawable.persontop);
							} else {
								hold.rebackBillImage
										.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											// A tap on the receipt picture sends what 800190 with
											// imageId and imageType REBACKBILL.
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome.putString(
													"imageId",
													list.get(position)
															.get("receiptorderpicid")
															.toString());
											imageZome
													.putString(
															"imageType",
															"REBACKBILL");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.donicyTextview.setTextColor(Color.rgb(128, 128,
									128));
							hold.donicyTextview.setText("待发货方到货确认");
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

										}
									});
							hold.rebackBillImage.setVisibility(View.GONE);
						}
						// Button 1 is disabled in both sub-cases, since the driver can only wait
						// for the shipper.
						hold.button1.setText("到货确认");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 到货确认等待发货方回单---------二次到货完成--整车 【待】
						 */
					} else if (OrderStatusCheck
							.dirvalWaitCompanyThreadPayArrivalCheck(list
									.get(position))
							&& list.get(position).get("orderstatecode")
									.equals("OS006")) {
						// Same layout as the branch above for OS006 orders accepted by
						// dirvalWaitCompanyThreadPayArrivalCheck, but the button reads 回单确认
						// (confirm receipt) and the placeholder is rebackimageioc.
						if (!list.get(position).get("receiptorderpicid")
								.equals("")) {
							hold.donicyTextview.setVisibility(View.GONE);
							hold.rebackBillImage.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.rebackBillImage
										.setImageResource(R.drawable.rebackimageioc);
							} else {
								hold.rebackBillImage
										.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome.putString(
													"imageId",
													list.get(position)
															.get("receiptorderpicid")
															.toString());
											imageZome
													.putString(
															"imageType",
															"REBACKBILL");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.donicyTextview.setText("待发货方到货确认");
							hold.donicyTextview.setTextColor(Color.rgb(128, 128,
									128));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

										}
									});
							hold.rebackBillImage.setVisibility(View.GONE);
						}
						hold.button1.setText("回单确认");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 到货确认等待发货方回单---------二次到货未完成【零担】
						 */
					} else if (OrderStatusCheck
							.dirvalWaitCompanyReciptCheck(list.get(position))) {
						// Orders accepted by dirvalWaitCompanyReciptCheck: the receipt picture
						// when present, else grey 待发货方回单确认 (waiting for the shipper's receipt
						// confirmation); button 1 is disabled.
						if (!list.get(position).get("receiptorderpicid")
								.equals("")) {
							hold.donicyTextview.setVisibility(View.GONE);
							hold.rebackBillImage.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.rebackBillImage
										.setImageResource(R.drawable.rebackimageioc);
							} else {
								hold.rebackBillImage
										.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome.putString(
													"imageId",
													list.get(position)
															.get("receiptorderpicid")
															.toString());
											imageZome
													.putString(
															"imageType",
															"REBACKBILL");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.donicyTextview.setText("待发货方回单确认");
							hold.donicyTextview.setTextColor(Color.rgb(128, 128,
									128));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

										}
									});
							hold.rebackBillImage.setVisibility(View.GONE);
						}
						hold.button1.setText("回单确认");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 待评价
						 */
					} else if (DynamicViewCheck.drivaWaitAssessment(list
							.get(position))) {
						// Trade finished and not yet rated: 评价 (rate) sends what 80015 with the
						// order id.
						hold.donicyTextview.setText("交易完成");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("评价");
						hold.button1.setEnabled(true);
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								grabMessage.what = 80015;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 评价查看
						 */
					} else if (DynamicViewCheck.drivaViewAlreadyAssessment(list
							.get(position))) {
						// Already rated: grey 已评价 on a disabled button.
						hold.donicyTextview.setText("交易完成");
						hold.donicyTextview.setTextColor(Color
								.rgb(128, 128, 128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("已评价");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

					} else {
						// No state matched: 显示错误 (display error) on text and button with button 1
						// disabled, so an unknown combination of fields offers no action.
						hold.donicyTextview.setText("显示错误");
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("显示错误");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
					}
				}
			} else if (
			/*
			 * 发货人 效验
			 */
			notViewFlag.equals("false")
					&& LoginMessageData.getIdentitytypecode().trim()
							.equals("factory")) {

				// Factory block, for the factory identity while notViewFlag is "false"; cancelled
				// states keep the defaults. Each branch below sets the second and third buttons
				// itself.
				if (!list.get(position).get("orderstatecode").toString()
						.equals("OS010")
						&& !list.get(position).get("orderstatecode").toString()
								.equals("OS011")) {
					// Today is formatted and parsed back, dropping the time of day, then compared
					// with the first ten characters of shipmenttime. The edit link shows only from
					// the day after the shipment date and only in OS001 or OS002; on the shipment
					// day itself after is false. A date that does not parse throws ParseException
					// into the outer catch.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String strOld = list.get(position).get("shipmenttime")
							.toString().substring(0, 10);
					Date date = new Date();
					if (sdf.parse(sdf.format(date)).after(sdf.parse(strOld))
							&& (list.get(position).get("orderstatecode")
									.toString().equals("OS001")
							|| list.get(position).get("orderstatecode")
									.toString().equals("OS002"))) {
						hold.myOrdergetGoodsTimeUpdate.setVisibility(View.VISIBLE);
					} else {
						hold.myOrdergetGoodsTimeUpdate.setVisibility(View.GONE);
					}
					// The listener is set even while the link is hidden; a tap sends what 789565
					// with the order id as obj.
					hold.myOrdergetGoodsTimeUpdate.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message obtain;
							obtain = Message.obtain();
							obtain.what = 789565;
							obtain.obj = list.get(position).get("id").toString();
							((MyOderActivity) context).handler.sendMessage(obtain);
						}
					});

					/*
					 * 未报价
					 */
					if (DynamicViewCheck.notReportMessage(list.get(position))) {
						// The current bid shows in orange HTML only if biddingmoney is non-empty,
						// isbided is "true" and the state is OS002; otherwise the grey text 暂无报价
						// (no quote yet).
						if (!list.get(position).get("biddingmoney").toString()
								.equals("")
								&& list.get(position).get("isbided").toString()
										.equals("true")
								&& list.get(position).get("orderstatecode")
										.toString().equals("OS002")) {
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.donicyTextview.setText(Html
									.fromHtml("<font color='#000000'>当前出价</font><font color='#f86c14'>"
											+ list.get(position)
													.get("biddingmoney")
													.toString().toString()
											+ "</font><font color='#000000'>元</font><br><font color='#000000'>待找货方抢单</font>"));
							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
						} else {
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.donicyTextview.setText("暂无报价！");

							hold.donicyTextview.setTextColor(Color.rgb(128,
									128, 128));
						}

						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("出价");
						hold.button1.setEnabled(true);
						hold.button1.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						// PW003 orders send what 8001001 with orderId and isentiregoods; every
						// other code sends 80010 with the same two fields plus biddingpricecode.
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (list.get(position).get("biddingpricecode").toString().equals("PW003")) {
									Message sendPriceMessageBack = Message.obtain();
									sendPriceMessageBack.what = 8001001;
									Bundle sendPriceBack = new Bundle();
									sendPriceBack.putString("orderId", list.get(position).get("id").toString());
									sendPriceBack.putString("isentiregoods", list.get(position).get("isentiregoods").toString());
									sendPriceMessageBack.setData(sendPriceBack);
									((MyOderActivity) context).handler.sendMessage(sendPriceMessageBack);
								}else{
									Message sendPriceMessage = Message.obtain();
									sendPriceMessage.what = 80010;
									Bundle sendPrice = new Bundle();
									sendPrice.putString("orderId", list.get(position).get("id").toString());
									sendPrice.putString("isentiregoods", list.get(position).get("isentiregoods").toString());
									sendPrice.putString("biddingpricecode", list.get(position).get("biddingpricecode").toString());
									sendPriceMessage.setData(sendPrice);
									((MyOderActivity) context).handler.sendMessage(sendPriceMessage);
								}
							}
						});

						hold.button1.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					} else if (
					/*
					 * 已经报价
					 */
					DynamicViewCheck.viewReportMessage(list.get(position))) {
						if (!list.get(position).get("biddingmoney").toString()
								.equals("")
								&& list.get(position).get("orderstatecode")
										.toString().equals("OS002")) {
							hold.donicyTextview
									.setText(Html
											.fromHtml("<font color='#000000'>当前出价</font><font color='#f86c14'>"
													+ list.get(position)
															.get("biddingmoney")
															.toString()
															.toString()
													+ "</font><font color='#000000'>元</font><br><font color='#000000'>待找货方抢单</font>"));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
						} else {
							// Without a current bid the status text becomes a link: 查看报价 (view
							// quotes) sends what 80021 with the position string.
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											/*
											 * 当前订单用于报价，查看报价
											 */
											Message reportUserMessage = Message
													.obtain();
											reportUserMessage.what = 80021;
											Bundle reportPrice = new Bundle();
											reportPrice.putString("position",
													position + "");
											reportUserMessage
													.setData(reportPrice);
											((MyOderActivity) context).handler
													.sendMessage(reportUserMessage);
										}
									});
							hold.donicyTextview.setText("查看报价");
							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
						}

						hold.rebackBillImage.setVisibility(View.GONE);
						// isgrabed "false" keeps bidding open with the same two messages as above;
						// any other value gives a disabled 已被抢 (already grabbed) button.
						if (list.get(position).get("isgrabed").toString()
								.equals("false")) {
							hold.button1.setText("出价");
							hold.button1.setEnabled(true);
							hold.button1.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if (list.get(position).get("biddingpricecode").toString().equals("PW003")) {
												Message sendPriceMessageBack = Message.obtain();
												sendPriceMessageBack.what = 8001001;
												Bundle sendPriceBack = new Bundle();
												sendPriceBack.putString("orderId",list.get(position).get("id").toString());
												sendPriceBack.putString("isentiregoods", list.get(position).get("isentiregoods").toString());
												sendPriceMessageBack.setData(sendPriceBack);
												((MyOderActivity) context).handler.sendMessage(sendPriceMessageBack);
											}else{
												Message sendPriceMessage = Message.obtain();
												sendPriceMessage.what = 80010;
												Bundle sendPrice = new Bundle();
												sendPrice.putString("orderId",list.get(position).get("id").toString());
												sendPrice.putString("isentiregoods", list.get(position).get("isentiregoods").toString());
												sendPrice.putString("biddingpricecode", list.get(position).get("biddingpricecode").toString());
												sendPriceMessage.setData(sendPrice);
												((MyOderActivity) context).handler.sendMessage(sendPriceMessage);
											}
										}
									});
						} else {

							hold.button1.setEnabled(false);
							hold.button1.setText("已被抢");
							hold.button1.setTextColor(Color
									.rgb(128, 128, 128));
							hold.button1
									.setBackgroundResource(R.drawable.buttonbggrey);
						}
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					} else if (
					/*
					 * 发货人报价
					 */
					DynamicViewCheck.viewSendPriceFinish(list.get(position))
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS002")) {
						// Shipper bid placed in OS002: grey bid text and a disabled 等待抢单 (waiting
						// for a grab) button.
						hold.donicyTextview.setText(Html
								.fromHtml("<font color='#000000'>当前出价</font><font color='#f86c14'>"
										+ list.get(position)
												.get("biddingmoney").toString()
												.toString()
										+ "</font><font color='#000000'>元</font><br><font color='#000000'>待找货方抢单</font>"));
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("等待抢单");
						hold.button1.setEnabled(false);

						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					} 
					/*
					 * 发货方抢单成功判断,抢单成功
					 */
					else if (DynamicViewCheck.viewDendPriceGrabedMessage(list
							.get(position))
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS003")) {

						// OS003 after a grab: the text waits for the guarantee payment, and the
						// disabled button shows the bid prefixed with ￥.
						hold.donicyTextview.setText("待找货方支付担保金");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("￥"
								+ list.get(position).get("biddingmoney")
										.toString().toString());
						hold.button1.setEnabled(false);

						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					}
					/*
					 * 货物价格审核完成
					 */
					else if (DynamicViewCheck.viewDendPriceGrabedMessage(list
							.get(position))
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS004")) {
						// OS004 shows the grabbing user's name cut to eight characters, so a
						// ten-character name shows its first eight. This branch tests only for
						// empty strings, so a missing grabusername makes toString throw into the
						// outer catch.
						if (list.get(position).get("grabusername").toString()
								.equals("")
								|| list.get(position).get("grabuserid")
										.toString().equals("")) {
							hold.donicyTextview.setText("显示抢单司机信息");
						} else {
							String str = list.get(position).get("grabusername")
									.toString();
							if (str.length() > 8) {
								str = str.substring(0, 8);
							}
							hold.donicyTextview.setText(Html
									.fromHtml("<font color='#f86c14'>"
											+ str
											+ "</font><br><font color='#000000'>抢单成功</font>"));
							// Tapping the name sends what 80020 with userId from grabuserid and
							// userName from grabusername.
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message sendUserMessage = Message
													.obtain();
											sendUserMessage.what = 80020;
											Bundle sendPrice = new Bundle();
											sendPrice
													.putString(
															"userId",
															list.get(position)
																	.get("grabuserid")
																	.toString());
											sendPrice
													.putString(
															"userName",
															list.get(position)
																	.get("grabusername")
																	.toString());
											sendUserMessage
													.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(sendUserMessage);
										}
									});
						}

						hold.button1.setEnabled(true);

						hold.button1.setText("成交确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Deal confirmation: what 80012 with orderId, payType from
								// biddingpricecode, punchcardmoney and signreceiptmoney.
								Message confirMessage = Message.obtain();
								confirMessage.what = 80012;
								Bundle puncharPrice = new Bundle();
								puncharPrice.putString("orderId", list
										.get(position).get("id").toString());
								puncharPrice.putString("payType", list
										.get(position).get("biddingpricecode")
										.toString());
								puncharPrice.putString("punchcardmoney", list
										.get(position).get("punchcardmoney")
										.toString());
								puncharPrice.putString("signreceiptmoney", list
										.get(position).get("signreceiptmoney")
										.toString());
								confirMessage.setData(puncharPrice);
								((MyOderActivity) context).handler
										.sendMessage(confirMessage);
							}
						});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					}
					/*
					 * 待抢单司机到货
					 */
					else if (list.get(position).get("bothconfirm")
							.toString().equals("true")
							&& list.get(position)
									.get("driverarrivalgoodsconfirm")
									.toString().equals("false")
							&& list.get(position).get("biddingpricecode")
									.toString().equals("PW001")) {
						// Name and id are checked for null before toString, so a missing driver
						// leaves the placeholder 显示抢单司机信息 instead of throwing.
						if (list.get(position).get("grabusername") == null
								|| list.get(position).get("grabusername")
										.toString().equals("")
								|| list.get(position).get("grabuserid") == null
								|| list.get(position).get("grabuserid")
										.toString().equals("")) {
							hold.donicyTextview.setText("显示抢单司机信息");

						} else {
							hold.donicyTextview.setText(list.get(position)
									.get("grabusername").toString());

							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message sendUserMessage = Message
													.obtain();
											sendUserMessage.what = 80020;
											Bundle sendPrice = new Bundle();
											sendPrice.putString("userId",
													list.get(position)
															.get("grabuserid")
															.toString());
											sendPrice.putString("userName",
													list.get(position)
															.get("grabusername")
															.toString());
											sendUserMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(sendUserMessage);
										}
									});
						}
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("联系方式");
						hold.button1.setEnabled(true);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Contact details: what 80022 with the position, the same message
								// a tap on the row body sends.
								Message contentOrderMessage = Message.obtain();
								contentOrderMessage.what = 80022;
								Bundle contentOrder = new Bundle();
								contentOrder.putString("position", position
										+ "");
								contentOrderMessage.setData(contentOrder);
								((MyOderActivity) context).handler
										.sendMessage(contentOrderMessage);
							}
						});
						// Insurance has three cases. isinsure "true" without a policy picture
						// gives an inert 待出保单 (policy pending) button. A policy picture id hides
						// button 2 and shows the picture. Otherwise button 2 keeps the
						// buy-insurance label from the reset and sends 955511.
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							// Policy picture URL; it is tagged, loaded and made tappable the same
							// way as the goods picture.
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							// persontop stands in until the policy picture loads.
							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											// A tap on the policy picture sends what 800190 with
											// imageType ISURE.
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.insurePic.setVisibility(View.GONE);
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Buy insurance: what 955511 with orderId and iSurace from
									// isinsure; a missing isinsure makes toString throw when
									// tapped.
									Message message = Message.obtain();
									message.what = 955511;
									Bundle bundle = new Bundle();
									bundle.putString("orderId", list.get(
											position).get("id").toString());
									bundle.putString(
											"iSurace",
											list.get(position).get("isinsure")
													.toString());
									message.setData(bundle);
									((MyOderActivity) context).handler
											.sendMessage(message);
								}
							});
						}
						// Button 3 is shown here and keeps the tracking listener set at the top of
						// getView.
						hold.button3.setVisibility(View.VISIBLE);
					} else if (
					/*
					 * 联系方式
					 */
					OrderStatusCheck.companyTelphoMessage(list.get(position))
							&& list.get(position).get("driverarrivalgoodsconfirm")
									.toString().equals("false")) {
						// Reached through companyTelphoMessage while the driver has not confirmed
						// arrival; name, contact button and insurance handling are the same as in
						// the branch above.
						if (list.get(position).get("grabusername") == null
								|| list.get(position).get("grabusername")
										.toString().equals("")
								|| list.get(position).get("grabuserid") == null
								|| list.get(position).get("grabuserid")
										.toString().equals("")) {
							hold.donicyTextview.setText("显示抢单司机信息");

						} else {
							hold.donicyTextview.setText(list.get(position)
									.get("grabusername").toString());

							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message sendUserMessage = Message
													.obtain();
											sendUserMessage.what = 80020;
											Bundle sendPrice = new Bundle();
											sendPrice.putString("userId",
													list.get(position)
															.get("grabuserid")
															.toString());
											sendPrice.putString("userName",
													list.get(position)
															.get("grabusername")
															.toString());
											sendUserMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(sendUserMessage);
										}
									});
						}
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("联系方式");
						hold.button1.setEnabled(true);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message contentOrderMessage = Message.obtain();
								contentOrderMessage.what = 80022;
								Bundle contentOrder = new Bundle();
								contentOrder.putString("position", position
										+ "");
								contentOrderMessage.setData(contentOrder);
								((MyOderActivity) context).handler
										.sendMessage(contentOrderMessage);
							}
						});
						// 保险状态显示
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.insurePic.setVisibility(View.GONE);
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Message message = Message.obtain();
									message.what = 955511;
									Bundle bundle = new Bundle();
									bundle.putString("orderId", list.get(
											position).get("id").toString());
									bundle.putString(
											"iSurace",
											list.get(position).get("isinsure")
													.toString());
									message.setData(bundle);
									((MyOderActivity) context).handler
											.sendMessage(message);
								}
							});
						}
						hold.button3.setVisibility(View.VISIBLE);
					} else if (
					/*
					 * 到货确认
					 */
					OrderStatusCheck.companyArrivalConfir(list.get(position))
							&& list.get(position).get("corparrivalgoodsconfirm")
									.toString().equals("false")
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS006")) {
						// The branch body has its own try, so a failure here stops only this
						// branch and getView still returns the row.
						try {
							// A trimmed, non-empty receipt picture id hides the text and shows the
							// receipt; otherwise the text prompts. The arrival button works the
							// same in both cases.
							if (!list.get(position).get("receiptorderpicid")
									.toString().trim().equals("")) {
								hold.donicyTextview.setVisibility(View.GONE);
								hold.rebackBillImage.setVisibility(View.VISIBLE);
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ list.get(position).get(
												"receiptorderpicid");
								hold.rebackBillImage.setTag(url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = (ImageView) listView
																.findViewWithTag(imageUrl);
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									hold.rebackBillImage
											.setImageResource(R.drawable.rebackimageioc);
								} else {
									hold.rebackBillImage
											.setImageDrawable(cachedImage);
								}

								hold.rebackBillImage
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												Message grabMessage = Message
														.obtain();
												grabMessage.what = 800190;
												Bundle imageZome = new Bundle();
												imageZome
														.putString(
																"imageId",
																list.get(
																		position)
																		.get("receiptorderpicid")
																		.toString());
												imageZome
														.putString(
																"imageType",
																"REBACKBILL");
												grabMessage
														.setData(imageZome);
												((MyOderActivity) context).handler
														.sendMessage(grabMessage);
											}
										});
								hold.button1.setText("到货确认");
								hold.button1.setEnabled(true);
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												try {
													Message sendPriceMessage = Message
															.obtain();
													sendPriceMessage.what = 80014;
													Bundle sendPrice = new Bundle();
													sendPrice
															.putString(
																	"orderId",
																	list.get(
																			position)
																			.get("id")
																			.toString());
													// Refund figure: 300, or 500 when isentiregoods is
													// "true". PW001 with ispadfunded "true" adds
													// differmoney truncated to an int: differmoney
													// "150.5" on a 500 order gives 650. A bad
													// differmoney throws; the catch prints it and
													// nothing is sent.
													int dbmoney = 300;
													if (list
															.get(position)
															.get("isentiregoods")
															.toString()
															.equals("true")) {
														dbmoney = 500;
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW001")) {
														if (list
																.get(position)
																.get("ispadfunded")
																.toString()
																.equals("true")) {
															double doub;
															doub = new Double(
																	list
																			.get(position)
																			.get("differmoney")
																			.toString())
																	.doubleValue();
															dbmoney += (int)doub;
															sendPrice
																	.putString(
																			"rebackDialogIoc",
																			"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和差价</font><font color='#f86c14'>"
																					+ dbmoney
																					+ "</font><font color='#000000'>元将于24小时之内退回</font>");
														} else {
															sendPrice
																	.putString(
																			"rebackDialogIoc",
																			"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																					+ dbmoney
																					+ "</font><font color='#000000'>元将于24小时之内退回</font>");
														}
													}
													// PW002 quotes the base figure, without any
													// difference.
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW002")) {
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于24小时之内退回</font>");
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW003")) {
														// PW003 says the guarantee returns after receipt
														// confirmation and adds notReback "true" and
														// isentire.
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于回单确认后退回</font>");
														sendPrice.putString(
																"notReback",
																"true");
														sendPrice.putString(
																"isentire", list
																		.get(position)
																		.get("isentiregoods")
																		.toString());
													}
													sendPriceMessage
															.setData(sendPrice);
													((MyOderActivity) context).handler
															.sendMessage(sendPriceMessage);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}

										});
								hold.button1
										.setBackgroundResource(R.drawable.buttonbgyello);
								hold.button1.setTextColor(Color
										.rgb(248, 108, 20));
								// Insurance here has no purchase case: with neither a pending
								// policy nor a picture, both button 2 and the picture are hidden.
								if (list.get(position).get("isinsure") != null
										&& !list.get(position).get("isinsure")
												.equals("")
										&& list.get(position).get("isinsure")
												.equals("true")
										&& (list.get(position).get("insurepicid") == null || list
												.get(position).get("insurepicid")
												.equals(""))) {
									hold.button2.setVisibility(View.VISIBLE);
									hold.button2.setText("待出保单");
									hold.button2
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
												}
											});
									hold.insurePic.setVisibility(View.GONE);
								} else if (list.get(position).get("insurepicid") != null
										&& !list.get(position).get("insurepicid")
												.equals("")) {
									hold.button2.setVisibility(View.GONE);
									hold.insurePic.setVisibility(View.VISIBLE);
									String url2 = StaticParams.HTTPURL
											+ "app/picActionAPP!outPic.action"
											+ "?id="
											+ list.get(position).get(
													"insurepicid");
									hold.insurePic.setTag(url2);
									Drawable cachedImage2 = asyncImageLoader
											.loadDrawable(
													url2,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															ImageView imageViewByTag = (ImageView) listView
																	.findViewWithTag(imageUrl);
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});

									if (cachedImage2 == null) {
										hold.insurePic
												.setImageResource(R.drawable.persontop);
									} else {
										hold.insurePic
												.setImageDrawable(cachedImage2);
									}
									hold.insurePic
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	list.get(
																			position)
																			.get("insurepicid")
																			.toString());
													imageZome
															.putString(
																	"imageType",
																	"ISURE");
													grabMessage
															.setData(imageZome);
													((MyOderActivity) context).handler
															.sendMessage(grabMessage);
												}
											});
								} else {
									hold.button2.setVisibility(View.GONE);
									hold.insurePic.setVisibility(View.GONE);
								}
								// Button 3 is hidden in this branch, unlike the contact branches.
								hold.button3.setVisibility(View.GONE);
							} else {
								// No receipt picture yet: with driver data present an orange
								// 待您到货确认 (awaiting your arrival confirmation); without it the
								// placeholder 显示抢单司机信息.
								if (list.get(position).get("grabusername") == null
										|| list.get(position).get("grabusername")
												.toString().equals("")
										|| list.get(position).get("grabuserid") == null
										|| list.get(position).get("grabuserid")
												.toString().equals("")) {
									hold.donicyTextview.setText("显示抢单司机信息");
								} else {
									hold.donicyTextview.setText("待您到货确认");
									hold.donicyTextview.setTextColor(Color
											.rgb(248, 108, 20));
								}

								hold.rebackBillImage.setVisibility(View.GONE);
								hold.button1.setText("到货确认");
								hold.button1.setEnabled(true);
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												try {
													Message sendPriceMessage = Message
															.obtain();
													sendPriceMessage.what = 80014;
													Bundle sendPrice = new Bundle();
													sendPrice
															.putString(
																	"orderId",
																	list.get(
																			position)
																			.get("id")
																			.toString());
													// Same refund figures and notes as the
													// receipt-picture case: base 300 or 500, the
													// difference added for PW001 with ispadfunded
													// "true".
													int dbmoney = 300;
													if (list
															.get(position)
															.get("isentiregoods")
															.toString()
															.equals("true")) {
														dbmoney = 500;
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW001")) {
														if (list
																.get(position)
																.get("ispadfunded")
																.toString()
																.equals("true")) {
															double du;
															du = new Double(
																	list
																			.get(position)
																			.get("differmoney")
																			.toString())
																	.doubleValue();
															dbmoney += (int)du;
															sendPrice
																	.putString(
																			"rebackDialogIoc",
																			"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和差价</font><font color='#f86c14'>"
																					+ dbmoney
																					+ "</font><font color='#000000'>元将于24小时之内退回</font>");
														} else {
															sendPrice
																	.putString(
																			"rebackDialogIoc",
																			"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																					+ dbmoney
																					+ "</font><font color='#000000'>元将于24小时之内退回</font>");
														}
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW002")) {
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于24小时之内退回</font>");
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW003")) {
														sendPrice.putString(
																"notReback",
																"true");
														sendPrice.putString(
																"isentire", list
																		.get(position)
																		.get("isentiregoods")
																		.toString());
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于回单确认后退回</font>");
													}

													sendPriceMessage
															.setData(sendPrice);
													((MyOderActivity) context).handler
															.sendMessage(sendPriceMessage);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}

										});
								hold.button1
										.setBackgroundResource(R.drawable.buttonbgyello);
								hold.button1.setTextColor(Color
										.rgb(248, 108, 20));
								if (list.get(position).get("isinsure") != null
										&& !list.get(position).get("isinsure")
												.equals("")
										&& list.get(position).get("isinsure")
												.equals("true")
										&& (list.get(position).get("insurepicid") == null || list
												.get(position).get("insurepicid")
												.equals(""))) {
									hold.button2.setVisibility(View.VISIBLE);
									hold.button2.setText("待出保单");
									hold.button2
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
												}
											});
									hold.insurePic.setVisibility(View.GONE);
								} else if (list.get(position).get("insurepicid") != null
										&& !list.get(position).get("insurepicid")
												.equals("")) {
									hold.button2.setVisibility(View.GONE);
									hold.insurePic.setVisibility(View.VISIBLE);
									String url = StaticParams.HTTPURL
											+ "app/picActionAPP!outPic.action"
											+ "?id="
											+ list.get(position).get(
													"insurepicid");
									hold.insurePic.setTag(url);
									Drawable cachedImage = asyncImageLoader
											.loadDrawable(
													url,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															ImageView imageViewByTag = (ImageView) listView
																	.findViewWithTag(imageUrl);
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});

									if (cachedImage == null) {
										hold.insurePic
												.setImageResource(R.drawable.persontop);
									} else {
										hold.insurePic
												.setImageDrawable(cachedImage);
									}
									hold.insurePic
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	list.get(
																			position)
																			.get("insurepicid")
																			.toString());
													imageZome
															.putString(
																	"imageType",
																	"ISURE");
													grabMessage
															.setData(imageZome);
													((MyOderActivity) context).handler
															.sendMessage(grabMessage);
												}
											});
								} else {
									hold.button2.setVisibility(View.GONE);
									hold.insurePic.setVisibility(View.GONE);
								}
								hold.button3.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (
					/*
					 * 回运单
					 */
					list.get(position).get("biddingpricecode").toString()
							.trim().equals("PW003")
							&& list.get(position).get("driverreceiptorderconfirm")
									.toString().trim().equals("false")) {
						// PW003 waiting for the driver's receipt: grey text 待找货方上传回单 and a
						// disabled 回单确认 button.
						hold.donicyTextview.setText("待找货方上传回单");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("回单确认");
						hold.button1.setEnabled(false);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));

						// 保险状态显示
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.GONE);
						}
						hold.button3.setVisibility(View.GONE);
					} else if (list.get(position).get("biddingpricecode")
							.toString().trim().equals("PW003")
							&& list.get(position).get("driverreceiptorderconfirm")
									.toString().trim().equals("true")
							&& list.get(position).get("corpreceiptorderconfirm")
									.toString().trim().equals("false")) {
						// PW003 after the driver confirmed the receipt and before the shipper did:
						// the picture replaces the text when receiptorderpicid is present.
						hold.rebackBillImage.setVisibility(View.VISIBLE);
						hold.donicyTextview.setVisibility(View.GONE);

						// This branch checks the picture id for null first; without an id the
						// image is hidden and 待您回单确认 shows.
						if (list.get(position).get("receiptorderpicid") != null
								&& !list.get(position).get("receiptorderpicid")
										.toString().equals("")) {
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(url);

							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.rebackBillImage
										.setImageResource(R.drawable.rebackimageioc);
							} else {
								hold.rebackBillImage
										.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("receiptorderpicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"REBACKBILL");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.rebackBillImage.setVisibility(View.GONE);
							hold.donicyTextview.setVisibility(View.VISIBLE);
							hold.donicyTextview.setText("待您回单确认");
						}
						hold.button1.setText("回单确认");
						hold.button1.setEnabled(true);
						hold.button1
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message sendPriceMessage = Message
												.obtain();
										// Receipt confirmation: what 80019 with orderId and
										// isentiregoods.
										sendPriceMessage.what = 80019;
										Bundle sendPrice = new Bundle();
										sendPrice.putString("orderId", list
												.get(position).get("id")
												.toString());
										sendPrice.putString("isentiregoods", list
												.get(position).get("isentiregoods")
												.toString());
										sendPriceMessage.setData(sendPrice);
										((MyOderActivity) context).handler
												.sendMessage(sendPriceMessage);
									}
								});
						hold.button1.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure").equals("")
								&& list.get(position).get("isinsure").equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid").equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.GONE);
						}
						hold.button3.setVisibility(View.GONE);

						/*
						 * 评价
						 */
					} else if (DynamicViewCheck.compayWaitAssessment(list
							.get(position))) {
						// Trade succeeded, not yet rated: 评价 sends what 80015 with the order id,
						// and insurance follows the same three cases.
						hold.donicyTextview.setText("交易成功");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("评价");
						hold.button1.setEnabled(true);
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								grabMessage.what = 80015;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						// 保险状态显示
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.GONE);
						}
						hold.button3.setVisibility(View.GONE);
					} else if (DynamicViewCheck
							.companyViewAlreadyAssessment(list.get(position))) {
						// Already rated: grey and disabled, with the insurance state still shown.
						hold.donicyTextview.setText("交易成功");
						hold.donicyTextview.setTextColor(Color
								.rgb(128, 128, 128));

						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("已评价");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						// 保险状态显示
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.GONE);
						}
						hold.button3.setVisibility(View.GONE);
					} else {
						// Fallback: 显示错误 on text and button, with the receipt icon left visible.
						hold.donicyTextview.setText("显示错误");
						hold.rebackBillImage.setVisibility(View.VISIBLE);
						hold.button1.setText("显示错误");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
					}
				}

				/*
				 * 物流公司效验
				 */
			} else if (notViewFlag.equals("false")
					&& list.get(position).get("orderFeature").toString()
							.trim().equals("PUTORDER")) {
				// Block for rows whose orderFeature is PUTORDER when the identity is neither
				// driver nor factory. Its branches match the factory block one for one, so a
				// change to a state there has to be made here as well.
				if (!list.get(position).get("orderstatecode").toString()
						.equals("OS010")
						&& !list.get(position).get("orderstatecode").toString()
								.equals("OS011")) {
					// Same past-date test as the factory block: the edit link shows from the day
					// after shipment, in OS001 or OS002.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String strOld = list.get(position).get("shipmenttime")
							.toString().substring(0, 10);
					Date date = new Date();
					if (sdf.parse(sdf.format(date)).after(sdf.parse(strOld))
							&& (list.get(position).get("orderstatecode")
									.toString().equals("OS001")
							|| list.get(position).get("orderstatecode")
									.toString().equals("OS002"))) {
						hold.myOrdergetGoodsTimeUpdate.setVisibility(View.VISIBLE);
					} else {
						hold.myOrdergetGoodsTimeUpdate.setVisibility(View.GONE);
					}
					// Here the edit link's handler is wrapped in a try, so a missing id is printed
					// rather than thrown.
					hold.myOrdergetGoodsTimeUpdate.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {
								Message obtain = Message.obtain();
								obtain.what = 789565;
								obtain.obj = list.get(position).get("id").toString();
								((MyOderActivity) context).handler.sendMessage(obtain);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					/*
					 * 未报价
					 */
					if (DynamicViewCheck.notReportMessage(list.get(position))) {
						// The current bid shows only if biddingmoney is non-empty, isbided is
						// "true" and the state is OS002; otherwise grey 暂无报价.
						if (!list.get(position).get("biddingmoney").toString()
								.equals("")
								&& list.get(position).get("isbided").toString()
										.equals("true")
								&& list.get(position).get("orderstatecode")
										.toString().equals("OS002")) {
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.donicyTextview.setText(Html
									.fromHtml("<font color='#000000'>当前出价</font><font color='#f86c14'>"
											+ list.get(position)
													.get("biddingmoney")
													.toString().toString()
											+ "</font><font color='#000000'>元</font><br><font color='#000000'>待找货方抢单</font>"));
							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
						} else {
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.donicyTextview.setText("暂无报价！");

							hold.donicyTextview.setTextColor(Color.rgb(128,
									128, 128));
						}

						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("出价");
						hold.button1.setEnabled(true);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// PW003 sends 8001001 with orderId and isentiregoods; other codes
								// send 80010, also passing biddingpricecode.
								if (list.get(position)
										.get("biddingpricecode").toString()
										.equals("PW003")) {
									Message sendPriceMessageBack = Message
											.obtain();
									sendPriceMessageBack.what = 8001001;
									Bundle sendPriceBack = new Bundle();
									sendPriceBack.putString("orderId", list
											.get(position).get("id").toString());
									sendPriceBack.putString("isentiregoods", list
											.get(position).get("isentiregoods").toString());
									sendPriceMessageBack.setData(sendPriceBack);
									((MyOderActivity) context).handler
											.sendMessage(sendPriceMessageBack);
								}else{
									Message sendPriceMessage = Message.obtain();
									sendPriceMessage.what = 80010;
									Bundle sendPrice = new Bundle();
									sendPrice.putString("orderId", list
											.get(position).get("id").toString());
									sendPrice.putString("isentiregoods", list
											.get(position).get("isentiregoods").toString());
									sendPrice.putString("biddingpricecode", list
											.get(position).get("biddingpricecode").toString());
									sendPriceMessage.setData(sendPrice);
									((MyOderActivity) context).handler
											.sendMessage(sendPriceMessage);
								}
							}
						});

						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					} else if (
					/*
					 * 已经报价
					 */
					DynamicViewCheck.viewReportMessage(list.get(position))) {
						if (!list.get(position).get("biddingmoney").toString()
								.equals("")
								&& list.get(position).get("orderstatecode")
										.toString().equals("OS002")) {
							hold.donicyTextview
									.setText(Html
											.fromHtml("<font color='#000000'>当前出价</font><font color='#f86c14'>"
													+ list.get(position)
															.get("biddingmoney")
															.toString()
															.toString()
													+ "</font><font color='#000000'>元</font><br><font color='#000000'>待找货方抢单</font>"));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
						} else {
							// With no current bid in OS002, the status text links to the quotes
							// with what 80021 and the position.
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											/*
											 * 当前订单用于报价，查看报价
											 */
											Message reportUserMessage = Message
													.obtain();
											reportUserMessage.what = 80021;
											Bundle reportPrice = new Bundle();
											reportPrice.putString("position",
													position + "");
											reportUserMessage
													.setData(reportPrice);
											((MyOderActivity) context).handler
													.sendMessage(reportUserMessage);
										}
									});
							hold.donicyTextview.setText("查看报价");
							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
						}

						hold.rebackBillImage.setVisibility(View.GONE);
						// Bidding stays open only while isgrabed reads "false"; otherwise the
						// disabled 已被抢 button.
						if (list.get(position).get("isgrabed").toString()
								.equals("false")) {
							hold.button1.setText("出价");
							hold.button1.setEnabled(true);
							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1
									.setTextColor(Color.rgb(248, 108, 20));
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if (list
													.get(position)
													.get("biddingpricecode")
													.toString()
													.equals("PW003")) {
												Message sendPriceMessageBack = Message
														.obtain();
												sendPriceMessageBack.what = 8001001;
												Bundle sendPriceBack = new Bundle();
												sendPriceBack
														.putString(
																"orderId",
																list.get(
																		position)
																		.get("id")
																		.toString());
												sendPriceBack.putString(
														"isentiregoods",
														list.get(position)
																.get("isentiregoods")
																.toString());
												sendPriceMessageBack
														.setData(sendPriceBack);
												((MyOderActivity) context).handler
														.sendMessage(sendPriceMessageBack);
											}else{
												Message sendPriceMessage = Message
														.obtain();
												sendPriceMessage.what = 80010;
												Bundle sendPrice = new Bundle();
												sendPrice
														.putString(
																"orderId",
																list.get(
																		position)
																		.get("id")
																		.toString());
												sendPrice
														.putString(
																"isentiregoods",
																list.get(
																		position)
																		.get("isentiregoods")
																		.toString());
												sendPrice
														.putString(
																"biddingpricecode",
																list.get(
																		position)
																		.get("biddingpricecode")
																		.toString());
												sendPriceMessage
														.setData(sendPrice);
												((MyOderActivity) context).handler
														.sendMessage(sendPriceMessage);
											}
										}
									});
						} else {
							hold.button1.setEnabled(false);
							hold.button1.setText("已被抢");
							hold.button1.setTextColor(Color
									.rgb(128, 128, 128));
							hold.button1
									.setBackgroundResource(R.drawable.buttonbggrey);
						}
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					} else if (
					/*
					 * 发货人报价
					 */
					DynamicViewCheck.viewSendPriceFinish(list.get(position))
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS002")) {
						// Bid placed in OS002: grey bid text and a disabled waiting button.
						hold.donicyTextview.setText(Html
								.fromHtml("<font color='#000000'>当前出价</font><font color='#f86c14'>"
										+ list.get(position)
												.get("biddingmoney").toString()
												.toString()
										+ "</font><font color='#000000'>元</font><br><font color='#000000'>待找货方抢单</font>"));
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("等待抢单");
						hold.button1.setEnabled(false);

						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					} 
					/*
					 * 发货方抢单成功判断,抢单成功
					 */
					else if (DynamicViewCheck.viewDendPriceGrabedMessage(list
							.get(position))
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS003")) {

						// OS003 after a grab: waiting for the guarantee, the bid shown on a
						// disabled button.
						hold.donicyTextview.setText("待找货方支付担保金");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("￥"
								+ list.get(position).get("biddingmoney")
										.toString().toString());
						hold.button1.setEnabled(false);

						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					}
					/*
					 * 货物价格审核完成
					 */
					else if (DynamicViewCheck.viewDendPriceGrabedMessage(list
							.get(position))
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS004")) {
						// OS004: name cut to eight characters and tappable for user details; only
						// empty strings are tested here.
						if (list.get(position).get("grabusername").toString()
								.equals("")
								|| list.get(position).get("grabuserid")
										.toString().equals("")) {
							hold.donicyTextview.setText("显示抢单司机信息");
						} else {
							String str = list.get(position).get("grabusername")
									.toString();
							if (str.length() > 8) {
								str = str.substring(0, 8);
							}
							hold.donicyTextview.setText(Html
									.fromHtml("<font color='#f86c14'>"
											+ str
											+ "</font><br><font color='#000000'>抢单成功</font>"));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message sendUserMessage = Message
													.obtain();
											sendUserMessage.what = 80020;
											Bundle sendPrice = new Bundle();
											sendPrice
													.putString(
															"userId",
															list.get(position)
																	.get("grabuserid")
																	.toString());
											sendPrice
													.putString(
															"userName",
															list.get(position)
																	.get("grabusername")
																	.toString());
											sendUserMessage
													.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(sendUserMessage);
										}
									});
						}

						hold.button1.setEnabled(true);

						hold.button1.setText("成交确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Deal confirmation with payType, punchcardmoney and
								// signreceiptmoney, what 80012.
								Message confirMessage = Message.obtain();
								confirMessage.what = 80012;
								Bundle puncharPrice = new Bundle();
								puncharPrice.putString("orderId", list
										.get(position).get("id").toString());
								puncharPrice.putString("payType", list
										.get(position).get("biddingpricecode")
										.toString());
								puncharPrice.putString("punchcardmoney", list
										.get(position).get("punchcardmoney")
										.toString());
								puncharPrice.putString("signreceiptmoney", list
										.get(position).get("signreceiptmoney")
										.toString());
								confirMessage.setData(puncharPrice);
								((MyOderActivity) context).handler
										.sendMessage(confirMessage);
							}
						});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button2.setVisibility(View.GONE);
						hold.button3.setVisibility(View.GONE);
					}

					/*
					 * 待抢单司机到货
					 */
					else if (list.get(position).get("bothconfirm")
							.toString().equals("true")
							&& list.get(position)
									.get("driverarrivalgoodsconfirm")
									.toString().equals("false")
							&& list.get(position).get("biddingpricecode")
									.toString().equals("PW001")) {
						// Null-safe name check; the name becomes a link sending 80020.
						if (list.get(position).get("grabusername") == null
								|| list.get(position).get("grabusername")
										.toString().equals("")
								|| list.get(position).get("grabuserid") == null
								|| list.get(position).get("grabuserid")
										.toString().equals("")) {
							hold.donicyTextview.setText("显示抢单司机信息");

						} else {
							hold.donicyTextview.setText(list.get(position)
									.get("grabusername").toString());

							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message sendUserMessage = Message
													.obtain();
											sendUserMessage.what = 80020;
											Bundle sendPrice = new Bundle();
											sendPrice.putString("userId",
													list.get(position)
															.get("grabuserid")
															.toString());
											sendPrice.putString("userName",
													list.get(position)
															.get("grabusername")
															.toString());
											sendUserMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(sendUserMessage);
										}
									});
						}
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("联系方式");
						hold.button1.setEnabled(true);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message contentOrderMessage = Message.obtain();
								contentOrderMessage.what = 80022;
								Bundle contentOrder = new Bundle();
								contentOrder.putString("position", position
										+ "");
								contentOrderMessage.setData(contentOrder);
								((MyOderActivity) context).handler
										.sendMessage(contentOrderMessage);
							}
						});
						// Insurance: pending policy, policy picture, or the purchase button
						// sending 955511.
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.insurePic.setVisibility(View.GONE);
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Message message = Message.obtain();
									message.what = 955511;
									Bundle bundle = new Bundle();
									bundle.putString("orderId", list.get(
											position).get("id").toString());
									bundle.putString(
											"iSurace",
											list.get(position).get("isinsure")
													.toString());
									message.setData(bundle);
									((MyOderActivity) context).handler
											.sendMessage(message);
								}
							});
						}
						hold.button3.setVisibility(View.VISIBLE);
					} else if (
					/*
					 * 联系方式
					 */
					OrderStatusCheck.companyTelphoMessage(list.get(position))
							&& list.get(position).get("driverarrivalgoodsconfirm")
									.toString().equals("false")) {
						// Contact branch reached through companyTelphoMessage before the driver
						// confirms arrival.
						if (list.get(position).get("grabusername") == null
								|| list.get(position).get("grabusername")
										.toString().equals("")
								|| list.get(position).get("grabuserid") == null
								|| list.get(position).get("grabuserid")
										.toString().equals("")) {
							hold.donicyTextview.setText("显示抢单司机信息");

						} else {
							hold.donicyTextview.setText(list.get(position)
									.get("grabusername").toString());

							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message sendUserMessage = Message
													.obtain();
											sendUserMessage.what = 80020;
											Bundle sendPrice = new Bundle();
											sendPrice.putString("userId",
													list.get(position)
															.get("grabuserid")
															.toString());
											sendPrice.putString("userName",
													list.get(position)
															.get("grabusername")
															.toString());
											sendUserMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(sendUserMessage);
										}
									});
						}
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("联系方式");
						hold.button1.setEnabled(true);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message contentOrderMessage = Message.obtain();
								contentOrderMessage.what = 80022;
								Bundle contentOrder = new Bundle();
								contentOrder.putString("position", position
										+ "");
								contentOrderMessage.setData(contentOrder);
								((MyOderActivity) context).handler
										.sendMessage(contentOrderMessage);
							}
						});
						// 保险状态显示
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.insurePic.setVisibility(View.GONE);
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Message message = Message.obtain();
									message.what = 955511;
									Bundle bundle = new Bundle();
									bundle.putString("orderId", list.get(
											position).get("id").toString());
									bundle.putString(
											"iSurace",
											list.get(position).get("isinsure")
													.toString());
									message.setData(bundle);
									((MyOderActivity) context).handler
											.sendMessage(message);
								}
							});
						}
						hold.button3.setVisibility(View.VISIBLE);
					} else if (
					/*
					 * 到货确认
					 */
					OrderStatusCheck.companyArrivalConfir(list.get(position))
							&& list.get(position).get("corparrivalgoodsconfirm")
									.toString().equals("false")
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS006")) {
						// Own try for the OS006 arrival branch, so a failure stops only this
						// branch.
						try {
							if (!list.get(position).get("receiptorderpicid")
									.toString().trim().equals("")) {
								hold.donicyTextview.setVisibility(View.GONE);
								hold.rebackBillImage.setVisibility(View.VISIBLE);
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ list.get(position).get(
												"receiptorderpicid");
								hold.rebackBillImage.setTag(url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = (ImageView) listView
																.findViewWithTag(imageUrl);
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									hold.rebackBillImage
											.setImageResource(R.drawable.rebackimageioc);
								} else {
									hold.rebackBillImage
											.setImageDrawable(cachedImage);
								}

								hold.rebackBillImage
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												Message grabMessage = Message
														.obtain();
												grabMessage.what = 800190;
												Bundle imageZome = new Bundle();
												imageZome
														.putString(
																"imageId",
																list.get(
																		position)
																		.get("receiptorderpicid")
																		.toString());
												imageZome
														.putString(
																"imageType",
																"REBACKBILL");
												grabMessage
														.setData(imageZome);
												((MyOderActivity) context).handler
														.sendMessage(grabMessage);
											}
										});
								hold.button1.setText("到货确认");
								hold.button1.setEnabled(true);
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												try {
													Message sendPriceMessage = Message
															.obtain();
													sendPriceMessage.what = 80014;
													Bundle sendPrice = new Bundle();
													sendPrice
															.putString(
																	"orderId",
																	list.get(
																			position)
																			.get("id")
																			.toString());
													// Refund figure 300 or 500, plus the truncated
													// difference for PW001 with ispadfunded "true";
													// differmoney "40.9" adds 40.
													int dbmoney = 300;
													if (list
															.get(position)
															.get("isentiregoods")
															.toString()
															.equals("true")) {
														dbmoney = 500;
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW001")) {
														if (list
																.get(position)
																.get("ispadfunded")
																.toString()
																.equals("true")) {
															double doub;
															doub = new Double(
																	list
																			.get(position)
																			.get("differmoney")
																			.toString())
																	.doubleValue();
															dbmoney += (int)doub;
															sendPrice
																	.putString(
																			"rebackDialogIoc",
																			"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和差价</font><font color='#f86c14'>"
																					+ dbmoney
																					+ "</font><font color='#000000'>元将于24小时之内退回</font>");
														} else {
															sendPrice
																	.putString(
																			"rebackDialogIoc",
																			"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																					+ dbmoney
																					+ "</font><font color='#000000'>元将于24小时之内退回</font>");
														}
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW002")) {
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于24小时之内退回</font>");
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW003")) {
														sendPrice.putString(
																"notReback",
																"true");
														sendPrice.putString(
																"isentire", list
																		.get(position)
																		.get("isentiregoods")
																		.toString());
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于回单确认后退回</font>");
													}
													sendPriceMessage
															.setData(sendPrice);
													((MyOderActivity) context).handler
															.sendMessage(sendPriceMessage);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}

										});
								hold.button1
										.setBackgroundResource(R.drawable.buttonbgyello);
								hold.button1.setTextColor(Color
										.rgb(248, 108, 20));
								if (list.get(position).get("isinsure") != null
										&& !list.get(position).get("isinsure")
												.equals("")
										&& list.get(position).get("isinsure")
												.equals("true")
										&& (list.get(position).get("insurepicid") == null || list
												.get(position).get("insurepicid")
												.equals(""))) {
									hold.button2.setVisibility(View.VISIBLE);
									hold.button2.setText("待出保单");
									hold.button2
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
												}
											});
									hold.insurePic.setVisibility(View.GONE);
								} else if (list.get(position).get("insurepicid") != null
										&& !list.get(position).get("insurepicid")
												.equals("")) {
									hold.button2.setVisibility(View.GONE);
									hold.insurePic.setVisibility(View.VISIBLE);
									String url2 = StaticParams.HTTPURL
											+ "app/picActionAPP!outPic.action"
											+ "?id="
											+ list.get(position).get(
													"insurepicid");
									hold.insurePic.setTag(url2);
									Drawable cachedImage2 = asyncImageLoader
											.loadDrawable(
													url2,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															ImageView imageViewByTag = (ImageView) listView
																	.findViewWithTag(imageUrl);
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});

									if (cachedImage2 == null) {
										hold.insurePic
												.setImageResource(R.drawable.persontop);
									} else {
										hold.insurePic
												.setImageDrawable(cachedImage2);
									}
									hold.insurePic
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	list.get(
																			position)
																			.get("insurepicid")
																			.toString());
													imageZome
															.putString(
																	"imageType",
																	"ISURE");
													grabMessage
															.setData(imageZome);
													((MyOderActivity) context).handler
															.sendMessage(grabMessage);
												}
											});
								} else {
									hold.button2.setVisibility(View.GONE);
									hold.insurePic.setVisibility(View.GONE);
								}
								hold.button3.setVisibility(View.GONE);
							} else {
								// No receipt picture: the orange prompt if driver data exist, the
								// placeholder otherwise.
								if (list.get(position).get("grabusername") == null
										|| list.get(position).get("grabusername")
												.toString().equals("")
										|| list.get(position).get("grabuserid") == null
										|| list.get(position).get("grabuserid")
												.toString().equals("")) {
									hold.donicyTextview.setText("显示抢单司机信息");
								} else {
									hold.donicyTextview.setText("待您到货确认");
									hold.donicyTextview.setTextColor(Color
											.rgb(248, 108, 20));
								}

								hold.rebackBillImage.setVisibility(View.GONE);
								hold.button1.setText("到货确认");
								hold.button1.setEnabled(true);
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												try {
													Message sendPriceMessage = Message
															.obtain();
													sendPriceMessage.what = 80014;
													Bundle sendPrice = new Bundle();
													sendPrice
															.putString(
																	"orderId",
																	list.get(
																			position)
																			.get("id")
																			.toString());
													int dbmoney = 300;
													if (list
															.get(position)
															.get("isentiregoods")
															.toString()
															.equals("true")) {
														dbmoney = 500;
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW001")) {
														if (list
																.get(position)
																.get("ispadfunded")
																.toString()
																.equals("true")) {
															double du;
															du = new Double(
																	list
																			.get(position)
																			.get("differmoney")
																			.toString())
																	.doubleValue();
															dbmoney += (int)du;
															sendPrice
																	.putString(
																			"rebackDialogIoc",
																			"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和差价</font><font color='#f86c14'>"
																					+ dbmoney
																					+ "</font><font color='#000000'>元将于24小时之内退回</font>");
														} else {
															sendPrice
																	.putString(
																			"rebackDialogIoc",
																			"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																					+ dbmoney
																					+ "</font><font color='#000000'>元将于24小时之内退回</font>");
														}
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW002")) {
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于24小时之内退回</font>");
													}
													if (list
															.get(position)
															.get("biddingpricecode")
															.toString()
															.trim()
															.equals("PW003")) {
														sendPrice.putString(
																"notReback",
																"true");
														sendPrice.putString(
																"isentire", list
																		.get(position)
																		.get("isentiregoods")
																		.toString());
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于回单确认后退回</font>");
													}

													sendPriceMessage
															.setData(sendPrice);
													((MyOderActivity) context).handler
															.sendMessage(sendPriceMessage);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}

										});
								hold.button1
										.setBackgroundResource(R.drawable.buttonbgyello);
								hold.button1.setTextColor(Color
										.rgb(248, 108, 20));
								if (list.get(position).get("isinsure") != null
										&& !list.get(position).get("isinsure")
												.equals("")
										&& list.get(position).get("isinsure")
												.equals("true")
										&& (list.get(position).get("insurepicid") == null || list
												.get(position).get("insurepicid")
												.equals(""))) {
									hold.button2.setVisibility(View.VISIBLE);
									hold.button2.setText("待出保单");
									hold.button2
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
												}
											});
									hold.insurePic.setVisibility(View.GONE);
								} else if (list.get(position).get("insurepicid") != null
										&& !list.get(position).get("insurepicid")
												.equals("")) {
									hold.button2.setVisibility(View.GONE);
									hold.insurePic.setVisibility(View.VISIBLE);
									String url = StaticParams.HTTPURL
											+ "app/picActionAPP!outPic.action"
											+ "?id="
											+ list.get(position).get(
													"insurepicid");
									hold.insurePic.setTag(url);
									Drawable cachedImage = asyncImageLoader
											.loadDrawable(
													url,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															ImageView imageViewByTag = (ImageView) listView
																	.findViewWithTag(imageUrl);
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});

									if (cachedImage == null) {
										hold.insurePic
												.setImageResource(R.drawable.persontop);
									} else {
										hold.insurePic
												.setImageDrawable(cachedImage);
									}
									hold.insurePic
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	list.get(
																			position)
																			.get("insurepicid")
																			.toString());
													imageZome
															.putString(
																	"imageType",
																	"ISURE");
													grabMessage
															.setData(imageZome);
													((MyOderActivity) context).handler
															.sendMessage(grabMessage);
												}
											});
								} else {
									hold.button2.setVisibility(View.GONE);
									hold.insurePic.setVisibility(View.GONE);
								}
								hold.button3.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (
					/*
					 * 回运单
					 */
					list.get(position).get("biddingpricecode").toString()
							.trim().equals("PW003")
							&& list.get(position).get("driverreceiptorderconfirm")
									.toString().trim().equals("false")) {
						// PW003 waiting for the driver's receipt upload: grey and disabled.
						hold.donicyTextview.setText("待找货方上传回单");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("回单确认");
						hold.button1.setEnabled(false);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));

						// 保险状态显示
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.GONE);
						}
						hold.button3.setVisibility(View.GONE);
					} else if (list.get(position).get("biddingpricecode")
							.toString().trim().equals("PW003")
							&& list.get(position).get("driverreceiptorderconfirm")
									.toString().trim().equals("true")
							&& list.get(position).get("corpreceiptorderconfirm")
									.toString().trim().equals("false")) {
						// PW003 receipt awaiting the shipper: picture or 待您回单确认, button sending
						// 80019.
						hold.rebackBillImage.setVisibility(View.VISIBLE);
						hold.donicyTextview.setVisibility(View.GONE);

						if (list.get(position).get("receiptorderpicid") != null
								&& !list.get(position).get("receiptorderpicid")
										.toString().equals("")) {
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(url);

							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.rebackBillImage
										.setImageResource(R.drawable.rebackimageioc);
							} else {
								hold.rebackBillImage
										.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("receiptorderpicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"REBACKBILL");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.rebackBillImage.setVisibility(View.GONE);
							hold.donicyTextview.setVisibility(View.VISIBLE);
							hold.donicyTextview.setText("待您回单确认");
						}
						hold.button1.setText("回单确认");
						hold.button1.setEnabled(true);
						hold.button1
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message sendPriceMessage = Message
												.obtain();
										sendPriceMessage.what = 80019;
										Bundle sendPrice = new Bundle();
										sendPrice.putString("orderId", list
												.get(position).get("id")
												.toString());
										sendPrice.putString("isentiregoods", list
												.get(position).get("isentiregoods")
												.toString());
										sendPriceMessage.setData(sendPrice);
										((MyOderActivity) context).handler
												.sendMessage(sendPriceMessage);
									}
								});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure").equals("")
								&& list.get(position).get("isinsure").equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid").equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic
										.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.GONE);
						}
						hold.button3.setVisibility(View.GONE);

						/*
						 * 评价
						 */
					} else if (DynamicViewCheck.compayWaitAssessment(list
							.get(position))) {
						// Trade succeeded, not yet rated: 80015 with the order id.
						hold.donicyTextview.setText("交易成功");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("评价");
						hold.button1.setEnabled(true);
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								grabMessage.what = 80015;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						// 保险状态显示
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.GONE);
						}
						hold.button3.setVisibility(View.GONE);
					} else if (DynamicViewCheck
							.companyViewAlreadyAssessment(list.get(position))) {
						// Already rated: grey, disabled button, insurance still shown.
						hold.donicyTextview.setText("交易成功");
						hold.donicyTextview.setTextColor(Color
								.rgb(128, 128, 128));

						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("已评价");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						// 保险状态显示
						if (list.get(position).get("isinsure") != null
								&& !list.get(position).get("isinsure")
										.equals("")
								&& list.get(position).get("isinsure")
										.equals("true")
								&& (list.get(position).get("insurepicid") == null || list
										.get(position).get("insurepicid")
										.equals(""))) {
							hold.button2.setVisibility(View.VISIBLE);
							hold.button2.setText("待出保单");
							hold.button2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
							hold.insurePic.setVisibility(View.GONE);
						} else if (list.get(position).get("insurepicid") != null
								&& !list.get(position).get("insurepicid")
										.equals("")) {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("insurepicid");
							hold.insurePic.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.insurePic
										.setImageResource(R.drawable.persontop);
							} else {
								hold.insurePic.setImageDrawable(cachedImage);
							}
							hold.insurePic
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("insurepicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"ISURE");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.button2.setVisibility(View.GONE);
							hold.insurePic.setVisibility(View.GONE);
						}
						hold.button3.setVisibility(View.GONE);
					} else {
						// Fallback with the receipt icon visible and button 1 disabled.
						hold.donicyTextview.setText("显示错误");
						hold.rebackBillImage.setVisibility(View.VISIBLE);
						hold.button1.setText("显示错误");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
					}
				}
				/*
				 * 司机,找货方悬赏完成
				 */
			} else if (notViewFlag.equals("false")
					&& list.get(position).get("orderFeature").toString()
							.trim().equals("SCRAMBLEORDER")) {
				// Block for rows whose orderFeature is SCRAMBLEORDER when the identity is neither
				// driver nor factory. It follows the driver block branch for branch, except that
				// its OS007 branch draws goodsBackImage with ShowImage.show instead of showPhoto.
				if (!list.get(position).get("orderstatecode").toString()
						.equals("OS010")
						&& !list.get(position).get("orderstatecode").toString()
								.equals("OS011")) {
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);

					/*
					 * 未出价
					 */
					if (DynamicViewCheck.notBidindMessage(list.get(position))) {
						// No shipper bid yet: grey waiting text and a disabled grab button.
						hold.donicyTextview.setText("待发货方出价后抢单");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));

						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("抢单");

						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 司机出价发货人选择
						 */
					} else if (OrderStatusCheck
							.driverAndLogisticsGrabStatus(list.get(position))) {
						// The bid is joined as an object, so a missing one reads null元.
						hold.donicyTextview.setText("出价:"
								+ list.get(position).get("biddingmoney") + "元");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108,
								20));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setEnabled(true);
						hold.button1.setText("抢单");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Grab request what 80011 with orderId, differenPice, biddingmoney
								// and totalAndScatter.
								Message grabMessage = Message.obtain();
								grabMessage.what = 80011;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								sendPrice.putString("differenPice", list.get(
										position).get("differmoney").toString());
								sendPrice.putString("biddingmoney", list.get(
										position).get("biddingmoney")
										.toString());
								sendPrice.putString("totalAndScatter", list
										.get(position).get("isentiregoods")
										.toString());
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});

						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 抢单成功支付担保金
						 */
					} else if (list.get(position).get("orderstatecode")
							.toString().equals("OS003")
							&& list.get(position).get("bothconfirm").toString()
									.equals("false")) {
						// A difference other than "", "0" or "0.0" must be confirmed before paying
						// the guarantee.
						if (!list.get(position).get("differmoney").toString()
								.equals("") && !list.get(position).get("differmoney").toString()
								.equals("0")
								&& !list.get(position).get("differmoney")
										.toString().equals("0.0")) {
							hold.donicyTextview.setText("您还没有差价确认");
							hold.donicyTextview.setTextColor(Color.rgb(248,
									108, 20));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
							hold.rebackBillImage.setVisibility(View.GONE);
							hold.button1.setText("差价确认");
							hold.button1.setEnabled(true);
							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											Message grabPayMessage = Message
													.obtain();
											// Difference confirmation what 800112 with orderId,
											// differenPice and istotalOrScatter.
											grabPayMessage.what = 800112;
											Bundle sendPrice = new Bundle();
											sendPrice.putString("orderId", list
													.get(position).get("id")
													.toString());
											sendPrice.putString("differenPice",
													list.get(position)
															.get("differmoney")
															.toString());
											sendPrice.putString(
													"istotalOrScatter",
													list.get(position)
															.get("isentiregoods")
															.toString());
											grabPayMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(grabPayMessage);
										}
									});
						} else {
							// No difference: prompt to pay the guarantee; the button sends the
							// same 800112 message.
							hold.rebackBillImage.setVisibility(View.GONE);
							if (list.get(position).get("ispadfunded")
									.toString().equals("true")&&!list.get(position).get("differmoney").toString()
									.equals("")&&!list.get(position).get("differmoney").toString()
									.equals("0")&& !list.get(position).get("differmoney").toString()
									.equals("0.0")) {
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
								hold.donicyTextview.setText("请支付担保金和差价");
								hold.button1.setText("差价确认");
							} else {
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
								hold.donicyTextview.setText("请支付担保金");
								hold.button1.setText("支付担保金");
							}
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});

							hold.button1.setEnabled(true);
							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											Message grabPayMessage = Message
													.obtain();
											grabPayMessage.what = 800112;
											Bundle sendPrice = new Bundle();
											sendPrice.putString("orderId", list
													.get(position).get("id")
													.toString());
											sendPrice.putString("differenPice",
													list.get(position)
															.get("differmoney")
															.toString());
											sendPrice.putString(
													"istotalOrScatter",
													list.get(position)
															.get("isentiregoods")
															.toString());
											grabPayMessage.setData(sendPrice);
											((MyOderActivity) context).handler
													.sendMessage(grabPayMessage);
										}
									});
						}

						/*
						 * 司机确认等待发货人确认
						 */
					} else if (OrderStatusCheck
							.companyChangeCheck(list.get(position))) {
						// Grab accepted, waiting for the shipper: the success label on a disabled
						// button.
						hold.donicyTextview
								.setText("待发货方确认后查看联系方式");
						hold.donicyTextview.setTextColor(Color
								.rgb(128, 128, 128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);

						hold.button1.setText("抢单成功");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						// 发货人确认
					} else if (list.get(position).get("bothconfirm")
							.toString().equals("true")
							&& list.get(position).get("driverarrivalgoodsconfirm")
									.toString().equals("false")
							&& list.get(position).get("tradefinishedconfirm")
									.toString().equals("false")
							&& (list.get(position).get("biddingpricecode")
									.toString().equals("PW001"))) {
						// PW001 after both confirmed, before arrival: arrival confirmation sends
						// 80017 with a note.
						hold.donicyTextview.setVisibility(View.VISIBLE);
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.donicyTextview.setText("到货后请点击到货确认");
						hold.donicyTextview.setTextColor(Color
								.rgb(128, 128, 128));
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setEnabled(true);
						hold.button1.setText("到货确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								grabMessage.what = 80017;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());

								if (list.get(position).get("biddingpricecode")
										.toString().trim()
										.equals("PW001")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position).get("biddingpricecode")
										.toString().trim()
										.equals("PW002")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费和担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position).get("biddingpricecode")
										.toString().trim()
										.equals("PW003")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费将于24小时之内退回,担保金和回单押金将于回单确认后退回</font><font color='#f86c14'></font>");
								}
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});

						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 等待回单上传
						 */
					} else if (OrderStatusCheck
							.isRebackBillImageSynch(list.get(position))) {

						// A non-empty goodsBackImage is drawn at 100 by 100 and tapping it sends
						// 80016.
						if (!list.get(position).get("goodsBackImage")
								.toString().equals("")) {
							ShowImage
									.show(hold.rebackBillImage,
											list.get(position).get(
													"goodsBackImage").toString(), 100, 100);
						}
						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 80016;
										Bundle sendPrice = new Bundle();
										sendPrice.putString("orderId",
												list.get(position).get("id")
														.toString());
										grabMessage.setData(sendPrice);
										((MyOderActivity) context).handler
												.sendMessage(grabMessage);
									}
								});
						hold.button1.setEnabled(true);
						hold.button1.setText("到货确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Arrival message with the note chosen by biddingpricecode; a code
								// outside PW001 to PW003 sends no note.
								Message grabMessage = Message.obtain();
								grabMessage.what = 80017;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW001")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW002")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费和担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW003")) {

									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费将于24小时之内退回,担保金和回单押金将于回单确认后退回</font><font color='#f86c14'></font>");

								}
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 等待回单上传 ---------货物照片问题
						 */
					} else if (OrderStatusCheck
							.isRebackBillImageNotSynch(list.get(position))) {
						// No synced picture: orange prompt, image hidden, same arrival message.
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.donicyTextview.setText("到货后请点击到货确认");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108,
								20));

						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});

						hold.button1.setEnabled(true);
						hold.button1.setText("到货确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								grabMessage.what = 80017;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW001")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW002")) {
									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费和担保金</font><font color='#f86c14'></font><font color='#000000'>将于24小时之内退回</font>");
								}
								if (list.get(position)
										.get("biddingpricecode").toString()
										.trim()
										.equals("PW003")) {

									sendPrice
											.putString(
													"rebackDialogIoc",
													"<font color='#000000'>注：请务必填写正确的退款账户信息，发货方到货确认后运费将于24小时之内退回,担保金和回单押金将于回单确认后退回</font><font color='#f86c14'></font>");

								}
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});

						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 发货方确认回单
						 */
					} else if (OrderStatusCheck.isRebackBillImageNeed(list
							.get(position))
							&& list.get(position).get("orderstatecode")
									.equals("OS007")) {
						// OS007 here uses ShowImage.show at 100 by 100 where the driver block
						// calls showPhoto.
						if (!list.get(position).get("goodsBackImage")
								.toString().equals("")) {
							ShowImage
									.show(hold.rebackBillImage,
											list.get(position).get(
													"goodsBackImage").toString(), 100, 100);
						}
						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 80016;
										Bundle sendPrice = new Bundle();
										sendPrice.putString("orderId",
												list.get(position).get("id")
														.toString());
										grabMessage.setData(sendPrice);
										((MyOderActivity) context).handler
												.sendMessage(grabMessage);
									}
								});
						hold.button1.setEnabled(true);
						hold.button1.setText("回单确认");
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								// Receipt confirmation what 80018 with the order id.
								grabMessage.what = 80018;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 司机已到货，待发货方到货确认
						 */
					} else if (list.get(position).get("bothconfirm")
							.toString().equals("true")
							&& list.get(position).get("biddingpricecode")
									.toString().equals("PW001")
							&& list.get(position).get("driverarrivalgoodsconfirm")
									.toString().equals("true")
							&& list.get(position).get("corparrivalgoodsconfirm")
									.toString().equals("false")
							&& list.get(position).get("tradefinishedconfirm")
									.toString().equals("false")) {
						// Driver confirmed arrival, shipper not yet: grey and disabled.
						hold.donicyTextview.setText("待发货方到货确认");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("到货确认");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 到货确认等待发货方回单
						 */
					} else if (OrderStatusCheck
							.dirvalWaitCompanySecondPayArrivalCheck(list
									.get(position))) {
						// Receipt picture loaded by URL if the id is non-empty, else grey waiting
						// text; persontop stands in while loading.
						if (!list.get(position).get("receiptorderpicid")
								.equals("")) {
							hold.donicyTextview.setVisibility(View.GONE);
							hold.rebackBillImage.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.rebackBillImage
										.setImageResource(R.drawable.persontop);
							} else {
								hold.rebackBillImage
										.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("receiptorderpicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"REBACKBILL");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.donicyTextview.setTextColor(Color.rgb(128, 128,
									128));
							hold.donicyTextview.setText("待发货方到货确认");
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

										}
									});
							hold.rebackBillImage.setVisibility(View.GONE);
						}
						hold.button1.setText("到货确认");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 到货确认等待发货方回单---------二次到货完成--整车 【待】
						 */
					} else if (OrderStatusCheck
							.dirvalWaitCompanyThreadPayArrivalCheck(list
									.get(position))
							&& list.get(position).get("orderstatecode")
									.equals("OS006")) {
						// OS006 orders accepted by dirvalWaitCompanyThreadPayArrivalCheck: receipt
						// picture or waiting text, disabled 回单确认.
						if (!list.get(position).get("receiptorderpicid")
								.equals("")) {
							hold.donicyTextview.setVisibility(View.GONE);
							hold.rebackBillImage.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.rebackBillImage
										.setImageResource(R.drawable.rebackimageioc);
							} else {
								hold.rebackBillImage
										.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("receiptorderpicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"REBACKBILL");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.donicyTextview.setText("待发货方到货确认");
							hold.donicyTextview.setTextColor(Color.rgb(128, 128,
									128));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

										}
									});
							hold.rebackBillImage.setVisibility(View.GONE);
						}
						hold.button1.setText("回单确认");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 到货确认等待发货方回单---------二次到货未完成【零担】
						 */
					} else if (OrderStatusCheck
							.dirvalWaitCompanyReciptCheck(list.get(position))) {
						// Orders accepted by dirvalWaitCompanyReciptCheck: receipt picture or
						// 待发货方回单确认, button disabled.
						if (!list.get(position).get("receiptorderpicid")
								.equals("")) {
							hold.donicyTextview.setVisibility(View.GONE);
							hold.rebackBillImage.setVisibility(View.VISIBLE);
							String url = StaticParams.HTTPURL
									+ "app/picActionAPP!outPic.action" + "?id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(url);
							Drawable cachedImage = asyncImageLoader
									.loadDrawable(
											url,
											new AsyncImageLoader.ImageCallback() {
												@Override
												public void imageLoaded(
														Drawable imageDrawable,
														String imageUrl) {
													ImageView imageViewByTag = (ImageView) listView
															.findViewWithTag(imageUrl);
													if (imageViewByTag != null) {
														imageViewByTag
																.setImageDrawable(imageDrawable);
													}
												}
											});

							if (cachedImage == null) {
								hold.rebackBillImage
										.setImageResource(R.drawable.rebackimageioc);
							} else {
								hold.rebackBillImage
										.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message
													.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("receiptorderpicid")
																	.toString());
											imageZome
													.putString(
															"imageType",
															"REBACKBILL");
											grabMessage.setData(imageZome);
											((MyOderActivity) context).handler
													.sendMessage(grabMessage);
										}
									});
						} else {
							hold.donicyTextview.setText("待发货方回单确认");
							hold.donicyTextview.setTextColor(Color.rgb(128, 128,
									128));
							hold.donicyTextview
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {

										}
									});
							hold.rebackBillImage.setVisibility(View.GONE);
						}
						hold.button1.setText("回单确认");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

						/*
						 * 待评价
						 */
					} else if (DynamicViewCheck.drivaWaitAssessment(list
							.get(position))) {
						// Not yet rated: 评价 sends 80015 with the order id.
						hold.donicyTextview.setText("交易完成");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("评价");
						hold.button1.setEnabled(true);
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Message grabMessage = Message.obtain();
								grabMessage.what = 80015;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId",
										list.get(position).get("id").toString());
								grabMessage.setData(sendPrice);
								((MyOderActivity) context).handler
										.sendMessage(grabMessage);
							}
						});
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));

						/*
						 * 评价查看
						 */
					} else if (DynamicViewCheck.drivaViewAlreadyAssessment(list
							.get(position))) {
						// Already rated: grey 已评价, disabled.
						hold.donicyTextview.setText("交易完成");
						hold.donicyTextview.setTextColor(Color
								.rgb(128, 128, 128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("已评价");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);

					} else {
						// No state matched: 显示错误 with button 1 disabled and the receipt icon
						// hidden.
						hold.donicyTextview.setText("显示错误");
						hold.rebackBillImage.setVisibility(View.GONE);
						hold.button1.setText("显示错误");
						hold.button1.setEnabled(false);
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
					}
				}

			}
		} catch (Exception e) {
			// Any exception above ends binding here; the row is returned with whatever was already
			// set, which can mix reset defaults with part of the new order's state.
			e.printStackTrace();
		}

		// Returns the inflated or recycled view in every case, including after a caught exception.
		return convertView;
	}

	/**
	 * Posts params to urlpath with the session id from the application object, then reports the
	 * response string to the activity's handler, using retuInt as what and the response as obj. A
	 * failure is printed and no message is sent.
	 */
	class SubmitRunnable implements Runnable {

		String urlpath = "";
		Map<String, String> params;
		int retuInt;

		/**
		 * urlpath, params and retuInt are stored as given; nothing runs until run is called on
		 * some thread.
		 */
		SubmitRunnable(String urlpath, Map<String, String> params, int retuInt) {
			this.urlpath = urlpath;
			this.params = params;
			this.retuInt = retuInt;
		}

		@Override
		public void run() {
			try {
				// The application context must be a LoginMessageData, or this cast throws and the
				// catch below prints it.
				String backStr = SubmitData.submitDataByDoPost(params, urlpath,
						((LoginMessageData) context.getApplicationContext())
								.getSessionId());
				// A fresh Message rather than a pooled one; the handler receives it the same way
				// either way.
				Message message = new Message();
				message.what = retuInt;
				message.obj = backStr;
				((MyOderActivity) context).handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static nested holder, so it keeps no reference to the adapter; one instance is stored as the
	 * tag of each inflated row.
	 */
	private static class ViewHolder {
		TextView orderId;
		TextView getGoodsTime;
		TextView myOrdergetGoodsTimeUpdate;
		ImageView goodsImage;
		TextView roads;
		TextView goodsType;
		TextView goodsWeight;
		TextView goodsVical;
		ImageView rebackBillImage;
		TextView donicyTextview;
		LinearLayout onlisteneronclick;
		LinearLayout myOrdergoodsVicalLayout;
		Button button1;
		ImageView insurePic;
		Button button2;
		Button button3;
	}

	/**
	 * Draws a downsampled local image file into the view; an empty path leaves the view as it was.
	 */
	public void showPhoto(ImageView photoImageView, String picturePath) {
		if (!picturePath.equals("")) {
			// 通过路径得到图片资源
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the bounds, to fill outWidth.
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
			// allocates no pixels.
			BitmapFactory.decodeFile(picturePath, options);
			// Sample size aims at about 40 pixels of width: a 1200-pixel-wide file gives be = 30.
			// Widths under 40, or a bounds pass that could not read the file, give at most 0,
			// which falls back to 1. The decoder may round the sample size to a power of two.
			final int be = (int) (options.outWidth / 40.0F);
			options.inSampleSize = be > 0 ? be : 1;
			options.inJustDecodeBounds = false;
			// The second pass decodes the pixels at the reduced size chosen above.
			Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
			photoImageView.setImageBitmap(bitmap);
			// Caps the view height at 40 pixels; ImageView applies this cap when adjustViewBounds
			// is enabled.
			photoImageView.setMaxHeight(40);
		}
	}

}
