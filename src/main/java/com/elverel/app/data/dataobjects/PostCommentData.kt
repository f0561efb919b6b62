/*
 * Mutable holder of a comment's movie id, grade, text and parent reference.
 */
package com.elverel.app.data.dataobjects

data class PostCommentData(
    var movieId: String = "",
    var commentId: Int = 0,
    var grade: Int = 0,
    var comment: String = "",
    var parentId: Int = 0,
    var isReplayComment: Boolean = false
)
