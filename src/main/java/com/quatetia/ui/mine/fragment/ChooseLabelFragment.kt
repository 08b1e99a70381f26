/*
 * Shows a fixed list of twelve labels in a three-column grid, lets the user toggle each one, and
 * reports the chosen positions when they commit. initView(view) binds the lateinit views, and
 * initView() then uses them to wire the title bar, the adapter and the commit button. The click
 * handler and the commit button share selectList. Committing, or pressing the title bar's left
 * button, casts the host activity to EditDataActivity and calls hide().
 */
package com.quatetia.ui.mine.fragment

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.quatetia.commom.base.BaseVmFragment
import com.quatetia.ui.mine.activity.EditDataActivity
import com.quatetia.ui.mine.adapter.LabelAdapter
import com.quatetia.ui.mine.viewmodel.ChooseLabelViewModel
import com.hjq.bar.TitleBar
import com.yy.mobao.R

class ChooseLabelFragment :
    BaseVmFragment<ChooseLabelViewModel>() {
    companion object {
        fun instance(): ChooseLabelFragment {
            return ChooseLabelFragment()
        }
    }

    /** 回传事件监听器  */
    var selectedListener: ((List<Int>) -> Unit)? = null
    /**
     * Holds adapter positions (indexes into labelList) in the order they were selected, not the
     * label text.
     */
    private var selectList = mutableListOf<Int>()
    private lateinit var tb: TitleBar
    private lateinit var rv: RecyclerView
    private lateinit var labelAdapter: LabelAdapter
    private lateinit var tvNum: TextView
    private lateinit var btnCommit: Button


    /**
     * The order matters: the positions stored in selectList refer to this list.
     */
    private var labelList:List<String> = mutableListOf(
        "新人报道",
        "幸福时刻",
        "灵魂话使",
        "治愈失恋",
        "专属相亲",
        "烹饪高手",
        "旅行",
        "佛系",
        "恋爱高手",
        "音乐推荐",
        "沙雕",
        "讲故事"
    )

    override fun viewModelClass(): Class<ChooseLabelViewModel> =
        ChooseLabelViewModel::class.java


    override fun getLayoutId(): Int  = R.layout.debug_fragment_choose_label

    override fun initView(view: View) {
        super.initView(view)
        tb = view.findViewById(R.id.tb)
        rv = view.findViewById(R.id.rv)
        tvNum = view.findViewById(R.id.tvNum)
        btnCommit = view.findViewById(R.id.btnCommit)
    }
    override fun initView() {
        tb.setOnTitleBarListener(this)
        rv.layoutManager = GridLayoutManager(context, 3)
        labelAdapter = LabelAdapter().apply {
            bindToRecyclerView(rv)
            setNewData(labelList)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.button -> {
                        // The view's own selected flag decides whether this click adds or removes
                        // the position.
                        view.isSelected = !view.isSelected
                        if (view.isSelected) {
                            selectList.add(position)
                        } else {
                            // Kotlin's remove takes the element, so this removes the position
                            // value itself; for example, selecting 0 then 5 and deselecting 5
                            // leaves [0].
                            selectList.remove(position)
                        }
                        // Shows how many labels are currently selected; for example, two toggled
                        // on gives "2".
                        tvNum.text = selectList.size.toString()

                    }
                }
            }
        }

        btnCommit.setOnClickListener {
            // The listener is called only if one was set, and it gets the same mutable list
            // instance, not a copy.
            selectedListener?.run {
                this(selectList)
            }
            (activity as EditDataActivity).hide()
        }
    }

    /**
     * Closes the picker without calling selectedListener.
     */
    override fun onLeftClick(v: View?) {
        (activity as EditDataActivity).hide()
    }

}
