/*
 * Drives MainFragment end to end under Robolectric through the Screen helpers. Each test starts
 * MainActivity with the local distributor server, feeds it GPS fixes, menu clicks, dialog buttons,
 * permission answers and activity results, then checks the title, map markers, list rows, dialogs
 * and started intents. The helpers share Robolectric's shadow state (the latest dialog, the next
 * started activity, the last permission request), so each helper acts on whatever the step before
 * it opened. Most tests begin at pune(), a fix at 18.52, 73.85 whose reply lists four centers.
 */
package com.valmenix.screens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.valmenix.R;
import com.valmenix.db.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.STATE_REVEALED;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * The route prefix fixes saddr at the pune() fix, so a route check also proves that the start
     * comes from the device fix and that only daddr names the center.
     */
    private static final String ROUTE = "http://maps.google.com/maps?saddr=18.52,73.85&daddr=";

    private static MainFragment pune() throws Exception {
        MainFragment fragment = Screen.ready();
        Screen.shown(fragment, 18.52, 73.85);
        return fragment;
    }

    private static String title(MainFragment fragment) {
        return fragment.getActivity().getTitle().toString();
    }

    /**
     * Takes the next started activity off the queue, so each call checks a new intent, and the
     * call fails if that intent is not ACTION_VIEW.
     */
    private static String started(MainFragment fragment) {
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click runs whatever the button's handler posted before the next assertion
     * is checked.
     */
    private static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Replays the system's answer, reusing the last request's code so that the activity handles it
     * as its own request.
     */
    private static void answer(Activity activity, int result) {
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{ACCESS_FINE_LOCATION}, new int[]{result});
    }

    /**
     * row is a position in the filter dialog's list and button confirms or cancels it; at the
     * pune() point, row 2 narrows the reply to three centers and row 4 narrows it to one.
     */
    private static void filter(MainFragment fragment, int row, int button) {
        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menu_filter);
        dialog().getListView().performItemClick(null, row, row);
        click(button);
    }

    /**
     * Opens search, then returns the given result and data for the activity the search started, as
     * the place picker would.
     */
    private static void pick(Activity activity, int result, Intent data) {
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, result, data);
    }

    @Test
    public void startShowsActionsMapAdAndProgress() throws Exception {
        Activity activity = Screen.ready().getActivity();
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        for (int id : new int[]{R.id.menu_filter, R.id.menu_search, R.id.menu_list, R.id.map}) {
            assertNotNull(activity.findViewById(id));
        }
        // The first dialog shown is the progress dialog, and it is already hidden by the time
        // ready() returns.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
    }

    @Test
    public void grantedPermissionMakesTheMapReady() throws Exception {
        MainActivity activity = Screen.start(false);
        // The reply to onResume's request comes while the system request is open.
        Screen.waitFor(() -> "Price at your location".contentEquals(activity.getTitle()));
        // The grant is recorded before the answer is replayed, matching what the system holds once
        // the user accepts.
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        answer(activity, PERMISSION_GRANTED);
        Screen.shown(Screen.fragment(activity), 18.52, 73.85);
    }

    @Test
    public void deniedPermissionExplainsAsksAgainAndCloses() throws Exception {
        // Makes the fragment show its own explanation dialog before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        MainActivity activity = Screen.start(false);
        assertEquals("Location Permission", ((TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
        // Positive on the explanation asks again; the denial then brings a second dialog whose
        // negative button shows the ":(" toast and finishes the activity.
        click(Dialog.BUTTON_POSITIVE);
        answer(activity, PERMISSION_DENIED);
        click(Dialog.BUTTON_NEGATIVE);
        assertEquals(":(", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsResolutionResultStartsUpdates() throws Exception {
        // With GPS off, the location settings check needs a resolution, so the fragment starts an
        // IntentSender request, which the test waits for.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = Screen.start(true);
        Screen.waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        // Delivering RESULT_OK under 13119 is what starts updates, and the shown() that follows
        // proves a fix then brings a reply.
        Screen.fragment(activity).onActivityResult(13119, Activity.RESULT_OK, null);
        Screen.shown(Screen.fragment(activity), 18.52, 73.85);
    }

    @Test
    public void firstFixAsksAroundItLaterFixesOnlyMoveTheStart() throws Exception {
        MainFragment fragment = Screen.ready();
        Screen.shown(fragment, 10, 10);
        GoogleMap map = Screen.map(fragment);
        // The reply around 10,10 lists no center, so the title shows 0 and the map has no markers.
        assertEquals("No of Center \t:\t0", title(fragment));
        assertTrue(map.myLocationEnabled && map.getUiSettings().compassEnabled && map.markers.isEmpty());
        // The camera moves to the first fix.
        assertEquals(10, map.camera.target.latitude, 0);
        // A later fix moves only deviceLatitude; searchLatitude stays at the first fix, so no new
        // search point is set.
        Screen.fix(11, 12);
        assertEquals(10, fragment.searchLatitude, 0);
        assertEquals(11, fragment.deviceLatitude, 0);
        // After teardown a fix leaves deviceLatitude at 11, so updates have stopped by the time
        // the fragment is destroyed.
        Screen.controller.pause().stop().destroy();
        Screen.fix(12, 13);
        assertEquals(11, fragment.deviceLatitude, 0);
    }

    @Test
    public void replyDrawsMarkersAndCleanedRows() throws Exception {
        MainFragment fragment = pune();
        assertEquals("No of Center \t:\t4", title(fragment));
        // Each marker's snippet holds its distributor's JSON text, with the server's
        // contect_number key.
        assertTrue(Screen.map(fragment).markers.get(0).getSnippet().contains("\"contect_number\":\"020-25671234\""));
        assertEquals(4, fragment.list.size());
        // The expected text keeps its double spaces exactly, so any change in how rows are cleaned
        // fails here.
        assertEquals("Shree Gas  Co", fragment.list.get(0).name);
        assertEquals("Shop 4 Deccan Gymkhana Pune  411004", fragment.list.get(0).address);
        // The view model's size follows the row count.
        assertEquals(4, (int) ViewModelProviders.of(fragment).get(MainViewModal.class).size.getValue());
    }

    @Test
    public void replyWithAnotherCodeShowsNoData() throws Exception {
        MainFragment fragment = pune();
        // Under request code 2, a reply with code 400 counts as no data: a snackbar, a zero title,
        // and markers and rows cleared.
        fragment.onSuccess("{\"code\": 400}", 2);
        Screen.waitFor(() -> fragment.getView().findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView snackbar = fragment.getView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Oops !! No Data Found ", snackbar.getText().toString());
        assertEquals("No of Center \t:\t0", title(fragment));
        assertEquals(0, Screen.map(fragment).markers.size() + fragment.list.size());
    }

    @Test
    public void returningAsksAgainWithFive() throws Exception {
        MainFragment fragment = pune();
        filter(fragment, 4, Dialog.BUTTON_POSITIVE);
        Screen.waitFor(() -> fragment.list.size() == 1);
        // Resuming repeats the request and its reply brings back four rows, while the filter
        // dialog still opens with row 4 checked.
        Screen.controller.pause().resume();
        Screen.waitFor(() -> fragment.list.size() == 4);
        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menu_filter);
        assertEquals(4, dialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void filterAsksWithTheChosenDistanceAndCancelAsksNothing() throws Exception {
        MainFragment fragment = pune();
        filter(fragment, 2, Dialog.BUTTON_POSITIVE);
        Screen.waitFor(() -> fragment.list.size() == 3);
        // Cancel must send nothing: the list still holds the three rows from row 2.
        filter(fragment, 4, Dialog.BUTTON_NEGATIVE);
        // A real-time wait, because the reply comes from the server on another thread and is only
        // then posted to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.list.size());
    }

    @Test
    public void listSheetExpandsWithTheRows() throws Exception {
        MainFragment fragment = pune();
        // Collapsed, the sheet sits wholly above the top edge, so its bottom is at or above 0.
        assertTrue(fragment.topSheet.getBottom() <= 0);
        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menu_list);
        // The list action expands it to top 0, and the recycler has laid out rows.
        Screen.waitFor(() -> fragment.topSheet.getTop() == 0 && fragment.recyclerView.getChildCount() > 0);
    }

    @Test
    public void pickedPlaceBecomesTheSearchPoint() throws Exception {
        MainFragment fragment = Screen.ready();
        Activity activity = fragment.getActivity();
        // An error result from the picker leaves the search point unset at 0.
        pick(activity, PlaceAutocomplete.RESULT_ERROR, new Intent().putExtra("status_message", "ERROR"));
        assertEquals(0, fragment.searchLatitude, 0);
        // The picked place becomes the search point and triggers a request whose reply lists three
        // centers.
        pick(activity, Activity.RESULT_OK, new Intent().putExtra("lat", 17.68).putExtra("lng", 74.01));
        assertEquals(17.68, fragment.searchLatitude, 0);
        Screen.waitFor(() -> title(fragment).equals("No of Center \t:\t3"));
    }

    @Test
    public void markerDirectionButtonOpensTheRouteFromTheFix() throws Exception {
        MainFragment fragment = pune();
        GoogleMap map = Screen.map(fragment);
        Marker marker = map.markers.get(0);
        marker.showInfoWindow();
        // The info window view comes from the map's adapter for the shown marker.
        View window = map.infoWindowAdapter.getInfoContents(marker);
        assertEquals("Shree Gas  Co", ((TextView) window.findViewById(R.id.center_name)).getText().toString());
        assertEquals("020-25671234", ((TextView) window.findViewById(R.id.phone)).getText().toString());
        View button = window.findViewById(R.id.direction);
        // Inverts MapWrapperLayout's mapping with 55 dp as the offset, so the touch lands 5 px
        // inside the button's top-left corner. For example, a marker at 200,300 with a window 160
        // wide and 80 high, an offset of 110 px and the button at 10,40 gives x = 200 - 80 + 15 =
        // 135 and y = 300 - 80 - 110 + 45 = 155. The wrapper maps these back to 15,45.
        Point point = map.getProjection().toScreenLocation(marker.getPosition());
        float x = point.x - window.getWidth() / 2f + button.getLeft() + 5;
        float y = point.y - window.getHeight() - MainFragment.getPixelsFromDp(fragment.getActivity(), 55) + button.getTop() + 5;
        // A down and then an up go through the wrapper; the click is confirmed only after a delay,
        // so the test then waits for the started activity.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            fragment.mapWrapperLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Screen.waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        // The route ends at the first marker's coordinates.
        assertEquals(ROUTE + "18.5167,73.841", started(fragment));
    }

    @Test
    public void listRowOpensTheRouteFromTheFix() throws Exception {
        MainFragment fragment = pune();
        RecyclerView.Adapter adapter = fragment.adapter;
        // The holder is made and bound by hand at position 3, so no layout pass is needed and the
        // tap goes through the adapter's listener.
        RecyclerView.ViewHolder row = adapter.createViewHolder(fragment.recyclerView, 0);
        adapter.bindViewHolder(row, 3);
        row.itemView.performClick();
        assertEquals(ROUTE + "18.5074,73.8077", started(fragment));
    }

    @Test
    public void tourRunsOnceThroughFourHints() throws Exception {
        MainFragment fragment = Screen.fragment(Screen.start(true));
        ViewGroup decor = (ViewGroup) fragment.getActivity().getWindow().getDecorView();
        for (int hint = 0; hint < 4; hint++) {
            // Each hint is a prompt that is replaced once dismissed, and the test waits until the
            // current one is fully revealed.
            Screen.waitFor(() -> fragment.mFabPrompt != null && fragment.mFabPrompt.getState() == STATE_REVEALED);
            Object shown = fragment.mFabPrompt;
            // A down near the bottom-left of the decor's last child, where the prompt sits, moves
            // the tour to a new prompt object.
            decor.getChildAt(decor.getChildCount() - 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 1, decor.getHeight() - 1, 0));
            assertNotSame(shown, fragment.mFabPrompt);
        }
        // After the fourth hint, the tour flag is stored as Complete.
        assertEquals("Complete", SharedPrefsManager.getInstance().getString("tour"));
        // A second start reads the flag and shows no prompt even after the looper is idled.
        MainFragment next = Screen.fragment(Screen.start(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next.mFabPrompt);
    }
}
