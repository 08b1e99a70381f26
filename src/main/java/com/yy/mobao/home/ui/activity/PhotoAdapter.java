/*
 * Shows a list of PhotoModel images as pager pages. Each page inflates item_photoview and loads
 * the full image from url through Glide, with the converurl image as a placeholder thumbnail, and
 * hides its progress bar when the load ends or fails. setPrimaryItem records the page now on
 * screen, so getPrimaryItem and getPrimaryImageView only work after the pager has called it.
 * Tapping a photo finishes the hosting activity. Because getItemPosition returns POSITION_NONE, a
 * new list from addPhotoInfos rebuilds every page.
 */
package com.yy.mobao.home.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.personal.model.PhotoModel;
import com.yy.mobao.personal.service.UserService;

import java.util.List;

public class PhotoAdapter extends PagerAdapter implements OnPhotoTapListener {
    /**
     * Overwritten by each instantiateItem call. It holds the photo of the most recently built
     * page, which may be a neighbour the pager built ahead rather than the page on screen.
     */
    PhotoModel mcurrPhotoInfo;
    UserService userService=new UserService();


    private List<PhotoModel> photoInfos;
    private Context context;
    /**
     * Also set by instantiateItem, so it is the last built position, not the visible one.
     */
    private int currentPosition;
    /**
     * equals is called on this id, so it must not be null.
     */
    private String userid;//访问谁的相册id

    public PhotoAdapter(List<PhotoModel> photoInfos, Context context,String userid) {
        this.photoInfos = photoInfos;
        this.context = context;
        this.userid=userid;
    }

    /**
     * Replaces the list rather than appending to it. With POSITION_NONE, the notify call destroys
     * and rebuilds every existing page.
     */
    public void addPhotoInfos(List<PhotoModel> infos) {
        this.photoInfos = infos;
        notifyDataSetChanged();
    }

    private View currentView;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    @Override
    public int getCount() {
        // The list is stored exactly as given, so a null list makes this throw.
        return photoInfos.size();
    }

    public View getPrimaryItem() {
        return currentView;
    }

    public ImageView getPrimaryImageView() {
        // Looks up the current page's PhotoView, which is an ImageView. It throws a
        // NullPointerException if the pager has not yet set a primary item.
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        final PhotoView pv = (PhotoView) view.findViewById(R.id.pv);
        final View menbanLayout = view.findViewById(R.id.layout_menban);
        final RoundButton makesureBtn = (RoundButton) view.findViewById(R.id.rb_lockhint);
        final ImageView lockIcon = (ImageView) view.findViewById(R.id.iv_islock);
        final TextView evaluationNoText = (TextView) view.findViewById(R.id.tv_evaluationok_no);

        mcurrPhotoInfo = photoInfos.get(position);
        currentPosition=position;
         //设置点击事件
        pv.setOnPhotoTapListener(this);
        // The progress bar is shown before the load starts. Both listener callbacks hide it again.
        pb.setVisibility(View.VISIBLE);

        // The viewer's own album and another user's album get the same treatment, except that only
        // this branch also makes pv visible once the image is ready.
        if(userid.equals(UserSession.getUserid())){
            menbanLayout.setVisibility(View.GONE);
            makesureBtn.setVisibility(View.GONE);
            lockIcon.setVisibility(View.GONE);
            evaluationNoText.setVisibility(View.GONE);
            // The thumbnail request shows converurl until the url image arrives. skipMemoryCache
            // makes each page reload from disk or network, and DiskCacheStrategy.ALL keeps both
            // source and resized copies on disk.
            RequestBuilder<Drawable> thumbnailRequest = GlideInstance.with(context).load(mcurrPhotoInfo.converurl);
            GlideInstance.with(context).load(mcurrPhotoInfo.url)
                    .thumbnail(thumbnailRequest)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.default_img)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pb.setVisibility(View.GONE);
                            // Returning false lets Glide finish its default handling, so
                            // default_img still ends up in pv.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pb.setVisibility(View.GONE);
                            // Forces pv visible in case the layout inflated it hidden. The other
                            // branch leaves its visibility as inflated.
                            pv.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(pv);
        }else{
                menbanLayout.setVisibility(View.GONE);
                makesureBtn.setVisibility(View.GONE);
                lockIcon.setVisibility(View.GONE);
                evaluationNoText.setVisibility(View.GONE);
                RequestBuilder<Drawable> thumbnailRequest = GlideInstance.with(context).load(mcurrPhotoInfo.converurl);
                GlideInstance.with(context).load(mcurrPhotoInfo.url)
                        .thumbnail(thumbnailRequest)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .error(R.drawable.default_img)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                pb.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Only the progress bar changes here. pv keeps whatever visibility
                                // the layout gave it.
                                pb.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(pv);
        }
        // The page view is returned as the page's key object, which is what isViewFromObject and
        // destroyItem rely on.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItem, so removing it detaches exactly
        // that page.
        container.removeView((View) object);
    }

    @Override
    public void onPhotoTap(ImageView view, float v, float v1) {
        ((PhotoPreViewActivity2) context).finish();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no cached page is still valid, so
        // notifyDataSetChanged recreates all of them instead of reusing stale views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own view, so an identity check is enough.
        return view == object;
    }
}
