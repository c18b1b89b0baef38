/*
 * Holds passive data types for the payloads this app reads from its server: login, home-page
 * figures, meter links and status, demand, harmonics, voltage, current and power-factor curves,
 * news, documents, feedback and version info. Each nested type is a public non-static inner class
 * with public fields and no logic apart from two toString methods. Because they are inner classes,
 * an instance can only be created through an enclosing ModelBean, as in new ModelBean().new
 * LoginBean(). Values are held mostly as strings, even numeric ones, with some int, float and
 * double fields; nothing here parses or validates them.
 */
package rw.android.com.huarun.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has no state of its own. It implements Serializable because every inner instance keeps a hidden
 * reference to its enclosing ModelBean, so serializing a nested object writes that ModelBean too.
 */
public class ModelBean implements Serializable {

    //	Note:登录返回
    public class LoginBean implements Serializable {
        public String uid;
        public String name;
        /**
         * Held as a String, so checks against the 1/2/3 codes must compare text such as "1", not
         * ints.
         */
        public String usertype;//1 超级管理员 2 普通管理员 3 普通员工
        public String userId;
        public String number;
        public int[] menu;//常用功能
    }


    //	Note:登录返回
    public class LastMessage implements Serializable {
        public String content;
        public String time;
        /**
         * As ints, id and status start at 0 until assigned, so a stored 0 cannot be told apart
         * from a value that was never set.
         */
        public int id;
        public int status;
    }


    //	Note:uid 用户信息
    public class GetUser implements Serializable {
        public String uid;
        public String name;
    }

    //	Note:获取首页数据展示
    public class GetMainData {
        /**
         * GetMainData does not implement Serializable, unlike most types here. All its figures are
         * strings, so any arithmetic needs parsing first.
         */
        public String[] value;  //电量/功率因数/流量/污泥含水率，柱状图/扇形图自行设定
        public String current;
        public String yearMax;
        public String monthMax;
        public String lastMonth;
        public String electricity;
        public String thisMonth;
    }


    //	Note:获取全部连接状态
    public class AllMeterLink implements Serializable {
        /**
         * name, uid and status are three separate arrays and nothing here ties their lengths
         * together, so code that pairs entries by index should bound the loop by the shortest
         * array.
         */
        public String[] name;
        public String[] uid;
        public int[] status;  //0:正常，1：离线，2：故障，( 0绿色，1黑色，红色2)
    }


    //	Note:综合服务列表
    public class CommunityList implements Serializable {
        public String dt;
        public String title;
        public String reply;
        public String describe;
    }

    //	Note:企业信息
    public class ComPanyMessage implements Serializable {
        /**
         * A fixed serialVersionUID keeps ComPanyMessage objects serialized earlier readable after
         * compatible changes to the class. Sibling types without one get a computed id that
         * changes whenever their structure changes.
         */
        private static final long serialVersionUID = -3410365008453531066L;
        public String area;
        public String cpt;
        public String emp;
        public String vc;
        public String cnn;
        public String rc;
        public String cc;
        public String ogi;
        public String fd;//法人代表
        public String sname;
        public String name;
        public String ctc;//联系方式
        public String sc;
        public String gf;
    }


    //	Note:用户信息列表
    public class MineComMsg implements Serializable {
        /**
         * The 0/1/2 codes are stored as text, so they are compared as strings.
         */
        public String sta;//0:所有 1:系统消息 2:用户信息
        public String addtime;
        public String name;
        public String did;
    }


    //	Note:获取今日数据
    public class HomeTotalNow implements Serializable {
        /**
         * Scalar summaries (avg, max, min, with maxdt and mindt next to max and min) sit beside
         * String[] series. Nothing here enforces a length relation between xdt and avgCurve,
         * maxCurve, minCurve, todayCurve or onThedayCurve.
         */
        public String avg;
        public String[] avgCurve;
        public String load;
        public String max;
        public String[] maxCurve;
        public String maxdt;
        public String min;
        public String[] minCurve;
        public String mindt;
        public String pvd;
        public String pvda;
        public String[] xdt;
        public String[] todayCurve;
        public String[] onThedayCurve;
    }


