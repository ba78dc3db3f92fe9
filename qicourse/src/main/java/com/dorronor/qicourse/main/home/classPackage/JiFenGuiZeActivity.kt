/*
 * A static screen titled "计分规则", set in `initHead` after the base setup; all content comes from
 * its layout.
 */
package com.dorronor.qicourse.main.home.classPackage

import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity

class JiFenGuiZeActivity : MyBaseTitleActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_jifenguize
    }

    override fun initHead() {
        super.initHead()
        headBar.setCenterTitle("计分规则")
    }
    override fun initView() {
    }

    override fun initData() {
    }

    override fun initControl() {
    }

}
