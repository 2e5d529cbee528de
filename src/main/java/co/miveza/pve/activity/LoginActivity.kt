/*
 * Sends the entered email and password, then, off the main thread, stores the returned token and
 * user id in UserSession, hands the token to RetrofitFactory and loads the user. The button stays
 * disabled from the tap until the result is back, so only one sign-in runs from this screen at a
 * time.
 */
package co.miveza.pve.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import co.miveza.pve.R
import co.miveza.pve.databinding.FragmentLoginEmailBinding
import co.miveza.pve.model.LoginReq
import co.miveza.pve.retrofit.RetrofitFactory
import co.miveza.pve.utils.UserSession
import co.miveza.pve.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.AppConfig

/**
 * Sign-in by email and password. On success the session keeps the user and token, and the screen
 * finishes with RESULT_OK and the origin it was opened from.
 */
class LoginActivity : BaseToolbarActivity() {
    private val mBinding by lazy { FragmentLoginEmailBinding.inflate(layoutInflater, null, false) }

    override val rootView: ViewBinding
        get() = mBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.loginBtn.setOnClickListener { signIn() }
    }

    private fun signIn() {
        // The email is trimmed; the password is sent as typed.
        val email = mBinding.emailEt.text.toString().trim()
        val password = mBinding.passwordEt.text.toString()
        mBinding.loginBtn.isEnabled = false
        // lifecycleScope ties the request to the screen, and the result is handled back on the
        // main thread.
        lifecycleScope.launch {
            val signedIn = withContext(Dispatchers.IO) {
                try {
                    // execute runs the call synchronously on this IO thread; a null body gives
                    // false without touching the session.
                    val login = RetrofitFactory.userService.login(LoginReq(email, password)).execute().body()
                        ?: return@withContext false
                    val session = UserSession.instance
                    session.userToken = login.token
                    // The token reaches RetrofitFactory before getUser is called.
                    RetrofitFactory.instance.updateAccessToken(login.token)
                    session.userId = login.userId
                    session.setUser(RetrofitFactory.userService.getUser(login.userId))
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            mBinding.loginBtn.isEnabled = true
            if (signedIn) {
                // The origin from the opening intent is returned to the caller unchanged.
                setResult(Activity.RESULT_OK, Intent().putExtra(AppConfig.KEY_ORIGIN, intent.getStringExtra(AppConfig.KEY_ORIGIN)))
                finish()
            } else {
                showToast(this@LoginActivity, getString(R.string.login_failed), android.widget.Toast.LENGTH_SHORT)
            }
        }
    }

    companion object {
        fun createIntent(context: Context, origin: String): Intent =
            Intent(context, LoginActivity::class.java).putExtra(AppConfig.KEY_ORIGIN, origin)
    }
}
