/*
 * One menu entry; price is display text such as "Price 20".
 */
package com.zalmelia.foodstore

data class FoodItems(
    var foodname: String,
    var description: String,
    var price: String,
    var image: Int,
    var order: Boolean = false
)
