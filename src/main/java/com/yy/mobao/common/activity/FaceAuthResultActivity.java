/*
 * Shows the result of a face check and the actions that follow it. getIntentData reads isAuthOK,
 * and initView uses it to pick the failure or success image, texts and buttons. On failure the
 * customer-service button appears only when a system user id is stored. initView also fills a
 * three-column grid with customer-service WeChat ids parsed from cached system parameters; tapping
 * an id copies it to the clipboard. onClick handles the buttons: retry, cancel by posting
 * CancelAuthFace, or open a message to the stored system user.
 */
package com.yy.mobao.common.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;
import com.yy.mobao.app.event.CancelAuthFace;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceAuthResultActivity extends MichatBaseActivity {
	ImageView img_result;
	TextView txt_result1;
	TextView txt_result2;
	TextView txt_result3;
	RoundButton btn_1;
	RoundButton btn_2;
	RoundButton rbLianxikefu;

	/**
	 * Defaults to false, so a missing extra shows the failure screen.
	 */
	boolean isAuthOK = false;
	/**
	 * Read from the "sys_setting" preferences under "systemuser"; it is the empty string when
	 * nothing is stored.
	 */
	String systemUser;

	@Override
	protected void getIntentData() {
		isAuthOK = getIntent().getBooleanExtra("isAuthOK",false);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.face_auth_result;
	}

	@Override
	protected String getBarTitle() {
		return getResourceString(R.string.verify_result);
	}

	@Override
	protected void initView() {
		systemUser = new SPUtil("sys_setting").getString("systemuser","");
		setImmersive(getResources().getColor(R.color.title_bg), true);
		titleBar.setLeftImage(R.drawable.ic_top_back);
		titleBar.setTitleBarBackColor(R.color.title_bg);
		titleBar.setTitleBarCall(this);
		img_result = (ImageView) findViewById(R.id.img_result);
		txt_result1 = (TextView) findViewById(R.id.txt_result1);
		txt_result2 = (TextView) findViewById(R.id.txt_result2);
		txt_result3 = (TextView) findViewById(R.id.txt_result3);
		btn_1 = (RoundButton) findViewById(R.id.btn_1);
		btn_2 = (RoundButton) findViewById(R.id.btn_2);
		rbLianxikefu = (RoundButton) findViewById(R.id.rb_lianxikefu);
		// On success only the image and the service button change. The texts, btn_1's label and
		// btn_2 keep whatever the layout defines.
		if(!isAuthOK){
			img_result.setImageDrawable(getResources().getDrawable(R.drawable.face_auth__failed));
			txt_result1.setText(getResourceString(R.string.verify_failed));
			txt_result2.setText(getResourceString(R.string.verify_not_identify));
			txt_result3.setText(getResourceString(R.string.verify_guide));
			btn_1.setText(getResourceString(R.string.reverify));
			btn_2.setVisibility(View.VISIBLE);
			btn_2.setText(getResourceString(R.string.cancel));
			// An empty systemUser would build a sendmsg link with no user id, so the button is
			// hidden in that case.
			if(!StringUtil.isEmpty(systemUser)){
				rbLianxikefu.setVisibility(View.VISIBLE);
			}else{
				rbLianxikefu.setVisibility(View.GONE);
			}
		}else{
			img_result.setImageDrawable(getResources().getDrawable(R.drawable.face_auth_ok));
			rbLianxikefu.setVisibility(View.GONE);
		}

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.face_auth_recycler);
		recyclerView.setLayoutManager(new GridLayoutManager(this,3));
		// The cached system-parameter JSON is read from "michat_systemsetting"; an empty string is
		// passed when nothing is cached.
		SysParamBean sysParamBean = SysParamBean.paseSysPamData(
				new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, ""));
		// When the parameters cannot be parsed, the grid is left without an adapter and no
		// copy-on-tap listener is set.
		if(sysParamBean == null){
			return;
		}
		// Each customer-service WeChat id from the config becomes one grid cell.
		AboutAdapter adapter = new AboutAdapter(sysParamBean.config.customer_service_wx);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				//获取剪贴板管理器：
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
				ClipData mClipData = ClipData.newPlainText("text", (String)adapter.getData().get(position));
// 将ClipData内容放到系统剪贴板里。
				cm.setPrimaryClip(mClipData);
				// The toast confirms the copy ("copied successfully").
				Toast.makeText(FaceAuthResultActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Dispatches on the clicked view's id; ids other than the three below are ignored.
	 */
	public void onClick(View view){
		switch (view.getId()){
			case R.id.btn_1:
				// After success btn_1 just closes. After failure it reopens FaceAuthActivity with
				// the head-photo value held in FaceAuthActivity.temp_midleheadpho, then closes
				// this screen.
				if(isAuthOK){
					finish();
				}else{
                    UserIntentManager.navToFaceAuthActivity(this, FaceAuthActivity.temp_midleheadpho);
                    finish();
				}
				break;
			case R.id.btn_2:
				// Posting CancelAuthFace on the default EventBus lets any subscriber react to the
				// cancel before this screen closes.
				EventBus.getDefault().post(new CancelAuthFace());
				finish();
				break;
			case R.id.rb_lianxikefu:
				PaseJsonData.parseWebViewTag("in://sendmsg?userid="+systemUser,this);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows one string per grid cell in item_wx_text, using the item_wx layout.
	 */
	public class AboutAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
		public AboutAdapter(List<String> data) {
			super(R.layout.item_wx,data);
		}

		@Override
		protected void convert(BaseViewHolder helper, String item) {
			helper.setText(R.id.item_wx_text, item);
		}
	}
}
