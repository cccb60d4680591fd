/*
 * Page holder for ConvenientBanner that shows one Banner. createView inflates the item layout and
 * keeps its image and title views, and UpdateUI fills them for each position.
 */
package com.obnezo.schoolbus.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Banner;

public class NetworkImageHolderView implements Holder<Banner> {
    private ImageView imageView;
    private TextView tv_desc;
    private LayoutInflater inflater;
    @Override
    public View createView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.item_banner,null,false);
        imageView = (ImageView) convertView.findViewById(R.id.iv_content);
        tv_desc = (TextView) convertView.findViewById(R.id.tv_title);
        return convertView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        // Glide loads the image asynchronously and shows the default banner drawable while loading
        // and when loading fails.
        Glide.with(context).load(data.getImage()).placeholder(R.drawable.ic_default_banner).error(R.drawable.ic_default_banner).into(imageView);
        tv_desc.setText(data.getDescription());
    }
}
