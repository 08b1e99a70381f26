/*
 * Shows the user's custom gifts in a four-column grid. The user can add one picked from the gift
 * catalogue, or switch to delete mode, tick gifts one by one or all at once, and delete them in
 * one request. Every server reply to the load, add and delete calls goes through giftsCallback,
 * which replaces the whole gift list and leaves delete mode, so the grid always shows the latest
 * list the server sent. The gift list, the set of selected ids and the deleteMode flag are shared
 * by the activity and its adapter. After any change, showState redraws the bars, the select-all
 * box, the count and the grid from them.
 */
package com.yy.mobao.home.ui.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.yy.mobao.R;
import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.login.entity.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's custom gifts: add one from the gift catalogue; in delete mode pick some (or all) and
 * delete them.
 */
public class PersonalTailorGiftActivity extends MichatBaseActivity {
    TextView tvCentertitle;
    ImageView ivTopback;
    TextView tvDelete;
    RelativeLayout rlTitlebar;
    ImageView ivGiftexplain;
    EasyRecyclerView giftrecycleyview;
    LinearLayout llGiftlist;
    RelativeLayout rlAddgift;
    CheckBox cbSelectcount;
    TextView tvSelectcount;
    TextView tvCommitdelete;
    RelativeLayout rlDeletestate;
    TextView tvCancle;
    RelativeLayout rlAddtailorgift;
    private final List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    /**
     * Ids of the ticked gifts. The LinkedHashSet keeps each id once, in the order it was ticked,
     * and that is the order in which the ids are joined for the delete request.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private boolean deleteMode;
    private final GiftAdapter adapter = new GiftAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_tailor_gift;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCentertitle.setText(R.string.tailor_gift_title);
        giftrecycleyview.setLayoutManager(new GridLayoutManager(this, 4));
        giftrecycleyview.setAdapter(adapter);
        // Select-all box: checked puts every gift's id into the selection, unchecked leaves it
        // empty. Clearing first means no ids from an earlier state stay behind. It is a click
        // listener, so the setChecked call in showState does not trigger it again.
        cbSelectcount.setOnClickListener(v -> {
            selected.clear();
            if (cbSelectcount.isChecked()) {
                for (GiftsListsInfo.GiftBean gift : gifts) selected.add(gift.id);
            }
            showState();
        });
        // First load. Its reply arrives in giftsCallback, like the replies to add and delete.
        GiftsService.getInstance().getCustomGifts(giftsCallback);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_delete:
                // Delete mode opens only when there are gifts. With an empty list this keeps
                // delete mode off and just redraws.
                setDeleteMode(!gifts.isEmpty());
                break;
            case R.id.tv_cancle:
                setDeleteMode(false);
                break;
            case R.id.tv_commitdelete:
                // Nothing is sent when nothing is selected. The ids go as one comma-separated
                // string: gifts 3 and 8, ticked in that order, give "3,8".
                if (!selected.isEmpty()) {
                    GiftsService.getInstance().deleteCustomGifts(TextUtils.join(",", selected), giftsCallback);
                }
                break;
            case R.id.rl_addgift:
                chooseGift();
                break;
            default:
                break;
        }
    }

    /** The catalogue's gifts, one to add. */
    private void chooseGift() {
        // Fetches the catalogue again on every tap and lists the gift names in a dialog. The
        // tapped row's index picks the same gift from catalogue, because names was filled in
        // catalogue order.
        GiftsService.getInstance().getGiftsListByMode("1", "message", UserSession.getUserid(), new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // A reply without a list gives an empty dialog instead of a NullPointerException.
                List<GiftsListsInfo.GiftBean> catalogue = data.data == null ? new ArrayList<>() : data.data;
                String[] names = new String[catalogue.size()];
                for (int i = 0; i < names.length; i++) names[i] = catalogue.get(i).name;
                new AlertDialog.Builder(PersonalTailorGiftActivity.this).setTitle(R.string.tailor_gift_add)
                        .setItems(names, (dialog, which) -> GiftsService.getInstance().addCustomGift(catalogue.get(which), giftsCallback))
                        .show();
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * Shared reply handler for load, add and delete. Each of these calls answers with the full
     * current list of custom gifts, which replaces the shown one.
     */
    private final ReqCallback<GiftsListsInfo.GiftBean[]> giftsCallback = new ReqCallback<GiftsListsInfo.GiftBean[]>() {
        @Override
        public void onSuccess(GiftsListsInfo.GiftBean[] data) {
            gifts.clear();
            // A null array counts as no gifts.
            if (data != null) gifts.addAll(Arrays.asList(data));
            // Leaving delete mode also clears the selection and redraws, so the ids of gifts just
            // deleted do not stay selected.
            setDeleteMode(false);
        }

        @Override
        public void onFail(int errCode, String message) {
            showShortToast(message);
        }
    };

    /**
     * Every change of mode starts with an empty selection.
     */
    private void setDeleteMode(boolean on) {
        deleteMode = on;
        selected.clear();
        showState();
    }

    /**
     * Redraws everything from gifts, selected and deleteMode. The list and the delete button hide
     * when there are no gifts, and the delete bar and the add bar replace each other according to
     * deleteMode.
     */
    private void showState() {
        llGiftlist.setVisibility(gifts.isEmpty() ? View.GONE : View.VISIBLE);
        tvDelete.setVisibility(gifts.isEmpty() ? View.GONE : View.VISIBLE);
        rlDeletestate.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        rlAddtailorgift.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        // Select-all shows as checked only when there is at least one gift and every gift is
        // selected. For example, 3 of 3 selected is checked, while 0 of 0 is unchecked.
        cbSelectcount.setChecked(!gifts.isEmpty() && selected.size() == gifts.size());
        tvSelectcount.setText(getString(R.string.tailor_gift_selected, selected.size()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the activity's gifts, selected and deleteMode directly. This is why the
     * notifyDataSetChanged call in showState is enough to refresh every cell.
     */
    private class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tailor_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            GiftsListsInfo.GiftBean gift = gifts.get(position);
            holder.name.setText(gift.name);
            if (!TextUtils.isEmpty(gift.url)) {
                Glide.with(PersonalTailorGiftActivity.this).load(gift.url).into(holder.image);
            }
            holder.check.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            holder.check.setChecked(selected.contains(gift.id));
            holder.itemView.setOnClickListener(v -> {
                // Taps do nothing outside delete mode.
                if (!deleteMode) return;
                // Toggles the id: remove returns false when the id was not selected, and in that
                // case it is added.
                if (!selected.remove(gift.id)) selected.add(gift.id);
                showState();
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;
            final CheckBox check;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.tailor_gift_image);
                name = view.findViewById(R.id.tailor_gift_name);
                check = view.findViewById(R.id.tailor_gift_check);
            }
        }
    }
}
