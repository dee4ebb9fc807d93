/*
 * Dialog whose content is the reportpricedialog layout, exposing the ListView found in it both as
 * a public field and through a getter. Callers fill the list by giving that view an adapter.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.fentazo.weihuobao.R;

public class ReportPriceDialog extends Dialog {

	/**
	 * Public as well as reachable by getter; reassigning it does not change the list shown in the
	 * dialog.
	 */
	public ListView reportPriceListview;

	public ReportPriceDialog(Context context) {
		super(context);
		setCustomDialog();
	}
	
	public ReportPriceDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
	}

	public ListView getReportPriceListview() {
		return reportPriceListview;
	}

	public void setReportPriceListview(ListView reportPriceListview) {
		this.reportPriceListview = reportPriceListview;
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.reportpricedialog, null);
		// Found at construction, so the getter returns a non-null view only if the layout holds
		// reportPriceListView.
		reportPriceListview = (ListView) mView.findViewById(R.id.reportPriceListView);
		super.setContentView(mView);
	}
}