    //	Note:需量
    public class GetDemand implements Serializable {
        public String name;
        public String todt;
        public String value;
        public String did;
    }


    //	Note:全站需量曲线
    public class GetDemandYear implements Serializable {
        public String dt;
        public String todt;
        public String value;
    }


    //	Note:图表数据
    public class ChartData implements Serializable {
        /**
         * Embedded as the chartData field of GetCompanyElectricMonthData.
         */
        public String pe;
        public String fl;
        public String va;
        public String pi;
    }


    //	Note:本月大表数据
    public class GetCompanyElectricMonthData implements Serializable {
        /**
         * list is an outer list whose entries are lists of strings, with no fixed inner length
         * declared. The separate summary figures live in chartData.
         */
        public List<List<String>> list;
        public ChartData chartData;
    }


    //	Note:异常数据未读
    public class ExceptionInfo implements Serializable {
        /**
         * Carries both an int status and a String sta as distinct fields; nothing here links their
         * values.
         */
        public String did;
        public String at;
        public String dt;
        public int status;
        public String name;
        public String sta;
        public String msg;
        public int id;
    }

    //	Note:全部点数和异常点数
    public class PointCount implements Serializable {
        /**
         * Both counts are strings, so summing or comparing them needs parsing. Integer.parseInt
         * throws NumberFormatException on non-numeric text.
         */
        public String count;
        public String exce;
    }


    public class VoltageQuality implements Serializable {
        public String max;
        public String maxdt;
        public String min;
        public String mindt;
        public String did;
        public String per;
        public String name;
        /**
         * The table field is spelled gird here, as in DidHarmonicDay and PresspowerElectricMonth,
         * while HarmonicDay, QualityThreeElect and the Monitor types use grid. Code reading one
         * type's table cannot reuse the other's field name.
         */
        public List<List<String>> gird;
    }


    //	Note:单个table需要展式的信息
    public class DidHarmonicDay implements Serializable {
        public String[] curMax;//最大电流
        public String[] volMax;//最大电压
        public List<List<String>> gird;//谐波含量数据(list)：0电压，1电流，2 :11.413571926287 %
        /**
         * curMaxdt and volMaxdt are separate arrays from curMax and volMax. Matching each maximum
         * with its time by index assumes equal lengths, which nothing here enforces.
         */
        public String[] curMaxdt;
        public String[] volMaxdt;
    }


    //	Note:需要监测的表以及信息
    public class HarmonicDay implements Serializable {
        /**
         * did is a String[] here, a String in most other types and an int in DemandPoint, so
         * identifiers must be handled per type.
         */
        public String[] did;
        public List<List<String>> grid;//0谐波次数，1:需要监测的表以及信息
    }


    //	Note:3大表异常数据，（也就是不平衡度在数据中的值用聚合解析加入折现图或者表格中，其余数据展示即可）
    public class QualityThreeElect implements Serializable {
        public String did;
        public String name;
        public List<List<String>> grid;//0电压T相U相V相W相（dt）
    }


    //	Note:需要监测的表
    public class TransforName implements Serializable {
        /**
         * Two separate String arrays with no enforced equal length, read the same way as
         * AllMeterLink's arrays.
         */
        public String[] name;
        public String[] did;
    }


    public class TransforHome implements Serializable {
        public String count;
        public String vol;
    }


    //	Note:批量获取3大表数据
    public class TransforFactor implements Serializable {
        /**
         * For each phase letter T, U, V and W it holds max and min values and their times as
         * strings, plus a float[] series in t, u, v and w. The series need no parsing, but the
         * summary strings do.
         */
        public String maxU;
        public String did;
        public String maxV;
        public String maxW;
        public String name;
        public String minU;
        public String minV;
        public String minW;
        public String maxT;
        public String maxdtT;
        public String maxdtU;
        public String maxdtV;
        public String maxdtW;
        public String minT;
        public String mindtU;
        public String mindtV;
        public String mindtT;
        public String mindtW;

