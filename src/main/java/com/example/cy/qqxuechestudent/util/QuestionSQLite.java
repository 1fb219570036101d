/*
 * Wraps one SQLite database, opened by QuestionSQLiteHelper, to read driving-test questions from
 * the ques table and to write and read a student's answer records in stu_ques_rcd. Every
 * stage-specific query hard-codes one of two pairings: chapters cpt_id 1–4 with record type '88',
 * or chapters 7–13 with record type '99'. Rows are mapped column by column into QuestionBean, and
 * counts are read from a column named COUNT(*) or aliased as name. Throughout, a record counts as
 * answered right when anr_rst equals anr_cnt and as wrong when they differ. Callers must obtain
 * the object through getInstance with a non-null Context before using any method.
 */
package com.example.cy.qqxuechestudent.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.cy.qqxuechestudent.bean.MyExamination;
import com.example.cy.qqxuechestudent.bean.QuestionBean;

import java.util.ArrayList;

public class QuestionSQLite {
    /**
     * The single shared instance, created lazily by getInstance; it stays null until a call
     * arrives with a non-null context.
     */
    public static QuestionSQLite questionSQLite;
    /**
     * Opened once in the constructor and used by every query and write, so all methods share one
     * connection.
     */
    private SQLiteDatabase db;

    //单例      context一般写应用的上下文
    public static synchronized QuestionSQLite getInstance(Context context){
        // The method is synchronized, so two threads making the first call cannot create two
        // instances. A null context before any instance exists makes this return null. Once an
        // instance exists, the context argument of later calls is ignored.
        if (questionSQLite==null){
            if (context!=null){
                questionSQLite=new QuestionSQLite(context);
            }
        }
        return questionSQLite;
    }

    /**
     * Private, so getInstance is the only way to build an instance and open the database.
     */
    private QuestionSQLite(Context context) {
        //初始化打开数据库
       db=new QuestionSQLiteHelper().openDatabase(context);
    }

    /**
     * Loads every chapter 1–4 question without joining any answer record, so anr_rst is never set
     * on these beans. No match gives an empty list, not null. The cursor is closed after the loop.
     */
    public ArrayList<QuestionBean> ExaminationQuery(){
        Cursor cursor = db.rawQuery("select * from ques WHERE cpt_id IN ('1','2','3','4')", null);
        ArrayList<QuestionBean> list = new ArrayList<>();
        while(cursor.moveToNext()){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
            questionBean.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
            questionBean.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
            questionBean.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
            questionBean.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
            questionBean.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
            questionBean.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
            questionBean.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
            questionBean.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
            questionBean.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
            questionBean.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
            list.add(questionBean);
        }
        cursor.close();
        return list;
    }
    /**
     * Same mapping as ExaminationQuery, but for chapters 7–13; it likewise returns an empty list
     * when nothing matches.
     */
    public ArrayList<QuestionBean> ExaminationQueryClassFour(){
        Cursor cursor = db.rawQuery("select * from ques WHERE cpt_id IN ('7','8','9','10','11','12','13')", null);
        ArrayList<QuestionBean> list = new ArrayList<>();
        while(cursor.moveToNext()){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
            questionBean.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
            questionBean.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
            questionBean.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
            questionBean.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
            questionBean.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
            questionBean.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
            questionBean.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
            questionBean.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
            questionBean.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
            questionBean.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
            list.add(questionBean);
        }
        cursor.close();
        return list;
    }
    /**
     * The stage queries pick a row up only when rcd_type is '88' or '99'. Other methods then judge
     * the answer by comparing anr_rst with anr_cnt.
     */
    public void add(String ques_id, String rcd_type, String anr_rst, String anr_cnt, String anr_time, String type_desc){
        // id and stu_id are written as "1", and the table's insert trigger then sets id to the
        // record's own rowid; the other six values are bound in this order.
        db.execSQL("insert into stu_ques_rcd(id, stu_id, ques_id, rcd_type, anr_rst, anr_cnt, anr_time, type_desc) values(?,?,?,?,?,?,?,?)", new Object[]{"1", "1",ques_id, rcd_type, anr_rst, anr_cnt, anr_time, type_desc});
    }

