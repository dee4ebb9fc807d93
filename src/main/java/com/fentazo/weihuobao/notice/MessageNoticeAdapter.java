/*
 * Binds a list of order maps to rows of an Android ListView. Each order's state decides the row's
 * status text, its main action button, and optional insurance, receipt and goods pictures. getView
 * fills a recycled ViewHolder with the common order fields. It then lays out cancelled orders and
 * failed refunds, and otherwise picks a status layout from an if-else chain chosen by the user's
 * identity code or by the row's orderFeature. Each non-empty click listener built here creates an
 * android.os.Message with a numeric what code and usually a Bundle, and posts it to the handler of
 * the hosting MessageNoticActivity. Pictures load through one AsyncImageLoader per adapter and are
 * matched back to their view by a URL tag.
 */
package com.fentazo.weihuobao.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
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
import com.fentazo.weihuobao.myorder.DynamicViewCheck;
import com.fentazo.weihuobao.myorder.OrderStatusCheck;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.OnclickUtilNullTile;
import com.fentazo.weihuobao.util.ShowImage;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader.ImageCallback;

import java.util.List;
import java.util.Map;

/**
 * All adapter fields are shared by every getView call, so per-row state such as flaStatus and
 * notViewFlag is overwritten for each row and must be assigned earlier in the same call before it
 * is read.
 */
public class MessageNoticeAdapter extends BaseAdapter {

	/**
	 * Rows as maps keyed by server field names such as orderstatecode, odernumber, goodspicid and
	 * biddingpricecode. Most values are read through toString(), so a missing key throws
	 * NullPointerException, and getView's outer catch then stops binding that row part way. The
	 * constructor keeps the caller's list object itself, and click listeners call
	 * list.get(position) when clicked, so they see the list as it is at click time, not as it was
	 * at bind time.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Cast to MessageNoticActivity in every listener that posts a message and again in runb, so
	 * the adapter must be built with that activity. Any other Context makes the first such click
	 * throw ClassCastException inside onClick.
	 */
	private Context context;
	/**
	 * Holder of the row currently being bound. It is a field rather than a local, so it only means
	 * something during one getView call. No listener reads it; listeners capture position and look
	 * the row up in list instead.
	 */
	private ViewHolder hold;
	/**
	 * Session data of the logged-in user. Its getIdentitytypecode value, trimmed, is compared with
	 * driver, factory and logistics to pick both flaStatus and the status chain.
	 */
	private LoginMessageData LoginMessageData;
	/**
	 * A single loader created in the constructor, so every row's goods, receipt and insurance
	 * picture requests go through the same instance.
	 */
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Used only to search for an ImageView by tag when a picture finishes loading. A row that has
	 * scrolled away, or whose view has been re-tagged for another URL, is not found, so the late
	 * picture is dropped instead of landing on the wrong row.
	 */
	private ListView listView;
	/**
	 * Holds SCRAMBLEORDER or PUTORDER once set from the identity code. For an identity other than
	 * driver, factory or logistics it keeps the value from the previous getView call, and before
	 * any such call it is null, so trim() throws when the cancellation block reads it and the
	 * outer catch ends binding for that row.
	 */
	private String flaStatus;
	/**
	 * String flag holding "false" or "true". getView resets it to "false"; the cancellation and
	 * failed-refund blocks set "true" so the identity and orderFeature chains further down do not
	 * overwrite the layout those blocks drew.
	 */
	private String notViewFlag = "false";
	private String stepRbakck = "false";

	/**
	 * Stores the given references and creates the image loader. No row is read here, so an empty
	 * list simply yields zero rows.
	 */
	public MessageNoticeAdapter(
			List<Map<String, Object>> list,
			Context context,
			LoginMessageData LoginMessageData,
			ListView listView
			) {
		super();
		this.list = list;
		this.context = context;
		this.LoginMessageData = LoginMessageData;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		// Row count is the live size of the shared list, so rows added to or removed from it by
		// the caller show up on the next layout pass.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the row's map itself, the same object getView reads.
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the position itself, so it is not tied to an order and shifts when rows are
		// inserted or removed before it.
		return arg0;
	}

