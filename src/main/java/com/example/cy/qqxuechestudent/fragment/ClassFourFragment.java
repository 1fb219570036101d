/*
 * Shows one driving-test question passed in the fragment arguments as a QuestionBean: its text,
 * difficulty stars, an optional asset image or looping asset video, and a list of answer options.
 * A single-choice question is graded on the first tap, inside the click listener that the nested
 * adapter attaches to each row. A multiple-choice question collects taps into four "0"/"1" flags
 * and is graded when the submit button is pressed, by comparing the joined flags with the pattern
 * initData derives from ans_crt. Both paths reveal the explanation area, post an EventBus message
 * and record the answer through QuestionSQLite. A question that already has an anr_rst value is
 * drawn graded and gets no row click listeners. The adapter reads this fragment's fields, so
 * onCreateView must set them before the list draws.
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

/**
 * Description: 首页科目四的顺序答题的Fragment
 */
public class ClassFourFragment extends Fragment {
    /**
     * question shows the question text; text shows the explanation (expl), which sits inside the
     * area held by as.
     */
    private TextView question,text;
    private ImageView star;
    private View rootView;
    /**
     * answer is the learner's flag string, built as selectedD+selectedC+selectedB+selectedA; yes
     * is the correct pattern from AnswerUtil.changge. getView compares the two on every redraw.
     */
    private String answer,yes;
    /**
     * Explanation container. It is made visible whenever a question is graded, or already carries
     * a stored result.
     */
    private LinearLayout as;
    private SurfaceView sf;//科目四的播放控件
    private QuestionBean qb;
    private ImageView image;//题目的图片
    private ListView listView;//题目的答案是一个item
    private ArrayList<String> list;//存储题目的答案
    private Button submit;//多选题时出现的提交按钮
    /**
     * Created only in playMda, for video questions, and set back to null in onDestroy. This is why
     * onResume and onPause check it for null.
     */
    private MediaPlayer mp;
    private SurfaceHolder surfaceHolder;
    private ClassFourListAdapter adapter;

    /**
     * Index of the tapped option for a single-choice question, or of the stored result when one
     * exists. It stays -1 until one of these is known.
     */
    private int selectAnswer = -1;
    /**
     * Index of the correct option, recomputed from ans_crt by each getView call. It stays -1 if
     * ans_crt is none of the four values getView checks.
     */
    private int correctAnswer = -1;
    /**
     * One-shot lock for single-choice questions. The first tap clears it, and afterwards every
     * redraw paints the graded look.
     */
    private boolean canAnswer = true;

    /**
     * Lock for multiple-choice questions. While it is true, row taps toggle flags and the submit
     * press grades. The first submit press clears it.
     */
    private boolean isDown = true;
    /**
     * Per-option flags, "1" when ticked. Because all four start as "0", answer starts as "0000",
     * and getView relies on that value to know nothing has been submitted.
     */
    private String selectedA = "0";
    private String selectedB = "0";
    private String selectedC = "0";
    private String selectedD = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent gives a standalone view tree. The layout's own sizes are then
        // applied when the fragment's container adds it.
        rootView = inflater.inflate(R.layout.fragment_class_four, null);
        initView(rootView);//控件的初始化

