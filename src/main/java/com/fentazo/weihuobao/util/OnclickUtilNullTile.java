/*
 * Click listener that does nothing when its view is clicked.
 */
package com.fentazo.weihuobao.util;

import android.view.View;

/**
 * 
 * @description 用于判断一些不需要点击事件的控件
 * 
 */
public class OnclickUtilNullTile implements View.OnClickListener{

	@Override
	public void onClick(View arg0) {
		
	}

}
