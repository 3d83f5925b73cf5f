/*
 * Drives the app's activities under Robolectric the way a user would: it launches the launcher
 * activity, fills EditTexts and clicks views, then checks the started Intent, the latest toast and
 * the SQLite tables that MyHelper opens. The private helpers share one application Context and
 * build activities through setup(), and click() drains the main looper after each tap so toasts
 * and intents are already posted when a test asserts. The tests cover sign-in, the three ways to
 * register, the main tabs, search and MyImageView. Phone codes are read back from the SMSSDK log,
 * e-mail codes from a local GreenMail SMTP server, and pictures are served by a local HttpServer.
 */
package com.dordemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Every helper goes through this one application context, so database files, spUtils
     * preferences and package manager lookups are the same ones the activities use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // 应用的启动方式：清单里的启动器 Intent
    private Activity launch() {
        return open(app.getPackageManager().getLaunchIntentForPackage("com.dordemex"));
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            // The class is loaded by name from the intent's component, so an intent captured by
            // next() can be turned into a running activity; an unknown class fails the test as an
            // AssertionError.
            Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, resume and visible, so views
            // exist and listeners are attached before the test touches them.
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent off the queue and checks only its target class; callers
        // use the returned intent for extras or pass it to open().
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void click(Activity a, int id) {
        // Work the click posted to the main looper (toasts, runOnUiThread callbacks) runs here,
        // before the caller asserts on it.
        a.findViewById(id).performClick();
        idle();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertToast(String text) {
        // Only the most recent toast is compared, so each message is checked right after the
        // action that caused it; null means no toast has appeared yet.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private int rows(String table, String account) {
        // Counts the rows whose account column equals the given value, through a fresh MyHelper on
        // the same database file the activities wrote to.
        Cursor c = new MyHelper(app).getReadableDatabase().query(table, null, "account=?", new String[]{account}, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private void addUser(String account, String password, int image) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        // The password is stored hashed, as registration stores it, so signing in with the plain
        // text goes through the hash check.
        values.put("password", MyHelper.hash(password));
        values.put("image", image);
        new MyHelper(app).getWritableDatabase().insert("user", null, values);
    }

    private Activity signIn(String account, String password) {
        // Each call launches a new LoginActivity; the caller reads the toast or the next() intent
        // that the click produced.
        Activity login = launch();
        type(login, R.id.et_name, account);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_enter);
        return login;
    }

    // SMSSDK 替身写进日志的最近一个验证码
    private String smsCode() {
        // Only the last SMSSDK log entry is read; for a message such as "+<country> 13800000000
        // 的验证码：4821" the pattern captures the trailing 4821.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        Matcher m = Pattern.compile("13800000000 .*?(\\d{4})$").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(m.find());
        return m.group(1);
    }

    private MainActivity main(int tab) {
        // After selecting the tab, the paused clock is advanced by two seconds so work posted with
        // a delay up to that long has run before the tab's views are queried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return main;
    }

    private int resId(ImageView view) {
        // Avatar checks compare the R.mipmap id the drawable was created from, not bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startOpensSignInOrSavedLogin() {
        // With no saved login the launcher activity is LoginActivity and it starts nothing.
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        assertNull(shadowOf(login).getNextStartedActivity());

        // A saved account and password in spUtils make the next launch skip the form: it starts
        // MainActivity and finishes itself.
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit()
                .putString("account", "alice").putString("password", "pw").commit();
        login = launch();
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInBranches() {
        // No toast has appeared yet in this test, so later checks cannot pass on a leftover
        // message.
        assertToast(null);
        // An empty account gives the missing-input toast, while an unknown account gives the same
        // toast as a wrong password.
        signIn("", "123456");
        assertToast("请输入账号或者密码");
        signIn("alice", "pw");
        assertToast("密码错误或账号不存在");

        // The account 10001 signs in without any addUser call.
        next(signIn("10001", "123456"), MainActivity.class);
        assertToast("登陆成功");

        // Signing in as admin_user saves the account in spUtils; clearing the preferences
        // afterwards stops the next launch from logging in automatically.
        next(signIn("admin_user", "ADMIN_PASSWORD"), MainActivity.class);
        assertEquals("admin_user", app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).getString("account", ""));
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().clear().commit();

        // With alice stored with avatar 4, the wrong password still fails, the right one reaches
        // MainActivity, and 4 ends up in LoginActivity.tximage.
        addUser("alice", "pw", 4);
        signIn("alice", "wrong");
        assertToast("密码错误或账号不存在");
        next(signIn("alice", "pw"), MainActivity.class);
        assertEquals(4, LoginActivity.tximage);
    }

    @Test
    public void signInAfterUpgradeFromPlainPasswords() {
        // Writes a version 1 user.db by hand whose password column holds the unhashed pw; signing
        // in as erin must still reach MainActivity once MyHelper opens this database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("user.db"), null);
        old.execSQL("CREATE TABLE user(userid INTEGER PRIMARY KEY AUTOINCREMENT,account VARCHAR(20),password VARCHAR(20),image int)");
        old.execSQL("INSERT INTO user(account,password,image) VALUES('erin','pw',0)");
        old.setVersion(1);
        old.close();
        next(signIn("erin", "pw"), MainActivity.class);
    }

    @Test
    public void registerWithSwipedAvatar() {
        Activity login = launch();
        click(login, R.id.tv_register);
        Activity reg = open(next(login, RegisterActivity.class));
        // Submitting with empty fields is refused with the incomplete-information toast.
        click(reg, R.id.reday);
        assertToast("请输入完整注册信息");

        ImageSwitcher switcher = reg.findViewById(R.id.image);
        // Pressing at x=300 and releasing at x=100 is a 200-pixel swipe to the left, which moves
        // the switcher to tx2; the stored image column then reads 1.
        switcher.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals(R.mipmap.tx2, resId((ImageView) switcher.getCurrentView()));

        type(reg, R.id.userName, "bob");
        type(reg, R.id.userpassword, "pw");
        click(reg, R.id.reday);
        assertToast("注册完成");
        next(reg, LoginActivity.class);
        Cursor c = new MyHelper(app).getReadableDatabase().rawQuery("select password, image from user where account='bob'", null);
        assertTrue(c.moveToFirst());
        // The stored password must not contain the plain text, yet MyHelper.check must accept pw
        // against it.
        assertTrue(!c.getString(0).contains("pw") && MyHelper.check("pw", c.getString(0)));
        assertEquals(1, c.getInt(1));
        // Registering bob again is refused, and the one successful registration left one user row,
        // three friend rows and one chat row for him.
        click(reg, R.id.reday);
        assertToast("该账号已存在");
        assertEquals(1, rows("user", "bob"));
        assertEquals(3, rows("friend", "bob"));
        assertEquals(1, rows("chat", "bob"));
    }

    @Test
    public void registerByPhone() {
        // An earlier PhoneRegActivity sends a code and is destroyed first, so the flow below runs
        // after another instance has gone; every handler still registered with SMSSDK receives the
        // later events.
        ActivityController<PhoneRegActivity> left = Robolectric.buildActivity(PhoneRegActivity.class).setup();
        type(left.get(), R.id.userName, "13800000000");
        click(left.get(), R.id.send);
        left.destroy();
        Activity login = launch();
        click(login, R.id.iv_wechat);
        Activity reg = open(next(login, PhoneRegActivity.class));
        type(reg, R.id.userName, "13800000000");
        // After two sends the latest toast is still the sent message, and smsCode() reads the most
        // recent logged code.
        click(reg, R.id.send);
        click(reg, R.id.send);
        assertToast("已发送验证码，请注意查收");
        String code = smsCode();

        // A right code without a password is refused before anything is written.
        type(reg, R.id.yzm, code);
        click(reg, R.id.reday);
        assertToast("请检验您输入的信息");
        type(reg, R.id.userpassword, "pw");
        // Picks a four-digit code that cannot equal the real one: 1001 when the code is 1000,
        // otherwise 1000.
        type(reg, R.id.yzm, code.equals("1000") ? "1001" : "1000");
        click(reg, R.id.reday);
        // A wrong code fails verification and no user row is written.
        assertToast("操作失败，重新获取验证码");
        assertEquals(0, rows("user", "13800000000"));

        // The original code still works because the SMSSDK stub removes a code only once it has
        // been accepted.
        type(reg, R.id.yzm, code);
        click(reg, R.id.reday);
        assertToast("您已验证成功,注册成功，请登录~~");
        assertEquals(1, rows("user", "13800000000"));
        next(reg, LoginActivity.class);
        // A new code for the same number passes verification but hits the existing-account check,
        // so the row count stays at one.
        click(reg, R.id.send);
        type(reg, R.id.yzm, smsCode());
        click(reg, R.id.reday);
        assertToast("该账号已存在");
        assertEquals(1, rows("user", "13800000000"));

        // An empty phone number is rejected when sending.
        type(reg, R.id.userName, "");
        click(reg, R.id.send);
        assertToast("输入的手机号不能为空");
    }

    @Test
    public void registerByEmail() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
        smtp.setUser("sender@mail.example", "YOUR_SMTP_AUTH_CODE");
        smtp.start();
        System.setProperty("mail.smtp.port", "3025");
        try {
            Activity login = launch();
            click(login, R.id.iv_qq);
            Activity reg = open(next(login, EmailRegActivity.class));
            click(reg, R.id.send);
            assertToast("请输入内容");

            type(reg, R.id.userName, "carol@mail.example");
            click(reg, R.id.send);
            // The mail arrives asynchronously: the test waits up to 10 seconds for delivery, then
            // polls up to 100 times 50 ms apart, about five seconds, draining the looper until the
            // success toast appears.
            assertTrue(smtp.waitForIncomingEmail(10000, 1));
            for (int i = 0; i < 100 && !"发送成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                idle();
            }
            assertToast("发送成功");
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("carol@mail.example", mail.getAllRecipients()[0].toString());
            // The verification code is the first run of six digits in the mail body.
            Matcher m = Pattern.compile("\\d{6}").matcher(mail.getContent().toString());
            assertTrue(m.find());

            type(reg, R.id.yzm, m.group());
            click(reg, R.id.reday);
            assertToast("请输入内容");
            type(reg, R.id.userpassword, "pw");
            // A code prefixed with x is wrong, and the right code with another address is refused
            // too, so a code only counts for the address it was sent to.
            type(reg, R.id.yzm, "x" + m.group());
            click(reg, R.id.reday);
            assertToast("验证码错误");
            type(reg, R.id.userName, "other@mail.example");
            type(reg, R.id.yzm, m.group());
            click(reg, R.id.reday);
            assertToast("验证码错误");
            assertEquals(0, rows("user", "other@mail.example") + rows("user", "carol@mail.example"));

            // With the first address and right code the user is inserted once; a second submit is
            // refused as an existing account.
            type(reg, R.id.userName, "carol@mail.example");
            click(reg, R.id.reday);
            assertEquals(1, rows("user", "carol@mail.example"));
            next(reg, LoginActivity.class);
            click(reg, R.id.reday);
            assertToast("该账号已存在");
            assertEquals(1, rows("user", "carol@mail.example"));
        } finally {
            smtp.stop();
        }
    }

    @Test
    public void mainTabsSetTitles() {
        // The title starts as 首页 on the first tab and then follows the selected tab's text; the
        // three tabs are checked from last to first.
        MainActivity main = main(0);
        TabLayout tabs = main.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", main.getTitle());
        String[] texts = {"主页", "搜索", "我的"};
        for (int i = 2; i >= 0; i--) {
            assertEquals(texts[i], tabs.getTabAt(i).getText());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        tabs.getTabAt(1).select();
        assertEquals("搜索", main.getTitle());
        tabs.getTabAt(2).select();
        assertEquals("我的", main.getTitle());
    }

    @Test
    public void homeGridOpensBrandAndGuide() {
        MainActivity main = main(0);
        AdapterView<?> grid = main.findViewById(R.id.gv);
        // Position 1 of the eight-item home grid is GREE格力, and clicking it opens GameActivity
        // with the extra id "2".
        assertEquals(8, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("GREE格力", ((TextView) item.findViewById(R.id.game_name)).getText().toString());
        item.performClick();
        Intent brand = next(main, GameActivity.class);
        assertEquals("2", brand.getStringExtra("id"));

        Activity game = open(brand);
        assertEquals("GREE格力", game.getTitle());
        AdapterView<?> list = game.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        // Clicking position 2 opens the guide for the third strategy, whose title, context and str
        // fill the guide screen.
        list.performItemClick(null, 2, 2);
        Activity guide = open(next(game, VideoPlayActivity.class));
        Strategy strategy = (Strategy) list.getAdapter().getItem(2);
        assertTrue(strategy.getTitle().contains("GREE格力"));
        assertEquals(strategy.getTitle(), guide.getTitle());
        assertEquals(strategy.getContext(), ((TextView) guide.findViewById(R.id.content_str)).getText().toString());
        assertEquals(strategy.getStr(), ((TextView) guide.findViewById(R.id.nr_str)).getText().toString());
    }

    @Test
    public void myImageViewLoadsPictureOrStaysBlank() throws Exception {
        // The server answers /logo.png with the bytes of the app's l1.png; /missing.png has no
        // handler, so the server answers it with 404.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/l1.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Activity a = Robolectric.buildActivity(Activity.class).setup().get();
            MyImageView good = new MyImageView(a, null);
            MyImageView bad = new MyImageView(a, null);
            ViewGroup content = a.findViewById(android.R.id.content);
            content.addView(good);
            content.addView(bad);
            good.setImageURL(base + "/logo.png");
            bad.setImageURL(base + "/missing.png");
            // Waits up to five seconds for the good picture, then another half second before
            // checking the bad view stayed without a drawable.
            for (int i = 0; i < 100 && good.getDrawable() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            assertNotNull(good.getDrawable());
            Thread.sleep(500);
            idle();
            assertNull(bad.getDrawable());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void searchTabOpensSearchAndKeepsHistory() {
        MainActivity main = main(1);
        // The search field is child 0 of SearchLayout, and the IME search action on it starts
        // Search with the typed text.
        EditText field = (EditText) ((ViewGroup) main.findViewById(R.id.search_layout)).getChildAt(0);
        field.setText("格力");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("格力", next(main, Search.class).getStringExtra("game"));

        ViewGroup list = main.findViewById(R.id.search_list);
        // SearchList's children are hot title, hot section, history title and history section, so
        // child 3 holds the history rows, newest first.
        TextView history = (TextView) ((ViewGroup) list.getChildAt(3)).getChildAt(0);
        assertEquals("格力", history.getText().toString());
        history.performClick();
        assertEquals("格力", next(main, Search.class).getStringExtra("game"));

        // Child 1 is the hot section; its second entry carries a left icon and searches for
        // GREE格力.
        TextView hot = (TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(1);
        assertNotNull(hot.getCompoundDrawables()[0]);
        hot.performClick();
        assertEquals("GREE格力", next(main, Search.class).getStringExtra("game"));
    }

    @Test
    public void searchResultsMatchName() {
        // 格力 matches a single brand, whose click opens GameActivity with id "2", while 索尼 matches
        // none.
        Activity search = open(new Intent(app, Search.class).putExtra("game", "格力"));
        AdapterView<?> grid = search.findViewById(R.id.sgv);
        assertEquals(1, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("GREE格力", ((TextView) item.findViewById(R.id.game_name)).getText().toString());
        grid.performItemClick(item, 0, 0);
        assertEquals("2", next(search, GameActivity.class).getStringExtra("id"));

        search = open(new Intent(app, Search.class).putExtra("game", "索尼"));
        assertEquals(0, ((AdapterView<?>) search.findViewById(R.id.sgv)).getAdapter().getCount());
    }

    @Test
    public void myTabShowsAccountAndSignsOut() {
        // Avatar index 2 shows as tx3, as index 1 showed as tx2 when registering; signing out
        // empties spUtils and returns to LoginActivity.
        addUser("dave", "pw", 2);
        signIn("dave", "pw");
        MainActivity main = main(2);
        assertEquals("dave", ((TextView) main.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(R.mipmap.tx3, resId(main.findViewById(R.id.iv_image)));
        click(main, R.id.btn_exit);
        assertTrue(app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).getAll().isEmpty());
        next(main, LoginActivity.class);
    }
}
