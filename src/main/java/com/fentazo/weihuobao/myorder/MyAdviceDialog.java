/*
 * Gathers written feedback and a rating in a dialog. Each constructor inflates the
 * myadvicebackdialog layout, caches two buttons, a text input, a text view and a RatingBar, and
 * sets the layout as content. The views are public fields and also have getters, so callers can
 * read the text and rating either way. Callers provide submit and cancel handling through the two
 * listener setters.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

public class MyAdviceDialog extends Dialog {
	
	public Button sendAdviceBackSubmitButton,sendAdviceBackClsButton;
	public EditText adviceCotent;
	public TextView dinacyView;
	public android.widget.RatingBar ratingBar;
	
	public MyAdviceDialog(Context context) {
		super(context);
		//初始化
		setCustomDialog();
	}
	
	public MyAdviceDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
		
	}
	

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.myadvicebackdialog, null);
		this.sendAdviceBackSubmitButton=(Button)mView.findViewById(R.id.sendAdviceBackSubmitButton);
		this.sendAdviceBackClsButton=(Button)mView.findViewById(R.id.sendAdviceBackClsButton);
		this.adviceCotent=(EditText)mView.findViewById(R.id.adviceCotent);
		this.dinacyView=(TextView)mView.findViewById(R.id.dinacyView);
		this.ratingBar=(android.widget.RatingBar)mView.findViewById(R.id.ratingBar);
		super.setContentView(mView);
	}

	/**
	 * 确定键监听器
	 * 
	 * @param listener
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		  // Replaces any earlier listener on the submit button; no dismiss happens unless the
		  // listener does it.
		  sendAdviceBackSubmitButton.setOnClickListener(listener);

	}

	/**
	 * 取消键监听器
	 * 
	 * @param listener
	 */
	public void setOnNegativeListener(View.OnClickListener listener) {
		sendAdviceBackClsButton.setOnClickListener(listener);

	}

	public EditText getAdviceCotent() {
		return adviceCotent;
	}

	/**
	 * The setters only reassign fields; the inflated views remain what the dialog displays.
	 */
	public void setAdviceCotent(EditText adviceCotent) {
		this.adviceCotent = adviceCotent;
	}

	public TextView getDinacyView() {
		return dinacyView;
	}

	public void setDinacyView(TextView dinacyView) {
		this.dinacyView = dinacyView;
	}

	public RatingBar getRatingBar() {
		return ratingBar;
	}

	public void setRatingBar(RatingBar ratingBar) {
		this.ratingBar = ratingBar;
	}
	
}
