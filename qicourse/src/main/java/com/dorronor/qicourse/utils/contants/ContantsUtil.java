/*
 * Shared constant values: integer codes for courses, screens, exercise types, statuses, identities
 * and settings, plus string keys for passing values between screens. Interface fields are
 * implicitly public static final, so callers write ContantsUtil.NAME or inherit the names by
 * implementing the interface. Several names share the same number, so one switch cannot list more
 * than one of them as a case, and a received value alone cannot tell which meaning was meant.
 */
package com.dorronor.qicourse.utils.contants;

/**
 * Declared as an interface only to hold constants; it has no methods.
 */
public interface ContantsUtil
{
    /**
     * A fixed remote image address joined from two literals; the concatenation happens at compile
     * time, so it is still a constant.
     */
    String testPicUri = "https://timgsa.baidu" +
            ".com/timg?image&quality=80&size=b9999_10000&sec=1495696966&di=5b2e40ba7f829dda30d40ec57fb1777c&imgtype=jpg&er=1&src=http%3A%2F%2Fimg.bitscn.com%2Fupimg%2Fallimg%2Fc160120%2F1453262W253120-12J05.jpg";

    /**
     * These course-type codes are Strings, not ints, so compare them with equals.
     */
    String COURSE_STANDARD = "10";  //标准课程（官方提供课件包）
    String COURSE_CUSTOM = "11";    //自建课程（用户本地编辑）

    /**
     * The FROM_ values mark which screen opened another; they are the two-digit strings 20 to 27.
     */
    String FROM_LEFT = "20";        //侧滑菜单
    String FROM_HOME = "21";        //我的课件
    String FROM_STATISTICS = "22";  //数据统计
    String FROM_ACTIVITY = "23";    //互动
    String FROM_TOPIC_CREATE = "24";    //转网新建课堂
    String FROM_TOPIC_SETTING = "25";    //课程设置
    String FROM_INTERACTIVE_SETTING = "26";    //课程设置
    String FROM_MUTUAL_SETTING = "27";    //互动设置

    /**
     * A key name rather than a value, so sender and receiver must use exactly this string.
     */
    String problemId = "problemId";//互动话题选项builer传值

    /**
     * fragment
     */
    int BANNER_APP = 11601;
    /**
     * Fragment codes are parents of the tab codes: a tab code is the parent times 100 plus an
     * index, e.g. 11402 × 100 + 1 = 1140201 for COURSEWARE_PPT.
     */
    int COURSEWARE = 11402;    //课件包
    int ACTIVITY = 11403;      //互动
    /**
     * Same value as ACTIVITY, 11403, and as WEB_RECREATE_DETAIL further down.
     */
    int MEMEBER_ACTIVITY2 = 11403;      //互动
    int INTRODUCE = 11404;      //课程概述

    /**
     * These are ints, so 26 here never equals the FROM_ string "26", even though the digits match.
     */
    int CUSTOMER_COURSEWARE_DETAIL = 26; //转网预览课件包
    int STANDARD_COURSEWARE_DETAIL = 25; //转网预览课件包
    int STATISTICSDETAILS = 24;      //数据统计
    int SCORE_RULES = 27;      //积分规则

    /**
     * 课件包Fragment TabLayout索引
     */
    int COURSEWARE_PPT = 1140201;  //课件
    int COURSEWARE_VIDEO = 1140202;//视频
    int COURSEWARE_PICTURE = 1140203;    //图片
    int EXERCISES_LINK = 1140204; //相关链接

    /**
     * 课堂作业
     */
    int EXERCISES_CLASSING = 1140101;        //课堂练习
    /**
     * Built on EXERCISES_PACKAGE: 11401 × 100 + 2 = 1140102.
     */
    int EXERCISES_AFTER_CLASS = 1140102;     //课后作业
    int EXERCISES_TEST = 1140103;            //测试


    /**
     * 练习题包 问题类型
     */
    int EXERCISES_PACKAGE = 11401;    //练习题包
    int EXERCISES_TEACHER = 10901;    //老师分组
    int EXERCISES_STUDENTS = 10902;    //学生分组
    int EXERCISES_TYPE_SINGLE = 10401; //单选
    int EXERCISES_TYPE_MULTIPLE = 10402;    //多选
    int EXERCISES_TYPE_PAIR = 10403;  //连线
    int EXERCISES_TYPE_JUDGE = 10404; //判断
    int EXERCISES_TYPE_DROP_DOWN = 10405; //下拉选择
    int EXERCISES_TYPE_FILL = 10406; //填空
    int EXERCISES_TYPE_FORM = 10407; //表格
    int EXERCISES_TYPE_SYNTHESIZE = 10408; //综合

    //分组方式 分组种类
    int GROUPING_NONE = 10801;
    int GROUPING_RANDOM = 10802;
    int GROUPING_OFFLINE = 10803;


    /**
     * Act/待返回处理：Webview jsActivity
     */
    int WEB_HOMEWORK_CLASSING = 1140101;        //课堂练习
    int WEB_HOMEWORK_AFTER_CLASS = 1140102;     //课后作业
    int WEB_HOMEWORK_TEST = 1140103;            //测试
    int WEB_COURSESOFTWARE_PICTURE = 1140203;    //图片
    int WEB_HOMEWORK_STATISTICS = 23;   //数据统计
    int WEB_PROTOCOL = 18;    //注册页注册协议
    int WEB_PROTOCOL2 = 19;    //注册页注册协议
    int WEB_RECREATE_DETAIL = 11403;    //课堂重建详情

