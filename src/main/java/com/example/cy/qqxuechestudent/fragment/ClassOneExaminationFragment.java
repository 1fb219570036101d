/*
 * Shows one exam question from the QuestionBean in the "data" argument, numbered by "num", with an
 * optional asset image and two or four answer rows. The "type" argument picks the mode. In "no"
 * mode an unanswered question takes a single tap, while "look" only reveals the right option and
 * the explanation. A tap sets correctAnswer and selectAnswer, colours the rows, posts an
 * EventBusUtil event and stores the attempt in SingletonQuestion. getView redraws each row from
 * these fields, so they are the state shared between taps and list refreshes.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.QuestionBean;
import com.example.cy.qqxuechestudent.bean.SingletonQuestion;
import com.example.cy.qqxuechestudent.bean.SingletonTime;
import com.example.cy.qqxuechestudent.bean.SingletonTypeDesc;
import com.example.cy.qqxuechestudent.util.EventBusUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ClassOneExaminationFragment extends Fragment {
    private TextView text;
    private ImageView image;
    private ListView listView;
    /**
     * Row index 0–3 of the right option, decoded from ans_crt; -1, which matches no row, until
     * decoded.
     */
    private int correctAnswer = -1;
    private ArrayList<String> arrayList;
    private QuestionBean qb;
    private LinearLayout as;
    /**
     * Set false by the first tap in "no" mode, so later taps are ignored and getView draws the
     * answered state.
     */
    private boolean canSelect = true;
    private ImageView star;
    private String num;
    private String type;
    /**
     * Row the student picked, from a tap or from a stored anr_rst; -1 means none.
     */
    private int selectAnswer = -1;
    private listAdapter adapter;
    private TextView question;
    private String answer;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_class_one, null);
        qb = getArguments().getParcelable("data");
        num = getArguments().getString("num");
        // getView calls equals on type, so a missing "type" argument throws there. Any value other
        // than "no" or "look" leaves the rows neutral and untappable.
        type = getArguments().getString("type");
        initView(v);
        // setData must fill arrayList before the adapter is set, since getCount reads its size.
        setData();
        setListAdapter();
        setListener();
        return v;
    }

    private void initView(View view) {
        text = (TextView) view.findViewById(R.id.textview_class_one_text);
        image = (ImageView) view.findViewById(R.id.imageview_classone_imageview);
        listView = (ListView) view.findViewById(R.id.listview_classone_list);
        as = (LinearLayout) view.findViewById(R.id.linearlayout_class_one_as);
        star = (ImageView) view.findViewById(R.id.imageview_classone_star);
        question = (TextView) view.findViewById(R.id.textview_clasone_question);
    }


    private void setData() {

        question.setText(num + "." + qb.getQues_desc_text());
        // Only mda_type "1" shows an image, loaded from assets by question id. If the file cannot
        // be opened, the exception is printed and the image view stays visible with no bitmap.
        if (qb.getMda_type().equals("1")) {
            image.setVisibility(View.VISIBLE);
            AssetManager am = getActivity().getAssets();
            InputStream is = null;
            try {
                is = am.open("questionimage/" + qb.getQues_id() + "00.jpg");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                image.setImageBitmap(bitmap);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        arrayList = new ArrayList<>();
        arrayList.add(qb.getAns_a());
        arrayList.add(qb.getAns_b());
        // C and D are added together, and only when C is non-empty, so the list holds two options
        // or four.
        if (!TextUtils.isEmpty(qb.getAns_c())) {
            arrayList.add(qb.getAns_c());
            arrayList.add(qb.getAns_d());
        }
    }

    private void setListAdapter() {
        //设置adapter
        adapter = new listAdapter();
        listView.setAdapter(adapter);
    }

    private void setListener() {
    }


    /**
     * Difficulty "1" to "5" picks the matching star image; any other value leaves the background
     * unchanged.
     */
    private void setBackgroun(View v) {
        if (qb.getDiff_lv().equals("1")) {
            v.setBackgroundResource(R.mipmap.star1);
        } else if (qb.getDiff_lv().equals("2")) {
            v.setBackgroundResource(R.mipmap.star2);
        } else if (qb.getDiff_lv().equals("3")) {
            v.setBackgroundResource(R.mipmap.star3);
        } else if (qb.getDiff_lv().equals("4")) {
            v.setBackgroundResource(R.mipmap.star4);
        } else if (qb.getDiff_lv().equals("5")) {
            v.setBackgroundResource(R.mipmap.star5);
        }
    }

    /**
     * Status 0 shows the row's own a_nor…d_nor icon, 1 the right mark and 2 the wrong mark.
     * Positions above 3 or other statuses change nothing.
     */
    private void setImage(int position, ImageView image, int status) {
        if (position == 0) {
            if (status==0){
                image.setBackgroundResource(R.mipmap.a_nor);
            }else if (status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if (status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (position == 1) {
            if (status==0){
                image.setBackgroundResource(R.mipmap.b_nor);
            }else if (status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if (status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (position == 2) {
            if (status==0){
                image.setBackgroundResource(R.mipmap.c_nor);
            }else if (status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if (status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (position == 3) {
            if (status==0){
                image.setBackgroundResource(R.mipmap.d_nor);
            }else if (status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if (status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;


    }

    private class listAdapter extends BaseAdapter {
        class ViewHolder {
            TextView mText;
            ImageView mImage;
            LinearLayout background;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated and cached in a ViewHolder only when no recycled row is passed
            // in.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_classone_item, null);
                holder.mText = (TextView) convertView.findViewById(R.id.textview_classone_item_text);
                holder.mImage = (ImageView) convertView.findViewById(R.id.imageview_classone_item_image);
                holder.background= (LinearLayout) convertView.findViewById(R.id.linearlayout_classone_item_background);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A final copy so the click listener can reach this row's icon and text.
            final ViewHolder finalHolder = holder;
            // Rows are recycled, so every call first resets the icon and text colour before
            // painting this question's state.
            setImage(position, holder.mImage, 0);
            holder.mText.setTextColor(Color.BLACK);
            holder.mText.setText(arrayList.get(position));
            if (type.equals("no")){
                if (TextUtils.isEmpty(qb.getAnr_rst())) {
                    // The listener is attached only while no stored answer exists. On tap, ans_crt
                    // "16", "32", "64" or "128" decodes to rows 0 to 3 (16 doubled once per row);
                    // any other value leaves correctAnswer at -1, so every tap counts as wrong.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择正确的结果
                            if (qb.getAns_crt().equals("16")) {
                                correctAnswer = 0;
                            } else if (qb.getAns_crt().equals("32")) {
                                correctAnswer = 1;
                            } else if (qb.getAns_crt().equals("64")) {
                                correctAnswer = 2;
                            } else if (qb.getAns_crt().equals("128")) {
                                correctAnswer = 3;
                            }

                            // Only the first tap is taken. canSelect then stays false for this
                            // fragment, so every later redraw shows the explanation and colours.
                            if (canSelect) {
                                as.setVisibility(View.VISIBLE);
                                canSelect = false;

                                selectAnswer = position;

                                // A wrong pick redraws the whole list so the later branches paint
                                // the right row green and the picked row red; a right pick only
                                // needs this row painted green. Example: ans_crt "32" and a tap on
                                // row 2 give correctAnswer 1 and selectAnswer 2, so row 1 turns
                                // green, row 2 turns red and "wrongnext" is posted.
                                if (selectAnswer!=correctAnswer){
                                    adapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new EventBusUtil("wrongnext"));
                                }else {
                                    setImage(position,finalHolder.mImage,1);
                                    finalHolder.mText.setTextColor(Color.parseColor("#61bfab"));
                                    EventBus.getDefault().post(new EventBusUtil("yesnext"));
                                }


                                // Each attempt is recorded once: type_desc from SingletonTime, the
                                // right and picked rows as text ("1" and "2" in the example
                                // above), the time to the second, the question id and record type
                                // "88". anr_rst uses the same "0"–"3" form that the stored-answer
                                // branch reads back.
                                SingletonTypeDesc std=new SingletonTypeDesc();
                                std.setType_desc(SingletonTime.getInstance().getTime());
                                std.setAnr_cnt(correctAnswer+"");
                                std.setAnr_rst(selectAnswer+"");
                                std.setAnr_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
                                std.setQues_id(qb.getQues_id());
                                std.setRcd_type("88");
                                SingletonQuestion.getInstance(getActivity()).add(std);

                            }
                        }
                    });
                } else {
                    as.setVisibility(View.VISIBLE);
                    // A stored answer gets no tap, so the right option is read here as a tap reads it.
                    if (qb.getAns_crt().equals("16")) {
                        correctAnswer = 0;
                    } else if (qb.getAns_crt().equals("32")) {
                        correctAnswer = 1;
                    } else if (qb.getAns_crt().equals("64")) {
                        correctAnswer = 2;
                    } else if (qb.getAns_crt().equals("128")) {
                        correctAnswer = 3;
                    }
                    // A stored anr_rst outside "0"–"3" keeps the previous selectAnswer.
                    if (qb.getAnr_rst().equals("0")){
                        selectAnswer = 0;
                    }else if (qb.getAnr_rst().equals("1")){
                        selectAnswer=1;
                    }else if (qb.getAnr_rst().equals("2")){
                        selectAnswer = 2;
                    }else if (qb.getAnr_rst().equals("3")){
                        selectAnswer = 3;
                    }
                    // This paints only the row being drawn: green if it is the right option, red
                    // if it was picked and is wrong.
                    if (correctAnswer == position) {
                        setImage(position, finalHolder.mImage, 1);
                        finalHolder.mText.setTextColor(Color.parseColor("#61bfab"));
                    }
                    if (selectAnswer !=correctAnswer){
                        if (selectAnswer == position) {
                            setImage(position, finalHolder.mImage, 2);
                            finalHolder.mText.setTextColor(Color.parseColor("#e54a4a"));
                        }
                    }
                }
                // The star rating and explanation do not depend on position, yet they are set
                // again on each row's redraw.
                setBackgroun(star);
                text.setText(qb.getExpl());
                // Rows redrawn after a tap pass through here. Where the picked row is also the
                // right one, it is first painted red, and the block below then repaints it green.
                if (!canSelect){
                    as.setVisibility(View.VISIBLE);
                    if (correctAnswer == position) {
                        setImage(position, holder.mImage, 1);
                        holder.mText.setTextColor(Color.parseColor("#61bfab"));
                    }
                    if (selectAnswer == position) {
                        setImage(position, holder.mImage, 2);
                        holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                    }
                }

                // Runs last for every row in "no" mode, so it settles the final look: the right
                // row green, a wrongly picked row red, the rest neutral. Before any answer both
                // indexes are -1, so no row matches and all stay neutral.
                if (correctAnswer == position) {
                    setImage(position, holder.mImage, 1);
                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                } else if (correctAnswer != selectAnswer) {
                    if (selectAnswer == position) {
                        setImage(position, holder.mImage, 2);
                        holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                    }
                }

            }else if (type.equals("look")){
                // "look" mode decodes ans_crt the same way but only marks the right row. It sets
                // no listener and records nothing.
                as.setVisibility(View.VISIBLE);
                if (qb.getAns_crt().equals("16")) {
                    correctAnswer = 0;
                } else if (qb.getAns_crt().equals("32")) {
                    correctAnswer = 1;
                } else if (qb.getAns_crt().equals("64")) {
                    correctAnswer = 2;
                } else if (qb.getAns_crt().equals("128")) {
                    correctAnswer = 3;
                }
                setBackgroun(star);
                text.setText(qb.getExpl());
                if (correctAnswer == position) {
                    setImage(position, finalHolder.mImage, 1);
                    finalHolder.mText.setTextColor(Color.parseColor("#61bfab"));
                }
            }
            return convertView;
        }
    }
}