	/**
	 * Binds one row in four stages. It recycles or inflates the view and resets its widgets, then
	 * fills the fixed fields: date, order number, route, goods type, weight, volume and goods
	 * picture. Next it handles cancelled orders and failed refunds. Unless that stage set
	 * notViewFlag, it finally runs a status chain chosen by identity or orderFeature. Within each
	 * chain the first matching test wins, so reordering the tests changes which layout an order
	 * gets. Any exception is printed and the partly bound view is still returned. The unchecked
	 * cast warnings come from treating transactionInfos as a List of maps.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reset on each call because the field outlives the previous row and would otherwise
		// suppress every status chain for good once any row had set it.
		notViewFlag = "false";
		try {
			hold = null;
			// A null convertView means the ListView has no recycled row to offer, so a new row is
			// inflated and its widgets are looked up once; otherwise the holder stored in the tag
			// by an earlier call is reused and no lookups are repeated.
			if (convertView == null) {
				hold = new ViewHolder();
				// Inflated with a null parent, so the inflater does not apply the layout_
				// attributes of the row's root element.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.myorderitem, null);
				hold.onlisteneronclick = (LinearLayout) convertView
						.findViewById(R.id.myOrderlistenerOnclick);

				// Tapping anywhere on the row container reports this row's position to the
				// activity. The anonymous listener captures the final position parameter of this
				// call.
				hold.onlisteneronclick
						.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								Message contentOrderMessage = Message.obtain();
								// Code 80022 is also used by the contact buttons further down, so
								// a row tap and a contact button tap reach the handler as the same
								// message.
								contentOrderMessage.what = 80022;
								Bundle contentOrder = new Bundle();
								// The bundle carries the position as a string, e.g. row 3 sends
								// "3", not an order id.
								contentOrder.putString("position",
										position + "");
								contentOrderMessage.setData(contentOrder);
								((MessageNoticActivity) context).handler
										.sendMessage(contentOrderMessage);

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
				hold.button1 = (Button) convertView
						.findViewById(R.id.button1);
				hold.button2 = (Button) convertView
						.findViewById(R.id.button2);
				hold.button3 = (Button) convertView
						.findViewById(R.id.button3);
				hold.insurePic = (ImageView) convertView
						.findViewById(R.id.isurePic);
				// Storing the holder as the tag is what lets later calls for this view take the
				// else branch and skip every findViewById.
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
				// A recycled row gets a new listener because the old one captured the position of
				// the row this view showed before; keeping it would make a tap report the wrong
				// row.
				hold.onlisteneronclick
						.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								Message contentOrderMessage = Message.obtain();
								contentOrderMessage.what = 80022;
								Bundle contentOrder = new Bundle();
								contentOrder.putString("position",
										position + "");
								contentOrderMessage.setData(contentOrder);
								((MessageNoticActivity) context).handler
										.sendMessage(contentOrderMessage);

							}
						});
			}

			// 重置控件的默认状态
			hold.donicyTextview.setVisibility(View.VISIBLE);
			// A recycled view still carries the visibility, text, enabled state and pictures of
			// the row it showed before, so these defaults are restored before any branch runs and
			// branches only change what differs. Text colors, button backgrounds and the click
			// listeners of donicyTextview and button1 are not reset here, so a branch that does
			// not set them keeps what the view had.
			hold.rebackBillImage.setVisibility(View.VISIBLE);
			hold.myOrdergoodsVicalLayout.setVisibility(View.VISIBLE);
			hold.button1.setVisibility(View.VISIBLE);
			hold.button2.setVisibility(View.VISIBLE);
			hold.button3.setVisibility(View.VISIBLE);
			hold.button1.setEnabled(true);
			// button2 starts as the insurance purchase button; the insurance blocks further down
			// may relabel it 待出保单, give it the purchase action, or hide it.
			hold.button2.setText("购买保险");
			// button3 starts with the tracking label; most status layouts hide it, and a few
			// factory layouts show it again explicitly.
			hold.button3.setText("货物跟踪");
			// insurePic starts hidden and is shown only by insurance blocks that find a non-empty
			// insurepicid.
			hold.insurePic.setVisibility(View.GONE);

			// The second time field is hidden for every row; no branch in this method shows it
			// again.
			hold.myOrdergetGoodsTimeUpdate.setVisibility(View.GONE);
			// Only the first 10 characters of shipmenttime are shown, e.g. a value shaped like
			// yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. A shorter value throws
			// StringIndexOutOfBoundsException, which the outer catch swallows, leaving the rest of
			// the row unbound.
			hold.getGoodsTime.setText(list.get(position).get("shipmenttime")
					.toString().substring(0, 10));
			hold.orderId.setText(list.get(position).get("odernumber")
					.toString());
			// A placeholder goes in before the goodspicid check, so a recycled view never keeps
			// the previous order's goods picture while the new one loads.
			hold.goodsImage.setImageResource(R.drawable.persontop);

			// The goods picture is loaded only when goodspicid is present and not empty. The else
			// branch tags the view with a fixed string, so a late callback from an earlier load
			// cannot find this view by its old URL.
			if (list.get(position).get("goodspicid") != null
					&& !(list.get(position).get("goodspicid").toString())
							.equals("")) {
				Map<String, Object> map = list.get(position);
				String urlBase = "";
				try {
					// The URL is the server base from StaticParams followed by the picture action
					// and the id, e.g. goodspicid 57 gives the base plus
					// app/picActionAPP!outPic.action?id=57. The receipt and insurance pictures
					// below are built the same way.
					urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
							+ "id=" + list.get(position).get("goodspicid");
					// The tag must be set before loadDrawable, because the callback finds its
					// target view by comparing tags with the URL.
					hold.goodsImage.setTag(urlBase);
					// A non-null return is drawn at once; null leaves the goodefault placeholder
					// in place until the loader calls back with the picture.
					Drawable cachedImage = asyncImageLoader.loadDrawable(
							urlBase,new AsyncImageLoader.ImageCallback() {
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {
									// Looks up whichever view currently carries this URL as its
									// tag inside the ListView, so a view that was rebound to
									// another row in the meantime is skipped.
									ImageView imageViewByTag = (ImageView) listView
											.findViewWithTag(imageUrl);
									// null means no visible row is still waiting for this URL, and
									// the picture is discarded.
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							});
					// A null result keeps the goodefault placeholder visible until the callback
					// replaces it.
					if (cachedImage == null) {
						hold.goodsImage.setImageResource(R.drawable.goodefault);
					} else {
						hold.goodsImage.setImageDrawable(cachedImage);
					}

				} catch (Exception e) {
					// A failure here only loses the goods picture; binding continues with the
					// route and the other fields.
					e.printStackTrace();
				}
			} else {
				// The fixed tag string keeps findViewWithTag from matching this view for any
				// picture URL.
				hold.goodsImage.setTag("not imagepic");
				hold.goodsImage.setImageResource(R.drawable.goodefault);
			}
			// 路线
			hold.roads
					.setText(((list
							.get(position)
							.get("setoffaddress")
							.toString().length() > 3) ? list.get(position)
							.get("setoffaddress").toString().substring(0, 3)
							: list.get(position).get("setoffaddress")
									.toString())
									+ "——"
									+ ((list
											.get(position)
											.get("destinationaddress")
											.toString().length() > 3) ? (list
											.get(position)
											.get("destinationaddress")
											.toString().subSequence(0, 3))
											: list.get(position)
													.get("destinationaddress")
													.toString()));

			// The route line just above keeps at most the first three characters of each address,
			// e.g. ABCDE and XY give ABC——XY. goodstypedes is shown whole and must be present, or
			// toString() throws.
			hold.goodsType
					.setText(list.get(position).get("goodstypedes").toString());
			// 货物重量
			if (list.get(position).get("weight") != null
					&& !list.get(position).get("weight").toString().equals("")
					&& !list.get(position).get("weight").toString().equals("0")
					&& !list.get(position).get("weight").toString()
							.equals("0.0")) {
				// Weight is shown only when present and not "", "0" or "0.0", e.g. "12.5" becomes
				// 12.5 T. These are string comparisons, so a value such as "0.00" passes them and
				// is shown as 0.00 T.
				hold.goodsWeight
						.setText(list.get(position).get("weight").toString()
								+ " T");
			} else {
				// A null, empty, "0" or "0.0" weight is shown as --.
				hold.goodsWeight.setText("--");
			}

			// 货物体积
			if (list.get(position).get("volume") != null
					&& !list.get(position).get("volume").toString().equals("")
					&& !list.get(position).get("volume").toString().equals("0")
					&& !list.get(position).get("volume").toString()
							.equals("0.0")) {

				// Volume follows the same rule as weight, e.g. "3" becomes 3 m³ and "0.0" becomes
				// --.
				hold.goodsVical.setText(list.get(position).get("volume")
						.toString()
						+ " m³");

			} else {
				// A missing or zero volume is shown as --, like weight.
				hold.goodsVical.setText("--");

			}
			// 整车判断
			if (list.get(position).get("isentiregoods").toString()
					.equals("true")) {
				// A row whose isentiregoods reads "true" hides the whole volume row; the else
				// branch shows it again, matching the reset above.
				hold.myOrdergoodsVicalLayout.setVisibility(View.GONE);
			} else {
				hold.myOrdergoodsVicalLayout.setVisibility(View.VISIBLE);
			}

			// Each row starts with the default receipt icon; branches that have a receipt picture
			// replace it, and most others hide the view.
			hold.rebackBillImage.setImageResource(R.drawable.rebackimageioc);
			if (list.get(position).get("goodspicid") != null
					&& !list.get(position).get("goodspicid").toString()
							.equals("")) {
				// Tapping the goods picture sends 800190 with the picture id and imageType GOODS.
				// The receipt and insurance pictures reuse 800190 with REBACKBILL and ISURE.
				hold.goodsImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Message grabMessage = Message.obtain();
						grabMessage.what = 800190;
						Bundle imageZome = new Bundle();
						// goodspicid is read again when the picture is tapped, so it must still be
						// in the row map at that time.
						imageZome.putString("imageId",
								list.get(position).get("goodspicid")
										.toString());
						imageZome.putString("imageType", "GOODS");
						grabMessage.setData(imageZome);
						((MessageNoticActivity) context).handler
								.sendMessage(grabMessage);
					}
				});
			} else {
				// An empty listener replaces any listener left from the previous row, so tapping a
				// row that has no picture does nothing.
				hold.goodsImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				});
			}

			// Identity decides flaStatus: a driver takes the SCRAMBLEORDER side, a factory the
			// PUTORDER side, and a logistics user follows each row's orderFeature.
			if (LoginMessageData.getIdentitytypecode().trim()
					.equals("driver")) {
				flaStatus = "SCRAMBLEORDER";
			} else if (LoginMessageData.getIdentitytypecode().trim()
					.equals("factory")) {
				flaStatus = "PUTORDER";
			} else if (LoginMessageData.getIdentitytypecode().trim()
					.equals("logistics")) {
				// orderFeature is compared as the raw map value, so only the String PUTORDER
				// selects PUTORDER, e.g. a logistics user on a SCRAMBLEORDER row gets
				// SCRAMBLEORDER. A missing value throws NullPointerException.
				if (list.get(position).get("orderFeature")
						.equals("PUTORDER")) {
					flaStatus = "PUTORDER";
				} else {
					// Any orderFeature other than PUTORDER falls back to SCRAMBLEORDER.
					flaStatus = "SCRAMBLEORDER";
				}
			}
			// && binds tighter than ||, so this reads (state is neither OS010 nor OS011) or
			// (transactionInfo is not "false" and transactionInfos equals "false"). A row that is
			// not in either state enters, fails the inner test, and is left unchanged here. A row
			// in OS010 or OS011 reaches the else branch when transactionInfo is "false", or when
			// transactionInfos is anything but the string "false", such as a list of failed
			// refunds.
			if (!list.get(position).get("orderstatecode").toString()
					.equals("OS010")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS011")
					|| !list.get(position).get("transactionInfo").toString()
							.equals("false")
					&& list.get(position).get("transactionInfos")
							.equals("false")) {
				// Only a row in OS010 or OS011 with transactionInfo "true" and transactionInfos
				// "false" is laid out here: a grey row with one button and no action on either
				// control.
				if ((list
						.get(position)
						.get("orderstatecode").toString().equals("OS010") || list
						.get(position).get("orderstatecode").toString()
						.equals("OS011"))
						&& list.get(position).get("transactionInfo").toString()
								.equals("true")
						&& list.get(position).get("transactionInfos")
								.equals("false")) {
					// Replaces any status-text listener left from a previous row.
					hold.donicyTextview
							.setOnClickListener(new OnclickUtilNullTile());
					// Keeps the status chains below from redrawing this cancelled row.
					notViewFlag = "true";
					hold.button2
							.setVisibility(View.GONE);
					hold.button3
							.setVisibility(View.GONE);
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					// Which of the two cancellation wordings appears depends on the side: for
					// SCRAMBLEORDER, OS010 shows 订单被取消 and OS011 shows 订单已取消. The PUTORDER block
					// below swaps them.
					if (flaStatus.trim().equals("SCRAMBLEORDER")) {
						if (list.get(position).get("orderstatecode").toString()
								.equals("OS010")) {
							hold.donicyTextview.setText("订单被取消");
							hold.button1.setText("订单被取消");
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {

										}
									});
						} else if (list.get(position).get("orderstatecode")
								.toString().equals("OS011")) {
							hold.donicyTextview.setText("订单已取消");
							hold.button1.setText("订单已取消");
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
						}
						// Runs after either state test, so the grey color and the inert text
						// listener apply to both wordings.
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnclickUtilNullTile());

						hold.button1.setTextColor(Color
								.rgb(128, 128, 128));
						// Overrides the listeners just set in the two state branches with another
						// no-op, so the result is the same whichever state matched.
						hold.button1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {

							}
						});
					}

					// PUTORDER swaps the wordings: OS010 reads 订单已取消 and OS011 reads 订单被取消.
					if (flaStatus.trim().equals("PUTORDER")) {

						if (list.get(position).get("orderstatecode").toString()
								.equals("OS010")) {
							hold.donicyTextview.setText("订单已取消");
							hold.button1.setText("订单已取消");
						} else if (list.get(position).get("orderstatecode")
								.toString().equals("OS011")) {
							hold.donicyTextview.setText("订单被取消");
							hold.button1.setText("订单被取消");
						}

						// Grey text and inert listeners, as on the SCRAMBLEORDER side.
						hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
						hold.donicyTextview.setOnClickListener(new OnclickUtilNullTile());
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						});
					}
				}
			} else {
				// Rows in OS010 or OS011 that may still need refund handling land here. The extra
				// buttons and the receipt picture are hidden, so button1 alone carries any refund
				// action.
				hold.donicyTextview
						.setOnClickListener(new OnclickUtilNullTile());
				notViewFlag = "true";
				hold.button2
						.setVisibility(View.GONE);
				hold.button3
						.setVisibility(View.GONE);
				hold.rebackBillImage
						.setVisibility(View.GONE);
				// flag records that the failed-refund layout was drawn, so the OS010 and OS011
				// blocks that follow skip themselves through !flag.
				boolean flag = false;
				if (flaStatus.trim().equals("SCRAMBLEORDER")) {

					// transactionInfos is either the string "false" or a List of maps describing
					// failed refunds. The cast only runs after the null and "false" tests have
					// passed, because && stops at the first false operand.
					if (list.get(position).get("transactionInfos") != null
							&& !list.get(position).get("transactionInfos")
									.equals("false")
							&& ((List<Map<String, String>>) list.get(position)
									.get("transactionInfos")).size() > 0) {
						flag = true;
						// The count comes from the list size, e.g. two entries show 您有2笔退款失败.
						hold.donicyTextview.setText("您有"
								+ ((List<Map<String, String>>) list.get(position)
										.get("transactionInfos")).size()
								+ "笔退款失败");

						hold.donicyTextview
								.setOnClickListener(new OnclickUtilNullTile());
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.button1.setTextColor(Color
								.rgb(248, 108, 20));
						hold.button1
								.setText("重新退款");
						// Captured at bind time, so the click reads the list object that was
						// counted here.
						final List<Map<String, String>> listMap = (List<Map<String, String>>) list
								.get(position).get("transactionInfos");
						hold.button1
								.setOnClickListener(new OnClickListener() {
									// 重新退款
									@Override
									public void onClick(View arg0) {
										Message grabPayMessage = Message
												.obtain();
										// Code 90011 with exeMethod rePay.
										grabPayMessage.what = 90011;
										Bundle sendPrice = new Bundle();
										sendPrice
												.putString(
														"orderId",
														list.get(position)
																.get("id")
																.toString());
										sendPrice.putString("exeMethod",
												"rePay");
										// repeatId is the id of the first entry only, even when
										// several refunds failed; the size check above guarantees
										// that entry exists.
										sendPrice.putString("repeatId","" + listMap.get(0).get("id"));
										grabPayMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabPayMessage);
									}
								});

					}
					// An OS010 row on the SCRAMBLEORDER side with no failed-refund list.
					if (list.get(position).get("orderstatecode").toString()
							.equals("OS010") && !flag) {
						hold.donicyTextview.setText("订单被取消");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.button1.setTextColor(Color
								.rgb(248, 108, 20));
						hold.donicyTextview
								.setOnClickListener(new OnclickUtilNullTile());

						// Only transactionInfo "false" gives button1 a refund action; any other
						// value takes the grey, inert branch further down.
						if (list.get(position).get("transactionInfo")
								.toString().equals("false")) {
							// bothconfirm picks the amounts and exeMethod: "true" sends
							// payDriverDB2 with 900 or 500, and any other value sends payDriverDB1
							// with 580 or 380 plus the truncated price difference.
							if (list.get(position).get("bothconfirm")
									.toString().equals("true")) {

								hold.button1
										.setText("点击退款");
								hold.button1
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												// bothconfirm is tested again when clicked, against
												// the list as it is then, so a row whose value has
												// changed since binding sends nothing.
												if (list.get(position)
														.get("bothconfirm")
														.toString()
														.equals("true")) {
													int dbmoney;
													// The raw value is compared with the String true: a
													// whole-vehicle row gives 900, any other 500.
													if (list.get(position)
															.get("isentiregoods")
															.equals("true")) {
														dbmoney = 900;
													} else {
														dbmoney = 500;
													}
													Message grabPayMessage = Message
															.obtain();
													// Code 90010 carries the order id, the exeMethod and
													// an HTML note for the refund dialog, with the
													// amount placed between the black and orange font
													// tags.
													grabPayMessage.what = 90010;
													Bundle sendPrice = new Bundle();
													sendPrice
															.putString(
																	"orderId",
																	list.get(position)
																			.get("id")
																			.toString());
													// exeMethod payDriverDB2 for this path.
													sendPrice.putString("exeMethod",
															"payDriverDB2");
													// With ispadfunded "true" the note only adds that a
													// price difference follows after manual review; the
													// amount shown is still 900 or 500.
													if (list.get(position)
															.get("ispadfunded")
															.equals("true")) {
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和理赔金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于24小时之内退回(差价将在人工审核后退回)</font>");
													} else {
														// Without ispadfunded the note states the base
														// amount and the 24-hour wording alone.
														sendPrice
																.putString(
																		"rebackDialogIoc",
																		"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和理赔金</font><font color='#f86c14'>"
																				+ dbmoney
																				+ "</font><font color='#000000'>元将于24小时之内退回</font>");
													}
													grabPayMessage
															.setData(sendPrice);
													((MessageNoticActivity) context)
															.handler
															.sendMessage(
																	grabPayMessage);

												}

											}
										});

							} else {

								// bothconfirm is not "true" on this path, so the listener below
								// prepares payDriverDB1.
								hold.button1.setEnabled(true);
								try {
									hold.button1
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													try {
														// Checked again when clicked; only the exact string
														// "false" sends the message.
														if (list.get(position)
																.get("bothconfirm")
																.toString()
																.equals("false")) {
															int dbmoney;
															// Base amount: 580 for a whole-vehicle row, 380
															// otherwise.
															if (list.get(
																	position)
																	.get("isentiregoods")
																	.equals("true")) {
																dbmoney = 580;
															} else {
																dbmoney = 380;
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

															// With ispadfunded "true", the price difference is
															// added to the amount and named in the note.
															if (list.get(
																	position)
																	.get("ispadfunded")
																	.equals("true")) {
																// differmoney is parsed as a double and truncated
																// toward zero when added, e.g. a row that is not
																// whole-vehicle with differmoney "120.9" gives 380 +
																// 120 = 500. A non-numeric value throws
																// NumberFormatException, the catch below prints it,
																// and no message is sent.
																double doubleqq = new Double(
																		list.get(
																				position)
																				.get("differmoney")
																				.toString());
																dbmoney += (int) doubleqq;
																sendPrice
																		.putString(
																				"rebackDialogIoc",
																				"<font color='#000000'>注：请务必填写正确的退款账户信息！担保金、理赔金、差价共计</font><font color='#f86c14'>"
																						+ dbmoney
																						+ "</font><font color='#000000'>元，款项将于24小时之内退回");
															} else {
																// Without ispadfunded the note gives the base amount
																// alone, e.g. 580 for a whole-vehicle row.
																sendPrice
																		.putString(
																				"rebackDialogIoc",
																				"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和理赔金</font><font color='#f86c14'>"
																						+ dbmoney
																						+ "</font><font color='#000000'>元款项将于24小时之内退回</font>");
															}
															grabPayMessage
																	.setData(sendPrice);
															((MessageNoticActivity) context)
																	.handler
																	.sendMessage(
																			grabPayMessage);
														}
													} catch (Exception e) {
														// Catches parse and lookup failures inside the
														// click, so a bad row prints a trace instead of
														// sending a message.
														e.printStackTrace();
													}

												}
											});
									hold.button1
											.setText("点击退款");

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {

							// transactionInfo other than "false": grey button, no refund action.
							hold.button1
									.setBackgroundResource(R.drawable.buttonbggrey);
							hold.donicyTextview.setText("订单被取消");
							hold.button1
									.setText("订单被取消");
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
						}
					}
					// OS011 on the SCRAMBLEORDER side: a refund of the difference is offered only
					// when transactionInfo and bothconfirm are both "false" and ispadfunded is
					// "true".
					if (list.get(position).get("orderstatecode").toString()
							.equals("OS011") && !flag) {

						if (list.get(position).get("transactionInfo")
								.toString().equals("false")
								&& list.get(position).get("bothconfirm")
										.toString().equals("false")
								&& list.get(position).get("ispadfunded")
										.toString().equals("true")) {
							hold.donicyTextview.setText("订单已取消");
							hold.donicyTextview.setTextColor(Color
									.rgb(248, 108, 20));
							hold.button1
									.setTextColor(Color.rgb(248, 108, 20));
							hold.donicyTextview
									.setOnClickListener(new OnclickUtilNullTile());

							hold.button1.setText("点击退款");
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {

											// The difference is sent as its raw string, not
											// truncated as on the OS010 path, e.g. "120.9" appears
											// as 120.9 in the note.
											String dbmoney = list.get(position)
													.get("differmoney")
													.toString();
											Message grabPayMessage = Message
													.obtain();
											grabPayMessage.what = 90010;
											Bundle sendPrice = new Bundle();
											sendPrice
													.putString("orderId", list
															.get(position)
															.get("id")
															.toString());
											// exeMethod payDriverDiff, with no guarantee amount
											// added.
											sendPrice.putString("exeMethod",
													"payDriverDiff");
											sendPrice
													.putString(
															"rebackDialogIoc",
															"<font color='#000000'>注：请务必填写正确的退款账户信息，差价</font><font color='#f86c14'>"
																	+ dbmoney
																	+ "</font><font color='#000000'>元将于24小时之内退回");
											grabPayMessage.setData(sendPrice);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															grabPayMessage);
										}
									});
						} else {

							// Every other OS011 combination is greyed with the 订单已取消 wording and
							// has no action.
							hold.button1
									.setBackgroundResource(R.drawable.buttonbggrey);
							hold.donicyTextview.setTextColor(Color.rgb(128,
									128, 128));
							hold.button1.setTextColor(Color.rgb(128, 128,
									128));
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
				}

				// Runs instead of the SCRAMBLEORDER block, since flaStatus holds one value; the
				// failed-refund test and the retry message are the same.
				if (flaStatus.trim().equals("PUTORDER")) {

					if (list.get(position).get("transactionInfos") != null
							&& !list.get(position).get("transactionInfos")
									.equals("false")
							&& ((List<Map<String, String>>) list.get(position)
									.get("transactionInfos")).size() > 0) {
						// Set so the OS010 and OS011 tests below are skipped for this row.
						flag = true;
						hold.donicyTextview.setText("您有"
								+ ((List<Map<String, String>>) list.get(position)
										.get("transactionInfos")).size()
								+ "笔退款失败");

						hold.donicyTextview
								.setOnClickListener(new OnclickUtilNullTile());
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.button1.setTextColor(Color
								.rgb(248, 108, 20));
						hold.button1
								.setText("重新退款");
						final List<Map<String, String>> listMap = (List<Map<String, String>>) list
								.get(position).get("transactionInfos");
						hold.button1
								.setOnClickListener(new OnClickListener() {
									// 重新退款
									@Override
									public void onClick(View arg0) {
										Message grabPayMessage = Message
												.obtain();
										grabPayMessage.what = 90011;
										Bundle sendPrice = new Bundle();
										sendPrice
												.putString(
														"orderId",
														list.get(position)
																.get("id")
																.toString());
										sendPrice.putString("exeMethod",
												"rePay");
										sendPrice.putString("repeatId","" + listMap.get(0).get("id"));
										grabPayMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabPayMessage);
									}
								});

					}

					// OS010 with transactionInfo "false" on the PUTORDER side: a guarantee refund
					// is offered only when bothconfirm is "false" and isgrabed is "true"; other
					// cases are greyed.
					if (list.get(position).get("orderstatecode").toString()
							.equals("OS010")

							&&

							list.get(position).get("transactionInfo").toString()
									.equals("false") && !flag) {
						// isgrabed is read through toString(), so a missing value throws and the
						// outer catch ends binding.
						if (list.get(position).get("bothconfirm").toString()
								.equals("false")
								&& list.get(position).get("isgrabed")
										.toString().equals("true") && !flag) {
							hold.donicyTextview.setText("订单已取消");

							hold.donicyTextview
									.setOnClickListener(new OnclickUtilNullTile());
							hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
							hold.button1.setTextColor(Color
									.rgb(248, 108, 20));
							hold.button1
									.setText("点击退款");
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											// payCorpDB0 amounts: 400 for a whole-vehicle row, 200
											// otherwise.
											int dbmoney;
											if (list.get(position)
													.get("isentiregoods")
													.equals("true")) {
												dbmoney = 400;
											} else {
												dbmoney = 200;
											}

											Message grabPayMessage = Message
													.obtain();
											grabPayMessage.what = 90010;
											Bundle sendPrice = new Bundle();
											sendPrice
													.putString("orderId", list
															.get(position)
															.get("id")
															.toString());
											// exeMethod payCorpDB0; the note names the guarantee
											// alone.
											sendPrice.putString("exeMethod",
													"payCorpDB0");
											sendPrice
													.putString(
															"rebackDialogIoc",
															"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																	+ dbmoney
																	+ "</font><font color='#000000'>元将于24小时之内退回</font>");
											grabPayMessage.setData(sendPrice);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															grabPayMessage);

										}
									});

						} else {
							// Grey, inert 订单已取消 layout for the other OS010 combinations.
							hold.button1
									.setBackgroundResource(R.drawable.buttonbggrey);
							hold.donicyTextview.setTextColor(Color.rgb(128,
									128, 128));
							hold.button1.setTextColor(Color.rgb(128, 128,
									128));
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
					// OS011 with transactionInfo "false" on the PUTORDER side. Rows in OS011 with
					// any other transactionInfo get no status or button text from this block.
					if (list.get(position).get("orderstatecode").toString()
							.equals("OS011")

							&&

							list.get(position).get("transactionInfo")
									.toString().equals("false") && !flag) {

						// bothconfirm "true" offers payCorpDB2; any other value greys the row.
						if (list.get(position).get("bothconfirm").toString()
								.equals("true")) {

							hold.donicyTextview.setText("订单被取消");
							hold.button1
									.setTextColor(Color.rgb(248, 108, 20));
							hold.donicyTextview
									.setOnClickListener(new OnclickUtilNullTile());
							hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
							hold.button1.setText("点击退款");
							hold.button1
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {

											// payCorpDB2 amounts: 900 for a whole-vehicle row, 500
											// otherwise, matching payDriverDB2 on the other side.
											int dbmoney;
											if (list.get(position)
													.get("isentiregoods")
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
													.putString("orderId", list
															.get(position)
															.get("id")
															.toString());
											// exeMethod payCorpDB2; the note names the guarantee
											// and the claim money.
											sendPrice.putString("exeMethod",
													"payCorpDB2");
											sendPrice
													.putString(
															"rebackDialogIoc",
															"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金和理赔金</font><font color='#f86c14'>"
																	+ dbmoney
																	+ "</font><font color='#000000'>元将于24小时之内退回</font>");
											grabPayMessage.setData(sendPrice);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															grabPayMessage);

										}
									});

						} else {
							// Grey, inert 订单被取消 layout when bothconfirm is not "true".
							hold.button1
									.setBackgroundResource(R.drawable.buttonbggrey);
							hold.button1.setTextColor(Color.rgb(128, 128,
									128));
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

			// The null check tests transactionInfos, which the later calls read. Only a row whose
			// transactionInfos is a non-empty list of failed refunds runs this branch.
			if (!list.get(position).get("orderstatecode").toString()
					.equals("OS010")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS011")
					&& (list.get(position).get("transactionInfos") != null
							&& !list.get(position).get("transactionInfos")
									.equals("false")
							&& ((List<Map<String, String>>) list.get(position).get(
									"transactionInfos")).size() > 0)) {

				// A row that is not cancelled but has failed refunds gets a retry layout in place
				// of any status layout. Exceptions inside stay local, so the rest of getView still
				// runs.
				try {
					hold.donicyTextview.setText("重新退款");
					hold.donicyTextview
							.setOnClickListener(new OnclickUtilNullTile());
					// Stops the identity and orderFeature chains below from replacing this layout.
					notViewFlag = "true";
					hold.button2
							.setVisibility(View.GONE);
					hold.button3
							.setVisibility(View.GONE);
					hold.rebackBillImage
							.setVisibility(View.GONE);

					// Only the label and the listener of button1 change here; its color and
					// background stay as the view had them.
					hold.button1.setText("点击退款");
					final List<Map<String, String>> listMap = (List<Map<String, String>>) list
							.get(position).get("transactionInfos");
					hold.button1
							.setOnClickListener(new OnClickListener() {
								// 重新退款
								@Override
								public void onClick(View arg0) {
									Message grabPayMessage = Message
											.obtain();
									grabPayMessage.what = 90011;
									Bundle sendPrice = new Bundle();
									sendPrice
											.putString(
													"orderId",
													list.get(position)
															.get("id")
															.toString());
									sendPrice.putString("exeMethod",
											"rePay");
									// Same 90011 rePay message as the cancelled-row retry, with
									// the first failed entry's id.
									sendPrice.putString("repeatId","" + listMap.get(0).get("id"));

									grabPayMessage.setData(sendPrice);
									((MessageNoticActivity) context)
											.handler.sendMessage(
													grabPayMessage);
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Driver chain, reached only when no earlier block set notViewFlag and the order is
			// not in OS010 or OS011. Tests run top to bottom and the first match sets the row.
			// Tests from DynamicViewCheck and OrderStatusCheck receive the whole row map.
			if (notViewFlag.equals("false")
					&& LoginMessageData.getIdentitytypecode().trim()
							.equals("driver")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS010")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS011")) {

				// Both extra buttons are hidden before any test, so no driver layout shows
				// insurance or tracking.
				hold.button2
						.setVisibility(View.GONE);
				hold.button3
						.setVisibility(View.GONE);
				// OS001 with isbided "false": the status reads 报价中.. in grey and button1 offers a
				// quote.
				if (list.get(position).get("orderstatecode").toString()
						.equals("OS001")
						&& list.get(position).get("isbided").toString()
								.equals("false")) {
					hold.donicyTextview.setText("报价中..");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setText("报价");
					hold.button1.setEnabled(true);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message sendPriceMessage = Message.obtain();
							// Code 40012 with the order id.
							sendPriceMessage.what = 40012;
							Bundle bundle = new Bundle();
							bundle.putString("orderId",
									list.get(position).get("id").toString());
							// The order id is also written to the error log under the tag orderId.
							Log.e("orderId", list.get(position).get("id")
									.toString());
							sendPriceMessage.setData(bundle);
							((MessageNoticActivity) context).handler
									.sendMessage(sendPriceMessage);

						}
					});
				} else if (DynamicViewCheck.notBidindMessage(list.get(position))) {
					// 待报价
					hold.donicyTextview.setText("待发货方出价后抢单");
					// Disabled grab button in grey; a disabled button does not react to clicks, so
					// no listener is set.
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("抢单");
					// Disabled here, while the other driver branches that use button1 enable it
					// again, since the reset only enables it once per bind.
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				} else if (OrderStatusCheck.driverAndLogisticsGrabStatus(list
						.get(position))) {
					// 抢单
					hold.donicyTextview.setText("出价:"
							+ list.get(position).get("biddingmoney") + "元");
					// The bid is concatenated as an Object, so a missing biddingmoney shows as
					// null元 rather than throwing.
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setEnabled(true);
					hold.button1.setText("抢单");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message grabMessage = Message.obtain();
							// Code 80011 carries the order id, differmoney under differenPice,
							// biddingmoney, and isentiregoods under totalAndScatter.
							grabMessage.what = 80011;
							Bundle sendPrice = new Bundle();
							sendPrice.putString("orderId", list.get(position)
									.get("id").toString());
							// differmoney is read through toString() at click time, so a missing
							// value throws inside onClick, where nothing catches it.
							sendPrice.putString("differenPice", list.get(
									position).get("differmoney").toString());
							sendPrice.putString("biddingmoney", list.get(
									position).get("biddingmoney").toString());
							sendPrice.putString("totalAndScatter", list.get(
									position).get("isentiregoods").toString());

							grabMessage.setData(sendPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(grabMessage);

						}
					});

					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
				} else if (list.get(position).get("orderstatecode").toString()
						.equals("OS003")
						&& list.get(position).get("bothconfirm").toString()
								.equals("false")) {
					// OS003 before both sides confirm. A differmoney other than "0" or "0.0" asks
					// for confirmation of the difference; a zero difference goes to the guarantee
					// wording. Both paths send 800112 with the same three values.
					if (!list.get(position).get("differmoney").toString()
							.equals("0")
							&& !list.get(position).get("differmoney")
									.toString().equals("0.0")) {

						hold.donicyTextview.setText("您还没有差价确认");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage
								.setVisibility(View.GONE);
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
										// 800112 carries the order id, differmoney under
										// differenPice and isentiregoods under istotalOrScatter.
										grabPayMessage.what = 800112;
										Bundle sendPrice = new Bundle();
										sendPrice
												.putString(
														"orderId",
														list.get(position)
																.get("id")
																.toString());
										sendPrice.putString("differenPice",
												list.get(position)
														.get("differmoney")
														.toString());
										// isentiregoods is sent under a different key name than in
										// the 80011 grab message.
										sendPrice.putString("istotalOrScatter",
												list.get(position)
														.get("isentiregoods")
														.toString());
										grabPayMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabPayMessage);
									}
								});
					} else {

						// Reached when differmoney is "0" or "0.0".
						hold.rebackBillImage.setVisibility(View.GONE);
						// The test decides only the wording of the status and the button; the
						// listener below is the same either way.
						if (list.get(position).get("ispadfunded").toString()
								.equals("true")
								&& !list.get(position).get("differmoney")
										.toString().equals("0")
								&& !list.get(position).get("differmoney")
										.toString().equals("0.0")) {

							hold.donicyTextview.setTextColor(Color.rgb(
									248, 108, 20));
							hold.donicyTextview.setText("请支付担保金和差价");
							hold.button1.setText("差价确认");
						} else {
							hold.donicyTextview.setTextColor(Color.rgb(
									248, 108, 20));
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
						// Same 800112 message as the branch above.
						hold.button1
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										Message grabPayMessage = Message
												.obtain();
										grabPayMessage.what = 800112;
										Bundle sendPrice = new Bundle();
										sendPrice
												.putString(
														"orderId",
														list.get(position)
																.get("id")
																.toString());
										sendPrice.putString("differenPice",
												list.get(position)
														.get("differmoney")
														.toString());
										sendPrice.putString("istotalOrScatter",
												list.get(position)
														.get("isentiregoods")
														.toString());
										grabPayMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabPayMessage);
									}
								});
					}

				}
				else if (OrderStatusCheck.companyChangeCheck(list
						.get(position))) {

					// Rows matched by companyChangeCheck show a grey waiting text and a disabled
					// 抢单成功 button.
					hold.donicyTextview.setText("待发货方确认后查看联系方式");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// A label only; disabled, so no listener is needed.
					hold.button1.setText("抢单成功");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}
				else if (list.get(position).get("bothconfirm").toString()
						.equals("true")
						&& list.get(position).get("driverarrivalgoodsconfirm")
								.toString().equals("false")
						&& list.get(position).get("tradefinishedconfirm")
								.toString().equals("false")
						&& list.get(position).get("biddingpricecode")
								.toString().equals("PW001")) {
					// Loading stage of a PW001 order: the status reads 等待装货 and button1 opens
					// contact details.
					hold.donicyTextview.setVisibility(View.VISIBLE);
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.donicyTextview.setText("等待装货");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setEnabled(true);
					hold.button1.setText("联系方式");
					// 80022 with the position, the same message as tapping the row.
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message contentOrderMessage = Message.obtain();
							contentOrderMessage.what = 80022;
							Bundle contentOrder = new Bundle();
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});

					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
				}
				else if (OrderStatusCheck.isRebackBillImageSynch(list.get(position))) {
					list.get(position).get("goodsBackImage").toString().equals("");
					// Same loading layout as the branch above, for rows matched by
					// isRebackBillImageSynch.
					hold.donicyTextview.setVisibility(View.VISIBLE);
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});

					hold.donicyTextview.setText("等待装货");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setEnabled(true);
					hold.button1.setText("联系方式");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message contentOrderMessage = Message.obtain();
							contentOrderMessage.what = 80022;
							Bundle contentOrder = new Bundle();
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					}
					
					
				else if (OrderStatusCheck.isRebackBillImageNotSynch(list.get(position))) {

					// Same layout again for rows matched by isRebackBillImageNotSynch.
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.donicyTextview.setText("等待装货");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					hold.button1.setEnabled(true);
					hold.button1.setText("联系方式");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message contentOrderMessage = Message.obtain();
							contentOrderMessage.what = 80022;
							Bundle contentOrder = new Bundle();
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));

				} else if (OrderStatusCheck.isRebackBillImageNeed(list
						.get(position))
						&& list.get(position).get("orderstatecode")
								.equals("OS007")) {

					// OS007 rows matched by isRebackBillImageNeed. A non-empty goodsBackImage is
					// drawn into the receipt view through ShowImage at 100 by 100; an empty one
					// leaves the default receipt icon. The status text is hidden.
					if (!list.get(position).get("goodsBackImage").toString()
							.equals("")) {
						// goodsBackImage is passed as a string straight to ShowImage, unlike the
						// other receipt views, which use a picture id and the async loader.
						ShowImage.show(hold.rebackBillImage, list
								.get(position).get("goodsBackImage")
								.toString(), 100, 100);
					}
					hold.donicyTextview.setVisibility(View.GONE);
					// Tapping the receipt view sends 80016 with the order id.
					hold.rebackBillImage
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Message grabMessage = Message.obtain();
									grabMessage.what = 80016;
									Bundle sendPrice = new Bundle();
									sendPrice.putString("orderId", list.get(
											position).get("id").toString());
									grabMessage.setData(sendPrice);
									((MessageNoticActivity) context)
											.handler.sendMessage(
													grabMessage);
								}
							});

					hold.button1.setEnabled(true);
					// Receipt confirmation sends 80018 with the order id.
					hold.button1.setText("回单确认");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// 回单确认
							Message grabMessage = Message.obtain();
							grabMessage.what = 80018;
							Bundle sendPrice = new Bundle();
							sendPrice.putString("orderId", list.get(position)
									.get("id").toString());
							grabMessage.setData(sendPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(grabMessage);

						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));

				}
				else if (list.get(position).get("bothconfirm").toString()
						.equals("true")
						&& list.get(position).get("biddingpricecode")
								.toString().equals("PW001")
						&& list.get(position).get("driverarrivalgoodsconfirm")
								.toString().equals("true")
						&& list.get(position)
								.get("corparrivalgoodsconfirm").toString()
								.equals("false")
						&& list.get(position).get("tradefinishedconfirm")
								.toString().equals("false")) {
					// A PW001 order after the driver's arrival confirmation and before the
					// shipper's: grey text and a disabled 到货确认 button.
					hold.donicyTextview.setText("待发货方到货确认");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("到货确认");
					// Disabled, so the button is a status label only.
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}
				else if (OrderStatusCheck.dirvalWaitCompanySecondPayArrivalCheck(list
						.get(position))
						 ) {
					// receiptorderpicid is compared as a raw Object, so a missing value throws
					// NullPointerException here and the outer catch ends binding.
					if(!list.get(position).get("receiptorderpicid").equals("")){
						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setVisibility(View.VISIBLE);
						// Built like the goods picture URL.
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("receiptorderpicid");
						hold.rebackBillImage.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
						// While loading, this branch shows persontop; the two receipt branches
						// that follow show rebackimageioc instead.
						if (cachedImage == null) {
							hold.rebackBillImage
									.setImageResource(R.drawable.persontop);
						} else {
							hold.rebackBillImage.setImageDrawable(cachedImage);
						}
						// Tapping the receipt picture sends 800190 with imageType REBACKBILL.
						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome
												.putString(
														"imageId",
														list.get(position)
																.get("receiptorderpicid")
																.toString());
										imageZome.putString("imageType",
												"REBACKBILL");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {

						// Without a receipt picture the status text asks the shipper to confirm
						// arrival.
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview.setText("待发货方到货确认");
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage
								.setVisibility(View.GONE);
					}

					// With or without a picture, button1 stays a disabled 到货确认.
					hold.button1.setText("到货确认");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}
				else if (OrderStatusCheck.dirvalWaitCompanyThreadPayArrivalCheck(list
						.get(position))
						 && list.get(position)
						.get("orderstatecode").equals("OS006")) {
					// OS006 rows matched by dirvalWaitCompanyThreadPayArrivalCheck: the receipt
					// picture, or a grey waiting text when there is none.
					if (!list.get(position).get("receiptorderpicid").equals("")) {

						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setVisibility(View.VISIBLE);
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("receiptorderpicid");
						hold.rebackBillImage.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
						// rebackimageioc is the placeholder while the receipt loads.
						if (cachedImage == null) {
							hold.rebackBillImage
									.setImageResource(R.drawable.rebackimageioc);
						} else {
							hold.rebackBillImage.setImageDrawable(cachedImage);
						}

						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome
												.putString(
														"imageId",
														list.get(position)
																.get("receiptorderpicid")
																.toString());
										imageZome.putString("imageType",
												"REBACKBILL");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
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
						hold.rebackBillImage
								.setVisibility(View.GONE);
					}

					hold.button1.setText("回单确认");
					// The button reads 回单确认 here but stays disabled.
					hold.button1.setEnabled(false);

					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}
				else if (OrderStatusCheck.dirvalWaitCompanyReciptCheck(list
						.get(position))) {
					// Rows matched by dirvalWaitCompanyReciptCheck use the same picture-or-text
					// pattern.
					if (!list.get(position).get("receiptorderpicid").equals("")) {

						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setVisibility(View.VISIBLE);
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("receiptorderpicid");
						hold.rebackBillImage.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
							hold.rebackBillImage.setImageDrawable(cachedImage);
						}

						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome
												.putString(
														"imageId",
														list.get(position)
																.get("receiptorderpicid")
																.toString());
										imageZome.putString("imageType",
												"REBACKBILL");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						// This wording, 待发货方回单确认, differs from the two branches above, which say
						// 待发货方到货确认.
						hold.donicyTextview.setText("待发货方回单确认");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage
								.setVisibility(View.GONE);
					}

					// Disabled 回单确认 label.
					hold.button1.setText("回单确认");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}

				else if (DynamicViewCheck.drivaWaitAssessment(list.get(position))) {
					// Orders awaiting the driver's review: 交易完成 in orange and an active 评价 button.
					hold.donicyTextview.setText("交易完成");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("评价");
					hold.button1.setEnabled(true);
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message grabMessage = Message.obtain();
							// 80015 with the order id, the same code the factory review button
							// uses.
							grabMessage.what = 80015;
							Bundle sendPrice = new Bundle();
							sendPrice.putString("orderId", list.get(position)
									.get("id").toString());
							grabMessage.setData(sendPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(grabMessage);

						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));

				} else if (DynamicViewCheck.drivaViewAlreadyAssessment(list
						.get(position))) {
					// 已评价
					hold.donicyTextview.setText("交易完成");
					// Already reviewed: grey text and a disabled 已评价 button.
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// Label only, disabled.
					hold.button1.setText("已评价");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}

				else {
					// No test matched: both the status and button1 read 显示错误 and the button is
					// disabled. The status text color is not set here.
					hold.donicyTextview.setText("显示错误");
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setText("显示错误");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);

				}
			} else if (notViewFlag.equals("false")
					&& LoginMessageData.getIdentitytypecode().trim()
							.equals("factory")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS010")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS011")

			) {
				// Factory chain, with the same gating as the driver chain. Unlike that chain, the
				// extra buttons stay visible from the reset unless a branch hides them, because
				// several factory layouts use button2 for insurance and button3 for tracking.
				if (DynamicViewCheck.notReportMessage(list.get(position))) {
					// With a bid amount, isbided "true" and state OS002, the status shows the
					// current bid as HTML, e.g. biddingmoney 800 renders 当前出价800元 with the amount
					// in orange and 待找货方抢单 on a second line. Otherwise it reads 暂无报价！ in grey.
					if (!list.get(position).get("biddingmoney").toString()
							.equals("")
							&& list.get(position).get("isbided").toString()
									.equals("true")
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS002")) {
						hold.donicyTextview.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						});
						hold.donicyTextview.setText(Html
								.fromHtml("<font color='#000000'>当前出价</font>"
										+ "<font color='#f86c14'>"
										+ list.get(position)
												.get("biddingmoney").toString()
												.toString()
										+ "</font>"
										+ "<font color='#000000'>元</font><br>"
										+ "<font color='#000000'>待找货方抢单</font>"));
						// The orange text color only shows where no font tag sets a color, since
						// the tags in the HTML take precedence over the view's color.
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					} else {
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.donicyTextview.setText("暂无报价！");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
					}
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// The bid button is enabled whichever status text was chosen.
					hold.button1.setText("出价");
					hold.button1.setEnabled(true);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));

					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// biddingpricecode is read when clicked: PW003 sends 8001001 with the
							// order id and isentiregoods; any other code sends 80010 with
							// biddingpricecode added.
							if (list.get(position).get("biddingpricecode")
									.toString().equals("PW003"))

							{

								Message sendPriceMessageBack = Message.obtain();
								// Code 8001001 is the only message in this file with a seven-digit
								// what value.
								sendPriceMessageBack.what = 8001001;
								Bundle sendPriceBack = new Bundle();
								sendPriceBack.putString("orderId", list.get(
										position).get("id").toString());
								sendPriceBack.putString("isentiregoods", list
										.get(position).get("isentiregoods")
										.toString());
								sendPriceMessageBack.setData(sendPriceBack);
								((MessageNoticActivity) context).handler
										.sendMessage(sendPriceMessageBack);

							} else {
								Message sendPriceMessage = Message.obtain();
								sendPriceMessage.what = 80010;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId", list.get(
										position).get("id").toString());
								sendPrice.putString("isentiregoods", list.get(
										position).get("isentiregoods")
										.toString());
								sendPrice.putString("biddingpricecode", list
										.get(position).get("biddingpricecode")
										.toString());

								sendPriceMessage.setData(sendPrice);
								((MessageNoticActivity) context).handler
										.sendMessage(sendPriceMessage);
							}

						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					// Bidding layouts hide the insurance and tracking buttons.
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				} else if (DynamicViewCheck.viewReportMessage(list.get(position))) {
					// 可以看到报价的状态
					if (!list.get(position).get("biddingmoney").toString()
							.equals("")
							&& list.get(position).get("orderstatecode")
									.toString().equals("OS002")) {
						// For rows matched by viewReportMessage: with a bid and OS002 the current
						// bid is shown and tapping it does nothing; otherwise the status reads
						// 查看报价.
						hold.donicyTextview.setText(Html
								.fromHtml("<font color='#000000'>当前出价</font>"
										+ "<font color='#f86c14'>"
										+ list.get(position)
												.get("biddingmoney").toString()
												.toString()
										+ "</font>"
										+ "<font color='#000000'>元</font><br>"
										+ "<font color='#000000'>待找货方抢单</font>"));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					} else {
						// Tapping 查看报价 sends 80021 with the position as a string, like the row
						// tap.
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message reportUserMessage = Message
												.obtain();
										reportUserMessage.what = 80021;
										Bundle reportPrice = new Bundle();
										reportPrice
												.putString("position",
														position + "");
										reportUserMessage.setData(reportPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														reportUserMessage);
									}
								});
						hold.donicyTextview.setText("查看报价");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					}
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// isgrabed "false" keeps the bid button active with the same PW003 split; any
					// other value shows a disabled 已被抢.
					if (list.get(position).get("isgrabed").toString()
							.equals("false")) {
						hold.button1.setText("出价");
						hold.button1.setEnabled(true);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button1
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										if (list.get(position)
												.get("biddingpricecode")
												.toString().equals("PW003"))

										{

											Message sendPriceMessageBack = Message
													.obtain();
											sendPriceMessageBack.what = 8001001;
											Bundle sendPriceBack = new Bundle();
											sendPriceBack
													.putString(
															"orderId",
															list.get(position)
																	.get("id")
																	.toString());
											sendPriceBack
													.putString(
															"isentiregoods",
															list.get(position)
																	.get("isentiregoods")
																	.toString());
											sendPriceMessageBack
													.setData(sendPriceBack);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															sendPriceMessageBack);

										} else {
											Message sendPriceMessage = Message
													.obtain();
											sendPriceMessage.what = 80010;
											Bundle sendPrice = new Bundle();
											sendPrice
													.putString(
															"orderId",
															list.get(position)
																	.get("id")
																	.toString());
											sendPrice
													.putString(
															"isentiregoods",
															list.get(position)
																	.get("isentiregoods")
																	.toString());
											sendPrice
													.putString(
															"biddingpricecode",
															list.get(position)
																	.get("biddingpricecode")
																	.toString());
											sendPriceMessage.setData(sendPrice);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															sendPriceMessage);
										}
									}
								});

					} else {
						// Disabled when isgrabed is not "false".
						hold.button1.setEnabled(false);
						hold.button1.setText("已被抢");
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
					}
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				} else if (DynamicViewCheck.viewSendPriceFinish(list.get(position))
						&& list.get(position).get("orderstatecode").toString()
								.equals("OS002")) {
					// Rows matched by viewSendPriceFinish in OS002: the bid is shown in grey and
					// the button is a disabled 等待抢单.
					hold.donicyTextview.setText(Html
							.fromHtml("<font color='#000000'>当前出价</font>"
									+ "<font color='#f86c14'>"
									+ list.get(position).get("biddingmoney")
											.toString().toString() + "</font>"
									+ "<font color='#000000'>元</font><br>"
									+ "<font color='#000000'>待找货方抢单</font>"));
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// Waiting label, disabled.
					hold.button1.setText("等待抢单");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				} else if (DynamicViewCheck.viewDendPriceGrabedMessage(list
						.get(position))
						&& list.get(position).get("orderstatecode").toString()
								.equals("OS003")) {
					// Grabbed rows in OS003: grey waiting text and a disabled button that shows
					// the bid.
					hold.donicyTextview.setText("待找货方支付担保金");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// The label is ￥ followed by biddingmoney, e.g. ￥800.
					hold.button1.setText("￥"
							+ list.get(position).get("biddingmoney").toString()
									.toString());
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				} else if (DynamicViewCheck.viewDendPriceGrabedMessage(list
						.get(position))
						&& list.get(position).get("orderstatecode").toString()
								.equals("OS004")) {
					// Grabbed rows in OS004: grabusername is cut to 8 characters, e.g. a
					// 10-character name keeps its first 8, and shown above 抢单成功. toString() runs
					// before the empty check, so a missing key throws.
					if (!list.get(position).get("grabusername").toString()
							.equals("")
							&& !list.get(position).get("grabuserid").toString()
									.equals("")) {
						String str = list.get(position).get("grabusername")
								.toString();
						// Only the shown name is shortened; the tap sends the full name.
						if (str.length() > 8) {
							str = str.substring(0, 8);
						}
						hold.donicyTextview
								.setText(Html
										.fromHtml("<font color='#f86c14'>"
												+ str
												+ "</font><br><font color='#000000'>抢单成功</font>"));

						// Tapping the name sends 80020 with grabuserid and grabusername.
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
												.putString("userName",
														list.get(position)
																.get("grabusername")
																.toString());
										sendUserMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														sendUserMessage);
									}

								});
					} else {
						hold.donicyTextview.setText("显示抢单司机信息");
					}

					// 成交确认 sends 80012 with the order id, biddingpricecode as payType,
					// punchcardmoney and signreceiptmoney, all read when clicked; a missing one
					// throws inside onClick, where nothing catches it.
					hold.button1.setEnabled(true);
					hold.button1.setText("成交确认");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {

							Message confirMessage = Message.obtain();
							confirMessage.what = 80012;
							Bundle puncharPrice = new Bundle();
							puncharPrice.putString("orderId", list.get(position)
									.get("id").toString());
							// payType takes the raw biddingpricecode, e.g. PW001.
							puncharPrice.putString("payType", list.get(
									position).get("biddingpricecode")
									.toString());

							puncharPrice.putString("punchcardmoney", list.get(
									position).get("punchcardmoney").toString());
							puncharPrice.putString("signreceiptmoney", list
									.get(position).get("signreceiptmoney")
									.toString());
							confirMessage.setData(puncharPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(confirMessage);
						}
					});
					// Hidden here like every bidding layout.
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				}
				else if (list.get(position).get("bothconfirm").toString()
						.equals("true")
						&& list.get(position).get("driverarrivalgoodsconfirm")
								.toString().equals("false")
						&& list.get(position).get("biddingpricecode")
								.toString().equals("PW001")) {
					// Loading stage of a PW001 order before the driver's arrival confirmation. The
					// name test checks for null before toString(), unlike the OS004 branch, and
					// falls back to 显示抢单司机信息.
					if (list.get(position).get("grabusername") != null
							&& !list.get(position).get("grabusername")
									.toString().equals("")
							&& list.get(position).get("grabuserid") != null
							&& !list.get(position).get("grabuserid").toString()
									.equals("")) {
						hold.donicyTextview.setText(list.get(position)
								.get("grabusername").toString());
						hold.donicyTextview
								.setTextColor(Color.rgb(248, 108, 20));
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
												.putString("userName",
														list.get(position)
																.get("grabusername")
																.toString());
										sendUserMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														sendUserMessage);
									}

								});
					} else {
						hold.donicyTextview.setText("显示抢单司机信息");
					}
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// Contact button with 80022, as in the driver chain.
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
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});
					// Insurance area. isinsure "true" without an insurepicid shows an inert 待出保单
					// button. A non-empty insurepicid shows that picture instead, tappable with
					// imageType ISURE. Any other case offers purchase through button2. The later
					// factory layouts repeat the first two cases but hide button2 in the last.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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
						// The picture and the button take turns in the same area, so one is hidden
						// whenever the other is shown.
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.VISIBLE);
						// Built like the goods picture URL; the placeholder while loading is
						// persontop.
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
						// A null result shows persontop until the callback replaces it.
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}

								});
					} else {
						hold.insurePic.setVisibility(View.GONE);
						// The label stays the reset text 购买保险.
						hold.button2
								.setVisibility(View.VISIBLE);
						hold.button2
								.setOnClickListener(new OnClickListener() { // 保险购买按钮

									@Override
									public void onClick(View arg0) {
										Message message = Message.obtain();
										// Code 955511 carries the order id in obj, and no Bundle
										// is attached.
										message.what = 955511;
										message.obj = list.get(position)
												.get("id").toString();

										((MessageNoticActivity) context)
												.handler.sendMessage(
														message);
									}
								});
					}
					// Shown explicitly here; the arrival, receipt and review layouts after it hide
					// it.
					hold.button3
							.setVisibility(View.VISIBLE);
				} else if (OrderStatusCheck.companyTelphoMessage(list
						.get(position))
						&& list.get(position).get("driverarrivalgoodsconfirm")
								.toString().equals("false")) {
					// Same layout as the branch above for rows matched by companyTelphoMessage
					// before the driver's arrival confirmation; it is reached only when the
					// earlier test failed.
					if (list.get(position).get("grabusername") != null
							&& !list.get(position).get("grabusername")
									.toString().equals("")
							&& list.get(position).get("grabuserid") != null
							&& !list.get(position).get("grabuserid").toString()
									.equals("")) {
						hold.donicyTextview.setText(list.get(position)
								.get("grabusername").toString());
						hold.donicyTextview
								.setTextColor(Color.rgb(248, 108, 20));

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
												.putString("userName",
														list.get(position)
																.get("grabusername")
																.toString());
										sendUserMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														sendUserMessage);
									}

								});
					} else {
						hold.donicyTextview.setText("显示抢单司机信息");
					}
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// Contact button with 80022.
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
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});
					// Same insurance area as above, including the purchase case.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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

						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.insurePic.setVisibility(View.GONE);
						hold.button2
								.setVisibility(View.VISIBLE);
						hold.button2
								.setOnClickListener(new OnClickListener() { // 保险购买按钮

									@Override
									public void onClick(View arg0) {
										Message message = Message.obtain();
										message.what = 955511;
										message.obj = list.get(position)
												.get("id").toString();
										((MessageNoticActivity) context)
												.handler.sendMessage(
														message);
									}
								});
					}
					hold.button3
							.setVisibility(View.VISIBLE);
				}

				else if (OrderStatusCheck.companyArrivalConfir(list
						.get(position))
						&& list.get(position).get("corparrivalgoodsconfirm")
								.toString().equals("false") && list
								.get(position).get("orderstatecode").toString()
								.equals("OS006")) {

					// Shipper arrival confirmation in OS006. With a receipt picture, the picture
					// replaces the status text; without one, the text asks for confirmation when a
					// grabbing user is known. In both cases button1 sends 80014 with a refund note
					// built from the amounts below.
					try {
						// Trimmed before the test, so a value of only spaces counts as empty here,
						// unlike the driver-side receipt tests.
						if (!list.get(position).get("receiptorderpicid")
								.toString().trim().equals("")) {
							hold.donicyTextview.setVisibility(View.GONE);
							hold.rebackBillImage
									.setVisibility(View.VISIBLE);
							String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
									+ "id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(urlBase);
							Drawable cachedImage = asyncImageLoader.loadDrawable(
									urlBase, new ImageCallback() {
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
								hold.rebackBillImage.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("receiptorderpicid")
																	.toString());
											imageZome.putString("imageType",
													"REBACKBILL");
											grabMessage.setData(imageZome);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															grabMessage);
										}
									});
							// Arrival confirmation stays active here.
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
												// Refund amounts: 500 for a whole-vehicle row, 300
												// otherwise. PW001 with ispadfunded "true" adds the
												// truncated difference, e.g. a whole-vehicle row
												// with differmoney "80.5" gives 580. PW002 uses the
												// base amount. PW003 uses the base with a different
												// wording and adds notReback "true" and isentire. A
												// code outside these three sends the message without
												// a rebackDialogIoc key.
												int dbmoney;
												if (list.get(position)
														.get("isentiregoods")
														.toString()
														.equals("true")) {
													dbmoney = 500;
												} else {
													dbmoney = 300;
												}
												// biddingpricecode is trimmed here, while the
												// bidding buttons compare it untrimmed.
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW001")) {
													if (list.get(position)
															.get("ispadfunded")
															.toString()
															.equals("true")) {
														double doub = new Double(
																list.get(
																		position)
																		.get("differmoney")
																		.toString());
														dbmoney += (int) doub;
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
												// PW002: guarantee amount alone, 24-hour wording.
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW002")) {
													sendPrice
															.putString(
																	"rebackDialogIoc",
																	"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																			+ dbmoney
																			+ "</font><font color='#000000'>元将于24小时之内退回</font>");

												}

												// PW003: the note says the guarantee returns after
												// receipt confirmation.
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW003")) {
													sendPrice
															.putString(
																	"rebackDialogIoc",
																	"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																			+ dbmoney
																			+ "</font><font color='#000000'>元将于回单确认后退回</font>");
													// notReback and isentire are sent only for PW003.
													sendPrice
															.putString(
																	"notReback",
																	"true");
													sendPrice
															.putString(
																	"isentire",
																	list.get(
																			position)
																			.get("isentiregoods")
																			.toString());

												}

												sendPriceMessage.setData(sendPrice);
												((MessageNoticActivity) context)
														.handler
														.sendMessage(
																sendPriceMessage);
											} catch (Exception e) {
												// A parse failure on differmoney lands here and no
												// message is sent.
												e.printStackTrace();
											}

										}
									});
							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							// In this layout the last case hides button2 rather than offering
							// purchase.
							if (list.get(position).get("isinsure") != null
									&& !list.get(position).get("isinsure")
											.equals("")
									&& list.get(position).get("isinsure")
											.equals("true")
									&& (list.get(position).get("insurepicid") == null || list
											.get(position).get("insurepicid")
											.equals(""))) {
								hold.button2
										.setVisibility(View.VISIBLE);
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

								// urlBase2 and cachedImage2 keep these names apart from the
								// receipt variables declared earlier in the same block.
								String urlBase2 = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
										+ "id="
										+ list.get(position).get("insurepicid");
								hold.insurePic.setTag(urlBase2);
								Drawable cachedImage2 = asyncImageLoader
										.loadDrawable(urlBase2,
												new ImageCallback() {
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
												imageZome.putString(
														"imageType", "ISURE");
												grabMessage.setData(imageZome);
												((MessageNoticActivity) context)
														.handler
														.sendMessage(
																grabMessage);
											}
										});
							} else {
								// Neither an insurance picture nor a pending policy: both hidden.
								hold.button2.setVisibility(View.GONE);
								hold.insurePic.setVisibility(View.GONE);
							}

							// Tracking hidden once goods have arrived.
							hold.button3
									.setVisibility(View.GONE);
						} else {

							// Without a receipt picture: 待您到货确认 in orange when a grabbing user is
							// known, otherwise 显示抢单司机信息 with the color the view already had.
							if (list.get(position).get("grabusername") != null
									&& !list.get(position).get("grabusername")
											.toString().equals("")
									&& list.get(position).get("grabuserid") != null
									&& !list.get(position).get("grabuserid")
											.toString().equals("")) {
								hold.donicyTextview.setText("待您到货确认");
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
							} else {
								hold.donicyTextview.setText("显示抢单司机信息");
							}
							hold.rebackBillImage
									.setVisibility(View.GONE);
							hold.button1.setText("到货确认");
							hold.button1.setEnabled(true);
							// Same 80014 action and amounts as the branch with a picture.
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
												int dbmoney;
												if (list.get(position)
														.get("isentiregoods")
														.toString()
														.equals("true")) {
													dbmoney = 500;
												} else {
													dbmoney = 300;
												}
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW001")) {
													if (list.get(position)
															.get("ispadfunded")
															.toString()
															.equals("true")) {
														double du = new Double(
																list.get(
																		position)
																		.get("differmoney")
																		.toString());
														dbmoney += (int) du;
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
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW002")) {
													sendPrice
															.putString(
																	"rebackDialogIoc",
																	"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																			+ dbmoney
																			+ "</font><font color='#000000'>元将于24小时之内退回</font>");

												}
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW003")) {
													sendPrice
															.putString(
																	"notReback",
																	"true");
													sendPrice
															.putString(
																	"isentire",
																	list.get(
																			position)
																			.get("isentiregoods")
																			.toString());
													sendPrice
															.putString(
																	"rebackDialogIoc",
																	"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																			+ dbmoney
																			+ "</font><font color='#000000'>元将于回单确认后退回</font>");

												}
												sendPriceMessage.setData(sendPrice);
												((MessageNoticActivity) context)
														.handler
														.sendMessage(
																sendPriceMessage);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							if (list.get(position).get("isinsure") != null
									&& !list.get(position).get("isinsure")
											.equals("")
									&& list.get(position).get("isinsure")
											.equals("true")
									&& (list.get(position).get("insurepicid") == null || list
											.get(position).get("insurepicid")
											.equals(""))) {
								hold.button2
										.setVisibility(View.VISIBLE);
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

								String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
										+ "id="
										+ list.get(position).get("insurepicid");
								hold.insurePic.setTag(urlBase);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(urlBase,
												new ImageCallback() {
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
												imageZome.putString(
														"imageType", "ISURE");
												grabMessage.setData(imageZome);
												((MessageNoticActivity) context)
														.handler
														.sendMessage(
																grabMessage);
											}
										});
							} else {
								hold.button2.setVisibility(View.GONE);
								hold.insurePic.setVisibility(View.GONE);
							}

							hold.button3
									.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						// Any exception in this layout, such as a missing receiptorderpicid, ends
						// it here and getView carries on to return the view.
						e.printStackTrace();
					}

				}

				else if (list
						.get(position).get("biddingpricecode").toString()
						.trim().equals("PW003")
						&& list.get(position).get("driverreceiptorderconfirm")
								.toString().trim().equals("false")) {
					// PW003 before the driver confirms the receipt: grey waiting text and a
					// disabled 回单确认 button.
					hold.donicyTextview.setText("待找货方上传回单");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.button1.setText("回单确认");
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// Disabled, so no listener is set.
					hold.button1.setEnabled(false);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					// Insurance area without the purchase case.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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

						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});

					} else {
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.GONE);
					}
					hold.button3
							.setVisibility(View.GONE);

				} else if (list.get(position).get("biddingpricecode")
						.toString().trim().equals("PW003")
						&& list.get(position).get("driverreceiptorderconfirm")
								.toString().trim().equals("true")
						&& list.get(position).get("corpreceiptorderconfirm")
								.toString().trim().equals("false")) {
					// PW003 after the driver's receipt confirmation and before the shipper's: the
					// receipt picture replaces the status text.
					hold.rebackBillImage.setVisibility(View.VISIBLE);
					hold.donicyTextview.setVisibility(View.GONE);
					// This test checks for null before toString(), so a missing id falls to the
					// text branch instead of throwing.
					if (list.get(position).get("receiptorderpicid") != null
							&& !list.get(position).get("receiptorderpicid")
									.toString().equals("")) {
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("receiptorderpicid");
						hold.rebackBillImage.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
							hold.rebackBillImage.setImageDrawable(cachedImage);
						}

						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome
												.putString(
														"imageId",
														list.get(position)
																.get("receiptorderpicid")
																.toString());
										imageZome.putString("imageType",
												"REBACKBILL");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						// Without a picture the text comes back reading 待您回单确认.
						hold.rebackBillImage
								.setVisibility(View.GONE);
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
									// 80019 with the order id and isentiregoods.
									sendPriceMessage.what = 80019;
									Bundle sendPrice = new Bundle();
									sendPrice
											.putString(
													"orderId",
													list.get(position)
															.get("id")
															.toString());
									sendPrice
											.putString(
													"isentiregoods",
													list.get(position)
															.get("isentiregoods")
															.toString());

									sendPriceMessage.setData(sendPrice);
									((MessageNoticActivity) context)
											.handler.sendMessage(
													sendPriceMessage);
								}
							});

					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					// Insurance area without the purchase case.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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

						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});

					} else {
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.GONE);
					}

					hold.button3
							.setVisibility(View.GONE);
				}

				else if (DynamicViewCheck.compayWaitAssessment(list.get(position))) {
					// Orders awaiting the shipper's review: 交易成功 in orange and an active 评价
					// button.
					hold.donicyTextview.setText("交易成功");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// 80015 with the order id, the same code as the driver review.
					hold.button1.setText("评价");
					hold.button1.setEnabled(true);
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message grabMessage = Message.obtain();
							grabMessage.what = 80015;
							Bundle sendPrice = new Bundle();
							sendPrice.putString("orderId", list.get(position)
									.get("id").toString());
							grabMessage.setData(sendPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(grabMessage);

						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					// Insurance area without the purchase case.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.GONE);
					}
					hold.button3
							.setVisibility(View.GONE);

				} else if (DynamicViewCheck.companyViewAlreadyAssessment(list
						.get(position))) {
					// Already reviewed: grey text and a disabled 已评价 button.
					hold.donicyTextview.setText("交易成功");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("已评价");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					// Insurance area without the purchase case.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.GONE);
					}
					hold.button3
							.setVisibility(View.GONE);
				}

				else {
					// No factory test matched. Both texts read 显示错误 and the button is disabled.
					hold.donicyTextview.setText("显示错误");
					// Unlike the driver fallback, this one leaves the receipt view visible,
					// showing the default icon set near the top.
					hold.rebackBillImage
							.setVisibility(View.VISIBLE);
					hold.button1.setText("显示错误");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);

				}

			} else if (notViewFlag.equals("false")
					&& list.get(position).get("orderFeature").toString()
							.trim().equals("PUTORDER")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS010")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS011")) {

				// Reached for identities other than driver and factory, chosen by the row's
				// orderFeature. PUTORDER rows run the factory chain's tests in the same order and
				// send the same messages.
				if (DynamicViewCheck.notReportMessage(list.get(position))) {
					// Same bid display as the factory branch.
					if (!list.get(position).get("biddingmoney").toString()
							.equals("")
							&& list.get(position).get("isbided").toString()
									.equals("true")
							&& list.get(position).get("orderstatecode").toString()
									.equals("OS002")) {
						hold.donicyTextview.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						});
						hold.donicyTextview.setText(Html
								.fromHtml("<font color='#000000'>当前出价</font>"
										+ "<font color='#f86c14'>"
										+ list.get(position).get("biddingmoney").toString()
												.toString()
										+ "</font>"
										+ "<font color='#000000'>元</font><br>"
										+ "<font color='#000000'>待找货方抢单</font>"));
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					} else {
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.donicyTextview.setText("暂无报价！");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
					}
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("出价");
					hold.button1.setEnabled(true);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));

					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Same PW003 split as the factory bid button: 8001001 or 80010.
							if (list.get(position).get("biddingpricecode").toString()
									.equals("PW003"))
							{

								Message sendPriceMessageBack = Message.obtain();
								sendPriceMessageBack.what = 8001001;
								Bundle sendPriceBack = new Bundle();
								sendPriceBack.putString("orderId", list.get(
										position).get("id").toString());
								sendPriceBack.putString("isentiregoods", list
										.get(position).get("isentiregoods")
										.toString());
								sendPriceMessageBack.setData(sendPriceBack);
								((MessageNoticActivity) context).handler
										.sendMessage(sendPriceMessageBack);

							} else {
								Message sendPriceMessage = Message.obtain();
								sendPriceMessage.what = 80010;
								Bundle sendPrice = new Bundle();
								sendPrice.putString("orderId", list.get(
										position).get("id").toString());
								sendPrice.putString("isentiregoods", list.get(
										position).get("isentiregoods")
										.toString());
								sendPrice.putString("biddingpricecode", list
										.get(position).get("biddingpricecode")
										.toString());

								sendPriceMessage.setData(sendPrice);
								((MessageNoticActivity) context).handler
										.sendMessage(sendPriceMessage);
							}
						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				} else if (DynamicViewCheck.viewReportMessage(list.get(position))) {
					// 可以看到报价的状态
					if (!list.get(position).get("biddingmoney").toString()
							.equals("")
							&& list.get(position).get("orderstatecode").toString()
									.equals("OS002")) {
						// Same viewReportMessage handling as the factory chain, with 80021 on
						// 查看报价.
						hold.donicyTextview.setText(Html
								.fromHtml("<font color='#000000'>当前出价</font>"
										+ "<font color='#f86c14'>"
										+ list.get(position).get("biddingmoney").toString()
												.toString()
										+ "</font>"
										+ "<font color='#000000'>元</font><br>"
										+ "<font color='#000000'>待找货方抢单</font>"));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					} else {
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message reportUserMessage = Message
												.obtain();
										reportUserMessage.what = 80021;
										Bundle reportPrice = new Bundle();
										reportPrice
												.putString("position",
														position + "");
										reportUserMessage.setData(reportPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														reportUserMessage);
									}
								});
						hold.donicyTextview.setText("查看报价");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					}
					hold.rebackBillImage
							.setVisibility(View.GONE);
					// isgrabed "false" keeps bidding; any other value shows a disabled 已被抢.
					if (list.get(position).get("isgrabed").toString()
							.equals("false")) {
						hold.button1.setText("出价");
						hold.button1.setEnabled(true);
						hold.button1
								.setBackgroundResource(R.drawable.buttonbgyello);
						hold.button1.setTextColor(Color.rgb(248, 108, 20));
						hold.button1
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										if (list.get(position)
												.get("biddingpricecode")
												.toString().equals("PW003"))

										{

											Message sendPriceMessageBack = Message
													.obtain();
											sendPriceMessageBack.what = 8001001;
											Bundle sendPriceBack = new Bundle();
											sendPriceBack
													.putString(
															"orderId",
															list.get(position)
																	.get("id")
																	.toString());
											sendPriceBack
													.putString(
															"isentiregoods",
															list.get(position)
																	.get("isentiregoods")
																	.toString());
											sendPriceMessageBack
													.setData(sendPriceBack);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															sendPriceMessageBack);

										} else {
											Message sendPriceMessage = Message
													.obtain();
											sendPriceMessage.what = 80010;
											Bundle sendPrice = new Bundle();
											sendPrice
													.putString(
															"orderId",
															list.get(position)
																	.get("id")
																	.toString());
											sendPrice
													.putString(
															"isentiregoods",
															list.get(position)
																	.get("isentiregoods")
																	.toString());
											sendPrice
													.putString(
															"biddingpricecode",
															list.get(position)
																	.get("biddingpricecode")
																	.toString());
											sendPriceMessage.setData(sendPrice);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															sendPriceMessage);
										}
									}
								});

					} else {
						hold.button1.setEnabled(false);
						hold.button1.setText("已被抢");
						hold.button1.setTextColor(Color.rgb(128, 128, 128));
						hold.button1
								.setBackgroundResource(R.drawable.buttonbggrey);
					}
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				} else if (DynamicViewCheck.viewSendPriceFinish(list.get(position))
						&& list.get(position).get("orderstatecode").toString()
								.equals("OS002")) {
					// Bid shown in grey with a disabled 等待抢单.
					hold.donicyTextview.setText(Html
							.fromHtml("<font color='#000000'>当前出价</font>"
									+ "<font color='#f86c14'>"
									+ list.get(position).get("biddingmoney")
											.toString().toString() + "</font>"
									+ "<font color='#000000'>元</font><br>"
									+ "<font color='#000000'>待找货方抢单</font>"));
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("等待抢单");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				} else if (DynamicViewCheck.viewDendPriceGrabedMessage(list
						.get(position))
						&& list.get(position).get("orderstatecode").toString()
								.equals("OS003")) {
					// Grabbed, OS003: waiting text and a disabled ￥ label.
					hold.donicyTextview.setText("待找货方支付担保金");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("￥"
							+ list.get(position).get("biddingmoney").toString()
									.toString());
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				} else if (DynamicViewCheck.viewDendPriceGrabedMessage(list
						.get(position))
						&& list.get(position).get("orderstatecode").toString()
								.equals("OS004")) {
					// Grabbed, OS004: name cut to 8 characters; tapping it sends 80020.
					if (!list.get(position).get("grabusername").toString()
							.equals("")
							&& !list.get(position).get("grabuserid").toString()
									.equals("")) {
						String str = list.get(position).get("grabusername")
								.toString();
						if (str.length() > 8) {
							str = str.substring(0, 8);
						}
						hold.donicyTextview
								.setText(Html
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
												.putString("userName",
														list.get(position)
																.get("grabusername")
																.toString());
										sendUserMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														sendUserMessage);
									}

								});
					} else {
						hold.donicyTextview.setText("显示抢单司机信息");
					}

					// 成交确认 sends 80012 with payType, punchcardmoney and signreceiptmoney.
					hold.button1.setEnabled(true);
					hold.button1.setText("成交确认");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {

							Message confirMessage = Message.obtain();
							confirMessage.what = 80012;
							Bundle puncharPrice = new Bundle();
							puncharPrice.putString("orderId", list.get(position)
									.get("id").toString());
							puncharPrice.putString("payType", list.get(
									position).get("biddingpricecode")
									.toString());

							puncharPrice.putString("punchcardmoney", list.get(
									position).get("punchcardmoney").toString());
							puncharPrice.putString("signreceiptmoney", list
									.get(position).get("signreceiptmoney")
									.toString());
							confirMessage.setData(puncharPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(confirMessage);
						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					hold.button2.setVisibility(View.GONE);
					hold.button3.setVisibility(View.GONE);
				}
				else if (list.get(position).get("bothconfirm").toString()
						.equals("true")
						&& list.get(position).get("driverarrivalgoodsconfirm")
								.toString().equals("false")
						&& list.get(position).get("biddingpricecode")
								.toString().equals("PW001")) {
					// Loading stage of a PW001 order: name or fallback text, contact button and
					// insurance area.
					if (list.get(position).get("grabusername") != null
							&& !list.get(position).get("grabusername")
									.toString().equals("")
							&& list.get(position).get("grabuserid") != null
							&& !list.get(position).get("grabuserid").toString()
									.equals("")) {
						hold.donicyTextview.setText(list.get(position)
								.get("grabusername").toString());
						hold.donicyTextview
								.setTextColor(Color.rgb(248, 108, 20));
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
												.putString("userName",
														list.get(position)
																.get("grabusername")
																.toString());
										sendUserMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														sendUserMessage);
									}

								});
					} else {
						hold.donicyTextview.setText("显示抢单司机信息");
					}
					hold.rebackBillImage
							.setVisibility(View.GONE);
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
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});
					// Insurance area with the purchase case, sending 955511.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.insurePic.setVisibility(View.GONE);
						hold.button2
								.setVisibility(View.VISIBLE);
						hold.button2
								.setOnClickListener(new OnClickListener() { // 保险购买按钮

									@Override
									public void onClick(View arg0) {
										Message message = Message.obtain();
										message.what = 955511;
										message.obj = list.get(position)
												.get("id").toString();
										((MessageNoticActivity) context)
												.handler.sendMessage(
														message);
									}
								});
					}
					hold.button3
							.setVisibility(View.VISIBLE);
				} else if (OrderStatusCheck.companyTelphoMessage(list
						.get(position))
						&& list.get(position).get("driverarrivalgoodsconfirm")
								.toString().equals("false")) {
					// companyTelphoMessage layout, identical to the branch above.
					if (list.get(position).get("grabusername") != null
							&& !list.get(position).get("grabusername")
									.toString().equals("")
							&& list.get(position).get("grabuserid") != null
							&& !list.get(position).get("grabuserid").toString()
									.equals("")) {
						hold.donicyTextview.setText(list.get(position)
								.get("grabusername").toString());
						hold.donicyTextview
								.setTextColor(Color.rgb(248, 108, 20));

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
												.putString("userName",
														list.get(position)
																.get("grabusername")
																.toString());
										sendUserMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														sendUserMessage);
									}

								});
					} else {
						hold.donicyTextview.setText("显示抢单司机信息");
					}
					hold.rebackBillImage
							.setVisibility(View.GONE);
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
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.insurePic.setVisibility(View.GONE);
						hold.button2
								.setVisibility(View.VISIBLE);
						hold.button2
								.setOnClickListener(new OnClickListener() { // 保险购买按钮

									@Override
									public void onClick(View arg0) {
										Message message = Message.obtain();
										message.what = 955511;
										message.obj = list.get(position)
												.get("id").toString();
										((MessageNoticActivity) context)
												.handler.sendMessage(
														message);
									}
								});
					}
					// Tracking shown as in the factory chain.
					hold.button3
							.setVisibility(View.VISIBLE);
				}

				else if (OrderStatusCheck.companyArrivalConfir(list
						.get(position))
						&& list.get(position).get("corparrivalgoodsconfirm")
								.toString().equals("false") && list
								.get(position).get("orderstatecode").toString()
								.equals("OS006")) {

					// Arrival confirmation in OS006, with the same amounts and notes as the
					// factory branch.
					try {
						if (!list.get(position).get("receiptorderpicid")
								.toString().trim().equals("")) {
							hold.donicyTextview.setVisibility(View.GONE);
							hold.rebackBillImage
									.setVisibility(View.VISIBLE);
							String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
									+ "id="
									+ list.get(position).get("receiptorderpicid");
							hold.rebackBillImage.setTag(urlBase);
							Drawable cachedImage = asyncImageLoader.loadDrawable(
									urlBase, new ImageCallback() {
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
								hold.rebackBillImage.setImageDrawable(cachedImage);
							}
							hold.rebackBillImage
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Message grabMessage = Message.obtain();
											grabMessage.what = 800190;
											Bundle imageZome = new Bundle();
											imageZome
													.putString(
															"imageId",
															list.get(position)
																	.get("receiptorderpicid")
																	.toString());
											imageZome.putString("imageType",
													"REBACKBILL");
											grabMessage.setData(imageZome);
											((MessageNoticActivity) context)
													.handler.sendMessage(
															grabMessage);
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
												// 500 for a whole-vehicle row, 300 otherwise; PW001
												// with ispadfunded "true" adds the truncated
												// difference.
												int dbmoney;
												if (list.get(position)
														.get("isentiregoods")
														.toString()
														.equals("true")) {
													dbmoney = 500;
												} else {
													dbmoney = 300;
												}
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW001")) {
													if (list.get(position)
															.get("ispadfunded")
															.toString()
															.equals("true")) {
														double doub = new Double(
																list.get(
																		position)
																		.get("differmoney")
																		.toString());
														dbmoney += (int) doub;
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
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW002")) {
													sendPrice
															.putString(
																	"rebackDialogIoc",
																	"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																			+ dbmoney
																			+ "</font><font color='#000000'>元将于24小时之内退回</font>");

												}

												// PW003 adds notReback and isentire and switches to
												// the wording about receipt confirmation.
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW003")) {
													sendPrice
															.putString(
																	"notReback",
																	"true");
													sendPrice
															.putString(
																	"isentire",
																	list.get(
																			position)
																			.get("isentiregoods")
																			.toString());
													sendPrice
															.putString(
																	"rebackDialogIoc",
																	"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																			+ dbmoney
																			+ "</font><font color='#000000'>元将于回单确认后退回</font>");

												}

												sendPriceMessage.setData(sendPrice);
												((MessageNoticActivity) context)
														.handler
														.sendMessage(
																sendPriceMessage);
											} catch (Exception e) {
												// A parse failure stops the click without sending.
												e.printStackTrace();
											}

										}
									});
							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							if (list.get(position).get("isinsure") != null
									&& !list.get(position).get("isinsure")
											.equals("")
									&& list.get(position).get("isinsure")
											.equals("true")
									&& (list.get(position).get("insurepicid") == null || list
											.get(position).get("insurepicid")
											.equals(""))) {
								hold.button2
										.setVisibility(View.VISIBLE);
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

								String urlBase2 = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
										+ "id="
										+ list.get(position).get("insurepicid");
								hold.insurePic.setTag(urlBase2);
								Drawable cachedImage2 = asyncImageLoader
										.loadDrawable(urlBase2,
												new ImageCallback() {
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
												Message grabMessage = Message.obtain();
												grabMessage.what = 800190;
												Bundle imageZome = new Bundle();
												imageZome.putString("imageId", list
														.get(position)
														.get("insurepicid").toString());
												imageZome.putString("imageType",
														"ISURE");
												grabMessage.setData(imageZome);
												((MessageNoticActivity) context)
														.handler.sendMessage(
																grabMessage);
											}
										});
							} else {
								hold.button2.setVisibility(View.GONE);
								hold.insurePic.setVisibility(View.GONE);
							}

							hold.button3
									.setVisibility(View.GONE);
						} else {

							// No receipt picture: waiting text, or the fallback when no grabbing
							// user is known.
							if (list.get(position).get("grabusername") != null
									&& !list.get(position).get("grabusername")
											.toString().equals("")
									&& list.get(position).get("grabuserid") != null
									&& !list.get(position).get("grabuserid")
											.toString().equals("")) {
								hold.donicyTextview.setText("待您到货确认");
								hold.donicyTextview.setTextColor(Color.rgb(248,
										108, 20));
							} else {
								hold.donicyTextview.setText("显示抢单司机信息");
							}
							hold.rebackBillImage
									.setVisibility(View.GONE);
							hold.button1.setText("到货确认");
							hold.button1.setEnabled(true);

							// Same 80014 message as the branch with a picture.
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
												int dbmoney;
												if (list.get(position)
														.get("isentiregoods")
														.toString()
														.equals("true")) {
													dbmoney = 500;
												} else {
													dbmoney = 300;
												}
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW001")) {
													if (list.get(position)
															.get("ispadfunded")
															.toString()
															.equals("true")) {
														double du = new Double(
																list.get(
																		position)
																		.get("differmoney")
																		.toString());
														dbmoney += (int) du;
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
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW002")) {
													sendPrice
															.putString(
																	"rebackDialogIoc",
																	"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																			+ dbmoney
																			+ "</font><font color='#000000'>元将于24小时之内退回</font>");

												}
												if (list.get(position)
														.get("biddingpricecode")
														.toString().trim()
														.equals("PW003")) {
													sendPrice
															.putString(
																	"notReback",
																	"true");
													sendPrice
															.putString(
																	"isentire",
																	list.get(
																			position)
																			.get("isentiregoods")
																			.toString());
													sendPrice
															.putString(
																	"rebackDialogIoc",
																	"<font color='#000000'>注：请务必填写正确的退款账户信息，担保金</font><font color='#f86c14'>"
																			+ dbmoney
																			+ "</font><font color='#000000'>元将于回单确认后退回</font>");

												}
												sendPriceMessage.setData(sendPrice);
												((MessageNoticActivity) context)
														.handler
														.sendMessage(
																sendPriceMessage);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
							hold.button1
									.setBackgroundResource(R.drawable.buttonbgyello);
							hold.button1.setTextColor(Color.rgb(248, 108, 20));
							if (list.get(position).get("isinsure") != null
									&& !list.get(position).get("isinsure")
											.equals("")
									&& list.get(position).get("isinsure")
											.equals("true")
									&& (list.get(position).get("insurepicid") == null || list
											.get(position).get("insurepicid")
											.equals(""))) {
								hold.button2
										.setVisibility(View.VISIBLE);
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

								String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
										+ "id="
										+ list.get(position).get("insurepicid");
								hold.insurePic.setTag(urlBase);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(urlBase,
												new ImageCallback() {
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
												Message grabMessage = Message.obtain();
												grabMessage.what = 800190;
												Bundle imageZome = new Bundle();
												imageZome.putString("imageId", list
														.get(position)
														.get("insurepicid").toString());
												imageZome.putString("imageType",
														"ISURE");
												grabMessage.setData(imageZome);
												((MessageNoticActivity) context)
														.handler.sendMessage(
																grabMessage);
											}
										});
							} else {
								hold.button2.setVisibility(View.GONE);
								hold.insurePic.setVisibility(View.GONE);
							}

							hold.button3
									.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				else if (list
						.get(position).get("biddingpricecode").toString()
						.trim().equals("PW003")
						&& list.get(position).get("driverreceiptorderconfirm")
								.toString().trim().equals("false")) {
					// PW003 before the driver's receipt: grey waiting text, disabled button.
					hold.donicyTextview.setText("待找货方上传回单");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.button1.setText("回单确认");
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setEnabled(false);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					// Insurance area without the purchase case.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;

										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.GONE);
					}
					hold.button3
							.setVisibility(View.GONE);
				} else if (list.get(position).get("biddingpricecode")
						.toString().trim().equals("PW003")
						&& list.get(position).get("driverreceiptorderconfirm")
								.toString().trim().equals("true")
						&& list.get(position).get("corpreceiptorderconfirm")
								.toString().trim().equals("false")) {
					// PW003 awaiting the shipper's receipt confirmation, with 80019 on button1.
					hold.rebackBillImage.setVisibility(View.VISIBLE);
					hold.donicyTextview.setVisibility(View.GONE);
					if (list.get(position).get("receiptorderpicid") != null
							&& !list.get(position).get("receiptorderpicid")
									.toString().equals("")) {
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("receiptorderpicid");
						hold.rebackBillImage.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
							hold.rebackBillImage.setImageDrawable(cachedImage);
						}
						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome
												.putString(
														"imageId",
														list.get(position)
																.get("receiptorderpicid")
																.toString());
										imageZome.putString("imageType",
												"REBACKBILL");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.rebackBillImage
								.setVisibility(View.GONE);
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
									// 80019 with the order id and isentiregoods.
									sendPriceMessage.what = 80019;
									Bundle sendPrice = new Bundle();
									sendPrice
											.putString(
													"orderId",
													list.get(position)
															.get("id")
															.toString());
									sendPrice
											.putString(
													"isentiregoods",
													list.get(position)
															.get("isentiregoods")
															.toString());

									sendPriceMessage.setData(sendPrice);
									((MessageNoticActivity) context)
											.handler.sendMessage(
													sendPriceMessage);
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
						hold.button2
								.setVisibility(View.VISIBLE);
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
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.GONE);
					}
					hold.button3
							.setVisibility(View.GONE);
				}

				else if (DynamicViewCheck.compayWaitAssessment(list.get(position))) {
					// Awaiting the shipper's review: 评价 sends 80015.
					hold.donicyTextview.setText("交易成功");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("评价");
					hold.button1.setEnabled(true);
					hold.button1
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Message grabMessage = Message.obtain();
									grabMessage.what = 80015;
									Bundle sendPrice = new Bundle();
									sendPrice.putString("orderId", list.get(
											position).get("id").toString());
									grabMessage.setData(sendPrice);
									((MessageNoticActivity) context)
											.handler.sendMessage(
													grabMessage);
								}
							});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					// Insurance area without the purchase case.
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.GONE);
					}
					hold.button3
							.setVisibility(View.GONE);
				} else if (DynamicViewCheck.companyViewAlreadyAssessment(list
						.get(position))) {
					// Already reviewed, disabled button.
					hold.donicyTextview.setText("交易成功");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("已评价");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
					if (list.get(position).get("isinsure") != null
							&& !list.get(position).get("isinsure").equals("")
							&& list.get(position).get("isinsure").equals("true")
							&& (list.get(position).get("insurepicid") == null || list
									.get(position).get("insurepicid").equals(""))) {
						hold.button2
								.setVisibility(View.VISIBLE);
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

						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("insurepicid");
						hold.insurePic.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome.putString("imageId", list
												.get(position)
												.get("insurepicid").toString());
										imageZome.putString("imageType",
												"ISURE");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						hold.button2.setVisibility(View.GONE);
						hold.insurePic.setVisibility(View.GONE);
					}
					hold.button3
							.setVisibility(View.GONE);
				}

				else {
					// Fallback with the receipt view left visible, as in the factory chain.
					hold.donicyTextview.setText("显示错误");
					hold.rebackBillImage
							.setVisibility(View.VISIBLE);
					hold.button1.setText("显示错误");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);

				}

			}

			else if (notViewFlag.equals("false")
					&& list.get(position).get("orderFeature").toString()
							.trim().equals("SCRAMBLEORDER")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS010")
					&& !list.get(position).get("orderstatecode").toString()
							.equals("OS011")) {

				// SCRAMBLEORDER rows from identities other than driver and factory run the driver
				// chain's tests in the same order, hiding both extra buttons first.
				hold.button2
						.setVisibility(View.GONE);
				hold.button3
						.setVisibility(View.GONE);
				// OS001 with isbided "false": quote button sending 40012.
				if (list.get(position).get("orderstatecode").toString()
						.equals("OS001")
						&& list.get(position).get("isbided").toString()
								.equals("false")) {
					hold.donicyTextview.setText("报价中..");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setText("报价");
					hold.button1.setEnabled(true);
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message sendPriceMessage = Message.obtain();
							sendPriceMessage.what = 40012;
							Bundle bundle = new Bundle();
							bundle.putString("orderId",
									list.get(position).get("id").toString());
							Log.e("orderId", list.get(position).get("id")
									.toString());
							sendPriceMessage.setData(bundle);
							((MessageNoticActivity) context).handler
									.sendMessage(sendPriceMessage);

						}
					});
				} else if (DynamicViewCheck.notBidindMessage(list.get(position))) {
					// 待报价
					hold.donicyTextview.setText("待发货方出价后抢单");
					// Waiting for the shipper's bid: disabled grab button.
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("抢单");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				} else if (OrderStatusCheck.driverAndLogisticsGrabStatus(list
						.get(position))) {
					// 抢单
					hold.donicyTextview.setText("出价:"
							+ list.get(position).get("biddingmoney") + "元");
					// Bid printed as an Object, so a missing value shows as null元; the grab button
					// sends 80011.
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setEnabled(true);
					hold.button1.setText("抢单");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message grabMessage = Message.obtain();
							// Same four values as the driver grab message.
							grabMessage.what = 80011;
							Bundle sendPrice = new Bundle();
							sendPrice.putString("orderId", list.get(position)
									.get("id").toString());
							sendPrice.putString("differenPice", list.get(
									position).get("differmoney").toString());
							sendPrice.putString("biddingmoney", list.get(
									position).get("biddingmoney").toString());
							sendPrice.putString("totalAndScatter", list.get(
									position).get("isentiregoods").toString());

							grabMessage.setData(sendPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(grabMessage);

						}
					});

					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
				} else if (list.get(position).get("orderstatecode").toString()
						.equals("OS003")
						&& list.get(position).get("bothconfirm").toString()
								.equals("false")) {
					// OS003 before both sides confirm: a non-zero difference asks for
					// confirmation; both paths send 800112.
					if (!list.get(position).get("differmoney").toString()
							.equals("0")
							&& !list.get(position).get("differmoney")
									.toString().equals("0.0")) {

						hold.donicyTextview.setText("您还没有差价确认");
						hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
						hold.rebackBillImage
								.setVisibility(View.GONE);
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
										grabPayMessage.what = 800112;
										Bundle sendPrice = new Bundle();
										sendPrice
												.putString(
														"orderId",
														list.get(position)
																.get("id")
																.toString());
										sendPrice.putString("differenPice",
												list.get(position)
														.get("differmoney")
														.toString());
										sendPrice.putString("istotalOrScatter",
												list.get(position)
														.get("isentiregoods")
														.toString());
										grabPayMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabPayMessage);
									}
								});
					} else {

						// Reached when differmoney is "0" or "0.0".
						hold.rebackBillImage.setVisibility(View.GONE);
						if (list.get(position).get("ispadfunded").toString()
								.equals("true")
								&& !list.get(position).get("differmoney")
										.toString().equals("0")
								&& !list.get(position).get("differmoney")
										.toString().equals("0.0")) {

							hold.donicyTextview.setTextColor(Color.rgb(
									248, 108, 20));
							hold.donicyTextview.setText("请支付担保金和差价");
							hold.button1.setText("差价确认");
						} else {
							hold.donicyTextview.setTextColor(Color.rgb(
									248, 108, 20));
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
										sendPrice
												.putString(
														"orderId",
														list.get(position)
																.get("id")
																.toString());
										sendPrice.putString("differenPice",
												list.get(position)
														.get("differmoney")
														.toString());
										sendPrice.putString("istotalOrScatter",
												list.get(position)
														.get("isentiregoods")
														.toString());
										grabPayMessage.setData(sendPrice);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabPayMessage);
									}
								});
					}

				}
				else if (OrderStatusCheck.companyChangeCheck(list
						.get(position))) {

					// companyChangeCheck layout: grey text, disabled 抢单成功.
					hold.donicyTextview.setText("待发货方确认后查看联系方式");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("抢单成功");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}
				else if (list.get(position).get("bothconfirm").toString()
						.equals("true")
						&& list.get(position).get("driverarrivalgoodsconfirm")
								.toString().equals("false")
						&& list.get(position).get("tradefinishedconfirm")
								.toString().equals("false")
						&& list.get(position).get("biddingpricecode")
								.toString().equals("PW001")) {
					// Loading stage of a PW001 order with the contact button.
					hold.donicyTextview.setVisibility(View.VISIBLE);
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.donicyTextview.setText("等待装货");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setEnabled(true);
					hold.button1.setText("联系方式");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message contentOrderMessage = Message.obtain();
							contentOrderMessage.what = 80022;
							Bundle contentOrder = new Bundle();
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});

					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
				}else 
				if (OrderStatusCheck.isRebackBillImageSynch(list.get(position))) {
					list.get(position).get("goodsBackImage").toString().equals("");
					// isRebackBillImageSynch layout, the same as the loading stage.
					hold.donicyTextview.setVisibility(View.VISIBLE);
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});

					hold.donicyTextview.setText("等待装货");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setEnabled(true);
					hold.button1.setText("联系方式");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message contentOrderMessage = Message.obtain();
							contentOrderMessage.what = 80022;
							Bundle contentOrder = new Bundle();
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));
					}
				
				else if (OrderStatusCheck.isRebackBillImageNotSynch(list.get(position))) {

					// isRebackBillImageNotSynch layout, also the same.
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.donicyTextview.setText("等待装货");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					hold.button1.setEnabled(true);
					hold.button1.setText("联系方式");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message contentOrderMessage = Message.obtain();
							contentOrderMessage.what = 80022;
							Bundle contentOrder = new Bundle();
							contentOrder.putString("position", position + "");
							contentOrderMessage.setData(contentOrder);
							((MessageNoticActivity) context).handler
									.sendMessage(contentOrderMessage);
						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));

				} else if (OrderStatusCheck.isRebackBillImageNeed(list
						.get(position))
						&& list.get(position).get("orderstatecode")
								.equals("OS007")) {

					// OS007 receipt layout: goodsBackImage through ShowImage, 80016 on the picture
					// and 80018 on the button.
					if (!list.get(position).get("goodsBackImage").toString()
							.equals("")) {
						ShowImage.show(hold.rebackBillImage, list
								.get(position).get("goodsBackImage")
								.toString(), 100, 100);
					}
					hold.donicyTextview.setVisibility(View.GONE);
					hold.rebackBillImage
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Message grabMessage = Message.obtain();
									grabMessage.what = 80016;
									Bundle sendPrice = new Bundle();
									sendPrice.putString("orderId", list.get(
											position).get("id").toString());
									grabMessage.setData(sendPrice);
									((MessageNoticActivity) context)
											.handler.sendMessage(
													grabMessage);
								}
							});

					hold.button1.setEnabled(true);
					hold.button1.setText("回单确认");
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// 回单确认
							Message grabMessage = Message.obtain();
							grabMessage.what = 80018;
							Bundle sendPrice = new Bundle();
							sendPrice.putString("orderId", list.get(position)
									.get("id").toString());
							grabMessage.setData(sendPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(grabMessage);

						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));

				}
				else if (list.get(position).get("bothconfirm").toString()
						.equals("true")
						&& list.get(position).get("biddingpricecode")
								.toString().equals("PW001")
						&& list.get(position).get("driverarrivalgoodsconfirm")
								.toString().equals("true")
						&& list.get(position)
								.get("corparrivalgoodsconfirm").toString()
								.equals("false")
						&& list.get(position).get("tradefinishedconfirm")
								.toString().equals("false")) {
					// Waiting for the shipper's arrival confirmation on a PW001 order.
					hold.donicyTextview.setText("待发货方到货确认");
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("到货确认");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}
				else if (OrderStatusCheck.dirvalWaitCompanySecondPayArrivalCheck(list
						.get(position))) {
					// Raw comparison, so a missing receiptorderpicid throws NullPointerException
					// here.
					if(!list.get(position).get("receiptorderpicid").equals("")){
						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setVisibility(View.VISIBLE);
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("receiptorderpicid");
						hold.rebackBillImage.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
							hold.rebackBillImage.setImageDrawable(cachedImage);
						}
						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome
												.putString(
														"imageId",
														list.get(position)
																.get("receiptorderpicid")
																.toString());
										imageZome.putString("imageType",
												"REBACKBILL");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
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
						hold.rebackBillImage
								.setVisibility(View.GONE);
					}

					hold.button1.setText("到货确认");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}
				else if (OrderStatusCheck.dirvalWaitCompanyThreadPayArrivalCheck(list
						.get(position))
						&& list.get(position)
						.get("orderstatecode").equals("OS006")) {
					// OS006 rows matched by dirvalWaitCompanyThreadPayArrivalCheck: receipt
					// picture or waiting text, disabled button.
					if (!list.get(position).get("receiptorderpicid").equals("")) {

						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setVisibility(View.VISIBLE);
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("receiptorderpicid");
						hold.rebackBillImage.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
							hold.rebackBillImage.setImageDrawable(cachedImage);
						}

						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome
												.putString(
														"imageId",
														list.get(position)
																.get("receiptorderpicid")
																.toString());
										imageZome.putString("imageType",
												"REBACKBILL");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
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
						hold.rebackBillImage
								.setVisibility(View.GONE);
					}

					hold.button1.setText("回单确认");
					hold.button1.setEnabled(false);

					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}
				else if (OrderStatusCheck.dirvalWaitCompanyReciptCheck(list
						.get(position))) {
					// Rows matched by dirvalWaitCompanyReciptCheck: receipt picture or 待发货方回单确认.
					if (!list.get(position).get("receiptorderpicid").equals("")) {

						hold.donicyTextview.setVisibility(View.GONE);
						hold.rebackBillImage
								.setVisibility(View.VISIBLE);
						String urlBase = StaticParams.HTTPURL + "app/picActionAPP!outPic.action?"
								+ "id="
								+ list.get(position).get("receiptorderpicid");
						hold.rebackBillImage.setTag(urlBase);
						Drawable cachedImage = asyncImageLoader.loadDrawable(
								urlBase, new ImageCallback() {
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
							hold.rebackBillImage.setImageDrawable(cachedImage);
						}

						hold.rebackBillImage
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Message grabMessage = Message.obtain();
										grabMessage.what = 800190;
										Bundle imageZome = new Bundle();
										imageZome
												.putString(
														"imageId",
														list.get(position)
																.get("receiptorderpicid")
																.toString());
										imageZome.putString("imageType",
												"REBACKBILL");
										grabMessage.setData(imageZome);
										((MessageNoticActivity) context)
												.handler.sendMessage(
														grabMessage);
									}
								});
					} else {
						// Receipt-confirmation wording, as in the driver chain.
						hold.donicyTextview.setText("待发货方回单确认");
						hold.donicyTextview.setTextColor(Color.rgb(128, 128,
								128));
						hold.donicyTextview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

									}
								});
						hold.rebackBillImage
								.setVisibility(View.GONE);
					}

					hold.button1.setText("回单确认");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}

				else if (DynamicViewCheck.drivaWaitAssessment(list.get(position))) {
					// Awaiting review: 评价 sends 80015.
					hold.donicyTextview.setText("交易完成");
					hold.donicyTextview.setTextColor(Color.rgb(248, 108, 20));
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("评价");
					hold.button1.setEnabled(true);
					hold.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message grabMessage = Message.obtain();
							grabMessage.what = 80015;
							Bundle sendPrice = new Bundle();
							sendPrice.putString("orderId", list.get(position)
									.get("id").toString());
							grabMessage.setData(sendPrice);
							((MessageNoticActivity) context).handler
									.sendMessage(grabMessage);

						}
					});
					hold.button1
							.setBackgroundResource(R.drawable.buttonbgyello);
					hold.button1.setTextColor(Color.rgb(248, 108, 20));

				} else if (DynamicViewCheck.drivaViewAlreadyAssessment(list
						.get(position))) {
					// 已评价
					hold.donicyTextview.setText("交易完成");
					// Already reviewed: disabled 已评价.
					hold.donicyTextview.setTextColor(Color.rgb(128, 128, 128));
					hold.donicyTextview
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					hold.rebackBillImage
							.setVisibility(View.GONE);
					hold.button1.setText("已评价");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);
				}

				else {
					// No test matched: 显示错误 and the receipt view hidden, as in the driver
					// fallback.
					hold.donicyTextview.setText("显示错误");
					hold.rebackBillImage.setVisibility(View.GONE);
					hold.button1.setText("显示错误");
					hold.button1.setEnabled(false);
					hold.button1.setTextColor(Color.rgb(128, 128, 128));
					hold.button1
							.setBackgroundResource(R.drawable.buttonbggrey);

				}

			}

		} catch (Exception e) {
			// Catches everything raised while binding, e.g. a missing key or a failed cast. The
			// trace is printed and the partly bound view is returned, so the row may still show
			// values from the order it displayed before.
			e.printStackTrace();
		}

		// Returns the recycled or inflated row; it is null only if inflation itself threw.
		return convertView;
	}

	/**
	 * Widget references found once per inflated row and kept as the view's tag. The fields are
	 * package-private and read directly by getView.
	 */
	private static class ViewHolder {
		LinearLayout onlisteneronclick;
		ImageView goodsImage, rebackBillImage, insurePic;
		Button button1, button2, button3;
		TextView getGoodsTime, myOrdergetGoodsTimeUpdate, orderId, roads,
				goodsType, goodsWeight, goodsVical, donicyTextview;
		LinearLayout myOrdergoodsVicalLayout;
	}

