/*
 * Lists help-center questions in one of two modes, chosen everywhere by whether the QUESTION_NAME
 * extra is non-empty. In category mode, the questions of the given type id load at once, and the
 * search bar only launches a fresh instance without extras, which opens in search mode. In search
 * mode, the keyboard opens and a query runs each time Enter is pressed over non-empty text.
 * requestData builds the service and paging manager once: the manager's page callback picks the
 * category or keyword request, and its result callback fills the adapter. Tapping a row opens
 * WebViewActivity with a query string for that question.
 */
package com.dorronor.qicourse.main.left

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.lanlalia.frame.view.state.ViewControl
import com.dorronor.qicourse.MyApp
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.http.ApiUtil
import com.dorronor.qicourse.http.HttpResultFunc
import com.dorronor.qicourse.http.ViewControlUtil
import com.dorronor.qicourse.main.left.adatpers.QuestionsChildAdapter
import com.dorronor.qicourse.main.web.WebViewActivity
import com.dorronor.qicourse.service.QuestionPageService
import com.dorronor.qicourse.service.model.QuestionModel
import com.dorronor.qicourse.utils.KeyboradUtils
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager

import kotlinx.android.synthetic.main.activity_help_center_child.*

import rx.Observable

/**
 * 问题子页面分为两个功能：----1.按子Item跳转进来的 2搜索进来的
 */
class HelpCenterChildActivity : MyBaseTitleActivity() {
    companion object {
        /**
         * Intent extra keys; an absent or empty QUESTION_NAME means search mode.
         */
        private var QUESTION_NAME = "QUESTION_NAME"
        private var QUESTION_TYPE_ID = "QUESTION_TYPE_ID"
        /**
         * @param questionName 问题类型 （如果有值则直接请求 没值则通过搜索框进行 搜索）
         * @param typeId  类型ID
         */
        fun start(context: Context, questionName: String,typeId:String) {
            var intent = Intent(context, HelpCenterChildActivity::class.java)
            intent.putExtra(QUESTION_NAME, questionName)
            intent.putExtra(QUESTION_TYPE_ID,typeId)
            context.startActivity(intent)
        }
    }


    /**
     * Created in initView; initControl dereferences it with !!, so initView must run first.
     */
    private var mAdapter: QuestionsChildAdapter? = null
    private var viewControl: ViewControl? = null
    /**
     * Last submitted search text, read by the page callback on every request, so a new search
     * reuses the existing manager with the new keyword.
     */
    private var keyword: String = ""
    private var api: QuestionPageService? = null
    private var nestRefreshManager: NestRefreshManager<QuestionModel>? = null


    override fun setLayoutId(): Int {
        return R.layout.activity_help_center_child
    }

    override fun initHead() {
        super.initHead()
        setCenterTitlte("帮助中心")
    }

