/*
 * Shows the BannerEntity passed in the intent: its title in the title bar and its target URL in a
 * WebView with JavaScript enabled, keeping followed links inside the view.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.BannerEntity;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class WebViewActivity extends Activity {
	
	private WebView webView;
	private BannerEntity banner;
	private TitleComponent title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		ExitAPPUtils.getInstance().addActivity(WebViewActivity.this);
		webView= (WebView)findViewById(R.id.webView);
    	// The launching intent must carry extras with a "banner" entry. Without extras, getExtras
    	// returns null and this line throws.
    	this.banner = (BannerEntity) this.getIntent().getExtras().getSerializable("banner");
    	title = (TitleComponent)findViewById(R.id.web_view_title);
    	title.SetAppName(banner.getTitle());
		init();
	}

	private void init() {
	    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.loadUrl(banner.getTargetUrl());
		WebSettings settings = webView .getSettings();
		settings.setJavaScriptEnabled(true);//设置网页支持javascript
		webView.setWebViewClient(new WebViewClient() 
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				view.loadUrl(url);
				// Returning true after loading the URL in the same view keeps navigation in this
				// WebView instead of leaving it to the system.
				return true;
			}
		});
	}
}
