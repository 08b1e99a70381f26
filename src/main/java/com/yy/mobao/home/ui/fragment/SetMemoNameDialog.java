/*
 * Shows a centred dialog where the user enters a memo name for another user, beside that user's
 * nickname and avatar. bindView binds the views, fills them from the constructor's values, caps
 * the input length with inputFilter, toggles the clear icon as the text changes and raises the
 * keyboard. onViewClicked handles the clear icon, cancel and commit. Commit sends the trimmed text
 * through FriendshipService and, on success, posts a RefreshNicknameEvent carrying the result;
 * both success and failure show a toast and close the dialog.
 */
package com.yy.mobao.home.ui.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.common.widget.BaseCenterDialog;
import com.yy.mobao.home.event.RefreshNicknameEvent;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

public class SetMemoNameDialog extends BaseCenterDialog {
  LinearLayout llSetmemoname;
  RoundButton rbCancle;
  RoundButton rbClean;
  RoundButton rbCommit;
  TextView tvNickname;
  EditText etMemoname;
  ImageView ivClean;
  CircleImageView ivHeadpho;
  String userid;
  String headpho;
  String nickname;
  Unbinder unbinder;
  Context mContext;
    /**
     * userid names the user whose memo name is set on commit; mContext is used only to load the
     * avatar with Glide.
     */
    public SetMemoNameDialog(String userid,String headpho,String nickname,Context mContext){
      this.userid=userid;
      this.headpho=headpho;
      this.nickname=nickname;
      this.mContext=mContext;
    }
    public SetMemoNameDialog(){
    }

    /**
     * Has no effect until bindView has bound etMemoname.
     */
    public void showKeyboard() {
      if (etMemoname != null) {
      //设置可获得焦点
        etMemoname.setFocusable(true);
        etMemoname.setFocusableInTouchMode(true);
      //请求获得焦点
        etMemoname.requestFocus();
      //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) etMemoname.getContext()
        .getSystemService(
            Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etMemoname, 0);
      }
    }

  @Override public void bindView(View view) {
    // Binding must come first, because every view field used below is null until ButterKnife.bind
    // assigns it; the returned Unbinder is kept for onDestroyView.
    unbinder = ButterKnife.bind(this,view);
    if (!StringUtil.isEmpty(nickname)){
      tvNickname.setText(nickname);
    }
    if (!StringUtil.isEmpty(headpho)) {
      // The avatar load bypasses Glide's memory cache but keeps the decoded image on disk, and
      // falls back to head_default if the load fails.
      GlideInstance.with(mContext).load(headpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.head_default)
          .into(ivHeadpho);
    }
    // 限制备注名长度
    etMemoname.setFilters(new InputFilter[] {inputFilter});
    // 监听输入框有无输入内容来显示或隐藏清除按钮
    etMemoname.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field's current text, so the clear icon is hidden exactly when the box is
        // empty, for example right after the clear icon sets it to an empty string.
        if (TextUtils.isEmpty(etMemoname.getText())) {
          ivClean.setVisibility(View.GONE);
        } else {
          ivClean.setVisibility(View.VISIBLE);
        }
        // Resets the text to opaque black on every edit.
        etMemoname.setTextColor(
            0XFF000000);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    showKeyboard();
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bindings made in bindView, which is the only place unbinder is assigned.
    unbinder.unbind();
  }

  @Override public int getLayoutRes() {
    return R.layout.center_setmemoname;
  }
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_clean:
        // Setting empty text also fires onTextChanged, which hides the clear icon again.
        etMemoname.setText("");
        etMemoname.setHint("It displays the user's name after you removing the label.");
        break;
      case R.id.rb_cancle:
        dismiss();
        break;
      case R.id.rb_commit:
        // 1.获取新昵称
        final String memoName = etMemoname.getText().toString().trim();
          new FriendshipService().setUserMemoName(userid, memoName, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
              ToastUtil.showShortToastCenter("设置成功");
              EventBus.getDefault().post(new RefreshNicknameEvent(result));
              dismiss();
            }

            @Override
            public void onFail(int errcode,String errmsg) {
              ToastUtil.showShortToastCenter(errmsg);
              dismiss();
            }
          });
          break;
    }
  }
  // 限制输入内容的 GB18030 字节总长度不超过 16
  InputFilter inputFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      try {
        // Counts the GB18030 bytes of the whole current text plus the incoming text, where an
        // ASCII character takes one byte and a common Chinese character two. With eight Chinese
        // characters already present (16 bytes), typing one letter makes 17, and the whole
        // insertion is rejected by returning an empty string.
        if (dest.toString().getBytes("GB18030").length + source.toString()
            .getBytes("GB18030").length > 16) {
          return "";
        } else if (source.length() < 1 && dend - dstart >= 1) {
          return "";
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        return "";
      }
      // Returning source unchanged accepts the edit as typed.
      return source;
    }
  };
}
