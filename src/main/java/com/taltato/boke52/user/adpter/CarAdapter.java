/*
 * Adapts a list of CarInfo to item_car rows in a SwipeMenuRecyclerView, showing each car's name
 * and a marker image. The adapter-wide showpoint flag is changed through setFlag and passed into
 * every bind, so the marker depends on both that flag and the car's own notice flag. The click
 * listener set on the adapter is copied into each holder when the holder is created, so it should
 * be set before the rows are first built.
 */
package com.taltato.boke52.user.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.bean.CarInfo;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class CarAdapter extends SwipeMenuAdapter<CarAdapter.DefaultViewHolder> {


    private List<CarInfo> carInfos;
    private static Context context;
    private OnItemClickListener mOnItemClickListener;
    public boolean showpoint = false;

    public CarAdapter(List<CarInfo> carInfos, Context context) {
        this.carInfos = carInfos;
        this.context = context;
    }

    /**
     * Rebinds every row through notifyDataSetChanged so that all markers change at once.
     */
    public void setFlag(boolean flag) {
        this.showpoint = flag;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one, so nothing is bound.
        return carInfos == null ? 0 : carInfos.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car,
                parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        // The listener is copied at creation; holders built before a later setOnItemClickListener
        // call keep whatever listener was set then, possibly null.
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(carInfos.get(position), showpoint);
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView state;
        TextView noticeReadMore;
        TextView name;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target and is handled by onClick below.
            itemView.setOnClickListener(this);
            state = (ImageView) itemView.findViewById(R.id.iv_state);
            name = (TextView) itemView.findViewById(R.id.tv_carname);

        }

        public void setData(CarInfo carInfo, boolean flag) {
            name.setText(carInfo.getName());//显示
            Logger.d("显示flag" + carInfo.getIsNoticeFlag());
            // The marker is visible only when the adapter flag is on and the car's notice flag is
            // exactly "1", and hidden otherwise. The null check keeps equals from being called on null.
            if (flag && carInfo.getIsNoticeFlag() != null && carInfo.getIsNoticeFlag().equals("1")) {
                state.setVisibility(View.VISIBLE);
            } else {
                state.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the row's current place in the adapter, which can
                // differ from the position it was bound at if the data has changed since.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
