/*
 * Binds recommended items to a RecyclerView, with each row showing a title, a price and an image.
 * The image is loaded through Universal Image Loader from Config.path joined with the item's image
 * path. onCreateViewHolder inflates item_tuijian and hands the listener current at that moment to
 * each new holder. The holder forwards taps on the whole row together with the row position.
 * updata swaps the list and triggers a full rebind.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.FindEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.MyViewHoler> {

    private Context context;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mItemClickListener;
    private List<FindEntity.DataBean.RecommendBean> data;


    public RecommendAdapter(Context context, List<FindEntity.DataBean.RecommendBean> data) {
        this.context = context;
        this.data = data;
        // The shared Universal Image Loader singleton needs its configuration set before
        // displayImage is called.
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the RecyclerView to attach it.
        View view = this.inflater.inflate(R.layout.item_tuijian, parent, false);
        // The listener is captured when the holder is built, so a listener set later reaches only
        // holders created afterwards.
        MyViewHoler holer = new MyViewHoler(view, mItemClickListener);
        return holer;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(MyViewHoler holder, int position) {
        FindEntity.DataBean.RecommendBean recommend = data.get(position);
        holder.tvName.setText(recommend.getTitle());
        holder.tvPrice.setText(recommend.getPrice());
        // With a null or empty image path, any load still pending for this recycled ImageView is
        // cancelled and the view cleared, so an image requested for an earlier item cannot land on
        // this row.
        if (recommend.getImg() != null && !recommend.getImg().equals("")) {
            imageLoader.displayImage(Config.path + recommend.getImg(), holder.image);
        } else {
            imageLoader.cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return data == null ? 0 : data.size();
    }

    public void updata(List<FindEntity.DataBean.RecommendBean> list) {
        this.data = list;
        // notifyDataSetChanged rebinds every visible row, because no per-item changes are tracked.
        notifyDataSetChanged();
    }


    public class MyViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView tvName, tvPrice;
        private OnRecyclerViewItemClickListener mListener;

        public MyViewHoler(View itemView, OnRecyclerViewItemClickListener mItemClickListener) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.im_recommend_avator);
            tvName = (TextView) itemView.findViewById(R.id.tv_recommend_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_recommend_price);
            mListener = mItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing when no listener was set at the time the holder was created.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Receives the tapped row view and its position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }


}
