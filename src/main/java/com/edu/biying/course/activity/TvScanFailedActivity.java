/*
 * Shows a scan-failed screen whose tv_login button starts SecondActivity for a result under
 * request code 123, then acts on the returned result_type. Type 1 carries a JSON string that is
 * parsed into TvQrcode. A valid code is passed on to TvScanLoginActivity; anything else shows a
 * toast and swaps this screen for a fresh TvScanFailedActivity. Type 2 also shows a toast and
 * swaps screens.
 */
package com.edu.biying.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.albemex.base.bean.TvQrcode;
import com.albemex.base.navigator.Navigator;
import com.edu.biying.R;
import com.edu.biying.SecondActivity;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.google.gson.Gson;

public class TvScanFailedActivity extends BaseButterKnifeActivity {

	@Override
	public void initView(View root) {
		super.initView(root);
		mToolbar.showLeftImage();
		mToolbar.setMainTitle("扫码登录");
		setupToolbarTowhite();
		// The white background is applied only when the layout holds a tool_bar view.
		if(findViewById(R.id.tool_bar)!=null) {
			findViewById(R.id.tool_bar).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
		}
		findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TvScanFailedActivity.this, SecondActivity.class);
				// 123 is the request code checked in onActivityResult, so the two must be changed
				// together.
				startActivityForResult(intent, 123);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode,
	                                int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 123) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// A result without extras leaves this screen as it is.
				if(null == bundle)
					return;
				// getInt yields 0 when result_type is absent, so such a result changes nothing,
				// and the same holds for any type other than 1 or 2.
				if (bundle.getInt("result_type") == 1) {
					String result = bundle.getString("result_string");
					TvQrcode tvQrcode = null;
					try {
						// A null string makes Gson return null and takes the else branch, while
						// malformed JSON throws and lands in the catch block below.
						tvQrcode = new Gson().fromJson(result, TvQrcode.class);
						if(tvQrcode != null && tvQrcode.isValid()) {
							Bundle scanBundle = new Bundle();
							scanBundle.putString("TV_QRCODE", tvQrcode.tv_code);
							scanBundle.putString("TV_DEVICE_NUMBER", tvQrcode.device_number);
							Navigator.DEFAULT.navigate(mContext, scanBundle, TvScanLoginActivity.class);
							// Only a parsed code that passes isValid() reaches
							// TvScanLoginActivity.
							finishSelf();
						}else {
							Toast.makeText(mContext, "请扫描必英教育登陆码", Toast.LENGTH_SHORT).show();
							// Opens a fresh failure screen in place of this one.
							Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
							finishSelf();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mContext, "请扫描必英教育登陆码", Toast.LENGTH_SHORT).show();
						Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
						finishSelf();
					}
				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
					Navigator.DEFAULT.navigate(mContext, TvScanFailedActivity.class);
					finishSelf();
				}
			}

		}

	}

	@Override
	public int getInflateLayoutId() {
		return R.layout.act_tv_scan_failed;
	}

	@Override
	protected boolean needToolbar() {
		return true;
	}
}
