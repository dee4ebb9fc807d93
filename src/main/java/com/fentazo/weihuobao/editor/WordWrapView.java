package com.fentazo.weihuobao.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局:子控件(省份、城市、车型等文字)从左到右排列,一行放不下就换到下一行。
 */
public class WordWrapView extends ViewGroup {

	// 子控件之间的水平、垂直间距(dp)
	private static final int SPACING_HOR = 10;
	private static final int SPACING_VER = 8;
	// 布局左右边距(dp)
	private static final int SIDE_MARGIN = 10;

	private int spacingHor;
	private int spacingVer;
	private int sideMargin;

	public WordWrapView(Context context) {
		super(context);
		init(context);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		spacingHor = (int) (SPACING_HOR * density + 0.5f);
		spacingVer = (int) (SPACING_VER * density + 0.5f);
		sideMargin = (int) (SIDE_MARGIN * density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		boolean unlimited = widthMode == MeasureSpec.UNSPECIFIED;
		int contentWidth = widthSize - getPaddingLeft() - getPaddingRight() - 2 * sideMargin;

		int childWidthSpec = unlimited || contentWidth <= 0
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int lineWidth = 0;
		int lineHeight = 0;
		int totalHeight = 0;
		int maxLineWidth = 0;
		boolean first = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(childWidthSpec, childHeightSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (!first && !unlimited && lineWidth + spacingHor + w > contentWidth) {
				// 换行
				maxLineWidth = Math.max(maxLineWidth, lineWidth);
				totalHeight += lineHeight + spacingVer;
				lineWidth = w;
				lineHeight = h;
			} else {
				lineWidth += first ? w : spacingHor + w;
				lineHeight = Math.max(lineHeight, h);
			}
			first = false;
		}
		if (!first) {
			maxLineWidth = Math.max(maxLineWidth, lineWidth);
			totalHeight += lineHeight;
		}

		int wantedWidth = maxLineWidth + getPaddingLeft() + getPaddingRight() + 2 * sideMargin;
		int wantedHeight = totalHeight + getPaddingTop() + getPaddingBottom();
		if (!first) {
			wantedHeight += 2 * spacingVer;
		}
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft() + sideMargin;
		int right = (r - l) - getPaddingRight() - sideMargin;
		int x = left;
		int y = getPaddingTop() + spacingVer;
		int lineHeight = 0;
		boolean first = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (!first && x + w > right) {
				// 换行
				x = left;
				y += lineHeight + spacingVer;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacingHor;
			lineHeight = Math.max(lineHeight, h);
			first = false;
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