        /**
         * Array fields stay null until assigned; they are not empty arrays.
         */
        public float[] t;
        public float[] u;
        public float[] v;
        public float[] w;
    }

    //	Note:需要监测的表以及数据获取
    public class TotalPowerfactor implements Serializable {
        public String pf;//(暂时没有用,不要解析 只用map中的内容)
        public String rewardPunish;//平均奖惩系数(暂时没有，不要解析)
        public String to1;//超过考核的电量(暂时没有，不要解析)
        public String to2;//低于考核的电量(暂时没有，不要解析)
        public String dt;
        public String[] curve;//实时更新的折线
        public String name;
    }


    public class TotalMeter implements Serializable {
        /**
         * id and text are separate String arrays; nothing here keeps them the same length.
         */
        public String[] id;
        public String[] text;
    }

    //	Note:最大负荷
    public class TotalMaxLoad implements Serializable {
        public String history;
        public String thisYear;
        public String thisMonth;
    }


    //	Note:获取功率因数数据
    public class PresspowerElectricMonth implements Serializable {
        public String did;
        public String name;
        /**
         * per is a String[] here, but a single String in VoltageQuality.
         */
        public List<List<String>> gird;
        public String[] per;
    }


    //	Note:连续三天ABC 各相功率因数平均值
    public class PresspowerDayMonth implements Serializable {
        public String[] xdt;
        public String avg;
        public String avgr;
        public String[] maxCurve;
        public String[] minCurve;
        public String[] avgCurve;
        public String max;
        public String min;
        public String maxdt;
        public String mindt;
        public String dif;//差值
        /**
         * dif and difr are separate strings even though both carry the same note. PresspowerCurve
         * has the same dif/difr and avg/avgr pairs.
         */
        public String difr;//差值
    }


    //	Note:曲线信息(选择按照时间的连续比较)
    public class PresspowerCurve implements Serializable {
        public String avg;
        public String did;
        public String dif;//差值
        public String max;
        public String min;
        /**
         * curr and prev are two String[] series side by side. Comparing them point by point
         * assumes equal lengths, which nothing here guarantees.
         */
        public String[] curr;
        public String[] prev;
        public String name;

        public String maxdt;
        public String mindt;
        public String avgr;
        public String difr;
    }


    //	Note:获取平均功率因数曲线
    public class pressAvgrCurve implements Serializable {
        public String name;
        public String did;
        public String avgr;
    }


    //	Note:需要监测的表
    public class PressUnit implements Serializable {
        /**
         * Same shape as AllMeterLink plus a did array. status uses the same 0/1/2 codes, and all
         * four arrays are independent.
         */
        public String[] did;
        public String[] name;
        public int[] status;//0:正常，1：离线，2：故障，( 0绿色，1黑色，红色2)
        public String[] uid;
    }


    //	Note:文档列表
    public class NeedList implements Serializable {
        public String url;
        public String id;
        public String name;
        public String filename;
    }


    //	Note:获取新闻列表
    public class NewList implements Serializable {
        public String dt;
        public String title;
        public String id;
        public String synopsis;
        public String img;
    }


    //	Note:获取新闻详情
    public class NewDetail implements Serializable {
        /**
         * Body text and images come as numbered fields: content plus content1 to content11, and
         * img plus img1 to img11. Code that walks them must name each field or use reflection, and
         * any slot never assigned stays null.
         */
        public String dt;
        public String title;
        public String content;
        public String content1;
        public String content2;
        public String content3;
        public String content4;
        public String content5;
        public String content6;
        public String content7;
        public String content8;
        public String content9;
        public String content10;
        public String content11;
        public String img;
        public String img1;
        public String img2;
        public String img3;
        public String img4;
        public String img5;
        public String img6;
        public String img7;
        public String img8;
        public String img9;
        public String img10;
        public String img11;
    }


