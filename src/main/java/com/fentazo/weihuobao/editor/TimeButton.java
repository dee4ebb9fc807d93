package com.fentazo.weihuobao.editor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentazo.weihuobao.util.SubmitParamsCheck;

/**
 * 获取验证码的倒计时按钮。
 * 点击时先检查setValueFlag给的电话号码输入框:号码不正确就向setHandler给的handler发送120,不计时;
 * 号码正确就执行调用者setOnClickListener设置的监听,并开始倒计时:
 * 每秒显示"剩余秒数+textAfter"且不可点击,结束后恢复textBefore并可以点击。
 */
public class TimeButton extends Button implements View.OnClickListener {

	/** 电话号码不正确时发给handler的消息 */
	private static final int WRONG_TELEPHONE = 120;

	private long lenght = 60 * 1000;
	private String textAfter = "秒后重新获取";
	private String textBefore = "获取验证码";
	private Handler handler;
	private EditText valueFlag;
	private View.OnClickListener mOnClickListener;

	private final Handler timeHandler = new Handler(Looper.getMainLooper());
	private long endTime = 0;
	private boolean counting = false;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			updateTime();
		}
	};

	public TimeButton(Context context) {
		super(context);
		super.setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnClickListener(this);
	}

	/**
	 * 初始化计时器:界面创建时按钮处于可点击的初始状态
	 * (界面重建时未结束的倒计时由控件状态保存恢复,见onRestoreInstanceState)
	 */
	public void onCreate(Bundle bundle) {
		timeHandler.removeCallbacks(tick);
		counting = false;
		endTime = 0;
		setText(textBefore);
		setEnabled(true);
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		if (counting) {
			updateText();
		}
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		if (!counting) {
			setText(textBefore);
		}
		return this;
	}

	/**
	 * 倒计时长度(毫秒)
	 */
	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	public TimeButton setHandler(Handler handler) {
		this.handler = handler;
		return this;
	}

	/**
	 * 需要检查电话号码的输入框
	 */
	public TimeButton setValueFlag(EditText valueFlag) {
		this.valueFlag = valueFlag;
		return this;
	}

	/**
	 * 调用者的监听保存起来,在号码检查通过后由onClick调用
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		if (l == this) {
			super.setOnClickListener(l);
		} else {
			this.mOnClickListener = l;
		}
	}

	@Override
	public void onClick(View v) {
		if (counting) {
			return;
		}
		if (valueFlag != null) {
			String telephone = valueFlag.getText() == null ? "" : valueFlag.getText().toString();
			if (!SubmitParamsCheck.IsTelephone(telephone)) {
				if (handler != null) {
					handler.sendEmptyMessage(WRONG_TELEPHONE);
				}
				return;
			}
		}
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
		startCount(SystemClock.elapsedRealtime() + lenght);
	}

	private void startCount(long end) {
		endTime = end;
		counting = true;
		setEnabled(false);
		timeHandler.removeCallbacks(tick);
		updateTime();
	}

	private void updateTime() {
		long left = endTime - SystemClock.elapsedRealtime();
		if (left <= 0) {
			stopCount();
			return;
		}
		updateText();
		// 下一次在剩余时间跨过整秒时更新
		long delay = left % 1000;
		timeHandler.postDelayed(tick, delay == 0 ? 1000 : delay);
	}

	private void updateText() {
		long left = endTime - SystemClock.elapsedRealtime();
		long seconds = (left + 999) / 1000;
		setText(seconds + textAfter);
	}

	private void stopCount() {
		timeHandler.removeCallbacks(tick);
		counting = false;
		setText(textBefore);
		setEnabled(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (counting) {
			timeHandler.removeCallbacks(tick);
			updateTime();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 界面销毁时停止计时
		timeHandler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	// 界面重建(如旋转屏幕)时保存剩余时间
	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("superState", super.onSaveInstanceState());
		if (counting) {
			bundle.putLong("left", endTime - SystemClock.elapsedRealtime());
		}
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			super.onRestoreInstanceState(bundle.getParcelable("superState"));
			long left = bundle.getLong("left", 0);
			if (left > 0) {
				startCount(SystemClock.elapsedRealtime() + left);
			}
		} else {
			super.onRestoreInstanceState(state);
		}
	}
}
