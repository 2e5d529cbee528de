package co.miveza.pve.edit

import co.miveza.pve.databinding.AdjustLayoutBinding
import co.miveza.pve.databinding.DialogProgressingBinding
import co.miveza.pve.databinding.EditAdjustBarItemBinding
import co.miveza.pve.databinding.EditFilterLayoutBinding
import co.miveza.pve.databinding.FragmentEditToolsBinding
import co.miveza.pve.databinding.ViewEditFilterItemBinding

// The editor reads the views of its bindings under other names than the bindings give them.

internal val FragmentEditToolsBinding.b get() = adjustCon
internal val FragmentEditToolsBinding.c get() = adjustRl
internal val FragmentEditToolsBinding.d get() = adjustTabs
internal val FragmentEditToolsBinding.e get() = buttonNegative
internal val FragmentEditToolsBinding.f get() = buttonPositive
internal val FragmentEditToolsBinding.g get() = filterCon
internal val FragmentEditToolsBinding.h get() = filterRl
internal val FragmentEditToolsBinding.i get() = filterTabs
internal val FragmentEditToolsBinding.j get() = hslAquaIv
internal val FragmentEditToolsBinding.k get() = hslBlueIv
internal val FragmentEditToolsBinding.l get() = colorsCon
internal val FragmentEditToolsBinding.m get() = hslGreenIv
internal val FragmentEditToolsBinding.n get() = hslMagentaIv
internal val FragmentEditToolsBinding.o get() = hslOrangeIv
internal val FragmentEditToolsBinding.p get() = hslPurpleIv
internal val FragmentEditToolsBinding.q get() = hslRedIv
internal val FragmentEditToolsBinding.r get() = hslYellowIv
internal val FragmentEditToolsBinding.s get() = toolTv
internal val FragmentEditToolsBinding.t get() = toolsList
internal val FragmentEditToolsBinding.u get() = videoControls

internal val EditFilterLayoutBinding.b get() = emptyText
internal val EditFilterLayoutBinding.c get() = filtersList

internal val AdjustLayoutBinding.b get() = adjustList

internal val DialogProgressingBinding.b get() = progressBar
internal val DialogProgressingBinding.c get() = progressText

internal val ViewEditFilterItemBinding.ivThumb get() = coverIv
internal val ViewEditFilterItemBinding.tvName get() = nameTv
internal val ViewEditFilterItemBinding.tvAuthor get() = creatorTv
internal val ViewEditFilterItemBinding.ivSelected get() = selectedIv

internal val EditAdjustBarItemBinding.seekBar get() = slider
internal val EditAdjustBarItemBinding.valueLabel get() = valueText
internal val EditAdjustBarItemBinding.nameLabel get() = nameText
