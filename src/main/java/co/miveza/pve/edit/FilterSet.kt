package co.miveza.pve.edit

/**
 * The layers drawn together with a filter. The export's renderer is given an empty set.
 */
class FilterSet
