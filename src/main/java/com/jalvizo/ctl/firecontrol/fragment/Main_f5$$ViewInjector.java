/*
 * Connects ten clickable layouts in a Main_f5 view tree to that fragment's single onClick method.
 * inject looks up each id in the given source through the ButterKnife finder. It attaches an
 * anonymous listener that passes the clicked View straight to target.onClick, where the fragment
 * switches on the view's id. The one local view variable is reused for every lookup, and each
 * block is independent of the others. reset does nothing, so the listeners set here stay on their
 * views until those views are discarded.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class Main_f5$$ViewInjector {
    /**
     * source is the tree the finder searches, which is the fragment's inflated root when Main_f5
     * calls ButterKnife.inject. Every listener captures the final target, so each listener holds
     * the fragment for as long as its view lives.
     */
    public static void inject(ButterKnife.Finder finder, final Main_f5 target, Object source) {
        // findRequiredView fails instead of returning null when the id is absent from source, and
        // the text is used in that failure's message. A layout without ll_feed_back stops inject
        // here, and none of the later listeners are set.
        View view = finder.findRequiredView(source, R.id.ll_feed_back, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_finish, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_alarm_info_type, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_speech_setting, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_about, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // ll18 is bound like the others; the fragment's onClick routes it to connection() and the
        // one-button dialog.
        view = finder.findRequiredView(source, R.id.ll18, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_zhd, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_shy, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_ts, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_ts_type, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * inject stores no view references on target, only listeners on the views themselves, so there
     * is nothing on the fragment to clear.
     */
    public static void reset(Main_f5 target) {
    }
}
