/*
 * Binds eleven views from the activity's layout into fields of the target activity, and gives six
 * of them a click listener that forwards the clicked view to target.onViewClicked. The constructor
 * looks up each view by id, checks its type, and stores it on the target. For clickable views it
 * also keeps its own reference, so the listener can be detached later. unbind clears the target's
 * fields, removes those six listeners and drops the target, which makes the binding usable for one
 * unbind only.
 */
package com.yy.mobao.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.yy.mobao.R;

public class QuickSetUserInfoBySelfActivity_ViewBinding<T extends QuickSetUserInfoBySelfActivity> implements Unbinder {

    /**
     * Set by the constructor and cleared at the end of unbind; a null value is what marks the
     * bindings as already cleared.
     */
    protected T target;

    /**
     * This field and the five below hold the six clickable views, kept apart from the target's
     * fields so unbind can still reach them after those fields are nulled.
     */
    private View view2131297532;

    private View view2131296354;

    private View view2131297489;

    private View view2131297488;

    private View view2131299398;

    private View view2131298743;

    /**
     * Every lookup uses a required-view call, which fails with an exception when the id is absent
     * from source; the quoted description names the field or method in that error message.
     */
    public QuickSetUserInfoBySelfActivity_ViewBinding(final T target, Finder finder, Object source) {

        this.target = target;

        View view;

        view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");

        // castView checks that the found view really is an ImageView before it is assigned, so a
        // layout with the wrong widget type fails here rather than at first use.
        target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);

        view2131297532 = view;

        // The debouncing listener collapses rapid repeated taps into one call, so onViewClicked
        // does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        view = finder.findRequiredView(source, R.id.addheadpho, "field 'addheadpho' and method 'onViewClicked'");

        target.addheadpho = finder.castView(view, R.id.addheadpho, "field 'addheadpho'", ImageView.class);

        view2131296354 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        // Views with no click handler are found and type-checked in one step, and no extra
        // reference is kept because they need no listener cleanup.
        target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);

        view = finder.findRequiredView(source, R.id.iv_cleannickname, "field 'ivCleannickname' and method 'onViewClicked'");

        target.ivCleannickname = finder.castView(view, R.id.iv_cleannickname, "field 'ivCleannickname'", ImageView.class);

        view2131297489 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        target.etMemotext = finder.findRequiredViewAsType(source, R.id.et_memotext, "field 'etMemotext'", EditText.class);

        view = finder.findRequiredView(source, R.id.iv_cleanmemotext, "field 'ivCleanmemotext' and method 'onViewClicked'");

        target.ivCleanmemotext = finder.castView(view, R.id.iv_cleanmemotext, "field 'ivCleanmemotext'", ImageView.class);

        view2131297488 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        view = finder.findRequiredView(source, R.id.videopricecid, "field 'videopricecid' and method 'onViewClicked'");

        target.videopricecid = finder.castView(view, R.id.videopricecid, "field 'videopricecid'", SuperTextView.class);

        view2131299398 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);

        view = finder.findRequiredView(source, R.id.soundpricecid, "field 'soundpricecid' and method 'onViewClicked'");

        target.soundpricecid = finder.castView(view, R.id.soundpricecid, "field 'soundpricecid'", SuperTextView.class);

        view2131298743 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);

        target.layoutPrice = finder.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);

    }

    @Override

    public void unbind() {

        T target = this.target;

        // A second unbind on the same binding throws here, because the last line of this method
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target's view fields are nulled before the listeners are removed; removal works off
        // the locally stored views, so this order is fine.
        target.ivHeadpho = null;

        target.addheadpho = null;

        target.etNickname = null;

        target.ivCleannickname = null;

        target.etMemotext = null;

        target.ivCleanmemotext = null;

        target.videopricecid = null;

        target.sbVideopricecid = null;

        target.soundpricecid = null;

        target.sbSoundpricecid = null;

        target.layoutPrice = null;

        // Detaching each listener releases its anonymous class, which holds the target, so the
        // clicked view no longer keeps the activity reachable.
        view2131297532.setOnClickListener(null);

        view2131297532 = null;

        view2131296354.setOnClickListener(null);

        view2131296354 = null;

        view2131297489.setOnClickListener(null);

        view2131297489 = null;

        view2131297488.setOnClickListener(null);

        view2131297488 = null;

        view2131299398.setOnClickListener(null);

        view2131299398 = null;

        view2131298743.setOnClickListener(null);

        view2131298743 = null;

        this.target = null;

    }

}
