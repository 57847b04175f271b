/*
 * Shows distributors around a search point, both as map markers and as rows in a list.
 * onCreateView sets up the views, the adapter and the location callback, then calls
 * getPermissions. Once permission is held, getMapAsync leads to onMapReady, which builds the info
 * window and the location request and checks location settings. Location updates start there, or
 * later in onActivityResult. The first fix, a picked place, the filter dialog and onResume all
 * call getData. getData posts a distributor request, and onSuccess replaces every marker and row
 * with the new results. The hint methods chain one prompt into the next and mark the tour as done
 * at the end.
 */
package com.valmenix.screens;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.techisfun.android.topsheet.TopSheetBehavior;
import com.github.techisfun.android.topsheet.TopSheetDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.valmenix.R;
import com.valmenix.adapter.CenterAdapter;
import com.valmenix.base.BaseFragment;
import com.valmenix.callback.onRecyclerViewItemClicked;
import com.valmenix.db.SharedPrefsManager;
import com.valmenix.modal.Data;
import com.valmenix.modal.DistributerRequest;
import com.valmenix.networking.IResponseListener;
import com.valmenix.networking.RetrofitHelper;
import com.valmenix.networking.ServiceGenerator;
import com.valmenix.util.MapWrapperLayout;
import com.valmenix.util.OnInfoWindowElemTouchListener;
import com.valmenix.util.ProgressDilog;
import com.valmenix.util.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Map screen that lists distributors around a search point. The search point (searchLatitude,
 * searchLongitude) comes from the first location fix or a picked place. deviceLatitude and
 * deviceLongitude follow every fix and are the start point of direction links.
 */
public class MainFragment extends BaseFragment implements OnMapReadyCallback, IResponseListener, onRecyclerViewItemClicked {

    /**
     * Fetched in onActivityCreated, which runs after onCreateView. onSuccess passes it the result
     * count, so it must be set before the first response is handled.
     */
    private MainViewModal mViewModel;

    /**
     * Null until onMapReady runs. initCamera and onSuccess test it before use.
     */
    private GoogleMap googleMap;

    /**
     * The root view with id main. onMapReady gives it the map and a 55 dp value in pixels.
     * getInfoContents gives it each marker and the shared info window view, so touches on the
     * window's button can reach infoButtonListener.
     */
    MapWrapperLayout mapWrapperLayout;

    /**
     * Built in onMapReady. checkLocationAvailability and the settings branch of onActivityResult
     * use it, so both depend on onMapReady having run first.
     */
    LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationProviderClient;

    /**
     * Separates the location settings resolution result, handled in onActivityResult, from the
     * permission result, handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 13119;
    private static final int PERMISSION_REQUEST_CODE = 1253;

    @BindView(R.id.top_sheet)
    FrameLayout topSheet;
    @BindView(R.id.mapImage)
    ImageView mapImage;


    /**
     * Both pairs start at 0.0. The search pair is set by the first fix or a picked place and is
     * the centre of every fetch. The device pair follows each fix and is the start point of
     * direction links.
     */
    double searchLongitude, deviceLongitude;
    double searchLatitude, deviceLatitude;

    /**
     * Shown in onCreateView and hidden at the start of onSuccess.
     */
    ProgressDilog progressDilog;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The same instance is held by adapter. onSuccess clears it and mapListData adds to it, and
     * the list only redraws after notifyDataSetChanged.
     */
    List<Data> list;
    CenterAdapter adapter;

    /**
     * Holds only the row most recently built by mapListData. It is replaced for each row.
     */
    Data data;

