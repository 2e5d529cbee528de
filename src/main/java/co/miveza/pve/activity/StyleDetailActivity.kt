/*
 * Builds its view lazily from the layout and hands it over as the overridden rootView, then fills
 * in the cover, name and creator in onCreate. The style is read from the intent that one of the
 * two builders in the companion makes: the single-style extra comes first, then the list at the
 * given position. With neither present, the activity finishes.
 */
package co.miveza.pve.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import co.miveza.pve.R
import co.miveza.pve.model.FilterData
import co.miveza.pve.utils.getDecodedName
import co.miveza.pve.utils.loadImage
import lifecycle.AppConfig

/**
 * A style's page: its cover, name and creator, from the style it is handed (or the one at the
 * given position of a handed list).
 */
class StyleDetailActivity : BaseToolbarActivity() {
    /**
     * Inflated with no parent on first use, and shared by rootView and onCreate.
     */
    private val view by lazy { layoutInflater.inflate(R.layout.activity_style_detail, null) }

    /**
     * A ViewBinding whose root is the lazily inflated view.
     */
    override val rootView = ViewBinding { view }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A list of three with position 5 gives null from getOrNull and finishes; a missing
        // position reads as 0.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val style = intent.getSerializableExtra(AppConfig.KEY_STYLE) as FilterData?
            ?: (intent.getSerializableExtra(AppConfig.KEY_STYLE_LIST) as List<FilterData>?)
                ?.getOrNull(intent.getIntExtra(AppConfig.KEY_POSITION, 0))
            ?: return finish()
        view.findViewById<TextView>(R.id.style_name).text = getDecodedName(style.name)
        // A style with no author shows empty text.
        view.findViewById<TextView>(R.id.style_creator).text = style.authorName ?: ""
        view.findViewById<ImageView>(R.id.style_cover).loadImage(style.cover)
    }

    companion object {
        /**
         * ArrayList(list) makes a Serializable copy, which the putExtra overload needs; onCreate
         * reads it back by position.
         */
        fun createIntent(context: Context, list: List<FilterData>, from: String, position: Int, origin: String): Intent =
            Intent(context, StyleDetailActivity::class.java)
                .putExtra(AppConfig.KEY_STYLE_LIST, ArrayList(list))
                .putExtra(AppConfig.KEY_POSITION, position)
                .putExtra(AppConfig.KEY_FROM, from)
                .putExtra(AppConfig.KEY_ORIGIN, origin)

        /**
         * Carries one style, which onCreate prefers over any list.
         */
        fun newIntent(context: Context, style: FilterData, from: String, origin: String): Intent =
            Intent(context, StyleDetailActivity::class.java)
                .putExtra(AppConfig.KEY_STYLE, style)
                .putExtra(AppConfig.KEY_FROM, from)
                .putExtra(AppConfig.KEY_ORIGIN, origin)
    }
}