	/**
	 * Posts params to urlpath on whichever thread runs it, and hands the reply to the activity's
	 * handler as message obj, with what set to retuInt. The session id comes from the application
	 * context, which must be a LoginMessageData.
	 */
	class runb implements Runnable {
		String urlpath = "";
		Map<String, String> params;
		int retuInt;

		runb(String urlpath, Map<String, String> params, int retuInt) {
			this.urlpath = urlpath;
			this.params = params;
			this.retuInt = retuInt;

		}

		@Override
		public void run() {
			try {
				// The session id is passed as the third argument. Any exception skips the message
				// entirely, so the handler receives nothing when the request fails.
				String backStr = SubmitData.submitDataByDoPost(
						params,
						urlpath,
						((LoginMessageData) context
								.getApplicationContext())
								.getSessionId());

				Message message = new Message();
				Log.e("backStr", backStr);
				// retuInt is supplied by whoever builds the runnable, which lets the handler tell
				// the replies apart.
				message.what = retuInt;
				message.obj = backStr;
				((MessageNoticActivity) context).handler
						.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Shows a local image file decoded at a reduced size, roughly 40 pixels wide. An empty path
	 * does nothing and a null path throws NullPointerException.
	 */
	public void showPhoto(ImageView photoImageView, String picturePath) {
		if (!picturePath.equals("")) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass decodes only the bounds, filling outWidth without allocating any
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picturePath, options);
			// 缩放比例
			int scale = (int) (options.outWidth / (float) 40);
			// The scale is the width divided by 40, rounded down, e.g. outWidth 400 gives 10. A
			// file narrower than 40 pixels gives 0, which is raised to 1.
			if (scale <= 0)
				scale = 1;
			// inJustDecodeBounds must go back to false, or the second decode would again return no
			// bitmap.
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			Bitmap bitmap1 = BitmapFactory.decodeFile(picturePath, options); // 解码文件

			photoImageView.setImageBitmap(bitmap1);
			// Caps the view's height at 40 raw pixels, not density-independent units.
			photoImageView.setMaxHeight(40);
		}
	}

}
