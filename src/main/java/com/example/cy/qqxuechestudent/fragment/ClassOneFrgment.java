/*
 * Shows one multiple-choice question passed in the fragment arguments: its text, an optional asset
 * image, a difficulty star image, and two or four option rows in a ListView. onCreateView builds
 * the views, fills the option list, then attaches the inner adapter. The adapter does most of the
 * work: it either takes the user's first tap or shows an answer already stored in the bean. It
 * keeps the correct and chosen indexes in fragment fields, so every row redraws the same state.
 * After a tap it writes the choice through QuestionSQLite and, on a correct answer, posts a "next"
 * event on EventBus.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.cy.qqxuechestudent.util.EventBusUtil;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ClassOneFrgment extends Fragment {

    private TextView text, question;
    private ImageView image, star;
    private ListView listView;
    private QuestionBean qb;

    private ArrayList<String> arrayList;
    private listAdapter adapter;
    private LinearLayout answerLayout;
    /**
     * Index of the correct option, 0 to 3. It stays -1 until getView maps the bean's answer code,
     * so before that no row matches it.
     */
    private int correctAnswer = -1;
    private String answer;
    /**
     * Set to false by the first tap, so later taps on any row are ignored and each redraw keeps
     * showing the result.
     */
    private boolean unanswered = true;
    /**
     * Index of the chosen option, or -1 while nothing has been chosen; it is compared with the row
     * position on every redraw.
     */
    private int selectAnswer = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views must be found before setData fills them, and arrayList must
        // exist before the adapter is attached and asks for getCount. The arguments must hold a
        // QuestionBean under "data", or qb is null and setData fails.
        View v = inflater.inflate(R.layout.fragment_class_one, null);
        qb = getArguments().getParcelable("data");
        initView(v);
        setData();
        setListAdapter();
        setListener();
        return v;
    }

    private void initView(View view) {
        text = (TextView) view.findViewById(R.id.textview_class_one_text);
        image = (ImageView) view.findViewById(R.id.imageview_classone_imageview);
        listView = (ListView) view.findViewById(R.id.listview_classone_list);
        answerLayout = (LinearLayout) view.findViewById(R.id.linearlayout_class_one_as);
        star = (ImageView) view.findViewById(R.id.imageview_classone_star);
        question = (TextView) view.findViewById(R.id.textview_clasone_question);
    }

    private void setData() {
        Log.i("asd", qb.getQues_desc_text());
        question.setText(qb.getQues_desc_text());
        if (qb.getMda_type().equals("1")) {
            image.setVisibility(View.VISIBLE);
            AssetManager assetManager = getActivity().getAssets();
            try {
                // The asset name is "questionimage/" plus the question id plus "00.jpg"; a missing
                // file throws IOException, which is only printed, and the image stays empty.
                InputStream inputStream = assetManager.open("questionimage/" + qb.getQues_id() + "00.jpg");
                // Any bitmap already on the ImageView is recycled before the new one is decoded.
                // That frees its memory when setData runs again on the same view.
                BitmapDrawable bpDraw = (BitmapDrawable) image.getDrawable();
                if (bpDraw != null) {
                    if (!bpDraw.getBitmap().isRecycled()) {
                        bpDraw.getBitmap().recycle();
                    }
                }
                image.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Options A and B are always added. C and D are added only when C is non-empty, so a
        // question with an empty C shows two rows and D is never checked on its own.
        arrayList = new ArrayList<>();
        arrayList.add(qb.getAns_a());
        arrayList.add(qb.getAns_b());
        if (!TextUtils.isEmpty(qb.getAns_c())) {
            arrayList.add(qb.getAns_c());
            arrayList.add(qb.getAns_d());
        }

    }

    private void setListAdapter() {
        adapter = new listAdapter();
        listView.setAdapter(adapter);
    }

    private void setListener() {
    }

    /**
     * Chooses the star image from the difficulty string "1" to "5". Any other value, or an empty
     * one, leaves the view's background as it was.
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

    private class listAdapter extends BaseAdapter {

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
            // Row id is just the position, which is also the option index used by correctAnswer
            // and selectAnswer.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Standard holder pattern: a recycled row reuses the views cached in its tag instead
            // of finding them again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_classone_item, null);
                holder.mText = (TextView) convertView.findViewById(R.id.textview_classone_item_text);
                holder.mImage = (ImageView) convertView.findViewById(R.id.imageview_classone_item_image);
                holder.background = (LinearLayout) convertView.findViewById(R.id.linearlayout_classone_item_background);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind first resets the row to its plain letter icon and black text, because a
            // recycled view may still show the colours of another row.
            setImage(position, holder.mImage, 0);
            holder.mText.setTextColor(Color.parseColor("#000000"));
            holder.mText.setText(arrayList.get(position));

            // An empty stored result means the question has not been answered yet, so the row
            // becomes clickable. Otherwise the stored result is only displayed.
            if (TextUtils.isEmpty(qb.getAnr_rst())) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The answer code maps to an index: "16" gives 0, "32" gives 1, "64" gives
                        // 2 and "128" gives 3. For example "64" marks the third row. Any other
                        // code leaves correctAnswer at -1.
                        if (qb.getAns_crt().equals("16")) {
                            correctAnswer = 0;
                        } else if (qb.getAns_crt().equals("32")) {
                            correctAnswer = 1;
                        } else if (qb.getAns_crt().equals("64")) {
                            correctAnswer = 2;
                        } else if (qb.getAns_crt().equals("128")) {
                            correctAnswer = 3;
                        }
                        if (unanswered) {
                            answerLayout.setVisibility(View.VISIBLE);
                            unanswered = false;
                            selectAnswer = position;
                            // On a wrong pick the whole list is redrawn, so the checks at the end
                            // of getView turn the correct row green and the picked row red. On a
                            // right pick only this row is updated in place, and the "next" event
                            // is posted.
                            if (selectAnswer != correctAnswer) {
                                adapter.notifyDataSetChanged();
                            } else {
                                setImage(position, holder.mImage, 1);
                                holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                EventBus.getDefault().post(new EventBusUtil("next"));
                            }
                            // The returned count decides the write: 0 inserts a new record with
                            // the chosen and correct indexes, a timestamp and fixed label strings.
                            // 1 updates the existing record's choice and time. Any other count
                            // writes nothing.
                            int count = QuestionSQLite.getInstance(getActivity()).queryWrongQuestion(qb.getQues_id());
                            if (count == 0) {
                                QuestionSQLite.getInstance(getActivity()).add(qb.getQues_id(), "88", selectAnswer + "", correctAnswer + "", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), "顺序答题");
                            } else if (count == 1) {
                                QuestionSQLite.getInstance(getActivity()).upDataWrongQuestion(selectAnswer + "", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), qb.getQues_id(), "88");
                            }
                        }
                    }
                });
            } else {
                if (qb.getAns_crt().equals("16")) {
                    correctAnswer = 0;
                } else if (qb.getAns_crt().equals("32")) {
                    correctAnswer = 1;
                } else if (qb.getAns_crt().equals("64")) {
                    correctAnswer = 2;
                } else if (qb.getAns_crt().equals("128")) {
                    correctAnswer = 3;
                }
                answerLayout.setVisibility(View.VISIBLE);
                // The stored result "0" to "3" becomes the chosen index; any other value leaves
                // selectAnswer unchanged.
                if (qb.getAnr_rst().equals("0")) {
                    selectAnswer = 0;
                } else if (qb.getAnr_rst().equals("1")) {
                    selectAnswer = 1;
                } else if (qb.getAnr_rst().equals("2")) {
                    selectAnswer = 2;
                } else if (qb.getAnr_rst().equals("3")) {
                    selectAnswer = 3;
                }
                if (correctAnswer == position) {
                    setImage(position, holder.mImage, 1);
                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                }
                if (!(selectAnswer == correctAnswer) && selectAnswer == position) {
                    setImage(position, holder.mImage, 2);
                    holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                }
            }
            // The star image and explanation text are set on every row bind. They end up identical
            // each time, because they depend only on qb.
            setBackgroun(star);
            text.setText(qb.getExpl());
            // The answer panel stays visible after a tap, even when rows are rebuilt later by
            // scrolling or notifyDataSetChanged.
            if (!unanswered) {
                answerLayout.setVisibility(View.VISIBLE);
                if (correctAnswer == position) {
                    setImage(position, holder.mImage, 1);
                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                }
                if (selectAnswer == position) {
                    setImage(position, holder.mImage, 2);
                    holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                }
            }

            // This last check decides how the row finally looks and overrides the marks above it.
            // The correct row is always green, and the chosen row is red only when it differs from
            // the correct one. For example, with correct 1 and chosen 3, row 1 ends green and row
            // 3 ends red. With both at 1, row 1 ends green.
            if (correctAnswer == position) {
                setImage(position, holder.mImage, 1);
                holder.mText.setTextColor(Color.parseColor("#61bfab"));
            } else if (!(correctAnswer == selectAnswer) && selectAnswer == position) {
                setImage(position, holder.mImage, 2);
                holder.mText.setTextColor(Color.parseColor("#e54a4a"));
            }

            return convertView;
        }


        class ViewHolder {
            TextView mText;
            ImageView mImage;
            LinearLayout background;
        }
    }

    /**
     * Row positions 0 to 3 get the letter icons A to D in the plain state. Status 1 and 2 use the
     * same right or wrong icon for every position. Positions above 3 or any other status leave the
     * background unchanged.
     */
    private void setImage(int position, ImageView image, int status) {//0未点击 1正确 2错误
        if (position == 0) {
            if (status == 0) {
                image.setBackgroundResource(R.mipmap.a_nor);
            } else if (status == 1) {
                image.setBackgroundResource(R.mipmap.right);
            } else if (status == 2) {
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (position == 1) {
            if (status == 0) {
                image.setBackgroundResource(R.mipmap.b_nor);
            } else if (status == 1) {
                image.setBackgroundResource(R.mipmap.right);
            } else if (status == 2) {
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (position == 2) {
            if (status == 0) {
                image.setBackgroundResource(R.mipmap.c_nor);
            } else if (status == 1) {
                image.setBackgroundResource(R.mipmap.right);
            } else if (status == 2) {
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (position == 3) {
            if (status == 0) {
                image.setBackgroundResource(R.mipmap.d_nor);
            } else if (status == 1) {
                image.setBackgroundResource(R.mipmap.right);
            } else if (status == 2) {
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the list and adapter here means getView must not run after destruction, since
        // getCount would then meet a null list.
        arrayList = null;
        adapter = null;
    }
}
