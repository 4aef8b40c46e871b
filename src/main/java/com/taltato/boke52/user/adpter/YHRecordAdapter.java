/*
 * Binds YouHaoRecord items to item_youhao rows in a SwipeMenuRecyclerView, showing date, money,
 * per-hundred amount, mileage and per-unit price. The list is held by reference, so when a caller
 * changes it and calls notifyDataSetChanged, the rows follow. Row clicks go to the listener that
 * was set on the adapter at the time each holder was created.
 */
package com.taltato.boke52.user.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.bean.YouHaoRecord;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class YHRecordAdapter extends SwipeMenuAdapter<YHRecordAdapter.DefaultViewHolder> {


    private List<YouHaoRecord> yhRecode;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public YHRecordAdapter(List<YouHaoRecord> yhRecode, Context context) {
        this.yhRecode = yhRecode;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return yhRecode == null ? 0 : yhRecode.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youhao,
                parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        // The listener is copied when the holder is created, not when it is bound.
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(yhRecode.get(position));
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView addDate;
        TextView money;
        TextView perHundredYouLiang;
        TextView xingShiLiCheng;
        TextView perMoney;//单位里程价格
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            addDate = (TextView) itemView.findViewById(R.id.tv_date);
            money = (TextView) itemView.findViewById(R.id.tv_jiayou_money);
            perHundredYouLiang = (TextView) itemView.findViewById(R.id.tv_per_yohao);
            xingShiLiCheng = (TextView) itemView.findViewById(R.id.tv_xingshi_licheng);
            perMoney = (TextView) itemView.findViewById(R.id.tv_per_money);

        }

        public void setData(YouHaoRecord youHaoRecord) {
            addDate.setText(youHaoRecord.getAddDate());
            // Each value is shown with its unit only when its string is longer than one character;
            // otherwise "--" is shown. For example "35" gives "35元", while "" or "5" gives "--".
            // The same rule applies to the next three fields.
            money.setText(youHaoRecord.getMoney().length()>1? youHaoRecord.getMoney()+"元":"--");
            perHundredYouLiang.setText(youHaoRecord.getPerHundredYouLiang().length()>1?youHaoRecord.getPerHundredYouLiang() + "升":"--");
            xingShiLiCheng.setText(youHaoRecord.getXingShiLiCheng().length()>1? youHaoRecord.getXingShiLiCheng() + "公里":"--");
            perMoney.setText(youHaoRecord.getPerMoney().length()>1?youHaoRecord.getPerMoney() + "元":"--");
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Reports the row's current adapter position to the listener, if one was set.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
