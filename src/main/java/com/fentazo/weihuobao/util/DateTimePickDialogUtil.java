package com.fentazo.weihuobao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.fentazo.weihuobao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择对话框:显示R.layout.common_datetime里的DatePicker,
 * 点"设置"后把选中的日期按yyyy-MM-dd写进输入框。
 */
public class DateTimePickDialogUtil {

	private final Activity activity;
	private final String initDateTime;

	/**
	 * @param activity     所在的界面
	 * @param initDateTime 初始日期,格式"yyyy年MM月dd日"(为空或格式不对时用今天)
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出日期选择框。输入框里已有yyyy-MM-dd的日期时从该日期开始选。
	 */
	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		View dateTimeLayout = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);

		Calendar calendar = initCalendar(inputDate);
		final AlertDialog ad = new AlertDialog.Builder(activity)
				.setTitle(titleOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)))
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						datePicker.clearFocus();
						Calendar picked = Calendar.getInstance();
						picked.clear();
						picked.set(datePicker.getYear(), datePicker.getMonth(),
								datePicker.getDayOfMonth());
						inputDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
								.format(picked.getTime()));
					}
				})
				.setNegativeButton("取消", null)
				.create();
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						ad.setTitle(titleOf(year, monthOfYear, dayOfMonth));
					}
				});
		ad.show();
		return ad;
	}

	// 初始日期:输入框里的yyyy-MM-dd,其次initDateTime的yyyy年MM月dd日,都没有用今天
	private Calendar initCalendar(EditText inputDate) {
		Calendar calendar = Calendar.getInstance();
		Date date = null;
		if (inputDate != null && inputDate.getText() != null) {
			date = parse(inputDate.getText().toString(), "yyyy-MM-dd");
		}
		if (date == null) {
			date = parse(initDateTime, "yyyy年MM月dd日");
		}
		if (date != null) {
			calendar.setTime(date);
		}
		return calendar;
	}

	private static Date parse(String text, String pattern) {
		if (text == null || text.trim().equals("")) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			return format.parse(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	private static String titleOf(int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, monthOfYear, dayOfMonth);
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(calendar.getTime());
	}
}
