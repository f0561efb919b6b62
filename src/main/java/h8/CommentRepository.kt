package h8

import k8.CommentDataSource

/** Movie comments on the server. */
class CommentRepository {
    @JvmField
    val dataSource = CommentDataSource()
}
