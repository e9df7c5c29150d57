/*
 * Hosts the comment list for one action. It builds a DCommentAdapter from the comments, action ID
 * and source values it was constructed with. It then sets itself as the adapter's lifecycle owner
 * and a CommentListenerImpl as its listener. Pull-to-refresh and load-more are both off, so the
 * list shows only what was passed in.
 */
package com.edu.eduapp.function.home.vfx.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.home.tab.comment.CommentListenerImpl;
import app.bean.CommentInfo;

import java.util.List;

/**
 * 动态评论片段
 */
public class FragmentComment extends Fragment {

    public List<CommentInfo> comments;
    public DCommentAdapter commentAdapter;
    public String actionId;
    public SmartRefreshLayout refreshLayout;
    public int sourceType;
    public long sourceId;

    /**
     * The list goes to the adapter as is. If it is null or empty, the adapter substitutes its own
     * placeholder list, and this field then no longer matches the adapter's data.
     */
    public FragmentComment(List<CommentInfo> list, String actionId, int sourceType,
                           long sourceId) {
        this.comments = list;
        this.actionId = actionId;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 加载评论列表布局
        View view = inflater.inflate(R.layout.alumni_details_comment_fragment, container, false);

        // 初始化列表
        RecyclerView listView = view.findViewById(R.id.recyclerview);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 设置适配器
        commentAdapter = new DCommentAdapter(getContext(), comments, actionId, sourceType, sourceId);
        // Must be set before any long press, because each ReportPopup is built with this owner.
        commentAdapter.owner = FragmentComment.this;
        listView.setAdapter(commentAdapter);

        // 配置刷新布局
        refreshLayout = view.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // 设置评论交互监听
        commentAdapter.listener = new CommentListenerImpl(FragmentComment.this);

        return view;
    }
}
