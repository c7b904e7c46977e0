/*
 * Feeds a ViewPager with one image page per URL, loaded with Glide, and repeats the list so that
 * paging seems endless. Each page is tagged with the index of its URL in the list. A tap reports
 * that index to the registered OnBannerItemClickListener.
 */
package com.telnolia.zqt_gasstation._view.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telnolia.zqt_gasstation.GasStationApplication;
import com.telnolia.zqt_gasstation.R;

import java.util.List;

public class BannerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;
    private List<String> items;
    private OnBannerItemClickListener onItemClickListener;


    public BannerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Two or more items give Integer.MAX_VALUE pages so the pager can keep going in either
        // direction. One item gives a single page and an empty list gives none.
        int count = items.size()>0 ? Integer.MAX_VALUE : 0;
        if(items.size()==1){
            count = 1;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppCompatImageView imageView = (AppCompatImageView) LayoutInflater.from(context).inflate(R.layout.item_banner,container,false);
        // Pages map to data by modulo. With 3 URLs, page 301 shows URL 1.
        Glide.with(GasStationApplication.context).load(items.get(position%items.size())).into(imageView);
        container.addView(imageView);
        imageView.setOnClickListener(this);
        // The tag holds the data index, not the page number, so onClick can hand it to the
        // listener as it is.
        imageView.setTag(position%items.size());
        return imageView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if(onItemClickListener!=null){
            onItemClickListener.onBannerItemClick(position);
        }
    }



    public void setOnBannerItemClickListener(OnBannerItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
