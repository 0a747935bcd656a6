/*
 * Editing screen for a list of product attribute rows, each with a label, a price and a stock
 * count. The list arrives as a serializable intent extra and is drawn as one inflated row per
 * entry. A TextWatcher on each field writes what is typed back into the entry at that row's index.
 * Deleting a row records its id in deleteAttr and adding appends a blank entry; both rebuild every
 * row. Saving validates all entries and, if none fails, returns the list and the deleted ids as
 * the result.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.util.ToastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加规格
 *
 */
public class AddAttrActivity extends Activity {
	
	@Bind(R.id.add_attr_layout)
	LinearLayout add_attr_layout;
	@Bind(R.id.text_title)
	TextView textTitle;
	@Bind(R.id.address_add)
	ImageView addressAdd;
	@Bind(R.id.linear_nomsg)
	LinearLayout linear_nomsg;
	@Bind(R.id.data)
	ScrollView data;
	
	/**
	 * onCreate replaces this with the intent extra, and the rows and watchers index into whichever
	 * list is current.
	 */
	private List<AttrEntity> attrs = new ArrayList<AttrEntity>();
	/**
	 * Ids of removed rows, returned alongside the list so the caller can act on them.
	 */
	private List<String> deleteAttr = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attr);
		// Runs before initView because showData and setAttr read attrs.
		getIntentData();
		ButterKnife.bind(this); 
		initView();
	}

	public void getIntentData(){
		attrs = (List<AttrEntity>) getIntent().getSerializableExtra("data");
	}
	
	@SuppressWarnings("deprecation")
	private void initView() {
		textTitle.setText("添加商品属性");
		textTitle.setTextColor(getResources().getColor(R.color.text_bg1));
		addressAdd.setVisibility(View.VISIBLE);
		addressAdd.setImageResource(R.drawable.attr_add);
		
		showData();
		setAttr();
	}
	
	public void setAttr() {
		// Rebuilds from scratch, so each row's view id and watcher index equal its current list
		// position.
		add_attr_layout.removeAllViews();
		for (int i = 0; i < attrs.size(); i++) {
			final AttrEntity attrEntity = attrs.get(i);
			//循环控件
			final View view = getLayoutInflater().inflate(R.layout.add_attr_item, null);
			//ID
			view.setId(i);
			ImageView item_delte_img = (ImageView) view.findViewById(R.id.item_delte_img);
			EditText item_attr_text = (EditText) view.findViewById(R.id.item_attr_text);
			EditText item_price = (EditText) view.findViewById(R.id.item_price);
			EditText item_kucun = (EditText) view.findViewById(R.id.item_kucun);
			
			// The watchers are attached before setText, so filling in the stored values also runs
			// them and writes those values back through their rules.
			item_attr_text.addTextChangedListener(new EditChangedListener(i,"name",item_attr_text));
			item_price.addTextChangedListener(new EditChangedListener(i,"price",item_price));
			item_kucun.addTextChangedListener(new EditChangedListener(i,"kucun",item_kucun));
			
			String name = attrEntity.getAttr_value();
			if(TextUtils.isEmpty(name)) {
				name = "";
			}
			item_attr_text.setText(name);
			
			String price = attrEntity.getAttr_price();
			if(TextUtils.isEmpty(price)) {
				price = "";
			} 
			item_price.setText(price);
			
			String kucun = attrEntity.getAttr_number();
			if(TextUtils.isEmpty(kucun)){
				kucun = "";
			}
			item_kucun.setText(kucun);
			
			//删除
			item_delte_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String goods_attr_id = attrEntity.getGoods_attr_id();
					// Only non-empty ids other than "0" are recorded for deletion.
					if (!TextUtils.isEmpty(goods_attr_id) && !goods_attr_id.equals("0")) {
						deleteAttr.add(goods_attr_id);
					}
					// Removing by index and then rebuilding renumbers the remaining rows and
					// replaces every listener, so no listener keeps a stale index.
					attrs.remove(view.getId());
					showData();
					setAttr();
				}
			});
			
			add_attr_layout.addView(view);
		}
	}
	

	/**
	 * Tied to one row index and one field; tag picks which entry property it writes and which
	 * input rules apply.
	 */
	class EditChangedListener implements TextWatcher {

		private int index = 0;//所在行的位置
		private String tag = "";
		private EditText edit_view;
		
		public EditChangedListener(int index,String tag,EditText edit_view) {
			this.index = index;
			this.tag = tag;
			this.edit_view = edit_view; 
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// Price rules, in order: cut to two decimals (12.345 becomes 12.34), turn a lone "."
			// into "0.", and collapse a leading zero not followed by a dot (05 becomes 0). Each
			// setText re-enters this watcher with the corrected text.
			if (tag.equals("price")) {
				if (s.toString().contains(".")) {  
	                if (s.length()-1 - s.toString().indexOf(".") > 2) {  
	                    s = s.toString().subSequence(0,s.toString().indexOf(".")+3);  
	                    edit_view.setText(s);  
	                    edit_view.setSelection(s.length());  
	                }  
	            }  
	              
	            if (s.toString().trim().substring(0).equals(".")) {  
	                s = "0"+s;  
	                edit_view.setText(s);
	                edit_view.setSelection(2);  
	            }  
	              
	            if (s.toString().startsWith("0")  
	                    && s.toString().trim().length()>1
	                    && !s.toString().substring(1,2).equals(".")) {  
	                edit_view.setText(s.subSequence(0, 1));
	                edit_view.setSelection(1);
	            }
	            else {
	            	// Reached only when the leading-zero case did not fire. It stores the
	            	// EditText's current text, which an earlier setText may already have
	            	// corrected.
	            	attrs.get(index).setAttr_price(edit_view.getText().toString().trim());
	            }
              }
		}
		@Override
		public void afterTextChanged(Editable s) {
			String trim = s.toString().trim();
			// Stock text starting with 0, such as "0" or "05", is wiped. The re-entry with empty
			// text then takes the else branch and stores an empty stock.
			if(tag.equals("kucun")){
				if (trim.startsWith("0")) {
					edit_view.setText("");
				}else{
					attrs.get(index).setAttr_number(trim);
				}
			}else if(tag.equals("name")){
				attrs.get(index).setAttr_value(trim);
			}
		}
		
	}
	
	/**
	 * Shows the list or the empty placeholder according to the list size.
	 */
	public void showData() {
		if (attrs.size() == 0) {
			data.setVisibility(View.GONE);
			linear_nomsg.setVisibility(View.VISIBLE);
		}else{
			data.setVisibility(View.VISIBLE);
			linear_nomsg.setVisibility(View.GONE);
		}
	}
	
	
	@OnClick({R.id.relative_back,R.id.address_add,R.id.btn_save})
	public void onClick(View v) {
		switch (v.getId()) {
		// checkList returns true at the first invalid entry after showing a toast, and the screen
		// stays open.
		case R.id.btn_save:
			boolean b = checkList();
			if (!b) {
				Intent intent = new Intent();
				//添加
				intent.putExtra("data",(Serializable)attrs);
				intent.putExtra("deletAttrs",(Serializable)deleteAttr);
				// -1 is Activity.RESULT_OK.
				setResult(-1, intent);
				finish();
			}
			break;
		case R.id.relative_back:
			// Back returns a result only when the list is empty; otherwise it finishes without
			// setting one, so the caller does not receive the edits.
			if (attrs.size() == 0) {
				Intent intent = new Intent();
				intent.putExtra("data",(Serializable)attrs);
				intent.putExtra("deletAttrs",(Serializable)deleteAttr);
				setResult(-1, intent);
			}
			finish();
			break;
		case R.id.address_add:
			attrs.add(new AttrEntity());
			showData();
			setAttr();
			break;
		default:
			break;
		}
	}

	/**
	 * 列表数据判断
	 * @return
	 */
	public boolean checkList() {
		// Checks label, then price, then stock for each entry, stopping at the first failure.
		for (int i = 0; i < attrs.size(); i++) {
			AttrEntity attrEntity = attrs.get(i);
			//判断标签
			String name = attrEntity.getAttr_value();
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(AddAttrActivity.this,
						"请完善商品标签");
				return true;
			}
			//判断价格和库存
			
			String price = attrEntity.getAttr_price();
			if(TextUtils.isEmpty(price)){
				ToastUtil.show(AddAttrActivity.this,
						"请完善商品价格");
				return true;
			} else {
				try {
					// A valid nonzero price is stored back in normalized plain form, e.g. "12.50"
					// becomes "12.5". Text that is not a number throws and shows the format error.
					double d = Double.valueOf(price);
					if (d == 0) {
						ToastUtil.show(AddAttrActivity.this,
								"商品价格不能为0");
						return true;
					} else {
						attrs.get(i).setAttr_price(BigDecimal.valueOf(d).toPlainString());
					}
				} catch (Exception e) {
					ToastUtil.show(AddAttrActivity.this,
							"商品价格填写有误");
					return true;
				}
			}
			String kucun = attrEntity.getAttr_number();
			if(TextUtils.isEmpty(kucun)){
				ToastUtil.show(AddAttrActivity.this,
						"请完善商品库存");
				return true;
			}
		}
		
		// False means every entry passed.
		return false;
	}
	
}
