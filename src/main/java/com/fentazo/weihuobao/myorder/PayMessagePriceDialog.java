/*
 * Dialog that builds its content from the paypricemessage layout when it is constructed, and keeps
 * references to two text views and two buttons from that layout. Callers fill the texts through
 * the getters and react to the buttons through setOnPositiveListener and setOnNegativeListener.
 * Neither button has any behaviour of its own here, so closing the dialog is left to the
 * listeners. The setters only swap the stored reference. They do not change what the dialog
 * displays, and a listener set afterwards goes to the newly stored button.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

public class PayMessagePriceDialog extends Dialog {

	private TextView payMessageTextViewCenter;
	private TextView payMessageIco;
	private Button payMessageClsButton;
	private Button payMessageSubmitButton;
	
	public PayMessagePriceDialog(Context context) {
		super(context);
		setCustomDialog();
	}
	
	public PayMessagePriceDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
	}

	private void setCustomDialog() {
		// The layout is inflated with no parent, and its root becomes the whole window content
		// through setContentView below.
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.paypricemessage, null);
		payMessageTextViewCenter = (TextView) mView.findViewById(R.id.payMessageTextViewCenter);
		payMessageIco = (TextView) mView.findViewById(R.id.payMessageIco);
		payMessageClsButton = (Button) mView.findViewById(R.id.payMessageClsButton);
		payMessageSubmitButton = (Button) mView.findViewById(R.id.payMessageSubmitButton);
		super.setContentView(mView);
	}

	/**
	 * Attaches to the button found by payMessageSubmitButton in the layout, replacing any listener
	 * set before.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		payMessageSubmitButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		payMessageClsButton.setOnClickListener(listener);
	}

	public TextView getPayMessageTextViewCenter() {
		return payMessageTextViewCenter;
	}

	/**
	 * Replaces only the field; the view shown in the dialog stays the one found at construction.
	 */
	public void setPayMessageTextViewCenter(TextView payMessageTextViewCenter) {
		this.payMessageTextViewCenter = payMessageTextViewCenter;
	}

	public TextView getPayMessageIco() {
		return payMessageIco;
	}

	public void setPayMessageIco(TextView payMessageIco) {
		this.payMessageIco = payMessageIco;
	}

	public Button getPayMessageClsButton() {
		return payMessageClsButton;
	}

	public void setPayMessageClsButton(Button payMessageClsButton) {
		this.payMessageClsButton = payMessageClsButton;
	}

	public Button getPayMessageSubmitButton() {
		return payMessageSubmitButton;
	}

	public void setPayMessageSubmitButton(Button payMessageSubmitButton) {
		this.payMessageSubmitButton = payMessageSubmitButton;
	}
	
	

}
