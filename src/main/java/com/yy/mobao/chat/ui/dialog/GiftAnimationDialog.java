/*
 * Shows one full-screen gift animation, fed either by an image URL that Glide loads as a bitmap or
 * by a drawable resource id that is decoded on a background thread. The factory methods store both
 * values in the fragment arguments, with -1 standing for "no resource id". onCreate reads them
 * back, and onCreateView binds the animation view and then calls init. init decides the source and
 * wires a callback that closes the dialog when the view reports code 1. onStart makes the window
 * transparent, centred and full-size, and onDestroyView stops the animation.
 */
package com.yy.mobao.chat.ui.dialog;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yy.mobao.R;
import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.chat.view.FastCallBack;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.utils.LifeCycleUtil;

/**
 * class_desc 礼物动画
 */
public class GiftAnimationDialog extends DialogFragment {
    private ChatGiftAnimation animationView;
    private String imageUrl;
    /**
     * True only between onResume and onPause. The auto-dismiss callback checks it, so an animation
     * that ends while the fragment is paused leaves the dialog open.
     */
    private boolean isVisitToUser = false;
    /**
     * -1 means no resource was given, and init then skips the resource branch.
     */
    private int resId;

    public static GiftAnimationDialog getInstance(String imageUrl) {
        // Passing -1 as the resource id makes init take the URL branch.
        return getInstance(imageUrl, -1);
    }

    public static GiftAnimationDialog getInstance(int resId) {
        // A null URL makes init fall through to the resource-id branch.
        return getInstance(null, resId);
    }

    private static GiftAnimationDialog getInstance(String imageUrl, int resId) {
        Bundle bundle = new Bundle();
        // Both keys are always written, so onCreate finds a value for each, null or -1 when
        // unused.
        bundle.putString("imageUrl", imageUrl);
        bundle.putInt("resId", resId);
        GiftAnimationDialog fragment = new GiftAnimationDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.imageUrl = bundle.getString("imageUrl", null);
            // The default of -1 matches the "no resource" value used by the factory methods.
            this.resId = bundle.getInt("resId", -1);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift_animation, container, false);
        this.animationView = view.findViewById(R.id.animation_view);
        // Must run after animationView is assigned, because init sets a callback on that view and
        // later feeds it bitmaps.
        init();
        return view;
    }

    public void onResume() {
        super.onResume();
        this.isVisitToUser = true;
    }

    public void onPause() {
        super.onPause();
        this.isVisitToUser = false;
    }

    private void init() {
        this.animationView.m_viewCallBack = new FastCallBack() {
            public void callback(int code, Object viewTag) {
                // Code 1 from the animation view triggers dismissal, but only when an activity
                // exists, the fragment is attached and it is resumed.
                if (code == 1 && GiftAnimationDialog.this.getActivity() != null && LifeCycleUtil.isAttach(GiftAnimationDialog.this) && GiftAnimationDialog.this.isVisitToUser) {
                    GiftAnimationDialog.this.dismiss();
                }
            }
        };
        // The URL takes precedence over the resource id. If neither is set, no animation starts
        // and nothing here dismisses the dialog.
        if (this.imageUrl != null) {
            GlideInstance.with(this).asBitmap().load(this.imageUrl).into(new CustomTarget<Bitmap>() {
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    if (GiftAnimationDialog.this.getActivity() != null) {
                        // runOnUiThread runs the block at once when already on the main thread and
                        // posts it otherwise, so the view is always touched on the main thread.
                        GiftAnimationDialog.this.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                GiftAnimationDialog.this.animationView.setGiftResource(resource);
                                GiftAnimationDialog.this.animationView.start(true);
                            }
                        });
                    }
                }

                // The bitmap has already been handed to animationView, so this target holds
                // nothing to release.
                public void onLoadCleared(Drawable placeholder) {
                }

                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // If loading fails, the empty dialog is closed, but only while an activity and
                    // a dialog still exist.
                    if (GiftAnimationDialog.this.getActivity() != null && GiftAnimationDialog.this.getDialog() != null) {
                        GiftAnimationDialog.this.dismiss();
                    }
                }
            });
        } else if (this.resId != -1) {
            final Resources resources = getResources();
            new Thread(new Runnable() {
                public void run() {
                    // The resources were taken on the main thread while attached, so a later
                    // detach does not affect the decode.
                    final Bitmap bitmap = BitmapFactory.decodeResource(resources, GiftAnimationDialog.this.resId);
                    // If the activity is gone by the time decoding finishes, the bitmap is dropped
                    // and never shown.
                    if (GiftAnimationDialog.this.getActivity() != null) {
                        GiftAnimationDialog.this.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                GiftAnimationDialog.this.animationView.setGiftResource(bitmap);
                                GiftAnimationDialog.this.animationView.start(true);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (this.animationView != null) {
            // Stops the animation while its view is being torn down; the null check covers a view
            // that was never created.
            this.animationView.stop();
        }
    }

    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the animation content shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // -1 is MATCH_PARENT, so together with the next line the window fills the screen.
            wlp.width = -1;
            wlp.height = -1;
            window.setAttributes(wlp);
        }
    }
}
