/*
 * Shows one driving-test question from the QuestionBean passed under the "data" argument: its
 * text, difficulty stars, explanation, an optional asset image or looping asset video, and its
 * options as ListView rows. Single-choice questions are graded on the first row tap. Multi-choice
 * questions toggle per-option flags and are graded by the submit button, which compares a
 * four-digit flag string against the converted correct answer. After grading, the fragment posts
 * an EventBusUtil message and writes the attempt to QuestionSQLite. When the bean already carries
 * a stored result (anr_rst), rows show that result and get no click listeners. onCreateView fixes
 * the call order: the views are bound, then the bean is read, then the data is built, then the
 * adapter is attached, because getView reads list, yes and answer.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.QuestionBean;
import com.example.cy.qqxuechestudent.util.AnswerUtil;
import com.example.cy.qqxuechestudent.util.EventBusUtil;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ClassFourSpecialFragment extends Fragment {

    private View rootView;
    private TextView text;
    private ImageView star;
    private LinearLayout answerLayout;
    private int selectAnswer = -1;// -1表示没有选择，0 1 2 3分别表示第一至第四个选项
    /**
     * Index 0–3 of the correct single-choice option. getView sets it from ans_crt on each bind,
     * and it stays -1 when ans_crt is none of the four listed values.
     */
    private int correctAnswer = -1;
    /**
     * Single-choice lock. The first row tap clears it, so later taps are ignored and getView from
     * then on paints the graded state.
     */
    private boolean canSelect = true;
    private TextView question;
    private Button submit;
    /**
     * Option texts in row order. It holds two entries when ans_c is empty and four otherwise, and
     * getCount returns its size.
     */
    private ArrayList<String> list;
    private ListView listView;
    private ImageView image;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private QuestionBean qb;
    private ClassFourListAdapter adapter;
    /**
     * Chosen-option flags in the order D, C, B, A, built from the select fields. initData sets it
     * to "0000" and only the submit handler rebuilds it, so until submit getView sees "0000".
     */
    private String answer;
    /**
     * Correct-answer flags from AnswerUtil.changge(ans_crt). It is compared with answer by plain
     * string equality, so both must use the same digit layout.
     */
    private String yes;
    /**
     * Stays true until submit is first pressed. It gates both the multi-choice option toggles and
     * the grading branch of the submit handler.
     */
    private boolean isDown = true;
    /**
     * Each of selectA..selectD is "1" while its option is chosen and "0" otherwise; the row click
     * toggles it and submit concatenates it.
     */
    private String selectA = "0";
    private String selectB = "0";
    private String selectC = "0";
    private String selectD = "0";

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; the
     * data comes through arguments instead.
     */
    public ClassFourSpecialFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, which writes into these views. The arguments must
        // hold a Parcelable under "data", because every later step reads qb.
        rootView = inflater.inflate(R.layout.fragment_class_four, null);
        initView(rootView);
        //获取传过来的值
        qb = getArguments().getParcelable("data");
        initData();
        setListViewAdapter();
        setListener();
        return rootView;
    }

    /**
     * Attaches the submit handler. Grading runs only on the first press, while the database write
     * at the end runs on every press.
     */
    private void setListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press freezes answer and clears isDown, so further option taps do
                // nothing and later presses skip grading.
                if (isDown == true) {
                    // Example: with A and C chosen, selectD "0" + selectC "1" + selectB "0" +
                    // selectA "1" gives "0101".
                    answer = selectD + selectC + selectB + selectA;
                    isDown = false;
                    // A full match only marks the correct rows with the right icon; other rows
                    // keep whatever getView or the toggles painted.
                    if (answer.equals(yes)) {
                        for (int i = 0; i < yes.length(); i++) {
                            // getChildAt counts only rows on screen, so option i is child i less
                            // the first visible position; a row off screen is null here and is
                            // painted from answer by getView when it scrolls in.
                            View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                            // AnswerUtil.getPostionNum(yes, i+1) is read here as the flag for
                            // option row i; "1" means the option is correct.
                            String right = AnswerUtil.getPostionNum(yes,i+1);
                            Log.i("123123",right);
                            if (!right.equals("1") || view == null) continue;
                            ClassFourListAdapter.ViewHolder holder = (ClassFourListAdapter.ViewHolder) view.getTag();
                            holder.mImage.setBackgroundResource(R.mipmap.right);
                            holder.mText.setTextColor(Color.parseColor("#61bfab"));
                            }
                        answerLayout.setVisibility(View.VISIBLE);
                        // On an exact match the fragment posts "yesnext", and on a mismatch it
                        // posts "wrongnext"; the handling of these messages is outside this file.
                        EventBus.getDefault().post(new EventBusUtil("yesnext"));
                    }
                    else {
                        // With four digits in yes every row on screen is repainted. Chosen and
                        // correct gets the right icon, and correct but missed gets that letter's
                        // louxuan icon. Neither gets the plain icon, and chosen but not correct
                        // gets the wrong icon.
                        if (yes.length() == 4) {
                            for (int i = 0; i < yes.length(); i++) {
                                View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                                if (view == null) continue;
                                String right = AnswerUtil.getPostionNum(yes,i+1);
                                String chosen = AnswerUtil.getPostionNum(answer,i+1);
                                Log.i("123123",right+"pos"+i);
                                Log.i("123123",yes+"pos"+i);
                                ClassFourListAdapter.ViewHolder holder = (ClassFourListAdapter.ViewHolder) view.getTag();
                                if(right.equals("1")&&chosen.equals("1")){
                                    holder.mImage.setBackgroundResource(R.mipmap.right);
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                }else if (right.equals("1")&&chosen.equals("0")){
                                    if (i == 0) {
                                        holder.mImage.setBackgroundResource(R.mipmap.a_louxuan);
                                    } else if (i == 1) {
                                        holder.mImage.setBackgroundResource(R.mipmap.b_louxuan);
                                    } else if (i == 2) {
                                        holder.mImage.setBackgroundResource(R.mipmap.c_louxuan);
                                    } else if (i == 3) {
                                        holder.mImage.setBackgroundResource(R.mipmap.d_louxuan);
                                    }
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                }else  if (right.equals("0")&&chosen.equals("0")){
                                    if (i == 0) {
                                        holder.mImage.setBackgroundResource(R.mipmap.a_nor);
                                    } else if (i == 1) {
                                        holder.mImage.setBackgroundResource(R.mipmap.b_nor);
                                    } else if (i == 2) {
                                        holder.mImage.setBackgroundResource(R.mipmap.c_nor);
                                    } else if (i == 3) {
                                        holder.mImage.setBackgroundResource(R.mipmap.d_nor);
                                    }
                                    holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                }else if (right.equals("0")&&chosen.equals("1")){
                                    holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                    holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                                }
                            }
                        }

                        // With three digits in yes only the fourth row is checked, and it is
                        // painted wrong if it was chosen. The row is read as child 3 directly,
                        // without the first-visible offset used above.
                        if (yes.length() == 3) {
                            View view = listView.getChildAt(3);
                            String chosen = AnswerUtil.getPostionNum(answer,4);
                            ClassFourListAdapter.ViewHolder holder = (ClassFourListAdapter.ViewHolder) view.getTag();
                            if (chosen.equals("1")) {
                                holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                            }
                        }
                        // With two digits in yes only the third row is checked the same way, again
                        // by direct child index.
                        if (yes.length() == 2) {
                            View view = listView.getChildAt(2);
                            String chosen = AnswerUtil.getPostionNum(answer,3);
                            ClassFourListAdapter.ViewHolder holder = (ClassFourListAdapter.ViewHolder) view.getTag();
                            if (chosen.equals("1")) {
                                holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                            }
                        }
                        // The explanation panel is shown whether the answer was right or wrong.
                        answerLayout.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventBusUtil("wrongnext"));
                    }
                }
                // queryWrongQuestion returning 0 adds a new record with the chosen and correct
                // flag strings, and 1 updates the existing one with the new answer and time. Any
                // other value writes nothing.
                int can = QuestionSQLite.getInstance(getActivity()).queryWrongQuestion(qb.getQues_id());
                if (can == 0) {
                    // The timestamp is the current time formatted as yyyy-MM-dd HH:mm:ss.
                    QuestionSQLite.getInstance(getActivity()).add(qb.getQues_id(), "99", answer + "", yes + "", new
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), "科目四顺序答题");
                } else if (can == 1) {
                    QuestionSQLite.getInstance(getActivity()).upDataWrongQuestion(answer + "", new SimpleDateFormat
                            ("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), qb.getQues_id(), "99");
                }
            }
        });
    }

    /**
     * Must run after initData, because getView reads list, yes, answer and qb on every bind.
     */
    private void setListViewAdapter() {
        //适配里面的文字  通过集合拿到文字，创建ListView的内部类继承BaseAdapter实现相应的方法
        adapter = new ClassFourListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Fills the static parts from qb. An opt_type of "2" means multi-choice, which shows the
     * submit button and prefixes the question text with the multi-choice tag.
     */
    private void initData() {
        if (qb.getOpt_type().equals("2")) {
            submit.setVisibility(View.VISIBLE);
            question.setText("[多选]" + qb.getQues_desc_text());
        } else {
            question.setText(qb.getQues_desc_text());
        }
        // mda_type "1" loads an image, "2" plays a video, and any other value shows neither.
        if (qb.getMda_type().equals("1")) {
            image.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            AssetManager assetManager = getActivity().getAssets();
            try {
                // The asset path is built from the question id plus "00"; for example, id 123
                // gives questionimage/12300.jpg. On IOException the trace is printed and the image
                // view stays visible without a bitmap.
                InputStream inputStream = assetManager.open("questionimage/" + qb.getQues_id() + "00" + ".jpg");
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                image.setImageBitmap(bitmap);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (qb.getMda_type().equals("2")) {
            Log.i("sf", "sf");
            surfaceView.setVisibility(View.VISIBLE);
            // The surface view is made visible before playMda registers its callback, so the
            // surface can be created and the video attached.
            playMda();
        }
        // A and B are always added, and C and D only when ans_c is non-empty, so two-option
        // questions get two rows. ans_d is not checked on its own.
        list = new ArrayList<>();
        list.add(qb.getAns_a());
        list.add(qb.getAns_b());
        if (!TextUtils.isEmpty(qb.getAns_c())) {
            list.add(qb.getAns_c());
            list.add(qb.getAns_d());
        }
        setBackgroun(star);
        text.setText(qb.getExpl());
        // All select fields start at "0", so this sets answer to "0000", which getView treats as
        // nothing submitted yet.
        answer = selectD + selectC + selectB + selectA;
        yes = AnswerUtil.changge(qb.getAns_crt());
    }

    /**
     * Binds the views from the inflated layout. initData and the listeners assume every one of
     * these ids is present.
     */
    private void initView(View v) {
        question = (TextView) v.findViewById(R.id.textview_classfour_question);
        text = (TextView) v.findViewById(R.id.textview_class_four_text);
        star = (ImageView) v.findViewById(R.id.imageview_classfour_star);
        listView = (ListView) v.findViewById(R.id.listview_classfour_list);
        surfaceView = (SurfaceView) v.findViewById(R.id.imageview_classofour_surfaceview);
        image = (ImageView) v.findViewById(R.id.imageview_classofour_imageview);
        submit = (Button) v.findViewById(R.id.button_ckassfour_submit);
        answerLayout = (LinearLayout) v.findViewById(R.id.linearlayout_class_four_as);
    }

    /**
     * Plays the question video looping on the surface view. The callback starts playback only in
     * surfaceCreated, so the display is attached before start; prepare is synchronous, so the
     * player is already prepared when it returns.
     */
    private void playMda() {
        surfaceHolder = surfaceView.getHolder();
        // SURFACE_TYPE_PUSH_BUFFERS is the deprecated surface type that older platform versions
        // required for video on a SurfaceView.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Log.i("sf", "sf1");
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            Log.i("sf", "sf1");
            // The video name is built as "view" + id + "00.mp4" at the asset root. The start
            // offset and length are passed because an asset descriptor can cover only part of the
            // packed file.
            AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd("view" + qb.getQues_id() + "00.mp4");
            Log.i("sf", "sf2");
            // Looping keeps the video repeating while the question is shown; onPause and onResume
            // pause and restart it.
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Drops the option list and adapter references once the fragment is destroyed.
        list = null;
        adapter = null;
    }

    //根据选项位置和状态设置图片
    private void setImage(int obj, ImageView image, int i) {
        if (obj == 0) {
            if (i == 0) {
                image.setBackgroundResource(R.mipmap.a_nor);
            } else if (i == 1) {
                image.setBackgroundResource(R.mipmap.right);
            } else if (i == 2) {
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (obj == 1) {
            if (i == 0) {
                image.setBackgroundResource(R.mipmap.b_nor);
            } else if (i == 1) {
                image.setBackgroundResource(R.mipmap.right);
            } else if (i == 2) {
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (obj == 2) {
            if (i == 0) {
                image.setBackgroundResource(R.mipmap.c_nor);
            } else if (i == 1) {
                image.setBackgroundResource(R.mipmap.right);
            } else if (i == 2) {
                image.setBackgroundResource(R.mipmap.wrong);
            }
        } else if (obj == 3) {
            if (i == 0) {
                image.setBackgroundResource(R.mipmap.d_nor);
            } else if (i == 1) {
                image.setBackgroundResource(R.mipmap.right);
            } else if (i == 2) {
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }
    }

    //设置星星数量
    private void setBackgroun(View star) {
        if (qb.getDiff_lv().equals("1")) {
            star.setBackgroundResource(R.mipmap.star1);
        } else if (qb.getDiff_lv().equals("2")) {
            star.setBackgroundResource(R.mipmap.star2);
        } else if (qb.getDiff_lv().equals("3")) {
            star.setBackgroundResource(R.mipmap.star3);
        } else if (qb.getDiff_lv().equals("4")) {
            star.setBackgroundResource(R.mipmap.star4);
        } else if (qb.getDiff_lv().equals("5")) {
            star.setBackgroundResource(R.mipmap.star5);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the looping video while the screen is away; onResume starts it again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Binds the option rows. It keeps the per-option toggle state, and attaches click handlers
     * chosen by question type and by whether a stored result exists.
     */
    public class ClassFourListAdapter extends BaseAdapter {

        // true: the next tap on that option selects it
        private boolean AisSelect = true;
        private boolean BisSelect = true;
        private boolean CisSelect = true;
        private boolean DisSelect = true;

        @Override
        public int getCount() {
            // The row count follows list, so there are two or four rows.
            return list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row reuses the ViewHolder kept in its tag, and the submit handler reads
            // the same tag to repaint rows.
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
            holder.mText.setText(list.get(position));
            setImage(position, holder.mImage, 0);
            holder.mText.setTextColor(Color.parseColor("#aab9b6"));
            if (position == 0) {
                holder.mImage.setBackgroundResource(R.mipmap.a_nor);
            } else if (position == 1) {
                holder.mImage.setBackgroundResource(R.mipmap.b_nor);
            } else if (position == 2) {
                holder.mImage.setBackgroundResource(R.mipmap.c_nor);
            } else if (position == 3) {
                holder.mImage.setBackgroundResource(R.mipmap.d_nor);
            }
            //如果从答题记录过来的就直接显示信息，不用可点击
            //设置单选的正确答案	我们理解的答案ABCD 和数据库的 16 32 64 128
            if (qb.getAns_crt().equals("16")) {
                correctAnswer = 0;
            } else if (qb.getAns_crt().equals("32")) {
                correctAnswer = 1;
            } else if (qb.getAns_crt().equals("64")) {
                correctAnswer = 2;
            } else if (qb.getAns_crt().equals("128")) {
                correctAnswer = 3;
            }
            //设置多选答案
            if (qb.getOpt_type().equals("2")) {
                if (TextUtils.isEmpty(qb.getAnr_rst())) {
                    // The listener is replaced on each bind, so the captured position and holder
                    // always match the row currently shown.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDown == true) {
                                // Example: the first tap on row 0 sets selectA to "1" with the
                                // pressed icon and blue text, and a second tap sets it back to "0"
                                // with the plain icon. The toggle flags live in the adapter, and
                                // the select strings live in the fragment.
                                if (position == 0) {
                                    if (AisSelect == true) {
                                        selectA = "1";
                                        AisSelect = false;
                                        holder.mImage.setBackgroundResource(R.mipmap.a_press);
                                        holder.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    } else {
                                        selectA = "0";
                                        AisSelect = true;
                                        holder.mImage.setBackgroundResource(R.mipmap.a_nor);
                                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                } else if (position == 1) {
                                    if (BisSelect == true) {
                                        selectB = "1";
                                        BisSelect = false;
                                        holder.mImage.setBackgroundResource(R.mipmap.b_press);
                                        holder.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    } else {
                                        selectB = "0";
                                        BisSelect = true;
                                        holder.mImage.setBackgroundResource(R.mipmap.b_nor);
                                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                } else if (position == 2) {
                                    if (CisSelect == true) {
                                        selectC = "1";
                                        CisSelect = false;
                                        holder.mImage.setBackgroundResource(R.mipmap.c_press);
                                        holder.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    } else {
                                        selectC = "0";
                                        CisSelect = true;
                                        holder.mImage.setBackgroundResource(R.mipmap.c_nor);
                                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                } else if (position == 3) {
                                    if (DisSelect == true) {
                                        selectD = "1";
                                        DisSelect = false;
                                        holder.mImage.setBackgroundResource(R.mipmap.d_press);
                                        holder.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    } else {
                                        selectD = "0";
                                        DisSelect = true;
                                        holder.mImage.setBackgroundResource(R.mipmap.d_nor);
                                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                }
                            }
                        }
                    });
                } else if (!TextUtils.isEmpty(qb.getAnr_rst())) {
                    // Review mode compares the stored student answer with changge(ans_crt) as
                    // whole strings. A match only shows the panel and posts "rightnext".
                    answerLayout.setVisibility(View.VISIBLE);
                    String student = qb.getAnr_rst();
                    String right = AnswerUtil.changge(qb.getAns_crt());
                    if (student.equals(right)) {
                        answerLayout.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventBusUtil("rightnext"));
                    } else {
                        // Every digit is scanned, but only the one whose i equals this row's
                        // position paints, so each row paints itself when it is bound.
                        for (int i = 0; i < yes.length(); i++) {
                            String right1 = AnswerUtil.getPostionNum(right,i+1);
                            String chosen = AnswerUtil.getPostionNum(student,i+1);
                            // Chosen and correct is painted right, neither keeps the plain letter
                            // icon, correct but missed gets the louxuan icon, and chosen but wrong
                            // gets the wrong icon with red text.
                            if (right1.equals(chosen)&&right1.equals("1")&&i == position){
                                holder.mImage.setBackgroundResource(R.mipmap.right);
                                holder.mText.setTextColor(Color.parseColor("#61bfab"));
                            }else if (right1.equals(chosen)&&right1.equals("0")&& i == position){
                                if (i == 0) {
                                    holder.mImage.setBackgroundResource(R.mipmap.a_nor);
                                } else if (i == 1) {
                                    holder.mImage.setBackgroundResource(R.mipmap.b_nor);
                                } else if (i == 2) {
                                    holder.mImage.setBackgroundResource(R.mipmap.c_nor);
                                } else if (i == 3) {
                                    holder.mImage.setBackgroundResource(R.mipmap.d_nor);
                                }
                                holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                            }else if (right1.equals("1")&&chosen.equals("0")&&i == position){
                                if (i == 0) {
                                    holder.mImage.setBackgroundResource(R.mipmap.a_louxuan);
                                } else if (i == 1) {
                                    holder.mImage.setBackgroundResource(R.mipmap.b_louxuan);
                                } else if (i == 2) {
                                    holder.mImage.setBackgroundResource(R.mipmap.c_louxuan);
                                } else if (i == 3) {
                                    holder.mImage.setBackgroundResource(R.mipmap.d_louxuan);
                                }
                                holder.mText.setTextColor(Color.parseColor("#61bfab"));
                            }else if (right1.equals("0")&&chosen.equals("1")&&i == position){
                                holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                            }
                        }
                    }
                }
            } else {
                //设置单选的监听进行比较
                if (TextUtils.isEmpty(qb.getAnr_rst())) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first tap grades; it locks canSelect and records the tapped
                            // position.
                            if (canSelect == true) {
                                answerLayout.setVisibility(View.VISIBLE);
                                canSelect = false;
                                selectAnswer = position;
                                // On a wrong choice, notifyDataSetChanged rebinds every row, and
                                // the canSelect==false block below then paints the correct row
                                // green and the chosen row red. On a right choice only the tapped
                                // row is painted, and "next" is posted.
                                if (selectAnswer != correctAnswer) {//选择了错误的选项，显示正确选项、以及错误选项
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //单选选择正确，我们不需要在显示除了正确选项，以及错误选项的结果
                                    setImage(position, holder.mImage, 1);
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                    EventBus.getDefault().post(new EventBusUtil("next"));
                                }
                                // The single-choice record stores indexes, not flag strings. For
                                // example, tapping row 2 when ans_crt is "32" saves "2" as chosen
                                // and "1" as correct.
                                int can = QuestionSQLite.getInstance(getActivity()).queryWrongQuestion(qb.getQues_id());
                                if (can == 0) {
                                    QuestionSQLite.getInstance(getActivity()).add(qb.getQues_id(), "99", selectAnswer + "", correctAnswer + "", new
                                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), "科目四顺序答题");
                                } else if (can == 1) {
                                    QuestionSQLite.getInstance(getActivity()).upDataWrongQuestion(selectAnswer + "", new SimpleDateFormat
                                            ("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), qb.getQues_id(), "99");
                                }
                            }
                        }
                    });
                } else {
                    // Read-only single-choice review: anr_rst holds the chosen index "0".."3", and
                    // any other value leaves selectAnswer as it was.
                    answerLayout.setVisibility(View.VISIBLE);
                    //拿到的是答题记录中选择错误的anr_rst的值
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
                    // The chosen row is marked wrong only when it differs from the correct one, so
                    // a right stored answer shows just the green row.
                    if (selectAnswer != correctAnswer && selectAnswer == position) {
                        setImage(position, holder.mImage, 2);
                        holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                    }
                }
                // After a live tap has locked the question, every rebind, including one from
                // scrolling, repaints the correct and wrong rows from the saved indexes.
                if (canSelect == false) {
                    answerLayout.setVisibility(View.VISIBLE);
                    if (correctAnswer == position) {
                        setImage(position, holder.mImage, 1);
                        holder.mText.setTextColor(Color.parseColor("#61bfab"));
                    }
                    if (selectAnswer == position && selectAnswer != correctAnswer) {
                        setImage(position, holder.mImage, 2);
                        holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                    }
                }
            }

            // Runs for both question types. answer changes only on submit, so before that it is
            // "0000", the else-if below is skipped, and rows keep the state painted above.
            if (yes.equals(answer)) {
                answerLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < yes.length(); i++) {
                    String right = AnswerUtil.getPostionNum(yes,i+1);
                    if (right.equals("1") && i == position){
                        holder.mImage.setBackgroundResource(R.mipmap.right);
                        holder.mText.setTextColor(Color.parseColor("#61bfab"));
                    }
                }
            } else if(!answer.equals("0000")){
                answerLayout.setVisibility(View.VISIBLE);
                // Repaints the submitted multi-choice grading on rebind, using the same per-digit
                // rules as the submit handler, so rows scrolled back into view show the result.
                for (int i = 0; i < yes.length(); i++) {
                    String right = AnswerUtil.getPostionNum(yes,i+1);
                    String chosen = AnswerUtil.getPostionNum(answer,i+1);
                    if (right.equals(chosen) && right.equals("1") && i == position) {
                        holder.mImage.setBackgroundResource(R.mipmap.right);
                        holder.mText.setTextColor(Color.parseColor("#61bfab"));
                    } else if (right.equals(chosen) && right.equals("0") && i == position) {
                        if (i == 0) {
                            holder.mImage.setBackgroundResource(R.mipmap.a_nor);
                        } else if (i == 1) {
                            holder.mImage.setBackgroundResource(R.mipmap.b_nor);
                        } else if (i == 2) {
                            holder.mImage.setBackgroundResource(R.mipmap.c_nor);
                        } else if (i == 3) {
                            holder.mImage.setBackgroundResource(R.mipmap.d_nor);
                        }
                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                    } else if (right.equals("1") && chosen.equals("0") && i == position) {
                        if (i == 0) {
                            holder.mImage.setBackgroundResource(R.mipmap.a_louxuan);
                        } else if (i == 1) {
                            holder.mImage.setBackgroundResource(R.mipmap.b_louxuan);
                        } else if (i == 2) {
                            holder.mImage.setBackgroundResource(R.mipmap.c_louxuan);
                        } else if (i == 3) {
                            holder.mImage.setBackgroundResource(R.mipmap.d_louxuan);
                        }
                        holder.mText.setTextColor(Color.parseColor("#61bfab"));
                    } else if (right.equals("0") && chosen.equals("1") && i == position) {
                        holder.mImage.setBackgroundResource(R.mipmap.wrong);
                    }
                }
            }
            return convertView;
        }

        /**
         * Caches a row's views in its tag, so rebinds and the submit handler can repaint a row
         * without looking its views up again.
         */
        public class ViewHolder {
            LinearLayout background;
            ImageView mImage;
            TextView mText;
        }
    }
}
