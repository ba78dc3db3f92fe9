/*
 * Shows a full-width, bottom-anchored dialog where the user picks one number from a wheel and
 * confirms or cancels. The list-taking constructor builds the data and then runs init, which
 * inflates the layout, wires the views in initView and sizes and places the window. The wheel's
 * endSelect callback stores the settled item in a local variable that the confirm button's click
 * handler also reads. Confirm reports that item, or the first entry if nothing was chosen, to the
 * listener and then dismisses. Cancel only notifies the listener.
 */
package com.dorronor.qicourse.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.bean.WheelModel
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.MyWheelView
import com.zwyl.my.litesuits.common.utils.DisplayUtil

/**
 * 描述: 班级数选择框
 */
class SelectGroupNumDialog : BaseDialog {
    var number: Int = 1
    lateinit var wheelView_select_dialog_group_num_select: MyWheelView
    /**
     * 监听器
     */
    lateinit var mListener: SelectGroupNumDialog.OnDialogClickListener
    /**
     * 数据源
     */
    lateinit var selectList : ArrayList<WheelModel>

    /**
     * This constructor on its own does not call init, so selectList and the wheel stay
     * uninitialized until the list-taking constructor runs.
     */
    constructor(context: Context) : super(context, R.style.BaseDialog)

    /**
     * 参数:context 默认数字1-10
     */
    constructor(context: Context, list: ArrayList<WheelModel>?) : this(context) {
        // The default data is ten models, each built from the same string twice, from "1" through
        // "10".
        val list1 = ArrayList<WheelModel>()
        (1..10).forEachIndexed { index, i ->
            list1.add(WheelModel(i.toString(), i.toString()))
        }

        // A non-null list fully replaces the defaults. With an empty list, confirming without a
        // selection throws on selectList[0].
        selectList = list ?: list1
        init()
    }

    fun init() {

        val view = ViewUtil.inflate(R.layout.dialog_select_group_num, null)
        initView(view)
        setContentView(view)

        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        //设置充满屏幕
        lp.width = DisplayUtil.getDisplayMetrics(MyApp.getContext()).widthPixels//获取屏幕宽度

        // The width change applies only after the modified attributes are written back to the
        // window.
        dialogWindow!!.attributes = lp
        //设置显示的位置
        dialogWindow!!.setGravity(Gravity.BOTTOM)
    }

    fun initView(dialog: View) {
        val tvLeft = dialog.findViewById<TextView>(R.id.tv_dialog_select_group_num_left)
        val tvRight = dialog.findViewById<TextView>(R.id.tv_dialog_select_group_num_right)
        wheelView_select_dialog_group_num_select = dialog.findViewById(R.id.wheelView_dialog_select_group_num_select)
        // This stays null until the wheel finishes a scroll and fires endSelect.
        var selectContent : WheelModel? = null
        //滑动中
        wheelView_select_dialog_group_num_select.setOnSelectListener(object : MyWheelView.OnSelectListener {
            override fun endSelect(id: Int, wheelModel: WheelModel) {
                selectContent = wheelModel
            }

            override fun selecting(id: Int, wheelModel: WheelModel) {
                Logger.d("正在选择:${wheelModel.content}")
            }

        })
        //取消
        tvLeft.setOnClickListener {
            // Cancel does not dismiss the dialog here, so the listener decides whether to close
            // it.
            mListener.onCancle()
        }
        //好了
        tvRight.setOnClickListener {
            // If the user never moved the wheel, this falls back to index 0, which matches
            // setDefault(0) below.
            selectContent = selectContent ?: selectList[0]
            mListener.onComplete(selectContent!!)
            dismiss()
        }

        wheelView_select_dialog_group_num_select.setData(selectList)
        wheelView_select_dialog_group_num_select.setDefault(0)
    }

    /**
     * Exposes the wheel so callers can change it after construction, for example to set another
     * default index.
     */
    fun getWheelView():MyWheelView{
        return wheelView_select_dialog_group_num_select
    }

    /**
     * 设置按钮点击事件
     */
    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener) {
        // Call this before either button is tapped, because mListener is lateinit.
        mListener = onDialogClickListener
    }

    interface OnDialogClickListener {
        fun onComplete(selectContent: WheelModel)
        fun onCancle()
    }
}
