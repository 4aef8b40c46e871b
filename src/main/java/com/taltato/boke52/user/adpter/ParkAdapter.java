/*
 * Lists ParkInfo entries as item_park_info rows, each showing the name, idle places with charge
 * info, and distance. Each row's navigation button starts a route in the Baidu Map app. The LatLng
 * passed to the three-argument constructor is copied into each holder and used as the route
 * origin. When the button is pressed and the Baidu Map package is installed, the holder starts
 * LocationService with the park's position and id, opens MapNavActivity with the same values, and
 * then fires the Baidu direction intent. Any exception in that sequence is only printed.
 */
package com.taltato.boke52.user.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.taltato.boke52.user.LocationService.LocationService;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.activity.MapNavActivity;
import com.taltato.boke52.user.app.LocationConstant;
import com.taltato.boke52.user.bean.ParkInfo;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ParkAdapter extends SwipeMenuAdapter<ParkAdapter.DefaultViewHolder> {


    private List<ParkInfo> parkInfos;
    /**
     * Route origin for the navigation intent; only the three-argument constructor sets it, so
     * otherwise it stays null.
     */
    private LatLng location;
    private static Context context;
    private OnItemClickListener mOnItemClickListener;

    public ParkAdapter(List<ParkInfo> parkInfos, Context context) {
        this.parkInfos = parkInfos;
        this.context = context;
    }
    public ParkAdapter(List<ParkInfo> parkInfos, Context context, LatLng location) {
        this.parkInfos = parkInfos;
        this.context = context;
        this.location=location;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return parkInfos == null ? 0 : parkInfos.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_info,
                parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        // Each holder receives the origin at creation time, so it must be set before the rows are
        // built.
        viewHolder.location = location;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(parkInfos.get(position));
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView parkName;
        TextView parkInfoTv;
        Button nav;
        TextView distance;
        OnItemClickListener mOnItemClickListener;
        LatLng location;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            parkName = (TextView) itemView.findViewById(R.id.tv_park_name);
            parkInfoTv = (TextView) itemView.findViewById(R.id.tv_park_info);
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
            nav = (Button) itemView.findViewById(R.id.btn_nav);

        }

        public void setData(final ParkInfo parkInfo) {
            parkName.setText(parkInfo.getName());
            // The row text is "空", then the idle place count, then "位|", then the charge info
            // string.
            parkInfoTv.setText("空" + parkInfo.getIdlePlaceNum() + "位|" + parkInfo.getShouFeiInfo());
            nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("点击" + parkInfo.getName());
                    // Longitude goes first and latitude second, matching openBaiduMap's (lon, lat)
                    // order; title receives the address and describle receives the name.
                    openBaiduMap(Double.parseDouble(parkInfo.getLongitude()), Double.parseDouble(parkInfo.getLatitude()), parkInfo.getAddress(), parkInfo.getName(), parkInfo);
                }
            });
            // The distance string is in metres; above 1000 it is shown in kilometres rounded to
            // one decimal. For "1234": 1234 / 100.0 = 12.34, rounds to 12, and 12 / 10.0 = 1.2,
            // giving "据您1.2公里". At 1000 or below the raw value is shown with "米".
            if (parkInfo.getDistance() != null && Integer.parseInt(parkInfo.getDistance()) > 1000) {
                double s = Math.round(Integer.parseInt(parkInfo.getDistance()) / 100.0) / 10.0;
                distance.setText("据您" + s + "公里");
            } else {
                distance.setText("据您" + parkInfo.getDistance() + "米");
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }

        private void openBaiduMap(double lon, double lat, String title, String describle, ParkInfo info) {
            try {
                // The URI asks Baidu Map for driving directions from the origin's latitude and
                // longitude to the park's lat and lon, labelled with describle. Intent.getIntent
                // turns this intent-scheme string into an Intent aimed at the Baidu Map package.
                Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + location.latitude + "," + location.longitude + "|name:我的位置&destination=latlng:" +
                        lat + "," + lon + "|name:" + describle + "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                if (isInstallPackage("com.baidu.BaiduMap")) {
                    // The service gets the START_LOCATION_JISUAN message along with the park's
                    // coordinates as doubles and its park id.
                    Intent intent1 = new Intent(context, LocationService.class);
                    intent1.putExtra("TAG_MSG", LocationConstant.MSG.START_LOCATION_JISUAN);
                    intent1.putExtra("TAG_LATITUDE", Double.parseDouble(info.getLatitude()));
                    intent1.putExtra("TAG_LONGITUDE", Double.parseDouble(info.getLongitude()));
                    intent1.putExtra("TAG_PARK_ID", info.getParkID());
                    context.startService(intent1);
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG_PARKID", info.getParkID());
                    bundle.putString("TAG_PARK_LATITUDE", info.getLatitude());
                    bundle.putString("TAG_PARK_LONGITUDE", info.getLongitude());
                    Intent i = new Intent(context, MapNavActivity.class);
                    i.putExtras(bundle);
                    // The same bundle is passed both as the intent's extras and as the start
                    // options.
                    context.startActivity(i, bundle);
                    // The Baidu app is launched last, after the service and MapNavActivity have
                    // both been started.
                    context.startActivity(intent);
                    Log.e("GasStation", "百度地图客户端已经安装");
                } else {
                    Log.e("GasStation", "没有安装百度地图客户端");
                }
            } catch (Exception e) {
                // Any exception from parsing or starting the intents ends up here, is printed, and
                // nothing else happens for that click.
                e.printStackTrace();
            }
        }

        /**
         * Asks the package manager whether the package is installed.
         */
        private boolean isInstallPackage(String packageName) {
            // Flags of 0 request no extra package details, because only whether the lookup
            // succeeds matters.
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
