/*
 * Shows a list inside a dialog. Each constructor inflates the commoninfodialog layout, keeps its
 * ListView and sets the layout as content, so callers can attach an adapter through the public
 * field or getter once construction is done.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.fentazo.weihuobao.R;

public class CommentInfoDialog extends Dialog {
	
	public ListView commonInfoListview;

	public CommentInfoDialog(Context context) {
		super(context);
		//初始化
		setCustomDialog();
	}
	
	public CommentInfoDialog(Context context, int theme) {
		super(context, theme);
		setCustomDialog();
		
	}
	

	public ListView getCommonInfoListview() {
		return commonInfoListview;
	}

	/**
	 * Only reassigns the field; the list the dialog already shows stays in place.
	 */
	public void setCommonInfoListview(ListView commonInfoListview) {
		this.commonInfoListview = commonInfoListview;
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.commoninfodialog, null);
		  commonInfoListview=(ListView)mView.findViewById(R.id.comoninfoListView);
		super.setContentView(mView);
	}
	

	

}
