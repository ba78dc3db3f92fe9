package com.dorronor.qicourse.service.model

import java.io.Serializable

/**
 * A comment handed to CommentActivity for editing: text, problem, push status and its images.
 */
class EditCommentPassModel : Serializable {
    var commentId: String = ""
    var content: String = ""
    var problemId: String = ""
    var pushStatus: Int = 0
    val images: MutableList<EditCommentPassImage> = ArrayList()

    class EditCommentPassImage : Serializable {
        var id: String? = null
        var url: String? = null
    }
}
