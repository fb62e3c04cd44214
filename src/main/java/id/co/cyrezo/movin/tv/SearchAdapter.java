/*
 * Lists TV programs returned by a server-side query, reusing TvProgramAdapter's row layout and
 * view holder. fetchByQuery asks the TvProgramRepository for programs matching the given name,
 * swaps in the result list, refreshes the RecyclerView, then reports to the caller's callback. The
 * list starts empty, so nothing shows until a fetch succeeds.
 */
package id.co.cyrezo.movin.tv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.model.TvProgramModel;
import id.co.cyrezo.movin.model.TvProgramRepository;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<TvProgramAdapter.ViewHolder> {

  private static final String TAG = "SearchAdapter";

  private Activity activity;
  /**
   * Replaced whole by each successful fetch rather than copied into.
   */
  private List<TvProgramModel> programs;

  public SearchAdapter(Activity activity) {
    this.activity = activity;
    this.programs = new ArrayList<>();
  }

  @Override
  public TvProgramAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new TvProgramAdapter.ViewHolder(
      activity.getLayoutInflater().inflate(R.layout.item_tv_program, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(TvProgramAdapter.ViewHolder viewHolder, int i) {
    TvProgramModel program = programs.get(i);
    viewHolder.bind(activity, program);
    // The listener body is empty, so tapping a row has no effect.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

      }
    });
  }

  @Override
  public int getItemCount() {
    return programs.size();
  }

  @DebugLog
  public void fetchByQuery(String carouselName, VoidCallback callback){
    // callback must be non-null, because it is called on both success and error.
    ApiManager.getRestAdapter().createRepository(TvProgramRepository.class).findByQuery(carouselName, new ListCallback<TvProgramModel>() {
      @Override
      public void onSuccess(List<TvProgramModel> tvProgramModels) {
        // A failed fetch leaves the previous results in place, since only onSuccess replaces the
        // list.
        programs = tvProgramModels;
        SearchAdapter.this.notifyDataSetChanged();
        callback.onSuccess();
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError(throwable);
      }
    });
  }
}
