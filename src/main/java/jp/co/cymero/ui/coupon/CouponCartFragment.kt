/*
 * Runs a coupon cart bottom sheet whose behavior belongs to a container view found by tag in the
 * parent fragment's view, not to this fragment's own root. onViewCreated caps the list height,
 * binds the behavior and a hideable helper, ties the sheet callback to the view lifecycle, starts
 * the sheet hidden, and begins observing view-model coupon data after the first layout. The
 * callback recolors the header and the parent's overlay by blending colors with the slide offset.
 * setSheetState and the callback share the helper's isHidden flag, which keeps the sheet
 * unhideable unless a hide was requested.
 */
package jp.co.cymero.ui.coupon

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.navigation.navGraphViewModels
import base.BaseCouponCartFragment
import base.CartCouponsObserver
import cart.CouponCartAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.fragment.app.setFragmentResultListener
import decoration.SpacingItemDecoration
import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.databinding.CouponCartBinding
import jp.co.cymero.ui.support.BottomSheetHideableHelper
import jp.co.cymero.ui.support.ViewLifecycleProperty
import jp.co.cymero.ui.support.lazyColor
import jp.dreambrain.adiorama.R
import kotlin.math.max
import listener.FragmentClickListener
import observer.CouponObserver

class CouponCartFragment : BaseCouponCartFragment(R.layout.coupon_cart) {
  /**
   * Scoped to app_nav_graph, so every fragment that asks for it from that graph gets the same
   * instance.
   */
  private val viewModel: CouponViewModel by navGraphViewModels(R.id.app_nav_graph) { defaultViewModelProviderFactory }
  internal val binding by viewBinding(CouponCartBinding::bind)

  /**
   * Assigned in onViewCreated from the parent's tagged container, then wrapped by
   * bottomSheetHideableHelper.
   */
  internal var bottomSheetBehavior: BottomSheetBehavior<*> by ViewLifecycleProperty<BottomSheetBehavior<*>>(this, null)
  private var bottomSheetHideableHelper: BottomSheetHideableHelper by ViewLifecycleProperty<BottomSheetHideableHelper>(this, null)
  /**
   * Written only in onInflate, from the layout attribute.
   */
  var hideable = true
    private set

  /**
   * Lives as long as the fragment, so the same adapter is reattached when the view is recreated.
   */
  internal val adapter by lazy { CouponCartAdapter() }

  /**
   * Colors resolve lazily on first use, once the fragment can reach its resources.
   */
  private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    private val overlayFrom by lazyColor(this@CouponCartFragment, android.R.color.transparent)
    private val overlayTo by lazyColor(this@CouponCartFragment, R.color.half_transparent_black)
    private val white by lazyColor(this@CouponCartFragment, R.color.white)
    private val kfcRed by lazyColor(this@CouponCartFragment, R.color.kfc_red)
    private val lightGrey by lazyColor(this@CouponCartFragment, R.color.light_grey)
    private val black by lazyColor(this@CouponCartFragment, R.color.black)

    override fun onStateChanged(bottomSheet: View, newState: Int) {
      // 非表示以外の状態になり、非表示が指定されていなければ隠せないようにする
      bottomSheetHideableHelper.also {
        // Example: setSheetState(COLLAPSED) called while hidden leaves isHideable true; when the
        // sheet then reports COLLAPSED, this branch turns hiding off.
        if (newState != BottomSheetBehavior.STATE_HIDDEN && !it.isHidden) {
          it.behavior.apply { if (isHideable) isHideable = false }
        }
      }

      when (newState) {
        BottomSheetBehavior.STATE_COLLAPSED -> {
          binding.toggleLabel.setText(getString(R.string.button_cart_open))
          binding.toggleIcon.setImageResource(R.drawable.ic_up)
          applySlideOffset(0f)
        }
        BottomSheetBehavior.STATE_EXPANDED -> {
          binding.toggleLabel.setText(getString(R.string.button_close))
          binding.toggleIcon.setImageResource(R.drawable.ic_down)
          applySlideOffset(1f)
        }
        // Hidden uses the collapsed palette.
        BottomSheetBehavior.STATE_HIDDEN -> applySlideOffset(0f)
      }
    }

    // An offset of 0 gives the collapsed colors and 1 the expanded ones; at 0.5 each pair is an
    // even mix. The root goes red to light grey, the label white to black, and the count text red
    // to white. The count tint, toggle icon and toggle label go white to red.
    private fun applySlideOffset(slideOffset: Float) {
      findOverlayView()?.setBackgroundColor(ColorUtils.blendARGB(overlayFrom, overlayTo, slideOffset))

      val offsetBg = ColorUtils.blendARGB(kfcRed, white, slideOffset)
      val offsetToggleBg = ColorUtils.blendARGB(kfcRed, lightGrey, slideOffset)
      val offsetToggleIconText = ColorUtils.blendARGB(white, black, slideOffset)
      val offsetToggleText = ColorUtils.blendARGB(white, kfcRed, slideOffset)

      binding.apply {
        root.setBackgroundColor(offsetToggleBg)
        label.setTextColor(offsetToggleIconText)
        ViewCompat.setBackgroundTintList(count, ColorStateList.valueOf(offsetToggleText))
        count.setTextColor(offsetBg)
        ImageViewCompat.setImageTintList(toggleIcon, ColorStateList.valueOf(offsetToggleText))
        toggleLabel.setTextColor(offsetToggleText)
      }
    }

