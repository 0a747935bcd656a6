/*
 * Lists the services a user has published, lets them filter the list by category and price grade,
 * and lets them edit, show or hide, or delete each entry. Every server call is an HTTP GET whose
 * parameters are path segments appended to a Config base address, with caching turned off. The
 * list loads through initData, myPublishService and initjson. The drop-down menu is built once
 * from the first successful response, and later filter picks call back into onFilterDone. The list
 * field, the loading dialog and the cat_id and price_grade_id filter fields are shared by all
 * callbacks, so the list can be reloaded from several places while the current filter is kept.
 */
package com.branetra.returntolife.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.MyreleaseAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MyPublishDao;
import com.branetra.returntolife.dao.PublishDetailsDao;
import com.branetra.returntolife.entity.MyPublishEntity;
import com.branetra.returntolife.entity.PublishDetailsEntity;
import com.branetra.returntolife.ui.EditerActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.DropMenu.FilterUrl;
import com.branetra.returntolife.wight.DropMenu.MyShopDropMenuAdapter;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the filter listener for the drop-down menu. Item positions from the adapter are always
 * looked up in the list field, so that field must hold the rows the adapter is showing.
 */
public class PostServiceFragment extends Fragment implements OnFilterDoneListener{
    private View view;
       /**
        * The rows on screen. myPublishService replaces this reference on each successful load, and
        * delete removes entries from it in place.
        */
       private List<MyPublishEntity.DataBean.ListBean> list = new ArrayList<>();
       private ListView listView;
       /**
        * Only one loading dialog is tracked. Any open dialog is dismissed before a new one is
        * created, and the load callbacks dismiss it when a response or failure arrives.
        */
       private LoadingDialog dialog;
       DropDownMenu dropDownMenu;
       String key,user_id;
       private SharedPreferences MyPreferences;
       private Intent intent;
       /**
        * The last parsed list response. It is also the source of the category and price options
        * for the filter menu.
        */
       private MyPublishEntity.DataBean dataBean;
       private LinearLayout llNoMsg;
       private Context mContext;
       private MyreleaseAdapter myreleaseAdapter;
       private MyPublishEntity.DataBean.ListBean listBean;
       private String TAG ="result";
       /**
        * Sent as publish_type in the list, detail, show/hide and delete requests.
        */
       private String PUBLICH_TYPE ="2";
       /**
        * Becomes true after the first successful load, so the filter menu is built only once.
        */
       private boolean isLive = false;

      private MyPublishDao dao;
       @Nullable
       @Override
       public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
              view = inflater.inflate(R.layout.framage,container,false);
              mContext=getContext();
              dao = new MyPublishDao();
              listView = (ListView) view.findViewById(R.id.mFilterContentView);
              dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
              llNoMsg= (LinearLayout) view.findViewById(R.id.linear_nomsg);
              // Preferences must be read before initData, which falls back to the stored user_id.
              MyPreferences = getActivity().getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
              // The request is sent asynchronously, so its callback runs after the adapter below
              // has been created and wired up.
              initData();
              // The adapter gets the current list reference, but each load passes the new list to
              // it through updata.
              myreleaseAdapter = new MyreleaseAdapter(getActivity(),list);
                     myreleaseAdapter.setlistenerEdit(consignclick);
                     myreleaseAdapter.setlistenerDelete(consignclick);
                     myreleaseAdapter.setlistenerHide(consignclick);

