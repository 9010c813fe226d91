/*
 * Shows a comment thread in which comments marked as replies use the reply layout and all others
 * use the host layout, chosen through getItemViewType (1 for host, 2 for reply). All comments live
 * in one list: setComments replaces it, addComments appends to it and addReply inserts at index 1.
 * Only addReply calls notifyDataSetChanged, so after the other two the caller must refresh the
 * view. showDivider sets the reply divider at each reply's next bind.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The single backing list; getComments returns it directly, so changes a caller makes to that
     * list affect the adapter.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Read in bindReplyComment, so a change shows only when reply rows bind again.
     */
    private boolean showDivider = true;

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * A null list is ignored; items are appended without any notify call.
     */
    public void addComments(List<Comment> commentList) {
        if (commentList != null) {
            comments.addAll(commentList);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(comments);
    }

    @Override
    public int getItemViewType(int position) {
        Comment comment = ListUtils.getItem(comments, position);
        if (comment != null) {
            // Returns 1 for host comments and 2 for replies, and 0 when no comment is found at the
            // position.
            return comment.isReply() ? 2 : 1;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = ListUtils.getItem(comments, position);
        if (null == comment || null == holder) {
            return;
        }
        // The type is recomputed from the same comment used to create this holder, which keeps the
        // casts below matched to the holder's class.
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 1:
                bindHostComment(position, comment, (LiveHostCommentViewHolder) holder);
                break;
            case 2:
                bindReplyComment(position, comment, (LiveReplyCommentViewHolder) holder);
                break;
            default:
                break;
        }
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case 1:
                return new LiveHostCommentViewHolder(LayoutInflater.from(context).inflate(2131493063, parent, false));
            case 2:
                return new LiveReplyCommentViewHolder(LayoutInflater.from(context).inflate(2131493065, parent, false));
            default:
                break;
        }
        return null;
    }

    /**
     * Clears the list, then copies cms into it without a notify call. With a null cms the list is
     * left empty and addAll throws NullPointerException.
     */
    public void setComments(List<Comment> cms) {
        if (null != comments) {
            comments.clear();
            comments.addAll(cms);
        }
    }

    public List<Comment> getComments() {
        if (null == comments) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    /**
     * Index 1 places the reply directly after the first comment. On an empty list, add(1, ...)
     * throws IndexOutOfBoundsException.
     */
    public void addReply(Comment reply) {
        if (null == reply) {
            return;
        }
        // Marking the comment as a reply makes getItemViewType return 2 for it, so it gets the
        // reply layout.
        reply.setReply(true);
        comments.add(1, reply);
        notifyDataSetChanged();
    }

    private void bindHostComment(int position, Comment comment, com.bralera.intl.yyn.adapter.LiveCommentDetailAdapter.LiveHostCommentViewHolder holder) {
        String content = comment.getContent();
        // Empty content leaves the whole row, avatar and name included, as it was after a previous
        // bind.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        holder.mContentTxt.setText(content);
        // getUser() is used without a null check, so every comment with content needs a user.
        holder.mHeadIv.setUrl(comment.getUser().getHead(), 2131231371);
        holder.mPersonNameTxt.setText(comment.getUser().getNick());
        holder.mTimeTxt.setText(comment.getTime());
    }

    private void bindReplyComment(int position, Comment comment, com.bralera.intl.yyn.adapter.LiveCommentDetailAdapter.LiveReplyCommentViewHolder holder) {
        String content = comment.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        holder.mCommentDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        holder.mContentTxt.setText(content);
        holder.mHeadIv.setUrl(comment.getUser().getHead(), 2131231371);
        holder.mPersonNameTxt.setText(comment.getUser().getNick());
        holder.mTimeTxt.setText(comment.getTime());
    }

    public static class LiveHostCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131297152)
        AsyncImageView mHeadIv;
        @BindView(2131297153)
        TextView mPersonNameTxt;
        @BindView(2131297154)
        TextView mTimeTxt;
        @BindView(2131297151)
        TextView mContentTxt;

        public LiveHostCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class LiveReplyCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131297157)
        AsyncImageView mHeadIv;
        @BindView(2131297158)
        TextView mPersonNameTxt;
        @BindView(2131297159)
        TextView mTimeTxt;
        @BindView(2131297155)
        TextView mContentTxt;
        @BindView(2131297156)
        View mCommentDivider;

        public LiveReplyCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
