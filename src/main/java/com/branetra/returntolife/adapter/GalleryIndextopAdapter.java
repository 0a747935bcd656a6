/*
 * Feeds the home page's top carousel from IndexEntity top image beans. Each item is an
 * item_gallery_image view. Its image comes from Config.path plus the bean's relative path through
 * ImageLoader, or is cleared when the path is empty. The item and the id both wrap by modulo over
 * the list size.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.IndexEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页顶部轮播图。Loops without end: getCount is Integer.MAX_VALUE (0 when there is no image)
 * and position % size picks the image, as the selection listener does.
 */
public class GalleryIndextopAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<IndexEntity.DataBean.TopImgUrlBean> list;

    public GalleryIndextopAdapter(Context context, List<IndexEntity.DataBean.TopImgUrlBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero so the carousel draws nothing; a single image is
        // enough to make the count Integer.MAX_VALUE.
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // For example, with 4 images position 10 gives 10 % 4 = 2, which is the third image.
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the wrapped index, not the raw position.
        return position % list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when the gallery hands none back for reuse.
            convertView = inflater.inflate(R.layout.item_gallery_image, parent, false);
        }
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_gallery_image);
        String img = list.get(position % list.size()).getImg();
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.getInstance().displayImage(Config.path + img, ivImage);
        } else {
            // Clears the picture a reused view may still hold when this bean's path is empty.
            ivImage.setImageDrawable(null);
        }
        return convertView;
    }
}
