/*
 * Shows a map in one of two modes set by the intent extra "type". "地图" puts a marker for each
 * coach in "CoachData" and opens a coach's detail screen from its popup, while "路线规划" plans a bus
 * route from the user to the coach point in "lct_x" and "lct_y". Location runs only between the
 * map's activate and deactivate calls, and onPause also deactivates. Each good fix moves the map's
 * dot, is kept in latLonPoint and shows its address; in route mode the first usable one starts the
 * search, which is drawn in onBusRouteSearched. The stored enrollment status chooses which action
 * button shows.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.bean.CoachBean;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * As LocationSource, the map calls activate and deactivate to run location. AMapLocationListener
 * receives the fixes, OnRouteSearchListener gets route results (only the bus callback does
 * anything), and InfoWindowAdapter supplies the marker popups.
 */
public class MapActivity extends Activity implements LocationSource, AMapLocationListener , RouteSearch.OnRouteSearchListener, AMap.InfoWindowAdapter{

    private Toolbar toolbar;
    private MapView mMapView;
    private AMap mAMap;
    private AMapLocationClientOption mLocationClientOption;
    private AMapLocationClient mLocationClient;
    private LocationSource.OnLocationChangedListener listener;
    private RouteSearch routeSearch;
    private RelativeLayout mToolbarBack;
    private ImageView mToolbarList;
    private Button btnBaoMing;
    private Button btnZhiFu;
    /**
     * Latest good fix; null until onLocationChanged sets it, and BusSearch only runs after that,
     * so the route start is never null there.
     */
    private LatLonPoint latLonPoint;
    /**
     * Coach latitude (x) and longitude (y) as strings from the intent; both must parse as doubles
     * when BusSearch runs.
     */
    private String coachLctX;
    private String coachLctY;
    private BusRouteResult mBusRouteResult;
    private ArrayList<CoachBean> mCoachBean;
    private String sta;
    private RelativeLayout r;
    /**
     * Cleared at the first usable fix, so the route search runs once per activity.
     */
    private boolean isFirst = true;
    /**
     * Mode from the intent; onCreate, setListener and onLocationChanged all call equals on it, so
     * the extra must be present.
     */
    private String type;
    private RelativeLayout ret;
    private TextView mToolbarTitle;
    private ImageView iv;
    private TextView mLocationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        sta = StudentSQLiteUtil.getInstance(this).query("student_status");
        mMapView = (MapView) findViewById(R.id.mapview_map_map);
        // The MapView gets onCreate with the saved state before initView calls getMap. Its other
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        initView();
        // Needs sta from above and the buttons looked up in initView.
        BmStatusCode();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if (type.equals("地图")){
            // Markers are added at once from the passed coach list; this mode needs no location
            // fix.
            mCoachBean = intent.getParcelableArrayListExtra("CoachData");
            addMark();
        }
        if (type.equals("路线规划")){
            // No search starts here, since its start point comes from the first location fix.
            coachLctX = intent.getStringExtra("lct_x");
            coachLctY = intent.getStringExtra("lct_y");
            routeSearch = new RouteSearch(this);
        }


