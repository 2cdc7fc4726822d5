/*
 * Checks a typed username and password against the stored user. On a match it opens MainActivity
 * with the user's name, starting credit, Pro flag and address as intent extras. A failed check
 * only shows a toast. The sign-up button opens Signup on top of this screen.
 */
package com.zalmelia.foodstore

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class LoginActivity : AppCompatActivity() {
    lateinit var dbHelper: DBHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        dbHelper = DBHelper(this)



        val loginButton = findViewById<Button>(R.id.login)
        val usernameEditText = findViewById<EditText>(R.id.username)
        val passwordEditText = findViewById<EditText>(R.id.Password)
        val signup = findViewById<Button>(R.id.signup)
        val view = findViewById<TextView>(R.id.textView)


        loginButton.setOnClickListener {
            val inputUsername = usernameEditText.text.toString()
            val inputPassword = passwordEditText.text.toString()

            // Check credentials in SQLite
            val user = dbHelper.getUserByUsername(inputUsername)
            // getUserByUsername returns the password already decoded, so it is compared with the
            // typed text directly. An unknown name gives null and falls to the failure branch.
            if (user != null && user.password == inputPassword) {
                Toast.makeText(this, "Login Successful", Toast.LENGTH_SHORT).show()
                // Pro users start with 10000 credits and everyone else with 100. MainActivity
                // spends from this value.
                val credit = if (user.isPro) 10000 else 100

                // Pass data to the MainActivity
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("USERNAME", inputUsername)
                intent.putExtra("USER_CREDIT", credit)
                intent.putExtra("IS_PRO_USER", user.isPro)
                intent.putExtra("USER_ADDRESS",user.address)
                startActivity(intent)
                finish() // Close LoginActivity
            }

            else {
                Toast.makeText(this, "Invalid Credentials", Toast.LENGTH_SHORT).show()
            }
        }
        signup.setOnClickListener {
            val intent=Intent(this,Signup::class.java)
            startActivity(intent)
        }
    }
}