    /**
     * 根据上次答题时间查找题号  第一阶段
     */
    public int countQuery(){
        // Works inside out. The innermost select takes the latest anr_time among chapter 1–4
        // questions left-joined to their '88' records. The middle select returns the ques_id of a
        // record with that time, using the first row if several share it, and with no rcd_type
        // filter. The outer select counts ques rows across all chapters whose ques_id is at most
        // that value. With no records, MAX gives NULL, the comparison is never true, and the count
        // is 0.
        String sql="SELECT COUNT(*) FROM ques WHERE ques_id<=(SELECT ques_id FROM stu_ques_rcd WHERE anr_time=(SELECT MAX(anr_time) FROM ques LEFT OUTER JOIN stu_ques_rcd ON ques.`ques_id`= stu_ques_rcd.`ques_id` AND stu_ques_rcd.`rcd_type`='88' WHERE ques.`cpt_id` IN ('1','2','3','4')))";
        Cursor cursor = db.rawQuery(sql,null);
        cursor.moveToFirst();
        String[] strings = cursor.getColumnNames();
        cursor.moveToFirst();
        // The column has no alias, so SQLite names it by the expression text; the lookup must
        // match COUNT(*) exactly.
        int comlun = cursor.getColumnIndex("COUNT(*)");
        int count = cursor.getInt(comlun);
        cursor.close();
        return count;
    }

    /**
     * 根据上次答题时间查找题号  第四阶段
     */
    public int countQueryClassFour(){
        // Same nested lookup as countQuery, using '99' records. The outer count is also limited to
        // chapters 7–13, so it counts only stage-four questions up to the last one answered.
        // Example: if that question's ques_id is 300 and 40 stage-four questions have ids at or
        // below 300, the result is 40.
        String sql="SELECT COUNT(*) FROM ques WHERE ques_id<=(SELECT ques_id FROM stu_ques_rcd WHERE anr_time=(SELECT MAX(anr_time) FROM ques LEFT OUTER JOIN stu_ques_rcd ON ques.`ques_id`= stu_ques_rcd.`ques_id` AND stu_ques_rcd.`rcd_type`='99' WHERE ques.`cpt_id` IN ('7','8','9','10','11','12','13'))) AND ques.`cpt_id` IN ('7','8','9','10','11','12','13')";
        Cursor cursor = db.rawQuery(sql,null);
        cursor.moveToFirst();
        String[] strings = cursor.getColumnNames();
        int comlun = cursor.getColumnIndex("COUNT(*)");
        int count = cursor.getInt(comlun);
        cursor.close();
        return count;
    }

