/*
 * Hosts the soul pages as fragments inside one frame and switches among them by tag. initV sizes
 * the status bar spacer and builds a map from each tag to a fresh fragment instance. It then shows
 * the page named by the "action" intent extra, or the home page when that extra is absent. Each
 * PageEvent handled on the main thread hides every added fragment. It then shows the fragment
 * already added under that tag, or adds the mapped instance the first time.
 */
package com.yy.mobao.soul.man;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobao.R;
import com.yy.mobao.base.BaseActivity;
import com.yy.mobao.soul.PageEvent;
import com.yy.mobao.soul.girl.SoulGirlLabelResultFragment;
import com.yy.mobao.soul.girl.SoulGirlSelectLabelFragment;
import com.yy.mobao.utils.DimenUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoulManActivity extends BaseActivity {

    @Override
    public int layoutRes() {
        return R.layout.activity_soul;
    }

    @Override
    public void initV() {
        setImmersive(false);
        // The spacer view is set to the status bar height so that the page content starts below
        // the status bar.
        int statusHeight = DimenUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusHeight;
        statusBarView.setLayoutParams(layoutParams);

        // One instance per page. Each is added under its map key as the fragment tag, so
        // findFragmentByTag finds it on every later switch and the map copy is not added twice.
        fragmentHashMap = new HashMap<>();
        fragmentHashMap.put(SoulManHomeFragment.TAG, new SoulManHomeFragment());
        fragmentHashMap.put("SoulManSelectFragment", new SoulManSelectFragment());
        fragmentHashMap.put("SoulManRejectFragment", new SoulManRejectFragment());
        fragmentHashMap.put(SoulManMatchingSuccessFragment.TAG, new SoulManMatchingSuccessFragment());
        fragmentHashMap.put(SoulManInMatchingFragment.TAG, new SoulManInMatchingFragment());
        fragmentHashMap.put("SoulManWatchGirlFragment", new SoulManWatchGirlFragment());
        fragmentHashMap.put(SoulGirlSelectLabelFragment.TAG, new SoulGirlSelectLabelFragment());
        fragmentHashMap.put(SoulGirlLabelResultFragment.TAG, new SoulGirlLabelResultFragment());
        String tag = getIntent().getStringExtra("action");
        if (tag == null) {
            tag = SoulManHomeFragment.TAG;
        }

        // Called directly rather than through EventBus, so the first page is shown during initV.
        OnEvent(new PageEvent(tag));
    }

    View statusBarView;
    FrameLayout frameLayout;

    private HashMap<String, Fragment> fragmentHashMap;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(PageEvent pageEvent) {
        if (pageEvent != null && pageEvent.getPageTag() != null) {
            String tag = pageEvent.getPageTag();
            FragmentManager fm = getFm();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.old_left_frame_out_anim, R.anim.left_frame_out_anim, 0, 0);

            List<Fragment> fragments = fm.getFragments();
            // Hiding every fragment before showing one keeps a single page visible in the frame.
            for (Fragment fragment : fragments) {
                fragmentTransaction.hide(fragment);
            }

            Fragment fragment = fm.findFragmentByTag(tag);

            if (fragment != null) {
                fragmentTransaction.show(fragment);
            } else {
                // A tag that is neither added nor mapped leaves the transaction with only hides,
                // so the frame ends up showing nothing.
                fragment = fragmentHashMap.get(tag);
                if (fragment != null) {
                    fragmentTransaction.add(frameLayout.getId(), fragment, tag);
                }
            }
            // The switch commits even once state is saved, and may be lost if the activity is
            // restored.
            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // A failed commit is tried once more; if that also fails, the error is only
                // printed and the page does not change.
                try {
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

        }
    }

    public void back() {
        finish();
    }
}
