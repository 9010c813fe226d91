/*
 * AppBarLayout behavior with no overrides; it acts exactly like AppBarLayout.Behavior.
 */
package com.bralera.intl.yyn.ui.view;

import com.google.android.material.appbar.AppBarLayout;

public class NoBounceBehavior extends AppBarLayout.Behavior {
}
