/*
 * Shows a full-width picker anchored to the bottom of the screen, with three wheels for a date
 * within the next seven days, an hour and a minute, and reports the chosen end time to an
 * OnItem2BtnClickListener. initDialog inflates the layout and runs initView, which fills the
 * wheels, sets their defaults to today and the current hour and minute, and wires both buttons.
 * The confirm button reads all three wheels, builds a yyyy-MM-dd HH:mm string and passes it on
 * only if it is at least five seconds ahead of now. The cancel button sends code 1 with an empty
 * string, and the listener must be set before either button is tapped.
 */
package com.dorronor.qicourse.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.orhanobut.logger.Logger
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.bean.WheelModel
import com.dorronor.qicourse.listener.OnItem2BtnClickListener
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.utils.expand.selectNoUnit
import com.dorronor.qicourse.views.MyWheelView
import com.zwyl.my.ZwyOSInfo
import com.zwyl.my.litesuits.common.assist.Toastor
import com.zwyl.my.litesuits.common.utils.DisplayUtil

import java.text.SimpleDateFormat
import java.util.Calendar

class SelectEndDateDialog(context :Context):BaseDialog(context,R.style.BaseDialog){
    lateinit var mListener :OnItem2BtnClickListener
    var number :Int=1;
    /**
     * selectTime, selectDate, selectHour and selectMinu are written by the wheel callbacks and
     * written again from the wheels on confirm.
     */
    var selectTime:String=""
    var selectDate:String=""
    var selectHour:String=""
    var selectMinu:String=""

    override fun initDialog() {
        val inflate = ViewUtil.inflate(R.layout.dialog_select_end_date, null)
        initView(inflate)
        setContentView(inflate)
        val window = window
        val params = window!!.attributes
        params.width = DisplayUtil.getDisplayMetrics(MyApp.getContext()).widthPixels
        window.setAttributes(params)
        window.setGravity(Gravity.BOTTOM)
    }

    @SuppressLint("SimpleDateFormat")
    fun initView(dialog: View) {
        val listForDate=ArrayList<WheelModel>()
        val listForhour=ArrayList<WheelModel>()
        val listForminu=ArrayList<WheelModel>()
        val currentTimeMillis = System.currentTimeMillis()
        for (index in 0..6){
            // Day offsets run from 0 to 6 counted from now. index*24*3600*1000 is Int arithmetic,
            // at most 6*86,400,000 = 518,400,000, which fits in an Int before it is added to the
            // Long timestamp. The wheel id is the offset as a string.
            val wheelModel = WheelModel(index.toString(), ZwyOSInfo.getDateToString(currentTimeMillis+index*24*3600*1000))
            listForDate.add(wheelModel)
        }
        for (index in 0..23){
            // Labels carry a unit suffix, and setDefault below matches on this exact label form.
            val wheelModel = WheelModel(index.toString(), "${index} 时")
            listForhour.add(wheelModel)
        }
        for (index in 0..59){
            val wheelModel = WheelModel(index.toString(), "${index} 分")
            listForminu.add(wheelModel)
        }

        val tv_dialog_select_end_date_left = dialog.findViewById<View>(R.id.tv_dialog_select_end_date_left) as TextView
        val tv_dialog_select_end_date_right = dialog.findViewById<View>(R.id.tv_dialog_select_end_date_right) as TextView
        val wv_dialog_select_end_date_date = dialog.findViewById<View>(R.id.wv_dialog_select_end_date_date) as MyWheelView
        val wv_dialog_select_end_date_hour = dialog.findViewById<View>(R.id.wv_dialog_select_end_date_hour) as MyWheelView
        val wv_dialog_select_end_date_minu = dialog.findViewById<View>(R.id.wv_dialog_select_end_date_minu) as MyWheelView
        tv_dialog_select_end_date_left.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mListener.onFirstListener(1, "")
            }

        })
        tv_dialog_select_end_date_right.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Values are read straight from the wheels here, so whatever endSelect stored is
                // replaced at confirm time.
                selectDate=wv_dialog_select_end_date_date.getSelectedText()
                selectHour=wv_dialog_select_end_date_hour.selectNoUnit
                // Pads to two digits so the string fits HH:mm; for example, hour 7 and minute 5
                // give 07:05.
                if(selectHour.length<2){
                    selectHour="0${selectHour}"
                }
                selectMinu=wv_dialog_select_end_date_minu.selectNoUnit
                if(selectMinu.length<2){
                    selectMinu="0${selectMinu}"
                }
                selectTime="${selectDate} ${selectHour}:${selectMinu}"
                val scheduleStartCal = Calendar.getInstance()
                // The date wheel's text has to parse as yyyy-MM-dd; otherwise
                // SimpleDateFormat.parse throws ParseException.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                scheduleStartCal.time = sdf.parse(selectTime)!!
                // Applies a 5000 ms margin. A time less than five seconds after now is rejected
                // with a toast and the dialog stays open; otherwise the listener gets code 2 and
                // the formatted time. Neither branch dismisses the dialog here.
                if(scheduleStartCal.timeInMillis<System.currentTimeMillis()+5000){
                    Toastor(MyApp.mContext).getToast("截止时间不能小于当前时间!").show()
                }else{
                    mListener.onSecondListener(2,selectTime)
                }


            }

        })
        // The list order fixes the index: 0 is the date wheel, 1 the hour wheel, and anything else
        // the minute wheel. The same captured index picks which field endSelect writes.
        listOf(wv_dialog_select_end_date_date, wv_dialog_select_end_date_hour, wv_dialog_select_end_date_minu).forEachIndexed { index, wheelview ->
            when(index){
                0->{
                    wheelview.setData(listForDate)
                    // The date defaults to position 0, which is today; hour and minute default by
                    // label to the current time.
                    wheelview.setDefault(0)
                }
                1 ->{
                    wheelview.setData(listForhour)
                    wheelview.setDefault("${ZwyOSInfo.getCurrentHour()} 时")
                }
                else ->{
                    wheelview.setData(listForminu)
                    wheelview.setDefault("${ZwyOSInfo.getCurrentMinu()} 分")
                }

            }
            wheelview.setOnSelectListener(object : MyWheelView.OnSelectListener{
                override fun endSelect(id: Int, content: WheelModel) {
                    when(index){
                        0->{
                            selectDate=content.content
                        }
                        1 ->{
                            selectHour=content.content
                        }
                        else ->{
                            selectMinu=content.content
                        }

                    }
                }

                override fun selecting(id: Int, content: WheelModel) {
                    // Intermediate positions are only logged; no field changes until endSelect.
                    Logger.d(content.content)
                }
            })
        }

    }
    public fun setOnItem2BtnClickListener(onItem2BtnClickListener: OnItem2BtnClickListener){
        mListener=onItem2BtnClickListener
    }
}
