/*
 * Binds MiChatMoreInfoDialog to its layout. It looks up each required id in the source, casts the
 * typed views into the target's fields and attaches debouncing click listeners. Every listener
 * routes to target.onViewClicked, which picks its action by view id. Views that only need a click
 * are kept in private fields solely so unbind can detach their listeners. unbind clears the
 * target's fields, removes all eight listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.yy.mobao.chat.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;

public class MiChatMoreInfoDialog_ViewBinding<T extends MiChatMoreInfoDialog> implements Unbinder {
    /**
     * Non-null until unbind. Its null value marks a binding that has already been cleared.
     */
    protected T target;

    private View viewItem4;

    private View viewFollowIv;

    private View viewCloseIv;

    private View viewItem3;

    private View viewItem5;

    private View viewUserInfoView;

    private View viewItem1;

    private View viewItem2;

    public MiChatMoreInfoDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description string names the field or method in the error raised when the id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
        // statusView is stored as a plain View, so it needs no cast.
        target.statusView = view;
        view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
        // castView checks that the found view has the expected type before the field is assigned.
        target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'", CircleImageView.class);
        view = finder.findRequiredView(source, R.id.user_nick, "field 'userNick'");
        target.userNick = finder.castView(view, R.id.user_nick, "field 'userNick'", TextView.class);
        view = finder.findRequiredView(source, R.id.user_info, "field 'userInfo'");
        target.userInfo = finder.castView(view, R.id.user_info, "field 'userInfo'", TextView.class);
        view = finder.findRequiredView(source, R.id.item4, "field 'item4' and method 'onViewClicked'");
        target.item4 = finder.castView(view, R.id.item4, "field 'item4'", TextView.class);
        // Kept so unbind can remove the listener without looking the view up again.
        viewItem4 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not send
        // two follow or blacklist requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on, and its id selects the branch in onViewClicked.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.follow_iv, "field 'followIv' and method 'onViewClicked'");
        target.followIv = finder.castView(view, R.id.follow_iv, "field 'followIv'", ImageView.class);
        viewFollowIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Close has no field on the target, only a click handler.
        view = finder.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        viewCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.user_info_view, "method 'onViewClicked'");
        viewUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.item1, "method 'onViewClicked'");
        viewItem1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.item2, "method 'onViewClicked'");
        viewItem2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.item3, "method 'onViewClicked'");
        viewItem3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.item5, "method 'onViewClicked'");
        viewItem5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the target's references to the layout's views.
        target.statusView = null;
        target.userHead = null;
        target.userNick = null;
        target.userInfo = null;
        target.item4 = null;
        target.followIv = null;

        // Each stored view loses its listener, so later clicks can no longer reach a dialog whose
        // views were cleared.
        viewItem4.setOnClickListener(null);
        viewItem4 = null;
        viewFollowIv.setOnClickListener(null);
        viewFollowIv = null;
        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
        viewUserInfoView.setOnClickListener(null);
        viewUserInfoView = null;
        viewItem1.setOnClickListener(null);
        viewItem1 = null;
        viewItem2.setOnClickListener(null);
        viewItem2 = null;
        viewItem3.setOnClickListener(null);
        viewItem3 = null;
        viewItem5.setOnClickListener(null);
        viewItem5 = null;

        // Cleared last, so the guard above rejects any further unbind call.
        this.target = null;
    }
}
