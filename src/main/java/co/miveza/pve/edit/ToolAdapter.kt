/*
 * Builds a RecyclerView list of tool rows framed by one spacer row on each side, so adapter
 * positions 1..tools.size map to tools[position - 1]. setMode fills the tool list and refreshes
 * the view, and each row reports its clicks through onToolClick.
 */
package co.miveza.pve.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.miveza.pve.R
import co.miveza.pve.databinding.EditToolListItemBinding
import co.miveza.pve.utils.SpaceViewHolder
import co.miveza.pve.utils.ViewHolder
import co.miveza.pve.utils.dpToPx

class ToolAdapter(
    private val onToolClick: (Tool) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    private val tools = mutableListOf<Tool>()

    companion object {
        // View types are layout resource ids, so onCreateViewHolder can inflate any non-item type
        // directly from viewType.
        const val TYPE_SPACE = R.layout.edit_tool_list_space
        const val TYPE_ITEM = R.layout.edit_tool_list_item

        const val MODE_CLIP = 0
    }

    // One leading and one trailing spacer around the tools
    override fun getItemCount(): Int {
        return tools.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_SPACE
        }

        // With 3 tools, positions 1 to 3 are items and position 4 is the trailing spacer.
        return if (position in 1..tools.size) {
            TYPE_ITEM
        } else {
            TYPE_SPACE
        }
    }

    /**
     * Any mode other than MODE_CLIP leaves the list empty, so only the two spacers show.
     */
    fun setMode(
        mode: Int
    ) {
        tools.clear()

        when (mode) {
            MODE_CLIP -> {
                tools.addAll(Tool.all())
            }
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        when (holder) {
            is ToolViewHolder -> holder.bindTool(tools[position - 1])
            is SpaceViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val binding = EditToolListItemBinding
                    .inflate(LayoutInflater.from(parent.context))

                ToolViewHolder(binding, onToolClick)
            }

            else -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(viewType, parent, false)

                // Spacer width is half the parent's measured width less 32dp, so a 1080 px parent
                // gives 540 px minus that dp value in pixels.
                val width = parent.measuredWidth / 2 - dpToPx(32f, parent.context)

                SpaceViewHolder(view, width)
            }
        }
    }

    inner class ToolViewHolder(
        private val binding: EditToolListItemBinding,
        val onItemClick: (Tool) -> Unit
    ) : ViewHolder(binding.root) {

        fun bindTool(tool: Tool) {
            binding.apply {
                icon.setImageResource(tool.iconRes)
                title.setText(tool.title)

                // The listener is set again on every bind, so a recycled row reports the tool it
                // was last bound to.
                root.setOnClickListener {
                    onItemClick(tool)
                }
            }
        }
    }
}