    // Returns null when there is no parent, no parent view or no tagged view; the overlay is then
    // left as it is.
    private fun findOverlayView(): View? {
      val parent = parentFragment ?: return null
      return parent.view?.findViewWithTag(getString(R.string.coupon_cart_overlay_tag))
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      // The behavior reports -1 for hidden through 0 for collapsed to 1 for expanded, so clamping
      // maps hiding motion to the collapsed colors, e.g. -0.4 becomes 0.
      val clampedOffset = max(0f, slideOffset)
      applySlideOffset(clampedOffset)
    }
  }

  fun setSheetState(newState: Int) {
    bottomSheetHideableHelper.also {
      // 非表示にする場合は隠せるようにし、それ以外では隠せないようにする
      val isHidden = newState == BottomSheetBehavior.STATE_HIDDEN
      it.isHidden = isHidden
      if (isHidden) {
        it.behavior.isHideable = true
      } else if (it.behavior.state != BottomSheetBehavior.STATE_HIDDEN && it.behavior.isHideable) {
        it.behavior.isHideable = false
      }
    }

    // Runs after isHideable is updated, because the behavior does not hide the sheet while hiding
    // is disabled.
    bottomSheetBehavior.state = newState
  }

  override fun onDestroyView() {
    // Detached so the fragment-lived adapter does not hold on to the destroyed RecyclerView.
    binding.recyclerView.adapter = null
    super.onDestroyView()
  }

  override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
    super.onInflate(context, attrs, savedInstanceState)

    val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CouponCartFragment)
    // It defaults to true when the XML does not set it.
    hideable = styledAttrs.getBoolean(R.styleable.CouponCartFragment_hideable, true)
    // The typed array must be recycled after reading.
    styledAttrs.recycle()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.recyclerView.apply {
      adapter = (this@CouponCartFragment).adapter
      val space = resources.getDimensionPixelSize(R.dimen.coupon_cart_item_offset)
      addItemDecoration(SpacingItemDecoration(space))
    }

    // リストの最大高さを、ステータスバーとナビゲーションバーを除いた画面高さの47%に設定
    run {
      val activity = this.requireActivity()

      val metrics = DisplayMetrics()
      @Suppress("DEPRECATION")
      activity.windowManager.defaultDisplay.getMetrics(metrics)
      val height = metrics.heightPixels

      val statusBarId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
      val statusHeight = activity.resources.getDimensionPixelSize(statusBarId)

      val navBarId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
      val navBarHeight = activity.resources.getDimensionPixelSize(navBarId)

      val recyclerView = binding.recyclerView

      // Example: 2400 px screen, 63 px status bar and 126 px navigation bar give 2211 px, so the
      // max height is (2211 × 0.47).toInt() = 1039 px.
      val adjustedHeight = height - statusHeight - navBarHeight

      val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
      // Caps the list only when its height is constrained by the layout (match constraints).
      layoutParams.matchConstraintMaxHeight = (adjustedHeight * 0.47).toInt()
      recyclerView.layoutParams = layoutParams
    }

    // The behavior comes from the parent's container, so without that tagged view the cart cannot
    // work and this fails at once.
    val container = this.parentFragment?.view?.findViewWithTag<FragmentContainerView>(getString(R.string.coupon_cart_container_tag))
      ?: throw RuntimeException("coupon cart container tag does not exist in parent fragment")

    bottomSheetBehavior = BottomSheetBehavior.from(container)
    bottomSheetHideableHelper =
      BottomSheetHideableHelper(bottomSheetBehavior)

    // Adding and removing the callback with the view lifecycle keeps one registration per view,
    // even when the view is recreated.
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onCreate(owner: LifecycleOwner) {
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
      }

      override fun onDestroy(owner: LifecycleOwner) {
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
      }
    })

    // Starts hidden; setSheetState enables hiding first so this request takes effect.
    setSheetState(BottomSheetBehavior.STATE_HIDDEN)

    binding.header.setOnClickListener(FragmentClickListener(this, 3))

    setFragmentResultListener(
      "touchedRequestKey"
    ) { _, bundle ->
      val touched = bundle.getBoolean("touchedBundleKey", false)
      // A touch elsewhere collapses the sheet only when it is fully expanded and the coupon list
      // is not empty; otherwise it is ignored.
      if (touched && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED && !viewModel.isCouponListEmpty()) {
        setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
      }
    }

    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
      ) {
        // Removed first so the observers below are registered only once, after the first layout
        // pass.
        view.removeOnLayoutChangeListener(this)
        // Both observers stop when the view lifecycle ends.
        viewModel.filteredCoupons.observe(viewLifecycleOwner, CouponObserver(this@CouponCartFragment, 3))
        viewModel.couponsWithCartState.observe(viewLifecycleOwner, CartCouponsObserver(this@CouponCartFragment))
      }
    })
  }
}
