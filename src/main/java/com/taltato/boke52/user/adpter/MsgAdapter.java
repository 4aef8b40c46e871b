/*
 * RecyclerView adapter with swipe-menu support that shows one title per NoticeInfo, inflating
 * item_notice for each row. The list is held by reference, so callers change it and then call a
 * notify method. Row clicks go to an OnItemClickListener, which is copied into each view holder
 * when the holder is created.
 */
package com.taltato.boke52.user.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.bean.NoticeInfo;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 使用手册列表，每行显示标题
 */
public class MsgAdapter extends SwipeMenuAdapter<MsgAdapter.DefaultViewHolder> {

    /**
     * A null list is shown as an empty list.
     */
    private List<? extends NoticeInfo> noticeInfos;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public MsgAdapter(List<? extends NoticeInfo> noticeInfos, Context context) {
        this.noticeInfos = noticeInfos;
        this.context = context;
    }

    /**
     * Holders copy the listener when they are created, so set it before the list is first laid
     * out. Holders made earlier keep the old or null listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return noticeInfos == null ? 0 : noticeInfos.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but not attached, as RecyclerView requires.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(noticeInfos.get(position));
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title = (TextView) itemView.findViewById(R.id.tv_notice_title);
        }

        public void setData(NoticeInfo info) {
            title.setText(info.getTitle());
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the list is being
                // updated, so the listener may receive -1.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
