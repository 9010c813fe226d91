/*
 * Loads the first page of articles over the network and reports the result as integer codes on a
 * WeakHandler: 1 for content, 3 for an empty list, 2 for a missing list or a failed response, 4
 * for an error, and 5 when loading starts. InitListenerRunnable sends the loading code, clears the
 * completion flag and then starts the request. The page counter, completion flag and context
 * string are shared by the request callback and that runnable.
 */
package com.bralera.intl.yyn.ui.common

import android.os.Message
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.model.Article
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.ArticleList
import retrofit2.Call
import retrofit2.Response

abstract class LoadListDelegate {

    companion object {
        /**
         * Sent with each request and compared against the returned size to decide whether more
         * pages exist.
         */
        private var pageSize = 20
    }

    private val dataList = ArrayList<Article>()
    private val weakHandler = WeakHandler()
    private var nextPage = 0
    private var isLoadComplete = false
    /**
     * Context string from the latest response, sent back with the next request and cleared once
     * the last page arrives.
     */
    private var firstContext: String? = null

    // -------------------------------分页查询数据封装方法--------------------------------------
    private fun requestFirstPage() {
        // A first-page load always restarts at page zero, and the counter becomes 1 after any
        // non-null result.
        nextPage = 0
        NetworkServices.getApiService().fetchRecommendPage(firstContext, pageSize, nextPage).enqueue(object : BaseNetRequest<ArticleList>() {
            override fun onSuccess(call: Call<ArticleList>, response: Response<ArticleList>) {
                val articleList = response.body()!!.data
                if (articleList != null) {
                    dataList.clear()
                    nextPage++
                    setFirstContext(articleList.context)
                    // Fewer items than a full page means there is nothing more to load
                    if (pageSize > articleList.size) {
                        // With pageSize 20, a result of size 12 marks loading complete and drops
                        // the context, while a size of 20 leaves loading open.
                        isLoadComplete = true
                        setFirstContext(null)
                    } else {
                        isLoadComplete = false
                    }
                    dataList.addAll(articleList.list)
                    if (dataList.size == 0) {
                        // empty state
                        weakHandler.sendEmptyMessage(3)
                    } else {
                        // content loaded
                        weakHandler.sendEmptyMessage(1)
                    }
                } else {
                    weakHandler.sendEmptyMessage(2)
                }
            }

            override fun onError(call: Call<ArticleList>, t: Throwable) {
                weakHandler.sendEmptyMessage(4)
            }

            override fun onResponseFailed(call: Call<ArticleList>, response: Response<ArticleList>?) {
                val message = Message()
                message.what = 2
                // The response, which may be null, goes out as the payload with code 2.
                message.obj = response
                weakHandler.sendMessage(message)
            }
        })
    }

    private class InitListenerRunnable internal constructor(val delegate: LoadListDelegate) : Runnable {

        override fun run() {
            delegate.weakHandler.sendEmptyMessage(5)
            delegate.isLoadComplete = false
            delegate.requestFirstPage()
        }
    }

    protected fun setFirstContext(context: String?) {
        firstContext = context
    }
}
