// Stand-in for the Tencent LiteAV player SDK (not the vendor's code): the view a player renders video into; an empty
// frame here, since this build has no video renderer.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called when the player using this view is released; there is no render surface to free. */
    public void onDestroy() {
    }
}