    private SupportMapFragment mapFragment;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Inflated once in onMapReady and reused for every marker. getInfoContents rewrites the three
     * texts each time a window opens.
     */
    private ViewGroup infoWindow;
    private TextView infoTitle;
    private TextView infoSnippet;
    private TextView infoPhone;
    private Button infoButton;
    private OnInfoWindowElemTouchListener infoButtonListener;
    /**
     * Set to true below API 23, or when the permission is held or granted. It gates every call to
     * requestLocationUpdates.
     */
    private boolean mLocationPermissionGranted;
    /**
     * Makes only the first fix in this fragment's life enable the location dot, set the search
     * point and fetch.
     */
    private boolean mFirstRender = true;
    /**
     * Request code for the place picker started from the search menu item, checked in
     * onActivityResult.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    AdView mAdView;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Created before getPermissions runs, because the permission and settings paths end in
        // calls on this client.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // A child fragment of this one. getPermissions asks it for the map, and the map is
        // delivered to onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapWrapperLayout = view.findViewById(R.id.main);
        // Must run before recyclerView is used below, since ButterKnife fills the @BindView
        // fields.
        unbinder = ButterKnife.bind(this, view);
        progressDilog = new ProgressDilog(getActivity());
        progressDilog.showDialog();
        mAdView = view.findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        list = new ArrayList<>();
        // The adapter wraps list itself, so later clear and add calls show up after
        // notifyDataSetChanged.
        adapter = new CenterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Row clicks go to onRecyclerViewItemClicked.
        adapter.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
        mLocationCallback = new LocationCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (locationResult == null) {
                    return;
                }
                // A result can hold several fixes. Each one overwrites the device coordinates, so
                // the last fix in the batch is kept.
                for (Location location : locationResult.getLocations()) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    deviceLongitude = location.getLongitude();
                    deviceLatitude = location.getLatitude();
                    Log.e("location", latLng.longitude + " ," + latLng.latitude);
                    if (mFirstRender) {
                        mFirstRender = false;
                        googleMap.setMyLocationEnabled(true);//blue dot on the position
                        googleMap.getUiSettings().setCompassEnabled(true);//compass indicating the view direction

                        if (location != null) {
                            // getData uses only the latLng passed in, so setting the search fields
                            // after this call does not change the request.
                            getData(latLng, 5);
                            searchLongitude = location.getLongitude();
                            searchLatitude = location.getLatitude();
                        }
                    }
                }
            }


            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }
        };
        // Starts the permission, map, settings and updates chain.
        getPermissions();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches with radius 5, not filterdistance, around the current search point. Before any
        // fix or picked place this point is 0.0,0.0, and initCamera does nothing until the map is
        // ready.
        getData(new LatLng(searchLatitude, searchLongitude), 5);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(MainViewModal.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location updates so the callback no longer writes device coordinates or touches
        // the map after the views are gone.
        unbinder.unbind();
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Filter opens the distance dialog. List expands the top sheet that holds recyclerView.
        // Search opens the place picker overlay, whose result returns to onActivityResult.
        switch (item.getItemId()) {
            case R.id.menu_filter:
                showDialog();
                break;
            case R.id.menu_list:
                TopSheetBehavior<FrameLayout> behavior = TopSheetBehavior.from(getView().findViewById(R.id.top_sheet));
                behavior.setState(TopSheetBehavior.STATE_EXPANDED);
                TopSheetDialog dialog = new TopSheetDialog(getActivity());
                dialog.setContentView(R.layout.subsidy_pricing);
                adapter.notifyDataSetChanged();
                break;
            case R.id.menu_search:
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .build(getActivity());
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult with PLACE_AUTOCOMPLETE_REQUEST_CODE.
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (GooglePlayServicesRepairableException e) {
                    Log.e("MainFragment", e.getMessage());

                } catch (GooglePlayServicesNotAvailableException e) {
                    Log.e("MainFragment", e.getMessage());

                }
                break;
            default:
                break;
        }
        // Reports every item as handled, including ones not matched above.
        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked place becomes the new search point and is fetched with radius 5, so a later
        // filter choice is applied around the picked place.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getContext(), data);
                searchLongitude = place.getLatLng().longitude;
                searchLatitude = place.getLatLng().latitude;
                getData(place.getLatLng(), 5);
                Log.e("mainFragment", "Place: " + searchLongitude + "," + searchLatitude);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(getContext(), data);
                Log.i("mainFragment", status.getStatusMessage());
            } else if (resultCode == getActivity().RESULT_CANCELED) {
                // The user canceled the operation.
            }
        }
        // Runs whatever resultCode the settings dialog returned. Updates start only if the
        // permission flag is set; otherwise the permission dialog is shown again.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (mLocationPermissionGranted) {
                mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
            } else {
                displayDialog();
            }

        }
    }

    /**
     * Sends lat, lng and distance as strings, for example distance 3 becomes "3", with this
     * fragment as listener and request code 2. The response arrives in onSuccess, which does not
     * look at the code. The camera moves to the target at once, without waiting for the response.
     */
    private void getData(LatLng place, int distance) {
        Log.e("distance", "" + distance);
        DistributerRequest request = new DistributerRequest();
        request.lat = "" + place.latitude;
        request.lng = "" + place.longitude;
        request.distance = "" + distance;
        RetrofitHelper.getInstance().call(ServiceGenerator.getInterface(getActivity()).getDistributer(request), this, 2);
        initCamera(place);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on, initCamera and onSuccess can use the map.
        this.googleMap = googleMap;
        mapWrapperLayout.init(googleMap, getPixelsFromDp(getActivity(), 55));
        this.infoWindow = (ViewGroup) getLayoutInflater().inflate(R.layout.info_window, null);
        this.infoTitle = infoWindow.findViewById(R.id.center_name);
        this.infoSnippet = infoWindow.findViewById(R.id.address);
        this.infoPhone = infoWindow.findViewById(R.id.phone);

        this.infoButton = infoWindow.findViewById(R.id.direction);
        // The info window is drawn as a picture, so its button gets touches through this listener
        // and mapWrapperLayout. On a confirmed click it reads lat and lng from the marker's
        // snippet JSON, set in setMarker, and opens directions from the device fix to that marker.
        // If the JSON cannot be read, the stack trace is printed and nothing opens.
        this.infoButtonListener = new OnInfoWindowElemTouchListener(infoButton,
                getResources().getDrawable(R.drawable.btn_fb),
                getResources().getDrawable(R.drawable.btn_fb)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                try {
                    if (marker.getSnippet() != null) {
                        JSONObject snippet = new JSONObject(marker.getSnippet());
                        double latitude = snippet.getDouble("lat");
                        double longitude = snippet.getDouble("lng");
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + deviceLatitude + "," + deviceLongitude + "&daddr=" + latitude + "," + longitude));
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        this.infoButton.setOnTouchListener(infoButtonListener);

        // getInfoWindow returns null, so the map draws its default window frame around the view
        // that getInfoContents returns.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }


            @Override
            public View getInfoContents(Marker marker) {
                // Tells the wrapper which marker's window is open, so the direction button's
                // touches can be matched to that marker.
                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                try {
                    JSONObject data = new JSONObject(marker.getSnippet());
                    // The pattern keeps letters, digits, whitespace and '+', and drops everything
                    // else. For example "Main St. #4" becomes "Main St 4". The phone value is
                    // shown as it is.
                    String distributor = data.getString("distributor").replaceAll("[^a-zA-Z0-9\\s+]", "");
                    String address = data.getString("address").replaceAll("[^a-zA-Z0-9\\s+]", "");
                    String phone = data.getString("contect_number");
                    infoTitle.setText(distributor);
                    infoSnippet.setText(address);
                    infoPhone.setText(phone);
                    // Binds the direction button to this marker, so a click opens directions to
                    // the window being shown.
                    infoButtonListener.setMarker(marker);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return infoWindow;
            }


        });
        // Asks for high-accuracy fixes every 3000 ms, accepting them as often as every 1000 ms.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(3000);
        mLocationRequest.setFastestInterval(1000);
        // Runs only after mLocationRequest exists, because the settings check is built from it.
        checkLocationAvailability();
    }