    /**
     * 根据答题专项查找题号  第一阶段
     */
    public int countQueryClassOneSpecial(String tag_id){
        // Counts chapter 1–4 questions joined to ques_tag rows whose tag_id matches the bound
        // parameter. A question with two identical tag rows would be counted twice. An aggregate
        // always returns one row, so moveToFirst has a row to read.
        String sql="SELECT COUNT(*) FROM ques INNER JOIN ques_tag ON ques.`ques_id`=ques_tag.`ques_id` WHERE ques_tag.`tag_id`= ? AND ques.'cpt_id' IN  ('1','2','3','4')";
        Cursor cursor = db.rawQuery(sql,new String[]{tag_id});
        cursor.moveToFirst();
        int comlun = cursor.getColumnIndex("COUNT(*)");
        return cursor.getInt(comlun);
    }
    /**
     * 根据答题专项查找题号  第四阶段
     */
    public int countQueryClassFourSpecial(String tag_id){
        // Stage-four counterpart of countQueryClassOneSpecial, limited to chapters 7–13.
        String sql="SELECT COUNT(*) FROM ques INNER JOIN ques_tag ON ques.`ques_id`=ques_tag.`ques_id` WHERE ques_tag.`tag_id`= ? AND ques.'cpt_id' IN  ('7','8','9','10','11','12','13')";
        Cursor cursor = db.rawQuery(sql,new String[]{tag_id});
        cursor.moveToFirst();
        int comlun = cursor.getColumnIndex("COUNT(*)");
        return cursor.getInt(comlun);
    }
    /**
     * 第四阶段查询题库
     */
    public ArrayList<QuestionBean> queryClassFour(){
        // The LEFT OUTER JOIN keeps every chapter 7–13 question, answered or not. Putting the
        // rcd_type='99' test in the ON clause, rather than in WHERE, attaches only '99' records
        // without dropping questions that have none. A question with several '99' records appears
        // once per record.
        String sql="SELECT ques.*,stu_ques_rcd.id,stu_ques_rcd.stu_id,stu_ques_rcd.rcd_type,stu_ques_rcd.anr_rst,stu_ques_rcd.anr_cnt,stu_ques_rcd.anr_time,stu_ques_rcd.type_desc FROM ques LEFT OUTER JOIN stu_ques_rcd ON ques.`ques_id`= stu_ques_rcd.`ques_id` AND stu_ques_rcd.`rcd_type`='99' WHERE ques.`cpt_id` IN ('7','8','9','10','11','12','13')";
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<QuestionBean> list = new ArrayList<>();
        while(cursor.moveToNext()){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
            questionBean.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
            questionBean.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
            questionBean.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
            questionBean.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
            questionBean.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
            questionBean.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
            questionBean.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
            questionBean.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
            questionBean.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
            questionBean.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
            // This is null for a question with no attached '99' record, which marks it as not yet
            // answered in this stage.
            questionBean.setAnr_rst(cursor.getString(cursor.getColumnIndex("anr_rst")));
            list.add(questionBean);
        }
        return list;
    }
    /**
     * 第一阶段查询题库
     */
    public ArrayList<QuestionBean> queryClassOne(){
        // Stage-one counterpart of queryClassFour: all chapter 1–4 questions, with only '88'
        // records attached and anr_rst left null where none exists.
        String sql="SELECT ques.*,stu_ques_rcd.id,stu_ques_rcd.stu_id,stu_ques_rcd.rcd_type,stu_ques_rcd.anr_rst,stu_ques_rcd.anr_cnt,stu_ques_rcd.anr_time,stu_ques_rcd.type_desc FROM ques LEFT OUTER JOIN stu_ques_rcd ON ques.`ques_id`= stu_ques_rcd.`ques_id` AND stu_ques_rcd.`rcd_type`='88' WHERE ques.`cpt_id` IN ('1','2','3','4') ";
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<QuestionBean> list = new ArrayList<>();
        while(cursor.moveToNext()){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
            questionBean.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
            questionBean.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
            questionBean.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
            questionBean.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
            questionBean.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
            questionBean.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
            questionBean.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
            questionBean.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
            questionBean.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
            questionBean.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
            questionBean.setAnr_rst(cursor.getString(cursor.getColumnIndex("anr_rst")));
            list.add(questionBean);
        }
        return list;
    }
    /**
     * 根据答题专项查找题库  第一阶段
     */
    public ArrayList<QuestionBean> typeQueryClassOne(String tag_id){
        // SELECT * returns a ques_id column from both ques and ques_tag. Whichever one
        // getColumnIndex picks, the join condition makes both values equal. An unknown tag_id
        // gives an empty list.
        String sql="SELECT * FROM ques INNER JOIN ques_tag ON ques.`ques_id`=ques_tag.`ques_id` WHERE ques_tag.`tag_id`= ? and ques.'cpt_id' IN  ('1','2','3','4')";
        Cursor cursor = db.rawQuery(sql, new String[]{tag_id});
        ArrayList<QuestionBean> list = new ArrayList<>();
        while(cursor.moveToNext()){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
            questionBean.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
            questionBean.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
            questionBean.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
            questionBean.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
            questionBean.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
            questionBean.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
            questionBean.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
            questionBean.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
            questionBean.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
            questionBean.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
            list.add(questionBean);
        }
        return list;
    }

    /**
     * 根据答题专项查找题库  第四阶段
     */
    public ArrayList<QuestionBean> typeQueryClassFour(String tag_id){
        // Stage-four counterpart of typeQueryClassOne, limited to chapters 7–13.
        String sql="SELECT * FROM ques INNER JOIN ques_tag ON ques.`ques_id`=ques_tag.`ques_id` WHERE ques_tag.`tag_id`= ? and ques.'cpt_id' IN  ('7','8','9','10','11','12','13')";
        Cursor cursor = db.rawQuery(sql, new String[]{tag_id});
        ArrayList<QuestionBean> list = new ArrayList<>();
        while(cursor.moveToNext()){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
            questionBean.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
            questionBean.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
            questionBean.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
            questionBean.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
            questionBean.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
            questionBean.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
            questionBean.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
            questionBean.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
            questionBean.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
            questionBean.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
            list.add(questionBean);
        }
        return list;
    }