        setListener();
    }


    //路线规划
    private void BusSearch() {
        Log.i("ASDASD",coachLctY);
        Log.i("ASDASD",coachLctX);
        // Start is the current fix, end the coach point: lct_x "31.23" and lct_y "121.47" become
        // LatLonPoint(31.23, 121.47), latitude first.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                latLonPoint, new LatLonPoint(Double.parseDouble(coachLctX), Double.parseDouble(coachLctY)));// 终点
        // A fresh RouteSearch with this activity as listener replaces the one made in onCreate.
        routeSearch  = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Asks for a bus route with the least walking, with "021" as the query's city; the result
        // arrives later in onBusRouteSearched.
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BUS_LEASE_WALK, "021", 0);
        routeSearch.calculateBusRouteAsyn(query);
    }

    private void setListener() {
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapActivity.this.finish();
            }
        });
        // The list icon is wired only in map mode, where it simply finishes this screen.
        if (type.equals("地图")){
            mToolbarList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //列表模式
                    finish();
                }
            });
        }

    }

    private void initView() {
        mLocationText = (TextView) findViewById(R.id.textview_map_location);
        mToolbarBack = (RelativeLayout) findViewById(R.id.imageview_location);
        mToolbarList = (ImageView) findViewById(R.id.selfcenter);
        // getMap runs once. The blue dot uses the location_marker icon, a black border of width
        // 1.0 and a blue fill at alpha 100 out of 255.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));//设置定位蓝点的Style
            myLocationStyle.strokeColor(Color.BLACK);//设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置圆形的填充颜色
            myLocationStyle.strokeWidth(1.0f);//设置圆形的边框粗细

            mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            // Being the location source with my-location enabled makes the map call activate,
            // which starts the location client.
            mAMap.setLocationSource(this);
            mAMap.getUiSettings().setMyLocationButtonEnabled(true);
            mAMap.setMyLocationEnabled(true);
        }
        btnBaoMing = (Button) findViewById(R.id.button_map_baoming);
        btnBaoMing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the home screen: a logged-out user goes to login and this
                // screen closes.
                if ((App.sp.getString("status","0")).equals("1")){
                    startActivity(new Intent(MapActivity.this,ResgistrationInformationActivity.class));
                }else {
                    startActivity(new Intent(MapActivity.this,RefrechLoginActivity.class));
                    finish();
                }
            }
        });
        btnZhiFu = (Button) findViewById(R.id.button_map_zhifu);
        btnZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((App.sp.getString("status","0")).equals("1")){
                    startActivity(new Intent(MapActivity.this,SignUp1.class));
                }else {
                    startActivity(new Intent(MapActivity.this,RefrechLoginActivity.class));
                    finish();
                }
            }
        });
    }


    private void addMark() {
        if (mCoachBean != null){
        MarkerOptions mp;
        for (CoachBean cb : mCoachBean) {
             // Each coach's name becomes the marker title, which the popup and its click handler
             // later use to find the coach again; lct_x and lct_y are parsed as latitude and
             // longitude.
             mp =new MarkerOptions()
                    .title(cb.getCname())
                    .snippet(cb.getDriving_coaching_grid())
                    .position(new LatLng(Double.parseDouble(cb.getLct_x()), Double.parseDouble(cb.getLct_y())))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dingwei_jiaolian));
            mAMap.addMarker(mp);
            }
            // The popup adapter is set only when a coach list was passed.
            mAMap.setInfoWindowAdapter(this);
        }
        mAMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {//点击InfoWindow跳转到教练详情
                Log.i("map","dianle");
                LatLng position = marker.getPosition();
                double latitude = position.latitude;
                double longitude = position.longitude;
                // Every coach whose name equals the marker title opens a Coach screen with its id
                // and distance, so coaches sharing a name each open one.
                for (CoachBean c:mCoachBean) {
                    if (marker.getTitle().equals(c.getCname())){
                        Intent intent = new Intent(MapActivity.this,Coach.class);
                        intent.putExtra("coachId",c.getCoachID());
                        intent.putExtra("distance",c.getDistance());
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * 方法必须重写
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // listener is null after deactivate, so fixes that arrive then are dropped.
        if (listener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                    listener.onLocationChanged(aMapLocation);
                // latLonPoint keeps the newest fix as the start point for BusSearch.
                latLonPoint = new LatLonPoint(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                mLocationText.setText(aMapLocation.getAddress());
                // Only the first fix with a nonzero latitude in route mode triggers the search;
                // isFirst is cleared before the call, so later fixes skip it.
                if (type.equals("路线规划")&&isFirst){
                    if (aMapLocation.getLatitude()!=0.0){
                        isFirst = false;
                        BusSearch();
                    }
                }
                Log.i("经度",""+aMapLocation.getLatitude());
                Log.i("维度",""+aMapLocation.getLongitude());
            } else {
                // Failed fixes are only logged with their code and message.
                String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        listener = onLocationChangedListener;

        // The client is built only when none exists, so repeated activate calls keep the running
        // one.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationClientOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationClientOption);

            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // listener is cleared first so no late fix reaches the map. The client is then stopped,
        // released and nulled, so the next activate builds a fresh one.
        listener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    //onResume 进行重绘，进入page保持地点和状态
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Reread on every resume so the buttons follow status changes made on other screens.
        sta = StudentSQLiteUtil.getInstance(this).query("student_status");
        BmStatusCode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops and releases location while the screen is not in front.
        deactivate();
    }

    //onSaveInstanceState 保存当前的位置
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    //onDestroy() 运行结束后释放内存等
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        Log.i("q123azcf",""+errorCode);
        // AMapException.CODE_AMAP_SUCCESS (1000) is success. 27 and 32 get their own messages, and any other code gets the generic one.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busRouteResult != null && busRouteResult.getPaths() != null
                    && busRouteResult.getPaths().size() > 0) {
                // Only the first path of the result is drawn.
                this.mBusRouteResult = busRouteResult;
                BusPath busPath = busRouteResult.getPaths()
                        .get(0);
                // The map is cleared before the overlay is added, and zoomToSpan then fits the
                // view to the route.
                mAMap.clear();
                BusRouteOverlay routeOverlay = new BusRouteOverlay(this, mAMap, busPath,
                        mBusRouteResult.getStartPos(),
                        mBusRouteResult.getTargetPos());
                routeOverlay.removeFromMap();
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();


            } else {
                // A success code with no paths gets its own message.
                Toast.makeText(this,"对不起，没有搜索到相关数据",Toast.LENGTH_SHORT).show();
            }
        } else if (errorCode == 27) {
            Toast.makeText(this,"搜索失败,请检查网络连接！",Toast.LENGTH_SHORT).show();
        } else if (errorCode == 32) {
            Toast.makeText(this,"key验证无效！",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,"未知错误，请稍后重试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    /**
     * 报名状态码
     * */
    private void BmStatusCode() {
        // Unlike the home screen, this only toggles buttons: "1" shows enroll and "2" shows pay.
        // "3" and "4" hide both, and any other value, "-1" included, leaves them as the layout set
        // them.
        switch (sta){
            case "1":
                btnBaoMing.setVisibility(View.VISIBLE);
                btnZhiFu.setVisibility(View.GONE);
                break;
            case "2":
                btnZhiFu.setVisibility(View.VISIBLE);
                btnBaoMing.setVisibility(View.GONE);
                break;
            // No break, so "4" runs into the "3" branch; both hide the two buttons.
            case "4":
                btnZhiFu.setVisibility(View.GONE);
                btnBaoMing.setVisibility(View.GONE);
            case "3":
                btnZhiFu.setVisibility(View.GONE);
                btnBaoMing.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Both adapter callbacks inflate the same layout, size it to wrap its content and fill it
        // through render.
        View view = getLayoutInflater().inflate(R.layout.layout_map_mark_infowindow, null);
        ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        render(marker,view);
        return view;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.layout_map_mark_infowindow, null);
        ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        render(marker,view);
        return view;
    }

    public void render(Marker marker,View view){
        TextView title = (TextView) view.findViewById(R.id.textview_mark_infowindow_title);
        ImageView img_show = (ImageView) view.findViewById(R.id.imageview_mark_infowindow_icon);
        ImageView star = (ImageView) view.findViewById(R.id.imageview_mark_infowindow_star);
        TextView receiveNum = (TextView) view.findViewById(R.id.textview_infowindow_receivenum);
        TextView con = (TextView) view.findViewById(R.id.textview_mark_infowindow_con);
        title.setText(marker.getTitle());
        // Fills the popup from every coach whose name equals the marker title: the icon via
        // ImageLoader, the distance, the evaluation count and a star image for levels "1" to "5".
        // Any other level leaves the star unchanged.
        for (CoachBean c:mCoachBean){
            if (marker.getTitle().equals(c.getCname())){
                ImageLoader.getInstance().displayImage(c.getIcon(),img_show);
                con.setText(c.getDistance());
                receiveNum.setText(c.getEvlCount());
                if (c.getStar_level().equals("1")){
                    star.setBackgroundResource(R.mipmap.gold1);
                }else if (c.getStar_level().equals("2")){
                    star.setBackgroundResource(R.mipmap.gold2);
                }else if(c.getStar_level().equals("3")){
                    star.setBackgroundResource(R.mipmap.gold3);
                }else if(c.getStar_level().equals("4")){
                    star.setBackgroundResource(R.mipmap.gold4);
                }else if (c.getStar_level().equals("5")){
                    star.setBackgroundResource(R.mipmap.gold5);
                }
            }
        }
    }
}
