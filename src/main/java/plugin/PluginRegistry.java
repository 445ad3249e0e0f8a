/*
 * Holds one static instance per plugin interface and hands it out to callers. registerPlugins
 * fills the slots by loading implementation classes by name; when a class cannot be created, the
 * factory returns null and that slot stays empty. Each getter fills an empty slot with a proxy
 * stub whose methods return annotated or default values, so none of the getters returns null.
 * Setters can replace a slot at any time, and a null argument sends the next getter back to the
 * stub.
 */
package plugin;

import com.liulishuo.center.plugin.iml.IAdminPlugin;
import com.liulishuo.center.plugin.iml.IAlixPlugin;
import com.liulishuo.center.plugin.iml.IAppPlugin;
import com.liulishuo.center.plugin.iml.IDebugPlugin;
import com.liulishuo.center.plugin.iml.IDiscoverPlugin;
import com.liulishuo.center.plugin.iml.IFlutterCenterPlugin;
import com.liulishuo.center.plugin.iml.IHomePlugin;
import com.liulishuo.center.plugin.iml.ILTPlugin;
import com.liulishuo.center.plugin.iml.ILearnPlugin;
import com.liulishuo.center.plugin.iml.IMinePlugin;
import com.liulishuo.center.plugin.iml.INotificationPlugin;
import com.liulishuo.center.plugin.iml.IPCPlugin;
import com.liulishuo.center.plugin.iml.IPTPlugin;
import com.liulishuo.center.plugin.iml.IPremiumPlugin;
import com.liulishuo.center.plugin.iml.IReportPlugin;
import com.liulishuo.center.plugin.iml.IStudyPlanPlugin;
import com.liulishuo.center.plugin.iml.IVideoCoursePlugin;
import com.liulishuo.center.plugin.iml.IWebPlugin;
import com.liulishuo.center.plugin.iml.IWordPlugin;
import com.liulishuo.center.plugin.iml.IZendeskPlugin;

/**
 * All members are static, so the slots are shared by every caller in the process.
 */
public final class PluginRegistry {
    /**
     * Setters store the argument as given, including null, and do not check for an earlier value,
     * so a later call replaces the earlier one.
     */
    public static void setLt(ILTPlugin lt) {
        PluginRegistry.lt = lt;
    }

    public static void setLearn(ILearnPlugin learn) {
        PluginRegistry.learn = learn;
    }

    public static void setMine(IMinePlugin mine) {
        PluginRegistry.mine = mine;
    }

    public static void setNotification(INotificationPlugin notification) {
        PluginRegistry.notification = notification;
    }

    public static void setPc(IPCPlugin pc) {
        PluginRegistry.pc = pc;
    }

    public static void setPt(IPTPlugin pt) {
        PluginRegistry.pt = pt;
    }

    public static void setPremium(IPremiumPlugin premium) {
        PluginRegistry.premium = premium;
    }

    public static void setReport(IReportPlugin report) {
        PluginRegistry.report = report;
    }

    public static void setStudyPlan(IStudyPlanPlugin studyPlan) {
        PluginRegistry.studyPlan = studyPlan;
    }

    public static void setVideoCourse(IVideoCoursePlugin videoCourse) {
        PluginRegistry.videoCourse = videoCourse;
    }

    public static void setWeb(IWebPlugin web) {
        PluginRegistry.web = web;
    }

    public static void setWord(IWordPlugin word) {
        PluginRegistry.word = word;
    }

    public static void setZendesk(IZendeskPlugin zendesk) {
        PluginRegistry.zendesk = zendesk;
    }

    /**
     * Each slot starts null and is filled either by its setter or, on first access, by its getter
     * with a stub.
     */
    private static ILTPlugin lt;

    private static IDiscoverPlugin discover;

    private static IPCPlugin pc;

    private static IReportPlugin report;

    private static ILearnPlugin learn;

    private static IWordPlugin word;

    private static IVideoCoursePlugin videoCourse;

    private static IMinePlugin mine;

    private static IZendeskPlugin zendesk;

