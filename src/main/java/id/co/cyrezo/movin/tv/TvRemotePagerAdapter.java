/*
 * Supplies one TvProgramsFragment page for each program section loaded from the API. fetchSections
 * requests the sections and turns each JSON item into a fragment holding its title and parsed
 * programs. It appends those fragments to the list, calls notifyDataSetChanged and then the
 * caller's callback. getCount, getItem and getPageTitle all read that same list, which starts
 * empty, so the pager shows no pages until the first successful fetch.
 */
package id.co.cyrezo.movin.tv;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.model.TvChannelModel;
import id.co.cyrezo.movin.model.TvChannelRepository;
import id.co.cyrezo.movin.model.TvProgramModel;
import id.co.cyrezo.movin.model.TvProgramRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvRemotePagerAdapter extends FragmentPagerAdapter {
    /**
     * Only ever appended to: calling fetchSections again adds a second set of pages after the
     * existing ones, since nothing here clears the list.
     */
    private List<TvProgramsFragment> fragments = new ArrayList<>();

    public TvRemotePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    @DebugLog
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    public void fetchSections(final VoidCallback callback) {
        final TvProgramRepository tvProgramRepo = ApiManager.getRestAdapter().createRepository(TvProgramRepository.class);
        final TvChannelRepository tvChannelRepo = ApiManager.getRestAdapter().createRepository(TvChannelRepository.class);

        // Expects an array of section objects, each with a "programs" array and an optional
        // "title".
        tvProgramRepo.fetchSections(new Adapter.JsonArrayCallback() {
            @Override
            public void onSuccess(final JSONArray array) {
                // A section that fails to parse, such as one with no "programs" array, is logged
                // and skipped while the loop goes on; three sections with the second one broken
                // give two pages.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject item = array.getJSONObject(i);
                        JSONArray programsArray = item.getJSONArray("programs");
                        Log.e("Program", "isi program "+programsArray);

                        ArrayList<TvProgramModel> programs = new ArrayList<>();

                        for (int j = 0; j < programsArray.length(); j++) {
                            TvProgramModel program = tvProgramRepo.createObject(JsonUtil.fromJson(programsArray.getJSONObject(j)));
                            // A nested tvChannel is turned into a TvChannelModel and attached to
                            // the program. If that value is not a JSON object, the program is kept
                            // without a channel instead of dropping the section.
                            if(programsArray.getJSONObject(j).has("tvChannel")) {
                                try {
                                    TvChannelModel tvChannel = tvChannelRepo.createObject(JsonUtil.fromJson(programsArray.getJSONObject(j).getJSONObject("tvChannel")));
                                    program.setTvChannel(tvChannel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            programs.add(program);
                        }

                        // optString means a section with no "title" still becomes a page rather
                        // than failing the parse.
                        TvProgramsFragment fragment = TvProgramsFragment.newInstance(item.optString("title"), programs);
                        fragments.add(fragment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Must come before callback.onSuccess, because the activity links the tabs in that
                // callback and they are built from this adapter's count and page titles.
                notifyDataSetChanged();
                callback.onSuccess();
            }
            @Override
            public void onError(Throwable t) {
                // Errors are passed on unchanged, and the fragment list is left as it was.
                callback.onError(t);
            }
        });
    }
}
