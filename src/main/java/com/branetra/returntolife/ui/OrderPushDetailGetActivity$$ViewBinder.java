package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class OrderPushDetailGetActivity$$ViewBinder<T extends com.branetra.returntolife.ui.OrderPushDetailGetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_sn, "field 'tvServiceorderdetailSn'");
        target.tvServiceorderdetailSn = finder.castView(view, R.id.tv_serviceorderdetail_sn, "field 'tvServiceorderdetailSn'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_status, "field 'tvServiceorderdetailStatus'");
        target.tvServiceorderdetailStatus = finder.castView(view, R.id.tv_serviceorderdetail_status, "field 'tvServiceorderdetailStatus'");
        view = finder.findRequiredView(source, R.id.iv_serviceorderdetail_img, "field 'ivServiceorderdetailImg'");
        target.ivServiceorderdetailImg = finder.castView(view, R.id.iv_serviceorderdetail_img, "field 'ivServiceorderdetailImg'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_title, "field 'tvServiceorderdetailTitle'");
        target.tvServiceorderdetailTitle = finder.castView(view, R.id.tv_serviceorderdetail_title, "field 'tvServiceorderdetailTitle'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_money, "field 'tvServiceorderdetailMoney'");
        target.tvServiceorderdetailMoney = finder.castView(view, R.id.tv_serviceorderdetail_money, "field 'tvServiceorderdetailMoney'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_name, "field 'tvServiceorderdetailName'");
        target.tvServiceorderdetailName = finder.castView(view, R.id.tv_serviceorderdetail_name, "field 'tvServiceorderdetailName'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_phone, "field 'tvServiceorderdetailPhone'");
        target.tvServiceorderdetailPhone = finder.castView(view, R.id.tv_serviceorderdetail_phone, "field 'tvServiceorderdetailPhone'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_time, "field 'tvServiceorderdetailTime'");
        target.tvServiceorderdetailTime = finder.castView(view, R.id.tv_serviceorderdetail_time, "field 'tvServiceorderdetailTime'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_paymoney, "field 'tvServiceorderdetailPaymoney'");
        target.tvServiceorderdetailPaymoney = finder.castView(view, R.id.tv_serviceorderdetail_paymoney, "field 'tvServiceorderdetailPaymoney'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_right, "field 'tvServiceorderdetailRight'");
        target.tvServiceorderdetailRight = finder.castView(view, R.id.tv_serviceorderdetail_right, "field 'tvServiceorderdetailRight'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_servicestatus, "field 'tvServiceorderdetailServicestatus'");
        target.tvServiceorderdetailServicestatus = finder.castView(view, R.id.tv_serviceorderdetail_servicestatus, "field 'tvServiceorderdetailServicestatus'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_center, "field 'tvServiceorderdetailCenter'");
        target.tvServiceorderdetailCenter = finder.castView(view, R.id.tv_serviceorderdetail_center, "field 'tvServiceorderdetailCenter'");
        view = finder.findRequiredView(source, R.id.tv_serviceorderdetail_left, "field 'tvServiceorderdetailLeft'");
        target.tvServiceorderdetailLeft = finder.castView(view, R.id.tv_serviceorderdetail_left, "field 'tvServiceorderdetailLeft'");
        view = finder.findRequiredView(source, R.id.llServiceDetails, "field 'llDetails' and method 'onClick'");
        target.llDetails = finder.castView(view, R.id.llServiceDetails, "field 'llDetails'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.textTitle = null;
        target.tvServiceorderdetailSn = null;
        target.tvServiceorderdetailStatus = null;
        target.ivServiceorderdetailImg = null;
        target.tvServiceorderdetailTitle = null;
        target.tvServiceorderdetailMoney = null;
        target.tvServiceorderdetailName = null;
        target.tvServiceorderdetailPhone = null;
        target.tvServiceorderdetailTime = null;
        target.tvServiceorderdetailPaymoney = null;
        target.tvServiceorderdetailRight = null;
        target.tvServiceorderdetailServicestatus = null;
        target.tvServiceorderdetailCenter = null;
        target.tvServiceorderdetailLeft = null;
        target.llDetails = null;
    }
}