    private static IPTPlugin pt;

    private static IAppPlugin app;

    private static IAdminPlugin admin;

    private static IWebPlugin web;

    private static IStudyPlanPlugin studyPlan;

    private static IPremiumPlugin premium;

    private static IAlixPlugin alix;

    private static IFlutterCenterPlugin flutterCenter;

    private static INotificationPlugin notification;

    private static IHomePlugin home;

    /**
     * Unlike the other slots, this one has no setter, so only its getter ever assigns it.
     */
    private static IDebugPlugin debug;

    /**
     * When the slot is empty, a stub is created and stored, so repeated calls return that same
     * stub until a setter replaces it.
     */
    public static IAdminPlugin getAdmin() {
        if (admin == null) {
            admin = StubHandler.newStub(IAdminPlugin.class);
        }
        return admin;
    }

    /**
     * The stub's methods return annotated values or type defaults, so callers can invoke it
     * without checking what was registered.
     */
    public static IAlixPlugin getAlix() {
        if (alix == null) {
            alix = StubHandler.newStub(IAlixPlugin.class);
        }
        return alix;
    }

    public static IAppPlugin getApp() {
        if (app == null) {
            app = StubHandler.newStub(IAppPlugin.class);
        }
        return app;
    }

    /**
     * No debug plugin is registered by class name, so this slot always holds the do-nothing stub.
     */
    public static IDebugPlugin debugPlugin() {
        if (debug == null) {
            debug = StubHandler.newStub(IDebugPlugin.class);
        }
        return debug;
    }

    public static IDiscoverPlugin getDiscover() {
        if (discover == null) {
            discover = StubHandler.newStub(IDiscoverPlugin.class);
        }
        return discover;
    }

    public static IFlutterCenterPlugin getFlutterCenter() {
        if (flutterCenter == null) {
            flutterCenter = StubHandler.newStub(IFlutterCenterPlugin.class);
        }
        return flutterCenter;
    }

    public static IHomePlugin getHome() {
        if (home == null) {
            home = StubHandler.newStub(IHomePlugin.class);
        }
        return home;
    }

    /**
     * A getter called before registerPlugins stores a stub; registerPlugins then overwrites the
     * slot, but references already handed out still point at the stub.
     */
    public static ILTPlugin getLt() {
        if (lt == null) {
            lt = StubHandler.newStub(ILTPlugin.class);
        }
        return lt;
    }

    public static ILearnPlugin getLearn() {
        if (learn == null) {
            learn = StubHandler.newStub(ILearnPlugin.class);
        }
        return learn;
    }

    public static IMinePlugin getMine() {
        if (mine == null) {
            mine = StubHandler.newStub(IMinePlugin.class);
        }
        return mine;
    }

    public static INotificationPlugin getNotification() {
        if (notification == null) {
            notification = StubHandler.newStub(INotificationPlugin.class);
        }
        return notification;
    }

    public static IPCPlugin getPc() {
        if (pc == null) {
            pc = StubHandler.newStub(IPCPlugin.class);
        }
        return pc;
    }

    public static IPTPlugin getPt() {
        if (pt == null) {
            pt = StubHandler.newStub(IPTPlugin.class);
        }
        return pt;
    }

    public static IPremiumPlugin getPremium() {
        if (premium == null) {
            premium = StubHandler.newStub(IPremiumPlugin.class);
        }
        return premium;
    }

    public static IReportPlugin getReport() {
        if (report == null) {
            report = StubHandler.newStub(IReportPlugin.class);
        }
        return report;
    }

    public static IStudyPlanPlugin getStudyPlan() {
        if (studyPlan == null) {
            studyPlan = StubHandler.newStub(IStudyPlanPlugin.class);
        }
        return studyPlan;
    }

    public static IVideoCoursePlugin getVideoCourse() {
        if (videoCourse == null) {
            videoCourse = StubHandler.newStub(IVideoCoursePlugin.class);
        }
        return videoCourse;
    }

