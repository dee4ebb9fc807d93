/*
 * Shows one system message as a web page: the message id arrives as the messageContentId extra and
 * is appended to a server action URL that is loaded into a WebView. Links inside the page load in
 * the same WebView instead of another app. The return button goes back to the message list and the
 * back key to the main index, and both finish this activity. A handler for codes 500 and 404 and a
 * PostRunnable that posts form parameters with the session id and reports the reply to a handler
 * are also defined here.
 */
package com.fentazo.weihuobao.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.SubmitData;

import java.util.HashMap;
import java.util.Map;

public class SystemContentActivity extends BaseAppActivity {
	
	private ProgressDialog mLoadingDialog = null;
	private Button systemMessageContentRebackIoc;
	private WebView webView;

	/**
	 * Created on the main thread without a looper argument, so it runs there and may touch views;
	 * 500 logs the reply and 404 shows a toast.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			
			case 500:
				if (mLoadingDialog != null) {// 关闭进度条
					mLoadingDialog.dismiss();
				}
				try {
					Log.e("..............................", msg.obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 404:
				if (mLoadingDialog != null) {// 关闭进度条
					mLoadingDialog.dismiss();
				}
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(SystemContentActivity.this, "网络链接失败", 0).show();
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.systemmessagecontent);
		install();
	}
	public void install(){
		systemMessageContentRebackIoc=(Button) findViewById(R.id.systemMessageContentRebackIoc);
		systemMessageContentRebackIoc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(SystemContentActivity.this, SystemMessageActivity.class);
				startActivity(intent);
				// finish keeps this page from staying on the back stack behind the new list.
				finish();
			}
		});
		
		Intent intent=this.getIntent();
		webView = (WebView) findViewById(R.id.webView);
		String urlpath = StaticParams.HTTPURL + "app2/MessageContent!findMessageInfomationById.action?id=";
		urlpath = urlpath + intent.getStringExtra("messageContentId");
		 // The id is appended without encoding; if the extra is absent, concatenation appends the
		 // text null.
		 webView.loadUrl(StaticParams.HTTPURL+"app2/MessageContent!findMessageInfomationById.action?id="+intent.getStringExtra("messageContentId"));
		// 设置webview支持缩放
		 webView.getSettings().setSupportZoom(true);
		 webView.getSettings().setBuiltInZoomControls(true);
		 // 设置web视图客户端
		 webView.setWebViewClient(new WebViewClient(){
		  @Override
		   public boolean shouldOverrideUrlLoading(WebView view, String url)
		      {
		          view.loadUrl(url);
		          // Returning true after loading the URL here keeps navigation inside this WebView
		          // instead of handing it to another app.
		          return true;
		      }
		  @Override
		  public void onPageFinished(WebView view, String url)
		  {
		   // 页面内容高度不为0时才交给父类处理
		   if (webView.getContentHeight() != 0)
		   {
		    super.onPageFinished(view, url);
		   }
		  }
		 });
		 
	}
	
		 @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		    	if(keyCode==KeyEvent.KEYCODE_BACK){
		    		if (mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
		    		Intent intent=new Intent(SystemContentActivity.this, MainIndexActivity.class);
					startActivity(intent);
					finish();
		    	}
		    	// Returning false without calling the superclass skips the default Activity
		    	// handling for every key, so back acts only through the navigation above.
		    	return false;
		    }
		 /**
		  * Meant to run on a worker thread: it posts params to urlpath and sends the reply string
		  * to handler under objCode, or code 404 if anything throws.
		  */
		 class PostRunnable implements Runnable {
			 String urlpath = "";
				Handler handler;
				Map<String, String> params;
				int objCode;

				PostRunnable(String urlpath, Map<String, String> params,
						int objCode, Handler handler) {
					this.urlpath = urlpath;
					this.handler = handler;
					// A null map is replaced by one that asks for page 1; a map passed in is used
					// as is and also gets the sub entry added in run.
					if (params == null) {
						this.params = new HashMap<String,String>();
						// 默认为第一页
						this.params.put("page", "1");
					} else
						this.params = params;
					this.objCode = objCode;
				}

				@Override
				public void run() {
					try {
						params.put("sub", "sub");
						String backStr = SubmitData.submitDataByDoPost(params,
								urlpath, ((LoginMessageData)getApplicationContext()).getSessionId());
						Message message = new Message();
						message.what = objCode;
						message.obj = backStr;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						Message message = Message.obtain();
						message.what = 404;
						handler.sendMessage(message);
					}
				}
			}
}
