/*
 * Builds a three-tab pager of MessageChildFragment pages whose second tab title depends on an
 * isHistory flag. The flag travels in the arguments bundle made by newInstance and is only read
 * back in initHead, so setTitData sees false if it runs before initHead.
 */
package com.dorronor.qicourse.main.left.message.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorronor.qicourse.base.BaseTabVpFragment

class MessageListFragment:BaseTabVpFragment(){
    var isHistory = false

    companion object {
        fun newInstance(isHistory: Boolean): MessageListFragment {
            val bundle = Bundle().apply {
                this.putBoolean("isHistory",isHistory)
            }
            var fragment = MessageListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initHead() {
        super.initHead()
        // The !! throws when the fragment was built by its bare constructor instead of
        // newInstance, since no arguments bundle is set then.
        val arguments = getArguments()!!
        isHistory = arguments.getBoolean("isHistory")
    }

    override fun getCurrentIndex(): Int = 0

    override fun setTitData(): MutableList<String> {
        val list = arrayListOf<String>()
        list.add("全部")
        list.add(if (isHistory)  "已删除" else "未查看" )
        list.add("已查看")
        return list
    }

    override fun setFragmentList(): MutableList<Fragment> {
        val list = arrayListOf<Fragment>()
        // Pages get the keys "0", "1" and "2" in the same order as the titles from setTitData, so
        // both lists must be reordered together.
        list.add(MessageChildFragment.newInstance("0"))
        list.add(MessageChildFragment.newInstance("1"))
        list.add(MessageChildFragment.newInstance("2"))
        return list
    }

    override fun setViewPager() {
        super.setViewPager()
        // Swiping between pages is turned off after the base pager setup.
        viewPager.setScrollEnabled(false)
    }

}
