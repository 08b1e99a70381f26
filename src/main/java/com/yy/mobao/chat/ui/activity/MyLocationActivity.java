/*
 * Lets the user pick a place to send in chat, centred on a position that comes from a one-shot
 * location fix or, failing that, a fallback position. Each shown position triggers a nearby search
 * whose results fill one list, and the first result is picked automatically. Typing in the search
 * box runs a wider keyword search around the same position and fills a second list. Both lists
 * share the single picked field, which drives the tick, the marker and the send button. The search
 * title bar and the map pane swap with the normal title bar and the results pane.
 */
package com.yy.mobao.chat.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.klog.KLog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yy.mobao.R;
import com.yy.mobao.chat.bean.LocationInfoBean;
import com.yy.mobao.common.base.MichatBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a location to send in the chat: the map centred on my position (the location fix, or without
 * one the last known position, or the map's centre) over the places near it; the search box finds
 * places by name. The picked place returns to the chat through tv_right as the result's "location"
 * extra (LocationInfoBean JSON).
 */
public class MyLocationActivity extends MichatBaseActivity implements TencentLocationListener {
    /** The result's extra: the picked place as LocationInfoBean JSON. */
    public static final String LOCATION = "location";
    /**
     * Radius of the nearby search around the shown position.
     */
    private static final int NEARBY_RADIUS = 1000;
    /**
     * Radius of the keyword search, also centred on the shown position, twenty times
     * NEARBY_RADIUS.
     */
    private static final int SEARCH_RADIUS = 20000;

    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.ibShowLocation)
    ImageButton ibShowLocation;
    @BindView(R.id.rlMap)
    RelativeLayout mRlMap;
    @BindView(R.id.rvPOI)
    EasyRecyclerView mRvPOI;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_sarchtitle)
    LinearLayout llSarchtitle;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_openserach)
    ImageView ivOpenserach;
    @BindView(R.id.iv_cleantext)
    ImageView ivCleantext;
    @BindView(R.id.rl_normaltitle)
    RelativeLayout rlNormaltitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.rv_locationresult)
    EasyRecyclerView rvLocationresult;
    @BindView(R.id.ll_searchresult)
    LinearLayout llSearchresult;
    @BindView(R.id.ll_map)
    LinearLayout llMap;

    private TencentMap mTencentMap;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;
    private TencentSearch mSearch;
    /**
     * Created on the first moveMarker call and then only moved, so the map never shows more than
     * one marker.
     */
    private Marker mMarker;
    /**
     * Null until the first showPosition call; searchKeyword does nothing but clear results until
     * it is set.
     */
    private LatLng myLatLng;
    /**
     * Both adapters read the outer picked field to decide which row is ticked.
     */
    private final PlaceAdapter poiAdapter = new PlaceAdapter();
    private final PlaceAdapter resultAdapter = new PlaceAdapter();
    /** The place that tv_right sends. */
    SearchResultObject.SearchResultData picked;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mylocation;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.title_bg), true);
        mTencentMap = mMap.getMap();
        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationRequest = TencentLocationRequest.create();
        mSearch = new TencentSearch(this);

        mRvPOI.setLayoutManager(new LinearLayoutManager(this));
        mRvPOI.setAdapter(poiAdapter);
        rvLocationresult.setLayoutManager(new LinearLayoutManager(this));
        rvLocationresult.setAdapter(resultAdapter);
        // A tap in the nearby list only picks the place; the map pane is already showing.
        poiAdapter.listener = this::pick;
        // A search hit is put at the top of the nearby list unless contains, which uses equals,
        // finds it there. That way it stays visible after the search pane closes, and pick redraws
        // the nearby list to show it.
        resultAdapter.listener = place -> {
            closeSearch();
            if (!poiAdapter.places.contains(place)) {
                poiAdapter.places.add(0, place);
            }
            pick(place);
        };
        // Stays disabled until pick runs, so sending needs a picked place.
        tvRight.setEnabled(false);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires a request, and a box holding only spaces counts as empty and
                // clears the results.
                searchKeyword(s.toString().trim());
            }
        });

        // The first locate waits for the map to load; ibShowLocation can rerun it later.
        mTencentMap.setOnMapLoadedListener(this::locate);
        ibShowLocation.setOnClickListener(view -> locate());
    }

    /** Asks for a fix; without the permission, or when the request fails, uses the last known position. */
    private void locate() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // The code treats 0 as a started request, whose answer comes later through
            // onLocationChanged; any other code falls through to the fallback.
            int error = mLocationManager.requestLocationUpdates(mLocationRequest, this);
            if (error == 0) {
                return;
            }
            KLog.d("location request failed: " + error);
        }
        // Reached with no permission or after a failed request.
        showLastKnownPosition();
    }

    private void showLastKnownPosition() {
        TencentLocation last = mLocationManager.getLastKnownLocation();
        if (last != null) {
            showPosition(new LatLng(last.getLatitude(), last.getLongitude()));
        } else {
            // With no last known position, the marker goes wherever the map is currently centred.
            showPosition(mTencentMap.getMapCenter());
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Updates are removed on the first callback, so each locate yields one fix, whether or not
        // it succeeded.
        mLocationManager.removeUpdates(this);
        if (i == TencentLocation.ERROR_OK) {
            showPosition(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
        } else {
            KLog.d("location error " + i + ": " + s);
            showLastKnownPosition();
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        KLog.d("location status:" + name + ", " + status + " " + desc);
    }

    /** Centres the map on my position and lists the places near it. */
    private void showPosition(LatLng latLng) {
        // Set before the search starts, so keyword searches are centred on this position right
        // away.
        myLatLng = latLng;
        moveMarker(latLng);
        mTencentMap.setZoom(16);
        // Hidden again by either callback, so it clears on failure too.
        mPb.setVisibility(View.VISIBLE);
        mSearch.search(new SearchParam().boundary(new SearchParam.Nearby().point(latLng).r(NEARBY_RADIUS)),
                new HttpResponseListener<SearchResultObject>() {
                    @Override
                    public void onSuccess(int statusCode, SearchResultObject object) {
                        mPb.setVisibility(View.GONE);
                        // Replaces the nearby list. Picking its first entry re-centres the marker
                        // from the raw position onto that place and enables tv_right.
                        poiAdapter.setPlaces(object.data);
                        if (object.data.isEmpty()) {
                            showShortToast(getString(R.string.location_none));
                        } else {
                            pick(object.data.get(0));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        mPb.setVisibility(View.GONE);
                        KLog.d("nearby search failed: " + statusCode + " " + responseString);
                    }
                });
    }

    private void searchKeyword(final String keyword) {
        if (keyword.isEmpty() || myLatLng == null) {
            resultAdapter.setPlaces(new ArrayList<>());
            return;
        }
        mSearch.search(new SearchParam().keyword(keyword)
                        .boundary(new SearchParam.Nearby().point(myLatLng).r(SEARCH_RADIUS)),
                new HttpResponseListener<SearchResultObject>() {
                    @Override
                    public void onSuccess(int statusCode, SearchResultObject object) {
                        // An answer for text the box no longer holds is dropped.
                        if (keyword.equals(etSearch.getText().toString().trim())) {
                            // The list is only replaced on success; a failed search leaves the
                            // previous hits showing.
                            resultAdapter.setPlaces(object.data);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        KLog.d("keyword search failed: " + statusCode + " " + responseString);
                    }
                });
    }

    /**
     * Both lists are redrawn because a row's tick depends on picked. myLatLng is left alone, so
     * later keyword searches stay centred on the position, not on the picked place.
     */
    private void pick(SearchResultObject.SearchResultData place) {
        picked = place;
        poiAdapter.notifyDataSetChanged();
        resultAdapter.notifyDataSetChanged();
        tvRight.setEnabled(true);
        moveMarker(place.latLng);
    }

    private void moveMarker(LatLng latLng) {
        if (mMarker == null) {
            // The anchor puts the icon's horizontal centre and the point 80% down its height on
            // the location.
            mMarker = mTencentMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.arm))
                    .anchor(0.5f, 0.8f));
        } else {
            mMarker.setPosition(latLng);
        }
        // The map follows the marker on every move, including for the raw position before the
        // nearby results arrive.
        mTencentMap.animateTo(latLng);
    }

    /**
     * Swaps to the search title bar and the results pane, hiding the map.
     */
    private void openSearch() {
        rlNormaltitle.setVisibility(View.GONE);
        llSarchtitle.setVisibility(View.VISIBLE);
        llMap.setVisibility(View.GONE);
        llSearchresult.setVisibility(View.VISIBLE);
        etSearch.requestFocus();
    }

    private void closeSearch() {
        // Clearing the text fires the watcher, which calls searchKeyword with an empty string and
        // so empties the results list before the pane is hidden.
        etSearch.setText("");
        llSarchtitle.setVisibility(View.GONE);
        rlNormaltitle.setVisibility(View.VISIBLE);
        llSearchresult.setVisibility(View.GONE);
        llMap.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                // While searching, back closes the search instead of leaving the activity.
                if (llSarchtitle.getVisibility() == View.VISIBLE) {
                    closeSearch();
                } else {
                    finish();
                }
                break;
            case R.id.tv_right:
                // Guards against a click arriving before any place is picked.
                if (picked == null) {
                    return;
                }
                // The constructor takes latitude, longitude, title and address, in that order; the
                // bean is sent as a Gson JSON string under LOCATION.
                LocationInfoBean bean = new LocationInfoBean(picked.latLng.getLatitude(),
                        picked.latLng.getLongitude(), picked.title, picked.address);
                setResult(RESULT_OK, new Intent().putExtra(LOCATION, new Gson().toJson(bean)));
                finish();
                break;
            case R.id.iv_openserach:
                openSearch();
                break;
            case R.id.iv_cleantext:
                // Through the watcher this also clears the search results.
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Null only if initView never ran. Removing updates here stops a pending request from
        // calling back after the activity is destroyed.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /** A list of places; a tap picks one, the picked one is ticked. */
    private class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.Holder> {
        /**
         * Besides setPlaces, the search-hit listener inserts into this list directly and relies on
         * pick to refresh it.
         */
        final List<SearchResultObject.SearchResultData> places = new ArrayList<>();
        OnPlaceClick listener;

        /**
         * Copies into the adapter's own list instead of keeping the caller's list. An empty list
         * just clears the rows.
         */
        void setPlaces(List<SearchResultObject.SearchResultData> list) {
            places.clear();
            places.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_poi, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            SearchResultObject.SearchResultData place = places.get(position);
            holder.name.setText(place.title);
            holder.address.setText(place.address);
            // The comparison is by reference, so only the exact object stored in picked is ticked,
            // not an equal copy from another search.
            holder.checked.setVisibility(place == picked ? View.VISIBLE : View.INVISIBLE);
            // The listener is read at click time, so it reflects whatever initView assigned.
            holder.itemView.setOnClickListener(v -> listener.onClick(place));
        }

        @Override
        public int getItemCount() {
            return places.size();
        }

        /**
         * Looks up the row views once per inflated row so that binding only sets their values.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView address;
            final ImageView checked;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_poi_name);
                address = itemView.findViewById(R.id.tv_poi_address);
                checked = itemView.findViewById(R.id.iv_poi_checked);
            }
        }
    }

    /**
     * Lets each adapter route taps differently, either to pick alone or to close the search,
     * insert the place and pick it.
     */
    private interface OnPlaceClick {
        void onClick(SearchResultObject.SearchResultData place);
    }
}
