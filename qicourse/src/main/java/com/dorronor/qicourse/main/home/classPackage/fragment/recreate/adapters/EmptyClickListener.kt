/*
 * A single shared click listener that ignores every click it receives.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters

import android.view.View

object EmptyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {

    }

}
