/*
 * Picks a size multiplier for a card from a direction value and the card's level in the stack. The
 * single static method holds no state, so callers can use it from anywhere.
 */
package com.bralera.intl.yyn.ui.view.slidecardview;

import com.bralera.intl.yyn.utils.DimensionUtil;

    public final class CardScale {

        static {
            DimensionUtil.dpToPx(5.0f);
        }

        /**
         * Only exact ratios of 1.0 and -1.0 pick a table entry. 1.0 makes level 1 and level 2
         * cards larger, and -1.0 shrinks them. Any other ratio or level, such as level 0 or a
         * ratio of 0.5, returns 1.0. For example, getScale(-1f, 2) returns 0.8 and getScale(1f, 3)
         * returns 1.0.
         */
        public static final float getScale(float ratio, int cardLevel) {
            float scale = 1.0f;
            if (ratio == 1.0f) {
                switch (cardLevel) {
                    case 1:
                        scale = 1.0308642f;
                        break;
                    case 2:
                        scale = 1.0617284f;
                        break;
                    default:
                        break;
                }
            } else if (ratio == -1.0f) {
                switch (cardLevel) {
                    case 1:
                        scale = 0.9f;
                        break;
                    case 2:
                        scale = 0.8F;
                        break;
                    default:
                        break;
                }
            }
            return scale;
        }

}
