/*
 * Shows one exam question as a fragment: the question text, a difficulty star image, an optional
 * picture or looping video from assets, and a list of two or four answer options. onCreateView
 * reads a QuestionBean and a mode string from the arguments, then initData fills the views and
 * builds the option list, and the inner adapter draws each option and sets up its tap handling. In
 * "no" mode a single-choice question is answered with one tap, and a multiple-choice question is
 * answered by toggling options and then pressing submit. Both paths color the rows, show the
 * explanation layout, post a result event on the default EventBus and add a record to
 * SingletonQuestion. The fields answer, yes, optionA to optionD, isDown and canSelect are shared
 * by the submit listener and getView, so a redraw after answering repaints the result.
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
import com.example.cy.qqxuechestudent.bean.SingletonQuestion;
import com.example.cy.qqxuechestudent.bean.SingletonTime;
import com.example.cy.qqxuechestudent.bean.SingletonTypeDesc;
import com.example.cy.qqxuechestudent.util.AnswerUtil;
import com.example.cy.qqxuechestudent.util.EventBusUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Expects arguments holding a Parcelable QuestionBean under "data" and a mode string under "type";
 * if "type" is missing, the later equals calls on it throw a NullPointerException.
 */
public class ClassFourExaminationFragment extends Fragment{

    private ImageView star;
    private TextView question,text;
    private ListView listView;
    private ArrayList<String>list;
    /**
     * Any value other than "no" or "look" leaves the option rows with no tap handler and no result
     * marks.
     */
    private String type; //no为正常模式，look为查看模式
    /**
     * Stays -1 until a single-choice tap, so before that it matches no row.
     */
    private int selectAnswer=-1; //选择的答案
    /**
     * Set in getView from ans_crt: "16" gives 0, "32" gives 1, "64" gives 2 and "128" gives 3; any
     * other value leaves -1, so no tap can count as correct.
     */
    private int correctAnswer=-1;  //正确答案
    /**
     * Cleared by the first single-choice tap, so only one answer is graded and recorded; getView
     * reads it to redraw the result after notifyDataSetChanged.
     */
    private boolean canSelect=true; //是否可以选择
    private ClassFourListAdapter adapter;
    private QuestionBean questionBean;
    private Button submit;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private ImageView image;
    private SurfaceView surfaceView;
    private View rootView;
    private LinearLayout answerLayout;
    /**
     * Built as optionD+optionC+optionB+optionA, so its first character comes from D and its last
     * from A; it stays "0000" from initData until submit rebuilds it.
     */
    private String answer;
    /**
     * Correct answer string from AnswerUtil.changge(ans_crt), compared directly with answer; the
     * digits read from it by AnswerUtil.getPostionNum are tested against "1" and "0".
     */
    private String yes;
    /**
     * True until the multiple-choice submit runs, after which it blocks further option toggles and
     * a second submit, so each question is graded and recorded once.
     */
    private boolean isDown=true;
    /**
     * Selection flags, "1" when the option is chosen and "0" otherwise; taps toggle them, and they
     * are read only when answer is built.
     */
    private String optionA="0";
    private String optionB="0";
    private String optionC="0";
    private String optionD="0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied; the
        // view is returned for the fragment to attach.
        rootView=inflater.inflate(R.layout.fragment_class_four,null);
        // Order matters: views must be found before initData fills them, the bean and type must be
        // read before initData uses them, and list, yes and answer must exist before the adapter's
        // getView runs.
        initView(rootView);
        questionBean= getArguments().getParcelable("data");
        type = getArguments().getString("type");
        initData();
        setListViewAdapter();
        setListener();
        return rootView;
    }

    private void setListener() {
        // Grades a multiple-choice answer; initData makes the button visible only for opt_type "2"
        // in "no" mode.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDown){
                    // Example: with A and C tapped, optionD, optionC, optionB and optionA are "0",
                    // "1", "0", "1", so answer is "0101".
                    answer = optionD+optionC+optionB+optionA;
                    isDown=false;
                    // When the answer is right, only rows whose digit in yes is "1" are repainted
                    // green; the other rows are not touched.
                    if(answer.equals(yes)){
                        for(int i=0;i<yes.length();i++){
                            // getChildAt returns the on-screen child views, and the rows are
                            // repainted through their ViewHolder tags rather than through the
                            // adapter.
                            View mView= listView.getChildAt(i);
                            // The digit for row i comes from AnswerUtil.getPostionNum with the
                            // 1-based index i+1.
                            String yesnum = AnswerUtil.getPostionNum(yes,i+1);
                            Log.i("123123",yesnum);
                            if(!yesnum.equals("1")) continue;
                            ClassFourListAdapter.ViewHolder holder =(ClassFourListAdapter.ViewHolder) mView.getTag();
                            holder.mImage.setBackgroundResource(R.mipmap.right);
                            holder.mText.setTextColor(Color.parseColor("#61bfab"));
                        }
                        answerLayout.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventBusUtil("yesnext"));
                    }else
                    {
                        // When yes has four characters, each row compares its digit in yes with
                        // its digit in answer and takes one of four looks, so a correctly chosen,
                        // a missed, an untouched and a wrongly chosen option each look different.
                        if(yes.length()==4){
                            for(int i=0;i<yes.length();i++){
                                View mView= listView.getChildAt(i);
                                String yesnum = AnswerUtil.getPostionNum(yes,i+1);
                                String answernum = AnswerUtil.getPostionNum(answer,i+1);
                                Log.i("123123",yesnum+"pos"+ i);
                                Log.i("123123",yes+"pos"+ i);
                                ClassFourListAdapter.ViewHolder holder =(ClassFourListAdapter.ViewHolder) mView.getTag();
                                if(yesnum.equals("1")&&answernum.equals("1")){
                                    holder.mImage.setBackgroundResource(R.mipmap.right);
                                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                                }
                                else if(yesnum.equals("1")&&answernum.equals("0")){  //漏选的正确答案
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
                                else if(yesnum.equals("0")&&answernum.equals("0")){   //原始选项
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
                                else if(yesnum.equals("0")&&answernum.equals("1")){ //错误选择
                                    holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                    holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                                }
                            }
                        }
                        // When yes has three characters, only the fourth row is checked; it is
                        // marked wrong if answer has "1" at position 4, and no other row is
                        // repainted.
                        if(yes.length()==3){
                            View mView= listView.getChildAt(3);
                            String answernum = AnswerUtil.getPostionNum(answer,4);
                            ClassFourListAdapter.ViewHolder holder =(ClassFourListAdapter.ViewHolder) mView.getTag();
                                 if(answernum.equals("1")){
                                    holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                    holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                                }
                        }
                        // When yes has two characters, only the third row is checked, against
                        // position 3 of answer.
                        if (yes.length()==2){
                            View mView= listView.getChildAt(2);
                            String answernum = AnswerUtil.getPostionNum(answer,3);
                            ClassFourListAdapter.ViewHolder holder =(ClassFourListAdapter.ViewHolder) mView.getTag();
                            if(answernum.equals("1")){
                                holder.mImage.setBackgroundResource(R.mipmap.wrong);
                                holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                            }
                        }
                        // The explanation layout opens and the wrong result is posted whatever the
                        // length of yes.
                        answerLayout.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventBusUtil("wrongnext"));
                    }
                    // A record is stored for every multiple-choice submission, right or wrong.
                    SingletonTypeDesc std = new SingletonTypeDesc();
                    // Both answers are stored as digit strings here, whereas the single-choice
                    // path stores option indexes.
                    std.setType_desc(SingletonTime.getInstance().getTime());
                    std.setAnr_cnt(yes+"");
                    std.setAnr_rst(answer+"");
                    // The timestamp is formatted with a new SimpleDateFormat on each submit, using
                    // the device's default time zone.
                    std.setAnr_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
                    std.setQues_id(questionBean.getQues_id());
                    std.setRcd_type("99");
                    // The record is added to the shared SingletonQuestion instance obtained with
                    // the activity.
                    SingletonQuestion.getInstance(getActivity()).add(std);
                }
            }
        });
    }

    private void setListViewAdapter() {
        // Must run after initData, because getCount reads list, which initData builds.
        adapter = new ClassFourListAdapter();
        listView.setAdapter(adapter);
    }

    private void initData() {
            // opt_type "2" marks a multiple-choice question, which needs the submit button while
            // answering ("no"); review mode hands nothing in. Any other value answers on the first tap.
            if(questionBean.getOpt_type().equals("2")){
                if(type.equals("no")) submit.setVisibility(View.VISIBLE);
                question.setText("[多选]"+questionBean.getQues_desc_text());
            }else {
                question.setText(questionBean.getQues_desc_text());
            }

        // mda_type "1" shows a JPEG asset named questionimage/<ques_id>00.jpg, and "2" plays a
        // video; any other value leaves both media views as the layout defines them.
        if(questionBean.getMda_type().equals("1")){
            image.setVisibility(View.VISIBLE);
            AssetManager am = getActivity().getAssets();
            Bitmap bitmap = null;
            try {
                // If the asset cannot be opened, the IOException is only printed and the image
                // view stays visible but empty.
                InputStream is =   am.open("questionimage/"+questionBean.getQues_id()+"00.jpg");
                 bitmap = BitmapFactory.decodeStream(is);
                image.setImageBitmap(bitmap);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(questionBean.getMda_type().equals("2")){
            Log.i("sf","sf");
            // The surface view is made visible before playMda so that its surface can be created
            // and start playback.
            surfaceView.setVisibility(View.VISIBLE);
            playMda();

        }

        // C and D are added together and only when C has text, so the list always has two or four
        // entries; D is added whenever C is, even if D is empty.
        list=new ArrayList<>();
        list.add(questionBean.getAns_a());
        list.add(questionBean.getAns_b());
        if(!TextUtils.isEmpty(questionBean.getAns_c())){
            list.add(questionBean.getAns_c());
            list.add(questionBean.getAns_d());
        }
        // The explanation text is filled in now; answerLayout is made visible later, by answering
        // or in look mode.
        setBackgroun(star);
        text.setText(questionBean.getExpl());
        // Every option flag is still "0", so answer starts as "0000"; getView treats that value as
        // not yet submitted.
        answer = optionD+optionC+optionB+optionA;
        yes=AnswerUtil.changge(questionBean.getAns_crt());
    }

    private void initView(View v) {
        // Finds every view the fragment writes to; findViewById returns null for an id missing
        // from the layout, and the later calls on that view would then throw.
        question= (TextView) v.findViewById(R.id.textview_classfour_question);
        text= (TextView) v.findViewById(R.id.textview_class_four_text);
        star= (ImageView) v.findViewById(R.id.imageview_classfour_star);
        listView= (ListView) v.findViewById(R.id.listview_classfour_list);
        surfaceView = (SurfaceView) v.findViewById(R.id.imageview_classofour_surfaceview);
        image = (ImageView) v.findViewById(R.id.imageview_classofour_imageview);
        submit = (Button)v. findViewById(R.id.button_ckassfour_submit);
        answerLayout = (LinearLayout) v.findViewById(R.id.linearlayout_class_four_as);
    }

    private void playMda(){
        // The callback is registered before the player is created, but surfaceCreated can only
        // fire once the view is attached after onCreateView returns, and by then mediaPlayer is
        // assigned.
        surfaceHolder = surfaceView.getHolder();
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on newer Android versions, where the
        // surface type is set automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Log.i("sf","sf1");
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display is bound and playback started only when the surface exists; nothing
                // is done when the surface changes or is destroyed.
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
            Log.i("sf","sf1");
            // openFd works only on uncompressed assets and returns a descriptor into the packaged
            // file, so the start offset and length must be passed to setDataSource; the asset is
            // named view<ques_id>00.mp4.
            AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd("view" + questionBean.getQues_id() + "00.mp4");
            Log.i("sf","sf2");
            // Looping keeps the video repeating until onDestroy; prepare is synchronous, so unless
            // an IOException was caught, the player is ready before surfaceCreated or onResume
            // starts it.
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        list=null;
        adapter=null;
    }

    /**
     * Draws each option row and, depending on type and opt_type, installs the tap handler; it
     * reads and writes the fragment's answer state directly, so a redraw after answering
     * reproduces the result colors.
     */
    private class ClassFourListAdapter extends BaseAdapter {
        /**
         * Toggle flags for options A to D: true means the option is not selected, so the next tap
         * selects it.
         */
        private boolean AisSelect=true;
        private boolean BisSelect=true;
        private boolean CisSelect=true;
        private boolean DisSelect=true;
        @Override
        public int getCount() {
            // Two or four rows, matching the list built by initData.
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
            ViewHolder holder;
            // Rows are recycled through ViewHolder tags; the submit listener also reads these tags
            // from the visible child views.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_classone_item, null);
                holder.mText = (TextView) convertView.findViewById(R.id.textview_classone_item_text);
                holder.mImage = (ImageView) convertView.findViewById(R.id.imageview_classone_item_image);
                holder.background = (LinearLayout) convertView.findViewById(R.id.linearlayout_classone_item_background);
                convertView.setTag(holder);
            }else {
                holder =(ViewHolder) convertView.getTag();
            }
            holder.mText.setText(list.get(position));
            // Each redraw first resets the row to its unselected letter image and gray text, so
            // any result mark has to be reapplied further down.
            setImage(position,holder.mImage,0);
            holder.mText.setTextColor(Color.parseColor("#aab9b6"));
            if(position==0){
                holder.mImage.setBackgroundResource(R.mipmap.a_nor);
            }else if(position ==1){
                holder.mImage.setBackgroundResource(R.mipmap.b_nor);
            }else if(position==2){
                holder.mImage.setBackgroundResource(R.mipmap.c_nor);
            }else if(position==3){
                holder.mImage.setBackgroundResource(R.mipmap.d_nor);
            }
            if (type.equals("no")) {
                // correctAnswer is recomputed on every "no"-mode redraw, so it is set before any
                // single-choice tap reads it.
                if(questionBean.getAns_crt().equals("16")){
                    correctAnswer=0;
                }else if(questionBean.getAns_crt().equals("32")){
                    correctAnswer=1;
                }else if(questionBean.getAns_crt().equals("64")){
                    correctAnswer=2;
                }else if(questionBean.getAns_crt().equals("128")){
                    correctAnswer=3;
                }
                if(questionBean.getOpt_type().equals("2")){
                    final ViewHolder holder1 = holder;
                    // While isDown is true, each tap flips one option between pressed and normal;
                    // the option flag changes, but answer is rebuilt only on submit.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isDown){
                                if(position==0){
                                    if(AisSelect){
                                        optionA="1";
                                        AisSelect=false;
                                        holder1.mImage.setBackgroundResource(R.mipmap.a_press);
                                        holder1.mText.setTextColor(Color.parseColor("#86bdf0"));
                                      }else {
                                        optionA="0";
                                        AisSelect=true;
                                        holder1.mImage.setBackgroundResource(R.mipmap.a_nor);
                                        holder1.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                }else if(position==1){
                                    if(BisSelect){
                                        optionB="1";
                                        BisSelect=false;
                                        holder1.mImage.setBackgroundResource(R.mipmap.b_press);
                                        holder1.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    }else {
                                        optionB="0";
                                        BisSelect=true;
                                        holder1.mImage.setBackgroundResource(R.mipmap.b_nor);
                                        holder1.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                }else if(position==2){
                                    if(CisSelect){
                                        optionC="1";
                                        CisSelect=false;
                                        holder1.mImage.setBackgroundResource(R.mipmap.c_press);
                                        holder1.mText.setTextColor(Color.parseColor("#86bdf0"));

                                    }else {
                                        optionC="0";
                                        CisSelect=true;
                                        holder1.mImage.setBackgroundResource(R.mipmap.c_nor);
                                        holder1.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                } else if(position==3){
                                    if(DisSelect){
                                        optionD="1";
                                        DisSelect=false;
                                        holder1.mImage.setBackgroundResource(R.mipmap.d_press);
                                        holder1.mText.setTextColor(Color.parseColor("#86bdf0"));
                                    }else {
                                        optionD="0";
                                        DisSelect=true;
                                        holder1.mImage.setBackgroundResource(R.mipmap.d_nor);
                                        holder1.mText.setTextColor(Color.parseColor("#aab9b6"));
                                    }
                                }
                            }
                        }
                    });
                }else {
                    final ViewHolder holder1 = holder;
                    // Only the first tap counts: it shows the explanation, grades the choice
                    // against correctAnswer and records it.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(canSelect){
                                answerLayout.setVisibility(View.VISIBLE);
                                canSelect=false;
                                selectAnswer=position;
                                // A right answer repaints only the tapped row; a wrong one redraws
                                // the whole list so that the block below marks the correct row
                                // green and the chosen row red.
                                if(selectAnswer==correctAnswer){
                                    holder1.mImage.setBackgroundResource(R.mipmap.right);
                                    holder1.mText.setTextColor(Color.parseColor("#61bfab"));
                                    EventBus.getDefault().post(new EventBusUtil("yesnext"));
                                }else {
                                    adapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new EventBusUtil("wrongnext"));
                                }
                                SingletonTypeDesc std = new SingletonTypeDesc();
                                std.setType_desc(SingletonTime.getInstance().getTime());
                                // Single-choice records store option indexes: for example,
                                // correctAnswer 2 and selectAnswer 0 are stored as "2" and "0".
                                std.setAnr_cnt(correctAnswer+"");
                                std.setAnr_rst(selectAnswer+"");
                                std.setAnr_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
                                std.setQues_id(questionBean.getQues_id());
                                std.setRcd_type("99");
                                SingletonQuestion.getInstance(getActivity()).add(std);
                             }
                        }
                    });
                    // Runs on every redraw after the tap, including the one from
                    // notifyDataSetChanged, to restore the marks that the reset at the top of
                    // getView cleared.
                    if(!canSelect){
                        answerLayout.setVisibility(View.VISIBLE);
                        if(correctAnswer==position){
                            holder.mImage.setBackgroundResource(R.mipmap.right);
                            holder.mText.setTextColor(Color.parseColor("#61bfab"));
                        }
                        if(selectAnswer==position
                                &&selectAnswer!=correctAnswer){
                            holder.mImage.setBackgroundResource(R.mipmap.wrong);
                            holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                        }
                    }
                }
                // Runs for both question types in "no" mode. Only submit rebuilds answer, so for a
                // single-choice question it stays "0000" and only the first branch can apply, when
                // yes equals it; for multiple choice, this repaints the submitted result on later
                // redraws.
                if(yes.equals(answer)){
                    answerLayout.setVisibility(View.VISIBLE);
                    for(int i=0;i<yes.length();i++){
                       String yesnum = AnswerUtil.getPostionNum(yes,i+1);
                        if(yesnum.equals("1")&&i==position){
                            holder.mImage.setBackgroundResource(R.mipmap.right);
                            holder.mText.setTextColor(Color.parseColor("#61bfab"));
                        }
                    }
                }else if(!answer.equals("0000")){
                    answerLayout.setVisibility(View.VISIBLE);
                   for(int i=0;i<yes.length();i++){
                       String yesnum = AnswerUtil.getPostionNum(yes,i+1);
                       String answernum= AnswerUtil.getPostionNum(answer,i+1);
                       if(yesnum.equals(answernum)&&yesnum.equals("1")&&i==position){
                           holder.mImage.setBackgroundResource(R.mipmap.right);
                           holder.mText.setTextColor(Color.parseColor("#61bfab"));
                       }else if(yesnum.equals(answernum)&&yesnum.equals("0")&&i==position){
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
                       }else if(yesnum.equals("1")&&answernum.equals("0")&&i==position){ //漏选的正确答案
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
                       }else if(yesnum.equals("0")&&answernum.equals("1")&&i==position){ //错误选择
                           holder.mImage.setBackgroundResource(R.mipmap.wrong);
                           holder.mText.setTextColor(Color.parseColor("#e54a4a"));
                       }
                   }
                }
            }else if(type.equals("look")){
                answerLayout.setVisibility(View.VISIBLE);
                 // Look mode marks the rows whose digit in yes at position+1 is "1" and installs
                 // no tap handler, so options cannot be chosen.
                 if(AnswerUtil.getPostionNum(yes,position+1).equals("1")){
                    holder.mImage.setBackgroundResource(R.mipmap.right);
                    holder.mText.setTextColor(Color.parseColor("#61bfab"));
                }
            }
            return convertView;
        }
        class ViewHolder{
            TextView mText;
            ImageView mImage;
            LinearLayout background ;
        }
    }

    /**
     * Status 0 sets the letter image for rows 0 to 3, status 1 sets the right image and status 2
     * the wrong image; other rows or statuses leave the background unchanged. The only call here
     * passes 0.
     */
    private void setImage(int paramInt, ImageView image, int status){
        if(paramInt==0){
            if(status==0){
                image.setBackgroundResource(R.mipmap.a_nor);
            }else if (status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if(status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
       }else if(paramInt==1){
            if(status==0){
                image.setBackgroundResource(R.mipmap.b_nor);
            }else if (status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if(status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }else if(paramInt==2){
            if(status==0){
                image.setBackgroundResource(R.mipmap.c_nor);
            }else if (status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if(status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }else if(paramInt==3){
            if(status==0){
                image.setBackgroundResource(R.mipmap.d_nor);
            }else if (status==1){
                image.setBackgroundResource(R.mipmap.right);
            }else if(status==2){
                image.setBackgroundResource(R.mipmap.wrong);
            }
        }
    }

    /**
     * Maps diff_lv "1" to "5" onto the star1 to star5 images; any other value leaves the view's
     * background unchanged.
     */
    private void setBackgroun(View v){
        if(questionBean.getDiff_lv().equals("1")){
            v.setBackgroundResource(R.mipmap.star1);
        }else if(questionBean.getDiff_lv().equals("2")){
            v.setBackgroundResource(R.mipmap.star2);
        }else if(questionBean.getDiff_lv().equals("3")){
            v.setBackgroundResource(R.mipmap.star3);
        }else if(questionBean.getDiff_lv().equals("4")){
            v.setBackgroundResource(R.mipmap.star4);
        }else if(questionBean.getDiff_lv().equals("5")){
            v.setBackgroundResource(R.mipmap.star5);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null){
            mediaPlayer.start();
        }
    }
}
