/*
 * Shows a full-width dialog anchored to the bottom of the screen, where a class list is loaded
 * page by page and one class can be picked. The secondary constructor stores the preselected class
 * and then runs init, which builds the views. initView wires the adapter, the two buttons and a
 * NestRefreshManager: its CreateApi fetches pages through HomePageService, and its CallBack
 * rebuilds the list with an all-classes entry at the top. Item taps update selectClass and the
 * selected flags, and the right button hands selectClass to the OnDialogClickListener.
 */
package com.dorronor.qicourse.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ListView
import android.widget.TextView

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout

import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.dialog.adpter.ClassesListAdapter
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.listener.OnItemBtnClickListener
import com.dorronor.qicourse.service.HomePageService
import com.dorronor.qicourse.service.model.TeacherClasseModel
import com.dorronor.qicourse.utils.ViewUtil
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager
import com.zwyl.my.litesuits.common.utils.DisplayUtil

import rx.Observable

class SelectClassesDialog(context: Context) : BaseDialog(context,R.style.BaseDialog) {
    /**
     * Default choice when no class is passed in: an all-classes entry with an empty id, marked
     * selected.
     */
    var selectClass= TeacherClasseModel("","所有班级",true)
    /**
     * Rebuilt from scratch on every page callback; being lateinit, it stays unset until the first
     * page arrives.
     */
    lateinit var classList:ArrayList<TeacherClasseModel>
    var nestRefreshManagerTeacher: NestRefreshManager<TeacherClasseModel>? = null
    var homeApi: HomePageService? = null
    var viewControl: ViewControl? = null
    /**
     * lateinit, so a button tap before setOnDialogClickListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  mListener :OnDialogClickListener

    var number :Int=1;

    /**
     * Only this constructor calls init, so a dialog built with the one-argument constructor gets
     * no content view from this class.
     */
    constructor(context: Context, selectClass: TeacherClasseModel) : this(context) {
        this.selectClass=selectClass
        init()
    }

    fun init() {
        val inflate = ViewUtil.inflate(R.layout.dialog_select_classes, null)
        initView(inflate)
        setContentView(inflate)
        val window = window
        val params = window!!.attributes
        params.width = DisplayUtil.getDisplayMetrics(MyApp.getContext()).widthPixels
        window.setAttributes(params)
        window.setGravity(Gravity.BOTTOM)
    }


    fun initView(dialog: View) {
        val tv_dialog_select_group_num_left = dialog.findViewById<View>(R.id.tv_dialog_select_group_num_left) as TextView
        val tv_dialog_select_group_num_right = dialog.findViewById<View>(R.id.tv_dialog_select_group_num_right) as TextView
        val nrl_dialog_select_classes = dialog.findViewById<View>(R.id.nrl_dialog_select_classes) as NestRefreshLayout
        val lv_dialog_select_classes = dialog.findViewById<View>(R.id.lv_dialog_select_classes) as ListView
        val classListAdapter=ClassesListAdapter(context)
        classListAdapter.setOnItemBtnClickListener(object : OnItemBtnClickListener{
            override fun onItemListener(id: Int, data: Any?) {
                // Keeps exactly one row selected: the tapped model becomes selectClass, every row
                // in the adapter is cleared, then the tapped row is flagged before the list
                // redraws.
                selectClass=data as TeacherClasseModel
                for (item in classListAdapter.getList()){
                    item.isSelected=false
                }
                selectClass.isSelected=true
                classListAdapter.notifyDataSetChanged()
            }
        })
        lv_dialog_select_classes.adapter=classListAdapter
        tv_dialog_select_group_num_left.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Cancel only notifies the listener and passes the dialog along; unlike the
                // confirm button, it does not dismiss here.
                mListener.onCancle(this@SelectClassesDialog)
            }
        })
        tv_dialog_select_group_num_right.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The listener is told first, then the dialog closes.
                mListener.onComplete(selectClass)
                dismiss()
            }
        })
        // Created lazily, so repeated initView calls reuse the same API, view control and refresh
        // manager.
        if (homeApi == null) {
            homeApi = ApiUtil.createDefaultApi(HomePageService::class.java)
        }
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(context)
        }
        if (nestRefreshManagerTeacher == null) {
            nestRefreshManagerTeacher = NestRefreshManager<TeacherClasseModel>(nrl_dialog_select_classes,
                viewControl!!
                , object : NestRefreshManager.CreateApi<TeacherClasseModel> {
                    override fun run(page: Int, perPage: Int): Observable<ArrayList<TeacherClasseModel>> {
                        // Each page request sends the page number and page size as strings, along
                        // with MyApp.PHONENO and a fixed code. HttpResultFunc then maps the
                        // response to the list of classes.
                        return homeApi?.getTeacherClasses(MyApp.PHONENO, "20101", page.toString(), perPage.toString())!!.map(HttpResultFunc<ArrayList<TeacherClasseModel>>())
                    }
                })
        }
        nestRefreshManagerTeacher?.apply {
            this.setPullLoadEnable(true)
            this.setPullRefreshEnable(true)
            this.setCallBack(object : NestRefreshManager.CallBack<TeacherClasseModel> {
                override fun call(
                    allList: ArrayList<TeacherClasseModel>,
                    currentList: ArrayList<TeacherClasseModel>?
                ) {
                    // allList holds every row loaded so far, so the list is rebuilt whole each
                    // time: the all-classes entry first, then all fetched rows.
                    classList = ArrayList<TeacherClasseModel>()
                    classList.add(TeacherClasseModel("","所有班级",false))
                    // Runs before addAll, so only the all-classes entry gets its flag from a
                    // className match against selectClass; fetched rows keep the isSelected they
                    // arrived with. With selectClass left at its default, that entry is flagged
                    // true.
                    classList.forEach {
                        it.isSelected=(selectClass.className==it.className)
                    }
                    classList.addAll(allList)
                    classListAdapter.upData(classList)
                }
            })
            // Starts the first page load once the callback is in place.
            doApi()
        }

    }

    fun setOnDialogClickListener(
        onDialogClickListener: OnDialogClickListener
    ) {
        mListener=onDialogClickListener
    }

    /**
     * onCancle receives the dialog so the caller can close it; onComplete receives the chosen
     * model.
     */
    public interface OnDialogClickListener{
        fun onCancle(dialog: SelectClassesDialog)
        fun onComplete(selectClass:TeacherClasseModel)
    }
}
