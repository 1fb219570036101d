/*
 * Robolectric tests of the home screen and the screens it leads to, checked by login state and
 * enrolment status, through the UserTest helpers and the stub backend. Location fixes are played
 * by calling a screen's AMapLocationListener directly with the fixed point LAT/LNG. Route results
 * are played by calling onBusRouteSearched directly. Map markers are read through the AMap API,
 * and drawn lines through a reflective walk of the map's objects. Outgoing intents such as the
 * service call are read from phone.outside, and holding the Backend.class lock delays the stub's
 * replies.
 */
package com.example.cy.qqxuechestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.interfaces.IPolyline;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkStep;
import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.activity.Coach;
import com.example.cy.qqxuechestudent.activity.CoachActivity;
import com.example.cy.qqxuechestudent.activity.InviteActivity;
import com.example.cy.qqxuechestudent.activity.MainActivity;
import com.example.cy.qqxuechestudent.activity.MapActivity;
import com.example.cy.qqxuechestudent.activity.MyCoachActivity;
import com.example.cy.qqxuechestudent.activity.MyPjiaActivity;
import com.example.cy.qqxuechestudent.activity.QuestionActivity;
import com.example.cy.qqxuechestudent.activity.RefrechLoginActivity;
import com.example.cy.qqxuechestudent.activity.ResgistrationInformationActivity;
import com.example.cy.qqxuechestudent.activity.ResgistrationOkActivity;
import com.example.cy.qqxuechestudent.activity.SignUp;
import com.example.cy.qqxuechestudent.activity.SignUp1;
import com.example.cy.qqxuechestudent.activity.XcLiuChengActivity;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import stub.backend.Backend;

/** Jobs 2-14: home by enrolment status, location, coaches and their map, route, enrolment and pay, my coach. */
public class HomeTest extends UserTest {

    /** Where the phone is (Songjiang, Shanghai): the seed coaches are 10.5, 12.7 and 15.7 km away. */
    private static final double LAT = 31.02;
    private static final double LNG = 121.36;

    /** Job 2 for a guest: the enrol button, the service-area dialog, the tiles; my centre, enrol and invite ask to log in. */
    @Test
    public void guestHomeOffersEnrolmentAndAsksToLogIn() {
        // A guest sees the enrol button but not the pay button.
        open(MainActivity.class);
        assertTrue(view(R.id.button_main_baoming).isShown());
        assertFalse(view(R.id.button_main_zhifu).isShown());

        tap(R.id.d);
        Dialog area = ShadowDialog.getLatestDialog();
        assertTrue(area.isShowing());
        View ok = area.findViewById(R.id.button_dialog_ok);
        // The dialog's message is read as the first child of the ok button's parent, not by an id.
        assertEquals("目前仅开通上海地区", ((TextView) ((ViewGroup) ok.getParent()).getChildAt(0)).getText().toString());
        ok.performClick();
        assertFalse(area.isShowing());

        tap(R.id.imageview_main_imageone1);
        awaitScreen(CoachActivity.class);
        awaitRows((ListView) view(R.id.listview_findcoach_list), 3);
        back();
        tap(R.id.imageview_main_imagetwo2);
        awaitScreen(QuestionActivity.class);
        back();
        tap(R.id.imageview_main_imagethree3);
        awaitScreen(XcLiuChengActivity.class);
        back();

        Activity home = top();
        // Each gated control finishes home and brings the refresh-login screen forward. Going back
        // and opening MainActivity again gives a fresh home for the next control.
        for (int gated : new int[] {R.id.imageview_main_imagefour4, R.id.p, R.id.button_main_baoming}) {
            tap(gated);
            assertTrue(phone.screen(), top() instanceof RefrechLoginActivity);
            assertTrue(home.isFinishing());
            back();
            home = open(MainActivity.class);
        }
    }

