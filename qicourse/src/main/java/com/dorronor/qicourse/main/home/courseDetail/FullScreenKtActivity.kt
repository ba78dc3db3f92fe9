/*
 * Shows a list of slide images full screen in a ViewPager and hands the page the user was on back
 * to the caller. initView hides the header and shows the title passed in the intent; initData
 * reads the image list and starting index, fills the pager and sets the page counter; initControl
 * wires the two exit buttons and keeps the counter in step with swipes. Both exit buttons finish
 * with RESULT_OK and put the pager's current item under the currentIndex extra.
 */
package com.dorronor.qicourse.main.home.courseDetail

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView

import com.orhanobut.logger.Logger
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters.PhotoPagerAdapter

class FullScreenKtActivity : MyBaseTitleActivity() {
    override fun setLayoutId(): Int =R.layout.activity_full_screen

    override fun initView() {
        getHeadBar().hideHeader()
        val sourceTitle = getStringExtra("sourceTitle")
        val courseName = findViewById<TextView>(R.id.tv_activity_full_screen_course_name)
        courseName.setText(sourceTitle)
    }

    /**
     * Page count shown in the counter text; it is set in initData so that page-change callbacks
     * can use it.
     */
    var totalSize: Int=0
    var currentIndex: Int = 1

    override fun initData() {
        val pptList = getIntent().getStringArrayListExtra("PPTList")
        currentIndex = getIntExtra("currentIndex")
        val pageNumber = findViewById<TextView>(R.id.tv_activity_full_screen_course_pager_num)

        totalSize = pptList.size
        // The counter is 1-based while the index is 0-based: with index 2 and 5 images it reads
        // 3/5.
        pageNumber.setText((currentIndex + 1).toString() + "/" + totalSize)
        var viewPagerPPT = findViewById<ViewPager>(R.id.rvp_activity_full_screen_ppt)
        viewPagerPPT.adapter = PhotoPagerAdapter(pptList, this)
        findViewById<ViewPager>(R.id.rvp_activity_full_screen_ppt).currentItem = currentIndex



    }

    override fun initControl() {
        findViewById<ImageView>(R.id.iv_activity_full_screen_return).setOnClickListener {
            // The pager is read here rather than the field, because swipes only update the counter
            // text, not currentIndex.
            currentIndex = findViewById<ViewPager>(R.id.rvp_activity_full_screen_ppt).currentItem
            setResult(Activity.RESULT_OK, Intent().putExtra("currentIndex", currentIndex))
            finish()
        }
        findViewById<ImageView>(R.id.iv_activity_full_screen_close).setOnClickListener {
            currentIndex = findViewById<ViewPager>(R.id.rvp_activity_full_screen_ppt).currentItem
            setResult(Activity.RESULT_OK, Intent().putExtra("currentIndex", currentIndex))
            finish()
        }
        findViewById<ViewPager>(R.id.rvp_activity_full_screen_ppt).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Logger.i("onPageScrollStateChanged: " + state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Logger.i("onPageScrollStateChanged: " + position)
            }

            override fun onPageSelected(position: Int) {
                Logger.i("onPageScrollStateChanged: " + position)
                findViewById<TextView>(R.id.tv_activity_full_screen_course_pager_num).setText((position + 1).toString() + "/" + totalSize)
            }

        })

    }

}
