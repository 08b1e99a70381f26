/*
 * Lets the user edit their profile: avatar, nickname, birthday, location, signature, job, photo
 * album and tags. initView builds the lists, starts a one-off background parse of the
 * province/city/area JSON through mHandler, and asks EditDataViewModel for the user info, album
 * and tags. observer() then fills the views from the view model's LiveData. onActivityResult
 * compresses and uploads a picked avatar, or uploads picked album photos, and onRightClick sends
 * the edited fields. The location picker reads options1Items to options3Items, which the
 * background thread writes, and it only opens after mHandler has set isLoaded on the main thread.
 */
package com.quatetia.ui.mine.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.quatetia.App
import com.quatetia.bean.JsonBean
import com.quatetia.commom.UserManager
import com.quatetia.commom.base.BaseVmActivity
import com.quatetia.commom.bus.Bus
import com.quatetia.commom.utils.GetJsonDataUtil
import com.quatetia.commom.utils.GlideUtils
import com.quatetia.commom.utils.TimeUtils
import com.quatetia.commom.utils.showToast
import com.quatetia.ui.mine.adapter.AddImgAdapter
import com.quatetia.ui.mine.adapter.HorizontalLabelAdapter
import com.quatetia.ui.mine.fragment.ChooseLabelFragment
import com.quatetia.ui.mine.viewmodel.EditDataViewModel
import com.quatetia.widget.CustomRoundAngleImageView
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.orhanobut.logger.Logger
import com.yy.mobao.R
import com.yy.mobao.common.utils.PictureSelectorUtil
import com.yy.mobao.utils.FileUtil
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONArray
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 编辑资料
 */

class EditDataActivity : BaseVmActivity<EditDataViewModel>() {

    /**
     * Message codes for mHandler. MSG_LOAD_DATA starts the JSON parse, and MSG_LOAD_SUCCESS marks
     * the picker data as ready.
     */
    companion object {
        private const val MSG_LOAD_DATA = 1
        private const val MSG_LOAD_SUCCESS = 2
    }

    override fun viewModelClass(): Class<EditDataViewModel> {
        return EditDataViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.debug_activity_edit_data
    }

    private lateinit var labelAdapter: HorizontalLabelAdapter
    private lateinit var addImgAdapter: AddImgAdapter

    override fun isImmer(): Boolean = true

