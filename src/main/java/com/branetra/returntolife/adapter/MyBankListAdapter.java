/*
 * Lists the user's bank cards. Each row shows the bank logo loaded from Config.path plus the
 * item's image path, the card number after the 尾号 prefix, and the bank name. Rows are recycled
 * through a ViewHolder stored in the tag, and the arrow is hidden on every bind. updata only swaps
 * the list reference.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.BankList;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 我的银行卡适配器
 */

public class MyBankListAdapter extends BaseAdapter {

    /**
     * Defaults to -1 and is only accessed through its getter and setter.
     */
    private int currentPosition = -1;
    private LayoutInflater inflater;
    private List<BankList> list;
    private Context context;

    private OnClick onClickListener;

    public MyBankListAdapter(Context context, List<BankList> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mybank_list, null);
            holder = new ViewHolder();
            holder.cardName = (TextView) convertView.findViewById(R.id.tv_deposit_bank_name);
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.im_deposit_avator);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_deposit_bank_number);
            holder.imArrow = (ImageView) convertView.findViewById(R.id.im_arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each holder's own BitmapUtils loads the logo, which also replaces the image on a
        // recycled row.
        holder.bitmapUtils.display(holder.imgUrl,Config.path+list.get(position).getImg());
        // Hidden on every bind, so the arrow from the layout never shows in this list.
        holder.imArrow.setVisibility(View.GONE);
        // card_number is shown exactly as the server sends it, after the 尾号 prefix.
        holder.tvNumber.setText("尾号"+list.get(position).getCard_number());
        holder.cardName.setText(list.get(position).getOpen_bank());
        return convertView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Replaces the reference only; redrawing is left to the caller.
     */
    public void updata(List<BankList> list) {
        this.list = list;
    }

    public void setlistener(OnClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class ViewHolder {
        private TextView cardName;
        private ImageView imgUrl;
        private TextView tvNumber;
        private ImageView imArrow;
        /**
         * One loader per holder, created with the adapter's context when the row is first
         * inflated.
         */
        private BitmapUtils bitmapUtils= new BitmapUtils(context);
    }

    public interface OnClick {
        void onclicklisenter(int postion);
    }
}
