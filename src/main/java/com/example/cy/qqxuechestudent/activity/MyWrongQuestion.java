/*
 * Lists the student's wrong answers for one question class, read from QuestionSQLite, as a total
 * row followed by one row per tag, and opens a practice screen for the tapped row. initView builds
 * the title bar, whose right button asks whether to clear all wrong answers, and reads the class
 * code from the "class" extra. init then finds the list, builds listData and the tag array, and
 * attaches the adapter and the click listener. listData and array are kept aligned so that row i
 * above 0 refers to array.get(i-1). Confirming the clear deletes that class's wrong answers and
 * closes the screen.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.bean.WrongQuestionBean;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;
import com.example.cy.qqxuechestudent.view.ViewDialog;

import java.util.ArrayList;

public class MyWrongQuestion extends BaseActivity {

    private TitleBar titleBar;
    private View contentView;
    private ListView listView;

    /**
     * Row models for the list: index 0 is the total row, and index k holds the tag at
     * array.get(k-1).
     */
    private ArrayList<WrongQuestionBean> listData;
    private ImageView view;

    private FrameLayout container;
    /**
     * Class code from the "class" extra; it is passed to every QuestionSQLite call and decides
     * which practice activity a row opens.
     */
    private String type;

    TitleBarRightListener rightListener = new TitleBarRightListener() {
        @Override
        public void onClick() {
            showDialogOneSelect();
        }
    };
    /**
     * Tag ids that have wrong answers, pruned in setData; the click listener indexes it by row
     * minus one, so it must stay in step with listData.
     */
    private ArrayList<String> array;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = getResources().getString(R.string.myct);
        String rightStr = getResources().getString(R.string.clear);
        titleBar = initTitleStyle(TitleBar.TitleStyle.TwoBtn, centerStr, rightStr);
        titleBar.setRightListener(rightListener);
        type = getIntent().getStringExtra("class");

        container = (FrameLayout) findViewById(R.id.container);
        contentView = View.inflate(currentActivity, R.layout.activity_mywrongactivity, null);
        container.addView(contentView);
    }

    @Override
    protected void init() {
        // Order matters here: the list view is looked up before the adapter and listener are
        // attached, and setData fills listData before the adapter starts reading it.
        initView();
        setData();
        setAdapter();
        setListener();
    }

    @Override
    protected void resume() {

    }

    private void setAdapter(){
        listView.setAdapter(new wrongQuestionListViewAdapter());
    }
    private void setListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Code "88" opens ClassOneActivity and "99" opens ClassFourActivity; only these
                // two codes set a target class on the intent.
                if (type.equals("88")) {
                    intent.setClass(MyWrongQuestion.this, ClassOneActivity.class);
                    intent.putExtra("type", "88");
                }else if (type.equals("99")){
                    intent.setClass(MyWrongQuestion.this, ClassFourActivity.class);
                    intent.putExtra("type", "99");
                }
                // Row 0 sends tag "all", and any other row sends the tag id behind it, so row 2
                // sends array.get(1).
                if (i == 0) {
                    intent.putExtra("tag","all");
                } else {
                    intent.putExtra("tag",array.get(i-1));
                }
                startActivity(intent);
            }
        });
    }
    private void setData(){
        listData = new ArrayList<>();

        // The total row's count comes from its own query, not from summing the per-tag counts
        // below.
        int allWrongCount = QuestionSQLite.getInstance(this).queryAllWrong(type);
        Log.i("总",""+allWrongCount);
        WrongQuestionBean wqb = new WrongQuestionBean();
        wqb.setNumber(allWrongCount);
        wqb.setPostion(0);
        wqb.setTitle("全部错题");
        listData.add(wqb);

        array = QuestionSQLite.getInstance(this).queryTagIdWrong(type);
        Log.i("tag",""+array.size());
        for (int y = 0 ;y < array.size(); y++) {
            WrongQuestionBean wqb1 = new WrongQuestionBean();
            // Position y+1 matches this row's index in listData, because the total row sits at
            // index 0.
            wqb1.setPostion(y + 1);
            Log.i("类型",array.get(y));
            // Each known tag id gets a fixed title; ids 33 and 34 both get the same title.
            if (array.get(y).equals("1")) {
                wqb1.setTitle("文字题");
            }else if (array.get(y).equals("2")){
                wqb1.setTitle("图片题");
            }else if (array.get(y).equals("28")){
                wqb1.setTitle("时间");
            }else if (array.get(y).equals("32")){
                wqb1.setTitle("速度");
            }else if (array.get(y).equals("30")){
                wqb1.setTitle("距离");
            }else if (array.get(y).equals("31")){
                wqb1.setTitle("罚款题");
            }else if (array.get(y).equals("33")){
                wqb1.setTitle("标志题");
            }else if (array.get(y).equals("34")){
                wqb1.setTitle("标志题");
            }else if (array.get(y).equals("35")){
                wqb1.setTitle("信号灯");
            }else if (array.get(y).equals("36")){
                wqb1.setTitle("记分题");
            }else if (array.get(y).equals("37")){
                wqb1.setTitle("酒驾题");
            }else if (array.get(y).equals("38")){
                wqb1.setTitle("标线题");
            }else if (array.get(y).equals("39")){
                wqb1.setTitle("灯光题");
            }else if (array.get(y).equals("40")){
                wqb1.setTitle("装置题");
            }else if (array.get(y).equals("41")){
                wqb1.setTitle("路况题");
            }else if (array.get(y).equals("44")){
                wqb1.setTitle("仪表题");
            }else if (array.get(y).equals("4")||array.get(y).equals("5")||
                    array.get(y).equals("6")||array.get(y).equals("8")){
                // unlisted tags are dropped so list positions keep matching the tag array
                array.remove(y);
                // After a removal the next tag shifts into slot y, so y is stepped back to check
                // that slot again. With tags [4, 33], removing 4 at y=0 moves 33 to slot 0, y
                // becomes -1, and the loop continues at 0.
                y--;
                continue;
            }
            // A tag id that matches none of the listed values falls through to here and still gets
            // a row with its count, but no title is set for it in this method.
            int tagNumber = QuestionSQLite.getInstance(this).queryTagIdWrongNumber(type,array.get(y));
            wqb1.setNumber(tagNumber);
            listData.add(wqb1);
        }
    }
    private void initView(){
        listView = (ListView) contentView.findViewById(R.id.listview_mywrongquestion_listview);
    }
    /**
     * Serves the rows of listData, each with an icon chosen by position, the row's title and its
     * wrong-answer count.
     */
    private class wrongQuestionListViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHoler vh;
            // Row views are recycled through the holder stored in the tag, so the three child
            // views are looked up only when a row is first inflated.
            if (view == null){
                vh = new ViewHoler();
                view = LayoutInflater.from(MyWrongQuestion.this).inflate(R.layout.layout_listview_wrongquestion_item,null);
                vh.pos = (ImageView) view.findViewById(R.id.imageview_wrongquestion_number);
                vh.contect = (TextView) view.findViewById(R.id.textview_wrongquestion_date);
                vh.number = (TextView) view.findViewById(R.id.textview_wrongquestion_num);
                view.setTag(vh);
            }else{
                vh = (ViewHoler) view.getTag();
            }
            // The icon is chosen by row position, not by tag: 0 gets the total icon, and 1 to 16
            // get the numbered icons; rows past 16 get no icon from this method.
            if (i == 0){
                vh.pos.setBackgroundResource(R.mipmap.quanbucuoti);
            }else if (i == 1) {
                vh.pos.setBackgroundResource(R.mipmap.wrong1);
            } else if (i == 2) {
                vh.pos.setBackgroundResource(R.mipmap.wrong2);
            } else if (i == 3) {
                vh.pos.setBackgroundResource(R.mipmap.wrong3);
            } else if (i == 4) {
                vh.pos.setBackgroundResource(R.mipmap.wrong4);
            } else if (i == 5) {
                vh.pos.setBackgroundResource(R.mipmap.wrong5);
            }else if (i == 6) {
                vh.pos.setBackgroundResource(R.mipmap.wrong6);
            } else if (i == 7) {
                vh.pos.setBackgroundResource(R.mipmap.wrong7);
            } else if (i == 8) {
                vh.pos.setBackgroundResource(R.mipmap.wrong8);
            } else if (i == 9) {
                vh.pos.setBackgroundResource(R.mipmap.wrong9);
            } else if (i == 10) {
                vh.pos.setBackgroundResource(R.mipmap.wrong10);
            } else if (i == 11) {
                vh.pos.setBackgroundResource(R.mipmap.wrong11);
            }else if (i == 12) {
                vh.pos.setBackgroundResource(R.mipmap.wrong12);
            } else if (i == 13) {
                vh.pos.setBackgroundResource(R.mipmap.wrong13);
            } else if (i == 14) {
                vh.pos.setBackgroundResource(R.mipmap.wrong14);
            } else if (i == 15) {
                vh.pos.setBackgroundResource(R.mipmap.wrong15);
            } else if (i == 16) {
                vh.pos.setBackgroundResource(R.mipmap.wrong16);
            }
            vh.contect.setText(listData.get(i).getTitle());
            // The count is converted to text by string concatenation, since setText with an int
            // would be read as a resource id.
            vh.number.setText(listData.get(i).getNumber()+"");
            return view;
        }
        class ViewHoler{
            ImageView pos;
            TextView contect;
            TextView number;
        }
    }
    /**
     * Asks for confirmation before clearing; "否" only closes the dialog, while "是" deletes the
     * wrong answers.
     */
    private void showDialogOneSelect(){
        View view0 = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        final ViewDialog dialog = new ViewDialog(this, view0);
        TextView text = (TextView) dialog.findViewById(R.id.textview_dialog_text);
        TextView left = (TextView) dialog.findViewById(R.id.textview_dialog_left);
        TextView right = (TextView) dialog.findViewById(R.id.textview_dialog_right);
        left.setText("否");
        right.setText("是");
        text.setText("是否删除全部错题");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every wrong answer for this class, then finishes the screen instead of
                // rebuilding the list.
                QuestionSQLite.getInstance(MyWrongQuestion.this).deleteAllWrongQuestion(type);
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

}
