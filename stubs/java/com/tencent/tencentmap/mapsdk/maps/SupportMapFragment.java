// Stand-in for the Tencent map SDK (not the vendor's code): a fragment whose view is a MapView (a plain FrameLayout); getMap builds the view first if needed.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    protected MapView mapV;

    public static SupportMapFragment newInstance(Context context) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.initMap(context);
        return fragment;
    }

    protected void initMap(Context context) {
        if (mapV == null) {
            mapV = onCreateMapView(context, new TencentMapOptions());
        }
    }

    protected MapView onCreateMapView(Context context, TencentMapOptions mapOptions) {
        return new MapView(context, mapOptions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initMap(inflater.getContext());
        if (mapV.getParent() instanceof ViewGroup) {
            ((ViewGroup) mapV.getParent()).removeView(mapV);
        }
        return mapV;
    }

    public TencentMap getMap() {
        if (mapV == null) {
            initMap(requireContext());
        }
        return mapV.getMap();
    }
}