    /**
     * 根据条件查询是否是错题
     * @param ques_id 题id
     * @return 该题的答题记录数量
     */
    public int queryWrongQuestion(String ques_id){
        // Counts every record for the question, whatever its rcd_type and whether it was right or
        // wrong. A result of 0 means no row exists yet for upDataWrongQuestion to change.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM stu_ques_rcd WHERE ques_id=?", new String[]{ques_id});
        cursor.moveToFirst();
        int count = cursor.getInt(cursor.getColumnIndex("COUNT(*)"));
        return count;
    }

    /**
     * 根据条件更新答题
     */
    public void upDataWrongQuestion(String anr_rst, String anr_time, String ques_id, String rcd_type){
        // Rewrites anr_rst and anr_time on every record matching both ques_id and rcd_type, and
        // leaves anr_cnt unchanged. The right/wrong status is therefore re-judged against the
        // stored anr_cnt. If nothing matches, no row changes and no error is raised.
        db.execSQL("UPDATE stu_ques_rcd SET anr_rst= ?,anr_time= ? WHERE ques_id= ? AND rcd_type= ?", new String[]{anr_rst, anr_time, ques_id, rcd_type});
    }

    /**
     * 错题列表，查询所有错题的动态
     */
    public ArrayList<String> querType_desc(){
        // Only '99' records are read, whatever stage the caller shows. The list stays null when
        // there are no rows, so callers must test for null rather than for an empty list.
        ArrayList<String> list = null;
        Cursor cursor = db.rawQuery("SELECT DISTINCT type_desc FROM stu_ques_rcd WHERE rcd_type='99'", null);
        if(cursor.getCount()!=0){
            list = new ArrayList<>();
            while (cursor.moveToNext()){
                String type_desc = cursor.getString(cursor.getColumnIndex("type_desc"));
                list.add(type_desc);
            }
        }
        return list;
    }

