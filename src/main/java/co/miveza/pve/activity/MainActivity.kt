package co.miveza.pve.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.miveza.pve.R
import co.miveza.pve.fragment.StylesCommunityFragment
import co.miveza.pve.utils.NavTarget
import co.miveza.pve.utils.Navigator
import lifecycle.AppConfig

/**
 * The launcher: hosts the community screen and follows the Navigator's requests.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            showCommunity()
        }
        Navigator.instance.events().observe(this) { target ->
            if (target == NavTarget.Discover) {
                Navigator.instance.events().value = null
                // The community screen reads its first tab and the origin from the intent.
                intent.putExtra(AppConfig.KEY_FEED_PAGE, 0).putExtra(AppConfig.KEY_FROM, AppConfig.PAGE_EDITING)
                showCommunity()
            }
        }
    }

    private fun showCommunity() {
        supportFragmentManager.beginTransaction().replace(R.id.content, StylesCommunityFragment()).commit()
    }
}
