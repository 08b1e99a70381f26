/*
 * Shows album photos in a swipeable pager that opens at a chosen photo, with a "position/total"
 * label that follows the current page. start packs the photos, the start position and the user id
 * into the intent. initView reads them back, builds a PhotoAdapter over the photos and moves to
 * the first page without animation.
 */
package com.yy.mobao.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.personal.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a user's album photos, opened from their profile: a pager of the photos
 * (PhotoAdapter) starting at the tapped one, with "n/total" over it; a tap on a photo closes it.
 */
public class PhotoPreViewActivity2 extends MichatBaseActivity {
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_USERID = "userid";

    private ViewPager viewPager;
    private TextView indexText;
    private PhotoAdapter adapter;

    /** Opens the viewer on the photos of the album of userid, at position. */
    public static void start(Context context, ArrayList<PhotoModel> photos, int position, String userid) {
        Intent intent = new Intent(context, PhotoPreViewActivity2.class);
        intent.putExtra(EXTRA_PHOTOS, photos);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_USERID, userid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_preview2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        viewPager = findViewById(R.id.photo_view_pager);
        indexText = findViewById(R.id.tv_photo_index);
        Intent intent = getIntent();
        // This reads back the list that start put in. An intent without it gives an empty pager
        // instead of a null list.
        List<PhotoModel> photos = (List<PhotoModel>) intent.getSerializableExtra(EXTRA_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        String userid = intent.getStringExtra(EXTRA_USERID);
        // A missing user id reaches the adapter as an empty string, never null.
        adapter = new PhotoAdapter(photos, this, userid == null ? "" : userid);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the start position into the list. With 5 photos, 9 becomes 4 and -2 becomes 0.
        // With no photos, min gives -1 and max turns it into 0.
        int position = Math.max(0, Math.min(intent.getIntExtra(EXTRA_POSITION, 0), photos.size() - 1));
        viewPager.setCurrentItem(position, false);
        // Sets the first label directly, so it is shown even for an empty pager or when the start
        // is page 0.
        showIndex(position);
    }

    private void showIndex(int position) {
        int count = adapter.getCount();
        // The label is 1-based: page 0 of 4 reads "1/4". An empty pager shows no label.
        indexText.setText(count == 0 ? "" : (position + 1) + "/" + count);
    }
}
