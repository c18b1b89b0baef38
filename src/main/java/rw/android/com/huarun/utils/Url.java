/*
 * Holds server endpoint URLs as string constants, each built by appending a relative path to the
 * SERVER base. Each is a constant expression of literals, so the compiler folds it into one string
 * and inlines it into calling classes. A change to SERVER therefore takes effect only where those
 * callers are recompiled. The paths fall into groups: controller-style names ending in .do, and
 * slash-separated areas such as meter, unit, archive, company, question, declare, problem and
 * news.
 */
package rw.android.com.huarun.utils;

public class Url {

    /**
     * The base ends with a slash, so the paths below are appended without a leading one.
     */
    public static final String SERVER = "http://203.0.113.1:9527/rwapp/";
    public static final String SERVERS = "http://192.168.12.104:8080/rwapp/";
    /**
     * These two entries sit directly under the base, without a .do suffix.
     */
    public static final String URL_CACHE = SERVER + "cache";
    public static final String URL_METHOD = SERVER + "method";
    public static final String downLoadApk = SERVER + "app/download.do";
    public static final String getVerCode = SERVER+"app/version.do";
    /**
     * From here the names follow a Controller_method.do pattern, with the controller name and
     * method joined in one path segment.
     */
    public static final String login = SERVER+"CompanyArchivesController_login.do";
    public static final String getCompanyArchive = SERVER+"CompanyArchivesController_getCompanyArchive.do";
    /**
     * These four AllData constants query MonitoringController. The voltage constant's name
     * contains Press but its path does not, so search by path, not by name.
     */
    public static final String getMeterRealCurrentAllData = SERVER+"MonitoringController_getMeterRealCurrentAllData.do";  //获取电流
    public static final String getMeterRealVoltagePressAllData = SERVER+"MonitoringController_getMeterRealVoltageAllData.do";  //获取电压
    public static final String getMeterRealPowerFactorAllData = SERVER+"MonitoringController_getMeterRealPowerFactorAllData.do"; //获取功率
    public static final String getMeterRealTempAllData = SERVER+"MonitoringController_getMeterRealTempAllData.do";  //获取温度
    /**
     * Bydid counterparts of the four readings above. The power-factor one puts Bydid before Data,
     * unlike the other three.
     */
    public static final String getMeterRealCurrentDataBydid = SERVER+"MonitoringController_getMeterRealCurrentDataBydid.do";
    public static final String getMeterRealVoltageDataBydid = SERVER+"MonitoringController_getMeterRealVoltageDataBydid.do";
    public static final String getMeterRealPowerFactorBydidData = SERVER+"MonitoringController_getMeterRealPowerFactorBydidData.do";
    public static final String getMeterRealTempDataBydid = SERVER+"MonitoringController_getMeterRealTempDataBydid.do";
    /**
     * The controller spelling Totalityelectricty must match the server path character for
     * character.
     */
    public static final String getMeterElectricDayData = SERVER+"TotalityelectrictyController_getMeterElectricDayData.do";
    public static final String getMeterElectricDayDataFirst = SERVER+"TotalityelectrictyController_getMeterElectricDayDataFirst.do";
    public static final String getMeterDemandDayData = SERVER+"TotalityelectrictyController_getMeterDemandDayData.do";  //每日最大需量
    public static final String getMeterDemandDetailsData = SERVER+"TotalityelectrictyController_getMeterDemandDetailsData.do";
    /**
     * Curve variants of the same four MonitoringController readings.
     */
    public static final String getMeterCurveCurrentData = SERVER+"MonitoringController_getMeterCurveCurrentData.do";
    public static final String getMeterCurveVoltageData = SERVER+"MonitoringController_getMeterCurveVoltageData.do";
    public static final String getMeterCurvePowerFactorData = SERVER+"MonitoringController_getMeterCurvePowerFactorData.do";
    public static final String getMeterCurveTempData = SERVER+"MonitoringController_getMeterCurveTempData.do";
    public static final String getCompanyPowerCurveData = SERVER+"TotalityelectrictyController_getCompanyPowerCurveData.do"; //有功功率曲线
    public static final String getCompanyPowerDayData = SERVER+"TotalityelectrictyController_getCompanyPowerDayData.do"; //最大有功功率日
    public static final String getCompanyPowerMonthData = SERVER+"TotalityelectrictyController_getCompanyPowerMonthData.do";
    public static final String getCompanyElectricDayData = SERVER+"TotalityelectrictyController_getCompanyElectricDayData.do";
    /**
     * Despite the capitalised month name, the path calls getCompanyTotalElectricData, not a month
     * method.
     */
    public static final String GetCompanyElectricMonthData = SERVER+"TotalityelectrictyController_getCompanyTotalElectricData.do";
    /**
     * First news/ path; the rest of the news group sits at the end of the class.
     */
    public static final String getNotice = SERVER+"news/message.do";
    /**
     * The meter/ group uses plain slash paths, unlike the Controller_method pattern above.
     */
    public static final String monitorElectricContrast = SERVER + "meter/electricContrast.do";
    public static final String monitorElectricDay = SERVER + "meter/electricDay.do";
    public static final String monitorElectricMonth = SERVER + "meter/electricMonth.do";
    public static final String monitorElectricYear = SERVER + "meter/electricYear.do";
    public static final String monitorPowerCurve = SERVER + "meter/powerCurve.do";
    public static final String monitorPowerDay = SERVER + "meter/powerDay.do";
    public static final String monitorPowerMonth = SERVER + "meter/powerMonth.do";
    public static final String monitorPowerDetail = SERVER + "meter/powerDetail.do";
    public static final String getDemand = SERVER + "meter/demand.do";
    public static final String getDemandYear = SERVER + "meter/demandYear.do";
    public static final String harmonicVol = SERVER + "meter/harmonicVol.do";
    public static final String harmonicCur = SERVER + "meter/harmonicCur.do";
    public static final String harmonicDay = SERVER + "meter/harmonicDay.do";
    public static final String harmonicChart = SERVER + "meter/harmonicChart.do";
    public static final String monitorelectricDayDetail = SERVER + "meter/electricDayDetail.do";
    /**
     * An apply/ path; getMessage further down uses the same segment.
     */
    public static final String testLogin = SERVER + "apply/login.do";
    /**
     * demand/declare/ is a separate path from the plain declare/ group further down.
     */
    public static final String demandList = SERVER + "demand/declare/list.do";
    public static final String demandAdd = SERVER + "demand/declare/add.do";
    public static final String demandMeter = SERVER + "demand/declare/meter.do";
    public static final String voltageQuality = SERVER + "meter/voltageQuality.do";
    public static final String currentMonth = SERVER + "meter/currentMonth.do";
    public static final String currentDay = SERVER + "meter/currentDay.do";
    public static final String powerDayDetail = SERVER + "meter/powerDayDetail.do";
    /**
     * One more TotalityelectrictyController call, placed among the slash paths.
     */
    public static final String getMaxLoad = SERVER+"TotalityelectrictyController_getMaxLoad.do";//最近一次最大负荷
    /**
     * The archive/ group; pressUnit and pressUnitLink below use the same segment.
     */
    public static final String exceptionInfo = SERVER + "archive/exceptionInfo.do";
    public static final String pointCount = SERVER + "archive/pointCount.do";
    public static final String archiveit = SERVER + "archive/archiveit.do";
    public static final String editexception = SERVER + "archive/editexception.do";
    public static final String allMeterLink = SERVER + "archive/allMeterLink.do";
    /**
     * The remaining Controller_method endpoints, for user and meter lists.
     */
    public static final String ChangePassword = SERVER+"CompanyArchivesController_changePassword.do" ;//用户修改密码
    public static final String getUser = SERVER+"CompanyArchivesController_getUser.do";  //获取用户信息
    public static final String getTotalMeterArchiveByCompany = SERVER+"TotalityelectrictyController_getTotalMeterArchiveByCompany.do" ;//获取综合电表列表
    public static final String getMeterArchiveByCompany = SERVER+"CompanyArchivesController_getMeterArchiveByCompany.do";   //获取表计列表
    /**
     * company/ paths, continued by costday further down.
     */
    public static final String getMineData = SERVER + "company/maindata.do";
    public static final String costmonth = SERVER+"company/costmonth.do";

