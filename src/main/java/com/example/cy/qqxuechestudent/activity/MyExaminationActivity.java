/*
 * Lists the stored exam attempts for one question class and offers a button to start an exam when
 * there are none. The class comes from the "class" value of the launching intent and is queried in
 * QuestionSQLite. initView inflates the layout, then init binds the views, loads the data and
 * attaches the button listener, in that order because the later steps use the bound views. When
 * the query returns null, the empty-state image, texts and button are shown and the list is
 * hidden. Otherwise the list is filled through the inner adapter.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.bean.MyExamination;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;

import java.util.ArrayList;

public class MyExaminationActivity extends BaseActivity {

	private View rootView;
	private FrameLayout container;
	private ListView listView;
	private Button button;
	private ArrayList<MyExamination> listData;
	private ImageView image;
	private TextView text1;
	private TextView text2;
	private String classNum;

	@Override
	protected void initView(Bundle savedInstanceState) {
		String centerStr = getResources().getString(R.string.mycj);
		initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);

		// Read once; both the query and the button target depend on it. For example, "88" makes
		// the button open ClassOneExaminationActivity and "99" opens ClassFourExaminationActivity.
		classNum=getIntent().getStringExtra("class");

		container = (FrameLayout) findViewById(R.id.container);
		rootView = View.inflate(currentActivity, R.layout.activity_myexamination, null);
		container.addView(rootView);
	}

	@Override
	protected void init() {
		initview();
		initData();
		setListener();
	}

	/**
	 * Nothing is reloaded here; the attempts list is read only once, in init.
	 */
	@Override
	protected void resume() {

	}

	private void setListener() {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				// The extra "type" = "no" is handed to whichever exam screen is started.
				intent.putExtra("type", "no");
				// Only "88" and "99" set a target class on the intent.
				if(classNum.equals("88")){
					intent.setClass(MyExaminationActivity.this, ClassOneExaminationActivity.class);
				}else if(classNum.equals("99")){
					intent.setClass(MyExaminationActivity.this, ClassFourExaminationActivity.class);
				}

				startActivity(intent);
			}
		});

	}

	// 初始化数据
	private void initData() {
		listData=QuestionSQLite.getInstance(this).querExaminationNumber(classNum);

		// Only null counts as empty here. A non-null empty list shows an empty list view with the
		// prompt hidden.
		if (listData==null) {
			button.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		}else {
			listView.setAdapter(new ListViewDataAdapter());
			button.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}


	private void initview() {
		listView=(ListView) rootView.findViewById(R.id.list_myexamination_listview);
		button=(Button) rootView.findViewById(R.id.button_examination_button);
		image=(ImageView) rootView.findViewById(R.id.imageview_myexamination_image);
		text1=(TextView) rootView.findViewById(R.id.text_myexamination_text1);
		text2=(TextView) rootView.findViewById(R.id.text_myexamination_text2);
	}

	/**
	 * Reads listData directly, so it may only be set as adapter when listData is non-null, as
	 * initData does.
	 */
	private class ListViewDataAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return listData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// The first time, it inflates the row and caches its three text views in a ViewHolder
			// set as the tag. Recycled rows reuse that holder.
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LayoutInflater.from(MyExaminationActivity.this).inflate(R.layout.layout_listview_examination_item,null);
				holder.number=(TextView) convertView.findViewById(R.id.textview_examination_number);
				holder.exNum=(TextView) convertView.findViewById(R.id.textview_examination_num);
				holder.listDate=(TextView) convertView.findViewById(R.id.textview_examination_date);

				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}

			holder.listDate.setText(listData.get(position).getDate());
			holder.exNum.setText(listData.get(position).getExaminationNumber());
			// The row number is position plus one, so the first row shows "1".
			holder.number.setText((position+1)+"");
			return convertView;
		}

		class ViewHolder{
			TextView number;
			TextView exNum;
			TextView listDate;
		}

	}
}
