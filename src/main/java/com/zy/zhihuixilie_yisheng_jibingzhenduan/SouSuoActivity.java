/*
 * A search screen with an input box, a cancel button and two mode tabs, drug and disease. Tapping
 * a mode tab moves the green highlight to that tab and changes the input hint. Cancel closes the
 * screen.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;

public class SouSuoActivity extends MyActivity implements View.OnClickListener{
	EditText et_shuru;//输入框
	TextView tv_quxiao;//取消
	TextView tv_yaopin;//药品
	TextView tv_jibing;//疾病
	ListView lv_sousuo;//搜索结果
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhihuixilie_sousuo);
	//初始化UI
		et_shuru=(EditText) findViewById(R.id.et_shuru);
		tv_quxiao=(TextView) findViewById(R.id.tv_quxiao);
		tv_yaopin=(TextView) findViewById(R.id.tv_yaopin);
		tv_jibing=(TextView) findViewById(R.id.tv_jibing);
		// Disease mode starts highlighted. This matches what a tap on tv_jibing leaves behind,
		// except for the hint.
		tv_jibing.setBackgroundColor(Color.GREEN);
	//绑定监听器
		tv_quxiao.setOnClickListener(this);
		tv_yaopin.setOnClickListener(this);
		tv_jibing.setOnClickListener(this);
	//初始化数据
		lv_sousuo=(ListView) findViewById(R.id.lv_sousuo);
	}

	/**
	 * All three tab views share this one listener, and the switch tells them apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.tv_quxiao://取消
				finish();
				break;
			case R.id.tv_yaopin://药品
				// Each mode case sets both backgrounds, so exactly one of the two tabs stays
				// green.
				tv_yaopin.setBackgroundColor(Color.GREEN);//切换高亮显示
				tv_jibing.setBackgroundColor(Color.TRANSPARENT);//切换高亮显示
				et_shuru.setHint("请输入药品名称");//切换提示文字
				break;
			case R.id.tv_jibing://疾病
				tv_jibing.setBackgroundColor(Color.GREEN);//切换高亮显示
				tv_yaopin.setBackgroundColor(Color.TRANSPARENT);//切换高亮显示
				et_shuru.setHint("请输入疾病名要名称");//切换提示文字
				break;
		}
	}
	
}
