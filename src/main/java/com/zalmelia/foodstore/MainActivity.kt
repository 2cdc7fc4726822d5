/*
 * Shows the user's name, credit and tier from the login extras and lists a fixed menu in a
 * RecyclerView. FoodAdapter gets handleOrderClicked as its callback, so every order tap lands
 * there. The handler parses the item's price and subtracts it from userCredit. userCredit is the
 * only state that changes, and it is saved into the instance-state bundle. A recreated activity
 * therefore keeps the spent balance instead of the starting one.
 */
package com.zalmelia.foodstore

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MainActivity : AppCompatActivity() {
    private lateinit var userImageView: ImageView
    private lateinit var nameTextView: TextView
    private lateinit var creditsTextView: TextView
    private lateinit var proUserTextView: TextView
    private var userCredit: Int = 0
    private lateinit var userAddress: String




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        userImageView = findViewById(R.id.user)
        nameTextView = findViewById(R.id.name)
        creditsTextView = findViewById(R.id.credits)
        proUserTextView = findViewById(R.id.pro_user)

        val username = intent.getStringExtra("USERNAME") ?: "Guest"
        // A saved bundle takes priority over the intent, so the reduced balance survives
        // recreation. On a first start the bundle is null, and the login's credit is used,
        // defaulting to 0.
        userCredit = savedInstanceState?.getInt("USER_CREDIT") ?: intent.getIntExtra("USER_CREDIT", 0)
        val isProUser = intent.getBooleanExtra("IS_PRO_USER", false)

        nameTextView.text = "Guest: $username"
        creditsTextView.text = "Credits: $userCredit"
        proUserTextView.text = if (isProUser) {
            "Pro User"
        } else {
            "Regular User"
        }
        userAddress = intent.getStringExtra("USER_ADDRESS")?:"Unknown address"

        val rv = findViewById<RecyclerView>(R.id.rv)
        val foodItems = mutableListOf(
            FoodItems("Burger", "Chicken burger", "Price 20", R.drawable.burger),
            FoodItems("Rice", "White rice", "Price 40", R.drawable.rice),
            FoodItems("Pizza", "Chicken burger", "Price 15", R.drawable.pizza),
            FoodItems("Sandwich", "Chicken Sandwich", "Price 20", R.drawable.sandwich),
            FoodItems("Pasta", "Spaghetti Bolognese", "Price 25", R.drawable.pasta),
            FoodItems("Salad", "Caesar Salad", "Price 18", R.drawable.salad),
            FoodItems("Tacos", "Beef Tacos", "Price 22", R.drawable.tacos),
            FoodItems("Sushi", "Salmon Sushi", "Price 30", R.drawable.sushi),
            FoodItems("Noodles", "Chicken Noodles", "Price 25", R.drawable.noodles),
            FoodItems("Curry", "Chicken Curry with Rice", "Price 28", R.drawable.curry),
            FoodItems("Soup", "Tomato Soup", "Price 15", R.drawable.soup),
            FoodItems("Fish", "Grilled Salmon", "Price 32", R.drawable.fish)
        )
        // The method reference lets the adapter call back into this activity, where userCredit
        // lives.
        val adapter = FoodAdapter(foodItems, ::handleOrderClicked)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("USER_CREDIT", userCredit)
    }

    private fun handleOrderClicked(item: FoodItems) {
        // Takes the last space-separated word, so "Price 20" gives 20. Text that does not end in a
        // number gives 0, which any balance can pay.
        val price = item.price.split(" ").last().toIntOrNull() ?: 0

        // With 100 credits, ordering Burger at 20 leaves 80. A balance below the price changes
        // nothing and only shows the toast.
        if (userCredit >= price) {
            userCredit -= price
            creditsTextView.text = "Credits: $userCredit"
            Toast.makeText(this, "You have ordered ${item.foodname}. It will be delivered to your address: $userAddress", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                this,
                "Insufficient credits. For additional credits or to upgrade to Pro user status, please contact the administrator.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
