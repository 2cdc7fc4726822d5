/*
 * Shows a list of food entries in a RecyclerView: each holder is inflated from the item layout
 * once, then every bind copies an entry's image, name, description and price into its views and
 * points the order button at the callback with that entry.
 */
package com.zalmelia.foodstore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class FoodAdapter(
    private var listElements: List<FoodItems>,
    private val onOrderClicked: (FoodItems) -> Unit
) : RecyclerView.Adapter<FoodAdapter.FoodViewHolder>() {

    class FoodViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val imgView: ImageView = view.findViewById(R.id.food_img)
        val foodName: TextView = view.findViewById(R.id.food_name)
        val description: TextView = view.findViewById(R.id.food_description)
        val price: TextView = view.findViewById(R.id.price)
        val orderButton: Button = view.findViewById(R.id.button)

        fun bind(foodItem: FoodItems) {
            imgView.setImageResource(foodItem.image)
            foodName.text = foodItem.foodname
            description.text = foodItem.description
            price.text = foodItem.price
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder {
        // Passing false leaves attaching to the RecyclerView while still applying the parent's
        // layout params.
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.food_items_layout, parent, false)
        return FoodViewHolder(adapterLayout)
    }

    override fun getItemCount() = listElements.size

    override fun onBindViewHolder(holder: FoodViewHolder, position: Int) {
        val item = listElements[position]
        holder.bind(item)
        // Holders are recycled, so the listener is replaced on every bind; a click then reports
        // the entry currently shown, not an earlier one.
        holder.orderButton.setOnClickListener {
            onOrderClicked(item)
        }
    }
}
