/*
 * Builds a dialog listing one clickable TextView per name inside a WordWrapView; tapping an entry
 * copies its text into the target TextView, puts its code into the target's tag, then closes the
 * dialog. The entries are built once, in the constructor, so the choices must come through the
 * six-argument constructor, and the two-argument one gives a dialog with no entries. Names and
 * codes are paired by index, so listCode needs at least as many items as listName.
 */
package com.fentazo.weihuobao.sendgoods;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.editor.WordWrapView;

import java.util.List;

public class MyCarTypeDialog extends Dialog implements View.OnClickListener {
    private View mView;
    private Context context;
    private WordWrapView scrollCartype;
    /**
     * Read only inside setCustomDialog, which runs from the constructors; an empty value keeps
     * whatever title the layout already has.
     */
    private String myCartypeTitle = "";
    private List<String> listCode;
    private List<String> listName;
    private TextView targetveiw;
    private int viewLineCounts;
    public String getMyCartypeTitle() {
        return myCartypeTitle;
    }

    public void setMyCartypeTitle(String myCartypeTitle) {
        this.myCartypeTitle = myCartypeTitle;
    }

    public MyCarTypeDialog(Context context,int theme,TextView targetveiw,List<String> listCode,List<String> listName,int viewLineCounts) {
        super(context, theme);
        this.context = context;
        this.targetveiw=targetveiw;
        this.listCode=listCode;
        this.listName=listName;
        this.viewLineCounts=viewLineCounts;
        setCustomDialog();
    }

    public MyCarTypeDialog(Context context,TextView targetveiw) {
        super(context);
        this.context = context;
        this.targetveiw=targetveiw;
        setCustomDialog();
    }


    private void setCustomDialog() {
        mView = LayoutInflater.from(getContext()).inflate(
                R.layout.mycartypedialog, null);
        scrollCartype=(WordWrapView)mView.findViewById(R.id.scrollCartype);
        if(!myCartypeTitle.equals("")){
            TextView title=(TextView)mView.findViewById(R.id.myCartypeTitle);
            title.setText(myCartypeTitle);
        }
       int viewLinesCount= viewLineCounts;
        // A null listName skips the loop and leaves the list of choices empty.
        for(int i=0;listName!=null&&i<listName.size();i++){
            TextView tv=new TextView(context);
            tv.setTextSize(15);
            tv.setOnClickListener(this);
            // The code travels in the tag, so onClick can hand it on without looking anything up.
            tv.setTag(listCode.get(i));
            tv.setText(listName.get(i));
           scrollCartype.addView(tv);
        }

        super.setContentView(mView);
    }

    /**
     * Every entry shares this listener, so v is always one of the TextViews added in
     * setCustomDialog.
     */
    @Override
    public void onClick(View v) {
        targetveiw.setText(((TextView)v).getText().toString());
        targetveiw.setTag(v.getTag());
        this.dismiss();
    }
}
