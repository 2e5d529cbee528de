/*
 * Binds one Adjustment to a slider row. The stored filter value is mapped onto the slider's 0 to
 * 100 progress, and the row is tinted grey at the default value, otherwise dark purple or the
 * current HSL band colour. When the user drags, progress is mapped back into the tool's range and
 * sent through onAdjust divided by 100. onAdjustDone fires when the drag ends.
 */
package co.miveza.pve.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.SeekBar
import co.miveza.pve.R
import co.miveza.pve.databinding.EditAdjustBarItemBinding
import co.miveza.pve.utils.ViewHolder
import co.miveza.pve.edit.ui.Adjustment
import co.miveza.pve.edit.ui.ColorBand

open class AdjustViewHolder(
    internal val context: Context,
    internal val onAdjust: (adjustTool: Adjustment, value: Float) -> Unit,
    internal val onAdjustDone: () -> Unit,
    internal val getCurrentHslColor: () -> ColorBand?,
    private val binding: EditAdjustBarItemBinding = EditAdjustBarItemBinding.inflate(
        LayoutInflater.from(
            context
        )
    )
) : ViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        tool: Adjustment,
        filter: FilterV2?
    ) {
        binding.slider.setPadding(0, 0, 0, 0)
        // extractValue is scaled by 100 into slider units, so 0.25 becomes 25; with no filter the
        // tool's defaultValue is used.
        val originalValue: Float = (if (filter == null) null else (tool.extractValue(filter) * 100).toFloat())
            ?: tool.defaultValue.toFloat()
        var value: Float = originalValue
        val range = tool.maxValue - tool.minValue

        // The value is compared as a truncated Int, so 0.4 counts as a default of 0 and is snapped
        // to it.
        if (value.toInt() == tool.defaultValue) {
            value = tool.defaultValue.toFloat()
            binding.slider.progressTintList =
                ColorStateList.valueOf(context.getColor(R.color.grey_400))
        } else {
            if (this.getCurrentHslColor() == null) {
                binding.slider.progressTintList =
                    ColorStateList.valueOf(context.getColor(R.color.dark_purple))
            } else {
                binding.slider.progressTintList =
                    ColorStateList.valueOf(context.getColor(getCurrentHslColor()?.colorRes ?: 0))
            }
        }

        // This maps [minValue, maxValue] onto 0 to 100; for a range of -100 to 100, a value of 25
        // gives (125 / 200) * 100 = 62.5, which shows as progress 62.
        val progress: Float = ((value - tool.minValue) / range) * 100

        binding.slider.setProgress(progress.toInt(), false)

        // text view
        binding.valueText.text = "${value.toInt()}"

        binding.nameText.text =
            context.getString(tool.nameRes)

        // seekbar
        binding.slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This is the inverse mapping: progress 62 gives -100 + 200 * 0.62 = 24, so a
                // round trip can lose a unit.
                val value = tool.minValue + (range * (progress / 100f))
                // Only user drags change the tint and call onAdjust; programmatic progress changes
                // just update the text.
                if (fromUser) {
                    if (value.toInt() == tool.defaultValue) {
                        binding.slider.progressTintList =
                            ColorStateList.valueOf(context.getColor(R.color.grey_400))
                    } else {
                        if (getCurrentHslColor() == null) {
                            binding.slider.progressTintList =
                                ColorStateList.valueOf(context.getColor(R.color.dark_purple))
                        } else {
                            binding.slider.progressTintList =
                                ColorStateList.valueOf(context.getColor(getCurrentHslColor()?.colorRes ?: 0))
                        }
                    }
                    // The value is scaled back to filter units, so 24 is sent as 0.24.
                    onAdjust(tool, value / 100f)
                }
                // text view
                binding.valueText.text = "${value.toInt()}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onAdjustDone()
            }
        })
    }
}
