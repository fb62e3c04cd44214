/*
 * Shows a contact list whose rows each open another app. Three parallel arrays hold each row's
 * title, subtitle and icon by index. CustomList draws a row from the entries at its position, and
 * the click listener maps the same positions, 0 to 4, to web, email, social or dial intents.
 * Adding or reordering a row means changing all three arrays and the switch together, since only
 * the index links them.
 */
package id.co.cyrezo.movin.phone.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;

public class ContactUsActivity extends AppCompatActivity {

    /**
     * Index i in this array, contactussubtitle and contactusicon describes one row, so all three
     * need the same length and order.
     */
    String[] contactustitle = {"Website", "Email", "Facebook", "Twitter", "Call Center"};
    String[] contactussubtitle = {"www.provider.example", "support@provider.example", "Provider Support", "@ProviderSupport", "0-800-555-0100"};
    Integer[] contactusicon = {R.drawable.ic_contactus_web, R.drawable.ic_contactus_mail, R.drawable.ic_contactus_facebook, R.drawable.ic_twitter, R.drawable.ic_contactus_call};

    @BindView(R.id.contactus_listview) protected ListView contactUsList;
    @BindView(R.id.toolbar) protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The action bar here is the toolbar set just above. The up arrow it shows is handled by
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        CustomList adapter = new CustomList(this, contactustitle, contactusicon);
        contactUsList.setAdapter(adapter);
        contactUsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside 0 to 4 matches no case, and the click does nothing.
                switch (position) {
                    case 0:
                        Uri uri = Uri.parse("https://provider.example/");
                        Intent intentWebCon = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intentWebCon);
                        break;
                    case 1:
                        Intent intentMail = new Intent(Intent.ACTION_SEND, Uri.fromParts(
                                "mailto","support@provider.example", null));
                        intentMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@provider.example"});
                        intentMail.setType("message/rfc822");
                        // The chooser lets the user pick which mail app handles the message, and
                        // the address is passed in EXTRA_EMAIL.
                        startActivity(Intent.createChooser(intentMail, "Choose an Email client :"));
                        break;
                    case 2:
                        Intent intentFB = new Intent(Intent.ACTION_VIEW);
                        intentFB.setData(Uri.parse("https://www.facebook.com/providersupport/"));
                        startActivity(intentFB);
                        break;
                    case 3:
                        Intent intentTwitt = new Intent(Intent.ACTION_VIEW);
                        intentTwitt.setData(Uri.parse("https://twitter.com/providersupport?lang=en"));
                        startActivity(intentTwitt);
                        break;
                    case 4:
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:08005550100"));
                        // The dialer opens with the number; dialing needs no permission.
                        startActivity(callIntent);
                        break;
                }

            }

        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back button, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    private class CustomList extends ArrayAdapter<String> {

        private final AppCompatActivity context;
        private final String[] contactusTitle;
        private final Integer[] contactusIcon;

        public CustomList(AppCompatActivity context,
                          String[] contactustitle, Integer[] contactusicon) {
            // Passing the titles to the superclass sets the row count, so the list has one row per
            // title.
            super(context, R.layout.item_contacus, contactustitle);
            this.context = context;
            this.contactusIcon = contactusicon;
            this.contactusTitle = contactustitle;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on each call and the recycled view is not reused, so a row
            // never carries values from an earlier position.
            View rowView = inflater.inflate(R.layout.item_contacus, null, true);

            ImageView imageView = (ImageView) rowView.findViewById(R.id.contactus_img);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.contactus_txt);
            TextView txtSubTitle = (TextView) rowView.findViewById(R.id.contactus_subtxt);

            imageView.setImageResource(contactusIcon[position]);
            txtTitle.setText(contactusTitle[position]);
            // The subtitle comes from the activity's array, not from this adapter's fields, so it
            // depends on the same index order.
            txtSubTitle.setText(contactussubtitle[position]);
            return rowView;
        }

    }

}