    /**
     * file/ has only this one path.
     */
    public static final String needList = SERVER + "file/list.do";

    public static final String getMessage = SERVER + "apply/message.do";

    /**
     * The unit/ group; the press constants below also use unit/ but map to avgr paths.
     */
    public static final String electricMonth = SERVER + "unit/electricMonth.do";
    public static final String powerCurve = SERVER + "unit/powerCurve.do";
    public static final String powerDay = SERVER + "unit/powerDay.do";
    public static final String powerMonth = SERVER + "unit/powerMonth.do";
    public static final String powerfactor = SERVER + "unit/powerfactor.do";

    public static final String totalData = SERVER + "unit/totalData.do";

    /**
     * These names carry a press prefix, while the paths are avgrCurve, avgrDay and avgrMonth.
     */
    public static final String pressAvgrCurve = SERVER + "unit/avgrCurve.do";
    public static final String pressAvgrDay = SERVER + "unit/avgrDay.do";
    public static final String pressAvgrMonth = SERVER + "unit/avgrMonth.do";


    /**
     * archive/ again, split from the archive group above.
     */
    public static final String pressUnit = SERVER + "archive/unit.do";
    public static final String pressUnitLink = SERVER + "archive/unitLink.do";

    public static final String costday = SERVER + "company/costday.do";
    public static final String cosrmonth = SERVER + "company/costmonth.do";
    /**
     * The question/ group has very short names. get, list, message and add are easy to confuse
     * with similar paths in other groups, so match by the full path.
     */
    public static final String get = SERVER + "question/get.do";
    public static final String list = SERVER + "question/list.do";
    public static final String message = SERVER + "question/message.do";
    public static final String add = SERVER + "question/add.do";


    /**
     * The declare/ group, distinct from demand/declare/ above.
     */
    public static final String electOrderlist = SERVER + "declare/list.do";
    public static final String electAdd = SERVER + "declare/add.do";
    public static final String electDetail = SERVER + "declare/detail.do";
    //电量订单
    public static final String orderlist = SERVER + "problem/list.do";
    /**
     * The problem/ group; its detail path ends in details.do, unlike declare/detail.do.
     */
    public static final String orderadd = SERVER + "problem/add.do";
    public static final String orderdetail = SERVER + "problem/details.do";
    /**
     * The news/ group; its last three entries carry their own comments.
     */
    public static final String NewList = SERVER + "news/list.do";
    public static final String NewDetail = SERVER + "news/details.do";
    //添加新闻
    public static final String addMessage = SERVER + "news/add.do";
    //编辑新闻
    public static final String editMessage = SERVER + "news/editmessage.do";
    //最后一条最新新闻
    public static final String lastMessage = SERVER + "news/lastmessage.do";
}
