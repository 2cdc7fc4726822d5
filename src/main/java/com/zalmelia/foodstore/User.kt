/*
 * Holds one user's account fields; id is 0 when not given.
 */
package com.zalmelia.foodstore

data class User(
    val id: Int = 0,
    val username: String,
    val password: String,
    val address: String,
    val isPro: Boolean
)
