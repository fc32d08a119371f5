/*
 * Builds one ComposableLambda wrapper for each icon-drawing block when the class is first loaded.
 * Each wrapper is kept in a public static final field, so every use shares the same object rather
 * than making a new one per composition. Each wrapper pairs an int key with a singleton block, and
 * for the blocks shown here that key equals the one the block passes to
 * ComposerKt.traceEventStart. No two fields in this class share a key. The class is abstract and
 * declares nothing but these fields.
 */
package app.ui.shell;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Cached composable lambda instances used by the app shell.
public abstract class AppShellLambdas {
    /**
     * Fields are initialized in source order during class initialization. Each one reads its
     * block's INSTANCE, which forces that block class to initialize first. The false argument is
     * the tracked flag and is the same for every field.
     */
    public static final ComposableLambda appShellLambda1 = ComposableLambdaKt.composableLambdaInstance(134785690, false, HomeIconLambda.INSTANCE);
    /**
     * Key -905506149 matches the trace key inside AppShellLocalShippingIcon2, so traces and this
     * wrapper carry the same number. Keep the two equal if either one changes.
     */
    public static final ComposableLambda appShellLocalShippingLambda = ComposableLambdaKt.composableLambdaInstance(-905506149, false, AppShellLocalShippingIcon2.INSTANCE);
    public static final ComposableLambda appShellLambda3 = ComposableLambdaKt.composableLambdaInstance(-1945797988, false, ReceiptIconLambda3.INSTANCE);
    public static final ComposableLambda appShellLambda4 = ComposableLambdaKt.composableLambdaInstance(1308877469, false, ReceiptLongIconLambda4.INSTANCE);
    public static final ComposableLambda appShellLambda5 = ComposableLambdaKt.composableLambdaInstance(268585630, false, PersonIconLambda5.INSTANCE);
    public static final ComposableLambda appShellLambda6 = ComposableLambdaKt.composableLambdaInstance(-771706209, false, ProfileIconLambda.INSTANCE);
    /**
     * appShellPersonLambda7, appShellLambda8, appShellPersonLambda9 and appShellPersonLambda21
     * wrap four distinct classes. Each draws the same filled Person icon with the same arguments;
     * only their keys and trace labels differ.
     */
    public static final ComposableLambda appShellPersonLambda7 = ComposableLambdaKt.composableLambdaInstance(-1811998048, false, AppShellPersonIcon7.INSTANCE);
    public static final ComposableLambda appShellLambda8 = ComposableLambdaKt.composableLambdaInstance(1442677409, false, AppShellPersonIcon8.INSTANCE);
    public static final ComposableLambda appShellPersonLambda9 = ComposableLambdaKt.composableLambdaInstance(402385570, false, AppShellPersonIcon9.INSTANCE);
    public static final ComposableLambda appShellLambda10 = ComposableLambdaKt.composableLambdaInstance(-637906269, false, ReceiptIconLambda.INSTANCE);
    public static final ComposableLambda appShellLambda11 = ComposableLambdaKt.composableLambdaInstance(1763730987, false, WarningIconLambda.INSTANCE);
    public static final ComposableLambda appShellLambda12 = ComposableLambdaKt.composableLambdaInstance(723439148, false, AlertIconLambda.INSTANCE);
    /**
     * Wraps AppShellReportProblemIcon13 under -316852691, which is also its trace key.
     */
    public static final ComposableLambda appShellLambda13 = ComposableLambdaKt.composableLambdaInstance(-316852691, false, AppShellReportProblemIcon13.INSTANCE);
    /**
     * Field names follow no single pattern. This one wraps AppShellMapIcon14 although its name
     * carries no icon word, so find a wrapper by its block class rather than by its name.
     */
    public static final ComposableLambda appShellLambda14 = ComposableLambdaKt.composableLambdaInstance(-1729772429, false, AppShellMapIcon14.INSTANCE);
    /**
     * Wraps AppShellNotificationsIcon15, whose trace key is the same 1897530927.
     */
    public static final ComposableLambda appShellNotificationsLambda = ComposableLambdaKt.composableLambdaInstance(1897530927, false, AppShellNotificationsIcon15.INSTANCE);
    /**
     * Wraps AppShellChatIcon16 under key 857239088, the number that block also traces with.
     */
    public static final ComposableLambda appShellChatLambda = ComposableLambdaKt.composableLambdaInstance(857239088, false, AppShellChatIcon16.INSTANCE);
    /**
     * appShellReceiptLambda17 through appShellReceiptLambda20 wrap four separate classes that all
     * draw the filled ReceiptLong icon, not plain Receipt. Each has its own key: -183052751,
     * -1223344590, 2031330867 and 991039028.
     */
    public static final ComposableLambda appShellReceiptLambda17 = ComposableLambdaKt.composableLambdaInstance(-183052751, false, AppShellReceiptIcon17.INSTANCE);
    public static final ComposableLambda appShellReceiptLambda18 = ComposableLambdaKt.composableLambdaInstance(-1223344590, false, AppShellReceiptIcon18.INSTANCE);
    public static final ComposableLambda appShellReceiptLambda19 = ComposableLambdaKt.composableLambdaInstance(2031330867, false, AppShellReceiptIcon19.INSTANCE);
    public static final ComposableLambda appShellReceiptLambda20 = ComposableLambdaKt.composableLambdaInstance(991039028, false, AppShellReceiptIcon20.INSTANCE);
    /**
     * Wraps AppShellPersonIcon21, which traces with -420544950.
     */
    public static final ComposableLambda appShellPersonLambda21 = ComposableLambdaKt.composableLambdaInstance(-420544950, false, AppShellPersonIcon21.INSTANCE);
    /**
     * Reading any of these fields always yields the same wrapper object, so comparing wrappers by
     * reference holds across compositions. The block class named on the right decides what is
     * drawn, whatever the field name says.
     */
    public static final ComposableLambda appShellLambda22 = ComposableLambdaKt.composableLambdaInstance(-1460836789, false, SettingsIconLambda22.INSTANCE);
    public static final ComposableLambda appShellLambda23 = ComposableLambdaKt.composableLambdaInstance(-1612457711, false, ShippingIconLambda23.INSTANCE);
    public static final ComposableLambda appShellLambda24 = ComposableLambdaKt.composableLambdaInstance(-605535022, false, ReceiptIconLambda24.INSTANCE);
    public static final ComposableLambda appShellLambda25 = ComposableLambdaKt.composableLambdaInstance(401387667, false, ReceiptIconLambda25.INSTANCE);
    public static final ComposableLambda appShellLambda26 = ComposableLambdaKt.composableLambdaInstance(1408310356, false, PersonIconLambda26.INSTANCE);
    public static final ComposableLambda appShellLambda27 = ComposableLambdaKt.composableLambdaInstance(-1879734251, false, ReceiptIconLambda27.INSTANCE);
    public static final ComposableLambda appShellLambda28 = ComposableLambdaKt.composableLambdaInstance(-872811562, false, ReceiptIconLambda28.INSTANCE);
    public static final ComposableLambda appShellLambda29 = ComposableLambdaKt.composableLambdaInstance(134111127, false, ReportIconLambda29.INSTANCE);
    public static final ComposableLambda appShellLambda30 = ComposableLambdaKt.composableLambdaInstance(1141033816, false, ReportIconLambda30.INSTANCE);
    public static final ComposableLambda appShellLambda31 = ComposableLambdaKt.composableLambdaInstance(-813573772, false, MapIconLambda31.INSTANCE);
    public static final ComposableLambda appShellLambda32 = ComposableLambdaKt.composableLambdaInstance(-1140088102, false, NotificationsIconLambda32.INSTANCE);
    public static final ComposableLambda appShellLambda33 = ComposableLambdaKt.composableLambdaInstance(435876962, false, ChatIconLambda33.INSTANCE);
    public static final ComposableLambda appShellLambda34 = ComposableLambdaKt.composableLambdaInstance(1442799651, false, PersonIconLambda34.INSTANCE);
    public static final ComposableLambda appShellLambda35 = ComposableLambdaKt.composableLambdaInstance(-1845244956, false, SettingsIconLambda35.INSTANCE);
    public static final ComposableLambda appShellLambda36 = ComposableLambdaKt.composableLambdaInstance(-1044160584, false, ShippingIconLambda36.INSTANCE);
    public static final ComposableLambda appShellLambda37 = ComposableLambdaKt.composableLambdaInstance(-450671913, false, ReceiptIconLambda37.INSTANCE);
    public static final ComposableLambda appShellLambda38 = ComposableLambdaKt.composableLambdaInstance(-2134893253, false, MapIconLambda38.INSTANCE);
    public static final ComposableLambda appShellLambda39 = ComposableLambdaKt.composableLambdaInstance(-1541404582, false, ReportProblemIconLambda39.INSTANCE);
    public static final ComposableLambda appShellLambda40 = ComposableLambdaKt.composableLambdaInstance(1329794100, false, ReceiptLongIconLambda40.INSTANCE);
    public static final ComposableLambda appShellLambda41 = ComposableLambdaKt.composableLambdaInstance(1923282771, false, ReportProblemIconLambda41.INSTANCE);
    public static final ComposableLambda appShellLambda42 = ComposableLambdaKt.composableLambdaInstance(239061431, false, MapIconLambda42.INSTANCE);
    public static final ComposableLambda appShellLambda43 = ComposableLambdaKt.composableLambdaInstance(-1184707183, false, ReportProblemIconLambda43.INSTANCE);
    public static final ComposableLambda appShellLambda44 = ComposableLambdaKt.composableLambdaInstance(-591218512, false, NotificationsIconLambda44.INSTANCE);
    public static final ComposableLambda appShellLambda45 = ComposableLambdaKt.composableLambdaInstance(2270159, false, ChatIconLambda45.INSTANCE);
    public static final ComposableLambda appShellLambda46 = ComposableLambdaKt.composableLambdaInstance(-1000597177, false, PersonIconLambda46.INSTANCE);
    public static final ComposableLambda appShellLambda47 = ComposableLambdaKt.composableLambdaInstance(-407108506, false, SettingsIconLambda47.INSTANCE);
    public static final ComposableLambda appShellLambda48 = ComposableLambdaKt.composableLambdaInstance(-13600783, false, LocalShippingIconLambda48.INSTANCE);
    public static final ComposableLambda appShellLambda49 = ComposableLambdaKt.composableLambdaInstance(1241181234, false, ReceiptLongIconLambda49.INSTANCE);
    public static final ComposableLambda appShellLambda50 = ComposableLambdaKt.composableLambdaInstance(-1799004045, false, ReceiptLongIconLambda50.INSTANCE);
    public static final ComposableLambda appShellLambda51 = ComposableLambdaKt.composableLambdaInstance(-544222028, false, ReportProblemIconLambda51.INSTANCE);
    public static final ComposableLambda appShellLambda52 = ComposableLambdaKt.composableLambdaInstance(-1356705584, false, MapIconLambda.INSTANCE);
    public static final ComposableLambda appShellLambda53 = ComposableLambdaKt.composableLambdaInstance(1965342006, false, ChatIconLambda.INSTANCE);
    public static final ComposableLambda appShellLambda54 = ComposableLambdaKt.composableLambdaInstance(-1074843273, false, PersonIconLambda.INSTANCE);
    public static final ComposableLambda appShellLambda55 = ComposableLambdaKt.composableLambdaInstance(179938744, false, SettingsIconLambda.INSTANCE);
    public static final ComposableLambda appShellLambda56 = ComposableLambdaKt.composableLambdaInstance(1475355146, false, MenuIconLambda.INSTANCE);
    /**
     * All fields share one static initializer. If any block class fails to initialize, this whole
     * class fails along with it.
     */
    public static final ComposableLambda appShellLambda57 = ComposableLambdaKt.composableLambdaInstance(1024390939, false, ArrowBackIconLambda.INSTANCE);
}
