/*
 * Collects the server base address and the relative REST paths the app calls. Callers join URL
 * with a path, as BankCardActivity does with URL plus selectBankCardStr, and the same path string
 * also goes into that request's signature. Fields of an interface are implicitly public, static
 * and final, so all of these are constants.
 */
package com.example.cy.qqxuechestudent.NetWorkUrl;

public interface NetWorkUrl {
    /**
     * Read once, when the interface is initialized. The backend.url system property wins if it is
     * set; otherwise the built-in default address is used. Changing the property later has no
     * effect.
     */
    public  String URL=System.getProperty("backend.url", "http://api.drivingschool.example");
    public  String RegisterStr="/rest/native/stu/register";//注册
    public  String LoginStr="/rest/native/stu/login";//登录
    public String FindPwdStr="/rest/native/stu/ol/fbWords";//忘记密码
    public String STUDYPRICE="/rest/native/stu/ol/findPrices";//获取地址与价格
    public String AddressPriceStr = "/rest/native/stu/ol/upPrices" ;//设置地址与价格
    public  String StuBaoMingStr ="/rest/native/stu/ol/stuEnroll";//学员报名
    public  String HuLueStr ="/rest/native/stu/ol/upstuSys";//设置第三方
    public  String HuLueOneStr ="/rest/native/stu/ol/upStuSyes";//修改第三方狐狸费
    public  String SelSystemNewsStr ="/rest/native/stu/ol/findMygss";//系统消息
    public  String DelNewsStr ="/rest/native/stu/ol/delMysyse";//删除消息
    public  String ForGetWordStr="/rest/native/stu/upsWrod";//修改密码
    public  String UpdatePwdStr="/rest/native/stu/ol/upstuPassword";//修改密码
    public  String YiJianStr="/rest/native/stu/ol/inrFreend";//意见反馈
    public String BALANCE = "/rest/native/stu/ol/selectBanlances"; // 余额
    public String MingXiStr = "/rest/native/stu/ol/findAcounts"; // 明细
    public String TiXianStr = "/rest/native/stu/ol/drawMoneys"; // 提现
    public String ZhiFuSuecess = "/rest/web/alipayCallback"; // 支付回调
    public String ChangePhoneStr = "/rest/native/stu/ol/upTelephone" ;
    public String JieBangStr = "/rest/native/stu/ol/delAcountRcd" ;
    public String selectBankCardStr = "/rest/native/stu/ol/findbinds" ;
    public String addBankCardStr = "/rest/native/stu/ol/stubind" ;
    public String MyjlStr = "/rest/native/stu/ol/findCoachcss";//个人履历
    /**
     * Same path as BALANCE, so both names reach the same endpoint.
     */
    public String YueStr = "/rest/native/stu/ol/selectBanlances";//余额
    public String FIND_COACH = "/rest/native/stu/findCoach";//查找教练
    public String COACH = "/rest/native/stu/coachAndEval";//教练信息
    public String StuPingJiaStr = "/rest/native/stu/ol/evalCoach";//学生评价
    public String VersionStr = "/rest/native/stu/version";//版本检查
}
