/*
 * Robolectric tests that drive the food store from the launcher through sign-up, login and the
 * menu, checking screens, stored users, toasts and credits. `launch` builds the login screen from
 * the real launcher intent, and `follow` builds the next screen from the intent the previous one
 * actually started, so each screen gets the extras a user's session would carry. Tests seed users
 * through `db`, which is opened on the same application the activities use. Toast checks read only
 * the most recent toast, so each one must come right after the action that shows it.
 */
package com.zalmelia.foodstore

import android.app.Activity
import android.database.DatabaseUtils
import android.os.Looper
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FoodStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = DBHelper(app)

    private fun launch(): LoginActivity {
        // Checking the launcher intent's target proves the manifest opens the login screen, not
        // just that the class exists.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /** Starts the activity that [from] asked for, with the intent that it sent. */
    private fun <T : Activity> follow(from: Activity, screen: Class<T>): ActivityController<T> {
        // `nextStartedActivity` removes the intent it returns and gives null when none was
        // started, so asking for a screen that was not opened fails here on `component!!`.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * `performClick` returns true only when a click listener is attached, so this also fails on a
     * button that does nothing.
     */
    private fun Activity.click(id: Int) = assertTrue(findViewById<TextView>(id).performClick())
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Only the latest toast is kept in view, so after two sign-ups this reads the second one's
     * message.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Each sign-up starts from a fresh login screen and reaches the form through its button, so
     * that navigation is covered every time.
     */
    private fun signUp(name: String, password: String, address: String): Signup {
        val login = launch()
        login.click(R.id.signup)
        return follow(login, Signup::class.java).get().apply {
            type(R.id.username, name)
            type(R.id.password, password)
            type(R.id.address, address)
            click(R.id.sign_up)
        }
    }

    private fun logIn(name: String, password: String) = launch().apply {
        type(R.id.username, name)
        // The login layout's password field has the id `Password`, unlike the sign-up form's
        // `password`.
        type(R.id.Password, password)
        click(R.id.login)
    }

    private fun menuOf(name: String, password: String) = follow(logIn(name, password), MainActivity::class.java).get()

    /** The row at [position], scrolled into view and laid out by the menu's RecyclerView. */
    private fun MainActivity.row(position: Int): FoodAdapter.FoodViewHolder {
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.scrollToPosition(position)
        // Running the main looper lets the RecyclerView lay out after the scroll. Otherwise an
        // off-screen row has no bound holder, and the lookup returns null and the cast fails.
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(position) as FoodAdapter.FoodViewHolder
    }

    /**
     * Seeds a regular user directly through the helper, skipping the form. Later tests log in with
     * "secret" and expect "1 Main St" back.
     */
    private fun addUser(name: String) = db.addUser(User(username = name, password = "secret", address = "1 Main St", isPro = false))

    @Test
    fun launcherOpensLoginScreen() {
        val login = launch()
        assertEquals("Login", login.text(R.id.textView))
        assertEquals("Username", login.findViewById<EditText>(R.id.username).hint)
        val password = login.findViewById<EditText>(R.id.Password)
        assertEquals("Password", password.hint)
        // Masking keeps only the variation bits, so the text class bits set with the password
        // variation don't affect the comparison.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType and InputType.TYPE_MASK_VARIATION)
        assertEquals("Login", login.text(R.id.login))
        assertEquals("Sign up", login.text(R.id.signup))
    }

    @Test
    fun signUpStoresUserAndBackCloses() {
        val signup = signUp("ann", "pw1", "1 Main St")
        assertEquals("User Registered Successfully", toast())
        // The first stored user is expected to get id 1 and `isPro` false.
        assertEquals(User(1, "ann", "pw1", "1 Main St", false), db.getUserByUsername("ann"))
        signup.click(R.id.back_)
        assertTrue(signup.isFinishing)
        // Log in finds the first user of a name, so a second one could never log in.
        signUp("ann", "pw2", "2 Side St")
        assertEquals("Username already taken", toast())
        // The row count stays 1 after the duplicate, so the refusal is stored as well as shown.
        assertEquals(1L, DatabaseUtils.queryNumEntries(db.readableDatabase, "users"))
    }

    @Test
    fun signUpWithBlankFieldStoresNothing() {
        // A password of only spaces counts as blank.
        signUp("ann", "  ", "1 Main St")
        assertEquals("Please fill in all fields", toast())
        assertNull(db.getUserByUsername("ann"))
    }

    @Test
    fun passwordAndAddressAreStoredEncoded() {
        addUser("ann")
        // The raw query skips the decoding done by `getUserByUsername`, so neither column may hold
        // the plain text. `isPro` false is stored as 0.
        db.readableDatabase.rawQuery("SELECT password, address, isPro FROM users", null).use {
            assertTrue(it.moveToFirst())
            assertFalse(it.getString(0).contains("secret"))
            assertFalse(it.getString(1).contains("Main"))
            assertEquals(0, it.getInt(2))
        }
        val user = db.getUserByUsername("ann")!!
        assertEquals("secret", user.password)
        assertEquals("1 Main St", user.address)
    }

    @Test
    fun logInStartsMenuWithUserData() {
        addUser("ann")
        val login = logIn("ann", "secret")
        assertEquals("Login Successful", toast())
        assertTrue(login.isFinishing)
        // Peeking leaves the intent in place and reads the extras the menu will receive.
        val extras = shadowOf(login).peekNextStartedActivity().extras!!
        assertEquals("ann", extras.getString("USERNAME"))
        assertEquals(100, extras.getInt("USER_CREDIT"))
        // The default of true means a missing key would fail, so this proves the flag was sent as
        // false.
        assertFalse(extras.getBoolean("IS_PRO_USER", true))
        assertEquals("1 Main St", extras.getString("USER_ADDRESS"))
    }

    @Test
    fun wrongPasswordAndUnknownUserAreRefused() {
        addUser("ann")
        // A wrong password for a known user and an unknown user must give the same message and
        // stay on the login screen.
        for ((name, password) in listOf("ann" to "wrong", "bob" to "secret")) {
            val login = logIn(name, password)
            assertEquals("Invalid Credentials", toast())
            assertFalse(login.isFinishing)
            assertNull(shadowOf(login).nextStartedActivity)
        }
    }

    @Test
    fun proUserGetsTenThousandCredits() {
        addUser("boss")
        // As the administrator does it.
        db.writableDatabase.execSQL("UPDATE users SET isPro = 1 WHERE username = ?", arrayOf("boss"))
        val menu = menuOf("boss", "secret")
        assertEquals("Credits: 10000", menu.text(R.id.credits))
        assertEquals("Pro User", menu.text(R.id.pro_user))
    }

    @Test
    fun menuShowsUserAndTwelveDishes() {
        addUser("ann")
        val menu = menuOf("ann", "secret")
        assertEquals("Guest: ann", menu.text(R.id.name))
        assertEquals("Credits: 100", menu.text(R.id.credits))
        assertEquals("Regular User", menu.text(R.id.pro_user))
        val profile = menu.findViewById<ImageView>(R.id.user).drawable
        assertEquals(R.drawable.profile, shadowOf(profile).createdFromResId)
        val dishes = listOf(
            "Burger" to R.drawable.burger, "Rice" to R.drawable.rice, "Pizza" to R.drawable.pizza,
            "Sandwich" to R.drawable.sandwich, "Pasta" to R.drawable.pasta, "Salad" to R.drawable.salad,
            "Tacos" to R.drawable.tacos, "Sushi" to R.drawable.sushi, "Noodles" to R.drawable.noodles,
            "Curry" to R.drawable.curry, "Soup" to R.drawable.soup, "Fish" to R.drawable.fish
        )
        assertEquals(dishes.size, menu.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        // Each row is scrolled into view before it is read, because only laid-out rows have
        // holders.
        dishes.forEachIndexed { position, (name, picture) ->
            val row = menu.row(position)
            assertEquals(name, row.foodName.text)
            assertNotEquals("", row.description.text)
            assertTrue(row.price.text.matches(Regex("Price \\d+")))
            // `createdFromResId` tells which drawable resource the image was loaded from.
            assertEquals(picture, shadowOf(row.imgView.drawable).createdFromResId)
            assertEquals("Order", row.orderButton.text)
        }
    }

    @Test
    fun orderTakesPriceOffCredits() {
        addUser("ann")
        val screen = follow(logIn("ann", "secret"), MainActivity::class.java)
        val menu = screen.get()
        assertTrue(menu.row(0).orderButton.performClick())
        // Burger is row 0, and a regular user starts with 100 credits, so an 80 balance means it
        // costs 20.
        assertEquals("Credits: 80", menu.text(R.id.credits))
        assertEquals("You have ordered Burger. It will be delivered to your address: 1 Main St", toast())
        // Recreated, as on a rotation: the credits spent stay spent.
        assertEquals("Credits: 80", screen.recreate().get().text(R.id.credits))
    }

    @Test
    fun orderWithTooFewCreditsIsRefused() {
        addUser("ann")
        val menu = menuOf("ann", "secret")
        // Row 11 is Fish. Three orders bring 100 down to 4, so each costs (100 - 4) / 3 = 32. A
        // fourth needs 32 credits, more than 4, and must be refused with the balance unchanged.
        repeat(3) { menu.row(11).orderButton.performClick() }
        assertEquals("Credits: 4", menu.text(R.id.credits))
        menu.row(11).orderButton.performClick()
        assertEquals("Credits: 4", menu.text(R.id.credits))
        assertTrue(toast().startsWith("Insufficient credits."))
    }
}
