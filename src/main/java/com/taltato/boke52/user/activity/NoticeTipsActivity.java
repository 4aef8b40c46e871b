/*
 * Shows a paged list of manual entries and opens each entry's URL in WebviewActivity when it is
 * tapped. getNoticeTips requests one page; its handler replaces the list when the currentPage
 * field is 1, appends otherwise, and stores the server's paging info in currentPageInfo.
 * Pull-to-refresh resets currentPage to 1 and reloads, while the scroll listener advances
 * currentPage and fetches the next page once the list reaches its bottom. Because the handler
 * reads the field rather than its page argument, currentPage has to be set before each
 * getNoticeTips call.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.adpter.MsgAdapter;
import com.taltato.boke52.user.adpter.SpacesItemDecoration;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.GetByTipBean;
import com.taltato.boke52.user.bean.NoticeInfo;
import com.taltato.boke52.user.bean.PageInfo;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.SystemTool;

/**
 * 使用手册
 */
public class NoticeTipsActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.btn_modify)
    Button btnModify;

    /**
     * Paging info from the most recent response; it stays null until the first response arrives,
     * which keeps the scroll listener from paging before then.
     */
    private PageInfo currentPageInfo;
    private List<NoticeInfo> noticeInfos;
    /**
     * 1-based number of the last page requested; the response handler uses it to choose between
     * replacing and appending.
     */
    private int currentPage = 1;

    private MsgAdapter msgAapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_tip);
        ButterKnife.bind(this);

        noticeInfos = new ArrayList<>();
        tvCommonTop.setText("使用手册");
        btnModify.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.addOnScrollListener(mOnScrollListener);
        swipeLayout.setOnRefreshListener(mOnRefreshListener);
        msgAapter = new MsgAdapter(noticeInfos,this);
        msgAapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(msgAapter);
        // currentPage is already 1 from its initializer, so this first response replaces the empty
        // list.
        getNoticeTips("1");
    }
    /**
     * 刷新监听。
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            //获取后台更新之后的列表数据
            currentPage = 1;
            // Resetting currentPage first makes the response clear the list instead of appending
            // to it.
            getNoticeTips("1");
        }
    };

    /**
     * Item的点击监听。
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            // The URL goes under the key "TAR_URL", so the receiving screen has to look it up
            // under that exact string.
            bundle.putString("TAR_URL" , noticeInfos.get(position).getUrl());
            startActivity(WebviewActivity.class , bundle);
        }
    };

    private void getNoticeTips(String pageIndex) {
        // Dismissed in onNext and in onError.
        TcLoaddingDialog.show();
        boke52Api.getManualList(App.FROM, App.DEVICE_ID ,SystemTool.getAppVersionName(NoticeTipsActivity.this), pageIndex)
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback value) {
                        // Here the decoded message goes into result and the data into dataStr;
                        // both stay null if decoding throws.
                        String result = null;
                        String dataStr=null;
                        try {
                            result = URLDecoder.decode(value.getMsg(), "UTF-8");
                            dataStr = URLDecoder.decode(value.getData(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (TcLoaddingDialog.isShowing()){
                            TcLoaddingDialog.cancel();
                        }
                        swipeLayout.setRefreshing(false);
                        // Any status other than exactly "0" counts as success here.
                        if (!value.getStatus().equals("0")){
                            // The data carries pageInfo and dataList as JSON strings, each parsed
                            // in a second step.
                            GetByTipBean tipBean = JSON.parseObject(dataStr, GetByTipBean.class);
                            currentPageInfo = JSON.parseObject(tipBean.getPageInfo(), PageInfo.class);
                            // Branches on the currentPage field, not on pageIndex: page 1 replaces
                            // the rows and later pages append, so pages 1 then 2 of ten items each
                            // leave twenty rows.
                            if (currentPage == 1){
                                noticeInfos.clear();
                                noticeInfos.addAll(JSON.parseArray(tipBean.getDataList() , NoticeInfo.class));
                                msgAapter.notifyDataSetChanged();
                            }else {
                                noticeInfos.addAll(JSON.parseArray(tipBean.getDataList() , NoticeInfo.class));
                                msgAapter.notifyDataSetChanged();
                            }
                        } else {
                            showErroCustomToast(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TcLoaddingDialog.isShowing()){
                            TcLoaddingDialog.cancel();
                        }
                        swipeLayout.setRefreshing(false);
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //滑到底部时加载下一页
            if (!recyclerView.canScrollVertically(1) && currentPageInfo != null) {
                if(Integer.parseInt(currentPageInfo.getCount())>1){
                    // Both counts are parsed from strings; with pageCount "3", pages 2 and 3 are
                    // requested in turn, and at page 3 the check fails and loading stops.
                    if(currentPage<Integer.parseInt(currentPageInfo.getPageCount())){
                        // currentPage is raised before the request so that onNext sees a page
                        // above 1 and appends.
                        currentPage++;
                        getNoticeTips(currentPage+"");
                    }
                }
            }
        }

    };


    @Override
    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onClick(View v) {
        // Only btn_back is acted on; btn_modify is hidden in onCreate and would fall through to
        // default.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
