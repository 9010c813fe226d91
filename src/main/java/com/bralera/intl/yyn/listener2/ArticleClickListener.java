/*
 * Callback receiving the clicked view, its Article and list position.
 */
package com.bralera.intl.yyn.listener2;

import android.view.View;

import com.bralera.intl.yyn.model.Article;

public interface ArticleClickListener {
    void onArticleClick(View view, Article data, int position);
}
