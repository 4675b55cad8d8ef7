package banner

import model.MenuItem

/**
 * The menu tab's current banners: [top] and [bottom] shown large, [slider] in a row that scrolls.
 */
data class Banner(val top: List<MenuItem>, val slider: List<MenuItem>, val bottom: List<MenuItem>)