    /** Jobs 2 (status 3), 13 and 14: a paid student's tiles; the invite code from login, copied; the service call. */
    @Test
    public void paidHomeOpensMyCoachInviteCodeAndServiceCall() {
        login(PAID, PASSWORD);
        // For status 3, view r is hidden and tile five is shown.
        assertFalse(view(R.id.r).isShown());
        assertTrue(view(R.id.imageview_main_imagefive5).isShown());

        tap(R.id.imageview_main_imagefive5);
        awaitScreen(QuestionActivity.class);
        back();
        tap(R.id.imageview_main_imagesix6);
        awaitScreen(MyCoachActivity.class);
        back();

        tap(R.id.imageview_main_imageservn7);
        awaitScreen(InviteActivity.class);
        assertInviteCodeShownAndCopied("X38K");
        back();

        tap(R.id.imageview_main_imageeight8);
        assertDialsTheService();
    }

    /** Job 13 for new students: each gets a code of its own, shown and copied whole. */
    @Test
    public void newStudentsEachShowAndCopyTheirOwnInviteCode() throws Exception {
        // Registers two students directly on the backend and reads the second one's invite code
        // from its login reply.
        post(NetWorkUrl.RegisterStr, "13700000001", PASSWORD);
        post(NetWorkUrl.RegisterStr, "13700000002", PASSWORD);
        String other = new JSONObject(post(NetWorkUrl.LoginStr, "13700000002", PASSWORD)).getJSONObject("bean")
                .getString("inv_code");
        login("13700000001", PASSWORD);
        tap(R.id.imageview_main_imagefour4);
        awaitScreen(InviteActivity.class);
        String code = StudentSQLiteUtil.getInstance(top()).query("inv_code");
        // The code has four characters and differs from the other student's code.
        assertEquals(4, code.length());
        assertFalse(code.equals(other));
        assertInviteCodeShownAndCopied(code);
    }

    /** The invite screen shows the whole code in its four boxes, and a long press copies it. */
    private void assertInviteCodeShownAndCopied(String code) {
        // Each of the four boxes holds one character, so joining them in order gives the whole
        // code.
        assertEquals(code, text(R.id.yqm1) + text(R.id.yqm2) + text(R.id.yqm3) + text(R.id.yqm4));
        view(R.id.llong).performLongClick();
        // Lets the long press's copy and toast run before the clipboard is read.
        phone.settle();
        ClipboardManager clipboard = (ClipboardManager) top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制！", ShadowToast.getTextOfLatestToast());
    }