        // The caller must put the QuestionBean under the key "data"; every later step dereferences
        // qb.
        qb = getArguments().getParcelable("data");
        initData();//数据的初始化
        // initData must run before the adapter is attached, because getView reads yes, answer and
        // list, which initData fills in.
        setListViewAdapter();//listview适配器
        // The submit listener is registered for every question, but the button is shown only when
        // initData finds opt_type "2".
        setListener();
        return rootView;
    }

    private void setListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first press grades. Later presses skip grading but still reach the
                // database write below, with the answer they had.
                if(isDown){

                    // Example: with A and C ticked, the flags give "0"+"1"+"0"+"1" = "0101".
                    answer = selectedD+selectedC+selectedB+selectedA;
                    isDown = false;
                    // On an exact match, only rows whose place in yes is "1" are repainted as
                    // right. Rows with "0" keep the look getView drew.
                    if(answer.equals(yes)){
                        for(int i=0;i<yes.length();i++){
                            // getChildAt counts visible rows, so option i is child i less the
                            // first visible position; a row off screen is null here and is
                            // painted from answer by getView when it scrolls in.
                            View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                            // Place i+1 of yes describes option i, so the loop reads places 1 to
                            // yes.length().
                            String pos = AnswerUtil.getPostionNum(yes,i+1);

                            Log.i("123123",pos);
                            if(!pos.equals("1") || view == null) continue;
                            ClassFourListAdapter.ViewHolder holder = (ClassFourListAdapter.ViewHolder) view.getTag();
                            holder.mImage.setBackgroundResource(R.mipmap.right);
                            holder.mText.setTextColor(Color.parseColor("#61bfab"));
                        }
                        as.setVisibility(View.VISIBLE);
                        // Correct submissions post "yesnext" and wrong ones post "wrongnext", so
                        // subscribers can tell the two outcomes apart.
                        EventBus.getDefault().post(new EventBusUtil("yesnext"));
                    }else if(!answer.equals(yes)){
                        // A full repaint happens only for four-character patterns. Each visible
                        // row falls into one of four cases: right when both places hold 1, the
                        // louxuan icon when only yes holds 1, the normal icon when neither holds
                        // 1, and wrong when only answer holds 1.
                        if(yes.length()==4){
                            for(int i=0;i<yes.length();i++){
                                View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                                if(view == null) continue;
                                String pos = AnswerUtil.getPostionNum(yes,i+1);
                                String pos2 = AnswerUtil.getPostionNum(answer,i+1);

                                // Logs the pattern at each place under the tag "123123", alongside
                                // the log in the correct branch.
                                Log.i("123123",pos+"pos"+i);
                                Log.i("123123",yes+"pos"+i);
                                ClassFourListAdapter.ViewHolder holder = (ClassFourListAdapter.ViewHolder) view.getTag();
                                if(pos.equals("1")&&pos2.equals("1")){
                                    holder.mImage.setBackgroundResource(R.mipmap.right);
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                }else if(pos.equals("1")&&pos2.equals("0")){
                                    if(i==0){
                                        holder.mImage.setBackgroundResource(R.mipmap.a_louxuan);
                                    }else if(i==1){
                                        holder.mImage.setBackgroundResource(R.mipmap.b_louxuan);
                                    }else if(i==2){
                                        holder.mImage.setBackgroundResource(R.mipmap.c_louxuan);
                                    }else if(i==3){
                                        holder.mImage.setBackgroundResource(R.mipmap.d_louxuan);
                                    }
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                }else if(pos.equals("0")&&pos2.equals("0")){
                                    if(i==0){
                                        holder.mImage.setBackgroundResource(R.mipmap.a_nor);
                                    }else if(i==1){
                                        holder.mImage.setBackgroundResource(R.mipmap.b_nor);
                                    }else if(i==2){
                                        holder.mImage.setBackgroundResource(R.mipmap.c_nor);
                                    }else if(i==3){
                                        holder.mImage.setBackgroundResource(R.mipmap.d_nor);
                                    }
                                    holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                }else if(pos.equals("0")&&pos2.equals("1")){

                                    holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                    holder.mText.setTextColor(Color.parseColor("#e54a4a"));

                                }
                            }
                        }
                        // When yes has three or two characters, only the row at index yes.length()
                        // is checked. It is marked wrong if answer holds 1 at the matching place,
                        // e.g. child 3 against place 4.
                        if(yes.length()==3){
                            View view = listView.getChildAt(3);
                            String pos2 = AnswerUtil.getPostionNum(answer,4);
                            ClassFourListAdapter.ViewHolder holder = (ClassFourListAdapter.ViewHolder) view.getTag();
                            if(pos2.equals("1")){
                                holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                            }
                        }
                        if(yes.length()==2){
                            View view = listView.getChildAt(2);
                            String pos2 = AnswerUtil.getPostionNum(answer,3);
                            ClassFourListAdapter.ViewHolder holder = (ClassFourListAdapter.ViewHolder) view.getTag();
                            if(pos2.equals("1")){
                                holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                            }
                        }
                        // The explanation is shown even on a wrong answer, so the learner sees it
                        // right after grading.
                        as.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventBusUtil("wrongnext"));
                    }
                }

                // Stores the attempt. A queryWrongQuestion result of 0 adds a row with answer,
                // yes, a "yyyy-MM-dd HH:mm:ss" timestamp and a source label. A result of 1 updates
                // the answer and time for this question id. Any other result writes nothing.
                int can = QuestionSQLite.getInstance(getActivity()).queryWrongQuestion(qb.getQues_id());
                if(can == 0 ){
                    QuestionSQLite.getInstance(getActivity()).add(qb.getQues_id(),"99",""+answer,""+yes,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()),"科目四顺序答题");
                }else if(can == 1){
                    QuestionSQLite.getInstance(getActivity()).upDataWrongQuestion(""+answer, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), qb.getQues_id(),"99");
                }
            }
        });

    }


    /**
     * 适配器
     */
    private void setListViewAdapter() {
        // The adapter takes its rows from the fragment's list field, which initData fills first.
        adapter = new ClassFourListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // opt_type "2" is the only type that shows the submit button and the "[多选]" prefix; every
        // other value is treated as single choice.
        if(qb.getOpt_type().equals("2")){
            submit.setVisibility(View.VISIBLE);
            question.setText("[多选]"+qb.getQues_desc_text());
        }else{
            question.setText(qb.getQues_desc_text());
        }

        // mda_type "1" loads a bitmap from assets/questionimage/<ques_id>00.jpg, and "2" plays a
        // video. Any other value shows neither.
        if(qb.getMda_type().equals("1")){
            image.setVisibility(View.VISIBLE);
            AssetManager am = getActivity().getAssets();
            try {
                // If the asset cannot be opened, the stack trace is printed and the image view
                // stays visible with no bitmap.
                InputStream is =  am.open("questionimage/"+qb.getQues_id()+"00.jpg");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                image.setImageBitmap(bitmap);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(qb.getMda_type().equals("2")){
            Log.i("sf","sf");
            sf.setVisibility(View.VISIBLE);
            // playMda runs during onCreateView, so the player is prepared before the surface
            // exists. Playback starts from the surface callback.
            playMda();
        }

        // Two options are listed when ans_c is empty, otherwise four; ans_d is added without its
        // own check. getCount returns this size.
        list = new ArrayList<>();
        list.add(qb.getAns_a());
        list.add(qb.getAns_b());
        if(!TextUtils.isEmpty(qb.getAns_c())){
            list.add(qb.getAns_c());
            list.add(qb.getAns_d());
        }

        // Picks the star image from diff_lv before the explanation text is set.
        setBackgroun(star);

        text.setText(qb.getExpl());

        // With all flags still "0", this sets answer to "0000", the value getView treats as not
        // yet submitted.
        answer = selectedD+selectedC+selectedB+selectedA;

        // yes is set once here, while answer is rebuilt only on submit.
        yes = AnswerUtil.changge(qb.getAns_crt());
    }

    /**
     * 视图的初始化
     */
    private void initView(View v) {
        // Looks up every view once. The listeners and the adapter then use these fields instead of
        // searching the tree again.
        question = (TextView) v.findViewById(R.id.textview_classfour_question);
        text = (TextView) v.findViewById(R.id.textview_class_four_text);
        star = (ImageView) v.findViewById(R.id.imageview_classfour_star);
        listView = (ListView) v.findViewById(R.id.listview_classfour_list);
        sf = (SurfaceView) v.findViewById(R.id.imageview_classofour_surfaceview);
        image = (ImageView) v.findViewById(R.id.imageview_classofour_imageview);
        submit = (Button) v.findViewById(R.id.button_ckassfour_submit);
        as = (LinearLayout) v.findViewById(R.id.linearlayout_class_four_as);
    }

    /**
     * 播放媒体
     */
    private void playMda() {
        // The callback is added before mp exists. surfaceCreated only fires once the surface is
        // created after the view is attached, and by then the code below has built and prepared
        // mp.
        surfaceHolder = sf.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Log.i("sf","sf1");
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display can only be attached to the player once the surface exists, so this
                // happens in the callback rather than in playMda.
                mp.setDisplay(surfaceHolder);//设置显示的surfaceHolder
                mp.start();//开始播放
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        mp = new MediaPlayer();
        mp.reset();//重置多媒体
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置多媒体流类型

        try {
            Log.i("sf","sf1");
            // openFd gives a descriptor into the packaged asset with an offset and length.
            // setDataSource needs all three to read only the video's bytes, view<ques_id>00.mp4.
            AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd("view" + qb.getQues_id() + "00.mp4");
            Log.i("sf","sf2");
            // Looping keeps the clip repeating until onPause pauses it or onDestroy releases the
            // player.
            mp.setLooping(true);

            mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());//设置多媒体播放路径
            // prepare is synchronous, so the player is ready when surfaceCreated or onResume calls
            // start.
            mp.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        list = null;
        adapter = null;
    }

    /**
     * 答案选项列表的适配器
     */
    public class ClassFourListAdapter extends BaseAdapter{

        /**
         * Per-option toggle state for multiple choice. true means the next tap ticks the option,
         * and each tap flips it together with the matching selectedX flag.
         */
        private boolean AisSelect=true;
        private boolean BisSelect=true;
        private boolean CisSelect=true;
        private boolean DisSelect=true;

        @Override
        public int getCount() {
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
             final ViewHolder  holder;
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

            // Resets the icon and text color first, so a recycled row never keeps another
            // position's graded look.
            setImage(position,holder.mImage,0);
            holder.mText.setTextColor(Color.parseColor("#aab9b6"));
            if(position==0){
                holder.mImage.setBackgroundResource(R.mipmap.a_nor);
            }else if(position==1){
                holder.mImage.setBackgroundResource(R.mipmap.b_nor);
            }else if(position==2){
                holder.mImage.setBackgroundResource(R.mipmap.c_nor);
            }else if(position==3){
                holder.mImage.setBackgroundResource(R.mipmap.d_nor);
            }
            holder.mText.setText(list.get(position));


            //取正确答案
            if(qb.getAns_crt().equals("16")){
                correctAnswer = 0;
            }else if(qb.getAns_crt().equals("32")){
                correctAnswer = 1;
            }else if(qb.getAns_crt().equals("64")){
                correctAnswer = 2;
            }else if(qb.getAns_crt().equals("128")){
                correctAnswer = 3;
            }

            // Multiple-choice branch. With no stored result, rows get toggle listeners; with one,
            // this row is painted graded.
            if(qb.getOpt_type().equals("2")) {
                if(TextUtils.isEmpty(qb.getAnr_rst())){
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("123","22222");
                            // Toggles only work before submit. After isDown is cleared, taps
                            // change nothing.
                            if(isDown){
                                if (position == 0) {

                                    // The first tap ticks A with the press icon and blue text, and
                                    // a second tap restores the normal look and sets selectedA
                                    // back to "0". B, C and D follow the same pattern.
                                    if(AisSelect){
                                        selectedA="1";
                                        AisSelect=false;
                                        holder.mImage.setBackgroundResource(R.mipmap.a_press);
                                        holder.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    }else{
                                        selectedA="0";
                                        AisSelect=true;
                                        holder.mImage.setBackgroundResource(R.mipmap.a_nor);
                                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }

                                }else if(position==1){
                                    if(BisSelect){
                                        selectedB="1";
                                        BisSelect=false;
                                        holder.mImage.setBackgroundResource(R.mipmap.b_press);
                                        holder.mText.setTextColor(Color.parseColor("#86bdf0"));

                                    }else{
                                        selectedB="0";
                                        BisSelect=true;
                                        holder.mImage.setBackgroundResource(R.mipmap.b_nor);
                                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));

                                    }
                                }else if(position==2){
                                    if(CisSelect){
                                        selectedC="1";
                                        CisSelect=false;
                                        holder.mImage.setBackgroundResource(R.mipmap.c_press);
                                        holder.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    }else{
                                        selectedC="0";
                                        CisSelect=true;
                                        holder.mImage.setBackgroundResource(R.mipmap.c_nor);
                                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                }else if(position==3){
                                    if(DisSelect){
                                        selectedD="1";
                                        DisSelect=false;
                                        holder.mImage.setBackgroundResource(R.mipmap.d_press);
                                        holder.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    }else{
                                        selectedD="0";
                                        DisSelect=true;
                                        holder.mImage.setBackgroundResource(R.mipmap.d_nor);
                                        holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                }

                            }
                        }
                    });
                }else{
                    //签题提交界面浮现
                    as.setVisibility(View.VISIBLE);

                    // The stored result is compared with the same changge pattern the fragment
                    // keeps in yes.
                    String student = qb.getAnr_rst();
                    String right = AnswerUtil.changge(qb.getAns_crt());
                    if(student.equals(right)){//选择为对
                        as.setVisibility(View.VISIBLE);
                        // A stored correct result posts "rightnext", which is a different message
                        // from the "yesnext" posted after a live submit.
                        EventBus.getDefault().post(new EventBusUtil("rightnext"));
                    }else{//选择为错
                        // The loop walks every place but paints only when i equals position. Each
                        // call therefore touches just this row, using the same four cases as the
                        // submit listener.
                        for(int i =0;i<yes.length();i++){
                            String pos1 = AnswerUtil.getPostionNum(right,i+1);
                            String pos2 = AnswerUtil.getPostionNum(student,i+1);

                            if(pos1.equals(pos2)&&pos1.equals("1")){
                                if(i==position){
                                    holder.mImage.setBackgroundResource(R.mipmap.right);
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                }
                            }else if(pos1.equals(pos2)&&pos1.equals("0")){
                                if(i==position){
                                    if(i==0){
                                        holder.mImage.setBackgroundResource(R.mipmap.a_nor);
                                    }else if(i==1){
                                        holder.mImage.setBackgroundResource(R.mipmap.b_nor);
                                    }else if(i==2){
                                        holder.mImage.setBackgroundResource(R.mipmap.c_nor);
                                    }else if(i==3){
                                        holder.mImage.setBackgroundResource(R.mipmap.d_nor);
                                    }
                                    holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                                }

                            }else if(pos1.equals("1")&&pos2.equals("0")){
                                if(i==position){
                                    if(i==0){
                                        holder.mImage.setBackgroundResource(R.mipmap.a_louxuan);
                                    }else if(i==1){
                                        holder.mImage.setBackgroundResource(R.mipmap.b_louxuan);
                                    }else if(i==2){
                                        holder.mImage.setBackgroundResource(R.mipmap.c_louxuan);
                                    }else if(i==3){
                                        holder.mImage.setBackgroundResource(R.mipmap.d_louxuan);
                                    }
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                }

                            }else if(pos1.equals("0")&&pos2.equals("1")){
                                if(i==position){
                                    holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                    holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                                }
                            }
                        }

                    }
                }
            }else{

                //点击事件
                if (TextUtils.isEmpty(qb.getAnr_rst())) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(canAnswer) {
                                //答案浮现界面
                                as.setVisibility(View.VISIBLE);
                                canAnswer = false;
                                selectAnswer = position;
                                // A wrong pick redraws every row. Because canAnswer is now false,
                                // the block further down paints the correct row green and the
                                // picked row red. A right pick repaints only this row and posts
                                // "next".
                                if (selectAnswer != correctAnswer) {//选择为错
                                    adapter.notifyDataSetChanged();
                                } else {//选择为对
                                    setImage(position, holder.mImage, 1);
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                    EventBus.getDefault().post(new EventBusUtil("next"));
                                }
                                // Stores indexes as strings. For example, picking option 2 when
                                // option 0 is correct stores "2" as the answer and "0" as the
                                // correct value.
                                int can = QuestionSQLite.getInstance(getActivity()).queryWrongQuestion(qb.getQues_id());
                                if(can == 0 ){
                                    QuestionSQLite.getInstance(getActivity()).add(qb.getQues_id(),"99",""+selectAnswer,""+correctAnswer,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()),"科目四顺序答题");
                                }else if(can == 1){
                                    QuestionSQLite.getInstance(getActivity()).upDataWrongQuestion(""+selectAnswer, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), qb.getQues_id(),"99");
                                }
                            }
                        }
                    });
                } else {
                    //签题提交界面浮现
                    as.setVisibility(View.VISIBLE);

                    // A stored result of "0" to "3" becomes the picked index. Any other value
                    // leaves selectAnswer as it was.
                    if(qb.getAnr_rst().equals("0")){
                        selectAnswer = 0;
                    }else if(qb.getAnr_rst().equals("1")){
                        selectAnswer = 1;
                    }else if(qb.getAnr_rst().equals("2")){
                        selectAnswer = 2;
                    }else if(qb.getAnr_rst().equals("3")){
                        selectAnswer = 3;
                    }

                    // The correct row is always green; the picked row turns red only when it
                    // differs from the correct one.
                    if(correctAnswer == position){
                        setImage(position, holder.mImage, 1);
                        holder.mText.setTextColor(Color.parseColor("#61bfab"));
                    }
                    if(selectAnswer!=correctAnswer){
                        if(selectAnswer==position){
                            setImage(position, holder.mImage, 2);
                            holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                        }
                    }
                }

                // After a live tap, each redraw repaints the graded look, so scrolling or the
                // notifyDataSetChanged above never brings back the neutral look.
                if (!canAnswer) {
                    as.setVisibility(View.VISIBLE);

                    if(correctAnswer == position){
                        setImage(position, holder.mImage, 1);
                        holder.mText.setTextColor(Color.parseColor("#61bfab"));
                    }
                    if(selectAnswer == position&&selectAnswer!=correctAnswer){
                        setImage(position, holder.mImage, 2);
                        holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                    }
                }
            }

            // Runs for every question type. answer leaves "0000" only when submit is pressed, so
            // while answer is still "0000" and differs from yes, neither branch runs. Example:
            // with yes "0101" and answer "0111", place 3 is 0 in yes and 1 in answer, so option 2
            // is painted wrong.
            if(yes.equals(answer)){
                as.setVisibility(View.VISIBLE);
                for(int i=0;i<yes.length();i++){
                    String pos = AnswerUtil.getPostionNum(yes,i+1);
                    if(pos.equals("1")&&i==position){
                        holder.mImage.setBackgroundResource(R.mipmap.right);
                        holder.mText.setTextColor(Color.parseColor("#61bfab"));
                    }
                }
            }else if(!answer.equals("0000")){
                as.setVisibility(View.VISIBLE);
                for(int i =0;i<yes.length();i++){
                    String pos1 = AnswerUtil.getPostionNum(yes,i+1);
                    String pos2 = AnswerUtil.getPostionNum(answer,i+1);

                    if(pos1.equals(pos2)&&pos1.equals("1")){
                        if(i==position){
                            holder.mImage.setBackgroundResource(R.mipmap.right);
                            holder.mText.setTextColor(Color.parseColor("#61bfab"));
                        }
                    }else if(pos1.equals(pos2)&&pos1.equals("0")){
                        if(i==position){
                            if(i==0){
                                holder.mImage.setBackgroundResource(R.mipmap.a_nor);
                            }else if(i==1){
                                holder.mImage.setBackgroundResource(R.mipmap.b_nor);
                            }else if(i==2){
                                holder.mImage.setBackgroundResource(R.mipmap.c_nor);
                            }else if(i==3){
                                holder.mImage.setBackgroundResource(R.mipmap.d_nor);
                            }
                            holder.mText.setTextColor(Color.parseColor("#aab9b6"));
                        }

                    }else if(pos1.equals("1")&&pos2.equals("0")){
                        if(i==position){
                            if(i==0){
                                holder.mImage.setBackgroundResource(R.mipmap.a_louxuan);
                            }else if(i==1){
                                holder.mImage.setBackgroundResource(R.mipmap.b_louxuan);
                            }else if(i==2){
                                holder.mImage.setBackgroundResource(R.mipmap.c_louxuan);
                            }else if(i==3){
                                holder.mImage.setBackgroundResource(R.mipmap.d_louxuan);
                            }
                        }

                    }else if(pos1.equals("0")&&pos2.equals("1")){
                        if(i==position){
                            holder.mImage.setBackgroundResource(R.mipmap.wrong);
                            holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                        }
                    }
                }
            }
            return convertView;
        }

        /**
         * Cached in each row's tag. The submit listener casts getTag to this type to repaint
         * visible rows.
         */
        public class ViewHolder {
            TextView mText;
            ImageView mImage;
            LinearLayout background;
        }
    }

    //设置图片
    private void setImage(int index, ImageView image, int status) {
        if(index==0){
            if(status==0){
                image.setBackgroundResource(R.mipmap.a_nor);
            }else if(status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if(status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }else if(index==1){
            if(status==0){
                image.setBackgroundResource(R.mipmap.b_nor);
            }else if(status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if(status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }else if(index==2){
            if(status==0){
                image.setBackgroundResource(R.mipmap.c_nor);
            }else if(status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if(status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }else if(index==3){
            if(status==0){
                image.setBackgroundResource(R.mipmap.d_nor);
            }else if(status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if(status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }
    }

    //设置星级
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

    @Override
    public void onResume() {
        super.onResume();
        if(mp!=null){
            mp.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the looping video while the screen is away; onResume starts it again.
        if(mp!=null&&mp.isPlaying()){
            mp.pause();
        }
    }
}
