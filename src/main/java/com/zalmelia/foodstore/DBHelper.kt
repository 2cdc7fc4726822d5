/*
 * Stores user accounts in one SQLite table, created on first open, and reads them back by
 * username. addUser Base64-encodes the password and address before inserting, and
 * getUserByUsername decodes them with the same flag. Callers therefore only ever see the plain
 * text. isPro is always written as 0 and read back as true only when the column holds 1.
 */
package com.zalmelia.foodstore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64

class DBHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        const val DATABASE_NAME = "userdatabase.db"
        const val DATABASE_VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase) {
        val createTableStatement = """
            CREATE TABLE users (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                username TEXT,
                password TEXT,
                address TEXT,
                isPro INTEGER
                
                
            )
        """.trimIndent()
        // Runs only when the database file does not exist yet. The table has no unique constraint
        // on username, so names stay distinct only if callers check before inserting.
        db.execSQL(createTableStatement)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun addUser(user: User) {
        val db = writableDatabase
        // Encode the password using Base64
        val encodedPassword = Base64.encodeToString(user.password.toByteArray(), Base64.DEFAULT)
        // Encode the address using Base64
        val encodedAddress = Base64.encodeToString(user.address.toByteArray(), Base64.DEFAULT)
        // Insert the user with the encoded password and encoded address
        db.execSQL(
            "INSERT INTO users (username, password, address, isPro) VALUES (?, ?, ?, 0)",
            arrayOf<Any>(user.username, encodedPassword, encodedAddress)
        )
        db.close()
    }

    fun getUserByUsername(username: String): User? {
        val db = this.readableDatabase
        val cursor = db.query(
            "users",
            arrayOf("id", "username", "password", "address", "isPro"),
            "username = ?",
            arrayOf(username),
            null,
            null,
            null
        )
        var user: User? = null
        // Only the first matching row is used, and any other rows with the same name are ignored.
        // When no row matches, the method returns null.
        if (cursor.moveToFirst()) {
            // Retrieve encoded password and address from the database
            val encodedPassword = cursor.getString(cursor.getColumnIndexOrThrow("password"))
            val encodedAddress = cursor.getString(cursor.getColumnIndexOrThrow("address"))
            // Decode the password using Base64
            val decodedPassword =
                String(Base64.decode(encodedPassword, Base64.DEFAULT), Charsets.UTF_8)
            // Decode the address using Base64
            val decodedAddress =
                String(Base64.decode(encodedAddress, Base64.DEFAULT), Charsets.UTF_8)
            // The username comes from the argument rather than the cursor, since the query matched
            // that exact text.
            user = User(
                id = cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                username = username,
                password = decodedPassword,  // Return decoded password
                address = decodedAddress,    // Return decoded address
                isPro = cursor.getInt(cursor.getColumnIndexOrThrow("isPro")) == 1
            )
        }
        cursor.close()
        return user
    }

}
