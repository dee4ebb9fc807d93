/*
 * Binds a list of route records, each a map keyed by field name, to rows of the roadsaveitem
 * layout: start and end address, two car descriptions, and a button labelled by the record's
 * enabled state. Tapping the button posts the row's "id" on a new background thread, reads
 * "message" from the JSON reply and reports to the hosting RoadSaveActivity's handler with
 * what-code 200 for "SUCCESS", 404 for any other message, or 500 for any exception. The adapter
 * never changes the label itself; a fresh list arrives through refreshData. The context must be a
 * RoadSaveActivity whose application context is a LoginMessageData.
 */
package com.fentazo.weihuobao.roadsave;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoadSaveItemAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> list;
    /**
     * Shared holder field, overwritten on every getView call, so it is only meaningful within a
     * single call.
     */
    private ViewHolder hold;

    public RoadSaveItemAdapter(List<Map<String, Object>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the backing list by reference and redraws every visible row from it.
     */
    public void refreshData(List<Map<String, Object>> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        hold = null;
        // A new row inflates the layout once and caches its child views in a holder stored as the
        // view's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            hold = new ViewHolder();
            convertView = (View) LayoutInflater.from(context).inflate(R.layout.roadsaveitem, null);
            hold.roadSaveStart = (TextView) convertView.findViewById(R.id.roadSaveStart);
            hold.roadSaveEnd = (TextView) convertView.findViewById(R.id.roadSaveEnd);
            hold.roadSaveCarVitcal = (TextView) convertView.findViewById(R.id.roadSaveCarVitcal);
            hold.roadSaveCarType = (TextView) convertView.findViewById(R.id.roadSaveCarType);
            hold.roadOpenAndCloseButton = (Button) convertView.findViewById(R.id.roadOpenAndCloseButton);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // Each of these four keys must map to a non-null value, or toString throws a
        // NullPointerException while the row is drawn.
        hold.roadSaveStart.setText(list.get(position).get("setoffaddress").toString());
        hold.roadSaveEnd.setText(list.get(position).get("destaddress").toString());
        hold.roadSaveCarVitcal.setText(list.get(position).get("cartypedes").toString());
        hold.roadSaveCarType.setText(list.get(position).get("carmodeldes").toString());
        // Compared as text, so a Boolean true or the string "true" selects the enabled label,
        // while any other value, such as "1", selects the disabled one.
        if (list.get(position).get("isenable").toString().equals("true")){
            hold.roadOpenAndCloseButton.setText("已开启");
        }else{
            hold.roadOpenAndCloseButton.setText("已关闭");
        }

        // The listener is set again on every bind so that a recycled button captures the position
        // of the row it now shows.
        hold.roadOpenAndCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Runnable runnable = new Runnable() {
                    String backStr = "";

                    @Override
                    public void run() {
                        try {
                            Map<String, String> subMit = new HashMap<String, String>();
                            // The id is read on the worker thread at click time, from whichever
                            // list the adapter holds by then.
                            subMit.put("id", list.get(position).get("id").toString());
                            backStr = SubmitData.submitDataByDoPost(subMit, "app/myRouteLineAPP!openAndClose.action", ((LoginMessageData) context.getApplicationContext()).getSessionId());
                            JSONObject jArray = new JSONObject(backStr);
                            String getBackStatus = jArray.getString("message");
                            // The message is trimmed first, so " SUCCESS " also counts as success
                            // and gives what = 200.
                            if (getBackStatus.trim().equals("SUCCESS")) {
                                Message message = new Message();
                                message.what = 200;
                                ((RoadSaveActivity) context).handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 404;
                                ((RoadSaveActivity) context).handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            // Network errors, a reply that is not JSON, or a reply without
                            // "message" all end here as what = 500.
                            Message message = new Message();
                            message.what = 500;
                            ((RoadSaveActivity) context).handler.sendMessage(message);
                        }

                    }
                };
                // The request runs off the UI thread, and its result reaches the UI only through
                // the activity's handler.
                Thread openCloseThread = new Thread(runnable);
                openCloseThread.start();
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView roadSaveStart;
        TextView roadSaveEnd;
        TextView roadSaveCarVitcal;
        TextView roadSaveCarType;
        Button roadOpenAndCloseButton;
    }
}
