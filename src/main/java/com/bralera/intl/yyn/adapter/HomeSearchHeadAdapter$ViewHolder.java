/*
 * Row holder declaring an async image icon and a name text view, each filled by view id through
 * its view binding.
 */
package com.bralera.intl.yyn.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class HomeSearchHeadAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(2131297144)
    AsyncImageView mHeadIcon;

    @BindView(2131297145)
    TextView mHeadName;

    protected HomeSearchHeadAdapter$ViewHolder() {
        super(null);
    }
}
