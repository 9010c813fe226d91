/*
 * Holds the name text and divider line views of one dialog list row.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bralera.intl.yyn.R;

 class DialogListAdapter$ViewHolder {
  @BindView(R.id.tv_name)
  TextView name;
  @BindView(R.id.line)
  View line;
}
