/*
 * Shows a list of translation messages, each row with its source and translated text, and speaks
 * the translation aloud on request. Tapping a row's play area stops any earlier playback, stores
 * that row's Lottie animation in lastAnimat and starts text-to-speech through the shared
 * TtsService. The TTS callbacks and stopPlay both reset whichever animation lastAnimat holds, so
 * only one row animates at a time.
 */
package com.bralera.intl.yyn.ui.translator

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.translator.service.tts.ITtsCallback
import com.tencent.translator.service.tts.TtsService
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder

class TranslationRecyclerViewAdapter(recyclerView: RecyclerView, fragment: TranslationFragment) :
    BaseRecyclerViewAdapter<TranslationMsg>(recyclerView) {
    private var mContext: Context?
    private var lastAnimat: LottieAnimationView? = null

    override fun getLayoutResId(viewType: Int): Int {
        // Item type 0 selects the left-hand layout. Any other value, such as 1, gets the
        // right-hand one.
        return if (viewType == 0) {
            R.layout.translator_adapter_translator_left_view
        } else {
            R.layout.translator_adapter_translator_right_view
        }
    }

    init {
        this.mContext = recyclerView.getContext()
    }

    override fun getItemViewTypeImp(position: Int): Int {
        // Throws if the item at this position is null. The itemType returned here is what
        // getLayoutResId receives.
        return getItem(position)!!.itemType
    }

    fun stopPlay() {
        // When lastAnimat is null, nothing happens, not even TtsService.stop(). The TTS callbacks
        // rewind the animation but leave lastAnimat set, so a later call still stops the engine.
        lastAnimat?.let {
            it.cancelAnimation()
            it.frame = 0
            lastAnimat = null
            TtsService.getInstance().stop()
        }
    }

    override fun onBindViewHolderImp(holder: BaseViewHolder, data: TranslationMsg, position: Int, scrollState: Int) {
        holder.getView<TextView>(R.id.before_translation_msg).text = data.beforeTranslation
        holder.getView<TextView>(R.id.after_translation_msg).text = data.afterTranslation
        val rightContainer = holder.getView<ConstraintLayout>(R.id.right_container)
        val play = holder.getView<ConstraintLayout>(R.id.play)
        val translationAudio = holder.getView<LottieAnimationView>(R.id.animation_view)
        play.setOnClickListener(View.OnClickListener { v ->
            if (!translationAudio.isAnimating) {
                stopPlay()
                // This must be set before audioPlay, which starts the animation through lastAnimat
                // rather than through its data parameter.
                lastAnimat = translationAudio
                audioPlay(data)
            } else {
                stopPlay()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    private fun audioPlay(data: TranslationMsg) {
        lastAnimat?.playAnimation()

        val params = hashMapOf<String, Any?>(
            "text" to data.afterTranslation,
            "language" to data.afterLanguage,
            "context" to mContext
        ) as? HashMap<String, Any?>
        if (params != null) {
            // The listener is replaced on each play. It acts on whatever lastAnimat holds when a
            // callback fires, not necessarily on the row that started this speech.
            TtsService.getInstance().setListener(object : ITtsCallback {
                override fun onError(errorMap: HashMap<*, *>) {
                    lastAnimat?.cancelAnimation()
                    lastAnimat?.frame = 0
                }

                override fun onStatus(status: Int) {
                    // Reset the animation when playback ends or fails
                    if (status == -1 || status == 1) {
                        lastAnimat?.cancelAnimation()
                        lastAnimat?.frame = 0
                    }
                }

                override fun onTtsAudio(bs: ByteArray) {
                    // Audio data is not used here
                }
            })
            TtsService.getInstance().start(params)
        }
    }
}
