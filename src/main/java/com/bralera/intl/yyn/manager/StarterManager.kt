package com.bralera.intl.yyn.manager

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.network.NetworkManager
import com.bralera.intl.yyn.system.TravelApplication

/**
 * Starts the app's managers. [start] runs the app's own managers; [initThirdSdk] runs the
 * location, sensor and upload SDKs and starts the managers first if that has not happened yet.
 * Each part runs only once, whichever entry point is called first or how often.
 */
object StarterManager {

    /**
     * Both flags are read and written only under the object's lock, so concurrent callers cannot
     * run a part twice.
     */
    private var started = false
    private var thirdSdkStarted = false

    @Synchronized
    fun start(app: Application) {
        if (started) {
            return
        }
        // Set before the work, so a failing step is not retried and a call during init returns at
        // once.
        started = true
        // The HTTP client must exist before anything sends a request.
        NetworkManager.INSTANCE.init()
        // images are decoded in Java memory, without the pipeline's native libraries
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .experiment().setNativeCodeDisabled(true).build())
        // External storage state is read before the upload log looks for its file.
        ExternalStorageManager.INSTANCE.init(app)
        // Screen data and IMEI are read by the upload log's delayed device summary.
        PhoneInfoManager.INSTANCE.init(app)
        // Runs after the storage and phone info managers, which it depends on.
        UploadLogManager.INSTANCE.init()
        LogManager.INSTANCE.init()
        NetworkStateManager.INSTANCE.init(app)
        // The user is restored before the start page is fetched, since that refreshes the token.
        LoginManager.getInstance().restoreSession()
        StartupManager.fetchPageStart()
        StartupManager.registerNetworkListener()
    }

    @Synchronized
    fun initThirdSdk(app: Application) {
        // The managers always start before the SDKs; when they have already started, this call
        // returns at once.
        start(app)
        if (thirdSdkStarted) {
            return
        }
        // Set before the SDK calls, so a failing step is not retried.
        thirdSdkStarted = true
        LocationManager.INSTANCE.init(app)
        AppSensorManager.INSTANCE.init(app)
        CosManager.INSTANCE.init(app)
        // Skipped when there is no application instance.
        TravelApplication.getInstance()?.configMediaPlayer()
    }
}
