package com.quamevel.peldenia.bean

/**
 * A push item from the remote `_push_content` list: shown between hourMin and hourMax (when hourMax
 * is above hourMin) until dateExpire, opening url; icon is the address of its image, if any.
 */
data class KTPushItem(
    val id: Int,
    val title: String,
    val url: String,
    val hourMin: Int,
    val hourMax: Int,
    val dateExpire: String?,
    val icon: String?
)
