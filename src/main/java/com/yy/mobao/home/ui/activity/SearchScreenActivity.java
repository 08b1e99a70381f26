/*
 * Collects search filters (a user id, an age range, a region and one of three status choices) and
 * launches SearchResultActivity with them as Intent extras. Age and region are picked in two-level
 * PopupView lists; the age data is built on a pool thread and the region data comes from
 * GlobalTask, and each selection callback stores an encoded value in age or address. onViewClicked
 * handles every bound click, hiding the keyboard first, and covers reset, cancel and search with
 * its check that some filter is set.
 */
package com.yy.mobao.home.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.home.entity.CityBean;
import com.yy.mobao.personal.model.GlobalBean;
import com.yy.mobao.personal.model.GlobalTask;
import com.yy.mobao.personal.ui.widget.PopupView;
import com.yy.mobao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchScreenActivity extends MichatBaseActivity {

    /**
     * Three status options; the checked one decides the code sent as the married extra.
     */
    RadioButton radioMaritalStatusItem1;
    RadioButton radioMaritalStatusItem2;
    RadioButton radioMaritalStatusItem3;
    RadioGroup radioMaritalStatus;
    TextView tvSelectAddress;
    TextView tvSelectAge;
    EditText editUserId;
    /**
     * Clear button for the id field, visible only while the field has text.
     */
    View clearEditView;

    /**
     * Null means not chosen; the search check tests for null, so reset sets them back to null
     * rather than to empty strings.
     */
    private String age = null;
    private String address = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_screen;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Opens the keyboard for the id field 400 ms later; the null check covers the field having
        // been cleared by unbind in the meantime.
        ThreadManager.postDelayed(() -> {
            if (editUserId != null) {
                KeyboardUtils.showSoftInput(editUserId);
            }
        }, 400);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        // Starts hidden because the field starts empty; the watcher below then keeps it in step
        // with each edit.
        clearEditView.setVisibility(View.GONE);
        editUserId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editUserId.length() == 0) {
                    clearEditView.setVisibility(View.GONE);
                } else {
                    clearEditView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Every bound view lands here, the root view included; the keyboard is hidden first, so a tap
     * on the background only dismisses it and then falls to the default branch.
     */
    public void onViewClicked(View view) {
        KeyboardUtils.hideSoftInput(view);
        switch (view.getId()) {
            case R.id.item_select_age:
                selectAge();
                break;
            case R.id.item_select_address:
                selectAddress();
                break;
            case R.id.tv_cancel:
            case R.id.iv_back:
                finish();
                // Zero animation resources close the screen without a transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_reset:
                // Clearing the group makes getCheckedRadioButtonId return -1, which the search
                // check reads as no status chosen.
                radioMaritalStatus.clearCheck();
                age = null;
                address = null;
                tvSelectAddress.setText("选择地区");
                tvSelectAge.setText("选择年龄");
                editUserId.setText("");
                break;
            case R.id.tv_search:
                int id = radioMaritalStatus.getCheckedRadioButtonId();
                // Search needs at least one filter: an id, an age, a region or a checked status;
                // otherwise a toast is shown and nothing starts.
                if (editUserId.length() == 0 && age == null && address == null && id == -1) {
                    ToastUtil.showShortToastCenter("请选择搜索条件");
                    return;
                }
                String canxxoo = "";
                // Maps the status choice to a code: first option "2", second "1", third "3"; with
                // none checked it stays an empty string.
                if (id != -1) {
                    if (id == radioMaritalStatusItem1.getId()) {
                        canxxoo = "2";
                    } else if (id == radioMaritalStatusItem2.getId()) {
                        canxxoo = "1";
                    } else if (id == radioMaritalStatusItem3.getId()) {
                        canxxoo = "3";
                    }
                }
                Intent intent = new Intent(this, SearchResultActivity.class);
                // An unset age or address goes out as a null extra, which SearchResultActivity
                // turns into an empty string.
                intent.putExtra("userid", editUserId.getText().toString());
                intent.putExtra("age", age);
                intent.putExtra("address", address);
                intent.putExtra("married", canxxoo);
                startActivity(intent);
                break;
            case R.id.clear_edit_view:
                editUserId.setText("");
                break;
            default:
                break;
        }
    }

    private void selectAge() {
        // A cancelable dialog covers the list build and is dismissed on the UI thread before the
        // popup opens.
        ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading), true, true);
        ThreadManager.getShortPool().execute(() -> {
            List<String> zeroNameList = new ArrayList<>();
            HashMap<String, List<String>> zeroMap = new HashMap<>();

            // The first level holds 43 ages, 18 to 60, and each maps to the ages from itself up to
            // 60, so the upper bound is never below the lower one (picking 30 offers 30 to 60).
            for (int i = 18; i <= 60; i++) {
                zeroNameList.add(i + "岁");
                List<String> oneNameList = new ArrayList<>();
                for (int j = i; j <= 60; j++) {
                    oneNameList.add(j + "岁");
                }
                zeroMap.put(i + "岁", oneNameList);
            }
            ThreadManager.runOnUiThread(() -> {
                dialog.dismiss();
                PopupView popupView = new PopupView();
                popupView.showWindow(this, zeroNameList, zeroMap, (oneName, twoName) -> {
                    // Example: 25 and 30 show "25岁 - 30岁" and store age "25:30"; 25 and 25 show
                    // only "25岁" but still store "25:25".
                    String ageText = oneName.equals(twoName) ? oneName : oneName + " - " + twoName;
                    tvSelectAge.setText(ageText);
                    age = (oneName + ":" + twoName).replace("岁", "");
                });
            });
        });
    }

    private void selectAddress() {
        ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading), true, true);
        // GlobalTask passes the region data to onPostExecute, where the dialog closes and the
        // two-level list is built.
        new GlobalTask(this) {
            @Override
            protected void onPostExecute(GlobalBean bean) {
                dialog.dismiss();
                PopupView popupView = new PopupView();
                List<GlobalBean.EarthBean.CountryBean> countrys = bean.getEarth().getCountry();
                HashMap<String, List<String>> map = new HashMap<>();
                List<String> zeroNameList = new ArrayList<>();
                List<String> oneNameList = new ArrayList<>();
                // Each CityBean adds its own area name as a top entry, mapped to its cities' area
                // names; a repeated name would overwrite the earlier list in the map.
                for (int i = 0; i < bean.getCityBean().size(); i++) {
                    CityBean cityBean = (CityBean) bean.getCityBean().get(i);
                    List<String> twoNameList = new ArrayList<>();
                    for (int j = 0; j < cityBean.getCities().size(); j++) {
                        twoNameList.add(((CityBean.CitiesBean) cityBean.getCities().get(j)).getAreaName());
                    }
                    zeroNameList.add(cityBean.getAreaName());
                    map.put(cityBean.getAreaName(), twoNameList);
                }
                for (int i = 0; i < countrys.size(); i++) {
                    oneNameList.add(countrys.get(i).get_$CountryName71());
                }
                // One more top entry, "海外", is added last and maps to the country names, so the
                // countries form its second level.
                map.put("海外", oneNameList);
                zeroNameList.add("海外");
                popupView.showWindow(SearchScreenActivity.this, zeroNameList, map, (oneName, twoName) -> {
                    // Stores both picked names joined by a space, so "A" then "B" gives "A B"; the
                    // same text is shown in the field.
                    address = oneName + " " + twoName;
                    tvSelectAddress.setText(address);
                });
            }
        }.execute();
    }
}