    override fun initView() {
        if (!getStringExtra(QUESTION_NAME).isNullOrEmpty()) {
            findViewById<TextView>(R.id.question_tv).text = getStringExtra(QUESTION_NAME)
            findViewById<TextView>(R.id.tv_search_cancel).visibility = View.GONE
            // The field cannot take focus, so taps reach the click listeners below and open search
            // mode instead of typing here.
            et_search_input.isFocusable = false
            et_search_input.isClickable = false
            ll_search.background = ContextCompat.getDrawable(this,R.drawable.common_shape_round_rect)
            ll_search.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // No extras are put, so the new instance starts in search mode while this one
                    // stays underneath.
                    var intent = Intent(this@HelpCenterChildActivity, HelpCenterChildActivity::class.java)
                    startActivity(intent)

                }
            })
            et_search_input.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent=Intent(this@HelpCenterChildActivity, HelpCenterChildActivity::class.java)
                    startActivity(intent)
                }

            })

        } else {
            findViewById<TextView>(R.id.question_tv).visibility = View.GONE
            findViewById<TextView>(R.id.tv_search_cancel).visibility = View.VISIBLE
            et_search_input.isFocusable = true
            et_search_input.isClickable = true
            ll_search.background = ContextCompat.getDrawable(this,R.drawable.common_shape_round_rect2)
            KeyboradUtils.openSoftKeyborad(et_search_input, 200)
        }

        mAdapter = QuestionsChildAdapter()
        lv_activity_help_main.adapter = mAdapter

    }

    override fun initData() {
        // Search mode loads nothing until the first Enter.
        if (!getStringExtra(QUESTION_NAME).isNullOrEmpty()) {
            requestData()
        }

    }

    private fun requestData() {
        // The elvis keeps a single service instance across searches.
        api = api ?: ApiUtil.createDefaultApi(QuestionPageService::class.java, "qicourse-user/")
        viewControl = ViewControlUtil.create2View(
                nrl_activity_home_main,
                "暂无该类问题"
        )

        // Built only on the first call; later calls reuse it and just rerun doApi.
        nestRefreshManager = nestRefreshManager ?: NestRefreshManager(
                nrl_activity_home_main, viewControl!!,
                object : NestRefreshManager.CreateApi<QuestionModel> {
                    override fun run(page: Int, perPage: Int): Observable<ArrayList<QuestionModel>> {
                        // The mode is rechecked on each page request; the keyword search passes a
                        // fixed "0" argument.
                        return if (!getStringExtra(QUESTION_NAME).isNullOrEmpty()) {
                            // The role code is chosen from MyApp.isStudent(); both request kinds
                            // use it.
                            api!!.getQuestion(MyApp.organizationID, if (MyApp.isStudent()) "14303" else "14302",
                                    getStringExtra(QUESTION_TYPE_ID),page.toString(),perPage.toString()).map(HttpResultFunc())
                        } else {
                            api!!.keySearch(MyApp.organizationID, if (MyApp.isStudent()) "14303" else "14302",
                                    keyword,"0",page.toString(), perPage.toString()).map(HttpResultFunc())
                        }

                    }
                })

        nestRefreshManager?.let {
            // Search mode disables pull-up loading, leaving only refresh.
            var isGone=getStringExtra(QUESTION_NAME).isNullOrEmpty()
            it.setPullLoadEnable(!isGone)
            it.setPullRefreshEnable(true)
            it.setCallBack(object : NestRefreshManager.CallBack<QuestionModel> {
                override fun call(allList: ArrayList<QuestionModel>, currentList: ArrayList<QuestionModel>?) {
                    // Search mode appends a summary row flagged by setCount(true); the size is
                    // read before the append, so 3 results give "搜索到3个问题" and a 4-item list.
                    if (getStringExtra(QUESTION_NAME).isNullOrEmpty()) {
                        var questionModel = QuestionModel()
                        questionModel.setCount(true)
                        questionModel.setQuestionContent("搜索到${allList.size}个问题")
                        allList.add(questionModel)
                    }
                    mAdapter!!.upData(allList)
                }

            })
        }
        nestRefreshManager?.doApi()



    }

    override fun initControl() {
        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                et_search_input.setText("")
                KeyboradUtils.closeSoftKeyborad(et_search_input)
                finish()
            }

        })
        mAdapter!!.setmOnItemClickListener(object : QuestionsChildAdapter.OnListViewItemClickListener {
            override fun onItemClick(typeId: String, questionContent: String) {
                // Only %, &, # and ? are percent-encoded, so a title like "A&B?" becomes
                // "A%26B%3F" and cannot split the query string; other characters pass raw.
                var postfixUrl = "?questionId=${typeId}&title=${questionContent.replace(Regex("[%&#?]")) { Uri.encode(it.value) }}"
                // The type name, encoded the same way, is added only in category mode.
                postfixUrl = if (!getStringExtra(QUESTION_NAME).isNullOrEmpty()) {
                    postfixUrl + "&type=" + getStringExtra(QUESTION_NAME).replace(Regex("[%&#?]")) { Uri.encode(it.value) }
                } else {
                    postfixUrl
                }
                startActivity(createIntent(WebViewActivity::class.java).putExtra("courseType", "1140303").putExtra("postfixUrl", postfixUrl))
            }

        })
    }

    /**
     *  按下回车键时用输入的关键词进行搜索
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN acts, so one Enter press searches once rather than on both down and up;
        // super still receives every event.
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Empty input shows a toast and sends no request.
                if (et_search_input.text.toString().isNotEmpty()) {
                    keyword = et_search_input.text.toString()
                    requestData()
                } else {
                    showToast("请输入搜索关键词")
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }


}
