package com.bralera.intl.yyn.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.Comment
import com.bralera.intl.yyn.ui.view.AsyncImageView

/**
 * The comments under a live video: avatar, name, time, text and the like count of each. A tap
 * opens the comment, a long press offers its actions and the like icon likes it; all three go to
 * the listener. The list is changed only through the add and remove calls; callers notify.
 */
class CommentListAdapter(private val context: Context, private val recyclerView: RecyclerView?) :
    RecyclerView.Adapter<CommentListAdapter.ViewHolder>() {

    private val comments = ArrayList<Comment>()

    var mCommentItemListener: CommentItemListener? = null

    fun setOnCommentItemListener(listener: CommentItemListener?) {
        mCommentItemListener = listener
    }

    /**
     * Appends the page after the comments already shown; a null list is ignored.
     */
    fun addComments(list: List<Comment>?) {
        if (list != null) {
            comments.addAll(list)
        }
    }

    /**
     * Replaces the comments shown with a first page; a null list leaves none.
     */
    fun setComments(list: List<Comment>?) {
        comments.clear()
        addComments(list)
    }

    /**
     * A newly posted comment goes to the top of the list.
     */
    fun addFirstComment(comment: Comment?) {
        if (comment != null) {
            comments.add(0, comment)
        }
    }

    /**
     * Returns false when the comment was not in the list.
     */
    fun removeComment(comment: Comment?): Boolean {
        return comment != null && comments.remove(comment)
    }

    override fun getItemCount(): Int = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_live_comment_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = comments[position]
        holder.avatar.setUrl(comment.user?.head, R.drawable.icon_avatar_default_account)
        holder.name.text = comment.user?.nick
        holder.time.text = comment.time
        holder.content.text = comment.content
        holder.goodCount.text = context.getString(R.string.live_detail_good_count, comment.up ?: "0")
        // is_up 1 means the signed-in user already likes it; a second like is not offered.
        val liked = comment.is_up == 1
        holder.goodLottie.visibility = View.GONE
        holder.goodIcon.visibility = View.VISIBLE
        holder.goodIcon.setImageResource(if (liked) R.drawable.ic_good_pressed else R.drawable.ic_good_normal)
        holder.goodLayout.setOnClickListener {
            if (comment.is_up != 1) {
                mCommentItemListener?.onCommentPraiseClick(comment, holder.goodLottie, holder.goodIcon, holder.goodCount)
            }
        }
        holder.itemView.setOnClickListener { mCommentItemListener?.onCommentItemClick(comment) }
        holder.itemView.setOnLongClickListener {
            mCommentItemListener?.onCommentLongClick(comment)
            true
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: AsyncImageView = itemView.findViewById(R.id.item_comment_list_avatar)
        val name: TextView = itemView.findViewById(R.id.item_comment_list_name)
        val time: TextView = itemView.findViewById(R.id.item_comment_list_time)
        val content: TextView = itemView.findViewById(R.id.item_comment_list_content)
        val goodLayout: View = itemView.findViewById(R.id.item_comment_list_good_layout)
        val goodIcon: ImageView = itemView.findViewById(R.id.item_comment_list_good_iv)
        val goodLottie: LottieAnimationView = itemView.findViewById(R.id.item_comment_list_good_lottie)
        val goodCount: TextView = itemView.findViewById(R.id.item_comment_list_good_count)
    }

    interface CommentItemListener {
        fun onCommentItemClick(comment: Comment)

        fun onCommentPraiseClick(comment: Comment, likeIcon: LottieAnimationView, likeIcon1: ImageView, likeCount: TextView)

        fun onCommentLongClick(comment: Comment)
    }
}
