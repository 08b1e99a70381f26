/*
 * Shows a location carried in a chat message on a Tencent map and can also locate the device. The
 * location JSON and an isSelf flag come from the intent. initView parses the JSON, chooses the
 * title and places a marker. Once the map has loaded, it centres on that marker or, if there is
 * none, asks for the device position. Fixes arrive in onLocationChanged, which draws or moves a
 * marker and an accuracy circle and then unregisters, so each request gives one fix. Views and
 * clicks are wired by SeeLocationActivity_ViewBinding.
 */
package com.yy.mobao.chat.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.klog.KLog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yy.mobao.R;
import com.yy.mobao.chat.bean.LocationInfoBean;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.StringUtil;

public class SeeLocationActivity extends MichatBaseActivity implements
    TencentLocationListener {

  @BindView(R.id.iv_topback)
  ImageView ivTopback;
  @BindView(R.id.tv_centertitle)
  TextView tvCentertitle;
  @BindView(R.id.tv_cancle)
  TextView tvCancle;
  @BindView(R.id.tv_delete)
  TextView tvDelete;
  @BindView(R.id.rl_titlebar)
  RelativeLayout rlTitlebar;
  @BindView(R.id.map)
  MapView mMap;
  @BindView(R.id.ibShowLocation)
  ImageButton ibShowLocation;
  @BindView(R.id.rlMap)
  RelativeLayout rlMap;


  private TencentMap mTencentMap;
  private TencentLocationRequest mLocationRequest;
  private TencentLocationManager mLocationManager;

  private Marker otherLocation, myLocation;
  private Circle accuracy;

  /**
   * Raw location JSON from the "location" extra; isSelf stays -1 when its extra is absent.
   */
  String locationinfo = "";
  int isSelf = -1;

  private LatLng otherLatLng;

  LocationInfoBean locationInfoBean = new LocationInfoBean();


  @Override
  protected int getLayoutResId() {
    return R.layout.activity_seelocation;
  }

  @Override
  protected boolean hasTitleBar() {
    return false;
  }

  @Override
  protected void getIntentData() {
    super.getIntentData();
    locationinfo = getIntent().getStringExtra("location");
    isSelf = getIntent().getIntExtra("isSelf", -1);
  }

  @Override
  protected void initView() {
    setImmersive(getResources().getColor(R.color.title_bg), true);
    mTencentMap = mMap.getMap();
    mLocationManager = TencentLocationManager.getInstance(this);
    mLocationRequest = TencentLocationRequest.create();

    // With no location text the method returns before setting the title or any listener, so the
    // map never centres and the locate button gets no click listener.
    if (StringUtil.isEmpty(locationinfo)) {
      return;
    }

    // Only isSelf 0 selects the other-location title; 1, the default -1 or any other value selects
    // the own-location title.
    if (isSelf == 0) {
      tvCentertitle.setText(getResourceString(R.string.other_location));
    } else {
      tvCentertitle.setText(getResourceString(R.string.my_location));
    }

    locationInfoBean = JsonParse.getLocationMessageInfo(locationinfo);

    // A null parse result leaves otherLocation null, and onMapLoaded then falls back to locating
    // the device.
    if (locationInfoBean != null) {
      otherLatLng = new LatLng(locationInfoBean.getLat(), locationInfoBean.getLng());
      // The anchor places the icon's horizontal centre, at a point 80% of the way down the icon,
      // on the coordinate.
      otherLocation = mTencentMap.addMarker(new MarkerOptions().position(otherLatLng)
          .title(locationInfoBean.getPoi())
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.arm))
          .anchor(0.5f, 0.8f));
    }

    // Centring waits for the map to load; the info window shows the POI text given as the marker
    // title.
    mTencentMap.setOnMapLoadedListener(new TencentMap.OnMapLoadedListener() {
      @Override
      public void onMapLoaded() {
        if (otherLocation != null) {
          otherLocation.showInfoWindow();
          mTencentMap.animateTo(otherLatLng);
          mTencentMap.setZoom(16);
        } else {
          requestLocationUpdate();
        }
      }
    });

    ibShowLocation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestLocationUpdate();
      }
    });
  }


  @Override
  public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
    if (i == TencentLocation.ERROR_OK) {
      LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
      // The marker and the circle are created on the first fix only and moved on later fixes, so
      // repeated taps on the locate button reuse them.
      if (myLocation == null) {
        myLocation = mTencentMap.addMarker(new MarkerOptions().position(latLng)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.arm))
            .anchor(0.5f, 0.8f));
      }
      if (accuracy == null) {
        accuracy = mTencentMap.addCircle(new CircleOptions()
            .center(latLng)
            .radius(tencentLocation.getAccuracy())
            .fillColor(0x440000FF)
            .strokeWidth(0f));
      }
      // On the first fix these repeat the values just set; on later fixes they move the existing
      // shapes and resize the circle to the new accuracy.
      myLocation.setPosition(latLng);
      accuracy.setCenter(latLng);
      accuracy.setRadius(tencentLocation.getAccuracy());

      mTencentMap.animateTo(latLng);
      mTencentMap.setZoom(16);
      // Unregistering after a successful fix makes each requestLocationUpdate call give a single
      // position; failed fixes leave the listener registered.
      mLocationManager.removeUpdates(this);
    }
  }

  /**
   * 位置状态回调
   *
   * @param name   状态的名字
   * @param status 状态码
   * @param desc   状态描述
   */
  @Override
  public void onStatusUpdate(String name, int status, String desc) {
    // Maps the six known status codes to a description for the debug log; any other code logs an
    // empty description.
    String statusDesc = "";
    switch (status) {
      case 0: {
        statusDesc = "模块关闭";
        break;
      }
      case 1: {
        statusDesc = "模块开启";
        break;
      }
      case 2: {
        statusDesc = "权限被禁止";
        break;
      }
      case 3: {
        statusDesc = "GPS可用，代表GPS开关打开，且搜星定位成功";
        break;
      }
      case 4: {
        statusDesc = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
        break;
      }
      case 5: {
        statusDesc = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
        break;
      }
    }
    KLog.d("location status:" + name + ", " + desc + " " + statusDesc);
  }


  private void requestLocationUpdate() {

    // Registration result codes 0 to 3 are logged with their meaning; other codes are not logged,
    // and nothing is shown to the user.
    int error = mLocationManager.requestLocationUpdates(mLocationRequest, this);
    switch (error) {
      case 0: {
        KLog.d("成功注册监听器");
        break;
      }
      case 1: {
        KLog.d("设备缺少使用腾讯定位服务需要的基本条件");
        break;
      }
      case 2: {
        KLog.d("manifest 中配置的 key 不正确");
        break;
      }
      case 3: {
        KLog.d("自动加载libtencentloc.so失败");
        break;
      }
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  /**
   * Of the five views the binding sends here, only iv_topback has an effect: it closes the screen.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_topback:
        finish();
        break;
    }
  }


}
