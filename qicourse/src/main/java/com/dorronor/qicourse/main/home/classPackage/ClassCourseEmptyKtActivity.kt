/*
 * A screen for a class with no courses yet, offering two next steps: open the invite-code screen,
 * or open the course package square. It reads a `TeacherClasseModel` from the "classInfo" extra,
 * uses its name as the title and passes its `classId` on to the invite-code screen.
 */
package com.dorronor.qicourse.main.home.classPackage

import android.annotation.SuppressLint
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.dorronor.qicourse.R
import com.dorronor.qicourse.base.MyBaseTitleActivity
import com.dorronor.qicourse.main.home.addClasses.CreateInviteCodeKtActivity
import com.dorronor.qicourse.main.left.square.CoursePackageSquareAndMineKtActivity
import com.dorronor.qicourse.service.model.TeacherClasseModel

@SuppressLint("ParcelCreator")
class ClassCourseEmptyKtActivity : MyBaseTitleActivity() {
    var classId = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_class_course_empty
    }

    override fun initView() {
        // Callers must supply "classInfo" as a `TeacherClasseModel`; any other value makes this
        // cast throw.
        val classInfo = getSerializableExtra("classInfo") as TeacherClasseModel
        classId = classInfo.classId
        setCenterTitlte(classInfo.className)

    }

    override fun initData() {
        Logger.d("")

    }

    override fun initControl() {
        this@ClassCourseEmptyKtActivity.findViewById<TextView>(R.id.tv_activity_class_course_empty_invite).setOnClickListener {
            // `finish()` removes this screen, so going back from the opened screen does not return
            // here.
            startActivity(createIntent(CreateInviteCodeKtActivity::class.java).putExtra("classId",classId))
            finish()
        }
        this@ClassCourseEmptyKtActivity.findViewById<TextView>(R.id.tv_activity_class_course_empty_import).setOnClickListener{
            // Starts the square screen with no extras, unlike the invite path.
            startActivity(createIntent(CoursePackageSquareAndMineKtActivity::class.java))
            finish()
        }
    }


}
