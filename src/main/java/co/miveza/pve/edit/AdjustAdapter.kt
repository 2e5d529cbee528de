/*
 * A RecyclerView adapter that shows one slider row per adjustment in the active mode. setMode
 * fills the tool list from the Adjustment group for that mode, and updateByFilter stores the
 * FilterV2 that rows read their starting values from. setHslButtons connects the colour-band
 * buttons: the chosen band becomes the delegate of the hue, saturation and luminance adjustments,
 * and the first three rows are redrawn. Each holder gets both callbacks and a lambda that reads
 * currentHslColor, so it sees the band selected when it binds.
 */
package co.miveza.pve.edit

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import co.miveza.pve.R
import co.miveza.pve.utils.ViewHolder
import co.miveza.pve.edit.ui.Adjustment
import co.miveza.pve.edit.ui.ColorBand

class AdjustAdapter(
    private val onAdjust: (adjustTool: Adjustment, value: Float) -> Unit,
    private val onAdjustDone: () -> Unit
) :
    RecyclerView.Adapter<ViewHolder>() {

    companion object {
        @StringRes
        const val MODE_LIGHTS = R.string.adjust_lights

        @StringRes
        const val MODE_COLOR = R.string.adjust_colors

        @StringRes
        const val MODE_HSL = R.string.adjust_hsl

        @StringRes
        const val MODE_VIGNETTE = R.string.adjust_vignette

        const val TYPE_BAR_ITEM = 0

        private val MODES =
            arrayOf(MODE_LIGHTS, MODE_COLOR, MODE_HSL, MODE_VIGNETTE)

        fun getModes(): Array<Int> {
            return MODES
        }
    }

    /**
     * The default is MODE_COLOR, but tools stays empty and getItemCount returns 0 until setMode is
     * called.
     */
    @StringRes
    private var mode: Int = MODE_COLOR

    private val tools: MutableList<Adjustment> = mutableListOf()
    /**
     * When this is null, holders show each tool's defaultValue instead of a filter value.
     */
    private var currentAdjustments: FilterV2? = null
    /**
     * This stays null until setHslButtons runs, and holders then tint changed sliders dark purple.
     */
    private var currentHslColor: ColorBand? = null

    fun setHslButtons(hslButtons: List<View>) {
        for ((i, button) in hslButtons.withIndex()) {
            button.isClickable = true
            button.isSelected = i == 0
            // Every button is deselected before this one is selected, so only one band shows as
            // selected at a time.
            button.setOnClickListener {
                for (b in hslButtons) {
                    b.isSelected = false
                }
                button.isSelected = true
                // Button index picks the color, so there must be no more buttons than
                // ColorBand.bands has entries.
                this.currentHslColor = ColorBand.bands[i]
                // The delegates live on the shared Adjustment objects, so every holder bound after
                // this reads the new band.
                Adjustment.HueAdjustment.delegate = this.currentHslColor
                Adjustment.SaturationAdjustment.delegate = this.currentHslColor
                Adjustment.LuminanceAdjustment.delegate = this.currentHslColor
                // Only positions 0 to 2 are redrawn, on the expectation that the three HSL tools
                // fill those rows.
                notifyItemRangeChanged(0, 3)
            }
        }

        // set default
        hslButtons[0].callOnClick()
    }

    override fun getItemCount(): Int {
        return tools.size
    }

    /**
     * A mode outside the four constants leaves tools empty, so the list shows no rows.
     */
    fun setMode(@StringRes mode: Int) {
        this.mode = mode
        this.tools.clear()
        when (mode) {
            MODE_LIGHTS -> {
                this.tools.addAll(Adjustment.toneAdjustments)
            }
            MODE_COLOR -> {
                this.tools.addAll(Adjustment.colorAdjustments)
            }
            MODE_HSL -> {
                this.tools.addAll(Adjustment.hslAdjustments)
            }
            MODE_VIGNETTE -> {
                this.tools.addAll(Adjustment.vignetteAdjustments)
            }
        }
        this.notifyDataSetChanged()
    }

    fun updateByFilter(currentAdjustments: FilterV2?) {
        this.currentAdjustments = currentAdjustments
        this.notifyDataSetChanged()
    }

    /**
     * Only AdjustViewHolder rows are bound; any other holder type is left as it is.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is AdjustViewHolder -> {
                val adjustTool = this.tools[position]
                holder.bind(adjustTool, this.currentAdjustments)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        return when (viewType) {
            // The lambda is read at bind time rather than stored once, so recycled holders pick up
            // later band changes.
            TYPE_BAR_ITEM -> AdjustViewHolder(
                context,
                this.onAdjust,
                this.onAdjustDone,
                { this.currentHslColor }
            )
            else -> AdjustViewHolder(
                context,
                this.onAdjust,
                this.onAdjustDone,
                { this.currentHslColor }
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_BAR_ITEM
    }
}
