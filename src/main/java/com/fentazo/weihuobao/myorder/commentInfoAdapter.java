/*
 * Adapter that turns a list of maps into rows of the commentinfoitem layout, one row per map,
 * showing comment text, user name, time, a star rating and a round picture. Each new row caches
 * its child views in a Zujian holder stored as the row's tag, so recycled rows skip the lookups.
 * The picture is fetched by AsyncImageLoader: the image view gets a tag of URL plus a timestamp,
 * and the myCallBack given to the loader carries the same timestamp. When the image arrives, the
 * callback searches the ListView for that tag and sets the drawable only if a view still holds it.
 * Any exception while filling a row is printed and the row is returned as far as it got.
 */
package com.fentazo.weihuobao.myorder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.CircularImage;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class commentInfoAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so getCount and getView always see the caller's current list.
	 */
	private List<Map<String, Object>> list;
	private Context context;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Searched by the callbacks to find the image view whose tag matches a finished load.
	 */
	private ListView listView;

	public commentInfoAdapter(List<Map<String, Object>> list, Context context,
			ListView listView) {
		this.list = list;
		this.context = context;
		asyncImageLoader = new AsyncImageLoader();
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View changeView, ViewGroup parent) {
		Zujian zujian = null;
		try {
			// Only a row without a recycled view is inflated and gets a new holder; a recycled row
			// reuses the holder in its tag.
			if (changeView == null) {
				zujian = new Zujian();
				changeView = LayoutInflater.from(context).inflate(
						R.layout.commentinfoitem, null);
				zujian.comment = (TextView) changeView
						.findViewById(R.id.commentInfo);
				zujian.start1 = (ImageView) changeView
						.findViewById(R.id.start1);
				zujian.start2 = (ImageView) changeView
						.findViewById(R.id.start2);
				zujian.start3 = (ImageView) changeView
						.findViewById(R.id.start3);
				zujian.start4 = (ImageView) changeView
						.findViewById(R.id.start4);
				zujian.start5 = (ImageView) changeView
						.findViewById(R.id.start5);
				zujian.userName = (TextView) changeView
						.findViewById(R.id.commentUserName);
				zujian.dataTime = (TextView) changeView
						.findViewById(R.id.commentDateTime);
				zujian.contentImage = (CircularImage) changeView
						.findViewById(R.id.contentImage);
				changeView.setTag(zujian);
			} else {
				zujian = (Zujian) changeView.getTag();
			}
			// A missing or empty contentImage value takes the else branch, which shows the
			// placeholder and needs no request.
			if (list.get(position).get("contentImage") != null
					&& !list.get(position).get("contentImage").toString()
							.equals("")) {
				try {
					String imageUrl = StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="
							+ list.get(position).get("contentImage");
					// 每次异步加载图片的时候ISKEY都要改变，这样不同的图片加载回调的时候在监听里面才能用Tag取到对应的控件《图片》
					Date date = new Date();
					// Example: with id 42 and a load started at millisecond T, the tag becomes the
					// URL ending in "?id=42" followed by T. The callback holds T as text and
					// rebuilds the same string from the URL it gets back, so if the row is rebound
					// before the image arrives, its tag has changed and the late image is dropped.
					zujian.contentImage.setTag(imageUrl + date.getTime());
					Drawable cacheImage = asyncImageLoader.loadDrawable(
							imageUrl,
							new myCallBack(date.getTime() + "", listView));
					// A null result is shown as the placeholder until the callback, if any, fills
					// in the loaded picture.
					if (cacheImage == null) {
						zujian.contentImage
								.setImageResource(R.drawable.persontop);
					} else {
						zujian.contentImage.setImageDrawable(cacheImage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A fixed tag replaces any pending URL tag, so a load started for this recycled
				// view earlier no longer matches it.
				zujian.contentImage.setTag("not imagepic");
				zujian.contentImage.setImageResource(R.drawable.persontop);
			}

			// A null comment throws here, and the outer catch then skips the stars, name and time
			// for this row.
			if (!list.get(position).get("comment").toString().equals("")) {
				zujian.comment.setText(list.get(position).get("comment")
						.toString().trim());
			} else {
				zujian.comment.setText("");
			}
			// Stars 2 to 5 are hidden first because a recycled row keeps its old visibility;
			// start1 is made visible in every branch.
			zujian.start2.setVisibility(View.GONE);
			zujian.start3.setVisibility(View.GONE);
			zujian.start4.setVisibility(View.GONE);
			zujian.start5.setVisibility(View.GONE);
			// Example: "3" shows stars 1 to 3, and both "0" and "1" show one star. Any value not
			// in "0" to "4", such as "5", "7" or "2.5", falls to the last branch and shows all
			// five.
			if (list.get(position).get("RatingBar").toString().trim()
					.equals("0")) {
				zujian.start1.setVisibility(View.VISIBLE);
			} else if (list.get(position).get("RatingBar").toString().trim()
					.equals("1")) {
				zujian.start1.setVisibility(View.VISIBLE);
			} else if (list.get(position).get("RatingBar").toString().trim()
					.equals("2")) {
				zujian.start1.setVisibility(View.VISIBLE);
				zujian.start2.setVisibility(View.VISIBLE);
			} else if (list.get(position).get("RatingBar").toString().trim()
					.equals("3")) {
				zujian.start1.setVisibility(View.VISIBLE);
				zujian.start2.setVisibility(View.VISIBLE);
				zujian.start3.setVisibility(View.VISIBLE);
			} else if (list.get(position).get("RatingBar").toString().trim()
					.equals("4")) {
				zujian.start1.setVisibility(View.VISIBLE);
				zujian.start2.setVisibility(View.VISIBLE);
				zujian.start3.setVisibility(View.VISIBLE);
				zujian.start4.setVisibility(View.VISIBLE);
			} else {
				zujian.start1.setVisibility(View.VISIBLE);
				zujian.start2.setVisibility(View.VISIBLE);
				zujian.start3.setVisibility(View.VISIBLE);
				zujian.start4.setVisibility(View.VISIBLE);
				zujian.start5.setVisibility(View.VISIBLE);
			}
			// toString on a missing userName or dataTime throws and is caught below, leaving the
			// earlier fields of the row filled.
			zujian.userName.setText(list.get(position).get("userName")
					.toString());
			zujian.dataTime.setText(list.get(position).get("dataTime")
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changeView;
	}

	/**
	 * Row holder: the child views of one inflated row, stored as that row's tag.
	 */
	public final class Zujian {
		public TextView comment;
		public ImageView start1;
		public ImageView start2;
		public ImageView start3;
		public ImageView start4;
		public ImageView start5;
		public TextView userName;
		public TextView dataTime;
		public CircularImage contentImage;
	}
	 
	/**
	 * Carries the timestamp text of one load so the finished image can be matched to the view
	 * tagged for it.
	 */
	class myCallBack implements AsyncImageLoader.ImageCallback {
		private String tag = "";
		private ListView listview;

		public myCallBack(String Tag, ListView listView) {
			this.tag = Tag;
			this.listview = listView;
		}

		@Override
		public void imageLoaded(Drawable imageDrawable, String imageUrl) {
			// findViewWithTag compares tags with equals and searches only rows currently in the
			// ListView, so a scrolled-away or rebound row yields null and the image is not set.
			ImageView imageView = (ImageView) listview.findViewWithTag(imageUrl + tag);
			if (imageView != null) {
				imageView.setImageDrawable(imageDrawable);
			}
		}

	}
}
