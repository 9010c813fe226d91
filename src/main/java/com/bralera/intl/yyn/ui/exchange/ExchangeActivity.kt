/*
 * Runs a currency converter screen. onCreate wires the dispatcher's callbacks, shows loading and
 * requests rates, and a successful reply stores a map from base currency code to rate lists. The
 * content callback then builds one row per other currency and fills every row from a base amount
 * of 100. After that, each edit in a row recomputes all rows from the rate list keyed by the
 * edited row's tag. initHandler runs before initView so the loading state it dispatches at once
 * already has a callback.
 */
package com.bralera.intl.yyn.ui.exchange

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.Exchange
import com.bralera.intl.yyn.network.model.ExchangeData
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.common.MessageDispatcher
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.StringUtils
import kotlinx.android.synthetic.main.activity_exchange.*
import com.bralera.intl.yyn.network.NetResponse
import retrofit2.Call
import retrofit2.Response

class ExchangeActivity : BaseActivity(), ExchangeViewTextWatcher, OnViewHasFocus {

    /**
     * msg dispatcher
     */
    private val handler = MessageDispatcher()

    /**
     * Maps a currency code to entries giving the multiplier from that currency into each entry's
     * currency_code; null until the first successful response.
     */
    private var exchangeData: LinkedHashMap<String, ArrayList<ExchangeData>>? = null

    companion object {
        fun start(context: Context?) {
            // A null context makes this do nothing.
            context?.startActivity(Intent(context, ExchangeActivity::class.java))
        }
    }

    /**
     * View.setOnScrollChangeListener, used below, exists only from API 23 (M).
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun initView() {
        // let the immersion bar adjust the layout for the soft keyboard
        mImmersionBar.keyboardEnable(true).init()
        // set retry listener
        exchange_loading.setRetryListener(Runnable { getExchangeData() })
        // show loading
        handler.dispatchLoading()
        // request data
        getExchangeData()
        exchange_icon.setOnClickListener { finish() }

        SoftKeyBoardListener.attach(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // The scroll listener is attached only after 500 ms, so scrolls in that first half
            // second after the keyboard appears are not watched.
            override fun onKeyboardShown(height: Int) {
                // once the keyboard is shown, scrolling the list by more than 10px hides it again
                scrollView.postDelayed({ scrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY -> if (Math.abs(oldScrollY - scrollY) > 10) CodeUtil.hideSoftKeyboard(this@ExchangeActivity) } }, 500)
            }

            // Removing the listener stops scrolls from calling hideSoftKeyboard while no keyboard
            // is up; the next onKeyboardShown attaches it again.
            override fun onKeyboardHidden(height: Int) {
                keyboard.visibility = View.GONE
                scrollView.setOnScrollChangeListener(null)
            }
        })

        // onViewHasFocus in this class is empty, so focus changes reported here have no effect.
        exchange_cny.addHasFocusListener(this, this)

    }

    /**
     * A blank row resets every row to the values for 100 of its currency, with the flag false; any
     * other text passes true.
     */
    override fun afterTextChanged(view: ExchangeView, editable: Editable?) {
        if (StringUtils.isBlank(editable.toString())) {
            setInputText(view.tag.toString(), 100.0f, false)
        } else {
            // Text that is not a plain number, such as a lone ".", counts as 0.
            setInputText(view.tag.toString(), editable.toString().toFloatOrNull() ?: 0f, true)
        }
    }

    /**
     * For each entry under exchangeType, writes number times rate into the matching row. For
     * example, number 100 and rate 0.14 give "14.00". An unknown or absent key leaves every row
     * unchanged.
     */
    private fun setInputText(exchangeType: String, number: Float, type: Boolean) {
        if (exchangeData?.containsKey(exchangeType) == true) {
            val list = exchangeData!![exchangeType]!!
            for (data in list) {
                for (i in 0 until scrollView_layout.childCount) {
                    val view = scrollView_layout.getChildAt(i)
                    if (view.tag == data.currency_code) {
                        // A rate of exactly 1.0, such as the key currency's own entry, is shown
                        // without decimals: 100 gives "100".
                        if (data.rate == 1.0f) {
                            (view as ExchangeView).setInputText(String.format("%.0f", number * data.rate!!), type)
                        } else {
                            (view as ExchangeView).setInputText(String.format("%.2f", number * data.rate!!), type)
                        }
                    }
                }
                // The base row is not a child of scrollView_layout, so it is matched and filled
                // separately.
                if (data.currency_code == exchange_cny.tag.toString()) {
                    if (data.rate == 1.0f) {
                        exchange_cny.setInputText(String.format("%.0f", number * data.rate!!), type)
                    } else {
                        exchange_cny.setInputText(String.format("%.2f", number * data.rate!!), type)

                    }
                }

            }
        }
    }

