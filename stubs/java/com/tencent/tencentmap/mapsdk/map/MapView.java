/*
 * Stand-in for the Tencent 2D (raster) map SDK's MapView: a plain view over a TencentMap. It draws a
 * blank ground with the map's circles and markers (their icons, and titles whose info window is shown)
 * placed around the camera's centre in Web Mercator at the map's zoom; there are no tiles. The map
 * counts as loaded once the view is attached.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

public class MapView extends View {
    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::loaded);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        double worldSize = 256 * Math.pow(2, map.getZoomLevel()) * getResources().getDisplayMetrics().density;
        LatLng center = map.getMapCenter();
        double cx = x(center, worldSize);
        double cy = y(center, worldSize);
        for (Circle circle : map.circles()) {
            if (circle.getCenter() == null) {
                continue;
            }
            double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(circle.getCenter().getLatitude())) / worldSize;
            paint.setColor(circle.getFillColor());
            canvas.drawCircle((float) (getWidth() / 2.0 + x(circle.getCenter(), worldSize) - cx),
                    (float) (getHeight() / 2.0 + y(circle.getCenter(), worldSize) - cy),
                    (float) (circle.getRadius() / metresPerPixel), paint);
        }
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float px = (float) (getWidth() / 2.0 + x(marker.getPosition(), worldSize) - cx);
            float py = (float) (getHeight() / 2.0 + y(marker.getPosition(), worldSize) - cy);
            Drawable icon = marker.getIcon() == null ? null : getContext().getDrawable(marker.getIcon().getResourceId());
            if (icon != null) {
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                int left = Math.round(px - w * marker.getAnchorU());
                int top = Math.round(py - h * marker.getAnchorV());
                icon.setBounds(left, top, left + w, top + h);
                icon.draw(canvas);
            } else {
                paint.setColor(0xFFE53935);
                // A marker without an icon gets a plain red dot here, where the SDK draws its
                // default marker picture.
                canvas.drawCircle(px, py, 8 * density, paint);
            }
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setColor(0xFF333333);
                paint.setTextSize(14 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                // The title is drawn as bare text above the point, where the SDK shows it in an
                // info-window bubble.
                canvas.drawText(marker.getTitle(), px, py - 32 * density, paint);
            }
        }
    }

    private static double x(LatLng p, double worldSize) {
        return (p.getLongitude() + 180) / 360 * worldSize;
    }

    private static double y(LatLng p, double worldSize) {
        double sin = Math.sin(Math.toRadians(p.getLatitude()));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
