package com.fentazo.weihuobao.myorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentazo.weihuobao.R;

import java.util.List;
import java.util.Map;

/**
 * 报价列表适配器:每行显示报价人("userName")和报价("reportPrice")。
 */
public class ReprotPriceDialogDapter extends BaseAdapter {

	private List<Map<String, Object>> list;
	private Context context;

	public ReprotPriceDialogDapter(List<Map<String, Object>> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.reportpricedialogitem,
					parent, false);
			zujian = new Zujian();
			zujian.userName = (TextView) convertView.findViewById(R.id.reportUserName);
			zujian.reportPrice = (TextView) convertView.findViewById(R.id.reportPrice);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		zujian.userName.setText(valueOf(map.get("userName")));
		zujian.reportPrice.setText(valueOf(map.get("reportPrice")));
		return convertView;
	}

	private static String valueOf(Object value) {
		return value == null ? "" : value.toString();
	}

	private static final class Zujian {
		TextView userName;
		TextView reportPrice;
	}
}