    private fun getExchangeData() {
        NetworkServices.getApiService().fetchExchange().enqueue(object : BaseNetRequest<Exchange>() {
            override fun onResponseFailed(call: Call<Exchange>, response: Response<Exchange>?) {
                handler.dispatchResponse(response)
            }

            // A null body or null data counts as a response error with no response, which
            // showCommonError shows as an empty state with the error text.
            override fun onSuccess(call: Call<Exchange>, response: Response<Exchange>) {
                val data = response.body()?.data
                if (data != null) {
                    // Must be stored before dispatchContent, because showDefault leads to
                    // InsertView, which reads it with !!.
                    exchangeData = data
                    handler.dispatchContent()
                } else {
                    handler.dispatchResponse()
                }
            }

            // Transport failures show the load-failed view, whose retry listener reissues this
            // request.
            override fun onError(call: Call<Exchange>, t: Throwable) {
                handler.dispatchFailure()
            }
        })
    }

    private fun initHandler() {
        handler.onLoading = showLoading
        handler.onContent = showDefault
        handler.onEmpty = showEmpty
        handler.onResponse = showCommonError
        handler.onFailure = showNetworkError
    }

    /**
     * show default ui
     */
    private val showDefault: (t: Any?) -> Unit = {
        exchange_loading.hide()
        InsertView()
        setInputText(exchange_cny.tag.toString(), 100.0f, false)
    }

    /**
     * show loading
     */
    private val showLoading: (t: Any?) -> Unit = {
        exchange_loading.showLoading()
    }

    /**
     * show empty
     */
    private val showEmpty: (t: Any?) -> Unit = {
        exchange_loading.showEmpty(getString(R.string.exchange_no_data))
    }

    /**
     * show common error
     */
    private val showCommonError: (t: Any?) -> Unit = {
        TipsToast.show(R.string.request_error)
        if (it != null) {
            // The non-null argument here is the failed Retrofit response handed over by
            // onResponseFailed.
            exchange_loading.showResponseError(it as Response<NetResponse>)
        } else {
            exchange_loading.showEmpty(getString(R.string.request_error))
        }
    }

    /**
     * show network error
     */
    private val showNetworkError: (t: Any?) -> Unit = {
        exchange_loading.showLoadFailed()
        TipsToast.show(R.string.net_error)
    }

    /**
     * Adds a row for each entry except the base currency. Each row is tagged with exchange.name,
     * and setInputText fills a row only when that tag equals an entry's currency_code.
     */
    private fun InsertView() {
        // Throws if the map is null or lacks the base row's tag; it is reached only from
        // showDefault after a successful response.
        val data = exchangeData!![exchange_cny.tag]!!
        for (e in data) {
            if (e.currency_code != exchange_cny.tag) {
                val exchange = ExchangeMapper.create(e.currency_code ?: "")
                val exchangeView = ExchangeView(this)
                exchangeView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                exchangeView.tag = exchange.name
                exchangeView.setIcon(exchange.itemIcon)
                exchangeView.setName(exchange.name)
                val string = getString(exchange.tip)
                exchangeView.setMsg(string)
                exchangeView.addHasFocusListener(this, this)
                scrollView_layout.addView(exchangeView)
            }
        }
        // Focuses the base row and hides both the custom keyboard view and the system keyboard.
        // The scroll to the top is posted so it runs after the new rows are laid out.
        exchange_cny.requestFocus()
        keyboard.visibility = View.GONE
        scrollView.post(object : Runnable {
            override fun run() {
                scrollView.scrollTo(0, 0)
            }
        })
        CodeUtil.hideSoftKeyboard(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange)
        initHandler()
        initView()
    }

    /**
     * Turns off the sliding pane for this screen.
     */
    override fun isSlidingPaneEnabled(): Boolean {
        return false
    }

    override fun onViewHasFocus(view: View) {

    }
}
