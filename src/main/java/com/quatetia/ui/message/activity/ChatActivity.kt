/*
 * Runs a one-to-one chat screen. It loads the stored MsgRecordDB rows whose receiverUserid matches
 * the peer and shows them through ChatAdapter. Each send saves a MsgDetailDB row and a MsgRecordDB
 * row with LitePal, then creates or updates the peer's Message row, which MessageAdapter lists.
 * initView and onClick share the peer's id, nickname, avatar, sex and age through the companion
 * fields, so start or the intent extras must fill them before initView runs. Closing the screen
 * posts REFRESH_MESSAGE.
 */
package com.quatetia.ui.message.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.quatetia.commom.base.BaseActivity
import com.quatetia.commom.dialog.JubaoDialog
import com.quatetia.commom.utils.TimeUtils
import com.quatetia.commom.utils.showToast
import com.quatetia.ui.message.adapter.ChatAdapter
import com.quatetia.ui.message.db.Message
import com.quatetia.ui.message.db.MsgDetailDB
import com.quatetia.ui.message.db.MsgRecordDB
import com.hjq.bar.OnTitleBarListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yy.mobao.R
import kotlinx.android.synthetic.main.debug_activity_chat.*

import java.util.ArrayList
import java.util.Date

import org.litepal.LitePal

class ChatActivity : BaseActivity(), View.OnClickListener, OnTitleBarListener {

    /**
     * The peer's details live in the companion; each ChatActivity instance reloads them from its
     * own intent extras when its view is set up.
     */
    companion object {
        private var userid = ""
        private var nickname = ""
        private var headUrl = ""
        private var sex = ""
        private var age = ""

        /**
         * Writes the companion fields as well as the extras, so initView still has values if an
         * extra comes back null. A later call replaces them for every open instance.
         */
        fun start(
            context: Context,
            userid: String,
            nickname: String,
            headUrl: String,
            sex: String,
            age: String
        ) {
            this.userid = userid
            this.nickname = nickname
            this.headUrl = headUrl
            this.sex = sex
            this.age = age
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("userid", userid)
            intent.putExtra("nickname", nickname)
            intent.putExtra("headUrl", headUrl)
            intent.putExtra("sex", sex)
            intent.putExtra("age", age)
            context.startActivity(intent)
        }
    }

    private var chatAdapter: ChatAdapter? = null
    private var flag: Int = 1

    /**
     * Handed to the adapter, and every send ends with setNewData(msgList), so whatever this list
     * holds is what the screen draws.
     */
    private var msgList: MutableList<MsgRecordDB> = ArrayList<MsgRecordDB>()

    override fun initView() {
        // Each extra falls back to the companion value when missing; for example, an intent
        // without "age" keeps the age from the last start call.
        userid = intent.getStringExtra("userid") ?: userid
        nickname = intent.getStringExtra("nickname") ?: nickname
        headUrl = intent.getStringExtra("headUrl") ?: headUrl
        sex = intent.getStringExtra("sex") ?: sex
        age = intent.getStringExtra("age") ?: age
        tb.setOnTitleBarListener(this)
        sendMsgBtn.setOnClickListener(this)
        tb.title = nickname
        rvMsg.layoutManager = LinearLayoutManager(this)
        chatAdapter = ChatAdapter(msgList)
        rvMsg.adapter = chatAdapter
        //按receiverUserid查询record表，联级查询可以获得外关联的表内数据
        val listMsgRecord = LitePal.where("receiverUserid = ?", userid)
            .find(MsgRecordDB::class.java, true)
        // With no stored rows, the adapter keeps the empty msgList from its constructor. Otherwise
        // msgList is swapped for the loaded list, so new sends append after the history.
        if (listMsgRecord.isNotEmpty()) {
            chatAdapter?.setNewData(listMsgRecord)
            msgList = listMsgRecord as MutableList<MsgRecordDB>
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sendMsgBtn -> {
                val msgContent = editMsg.text.toString()
                val msgContent1 = msgContent.trim()

                // Only the trimmed text is checked and stored, so spaces alone count as empty and
                // show the toast. The detail row is saved before the record that refers to it, so
                // it already exists when the one-to-one link is written.
                if (msgContent1.isNotEmpty()) {

                    //声明一个聊天记录的detail实体，存储发送时间和聊天内容
                    val msgdetail =
                        MsgDetailDB(
                            TimeUtils.getNowTimeMills(),
                            msgContent1
                        )
                    //声明一个record表的实体，存储消息类型、对方id、头像、昵称、性别、年龄和单条聊天记录
                    val msgrecord =
                        MsgRecordDB(
                            1,
                            userid,
                            headUrl,
                            nickname,
                            sex,
                            age,
                            msgdetail
                        )
                    //将聊天内容保存到detail表中
                    msgdetail.save()
                    //record表中数据保存，并且建立了record  detail 一对一的联级查询
                    msgrecord.save()

                    //adapter使用record实体类加载数据
                    msgList.add(msgrecord)

                    // Keeps a Message row for this peer holding the latest time and content. An
                    // empty table gets a new row at once; otherwise the loop below updates or
                    // creates it.
                    val listMessage = LitePal.findAll(Message::class.java)
                    if (listMessage.isEmpty()) {
                        val message = Message(
                            userid,
                            nickname,
                            TimeUtils.getShiFen(Date()),
                            msgContent1,
                            headUrl,
                            sex,
                            age
                        )
                        message.save()

                    } else {
                        // Trace with rows for peers A and B and a send to C: at A no C row exists,
                        // so one is created; at B, isExist now finds it and its time and content
                        // are set again. If a C row already exists, it is updated on its own turn
                        // and on every other row's turn.
                        for (i in listMessage) {
                            if (i.userid == userid) {
                                i.time = TimeUtils.getShiFen(Date())
                                i.content = msgContent1
                                i.save()
                            } else if (LitePal.isExist(Message::class.java, "userid = ?", userid)) {
                                var l =
                                    LitePal.where("userid = ?", userid)
                                        .find(Message::class.java, true)
                                l[0].time = TimeUtils.getShiFen(Date())
                                l[0].content = msgContent1
                                l[0].save()

                            } else {
                                var messages = Message(
                                    userid,
                                    nickname,
                                    TimeUtils.getShiFen(Date()),
                                    msgContent1,
                                    headUrl,
                                    sex,
                                    age
                                )
                                messages.save()
                            }
                        }
                    }

                    // Re-sets the adapter data from msgList so the appended record is drawn.
                    chatAdapter?.setNewData(msgList)
                } else {
                    showToast(this, "你还没输入内容呢~")
                }

                // Clearing the field and hiding the keyboard happen whether or not anything was
                // sent.
                editMsg.setText("")

                KeyboardUtils.hideSoftInput(this)
            }
        }
    }

    override fun onLeftClick(v: View) {
        finish()
    }

    override fun onRightClick(v: View) {
        // The right title-bar action only shows a JubaoDialog; this class reads nothing back from
        // it.
        val jubaoDialog = JubaoDialog(this)
        jubaoDialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted as the screen is destroyed, so subscribers to REFRESH_MESSAGE can reload the
        // Message rows this screen may have changed.
        LiveEventBus.get("REFRESH_MESSAGE", Boolean::class.javaObjectType).post(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.debug_activity_chat
    }

    override fun setStatusBarColor(): Int {
        return R.color.pink
    }

    override fun isImmer(): Boolean {
        return true
    }
}
