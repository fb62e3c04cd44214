/*
 * Shows the device contacts in a searchable list and lets the user add a contact through the
 * system contacts app. One ContactsAdapter is created in onCreate, optionally seeded from the
 * saved "contacts" list. It is reloaded through refreshContacts after the view is created, after
 * returning from the add-contact screen, and when a local "PhoneContactBroadcast" arrives with
 * "from" set to "added". Every change of search text goes to the adapter's filter. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package id.co.cyrezo.movin.phone.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.model.ContactModel;

import java.util.ArrayList;

public class ContactsFragment extends Fragment {
    /**
     * Only the request code is checked in onActivityResult, so any result, including a cancelled
     * insert, triggers a reload.
     */
    private static final int REQ_ADD_CONTACT = 380;

    @BindView(R.id.contact_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.contact_searchview)
    SearchView searchView;
    @BindView(R.id.add_contact)
    protected ImageButton addContact;


    private ContactsAdapter adapter;

    public static ContactsFragment newInstance() {
        ContactsFragment contactsFragment = new ContactsFragment();

        Bundle args = new Bundle();
        contactsFragment.setArguments(args);

        return contactsFragment;
    }

    /**
     * Only the "from" extra is acted on; senders must always set it, since from.equals throws on a
     * missing extra.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("Contact", "Got Session broadcast " + intent);
            String action = intent.getAction();
            String from = intent.getStringExtra("from");
            String message = intent.getStringExtra("message");

            if (from.equals("added")) {
                refreshContacts(true);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.adapter == null) {
            // The adapter casts the activity to OnContactInteractionListener, so the host activity
            // must implement it.
            this.adapter = new ContactsAdapter((AppCompatActivity) getActivity());
        }

        // Restored contacts are shown at once, but onViewCreated still forces a reload that
        // replaces them once the view exists.
        if (savedInstanceState != null && savedInstanceState.containsKey("contacts")) {
            this.adapter.setContacts(savedInstanceState.<ContactModel>getParcelableArrayList("contacts"));
        }

        // Register broadcast receiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("PhoneContactBroadcast"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already follows each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return true;
            }
        });
        // Finds the platform search_plate view by name to set its background white; if nothing
        // matches, the null check leaves it as is.
        int id = this.searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(id);
        if (searchPlate!=null) {
            searchPlate.setBackgroundColor(Color.WHITE);
        }

        this.addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen for inserting a new raw contact; the result returns
                // through onActivityResult with REQ_ADD_CONTACT.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                startActivityForResult(intent, REQ_ADD_CONTACT);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshContacts(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_ADD_CONTACT:
                refreshContacts(true);
                break;
        }
    }

    private void refreshContacts(boolean force) {
        // An empty adapter always loads. With data, force clears the held list in place and
        // reloads it; otherwise the rows are only redrawn. After a search, the held list is the
        // filter's result list, so that list object is emptied and refilled with every contact.
        if (this.adapter.getItemCount() <= 0) {
            this.adapter.fetchAllContactsQuery();
        } else {
            if (force) {
                this.adapter.getContacts().clear();
                this.adapter.fetchAllContactsQuery();
            } else {
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast needs an ArrayList; the adapter's own list, the filter's results and a restored
        // list all are.
        outState.putParcelableArrayList("contacts", (ArrayList<ContactModel>) this.adapter.getContacts());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only redraws. Any other call with a view hides the keyboard and clears
        // the query, which still fires onQueryTextChange and so resets the filter to every
        // contact.
        if (isAdded() && isVisible() && isVisibleToUser) {
            // Fragment became visible to the user
            refreshContacts(false);
        } else if (getView() != null) {
            // Hide keyboard
            InputMethodManager inm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
            this.searchView.setQuery("", false);
        }
    }
}
