// Small working replacement for DiscreteScrollView's item transformer (not the vendor's code).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /**
     * position is 0 for the centred item and -1/1 for an item one width to the left/right.
     */
    void transformItem(View item, float position);
}
