/*
 * Binds each row of an open goods list and lets the user act on it. getView inflates
 * R.layout.onlinegooditem for new views, keeps the child views in a ViewHolder set as the tag, and
 * fills them from the row's map. The row's sendPrice and isreport values pick the submit button's
 * state and also steer what its click does. Actions become Messages sent to the hosting
 * OnlineGoodsActivity's handler, after a login and approval check that reads the application
 * object.
 */
package com.fentazo.weihuobao.onlinegoods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

import java.util.List;
import java.util.Map;

public class OnlineGoodsListViewAdapter extends BaseAdapter {
	/**
	 * Held by reference and read directly by getCount and getView, so later edits to the caller's
	 * list show on the next bind.
	 */
	private List<Map<String, Object>> list; // 数据源 , List集合内用map对象封装数据
	private Context context;
	/**
	 * Shared across getView calls; it is reset to null at the start of each call so the catch
	 * block only clears a holder obtained in that same call.
	 */
	private ViewHolder hold; // 当前holder
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Searched by tag in the image callback to find the row view that still shows a given picture
	 * URL.
	 */
	private ListView listView;

	public OnlineGoodsListViewAdapter(List<Map<String, Object>> list,
			Context context, ListView listView) {
		this.list = list;
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();

	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so it does not stay with a row if rows are inserted or
		// removed.
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			hold = null;
			if (convertView == null) {
				hold = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(

				R.layout.onlinegooditem, null);

				hold.getGoodsTime = (TextView) convertView
						.findViewById(R.id.getGoodsTime);
				hold.sendPrice = (TextView) convertView
						.findViewById(R.id.sendPrice);
				hold.goodsImage = (ImageView) convertView
						.findViewById(R.id.goodsImage);
				hold.roads = (TextView) convertView.findViewById(R.id.roads);
				hold.goodsType = (TextView) convertView
						.findViewById(R.id.goodsType);
				hold.goodsWeight = (TextView) convertView
						.findViewById(R.id.goodsWeight);
				hold.goodsVical = (TextView) convertView
						.findViewById(R.id.goodsVical);
				hold.submit = (Button) convertView.findViewById(R.id.submit);
				hold.onlineGoodsVicalLayout = (LinearLayout) convertView
						.findViewById(R.id.onlineGoodsVicalLayout);
				hold.onlisteneronclick = (LinearLayout) convertView
						.findViewById(R.id.listenerOnclick);

				convertView.setTag(hold);
			} else {
				// A recycled view reuses its holder; a view whose tag is not a ViewHolder throws
				// here and, with hold still null, the catch clears nothing.
				hold = (ViewHolder) convertView.getTag();
			}
			// The first 10 characters are shown, so a value shorter than 10 throws and the outer
			// catch clears the row's texts and click listeners.
			hold.getGoodsTime.setText(this.list.get(position).get("getGoodsTime")
					.toString().substring(0, 10));

			// A sendPrice of exactly "false" shows the bidding label; any other value shows
			// biddingmoney, e.g. 800 gives 出价800元.
			if (this.list.get(position).get("sendPrice").toString()
					.equals("false")) {
				hold.sendPrice.setText("出价中");
			} else

			{
				hold.sendPrice.setText("出价"
						+ this.list.get(position).get("biddingmoney").toString()
						+ "元");
			}
			// Set on every bind; when there is no picture id, or no drawable comes back at once,
			// goodefault is also set as the background below.
			hold.goodsImage.setImageResource(R.drawable.goodefault);
			// 加载图片
			if (this.list.get(position).get("goodspicid") == null
					|| this.list.get(position).get("goodspicid").toString()
							.equals("")) {
				// Replacing the tag drops any URL left from the view's previous row, so a late
				// load for that URL cannot land on this recycled view.
				hold.goodsImage.setTag("not image");
				hold.goodsImage.setBackgroundResource(R.drawable.goodefault);
			} else {

				Map<String, Object> map = this.list.get(position);
				try {

					String url = StaticParams.HTTPURL
							+"app/picActionAPP!outPic.action"
							+ "?id="
							+ this.list.get(position).get("goodspicid");

					hold.goodsImage.setTag(url);
					// A non-null return is shown at once; otherwise the default stays until the
					// callback finds a view still tagged with this URL.
					Drawable cachedImage = asyncImageLoader.loadDrawable(url,
							new AsyncImageLoader.ImageCallback() {
								public void imageLoaded(Drawable imageDrawable,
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
						hold.goodsImage.setBackgroundResource(R.drawable.goodefault);
					} else {
						hold.goodsImage.setImageDrawable(cachedImage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A listener is set on every bind, even an empty one, so a recycled view never keeps
			// the previous row's click action.
			if (this.list.get(position).get("goodspicid") == null
					|| this.list.get(position).get("goodspicid").toString()
							.equals("")) {
				hold.goodsImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});
			} else {
				hold.goodsImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Posts code 800190 with the picture id and type GOODS for the row
						// captured by the final position.
						Message grabMessage = Message.obtain();
						grabMessage.what = 800190;
						Bundle imageZome = new Bundle();
						imageZome.putString("imageId", OnlineGoodsListViewAdapter.this.list
								.get(position).get("goodspicid").toString());
						imageZome.putString("imageType", "GOODS");
						grabMessage.setData(imageZome);
						((OnlineGoodsActivity) context).handler
								.sendMessage(grabMessage);

					}
				});
			}

			String startCity;
			// Reads the lowercase keys sendcity and arrivalcity. Trimmed names longer than 4
			// characters are cut to 3: start "ABCDE" becomes "ABC." and the same arrival name
			// becomes "ABC" with no dot.
			if (this.list.get(position).get("sendcity").toString().trim()
					.length() > 4) {
				startCity = this.list.get(position).get("sendcity").toString()
						.trim().substring(0, 3)
						+ ".";
			} else {

				startCity = this.list.get(position).get("sendcity").toString()
						.trim();

			}

			String endCity;
			if (this.list.get(position).get("arrivalcity").toString().trim()
					.length() > 4) {
				endCity = this.list.get(position).get("arrivalcity").toString()
						.trim().substring(0, 3);
			} else {
				endCity = this.list.get(position).get("arrivalcity").toString()
						.trim();

			}
			hold.roads.setText(startCity + "--" + endCity);

			hold.goodsType.setText(this.list.get(position).get("goodsType")
					.toString());

			// Null, empty, "0" and "0.0" show "--"; any other text gets the unit added, e.g.
			// "12.5" gives "12.5 T".
			if (this.list.get(position).get("goodsWeight") == null
					|| this.list.get(position).get("goodsWeight").toString()
							.equals("")
					|| this.list.get(position).get("goodsWeight").toString()
							.equals("0")
					|| this.list.get(position).get("goodsWeight").toString()
							.equals("0.0")) {
				hold.goodsWeight.setText("--");
			} else {

				hold.goodsWeight.setText(this.list.get(position)
						.get("goodsWeight").toString()
						+ " T");
			}
			// The volume text is filled even for whole-load rows; only the layout below decides
			// whether it is visible.
			if (this.list.get(position).get("goodsVical") == null
					|| this.list.get(position).get("goodsVical").toString()
							.equals("")
					|| this.list.get(position).get("goodsVical").toString()
							.equals("0")
					|| this.list.get(position).get("goodsVical").toString()
							.equals("0.0")) {
				hold.goodsVical.setText("--");
			} else {

				hold.goodsVical.setText(this.list.get(position)
						.get("goodsVical").toString()
						+ " m³");

			}

			// Only an isentiregoods of exactly "true" hides the volume layout; every other value
			// shows it.
			if (this.list.get(position).get("isentiregoods").toString()
					.equals("true")) {
				hold.onlineGoodsVicalLayout.setVisibility(View.GONE);
			} else {
				hold.onlineGoodsVicalLayout.setVisibility(View.VISIBLE);

			}

			// Three states: sendPrice "false" with isreport "true" gives grey 已报, sendPrice
			// "false" with any other isreport gives 报价, and any other sendPrice gives 抢单 in
			// orange.
			if (this.list.get(position).get("sendPrice").toString().trim()
					.equals("false")) {
				if (this.list.get(position).get("isreport").toString().trim()
						.equals("true")) {
					hold.submit.setBackgroundResource(R.drawable.buttonbggrey);

					hold.submit.setText("已报");
					hold.submit.setTextColor(Color.rgb(128, 128, 128));
					hold.sendPrice.setTextColor(Color.rgb(69, 192, 26));
				} else {
					hold.submit.setBackgroundResource(R.drawable.putprice);

					hold.submit.setText("报价");
					hold.submit.setTextColor(Color.rgb(69, 192, 26));
					hold.sendPrice.setTextColor(Color.rgb(69, 192, 26));
				}
			} else {
				hold.submit.setBackgroundResource(R.drawable.graborder);

				hold.submit.setText("抢单");
				hold.submit.setTextColor(Color.rgb(248, 108, 20));
				hold.sendPrice.setTextColor(Color.rgb(248, 108, 20));
			}

			// Recreated on every bind so the click uses this row's position and the row values at
			// click time.
			hold.submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The context must be an OnlineGoodsActivity whose application is a
					// LoginMessageData; these casts sit outside the try, so a mismatch is not
					// caught here.
					LoginMessageData LoginMessageData = (LoginMessageData) ((OnlineGoodsActivity) context)
							.getApplication();
					Intent intent = new Intent();

					try {

						// 判断是否已登录
						if (LoginMessageData.getSessionId() == null
								|| LoginMessageData.getSessionId().trim()
										.equals("")
								|| LoginMessageData.getUserName() == null
								|| LoginMessageData.getUserPassWord() == null
								|| LoginMessageData.getUserName().trim()
										.equals("")
								|| LoginMessageData.getUserPassWord().trim()
										.equals("")) {
							// Reached when the session id, user name or password is null or blank
							// after trimming; the user is sent to LoginActivity and no message is
							// posted.
							Toast.makeText(context, "请登陆", Toast.LENGTH_SHORT)
									.show();
							// 跳转到登陆
							intent.setClass(context, LoginActivity.class);
							context.startActivity(intent);
						} else {
							// 判断审核状态
							if (LoginMessageData.getIsenble().toString()
									.equals("false")) {
								// A getIsenble value of "false" only shows a toast; no message is
								// posted.
								Toast.makeText(context, "您还未通过审核，请稍后尝试重新登录查看审核结果。",
										Toast.LENGTH_SHORT).show();
							} else {
								// sendPrice 为 false 时为报价，否则为抢单
								if (OnlineGoodsListViewAdapter.this.list
										.get(position).get("sendPrice")
										.toString().trim().equals("false")) {

									// 如果已选报，不执行操作，否则执行报价操作
									if (OnlineGoodsListViewAdapter.this.list
											.get(position).get("isreport")
											.toString().trim().equals("false")) {

										// Sent only when isreport is exactly "false" after
										// trimming; a row whose isreport is neither "true" nor
										// "false" shows 报价, but its click posts nothing.
										Message sendPriceMessage = Message
												.obtain();
										// Code 40012 carries only the row's id as orderId.
										sendPriceMessage.what = 40012;
										Bundle bundle = new Bundle();
										bundle.putString(
												"orderId",
												OnlineGoodsListViewAdapter.this.list
														.get(position)
														.get("id").toString());
										Log.e("orderId",
												OnlineGoodsListViewAdapter.this.list
														.get(position)
														.get("id").toString());
										sendPriceMessage.setData(bundle);

										((OnlineGoodsActivity) context).handler
												.sendMessage(sendPriceMessage);

									}
								} else { // 是抢单 进行抢单
									// Code 40013 carries the order id, differmoney, biddingmoney,
									// isentiregoods and a pay code. A missing key throws on
									// toString, the catch below swallows it, and nothing is sent.
									Message grabMessage = new Message();
									grabMessage.what = 40013;
									Bundle grabundle = new Bundle();
									grabundle
											.putString(
													"orderId",
													OnlineGoodsListViewAdapter.this.list
															.get(position)
															.get("id")
															.toString());
									// 差价
									grabundle
											.putString(
													"differenPice",
													OnlineGoodsListViewAdapter.this.list
															.get(position)
															.get("differmoney")
															.toString());

									// 出价
									grabundle
											.putString("biddingmoney",
													list.get(position)
															.get("biddingmoney")
															.toString());
									// 是整车还是零担
									grabundle
											.putString(
													"totalAndScatter",
													OnlineGoodsListViewAdapter.this.list
															.get(position)
															.get("isentiregoods")
															.toString());
									// paycode
									if (OnlineGoodsListViewAdapter.this.list
											.get(position).get("ispadfunded")
											.toString().equals("true")) {

										// Only an ispadfunded of exactly "true" picks QAC; any
										// other value, including "TRUE", picks QD.
										grabundle.putString("payCode", "QAC");
									} else {
										grabundle.putString("payCode", "QD");
									}

									grabMessage.setData(grabundle);

									((OnlineGoodsActivity) context).handler
											.sendMessage(grabMessage);

								}
							}
						}

					} catch (Exception e) {
						// Missing map keys or a null approval value end up here, so the tap then
						// has no visible effect.
						e.printStackTrace();
					}
				}
			});

			hold.onlisteneronclick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// When Tools.isFastDoubleClick returns true, the tap is ignored and no 80022
					// message is sent.
					if (Tools.isFastDoubleClick()) {
					} else {
						Message contentOrderMessage = Message.obtain();
						contentOrderMessage.what = 80022;
						Bundle contentOrder = new Bundle();
						// Carries the position as a decimal string, e.g. "3", not the row's data.
						contentOrder.putString("position", position + "");
						contentOrderMessage.setData(contentOrder);
						((OnlineGoodsActivity) context).handler
								.sendMessage(contentOrderMessage);
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			// Clears only when the holder is this view's own tag; it also blanks the submit text
			// and removes all three click listeners, so a failed row cannot send actions.
			if (hold != null && convertView != null
					&& convertView.getTag() == hold) {
				hold.getGoodsTime.setText("");
				hold.sendPrice.setText("");
				hold.roads.setText("");
				hold.goodsType.setText("");
				hold.goodsWeight.setText("");
				hold.goodsVical.setText("");
				hold.submit.setText("");
				hold.goodsImage.setOnClickListener(null);
				hold.submit.setOnClickListener(null);
				hold.onlisteneronclick.setOnClickListener(null);
			}
		}
		return convertView;
	}

	/**
	 * One per inflated row view, stored as its tag; the fields are set once, right after
	 * inflation.
	 */
	private static class ViewHolder {
		TextView getGoodsTime;
		TextView sendPrice;
		ImageView goodsImage;
		TextView roads;
		TextView goodsType;
		TextView goodsWeight;
		TextView goodsVical;
		Button submit;
		LinearLayout onlineGoodsVicalLayout;
		LinearLayout onlisteneronclick;
	}

}
