/*
 * Builds the "more" tab: a horizontal strip of two shortcut icons above a vertical menu list, with
 * the app version shown below. Each tap checks connectivity first. Offline, it shows an error
 * dialog. Online, it opens the screen or store page for that position. The last menu entry asks
 * for confirmation and then signs out in a fixed chain: an optional engine unregister, clearing
 * preferences, revoking the installation, logging the user out, removing this app's accounts and
 * restarting at the intro screen. The static preferences handle, assigned in onCreateView, is also
 * read by the list adapter to count unread inbox items for a badge.
 */
package id.co.cyrezo.movin.phone.more;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.adapters.Adapter;

import id.co.cyrezo.libmovinphone.utils.PreferencesHelper;
import id.co.cyrezo.movin.MovinEngine;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.help.HelpActivity;
import id.co.cyrezo.movin.internet.seamless.SeamlessActivity;
import id.co.cyrezo.movin.libs.UIHelper;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.phone.CheckInternetConnection;
import id.co.cyrezo.movin.welcome.IntroActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.nikartm.support.ImageBadgeView;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws. View fields
 * are filled by ButterKnife in onCreateView.
 */
public class MoreFragment extends Fragment {
    /**
     * Row labels for the menu list. onCreate replaces this default with the mainmenu string array
     * resource. The click switch uses fixed positions 0 to 7, so that resource's order decides
     * which label opens which screen.
     */
    protected String[] menuArray = new String[]{ "HxxAProfile", "Inbox", "Contact us", "FAQ", "Term Of Use","Open myIndihome", "Privacy Policy", "Unregister"};

    @BindView(R.id.menu_listview)
    protected ListView menuList;

    @BindView(R.id.version_apps)
    protected TextView versionTextview;

    @BindView(R.id.menu_recyclerview)
    protected RecyclerView menuRecycle;

    /**
     * Static, so every instance shares whichever handle onCreateView assigned last. CustomList
     * reads it through the outer class when it computes the inbox badge.
     */
    private static SharedPreferences sharedPrefs;
    private static final String TAG = "MoreFragment";

    /**
     * Icon entries for the horizontal strip. Their order must match the positions handled in
     * HorizontalAdapter.onBindViewHolder.
     */
    private List<Data> data;
    HorizontalAdapter horizontalAdapter;
    private JSONObject deviceInfo;
    private JSONObject appInfo;
    public SharedPreferences.Editor editor;

	private OnFragmentInteractionListener mListener;
    /**
     * Created by signout and dismissed by the success or error callbacks inside resetPrefs, so it
     * stays on screen for the whole sign-out chain.
     */
    public ProgressDialog progressDialog;

	public MoreFragment() {
	}

	/**
	 * Passes an empty arguments bundle; the fragment reads no arguments.
	 */
	public static MoreFragment newInstance() {
		MoreFragment fragment = new MoreFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the adapter built there always gets the resource labels
        // rather than the field's default array.
        this.menuArray = this.getResources().getStringArray(R.array.mainmenu);
    }