    /**
     * Converts dp to pixels by multiplying by screen density and rounding half up. For example, 55
     * dp at density 1.5 gives 82.5 + 0.5 = 83, and at density 2.0 gives 110.5, cut to 110.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Animates to zoom 14, bearing 90 and tilt 30 around the target. Each call also turns on
     * traffic, the location dot and zoom controls. Before onMapReady it does nothing, so a fetch
     * made earlier does not move the camera.
     */
    @SuppressLint("MissingPermission")
    private void initCamera(LatLng target) {
        //provides various settings like target location, tilt, bearing, zoom
        CameraPosition position = CameraPosition.builder()
                .target(target) // latlng
                .zoom(14f)
                .bearing(90f)
                .tilt(30)
                .build();
        //move camera to the position
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), null);
            googleMap.setTrafficEnabled(true);
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
        }

    }

    /**
     * Below API 23 no runtime request is needed. With the permission held, the map is requested at
     * once. After an earlier denial the rationale dialog is shown; otherwise the system request is
     * made and answered in onRequestPermissionsResult.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mLocationPermissionGranted = true;
            mapFragment.getMapAsync(MainFragment.this);

        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                //Explain Permission if previously denied
                if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                    displayDialog();
                } else {
                    //Request
                    this.requestPermissions(new String[]{ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                }
            } else {
                mLocationPermissionGranted = true;
                mapFragment.getMapAsync(MainFragment.this);
            }
        }
    }

    /**
     * Posted to the UI thread because map calls must run there. The snippet carries the whole row
     * JSON, which getInfoContents and the direction button parse later.
     */
    private void setMarker(double lat, double lng, String data) {
        getActivity().runOnUiThread(() -> {
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                            .snippet(data)
                            .icon(BitmapDescriptorFactory.fromResource(
                                    R.drawable.marker)));
                }
        );
    }

    /**
     * An empty grantResults, as with a cancelled request, is treated as a denial and shows the
     * dialog again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true;
                mapFragment.getMapAsync(MainFragment.this);
            } else {
                displayDialog();
            }
        }
    }

    /**
     * "Yep" asks for the permission again, which loops back into onRequestPermissionsResult. "No
     * thanks" shows a toast and finishes the host activity.
     */
    private void displayDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Location Permission")
                .setMessage("Hi there! We can't show your current location without the location permission, could you please grant it?")
                .setPositiveButton("Yep", (dialog, which) -> requestPermissions(new String[]{ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE))
                .setNegativeButton("No thanks", (dialog, which) -> {
                    Toast.makeText(getActivity(), ":(", Toast.LENGTH_LONG).show();
                    getActivity().finish();
                })
                .show();
    }

    /**
     * Makes the first successful response only set the title. Markers and rows are added from the
     * second successful response on.
     */
    private boolean isFirst = true;

    /**
     * Hides the progress dialog, then clears the map and list before parsing, so each response
     * replaces the last one. With code 200 the row count goes to the view model and the title is
     * updated. Any other code sets the title to 0 centres and shows a snackbar. A JSON error
     * prints the trace and leaves the map and list empty.
     */
    @Override
    public void onSuccess(String response, int requestCode) {
        Log.e("response", response);
        progressDilog.hideDialog();
        JSONObject data = null;
        try {
            if (googleMap != null) googleMap.clear();
            list.clear();
            data = new JSONObject(response);
            if (data.getInt("code") == 200) {
                JSONArray jsonArray = data.getJSONArray("data");
                mViewModel.SetSize(jsonArray.length());
                if (isFirst) {
                    isFirst = false;
                    getActivity().setTitle("Price at your location");
                } else {
                    getActivity().setTitle("No of Center " + "\t:\t" + jsonArray.length());
                    // Each row gets a marker and a list entry. A row missing lat or lng throws
                    // here and stops the loop, leaving the rows handled so far in place.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        setMarker(jsonObject.getDouble("lat"), jsonObject.getDouble("lng"), jsonObject.toString());
                        mapListData(jsonObject);
                    }

                }

            } else {
                getActivity().setTitle("No of Center " + "\t:\t" + 0);
                SnackbarUtils.showSnackbar(getView(), "Oops !! No Data Found ");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread because list and adapter belong to the view. A row missing a text
     * field is skipped after its trace is printed, while its marker, already added by setMarker,
     * stays on the map.
     */
    private void mapListData(JSONObject jsonObject) {
       getActivity().runOnUiThread(()->{
           data = new Data();
           try {
               data.address = jsonObject.getString("address").replaceAll("[^a-zA-Z0-9\\s+]", "");
               data.name = jsonObject.getString("distributor").replaceAll("[^a-zA-Z0-9\\s+]", "");
               data.contactno = jsonObject.getString("contect_number");
               data.lng = jsonObject.getDouble("lng");
               data.lat = jsonObject.getDouble("lat");
               list.add(data);
               adapter.notifyDataSetChanged();
           } catch (JSONException e) {
               e.printStackTrace();
           }
       });
    }

    /**
     * Opens directions from the last device fix to the row's coordinates. Any exception while
     * starting the activity, such as no app handling the view intent, is printed and ignored.
     */
    @Override
    public void onRecyclerViewItemClicked(Data data, View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + deviceLatitude + "," + deviceLongitude + "&daddr=" + data.lat + "," + data.lng));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ranges from 1 to 5 and starts at 5. showDialog preselects row 5 - filterdistance, so the
     * default selects row 0.
     */
    int filterdistance = 5;

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setTitle(R.string.dialog_title);
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.filter_list), 5 - filterdistance, (dialog, i) -> {
            // Turns the chosen row into a distance: row 0 gives 5 and row 4 gives 1. The row of
            // the current filterdistance is preselected. The value from the last click is kept
            // between openings of the dialog.
            filterdistance = (5 - i);
            Log.e("position", i + "");
        });
        // OK fetches around the current search point with the chosen radius. Cancel only closes
        // the dialog.
        builder.setPositiveButton(
                getString(android.R.string.ok),
                (dialog, id) -> {
                    Log.e("place", searchLatitude + "," + searchLongitude);
                    getData(new LatLng(searchLatitude, searchLongitude), filterdistance);
                });
        builder.setNegativeButton(
                getString(android.R.string.cancel),
                (dialog, id) -> {
                });
        builder.create().show();
    }

    /**
     * Holds the hint on screen and is set to null when that hint is pressed, just before the next
     * one starts.
     */
    MaterialTapTargetPrompt mFabPrompt;

    /**
     * Asks the settings client whether the device's settings meet mLocationRequest. If they do,
     * updates start when the permission flag is set. If they can be changed, the system dialog
     * opens and its result returns to onActivityResult with REQUEST_CHECK_SETTINGS. Any other
     * status code starts no updates.
     */
    @SuppressLint("MissingPermission")
    private void checkLocationAvailability() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());
        task.addOnCompleteListener(task1 -> {
            try {
                task1.getResult(ApiException.class);
                if (mLocationPermissionGranted) {
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
                }
            } catch (ApiException ex) {
                switch (ex.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) ex;
                            // started from the fragment so the result comes back to onActivityResult here
                            startIntentSenderForResult(resolvableApiException.getResolution().getIntentSender(),
                                    REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        } catch (ClassCastException e) {
                            // Ignore, should be an impossible error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Third hint; pressing it starts showListHint.
     */
    public void showSearchHint() {
        mFabPrompt = new MaterialTapTargetPrompt.Builder(getActivity())
                .setPrimaryText("Search")
                .setSecondaryText("Click on Search, and Search the Location Globaly.")
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setMaxTextWidth(R.dimen.tap_target_menu_max_width)
                .setIcon(R.drawable.search)
                .setTarget(R.id.menu_search)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                            mFabPrompt = null;
                            showListHint();
                        }
                    }
                })
                .create();
        mFabPrompt.show();
    }

    /**
     * Second hint, on the filter menu item; pressing it starts showSearchHint.
     */
    public void showFilterHint() {
        mFabPrompt = new MaterialTapTargetPrompt.Builder(getActivity())
                .setPrimaryText("Filter")
                .setSecondaryText("Click on this Icon it will allow you to filter the LPG Distributor according to distance")
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setMaxTextWidth(R.dimen.tap_target_menu_max_width)
                .setIcon(R.drawable.filter1)
                .setTarget(R.id.menu_filter)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                            mFabPrompt = null;
                            showSearchHint();
                        }
                    }
                })
                .create();
        mFabPrompt.show();
    }

    /**
     * Last hint. Pressing it ends the chain and stores "Complete" under the key "tour" in shared
     * preferences.
     */
    public void showListHint() {
        mFabPrompt = new MaterialTapTargetPrompt.Builder(getActivity())
                .setPrimaryText("No of LPG Distributor")
                .setSecondaryText("By clicking on this Icon you will able to see the list of LPG Distributor with their Detail.")
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setMaxTextWidth(R.dimen.tap_target_menu_max_width)
                .setIcon(R.drawable.updown)
                .setTarget(R.id.menu_list)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                            mFabPrompt = null;
                            SharedPrefsManager.getInstance().setString("tour","Complete");
                        }
                    }
                })
                .create();
        mFabPrompt.show();
    }

    /**
     * First hint, drawn as a rectangle over tab_layout; pressing it starts showFilterHint.
     */
    public void showMapHint() {
        mFabPrompt = new MaterialTapTargetPrompt.Builder(getActivity())
                .setPrimaryText("LPG DISTRIBUTOR CENTER")
                .setSecondaryText("Screen Shows the all LPG Distributor near you within 5 km  \n" +
                        " Click on marker and you can see the address and Contact Detail of LPG Distributor \n" +
                        " By Clicking on Get Direction it will show the Rout")
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setTarget(R.id.tab_layout)
                .setPromptBackground(new RectanglePromptBackground())
                .setPromptFocal(new RectanglePromptFocal())
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
                        // On any press the prompt is dropped and the next hint starts. The
                        // chain runs map, filter, search, list.
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED || state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                            mFabPrompt = null;
                            showFilterHint();
                        }
                    }
                })
                .create();
        mFabPrompt.show();
    }

}
