/*
 * Runs the user center under Robolectric against a user server process started once for the whole
 * class. Each test opens the center through McSdk as player 10086, finds views by resource name in
 * showing dialogs or the activity, clicks them, and waits for background requests by sleeping in
 * real time and running the main looper. Verification codes are read from the server's printed
 * lines, so a test can enter a right or a wrong one.
 */
package com.vallaria.overseasdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallaria.overseasdk.entrance.McSdk;
import com.vallaria.overseasdk.usercenter.bean.UserInfo;
import com.vallaria.overseasdk.usercenter.ui.UserCenterActivity;
import com.vallaria.overseasdk.usercenter.ui.dialog.BindPhoneDialog;
import com.vallaria.support.utils.ResourceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static Process server;
    /**
     * Appended to by the reader thread while tests read it, hence a CopyOnWriteArrayList.
     */
    private static final List<String> printed = new CopyOnWriteArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The relative path is resolved against the test JVM's working directory, so tests must
        // run from the project root; stderr is merged so failures also reach the reader.
        server = new ProcessBuilder("java", "stubs/UserServer.java").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server's first line, so no request is sent before it listens.
        assertTrue(out.readLine().startsWith("user server"));
        // Keeps draining output so the process never stalls on a full pipe and each printed code
        // is captured.
        new Thread(() -> out.lines().forEach(printed::add)).start();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private void open(String tpName, String phone) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // tpType 2 is GOOGLE; an empty tpName or phone leaves that account unbound.
        McSdk.getInstance().openUserCenter(game, new UserInfo("10086", 2, tpName, phone, "Bind for 100 gems"));
        // Starts the activity from the Intent McSdk fired, so it carries the "user_info" extra.
        activity = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Showing dialogs are searched before the activity, so a dialog's view wins over one with the
     * same id beneath it; the result is null when no window has it.
     */
    private <T extends View> T view(String name) {
        int id = ResourceUtil.findViewIdByName(activity, name);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return activity.findViewById(id);
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /**
     * Up to 200 rounds: each sleeps 10 ms so the request thread can finish, then runs 20 ms of
     * main-looper time so posted callbacks execute, giving about 2 s of real waiting before the
     * final assert fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private void openBindPhone() throws InterruptedException {
        // An empty phone shows the unbound-phone link, whose click opens the bind-phone dialog.
        open("", "");
        view("tv_unbound_phone").performClick();
        waitFor(() -> view("btn_confirm") != null);
    }

    private String requestVercode(String sentTo) throws InterruptedException {
        view("btn_request").performClick();
        waitFor(() -> printed.stream().anyMatch(line -> line.endsWith(" sent to " + sentTo)));
        // The server prints lines such as "vercode 0421 sent to KR 5550101", so the second word is
        // the code.
        return printed.stream().filter(line -> line.endsWith(sentTo)).findAny().get().split(" ")[1];
    }

    @Test
    public void accountCenterShowsThePlayer() {
        open("Kim", "5550100");
        assertEquals("10086", text("tv_account_id"));
        assertEquals("Bind for 100 gems", text("tv_bind_tips"));
        assertEquals("v1.2.1", text("tv_version"));
        assertEquals("GOOGLE:Kim", text("tv_bound_social"));
        assertEquals(View.GONE, view("tv_unbound_social").getVisibility());
        assertEquals("5550100", text("tv_bound_phone"));
        assertEquals(View.GONE, view("tv_unbound_phone").getVisibility());
    }

    @Test
    public void pickedAreaCodeIsShownAndSent() throws Exception {
        openBindPhone();
        // The first area code is preselected; picking row 1 shows +82, and the request must reach
        // the server with area code KR.
        assertEquals("+1", text("tv_area_code"));
        view("tv_area_code").performClick();
        shadowOf((ListView) view("lv_area_code")).performItemClick(1);
        assertEquals("+82", text("tv_area_code"));
        ((TextView) view("et_phone_num")).setText("5550101");
        requestVercode("KR 5550101");
    }

    @Test
    public void vercodeIsRequestedForTheTypedNumber() throws Exception {
        openBindPhone();
        view("btn_request").performClick();
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        ((TextView) view("et_phone_num")).setText("5550102");
        requestVercode("US 5550102");
        ShadowDialog.getLatestDialog().dismiss();
        // A dialog given no area codes must send an empty area code, which leaves nothing before
        // the space in the printed target.
        new BindPhoneDialog(activity, List.of()).show();
        ((TextView) view("et_phone_num")).setText("5550105");
        requestVercode(" 5550105");
    }

    @Test
    public void phoneIsBoundWithTheSentCodeOnly() throws Exception {
        openBindPhone();
        ((TextView) view("et_phone_num")).setText("5550103");
        view("btn_confirm").performClick();
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());
        String code = requestVercode("US 5550103");
        ((TextView) view("et_vercode")).setText(code.equals("0000") ? "0001" : "0000");
        view("btn_confirm").performClick();
        // Real time for the rejected request to finish; the dialog must still be open afterwards.
        Thread.sleep(300);
        waitFor(() -> view("btn_confirm") != null);
        ((TextView) view("et_vercode")).setText(code);
        view("btn_confirm").performClick();
        // The right code closes the dialog, and the account center then shows the bound phone.
        waitFor(() -> view("btn_confirm") == null);
        assertEquals("5550103", text("tv_bound_phone"));
        assertEquals(View.GONE, view("tv_unbound_phone").getVisibility());
    }

    @Test
    public void socialAccountIsBound() throws Exception {
        open("", "5550104");
        assertEquals(View.GONE, view("tv_bound_social").getVisibility());
        view("tv_unbound_social").performClick();
        // SocialSignIn answers "player" plus the tpType, so TWITTER, type 3, binds as player3.
        view("btn_twitter").performClick();
        waitFor(() -> view("btn_twitter") == null);
        assertEquals("TWITTER:player3", text("tv_bound_social"));
        assertEquals(View.GONE, view("tv_unbound_social").getVisibility());
    }

    @Test
    public void billsArePagedAndBackReturns() throws Exception {
        open("Kim", "5550100");
        view("btn_bill").performClick();
        // Waits until the first page of orders is laid out.
        waitFor(() -> view("rv") != null && ((RecyclerView) view("rv")).getChildCount() > 0);
        RecyclerView rv = view("rv");
        assertEquals("10086", text("tv_user_id"));
        assertEquals(20, rv.getAdapter().getItemCount());
        assertTrue(((TextView) rv.getChildAt(0)).getText().toString().startsWith("GP01"));
        rv.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        // The tiny scrolls at the list's end are expected to load the next page, raising the count
        // to 21.
        for (int i = 0; i < 2; i++) {
            rv.smoothScrollBy(0, 1);
            rv.stopScroll();
        }
        Thread.sleep(300);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        // Back pops the bill page off the back stack, removing its list.
        view("iv_back").performClick();
        waitFor(() -> view("rv") == null);
    }

    @Test
    public void signOutForgetsThePlayerAndCloses() {
        open("Kim", "5550100");
        view("btn_sign_out").performClick();
        assertNull(McSdk.getInstance().getUserInfo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeFinishesTheUserCenter() {
        open("Kim", "5550100");
        view("iv_close").performClick();
        assertTrue(activity.isFinishing());
    }
}
