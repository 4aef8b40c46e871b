/*
 * Backs a ListView with Baidu PoiInfo search results, showing each point's name and address in a
 * listview_point_info row. getView reuses recycled rows by keeping their two TextViews in a ZuJian
 * holder stored as the row's tag.
 */
package com.taltato.boke52.user.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taltato.boke52.user.R;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor argument, which is used by reference.
     */
    private List<PoiInfo> pointList = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public SearchInfoAdapter(Context context, List<PoiInfo> pointList) {
        this.pointList = pointList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pointList.size();
    }

    @Override
    public Object getItem(int position) {
        return pointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row position.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZuJian zuJian;
        if (convertView == null) {
            zuJian = new ZuJian();
            convertView = layoutInflater.inflate(R.layout.listview_point_info, null);
            zuJian.poiName = (TextView) convertView.findViewById(R.id.tv_mapsearch_name);
            zuJian.poiAdd = (TextView) convertView.findViewById(R.id.tv_mapsearch_add);
            convertView.setTag(zuJian);
        } else {
            // For a recycled row the holder comes from the tag, so findViewById runs only once per
            // inflated view.
            zuJian = (ZuJian) convertView.getTag();
        }
        zuJian.poiName.setText(pointList.get(position).name);
        zuJian.poiAdd.setText(pointList.get(position).address);
        return convertView;
    }

    public final class ZuJian {

        public TextView poiName;

        public TextView poiAdd;

    }
}
