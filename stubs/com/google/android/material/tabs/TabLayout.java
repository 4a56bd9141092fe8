// Stand-in for material's TabLayout (not served as a jar here): one text tab per pager page; a
// tap selects its page, and the selected tab is marked.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one tab per adapter page and keeps the marked tab in step with the pager.
 */
public class TabLayout extends LinearLayout {
    public static class Tab {
        final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }
    }

    private final List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager pager) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setText(pager.getAdapter().getPageTitle(i));
            view.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(new Tab(view));
        }
        // Unlike material, the tabs are built once, so adapter changes don't rebuild them, and a
        // repeat call keeps the old listener.
        pager.addOnPageChangeListener(this::select);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView view = tabs.get(i).view;
            view.setSelected(i == position);
            view.setAlpha(i == position ? 1f : 0.6f);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

}
