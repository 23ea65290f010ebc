package com.evratix.baseproject.widget.popwindow;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evratix.thinksnsplus.R;

/**
 * A list of up to five actions and a bottom one, shown at the bottom of the activity; an item whose
 * label is empty is not shown.
 */
public class ActionPopupWindow extends PopupWindow {

    public interface ItemClickListener {
        void onItemClicked();
    }

    private final Activity mActivity;

    private ActionPopupWindow(Builder builder) {
        super(builder.mActivity);
        mActivity = builder.mActivity;
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        int padding = mActivity.getResources().getDimensionPixelOffset(R.dimen.spacing_normal);
        for (int i = 0; i < builder.mStrs.length; i++) {
            if (TextUtils.isEmpty(builder.mStrs[i])) {
                continue;
            }
            TextView item = new TextView(mActivity);
            item.setText(builder.mStrs[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            final ItemClickListener listener = builder.mListeners[i];
            if (listener != null) {
                item.setOnClickListener(v -> listener.onItemClicked());
            }
            content.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        dismiss();
    }

    public static final class Builder {
        private Activity mActivity;
        /**
         * Items 1 to 5, then the bottom one.
         */
        private final String[] mStrs = new String[6];
        private final ItemClickListener[] mListeners = new ItemClickListener[6];

        public Builder with(Activity activity) {
            mActivity = activity;
            return this;
        }

        private Builder str(int index, String str) {
            mStrs[index] = str;
            return this;
        }

        private Builder listener(int index, ItemClickListener listener) {
            mListeners[index] = listener;
            return this;
        }

        public Builder item1Str(String str) {
            return str(0, str);
        }

        public Builder item2Str(String str) {
            return str(1, str);
        }

        public Builder item3Str(String str) {
            return str(2, str);
        }

        public Builder item4Str(String str) {
            return str(3, str);
        }

        public Builder item5Str(String str) {
            return str(4, str);
        }

        public Builder bottomStr(String str) {
            return str(5, str);
        }

        public Builder item1ClickListener(ItemClickListener listener) {
            return listener(0, listener);
        }

        public Builder item2ClickListener(ItemClickListener listener) {
            return listener(1, listener);
        }

        public Builder item3ClickListener(ItemClickListener listener) {
            return listener(2, listener);
        }

        public Builder item4ClickListener(ItemClickListener listener) {
            return listener(3, listener);
        }

        public Builder item5ClickListener(ItemClickListener listener) {
            return listener(4, listener);
        }

        public Builder bottomClickListener(ItemClickListener listener) {
            return listener(5, listener);
        }

        public ActionPopupWindow build() {
            return new ActionPopupWindow(this);
        }
    }
}