    /** Jobs 3 and 4: a fix is stored in the student row; the coach list shows distances from it, stars and reviews;
     *  back from a coach, a row tapped before the reload's reply is read opens that row's coach. */
    @Test
    public void aLocationFixIsStoredAndCoachesAreListedByDistance() {
        final ListView list = coachList();
        StudentSQLiteUtil row = StudentSQLiteUtil.getInstance(top());
        // The fix is stored as text: latitude in student_lctX and longitude in student_lctY.
        assertEquals("31.02", row.query("student_lctX"));
        assertEquals("121.36", row.query("student_lctY"));

        // Expected rows in list order, which is nearest first.
        String[][] rows = {
                {"张建国", "10.5km", "2条评论", "教龄：8年", "闵行区莘庄训练场"},
                {"李伟", "12.7km", "1条评论", "教龄：5年", "松江区新桥训练场"},
                {"王海燕", "15.7km", "0条评论", "教龄：3年", "奉贤区南桥训练场"}};
        int[] stars = {R.mipmap.star5, R.mipmap.star4, R.mipmap.star3};
        for (int i = 0; i < rows.length; i++) {
            // Each row is built fresh from the adapter, so all three are checked whether or not
            // they are laid out.
            View row1 = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], text(row1, R.id.textview_listitem_name));
            assertEquals(rows[i][1], text(row1, R.id.textview_listitem_far));
            assertEquals(rows[i][2], text(row1, R.id.textview_listview_review));
            assertEquals(rows[i][3], text(row1, R.id.textview_listitem_teachage));
            assertEquals(rows[i][4], text(row1, R.id.textview_listitem_address));
            assertEquals(stars[i], drawn(row1.findViewById(R.id.imageview_listitem_start)));
        }

        tapRow(list, 1);
        awaitCoach("李伟");
        // Keeps the adapter shown now, so the wait below can tell when the reload has replaced it.
        final ListAdapter shown = list.getAdapter();
        synchronized (Backend.class) { // the backend answers no one until the row is tapped
            back();
            tapRow(list, 0);
        }
        awaitCoach("张建国");
        back();
        // The reload counts as done only with a new adapter, three rows and laid-out children.
        await("the reloaded coaches", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != shown && list.getCount() == 3 && list.getChildCount() > 0;
            }
        });
        // After the reload, the nearest coach is still first.
        assertEquals("张建国", text(list.getAdapter().getView(0, null, list), R.id.textview_listitem_name));
    }

    /** Job 3: a failed fix (no permission, no signal) keeps the position stored from the last good one. */
    @Test
    public void aFailedFixKeepsTheStoredPosition() {
        login(NEW, PASSWORD);
        AMapLocationListener home = (AMapLocationListener) top();
        // A good fix is stored first, so the failed fix has a position it must leave alone.
        locate(home);
        AMapLocation failed = new AMapLocation("lbs");
        // The permission error code marks this fix as failed.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        home.onLocationChanged(failed);
        StudentSQLiteUtil row = StudentSQLiteUtil.getInstance(top());
        assertEquals("31.02", row.query("student_lctX"));
        assertEquals("121.36", row.query("student_lctY"));
    }

    /** Job 3: the location service that home starts is let go when home closes, here at the login gate. */
    @Test
    public void homeLetsTheLocationServiceGoWhenItCloses() {
        open(MainActivity.class);
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Opening home binds a service, so the list of bound connections is not empty.
        assertFalse(app.getBoundServiceConnections().isEmpty());
        tap(R.id.p);
        assertTrue(phone.screen(), top() instanceof RefrechLoginActivity);
        // The connection goes away only after home has finished at the login gate, so the test
        // polls for it.
        await("the location service let go", new Callable<Boolean>() {
            public Boolean call() {
                return app.getBoundServiceConnections().isEmpty();
            }
        });
    }

    /** A reply without a return code (the backend's answer to a path it doesn't serve) reaches the screen as a failure. */
    @Test
    public void aReplyWithoutAReturnCodeReachesTheScreenAsAFailure() {
        final List<String> seen = new ArrayList<String>();
        // Calls OKHttpGetData directly on a path the backend does not serve. The doJSON callback
        // does nothing, and MyHandler records which of its four callbacks fires.
        new OKHttpGetData().getData(NetWorkUrl.URL + "/rest/native/stu/none", new FormEncodingBuilder().add("sign", "sign"),
                new OKHttpGetData.doJSON() {
                    public void toDoJSON(String q) {
                    }
                }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
                    public void getJSONStringData() {
                        seen.add("data");
                    }

                    public void failure() {
                        seen.add("failure");
                    }

                    public void startToLogActivity() {
                        seen.add("login");
                    }

                    public void getJSONStringDataErro(String q) {
                        seen.add("error");
                    }
                }));
        await("the handler's answer", new Callable<Boolean>() {
            public Boolean call() {
                return !seen.isEmpty();
            }
        });
        // Only the failure callback may fire, and only once.
        assertEquals(Arrays.asList("failure"), seen);
    }

    /** Jobs 5 and 6: a marker per coach; a marker's info window opens that coach with photo, stars, distance, reviews. */
    @Test
    public void coachesOnTheMapOpenTheCoachAndTheirReviews() {
        coachList();
        tap(R.id.ditu);
        awaitScreen(MapActivity.class);
        // The map screen listens for fixes itself, so it needs its own fix.
        locate((AMapLocationListener) top());
        MapView mapView = (MapView) view(R.id.mapview_map_map);
        AMap map = mapView.getMap();
        Map<String, Marker> markers = coachMarkers(map);
        // The LinkedHashMap keeps the map's marker order, so the order of titles is compared too.
        assertEquals(Arrays.asList("张建国", "李伟", "王海燕"), new ArrayList<String>(markers.keySet()));
        assertEquals(new LatLng(31.0323, 121.2277), markers.get("李伟").getPosition());

        // Projects the marker's position to screen pixels and taps 10 px above that point.
        Point at = map.getProjection().toScreenLocation(markers.get("李伟").getPosition());
        tapAt(mapView, at.x, at.y - 10);
        assertTrue(markers.get("李伟").isInfoWindowShown());
        View window = mapView.findViewById(R.id.textview_mark_infowindow_title);
        assertEquals("李伟", ((TextView) window).getText().toString());
        // Climbs from the title view up to the child of the map view's first child, the view that
        // holds the whole info window.
        while (window.getParent() != mapView.getChildAt(0)) {
            window = (View) window.getParent();
        }
        assertEquals("1", text(window, R.id.textview_infowindow_receivenum));
        assertEquals("12.7", text(window, R.id.textview_mark_infowindow_con));
        // Tapping the middle of the info window opens the coach's screen.
        tapAt(mapView, window.getLeft() + window.getWidth() / 2, window.getTop() + window.getHeight() / 2);

        awaitCoach("李伟");
        // The image loader's URI for the icon must start with coach 2's photo address.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) view(R.id.imageview_coach_icon))
                .startsWith("http://images.example/assets/coach/2.jpg"));
        assertEquals("5年", text(R.id.textview_coach_teachage));
        assertEquals(R.mipmap.x4_2_f, drawn(view(R.id.imageview_coach_star)));
        assertEquals("松江区新桥训练场", text(R.id.textview_coach_address));
        assertEquals("12.7", text(R.id.textview_coach_far));
        assertEquals("1", text(R.id.textview_coach_evlnume));
        assertEquals("(1)", text(R.id.textview_coach_student));
        ListView reviews = (ListView) view(R.id.listview_coach_studentreview);
        assertEquals(1, reviews.getCount());
        View review = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("赵同学", text(review, R.id.textview_coach_listview_item_name));
        assertEquals("态度好", text(review, R.id.textview_coach_listview_item_review));
        assertEquals(R.mipmap.star4, drawn(review.findViewById(R.id.imageview_coach_listview_item_star)));
    }

    /** Job 7: from a coach's address, the bus route the route server gives from my fix is drawn and shown whole. */
    @Test
    public void theBusRouteToTheCoachIsDrawn() {
        ListView list = coachList();
        tapRow(list, 0);
        awaitCoach("张建国");
        tap(R.id.linearlayout_coach_address);
        awaitScreen(MapActivity.class);
        MapActivity mapScreen = (MapActivity) top();
        locate(mapScreen);
        AMap map = ((MapView) view(R.id.mapview_map_map)).getMap();
        // Records the zoom before the route, to show later that the route zooms in.
        float zoom = map.getCameraPosition().zoom;

        // The route server's answer: walk to the stop, ride the bus, walk to the training ground.
        LatLonPoint from = new LatLonPoint(LAT, LNG);
        LatLonPoint stop = new LatLonPoint(31.025, 121.362);
        LatLonPoint alight = new LatLonPoint(31.105, 121.378);
        LatLonPoint coach = new LatLonPoint(31.1125, 121.3817);
        BusStep ride = new BusStep();
        ride.setWalk(walk(from, stop));
        RouteBusLineItem bus = new RouteBusLineItem();
        bus.setBusLineName("松江12路");
        bus.setPolyline(Arrays.asList(stop, new LatLonPoint(31.06, 121.37), alight));
        ride.setBusLine(bus);
        BusStep last = new BusStep();
        last.setWalk(walk(alight, coach));
        BusPath path = new BusPath();
        path.setSteps(Arrays.asList(ride, last));
        BusRouteResult result = new BusRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setStartPos(from);
        result.setTargetPos(coach);
        ((RouteSearch.OnRouteSearchListener) mapScreen).onBusRouteSearched(result, 1000);
        phone.settle();

        // The map keeps its points to the micro-degree.
        List<String> lines = new ArrayList<String>();
        // The map API does not list lines, so on() finds them by walking the map's objects.
        for (IPolyline line : on(map, IPolyline.class)) {
            lines.add(points(new Polyline(line).getPoints()));
        }
        // One line for each leg: walk, bus and walk.
        assertEquals(3, lines.size());
        assertTrue(lines.toString(), lines.contains("31.02000,121.36000 31.02500,121.36200"));
        assertTrue(lines.toString(), lines.contains("31.02500,121.36200 31.06000,121.37000 31.10500,121.37800"));
        assertTrue(lines.toString(), lines.contains("31.10500,121.37800 31.11250,121.38170"));
        Map<String, Marker> ends = coachMarkers(map);
        // The start and end markers carry the titles 起点 and 终点 and sit on the route's two ends.
        assertEquals("31.02000,121.36000", points(Collections.singletonList(ends.get("起点").getPosition())));
        assertEquals("31.11250,121.38170", points(Collections.singletonList(ends.get("终点").getPosition())));
        CameraPosition camera = map.getCameraPosition();
        assertTrue("zoomed in to the route: " + camera, camera.zoom > zoom);
        // The camera centres on the midpoint of the start and the coach, within 0.01 degrees:
        // (31.02 + 31.1125) / 2 = 31.06625 and (121.36 + 121.3817) / 2 = 121.37085.
        assertEquals((LAT + 31.1125) / 2, camera.target.latitude, 0.01);
        assertEquals((LNG + 121.3817) / 2, camera.target.longitude, 0.01);
    }

    /** Jobs 8, 9 and 2 (status 2): enrol after one mistake; the fee is kept; every pay button opens the pay screen with it. */
    @Test
    public void enrolmentKeepsTheFeeThatEveryPayButtonShows() {
        login(NEW, PASSWORD);
        tap(R.id.button_main_baoming);
        awaitScreen(ResgistrationInformationActivity.class);
        assertEquals(NEW, text(R.id.edittext_registration_information_phone));
        // A Latin-letter name is refused with a toast before anything is sent.
        type(R.id.edittext_registration_information_name, "Wang");
        tap(R.id.button_registration_information_submit);
        awaitToast("请输入汉字");
        type(R.id.edittext_registration_information_name, "王小红");
        // Picking grid cell 1 shows the 6900 fee.
        tapRow((AdapterView<?>) view(R.id.gridview_registration_information_address), 1);
        assertEquals("6900", text(R.id.textview_registration_information_price));
        assertTrue(view(R.id.textview_registration_information_price).isShown());
        tap(R.id.button_registration_information_submit);
        awaitScreen(ResgistrationOkActivity.class);
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
        // Enrolment sets the row's status to 2 and keeps the fee in the "money" preference.
        assertEquals("2", StudentSQLiteUtil.getInstance(top()).query("student_status"));
        assertEquals("6900", App.sp.getString("money", null));

        // On the success screen this id opens the pay screen; on SignUp1 the same id is the phone
        // button.
        payShowsTheFee(R.id.rlBarRightMenu);
        // Going back from the pay flow and the success screen lands on home.
        back();
        assertTrue(top() instanceof MainActivity);
        assertFalse(view(R.id.button_main_baoming).isShown());
        payShowsTheFee(R.id.button_main_zhifu);
        tap(R.id.imageview_main_imagethree3);
        awaitScreen(XcLiuChengActivity.class);
        assertFalse(view(R.id.button_xclc_baoming).isShown());
        payShowsTheFee(R.id.button_xclc_zhifu);
        back();
        tap(R.id.imageview_main_imageone1);
        awaitScreen(CoachActivity.class);
        awaitRows((ListView) view(R.id.listview_findcoach_list), 3);
        tapRow((ListView) view(R.id.listview_findcoach_list), 0);
        awaitScreen(Coach.class);
        payShowsTheFee(R.id.button_jlxq_zhifu);
        back();
        // Back from the coach's screen lands on the coach list, which has a pay button of its own.
        payShowsTheFee(R.id.button_jl_zhifu);
        tap(R.id.ditu);
        awaitScreen(MapActivity.class);
        payShowsTheFee(R.id.button_map_zhifu);
    }

    /** The sign-up screen opens with its title and the four ways to pay; its back arrow closes it. */
    @Test
    public void signUpScreenOpensAndClosesOnBack() {
        Activity signUp = open(SignUp.class);
        assertEquals("报名信息", text(R.id.textview_tollbar_left_title));
        // The pay list has four ways to pay.
        assertEquals(4, ((ListView) view(R.id.listview_signup_paylist)).getCount());
        tap(R.id.imageview_toolbar_left_back);
        assertTrue(signUp.isFinishing());
    }

    /** Job 10: my coach with distance and reviews; the call dials the service; the route opens the map to the coach. */
    @Test
    public void myCoachShowsReviewsCallsAndRoutes() {
        myCoach();
        assertEquals("8年", text(R.id.textview_mycoach_teachage));
        assertEquals(R.mipmap.x5_2_f, drawn(view(R.id.imageview_mycoach_star)));
        assertEquals("闵行区莘庄训练场", text(R.id.textview_mycoach_address));
        assertEquals("10.5", text(R.id.textview_mycoach_far));
        assertEquals("2", text(R.id.textview_mycoach_count));
        assertEquals("(2)", text(R.id.textview_mycoach_student));
        ListView reviews = (ListView) view(R.id.listview_mycoach_studentreview);
        assertEquals(2, reviews.getCount());
        // Position 1 is the second seeded review.
        View review = reviews.getAdapter().getView(1, null, reviews);
        assertEquals("李同学", text(review, R.id.textview_coach_listview_item_name));
        assertEquals("准时，练车安排合理", text(review, R.id.textview_coach_listview_item_review));
        assertEquals("2017-04-22 16:05:12", text(review, R.id.textview_coach_listview_item_time));

        tap(R.id.tv_mycoach_callpho);
        assertDialsTheService();
        tap(R.id.ll_mycoach_map);
        awaitScreen(MapActivity.class);
        Intent route = top().getIntent();
        assertEquals("路线规划", route.getStringExtra("type"));
        // The map screen gets the coach's training ground as string extras, with "type" set to
        // route planning.
        assertEquals("31.1125", route.getStringExtra("lct_x"));
        assertEquals("121.3817", route.getStringExtra("lct_y"));
    }

    /** Job 10 before a coach is assigned: no coach yet; once the school assigns one, coming back shows the coach. */
    @Test
    public void myCoachShowsOnceTheSchoolAssignsOne() {
        login(NEW, PASSWORD);
        open(MyCoachActivity.class);
        await("no coach yet", new Callable<Boolean>() {
            public Boolean call() {
                // View ttttttt is shown only while no coach is assigned.
                return view(R.id.ttttttt).isShown();
            }
        });
        // Assigns the coach on the backend. Opening another screen and coming back resumes my
        // coach, which loads again.
        Backend.assignCoach(NEW, "1");
        open(InviteActivity.class);
        back();
        await("my coach's details", new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.textview_mycoach_name).equals("张建国");
            }
        });
        assertTrue(view(R.id.textview_mycoach_name).isShown());
        assertFalse(view(R.id.ttttttt).isShown());
    }

    /** Job 11: stars, text and a preset phrase make a review that then leads my coach's list. */
    @Test
    public void aReviewOfMyCoachShowsInTheirList() {
        myCoach();
        tap(R.id.tv_mycoach_pj);
        awaitScreen(MyPjiaActivity.class);
        tap(R.id.pj_four);
        type(R.id.ed_pj_body, "周末也能约车");
        tap(R.id.b1);
        // The preset phrase is appended to the typed text.
        assertEquals("周末也能约车教练很耐心", text(R.id.ed_pj_body));
        // The counter counts characters: six typed plus five from the phrase give 11, out of 120.
        assertEquals("11/120", text(R.id.tv_pj_num));
        tap(R.id.btn_pj_comit);
        awaitToast("评价成功!");
        awaitScreen(MyCoachActivity.class);
        final ListView reviews = (ListView) view(R.id.listview_mycoach_studentreview);
        await("three reviews", new Callable<Boolean>() {
            public Boolean call() {
                return reviews.getCount() == 3 && text(R.id.textview_mycoach_count).equals("3");
            }
        });
        // The new review leads the list.
        View mine = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("王小明", text(mine, R.id.textview_coach_listview_item_name));
        assertEquals("周末也能约车教练很耐心", text(mine, R.id.textview_coach_listview_item_review));
        assertEquals(R.mipmap.star4, drawn(mine.findViewById(R.id.imageview_coach_listview_item_star)));
    }

    /** Job 12: the learning steps; before enrolment the enrol button leads to the form. */
    @Test
    public void learningProcessShowsTheStepsAndLeadsToEnrolment() {
        login(NEW, PASSWORD);
        tap(R.id.imageview_main_imagethree3);
        awaitScreen(XcLiuChengActivity.class);
        // The screen dump doubles as the failure message and must hold the first step's text.
        assertTrue(phone.screen(), phone.screen().contains("1. 报名：填写姓名、手机号码，选择区域"));
        assertFalse(view(R.id.button_xclc_zhifu).isShown());
        tap(R.id.button_xclc_baoming);
        awaitScreen(ResgistrationInformationActivity.class);
    }

    // ---- helpers ----

    /** Logs in the unenrolled student, plays the location service's first fix, opens the coach list from home. */
    private ListView coachList() {
        login(NEW, PASSWORD);
        locate((AMapLocationListener) top());
        tap(R.id.imageview_main_imageone1);
        awaitScreen(CoachActivity.class);
        ListView list = (ListView) view(R.id.listview_findcoach_list);
        awaitRows(list, 3);
        return list;
    }

    /** Logs in the paid student, plays a fix, opens my coach and waits for the coach's details. */
    private void myCoach() {
        login(PAID, PASSWORD);
        locate((AMapLocationListener) top());
        tap(R.id.imageview_main_imagesix6);
        awaitScreen(MyCoachActivity.class);
        await("my coach's details", new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.textview_mycoach_name).equals("张建国");
            }
        });
    }

    /** The location service delivers a fix to the listener it was given. */
    private void locate(AMapLocationListener listener) {
        // Error code 0 marks a good fix; settle lets the listener's work run.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setErrorCode(0);
        listener.onLocationChanged(fix);
        phone.settle();
    }

    private void payShowsTheFee(int button) {
        tap(button);
        awaitScreen(SignUp1.class);
        assertEquals("6900", text(R.id.tv_signup1_money));
        // Clears the recorded outside intents, so the dial check sees only this screen's call.
        phone.outside.clear();
        tap(R.id.rlBarRightMenu); // 电话咨询
        assertDialsTheService();
        back();
    }

    private void assertDialsTheService() {
        assertFalse("no call", phone.outside.isEmpty());
        // The last recorded intent must dial the service number from the app's resources.
        Intent dial = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + RuntimeEnvironment.getApplication().getString(R.string.service_tel),
                dial.getData().toString());
    }

    private void awaitCoach(final String name) {
        awaitScreen(Coach.class);
        await(name + "'s details", new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.textview_coach_name).equals(name);
            }
        });
    }

    private void back() {
        // Calls onBackPressed directly instead of sending a key event, then settles.
        top().onBackPressed();
        phone.settle();
    }

    private void awaitRows(final ListView list, final int rows) {
        await(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                // The row count alone is not enough: laid-out children are needed before tapRow
                // can find a row.
                return list.getCount() == rows && list.getChildCount() > 0;
            }
        });
    }

    private void tapRow(AdapterView<?> list, int position) {
        // Child views are indexed from the first visible position, so the row must be on screen,
        // or the assert fails with the screen dump.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " not shown on " + phone.screen(), row != null && row.isShown());
        // performItemClick runs the list's item listener as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        phone.settle();
    }

    /** A finger's tap at (x, y) of a view, and the wait for the tap to count as single. */
    private void tapAt(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up come 50 ms apart at the same point, then 500 ms pass so the tap is not taken
        // as the start of a double tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        phone.pass(500);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The resource a view's background was made from. */
    private static int drawn(View v) {
        assertNotNull(v.getBackground());
        // Robolectric's drawable shadow records the resource id the drawable was created from.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The titled markers the map shows, by title. */
    private static Map<String, Marker> coachMarkers(AMap map) {
        Map<String, Marker> byTitle = new java.util.LinkedHashMap<String, Marker>();
        for (Marker m : map.getMapScreenMarkers()) {
            // Markers without a title are skipped, and a later marker with the same title replaces
            // an earlier one.
            if (m.getTitle() != null) {
                byTitle.put(m.getTitle(), m);
            }
        }
        return byTitle;
    }

    /** What the map holds of a kind: its API lists the markers on screen, but not the lines, so look inside. */
    private static <T> List<T> on(AMap map, Class<T> kind) {
        // A breadth-first walk from the map over collections, map values, arrays and the fields of
        // com.amap classes.
        List<T> found = new ArrayList<T>();
        // An identity set visits each object once, even when equals is overridden, and stops
        // cycles.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        Deque<Object> next = new ArrayDeque<Object>();
        next.add(map);
        try {
            while (!next.isEmpty()) {
                Object o = next.poll();
                if (!seen.add(o)) {
                    continue;
                }
                if (kind.isInstance(o)) {
                    found.add(kind.cast(o));
                }
                // For maps only the values are followed, never the keys.
                if (o instanceof Collection) {
                    for (Object e : (Collection<?>) o) {
                        if (e != null) next.add(e);
                    }
                } else if (o instanceof Map) {
                    for (Object e : ((Map<?, ?>) o).values()) {
                        if (e != null) next.add(e);
                    }
                } else if (o instanceof Object[]) {
                    for (Object e : (Object[]) o) {
                        if (e != null) next.add(e);
                    }
                }
                // Fields are read only on classes under com.amap., and the superclass walk stops
                // at the first class outside it, so platform objects are not crawled. Static and
                // primitive fields are skipped.
                for (Class<?> c = o.getClass(); c != null && c.getName().startsWith("com.amap."); c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                            // setAccessible lets the walk read private fields.
                            f.setAccessible(true);
                            Object v = f.get(o);
                            if (v != null) next.add(v);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure fails the test as an assertion error.
            throw new AssertionError(e);
        }
        return found;
    }

    private static RouteBusWalkItem walk(LatLonPoint from, LatLonPoint to) {
        // Each walk has one step whose polyline is the straight line from its start to its end.
        WalkStep step = new WalkStep();
        step.setPolyline(Arrays.asList(from, to));
        RouteBusWalkItem walk = new RouteBusWalkItem();
        walk.setOrigin(from);
        walk.setDestination(to);
        walk.setSteps(Collections.singletonList(step));
        return walk;
    }

    private static String points(List<LatLng> line) {
        StringBuilder s = new StringBuilder();
        for (LatLng p : line) {
            // Five decimals in the US locale give a dot separator, with points joined by spaces:
            // LAT, LNG becomes "31.02000,121.36000".
            s.append(s.length() > 0 ? " " : "").append(String.format(java.util.Locale.US, "%.5f,%.5f", p.latitude, p.longitude));
        }
        return s.toString();
    }
}
