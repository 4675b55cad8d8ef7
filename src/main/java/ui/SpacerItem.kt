package ui

import jp.dreambrain.adiorama.R

/** The space between two months of the ranking history. */
class SpacerItem : items.SpacerItem(R.dimen.ranking_history_spacer)
