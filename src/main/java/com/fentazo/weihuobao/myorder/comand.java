/*
 * Dialog built from the cmomand layout, holding a text entry box, a text view, five star image
 * views and a submit and a close button. Callers read the entered text and show or hide the stars
 * through the public fields or their getters. They learn of clicks only through
 * setOnPositiveListener and setOnNegativeListener, because the two buttons are private and have no
 * other handler. All views are looked up once, at construction.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

public class comand extends Dialog {

	/**
	 * Bound to the sendAdviceBackClsButton view, not to a view named after the field.
	 */
	private Button differentPriceClsButton;
	/**
	 * Bound to sendAdviceBackSubmitButton; reachable only through setOnPositiveListener.
	 */
	private Button differentPriceSubmitButton;
	/**
	 * Public, so callers can reach it directly or through the getter; reassigning it does not
	 * change the view on screen.
	 */
	public EditText adviceCotent;
	public TextView dinacyView;
	public ImageView start1Insure;
	public ImageView start2Insure;
	public ImageView start3Insure;
	public ImageView start4Insure;
	public ImageView start5Insure;

	public comand(Context context) {
		super(context);
		setCustomDialog();
	}

	public comand(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.cmomand, null);
		differentPriceSubmitButton = (Button) mView
				.findViewById(R.id.sendAdviceBackSubmitButton);
		differentPriceClsButton = (Button) mView
				.findViewById(R.id.sendAdviceBackClsButton);
		adviceCotent = (EditText) mView.findViewById(R.id.adviceCotent);
		dinacyView = (TextView) mView.findViewById(R.id.dinacyView);

		// The five star fields map in order to the layout views start1Isure to start5Isure.
		start1Insure = (ImageView) mView.findViewById(R.id.start1Isure);
		start2Insure = (ImageView) mView.findViewById(R.id.start2Isure);
		start3Insure = (ImageView) mView.findViewById(R.id.start3Isure);
		start4Insure = (ImageView) mView.findViewById(R.id.start4Isure);
		start5Insure = (ImageView) mView.findViewById(R.id.start5Isure);
		// Called after every lookup, so the views are already set when a constructor returns.
		super.setContentView(mView);
	}
	
	public EditText getAdviceCotent() {
		return adviceCotent;
	}

	public TextView getDinacyView() {
		return dinacyView;
	}

	public ImageView getStart1Insure() {
		return start1Insure;
	}

	public ImageView getStart2Insure() {
		return start2Insure;
	}

	public ImageView getStart3Insure() {
		return start3Insure;
	}

	public ImageView getStart4Insure() {
		return start4Insure;
	}

	public ImageView getStart5Insure() {
		return start5Insure;
	}
	
	/**
	 * Replaces any earlier click listener on the submit button; the dialog does not close by
	 * itself.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		differentPriceSubmitButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		differentPriceClsButton.setOnClickListener(listener);
	}
}
