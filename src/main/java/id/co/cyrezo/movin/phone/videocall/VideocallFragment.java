/*
 * Shows the video-call screen: a live camera preview under a sliding panel that lists locally
 * stored contacts in two modes, "invite" and "connect", with a search filter over them.
 * onCreateView binds the views, opens the camera, registers a local broadcast receiver and wires
 * the panel, scroll and search listeners. onViewCreated and refreshData load both lists through
 * DBHandler and use the per-mode counts to choose which sections are visible. The receiver acts on
 * the "from" extra of each message, reloading data, paging or collapsing the panel, and panel
 * changes are reported back in "PhoneService" broadcasts. The camera is released in onPause and
 * reopened by restartCamera during onResume.
 */
package id.co.cyrezo.movin.phone.videocall;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.DBHandler;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.model.ContactSyncModel;
import id.co.cyrezo.movin.phone.videocall.connect.ListConnect;
import id.co.cyrezo.movin.phone.videocall.connect.ListConnectAdapter;
import id.co.cyrezo.movin.phone.videocall.filter.ListFilterAdapter;
import id.co.cyrezo.movin.phone.videocall.invite.ListInvite;
import id.co.cyrezo.movin.phone.videocall.invite.ListInviteAdapter;
import id.co.cyrezo.movin.phone.videocall.invite.ListInviteItem;
import id.co.cyrezo.movin.service.CameraPreview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VideocallFragment extends Fragment {

    /**
     * Set in onCreateView to the fragment's context and passed to CameraPreview when it is
     * created.
     */
    private Context myContext;
    /**
     * The open camera, or null after releaseCamera. restartCamera reopens it only while this is
     * null.
     */
    private Camera mCamera;
    /**
     * Preview view created once in onCreateView and kept; later camera switches hand it the new
     * Camera through refreshCamera instead of replacing the view.
     */
    private CameraPreview mPreview;
    /**
     * Container in the inflated layout that receives mPreview as a child.
     */
    private LinearLayout cameraPreview;
    @BindView(R.id.contact_videocall_searchview)
    SearchView searchView;
    @BindView(R.id.list_data_active)
    protected RelativeLayout layoutDataActive;
    @BindView(R.id.layout_filter)
    protected RelativeLayout layoutFilter;
    @BindView(R.id.layout_data_result)
    protected RelativeLayout layoutDataResult;
    @BindView(R.id.layout_search_data)
    protected RelativeLayout layoutSearchData;
    @BindView(R.id.rv_filter_movin)
    protected RecyclerView rvFilter;
    @BindView(R.id.rv_invite_movin)
    protected RecyclerView rvListInvite;
    @BindView(R.id.rv_connect_movin)
    protected RecyclerView rvListConnect;
    @BindView(R.id.layout_not_connect_movin)
    protected RelativeLayout rlInviteMovin;
    @BindView(R.id.layout_connect_movin)
    protected RelativeLayout rlConnectMovin;
    @BindView(R.id.cv_sliding_panel)
    protected CardView cvSlide;
    @BindView(R.id.view_space_status)
    protected CardView cvStatusSpace;

    @BindView(R.id.sliding_panel)
    protected SlidingUpPanelLayout slideLayout;

    @BindView(R.id.layout_search_inactive)
    protected RelativeLayout layoutSearchInactive;

    @BindView(R.id.layout_searchview)
    protected LinearLayout layoutSearch;

    //Reference button
    @BindView(R.id.invite_drop_mode)
    protected ImageView inviteDropMode;
    @BindView(R.id.connect_drop_mode)
    protected ImageView connectDropMode;


    //Reference layout
    @BindView(R.id.scroll_view)
    protected ScrollView scrollView;
    //Reference Text
    @BindView(R.id.videocall_data_contact)
    protected TextView emptyData;


    private ListConnectAdapter listConnectAdapter;
    private ListFilterAdapter listFilterAdapter;
    private ListInviteAdapter listInviteAdapter;

    /**
     * FastAdapter pair that setRvListInvite rebuilds on each call when invite rows exist; the pair
     * is then attached to rvListInvite in place of listInviteAdapter.
     */
    private FastAdapter<ListInviteItem> listInviteItemFastAdapter;
    private ItemAdapter<ListInviteItem> listInviteItemItemAdapter;
    /**
     * Holds the items for the FastAdapter; setRvListInvite clears it before refilling it, so it
     * only ever reflects the latest read.
     */
    private List<ListInviteItem> listInviteItemList = new ArrayList<>();


    public ProgressDialog pd;
    /**
     * Updated as a side effect of findFrontFacingCamera, which sets it true, and
     * findBackFacingCamera, which sets it false, whenever either finds a match.
     */
    private boolean cameraFront = false;
    private boolean communicatorIsRunning = false;
    /**
     * Each flag flips on every click of its arrow icon; true means the matching list is hidden and
     * the icon shows the drop-down image.
     */
    private Boolean flagInviteDropMode = false;
    private Boolean flagConnectDropMode = false;
    /** Variable for handling scrolling of list loading data contact invite*/
    public static final int PAGE_START_INVITE = 1;
    /**
     * Paging state for the invite list. resetDataInvite restores these values, and a
     * "LoadMoreInvite" broadcast raises the page by one before loading again.
     */
    private int currentPageInvite = PAGE_START_INVITE;
    private boolean isLastPageInvite = false;
    private int totalPageInvite = 10;
    private boolean isLoadingInvite = false;
    int itemCountInvite = 0;

    public static final int PAGE_START_CONNECT = 1;
    /**
     * Paging state for the connect list, handled by resetDataConnect and the "LoadMoreConnect"
     * broadcast in the same way as the invite fields.
     */
    private int currentPageConnect = PAGE_START_CONNECT;
    private boolean isLastPageConnect = false;
    private int totalPageConnect = 10;
    private boolean isLoadingConnect = false;
    int itemCountConnect = 0;

    public static final int PAGE_START_FILTER = 1;
    /**
     * Paging state for the filter list, restored by resetDataFilter. Of the reload paths, only
     * onViewCreated calls resetDataFilter; refreshData does not.
     */
    private int currentPageFilter = PAGE_START_FILTER;
    private boolean isLastPageFilter = false;
    private int totalPageFilter = 10;
    private boolean isLoadingFilter = false;
    int itemCountFilter = 0;


    /** Variable untuk SharedPreferences*/
    private static SharedPreferences sharedPrefs;
    /**
     * Static, so every instance of this fragment shares the preferences and editor last assigned
     * in onCreateView. The receiver writes through this editor.
     */
    private static SharedPreferences.Editor editor;
    DBHandler dbh;
    public String[] sortingListInvite;

    public static String TAG = "VideocallFragment";

    private OnFragmentInteractionListener mListener;


    public VideocallFragment() {
        // Required empty public constructor
    }


    public static VideocallFragment newInstance() {
        VideocallFragment fragment = new VideocallFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set back to false by the "statusSync"/"finish" and "close" broadcasts. The collapse handler
     * reads it to choose between the "swiping" and "collapse" messages.
     */
    private Boolean modeSwipe = false;
    /**
     * Only read here, by the log line in onResume.
     */
    public Boolean flagVideoCall = false;

    // Member variables
    public static Bitmap bitmap;

    /**
     * Creates the three adapters with empty lists before any view exists, so onCreateView can
     * attach them right away. The filter adapter needs the host to be an AppCompatActivity because
     * of the cast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listConnectAdapter = new ListConnectAdapter(getContext(), new ArrayList<>());
        listInviteAdapter = new ListInviteAdapter(getContext(), new ArrayList<>());
        listFilterAdapter = new ListFilterAdapter((AppCompatActivity) getActivity(), new ArrayList<>());
        pd = new ProgressDialog(getContext());

    }


    /**
     * Builds the screen in a fixed order. Views are bound before any listener touches them, the
     * receiver is registered, the preferences are cached, and the camera is opened and its preview
     * started. Then the panel is collapsed and the scroll, panel, search, toggle and search-bar
     * listeners are wired. The connect and filter lists get their adapters here; the invite list
     * is set up later by setRvListInvite.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_videocall, container, false);

        ButterKnife.bind(this, view);

        dbh = new DBHandler(getContext());
        // These positions are read as soon as the layout is inflated and are only logged.
        String height = String.valueOf(layoutSearchData.getY());
        String height2 = String.valueOf(layoutDataResult.getY());
        Log.e("TAG", "koordinare y search data : " + height + " " + height2);


        //Broadcast untuk mendapatkan isi dari panelState
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(videocallBroadcastReceiver);
        // The receiver is unregistered before it is registered, so a view rebuilt for the same
        // fragment instance does not leave it registered twice. Only onDestroy removes it for
        // good.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(videocallBroadcastReceiver, new IntentFilter("VideoCallBroadcast"));

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The static editor is tied to this preferences object; the receiver's commit in the
        // "statusSync" branch goes through it.
        editor = sharedPrefs.edit();

        //Jaga layar tetap menyala selama video call
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        //Menghidupkan kamera
        myContext = getContext();

        // The camera is opened while the view is built and rotated 90 degrees for the portrait
        // preview; the back one when there is no front camera. onPause releases it and
        // restartCamera reopens it.
        int cameraId = findFrontFacingCamera();
        mCamera = Camera.open(cameraId >= 0 ? cameraId : findBackFacingCamera());
        mCamera.setDisplayOrientation(90);
        cameraPreview = (LinearLayout) view.findViewById(R.id.cPreview);
        mPreview = new CameraPreview(myContext, mCamera);
        cameraPreview.addView(mPreview);
        mCamera.startPreview();

        //Matikan onclicklistener dulu
        slideLayout.getChildAt(1).setOnClickListener(null);

        // Clears the click listener on the panel's second child before collapsing. onResume, the
        // "modePanel" broadcast and the search-bar click follow the same order.
        slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        slideLayout.setScrollableView(scrollView);
        scrollView.setFillViewport(true);

        // Keeps the search bar pinned while the list scrolls. From a scroll offset of 300 onward,
        // the search bar is moved to the scroll offset itself; at 420 it sits at y = 420. Below
        // 300, both blocks go back to their resting positions, 285 and 456, and the result block
        // is drawn on top.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int y = scrollView.getScrollY();
                Log.e("TAG", "isi y : " + y + " koordinare y search data : " + layoutSearchData.getY() + " " + layoutDataResult.getY());
                if (y >= 300) {
                    layoutSearchData.bringToFront();
                    layoutSearchData.setY(y);
                } else {
                    layoutSearchData.setY(285);
                    layoutDataResult.setY(456);
                    layoutDataResult.bringToFront();
                }
            }
        });

        // Registers the panel state listener that reports expand and collapse changes and restyles
        // the search area.
        panelListener();

        //Kirim notification feasibility ke PhoneService
        Intent checkFeasibility = new Intent("PhoneServiceBroadcast");
        // Sent under the action "PhoneServiceBroadcast", while the other messages in this fragment
        // use the action "PhoneService". Only receivers registered for the matching action get
        // each one.
        checkFeasibility.putExtra("from", "feasibility");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(checkFeasibility);

        //Layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setReverseLayout(false);
        layoutManager2.setStackFromEnd(false);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
        layoutManager3.setReverseLayout(false);
        layoutManager3.setStackFromEnd(false);

        //Init dan buat layout
        rvListConnect.setLayoutManager(layoutManager);
        // The connect list keeps this one adapter for the fragment's lifetime; refreshData clears
        // it and attaches it again.
        rvListConnect.setAdapter(listConnectAdapter);

        rvFilter.setLayoutManager(layoutManager2);
        rvFilter.setAdapter(listFilterAdapter);

        // Filters the contact list as the user types.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves a submitted query to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Handles three cases by length. Empty text brings the active list back and hides
                // the filter. A single character changes nothing. Two or more characters switch to
                // the filter view and schedule a search one second later.
                if (newText.length() > 0) {
                    if (newText.length() > 1) {
                        layoutDataActive.setVisibility(View.GONE);
                        layoutFilter.setVisibility(View.VISIBLE);
                        // Each qualifying keystroke posts its own delayed run, and none is
                        // cancelled. Typing "ab" and then "abc" runs setFilterData("ab") and then
                        // setFilterData("abc"), each one second after its keystroke; the later
                        // call clears the first one's results before fetching.
                        Handler h = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run()
                            {
                                setFilterData(newText);
                            }
                        };
                        h.postDelayed(r, 1000);

                    }

                } else {
                    layoutDataActive.setVisibility(View.VISIBLE);
                    layoutFilter.setVisibility(View.GONE);
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        //Set visibility dari item title List
        inviteDropMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from false, so the first click hides the invite list and the second shows
                // it again.
                flagInviteDropMode = !flagInviteDropMode;
                if (flagInviteDropMode) {
                    inviteDropMode.setImageResource(R.drawable.ic_dropdown);
                    rvListInvite.setVisibility(View.GONE);
                } else {
                    inviteDropMode.setImageResource(R.drawable.ic_dropup);
                    rvListInvite.setVisibility(View.VISIBLE);
                }
            }
        });
        connectDropMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagConnectDropMode = !flagConnectDropMode;
                if (flagConnectDropMode) {
                    connectDropMode.setImageResource(R.drawable.ic_dropdown);
                    rvListConnect.setVisibility(View.GONE);
                } else {
                    connectDropMode.setImageResource(R.drawable.ic_dropup);
                    rvListConnect.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the inactive search bar expands the panel. The panel listener then shows the
        // real search field and hides this bar.
        layoutSearchInactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideLayout.getChildAt(1).setOnClickListener(null);
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                panelListener();
            }
        });
        return view;
    }

    /**
     * Puts the filter paging fields back to their start values: page 1, not loading, not last
     * page, 10 pages, 0 items. The other two reset methods do the same for their lists.
     */
    private void resetDataFilter() {
        currentPageFilter = PAGE_START_FILTER;
        isLastPageFilter = false;
        totalPageFilter = 10;
        isLoadingFilter = false;
        itemCountFilter = 0;
    }

    private void resetDataInvite() {
        currentPageInvite = PAGE_START_INVITE;
        isLastPageInvite = false;
        totalPageInvite = 10;
        isLoadingInvite = false;
        itemCountInvite = 0;
    }

    private void resetDataConnect() {
        currentPageConnect = PAGE_START_CONNECT;
        isLastPageConnect = false;
        totalPageConnect = 10;
        isLoadingConnect = false;
        itemCountConnect = 0;
    }

    /**
     * Loads invite-mode contacts 1500 ms later on the thread that called it, which for the
     * receiver is the main thread. Every invite row is read, whatever the current page, and each
     * becomes a ListInvite without a photo. Any exception inside the delayed run is only logged.
     * The rows go to listInviteAdapter, which is attached to rvListInvite only when
     * setRvListInvite found no invite rows.
     */
    private void getDataContactInvite() {
        final List<ListInvite> listSectionModel = new ArrayList<>();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query takes only the mode, so currentPageInvite does not narrow which
                    // rows are returned.
                    List<ContactSyncModel> lm = dbh.getAllContactModeWithoutLimit("invite");
                    int indeks = 0;
                    for (ContactSyncModel cm : lm) {
                        ListInvite inviteItem = new ListInvite();
                        inviteItem.setNameContact(cm.getContactName());
                        inviteItem.setNumberContact(cm.getContactNumber());
                        inviteItem.setPhotoContact(null);
                        String pCInvite = "indeks: " + indeks + " name : " + cm.getContactName() + " number : " + cm.getContactNumber();
                        listSectionModel.add(inviteItem);
                        Log.d("Invite: ", pCInvite);
                        indeks++;
                    }
                    // The whole batch is handed over in one call after the loop, not row by row.
                    listInviteAdapter.addAll(listSectionModel);
                } catch (Exception e) {
                    Log.e(TAG, "error : "+e.getMessage());
                }
            }
        }, 1500);
    }
    
    /**
     * Loads connect-mode contacts into listConnectAdapter after 1500 ms, in the same way as
     * getDataContactInvite. It also copies each contact's Movin number, and it leaves the photo
     * null. Exceptions are only logged.
     */
    private void getDataContactConnect() {
        final List<ListConnect> listSectionModel = new ArrayList<>();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ContactSyncModel> lm = dbh.getAllContactModeWithoutLimit("connect");
                    int indeks = 0;
                    for (ContactSyncModel cm : lm) {
                        ListConnect connectItem = new ListConnect();
                        connectItem.setContactName(cm.getContactName());
                        connectItem.setContactNumber(cm.getContactNumber());
                        connectItem.setMovinNumber(cm.getMovinNumber());
                        connectItem.setContactPhoto(null);
                        String pCConnect = "indeks: " + indeks + " name : " + cm.getContactName() + " number : " + cm.getContactNumber();
                        listSectionModel.add(connectItem);
                        Log.d("Connect: ", pCConnect);
                        indeks++;
                    }
                    listConnectAdapter.addAll(listSectionModel);
                } catch (Exception e) {
                    Log.e(TAG, "error : " + e.getMessage());
                }
            }
        }, 1500);
    }


    /**
     * Chooses how to refresh the filter list. An empty adapter always fetches again using the
     * keyword saved under "data_filter_list", even if isRefresh is false. A filled adapter fetches
     * again only when isRefresh is true, after clearing its items. Otherwise it only redraws what
     * it already holds.
     */
    public void refreshFilter(Boolean isRefresh) {
        if (listFilterAdapter.getItemCount() <= 0) {
            String keyword = sharedPrefs.getString("data_filter_list", null);
            listFilterAdapter.fetchAllFilterData(keyword);
        } else {
            // Clearing first keeps the new fetch from being added after the old items.
            if (isRefresh) {
                //Clear old data
                listFilterAdapter.getFilters().clear();
                //Update with new data
                String keyword = sharedPrefs.getString("data_filter_list", null);
                listFilterAdapter.fetchAllFilterData(keyword);
            } else {
                listFilterAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Runs one second after a search keystroke of two or more characters. It clears the adapter's
     * items and fetches with the typed text rather than the saved keyword.
     */
    public void setFilterData(String s) {
        //Clear old data
        listFilterAdapter.getFilters().clear();
        sharedPrefs.getString("data_filter_list", null);
        // The adapter is attached to rvFilter again after each fetch.
        listFilterAdapter.fetchAllFilterData(s);
        rvFilter.setAdapter(listFilterAdapter);
    }


    /**
     * Runs after onCreateView, once the views are bound, and resets the paging state for all three
     * lists. It builds the invite list at once and schedules the connect list for 1500 ms later,
     * so the connect rows arrive after the visibility below has been set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DBHandler handler = new DBHandler(getContext());
        resetDataInvite();
        resetDataConnect();
        resetDataFilter();
        //Kondisi pertama kali membuka aplikasi

        setRvListInvite();
        getDataContactConnect();


        try {
            // Chooses the sections from the stored counts. With no invite and no connect rows,
            // only the empty-data text shows. With connect rows but no invite rows, only the
            // connect section shows. With invite rows, the invite section shows, and the connect
            // section shows too when it has rows. The filter view is hidden in every case.
            if (handler.getContactCountMode("invite") == 0) {
                //Tidak ada invite movin, maka..
                layoutDataActive.setVisibility(View.VISIBLE);
                if (handler.getContactCountMode("connect") == 0) {
                    //Tampilkan isi contact kosong
                    emptyData.setVisibility(View.VISIBLE);
                    rlConnectMovin.setVisibility(View.GONE);
                    rlInviteMovin.setVisibility(View.GONE);
                    layoutFilter.setVisibility(View.GONE);
                } else {
                    emptyData.setVisibility(View.GONE);
                    rlConnectMovin.setVisibility(View.VISIBLE);
                    rlInviteMovin.setVisibility(View.GONE);
                    layoutFilter.setVisibility(View.GONE);
                    //Tampilkan connect movin;
                }
            } else {
                // refreshData repeats this same visibility logic after a reload.
                layoutDataActive.setVisibility(View.VISIBLE);
                emptyData.setVisibility(View.GONE);
                rlInviteMovin.setVisibility(View.VISIBLE);
                if (handler.getContactCountMode("connect") == 0) {
                    //Punya invite tapi tidak connect dengan yang lain
                    rlConnectMovin.setVisibility(View.GONE);

                } else {
                    rlConnectMovin.setVisibility(View.VISIBLE);
                    //Tampilkan connect movin;
                }
                layoutFilter.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills the invite list straight from the database, synchronously. When rows exist, it keeps
     * at most 51 of them and shows them through a new FastAdapter. When there are none,
     * rvListInvite is given listInviteAdapter, which getDataContactInvite fills later.
     */
    private void setRvListInvite(){
        //Ambil data invite dari DB
        List<ContactSyncModel> listDBInvite = dbh.getAllContactModeWithoutLimit("invite");
        // Cleared before the read so that repeated calls from refreshData do not add the old items
        // again.
        listInviteItemList.clear();
        if(listDBInvite.size()>0) {
            int indeks = 0;
            for (ContactSyncModel cm : listDBInvite) {
                ListInviteItem inviteItem = new ListInviteItem();
                inviteItem.setNameContact(cm.getContactName());
                inviteItem.setNumberContact(cm.getContactNumber());
                inviteItem.setPhotoContact(null);
                String pCInvite = "indeks: " + indeks + " name : " + cm.getContactName() + " number : " + cm.getContactNumber();
                listInviteItemList.add(inviteItem);
                Log.d("Invite: ", pCInvite);
                // The check runs after the item is added, so indices 0 to 50 are kept. With 80
                // invite rows, 51 items reach the list; with 30 rows, all 30 do.
                if(indeks==50){
                    break;
                }
                indeks++;
            }

            Log.d("Invite", "selesai");
            // A new ItemAdapter and FastAdapter are built on every call and replace the adapter
            // currently set on rvListInvite.
            listInviteItemItemAdapter = ItemAdapter.items();
            listInviteItemFastAdapter = FastAdapter.with(listInviteItemItemAdapter);
            listInviteItemFastAdapter.setHasStableIds(true);
            rvListInvite.setLayoutManager(new LinearLayoutManager(getContext()));
            rvListInvite.setItemAnimator(new DefaultItemAnimator());
            rvListInvite.setAdapter(listInviteItemFastAdapter);
            listInviteItemItemAdapter.add(listInviteItemList);
            listInviteItemFastAdapter.notifyDataSetChanged();
        }else{
            rvListInvite.setLayoutManager(new LinearLayoutManager(getContext()));
            rvListInvite.setItemAnimator(new DefaultItemAnimator());
            rvListInvite.setAdapter(listInviteAdapter);
        }
    }

    private void checkForUpdateNumber() {
        sharedPrefs.getString("gsm_number", null);
        sharedPrefs.getString("movin_number", null);
    }

    /**
     * Dispatches on the "from" extra of each "VideoCallBroadcast" message and ignores messages
     * where it is null or empty. "statusSync" with message "finish" and "close" both report the
     * panel state and reload everything. "failVideoCall" runs removeDataNotActive, and
     * "successVideoCall" does nothing. The two "LoadMore" values move their list forward one page
     * and load again, and "modePanel" collapses the panel.
     */
    private BroadcastReceiver videocallBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String topic = intent.getAction();
            String from = intent.getStringExtra("from");
            String message = intent.getStringExtra("message");
            Log.e("BROADCAST", "isi topic : " + topic + " from : " + from + " message : " + message);

            if (UtilsManager.isNotNullAndNotEmpty(from)) {
                if (from.equals("statusSync")) {
                    if (UtilsManager.isNotNullAndNotEmpty(message)) {
                        Log.e("MESG", "isi message " + message);
                        // Only the "finish" message acts; other statusSync messages are logged and
                        // dropped.
                        if (message.equals("finish")) {
                            modeSwipe = false;

                            // commit writes the preference synchronously before the service is
                            // told the panel state.
                            editor.putString("syncable_status", "false");
                            editor.commit();

                            // The panel state goes out as the enum's string form, for example
                            // "COLLAPSED" or "EXPANDED".
                            Intent serviceIntent = new Intent("PhoneService");
                            serviceIntent.putExtra("from", "isvideocall");
                            serviceIntent.putExtra("message", slideLayout.getPanelState().toString());
                            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(serviceIntent);

                            //Refresh data
                            refreshData();
                        }

                    }
                } else if (from.equals("close")) {
                    // Same as the "finish" path, without the preference write, and with
                    // "panelstate" as the "from" value.
                    modeSwipe = false;
                    Intent serviceIntent = new Intent("PhoneService");
                    serviceIntent.putExtra("from", "panelstate");
                    serviceIntent.putExtra("message", slideLayout.getPanelState().toString());
                    LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(serviceIntent);

                    //Refresh data
                    refreshData();
                } else if (from.equals("failVideoCall")) {
                    removeDataNotActive();
                } else if (from.equals("successVideoCall")) {

                } else if (from.equals("LoadMoreInvite")) {
                    // The page counter goes up and the loading flag is set, but the load below
                    // reads every invite row, as the query takes no page.
                    isLoadingInvite = true;
                    currentPageInvite += 1;

                    getDataContactInvite();
                } else if(from.equals("LoadMoreConnect")) {
                    isLoadingConnect = true;
                    currentPageConnect += 1;

                    getDataContactConnect();
                } else if(from.equals("modePanel")) {
                    //Matikan onclicklistener dulu
                    slideLayout.getChildAt(1).setOnClickListener(null);

                    // Collapsing here sets off the panel listener's collapse branch, which puts
                    // the search and result blocks back at their resting positions.
                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                    panelListener();
                }
            }
        }

    };


    /**
     * Takes the rows stored for the saved Movin number and flattens each row into five JSON
     * entries: number, name, Movin number, photo, type. Only the first row's entries, indices 0 to
     * 4, are read later. Two rows, for example, give ten entries, and entries 5 to 9 go unused.
     */
    private void removeDataNotActive() {
        try {
            DBHandler handler = new DBHandler(getContext());
            String movinPref = sharedPrefs.getString("movin_number", null);
            Log.e(TAG, "movin number : "+movinPref);
            List<ContactSyncModel> lm = handler.getSpesificData(movinPref);
            // Nothing is changed unless a row exists for the saved Movin number and the first row
            // has a non-empty contact number.
            if(!lm.isEmpty() && UtilsManager.isNotNullAndNotEmpty(lm.get(0).getContactNumber())) {
                JSONArray data = new JSONArray();
                for (ContactSyncModel cm : lm) {
                    data.put(cm.getContactNumber());
                    data.put(cm.getContactName());
                    data.put(cm.getMovinNumber());
                    data.put(cm.getContactPhoto());
                    data.put(cm.getContactType());

                }

                Log.e(TAG, "data 2 : "+data.getString(0));
                // Counts the stored rows that share the first row's contact number. With two or
                // more, only the row for this Movin number is deleted. With one, that row is kept
                // but rewritten as an invite contact, with the text "null" as its Movin number.
                int indeks = handler.getContactCountByNumber(data.getString(0));
                if (indeks > 1) {
                    // The arguments are entries 1, 0, 2 and 4: name, contact number, Movin number
                    // and type, with no photo.
                    handler.deleteContactByMovinNumber(new ContactSyncModel(data.getString(1), data.getString(0), data.getString(2), null, data.getString(4)));
                } else {
                    //Jika item hanya 1, maka update type mode menjadi invite
                    int a = handler.updateContact(new ContactSyncModel(data.getString(1), data.getString(0), "null", null, "invite"));
                    // updateContact returns a count; a value above zero is logged as a success.
                    if (a > 0) {
                        Log.d(TAG, "success remove data");
                    } else {
                        Log.d(TAG, "failed remove data");
                    }
                }

                //Refresh data
                refreshData();

            }
        } catch (JSONException e) {
            Log.e(TAG, "error : " + e.getMessage());
        }
    }

    /**
     * Reloads both lists after a sync finishes, the panel is closed or a call fails. It resets the
     * invite and connect paging (not the filter paging), empties both adapters and rebuilds the
     * invite list. The connect list is scheduled for 1500 ms later, and the visibility is then set
     * from the stored counts, as in onViewCreated.
     */
    private void refreshData(){
        DBHandler handler = new DBHandler(getContext());
        resetDataInvite();
        resetDataConnect();
        //Refresh data
        listInviteAdapter.clear();
        // Both adapters are emptied before the reload so old rows are not kept alongside new ones.
        listConnectAdapter.clear();
        setRvListInvite();
        getDataContactConnect();
        //Data Invite
        try {
            if (handler.getContactCountMode("invite") == 0) {
                //Tidak ada invite movin, maka..
                layoutDataActive.setVisibility(View.VISIBLE);
                if (handler.getContactCountMode("connect") == 0) {
                    //Tampilkan isi contact kosong
                    emptyData.setVisibility(View.VISIBLE);
                    rlConnectMovin.setVisibility(View.GONE);
                    rlInviteMovin.setVisibility(View.GONE);
                    layoutFilter.setVisibility(View.GONE);
                } else {
                    emptyData.setVisibility(View.GONE);
                    rlConnectMovin.setVisibility(View.VISIBLE);
                    rlInviteMovin.setVisibility(View.GONE);
                    layoutFilter.setVisibility(View.GONE);
                    //Tampilkan connect movin;
                }
            //Data connect
            } else {
                layoutDataActive.setVisibility(View.VISIBLE);
                emptyData.setVisibility(View.GONE);
                rlInviteMovin.setVisibility(View.VISIBLE);
                if (handler.getContactCountMode("connect") == 0) {
                    //Punya invite tapi tidak connect dengan yang lain
                    rlConnectMovin.setVisibility(View.GONE);

                } else {
                    rlConnectMovin.setVisibility(View.VISIBLE);
                    //Tampilkan connect movin;
                }
                layoutFilter.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        // The connect adapter is attached again here, before the delayed connect load fills it.
        rvListConnect.setAdapter(listConnectAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

    }



    /**
     * Before the fragment resumes, an expanded panel is reported to the service as "expanded". It
     * is then collapsed, and the two blocks go back to their resting positions. The camera is
     * reopened after that, before super.onResume.
     */
    @Override
    public void onResume() {

        Log.e(TAG, "resume "+flagVideoCall);
        if (slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            Intent intent = new Intent("PhoneService");
            intent.putExtra("from", "videocall");
            intent.putExtra("message", "expanded");
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);

            //Matikan onclicklistener dulu
            slideLayout.getChildAt(1).setOnClickListener(null);
            //Buat semua awal jika panel state collapsed
            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            layoutSearchData.setY(285);
            layoutDataResult.setY(456);
            layoutDataResult.bringToFront();
            panelListener();
        }

        // Only reopens when onPause released the camera; otherwise it keeps the camera that is
        // already open.
        restartCamera();
        super.onResume();
    }

    /**
     * Frees the camera before pausing so that it is not held while the fragment is in the
     * background. restartCamera reopens it in onResume.
     */
    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        releaseCamera();
        super.onPause();
        onSaveInstanceState(new Bundle());
    }


    /**
     * Adds a listener that keeps the search area and the service in step with the panel. When
     * expanded, it sends "expanded", squares the card's corners, stops overlaying the panel and
     * enables the real search field. When collapsed, it resets the block positions and sends
     * "swiping" or "collapse". It then overlays the panel again, rounds the corners and swaps the
     * search field for the inactive bar.
     */
    private void panelListener() {
        slideLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.e("TAG", "isi height : " + layoutSearch.getY());
                Log.e("PANEL", "isi panel state " + slideLayout.getPanelState());
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.e("PANELSTATE", "isi panel states " + slideLayout.getPanelState());

                // Reads the layout's current state rather than newState, so the branch follows
                // whatever state the layout reports when the callback runs.
                if (slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    Intent intent = new Intent("PhoneService");
                    intent.putExtra("from", "videocall");
                    intent.putExtra("message", "expanded");
                    LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);

                    cvSlide.setRadius(0);
                    slideLayout.setOverlayed(false);
                    searchView.setClickable(true);
                    searchView.setEnabled(true);
                    layoutSearch.setVisibility(View.VISIBLE);
                    layoutSearchInactive.setVisibility(View.GONE);
                    cvStatusSpace.setVisibility(View.GONE);
                }
                if (slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    //Buat semua awal jika panel state collapsed
                    layoutSearchData.setY(285);
                    layoutDataResult.setY(456);
                    layoutDataResult.bringToFront();

                    // The message tells the service whether the collapse came in swipe mode.
                    if (modeSwipe) {
                        //buat broadcast kalau mode collapse ditutup dengan mode swipe
                        Intent intent = new Intent("PhoneService");
                        intent.putExtra("from", "videocall");
                        intent.putExtra("message", "swiping");
                        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
                    } else {
                        //Buat broadcast kalau mode collapse menjadi mode tanpa swipe
                        Intent intent = new Intent("PhoneService");
                        intent.putExtra("from", "videocall");
                        intent.putExtra("message", "collapse");
                        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
                    }
                    // Overlay mode and the inactive search bar both go back when collapsed, so the
                    // search field cannot be used until the panel is expanded again.
                    slideLayout.setOverlayed(true);
                    cvSlide.setRadius(48);
                    searchView.setClickable(false);
                    searchView.setEnabled(false);
                    layoutSearch.setVisibility(View.GONE);
                    layoutSearchInactive.setVisibility(View.VISIBLE);
                    cvStatusSpace.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Looks up a display name for a phone number in the device contacts through PhoneLookup. It
     * returns the first match's name, or an empty string when there is no match or the query
     * returns no cursor.
     */
    public String getContactName(String phoneNumber, Context context) {
        // The number is URI-encoded before being added to the filter URI, so characters such as
        // '+' or spaces are passed on safely.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };

        String contactName = "";
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            // Only the first matching row is read; with several contacts sharing a number, the
            // first one the provider returns wins.
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();
        }

        return contactName;
    }


    /**
     * Matches the registration done in onCreateView, so the receiver stops getting broadcasts once
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(videocallBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * The host activity has to implement OnFragmentInteractionListener; otherwise attaching fails
     * with a RuntimeException that names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    /**
     * Forwards the URI to the host only while the fragment is attached; after onDetach, mListener
     * is null and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Returns the index of the first front-facing camera, or -1 when there is none. On a device
     * with camera 0 facing back and camera 1 facing front, it returns 1.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                // Side effect: records that the front camera was found. When none is found,
                // cameraFront is left as it was.
                cameraFront = true;
                break;
            }
        }
        return cameraId;
    }


    /**
     * Same search as findFrontFacingCamera but for the back camera; on a match it sets cameraFront
     * to false.
     */
    private int findBackFacingCamera() {
        int cameraId = -1;
        //Search for the back facing camera
        //get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        //for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;
            }
        }
        return cameraId;
    }


    /**
     * Switches to the other camera: true (front now) opens the back one, false opens the front
     * one. When the target camera does not exist, the current camera stays open and nothing
     * changes. Otherwise the old camera is released first, and the new one is rotated 90 degrees
     * and handed to the existing preview.
     */
    public void chooseCamera(Boolean camFront) {
        //if the camera preview is the front
        if (camFront) {
            int cameraId = findBackFacingCamera();
            // The release happens only after the target is found, so a device without that camera
            // keeps its preview running.
            if (cameraId >= 0) {
                //open the back facing camera and refresh the preview
                releaseCamera();
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                //open the front facing camera and refresh the preview
                releaseCamera();
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        }
    }


    /**
     * Safe to call twice: the null check skips a camera that is already released. The preview is
     * stopped and the preview callback cleared before release, and the field is then nulled so
     * restartCamera knows to reopen.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }


    /**
     * Reopens only after a release, and always chooses the front camera (the back one when there
     * is none), even if chooseCamera had switched to the back one.
     */
    private void restartCamera() {
        if (mCamera == null) {
            int cameraId = findFrontFacingCamera();
            mCamera = Camera.open(cameraId >= 0 ? cameraId : findBackFacingCamera());
            mCamera.setDisplayOrientation(90);
            // The new camera goes to the preview view created in onCreateView rather than to a new
            // view.
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");
        } else {
            Log.d("nu", "no null");
        }
    }


    /**
     * Returns a sorted copy of sortingListInvite in natural String order, which is case-sensitive:
     * {"budi", "Ani", "andi"} becomes ["Ani", "andi", "budi"] because capitals sort first. The
     * field's own array is left in its original order.
     */
    private ArrayList<String> sortingInvite() {
        ArrayList<String> dataInvite = new ArrayList<>(Arrays.asList(sortingListInvite));
        Collections.sort(dataInvite);
        return dataInvite;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast needs getFilters to return an ArrayList whose items are Parcelable; any other
        // list type fails with a ClassCastException.
        outState.putParcelableArrayList("contactFilters", (ArrayList<? extends Parcelable>) listFilterAdapter.getFilters());
        super.onSaveInstanceState(outState);
    }


    /**
     * When the fragment becomes visible while added and on screen, the filter list is redrawn, or
     * fetched again if it is empty. In every other case where the view exists, the keyboard is
     * hidden and the search text is cleared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Make sure that we are currently visible
        if (this.isAdded() && this.isVisible() && isVisibleToUser) {
            // false means an adapter that already has items is only redrawn, not fetched again.
            refreshFilter(false);
        } else {
            if(getView() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
                // The query is cleared without submitting it. The empty text reaches
                // onQueryTextChange, which shows the active list and hides the filter.
                searchView.setQuery("", false);
            }

        }
    }

    /**
     * Moves a view to index 0 of its parent, so it is drawn first, beneath its siblings. A view
     * with no parent is left alone.
     */
    public static void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (null != parent) {
            parent.removeView(child);
            // Removing the view before adding it again is needed because a view cannot be added
            // while it still has a parent.
            parent.addView(child, 0);
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the URI it was given, only while a host is attached.
         */
        void onFragmentInteraction(Uri uri);
    }
}