    //	Note:图标获取
    public class MonitorElectric implements Serializable {
        public String[] did;//计量点名称
        public List<List<String>> grid;//0:平均值1:最小值2:最大值
    }

    //	Note:比较昨日
    public class MonitorElectricContrast implements Serializable {
        /**
         * Every series here is a float[], so values are ready for plotting without parsing. They
         * default to null until assigned.
         */
        public float[] year;
        public float[] last;
        public float[] elec;
        public float[] maxCurve;
        public float[] minCurve;
        public float[] avgCurve;
    }


    //	Note:图表
    public class MonitorPower implements Serializable {
        public String[] did;
        public List<List<String>> grid;//0平均值1:最小值2:最大值
    }

    //	Note:具体数据
    public class MonitorPowerDetail implements Serializable {
        /**
         * Holds per-letter series t, u, v and w alongside maxCurve, minCurve and avgCurve; no
         * lengths are tied together.
         */
        public float[] u;
        public float[] maxCurve;
        public float[] minCurve;
        public float[] avgCurve;
        public float[] t;
        public float[] v;
        public float[] w;
    }


    //	Note:最新通知
    public class GetNotice implements Serializable {
        public String content;
        public String time;
    }


    //	Note:个人中心
    public class GetMessage implements Serializable {
        public String username;
        public String name;
        /**
         * This code is a String payload field, separate from the int code on DataResponse and
         * SimpleResponse.
         */
        public String code;
    }


    //	Note:反馈列表
    public class OrderList implements Serializable {
        public String dt;
        public String name;
        public int id;
    }


    //	Note:反馈详情
    public class OrderDetail implements Serializable {
        public String dt;
        public String did;
        public String problem;
        public String name;
        public int status;//0:已解决；1：处理中；2：待处理
        public int id;
    }


    //	Note:用电报号
    public class ElectOrderList implements Serializable {
        public String dt;
        public String id;
    }


    //	Note:用电报号的详情
    public class ElectOrderDetail {
        /**
         * Like GetMainData it does not implement Serializable, so writing it with
         * ObjectOutputStream throws NotSerializableException.
         */
        public String tbYear;
        public String tbMonth;
        public String tbrPhine;
        public String sbLy;
        public String tbrName;
        public String userName;
        public String sbDl;
        public String sbWj;
    }


    //	Note:作者信息
    public class Author implements Serializable {
        private static final long serialVersionUID = -6944130630323049616L;
        public String name;
        public String fullname;
        public String github;
        public String address;
        public String qq;
        public String email;
        public String des;//详细描述

        /**
         * Builds a one-line dump with each field in single quotes. A null field prints as the text
         * null inside the quotes, for example name='null', because string concatenation turns null
         * into "null".
         */
        @Override
        public String toString() {
            return "Author{" +
                    "name='" + name + '\'' +
                    ", fullname='" + fullname + '\'' +
                    ", github='" + github + '\'' +
                    ", address='" + address + '\'' +
                    ", qq='" + qq + '\'' +
                    ", email='" + email + '\'' +
                    ", des='" + des + '\'' +
                    '}';
        }
    }


    //	Note:后台接口信息
    public class ServerModel implements Serializable {
        private static final long serialVersionUID = 2167597742145693911L;
        public String method;//方法
        public String ip;//ip地址
        public String url;//访问内网ip地址
        public String des;//详细描述
        public String upload;//最新更新
        /**
         * Author is also Serializable, so a serialized ServerModel carries its Author and their
         * enclosing ModelBean instances.
         */
        public Author author;//编写

        /**
         * Follows Author.toString's format, except that author is appended unquoted through
         * Author.toString, as in author=Author{name='x', ...}. A null author prints as
         * author=null.
         */
        @Override
        public String toString() {
            return "ServerModel{" +
                    "method='" + method + '\'' +
                    ", ip='" + ip + '\'' +
                    ", url='" + url + '\'' +
                    ", des='" + des + '\'' +
                    ", upload='" + upload + '\'' +
                    ", author=" + author +
                    '}';
        }
    }