    /**
     * Act/待返回处理：活动、话题、问题input
     */
    int MEMEBER_HOMEWORK = 21402;   //我的--作业
    int MEMEBER_ACTIVITY = 21403;   //我的--活动
    /**
     * These homework codes equal EXERCISES_CLASSING, EXERCISES_AFTER_CLASS and EXERCISES_TEST.
     */
    int MEMEBER_HOMEWORK_CLASSROOM = 1140101;   //我的--作业--课中
    int MEMEBER_HOMEWORK_AFTERCLASS = 1140102;  //我的--作业--课后
    int MEMEBER_HOMEWORK_TEST = 1140103;        //我的--作业--测试
    /**
     * Vote is 1140302 and questionnaire is 1140301, the same numbers as ACTIVITY_VOTE and
     * ACTIVITY_ANSWERING below.
     */
    int MEMEBER_ACTIVITY_VOTE = 1140302;        //我的--活动--投票(话题)
    int MEMEBER_ACTIVITY_QUESTIONS = 1140301;   //我的--活动--问卷

    /*
          课堂重建
     **/
    int CLASS_RECREATE_WKS = 20901;     //未开始
    /**
     * The class states are consecutive from 20901 to 20905, in the order the class moves through
     * them.
     */
    int CLASS_RECREATE_START = 20902;   //正在上课
    int CLASS_RECREATE_END = 20903;     //已下课
    int CLASS_ASSESSMENT_START = 20904; //课程评价
    int CLASS_ASSESSMENT_END = 20905;

    /*
        活动
    * */
    int ACTIVITY_ANSWERING = 1140301;
    int ACTIVITY_VOTE = 1140302;
    int ACTIVITY_QUESTION = 1140303;
    int ACTIVITY_WENQUAN = 1140304;
    int ACTIVITY_HUATI = 1140306;

    /*
        课件包（自建--课件推送页）
   * */
    int COURSEWARE_PUSH = 20701;
    int COURSEWARE_NO_PUSH = 20702;

    /*
        作业
   * */
    int HOMEWORK_WKS = 20801;   //作业状态--未开始
    int HOMEWORK_START = 20802; //作业状态--正在作业
    int HOMEWORK_END = 20803;   //作业状态--已完成

    /*
        签到
   * */
    int SIGN_START = 21101; //签到状态--开启
    int SIGN_END = 21102;   //签到状态--停止

    /*
        学生签到
   * */
    int STU_NO_SIGN = 21301;//未签到
    int STU_HAS_SIGN = 21302;//已签到

    /*
        签到设置
   * */
    int SET_SIGN = 21201;
    int SET_BUSY_SIGN = 21202;

    /*
        行为记录
   * */
    int MEMEBER_BEHAVIOUR_SIGN = 2140101;
    int MEMEBER_BEHAVIOUR_READ = 2140102;

    /**
     * 邀请学生：扫码/输入邀请码
     */
    int INVITE_SCAN = 20301;
    int INVITE_INPUT = 20302;

    /**
     * 身份：老师/学生/助教/未知
     */
    int IDENTITY_TEACHER = 20101;
    int IDENTITY_STUDENT = 20102;
    int IDENTITY_ASSISTANT = 20103;
    int IDENTITY_UNKNOW = 20104;

    /**
     * 入驻:相关（进入前提状态）
     */
    String keyFrom = "from";    //来源
    String keyOrganization = "organization";
    String keySchool = "school";
    String postfixUrl = "postfixUrl";    //跳转H5后缀


    /**
     * 入驻：选择性别
     */
    int SEX_MALE = 20401;
    int SEX_FEMALE = 20402;
    String keySex = "sex";

    /**
     * 学课：班级成员申请状态
     */
    int MEMBER_APPLY_NO_PASS = 21001;
    int MEMBER_APPLY_PASSED = 21002;
    int MEMBER_APPLY_REFUSED = 21003;

    /**
     * 登录状态：激活可用/禁用
     */
    int STATE_ENABLE = 20201;
    int STATE_DISABLE = 20202;

    /**
     * 登录方式：验证码登录/密码登录
     */
    int LOGIN_CODE = 20501;
    int LOGIN_PWD = 20502;

    /**
     * 短信验证码：注册/登录/重置密码/修改手机号
     */
    int VERIFY_CODE_REGISTER = 20601;
    int VERIFY_CODE_LOGIN = 20602;
    int VERIFY_CODE_RESET = 20603;
    int VERIFY_CODE_CHANGE_PHONE = 20604;


    /**
     * 设置:修改
     */
    int MODIFY_PHONE = 7;
    /**
     * Small setting codes from 4 to 8, each distinct, separate from the five-digit code ranges.
     */
    int MODIFY_PWD = 8;
    int SETTING_NAME = 4;
    int SETTING_SEX = 5;
    int SETTING_SNO = 6;

    /**
     * 富文本:状态标识
     */
    String editCommentModel = "editCommentModel";
    String courseType = "courseType";

    //添加请求码常量（必须为int类型）
    int MY_PERMISSION_REQUEST_CODE = 10000;

    /*
            web前端的js共享标识
     */
    String webFrom = "webFrom";

}
