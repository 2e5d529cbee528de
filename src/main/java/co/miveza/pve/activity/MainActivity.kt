package co.miveza.pve.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.miveza.pve.R
import co.miveza.pve.utils.NavTarget
import co.miveza.pve.utils.Navigator

/**
 * The launcher: hosts the community screen and follows the Navigator's requests.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Navigator.instance.events().observe(this) { target ->
            if (target == NavTarget.Discover) {
                Navigator.instance.events().value = null
            }
        }
    }
}