    /**
     * Set to true only when mHandler handles MSG_LOAD_SUCCESS, which happens after initJsonData
     * has filled all three option lists. The location click handler checks it before it touches
     * the lists.
     */
    var isLoaded = false
    /**
     * Holds the parsing thread, so a repeated MSG_LOAD_DATA does not start a second one.
     */
    var thread: Thread? = null
    override fun initView() {
        val tb = findViewById<TitleBar>(R.id.tb)
        tb.onTitleBarListener = this
        // Starts the province data load on a worker thread, so the asset parsing stays off the UI
        // thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA)
        // The tag fragment is added once and kept hidden. show() and hide() only change its
        // visibility, so its state survives between openings.
        supportFragmentManager.beginTransaction()
                .add(R.id.framelayout, chooseLabelFragment)
                .hide(chooseLabelFragment)
                .commit()
        // Tags chosen in the fragment go to setUserTag. The isSetTagLiveData observer then reloads
        // the tags, and labelListLiveData refreshes rvLabel.
        chooseLabelFragment.selectedListener = { strings ->
            mViewModel.setUserTag(strings)
        }
        //专长标签列表
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvLabel)
                .layoutManager = linearLayoutManager
        labelAdapter = HorizontalLabelAdapter()
        labelAdapter.bindToRecyclerView(findViewById(R.id.rvLabel))
        val linearLayoutManager2 = LinearLayoutManager(this)
        linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvAddImg)
                .layoutManager = linearLayoutManager2
        addImgAdapter = AddImgAdapter()
        addImgAdapter.bindToRecyclerView(findViewById(R.id.rvAddImg))
        // "add_pic" is a marker item at the end of the album list that stands for the add button.
        // Tapping it asks for camera and storage permissions and opens the picker only when all of
        // them are granted. 108 is the request code that onActivityResult handles for album
        // photos.
        addImgAdapter.setOnItemClickListener { adapter, view, position ->
            if (adapter.data[position] == "add_pic"){
                XXPermissions.with(getInstance()).permission(permissions)
                        .request(object : OnPermission {
                            override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                                if (all) {
                                    PictureSelectorUtil.selectPictureForTrends(getInstance(), 3, 108)
                                }
                            }

                            override fun noPermission(denied: MutableList<String>?, never: Boolean) {
                            }
                        })
            }else{
                Logger.d("图片的点击")
            }
        }
        initClick()
        mViewModel.getUserInfo()
        mViewModel.getPhotoAlbum()
        mViewModel.getUserTag()
        // Shows the cached birthday at once. The userInfoLiveData observer may overwrite it when
        // the server data arrives.
        if (UserManager.birthDay.length>0){
            findViewById<TextView>(R.id.tvBirthday).text =  UserManager.birthDay
        }
    }

    fun initClick() {
        val tb = findViewById<TitleBar>(R.id.tb)
        tb.onTitleBarListener = this
        findViewById<CustomRoundAngleImageView>(R.id.imgHead).setOnClickListener {
            // 103 is the request code that onActivityResult uses for the avatar.
            PictureSelectorUtil.selectHeadPho(getInstance(), 103)

        }
        findViewById<TextView>(R.id.tvBirthday).setOnClickListener {
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            // Calendar months are zero-based, so 11 is December. The range closes on 31 December
            // 2001, and setDate(endDate) preselects that same day.
            startDate.set(1950, 1, 1)
            endDate.set(2001, 11, 31)
            val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                val getTime = TimeUtils.getTime(date)
                findViewById<TextView>(R.id.tvBirthday).text = getTime
            })
                    .setTitleText("选择出生日期")
                    .setTitleColor(Color.WHITE)
                    .setRangDate(startDate, endDate)
                    .setSubmitColor(Color.WHITE)
                    .setCancelColor(Color.WHITE)
                    .setDate(endDate)
                    .setTitleBgColor(Color.parseColor("#BF60F3"))
                    .build()
            pvTime.show()
        }


        //城市选择
        findViewById<TextView>(R.id.tvLocation).setOnClickListener {
            // The three lists are filled on a background thread that is started from initView; a
            // tap before loading finishes is ignored, and the size checks below turn an empty
            // level into an empty string instead of an index error.
            if (!isLoaded) return@setOnClickListener
            // The three indices select province, city and area, and their names are joined without
            // a separator. For example, options1=0, option2=1 and options3=2 give
            // options1Items[0].pickerViewText + options2Items[0][1] + options3Items[0][1][2].
            val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, _ ->
                var opt1tx: String = if (options1Items.size > 0) options1Items[options1].pickerViewText else ""
                val opt2tx: String = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else ""
                var opt3tx: String = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3] else ""
                opt1tx += opt2tx + opt3tx
                findViewById<TextView>(R.id.tvLocation).text = opt1tx
            })
                    .setTitleText("城市选择")
                    .setTitleColor(Color.WHITE)
                    .setSubmitColor(Color.WHITE)
                    .setCancelColor(Color.WHITE)
                    .setContentTextSize(20)
                    .setTitleBgColor(Color.parseColor("#BF60F3"))
                    .build<Any>()
            // The nested lists share indices: options2Items[i] holds the cities of province i, and
            // options3Items[i][c] holds the areas of city c in that province.
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }
        findViewById<ImageView>(R.id.imgAddLabel).setOnClickListener {
            show()
        }
    }


    private var name = ""
    private var birthday = ""
    private var location = ""
    private var sign = ""
    private var job = ""
    /**
     * The title bar's right button reads all fields and sends them with headurl. headurl stays
     * empty unless an avatar was uploaded during this session. name and sign are kept in fields so
     * the save observer can copy them into UserManager.
     */
    override fun onRightClick(v: View) {
        name = findViewById<EditText>(R.id.etNickname).text.toString()
        birthday = findViewById<TextView>(R.id.tvBirthday).text.toString()
        location = findViewById<TextView>(R.id.tvLocation).text.toString()
        sign = findViewById<EditText>(R.id.tvSign).text.toString()
        job = findViewById<EditText>(R.id.etJob).text.toString()
        mViewModel.uploadUserInfo(headurl, name, birthday, location, sign, job)

    }

    /**
     * Gives the anonymous listener objects a way to reach the activity, since inside them `this`
     * means the listener.
     */
    fun getInstance(): EditDataActivity {
        return this@EditDataActivity;
    }


    /**
     * Set only by the imgUrlLiveData observer after an avatar upload succeeds.
     */
    private var headurl = ""

    override fun observer() {
        mViewModel.userInfoLiveData.observe(this@EditDataActivity, Observer {
            if (it != null) {
                GlideUtils.loadImageView(this, it.headpho, findViewById<CustomRoundAngleImageView>(R.id.imgHead))
                findViewById<EditText>(R.id.etNickname).setText(it.nickname)
                findViewById<TextView>(R.id.tvBirthday).text = it.birthday
                findViewById<TextView>(R.id.tvLocation).text = it.area
                findViewById<EditText>(R.id.etJob).setText(it.work)
                findViewById<EditText>(R.id.tvSign).setText(it.memotext)
            }
        })
        // A non-empty URL means the avatar upload succeeded. The image is shown at once, but it
        // only reaches the server profile when the user saves with the right button.
        mViewModel.imgUrlLiveData.observe(this@EditDataActivity, Observer {
            if (it != null && it.isNotEmpty()) {
                showToast(this@EditDataActivity, "上传成功,保存后生效")
                GlideUtils.loadImageView(this, it, findViewById<CustomRoundAngleImageView>(R.id.imgHead))
                headurl = it
                UserManager.headpho = headurl
            }
        })
        mViewModel.multiImgUrlLiveData.observe(this){
            if (it!=null&&it.isNotEmpty()){
               mImgList.clear()
                // The incoming list replaces mImgList and a copy of it is passed to addPhotoAlbum
                // before "add_pic" is appended. The marker is then added to the same list object, so
                // whoever else holds that list also sees it.
                mImgList = it as MutableList<String>

                mViewModel.addPhotoAlbum(it.toMutableList())
                mImgList.add("add_pic")
                addImgAdapter.setNewData(mImgList)
            }
        }
        // name and sign still hold the values captured in onRightClick when they are written to
        // UserManager. Other screens are told through the "REFRESH_EDIT_DATA" bus event, and then
        // the screen closes.
        mViewModel.isSaveSuc.observe(this@EditDataActivity, Observer {
            UserManager.nickname = name
            UserManager.sign = sign
            name = findViewById<EditText>(R.id.etNickname).text.toString()
            birthday = findViewById<TextView>(R.id.tvBirthday).text.toString()
            location = findViewById<TextView>(R.id.tvLocation).text.toString()
            sign = findViewById<EditText>(R.id.tvSign).text.toString()
            job = findViewById<EditText>(R.id.etJob).text.toString()
            ToastUtils.showShort("保存成功")
            Bus.post("REFRESH_EDIT_DATA", false)
            finish()
        })
        mViewModel.isPhotoAlbumSuccess.observe(this){
            if (it!!){
                Logger.d("上传成功")
            }
        }
        // The album loaded from the server replaces mImgList as it arrives. Unlike the upload
        // path, this one appends no "add_pic" marker.
        mViewModel.albumList.observe(this){
            if (!it.isNullOrEmpty()){
                mImgList = it
                addImgAdapter.setNewData(mImgList)
            }
        }
        mViewModel.labelListLiveData.observe(this@EditDataActivity, Observer {
            findViewById<RecyclerView>(R.id.rvLabel).visibility = View.VISIBLE
            labelAdapter.setNewData(it)
        })
        // Any tag-set result triggers a fresh tag fetch, so rvLabel shows what the server now
        // holds.
        mViewModel.isSetTagLiveData.observe(this){
            mViewModel.getUserTag()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker result is ignored. An empty selection also returns early in
        // both branches.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                103 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.size == 0) {
                        return
                    } else {
                        val localMedia = selectList[0]
                        var file: File
                        // A compressed result uses compressPath, a cropped one cutPath, anything
                        // else the picked path (the picker does not crop).
                        file = if (localMedia.isCompressed) {
                            FileUtil.getFileByPath(selectList[0].compressPath)
                        } else {
                            FileUtil.getFileByPath(if (localMedia.isCut) selectList[0].cutPath else selectList[0].path)
                        }
                        if (file.exists()) {

                            // Luban writes its output into the app cache dir and leaves files at
                            // or below about 150 KB as they are. Only a successful result with a
                            // non-null file is uploaded, and errors are dropped silently.
                            Luban.with(App.INSTANCE)
                                    .load(file)
                                    .ignoreBy(150)
                                    .setTargetDir(App.INSTANCE.cacheDir.path)
                                    .setCompressListener(object : OnCompressListener {
                                        override fun onStart() {
                                        }

                                        override fun onSuccess(file: File?) {
                                            if (file != null) {
                                                mViewModel.uploadPic(file)
                                            }
                                        }

                                        override fun onError(e: Throwable?) {
                                        }
                                    })
                                    .launch()
                        }
                    }
                }
                // Each picked photo is resolved to the compressed, cropped or original path, in
                // that order, and appended to fileList. The whole list is then passed to
                // uploadMultiPic, and the resulting URLs come back through multiImgUrlLiveData.
                108 ->{
                    val localMedias= PictureSelector.obtainMultipleResult(data)
                    if (localMedias.size == 0) {
                        return
                    } else  {
                        for (localMedia in localMedias) {
                            if (localMedia != null) {
                                var media = ""
                                if (localMedia.isCompressed) {
                                    media = localMedia.compressPath
                                } else if (localMedia.isCut) {
                                    media = localMedia.cutPath
                                } else {
                                    media = localMedia.path
                                }
                                fileList.add(FileUtil.getFileByPath(media))
                            }
                        }
                        mViewModel.uploadMultiPic(fileList)
                    }
                }

            }
        }
    }


    override fun onLeftClick(v: View) {
        finish()
    }

    /**
     * The Handler is created with the activity on the main thread, so its messages run on the UI
     * thread. The worker thread therefore reports completion through MSG_LOAD_SUCCESS instead of
     * setting isLoaded itself.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> {
                    if (thread == null) {
                        thread = Thread(Runnable { initJsonData() })
                        thread?.start()
                    }
                }
                MSG_LOAD_SUCCESS -> {
                    isLoaded = true
                }
            }
        }
    }

    /**
     * Requested together before the album picker opens. hasPermission acts only when all three are
     * granted.
     */
    private val permissions = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Created on first use, which is the add transaction in initView. Later show and hide calls
     * reach the same instance.
     */
    private val chooseLabelFragment by lazy {  ChooseLabelFragment.instance() }
    fun show(){
        supportFragmentManager.beginTransaction().show(chooseLabelFragment).commit()
    }
    fun hide(){
        supportFragmentManager.beginTransaction().hide(chooseLabelFragment).commit()
    }

    //添加个人相册的图片集合
    private var mImgList = mutableListOf<String>()
    /**
     * Collects the files picked for the album across picker results before they are uploaded.
     */
    private val fileList = mutableListOf<File>()


    /**
     * Runs on the parsing thread. It reads province.json from assets, turns it into JsonBean
     * entries and builds the second and third picker levels. The !! calls require every province
     * to have a cityList and every city an area list. When it finishes it posts MSG_LOAD_SUCCESS
     * back to the main thread.
     */
    fun initJsonData() { //解析数据
        /**
         * 关键逻辑在于循环体
         */
        val JsonData = GetJsonDataUtil().getJson(this, "province.json") //获取assets目录下的json文件数据
        val jsonBean = parseData(JsonData) //用Gson 转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean

        /**
         * 添加城市数据
         */

        for (i in jsonBean.indices) { //遍历省份
            // Each province adds exactly one entry to options2Items and one to options3Items, so
            // both stay index-aligned with options1Items.
            val CityList = ArrayList<String>() //该省的城市列表（第二级）
            val Province_AreaList = ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）
            for (c in jsonBean[i].cityList!!.indices) { //遍历该省份的所有城市
                val cityName = jsonBean[i].cityList!![c].name
                CityList.add(cityName) //添加城市
                val City_AreaList = ArrayList<String>() //该城市的所有地区列表
                City_AreaList.addAll(jsonBean[i].cityList!![c].area!!)
                Province_AreaList.add(City_AreaList) //添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList)

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList as ArrayList<ArrayList<String>>)
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }

    /**
     * Parses the JSON array one element at a time with Gson. Any exception stops the loop, but the
     * entries parsed so far are kept. For example, if element 3 fails, elements 0 to 2 are
     * returned, and text that is not a JSON array gives an empty list.
     */
    fun parseData(result: String): ArrayList<JsonBean> { //Gson 解析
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

    /**
     * Province level of the location picker. It is replaced by the parsed list and read only after
     * isLoaded is true.
     */
    var options1Items: List<JsonBean> = ArrayList()

    val options2Items = mutableListOf<ArrayList<String>>()
    val options3Items = ArrayList<ArrayList<ArrayList<String>>>()
}
