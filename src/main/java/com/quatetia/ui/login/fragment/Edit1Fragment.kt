/*
 * Collects sex, nickname, birthday and location as the first step of a profile form, stores them
 * in UserManager and asks the hosting EditInfoActivity to show the next step. When the view is set
 * up, a handler message starts a worker thread that reads province.json, parses it with Gson into
 * provinces, and fills parallel city and area lists. A second handler message then marks the data
 * as loaded, and the location picker opens only after that. The birthday picker writes a formatted
 * date into tvBirthday, and the next button reads the text views back and checks them one by one.
 */
package com.quatetia.ui.login.fragment

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.quatetia.bean.JsonBean
import com.quatetia.commom.UserManager
import com.quatetia.commom.base.BaseFragment
import com.quatetia.commom.utils.GetJsonDataUtil
import com.quatetia.commom.utils.TimeUtils
import com.quatetia.ui.login.activity.EditInfoActivity
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.yy.mobao.R
import org.json.JSONArray
import java.util.Calendar

class Edit1Fragment:BaseFragment(),View.OnClickListener{
    /**
     * Set to "1" or "2" when one of the two images is tapped; an empty value means nothing has
     * been chosen yet, and btnNext then stops at the first check.
     */
    private var sex =""
    private var nickname = ""
    private var birthday = ""
    private var location = ""
    private lateinit var btnNext:Button

    private lateinit var imgLeft:ImageView
    private lateinit var imgRight:ImageView
    private lateinit var tvBirthday:TextView
    private lateinit var tvLocation:TextView
    private lateinit var etName:EditText

