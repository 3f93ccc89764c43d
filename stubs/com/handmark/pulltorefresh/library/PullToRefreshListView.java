// Stand-in for the handmark PullToRefresh library's PullToRefreshListView: a ListView with a
// refresh header (so item positions in click callbacks start at 1) and a load-more footer.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView headerText;
    private TextView footerText;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        headerText = indicator(context);
        footerText = indicator(context);
        listView.addHeaderView(wrap(context, headerText), null, false);
        listView.addFooterView(wrap(context, footerText), null, false);
        return listView;
    }

    @Override
    protected void showRefreshing(Mode end) {
        headerText.setVisibility(end == Mode.PULL_FROM_START ? View.VISIBLE : View.GONE);
        footerText.setVisibility(end == Mode.PULL_FROM_END ? View.VISIBLE : View.GONE);
    }

    private static TextView indicator(Context context) {
        TextView text = new TextView(context);
        // The header and footer show only this fixed text, with no arrow or spinner, unlike the
        // library's loading layouts, whose labels change between pulling, releasing and
        // refreshing.
        text.setText("正在加载...");
        text.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setVisibility(View.GONE);
        return text;
    }

    // A header or footer whose indicator is gone takes no height but keeps its list position.
    private static View wrap(Context context, TextView indicator) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
