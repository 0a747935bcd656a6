/*
 * Shows the comments attached to a service detail entry in item_user_comment rows, using the same
 * binding steps as the user comment list but a different entity type. Inflated rows are recycled
 * through a ViewHolder kept in the view's tag. Each bind sets the avatar from Config.path plus
 * img, the nickname, the time text from DateUtils.getStrTime and the comment body. It then maps
 * the integer avg onto five star images. getItem always returns null and getItemId always returns
 * 0, so positions are the only handle on entries. updata swaps the list without refreshing the
 * view, and the listener and currentPosition are only held for callers.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ServiceDetailsEnity;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.wight.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Held for callers; nothing in getView calls it.
     */
    private OnClick onClickListener;
    private LayoutInflater inflater;
    private List<ServiceDetailsEnity.DataBean.CommentListBean> list;
    /**
     * Initialised to -1 and altered only by setCurrentPosition; only the getter reads it here.
     */
    private int currentPosition = -1;
    private Context context;
    public CommentListAdapter(Context context, List<ServiceDetailsEnity.DataBean.CommentListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // No null guard, so this throws if the list is null when the ListView asks for its size.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position yields null, so entries must be taken from the caller's own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Always 0, so rows carry no distinct ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a brand-new row is inflated and has its views looked up. A recycled row brings its
        // cached holder, and each value below is reassigned to keep the previous entry from
        // showing through.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_comment, null);

            holder = new ViewHolder();

            holder.bussinessImg = (CircleImageView) convertView.findViewById(R.id.ivbussinessimg);
            holder.xingone= (ImageView) convertView.findViewById(R.id.ivxingone);
            holder.xingtwo= (ImageView) convertView.findViewById(R.id.ivxingtwo);
            holder.xingthree= (ImageView) convertView.findViewById(R.id.ivxingthree);
            holder.xingfour= (ImageView) convertView.findViewById(R.id.ivxingfour);
            holder.xingfive= (ImageView) convertView.findViewById(R.id.ivxingfive);

            holder.bussinessName = (TextView) convertView.findViewById(R.id.tvbussinessname);
            holder.bussinessTime = (TextView) convertView.findViewById(R.id.tvbussinesstime);
            holder.bussinessContent = (TextView) convertView.findViewById(R.id.tvbussinesscontent);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            // Applied on every bind rather than once at inflation: a 1-pixel white border.
            holder.bussinessImg.setBorderWidth(1);
            holder.bussinessImg.setBorderColor(Color.WHITE);
            // An empty img clears the avatar instead of loading, and getImg must not be null. A
            // non-empty value is appended to Config.path to form the full image address.
            if (!list.get(position).getImg().equals("")){
                ImageLoader.getInstance().displayImage(Config.path+list.get(position).getImg(),holder.bussinessImg);
            }else {
                // Cancelling prevents an unfinished load started for this recycled view's former
                // entry from repainting it after the clear.
                ImageLoader.getInstance().cancelDisplayTask(holder.bussinessImg);
                holder.bussinessImg.setImageDrawable(null);
            }
            holder.bussinessName.setText(list.get(position).getNickname());
            // The raw add_time value is handed to DateUtils.getStrTime, which builds the shown
            // string.
            holder.bussinessTime.setText(DateUtils.getStrTime(list.get(position).getAdd_time()));
            holder.bussinessContent.setText(list.get(position).getContent());
            // A rating of N shows the first N stars as commented and the rest as comments: avg 2
            // gives two commented and three comments. Any other value shows all five as comments.
            if (list.get(position).getAvg()==5){
                holder.xingone.setImageResource(R.drawable.commented);
                holder.xingtwo.setImageResource(R.drawable.commented);
                holder.xingthree.setImageResource(R.drawable.commented);
                holder.xingfour.setImageResource(R.drawable.commented);
                holder.xingfive.setImageResource(R.drawable.commented);
            }else if (list.get(position).getAvg()==4){
                holder.xingone.setImageResource(R.drawable.commented);
                holder.xingtwo.setImageResource(R.drawable.commented);
                holder.xingthree.setImageResource(R.drawable.commented);
                holder.xingfour.setImageResource(R.drawable.commented);
                holder.xingfive.setImageResource(R.drawable.comments);
            }else if (list.get(position).getAvg()==3){
                holder.xingone.setImageResource(R.drawable.commented);
                holder.xingtwo.setImageResource(R.drawable.commented);
                holder.xingthree.setImageResource(R.drawable.commented);
                holder.xingfour.setImageResource(R.drawable.comments);
                holder.xingfive.setImageResource(R.drawable.comments);
            }else if (list.get(position).getAvg()==2){
                holder.xingone.setImageResource(R.drawable.commented);
                holder.xingtwo.setImageResource(R.drawable.commented);
                holder.xingthree.setImageResource(R.drawable.comments);
                holder.xingfour.setImageResource(R.drawable.comments);
                holder.xingfive.setImageResource(R.drawable.comments);
            }else if (list.get(position).getAvg()==1){
                holder.xingone.setImageResource(R.drawable.commented);
                holder.xingtwo.setImageResource(R.drawable.comments);
                holder.xingthree.setImageResource(R.drawable.comments);
                holder.xingfour.setImageResource(R.drawable.comments);
                holder.xingfive.setImageResource(R.drawable.comments);
            }else {
                holder.xingone.setImageResource(R.drawable.comments);
                holder.xingtwo.setImageResource(R.drawable.comments);
                holder.xingthree.setImageResource(R.drawable.comments);
                holder.xingfour.setImageResource(R.drawable.comments);
                holder.xingfive.setImageResource(R.drawable.comments);
            }
        }


        return convertView;
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private class ViewHolder {
        private CircleImageView bussinessImg ;//用户头像
        private TextView bussinessName;
        private TextView bussinessTime;
        private TextView bussinessContent;//客户内容
        private ImageView xingone;
        private ImageView xingtwo;
        private ImageView xingthree;
        private ImageView xingfour;
        private ImageView xingfive;
    }

    /**
     * Only the reference changes; the rows redraw from the new list once notifyDataSetChanged is
     * called.
     */
    public void updata(List<ServiceDetailsEnity.DataBean.CommentListBean> data){
        list=data;
    }

    public interface OnClick {
        void onclicklisenter(int position);
    }
    /**
     * Keeps the given callback, replacing any earlier one; null removes it.
     */
    public void setlistener( OnClick onClick){
        this.onClickListener=onClick;
    }


}
