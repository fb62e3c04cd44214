/*
 * Shows one store entry passed in by intent extras and opens its website in an external viewer on
 * request. onCreate reads the "id", "name", "description", "price" and "url" extras, brands the
 * header from the id and fills the text views. It keeps the url in urlWeb for openWebsoteStore,
 * which runs later when the button is clicked.
 */
package id.co.cyrezo.movin.phone.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

public class DetailMovinStoreActivity extends AppCompatActivity {

    @BindView(R.id.view_background) protected View viewBackground;
    @BindView(R.id.img_logo_data_store) protected ImageView imgLogoStore;
    @BindView(R.id.name_store_data) protected TextView nameStore;
    @BindView(R.id.description_store_data) protected TextView descStoreData;
    @BindView(R.id.price_store_data) protected TextView priceStoreData;

    /**
     * Overwritten from the "url" extra in onCreate; openWebsoteStore reads it and may store it
     * back with a scheme prefix.
     */
    private String urlWeb = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_movin_store);
        // Must follow setContentView, because the binding looks up the annotated ids in the view
        // tree that call just installed.
        ButterKnife.bind(this);

        Intent data = getIntent();
        Log.e("INTENT", "data " + data);

        // The id chooses the header background and logo. Ids "1" to "4", the strings built in
        // MovinStoreActivity.getDataStore, each have a pair, and any other id keeps the layout's
        // defaults.
        if (data.getStringExtra("id").equals("1")){
            viewBackground.setBackgroundResource(R.drawable.movin_store_hooq_rounded);
            imgLogoStore.setImageResource(R.drawable.ic_line_hooq);
        }

        if (data.getStringExtra("id").equals("2")){
            viewBackground.setBackgroundResource(R.drawable.movin_store_catchplay_rounded);
            imgLogoStore.setImageResource(R.drawable.ic_line_catchplay);
        }

        if (data.getStringExtra("id").equals("3")){
            viewBackground.setBackgroundResource(R.drawable.movin_store_iflix_rounded);
            imgLogoStore.setImageResource(R.drawable.ic_iflix);
        }

        if (data.getStringExtra("id").equals("4")){
            viewBackground.setBackgroundResource(R.drawable.movin_store_useetv_rounded);
            imgLogoStore.setImageResource(R.drawable.ic_useetv_go);
        }
        nameStore.setText(data.getStringExtra("name"));
        descStoreData.setText(data.getStringExtra("description"));
        // The extra holds only the amount text, so the currency prefix is added here:
        // "10.000/month" shows as "Rp 10.000/month".
        priceStoreData.setText("Rp " + data.getStringExtra("price"));
        urlWeb = data.getStringExtra("url");
    }

    @OnClick(R.id.btn_visit_web_store)
    void openWebsoteStore(){
        if (UtilsManager.isNotNullAndNotEmpty(urlWeb)){
            if (!urlWeb.startsWith("http://") && !urlWeb.startsWith("https://")) {
                urlWeb = "http://" + urlWeb;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlWeb)));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlWeb)));
            }
        }
    }

    @OnClick(R.id.btn_activate_store)
    void onActivateStore(){

    }

    @OnClick(R.id.iv_back_movin_store)
    void onBackMovinStore(){
        finish();
    }
}