    //	Note:版本号信息
    public class GetVerCode implements Serializable {
        public String version;//当前版本号
        public String message;//最新打开
    }


    //	Note:所有计量点电流实时数据
    public class GetMeterRealCurrentAllData implements Serializable {
        /**
         * The four GetMeterReal…AllData types share name, did and dt and differ only in their
         * per-phase reading fields.
         */
        public String name;
        public String did;
        public String dt;
        public String cur_a;
        public String cur_b;
        public String cur_c;
    }


    //	Note:所有计量点功率因数实时数据
    public class GetMeterRealPowerFactorAllData implements Serializable {
        public String name;
        public String did;
        public String dt;
        public String powf_a;
        public String powf_b;
        public String powf_c;
        public String powf_t;
    }


    //	Note:所有计量点线温度实时数据 （T/A B C）
    public class GetMeterRealTempAllData implements Serializable {
        public String name;
        public String did;
        public String dt;
        public String tem_la;
        public String tem_lb;
        public String tem_lc;
    }


    //	Note:所有计量点电压实时数据
    public class GetMeterRealVoltageAllData implements Serializable {
        public String name;
        public String did;
        public String dt;
        public String vol_a;
        public String vol_b;
        public String vol_c;
    }

    //	Note:电流曲线数据
    public class GetMeterCurveCurrentData implements Serializable {
        /**
         * Each letter T, U, V and W has a String[] series plus its max, min and their times. The
         * voltage variant below has only the U, V and W groups.
         */
        public String[] T;
        public String tMax;
        public String tMin;
        public String tMaxdt;
        public String tMindt;

        public String[] U;
        public String uMax;
        public String uMin;
        public String uMaxdt;
        public String uMindt;

        public String[] V;
        public String vMax;
        public String vMin;
        public String vMaxdt;
        public String vMindt;

        public String[] W;
        public String wMax;
        public String wMin;
        public String wMaxdt;
        public String wMindt;
    }

    //	Note:功率因数曲线
    public class GetMeterCurvePowerFactorData implements Serializable {
        /**
         * Matches GetMeterCurveCurrentData field for field, so code written for one maps onto the
         * other by name.
         */
        public String[] T;
        public String tMax;
        public String tMin;
        public String tMaxdt;
        public String tMindt;

        public String[] U;
        public String uMax;
        public String uMin;
        public String uMaxdt;
        public String uMindt;

        public String[] V;
        public String vMax;
        public String vMin;
        public String vMaxdt;
        public String vMindt;

        public String[] W;
        public String wMax;
        public String wMin;
        public String wMaxdt;
        public String wMindt;
    }

    //	Note:电压曲线拆分
    public class GetMeterCurveVoltageData implements Serializable {
        public String[] U;
        public String uMax;
        public String uMin;
        public String uMaxdt;
        public String uMindt;

        public String[] V;
        public String vMax;
        public String vMin;
        public String vMaxdt;
        public String vMindt;

        public String[] W;
        public String wMax;
        public String wMin;
        public String wMaxdt;
        public String wMindt;
    }

    //	Note:单个点的需量信息
    public class GetMeterDemandDayData implements Serializable {
        public String name;
        public String did;
        /**
         * Pairs a last and a this value, each with its own time field, all as strings.
         */
        public String lastto;
        public String lasttodt;
        public String thisto;
        public String thistodt;
    }

    //	Note:需量数据（对应列表）
    public class GetMeterDemandDetailsData implements Serializable {
        public String to;
        public String dt;
        public String name;
        public String todt;
    }

    //	Note:全站计量点当日需量数据
    public class DemandList implements Serializable {
        /**
         * The only double in this file; other demand values such as GetDemand.value and
         * GetMeterDemandDetailsData.to are strings.
         */
        public double demand;//实时需量
        public String dt;//发生时间
        public String name;//名称
    }


    public class DemandPoint implements Serializable {
        /**
         * did is an int here, unlike the String did elsewhere, and it reads 0 until assigned.
         */
        public int did;
        public String name;
    }
}
