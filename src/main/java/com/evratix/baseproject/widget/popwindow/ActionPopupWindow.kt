/*
 * A bottom sheet of text items that the Builder assembles. Six label slots and six listener slots
 * go to the constructor, and init turns each non-empty label into a centred, padded TextView in a
 * vertical list, in slot order, with the bottom item last. Each slot's listener, if any, is wired
 * to its item. A click does not close the popup by itself, so a listener calls hide when it should
 * close.
 */
package com.evratix.baseproject.widget.popwindow

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evratix.thinksnsplus.R

/**
 * Up to five actions and a bottom one, shown at the bottom of the activity; an item whose label is
 * empty is not shown.
 */
class ActionPopupWindow private constructor(private val mActivity: Activity, labels: Array<String?>, listeners: Array<ItemClickListener?>) : PopupWindow(mActivity) {

    /**
     * Declared as a fun interface so Kotlin lambdas convert to it, as in the builder calls in
     * TSFragment.
     */
    fun interface ItemClickListener {
        fun onItemClicked()
    }

    init {
        val content = LinearLayout(mActivity)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
        val padding = mActivity.resources.getDimensionPixelOffset(R.dimen.spacing_normal)
        // Index i is also the listener slot, so an empty label drops its listener too.
        labels.forEachIndexed { i, label ->
            if (!label.isNullOrEmpty()) {
                val item = TextView(mActivity)
                item.text = label
                item.gravity = Gravity.CENTER
                item.setPadding(padding, padding, padding, padding)
                // An item with a label but no listener shows text that does nothing when clicked.
                listeners[i]?.let { listener -> item.setOnClickListener { listener.onItemClicked() } }
                content.addView(item, MATCH_PARENT, WRAP_CONTENT)
            }
        }
        contentView = content
        // Full width and as tall as its items; being focusable, it takes focus, so the back key
        // dismisses it.
        width = MATCH_PARENT
        height = WRAP_CONTENT
        isFocusable = true
    }

    /**
     * Anchored to the activity's decor view at the bottom with no offset.
     */
    fun show() = showAtLocation(mActivity.window.decorView, Gravity.BOTTOM, 0, 0)

    fun hide() = dismiss()

    class Builder {
        private lateinit var mActivity: Activity
        // Six slots: indexes 0 to 4 for item1 to item5, and 5 for the bottom item.
        private val mLabels = arrayOfNulls<String>(6)
        private val mListeners = arrayOfNulls<ItemClickListener>(6)

        fun with(activity: Activity) = apply { mActivity = activity }
        fun item1Str(label: String?) = apply { mLabels[0] = label }
        fun item2Str(label: String?) = apply { mLabels[1] = label }
        fun item3Str(label: String?) = apply { mLabels[2] = label }
        fun item4Str(label: String?) = apply { mLabels[3] = label }
        fun item5Str(label: String?) = apply { mLabels[4] = label }
        fun bottomStr(label: String?) = apply { mLabels[5] = label }
        fun item1ClickListener(listener: ItemClickListener) = apply { mListeners[0] = listener }
        fun item2ClickListener(listener: ItemClickListener) = apply { mListeners[1] = listener }
        fun item3ClickListener(listener: ItemClickListener) = apply { mListeners[2] = listener }
        fun item4ClickListener(listener: ItemClickListener) = apply { mListeners[3] = listener }
        fun item5ClickListener(listener: ItemClickListener) = apply { mListeners[4] = listener }
        fun bottomClickListener(listener: ItemClickListener) = apply { mListeners[5] = listener }
        // Passes the arrays themselves; mActivity is lateinit, so calling build without with
        // throws.
        fun build() = ActionPopupWindow(mActivity, mLabels, mListeners)
    }

    companion object {
        /**
         * JvmStatic lets Java call ActionPopupWindow.builder() directly.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
