package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.PhotoAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.Popwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览. Shows the photos a publish/edit screen left in MyApplication.getmPhotoList() (local
 * files or already published "http" images); the user deletes some or adds more (camera/album).
 * Every way out leaves the list (never null) in setmPhotoList and finishes with RESULT_OK.
 */
public class PhotoActivity extends Activity implements View.OnClickListener {

    // PhotoAdapter shows its add cell while there are fewer than five photos.
    private static final int MAX_PHOTO = 5;
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_GALLERY = 1001;

    private Activity instance;
    private TextView textTitle;
    private GridView gridView;
    private PhotoAdapter adapter;
    private Popwindow popWindow;
    /**
     * The caller's own list, edited in place (the adapter removes deleted photos from it).
     */
    private List<PhotoInfo> mPhotoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        instance = this;
        RelativeLayout relativeBack = (RelativeLayout) findViewById(R.id.relative_back);
        textTitle = (TextView) findViewById(R.id.text_title);
        gridView = (GridView) findViewById(R.id.gridview_photo);
        Button btnOk = (Button) findViewById(R.id.btn_photo_ok);
        relativeBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        mPhotoList = MyApplication.getIntence(instance).getmPhotoList();
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<PhotoInfo>();
        }
        textTitle.setText("图片");
        adapter = new PhotoAdapter(instance, mPhotoList);
        // The add cell: choose camera or album.
        adapter.setlistener(new PhotoAdapter.OnClick() {
            @Override
            public void onclicklisenter(int position) {
                if (mPhotoList.size() >= MAX_PHOTO) {
                    ToastUtil.show(instance, "最多只能选择" + MAX_PHOTO + "张图片");
                    return;
                }
                popWindow = new Popwindow(instance, popOnClick);
                popWindow.showAtLocation(textTitle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
            case R.id.btn_photo_ok:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Hands the edited list back. The result carries an empty Intent so callers that read
     * extras from it (FleareleaseActivity's request 1) get null extras, not a null Intent.
     */
    private void back() {
        MyApplication.getIntence(instance).setmPhotoList(mPhotoList);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private View.OnClickListener popOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popWindow.dismiss();
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(MAX_PHOTO - mPhotoList.size())
                    .setEnableEdit(false)
                    .build();
            switch (v.getId()) {
                case R.id.window_person_head_camer:
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                    break;
                case R.id.window_person_head_album:
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * New photos are appended (a path already in the list is skipped), up to MAX_PHOTO.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList == null) {
                return;
            }
            for (PhotoInfo info : resultList) {
                if (mPhotoList.size() >= MAX_PHOTO) {
                    break;
                }
                if (info != null && info.getPhotoPath() != null && !contains(info.getPhotoPath())) {
                    mPhotoList.add(info);
                }
            }
            adapter.updateAp(mPhotoList);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.show(instance, errorMsg);
        }
    };

    private boolean contains(String path) {
        for (PhotoInfo info : mPhotoList) {
            if (path.equals(info.getPhotoPath())) {
                return true;
            }
        }
        return false;
    }
}