    public static IWebPlugin getWeb() {
        if (web == null) {
            web = StubHandler.newStub(IWebPlugin.class);
        }
        return web;
    }

    public static IWordPlugin getWord() {
        if (word == null) {
            word = StubHandler.newStub(IWordPlugin.class);
        }
        return word;
    }

    public static IZendeskPlugin getZendesk() {
        if (zendesk == null) {
            zendesk = StubHandler.newStub(IZendeskPlugin.class);
        }
        return zendesk;
    }

    /**
     * Each create call catches its own failures, so one class that cannot be loaded does not stop
     * the remaining slots from being filled.
     */
    public static void registerPlugins() {
        // If this name cannot be loaded, the factory returns null and the setter stores it,
        // leaving the slot for getLt to fill with a stub.
        setLt(PluginFactory.<ILTPlugin>create("com.liulishuo.lingochamp.lt.LTPlugin"));
        setDiscover(PluginFactory.<IDiscoverPlugin>create("com.liulishuo.lingochamp.discover.DiscoverPlugin"));
        setPc(PluginFactory.<IPCPlugin>create("com.liulishuo.lingochamp.pc.PCPlugin"));
        setReport(PluginFactory.<IReportPlugin>create("com.liulishuo.lingochamp.report.ReportPlugin"));
        setLearn(PluginFactory.<ILearnPlugin>create("com.liulishuo.lingochamp.learn.LearnPlugin"));
        setWord(PluginFactory.<IWordPlugin>create("com.liulishuo.lingochamp.word.WordPlugin"));
        setVideoCourse(PluginFactory.<IVideoCoursePlugin>create("com.liulishuo.lingochamp.videocourse.VideoCoursePlugin"));
        setMine(PluginFactory.<IMinePlugin>create("com.liulishuo.lingochamp.mine.MinePlugin"));
        setZendesk(PluginFactory.<IZendeskPlugin>create("com.liulishuo.lingochamp.zendesk.ZendeskPlugin"));
        setPt(PluginFactory.<IPTPlugin>create("com.liulishuo.lingochamp.pt.PTPlugin"));
        setApp(PluginFactory.<IAppPlugin>create("com.liulishuo.lingochamp.AppPlugin"));
        setAdmin(PluginFactory.<IAdminPlugin>create("com.liulishuo.lingochamp.admin.AdminPlugin"));
        setWeb(PluginFactory.<IWebPlugin>create("com.liulishuo.lingochamp.web.WebPlugin"));
        setStudyPlan(PluginFactory.<IStudyPlanPlugin>create("com.liulishuo.lingochamp.sp.StudyPlanPlugin"));
        setPremium(PluginFactory.<IPremiumPlugin>create("com.liulishuo.premium.PremiumPlugin"));
        setAlix(PluginFactory.<IAlixPlugin>create("com.liulishuo.lingochamp.alix.AlixPlugin"));
        setFlutterCenter(PluginFactory.<IFlutterCenterPlugin>create("com.liulishuo.flutter_center.FlutterCenterPlugin"));
        setNotification(PluginFactory.<INotificationPlugin>create("com.liulishuo.lingochamp.notification.NotificationPlugin"));
        setHome(PluginFactory.<IHomePlugin>create("com.liulishuo.lingochamp.home.HomePlugin"));
    }

    /**
     * Declared after registerPlugins but used by it; static methods can be called regardless of
     * the order in which they are declared.
     */
    public static void setAdmin(IAdminPlugin admin) {
        PluginRegistry.admin = admin;
    }

    public static void setAlix(IAlixPlugin alix) {
        PluginRegistry.alix = alix;
    }

    public static void setApp(IAppPlugin app) {
        PluginRegistry.app = app;
    }

    public static void setDiscover(IDiscoverPlugin discover) {
        PluginRegistry.discover = discover;
    }

    public static void setFlutterCenter(IFlutterCenterPlugin flutterCenter) {
        PluginRegistry.flutterCenter = flutterCenter;
    }

    public static void setHome(IHomePlugin home) {
        PluginRegistry.home = home;
    }
}
