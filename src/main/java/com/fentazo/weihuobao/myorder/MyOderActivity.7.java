/*
 * Shows the user's orders in a pull-to-refresh list whose pages come from a server. A pull-down
 * refresh resets the stored last page and starts a worker thread (runb) that POSTs the search
 * parameters to statusThread. The worker posts the reply text to the activity's handler under code
 * 200330, or under 404 on failure. geListMap turns such a reply, a JSON array of orders, into one
 * flat map per order and writes the paging totals into LoginMessageData. The refresh task, the
 * worker thread and the parser share searchParams, refreshFlag and the LoginMessageData paging
 * state.
 */
package com.fentazo.weihuobao.myorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOderActivity extends BaseAppActivity implements RefreshListView.IOnRefreshListener, RefreshListView.IOnLoadMoreListener {
    /**
     * Holds the paging state: a refresh resets its last page to 0, and geListMap writes total
     * pages, current page, page size and row count into it.
     */
    private LoginMessageData LoginMessageData;
    /**
     * URL path that every runb request is posted to.
     */
    public String statusThread;
    /**
     * Search filters sent with a refresh. When it is non-empty, the refresh overwrites "page" with
     * "1". runb adds "sub" to this same map, so both keys stay in it for later requests.
     */
    public Map<String, String> searchParams = new HashMap<String, String>();
    /**
     * The back key dismisses this dialog and sets it to null, so it does not outlive the activity.
     */
    private ProgressDialog mLoadingDialog = null;
    public RefreshListView listView;
    private LoadMoreDataAsynTask mLoadMoreAsynTask;
    private RefreshDataAsynTask mRefreshAsynTask;
    /**
     * Guards against repeated refreshes: 0 lets a refresh start a request and 1 blocks it. Nothing
     * in this class sets it back to 0.
     */
    private int refreshFlag = 0;

    /**
     * Back leaves this screen by opening MainIndexActivity and finishing. The method returns false
     * for every key, so it never reports a key event as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog is dismissed before finish so its window is not left attached to a
            // finished activity.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
            Intent intent = new Intent();
            intent.setClass(MyOderActivity.this, MainIndexActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

    /**
     * Called by RefreshListView on load-more. A new task is built each time because an AsyncTask
     * instance can be executed only once.
     */
    @Override
    public void OnLoadMore() {
        mLoadMoreAsynTask = new LoadMoreDataAsynTask();
        mLoadMoreAsynTask.execute();
    }

    /**
     * Called by RefreshListView on pull-down. A new task is created per refresh for the same
     * one-execution rule.
     */
    @Override
    public void OnRefresh() {
        mRefreshAsynTask = new RefreshDataAsynTask();
        mRefreshAsynTask.execute();
    }

    /**
     * Starts the page-1 request off the UI thread. The server reply reaches the activity later
     * through handler, not through this task's result.
     */
    class RefreshDataAsynTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // Only a refresh that finds refreshFlag not equal to 1 sends a request. Setting the
            // last page to 0 makes paging start over.
            if (refreshFlag != 1) {
                LoginMessageData.setLastPage(0);
                refreshFlag = 1;
                Thread threadqw;
                // With filters present, page is forced to "1" in the shared map. With no filters,
                // runb builds its own map holding page=1, so page 1 is requested either way.
                if (searchParams != null && searchParams.size() > 0) {
                    searchParams.put("page", "1");
                    threadqw = new Thread(new runb(statusThread, searchParams, 200330, handler));
                } else {
                    threadqw = new Thread(new runb(statusThread, null, 200330, handler));
                }
                // The thread is started but not joined, so doInBackground returns at once.
                threadqw.start();
            }
            return null;
        }


        /**
         * This runs as soon as the thread has been launched, so the list's refresh indicator stops
         * before the server reply arrives.
         */
        @Override
        protected void onPostExecute(Void result) {
            listView.onRefreshComplete();
        }

    }

    class LoadMoreDataAsynTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

        }

    }


    /**
     * Parses a JSON array of orders into a new list with one map per order and never returns null.
     * org.json's get throws JSONException for a missing key, which ends the loop; the orders added
     * up to that point are kept. For a null or "" input, the list is empty, pages and rows are set
     * to 0, current page is set to 1, and page size keeps its previous value.
     */
    public List<Map<String, Object>> geListMap(String str) {
        // Writes the raw reply to standard output.
        System.out.println(str);
        int countPages = 0;
        int currentPage = 0;
        int pageSize = 0;
        int countCloums = 0;
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        if (str != null && !str.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // Every value is stored in string form. A JSON null becomes the text "null",
                    // because that is what JSONObject.NULL.toString() returns.
                    map.put("id", jsonObj.get("id").toString());
                    map.put("odernumber", jsonObj.get("odernumber").toString());
                    map.put("setoffaddress", jsonObj.get("setoffaddress").toString());
                    map.put("setoffprivace", jsonObj.get("setoffprivace").toString());
                    map.put("setoffcountry", jsonObj.get("setoffcountry").toString());
                    map.put("setoffaddressdetail", jsonObj.get("setoffaddressdetail").toString());
                    map.put("destinationaddress", jsonObj.get("destinationaddress").toString());
                    map.put("destinationprivace", jsonObj.get("destinationprivace").toString());
                    map.put("destinationcountry", jsonObj.get("destinationcountry").toString());
                    map.put("destinationaddressdetail", jsonObj.get("destinationaddressdetail").toString());
                    map.put("goodstypedes", jsonObj.get("goodstypedes").toString());
                    map.put("carmodeldes", jsonObj.get("carmodeldes").toString());
                    map.put("cartypes", jsonObj.get("cartypes").toString());
                    map.put("shipmenttime", jsonObj.get("shipmenttime").toString());
                    map.put("weight", jsonObj.get("weight").toString());
                    map.put("volume", jsonObj.get("volume").toString());
                    map.put("isbided", jsonObj.get("isbided").toString());
                    map.put("biddingmoney", jsonObj.get("biddingmoney").toString());
                    map.put("isgrabed", jsonObj.get("isgrabed").toString());
                    map.put("differmoneyconfirm", jsonObj.get("differmoneyconfirm").toString());
                    map.put("differmoney", jsonObj.get("differmoney").toString());
                    map.put("bothconfirm", jsonObj.get("bothconfirm").toString());
                    map.put("driverarrivalgoodsconfirm", jsonObj.get("driverarrivalgoodsconfirm").toString());
                    map.put("biddingpricecode", jsonObj.get("biddingpricecode").toString());
                    map.put("corparrivalgoodsconfirm", jsonObj.get("corparrivalgoodsconfirm").toString());
                    map.put("receiptorderconfirm", jsonObj.get("receiptorderconfirm").toString());
                    map.put("tradefinishedconfirm", jsonObj.get("tradefinishedconfirm").toString());
                    map.put("isdrivercomment", jsonObj.get("isdrivercomment").toString());
                    map.put("ispadfunded", jsonObj.get("ispadfunded").toString());
                    map.put("driverreceiptorderconfirm", jsonObj.get("driverreceiptorderconfirm").toString());
                    map.put("corpreceiptorderconfirm", jsonObj.get("corpreceiptorderconfirm").toString());
                    map.put("iscompanycomment", jsonObj.get("iscompanycomment").toString());
                    map.put("receiptorderpicid", jsonObj.get("receiptorderpicid").toString());
                    map.put("commentinfo", jsonObj.get("commentinfo").toString());
                    map.put("goodspicid", jsonObj.get("goodspicid").toString());
                    map.put("ispickupgoods", jsonObj.get("ispickupgoods").toString());
                    map.put("isdelivergoods", jsonObj.get("isdelivergoods").toString());
                    // The server keys companyname and companytelpho are stored under the
                    // camel-case keys companyName and companyTelpho.
                    map.put("companyName", jsonObj.get("companyname").toString());
                    map.put("companyTelpho", jsonObj.get("companytelpho").toString());
                    map.put("isentiregoods", jsonObj.get("isentiregoods").toString());
                    map.put("orderstatecode", jsonObj.get("orderstatecode").toString());
                    map.put("punchcardmoney", jsonObj.get("punchcardmoney").toString());
                    map.put("signreceiptmoney", jsonObj.get("signreceiptmoney").toString());
                    map.put("totalmoney", jsonObj.get("totalmoney").toString());
                    map.put("transactionInfo", jsonObj.get("transactionInfo").toString());
                    map.put("oilcardmoney",jsonObj.get("oilcardmoney").toString());
                    map.put("punchcardmoney",  jsonObj.get("punchcardmoney").toString());
                    map.put("signreceiptmoney", jsonObj.get("signreceiptmoney").toString());
                    map.put("insurepicid", jsonObj.get("insurepicid").toString());
                    map.put("isinsure", jsonObj.get("isinsure").toString());
                    map.put("companyUserid", jsonObj.get("companyUserid").toString());
                    // Grab-user fields are filled only when both id and name are non-empty.
                    // Otherwise only the three basic fields are set to "", and the car-number and
                    // driver keys are absent from the map, so readers must allow for missing keys.
                    if(jsonObj.get("grabuserid")!=null && !jsonObj.get("grabuserid").toString().equals("") && jsonObj.get("grabusername")!=null && !jsonObj.get("grabusername").toString().equals("") ){
                        map.put("grabuserid", jsonObj.get("grabuserid").toString());
                        map.put("grabusername", jsonObj.get("grabusername").toString());
                        map.put("grabusertel", jsonObj.get("grabusertel").toString());
                        // A JSON null arrives as the string "null" and is stored as "", so the
                        // view shows nothing for it.
                        if(jsonObj.get("grabuserCarno").toString().equals("null")){
                            map.put("grabuserCarno","");
                        }else{
                            map.put("grabuserCarno", jsonObj.get("grabuserCarno").toString());
                        }
                        if(jsonObj.get("grabuserDriver").toString().equals("null")){
                            map.put("grabuserDriver","");
                        }else{
                            map.put("grabuserDriver", jsonObj.get("grabuserDriverListen").toString());
                        }
                        if(jsonObj.get("grabuserDriverListen").toString().equals("null")){
                            map.put("grabuserDriverListen","");
                        }else{
                            map.put("grabuserDriverListen", jsonObj.get("grabuserDriver").toString());
                        }
                    }else {
                        map.put("grabuserid", "");
                        map.put("grabusername","");
                        map.put("grabusertel", "");
                    }
                    // Every order object repeats the paging totals, and each iteration overwrites
                    // them. For example, three orders that all carry totalPage 5 leave countPages
                    // at 5. A non-numeric value throws NumberFormatException, which the
                    // JSONException catch does not handle.
                    countPages = Integer.parseInt(jsonObj
                            .get("totalPage").toString());
                    currentPage = Integer.parseInt(jsonObj.get("currentPae")
                            .toString());
                    pageSize = Integer.parseInt(jsonObj
                            .get("pageSize").toString());
                    countCloums = Integer.parseInt(jsonObj.get("countCloums")
                            .toString());
                    // transactionInfos ends up as either a list of maps or the string "false". A
                    // value of "", "[]" or "false" all give "false"; for example,
                    // "transactionInfos":[] yields "false". Readers must check the type before
                    // casting.
                    if (jsonObj.get("transactionInfos") != null && !jsonObj.get("transactionInfos").toString().equals("") && !jsonObj.get("transactionInfos").toString().equals("[]") && !jsonObj.get("transactionInfos").toString().equals("false")) {
                        List<Map<String, Object>> listMapTran = new ArrayList<Map<String, Object>>();
                        String str01 = jsonObj.get("transactionInfos").toString();
                        JSONArray jsonArray0 = null;
                        jsonArray0 = new JSONArray(str01);
                        for (int j = 0; j < jsonArray0.length(); j++) {
                            Map<String, Object> mapTran = new HashMap<String, Object>();
                            JSONObject jsonObjTran = jsonArray0.getJSONObject(j);
                            // The server's transactioninfo prefix is dropped from each key. "code"
                            // repeats the respcode value that is also stored under "respcode".
                            mapTran.put("id", jsonObjTran.get("transactioninfoId").toString());
                            mapTran.put("cardno", jsonObjTran.get("transactioninfoCardno").toString());
                            mapTran.put("username", jsonObjTran.get("transactioninfoUsername").toString());
                            mapTran.put("prov", jsonObjTran.get("transactioninfoProv").toString());
                            mapTran.put("city", jsonObjTran.get("transactioninfoCity").toString());
                            mapTran.put("transamt", jsonObjTran.get("transactioninfoTransamt").toString());
                            mapTran.put("purpose", jsonObjTran.get("transactioninfoPurpose").toString());
                            mapTran.put("orderid", jsonObjTran.get("transactioninfoOrderid").toString());
                            mapTran.put("userid", jsonObjTran.get("transactioninfoUserid").toString());
                            mapTran.put("ordernumber", jsonObjTran.get("transactioninfoOrdernumber").toString());
                            mapTran.put("paystate", jsonObjTran.get("transactioninfoPaystate").toString());
                            mapTran.put("respcode", jsonObjTran.get("transactioninfoRespcode").toString());
                            mapTran.put("tradeDate", jsonObjTran.get("transactioninfoTradeDate").toString());
                            mapTran.put("code", jsonObjTran.get("transactioninfoRespcode").toString());
                            listMapTran.add(mapTran);
                        }
                        map.put("transactionInfos", listMapTran);
                    } else {
                        map.put("transactionInfos", "false");
                    }
                    map.put("orderFeature", jsonObj.get("orderFeature").toString());
                    // goodsBackImage always starts as an empty string.
                    map.put("goodsBackImage","");
                    // reoportmoney arrives as text holding a JSON object. Its keys are copied into
                    // a map with their values as org.json parsed them, so numbers, strings and
                    // nested objects stay as objects. An empty value gives "".
                    if(jsonObj.get("reoportmoney")!=null && !jsonObj.get("reoportmoney").toString().equals("")){
                        String reoStr = jsonObj.get("reoportmoney").toString();
                         Map<String,Object> mapS = new HashMap<String, Object>();;
                        JSONObject oo = new JSONObject(reoStr);
                        Iterator it = oo.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            mapS.put(key,oo.get(key));
                        }
                        map.put("reoportmoney",mapS);
                    }else{
                        map.put("reoportmoney","");
                    }
                    listMap.add(map);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The stored values come from the last order whose paging fields were parsed. An empty
            // array leaves all four values at 0.
            LoginMessageData.setCountPages(countPages);
            LoginMessageData.setCurrentPage(currentPage);
            LoginMessageData.setPageSize(pageSize);
            LoginMessageData.setCountCloums(countCloums);
        } else {
            // An empty reply is recorded as zero pages and zero rows on page 1. pageSize is left
            // unchanged.
            LoginMessageData.setCountPages(0);
            LoginMessageData.setCurrentPage(1);
            LoginMessageData.setCountCloums(0);
        }
        return listMap;
    }

    // Posts params to urlpath and hands the reply to the handler as objCode, or 404 on failure
    class runb implements Runnable {
        String urlpath = "";
        /**
         * These are the form fields that get posted. This is the caller's map itself, not a copy,
         * so the "sub" key added in run() also appears in the caller's map.
         */
        Map<String, String> params;
        /**
         * Used as Message.what on success, for example 200330 for a refresh.
         */
        int objCode;
        Handler handler;

        runb(String urlpath, Map<String, String> spar, int objC, Handler handler) {
            this.urlpath = urlpath;
            this.handler = handler;
            // Null parameters are replaced by a new map holding only page=1, so the server always
            // receives a page number.
            if(spar==null){
                spar = new HashMap<String, String>();
                spar.put("page","1");
                params = spar;
            }else{
                params = spar;
            }
            this.objCode = objC;
        }

        /**
         * Runs on its own thread. The session id comes from the application context cast to
         * LoginMessageData. A failing cast, or any failure in the POST, ends in the catch block
         * and posts 404.
         */
        @Override
        public void run() {
            try {
                // "sub"="sub" is added to the parameters on every request.
                params.put("sub", "sub");
                String backStr = SubmitData.submitDataByDoPost(params, urlpath, ((LoginMessageData) getApplicationContext()).getSessionId());
                Message message = new Message();
                message.what = objCode;
                // The raw reply text travels as obj. The handler receives it on the thread the
                // handler is bound to.
                message.obj = backStr;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                // The failure message carries code 404 and no obj, so the handler can tell it from
                // a reply by its what value alone.
                Message message = Message.obtain();
                message.what = 404;
                handler.sendMessage(message);

            }
        }

    }

}
