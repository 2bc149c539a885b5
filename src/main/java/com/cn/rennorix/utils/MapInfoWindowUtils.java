/*
 * Supplies an AMap InfoWindowAdapter whose windows come from one lazily inflated map_info_window
 * layout, reused for every marker. Text set through setTitleText and setSnippetText is kept in
 * fields and overrides each marker's own title and snippet until it is replaced. onlyContext, set
 * together with the snippet, hides the title. Before the first window is shown, the setters only
 * store values that the next render applies.
 */
package com.cn.rennorix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.cn.rennorix.R;

/**
 * 地图信息窗口
 */
public class MapInfoWindowUtils {

    private View infoWindowLayout;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private String snippetText, titleText;
    private TextView title, snippet;
    private boolean onlyContext;
    private Context context;

    public MapInfoWindowUtils(Context context) {
        // Only the application context is kept, so the helper does not hold the caller's Activity;
        // it is used solely to inflate the layout.
        this.context = context.getApplicationContext();
    }

    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        // Each call creates a new adapter, but all adapters share this object's cached view and
        // fields, and getInfoWindow and getInfoContents return that same view.
        infoWindowAdapter = new AMap.InfoWindowAdapter() {

            // 当点击marker的时候，改变自定义的infowindow对象中的数据
            @Override
            public View getInfoWindow(Marker marker) {
                return getInfoWindowView(marker, onlyContext);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return getInfoWindowView(marker, onlyContext);
            }
        };
        return infoWindowAdapter;
    }

    /**
     * When bool is true the title is hidden. Otherwise text set through setTitleText takes
     * priority over the marker's own title. The snippet follows the same priority. If both snippet
     * sources are empty, the snippet text is cleared.
     */
    private View getInfoWindowView(Marker marker, boolean bool) {
        //view建立一次
        if (infoWindowLayout == null) {
            // The layout is inflated once with no parent and then cached, so the same two
            // TextViews are rewritten on every render and only one window's content is current at
            // a time.
            infoWindowLayout = LayoutInflater.from(context).inflate(R.layout.map_info_window, null);
            title = infoWindowLayout.findViewById(R.id.tv_title);
            snippet = infoWindowLayout.findViewById(R.id.tv_context);
        }
        //显示标题判断
        if (bool) {
            title.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(titleText) && title != null) {
                title.setText(titleText);
                title.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(marker.getTitle()) && title != null) {
                title.setText(marker.getTitle());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(snippetText) && snippet != null) {
            snippet.setText(snippetText);
        } else if (!TextUtils.isEmpty(marker.getSnippet())) {
            if (snippet != null) {
                snippet.setText(marker.getSnippet());
            }
        } else if (snippet != null) {
            snippet.setText("");
        }
        return infoWindowLayout;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        // title is null until the first render, so an early call only stores the text. The call
        // also forces the title visible even while onlyContext is true, until the next render
        // hides it again.
        if (title != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleText);
        }
    }

    public void setSnippetText(String snippetText, boolean onlyContext) {
        this.snippetText = snippetText;
        this.onlyContext = onlyContext;
        if (snippet != null) {
            snippet.setText(snippetText);
        }
        if (title != null) {
            if (onlyContext) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }
        }
    }


}
