/*
 * Binds each row of a finished-deal goods list. getView inflates R.layout.onlinedealgoodsitem only
 * for new views, keeps the child views in a ViewHolder set as the view's tag, and then fills them
 * from the row's map. Goods pictures load through AsyncImageLoader, and the picture URL is also
 * set as the ImageView tag, so the load callback can find the matching view in listView. Clicks
 * are not handled here. They are sent as Messages to the handler of the hosting
 * OnlineDealGoodsActivity, so the context passed in must be that activity.
 */
package com.fentazo.weihuobao.onlinegoods;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Each row of list maps keys such as bothconfirmtime, sendPrice, goodspicid, sendCity and
 * arrivalCity to values; every row needs these keys present, because toString() on a missing key
 * throws and the outer catch then clears the row's texts and click listeners.
 */
public class OnlineDealGoodsListViewAdapter extends BaseAdapter {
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

	public OnlineDealGoodsListViewAdapter(List<Map<String, Object>> list,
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			hold = null;
			if (convertView == null) {
				hold = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(

				R.layout.onlinedealgoodsitem, null);

				hold.getGoodsTime = (TextView) convertView
						.findViewById(R.id.getDealGoodsTime);
				hold.sendPrice = (TextView) convertView
						.findViewById(R.id.dealPrice);
				hold.goodsImage = (ImageView) convertView
						.findViewById(R.id.dealgoodsImage);
				hold.roads = (TextView) convertView
						.findViewById(R.id.dealRoads);
				hold.goodsType = (TextView) convertView
						.findViewById(R.id.dealgoodsType);
				hold.goodsWeight = (TextView) convertView
						.findViewById(R.id.dealgoodsWeight);
				hold.goodsVical = (TextView) convertView
						.findViewById(R.id.dealgoodsVical);
				hold.onlineDealOrderLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.onlineDealOrderLinearLayout);
				hold.onlisteneronclick = (LinearLayout) convertView
						.findViewById(R.id.listenerDealOnclick);

				convertView.setTag(hold);
			} else {
				// A recycled view reuses its holder; a view whose tag is not a ViewHolder throws
				// here and, with hold still null, the catch clears nothing.
				hold = (ViewHolder) convertView.getTag();
			}
			// Shows the first 10 characters of bothconfirmtime; a shorter value throws, and the
			// catch then blanks the row.
			hold.getGoodsTime.setText(this.list.get(position)
					.get("bothconfirmtime").toString().substring(0, 10));

			// A sendPrice of exactly "false" shows the bidding label; any other value shows
			// totalmoney, e.g. 1500 gives 成交价:1500元.
			if (this.list.get(position).get("sendPrice").toString()
					.equals("false")) {
				hold.sendPrice.setText("出价中");
			} else

			{
				hold.sendPrice.setText("成交价:"
						+ this.list.get(position).get("totalmoney").toString()
						+ "元");
			}
			// Overwritten by both branches below, so this picture only stays if a later step
			// throws first.
			hold.goodsImage.setImageResource(R.drawable.persontop);
			// 加载图片
			if (this.list.get(position).get("goodspicid") == null
					|| this.list.get(position).get("goodspicid").toString()
							.equals("")) {
				// Replacing the tag drops any URL left from the view's previous row, so a late
				// load for that URL cannot land on this recycled view.
				hold.goodsImage.setTag("not imagepic");
				hold.goodsImage.setImageResource(R.drawable.goodefault);
			} else {

				Map<String, Object> map = this.list.get(position);
				try {

					String url = StaticParams.HTTPURL
							+"app/picActionAPP!outPic.action"
							+ "?id="
							+ this.list.get(position).get("goodspicid");

					hold.goodsImage.setTag(url);
					// A non-null return is shown at once; otherwise the default picture stays
					// until the callback finds a view still tagged with this URL.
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
						hold.goodsImage.setImageResource(R.drawable.goodefault);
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
						// Posts code 800190 with the picture id and type GOODS; position is
						// captured as final, so the message refers to the row this listener was
						// bound for.
						Message grabMessage = Message.obtain();
						grabMessage.what = 800190;
						Bundle imageZome = new Bundle();
						imageZome.putString("imageId", OnlineDealGoodsListViewAdapter.this.list
								.get(position).get("goodspicid").toString());
						imageZome.putString("imageType", "GOODS");
						grabMessage.setData(imageZome);
						((OnlineDealGoodsActivity) context).handler
								.sendMessage(grabMessage);

					}
				});
			}

			String startCity;
			// Trimmed names longer than 4 characters are cut to 3, e.g. start "ABCDE" becomes
			// "ABC." while the same arrival name below becomes "ABC" with no dot; names of 4 or
			// fewer characters are kept whole.
			if (this.list.get(position).get("sendCity").toString().trim()
					.length() > 4) {
				startCity = this.list.get(position).get("sendCity").toString()
						.trim().substring(0, 3)
						+ ".";
			} else {

				startCity = this.list.get(position).get("sendCity").toString()
						.trim();

			}

			String endCity;
			if (this.list.get(position).get("arrivalCity").toString().trim()
					.length() > 4) {
				endCity = this.list.get(position).get("arrivalCity").toString()
						.trim().substring(0, 3);
			} else {
				endCity = this.list.get(position).get("arrivalCity").toString()
						.trim();

			}
			hold.roads.setText(startCity + "--" + endCity);

			hold.goodsType.setText(this.list.get(position).get("goodsType")
					.toString());

			// Null, empty, "0" and "0.0" all show "--"; any other text gets the unit added, e.g.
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
			// When isentiregoods is "true" the volume block is hidden and goodsVical is not
			// updated, so it keeps older text behind the hidden layout.
			if (this.list.get(position).get("isentiregoods").toString()
					.equals("true")) {
				hold.onlineDealOrderLinearLayout.setVisibility(View.GONE);

			} else {
				hold.onlineDealOrderLinearLayout.setVisibility(View.VISIBLE);
				if (this.list.get(position).get("goodsVical") == null
						|| this.list.get(position).get("goodsVical").toString()
								.equals("")
						|| this.list.get(position).get("goodsVical")
								.toString().equals("0")
						|| this.list.get(position).get("goodsVical")
								.toString().equals("0.0")) {
					hold.goodsVical.setText("--");
				} else {

					hold.goodsVical.setText(this.list.get(position)
							.get("goodsVical").toString()
							+ " m³");

				}

			}

			hold.onlisteneronclick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Message contentOrderMessage = Message.obtain();
					contentOrderMessage.what = 80022;
					Bundle contentOrder = new Bundle();
					// Carries the position as a decimal string, e.g. "3", not the row's data.
					contentOrder.putString("position", position + "");
					contentOrderMessage.setData(contentOrder);
					((OnlineDealGoodsActivity) context).handler
							.sendMessage(contentOrderMessage);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			// Clears only when the holder is this view's own tag, so a failure before the tag was
			// set leaves the view alone; the picture is not reset.
			if (hold != null && convertView != null
					&& convertView.getTag() == hold) {
				hold.getGoodsTime.setText("");
				hold.sendPrice.setText("");
				hold.roads.setText("");
				hold.goodsType.setText("");
				hold.goodsWeight.setText("");
				hold.goodsVical.setText("");
				hold.goodsImage.setOnClickListener(null);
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
		LinearLayout onlineDealOrderLinearLayout;
		LinearLayout onlisteneronclick;
	}

}
