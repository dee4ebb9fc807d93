/*
 * Dialog whose content is the timerdialog layout, exposing its one TextView so callers can write
 * timer text into it while the dialog shows.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

public class TotimerDialog extends Dialog {
	private TextView timer;

	public TotimerDialog(Context context) {
		super(context);
		setCustomDialog();
	}

	public TotimerDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
	}

	public TextView getTimer() {
		return timer;
	}

	/**
	 * Only swaps the stored reference; the dialog keeps showing the view found in setCustomDialog.
	 */
	public void setTimer(TextView timer) {
		this.timer = timer;
	}

	/**
	 * The inflated layout is searched for the timer view here and set as the dialog content.
	 */
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.timerdialog, null);
		timer = (TextView) mView.findViewById(R.id.totimerTextView);
		super.setContentView(mView);
	}

}