	@Override
    @SuppressLint("ResourceType")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this,view);

        // Must be assigned before the CustomList below is created, because its getView reads
        // sharedPrefs for the inbox badge.
        this.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        this.editor = this.sharedPrefs.edit();

        this.versionTextview.setText(ConfigManager.APP_VERSION);

        this.data = fill_with_data();

        // The adapter gets the application context; its click handlers use the fragment's own
        // context and activity instead.
        this.horizontalAdapter = new HorizontalAdapter(this.data, this.getActivity().getApplication());
        // The horizontal, non-reversed linear layout lays the icons out in a single row in list
        // order.
        RecyclerView.LayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.menuRecycle.setLayoutManager(horizontalLayoutManagaer);
        this.menuRecycle.setAdapter(horizontalAdapter);

        CustomList adapter = new CustomList((AppCompatActivity) this.getActivity(), this.menuArray);
        this.menuList.setAdapter(adapter);
        this.menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Disables the list while this click is handled, to block a second tap on another
                // row.
                MoreFragment.this.menuList.setEnabled(false);

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        MoreFragment.this.menuList.setEnabled(true);
                    }
                };
                // The re-enable is posted to this thread's looper, so it runs only after this
                // handler has returned.
                handler.post(runnable);

                // Position is the row index in menuArray: 0 profile, 1 inbox, 2 contact, 3 help, 4
                // terms, 5 privacy policy, 6 store page, 7 sign-out confirmation. Any other
                // position does nothing.
                switch(position){
                    case 0 :
                        Intent profileIntent = new Intent(MoreFragment.this.getActivity(), ProfilActivity.class);
                        // Connectivity is checked at click time. When offline, the dialog's button
                        // only dismisses it, and no screen is opened.
                        if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                            UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            MoreFragment.this.startActivity(profileIntent);
                        }
                        break;
                    case 1 :
                        Intent inboxIntent = new Intent(MoreFragment.this.getActivity(), InboxActivity.class);
                        if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                            UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            MoreFragment.this.startActivity(inboxIntent);
                        }
                        break;
                    case 2 :
                        Intent contactIntent = new Intent(MoreFragment.this.getActivity(), ContactUsActivity.class);
                        if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                            UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            MoreFragment.this.startActivity(contactIntent);
                        }
                        break;
                    case 3 :
                        Intent faqIntent = new Intent(MoreFragment.this.getActivity(), HelpActivity.class);
                        if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                            UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            MoreFragment.this.startActivity(faqIntent);
                        }
                        break;
                    case 4 :
                        Intent termsIntent = new Intent(MoreFragment.this.getActivity(), TermOfUseActivity.class);
                        if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                            UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            MoreFragment.this.startActivity(termsIntent);
                        }
                        break;
                    case 5 :
                        Intent privacyIntent = new Intent(MoreFragment.this.getActivity(), PrivacyPolicyActivity.class);
                        if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                            UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            MoreFragment.this.startActivity(privacyIntent);
                        }
                        break;
                    case 6 :
                        if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                            UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Tries the market: scheme first. If no installed app handles it,
                            // startActivity throws ActivityNotFoundException and the same listing
                            // opens as a Play Store web URL.
                            try {
                                MoreFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telkom.indihome.external")));
                            } catch (ActivityNotFoundException anfe) {
                                MoreFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telkom.indihome.external")));
                            }
                        }
                        break;
                    case 7 :
                        if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                            UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Only the positive button starts signout. The negative button closes
                            // the dialog without side effects.
                            new AlertDialog.Builder(MoreFragment.this.getActivity())
                                    .setMessage(R.string.pop_box_signout)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            MoreFragment.this.signout();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        }
                        break;
                }
            }
        });

        UIHelper.updateListViewHeight(menuList);
		return view;
	}

	/**
	 * Builds the two strip entries. Index 0 is the seamless icon and index 1 the video icon,
	 * matching cases 0 and 1 in HorizontalAdapter.
	 */
	public List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();
        data.add(new Data(R.drawable.ic_seamlessnew));
        data.add(new Data(R.drawable.ic_useetvgo));
        return data;
    }

    /**
     * Calls the engine's extended unregister and runs resetPrefs on both the result and the error
     * path, so sign-out continues even if unregistering fails.
     */
    private void unregExt(){
         MovinEngine.INSTANCE.movin3_api_unregister_ext(this.getContext(), (result)->{
            try {
                 String resultCode = result.getString("resultCode");
             } catch ( JSONException e) {
                 e.printStackTrace();
             }
             Log.d(TAG, "resultCode=$resultCode");

             this.resetPrefs();

             return null;
         }, (error)->{
             error.toString();
             this.resetPrefs();
             return null;
         });
    }

    /**
     * Runs the remaining sign-out steps in order. Each step starts only from the previous one's
     * onSuccess. Any error dismisses the progress dialog and shows an error dialog, which ends the
     * chain.
     */
    private void resetPrefs() {
        // Preferences are cleared before the installation is revoked, so they stay cleared even if
        // a later step fails.
        PreferencesHelper.resetPreferencesFile(this.getActivity());

        this.signoutInstallation(new VoidCallback() {
            @Override
            public void onSuccess() {
                // Logout starts only after the installation revoke has succeeded, or was skipped
                // because no installation id exists.
                MoreFragment.this.signoutAccount(new VoidCallback() {
                    @Override
                    public void onSuccess() {
                        MoreFragment.this.progressDialog.dismiss();
                        MoreFragment.this.getActivity().finish();

                        // Reinitialises the session right after logout has cleared the stored
                        // user.
                        SessionManager.reinit(MoreFragment.this.getActivity());

                        // Removes every account whose type equals this app's package name. The
                        // callback and handler are null, so nothing waits for each removal to
                        // finish.
                        for(Account account : AccountManager.get(MoreFragment.this.getActivity()).getAccountsByType(MoreFragment.this.getActivity().getApplicationContext().getPackageName())) {
                            Log.d(TAG, "Account to be removed" + account);
                            AccountManager.get(MoreFragment.this.getActivity()).removeAccount(account, null, null);
                        }

                        Intent intent = new Intent(MoreFragment.this.getActivity(), IntroActivity.class);
                        // NEW_TASK with CLEAR_TOP starts the intro screen as a fresh entry point
                        // after this activity has been finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MoreFragment.this.startActivity(intent);
                        MoreFragment.this.getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        MoreFragment.this.progressDialog.dismiss();
                        UIManager.handleErrorWithDialog(t, MoreFragment.this.getActivity());
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                MoreFragment.this.progressDialog.dismiss();
                UIManager.handleErrorWithDialog(t, MoreFragment.this.getActivity());
            }
        });
    }
    /**
     * Shows an indeterminate progress dialog, then decides whether to unregister first. It calls
     * the engine unregister only when the installation has a non-empty SIP account and the
     * preferences hold a non-empty login_id. In every other case it goes straight to resetPrefs.
     */
    private void signout() {
        progressDialog = ProgressDialog.show(this.getActivity(),
                this.getActivity().getResources().getString(R.string.please_wait),
                this.getActivity().getResources().getString(R.string.please_wait),
                true);

        if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation().getSipAccount())) {
            String loginid = this.sharedPrefs.getString("login_id", null);

            if(UtilsManager.isNotNullAndNotEmpty(loginid)) {
                // Both the result and the error callbacks continue with resetPrefs, so an
                // unregister failure never stops the sign-out.
                MovinEngine.INSTANCE.movin3_api_unregister(this.getContext(), (result)->{
                    try {
                        String resultCode = result.getString("resultCode");
                    } catch ( JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "resultCode=$resultCode");

                    this.resetPrefs();

                    return null;
                }, (error)->{
                    error.toString();
                    this.resetPrefs();
                    return null;
                });
            } else {
                this.resetPrefs();
            }
        } else {
            this.resetPrefs();
        }
    }

    /**
     * Revokes the current installation only when one exists and has an id. Otherwise it reports
     * success at once, so the chain can go on to logout.
     */
    private void signoutInstallation(final VoidCallback cb) {
        if(SessionManager.getInstallation() != null && SessionManager.getInstallation().getId() != null) {
                SessionManager.getInstallation().invokeRevoke(new Adapter.Callback() {
                    @Override
                    public void onSuccess(String response) {
                        cb.onSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        cb.onError(t);
                    }
                });
        } else {
            cb.onSuccess();
        }
    }

    /**
     * Logs the user out through the user repository. It clears the session user only on success,
     * and passes any error to cb unchanged.
     */
    private void signoutAccount(final VoidCallback cb) {
        ApiManager.getUserRepository().logout(new VoidCallback() {
            @Override
            public void onSuccess() {
                SessionManager.setUser(null);
                cb.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, "onSaveInstallation failed " + t.getMessage());
                t.printStackTrace();
                cb.onError(t);
            }
        });
    }

    /**
     * List adapter for the menu rows. Each row shows its label and a badge that holds the unread
     * count for the inbox row and zero for every other row.
     */
    private class CustomList extends ArrayAdapter<String>{
        private final AppCompatActivity context;
        private final String[] mainmenu;
        /**
         * Overwritten on every getView call, so it always refers to the badge of the row built
         * most recently.
         */
        public ImageBadgeView moreBadge;


        public CustomList(AppCompatActivity context, String[] mainmenu) {
            super(context,R.layout.item_main_menu, mainmenu);
            this.context = context;
            this.mainmenu = mainmenu;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on each call, and the recycled view parameter is ignored.
            View rowView = inflater.inflate(R.layout.item_main_menu, null, true);

            TextView textView = (TextView) rowView.findViewById(R.id.ic_more_textview);
            moreBadge = (ImageBadgeView) rowView.findViewById(R.id.notification_more_inbox);

            // Matches the label text exactly, so only a row labelled "Inbox" in the resource array
            // gets a real count.
            if (mainmenu[position].equals("Inbox")) {
                getSumData();
            } else {
                initIconWithBadges(0);
            }

            textView.setText(mainmenu[position]);
            return rowView;
        }

        /**
         * Counts unread inbox items from the itemstatusread preference. A missing or empty value
         * gives zero.
         */
        public void getSumData() {
            int count = 0;
            if (UtilsManager.isNotNullAndNotEmpty(sharedPrefs.getString("itemstatusread", null))) {
                String con = sharedPrefs.getString("itemstatusread", null);
                if (con != null) {
                    // Splits the stored value on the #@# separator and counts the tokens that
                    // equal "unread". For example, "unread#@#read#@#unread" splits into three
                    // tokens and gives 2.
                    String[] arr = con.split("#@#");
                    for (String x : arr) {
                        if (x.equals("unread")) {
                            count++;
                        }
                    }
                }
            }
            initIconWithBadges(count);
        }

        /**
         * Loads the font asset on every call and applies it to the current row's badge. Counts
         * above 99 are capped by setMaxBadgeValue.
         */
        private void initIconWithBadges(int badgeCount) {
            Typeface mTfRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Regular.ttf");

            moreBadge.setBadgeValue(badgeCount)
                    .setBadgeOvalAfterFirst(true)
                    .setBadgeTextSize(8)
                    .setMaxBadgeValue(99)
                    .setBadgeTextFont(mTfRegular)
                    .setBadgeTextStyle(Typeface.NORMAL)
                    .setShowCounter(true)
                    .setBadgePadding(4);

        }
    }

    /**
     * Adapter for the shortcut icon strip. Each icon's click action is chosen by its adapter
     * position.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        List<Data> horizontalList = Collections.emptyList();
        Context context;
        public HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.icon_image);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_more, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The listener captures the bound position, so the switch below decides the action by
            // slot index, not by which image the slot shows.
            holder.imageView.setImageResource(horizontalList.get(position).imageId);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (position){
                        case 0 :
                            if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                                UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                // Seamless access needs a CRM id on the installation. Without one,
                                // a toast explains this, and SeamlessActivity is not opened.
                                if(SessionManager.getInstallation().getCrmId() == null){
                                    Toast.makeText(MoreFragment.this.getActivity().getApplicationContext(), R.string.open_seamless_not_verified , Toast.LENGTH_LONG).show();
                                } else {
                                    Intent seamless = new Intent(MoreFragment.this.getActivity(), SeamlessActivity.class);
                                    MoreFragment.this.startActivity(seamless);
                                }
                            }
                            break;
                        case 1 :
                            if (!CheckInternetConnection.isNetworkAvailable(MoreFragment.this.getContext())) {
                                UIManager.showErrorDialog(MoreFragment.this.getContext(), MoreFragment.this.getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                // Opens the store listing as a web URL directly, without first
                                // trying the market: scheme used by the menu list.
                                MoreFragment.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.nbs.useetv&hl=en")));
                            }
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * One strip entry: the drawable resource id shown in its slot.
     */
    public class Data {
        public int imageId;

        Data(int imageId) {
            this.imageId = imageId;
        }
    }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Enforces that the host implements the listener, failing fast during attachment.
		if (context instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the host reference so the detached fragment keeps no link to its activity.
		mListener = null;
	}

	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}
}