    //地址选择器
    private var options1Items: MutableList<JsonBean> = ArrayList()
    /**
     * options2Items[i] holds the city names of province i, and options3Items[i][c] holds the area
     * names of city c in province i. These indexes must line up with options1Items, because the
     * picker and its select callback index all three lists with the same positions.
     */
    private val options2Items: MutableList<MutableList<String>> = ArrayList()
    private val options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    private val MSG_LOAD_DATA = 0x0001
    private val MSG_LOAD_SUCCESS = 0x0002
    private var isLoaded = false
    private var thread:Thread?=null
    /**
     * A Handler built with no arguments uses the Looper of the thread that creates it, so both
     * messages are handled there and not on the parsing thread.
     */
    private val mHandler = object :Handler (){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> {
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        // The parse runs off the handler's thread, and initJsonData sends
                        // MSG_LOAD_SUCCESS back through the handler when it finishes.
                        thread = Thread(Runnable { // 子线程中解析省市区数据
                            initJsonData()
                        })
                        thread?.start()
                    }
                }
                // isLoaded is set on the handler's thread after parsing ends; the location picker
                // does not open until it is set.
                MSG_LOAD_SUCCESS -> isLoaded = true
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.debug_fragment_edit1
    }

    override fun initView(view: View) {
        super.initView(view)
        tvBirthday=view.findViewById(R.id.tvBirthday)
        tvLocation=view.findViewById(R.id.tvLocation)
        btnNext=view.findViewById(R.id.btnNext)
        imgLeft=view.findViewById(R.id.imgLeft)
        imgRight=view.findViewById(R.id.imgRight)
        etName=view.findViewById(R.id.etName)
    }

    override fun initView() {
        // The message is only queued here, so loading starts after initView returns, while the
        // listeners below are already attached.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA)
        tvBirthday.setOnClickListener(this)
        tvLocation.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        imgLeft.setOnClickListener(this)
        imgRight.setOnClickListener(this)

    }


    override fun onClick(v: View) {
        when(v.id){
            R.id.imgLeft->{
                // Clearing the other image's background with resource 0 leaves only one image
                // marked as selected.
                sex="1"
                imgLeft.setBackgroundResource(R.mipmap.debug_sex_selected)
                imgRight.setBackgroundResource(0)
            }
            R.id.imgRight->{
                sex="2"
                imgRight.setBackgroundResource(R.mipmap.debug_sex_selected)
                imgLeft.setBackgroundResource(0)
            }
            R.id.tvBirthday->{
                activity?.let { KeyboardUtils.hideSoftInput(it) }

                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // Calendar months count from zero, so 1 is February and 11 is December. The range
                // is therefore 1 Feb 1950 to 31 Dec 2001, and setDate(endDate) opens the picker on
                // the latest allowed date.
                startDate.set(1950, 1, 1)
                endDate.set(2001, 11, 31)
                // The chosen date is formatted by TimeUtils.getTime and shown. The birthday field
                // itself is read back from this text only when btnNext is pressed.
                val pvTime = TimePickerBuilder(context, OnTimeSelectListener{date, v ->
                    val time = TimeUtils.getTime(date)
                    tvBirthday.text = time
                })
                        .setTitleText("选择出生日期")
                        .setTitleColor(Color.WHITE)
                        .setRangDate(startDate, endDate)
                        .setSubmitColor(Color.WHITE)
                        .setDate(endDate)
                        .setCancelColor(Color.WHITE)
                        .setTitleBgColor(Color.parseColor("#BF60F3"))
                        .build()
                pvTime.show()
            }
            R.id.tvLocation->{
                // If parsing has not finished, a tap on the location does nothing.
                if (!isLoaded) {
                    return
                }
                // The three selected positions are joined with no separator as province, city and
                // area name, and a part is empty when its list is empty. For example, selections
                // 0,0,0 with cities ["A"] and areas [["B"]] give the province name followed by
                // "AB".
                val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener {options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                    val tx = (if (options1Items.size > 0)
                        options1Items[options1].pickerViewText
                    else
                        ""
                            ) + (if (options2Items.size > 0 && options2Items[options1].size > 0)
                        options2Items[options1][option2]
                    else
                        "") + if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0)
                        options3Items[options1][option2][options3]
                    else
                        ""
                    tvLocation.text = tx
                })
                        .setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .build<Any>()
                // The lists are handed over as they are when the picker is built, so they must
                // already be filled, which the isLoaded check above ensures.
                pvOptions.setPicker(options1Items, options2Items, options3Items)
                pvOptions.show()
            }
            R.id.btnNext->{
                // The checks run in this order: sex, nickname, birthday, location. The first empty
                // value shows a toast and returns, so none of the values reach UserManager.
                nickname = etName.text.toString()
                birthday = tvBirthday.text.toString()
                location = tvLocation.text.toString()
                if(sex.isEmpty()){
                    ToastUtils.showShort("性别还没选择呢")
                    return
                }

                if(nickname.isEmpty()){
                    ToastUtils.showShort("昵称不能为空")
                    return
                }
                if(birthday.isEmpty()){
                    ToastUtils.showShort("年龄不能为空")
                    return
                }

                if(location.isEmpty()){
                    ToastUtils.showShort("地址不能为空")
                    return
                }

                // Reached only when all four values are non-empty.
                UserManager.sex = sex
                UserManager.nickname = nickname
                UserManager.birthDay = birthday
                UserManager.setLocation(location)

                Logger.d("btnNext")
                (activity as EditInfoActivity).showEdit2Frag()
            }
        }
    }

    /**
     * Runs on the worker thread. It fills options1Items, options2Items and options3Items, and only
     * then sends the success message.
     */
    private fun initJsonData() { //解析数据
        val JsonData = GetJsonDataUtil().getJson(context, "province.json")//获取province.json文件数据
        val jsonBean = parseData(JsonData)//用Gson 转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean
        // For each province, it collects the city names for the second level and a copy of each
        // city's area list for the third level.
        for (i in jsonBean.indices) { //遍历省份
            val CityList = ArrayList<String>() //该省的城市列表（第二级）
            val Province_AreaList = ArrayList<MutableList<String>>() //该省的所有地区列表（第三极）
            for (c in jsonBean[i].cityList.indices) { //遍历该省份的所有城市
                val CityName = jsonBean[i].cityList[c].name
                CityList.add(CityName) //添加城市
                val City_AreaList = ArrayList<String>() //该城市的所有地区列表
                City_AreaList.addAll(jsonBean[i].cityList[c].area)
                Province_AreaList.add(City_AreaList) //添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList)
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList)
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }
    /**
     * Each element of the array is turned back into JSON text and mapped to JsonBean by Gson. Any
     * exception, such as malformed input or an element that is not an object, is printed, and the
     * beans parsed so far are returned, which can be an empty list.
     */
    fun parseData(result: String?): ArrayList<JsonBean> { //Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    companion object {
        /**
         * Returns a new fragment with no arguments; all its state is filled in later through the
         * views.
         */
        fun instance(): Edit1Fragment {
            return Edit1Fragment()
        }
    }
}