              return view;
       }

       //条目点击事件
       AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                     // The position indexes the fragment's list, which is the same data last
                     // passed to the adapter.
                     Intent intent = new Intent(getActivity(),ServiceDetailActivity.class);
                     intent.putExtra("id",list.get(position).getId());
                     startActivity(intent);

              }
       };

       /**
        * Loads the full record of one service and opens the editor with it. If a dialog from an
        * earlier action is still open, it is closed first so only one shows.
        */
       private void getDetails(int id, String publich_type, String user_id) {
              if (dialog!=null){
                     dialog.dismiss();
              }
              dialog = new LoadingDialog(mContext,"正在加载");
              dialog.show();
              HttpUtils httpUtils =new HttpUtils().configCurrentHttpCacheExpiry(0);
              // Unlike the other endpoints, no key segment is sent, only id, publish type and user
              // id.
              String url = Config.publish_detail+"/id/"+id+"/publish_type/"+publich_type+"/user_id/"+user_id;
              httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                     @Override
                     public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (dialog!=null){
                                   dialog.dismiss();
                            }
                            try
                            {
                                   JSONObject js=new JSONObject(responseInfo.result);
                                   int error=js.optInt("error");
                                   String message=js.optString("message");
                                   String data=js.optString("data");
                                   // error 0 means success, and the data string is mapped to a
                                   // detail entity. Any other code shows the server message.
                                   if (error==0){
                                          PublishDetailsEntity.DataBean entity;
                                          entity = PublishDetailsDao.mapperJson(data);
                                          // The response can arrive after the fragment has left
                                          // its activity. Starting an activity then would fail, so
                                          // the result is dropped.
                                          if (getActivity() == null) {
                                                 return;
                                          }
                                          intent = new Intent(getActivity(),EditerActivity.class);
                                          intent.putExtra("serviceInfo",entity);
                                          startActivity(intent);
                                   }
                                   else {
                                          ToastUtil.show(mContext,message);
                                   }
                            } catch (JSONException e) {
                                   e.printStackTrace();
                            }

                     }

                     @Override
                     public void onFailure(HttpException e, String s) {
                            if (dialog!=null){
                                   dialog.dismiss();
                            }

                     }
              });
       }

       //列表项的编辑、隐藏、删除点击回调
       MyreleaseAdapter.OnClick consignclick = new MyreleaseAdapter.OnClick() {

              @Override
              public void onclicklisenteredit(int position) {

                     // Uses the user_id field resolved by initData, not the stored preference.
                     int id = list.get(position).getId();
                     getDetails(id,PUBLICH_TYPE,user_id);


              }

              @Override
              public void onclicklisenterhide(final int position) {

                     new AlertDialog(mContext).
                                   builder().setMsg("确定修改该条消息状态").
                                   setPositiveButton("确定", new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                                 // Marks the row as current in the adapter and
                                                 // redraws before the request is sent.
                                                 myreleaseAdapter.setCurrentPosition(position);
                                                 myreleaseAdapter.notifyDataSetChanged();
                                                 final int id = list.get(position).getId();
                                                 // Show/hide and delete read user_id and key from
                                                 // preferences, not from the fragment's user_id
                                                 // field.
                                                 String user_id = MyPreferences.getString("user_id", null);
                                                 String key = MyPreferences.getString("key", null);
                                                 String publish_type = PUBLICH_TYPE;
                                                 int is_show;
                                                 // Flips visibility. For example, is_show 0 sends 1.
                                                 // Any other value, such as 1, sends 0.
                                                 if (list.get(position).getIs_show()==0){
                                                       is_show = 1;
                                                       HideMyPublish(id,user_id,key,publish_type,is_show);
                                                 }else {
                                                       is_show = 0;
                                                       HideMyPublish(id,user_id,key,publish_type,is_show);
                                                 }

                                          }
                                   }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                     }).show();

              }

              @Override
              public void onclicklisenterdelete(final int position) {
                     new AlertDialog(mContext).
                                   builder().setMsg("确定要删除该地址吗？").
                                   setPositiveButton("确定", new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                                 // The position is captured when the dialog opens. It
                                                 // is passed on so the delete callback removes the
                                                 // same index.
                                                 int id = list.get(position).getId();
                                                 String user_id = MyPreferences.getString("user_id", null);
                                                 String key = MyPreferences.getString("key", null);
                                                 String publish_type = PUBLICH_TYPE;
                                                 DeleteMyPublish(id,user_id,key,publish_type,position);
                                          }
                                   }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                     }).show();

              }
       };

       /**
        * Asks the server to change one entry's visibility. After success it reloads the whole list
        * with the current filter.
        */
       private void HideMyPublish(int id, String user_id, String key, String publish_type, int is_show) {

              String url = Config.change_show+"/user_id/"+user_id+"/key/"+key+"/id/"+id+"/publish_type/"+publish_type+"/is_show/"+is_show;

              HttpUtils http=new HttpUtils().configCurrentHttpCacheExpiry(0);



              // 发送请求，得到响应
              http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {


                     @Override
                     public void onSuccess(ResponseInfo<String> responseInfo) {


                            try {
                                   JSONObject js = new JSONObject(responseInfo.result);
                                   int error = js.optInt("error");
                                   // initData only starts a new request. The updata call below
                                   // shows the list as it was until the reload's callback replaces
                                   // it.
                                   if (error==0){
                                          initData();
                                          myreleaseAdapter.updata(list);
                                          myreleaseAdapter.notifyDataSetChanged();

                                   }
                                   // getString throws if message is missing. The catch below then
                                   // skips the toast.
                                   String message = js.getString("message");
                                   ToastUtil.show(getContext(),message);
                            } catch (JSONException e) {
                                   e.printStackTrace();
                            }
                     }

                     @Override
                     public void onFailure(HttpException error, String msg) {
                            ConfigErrorInfo.getError(mContext, error);
                     }
              });

       }

       /**
        * Deletes one entry on the server. After success it removes the row locally instead of
        * reloading, so the rest of the list keeps its order.
        */
       private void DeleteMyPublish(int id, String user_id, String key, String publish_type, final int position) {

              String url = Config.del_publish+"/user_id/"+user_id+"/key/"+key+"/id/"+id+"/publish_type/"+publish_type;

              HttpUtils http=new HttpUtils().configCurrentHttpCacheExpiry(0);



              // 发送请求，得到响应
              http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {


                     @Override
                     public void onSuccess(ResponseInfo<String> responseInfo) {

                            try {
                                   JSONObject js = new JSONObject(responseInfo.result);
                                   // getInt throws JSONException when error is absent, which ends
                                   // up in the catch and leaves the list unchanged.
                                   int error = js.getInt("error");
                                   if (error==0){
                                          // Removing by index shifts later rows up by one, which
                                          // matches what the server now returns for this filter.
                                          list.remove(position);
                                          myreleaseAdapter.updata(list);
                                          String message = js.optString("message");
                                          ToastUtil.show(getContext(),message);
                                   }

                            } catch (JSONException e) {
                                   e.printStackTrace();
                            }



                     }

                     @Override
                     public void onFailure(HttpException error, String msg) {
                            ConfigErrorInfo.getError(mContext, error);
                     }
              });
       }


       /**
        * Resolves whose services to show, then sends a list request. An empty or missing "userId"
        * argument falls back to the stored user_id, or "" if none is stored.
        */
       private void initData() {
              // getArguments must not be null, so the fragment has to be created with an arguments
              // bundle.
              user_id = getArguments().getString("userId");
              if (user_id ==null || user_id.equals("")){
                     user_id = MyPreferences.getString("user_id", "");
              }
              MyPreferences.getString("key", "");
              // The cat_id and price_grade_id fields start at "0" (all) and hold the last filter.
              myPublishService(user_id,PUBLICH_TYPE,cat_id,price_grade_id);
       }
       String cat_id = "0",price_grade_id="0";
       /**
        * Fetches the list for one user, publish type, category and price grade. On success it
        * fills the list view, and on no data it shows the empty-state layout.
        */
       private void myPublishService(final String user_id, String PUBLICH_TYPE, final String cat_id, String price_grade_id) {
              String url = Config.myPublish+"/user_id/"+user_id+"/publish_type/"+ PUBLICH_TYPE+"/cat_id/"+ cat_id+"/price_grade_id/"+price_grade_id;
              HttpUtils http=new HttpUtils().configCurrentHttpCacheExpiry(0);
              http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                     @Override
                     public void onSuccess(ResponseInfo<String> responseInfo) {

                            // Closes the dialog shown by onFilterDone or any other pending loading
                            // dialog.
                            if (dialog!=null){
                                   dialog.dismiss();
                            }
                            // initjson has already parsed dataBean when it returns true. A false
                            // result leaves the views as initjson set them.
                            if (initjson(responseInfo.result)) {
                                   // initFilterDropDownView inserts an "all" option at the front
                                   // of each option list. Running it once keeps the menu from
                                   // being rebuilt with duplicate entries on later loads.
                                   if(!isLive) {
                                          isLive = true;
                                          initFilterDropDownView();
                                   }
                                   if(dataBean.getList()!=null) {
                                          llNoMsg.setVisibility(View.GONE);
                                          // The adapter is set again and given the new list, so
                                          // click positions and adapter rows both refer to this
                                          // response.
                                          list = dataBean.getList();
                                          listView.setAdapter(myreleaseAdapter);
                                          listView.setOnItemClickListener(onItemClickListener);
                                          myreleaseAdapter.updata(list);
                                          myreleaseAdapter.notifyDataSetChanged();
                                          listView.setVisibility(View.VISIBLE);
                                          llNoMsg.setVisibility(View.GONE);

                                   }else {
                                          // A success response without a list is shown as the
                                          // empty state.
                                          listView.setVisibility(View.GONE);
                                          llNoMsg.setVisibility(View.VISIBLE);
                                   }

                            }

                     }

                     @Override
                     public void onFailure(HttpException e, String s) {
                            if (dialog!=null){
                                   dialog.dismiss();
                            }
                            ConfigErrorInfo.getError(mContext, e);
                     }



              });



       }

       /**
        * 对json数据进行解析
        * @param result
        */
       private boolean initjson(String result) {


              // Returns true only when error is 0 and data is a non-empty string that was mapped
              // into dataBean. A missing field throws and is caught, giving false.
              boolean is_ok = false;
              try{
                     if(result!=null){

                            try
                            {

                                   JSONObject jsObject=new JSONObject(result);
                                   int code=jsObject.getInt("error");
                                   String msg=jsObject.getString("message");

                                   if (code==0) {

                                          // getString throws if data is absent, so only a present
                                          // but empty value reaches the empty-state branch below.
                                          String data = jsObject.getString("data");
                                          if (data == null || "".equals(data)) {
                                                 listView.setVisibility(View.GONE);
                                                 llNoMsg.setVisibility(View.VISIBLE);
                                          } else {
                                                 dataBean = dao.mapperJson(data);
                                                 is_ok = true;
                                          }
                                   }

                                   else if(code>0)
                                   {
                                          // A positive error code shows the empty state and the
                                          // server message. A negative code changes nothing and
                                          // returns false.
                                          llNoMsg.setVisibility(View.VISIBLE);
                                          listView.setVisibility(View.GONE);
                                          ToastUtil.show(getActivity(),msg);
                                   }



                            } catch (Exception e)
                            {
                                   e.printStackTrace();
                            }
                     }

              }catch (Exception e){
                     e.printStackTrace();
              }
              return is_ok;
       }


       @Override
       public void onResume() {
              super.onResume();

              // EditerActivity sets this static flag. It is cleared before reloading so each edit
              // triggers one reload. The reload uses the cat_id and price_grade_id fields, the last
              // filter choice.
              if (EditerActivity.isRefresh){
                     EditerActivity.isRefresh = false;
                     initData();
              }
       }


       /**
        * Builds the two-column filter menu (category, price) from the option lists in dataBean.
        */
       private void initFilterDropDownView() {
               String[] titleList = new String[]{"类目", "价格"};
               // The "all" entries use id 0, the same as the starting value of cat_id and
               // price_grade_id, so choosing them requests the unfiltered list.
               MyPublishEntity.DataBean.CatsBean temp_regions = new MyPublishEntity.DataBean.CatsBean("0", "全部");
            MyPublishEntity.DataBean.PriceGradeBean temp_price = new MyPublishEntity.DataBean.PriceGradeBean(0, "全部");
            List<MyPublishEntity.DataBean.CatsBean> inCome_regions = new ArrayList<>();
            List<MyPublishEntity.DataBean.PriceGradeBean> inCome_price = new ArrayList<>();

            // A response without options gets empty lists, so the index-0 inserts below always
            // have a list to add to.
            if(dataBean.getCatsBeen()==null){
                   dataBean.setCatsBeen(inCome_regions);
            }

            if(dataBean.getPrice_grade()==null){
                   dataBean.setPrice_grade(inCome_price);
            }

            dataBean.getCatsBeen().add(0,temp_regions);
            dataBean.getPrice_grade().add(0,temp_price);

            // The fragment is passed as the listener, so each menu selection comes back through
            // onFilterDone.
            MyShopDropMenuAdapter items = new MyShopDropMenuAdapter(this.getActivity(), titleList, this, dataBean );
            dropDownMenu.setMenuAdapter(items);

       }




       @Override
       public void onFilterDone(int position, String positionTitle, String urlValue) {
               // The indicator title is updated from the FilterUrl singleton for every column
               // except position 1.
               if (!(position==1))
                      dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);

               dropDownMenu.close();

               if (dialog!=null){
                      dialog.dismiss();
               }
               // This dialog stays open until myPublishService's success or failure callback
               // dismisses it.
               dialog = new LoadingDialog(getActivity(),"请稍候正在检索...");
               dialog.show();


               // Filter ids come from the FilterUrl singleton. They are kept in the cat_id and
               // price_grade_id fields, so the reload after a show/hide or an edit keeps the filter.
               cat_id = FilterUrl.instance().singleId;

               price_grade_id = FilterUrl.instance().singleId2;

               // Passes the user_id field resolved earlier in initData, together with the new
               // filter ids.
               myPublishService(user_id,PUBLICH_TYPE,cat_id,price_grade_id);
       }

       @Override
       public void onDestroy() {

              super.onDestroy();

              // The selected ids are read from this shared singleton in onFilterDone, so its
              // selection state is cleared when the fragment goes away.
              FilterUrl.instance().clear();

       }

}