    /**
     * 错题列表，根据条件查询动态包含的所有做对题的数量
     * @param rcd_type 上次查询得到的记录类型
     * @param type_desc 上次查询得到的动态
     * @return type_desc对应的答对过题目的数量，没有记录时为0
     */
    public int querCountType_desc(String rcd_type,String type_desc){
        int count= 0;
        // The GROUP BY runs on a single bound type_desc, so it yields at most one row. When no
        // record with that description was answered right, there is no row and count keeps its
        // starting 0. Example: three records under one description, two with anr_rst equal to
        // anr_cnt, give 2.
        Cursor cursor = db.rawQuery("SELECT COUNT(ques_id) as name FROM stu_ques_rcd WHERE anr_rst=anr_cnt AND rcd_type= ? AND type_desc=? GROUP BY type_desc", new String[]{rcd_type, type_desc});
        if(cursor.getCount()!=0){
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndex("name"));

        }
        return count;
    }

    /**
     * 错题列表，查询某个动态包含的所有错题
     * @param type_desc 动态
     * @param rcd_type 记录类型
     * @return 返回包含type_desc的ques表中的数据
     */
    public ArrayList<QuestionBean> querWrongQuestion(String type_desc,String rcd_type){
        ArrayList<QuestionBean> list = null;
        // Putting anr_cnt<>anr_rst in the join condition keeps only wrongly answered records, so
        // each bean is one wrong answer with the student's anr_rst attached. The result is null
        // rather than empty when nothing matches.
        Cursor cursor = db.rawQuery("SELECT * FROM ques INNER JOIN stu_ques_rcd ON ques.`ques_id`=stu_ques_rcd.`ques_id` AND stu_ques_rcd.`anr_cnt`<>stu_ques_rcd.`anr_rst` WHERE stu_ques_rcd.`type_desc`= ? AND rcd_type=?", new String[]{type_desc, rcd_type});
        if(cursor.getCount()!=0){
            list = new ArrayList<>();
            while (cursor.moveToNext()){
                QuestionBean qb = new QuestionBean();
                qb.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
                qb.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
                qb.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
                qb.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
                qb.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
                qb.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
                qb.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
                qb.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
                qb.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
                qb.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
                qb.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
                qb.setAnr_rst(cursor.getString(cursor.getColumnIndex("anr_rst")));
                list.add(qb);
            }
        }
        return list;
    }

    //查询某个动态包含的所有数据  查看错题
    public ArrayList<QuestionBean> querLookQuestion(String type_desc){
        ArrayList<QuestionBean> list = null;
        // Unlike querWrongQuestion, this keeps right and wrong records alike, from any rcd_type,
        // for the given description. Each bean carries that record's anr_rst, so both kinds can be
        // displayed.
        Cursor cursor = db.rawQuery("SELECT * FROM ques INNER JOIN stu_ques_rcd ON ques.`ques_id`=stu_ques_rcd.`ques_id` WHERE stu_ques_rcd.`type_desc`=?", new String[]{type_desc});
        if(cursor.getCount()!=0){
            list = new ArrayList<>();
            while (cursor.moveToNext()){
                QuestionBean qb = new QuestionBean();
                qb.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
                qb.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
                qb.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
                qb.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
                qb.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
                qb.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
                qb.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
                qb.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
                qb.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
                qb.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
                qb.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
                qb.setAnr_rst(cursor.getString(cursor.getColumnIndex("anr_rst")));
                list.add(qb);
            }
        }
        return list;
    }


    /**
     * 答题页面，查询模拟考试动态和对应动态的做对题数量
     * @param rcd_type 记录类型
     * @return 返回动态及其做对题目数量 组成的 实例对象 的集合MyExamination
     */
    public ArrayList<MyExamination> querExaminationNumber(String rcd_type){
        ArrayList<MyExamination> list = null; //存有type_desc和做对题数量的类的集合
        // Produces one row per type_desc that has at least one right answer under the given
        // rcd_type. A description whose answers were all wrong produces no row at all. The count
        // column is named by its expression text and is read as a string.
        Cursor cursor = db .rawQuery("SELECT COUNT(ques_id),type_desc FROM stu_ques_rcd WHERE anr_rst=anr_cnt AND rcd_type=? GROUP BY type_desc", new String[]{rcd_type});
        if(cursor.getCount()!=0){
            list = new ArrayList<>();
            while (cursor.moveToNext()){
                MyExamination me = new MyExamination();
                // The description text is stored as the bean's date, and the right-answer count as
                // its examination number.
                me.setDate(cursor.getString(cursor.getColumnIndex("type_desc")));
                me.setExaminationNumber(cursor.getString(cursor.getColumnIndex("COUNT(ques_id)")));
                list.add(me);
            }
        }
        return list;
    }

    /**
     * 查询所有错题
     * @return 返回所有错题的数量
     */
    public int queryAllWrong(String rcd_type){
        // rcd_type must be '88' or '99'. Any other value leaves cursor null, so the getCount call
        // below throws NullPointerException, and a null rcd_type throws at equals.
        int count = 0;
        Cursor cursor= null;
        if (rcd_type.equals("88")){
            // Wrong records are picked by the question's chapter, not by the record's own
            // rcd_type. A question answered wrong in two records counts twice.
            cursor = db.rawQuery("SELECT COUNT(ques.ques_id) as name FROM stu_ques_rcd INNER JOIN ques ON ques.`ques_id`=stu_ques_rcd.`ques_id` WHERE anr_rst<>anr_cnt AND ques.`cpt_id` IN ('1','2','3','4')", null);
        }else if (rcd_type.equals("99")){
            cursor= db.rawQuery("SELECT COUNT(ques.ques_id) as name FROM stu_ques_rcd INNER JOIN ques ON ques.`ques_id`=stu_ques_rcd.`ques_id` WHERE anr_rst<>anr_cnt AND ques.`cpt_id` IN ('7','8','9','10','11','12','13')", null);
        }
        if(cursor.getCount()==0){

        }else {
            // COUNT always returns exactly one row, so this branch runs whenever a query ran.
            // Example: five wrong records on chapter 1–4 questions give 5.
            cursor.moveToFirst();
            Log.i("asdasdasd",""+cursor.getInt(cursor.getColumnIndex("name")));
            count = cursor.getInt(cursor.getColumnIndex("name"));
        }
        return count;
    }

    /**
     * 查询专项练习所有错题有的tag_id
     * @return 返回所有错题的专项名称
     */
    public ArrayList<String> queryTagIdWrong(String rcd_type){
        // The same '88'/'99' precondition as queryAllWrong applies here. A null cursor throws at
        // getCount.
        Cursor cursor=null;
        ArrayList<String> list = null;
        if (rcd_type.equals("88")){
            // The chapter filter uses ques_tag's own cpt_id column, so the ques table is not read.
            // DISTINCT yields each tag once, however many wrong records it has.
            cursor = db.rawQuery("SELECT DISTINCT tag_id FROM stu_ques_rcd INNER JOIN ques_tag ON stu_ques_rcd.`ques_id`=ques_tag.`ques_id` AND anr_rst<>anr_cnt WHERE ques_tag.`cpt_id` IN ('1','2','3','4')", null);
        }else if (rcd_type.equals("99")){
            cursor= db.rawQuery("SELECT DISTINCT tag_id FROM stu_ques_rcd INNER JOIN ques_tag ON stu_ques_rcd.`ques_id`=ques_tag.`ques_id` AND anr_rst<>anr_cnt WHERE ques_tag.`cpt_id` IN ('7','8','9','10','11','12','13')", null);
        }
        // Returns null rather than an empty list when no tag has a wrong answer.
        if(cursor.getCount()==0){
        }else {
            list = new ArrayList<>();
            while (cursor.moveToNext()){
                list.add(cursor.getString(cursor.getColumnIndex("tag_id")));
            }
        }
        return list;
    }
    /**
     * 查询专项练习的tag_id错题数量
     * @return 返回tag_id错题数量
     */
    public int queryTagIdWrongNumber(String rcd_type,String tag_id){
        // Counts joined rows, not distinct questions. Example: one question tagged with this
        // tag_id and answered wrong in two records adds 2. The '88'/'99' precondition applies as
        // above.
        Cursor cursor=null;
        int all = 0;
        if (rcd_type.equals("88")){
            cursor = db.rawQuery("SELECT COUNT(tag_id) as name FROM stu_ques_rcd INNER JOIN ques_tag ON stu_ques_rcd.`ques_id`=ques_tag.`ques_id` AND anr_rst<>anr_cnt WHERE ques_tag.`cpt_id` IN ('1','2','3','4') AND tag_id=?", new String[]{tag_id});
        }else if (rcd_type.equals("99")){
            cursor= db.rawQuery("SELECT COUNT(tag_id) as name FROM stu_ques_rcd INNER JOIN ques_tag ON stu_ques_rcd.`ques_id`=ques_tag.`ques_id` AND anr_rst<>anr_cnt WHERE ques_tag.`cpt_id` IN ('7','8','9','10','11','12','13') AND tag_id=?", new String[]{tag_id});        }
        // The aggregate always returns one row, so this branch reads the count, which is 0 when
        // nothing matches.
        if(cursor.getCount()!=0){
            cursor.moveToFirst();
            all = cursor.getInt(cursor.getColumnIndex("name"));
        }
        return all;
    }

    /**
     * 查询某个阶段所有错题
     * @return 返回该阶段所有错题的集合
     */
    public ArrayList<QuestionBean> queryAllWrongQuestion(String rcd_type){
        // Needs rcd_type '88' or '99', or the loop below dereferences a null cursor. Unlike
        // querWrongQuestion, an empty result gives an empty list, not null. Each wrong record
        // yields its own bean, so repeats are possible.
        Cursor cursor = null;
        if (rcd_type.equals("88")){
            cursor = db.rawQuery("SELECT * FROM ques INNER JOIN stu_ques_rcd ON ques.`ques_id`=stu_ques_rcd.`ques_id` AND anr_cnt<>anr_rst WHERE ques.`cpt_id` IN ('1','2','3','4')", null);
        }else if (rcd_type.equals("99")){
            cursor = db.rawQuery("SELECT * FROM ques INNER JOIN stu_ques_rcd ON ques.`ques_id`=stu_ques_rcd.`ques_id` AND anr_cnt<>anr_rst WHERE ques.`cpt_id` IN ('7','8','9','10','11','12','13')", null);
        }
        ArrayList<QuestionBean> list = new ArrayList<>();
        while(cursor.moveToNext()){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
            questionBean.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
            questionBean.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
            questionBean.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
            questionBean.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
            questionBean.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
            questionBean.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
            questionBean.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
            questionBean.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
            questionBean.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
            questionBean.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
            list.add(questionBean);
        }
        return list;
    }
    /**
     * 查询某个专项所有错题
     * @param rcd_type 记录类型
     * @param tag_id 专项名称
     * @return 返回该专项所有错题的集合
     */
    public ArrayList<QuestionBean> queryTagWrongQuestion(String rcd_type,String tag_id){
        // Joins the question, its wrong records and its tag rows, then keeps only the bound tag_id
        // within the stage's chapters. A question wrong in two records appears twice. The
        // '88'/'99' precondition applies.
        Cursor cursor = null;
        if (rcd_type.equals("88")){
            cursor = db.rawQuery("SELECT * FROM ques INNER JOIN stu_ques_rcd ON ques.`ques_id`=stu_ques_rcd.`ques_id` AND anr_cnt<>anr_rst INNER JOIN ques_tag ON ques.`ques_id`=ques_tag.`ques_id` WHERE ques.`cpt_id` IN ('1','2','3','4')  AND tag_id=?", new String[]{tag_id});
        }else if (rcd_type.equals("99")){
            cursor = db.rawQuery("SELECT * FROM ques INNER JOIN stu_ques_rcd ON ques.`ques_id`=stu_ques_rcd.`ques_id` AND anr_cnt<>anr_rst INNER JOIN ques_tag ON ques.`ques_id`=ques_tag.`ques_id` WHERE ques.`cpt_id` IN ('7','8','9','10','11','12','13')  AND tag_id=?", new String[]{tag_id});
        }
        ArrayList<QuestionBean> list = new ArrayList<>();
        while(cursor.moveToNext()){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setAns_a(cursor.getString(cursor.getColumnIndex("ans_a")));
            questionBean.setAns_b(cursor.getString(cursor.getColumnIndex("ans_b")));
            questionBean.setAns_c(cursor.getString(cursor.getColumnIndex("ans_c")));
            questionBean.setAns_d(cursor.getString(cursor.getColumnIndex("ans_d")));
            questionBean.setAns_crt(cursor.getString(cursor.getColumnIndex("ans_crt")));
            questionBean.setDiff_lv(cursor.getString(cursor.getColumnIndex("diff_lv")));
            questionBean.setExpl(cursor.getString(cursor.getColumnIndex("expl")));
            questionBean.setMda_type(cursor.getString(cursor.getColumnIndex("mda_type")));
            questionBean.setOpt_type(cursor.getString(cursor.getColumnIndex("opt_type")));
            questionBean.setQues_desc_text(cursor.getString(cursor.getColumnIndex("ques_desc_text")));
            questionBean.setQues_id(cursor.getString(cursor.getColumnIndex("ques_id")));
            list.add(questionBean);
        }
        return list;
    }

    /**
     * 根据类型删除那个阶段所有错题核题
     * @param clas  88一阶段要删的错题,99四阶段要删的错题
     */
    public void deleteAllWrongQuestion(String clas){
        // The subquery gathers the ids of wrong records on the stage's chapter questions, and the
        // outer DELETE removes rows with those ids. Right answers and the other stage's records
        // are kept. The delete relies on id being unique per record. Any value other than '88' or
        // '99' runs nothing.
        if (clas.equals("88")){
            db.execSQL("DELETE FROM stu_ques_rcd WHERE id IN (SELECT stu_ques_rcd.`id` FROM stu_ques_rcd INNER JOIN ques ON ques.`ques_id`=stu_ques_rcd.`ques_id` WHERE anr_rst<>anr_cnt AND ques.`cpt_id` IN ('1','2','3','4'))");
        }else if (clas.equals("99")){
            db.execSQL("DELETE FROM stu_ques_rcd WHERE id IN (SELECT stu_ques_rcd.`id` FROM stu_ques_rcd INNER JOIN ques ON ques.`ques_id`=stu_ques_rcd.`ques_id` WHERE anr_rst<>anr_cnt AND ques.`cpt_id` IN ('7','8','9','10','11','12','13'))");
        }
    }
}
