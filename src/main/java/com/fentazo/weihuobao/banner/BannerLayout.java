package com.fentazo.weihuobao.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentazo.weihuobao.R;

/**
 * 首页广告轮播:几张广告图放在ViewPager里,底部有圆点指示当前页。
 * startScroll()后每隔INTERVAL毫秒自动翻到下一张(最后一张之后回到第一张),stopScroll()停止;
 * 手指按住时暂停自动翻页。
 */
public class BannerLayout extends FrameLayout {

	// 自动翻页间隔
	private static final long INTERVAL = 3000;

	// 广告图片
	private static final int[] BANNERS = { R.drawable.banner1, R.drawable.banner2,
			R.drawable.banner3 };

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean scrolling = false;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (!scrolling) {
				return;
			}
			int count = BANNERS.length;
			if (count > 1) {
				int next = (viewPager.getCurrentItem() + 1) % count;
				// 回到第一张时直接跳过去,不倒着滑过所有图片
				viewPager.setCurrentItem(next, next != 0);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public BannerLayout(Context context) {
		super(context);
		init(context);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new BannerAdapter());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// 底部圆点
		float density = getResources().getDisplayMetrics().density;
		int dot = (int) (8 * density + 0.5f);
		int margin = (int) (4 * density + 0.5f);
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(Gravity.CENTER);
		for (int i = 0; i < BANNERS.length; i++) {
			View point = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
			lp.setMargins(margin, margin, margin, margin);
			indicatorLayout.addView(point, lp);
		}
		LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		indicatorParams.bottomMargin = margin;
		addView(indicatorLayout, indicatorParams);
		if (BANNERS.length < 2) {
			indicatorLayout.setVisibility(View.GONE);
		}

		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}
		});
		updateIndicator(0);
	}

	/**
	 * 开始自动翻页
	 */
	public void startScroll() {
		if (scrolling) {
			return;
		}
		scrolling = true;
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, INTERVAL);
	}

	/**
	 * 停止自动翻页
	 */
	public void stopScroll() {
		scrolling = false;
		handler.removeCallbacks(nextPage);
	}

	/**
	 * 是否正在自动翻页
	 */
	public boolean isScrolling() {
		return scrolling;
	}

	// 手指按住时暂停,松开后重新计时
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			handler.removeCallbacks(nextPage);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				handler.removeCallbacks(nextPage);
				handler.postDelayed(nextPage, INTERVAL);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrolling) {
			handler.removeCallbacks(nextPage);
			handler.postDelayed(nextPage, INTERVAL);
		}
	}

	private void updateIndicator(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(i == position ? Color.WHITE : Color.parseColor("#80ffffff"));
			indicatorLayout.getChildAt(i).setBackgroundDrawable(circle);
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return BANNERS.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(BANNERS[position]);
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
