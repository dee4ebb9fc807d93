/*
 * Collects a driver's price entry in a dialog. Each constructor inflates the
 * drivalreportpricedialog layout, caches its two inputs, two buttons and three text labels, then
 * sets that layout as content. Callers read the inputs and fill the labels through the getters.
 * They supply submit and cancel behaviour through the two listener setters, since the dialog
 * attaches no click handling of its own.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

public class DrivalReportPriceDialog extends Dialog {
	private EditText reportPriceEidtText,reportPriceEidtTextTime;
	private Button reportPriceSubmitButton,reportPriceClsButton;
	private TextView reportTile,reportTable,indexwei;
	public TextView getIndexwei() {
		return indexwei;
	}

	public EditText getReportPriceEidtTextTime() {
		return reportPriceEidtTextTime;
	}
	public TextView getReportTile() {
		return reportTile;
	}
	public TextView getReportTable() {
		return reportTable;
	}


	public DrivalReportPriceDialog(Context context) {
		super(context);
		//初始化
		setCustomDialog();
	}
	
	public DrivalReportPriceDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
		
	}
	

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.drivalreportpricedialog, null);
		reportPriceEidtText=(EditText)mView.findViewById(R.id.reportPriceEidtText);
		reportPriceEidtTextTime=(EditText)mView.findViewById(R.id.reportPriceEidtTextTime);
		reportPriceSubmitButton=(Button)mView.findViewById(R.id.reportPriceSubmitButton);
		reportPriceClsButton=(Button)mView.findViewById(R.id.reportPriceClsButton);
		this.reportTile=(TextView)mView.findViewById(R.id.reportTile);
		this.reportTable=(TextView)mView.findViewById(R.id.reportTable);
		this.indexwei=(TextView)mView.findViewById(R.id.indexwei);
		super.setContentView(mView);
	}

	/**
	 * 确定键监听器
	 * 
	 * @param listener
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		// Replaces any earlier listener on the submit button; nothing here dismisses the dialog,
		// so the listener has to do that.
		reportPriceSubmitButton.setOnClickListener(listener);

	}

	/**
	 * 取消键监听器
	 * 
	 * @param listener
	 */
	public void setOnNegativeListener(View.OnClickListener listener) {
		reportPriceClsButton.setOnClickListener(listener);

	}

	
	
	public EditText getReportPriceEidtText() {
		return reportPriceEidtText;
	}

	/**
	 * Only swaps the field; the inflated input stays on screen, so later reads come from the
	 * replacement, not from the visible box.
	 */
	public void setReportPriceEidtText(EditText reportPriceEidtText) {
		this.reportPriceEidtText = reportPriceEidtText;
	}

}
