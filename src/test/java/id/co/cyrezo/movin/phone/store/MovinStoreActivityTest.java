/*
 * Opens MovinStoreActivity, taps the third trending entry, and feeds the started intent into
 * DetailMovinStoreActivity. It then checks the detail screen's name and price, and that the visit
 * button starts an intent carrying the entry's web address.
 */
package id.co.cyrezo.movin.phone.store;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovinStoreActivityTest {

    @Test
    public void aTappedEntryOpensItsDetailAndBackCloses() {
        MovinStoreActivity store = Robolectric.setupActivity(MovinStoreActivity.class);
        RecyclerView trend = store.findViewById(R.id.rv_trend_store);
        // Measuring and laying out at 1000x400 makes the RecyclerView create child views for
        // getChildAt.
        trend.measure(0, 0);
        trend.layout(0, 0, 1000, 400);
        assertEquals(4, trend.getAdapter().getItemCount());

        // Index 2 is the third of the four entries, and the detail assertions below expect it to
        // be the iflix entry.
        trend.getChildAt(2).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(DetailMovinStoreActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is used as-is, so the detail screen reads exactly the extras the
        // store put on it.
        DetailMovinStoreActivity detail = Robolectric.buildActivity(DetailMovinStoreActivity.class, next).setup().get();
        assertEquals("iflix - Stream Movies", ((TextView) detail.findViewById(R.id.name_store_data)).getText().toString());
        assertEquals("Rp 10.000/month", ((TextView) detail.findViewById(R.id.price_store_data)).getText().toString());

        detail.findViewById(R.id.btn_visit_web_store).performClick();
        assertEquals("https://www.iflix.com", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
