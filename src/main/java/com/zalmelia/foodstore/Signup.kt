/*
 * Collects a username, password and address from the form. It saves them as a new non-Pro user
 * through DBHelper when all three fields hold more than whitespace and the name is not already
 * stored. Each outcome is reported by a toast and the screen stays open. Only the back button
 * closes it, returning to the screen that started it.
 */
package com.zalmelia.foodstore

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class Signup : AppCompatActivity() {

    private lateinit var username: EditText
    private lateinit var password: EditText
    private lateinit var address: EditText
    private lateinit var backBtn: Button
    private lateinit var signupBtn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        username = findViewById(R.id.username)
        password = findViewById(R.id.password)
        address = findViewById(R.id.address)
        backBtn = findViewById(R.id.back_)
        signupBtn = findViewById(R.id.sign_up)

        // Handle Sign-Up Logic
        signupBtn.setOnClickListener {
            // Trimming applies only to this emptiness check. The saved values keep any surrounding
            // spaces, so " bob" and "bob" count as different names.
            if (username.text.toString().trim().isNotEmpty() &&
                password.text.toString().trim().isNotEmpty() &&
                address.text.toString().trim().isNotEmpty()
                ) {
                // Initialize DBHelper
                val dbHelper = DBHelper(this)

                // Create User object with the new fields
                val newUser = User(
                    username = username.text.toString(),
                    password = password.text.toString(),
                    address = address.text.toString(),
                    isPro = false // Default to not Pro User
                )

                // Add User to the Database, unless the name is taken: log in finds the first user of a name
                if (dbHelper.getUserByUsername(newUser.username) == null) {
                    // addUser writes isPro as 0 whatever the User holds.
                    dbHelper.addUser(newUser)

                    Toast.makeText(this, "User Registered Successfully", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Username already taken", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_SHORT).show()
            }
        }

        // Handle Back Button Logic
        backBtn.setOnClickListener {
            finish() // Close the SignUpActivity and go back
        }
    }
}
